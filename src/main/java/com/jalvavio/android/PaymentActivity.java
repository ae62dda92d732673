/*
 * Drives a screen where the user enters one payment line (cash, check, credit, credit transaction
 * or bank transfer) for the current payment document from AppData(). onCreate binds the views and
 * reads the intent flags for edit, duplicate and a list that already holds cash. It then decides
 * which type buttons and layouts show and prefills amounts, dates and bank data. The save button
 * runs CheckUserEntry, builds the line in fillPayment and validates it with the document's
 * PaymentsValidator. By AppHash mode it then returns the line to the caller, opens the receivable
 * screen or goes on to the credit-card transaction flow. Camera, barcode, receivable and credit
 * transaction results all come back through onActivityResult, which also refreshes the remaining
 * amount.
 */
package com.jalvavio.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jalvavio.BL.APaymentLine;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Bank;
import com.jalvavio.BL.BankTransfer;
import com.jalvavio.BL.Branch;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Cash;
import com.jalvavio.BL.Check;
import com.jalvavio.BL.Credit;
import com.jalvavio.BL.CreditCard;
import com.jalvavio.BL.CreditCardTransactionRequestResult;
import com.jalvavio.BL.CreditQueryTransactionStatus;
import com.jalvavio.BL.TransactionInfo;
import com.jalvavio.BL.CreditTransaction;
import com.jalvavio.BL.CreditTransactionManager;
import com.jalvavio.BL.CustomerBankAccount;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODPickupDocument;
import com.jalvavio.BL.PaymentDoc;
import com.jalvavio.BL.PaymentsValidator;
import com.jalvavio.BL.ReceiptsGroup;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.CustomControls.CustomCalendarViewDialog;
import com.jalvavio.CustomControls.OkDialog;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.CustomerCreditCardSelectionDialog;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import app.helpers.CameraIntent;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.DateTimeUtils;
import app.ui.DecimalInputFilter;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.OpenCreditTransactionManager;
import com.jalvavio.Utilities.RecoveryUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * AppData(), updateListeners, m_State and the doOnLostData hook come from PaymentFlowCustomWindow;
 * the activity keeps its own view references and flags, which the setup methods below share.
 */
public class PaymentActivity extends PaymentFlowCustomWindow 
{

	private static final long serialVersionUID = 1L;
	/**
	 * Extra key under which goBackToPaymentMainActivityWithResults returns the finished payment
	 * line to the caller.
	 */
	public static final String sf_PaymentExtra = "Payments";
	public static final String sf_RemainExtra = "Remain";
	/**
	 * Extra key of the serialized APaymentLine being edited or duplicated; initReference,
	 * treatMultipleLinePerPayment, setViewForPaymentType, fillPayment and OnCheckPhotoButtonClick
	 * all read it.
	 */
	public static final String sf_EditedPaymentFromList = "EditedPaymentFromList";
	/**
	 * Same key string that initReference and setMaximumDateAllowedInCheck read as a literal to
	 * detect edit mode.
	 */
	public static final String sf_isEditPaymentRequest = "isEditPaymentRequest";
	/**
	 * When the caller sets this extra, doNotAllowMultipleCash hides the cash button for a new line
	 * in multi-line mode.
	 */
	public static final String sf_IsPaymentListContainsCash = "IsContainsCash";
	/**
	 * When true, getPaymentTypeAllowed clears the credit and credit transaction bits.
	 */
	public static final String sf_IsCreditPaymentTypeBlocked = "IsCreditPaymentTypeBlocked";
	/**
	 * In one-line mode onActivityResult treats this result code as an aborted receivable step and
	 * refills the active amount field.
	 */
	public static final int sf_OneLineAbortPaymentResultCode = 4321;
	/**
	 * Check picture files are named checksFolder() + this prefix + line id + ".jpg", e.g. id 7
	 * gives temp_7.jpg.
	 */
	private static final String sf_PictureCheckPrefixName = "temp_";
	/**
	 * Request code for CreditTransactionActivity; onActivityResult handles its results in their
	 * own branch.
	 */
	private static final int sf_RequestCodeCreditTransaction = 1010;

	/**
	 * Holds the check date: setMaximumDateAllowedInCheck, the date dialog and setCheckView set it;
	 * fillPayment and the date-limit test in CheckUserEntry read it.
	 */
	private Calendar mCalendar;

	private ToggleButton CashBtn;
	private EditText CashTextBox,m_CreditTransactionTextBox;

	private ToggleButton ChequeBtn;
	private EditText BankCodeTextBox;
	private EditText BranchCodeTextBox;
	private EditText AccountCodeTextBox;
	private EditText CheckCodeTextBox;
	private EditText CheckAmountTextBox;
	
	private Button CheckDateBtn;

	private Button ContinueToARBtn;



	private LinearLayout mDummyLayout;
	/**
	 * Last line built by fillPayment; it stays null until the first valid save, which the camera
	 * result branch checks before touching it.
	 */
	private APaymentLine m_Payment;
	private TextView m_RemainAmountTextView;
	private TableRow m_RemainAmountTableRow;
	
	private EditText m_CreditNumberEditText;
	private EditText m_CreditAmountEditText;
	private Button m_CreditDateButton;

	private ToggleButton m_CreditToggleButton;
	private ToggleButton m_CreditTransactionToggleButton;
	/**
	 * Chosen credit date; null means none was picked, which CheckUserEntry reports as
	 * CreditDateNeeded.
	 */
	private Date m_CreditSelectedDate = null;
	/**
	 * Intent flag meaning the screen opens a copy of an existing line, read in initReference.
	 */
	private boolean m_IsDuplicate;


	/**
	 * Free-text branch code shown beside the branch spinner; its TextWatcher keeps the spinner on
	 * the matching branch.
	 */
	private EditText m_BranchCode;
	private CloseableSpinner m_BankCodeSpinner;
    private CloseableSpinner m_BranchCodeSpinner;
	private CloseableSpinner m_AccountsSelectionSpinner;
	/**
	 * Cached by getBanks so the bank list loads once and spinner positions stay consistent.
	 */
	private List<Bank> m_Banks;
	/**
	 * Branch list of the selected bank; after setBranchedAdapter it starts with a "not selected"
	 * entry at index 0.
	 */
	private List<Branch> m_Branches;
    
	private SpinnerWithCheckboxAdapter m_BanksAdapter;
	private SpinnerWithCheckboxAdapter m_AccountsSelectionAdapter;
	/**
	 * Intent extras; onActivityResult also writes returned receipt amounts and invoice ids into it
	 * so later finishes can forward them.
	 */
	private Bundle extra;
	/**
	 * Index into m_CustomerAccounts of the picked account; -1 means none, and manual bank or
	 * branch changes reset it to -1.
	 */
	private int m_CustomerAccountsSelectedPosition = -1;
	private ImageView m_CheckPicture;
	/**
	 * Set once a check picture is shown or captured; fillPayment then marks the built line as
	 * having a picture.
	 */
	private boolean m_IsCheckPictureLoaded = false;
	/**
	 * Created for each photo request; onActivityResult reads its image path when the camera
	 * returns.
	 */
	private CameraIntent m_CameraUtils;
	private List<CustomerBankAccount> m_CustomerAccounts;
    private boolean m_IsEditPaymentRequest;


	private ToggleButton transferToggleButton;
	private Button pickTransferDate;
	private EditText transferAmountEditText;
	private EditText transferCodeEditText;
	/**
	 * Chosen transfer date; null makes CheckUserEntry return BankTransferDateNeeded.
	 */
	private Date transferSelectedDate;
	private CloseableSpinner transferBankCodeSpinner;
	private SpinnerWithCheckboxAdapter transferBanksAdapter;

	/**
	 * Text box for the transfer bank code, used when the transfer bank spinner is turned off.
	 */
	private EditText transferBankCodeEditText;



	/**
	 * Order matters: initReference must run first because it binds every view and sets the edit,
	 * duplicate and selection-list flags the later steps read, and the amount fill and input
	 * disabling come last so they act on the final layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.payment_layout);
		
		  // Failures from updateListeners are swallowed so the screen still opens.
		  try
		  {
		    LinearLayout ll = (LinearLayout)findViewById(R.id.mainLayout);
		    super.updateListeners(ll);
		  }
		  catch(Exception ex)
		  {
		    
		  }

		
		initReference();
		treatBankSelectionList();
		treatBankSelectionListForTransfer();
		loadDefaultCustomerDetails();
		showOptionalPaymentTypesButtonsForCustomer();
		treatMultipleLinePerPayment();
		// doNotAllowMultipleCash and doNotShowUnallowedPaymentsViews may each open a layout; when
		// both apply, the later call decides which one stays open.
		doNotAllowMultipleCash();
		doNotShowUnallowedPaymentsViews();
		setMaximumDateAllowedInCheck();
		// In one-line mode, for an invoice payment or current-visit invoices, the continue button
		// reads "save".
		if (AppHash.Instance().IsOneLinePerPayment && (AppData().getCurrentPaymentDoc().IsInvoicePayment() || AppData().getCurrentPaymentDoc().docType.InvoicesFromCurrentVisit))
		{
			ContinueToARBtn.setText(getResources().getString(R.string.save));
		}

		// Runs after every layout decision so it fills the amount field of the type that ends up
		// checked.
		initAmountBySelection();

		// When the document type disables input, every amount field is read-only and keeps what
		// initAmountBySelection wrote.
		if (isDisablePaymentInputMode()) {
			CashTextBox.setEnabled(false);
			CheckAmountTextBox.setEnabled(false);
			m_CreditAmountEditText.setEnabled(false);
			m_CreditTransactionTextBox.setEnabled(false);
			transferAmountEditText.setEnabled(false);
		}
	}

	/**
	 * Reads the flag from the current payment document on each call, so it follows whichever
	 * document AppData() holds.
	 */
	private boolean isDisablePaymentInputMode() {
		return AppData().getCurrentPaymentDoc().docType.DisablePaymentInput;
	}

	/**
	 * Fills only the amount field of the checked type, and only in disabled-input mode or one-line
	 * mode with current-visit invoices. A typed amount is kept unless the field matches
	 * AppUtils.matchesExpectedValue or parses to zero; disabled mode always overwrites. Example:
	 * related amount 80 with a cash field parsing to 0 writes 80 rounded to two decimals, while a
	 * typed 50 stays. Any exception leaves the fields as they are.
	 */
	private void initAmountBySelection() {
		if (isDisablePaymentInputMode()
				||
		     AppHash.Instance().IsOneLinePerPayment && AppData().getCurrentPaymentDoc().docType.InvoicesFromCurrentVisit) {
			try {
				double amount = AppData().getCurrentPaymentDoc().receiptManager.CalculateRelatedAmount();
				// A zero or negative related amount fills nothing unless input is disabled.
				if (amount > 0 || isDisablePaymentInputMode()) {
					if (CashBtn.isChecked()) {
						if (isDisablePaymentInputMode() ||
								AppUtils.matchesExpectedValue(CashTextBox.getText().toString()) ||
								AppUtils.parseDoubleOrZero(CashTextBox.getText().toString()) == 0.0) {
							CashTextBox.setText(Utils.roundToTwoDecimalsString(amount));
						}
					} else if (ChequeBtn.isChecked()) {
						if (isDisablePaymentInputMode() ||
								AppUtils.matchesExpectedValue(CheckAmountTextBox.getText().toString()) ||
								AppUtils.parseDoubleOrZero(CheckAmountTextBox.getText().toString()) == 0.0) {
							CheckAmountTextBox.setText(Utils.roundToTwoDecimalsString(amount));
						}
					} else if (m_CreditToggleButton.isChecked()) {
						if (isDisablePaymentInputMode() ||
								AppUtils.matchesExpectedValue(m_CreditAmountEditText.getText().toString()) ||
								AppUtils.parseDoubleOrZero(m_CreditAmountEditText.getText().toString()) == 0.0) {
							m_CreditAmountEditText.setText(Utils.roundToTwoDecimalsString(amount));
						}
					} else if (m_CreditTransactionToggleButton.isChecked()) {
						// The credit transaction field is filled only when bit 8 survives
						// getPaymentTypeAllowed.
						if (!isAllowCreditTransaction()) {
							// Do Nothing
						} else if (isDisablePaymentInputMode() ||
								AppUtils.matchesExpectedValue(m_CreditTransactionTextBox.getText().toString()) ||
								AppUtils.parseDoubleOrZero(m_CreditTransactionTextBox.getText().toString()) == 0.0) {
							m_CreditTransactionTextBox.setText(Utils.roundToTwoDecimalsString(amount));
						}
					} else if (transferToggleButton.isChecked()) {
						if (isDisablePaymentInputMode() ||
								AppUtils.matchesExpectedValue(transferAmountEditText.getText().toString()) ||
								AppUtils.parseDoubleOrZero(transferAmountEditText.getText().toString()) == 0.0) {
							transferAmountEditText.setText(Utils.roundToTwoDecimalsString(amount));
						}
					}
				}
				// In these modes the remain row shows the related amount, not the remaining
				// amount.
				m_RemainAmountTextView.setText(AppUtils.formatAmount(amount));
			} catch (Exception ignored) { }
		}
	}

	/**
	 * Sets default dates for a new line only. The check calendar gets today when
	 * IsPODCheckPaymentDateToday is set, otherwise the date PaymentDoc.CalculateAccumulateDate
	 * derives from the customer's POD invoices. The credit and transfer dates get the validator's
	 * maximum allowed date. Edit and duplicate keep the dates restored from the line, and a
	 * missing extras bundle throws and is swallowed.
	 */
	private void setMaximumDateAllowedInCheck()
	{
		try
		{
		  if(!(getIntent().getExtras().getBoolean("Duplicate",false))  && !(getIntent().getExtras().getBoolean("isEditPaymentRequest",false)) ) 
		  {
		
		    Date now;
		    if (AppHash.Instance().IsPODCheckPaymentDateToday)
		    	now = Calendar.getInstance().getTime();
		    else
		    	now = PaymentDoc.CalculateAccumulateDate(AppData().getCurrentPaymentDoc().getPODInvoicesDetails(this, AppData().getCurrentPaymentDoc().Cust.getId()));
		    mCalendar.setTime(now);

		    
		    Date alarmDateInCurrentDevice = AppData().getCurrentPaymentDoc().PaymentsValidator.GetMaximumDateAllowedForPayment();
		    
		    m_CreditSelectedDate = alarmDateInCurrentDevice;
		    transferSelectedDate = alarmDateInCurrentDevice;
		        
			// Writes the check, credit and transfer dates onto their buttons.
			updateDatePickerButton();  
		  }
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * Builds the branch spinner for the bank at selectedBankPosition in getBanks(). A Branch with
	 * empty code and the "not selected" label goes to index 0, so the branch at list index k sits
	 * at spinner position k+1. Picking a branch copies its code into m_BranchCode and detaches any
	 * chosen customer account by resetting the account spinner to 0 and the position to -1.
	 */
	private void setBranchedAdapter(int selectedBankPosition) {
		// Makes sure the branch spinner accepts taps once it has a branch list.
		if(!m_BranchCodeSpinner.isClickable()){
			m_BranchCodeSpinner.setClickable(true);
		}
		 this.m_Branches = Branch.LoadBranches(getBanks().get(selectedBankPosition).getCode());
		 m_Branches.add(0, new Branch("",getResources().getString(R.string.not_selected)));


		 SpinnerWithCheckboxAdapter m_BrancAdapter = new  SpinnerWithCheckboxAdapter(this,m_Branches,m_BranchCodeSpinner,true){

				@Override
				public void OnItemClick(int position)
				{
					if (m_BranchCodeSpinner.getAdapter() != null) {
						Branch branch = (Branch) m_BranchCodeSpinner.getAdapter().getItem(position);
						m_BranchCode.setText(branch.getCode());
						try {
							m_CustomerAccountsSelectedPosition = -1;

							if (m_AccountsSelectionSpinner != null) {
								m_AccountsSelectionSpinner.setSelection(0);
								m_AccountsSelectionAdapter.setIsFirstTimeSelected(true);
								m_AccountsSelectionAdapter.notifyDataSetChanged();
							}
						} catch (Exception ex) {

						}
					}
				}
		  };
		 
		  m_BranchCodeSpinner.setAdapter(m_BrancAdapter);
	}

    /**
     * True only for a new, non-duplicate line whose customer has a non-empty bank code that
     * Bank.getPositionForCode finds in the bank list; any exception gives false.
     */
    private boolean isShouldLoadDefaultBank() {

        boolean shouldLoad = false;

        try {
            if (!m_IsEditPaymentRequest && !m_IsDuplicate) {
				String bankCode = AppData().getCurrentPaymentDoc().Cust.details.bankCode;
				if (!AppUtils.isEmpty3(bankCode) && Bank.getPositionForCode(bankCode, getBanks()) >= 0) {
					shouldLoad = true;
				}
            }
        }
        catch(Exception ex)
        {

        }
        return  shouldLoad;
	}

	/**
	 * Bit 1 of IsSelectionListInCheck; initReference sets it only for new lines, so edit and
	 * duplicate keep false and use the text boxes.
	 */
	private boolean allowSelectionForChecks;
	/**
	 * Bit 2 of the same setting, for transfers, under the same new-line rule.
	 */
	private boolean allowSelectionForTransfers;
	/**
	 * Sets up bank, branch and account entry for checks. With the selection list, spinners replace
	 * the bank and branch text boxes and the customer's default bank and branch are preselected;
	 * otherwise the text boxes stay. If the customer has saved bank accounts, an account spinner
	 * fills bank, branch and account from the chosen one. Read-only customer details disable these
	 * inputs.
	 */
	private void treatBankSelectionList()
	{
		if (allowSelectionForChecks)
        {
        	boolean shouldLoadDefaultBank = isShouldLoadDefaultBank();
        	// forceSelection is true for edit, duplicate or a preloaded default bank, and is
        	// handed to the bank adapter.
        	boolean forceSelection = m_IsEditPaymentRequest || m_IsDuplicate || shouldLoadDefaultBank;

            m_BankCodeSpinner.setVisibility(View.VISIBLE);
            m_BranchCodeSpinner.setVisibility(View.VISIBLE);
            m_BranchCode.setVisibility(View.VISIBLE);
            
            BankCodeTextBox.setVisibility(View.GONE);
    		BranchCodeTextBox.setVisibility(View.GONE);
        	m_BanksAdapter = new SpinnerWithCheckboxAdapter(this,getBanks(),m_BankCodeSpinner, forceSelection){
				@Override
				public void OnItemClick(int pos) {

					// Picking a bank drops the account link, rebuilds the branches for that bank
					// and clears the typed branch.
					m_CustomerAccountsSelectedPosition = -1;
					setBranchedAdapter(pos );
					m_BranchCode.setText("");
				}
           	};
           	
        	m_BankCodeSpinner.setAdapter(m_BanksAdapter);

			if (shouldLoadDefaultBank) {
				try {
					String bankCode = AppData().getCurrentPaymentDoc().Cust.details.bankCode;
					int bankIndex = Bank.getPositionForCode(bankCode, getBanks());
					m_BankCodeSpinner.setSelection(bankIndex);
					// OnItemClick is called directly so the branch adapter for the default bank
					// exists before the branch lookup below.
					m_BanksAdapter.OnItemClick(bankIndex);

					String branchCode = AppData().getCurrentPaymentDoc().Cust.details.branchCode;
					if (!AppUtils.isEmpty3(branchCode)) {
						// Looked up in a fresh list without the placeholder, hence the increment:
						// a branch found at index 2 is spinner position 3.
						List<Branch> branches = Branch.LoadBranches(getBanks().get(bankIndex).getCode());
						int branchIndex = Branch.getPositionForCode(branchCode, branches);
						if (branchIndex >= 0) {
							branchIndex++;
							m_BranchCodeSpinner.setSelection(branchIndex);
							((SpinnerWithCheckboxAdapter) m_BranchCodeSpinner.getAdapter()).OnItemClick(branchIndex);
						}
					}

				} catch (Exception ex) {

				}
			}
            
            // Read-only customer details lock the bank and branch inputs.
            if (AppData().getCurrentPaymentDoc().Cust.details.isCheckDetailsReadOnlyInPayment)
            {
            	m_BankCodeSpinner.setEnabled(false);
            	m_BranchCodeSpinner.setEnabled(false);
            	m_BranchCode.setEnabled(false);
            }
        }
    	else
    	{
    		m_BankCodeSpinner.setVisibility(View.GONE);
            m_BranchCodeSpinner.setVisibility(View.GONE);
            m_BranchCode.setVisibility(View.GONE);
            
            BankCodeTextBox.setVisibility(View.VISIBLE);
    		BranchCodeTextBox.setVisibility(View.VISIBLE);
    		
    		if (AppData().getCurrentPaymentDoc().Cust.details.isCheckDetailsReadOnlyInPayment)
            {
            	BankCodeTextBox.setEnabled(false);
            	BranchCodeTextBox.setEnabled(false);
            }
    	}
        
        // The account number is locked in either mode when the customer's details are read-only.
        if (AppData().getCurrentPaymentDoc().Cust.details.isCheckDetailsReadOnlyInPayment)
        	AccountCodeTextBox.setEnabled(false);
        
        // Saved accounts of the customer; an empty list keeps the account row hidden.
        m_CustomerAccounts = CustomerBankAccount.loadAccounts(AppData().getCurrentPaymentDoc().Cust.getId());

		if(m_CustomerAccounts.size() > 0)
		{
			findViewById(R.id.AccountsTableRow).setVisibility(View.VISIBLE);
			m_AccountsSelectionAdapter = new SpinnerWithCheckboxAdapter(this, m_CustomerAccounts,
					m_AccountsSelectionSpinner, false) {

				@Override
				public void OnItemClick(int position) {
					// Choosing an account records its position and fills the check's bank, branch
					// and account from it.
					CustomerBankAccount customerAccount = (CustomerBankAccount) m_CustomerAccounts.get(position);
					m_CustomerAccountsSelectedPosition = position;

					if (allowSelectionForChecks) {
						// The bank adapter is replaced so a later manual bank pick resets the
						// account spinner to 0 and drops the account link.
						m_BanksAdapter = new SpinnerWithCheckboxAdapter(PaymentActivity.this, getBanks(), m_BankCodeSpinner) {
							@Override
							public void OnItemClick(int pos) {
								setBranchedAdapter(pos);
								m_BranchCode.setText("");

								m_AccountsSelectionSpinner.setSelection(0);
								m_AccountsSelectionAdapter.setIsFirstTimeSelected(true);
								m_AccountsSelectionAdapter.notifyDataSetChanged();


								m_CustomerAccountsSelectedPosition = -1;
							}
						};
						m_BanksAdapter.setIsFirstTimeSelected(false);
						m_BankCodeSpinner.setAdapter(m_BanksAdapter);
						int banksSelectionPosition = Bank.getPositionForCode(customerAccount.getBank().getId(), getBanks());

						m_BankCodeSpinner.setSelection(banksSelectionPosition);

						// After setBranchedAdapter runs, m_Branches is the list it built with the
						// placeholder at 0, so the index found below is already a spinner
						// position.
						m_Branches = Branch.LoadBranches(getBanks().get(banksSelectionPosition).getCode());
						setBranchedAdapter(banksSelectionPosition);
						m_BranchCode.setText("");
						int branchesSelectionPosition = Branch.getPositionForCode(customerAccount.getBranch().getCode(), m_Branches);
						m_BranchCodeSpinner.setSelection(branchesSelectionPosition);
						// The branch text is set last so its TextWatcher reselects the same
						// branch.
						m_BranchCode.setText(customerAccount.getBranch().getCode());
					} else {
						BankCodeTextBox.setText(customerAccount.getBank().getId());
						BranchCodeTextBox.setText(customerAccount.getBranch().getCode());
					}

					AccountCodeTextBox.setText(customerAccount.getAccountNumber());
				}

				@Override
				protected int getTextSize() {
					return 14; // smaller text for long account entries
				}
			};
			m_AccountsSelectionSpinner.setAdapter(m_AccountsSelectionAdapter);
			
			// A position restored from an edited or duplicated check reselects that account and
			// refills the fields.
			if(m_CustomerAccountsSelectedPosition >= 0)
			{
				m_AccountsSelectionAdapter.setIsFirstTimeSelected(false);
				m_AccountsSelectionSpinner.setSelection(m_CustomerAccountsSelectedPosition);
				m_AccountsSelectionAdapter.OnItemClick(m_CustomerAccountsSelectedPosition);
			}
		}
	}

	/**
	 * With bit 2 set, a bank spinner replaces the transfer bank text box. Its OnItemClick does
	 * nothing; the chosen bank is read only when needed, by getTransferBankCodeByParameter.
	 */
	private void treatBankSelectionListForTransfer() {
		if (allowSelectionForTransfers) {

			boolean forceSelection = m_IsEditPaymentRequest;

			transferBankCodeSpinner.setVisibility(View.VISIBLE);
			transferBankCodeEditText.setVisibility(View.GONE);

			transferBanksAdapter = new SpinnerWithCheckboxAdapter(this,getBanks(),transferBankCodeSpinner, forceSelection){
				@Override
				public void OnItemClick(int pos) {

				}
			};

			transferBankCodeSpinner.setAdapter(transferBanksAdapter);

		}
		else {
			transferBankCodeSpinner.setVisibility(View.GONE);
			transferBankCodeEditText.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Loads banks on first use and returns the same list afterwards, so positions from
	 * Bank.getPositionForCode match every bank spinner.
	 */
	private List<Bank> getBanks() {
		if (m_Banks == null) {
			m_Banks = Bank.LoadBanks();
		}
		return m_Banks;
	}

	/**
	 * Opens the calendar at the current check date, or now if none. With IsLimitCheckDate set, now
	 * is also passed to the dialog as a bound; the OK choice goes into mCalendar and all date
	 * buttons refresh.
	 */
	public void OnCheckPickDateButtonClick(View i_View)
	{
		Date selectedDate = Calendar.getInstance().getTime();

		if (mCalendar != null && mCalendar.getTime() != null) {
			selectedDate = mCalendar.getTime();
		}
		if(AppHash.Instance().IsLimitCheckDate)
		{
			new CustomCalendarViewDialog(this, this, selectedDate,false, Calendar.getInstance().getTime()) {

				@Override
				public void OnOkButtonClick(Date date) {

					mCalendar.setTime(date);
					updateDatePickerButton();

				}
			}.show();
		}
		else
		{
			new CustomCalendarViewDialog(this, this, selectedDate,false) {

				@Override
				public void OnOkButtonClick(Date date) {

					mCalendar.setTime(date);
					updateDatePickerButton();

				}
			}.show();
		}

	}

	/**
	 * Formats with AppUtils.shortDatePattern; null credit or transfer dates leave their buttons
	 * unchanged.
	 */
	private void updateDatePickerButton() {

		SimpleDateFormat dateFormat = new SimpleDateFormat(AppUtils.shortDatePattern());
		String changedDate = dateFormat.format(mCalendar.getTime());
		CheckDateBtn.setText(changedDate);
		if (m_CreditSelectedDate != null){
			m_CreditDateButton.setText(dateFormat.format(m_CreditSelectedDate));
		}

		if (transferSelectedDate != null){
			pickTransferDate.setText(dateFormat.format(transferSelectedDate));
		}


	}

	/**
	 * Shows the keyboard on the cash field when cash is the open layout and input is allowed.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		LinearLayout cashLayout = (LinearLayout) findViewById(R.id.CashLayout);

		if (cashLayout.getVisibility() == View.VISIBLE && !isDisablePaymentInputMode())
			AppUtils.showKeyboard(this, CashTextBox);
	}

	/**
	 * Handles results in this order: camera, credit transaction, aborted receivable in one-line
	 * mode, cancel, result code 5, and otherwise stores returned receipt extras. After any branch
	 * it lets the barcode library parse the result, copying scanned text into the credit number,
	 * and refreshes the remain row.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Re-applies the Cart locale before strings are loaded for the returned result.
		Utils.setLocale(this, Cart.Instance().getLocale());
		// 1337: check picture taken by the camera
		if (requestCode == 1337 && resultCode == RESULT_OK)
		{
			try
			{
				// A line already built is marked as having a picture and gets a new id from
				// GenerateNextPaymentLineId.
				if(m_Payment != null)
				{
					APaymentLine paymentLene = m_Payment;
					paymentLene.setHasPicture(true);
					paymentLene.setId(AppData().getCurrentPaymentDoc().GenerateNextPaymentLineId());
				}
				// Shows the thumbnail from the path the camera wrote and sets
				// m_IsCheckPictureLoaded.
				tryLoadPicture(m_CameraUtils.getImagePath());
			}
			catch (Exception e)
			{
			}
		}
		else if(requestCode == sf_RequestCodeCreditTransaction)
		{
			// RESULT_OK stores the returned status on the document when it parses, then finishes
			// with RESULT_OK.
			if (resultCode == RESULT_OK) {
				try {
					CreditQueryTransactionStatus status = CreditQueryTransactionStatus.from((TransactionInfo) data.getExtras().getSerializable("Status"));
					if(status != null) {
						AppData().getCurrentPaymentDoc().setCreditQueryTransactionStatus(status);
					}
				} catch (Exception ignored) {

				}
				finishOk();
			} else if (resultCode == 785) {

				// Result code 785 stores the status but keeps the screen open.
				try {
					CreditQueryTransactionStatus status = CreditQueryTransactionStatus.from((TransactionInfo) data.getExtras().getSerializable("Status"));
					if(status != null) {
						AppData().getCurrentPaymentDoc().setCreditQueryTransactionStatus(status);
					}
				} catch (Exception ignored) {

				}

			} else if (resultCode == 784) {
				// Result code 784 builds a message from the status description, if any, plus
				// SaveAnyway___, and finishes only on Yes; No leaves the screen open.
				CreditQueryTransactionStatus status = null;
			
				try {
					status = CreditQueryTransactionStatus.from((TransactionInfo) data.getExtras().getSerializable("Status"));
				} catch (Exception ignored) {

				}

				String message = "";

				if (status != null && !AppUtils.isEmpty3(status.getTransactionStatusDesc())) {
					message += status.getTransactionStatusDesc() + ". ";
				}

				message += getString(R.string.SaveAnyway___);

				// Copied to a final local so the anonymous dialog can use it.
				final CreditQueryTransactionStatus f_Status = status;

				new YesNoDialog(this, message) {
					@Override
					protected void OnYesClick() {
						if (f_Status != null) {
							PaymentActivity.this.AppData().getCurrentPaymentDoc().setCreditQueryTransactionStatus(f_Status);
						}
						PaymentActivity.this.finishOk();
					}

					@Override
					protected void OnNoClick() {
					}
				}.Show();
			}

		}
		else if (AppHash.Instance().IsOneLinePerPayment && resultCode == PaymentActivity.sf_OneLineAbortPaymentResultCode)
		{
			try
			{
				// The receivable step was aborted: the active amount field is refilled from the
				// related amount under the same field rules as initAmountBySelection, without its
				// positive-amount test.
				double relatedAmount = AppData().getCurrentPaymentDoc().receiptManager.CalculateRelatedAmount();

				if (CashBtn.isChecked()) {
					if (isDisablePaymentInputMode() ||
							AppUtils.matchesExpectedValue(CashTextBox.getText().toString()) ||
							AppUtils.parseDoubleOrZero(CashTextBox.getText().toString()) == 0.0) {
						CashTextBox.setText(Utils.roundToTwoDecimalsString(relatedAmount));
					}
				} else if (ChequeBtn.isChecked()) {
					if (isDisablePaymentInputMode() ||
							AppUtils.matchesExpectedValue(CheckAmountTextBox.getText().toString()) ||
							AppUtils.parseDoubleOrZero(CheckAmountTextBox.getText().toString()) == 0.0) {
						CheckAmountTextBox.setText(Utils.roundToTwoDecimalsString(relatedAmount));
					}
				} else if (m_CreditToggleButton.isChecked()) {
					if (isDisablePaymentInputMode() ||
							AppUtils.matchesExpectedValue(m_CreditAmountEditText.getText().toString()) ||
							AppUtils.parseDoubleOrZero(m_CreditAmountEditText.getText().toString()) == 0.0) {
						m_CreditAmountEditText.setText(Utils.roundToTwoDecimalsString(relatedAmount));
					}
				} else if (m_CreditTransactionToggleButton.isChecked()) {
					if (!isAllowCreditTransaction()) {
						// Do Nothing
					} else if (isDisablePaymentInputMode() ||
							AppUtils.matchesExpectedValue(m_CreditTransactionTextBox.getText().toString()) ||
							AppUtils.parseDoubleOrZero(m_CreditTransactionTextBox.getText().toString()) == 0.0) {
						m_CreditTransactionTextBox.setText(Utils.roundToTwoDecimalsString(relatedAmount));
					}
				} else if (transferToggleButton.isChecked()) {
					if (isDisablePaymentInputMode() ||
							AppUtils.matchesExpectedValue(transferAmountEditText.getText().toString()) ||
							AppUtils.parseDoubleOrZero(transferAmountEditText.getText().toString()) == 0.0) {
						transferAmountEditText.setText(Utils.roundToTwoDecimalsString(relatedAmount));
					}
				}

				
			}
			catch (Exception e)
			{

			}
		}
		else if (resultCode == RESULT_CANCELED && 
				 AppHash.Instance().IsOneLinePerPayment &&
				 requestCode != 341211)
		{
			// In one-line mode a cancelled child, other than request code 341211, cancels this
			// screen too.
			setResult(RESULT_CANCELED);
			finish();
		}
		else if(resultCode == 5)
		{
			try
			{
				// Result code 5 forwards the checked receipts amount and invoice ids and closes
				// with RESULT_OK; if reading them throws, it still closes with plain RESULT_OK.
				Intent intent = new Intent();
				intent.putExtra("CheckedReceiptsAmount", data.getExtras().getDouble("CheckedReceiptsAmount"));
				intent.putExtra("CheckedinvoicesIdsList", data.getExtras().getStringArray("CheckedinvoicesIdsList"));
	            setResult(RESULT_OK, intent);
			}
			catch (Exception e)
			{
				setResult(RESULT_OK);
			}
			finish();
		}
		else
		{ 
			try
			{
				// Keeps the returned receipt selection in extra for a later finish; a null data
				// throws here and is ignored.
				extra.putDouble("CheckedReceiptsAmount",data.getExtras().getDouble("CheckedReceiptsAmount"));
				extra.putStringArray("CheckedinvoicesIdsList",data.getExtras().getStringArray("CheckedinvoicesIdsList"));
			}
			catch (Exception e) { }
		}

		try
		{
			// parseActivityResult returns null for results that are not scans, so other results
			// leave the credit number unchanged.
			IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
			if(scanResult != null && !AppUtils.isEmpty3(scanResult.getContents()))
			{
				m_CreditNumberEditText.setText(scanResult.getContents());
			}
		}
		catch (Exception e) { }
		tryUpdateRemainAmount();
	}

	/**
	 * Binds views and reads intent state; every other setup step depends on it. It also applies
	 * AppHash input rules and prefills amounts for a new line. It sets the selection-list flags
	 * and restores an edited check's account position. It hides the debts button in receipt,
	 * current-visit and POD modes.
	 */
	private void initReference() 
	{
		mCalendar = Calendar.getInstance();
		
		mDummyLayout = (LinearLayout) findViewById(R.id.pay_dummyLayout);

		m_RemainAmountTextView = (TextView) findViewById(R.id.RemainAmountTextView);
		m_RemainAmountTableRow = (TableRow) findViewById(R.id.RemainAmountTableRow);


		// Focus goes to the dummy layout so no input field takes it on open.
		mDummyLayout.requestFocus();

		
		extra = getIntent().getExtras();

		try {
			m_IsDuplicate = extra.getBoolean("Duplicate");
		} catch (Exception e) {
			m_IsDuplicate = false;
		}
		// A missing key reads as false.
		m_IsEditPaymentRequest = extra.getBoolean("isEditPaymentRequest");

		m_IsDuplicate = extra.getBoolean("Duplicate");
		AppUtils.setTitleTexts(this,
				getResources().getString(R.string.PaymentTitle), extra.getString("CustomerId") + "   " + extra.getString("CustomerName"), "");
		
		
		m_CheckPicture = (ImageView)findViewById(R.id.CheckPicture);


		
		m_CreditTransactionTextBox = (EditText) findViewById(R.id.CreditTransactionAmount);
		CashTextBox = (EditText) findViewById(R.id.CashAmount);
		BankCodeTextBox = (EditText) findViewById(R.id.BankCode);
		CheckDateBtn = (Button) findViewById(R.id.pickDate);
		m_CreditDateButton = (Button) findViewById(R.id.CreditDateButton);
		pickTransferDate = (Button) findViewById(R.id.pickTransferDate);

		CashBtn = (ToggleButton) findViewById(R.id.CashBtn);
		ChequeBtn = (ToggleButton) findViewById(R.id.ChequeBtn);
		BranchCodeTextBox = (EditText) findViewById(R.id.BranchCode);
		AccountCodeTextBox = (EditText) findViewById(R.id.AccountCode);
		CheckCodeTextBox = (EditText) findViewById(R.id.CheckCode);

		m_CreditNumberEditText = (EditText) findViewById(R.id.CreditNumberEditText);
		m_CreditAmountEditText = (EditText) findViewById(R.id.CreditAmountEditText);
		
		CheckAmountTextBox = (EditText) findViewById(R.id.CheckAmount);
		ContinueToARBtn = (Button) findViewById(R.id.ContinueToAR);

		m_CreditToggleButton = (ToggleButton) findViewById(R.id.CreditToggleButton);
		m_CreditTransactionToggleButton = (ToggleButton) findViewById(R.id.CreditTransactionToggleButton);
		transferToggleButton = (ToggleButton) findViewById(R.id.bankTransferToggleButton);

		
		m_BankCodeSpinner = (CloseableSpinner)findViewById(R.id.BankCodeSpinner); 
        m_BranchCodeSpinner = (CloseableSpinner)findViewById(R.id.BranchCodeSpinner);
		m_AccountsSelectionSpinner = (CloseableSpinner)findViewById(R.id.AccountsSelectionSpinner);
		 
        m_BranchCode = (EditText) findViewById(R.id.BranchCodeToChoose);


		transferBankCodeEditText = (EditText) findViewById(R.id.transferBankCode);
		transferAmountEditText  = (EditText) findViewById(R.id.transferAmount);
		transferCodeEditText = (EditText) findViewById(R.id.transferCode);
		transferBankCodeSpinner = (CloseableSpinner)findViewById(R.id.bankTransferBankCodeSpinner);

		// The check picture row is shown only when pictures are enabled.
		if (AppHash.Instance().IsPictureCheck)
		{
			findViewById(R.id.PictureCheckTableRow).setVisibility(View.VISIBLE);
		}

		// A positive CheckCodeLimitLength caps the check code, e.g. 8 allows at most 8 characters.
		if (AppHash.Instance().CheckCodeLimitLength > 0)
		{
			CheckCodeTextBox.setFilters(new InputFilter[] {new InputFilter.LengthFilter(AppHash.Instance().CheckCodeLimitLength)});
		}
		// Bit mask: 1 numeric bank code, 2 numeric branch code, 4 numeric check code; e.g. 5 makes
		// the bank code and check code numeric.
		if(AppHash.Instance().CheckFieldsNumericInputType != 0)
		{
			if ((AppHash.Instance().CheckFieldsNumericInputType & 1) == 1)
				BankCodeTextBox.setInputType(InputType.TYPE_CLASS_NUMBER);
			if ((AppHash.Instance().CheckFieldsNumericInputType & 2) == 2)
				BranchCodeTextBox.setInputType(InputType.TYPE_CLASS_NUMBER); 
			if ((AppHash.Instance().CheckFieldsNumericInputType & 4) == 4)
				CheckCodeTextBox.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

		// Forces a numeric check code whatever the mask says.
		if (AppHash.Instance().IsLimitCheckCodeNumOnly)
		{
			CheckCodeTextBox.setInputType(InputType.TYPE_CLASS_NUMBER);
		}


		if( !m_IsDuplicate && !m_IsEditPaymentRequest)
		{
			try
			{
				 
				 // A negative remaining amount goes as its absolute value into all five amount
				 // fields, e.g. -250 writes 250 in each; zero or positive leaves them unchanged.
				 double remainingAmount = AppData().getCurrentPaymentDoc().CalculateRemainingAmountToRelate();

				 if(remainingAmount < 0)
				 {
					 CashTextBox.setText(Utils.roundToTwoDecimalsString(Math.abs(remainingAmount)));
					 m_CreditAmountEditText.setText(Utils.roundToTwoDecimalsString(Math.abs(remainingAmount)));
					 CheckAmountTextBox.setText(Utils.roundToTwoDecimalsString(Math.abs(remainingAmount)));
					 m_CreditTransactionTextBox.setText(Utils.roundToTwoDecimalsString(Math.abs(remainingAmount)));
					 transferAmountEditText.setText(Utils.roundToTwoDecimalsString(Math.abs(remainingAmount)));
				 }
			}
			catch (Exception ex)
			{
				
			}

			allowSelectionForChecks = ((AppHash.Instance().IsSelectionListInCheck & 1) == 1);
			allowSelectionForTransfers = ((AppHash.Instance().IsSelectionListInCheck & 2) == 2);
		}

		// Keeps the branch spinner on the typed code: an exact match selects that entry, and no
		// match selects position 0, the placeholder.
		m_BranchCode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (m_BranchCodeSpinner.getAdapter() == null)
					return;
				
				String theNewBranchCode = s.toString();
				
				for (int i = 0; i < m_BranchCodeSpinner.getAdapter().getCount(); i++) 
				{
					if (theNewBranchCode.equals(((Branch)m_BranchCodeSpinner.getAdapter().getItem(i)).getCode()))
					{
						m_BranchCodeSpinner.setSelection(i);
						return;
					}
				}

				m_BranchCodeSpinner.setSelection(0);
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// With this AppHash flag set, the single credit date row is hidden.
		if (AppHash.Instance().IsCocaCola)
			((TableRow)findViewById(R.id.CreditDateTableRow)).setVisibility(View.GONE);

		tryUpdateRemainAmount();
		
		try
		{
            // Restores the account position saved on an edited (multi-line mode) or duplicated
            // check, for treatBankSelectionList to reselect later.
            if((!AppHash.Instance().IsOneLinePerPayment && m_IsEditPaymentRequest) || m_IsDuplicate)
            {
                APaymentLine line = (APaymentLine)extra.getSerializable(sf_EditedPaymentFromList);
                if(line != null && line instanceof Check)
                {
                	m_CustomerAccountsSelectedPosition = ((Check)line).getCustomerAccountsSelectedPosition();
                }
            }
		}
		catch(Exception ex)
		{
			
		}
		LinearLayout buttonShowDutiesContainer = (LinearLayout) findViewById(R.id.buttonShowDutiesContainer);
		// Receipt mode hides the debts button and locks the check date.
		if (extra.getBoolean("EXTRA_RECEIPT_MODE", false)) {
			buttonShowDutiesContainer.setVisibility(View.INVISIBLE);
			CheckDateBtn.setEnabled(false);
		}

		if (AppData().getCurrentPaymentDoc().docType.InvoicesFromCurrentVisit)
		{
			buttonShowDutiesContainer.setVisibility(View.INVISIBLE);
		}

		// POD hides the debts button and labels the continue button "Add".
		if (isApplicationPOD()) {
			buttonShowDutiesContainer.setVisibility(View.INVISIBLE);
			ContinueToARBtn.setText(R.string.Add);
		}

		setAmountFieldsFilter();

	}

	/**
	 * Amount fields take 14 digits in all; the digits after the point are DecimalDigitView clamped
	 * to 2..4. Example: 3 gives 11 before and 3 after, 6 gives 10 and 4, 0 gives 12 and 2.
	 */
	private void setAmountFieldsFilter() {
		int amountAfterDecimalPoint = Math.min(AppHash.Instance().DecimalDigitView, 4);
		amountAfterDecimalPoint = Math.max(amountAfterDecimalPoint, 2);

		int amountBeforeDecimalPoint = 14 - amountAfterDecimalPoint;

		CashTextBox.setFilters(new InputFilter[] { new DecimalInputFilter(amountBeforeDecimalPoint, amountAfterDecimalPoint) });
		CheckAmountTextBox.setFilters(new InputFilter[] { new DecimalInputFilter(amountBeforeDecimalPoint, amountAfterDecimalPoint) });
		m_CreditAmountEditText.setFilters(new InputFilter[] { new DecimalInputFilter(amountBeforeDecimalPoint, amountAfterDecimalPoint) });
		m_CreditTransactionTextBox.setFilters(new InputFilter[] { new DecimalInputFilter(amountBeforeDecimalPoint, amountAfterDecimalPoint) });
		transferAmountEditText.setFilters(new InputFilter[] { new DecimalInputFilter(amountBeforeDecimalPoint, amountAfterDecimalPoint) });
	}

	/**
	 * For POD, remain is deliveries minus pickups, minus the payments sum when either total is
	 * non-zero, and is shown negated. Example: deliveries 500, pickups 100, payments 150 give 250,
	 * shown as -250, and zero shows 0 rather than -0. Otherwise it shows the negated
	 * CalculateRemainingAmountToRelate, or the related amount in one-line mode with current-visit
	 * invoices. Any failure hides the row.
	 */
	private void tryUpdateRemainAmount()
	{
		try
		{
			if(isApplicationPOD())
			{
				double totalCustomerDeliveries = PODDeliveryDocument.getTotalDeliveryAmount(extra.getString("CustomerId"),this);
				double totalCustomerPickups = PODPickupDocument.getTotalPickupAmount(extra.getString("CustomerId"),this, true);

				double remainAmount = totalCustomerDeliveries - totalCustomerPickups;

				if(totalCustomerDeliveries != 0.0 || totalCustomerPickups != 0.0)
				{
					remainAmount -= AppData().getCurrentPaymentDoc().GetPaymentsAmountSum();
				}

				m_RemainAmountTextView.setText(AppUtils.formatAmount(remainAmount != 0.0 ? -remainAmount : 0.0));
				m_RemainAmountTableRow.setVisibility(View.VISIBLE);	
			}
			else
			{
				 double remainingAmount = AppData().getCurrentPaymentDoc().CalculateRemainingAmountToRelate();
				 m_RemainAmountTextView.setText(AppUtils.formatAmount(remainingAmount != 0.0 ? -remainingAmount : 0.0));
				 m_RemainAmountTableRow.setVisibility(View.VISIBLE);
				 if (AppHash.Instance().IsOneLinePerPayment && AppData().getCurrentPaymentDoc().docType.InvoicesFromCurrentVisit)
				 {
					try {
						double relatedAmount = AppData().getCurrentPaymentDoc().receiptManager.CalculateRelatedAmount();
						m_RemainAmountTextView.setText(AppUtils.formatAmount(relatedAmount));
					} catch (Exception exception) {
					}
				}
			}
		}
		catch(Exception e)
		{
			 m_RemainAmountTableRow.setVisibility(View.GONE);
		}
	}

	// Payment type flags: 1 cash, 2 check, 4 credit, 8 credit transaction, 16 bank transfer
	private int getPaymentTypeAllowed(){

		 
		// A missing extras bundle throws here; each caller catches it and falls back to 0.
		boolean isCreditPaymentTypeBlocked = getIntent().getExtras().getBoolean(sf_IsCreditPaymentTypeBlocked, false);

		int paymentTypeAllowed = AppData().getCurrentPaymentDoc().PaymentTypeAllowed;

		// A new line that allows bit 8 while IsShouldSendTransaction already returns a transaction
		// also loses the credit bits: e.g. 31 & 0x13 gives 19.
		boolean removeCreditTransactionForPODApplication = !m_IsEditPaymentRequest && ((paymentTypeAllowed & 8) == 8)
				&& AppData().getCurrentPaymentDoc().IsShouldSendTransaction() != null;
		if (isCreditPaymentTypeBlocked || removeCreditTransactionForPODApplication)
		{
			// keep only cash, check and bank transfer
			paymentTypeAllowed &= 0x13;
		}

		return paymentTypeAllowed;
	}
	/**
	 * Example: allowed 12 opens the credit layout, while 3, or 0 treated as 3, leaves the cash
	 * layout open.
	 */
	private void doNotShowUnallowedPaymentsViews()
	{
		int paymentTypeAllowed = 0;
		
		try
		{
			paymentTypeAllowed = getPaymentTypeAllowed();
		} catch (Exception e) {
			// Nothing needs to be done
		}
		
		// cash and check
		if(paymentTypeAllowed == 0)
			paymentTypeAllowed = 3;
		
		// When cash is not allowed, the first allowed type is opened, in the order check, credit,
		// credit transaction, transfer. An edited or duplicated line keeps the view of its type.
		if ((paymentTypeAllowed & 1) != 1 && (AppHash.Instance().IsOneLinePerPayment || (!m_IsEditPaymentRequest && !m_IsDuplicate))) {
			if ((paymentTypeAllowed & 2) == 2) {
				setViewForPaymentType(R.id.ChequeLayout);
			}else if ((paymentTypeAllowed & 4) == 4) {
				setViewForPaymentType(R.id.CreditLinearLayout);
			}
			else if ((paymentTypeAllowed & 8) == 8) {
				setViewForPaymentType(R.id.CreditTransactionLayout);
			}
			else if ((paymentTypeAllowed & 0x10) == 0x10) {
				setViewForPaymentType(R.id.bankTransferLayout);
			}
		}
	}
	
	
	/**
	 * Shows only the buttons whose bits are set; 0 or a failed read shows all five. Credit and
	 * credit transaction share one slot and bit 4 wins, so 12 shows only the credit button.
	 */
	private void showOptionalPaymentTypesButtonsForCustomer()
	{
		int paymentTypeAllowed = 0;

		try
		{
			paymentTypeAllowed = getPaymentTypeAllowed();
		} catch (Exception e) {
			// Nothing needs to be done
		}

		if(paymentTypeAllowed == 0)
		{
			setAllToggleButtonsVisibility(View.VISIBLE);

		}
		else{

			setAllToggleButtonsVisibility(View.GONE);

			if ((paymentTypeAllowed & 1) == 1) {
				CashBtn.setVisibility(View.VISIBLE);
			}

			if ((paymentTypeAllowed & 2) == 2) {
				ChequeBtn.setVisibility(View.VISIBLE);
			}

			if ((paymentTypeAllowed & 4) == 4) {
				m_CreditToggleButton.setVisibility(View.VISIBLE);
			}
			else if ((paymentTypeAllowed & 8) == 8) {
				m_CreditTransactionToggleButton.setVisibility(View.VISIBLE);
			}

			if ((paymentTypeAllowed & 0x10) == 0x10) {
				transferToggleButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * True only when bit 8 remains after getPaymentTypeAllowed; 0 or a failed read gives false.
	 */
	private boolean isAllowCreditTransaction()
	{
		boolean isAllowed = false;

		int paymentTypeAllowed = 0;

		try
		{
			paymentTypeAllowed = getPaymentTypeAllowed();
		} catch (Exception e) {
			// Nothing needs to be done
		}

		if(paymentTypeAllowed > 0 && (paymentTypeAllowed & 8) == 8)
		{
			isAllowed = true;
		}

		return isAllowed;

	}

	
	private void setAllToggleButtonsVisibility(int visibility){
		ChequeBtn.setVisibility(visibility);
		CashBtn.setVisibility(visibility);
		m_CreditToggleButton.setVisibility(visibility);
		m_CreditTransactionToggleButton.setVisibility(visibility);
		transferToggleButton.setVisibility(visibility);
	}




	
	/**
	 * In multi-line mode, a new line for a list that already holds cash hides the cash button and
	 * opens and checks the first allowed other type in the order check, credit, credit
	 * transaction, transfer. A 0 or failed read opens check. Example: allowed 5 (cash and credit)
	 * opens credit.
	 */
	private void doNotAllowMultipleCash()
	{
		
		if (!AppHash.Instance().IsOneLinePerPayment)
		{
			if (extra.getBoolean(sf_IsPaymentListContainsCash, false) &&
				!m_IsEditPaymentRequest &&
				!m_IsDuplicate)
			{
				int paymentTypeAllowed = 0;

				try
				{
					paymentTypeAllowed = getPaymentTypeAllowed();
				} catch (Exception e) {
					// Nothing needs to be done
				}

				
				CashBtn.setVisibility(View.GONE);

				if(paymentTypeAllowed != 0)
				{
					if ((paymentTypeAllowed & 2) == 2) {
						setViewForPaymentType(R.id.ChequeLayout);
						ChequeBtn.setChecked(true);
					}
					else if ((paymentTypeAllowed & 4) == 4) {
						setViewForPaymentType(R.id.CreditLinearLayout);
						m_CreditToggleButton.setChecked(true);
					}
					else if ((paymentTypeAllowed & 8) == 8) {
						setViewForPaymentType(R.id.CreditTransactionLayout);
						m_CreditTransactionToggleButton.setChecked(true);
					}
					else if ((paymentTypeAllowed & 0x10) == 0x10) {
						setViewForPaymentType(R.id.bankTransferLayout);
						transferToggleButton.setChecked(true);
					}

				}
				else
				{
					setViewForPaymentType(R.id.ChequeLayout);
					ChequeBtn.setChecked(true);
				}
					
			}			
		}
	}
	
	/**
	 * Prefills the check text boxes from the customer's details; empty values leave the fields as
	 * laid out.
	 */
	private void loadDefaultCustomerDetails()
	{
		trySetDefaultText(BankCodeTextBox, AppData().getCurrentPaymentDoc().Cust.details.bankCode);
		trySetDefaultText(BranchCodeTextBox, AppData().getCurrentPaymentDoc().Cust.details.branchCode);
		trySetDefaultText(AccountCodeTextBox, AppData().getCurrentPaymentDoc().Cust.details.accountCode);
	}
	
	private void trySetDefaultText(TextView i_View, String i_Text)
	{
		if (!AppUtils.isEmpty3(i_Text) )
		{
			i_View.setText(i_Text);
		}
	}

	/**
	 * In disabled-input mode, returns the related amount from receiptManager, with zero, negative
	 * or NaN turned into 0; otherwise returns the line's own amount.
	 */
	private double getRelatedAmountOrPaymentAmountByParams(APaymentLine line) {
		double relatedAmount;
		if (isDisablePaymentInputMode()) {
			relatedAmount = AppData().getCurrentPaymentDoc().receiptManager.CalculateRelatedAmount();
			if (!(relatedAmount > 0))
				relatedAmount = 0;
		} else
			relatedAmount = line.getAmount();
		return relatedAmount;
	}

	/**
	 * Edit or duplicate view for a cash line: opens the cash layout and hides and disables the
	 * other type buttons so the type can't change.
	 */
	private void setCashView(APaymentLine line) {
		
		setViewForPaymentType(R.id.CashLayout);
		ChequeBtn.setVisibility(View.GONE);
		ChequeBtn.setClickable(false);
		m_CreditToggleButton.setVisibility(View.GONE);
		m_CreditToggleButton.setClickable(false);
		m_CreditTransactionToggleButton.setVisibility(View.GONE);
		m_CreditTransactionToggleButton.setClickable(false);
		transferToggleButton.setVisibility(View.GONE);
		transferToggleButton.setClickable(false);



		CashTextBox.setText(Utils.roundToTwoDecimalsString(getRelatedAmountOrPaymentAmountByParams(line)));
	}
	
	/**
	 * Restores a check into the form. The check date is parsed with parseDate8 into mCalendar so
	 * later saves keep it. With the selection list, the bank spinner and branch adapter are
	 * rebuilt and the branch text set so its TextWatcher selects the branch. A duplicate gets no
	 * amount and an incremented numeric check code.
	 */
	private void setCheckView(APaymentLine line) {
		

		Check check = (Check)line;
		mCalendar.setTime(AppUtils.parseDate8(check.getCheckDate()));
		
		setViewForPaymentType(R.id.ChequeLayout);
		CashBtn.setVisibility(View.GONE);
		CashBtn.setClickable(false);
		m_CreditToggleButton.setVisibility(View.GONE);
		m_CreditToggleButton.setClickable(false);
		m_CreditTransactionToggleButton.setVisibility(View.GONE);
		m_CreditTransactionToggleButton.setClickable(false);
		transferToggleButton.setVisibility(View.GONE);
		transferToggleButton.setClickable(false);

		
		if (allowSelectionForChecks)
		{
			int pos = Bank.getPositionForCode(check.getBankCode(),getBanks());
			
			setBranchedAdapter(pos);
			m_BankCodeSpinner.setSelection(pos);
			// Reset to the placeholder first; setting m_BranchCode next selects the real branch.
			m_BranchCodeSpinner.setSelection(0);
			m_BranchCode.setText(check.getBranchCode());
		}
		else
		{
			BankCodeTextBox.setText(check.getBankCode());
			BranchCodeTextBox.setText(check.getBranchCode());
		}
		CheckDateBtn.setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(AppUtils.parseDate8(check.getCheckDate())));
		AccountCodeTextBox.setText(check.getAccountCode());

		String checkCodeString = check.getCheckCode();
		
		// E.g. "1005" becomes "1006"; a code such as "A12" fails to parse and is copied unchanged.
		if (m_IsDuplicate)
		{
			try
			{
				// Check if CheckCode is a number
				int checkCodeInt = Integer.parseInt(((Check)line).getCheckCode());
				// If yes, increase it by one and save it
				checkCodeString = Integer.toString(checkCodeInt + 1);
			}
			catch(Exception ex)
			{
				
			}
		}
		
		CheckCodeTextBox.setText(checkCodeString);

		// A duplicate leaves the amount empty, so CheckUserEntry asks for it.
		if (!m_IsDuplicate)
			CheckAmountTextBox.setText(Utils.roundToTwoDecimalsString(getRelatedAmountOrPaymentAmountByParams(line)));
	}
	
	/**
	 * Restores a credit transaction line with its button shown but not clickable; with
	 * maxCreditPayments above 1 the spinner is set to the stored number of payments.
	 */
	private void setCreditTransactionView(APaymentLine line)
	{
		setViewForPaymentType(R.id.CreditTransactionLayout);
		CashBtn.setVisibility(View.GONE);
		CashBtn.setClickable(false);
		ChequeBtn.setVisibility(View.GONE);
		ChequeBtn.setClickable(false);
		m_CreditToggleButton.setVisibility(View.GONE);
		m_CreditToggleButton.setClickable(false);
		m_CreditTransactionToggleButton.setVisibility(View.VISIBLE);
		m_CreditTransactionToggleButton.setClickable(false);
		transferToggleButton.setVisibility(View.GONE);
		transferToggleButton.setClickable(false);


		
		m_CreditTransactionTextBox.setText(Utils.roundToTwoDecimalsString(getRelatedAmountOrPaymentAmountByParams(line)));

		if (AppHash.Instance().maxCreditPayments > 1) {
			CreditTransaction creditTransaction = (CreditTransaction)line;
			initCreditPaymentSpinner(creditTransaction.getCreditPayments());

		}
	}
	
	/**
	 * Restores a credit line; a duplicate clears the date to "..." and null, so CheckUserEntry
	 * returns CreditDateNeeded until one is picked.
	 */
	private void setCreditView(APaymentLine line)
	{
		setViewForPaymentType(R.id.CreditLinearLayout);
		CashBtn.setVisibility(View.GONE);
		CashBtn.setClickable(false);
		ChequeBtn.setVisibility(View.GONE);
		ChequeBtn.setClickable(false);
		m_CreditTransactionToggleButton.setVisibility(View.GONE);
		m_CreditTransactionToggleButton.setClickable(false);
		m_CreditToggleButton.setVisibility(View.VISIBLE);
		m_CreditToggleButton.setClickable(false);
		transferToggleButton.setVisibility(View.GONE);
		transferToggleButton.setClickable(false);


		
		double relatedAmount = getRelatedAmountOrPaymentAmountByParams(line);
		m_CreditAmountEditText.setText(Utils.roundToTwoDecimalsString(relatedAmount));
		m_CreditNumberEditText.setText(((Credit)line).getCartNumber());
		
		if (m_IsDuplicate)
		{
			m_CreditDateButton.setText("...");
			m_CreditSelectedDate = null;
		}
		else
		{
			m_CreditSelectedDate = ((Credit)line).getDate();
			m_CreditDateButton.setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(m_CreditSelectedDate));
		}
	}

	/**
	 * Restores a transfer line; it hides the other four buttons and leaves the transfer button as
	 * it is.
	 */
	private void setBankTransferView(APaymentLine line)
	{
		setViewForPaymentType(R.id.bankTransferLayout);
		CashBtn.setVisibility(View.GONE);
		CashBtn.setClickable(false);
		ChequeBtn.setVisibility(View.GONE);
		ChequeBtn.setClickable(false);
		m_CreditTransactionToggleButton.setVisibility(View.GONE);
		m_CreditTransactionToggleButton.setClickable(false);
		m_CreditToggleButton.setVisibility(View.GONE);
		m_CreditToggleButton.setClickable(false);


		BankTransfer bankTransfer  = ((BankTransfer)line);

		// The position comes straight from getPositionForCode, since no placeholder is inserted
		// into the bank list.
		if (allowSelectionForTransfers)
		{
			int pos = Bank.getPositionForCode(bankTransfer.getBankCode(),getBanks());

			transferBankCodeSpinner.setSelection(pos);

		}
		else
		{
			transferBankCodeEditText.setText(bankTransfer.getBankCode());

		}
		transferSelectedDate = bankTransfer.GetDate();

		pickTransferDate.setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(transferSelectedDate));
		transferAmountEditText.setText(Utils.roundToTwoDecimalsString(getRelatedAmountOrPaymentAmountByParams(line)));
		transferCodeEditText.setText(bankTransfer.getTransferCode());
	}

	/**
	 * Multi-line mode only: for edit or duplicate, fills the form from the passed line by its
	 * runtime type and relabels the button "save", or "add payment" for duplicates. A line of any
	 * other type changes only the button text.
	 */
	private void treatMultipleLinePerPayment()
	{
		if (!AppHash.Instance().IsOneLinePerPayment)
		{
			
			if (m_IsEditPaymentRequest || m_IsDuplicate)
			{
				
				APaymentLine paymentFromList = (APaymentLine)extra.getSerializable(sf_EditedPaymentFromList);

				ContinueToARBtn.setText(getResources().getString(R.string.save));
				
				// Cash
				if (paymentFromList instanceof Cash)
				{
					setCashView(paymentFromList);
				}
				// Check
				else if (paymentFromList instanceof Check)
				{
					setCheckView(paymentFromList);
				}
				else if (paymentFromList instanceof Credit)
				{
					setCreditView(paymentFromList);
				}
				else if (paymentFromList instanceof CreditTransaction)
				{
					setCreditTransactionView(paymentFromList);
				}
				else if (paymentFromList instanceof BankTransfer)
				{
					setBankTransferView(paymentFromList);
				}
			}
			if (m_IsDuplicate)
			{
				ContinueToARBtn.setText(getResources().getString(R.string.AddPayment));
			}
		}
	}
	
	@Override
	public void onBackPressed()
	{ 
		GoBackToCustomerScreen(null);
    }
	
	
	/**
	 * One-line mode asks before leaving; multi-line mode returns result 77 with the receipt
	 * extras.
	 */
	public void GoBackToCustomerScreen(View view)
	{
		if (AppHash.Instance().IsOneLinePerPayment)
			askUserIfExit(); // ask the user before leaving the receipt
		else
			setResultOkAndFinish();
	}

	/**
	 * CheckUserEntry runs first and only checks field contents. PaymentsValidator then checks
	 * the built line (date, maximum check and cash amounts) as a one-element list.
	 */
	public void NextClk(View view)
	{
		CheckEntryResult result = CheckUserEntry();

		if(result != CheckEntryResult.OK)
		{
			int messageId = 0;
			switch(result)
			{
			case CashAmountNeeded:
				messageId = R.string.CashAmountNeeded;
				break;
			case CheckAmountNeeded:
				messageId = R.string.CheckAmountNeeded;
				break;
			case BankCodeNeeded:
				messageId = R.string.BankCodeNeeded;
				break;
			case BranchCodeNeeded:
				messageId = R.string.BranchCodeNeeded;
				break;
			case AccountCodeNeeded:
				messageId = R.string.AccountCodeNeeded;
				break;
			case CheckCodeNeeded:
				messageId = R.string.CheckCodeNeeded;
				break;
			case CheckDateNeeded:
				messageId = R.string.CheckDateNeeded;
				break;
			case CreditCartNumberNeeded:
				messageId = R.string.CreditCartNumberNeeded;
				break;
			case CreditAmmountNeeded:
				messageId = R.string.CreditAmmountNeeded;
				break;
			case CreditDateNeeded:
				messageId = R.string.CreditDateNeeded;
				break;
			case InvalidCreditCartNumber:
				messageId = R.string.InvalidCreditCartNumber;
				break;
			case CashTooHigh:
				messageId = R.string.AmountIsTooHigh;	
				break;
			case CheckCodeAlreadyExists:
				messageId = R.string.CheckCodeAlreadyExists;	
				break;
			case CheckDateExceedsLimit:
				messageId = R.string.CheckDateCannotExceedTodayDate;
				break;
			case PaymentMustBeEqualsInvoiceAmount:
				messageId = R.string.PaymentMustBeEqualsInvoiceAmount;
				break;
			case BankTransferCodeNeeded:
				messageId = R.string.transferCodeNeeded;
				break;
			case BankTransferDateNeeded:
				messageId = R.string.transferDateNeeded;
				break;
			case BankTransferAmountNeeded:
				messageId = R.string.transferAmountNeeded;
				break;
			}
			// Only the cash limit message gets the configured MaxCashAmount appended in
			// parentheses.
			AppUtils.showToastMessage(this, getString(messageId) + (messageId == R.string.AmountIsTooHigh ? " (" + AppHash.Instance().MaxCashAmount + ") " : ""), Toast.LENGTH_SHORT);
		}
		else
		{
			// fillPayment must run after CheckUserEntry, whose checks ensure the amount it parses
			// is present.
			fillPayment();
			
			List<APaymentLine> checks = new ArrayList<APaymentLine>();
			checks.add(m_Payment);
			
			String errorMessage = "";
			
			// Validated against m_State, the flow state inherited from the base window.
			PaymentsValidator.eInvalidPaymentReason invalidReason = AppData().getCurrentPaymentDoc().PaymentsValidator.IsValid(checks,m_State).getInvalidPaymentReason();
			
			if(invalidReason != PaymentsValidator.eInvalidPaymentReason.None)
			{
				if(invalidReason == PaymentsValidator.eInvalidPaymentReason.InvalidDate)
					errorMessage = getString(R.string.InvalidPaymentDate);
				else if(invalidReason == PaymentsValidator.eInvalidPaymentReason.ExceedMaxCheckAmount)
				{
					errorMessage = getString(R.string.check_exceeded_max_value);
				}
				else if(invalidReason == PaymentsValidator.eInvalidPaymentReason.ExceedMaxCashAmount)
				{
					errorMessage = getString(R.string.cash_exceeded_max_value);
				}
				else if(invalidReason == PaymentsValidator.eInvalidPaymentReason.ExceedMaxCashAmountToRelate)
				{
					errorMessage = getString(R.string.MaxCashAllowToRelateReceipt,AppUtils.formatMoney(AppHash.Instance().MaxCashAmountRelate));
				}
				AppUtils.showToastMessage(this, errorMessage, 100);
			}
			else
			{
				doOnValidPayment();
			}
		}
		
	}

	
	/**
	 * One-line invoice payments store the line as the document's only payment and continue to the
	 * credit transaction check. Other one-line payments outside POD open the receivable screen.
	 * Everything else returns the line to the caller.
	 */
	private void doOnValidPayment()
	{
		if (AppHash.Instance().IsOneLinePerPayment &&
			AppData().getCurrentPaymentDoc().IsInvoicePayment())
		{
			setCurrentPayment();	
			checkCreditTransaction();
		}
		else if (AppHash.Instance().IsOneLinePerPayment && !isApplicationPOD())
		{			
			startPaymentReceivableActivity(m_Payment);
		}
		else
		{
			goBackToPaymentMainActivityWithResults(m_Payment);
		}
		
	}

	/**
	 * Replaces the document's payment list with a new list holding only m_Payment.
	 */
	private void setCurrentPayment()
	{
		List<APaymentLine> payments = new ArrayList<APaymentLine>();
		payments.add(m_Payment);
		

		AppData().getCurrentPaymentDoc().Payments = payments;
	}
	

	/**
	 * Returns the launching intent with RESULT_OK.
	 */
	private void finishOk() {
		setResult(RESULT_OK,getIntent());
		finish();
	}

	/**
	 * Finishes at once when the document has no transaction to send. A customer with no stored
	 * cards goes straight to CreditTransactionActivity; one with cards first picks a stored card
	 * or a new one.
	 */
	protected void checkCreditTransaction() {
		CreditTransaction transaction = AppData().getCurrentPaymentDoc().IsShouldSendTransaction();
		if(transaction != null){
			List<CreditCard> existingCreditCardDetails = CreditTransactionManager.getCustomerExisitingCreditCardDetails(AppData().getCurrentPaymentDoc().Cust.getId());
			if(existingCreditCardDetails.isEmpty()) {
				askUserCreditCardDetails(transaction, null);
			} else {
				showCreditCardSelectionDialog(existingCreditCardDetails, transaction);
			}
		} else {
			finishOk();
		}
	}

	/**
	 * Opens CreditTransactionActivity; a non-null readRequestResult passes on a server reply that
	 * carried a redirect URL.
	 */
	private void askUserCreditCardDetails(CreditTransaction transaction, CreditCardTransactionRequestResult readRequestResult) {
		Intent intent = CreditTransactionActivity.CreateIntent(this, AppData().getCurrentPaymentDoc().Cust.getId(), transaction, readRequestResult);
		startActivityForResult(intent, sf_RequestCodeCreditTransaction);
	}

	private void showCreditCardSelectionDialog(List<CreditCard> existingCreditCardDetails, final CreditTransaction i_Transaction){
		new CustomerCreditCardSelectionDialog(this, existingCreditCardDetails) {
			@Override
			public void OnSelectNew(){
				PaymentActivity.this.askUserCreditCardDetails(i_Transaction, null);
			}

			@Override
			public void OnSelection(CreditCard selectedCreditCard) {
				PaymentActivity.this.performCreditTransaction(selectedCreditCard, i_Transaction);
			}
		}.show();
	}

	/**
	 * Retry sends the same card and transaction again; cancel runs onBackPressed, which in
	 * one-line mode asks whether to exit.
	 */
	private void askOpenRequestAgain(String i_ErrorMessage, final CreditCard i_CreditCard, final CreditTransaction i_Transaction) {
		new YesNoDialog(PaymentActivity.this, i_ErrorMessage, getString(R.string.TryAgain), getString(R.string.cancel)) {
			@Override
			protected void OnYesClick() {
				PaymentActivity.this.performCreditTransaction(i_CreditCard, i_Transaction);
			}

			@Override
			protected void OnNoClick() {
				PaymentActivity.this.onBackPressed();
			}
		}.Show();
	}

	/**
	 * Handles the server reply to OpenCreditTransaction: ok with a redirect URL opens the card
	 * screen with that reply; ok without one stores the parsed status, if any, and finishes;
	 * anything else offers a retry with the error code as the message.
	 */
	public void OnReadRequestResult(CreditCardTransactionRequestResult result, CreditCard i_CreditCard, CreditTransaction i_Transaction) {

		if (result.isOk()) {
			if (AppUtils.isNotEmpty(result.getRedirectURL())) {
				askUserCreditCardDetails(i_Transaction, result);
			}
			else {
				try{
					final CreditQueryTransactionStatus creditQueryTransactionStatus = CreditTransactionManager.getCreditQueryTransactionStatus(result.getQueryTransactionResult(), true);
					if (creditQueryTransactionStatus != null) {
						AppData().getCurrentPaymentDoc().setCreditQueryTransactionStatus(creditQueryTransactionStatus);
					}
				}
				catch (Exception ignored) {

				}
				finishOk();
			}
		}
		else{
			askOpenRequestAgain(result.getErrorCode(), i_CreditCard, i_Transaction);
		}
	}

	/**
	 * Sends the open-transaction request for the Cart customer; a successful download goes to
	 * OnReadRequestResult, a failed one to the CannotReadData retry dialog.
	 */
	private void performCreditTransaction(final CreditCard i_CreditCard, final CreditTransaction i_Transaction) {
		CommunicationManager.OpenCreditTransaction(
				this,
				Cart.Instance().getCustomerId(),
				i_Transaction,
				i_CreditCard,
				new ADownloadServerDataManager.IOnDownloadServerDataResult<OpenCreditTransactionManager.CreditCardTransactionCommunicationResult>() {
					@Override public void OnDownloadCompleteSuccessfully(OpenCreditTransactionManager.CreditCardTransactionCommunicationResult result) {
						PaymentActivity.this.OnReadRequestResult(result.getJsonResult(), i_CreditCard, i_Transaction);
					}

					@Override public void OnDownloadFailed(OpenCreditTransactionManager.CreditCardTransactionCommunicationResult result) {
						PaymentActivity.this.askOpenRequestAgain(PaymentActivity.this.getString(R.string.CannotReadData), i_CreditCard, i_Transaction);
					}
				});
	}

	/**
	 * Copies the invoice ids and receipts amount held in extra; Bundle.getDouble gives 0 for a
	 * missing key, and any exception, such as a null extra, is ignored.
	 */
	private void putCheckedReceiptsAmountExtrasIfNeed(Intent i_Intent)
	{
		try
        {
            i_Intent.putExtra("CheckedinvoicesIdsList",extra.getStringArray("CheckedinvoicesIdsList"));
            i_Intent.putExtra("CheckedReceiptsAmount", extra.getDouble("CheckedReceiptsAmount"));
        }
        catch (Exception e) { }
	}

	/**
	 * Returns the line under sf_PaymentExtra on the launching intent, with result code 3 for an
	 * edit and 1 for a new line.
	 */
	private void goBackToPaymentMainActivityWithResults(APaymentLine i_PaymentLine) 
	{
		Intent result = getIntent();
		
		putCheckedReceiptsAmountExtrasIfNeed(result);

		result.putExtra(sf_PaymentExtra, i_PaymentLine);
		if(m_IsEditPaymentRequest)
		{
			setResult(3, result);	
		}
		else
		{
			setResult(1,  result);
		}
		
		finish();
	}
	

	/**
	 * Stores the line as the only payment, saves recovery data and opens the receivable screen in
	 * the AfterAddPayments state with request code 0; its outcome returns through
	 * onActivityResult.
	 */
	private void startPaymentReceivableActivity(APaymentLine i_PaymentLine)
	{
		List<APaymentLine> paymentList = new ArrayList<APaymentLine>();
		paymentList.add(i_PaymentLine);
		AppData().getCurrentPaymentDoc().Payments = paymentList;
		

		if (AppData().getCurrentPaymentDoc().Payments != null && !AppData().getCurrentPaymentDoc().Payments.isEmpty())
			AppData().getCurrentPaymentDoc().RecoveryData();
		
		startActivityForResult(PaymentReceivableActivity.CreateIntent(this, eState.AfterAddPayments), 0);		
	}
	

	public void CashClk(View v)
	{
		setViewForPaymentType(R.id.CashLayout);
	}

	public void ChequeClk(View v)
	{
		setViewForPaymentType(R.id.ChequeLayout);
	}
	
	/**
	 * Starts a barcode scan; onActivityResult copies the scanned text into the credit number
	 * field.
	 */
	public void OnBarcodeImageButtonClick(View v)
	{
		IntentIntegrator integrator = new IntentIntegrator(this);
		integrator.initiateScan();
	}
	
	/**
	 * Opens the calendar at the chosen credit date or today and writes the pick into
	 * m_CreditSelectedDate and onto the tapped button.
	 */
	public void OnCreditDateButtonClick(final View i_View)
	{
		Date selectedDate = Calendar.getInstance().getTime();

		if (m_CreditSelectedDate != null) {
			selectedDate = m_CreditSelectedDate;
		}

		new CustomCalendarViewDialog(this, this, selectedDate,false) {

			@Override
			public void OnOkButtonClick(Date date) {
				m_CreditSelectedDate = date;
				((Button)i_View).setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(m_CreditSelectedDate));
			}
		}.show();
	}

	public void OnCreditToggleButtonClick(View view) {
		setViewForPaymentType(R.id.CreditLinearLayout);
	}

	public void OnCreditTransactionToggleButtonClick(View view) {
		setViewForPaymentType(R.id.CreditTransactionLayout);
	}

	public void OnBankTransferToggleButtonClick(View view) {
		setViewForPaymentType(R.id.bankTransferLayout);
	}
	/**
	 * Same as the credit date picker, for transferSelectedDate.
	 */
	public void OnTransferPickDateButtonClick(final View i_View)
	{
		Date selectedDate = Calendar.getInstance().getTime();

		if (transferSelectedDate != null) {
			selectedDate = transferSelectedDate;
		}

		new CustomCalendarViewDialog(this, this, selectedDate,false) {

			@Override
			public void OnOkButtonClick(Date date) {
				transferSelectedDate = date;
				((Button)i_View).setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(transferSelectedDate));
			}
		}.show();
	}

	/**
	 * For each of the five layout ids, shows that layout, hides the other four and checks only its
	 * toggle, so one type is checked; CheckUserEntry and fillPayment take the type from those
	 * toggles. It ends with initAmountBySelection for the newly open type.
	 */
	private void setViewForPaymentType(int layoutId)
	{
		LinearLayout cashLayout = (LinearLayout) findViewById(R.id.CashLayout);
		LinearLayout chequeLayout = (LinearLayout) findViewById(R.id.ChequeLayout);
		LinearLayout creditLayout = (LinearLayout) findViewById(R.id.CreditLinearLayout);
		LinearLayout creditTransactionLayout = (LinearLayout) findViewById(R.id.CreditTransactionLayout);
		LinearLayout transferLayout = (LinearLayout) findViewById(R.id.bankTransferLayout);

		switch(layoutId)
		{
		case R.id.CashLayout:
			cashLayout.setVisibility(View.VISIBLE);
			chequeLayout.setVisibility(View.GONE);
			creditLayout.setVisibility(View.GONE);
			creditTransactionLayout.setVisibility(View.GONE);
			transferLayout.setVisibility(View.GONE);


			CashBtn.setChecked(true);
			ChequeBtn.setChecked(false);
			m_CreditToggleButton.setChecked(false);
			m_CreditTransactionToggleButton.setChecked(false);
			transferToggleButton.setChecked(false);

			if(!isDisablePaymentInputMode()) {
				AppUtils.showKeyboard(this, CashTextBox);
			}
			break;
		case R.id.ChequeLayout:
			cashLayout.setVisibility(View.GONE);
			chequeLayout.setVisibility(View.VISIBLE);
			creditLayout.setVisibility(View.GONE);
			creditTransactionLayout.setVisibility(View.GONE);
			transferLayout.setVisibility(View.GONE);

			CashBtn.setChecked(false);
			ChequeBtn.setChecked(true);
			m_CreditToggleButton.setChecked(false);
			m_CreditTransactionToggleButton.setChecked(false);
			transferToggleButton.setChecked(false);
			AppUtils.hideKeyboard(this, CashTextBox);
			
			
			// With pictures on, an edited (multi-line) or duplicated check with a stored picture
			// shows its thumbnail the first time the check layout opens; m_IsCheckPictureLoaded
			// prevents a second load.
			if (AppHash.Instance().IsPictureCheck)
			{
				if (( (!AppHash.Instance().IsOneLinePerPayment && m_IsEditPaymentRequest) || m_IsDuplicate))
				{
					APaymentLine line = (APaymentLine)extra.getSerializable(sf_EditedPaymentFromList);
					
					if(line != null && line instanceof Check && ((APaymentLine)line).IsHasPicture())
					{
						if(!m_IsCheckPictureLoaded)
						{
							m_IsCheckPictureLoaded = true;
							tryLoadPicture(AppStoragePaths.checksFolder() + sf_PictureCheckPrefixName + ((APaymentLine)line).getId() + ".jpg");
						}
					}
				}
			}
			break;
		case R.id.CreditLinearLayout:
			cashLayout.setVisibility(View.GONE);
			chequeLayout.setVisibility(View.GONE);
			creditLayout.setVisibility(View.VISIBLE);
			creditTransactionLayout.setVisibility(View.GONE);
			transferLayout.setVisibility(View.GONE);

			// With this AppHash flag and receipts grouped by date, the checked receipt groups are
			// listed so each can get its own credit date.
			if ( AppHash.Instance().IsCocaCola && AppHash.Instance().GroupReceiptsMode ==  AppHash.GroupReceiptMode.ByDate && AppData().getCurrentPaymentDoc().receiptManager != null) 
			{
				 List<ReceiptsGroup> receiptsGroups = new ArrayList<ReceiptsGroup>();
				 
				 for (ReceiptsGroup receiptsGroup : AppData().getCurrentPaymentDoc().receiptManager.getReceiptsGroups()) 
				 {
					 if (receiptsGroup.IsChecked) 
					 {
						 receiptsGroups.add(receiptsGroup);
					 }	
				 }
				 
				 if (receiptsGroups.size() > 0)
				 {
					 findViewById(R.id.CreditDatesListLayout).setVisibility(View.VISIBLE);
					 ListView creditDatesListView = (ListView)findViewById(R.id.CreditDatesList);
					 creditDatesListView.setAdapter(new CreditDateListAdapter(this, receiptsGroups));
				 }
			}

			CashBtn.setChecked(false);
			ChequeBtn.setChecked(false);
			m_CreditToggleButton.setChecked(true);
			m_CreditTransactionToggleButton.setChecked(false);
			transferToggleButton.setChecked(false);
			AppUtils.hideKeyboard(this,CashTextBox);
			break;

		case R.id.CreditTransactionLayout:

			cashLayout.setVisibility(View.GONE);
			chequeLayout.setVisibility(View.GONE);
			creditLayout.setVisibility(View.GONE);
			creditTransactionLayout.setVisibility(View.VISIBLE);
			transferLayout.setVisibility(View.GONE);


			CashBtn.setChecked(false);
			ChequeBtn.setChecked(false);
			m_CreditToggleButton.setChecked(false);
			m_CreditTransactionToggleButton.setChecked(true);
			transferToggleButton.setChecked(false);

			// Builds the payments spinner on first use; with no count given the current selection
			// stays.
			initCreditPaymentSpinner();

			if(!isDisablePaymentInputMode()) {
				AppUtils.showKeyboard(this, m_CreditTransactionTextBox);
			}
			break;
		case R.id.bankTransferLayout:
			cashLayout.setVisibility(View.GONE);
			chequeLayout.setVisibility(View.GONE);
			creditLayout.setVisibility(View.GONE);
			creditTransactionLayout.setVisibility(View.GONE);
			transferLayout.setVisibility(View.VISIBLE);

			CashBtn.setChecked(false);
			ChequeBtn.setChecked(false);
			m_CreditToggleButton.setChecked(false);
			m_CreditTransactionToggleButton.setChecked(false);
			transferToggleButton.setChecked(true);

			AppUtils.hideKeyboard(this, CashTextBox);
			break;
		}
		initAmountBySelection();
	}

	private Spinner creditPaymentsSpinner;

		private void initCreditPaymentSpinner() {
			initCreditPaymentSpinner(-1);
		}
		/**
		 * Active only when maxCreditPayments exceeds 1. The spinner lists "1" to the maximum, so
		 * count n is position n-1 and fillPayment reads position+1; e.g. maximum 6 and stored 3
		 * select position 2, which saves 3 again.
		 */
		private void initCreditPaymentSpinner(int numberOfPayments){
		if (AppHash.Instance().maxCreditPayments > 1) {
			if(creditPaymentsSpinner == null) {
				findViewById(R.id.CreditPaymentsLayout).setVisibility(View.VISIBLE);
				final String[] spinnerItems = new String[AppHash.Instance().maxCreditPayments];
				for (int i = 0; i < AppHash.Instance().maxCreditPayments; i++) {
					spinnerItems[i] = "" + (i + 1);
				}
				creditPaymentsSpinner = (Spinner) findViewById(R.id.creditPaymentsSpinner);
				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerItems);
				spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				creditPaymentsSpinner.setAdapter(spinnerArrayAdapter);
			}
			if(numberOfPayments > 0){
				creditPaymentsSpinner.setSelection(numberOfPayments - 1);
			}
		}
	}

	 
	/**
	 * Checks the open type's fields in a fixed order and returns the first failure, or OK. The
	 * check branch is the fallback when no other toggle is checked. Amounts are tested with
	 * Double.parseDouble but compared with the invoice debt through AppUtils.parseLocaleDouble.
	 */
	public CheckEntryResult CheckUserEntry()
	{
		
		if (CashBtn.isChecked())
		{
			if (AppUtils.isNotEmpty(CashTextBox.getText().toString()) && Double.parseDouble(CashTextBox.getText().toString()) != 0 )
			{
				// A positive MaxCashAmount sets a limit: with 5000, an entry of 6000 gives
				// CashTooHigh; 0 turns the test off.
				if (AppHash.Instance().MaxCashAmount > 0 &&  Double.parseDouble(CashTextBox.getText().toString()) > AppHash.Instance().MaxCashAmount)
				{
					return CheckEntryResult.CashTooHigh;
				}

				if (AppHash.Instance().IsOneLinePerPayment)
				{
					// In one-line mode a cash invoice payment must equal m_DebtsFromFile rounded
					// half up to DecimalDigitView digits, e.g. a debt of 99.996 with 2 digits must
					// be paid as 100.
					if (
					    AppData().getCurrentPaymentDoc().IsInvoicePayment() &&
					        	(AppUtils.roundHalfUp(AppData().getCurrentPaymentDoc().m_DebtsFromFile, AppHash.Instance().DecimalDigitView) != AppUtils.parseLocaleDouble(CashTextBox.getText().toString()))
						   )
							{		
								return CheckEntryResult.PaymentMustBeEqualsInvoiceAmount;
							}
				}
				
				
				return CheckEntryResult.OK;
			}
			else
			{
				return CheckEntryResult.CashAmountNeeded;
			}
			
		}
		else if (m_CreditToggleButton.isChecked())
		{
			CheckEntryResult result = CheckEntryResult.OK;
			// This setting allows a credit line without a card number and also skips the
			// customer-card match.
			boolean isSaveWithCreditTransaction =
					AppHash.Instance().getPaymentMandatoryFieldsBehaviour().contains(AppHash.ePaymentMandatoryFields.AllowSaveCreditWithoutCreditCardCode);
			if (AppUtils.isEmpty3(m_CreditAmountEditText.getText().toString()))
			{
				
				result = CheckEntryResult.CreditAmmountNeeded;
			}
			else if (AppUtils.isEmpty3(m_CreditNumberEditText.getText().toString()) && !isSaveWithCreditTransaction)
			{
				
				result = CheckEntryResult.CreditCartNumberNeeded;
			}
			else if (AppHash.Instance().CreditCardValidation == AppHash.eCreditCardValidation.OnlyCustCard && 
					 !m_CreditNumberEditText.getText().toString().trim().equals(AppData().getCurrentPaymentDoc().Cust.details.creditCardNumber.trim()) &&
					 !isSaveWithCreditTransaction)
			{	
				// OnlyCustCard requires the entered number, trimmed, to equal the customer's
				// stored card number.
				result = CheckEntryResult.InvalidCreditCartNumber;
			}
			else if (m_CreditSelectedDate == null)
			{
				
				result = CheckEntryResult.CreditDateNeeded;
			}
			else if (AppHash.Instance().IsOneLinePerPayment)
			{
				// Credit and credit transaction compare the unrounded debt exactly with the
				// entered amount.
				if (AppData().getCurrentPaymentDoc().IsInvoicePayment() &&
				    	(AppData().getCurrentPaymentDoc().m_DebtsFromFile != AppUtils.parseLocaleDouble(m_CreditAmountEditText.getText().toString())))
				{		
					result = CheckEntryResult.PaymentMustBeEqualsInvoiceAmount;
				}
			}
				
			return result;
			
		}
		else if (m_CreditTransactionToggleButton.isChecked()) {
			CheckEntryResult result = CheckEntryResult.OK;

			if (AppUtils.isEmpty3(m_CreditTransactionTextBox.getText().toString()) || Double.parseDouble(m_CreditTransactionTextBox.getText().toString()) == 0){
				result = CheckEntryResult.CreditAmmountNeeded;
			}else if (AppHash.Instance().IsOneLinePerPayment) {
				if (AppData().getCurrentPaymentDoc().IsInvoicePayment() &&
						(AppData().getCurrentPaymentDoc().m_DebtsFromFile != AppUtils.parseLocaleDouble(m_CreditTransactionTextBox.getText().toString()))) {
					result = CheckEntryResult.PaymentMustBeEqualsInvoiceAmount;
				}
			}
			return result;
		}
		else if(transferToggleButton.isChecked()){
			// Transfer fields are checked in the order bank, code, date, amount.
			if (AppUtils.isEmpty3(getTransferBankCodeByParameter())){
				return CheckEntryResult.BankCodeNeeded;
			}else if (AppUtils.isEmpty3(transferCodeEditText.getText().toString())){
				return CheckEntryResult.BankTransferCodeNeeded;
			}else if (transferSelectedDate == null){
				return CheckEntryResult.BankTransferDateNeeded;
			}
			else if (AppUtils.isEmpty3(transferAmountEditText.getText().toString()) || Double.parseDouble(transferAmountEditText.getText().toString()) == 0){
				return CheckEntryResult.BankTransferAmountNeeded;
			}else {
				return CheckEntryResult.OK;
			}
		}
		else
		{
			// With this setting a check may be saved without a check number.
			boolean isSaveWithoutCheckCode =
				AppHash.Instance().getPaymentMandatoryFieldsBehaviour().contains(AppHash.ePaymentMandatoryFields.AllowSaveCheckWithoutCheckNumber);
			// The bank code is required only when CheckReceiptDetailsMode is not None and has the
			// CheckBankBlock bit; the branch test below uses CheckBranchBlock the same way.
			if (  (!AppUtils.isNotEmpty(getBankCodeByParameter()) && AppHash.Instance().CheckReceiptDetailsMode != AppHash.CheckReceiptDetails.None.getValue()) &&
					(AppHash.Instance().CheckReceiptDetailsMode & AppHash.CheckReceiptDetails.CheckBankBlock.getValue()) == AppHash.CheckReceiptDetails.CheckBankBlock.getValue())
			{
				
				return CheckEntryResult.BankCodeNeeded;
			}
			else if (!AppUtils.isNotEmpty(getBranchCodeByParameter()) && AppHash.Instance().CheckReceiptDetailsMode != AppHash.CheckReceiptDetails.None.getValue() &&
					 (AppHash.Instance().CheckReceiptDetailsMode & AppHash.CheckReceiptDetails.CheckBranchBlock.getValue()) == AppHash.CheckReceiptDetails.CheckBranchBlock.getValue())
			{
				
				return CheckEntryResult.BranchCodeNeeded;
			}
			else if (AppHash.Instance().CheckAccountCode == 1 && !AppUtils.isNotEmpty(AccountCodeTextBox.getText().toString()))
			{
				
				// CheckAccountCode 1 makes the account number required.
				return CheckEntryResult.AccountCodeNeeded;
			}
			else if(!isSaveWithoutCheckCode && !AppUtils.isNotEmpty(CheckCodeTextBox.getText().toString()))
			{
				
				return CheckEntryResult.CheckCodeNeeded;
			}
			else if(AppUtils.isNotEmpty(CheckAmountTextBox.getText().toString()) && Double.parseDouble(CheckAmountTextBox.getText().toString()) != 0)
			{
				// "..." on the date button marks a check date not yet chosen.
				if(!CheckDateBtn.getText().toString().equals("..."))
				{
					// For a new line in multi-line mode, a check code already used by another
					// check in the document, ignoring case, is rejected.
					if (!AppHash.Instance().IsOneLinePerPayment && !m_IsEditPaymentRequest)
					{
						String checkCodeTextWritten = CheckCodeTextBox.getText().toString();
						
						for (APaymentLine paymentLine : AppData().getCurrentPaymentDoc().Payments) 
						{
							if (paymentLine instanceof Check && ((Check)paymentLine).getCheckCode().equalsIgnoreCase(checkCodeTextWritten)) 
							{
								return CheckEntryResult.CheckCodeAlreadyExists;
							}
						}
					}
					
					
					if (AppHash.Instance().IsLimitCheckDate)
					{
						// Any positive day difference from GetDateDifferenceInDays between the
						// check date and now rejects the check.
						int days = DateTimeUtils.GetDateDifferenceInDays(mCalendar.getTime(), Calendar.getInstance().getTime());
						if (days > 0)
							return CheckEntryResult.CheckDateExceedsLimit;
					}

					if (AppHash.Instance().IsOneLinePerPayment)
					{
						if (AppData().getCurrentPaymentDoc().IsInvoicePayment() &&
								(AppData().getCurrentPaymentDoc().m_DebtsFromFile != AppUtils.parseLocaleDouble(CheckAmountTextBox.getText().toString())))
						{		
							return CheckEntryResult.PaymentMustBeEqualsInvoiceAmount;
						}
					}
					
					
					return CheckEntryResult.OK;
				}
				else
				{
					return CheckEntryResult.CheckDateNeeded;
				}
				
			}
			
			// Reached when the check amount is empty or zero.
			return CheckEntryResult.CheckAmountNeeded;		
		}
	}
	
	
	/**
	 * Builds m_Payment from the open layout, choosing the type the same way as CheckUserEntry. An
	 * edited (multi-line) or duplicated check with a picture keeps its id, so its file
	 * temp_<id>.jpg still matches. Otherwise the id comes from GenerateNextPaymentLineId.
	 */
	private void fillPayment()
	{
		int paymentId = -1;
		try
		{
			if((AppHash.Instance().IsPictureCheck) && ((!AppHash.Instance().IsOneLinePerPayment && m_IsEditPaymentRequest) || m_IsDuplicate))
			{
	            APaymentLine line = (APaymentLine)extra.getSerializable(sf_EditedPaymentFromList);
	            
	            if(line != null && line instanceof Check && line.IsHasPicture())
	            {
	            	paymentId = line.getId();
	            }
			}
		}
		catch (Exception ex)
		{
			paymentId = -1;
		}		
		
		
		
		if (CashBtn.isChecked())
		{
			m_Payment = new Cash(Double.parseDouble(CashTextBox.getText().toString()));
		}
		else if (m_CreditToggleButton.isChecked())
		{
			m_Payment = new Credit(Double.parseDouble(m_CreditAmountEditText.getText().toString()), m_CreditSelectedDate ,m_CreditNumberEditText.getText().toString());
		}
		else if (m_CreditTransactionToggleButton.isChecked()) {

			int numberOfPayments;

			// The count is spinner position + 1, e.g. position 2 means 3 payments; with the
			// spinner off it is 1.
			if(AppHash.Instance().maxCreditPayments > 1){
				numberOfPayments = creditPaymentsSpinner.getSelectedItemPosition() + 1;
			} else {
				numberOfPayments = 1;
			}

			m_Payment = new CreditTransaction(Double.parseDouble(m_CreditTransactionTextBox.getText().toString()),
					numberOfPayments
			);
		}
		else if (transferToggleButton.isChecked()){
			m_Payment = new BankTransfer(Double.parseDouble(transferAmountEditText.getText().toString())
					,getTransferBankCodeByParameter(),
					transferCodeEditText.getText().toString(),
					transferSelectedDate);
		}

		else
		{
			// The check date is stored with AppUtils.formatDateCompact; setCheckView reads it back
			// with parseDate8.
			String pickedPaymentDate = AppUtils.formatDateCompact(mCalendar.getTime());
			m_Payment = new Check(Double.parseDouble(CheckAmountTextBox.getText().toString()), getBankCodeByParameter(), getBranchCodeByParameter(), AccountCodeTextBox.getText().toString(),
					CheckCodeTextBox.getText().toString(), pickedPaymentDate);
			
			int customerAccountsSelectedPosition = m_CustomerAccountsSelectedPosition;
			// Only a picked customer account is recorded on the check, so a later edit can
			// reselect it.
			if(customerAccountsSelectedPosition >= 0)
			{
				((Check)m_Payment).setCustomerAccountsSelectedPosition(customerAccountsSelectedPosition);
			}
		}
		
		if(paymentId == -1)
		{
			paymentId = AppData().getCurrentPaymentDoc().GenerateNextPaymentLineId();
		}
		m_Payment.setId(paymentId);
		
		// Set by any shown or captured picture, including a tryLoadPicture call whose file did not
		// exist.
		if(m_IsCheckPictureLoaded)
		{
			m_Payment.setHasPicture(true);
		}
		
	}
	
	/**
	 * With the selection list, position 0 while the adapter's isNotCheckedYet is true counts as no
	 * bank and gives "", which CheckUserEntry can report as BankCodeNeeded; otherwise the selected
	 * bank's code. Without the list it is the text box value.
	 */
	private String getBankCodeByParameter()
	{
		String bankCodeStr = ""; 
		
		if(allowSelectionForChecks){
			if (m_BankCodeSpinner.getSelectedItemPosition() == 0 && ((SpinnerWithCheckboxAdapter)m_BankCodeSpinner.getAdapter()).isNotCheckedYet())
			{
				bankCodeStr = "";
			}
			else
			{
				bankCodeStr = ((Bank)m_BankCodeSpinner.getSelectedItem()).getCode();
			}
		} else {
			bankCodeStr = BankCodeTextBox.getText().toString();
		}
		
		return bankCodeStr;
	}
	 
	/**
	 * With the selection list, the selected branch's code, falling back to the typed m_BranchCode
	 * when that code is empty, as for the placeholder, or reading it throws. Without the list it
	 * is the text box value.
	 */
	private String getBranchCodeByParameter()
	{
		String branchCodeStr = ""; 
		
		if(allowSelectionForChecks) {
			try
            {
                branchCodeStr = ((Branch)m_BranchCodeSpinner.getSelectedItem()).getCode();
            }
            catch(Exception e)
            {
                 branchCodeStr = "";
            }

			if(AppUtils.isEmpty3(branchCodeStr))
				branchCodeStr = m_BranchCode.getText().toString();
			
		} else {
			branchCodeStr = BranchCodeTextBox.getText().toString();
		}
 		return branchCodeStr;
	}

	/**
	 * Same rule as getBankCodeByParameter, applied to the transfer spinner and text box.
	 */
	private String getTransferBankCodeByParameter()
	{
		String bankCodeStr = "";

		if(allowSelectionForTransfers){
			if (transferBankCodeSpinner.getSelectedItemPosition() == 0 && ((SpinnerWithCheckboxAdapter)transferBankCodeSpinner.getAdapter()).isNotCheckedYet())
			{
				bankCodeStr = "";
			}
			else
			{
				bankCodeStr = ((Bank)transferBankCodeSpinner.getSelectedItem()).getCode();
			}
		} else {
			bankCodeStr = transferBankCodeEditText.getText().toString();
		}

		return bankCodeStr;
	}

	/**
	 * Opens the receivable screen in the InMiddleOfPayment state with request code 0; its results
	 * return through onActivityResult.
	 */
	public void OnShowDebtsClick(View v)
	{
		startActivityForResult(PaymentReceivableActivity.CreateIntent(this, eState.InMiddleOfPayment), 0);
	}

	/**
	 * Closes with result code 77 and the receipt extras held in extra.
	 */
	private void setResultOkAndFinish() {
		Intent intent = new Intent();
		putCheckedReceiptsAmountExtrasIfNeed(intent);

		setResult(77, intent);
		finish();
	}

	/**
	 * Yes cancels the screen, deletes the recovery file and cancels its task before finishing; No
	 * only closes the dialog.
	 */
	private void askUserIfExit() 
	{
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
	    {
	        @Override
	        public void onClick(DialogInterface dialog, int which) 
	        {
	            switch (which)
	            {
	            case DialogInterface.BUTTON_POSITIVE:
	            	setResult(RESULT_CANCELED);
	            	RecoveryUtils.deleteRecoveryFileAndCancelRecoveryTask();
					finish();
	                break;

	            case DialogInterface.BUTTON_NEGATIVE:
	                break;
	            }
	            
	        }
	    };
	    
	    Resources res = getResources();
	    
	    String message = res.getString(R.string.AreYouSureYouWantToExit);
	    String yes = res.getString(R.string.Yes);
	    String no = res.getString(R.string.No);
	    
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage(message).setPositiveButton(yes, dialogClickListener)
	        .setNegativeButton(no, dialogClickListener).show();
	}
	
	/**
	 * Outcome of CheckUserEntry; NextClk maps each value except OK to a string resource for the
	 * toast.
	 */
	public static enum CheckEntryResult
	{
		OK (),
		CashAmountNeeded (),		
		BankCodeNeeded (),
		BranchCodeNeeded (),
		AccountCodeNeeded (),
		CheckCodeNeeded (),
		CheckAmountNeeded (),
		CheckDateNeeded (),
		CreditCartNumberNeeded(),
		CreditAmmountNeeded(),
		CreditDateNeeded(),
		InvalidCreditCartNumber(),
		CashTooHigh(),
		CheckCodeAlreadyExists(),
		CheckDateExceedsLimit(),
		PaymentMustBeEqualsInvoiceAmount(),
		BankTransferCodeNeeded(),
		BankTransferDateNeeded(),
		BankTransferAmountNeeded()
	}

	
	@Override
	protected String getCustomerId() 
	{
		return AppData().getCurrentPaymentDoc().Cust.getId();
	}

	
	@Override
	protected boolean changeGUI() 
	{
		return false;
	}

	/**
	 * When the base window reports lost data, the screen closes with result 77, as the multi-line
	 * back path does.
	 */
	@Override
	protected void doOnLostData() {
		setResultOkAndFinish();
	}
	
	/**
	 * Starts the camera for a check picture. An edited (multi-line) or duplicated check with a
	 * picture keeps its id, so the photo goes to the same temp_<id>.jpg path; otherwise a fresh id
	 * from GenerateNextPaymentLineId names the file. A camera start failure is logged and shown in
	 * an OkDialog.
	 */
	public void OnCheckPhotoButtonClick(View view)
	{
		int paymentId = -1;
		try
		{
			if((AppHash.Instance().IsPictureCheck) && ((!AppHash.Instance().IsOneLinePerPayment && m_IsEditPaymentRequest) || m_IsDuplicate))
			{
	            APaymentLine line = (APaymentLine)extra.getSerializable(sf_EditedPaymentFromList);
	            
	            if(line != null && line instanceof Check && ((APaymentLine)line).IsHasPicture())
	            {
	            	paymentId = ((APaymentLine)line).getId();
	            }
			}
		}
		catch (Exception ex)
		{
			paymentId = -1;
		}
				
		
		m_CameraUtils = new CameraIntent();
		
		if(paymentId == -1)
		{
			paymentId = AppData().getCurrentPaymentDoc().GenerateNextPaymentLineId();
		}	

		try 
		{
			// 1337: check picture request
			startActivityForResult(m_CameraUtils.createCaptureIntentFromPath(AppStoragePaths.checksFolder() + sf_PictureCheckPrefixName + Integer.toString(paymentId) + ".jpg"), 1337);
		}
		catch (Exception e)
		{
			Logger.Instance().Write("fail open camera, ", e);
			
			new OkDialog(PaymentActivity.this, getString(R.string.ASKIMessage), getString(R.string.CannotOpenCamera)) {
				
				@Override
				protected void OnOkClick() { }
			}.Show();
		}
		
	}
	
	/**
	 * Shows a thumbnail when the file exists; the loaded flag is set in either case.
	 */
	private void tryLoadPicture(String fileName)
	{
		String filePath = fileName;
		File file = new File(filePath);
		
		if (file.exists())
		{
			Bitmap bitmap = AppUtils.loadThumbnail(filePath);
			m_CheckPicture.setVisibility(View.VISIBLE);
			m_CheckPicture.setImageBitmap(bitmap);
		}
		
		m_IsCheckPictureLoaded = true;
	}

	/**
	 * Lists the checked receipt groups with their totals and dates; tapping a row opens a calendar
	 * to set that group's credit date.
	 */
	class CreditDateListAdapter extends BaseAdapter
	{
		private Context m_Context;
		private List<ReceiptsGroup> m_Dates;
		
		public CreditDateListAdapter(Context i_Context, List<ReceiptsGroup> i_Dates)
		{
			m_Context = i_Context;
			m_Dates = i_Dates;
		}

		@Override
		public int getCount() 
		{
			return m_Dates.size();
		}

		@Override
		public ReceiptsGroup getItem(int i_Position) 
		{
			return m_Dates.get(i_Position);
		}

		@Override
		public long getItemId(int i_Position) 
		{
			// The item id is the group's hashCode.
			return m_Dates.get(i_Position).hashCode();
		}

		@Override
		public View getView(int i_Position, View i_ConvertView, ViewGroup i_Parent) 
		{
			View view = i_ConvertView;
			
			// Inflates a row only when no recycled view is given.
			if (view == null)
			{
				LayoutInflater layoutInflater = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = layoutInflater.inflate(R.layout.credit_dates_list_item_layout, null);
			}
			

			final ReceiptsGroup item = getItem(i_Position);
			
			// Binding errors are swallowed, leaving the row as inflated or recycled.
			try
			{
				((TextView)view.findViewById(R.id.CreditDateListItemAmount)).setText(AppUtils.formatAmount(item.getTotalAmount()));
				
				final TextView tvDate = (TextView)view.findViewById(R.id.CreditDateListItemDate); 
				final String currDate = DateTimeUtils.Converter.ConvertDateToStringInFormat(item.getDate(),AppUtils.fullDatePattern());
				tvDate.setText(currDate);
				
				
				
				// The shown date text is passed on so the dialog opens on the current value.
				view.setOnClickListener(new View.OnClickListener() 
				{
					
					@Override
					public void onClick(View clickedView) 
					{
						CreditDateListAdapter.this.OnCheckPickDateButtonClick(item, tvDate , currDate);
					}
				});
				

			}
			catch(Exception ex)
			{
				
			}
			
			
			
			return view;
		}
		
		/**
		 * Parses the shown text with fullDatePattern and opens the calendar there. On OK the row
		 * shows the new date. When it differs, CreditDatesMap, created on first use, maps the
		 * group's original date string to the new one, e.g. a group dated the 1st moved to the 5th
		 * stores those two strings. Picking the same date adds nothing.
		 */
		public void OnCheckPickDateButtonClick(final ReceiptsGroup i_ReceiptsGroup, final TextView i_TextView,String i_CurrDate)
		{
			final Date dateValue =  DateTimeUtils.Converter.ConvertStringDateInFormatToDate(i_CurrDate,AppUtils.fullDatePattern());
			
			new CustomCalendarViewDialog(m_Context, PaymentActivity.this, dateValue,false) {

				@Override
				public void OnOkButtonClick(Date date)
				{

					String selecetedDate = DateTimeUtils.Converter.ConvertDateToStringInFormat(date,AppUtils.fullDatePattern());
					i_TextView.setText(selecetedDate);
					
					// The two dates are compared through their toString forms.
					if (!dateValue.toString().equals(date.toString()))
					{
						if (PaymentActivity.this.AppData().getCurrentPaymentDoc().CreditDatesMap == null)
							PaymentActivity.this.AppData().getCurrentPaymentDoc().CreditDatesMap = new HashMap<String , String>();
						
						PaymentActivity.this.AppData().getCurrentPaymentDoc().CreditDatesMap.put(DateTimeUtils.Converter.ConvertDateToStringInFormat(i_ReceiptsGroup.getDate(),AppUtils.fullDatePattern()), selecetedDate);
					}
				}
			}.show();
		}
	}
}
