/*
 * Builds one customer's settings from a single row of string columns, each column found by its
 * CustomerField ordinal. The row-based constructor parses the given array; the id-based
 * constructor loads the row itself, parses it only when exactly one row comes back, and then
 * always loads the customer's balance. initiate reads most columns inside their own try/catch, so
 * a bad column affects only its own field. Many columns are instead read in sequence inside one
 * shared try block, where the first failure skips every later read in that block. The fields
 * declared at the bottom of the class are filled the same way.
 */
package com.jalvavio.BL;

import com.jalvavio.BL.Customer.CustomerField;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Per-customer settings read from one customer row, with columns addressed by CustomerField
 * ordinals. A field keeps its declared default when its column is missing or does not parse.
 */
public class CustomerExtraDetails implements Serializable {

	public boolean IsRank = false;
	public boolean IsAssistPaymentPostponement = false;
	public boolean IsCheckDetailsReadOnlyInPayment = false;
	public boolean IsIncidental = false;
	public boolean IsVendingMachine = false;
	public boolean IsDex = false;
	public boolean IsHideInMissingPONumber = false;

	public double maxDiscount = 0;
	public double custDiscount = 0;
	public double CustBalance = 0;
	public double cashDiscount = 0;
	public double maxCashDiscount=0;
	/**
	 * Stays 60 when the column holds a single space; any other value must parse as an int.
	 */
	public int HistoryInvoicePeriod = 60;
	public int PaymentTypeAllowed = 0;
	public int OverCreditDaysAllowed = 0;
	public int IsAllowOrder = 1;
	public int TotalExtraFieldType = 1;
	public boolean NotUseCreditAlert = false;	

	public int SelectRemarkOndocument = 0;
	public int isPaymentMandatory = MandatoryPaymentType.None.value;
	public String BankCode = "";
	public String BranchCode = "";
	public String AccountCode = "";
	public String CreditCardNumber = "";
	public String DefaultSupplyDate = "";
	public String SortIdOut = "";
	public String Email = "";
	public boolean showOnIncompleteVisits = true;
	public int dynamicFilter = 0;
	public boolean ShowMessageOnTotalScreen = false;
	/**
	 * Gets 1 when its own column fails, but stays 0 when an earlier read in the shared try block
	 * throws first.
	 */
	public int IsShowPrice;

	public String SelectionPriceList;

	public int IsFinanceScreen;
	/**
	 * Created at the start of initiate, so it stays null when the id constructor finds no single
	 * row.
	 */
	public List<String> DynamicDetails;
	private static final String TRUE_NUMBER = "1";
	private static final long serialVersionUID = 1L;
	private int m_CheckDiscountType=0;
	private ADocument.eAllowSignDoc m_AllowSignDoc;
	private String groupId;
	private int ReferenceType;
	private int CustomerApprovalNumber;
	private boolean ManagerApprovalBlockSaveOrder;
	private eHierarchyDiscountsMode m_HierarchyDiscountsMode;

	/**
	 * The values are single bits 0, 1, 2, 4, 8 and 16, so one int can hold several of them; for
	 * example 6 carries BlockVisit (2) and DebtInfluence (4).
	 */
	public enum MandatoryPaymentType {
		None(0),
		SelectReason(1),
		BlockVisit(1<<1),
		DebtInfluence(1<<2),
		PaymentMatchesOrderAmount(1<<3),
		EOD(1<<4);

		public int value;

		MandatoryPaymentType(int value) {
			this.value = value;
		}
	}
	public CustomerExtraDetails(String[] arrCustomer) {
		m_HierarchyDiscountsMode=eHierarchyDiscountsMode.RegularHierarchyDiscounts;
		initiate(arrCustomer);
	}

	public int IsForcePONumber;
	/**
	 * The hierarchy mode is set before the lookup so its getter returns a value even when no row
	 * is found.
	 */
	public CustomerExtraDetails(String customerId) {
		m_HierarchyDiscountsMode=eHierarchyDiscountsMode.RegularHierarchyDiscounts;
	    List<String[]> cursor = Customer.loadDetails(customerId, CustomerField.IDOut);
		// Zero or several matching rows skip initiate entirely, leaving every field at its
		// declared default.
		if (cursor != null && cursor.size() == 1) {
			String[] customerDetails = cursor.get(0);
			initiate(customerDetails);
		}
		// Runs whether or not a row was found, so CustBalance is filled for any customer id.
		loadCreditStatus(customerId);
	}
	
	private void loadCreditStatus(String customerId){
		this.CustBalance=CustomerARManager.getCustomerAmount(ASKIApp.getContext(), customerId);
		// Rounds half-up to the number of digits in AppHash.Instance().DecimalDigitCalc.
		this.CustBalance = AppUtils.roundHalfUp(CustBalance,AppHash.Instance().DecimalDigitCalc);
	}

	private void initiate(String[] arrCustomer) {
		try {
			DynamicDetails = new ArrayList<>(30);
			// This and the following reads share one try block, so a failure here, such as a
			// missing or unparsable MaxDiscount, leaves SortIdOut, Email, the bank codes,
			// IsShowPrice and the rest of the block at their defaults.
			maxDiscount = AppUtils.roundTwoDecimals(AppUtils.parseLocaleDouble(arrCustomer[CustomerField.MaxDiscount
							.ordinal()]));
			custDiscount = AppUtils.roundTwoDecimals(AppUtils.parseLocaleDouble(arrCustomer[CustomerField.DocDiscount
							.ordinal()]));
			int NumOfCashDiscountField = CustomerField.CashDiscount.ordinal();
			// A row too short to reach the CashDiscount column gets 0 instead of throwing and
			// aborting the shared block.
			if (arrCustomer.length > NumOfCashDiscountField)
            {
				cashDiscount = AppUtils.roundTwoDecimals(AppUtils.parseLocaleDouble(arrCustomer[NumOfCashDiscountField]));
            }
            else
            {
                cashDiscount = 0;
            }
			// A value that is neither a single space nor an int throws and skips everything after
			// it in the shared block.
			if (!arrCustomer[CustomerField.ReturnFromHistoryInvoicePeriod
					.ordinal()].equals(" "))
				HistoryInvoicePeriod = Integer
						.parseInt(arrCustomer[CustomerField.ReturnFromHistoryInvoicePeriod
								.ordinal()]);
			SortIdOut=arrCustomer[CustomerField.SortID.ordinal()];
			Email=arrCustomer[CustomerField.Email.ordinal()];
			// Payment Defaults.
			String BankCode = arrCustomer[CustomerField.BankCode.ordinal()];
			String BranchCode = arrCustomer[CustomerField.BranchCode.ordinal()];
			String AccountCode = arrCustomer[CustomerField.AccountCode.ordinal()];

			// The local copies shadow the fields; a field is replaced only when AppUtils.isEmpty3
			// does not report its column as empty, otherwise it keeps "".
			if (!AppUtils.isEmpty3(BankCode))
				this.BankCode = BankCode;

			if (!AppUtils.isEmpty3(BranchCode))
				this.BranchCode = BranchCode;

			if (!AppUtils.isEmpty3(AccountCode))
				this.AccountCode = AccountCode;

                // These inner try blocks catch their own failures, so a bad column here sets its
                // fallback and the shared block carries on.
                try {
                    IsShowPrice = Integer.parseInt(arrCustomer[CustomerField.IsShowPrice.ordinal()]);
                } catch(Exception e){
                    IsShowPrice = 1;
                }

				try {
					SelectionPriceList = arrCustomer[CustomerField.SelectionPriceList.ordinal()];
				} catch(Exception e){
					SelectionPriceList = "";
				}

				try {
					IsFinanceScreen = Integer.parseInt(arrCustomer[CustomerField.IsFinanceScreen.ordinal()]);
				} catch(Exception e){
					IsFinanceScreen = 0;
				}

				try {
					this.IsForcePONumber = Integer.parseInt(arrCustomer[CustomerField.ForcePONumber.ordinal()]);
				} catch(Exception e){
					IsForcePONumber = 0;
				}

				try {
					// Only the exact text "1" gives true; any other value gives false.
					this.IsCheckDetailsReadOnlyInPayment = arrCustomer[CustomerField.IsCheckDetailsReadOnlyInPayment.ordinal()].equals("1");
				} catch(Exception e){

				}
				try {
					this.OverDueMaxInvoice = Integer.parseInt(arrCustomer[CustomerField.OverDueMaxInvoice.ordinal()]);
				} catch(Exception e){

				}

			// Last read of the shared block; a missing column here is swallowed by the outer
			// catch.
			this.IsCashCustomer = arrCustomer[CustomerField.IsCashCustomer.ordinal()].equals("1");
		} catch (Exception e) {
		}

		try {
			// Only the first dynamic column is checked. If the row ends partway, the loop throws
			// after adding what it could; a row with 5 columns from DynamicDetail1 onward keeps
			// those 5 entries.
			if (arrCustomer.length > CustomerField.DynamicDetail1.ordinal()) {

				// Takes 29 consecutive columns starting at DynamicDetail1.
				for (int i = 0; i<29;i++ ) {
					DynamicDetails.add(arrCustomer[CustomerField.DynamicDetail1.ordinal() + i]);
				}
			}
		} catch (Exception ex) {
		}
		try {
			PaymentTypeAllowed = Integer
					.parseInt(arrCustomer[CustomerField.PaymentTypeAllowed
							.ordinal()]);
		} catch (Exception e) {
		}
		try {
			OverCreditDaysAllowed = Integer
					.parseInt(arrCustomer[CustomerField.OverCreditDaysAllowed
							.ordinal()]);
		} catch (Exception e) {
		}
		try {
			CreditCardNumber = arrCustomer[CustomerField.CreditCardNumber
					.ordinal()];
		} catch (Exception e) {
		}
		try {
			DefaultSupplyDate = arrCustomer[CustomerField.DefaultSupplyDate
					.ordinal()];
		} catch (Exception e) {
		}
		try {
			IsRank = arrCustomer[CustomerField.IsRank.ordinal()].equals("1");
		} catch (Exception e) {
		}
		try {
			IsAssistPaymentPostponement = arrCustomer[CustomerField.IsAssistPaymentPostponement
					.ordinal()].equals("1");
		} catch (Exception e) {
		}
		try {
			IsAllowOrder = Integer.parseInt(arrCustomer[CustomerField.AllowOrder.ordinal()]);
		} catch (Exception e) {
		}
		try {
			TotalExtraFieldType = Integer
					.parseInt(arrCustomer[CustomerField.TotalExtraFieldType
							.ordinal()]);
		} catch (Exception e) {
			TotalExtraFieldType = 1;
		}
		try {
			IsIncidental = arrCustomer[CustomerField.IsIncidental.ordinal()]
					.equals("1");
		} catch (Exception e) {
		}
		try {
			SelectRemarkOndocument = Integer
					.parseInt(arrCustomer[CustomerField.SelectRemarkOnDocument
							.ordinal()]);
		} catch (Exception e) {
			SelectRemarkOndocument = 0;
		}
		try {
			isPaymentMandatory = Integer
					.parseInt(arrCustomer[CustomerField.IsPaymentMandatory
							.ordinal()]);
		} catch (Exception e) {
			isPaymentMandatory = MandatoryPaymentType.None.value;
		}
		try {
			maxCashDiscount = AppUtils.roundTwoDecimals(AppUtils.parseLocaleDouble(arrCustomer[CustomerField.MaxCashDiscount
							.ordinal()]));
		} catch (Exception e) {
		}
		try {
			IsVendingMachine = arrCustomer[CustomerField.IsVendingMachine.ordinal()].equals("1");
		} catch (Exception e) {
		}
		try {
			IsDex = arrCustomer[CustomerField.IsDex.ordinal()].equals("1");
		} catch (Exception e) {
		}
		try {
			showOnIncompleteVisits = arrCustomer[CustomerField.showOnIncompleteVisits.ordinal()].equals("1");
		} catch (Exception e) {
		}
		try {
			dynamicFilter = Integer.parseInt(arrCustomer[CustomerField.DynamicCustomerFilter.ordinal()]);
		} catch (Exception e) {
		}
		try {
			ShowMessageOnTotalScreen = arrCustomer[CustomerField.ShowMessageOnTotalScreen.ordinal()].equals("1");
		} catch (Exception e) {
		}

		try {
			m_CheckDiscountType=Integer
					.parseInt(arrCustomer[CustomerField.CheckDiscountType
							.ordinal()]);
		} catch (Exception e) {
			m_CheckDiscountType = 0;
		}

		try {
			int value = Integer.parseInt(arrCustomer[CustomerField.AllowSignDoc.ordinal()]);
			// The parsed number is used as an eAllowSignDoc ordinal; a number outside the enum's
			// range throws and falls back to NotAllowed.
			m_AllowSignDoc= ADocument.eAllowSignDoc.values()[value];
		} catch (Exception e) {
			m_AllowSignDoc= ADocument.eAllowSignDoc.NotAllowed;
		}

		try {
			groupId=arrCustomer[CustomerField.GroupId
							.ordinal()];
		} catch (Exception e) {
		}
		try {
			NotUseCreditAlert = arrCustomer[CustomerField.NotUseCreditAlert.ordinal()].equals("1");
		} catch (Exception e) {
			NotUseCreditAlert=false;
		}
		try {
			IsHideInMissingPONumber = arrCustomer[CustomerField.IsHideInMissingPONumber.ordinal()].equals("1");
		} catch (Exception e) {
			IsHideInMissingPONumber=false;
		}
		try {
			// Unboxed from Integer.valueOf; when the column fails the field stays 0.
			ReferenceType = Integer.valueOf(arrCustomer[CustomerField.ReferenceType.ordinal()]);

		} catch (Exception e) {
		}
		try {
			CustomerApprovalNumber = Integer.valueOf(arrCustomer[CustomerField.CustomerApprovalNumber.ordinal()]);

		} catch (Exception e) {
		}


		try{
			// 0 selects RegularHierarchyDiscounts and 1 selects UseAsMaxDiscount; any other number
			// or a bad text falls back to regular.
			m_HierarchyDiscountsMode= eHierarchyDiscountsMode.values()[Integer.parseInt(arrCustomer[CustomerField.HierarchyDiscountsMode.ordinal()])];
		}catch (Exception e){
			m_HierarchyDiscountsMode= eHierarchyDiscountsMode.RegularHierarchyDiscounts;
		}

		try{
			PrintAROnSaveOrder = arrCustomer[CustomerField.PrintAROnSaveOrder.ordinal()].equals("1");
		}catch (Exception e){
			PrintAROnSaveOrder = false;
		}

		try {
			ManagerApprovalBlockSaveOrder = arrCustomer[CustomerField.ManagerApprovalBlockSaveOrder.ordinal()].equals("1");

		} catch (Exception e) {
		}

		setTemporaryParams();
	}

	public int getCheckDiscountType(){
		return m_CheckDiscountType;
	}
	public ADocument.eAllowSignDoc getAllowSignDoc(){
		return m_AllowSignDoc;
	}
	public String getGroupId(){
		return groupId;
	}

	public int getReferenceType() {
		return ReferenceType;
	}

	public int getCustomerApprovalNumber() {
		return CustomerApprovalNumber;
	}
	public eHierarchyDiscountsMode getHierarchyDiscountsMode(){
		return m_HierarchyDiscountsMode;
	}
	public boolean isManagerApprovalBlockSaveOrder(){
		return ManagerApprovalBlockSaveOrder;
	}

	private void setTemporaryParams(){
	}

	public enum eHierarchyDiscountsMode {
		RegularHierarchyDiscounts,
		UseAsMaxDiscount
	}

	/**
	 * Field initializers run before any constructor body whatever their position in the class, so
	 * these defaults never overwrite values that initiate sets.
	 */
	public int OverDueMaxInvoice = -1;
	public boolean IsCashCustomer = false;
	public boolean PrintAROnSaveOrder=false;
}
