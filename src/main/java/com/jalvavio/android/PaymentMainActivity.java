/*
 * Shows the current payment document's lines in a checkable list and lets the user add, edit,
 * duplicate and delete them. Each add or edit opens PaymentActivity through
 * startActivityForResult, and the answer comes back in onActivityResult. Shared state is the
 * document from AppData().getCurrentPaymentDoc(), whose Payments list the adapter wraps directly.
 * m_Extras also holds state: it carries the checked receipts amount and invoice ids and is
 * rewritten from returned intents. After each change refreshTotals recomputes the button states
 * and RecoveryData is called on the document. The finish button first checks for a pending credit
 * transaction, lets the user choose a stored card or enter a new one, and sends it through
 * CommunicationManager before finishOk returns RESULT_OK.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.APaymentLine;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.BankTransfer;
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
import com.jalvavio.BL.PaymentDoc;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.CustomerCreditCardSelectionDialog;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.OpenCreditTransactionManager;
import com.jalvavio.Utilities.RecoveryUtils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentMainActivity extends PaymentFlowCustomWindow {
	/**
	 * Request code for CreditTransactionActivity. Its results get their own branch in
	 * onActivityResult, apart from the payment editing requests.
	 */
	private static final int sf_RequestCodeCreditTransaction = 1010;
	private static final long serialVersionUID = 1L;

	/**
	 * Shared by the add, edit, duplicate and show-debts launches. When the result is not a cancel,
	 * onActivityResult tells them apart by result code rather than by request code.
	 */
	public static final int sf_EditAscribesRequestCode = 234;
	/**
	 * Result codes read in onActivityResult: 1 appends the returned payment, 3 replaces the
	 * payment being edited, and 2 makes this screen finish with RESULT_CANCELED.
	 */
	public static final int sf_ResultFromPaymentActivity = 1;
	public static final int sf_ResultFromPaymentActivityWithEditedPayment = 3;
	public static final int sf_ResultFromPaymentReceivableActivity = 2;
	/**
	 * When true in the launch extras, InitReferences hides the show-duties and next buttons and
	 * shows finishBTN. onBackPressed then takes the back-to-customer path instead of the
	 * return-to-visit dialog.
	 */
	public static final String EXTRA_RECEIPT_MODE = "EXTRA_RECEIPT_MODE";

	protected ListView m_PaymentsListView;
	protected Button m_DeleteSelectedItemsButton;
	protected Button m_DuplicateButton;
	protected Button m_NextButton;
	protected Button m_AddPaymentButton;
	/**
	 * Last payment read from a returned intent's Payments extra.
	 */
	protected APaymentLine m_PaymentExtra;
	/**
	 * Line sent to PaymentActivity for editing or duplicating. When result code 3 returns, its
	 * position in Payments, found with indexOf, is where the edited line is stored.
	 */
	protected APaymentLine m_ClickedPaymentToEdit;
	protected PaymentsArrayAdapter m_PaymentsArrayAdapter;
	protected Bundle m_Extras;
	protected Button finishBTN;
	/**
	 * Checked receipts amount, set in refreshTotals. getRemainAmount subtracts the payments total
	 * from it.
	 */
	private double m_RelatedAmount = 0;

	/**
	 * Stops tryAddPayment from starting PaymentActivity twice on repeated taps. It is set there
	 * and cleared when any activity result arrives or when the related amount is negative.
	 */
	boolean IsInLaunchfunction = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.payment_main_layout);
		// InitReferences runs first because setListeners uses the list view it finds. It may also
		// already have called finish when there is no payment document.
		InitReferences();
		setTitles();
		setListeners();

	}

	protected void setListeners() {
		m_PaymentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
				// A row tap passes null as the payment, so editPayment reads the tapped line from
				// the adapter and edits it in place.
				editPayment(adapter, pos, null);

			}

		});

	}

	/**
	 * Opens PaymentActivity in one of two modes chosen by paymentToEdit. Null means a list tap,
	 * and the row's line is edited. Non-null means a duplicate from DuplicateCheck, called with
	 * adapter null and pos -1. The isEditPaymentRequest and Duplicate flags are always opposite
	 * values.
	 */
	protected void editPayment(AdapterView<?> adapter, int pos, APaymentLine paymentToEdit) {
		if (paymentToEdit == null)
			m_ClickedPaymentToEdit = (APaymentLine) adapter.getItemAtPosition(pos);
		else
			m_ClickedPaymentToEdit = paymentToEdit;

		Intent intent = new Intent(this, PaymentActivity.class);
		// Related amount less the payments total, e.g. 500 related and 320 already paid sends 180.
		intent.putExtra("Remain", getRemainAmount());

		intent.putExtra("isEditPaymentRequest", paymentToEdit == null);

		intent.putExtra("Duplicate", paymentToEdit != null);

		// The original line is sent in both modes. An edited result is later put back at this
		// line's index.
		intent.putExtra("EditedPaymentFromList", m_ClickedPaymentToEdit);

		intent.putExtra("CustomerId", Cart.Instance().getCustomerId());
		intent.putExtra("CustomerName", Cart.Instance().getCustomerName());
		intent.putExtra(EXTRA_RECEIPT_MODE, m_Extras.getBoolean(EXTRA_RECEIPT_MODE, false));
		putCheckedReceiptsAmountExtrasIfNeed(intent);

		startActivityForResult(intent, sf_EditAscribesRequestCode);
	}

	private void setTitles() {
		// Header shows the cart customer's name, then " - ", then the id.
		title.setText(Cart.Instance().getCustomerName() + " - " + Cart.Instance().getCustomerId());
		((TextView) findViewById(R.id.custom_title_top)).setText(R.string.PaymentTitle);
	}

	protected void InitReferences() {
		m_PaymentsListView = (ListView) findViewById(R.id.PaymentsListView);
		m_DeleteSelectedItemsButton = (Button) findViewById(R.id.RemoveSelectedPayments);
		m_NextButton = (Button) findViewById(R.id.ContinueToAR);
		m_AddPaymentButton = (Button) findViewById(R.id.AddPayment);
		m_DuplicateButton = (Button) findViewById(R.id.duplicate);
		// Duplicate stays disabled until refreshDuplicateButtonState finds exactly one eligible
		// checked payment.
		m_DuplicateButton.setEnabled(false);
		// With no current payment document there is nothing to list, so the screen closes as
		// canceled before any adapter is built.
		if (AppData().getCurrentPaymentDoc() == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// The adapter wraps the document's own Payments list, so appends and replacements on that
		// list show after notifyDataSetChanged. Deleting replaces the list and therefore needs a
		// new adapter.
		m_PaymentsArrayAdapter = new PaymentsArrayAdapter(this, AppData().getCurrentPaymentDoc().Payments);
		m_PaymentsListView.setAdapter(m_PaymentsArrayAdapter);
		// Delete starts disabled because the new adapter counts no checked rows.
		doWhenCheckStateChange(false);

		// At start, Next is enabled only for a recovered document that already holds payments.
		// Otherwise it turns on after a payment is added or edited.
		m_NextButton.setEnabled(AppData().getCurrentPaymentDoc().IsRecovery && (AppData().getCurrentPaymentDoc().Payments.size() > 0));

		if (AppData().getCurrentPaymentDoc().docType.InvoicesFromCurrentVisit)
			m_NextButton.setText(R.string.save);

		// Must be set before refreshTotals below, which reads the checked receipts amount from
		// this bundle. The bundle is also written to later as storage for the amount and invoice
		// ids.
		m_Extras = getIntent().getExtras();
		if (m_Extras.getBoolean(EXTRA_RECEIPT_MODE, false)) {
			this.findViewById(R.id.buttonShowDuties).setVisibility(View.GONE);
			m_NextButton.setVisibility(View.GONE);
			finishBTN = (Button) this.findViewById(R.id.finishBTN);
			finishBTN.setVisibility(View.VISIBLE);

		}
		if (AppData().getCurrentPaymentDoc().docType.InvoicesFromCurrentVisit)
			this.findViewById(R.id.buttonShowDuties).setVisibility(View.GONE);
		// Null makes refreshTotals read the related amount from the launch extras.
		refreshTotals(null);
	}

	protected void checkCreditTransaction() {
		// Null means no transaction is pending, so the screen finishes at once.
		CreditTransaction transaction = AppData().getCurrentPaymentDoc().IsShouldSendTransaction();
		if (transaction != null) {
			List<CreditCard> cards = CreditTransactionManager
					.getCustomerExisitingCreditCardDetails(AppData().getCurrentPaymentDoc().Cust.getId());
			// With no stored card the entry screen opens directly. Otherwise the user picks a
			// stored card or asks for a new one.
			if (cards.isEmpty())
				askUserCreditCardDetails(transaction, null);
			else
				showCreditCardSelectionDialog(cards, transaction);
		} else
			finishOk();

	}

	/**
	 * Opens CreditTransactionActivity for the document's customer. The request result is passed
	 * when an open-transaction answer held a redirect URL, and null for a new card. The outcome
	 * returns under sf_RequestCodeCreditTransaction.
	 */
	private void askUserCreditCardDetails(CreditTransaction i_Transaction, CreditCardTransactionRequestResult i_CreditCardTransactionRequestResult) {
		startActivityForResult(CreditTransactionActivity
				.CreateIntent(this,
						AppData().getCurrentPaymentDoc().Cust.getId(),
						i_Transaction,
						i_CreditCardTransactionRequestResult),
				sf_RequestCodeCreditTransaction);
	}

	/**
	 * Picking a stored card sends the transaction right away. Choosing a new card opens the entry
	 * screen.
	 */
	private void showCreditCardSelectionDialog(List<CreditCard> i_Cards, final CreditTransaction i_Transaction) {
		new CustomerCreditCardSelectionDialog(this, i_Cards) {
			@Override
			public void OnSelectNew() {
				askUserCreditCardDetails(i_Transaction, null);
			}

			@Override
			public void OnSelection(CreditCard creditCard) {
				performCreditTransaction(creditCard, i_Transaction);
			}
		}.show();

	}

	/**
	 * Retry sends the same card and transaction again. Cancel goes through onBackPressed, which
	 * may still ask the user before leaving.
	 */
	private void askOpenRequestAgain(String i_Errormessage, final CreditCard i_CreditCard, final CreditTransaction i_Transaction) {
		new YesNoDialog(this, i_Errormessage, getString(R.string.TryAgain), getString(R.string.cancel)) {

			@Override
			protected void OnYesClick() {
				performCreditTransaction(i_CreditCard, i_Transaction);
			}

			@Override
			protected void OnNoClick() {
				PaymentMainActivity.this.onBackPressed();
			}
		}.Show();

	}

	/**
	 * Handles the server answer to an open-transaction request. A successful answer with a
	 * redirect URL sends the user on to the card screen. Without one, the query result is parsed
	 * into a status and stored on the document. finishOk runs even when parsing throws or gives
	 * null. A failed answer shows its error code in the retry dialog.
	 */
	public void OnReadRequestResult(CreditCardTransactionRequestResult i_Result, CreditCard
			i_CreditCard, CreditTransaction i_Transaction) {
		if (i_Result.isOk()) {
			if (AppUtils.isNotEmpty(i_Result.getRedirectURL()))
				askUserCreditCardDetails(i_Transaction, i_Result);
			else {
				try {
					CreditQueryTransactionStatus transactionStatus =
							CreditTransactionManager.getCreditQueryTransactionStatus(i_Result.getQueryTransactionResult(), true);
					if (transactionStatus != null)
						AppData().getCurrentPaymentDoc().setCreditQueryTransactionStatus(transactionStatus);
				} catch (Exception ex) {

				}
				finishOk();
			}
		} else {
			askOpenRequestAgain(i_Result.getErrorCode(), i_CreditCard, i_Transaction);
		}

	}

	private void performCreditTransaction(final CreditCard i_CreditCard, final CreditTransaction i_Transaction) {
		// Both outcomes arrive in the callback. A download failure leads to the retry dialog, and
		// a completed download is judged by its JSON result.
		CommunicationManager.OpenCreditTransaction(this,
				Cart.Instance().getCustomerId(),
				i_Transaction, i_CreditCard,
				new ADownloadServerDataManager.IOnDownloadServerDataResult<OpenCreditTransactionManager.CreditCardTransactionCommunicationResult>() {

					@Override
					public void OnDownloadCompleteSuccessfully(OpenCreditTransactionManager.CreditCardTransactionCommunicationResult i_Result) {
						OnReadRequestResult(i_Result.getJsonResult(), i_CreditCard, i_Transaction);
					}

					@Override
					public void OnDownloadFailed(OpenCreditTransactionManager.CreditCardTransactionCommunicationResult i_Result) {
						askOpenRequestAgain(getString(R.string.CannotReadData), i_CreditCard, i_Transaction);
					}
				});

	}

	public void onFinishClick(View view) {
		// The credit transaction check runs before the screen can return RESULT_OK.
		checkCreditTransaction();

	}

	private void finishOk() {
		// The launching intent itself is returned as the result data.
		setResult(RESULT_OK, getIntent());
		finish();
	}

	private void putCheckedReceiptsAmountExtrasIfNeed(Intent intent) {
		// Forwards what m_Extras holds now. A missing id array is sent as null and a missing
		// amount as 0.0, the Bundle.getDouble default.
		intent.putExtra("CheckedinvoicesIdsList", m_Extras.getStringArray("CheckedinvoicesIdsList"));

		intent.putExtra("CheckedReceiptsAmount", m_Extras.getDouble("CheckedReceiptsAmount"));
	}

	public void AddPayment(View view) {
		tryAddPayment();
	}

	/**
	 * Adds only when the receipt manager's related amount is zero or more, e.g. 0 still opens
	 * PaymentActivity while -10 shows a toast. Besides the remaining amount and customer, it tells
	 * PaymentActivity whether cash is already present and whether the credit type is blocked.
	 */
	private void tryAddPayment() {
		if (IsInLaunchfunction)
			return;

		IsInLaunchfunction = true;

		if (AppData().getCurrentPaymentDoc() == null) {
			setResult(RESULT_CANCELED);
			finish();
		}
		if (AppData().getCurrentPaymentDoc().receiptManager.CalculateRelatedAmount() >= 0) {
			boolean isContainsCash = isPaymentListContainsCash();
			Intent intent = new Intent(this, PaymentActivity.class);
			intent.putExtra("Remain", getRemainAmount());
			intent.putExtra("CustomerId", Cart.Instance().getCustomerId());
			intent.putExtra("CustomerName", Cart.Instance().getCustomerName());
			intent.putExtra("IsContainsCash", isContainsCash);
			intent.putExtra("IsCreditPaymentTypeBlocked", isBlockCreditCocaCola());
			intent.putExtra(EXTRA_RECEIPT_MODE, m_Extras.getBoolean(EXTRA_RECEIPT_MODE, false));
			putCheckedReceiptsAmountExtrasIfNeed(intent);
			startActivityForResult(intent, sf_EditAscribesRequestCode);
		} else {
			AppUtils.showToastMessage(this, getString(R.string.RelatedAmountIsNagative), 150);
			// Cleared here because no activity result will arrive to clear it.
			IsInLaunchfunction = false;
		}

	}

	/**
	 * True when the AppHash flag is set and the document already holds one or more payments,
	 * whatever their type.
	 */
	private boolean isBlockCreditCocaCola() {
		return AppHash.Instance().IsCocaCola &&
				AppData().getCurrentPaymentDoc().Payments != null &&
				AppData().getCurrentPaymentDoc().Payments.size() > 0;
	}

	/**
	 * Duplicating needs exactly one checked payment that is not Cash, CreditTransaction or
	 * BankTransfer. With the AppHash flag set, it is also refused while any Credit payment is in
	 * the document. E.g. one checked Check with the flag off gives true; two checked Checks give
	 * false.
	 */
	private boolean isDuplicateLegal() {
		List<APaymentLine> selectedPayments = getCheckedOrUnCheckedPayments(true);
		boolean isDulpicateLegal =
				selectedPayments.size() == 1
						&& !(selectedPayments.get(0) instanceof Cash)
						&& ((!AppHash.Instance().IsCocaCola)
						|| (AppHash.Instance().IsCocaCola
						&& !isPaymentsContainsCreditCard())
				);

		isDulpicateLegal = !(selectedPayments.size() == 1 && selectedPayments.get(0) instanceof CreditTransaction) && isDulpicateLegal;

		isDulpicateLegal = !(selectedPayments.size() == 1 && selectedPayments.get(0) instanceof BankTransfer) ?
				isDulpicateLegal : false;

		return isDulpicateLegal;
	}

	/**
	 * Checks only for a single non-cash selection. The other isDuplicateLegal rules apply through
	 * the button's enabled state.
	 */
	public void DuplicateCheck(View view) {
		List<APaymentLine> selectedPayments = getCheckedOrUnCheckedPayments(true);
		if (selectedPayments.size() == 1 && !(selectedPayments.get(0) instanceof Cash)) {
			editPayment(null, -1, selectedPayments.get(0));
		} else {
			AppUtils.showToastMessage(this, getString(R.string.OnePaymentOnly), 0);
		}

	}

	private boolean isPaymentListContainsCash() {
		if (AppData().getCurrentPaymentDoc() == null) {
			setResult(RESULT_CANCELED);
			finish();
		}
		return AppData().getCurrentPaymentDoc().containsPaymentType(Cash.class);
	}

	/**
	 * Sums getAmount over every line. An empty list gives 0, and lines of 100 and 50.5 give 150.5.
	 */
	protected double getTotalPaymentsAmount() {
		if (AppData().getCurrentPaymentDoc() == null) {
			setResult(RESULT_CANCELED);
			finish();
		}
		double totalAmount = 0;
		for (APaymentLine payment : AppData().getCurrentPaymentDoc().Payments) {
			totalAmount += payment.getAmount();
		}
		return totalAmount;
	}

	private double getRemainAmount() {
		// Negative when the payments exceed the checked receipts amount.
		return m_RelatedAmount - getTotalPaymentsAmount();
	}

	/**
	 * Updates the total views first. With a null intent the related amount is reread from
	 * m_Extras. Otherwise the amount and invoice ids come from the returned intent and are written
	 * back into m_Extras, so later launches send the new values. The button states are recomputed
	 * last because they depend on the updated document. An intent with no extras makes getExtras
	 * return null and this throws; onActivityResult wraps most of these calls in try blocks.
	 */
	protected void refreshTotals(Intent intent) {
		if (AppData().getCurrentPaymentDoc() == null) {
			setResult(RESULT_CANCELED);
			finish();
		}
		AppData().getCurrentPaymentDoc().UpdateTotalsTextViews(this);
		if (intent == null) {
			m_RelatedAmount = m_Extras.getDouble("CheckedReceiptsAmount");
		} else {
			m_RelatedAmount = intent.getExtras().getDouble("CheckedReceiptsAmount");
			m_Extras.putDouble("CheckedReceiptsAmount", m_RelatedAmount);
			m_Extras.putStringArray("CheckedinvoicesIdsList", intent.getStringArrayExtra("CheckedinvoicesIdsList"));
		}
		refreshDuplicateButtonState();
		refreshAddPaymentButtonState();
		refreshFinishButtonState();
	}

	/**
	 * Only in receipt mode, where finishBTN exists. Enabled only when the debts read from file
	 * equal the payments total, compared as formatted amounts.
	 */
	private void refreshFinishButtonState() {
		if (finishBTN != null) {
			PaymentDoc payment = AppData().getCurrentPaymentDoc();
			if (!AppUtils.formatAmount(payment.m_DebtsFromFile).equals(AppUtils.formatAmount(payment.getTotalPaymentsAmount())))
				finishBTN.setEnabled(false);
			else
				finishBTN.setEnabled(true);
		}

	}

	protected void refreshAddPaymentButtonState() {
		m_AddPaymentButton.setEnabled(isAddPaymentLegal());
	}

	/**
	 * Starts from true and applies three vetoes, each in its own try block, so a check that throws
	 * leaves the result unchanged. The vetoes are: the masked allowed types equal 1 while cash is
	 * present; the AppHash flag is set and a Credit payment is present; or the document allows
	 * some types but the mask comes out 0.
	 */
	private boolean isAddPaymentLegal() {
		boolean significance = true;

		if (AppData().getCurrentPaymentDoc() == null) {
			setResult(RESULT_CANCELED);
			finish();
		}

		// to stop cash
		try {
			if (getPaymentTypesAllowed() == 1 && AppData().getCurrentPaymentDoc().containsPaymentType(Cash.class)) {
				significance = false;
			}
		} catch (Exception e) {
		}

		// no second credit payment for Coca-Cola
		if (significance) {
			try {
				if (AppHash.Instance().IsCocaCola
						&& AppData().getCurrentPaymentDoc().containsPaymentType(Credit.class)) {
					significance = false;
				}
			} catch (Exception e) {
			}
		}

		try {
			if (AppData().getCurrentPaymentDoc().PaymentTypeAllowed != 0 && getPaymentTypesAllowed() == 0)
				significance = false;
		} catch (Exception e) {
		}

		return significance;
	}

	/**
	 * Returns the document's PaymentTypeAllowed bit mask. It is ANDed with 19 when
	 * isBlockCreditCocaCola is true, or when bit 8 is set and a credit transaction is pending.
	 * Masking with 19 keeps only the bits of value 1, 2 and 16, e.g. 31 becomes 19 and 12 becomes
	 * 0. isAddPaymentLegal treats 0 as no type left.
	 */
	private int getPaymentTypesAllowed() {
		int paymentTypesAllowed;
		boolean isContainsCredit = isBlockCreditCocaCola();

		int docPaymentTypeAllowed = AppData().getCurrentPaymentDoc().PaymentTypeAllowed;
		// bit 8 marks credit transaction payments
		boolean isDocPaymentTypeCreditTransaction = (docPaymentTypeAllowed & 8) == 8;
		// Short-circuit evaluation means IsShouldSendTransaction is only called when bit 8 is set.
		boolean isContainsCreditTransaction = isDocPaymentTypeCreditTransaction && AppData().getCurrentPaymentDoc().IsShouldSendTransaction() != null;
		paymentTypesAllowed = (isContainsCredit || isContainsCreditTransaction) ? docPaymentTypeAllowed & 19 : docPaymentTypeAllowed;
		return paymentTypesAllowed;
	}

	protected void refreshDuplicateButtonState() {
		m_DuplicateButton.setEnabled(isDuplicateLegal());
	}

	/**
	 * Dispatches first on request code, then on result code. A cancel on the edit request code
	 * only refreshes. The credit transaction request code handles RESULT_OK and two custom codes.
	 * Everything else is judged by result code alone. Totals are refreshed once more at the end.
	 * RecoveryData saves the document except in the two branches that finish here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean needToRecoveryAfterAction = true;
		// Cleared first so the add button works again whatever came back.
		IsInLaunchfunction = false;
		super.onActivityResult(requestCode, resultCode, data);

		if ((requestCode == sf_EditAscribesRequestCode) && (resultCode == RESULT_CANCELED)) {
			refreshTotals(data);
			try {
				m_PaymentsArrayAdapter.notifyDataSetChanged();
			} catch (Exception e) {

			}
		} else if (requestCode == sf_RequestCodeCreditTransaction) {
			if (resultCode == RESULT_OK)

			{
				try {
					// A missing Status extra or a failed cast is swallowed, and the screen still
					// finishes OK without a stored status.
					CreditQueryTransactionStatus status = CreditQueryTransactionStatus.from((TransactionInfo) data.getExtras().getSerializable("Status"));
					if (status != null)
						AppData().getCurrentPaymentDoc().setCreditQueryTransactionStatus(status);
				} catch (Exception ex) {

				}
				finishOk();
				needToRecoveryAfterAction = false;
			} else if (resultCode == 785) {
				// keep the returned status without finishing
				try {
					CreditQueryTransactionStatus status = CreditQueryTransactionStatus.from((TransactionInfo) data.getExtras().getSerializable("Status"));
					if (status != null)
						AppData().getCurrentPaymentDoc().setCreditQueryTransactionStatus(status);
				} catch (Exception ex) {

				}
			} else if (resultCode == 784) {
				// ask the user whether to save despite the returned status
				CreditQueryTransactionStatus status = null;
				try {
					status = CreditQueryTransactionStatus.from((TransactionInfo) data.getExtras().getSerializable("Status"));
				} catch (Exception ex) {

				}

				// Final copy for the dialog callback. Answering No leaves the screen open with
				// nothing stored.
				final CreditQueryTransactionStatus finalStatus = status;

				String message = "";

				if (status != null && !AppUtils.isEmpty3(status.getTransactionStatusDesc())) {
					message += status.getTransactionStatusDesc();
					message += ". ";
				}

				message += getString(R.string.SaveAnyway___);

				new YesNoDialog(PaymentMainActivity.this, message) {

					@Override
					protected void OnYesClick() {
						if (finalStatus != null)
							AppData().getCurrentPaymentDoc().setCreditQueryTransactionStatus(finalStatus);
						finishOk();
					}

					@Override
					protected void OnNoClick() {

					}
				}.Show();

			}
		} else {
			if (resultCode == sf_ResultFromPaymentActivity) {
				if (AppData().getCurrentPaymentDoc() == null) {
					setResult(RESULT_CANCELED);
					finish();
				}

				// Appended to the same list object the adapter wraps, so notifyDataSetChanged
				// below is enough to show it.
				m_PaymentExtra = (APaymentLine) data.getExtras().getSerializable("Payments");

				AppData().getCurrentPaymentDoc().Payments.add(m_PaymentExtra);

				try {
					refreshTotals(data);
					try {
						m_PaymentsArrayAdapter.notifyDataSetChanged();
					} catch (Exception e) {

					}
				} catch (Exception e) {
					// If refreshTotals throws, refreshAll redraws the list and then calls
					// refreshTotals again with the same intent.
					refreshAll(data);
				}

				// Any added or edited payment makes Next available.
				m_NextButton.setEnabled(true);
			} else if (resultCode == sf_ResultFromPaymentActivityWithEditedPayment) {
				if (AppData().getCurrentPaymentDoc() == null) {
					setResult(RESULT_CANCELED);
					finish();
				}

				m_PaymentExtra = (APaymentLine) data.getExtras().getSerializable("Payments");
				// m_ClickedPaymentToEdit must still be in Payments here, because set with an index
				// of -1 throws.
				int index = AppData().getCurrentPaymentDoc().Payments.indexOf(m_ClickedPaymentToEdit);
				AppData().getCurrentPaymentDoc().Payments.set(index, m_PaymentExtra);

				try {
					refreshTotals(data);
					try {
						m_PaymentsArrayAdapter.notifyDataSetChanged();
					} catch (Exception e) {

					}
				} catch (Exception e) {
					refreshAll(data);
				}

				m_NextButton.setEnabled(true);
			} else if (resultCode == sf_ResultFromPaymentReceivableActivity) {
				// Result 2 closes this screen too and passes the cancel on to its own caller.
				setResult(RESULT_CANCELED);
				finish();
				needToRecoveryAfterAction = false;
			} else if (resultCode == 77) {
				// refresh the totals and the list only
				try {
					refreshTotals(data);
					try {
						m_PaymentsArrayAdapter.notifyDataSetChanged();
					} catch (Exception e) {

					}
				} catch (Exception e) {
					refreshAll(data);
				}

			}
		}
		try {
			// Runs after every branch, including those that already refreshed, so this call sets
			// the final button states. Its errors are ignored.
			refreshTotals(data);
		} catch (Exception e) {
		}
		if (needToRecoveryAfterAction)
			AppData().getCurrentPaymentDoc().RecoveryData();
	}

	private void refreshAll(Intent data) {
		m_PaymentsArrayAdapter.notifyDataSetChanged();
		refreshTotals(data);
	}

	/**
	 * Deletes by replacing Payments with a new list of the unchecked lines. The old adapter still
	 * points at the old list, so a new adapter is built, and its checked count starts at 0 to
	 * match the remaining unchecked lines. If every line was checked, the list becomes empty and
	 * Next is disabled.
	 */
	public void OnDeleteSelectedClick(View view) {
		if (AppData().getCurrentPaymentDoc() == null) {
			setResult(RESULT_CANCELED);
			finish();
		}
		AppData().getCurrentPaymentDoc().Payments = getCheckedOrUnCheckedPayments(false);
		if (AppData().getCurrentPaymentDoc().Payments.size() == 0)
			m_NextButton.setEnabled(false);
		m_PaymentsArrayAdapter = new PaymentsArrayAdapter(this, AppData().getCurrentPaymentDoc().Payments);
		m_PaymentsListView.setAdapter(m_PaymentsArrayAdapter);
		doWhenCheckStateChange(false);
		refreshTotals(null);
		AppData().getCurrentPaymentDoc().RecoveryData();
	}

	/**
	 * Filters the document's lines by IsChecked and keeps their order. True gives the selection;
	 * false gives the lines kept on delete.
	 */
	private List<APaymentLine> getCheckedOrUnCheckedPayments(boolean isChecked) {
		List<APaymentLine> checkedPayments = new ArrayList<APaymentLine>();
		if (AppData().getCurrentPaymentDoc() == null) {
			setResult(RESULT_CANCELED);
			finish();
		}

		for (APaymentLine payment : AppData().getCurrentPaymentDoc().Payments) {
			if (payment.IsChecked == isChecked)
				checkedPayments.add(payment);
		}
		return checkedPayments;
	}

	private boolean isPaymentsContainsCreditCard() {
		if (AppData().getCurrentPaymentDoc() == null) {
			setResult(RESULT_CANCELED);
			finish();
		}

		return AppData().getCurrentPaymentDoc().containsPaymentType(Credit.class);
	}

	/**
	 * Row adapter over the same list object the document holds. It counts checked rows in
	 * m_CheckedPaymentsCount, which starts at 0 and changes only through checkbox events.
	 */
	public class PaymentsArrayAdapter extends ArrayAdapter<APaymentLine> {
		protected final Activity context;
		protected final List<APaymentLine> m_Payments;
		protected String m_CheckString;
		protected String m_CashString;
		protected String m_CreditString;
		protected String m_BankTransferString;
		protected APaymentLine m_CurrentPayment;
		protected int m_CheckedPaymentsCount = 0;

		public PaymentsArrayAdapter(Activity context, List<APaymentLine> payments) {
			super(context, R.layout.payment_row_with_checkbox_layout, payments);
			this.context = context;
			this.m_Payments = payments;
			initiatePaymentNames();
		}

		/**
		 * Same sum as getTotalPaymentsAmount, taken over the adapter's own list.
		 */
		public double GetTotalAmount() {
			double Amount = 0;

			for (APaymentLine payment : m_Payments)
				Amount += payment.getAmount();

			return Amount;
		}

		private void initiatePaymentNames() {
			Resources res = context.getResources();
			m_CheckString = res.getString(R.string.Cheque);
			m_CashString = res.getString(R.string.Cash);
			m_CreditString = res.getString(R.string.Credit1);
			m_BankTransferString = getString(R.string.transfer);
		}

		/**
		 * Reuses a recycled row when one is given and keeps its views in a PaymentViewHolder tag,
		 * so inflation and lookups happen once per row view. Each bind sets the amount, the check
		 * box and a type label. Only Check rows show the cheque number; other rows use INVISIBLE,
		 * which keeps the layout's space.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			final PaymentViewHolder viewHolder;
			View rowView = convertView;
			if (rowView == null) {
				viewHolder = new PaymentViewHolder();
				LayoutInflater inflater = context.getLayoutInflater();
				rowView = inflater.inflate(R.layout.payment_row_with_checkbox_layout, null);

				viewHolder.m_Name = (TextView) rowView.findViewById(R.id.PaymentName);
				viewHolder.m_Amount = (TextView) rowView.findViewById(R.id.Amount);

				viewHolder.m_CheckNumber = (TextView) rowView.findViewById(R.id.CheckNumber);
				viewHolder.m_CheckBox = (CheckBox) rowView.findViewById(R.id.checkbox);

				viewHolder.m_CheckNumberLayout = (LinearLayout) rowView.findViewById(R.id.ChequeLayout);

				rowView.setTag(viewHolder);
			}

			PaymentViewHolder holder = (PaymentViewHolder) rowView.getTag();
			// m_CurrentPayment is shared across rows and only valid during this call. The listener
			// below indexes by position instead.
			m_CurrentPayment = m_Payments.get(position);
			holder.m_Amount.setText(AppUtils.formatAmount(m_CurrentPayment.getAmount()));

			// Restores the checkbox to the payment's checked state without firing the previous listener
			holder.m_CheckBox.setOnCheckedChangeListener(null);
			holder.m_CheckBox.setChecked(m_CurrentPayment.IsChecked);

			if (m_CurrentPayment instanceof Check) {
				holder.m_Name.setText(m_CheckString);
				holder.m_CheckNumberLayout.setVisibility(View.VISIBLE);
				holder.m_CheckNumber.setText(((Check) m_CurrentPayment).getCheckCode());
			} else if (m_CurrentPayment instanceof Cash) {
				holder.m_Name.setText(m_CashString);
				holder.m_CheckNumberLayout.setVisibility(View.INVISIBLE);
			} else if (m_CurrentPayment instanceof Credit || m_CurrentPayment instanceof CreditTransaction) {
				holder.m_Name.setText(m_CreditString);
				holder.m_CheckNumberLayout.setVisibility(View.INVISIBLE);
			} else if (m_CurrentPayment instanceof BankTransfer) {
				holder.m_Name.setText(m_BankTransferString);
				holder.m_CheckNumberLayout.setVisibility(View.INVISIBLE);
			} else
				holder.m_Name.setText("Unknown Payment");

			// track the selection of this row's payment
			((PaymentViewHolder) rowView.getTag()).m_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Read before the count changes, so moves from none to some checked and back
					// can be detected. E.g. unchecking when the count is 1 leaves 0 and disables
					// delete.
					boolean foundCheckedItems = isAnyItemWasSelected();
					// Updates the checked state of the payment in this row.
					m_Payments.get(position).IsChecked = isChecked;
					// Tracks the number of checked items
					if (isChecked)
						m_CheckedPaymentsCount++;
					else
						m_CheckedPaymentsCount--;
					if (foundCheckedItems && m_CheckedPaymentsCount == 0)
						doWhenCheckStateChange(false); // This means that none of the payments are now checked
					else if (!foundCheckedItems && m_CheckedPaymentsCount > 0)
						doWhenCheckStateChange(true);
					// Duplicate availability and the recovery copy are updated on every toggle.
					refreshDuplicateButtonState();
					AppData().getCurrentPaymentDoc().RecoveryData();
				}
			});
			return rowView;
		}

		protected boolean isAnyItemWasSelected() {
			return m_CheckedPaymentsCount > 0;
		}
	}

	/**
	 * Only the delete button depends on whether any row is checked.
	 */
	protected void doWhenCheckStateChange(boolean areAnyChecks) {
		m_DeleteSelectedItemsButton.setEnabled(areAnyChecks);
	}

	/**
	 * Holds a row's views; getView stores it as the row tag.
	 */
	public static class PaymentViewHolder {
		protected TextView m_Name;
		protected TextView m_Amount;
		protected TextView m_CheckNumber;
		protected CheckBox m_CheckBox;
		protected LinearLayout m_CheckNumberLayout;
	}

	public void GoBackToCustomerScreen(View view) {
		doWhenUserChoseToBack();

	}

	/**
	 * With payments present the user must confirm first. With none, the recovery file is deleted
	 * and the screen closes as canceled at once.
	 */
	private void doWhenUserChoseToBack() {
		if (AppData().getCurrentPaymentDoc() == null) {
			setResult(RESULT_CANCELED);
			finish();
		}

		if (AppData().getCurrentPaymentDoc().Payments.size() > 0) {
			askUserIfExit(false);
		} else {
			RecoveryUtils.deleteRecoveryFileAndCancelRecoveryTask();
			callSuperOnBackPressed();
		}
	}

	private void setResultOkAndFinish() {
		setResult(RESULT_OK);

		finish();
	}

	/**
	 * Yes with the flag true finishes with RESULT_OK. Yes with the flag false deletes the recovery
	 * data and goes back as canceled. No only closes the dialog.
	 */
	protected void askUserIfExit(final boolean i_IsNeedToFinishAndBackToVisit) {

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					if (i_IsNeedToFinishAndBackToVisit)
						setResultOkAndFinish();
					else {
						RecoveryUtils.deleteRecoveryFileAndCancelRecoveryTask();
						callSuperOnBackPressed();
					}

					break;

				case DialogInterface.BUTTON_NEGATIVE:
					// No button clicked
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

	public void OnNextClick(View view) {
		startPaymentReceivableActivity();
	}

	/**
	 * Request code 0 matches neither fixed request branch, so its result is handled by result
	 * code, where 2 also closes this screen.
	 */
	private void startPaymentReceivableActivity() {
		Intent intent = PaymentReceivableActivity.CreateIntent(this, PaymentFlowCustomWindow.eState.AfterAddPayments);


		startActivityForResult(intent, 0);
	}

	/**
	 * Uses the edit request code, so a canceled return refreshes the totals from the checked
	 * receipts data in the returned intent.
	 */
	public void OnShowDebtsClick(View view) {
		Intent intent = PaymentReceivableActivity.CreateIntent(this, PaymentFlowCustomWindow.eState.InMiddleOfPayment);


		startActivityForResult(intent, sf_EditAscribesRequestCode);
	}

	@Override
	public void onBackPressed() {
		// In receipt mode, back acts like the back-to-customer button. Otherwise it always asks,
		// and confirming returns RESULT_OK.
		if (getIntent().getBooleanExtra(EXTRA_RECEIPT_MODE, false)) {
			doWhenUserChoseToBack();
		} else {
			askUserIfExit(true);
		}
	}

	public void callSuperOnBackPressed() {
		// Set before the platform back handling, which finishes the activity through the finish
		// override below.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	protected String getCustomerId() {
		return Cart.Instance().getCustomerId();
	}

	@Override
	protected void doOnLostData() {
		setResult(RESULT_CANCELED);
		finish();

	}

	@Override
	protected boolean changeGUI() {
		return false;
	}

	/**
	 * Every way of closing, OK results included, first deletes the recovery file and cancels the
	 * recovery task.
	 */
	@Override
	public void finish() {
		RecoveryUtils.deleteRecoveryFileAndCancelRecoveryTask();
		super.finish();
	}

}
