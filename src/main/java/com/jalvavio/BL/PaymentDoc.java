/*
 * Models a customer payment document that collects payment lines (check, cash, credit, credit
 * transaction, bank transfer) and relates their total to the customer's open receipts held by a
 * ReceiptManager. The constructor builds the receipts, the starting debt, today's per-type totals
 * and the allowed-type mask, then may reload state from a recovery file. Relating runs through
 * CalculateRemainingAmountToRelate and UpdateRemainingAmountToRelate, either for one receipt or
 * first-in-first-out over a list. Save writes an activity row, a PaymentHeader row, one
 * PaymentLines row per line and PaymentAR rows for checked receipts, all keyed by the new header
 * id. Recovery writes and reads members in one fixed order, and static helpers query or delete
 * saved payment rows directly.
 */
package com.jalvavio.BL;

import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.TextView;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IEndDocumentActivity;
import com.jalvavio.Interfaces.IRecoverableDocument;
import com.jalvavio.Print.ADocPrintManager;
import com.jalvavio.Print.PaymentPrintManager;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.RecoveryUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.IncidentalCustomerDetailsPickupDialog;
import com.jalvavio.android.PaymentFlowCustomWindow;
import com.jalvavio.android.R;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentDoc extends ADocument implements Serializable, IRecoverableDocument {
	/**
	 * Payment lines entered for this document; their sum is the amount spread over receipts. The
	 * main constructor always creates the list, and loadMembersFromRecovery replaces it.
	 */
	public List<APaymentLine> Payments;
	/**
	 * PaymentHeader row id returned by DBHelper.AddRecord in Save; it becomes header_key for the
	 * line and AR rows.
	 */
	private long savedDocHeaderKey;
	public ReceiptBook ReceiptBook = null;
	public String comment = "";
	/**
	 * Keyed by a receipt due date formatted with AppUtils.fullDatePattern(); a matching value
	 * replaces the DueDate written to PaymentAR in AddARRecord.
	 */
	public Map<String, String> CreditDatesMap = null;
	private String m_SelectedCommentId = "";
	private String m_StartTime;
	private int m_StartDate;
	public ReceiptManager receiptManager;
	public PaymentsValidator PaymentsValidator;
	/**
	 * Customer debt at document start, taken from initiateDebtsForCurrentCustomerFromDatFile;
	 * UpdateTotalsTextViews subtracts the entered payments from it.
	 */
	public double m_DebtsFromFile;
	/**
	 * Today's saved check and cash totals for this customer; each is queried only when its daily
	 * maximum setting is positive, otherwise it stays 0.
	 */
	public double CurrentCheckAmountInDB;
	public double CurrentCashAmountInDB;
	/**
	 * Bit mask of allowed payment types; -1 when the customer and the document type share no bit.
	 * loadPaymentsLines tests bit 8 to rebuild credit lines as CreditTransaction.
	 */
	public int PaymentTypeAllowed;
	public String PONumber;
	private static final long serialVersionUID = 1L;
	/**
	 * Re-entry guard for Save: set at its start and reset by Save only when there are no lines or
	 * saving failed. It is also written to and read from the recovery stream.
	 */
	private boolean IsInSaveFunc = false;
	private Employee m_ApprovalAuthority = null;
	/**
	 * Header key of the payment this document is built from, set by LoadDataBasedOnDoc and stored
	 * by Save as StornoHeaderKey.
	 */
	private String FromDocHeaderKey = "";
	private CreditQueryTransactionStatus m_CreditQueryTransactionStatus = null;

	/**
	 * These values match the payment_type codes Save writes for check (1), cash (2) and credit (3)
	 * lines.
	 */
	public static final int CHECK_TYPE = 1;
	public static final int CASH_TYPE = 2;
	public static final int CREDIT_TYPE = 3;
	private DocumentComments documentComments;
	private boolean m_IsInvoicePayment;
	/**
	 * A fresh UUID per document, stored in the activity row and returned by Save and
	 * GetMobileNumber.
	 */
	private String SavedMobileNumber;
	
	/**
	 * Only the comments holder is created; Payments, receiptManager and the other members stay
	 * unset, so methods that iterate them need them assigned first, for example by
	 * loadMembersFromRecovery.
	 */
	public PaymentDoc()
	{
		documentComments = new DocumentComments();
	}

	public PaymentDoc(String i_CustomerId, String i_DocTypeId, String i_VisitId) {
		this(i_CustomerId, i_DocTypeId, i_VisitId, null, false);
	}

	/**
	 * Step order matters: receiptManager must exist before the debt is computed and before
	 * relateAllReceipts, since both iterate its receipts, and m_IsInvoicePayment is set first
	 * because the debt calculation reads it. Recovery loading runs last, so recovered members
	 * overwrite the values computed here.
	 */
	public PaymentDoc(final String i_CustomerId, final String i_DocTypeId, String i_VisitId, final Receipt i_Receipt, boolean i_IsInvoicePayment) {
		super(i_CustomerId, i_DocTypeId, i_VisitId);
		documentComments = new DocumentComments();	
		
		m_IsInvoicePayment = i_IsInvoicePayment;
		SavedMobileNumber = AppUtils.newUuid();
		// Same activity type value that Save passes to AskiActivity and that DeletePaymentDoc uses
		// as ActivityTypeId for dynamic comments.
		ActivityType = 3;
		m_StartTime = AppUtils.nowTime();
		m_StartDate = AppUtils.todayAsInt();
		PaymentFlowCustomWindow.IsInWorkFlow = true;
		// The document-type flag selects both the ReceiptManager constructor and whether every
		// receipt is pre-related in full below.
		final boolean isFilterByVisit = docType.InvoicesFromCurrentVisit;

		// A supplied receipt is handed to ReceiptManager directly instead of loading receipts by
		// customer.
		if (i_Receipt == null) {
			if (isFilterByVisit) {
				receiptManager = new ReceiptManager(i_CustomerId, isFilterByVisit);
			} else {
				receiptManager = new ReceiptManager(i_CustomerId);
			}
		} else {
			receiptManager = new ReceiptManager(i_Receipt);
		}

		PaymentsValidator = new PaymentsValidator(this);

		Payments = new ArrayList<APaymentLine>();

		// Needs receiptManager and m_IsInvoicePayment, both set above.
		m_DebtsFromFile = initiateDebtsForCurrentCustomerFromDatFile();

		ASKIApp.Data().setCurrentDocument(this);

		if (AppHash.Instance().MaxCheckAmountPerDay > 0) {
			CurrentCheckAmountInDB = getCurrentAmountByPaymentType(APaymentLine.ePaymentType.Check);
		}

		if (AppHash.Instance().MaxCashAmountPerDay > 0) {
			CurrentCashAmountInDB = getCurrentAmountByPaymentType(APaymentLine.ePaymentType.Cash);
		}

		try {

			// A customer mask of 0 means no customer restriction, so the document type mask is
			// used alone. Otherwise the masks are intersected: customer 5 and document 3 give 1,
			// while customer 4 and document 3 give 0, which becomes -1. Any exception here, such
			// as a missing customer detail, falls back to mask 3.
			if (Cust.details.paymentTypeAllowed == 0) {

				PaymentTypeAllowed = docType.PaymentTypeAllowed;

			} else {

				int allowedPaymentMethodForDocs = Cust.details.paymentTypeAllowed & docType.PaymentTypeAllowed;

				if (allowedPaymentMethodForDocs == 0) {
					PaymentTypeAllowed = -1;
				} else {
					PaymentTypeAllowed = allowedPaymentMethodForDocs;
				}
			}

		} catch (Exception ex) {

			PaymentTypeAllowed = 3;
		}

		PONumber = "";

		documentComments.setMobileNumber(i_DocTypeId);

		// Runs after receiptManager is built so that every loaded receipt starts fully related.
		if (isFilterByVisit) {
			relateAllReceipts();
		}

		if (RecoveryUtils.hasRecoveryFile())
			LoadFromRecoveryIfNeeded();
	}

	/**
	 * Marks each receipt checked and related for its whole amount with no cash part; with no
	 * payment lines yet, CalculateRemainingAmountToRelate turns negative, e.g. receipts of 100 and
	 * 200 give -300.
	 */
	private void relateAllReceipts() {
		for (Receipt receipt : receiptManager.getReceipts()) {
			receipt.setRelatedAmount(receipt.getAmount());
			receipt.setRelatedCashAmount(0.0);
			receipt.setChecked(true);
		}
	}

	/**
	 * Returns the highest line id plus one; starting from -1 makes an empty or null list yield 0.
	 * Ids 0, 4 and 2 give 5, and gaps are not reused.
	 */
	public int GenerateNextPaymentLineId() {
		int id = -1;

		if (Payments != null) {
			for (APaymentLine payment : Payments) {
				if (payment.getId() > id) {
					id = payment.getId();
				}
			}
		}
		return id + 1;
	}

	/**
	 * The test is lineClass.isAssignableFrom(i_ClassType): a line matches when the given class is
	 * the line's own class or a subclass of it. Passing Check.class matches Check lines; a null
	 * Payments list gives false.
	 */
	public boolean containsPaymentType(Class i_ClassType) {
		boolean isCast = false;
		if (Payments == null) {
			return isCast;
		}

		for (APaymentLine paymentLine : Payments) {
			if (paymentLine.getClass().isAssignableFrom(i_ClassType)) {
				isCast = true;
				break;
			}
		}

		return isCast;
	}

	// With check or credit the cash, if exists, is pushed first
	public double CalculateRelatedCashAmount(Receipt i_Receipt) {
		// Cash available is the first Cash line minus what
		// receiptManager.getRelatedCashAmountExpect returns for this receipt. When
		// MaxCashAmountRelate is set, it is capped by that maximum minus the receipt's related
		// cash at start, then by the receipt amount; a related amount not above that cap is
		// returned as is. Example: cash 500, 200 reported, max 250 with 50 at start gives 200;
		// with a related amount of 150 the result is 150, and with 350 it is 200.
		double totalAllowedCashToBeRelated = 0.0;
		double totalCashAmount = 0.0;

		for (APaymentLine apaymentLine : Payments) {
			if (apaymentLine instanceof Cash) {
				totalCashAmount = apaymentLine.getAmount();
				break; // only the first cash line is taken.
			}
		}

		if (totalCashAmount > 0)// we have cash to give.
		{
			double availableCashAmount = totalCashAmount - receiptManager.getRelatedCashAmountExpect(i_Receipt);

			if (availableCashAmount > 0) {
				double cashToReduce = 0.0;

				if (AppHash.Instance().MaxCashAmountRelate > 0) {

					cashToReduce = AppHash.Instance().MaxCashAmountRelate - i_Receipt.getRelatedCashAmountOnStart();
					availableCashAmount = Math.min(cashToReduce, availableCashAmount);
				}

				if (availableCashAmount > 0) {
					totalAllowedCashToBeRelated = Math.min(availableCashAmount, i_Receipt.getAmount());
					if (!(i_Receipt.getRelatedAmount() > totalAllowedCashToBeRelated)) {
						totalAllowedCashToBeRelated = i_Receipt.getRelatedAmount();
					}
				}
			}
		}
		return totalAllowedCashToBeRelated;
	}

	/**
	 * Sums only lines that isShouldInfluence accepts, so by setting some checks are left out of
	 * the total used by isReturn.
	 */
	public double getTotalDocByParametersInfluence() {
		double total = 0.0;
		if (Payments != null) {
			for (APaymentLine paymentLine : Payments) {
				if (isShouldInfluence(paymentLine)) {
					total += paymentLine.getAmount();
				}
			}
		}

		return AppUtils.roundTwoDecimals(total);
	}

	/**
	 * Only Check lines can be excluded: ChecksNotInfluence drops every check, and
	 * FutureChecksNotInfluence drops a check when GetDateDifferenceInDays(check date, now) is
	 * positive. A check without a date, other settings and every non-check line all count.
	 */
	private boolean isShouldInfluence(APaymentLine i_PaymentLine) {
		boolean isInfluence = true;
		if (i_PaymentLine instanceof Check) {
			switch (AppHash.Instance().ChecksDebtInfluenceInPayment) {
			case FutureChecksNotInfluence:
				Check check = (Check) i_PaymentLine;

				if (check.GetDate() != null && DateTimeUtils.GetDateDifferenceInDays(check.GetDate(), Calendar.getInstance().getTime()) > 0) {
					isInfluence = false;
				}
				break;
			case ChecksNotInfluence:
				isInfluence = false;
				break;
			}
		}

		return isInfluence;
	}

	/**
	 * Sums all lines rounded to two decimals; a null list gives 0.
	 */
	public double GetPaymentsAmountSum() {
		double total = 0.0;

		if (Payments != null) {
			for (APaymentLine paymentLine : Payments) {
				total += paymentLine.getAmount();
			}
		}

		return AppUtils.roundTwoDecimals(total);
	}

	/**
	 * Sums only lines whose type is in the set; UpdateRemainingAmountToRelate uses it for the
	 * non-cash total.
	 */
	public double GetPaymentsAmountSum(EnumSet<APaymentLine.ePaymentType> i_PaymentTypes) {
		double total = 0.0;

		if (Payments != null) {
			for (APaymentLine paymentLine : Payments) {
				if (i_PaymentTypes.contains(paymentLine.getPaymentType())) {
					total += paymentLine.getAmount();
				}
			}
		}

		return AppUtils.roundTwoDecimals(total);
	}

	/**
	 * Payments sum minus the related amounts of checked receipts, rounded. Payments of 1000 with
	 * checked receipts relating 300 and 450 leave 250; a negative result means the receipts hold
	 * more than has been paid.
	 */
	public double CalculateRemainingAmountToRelate() {
		double amountToRelate = 0.0;

		for (Receipt receipt : receiptManager.getReceipts()) {
			if (receipt.isChecked()) {
				amountToRelate += receipt.getRelatedAmount();
			}
		}

		amountToRelate = GetPaymentsAmountSum() - amountToRelate;
		amountToRelate = AppUtils.roundTwoDecimals(amountToRelate);

		return amountToRelate;
	}

	/**
	 * Stops at the first group whose checked related sum is below zero.
	 */
	public boolean IsAnyGroupHasNegativeRelatedAmount() {

		boolean isGroupHasNegativeRelatedAmount = false;

		for (int i = 0; i < receiptManager.getReceiptsGroups().size(); ++i) {

			double i_RelatedAmount = CalculateRelatedAmount(i);

			if (i_RelatedAmount < 0) {
				isGroupHasNegativeRelatedAmount = true;
				break;
			}
		}

		return isGroupHasNegativeRelatedAmount;
	}

	/**
	 * index must be valid for getReceiptsGroups(); only checked receipts count.
	 */
	public double CalculateRelatedAmount(int index) {
		double AmountToRelated = 0.0;

		ReceiptsGroup i_ReceiptsGroup = receiptManager.getReceiptsGroups().get(index);

		for (Receipt receipt : i_ReceiptsGroup.getReceipts()) {
			if (receipt.isChecked()) {
				AmountToRelated += receipt.getRelatedAmount();
			}
		}

		AmountToRelated = AppUtils.roundTwoDecimals(AmountToRelated);

		return AmountToRelated;
	}

	/**
	 * Unlike CalculateRelatedAmount, counts every receipt in the group whether checked or not.
	 */
	public static double CalculateTotalAmount(int index, final ReceiptManager i_ReceiptManager) {
		double amountTotal = 0.0;

		ReceiptsGroup i_ReceiptsGroup = i_ReceiptManager.getReceiptsGroups().get(index);

		for (Receipt receipt : i_ReceiptsGroup.getReceipts()) {
			amountTotal += receipt.getAmount();
		}

		amountTotal = AppUtils.roundTwoDecimals(amountTotal);

		return amountTotal;
	}

	public boolean IsAnyReceiptChecked() {
		return IsAnyReceiptChecked(receiptManager.getReceipts());
	}

	/**
	 * An empty list gives false.
	 */
	public static boolean IsAnyReceiptChecked(final List<Receipt> i_Receipts) {
		boolean isAnyReceiptChecked = false;
		for (Receipt receipt : i_Receipts) {
			if (receipt.isChecked()) {
				isAnyReceiptChecked = true;
				break;
			}
		}

		return isAnyReceiptChecked;
	}

	/**
	 * After a manual update, the result is clamped: a positive-amount receipt cannot keep a
	 * negative related amount, a receipt left at 0 is unchecked, and a negative-amount receipt
	 * cannot go below its own amount, e.g. amount -100 with related -150 becomes -100.
	 */
	public void UpdateRemainingAmountToRelateManual(Receipt currentReceipt) {

		UpdateRemainingAmountToRelate(currentReceipt, true);
		if (currentReceipt.getRelatedAmount() < 0 && currentReceipt.getAmount() > 0) {
			currentReceipt.setRelatedAmount(0.0);
			currentReceipt.setRelatedCashAmount(0.0);
		}

		if (currentReceipt.getRelatedAmount() == 0.0) {
			currentReceipt.setChecked(false);
		}

		if (currentReceipt.getRelatedAmount() < 0.0 && currentReceipt.getAmount() < 0.0) {
			if (currentReceipt.getRelatedAmount() < currentReceipt.getAmount()) {
				currentReceipt.setRelatedAmount(currentReceipt.getAmount());
			}
		}
	}

	/**
	 * For a checked receipt, a positive related amount is cleared first so the remaining amount
	 * excludes this receipt's own share. The new related amount is the smaller of remaining and
	 * the receipt amount, then possibly cut by the cash limit. Returns false when the receipt is
	 * unchecked, or when nothing remains in automatic mode, where the receipt is also unchecked;
	 * an unchecked receipt has both amounts zeroed.
	 */
	public boolean UpdateRemainingAmountToRelate(Receipt currentReceipt, boolean i_IsManual) {

		boolean isRelated = false;

		if (currentReceipt.isChecked()) {
			if (currentReceipt.getRelatedAmount() > 0.0) {
				currentReceipt.setRelatedAmount(0.0);
				currentReceipt.setRelatedCashAmount(0.0);
			}

			// Calculate Remain
			double remainingAmount = CalculateRemainingAmountToRelate();

			// In manual mode a zero remainder still falls through, relating 0 to the receipt.
			if (remainingAmount == 0.0 && !i_IsManual) {
				currentReceipt.setChecked(false);
			} else {
				// the amount is updated unless the receipt is already fulfilled
				if (currentReceipt.getRelatedAmount() < currentReceipt.getAmount() || i_IsManual) {
					// Remaining 250 on a 400 receipt relates 250; remaining 600 relates the full
					// 400. A negative remainder is copied as is, which the manual path then
					// clamps.
					if (remainingAmount <= currentReceipt.getAmount()) {
						currentReceipt.setRelatedAmount(remainingAmount);
					} else {
						currentReceipt.setRelatedAmount(currentReceipt.getAmount());
					}

					if (AppHash.Instance().MaxCashAmountRelate > 0) {
						if (currentReceipt.getRelatedAmount() > 0) {

							currentReceipt.setRelatedCashAmount(CalculateRelatedCashAmount(currentReceipt));
							// we can't push all amount from this invoice
							if (currentReceipt.getRelatedCashAmount() < currentReceipt.getRelatedAmount())
							{
								double totalNonCashAmount = GetPaymentsAmountSum(EnumSet.of(APaymentLine.ePaymentType.Check, APaymentLine.ePaymentType.Credit,
										APaymentLine.ePaymentType.Transfer));

								double relatedNonCashAmount = receiptManager.getNonCashRelatedAmountExcept(currentReceipt);

								double remainNonCashAmount = totalNonCashAmount - relatedNonCashAmount;
								double totalPossibleRelated = currentReceipt.getRelatedCashAmount() + remainNonCashAmount;
								totalPossibleRelated = Math.min(totalPossibleRelated, currentReceipt.getAmount());
								currentReceipt.setRelatedAmount(totalPossibleRelated);
							}
						}
					}
				}

				isRelated = true;

			}
		} else {
			currentReceipt.setRelatedAmount(0.0);
			currentReceipt.setRelatedCashAmount(0.0);
		}

		return isRelated;
	}

	@Override
	protected ADocPrintManager createPrintManager(PrintParameters i_PrintParameters) {
		// ActivityId is assigned in Save, so printing after a save uses the stored activity.
		return new PaymentPrintManager(i_PrintParameters, ActivityId);
	}

	public boolean GetIsInSaveFunc() {
		return IsInSaveFunc;
	}

	/**
	 * Same as the three-argument Save with an empty invoice mobile number.
	 */
	public String Save(Activity i_Activity, boolean IsCallPrint) {
		return Save(i_Activity, IsCallPrint, "");
	}

	/**
	 * The sign of the influence-filtered total flips once when OpenDebtInfluence is 2 and again
	 * for a Negating storno; a positive result means return. Example: total 300 with both flips
	 * stays 300, giving true; with only one flip it is -300, giving false.
	 */
	private boolean isReturn() {
		double paymentAmount = this instanceof PaymentDoc ? getTotalDocByParametersInfluence() : GetTotalDoc();
		
		if(docType.OpenDebtInfluence == 2)
		{
			paymentAmount *= -1;
		}
		
		if (this instanceof PaymentDoc && StornoStatus == Document.CancelState.Negating) {
			paymentAmount *= -1;
		}
		return paymentAmount > 0;
	}

	/**
	 * Returns "" when a save is already running, null when there are no lines, and otherwise
	 * SavedMobileNumber even if saving failed. Rows go in order: activity, header, lines, AR,
	 * balance update, comments; any exception after the activity insert is caught and marks
	 * failure, and rows already written are not removed here.
	 */
	public String Save(Activity i_Activity, boolean IsCallPrint, String i_InvoiceMobileNumber) {
		boolean isSaveOK;
		if (IsInSaveFunc) {
			return "";
		}

		IsInSaveFunc = true;

		long resAciviyId;
		final int isFromPDA = 0;

		if (Payments.size() == 0) {
			IsInSaveFunc = false;
			return null;
		}

		// The accumulated date is computed before any writes; null falls back to today for
		// AverageDebtDate.
		Date cs = receiptManager.CalculateAccumulateDate();
		// Negating storno documents store every amount negated, e.g. a 120 line is written as
		// -120.
		int stornoMultiplier = 1;
		if (StornoStatus == Document.CancelState.Negating) {
			stornoMultiplier = -1;
		}

		// Computed before any rows are written and stored as NonRelatedAmount with the storno sign
		// applied.
		double nonRelatedAmount = AppUtils.roundTwoDecimals(CalculateRemainingAmountToRelate());
		nonRelatedAmount = nonRelatedAmount * stornoMultiplier;

		try {
			String customerId = Cust.getId();
			// The GUID returned for the customer's open activity is passed to the new activity
			// row.
			String activityID = DBHelper.getGuIdForOpenActivity(i_Activity, "AskiDB.db", customerId);
			AskiActivity askiActivity = new AskiActivity(3, m_StartDate, m_StartTime, AppUtils.todayAsInt(),
					AppUtils.nowTime(), activityID, isFromPDA, 0, Cust.getId(), SavedMobileNumber, docType.IDOut, Cart.Instance().getCustomerName(),
					comment);

			// Numbering comes from the receipt book only when the feature is on and a book is
			// chosen; otherwise the document's own prefix, suffix and numerator are used.
			if (AppHash.Instance().IsHavingReceiptBook && ReceiptBook != null) {
				askiActivity.setPrefix(ReceiptBook.name != null ? ReceiptBook.name : "");
				askiActivity.setSuffix(ReceiptBook.description != null ? ReceiptBook.description : "");
				askiActivity.setNumerator(ReceiptBook.nextNumber);
			} else {
				askiActivity.setPrefix(getPrefix());
				askiActivity.setSuffix(getSuffix());
				askiActivity.setNumerator(getNumerator());
			}
			askiActivity.setDocName(docType.Name);

			resAciviyId = askiActivity.Save(i_Activity);

			// A failed insert throws so the catch below takes the failure path before any payment
			// rows exist.
			if (resAciviyId == -1) {
				isSaveOK = false;
				throw new IllegalStateException("Activity record was not inserted");
			} else {

				isSaveOK = true;
			}

			// Now lets insert the payment head and insert its child lines.
			DueDate = "" + AppUtils.todayAsInt();
			Map<String, String> paymentHeadStr = new HashMap<String, String>();

			// The header amount is the full unfiltered line sum, unlike isReturn, which uses the
			// influence-filtered total.
			paymentHeadStr.put("amount", GetPaymentsAmountSum() * stornoMultiplier + "");
			paymentHeadStr.put("paymentDate", "" + AppUtils.todayAsInt());
			paymentHeadStr.put("activity_id", "" + resAciviyId);
			paymentHeadStr.put("NonRelatedAmount", "" + nonRelatedAmount);

			int realExpectedPaymentDate = 0;
			if (cs == null) {
				realExpectedPaymentDate = AppUtils.todayAsInt();
			} else {
				realExpectedPaymentDate = Integer.parseInt(DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(cs));
			}
			paymentHeadStr.put("AverageDebtDate", "" + realExpectedPaymentDate);
			paymentHeadStr.put("IsDeposit", "0");

			// Receipt book columns are written whenever a book is set, independent of the
			// IsHavingReceiptBook check used for numbering above.
			if (ReceiptBook != null) {
				paymentHeadStr.put("ReceiptBookRowID", Integer.toString(ReceiptBook.rowId));
				paymentHeadStr.put("RBNumber", Integer.toString(ReceiptBook.nextNumber));
				paymentHeadStr.put("RBPrefix", ReceiptBook.name != null ? ReceiptBook.name : "");
				paymentHeadStr.put("RBSuffix", ReceiptBook.description != null ? ReceiptBook.description : "");
			}

			if (!AppUtils.isEmpty3(getSelectedCommentId())) {
				paymentHeadStr.put("CommentSelectedID", getSelectedCommentId());
			}
			paymentHeadStr.put("PrintMode", "0");

			paymentHeadStr.put("ApprovalAuthority", m_ApprovalAuthority != null ? m_ApprovalAuthority.getId() : "");
			paymentHeadStr.put("IsCustCash", "" + Cust.getDetails().paymentMandatory);
			paymentHeadStr.put("PONumber", PONumber);
			paymentHeadStr.put("StornoStatus", Integer.toString(StornoStatus.ordinal()));
			paymentHeadStr.put("StornoHeaderKey", FromDocHeaderKey);
			paymentHeadStr.put("StornoNumerator", StornoNumerator);
			// Both credit transaction ids are blank unless a status is set and its value is
			// non-empty.
			String tranID = m_CreditQueryTransactionStatus != null
					&& !AppUtils.isEmpty3(m_CreditQueryTransactionStatus.getTransactionID()) ? m_CreditQueryTransactionStatus.getTransactionID() : "";
			String transReqUuid = m_CreditQueryTransactionStatus != null
					&& !AppUtils.isEmpty3(m_CreditQueryTransactionStatus.getRequestUUID()) ? m_CreditQueryTransactionStatus.getRequestUUID() : "";
			paymentHeadStr.put("CreditTransactionID", tranID);
			paymentHeadStr.put("CreditTransactionRequestUUID", transReqUuid);
			paymentHeadStr.put("InvoiceMobileNumber", i_InvoiceMobileNumber);
			paymentHeadStr.put("CustomerReferenceType", Integer.toString(Cust.getDetails().getReferenceType()));
			paymentHeadStr.put("IsReturn", isReturn() ? "1" : "0");

			// Every line and AR row below points to this header id.
			savedDocHeaderKey = DBHelper.AddRecord(i_Activity, "AskiDB.db", "PaymentHeader", paymentHeadStr);

			// Type codes written: check 1, cash 2, credit and credit transaction both 3, bank
			// transfer 4. A credit's card number and a transfer's code go into checkCode.
			// loadPaymentsLines reverses this mapping, so the two must change together.
			for (APaymentLine paymentLine : Payments) {
				Map<String, String> paymentLineStr = new HashMap<String, String>();
				paymentLineStr.put("amount", stornoMultiplier * paymentLine.getAmount() + "");
				paymentLineStr.put("header_key", "" + savedDocHeaderKey);

				if (paymentLine instanceof Check) {
					paymentLineStr.put("paymentDate", "" + ((Check) paymentLine).getCheckDate());
					paymentLineStr.put("payment_type", "1");
					paymentLineStr.put("bankCode", ((Check) paymentLine).getBankCode());
					paymentLineStr.put("branchCode", ((Check) paymentLine).getBranchCode());
					paymentLineStr.put("checkCode", ((Check) paymentLine).getCheckCode());
					paymentLineStr.put("accountCode", ((Check) paymentLine).getAccountCode());
					paymentLineStr.put("numOfPayments", "");
				} else if (paymentLine instanceof Cash) {
					paymentLineStr.put("paymentDate", "" + AppUtils.todayAsInt());
					paymentLineStr.put("payment_type", "2");
					paymentLineStr.put("bankCode", "");
					paymentLineStr.put("branchCode", "");
					paymentLineStr.put("checkCode", "");
					paymentLineStr.put("accountCode", "");
					paymentLineStr.put("numOfPayments", "");
				} else if (paymentLine instanceof Credit) {
					paymentLineStr.put("paymentDate", AppUtils.formatDateCompact(((Credit) paymentLine).getDate()));
					paymentLineStr.put("payment_type", "3");
					paymentLineStr.put("bankCode", "");
					paymentLineStr.put("branchCode", "");
					paymentLineStr.put("checkCode", ((Credit) paymentLine).getCartNumber());
					paymentLineStr.put("accountCode", "");
					paymentLineStr.put("numOfPayments", "");
				} else if (paymentLine instanceof CreditTransaction) {
					paymentLineStr.put("paymentDate", "" + AppUtils.todayAsInt());
					paymentLineStr.put("payment_type", "3");
					paymentLineStr.put("bankCode", "");
					paymentLineStr.put("branchCode", "");
					paymentLineStr.put("checkCode", "");
					paymentLineStr.put("accountCode", "");
					CreditTransaction creditTransaction = (CreditTransaction) paymentLine;
					paymentLineStr.put("numOfPayments", Integer.toString(creditTransaction.getCreditPayments()));
				} else if (paymentLine instanceof BankTransfer) {
					BankTransfer bankTransfer = (BankTransfer) paymentLine;
					paymentLineStr.put("paymentDate", AppUtils.formatDateCompact(bankTransfer.GetDate()));
					paymentLineStr.put("payment_type", "4");
					paymentLineStr.put("bankCode", bankTransfer.getBankCode());
					paymentLineStr.put("branchCode", "");
					paymentLineStr.put("checkCode", bankTransfer.getTransferCode());
					paymentLineStr.put("accountCode", "");
					paymentLineStr.put("numOfPayments", "");
				}

				DBHelper.AddRecord(i_Activity, "AskiDB.db", "PaymentLines", paymentLineStr);
			}
			// Set only after all lines are stored; the print manager and
			// updateDocumentSuccessfullySaved use it.
			ActivityId = resAciviyId;

			// The return value is not checked, so failed AR inserts do not mark the save as
			// failed.
			AddARRecords(i_Activity, savedDocHeaderKey);

			InfluenceBalance(savedDocHeaderKey + "", i_Activity);

			// Comments are stored only when dynamic comments are active for this document type.
			if (docType.UseDynamicComments != DocType.eUseDynamicComments.NotActive) {
				getDocumentComments().saveComments(Long.toString(savedDocHeaderKey), i_Activity, ActivityRecord2.ActivityType.SavePayment);
			}
		} catch (Exception ex) {
			isSaveOK = false;

		}

		// Runs whether or not saving worked; printing inside it happens only on success.
		addIncidentalCustomerDetailsAndPrint(i_Activity, isSaveOK, IsCallPrint);

		// On success this method leaves IsInSaveFunc set, so a later Save call on the same
		// document returns "".
		if (isSaveOK) {
			updateDocumentSuccessfullySaved(i_Activity, ActivityId);
		} else {
			IsInSaveFunc = false;
		}

		Log.i("PaymentDoc", "Document saved (" + SavedMobileNumber + ")");

		return SavedMobileNumber;
	}

	/**
	 * Non-incidental customers, or a missing customer or details, print at once when requested.
	 * For incidental customers a details dialog is shown once, guarded by the flag under a lock on
	 * this, and only when the activity implements IEndDocumentActivity; its save button stores the
	 * details, prints if requested, then calls DoOnEnd.
	 */
	protected void addIncidentalCustomerDetailsAndPrint(Activity i_Activity, final boolean isSaveOK, final boolean IsCallPrint) {
		if (Cust == null || Cust.details == null || !Cust.details.isIncidental) {
			if (isSaveOK && IsCallPrint) {
				Print(i_Activity, ePrintXMLFileName.Regular, false);
			}
		} else {
			synchronized (this) {
				if (!m_IsIncidentalCustomerDetailsPickupDialogShows) {

					if (i_Activity instanceof Activity && i_Activity instanceof IEndDocumentActivity) {
						m_IsIncidentalCustomerDetailsPickupDialogShows = true;

						new IncidentalCustomerDetailsPickupDialog(i_Activity, this) {
							@Override
							protected void onSaveButtonClick(IncidentalCustomer i_IncidentalCustomer) {
								m_IsIncidentalCustomerDetailsPickupDialogShows = false;
								i_IncidentalCustomer.save(i_Activity);

								if (isSaveOK && IsCallPrint) {
									Print(i_Activity, ePrintXMLFileName.Regular, false);
								}

								((IEndDocumentActivity) i_Activity).DoOnEnd();
							};
						}.show();
					}
				}
			}
		}
	}

	/**
	 * Writes one AR row per checked receipt; relate-only receipts first update the referenced
	 * payment header. Stops at the first failed insert and returns the last row id, or -1 when
	 * there are no receipts, none are checked, or an insert failed.
	 */
	private int AddARRecords(Context i_Context, long headerKey) {
		int lastARRecordsId = -1;
		if (receiptManager.getReceipts().size() == 0) {
			return lastARRecordsId;
		}

		int stornoMultiplier = 1;
		if (StornoStatus == Document.CancelState.Negating) {
			stornoMultiplier = -1;
		}

		for (int i = 0; i < receiptManager.getReceipts().size(); i++) {
			Receipt receipt = receiptManager.getReceipts().get(i);

			if (receipt.isChecked()) {

				if (!receipt.isRelateOnly()) {
					lastARRecordsId = AddARRecord(i_Context, receipt, headerKey, stornoMultiplier, false);
					if (lastARRecordsId == -1) {
						break;
					}
				} else { // relate only: the related payment header is updated as well
					UpdatePaymentHeader(receipt);
					lastARRecordsId = AddARRecord(i_Context, receipt, headerKey, stornoMultiplier, true);
					if (lastARRecordsId == -1) {
						break;
					}
				}
			}
		}

		return lastARRecordsId;
	}

	/**
	 * For relate-only receipts the invoice id without its first character is used as a
	 * PaymentHeader _id, and the full request number (prefix, number, suffix) of that payment
	 * replaces it; when nothing is found or the query fails the original id is kept.
	 */
	private int AddARRecord(Context i_Context, Receipt receipt, long headerKey, int stornoMultiplier, boolean i_IsRelateOnly) {
		Map<String, String> ARLineStr = new HashMap<String, String>();
		String invoiceIdToIsert = receipt.getInvoiceId();

		if (i_IsRelateOnly) {
			try {
				String invoiceId = invoiceIdToIsert.substring(1, invoiceIdToIsert.length());
				String query = "SELECT (RequestPrefix || RequestNumber || RequestSuffix) AS RequestFullId FROM ActivityTable, PaymentHeader "
						+ " WHERE ActivityTable._id = PaymentHeader.activity_id AND PaymentHeader._id = ?";
				List<Map<String, String>> resList = queryList(i_Context, query, new String[] { invoiceId });

				if (resList.size() > 0) { // found old payment from payment header to relate to.
					invoiceIdToIsert = resList.get(0).get("RequestFullId");
				}

			} catch (Exception ex) {

			}
		}

		ARLineStr.put("header_key", Long.toString(headerKey));
		ARLineStr.put("invoiceID", invoiceIdToIsert);
		// InvoiceAmount keeps its sign, while the related and cash amounts carry the storno
		// multiplier.
		ARLineStr.put("InvoiceAmount", Double.toString(AppUtils.roundTwoDecimals(receipt.getAmount())));
		ARLineStr.put("amountRelated", "" + stornoMultiplier * AppUtils.roundTwoDecimals(receipt.getRelatedAmount()));
		ARLineStr.put("RelatedCash", "" + stornoMultiplier * AppUtils.roundTwoDecimals(receipt.getRelatedCashAmount()));
		ARLineStr.put("RelationComment", receipt.getRelationComment());
		ARLineStr.put("CustIDout", Cust.getId());

		// A CreditDatesMap entry for this due date overrides the converted date.
		String dueDate = DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(receipt.getDueDate());
		if (CreditDatesMap != null) {
			String dueDateKey = DateTimeUtils.Converter.ConvertDateToStringInFormat(receipt.getDueDate(), AppUtils.fullDatePattern());
			String tmpDate = CreditDatesMap.get(dueDateKey);
			if (tmpDate != null) {
				dueDate = tmpDate;
			}
		}
		ARLineStr.put("DueDate", dueDate);

		String invoiceDate = DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(receipt.getDate());
		ARLineStr.put("InvoiceDate", !AppUtils.isEmpty3(invoiceDate) ? invoiceDate : "");
		ARLineStr.put("IsReturn", isReturn() ? "1" : "0");
		// The insert uses the application context rather than i_Context.
		int lastARRecordsId = (int) DBHelper.AddRecord(ASKIApp.getContext(), "AskiDB.db", "PaymentAR", ARLineStr);

		if (lastARRecordsId == -1) {
			return lastARRecordsId;
		}

		// When balances are computed on the client, either for all customers or for listed ones
		// only, a fully matched receipt closes its AR invoice, matched by FullNumerator and
		// ActivityTypeId 1.
		if ((AppHash.Instance().CalculateCustomerBalance == AppHash.eCalculateCustomerBalance.CalculateOnlyOnClient) || 
			(AppHash.Instance().CalculateCustomerBalance == AppHash.eCalculateCustomerBalance.CalculateOnlyOnClientBySpecificCustomers
					&& CustomerARManager.getBalanceCustomers().contains(Cust.getId()))) {
			if (receipt.isFullyMatched()) {
				runStatement(ASKIApp.getContext(), "Update AR set ISCLOSED = 1, IsUpdated = 1 WHERE FullNumerator = ? and ActivityTypeId = 1 ",
						new Object[] { receipt.getInvoiceId() });
			}
		}
		return lastARRecordsId;
	}

	/**
	 * Sets NonRelatedAmount of the header named by the receipt id after its first character to the
	 * absolute gap between amount and related amount, e.g. amount -500 with related -300 gives
	 * 200.
	 */
	private static void UpdatePaymentHeader(Receipt i_Receipt) {

		String invoiceId = i_Receipt.getInvoiceId().substring(1, i_Receipt.getInvoiceId().length());

		String strSQL = "UPDATE PaymentHeader " + " SET NonRelatedAmount = ? " + " WHERE _id = ? ";

		runStatement(ASKIApp.getContext(), strSQL,
				new Object[] { String.valueOf(Math.abs(i_Receipt.getAmount() - i_Receipt.getRelatedAmount())), invoiceId });
	}

	/**
	 * Errors are printed and swallowed, so callers cannot tell whether the statement ran.
	 */
	private static void runStatement(Context i_Context, String i_Sql, Object[] i_Args) {
		try {
			DBHelper.OpenDBReadAndWrite(i_Context, "AskiDB.db").execSQL(i_Sql, i_Args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each row becomes a map from column name to string value. The result is never null; on error
	 * it holds the rows read so far, possibly none, and the cursor is always closed.
	 */
	private static ArrayList<Map<String, String>> queryList(Context i_Context, String i_Query, String[] i_Args) {
		ArrayList<Map<String, String>> result = new ArrayList<Map<String, String>>();
		try {
			AskiSQLiteDatabase db = DBHelper.OpenDBReadAndWrite(i_Context, "AskiDB.db");
			Cursor cursor = db.rawQuery(i_Query, i_Args);
			try {
				while (cursor.moveToNext()) {
					Map<String, String> row = new HashMap<String, String>();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						row.put(cursor.getColumnName(i), cursor.getString(i));
					}
					result.add(row);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Weighted average of day gaps from today to each checked line's due date, weighted by the
	 * related amount truncated to int. If Utils.DateDiff gives 10 for 100 and 30 for 300, the
	 * average is (1000 + 9000) / 400 = 25, so today plus 25 days is returned. DueDate needs at
	 * least 10 characters; a zero weight sum gives "".
	 */
	public String CalcAccumulateDate(ArrayList<HashMap<String, String>> invoicesLines) {
		double nAvgDays = 0.0;
		double nSumDueAmount = 0.0;
		Date today = new Date();
		for (int i = 0; i < invoicesLines.size(); i++) {
			HashMap<String, String> invLine = invoicesLines.get(i);
			double related = Double.parseDouble(invLine.get("related"));
			int cbSelectedVal = Integer.parseInt(invLine.get("checkbox"));
			String strDue = invLine.get("DueDate").substring(0, 10);

			if (cbSelectedVal == 1) // checkbox for payment is on
			{
				nSumDueAmount += (int) related;
				Date d = Utils.convertStrToDate(strDue);
				double nNumOfDays = Utils.DateDiff(today, d);
				nAvgDays += (nNumOfDays * ((int) related));
			}

		}

		if (nSumDueAmount == 0.0) {
			return "";
		} else {
			nAvgDays /= nSumDueAmount;
		}

		return AppUtils.formatDateDefault(AppUtils.addDays(today, (int) Math.round(nAvgDays)));
	}

	public void RelateReceiptsFifo() {

		RelateReceiptsFifo(receiptManager.getReceipts());
	}

	/**
	 * Runs only when unrelated money remains, visiting receipts in list order and skipping those
	 * outside the filter. Each is checked and related automatically, unchecked if it got 0, and
	 * the loop stops at the first receipt that could not be related. Payments of 500 over receipts
	 * of 200, 400 and 100 relate 200 and 300, then the third is unchecked and the loop ends.
	 */
	public void RelateReceiptsFifo(List<Receipt> i_Receipts) {

		double remaining = CalculateRemainingAmountToRelate();

		if (remaining > 0) {
			for (Receipt receipt : i_Receipts) {

				if (receiptManager.IsReceiptInFilter(receipt)) {
					receipt.setChecked(true);
					boolean isRelateSuccess = UpdateRemainingAmountToRelate(receipt, false);

					if (receipt.getRelatedAmount() == 0)// we couldn't relate amount to this invoice.
					{
						receipt.setChecked(false);
					}

					if (!isRelateSuccess) {
						break;
					}
				}
			}
		}
	}

	@Override
	protected double GetTotalDoc() {
		return GetPaymentsAmountSum();
	}

	/**
	 * The debt shown is start debt minus the unrounded payment total, and the remainder is shown
	 * as an absolute value with a label chosen by its sign; any exception while showing the
	 * accumulated date displays "-".
	 */
	public void UpdateTotalsTextViews(Activity activity) {
		double remain = CalculateRemainingAmountToRelate();
		((TextView) activity.findViewById(R.id.DebtsTextView)).setText(AppUtils.formatAmount((m_DebtsFromFile - getTotalPaymentsAmount())));
		((TextView) activity.findViewById(R.id.PaymentAmountTxt)).setText(AppUtils.formatAmount(GetPaymentsAmountSum()));
		((TextView) activity.findViewById(R.id.RemainAmountTxt)).setText(AppUtils.formatAmount(Math.abs(remain)));

		TextView relateLabel = (TextView) activity.findViewById(R.id.RelateLabelTextView);

		if (remain > 0) {
			relateLabel.setText(activity.getString(R.string.AmountToRelate_));
		} else {
			relateLabel.setText(activity.getString(R.string.RemainAmount));
		}

		((TextView) activity.findViewById(R.id.RelatedAmountTxt)).setText(AppUtils.formatAmount(receiptManager.CalculateRelatedAmount()));

		try {
			((TextView) activity.findViewById(R.id.AccumulateDateTxt)).setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(receiptManager.CalculateAccumulateDate()));
		} catch (Exception ex) {
			((TextView) activity.findViewById(R.id.AccumulateDateTxt)).setText("-");
		}
	}

	/**
	 * Rounded half-up to the configured calculation digits.
	 */
	public double getDebtOnStart() {
		return AppUtils.roundHalfUp(m_DebtsFromFile, AppHash.Instance().DecimalDigitCalc);
	}

	/**
	 * Unrounded sum; an exception such as a null list returns what was added so far.
	 */
	public double getTotalPaymentsAmount() {
		double totalPaymentsAmount = 0.0;
		try {
			for (APaymentLine paymentLine : Payments) {
				totalPaymentsAmount += paymentLine.getAmount();
			}
		} catch (Exception ex) {

		}
		return totalPaymentsAmount;
	}

	/**
	 * When balances are not computed, or for an invoice payment, the debt is the sum of the loaded
	 * receipts, rounded to view digits for invoice payments only. Otherwise it comes from
	 * CustomerARManager, with 0 on any exception.
	 */
	private double initiateDebtsForCurrentCustomerFromDatFile() {
		double totalDebt = 0.0;

		if (AppHash.Instance().CalculateCustomerBalance == AppHash.eCalculateCustomerBalance.None || IsInvoicePayment()) {
			// we calculate debts by adding all the invoices amount in the
			// current view.
			for (Receipt receipt : receiptManager.getReceipts()) {
				totalDebt += receipt.getAmount();
			}
			
			if(IsInvoicePayment())
			{
				totalDebt = AppUtils.roundHalfUp(totalDebt, AppHash.Instance().DecimalDigitView);
			}
			
			return totalDebt;
		}

		try {
			totalDebt = CustomerARManager.getCustomerAmount(ASKIApp.getContext(), Cust.getId());
		} catch (Exception ex) {

		}
		return totalDebt;
	}

	/**
	 * Sums today's saved line amounts of one payment type for this customer: the type value fills
	 * %d, today's date is appended to the query, and a null SUM when nothing matches gives 0. Only
	 * the first row is read.
	 */
	private double getCurrentAmountByPaymentType(APaymentLine.ePaymentType i_PaymentType) {
		double totalAmount = 0.0;
		String sqlQueryStrCheck = "select SUM( PaymentLines.amount ) as sumAmount " + " from PaymentLines " + " INNER JOIN PaymentHeader ON PaymentLines.header_key = PaymentHeader._id "
				+ " INNER JOIN ActivityTable ON PaymentHeader.activity_id = ActivityTable._id "
				+ " Where PaymentLines.payment_type = %d AND ActivityTable.CustIDout = ? " + " and StartDate =" + AppUtils.todayAsInt();

		String queryCheck;

		String sumAmount;

		AskiSQLiteDatabase sampleDB = DBHelper.OpenDBReadAndWrite(ASKIApp.getContext(), "AskiDB.db");
		queryCheck = String.format(sqlQueryStrCheck, i_PaymentType.getValue());

		Cursor cur = sampleDB.rawQuery(queryCheck, new String[] { Cust.getId() });
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			sumAmount = cur.getString(cur.getColumnIndex("sumAmount"));
			if (sumAmount != null) {
				totalAmount = Double.parseDouble(sumAmount);
			}

			break;

		}

		try {
			cur.close();
		} catch (Exception ex) {

		}

		return totalAmount;
	}

	@Override
	public String GetMobileNumber() {
		return SavedMobileNumber;
	}

	public String getSelectedCommentId() {
		return m_SelectedCommentId;
	}

	public void setSelectedCommentId(String i_SelectedCommentId) {
		m_SelectedCommentId = i_SelectedCommentId;
	}

	public static List<RequestComment> getPaymentComments() {
		return RequestComment.loadForDocument(RequestComment.CommentType.PaymentComments);
	}

	/**
	 * Unrounded sum of the given lines.
	 */
	public static double GetPaymentsAmount(List<APaymentLine> i_PaymentLines) {
		double paymentsAmount = 0.0;
		for (APaymentLine aPaymentLine : i_PaymentLines) {
			paymentsAmount += aPaymentLine.getAmount();
		}
		return paymentsAmount;
	}

	public void setApprovalAuthority(Employee i_ApprovalAuthority) {
		m_ApprovalAuthority = i_ApprovalAuthority;
	}

	// ---- POD Related calculation
	public static Date CalculateAccumulateDate(List<PODInvoiceDetails> i_PODInvoiceDetails) {

		// Null or empty input gives null and a single invoice returns its own due date. Otherwise
		// the day gaps are averaged with weights from TotalAmount truncated to int, and a zero
		// weight sum gives null.
		Date today = new Date();
		if ((i_PODInvoiceDetails == null) || (i_PODInvoiceDetails.size() <= 0)) {
			return null;
		}

		if (i_PODInvoiceDetails.size() == 1) {
			return i_PODInvoiceDetails.get(0).DueDate;
		}

		double nAvgDays = 0.0;
		double nSumDueAmount = 0.0;
		for (int podInvoiceIndex = 0; podInvoiceIndex < i_PODInvoiceDetails.size(); ++podInvoiceIndex) {
			PODInvoiceDetails podInvoiceDetails = i_PODInvoiceDetails.get(podInvoiceIndex);

			nSumDueAmount += (int) podInvoiceDetails.TotalAmount;
			double nNumOfDays = Utils.DateDiff(today, podInvoiceDetails.DueDate);
			nAvgDays += (nNumOfDays * ((int) podInvoiceDetails.TotalAmount));

		}

		if (nSumDueAmount != 0.0) {
			nAvgDays /= nSumDueAmount;

			return AppUtils.addDays(today, (int) Math.round(nAvgDays));
		}

		return null;
	}

	/**
	 * The PaymentDate column fills the DueDate of each details object; rows whose date or amount
	 * fail to parse are skipped.
	 */
	public List<PODInvoiceDetails> getPODInvoicesDetails(Context i_Context, String i_CustomerIDOut) {
		List<PODInvoiceDetails> podInvoicesDetailsList = new ArrayList<PaymentDoc.PODInvoiceDetails>();

		String sql = String.format("SELECT TotalAmount, PaymentDate FROM PODDeliveryInvoice, PODDeliveryHeader, ActivityTable "
				+ "WHERE PODDeliveryInvoice.HeaderID = PODDeliveryHeader._id " + "AND PODDeliveryHeader.ActivityId = ActivityTable._id "
				+ "AND ActivityTable.CustIDout = ? AND ActivityTable.ActivityType IN (%d, %d);",
				AskiActivity.eActivityType.SavePODDeliveryDocument.getValue(), AskiActivity.eActivityType.PODPickup.getValue());
		List<Map<String, String>> podInvoicesList = queryList(i_Context, sql, new String[] { i_CustomerIDOut });

		for (Map<String, String> podInvoiceMap : podInvoicesList) {
			try {
				Date paymentDate = DateTimeUtils.Converter.Convert(podInvoiceMap.get("PaymentDate"));
				double totalAmount = AppUtils.parseLocaleDouble(podInvoiceMap.get("TotalAmount"));

				podInvoicesDetailsList.add(new PODInvoiceDetails(paymentDate, totalAmount));

			} catch (Exception e) {

			}
		}

		return podInvoicesDetailsList;
	}

	/**
	 * Null unless date exceeding is allowed and both the payments' accumulated date and the POD
	 * due date exist; any exception also gives null.
	 */
	public PaymentsValidator.eAllowDateExceedingCondition getPODAllowDateExceedingCondition(Context i_Context, String i_CustomerIDOut) {
		PaymentsValidator.eAllowDateExceedingCondition allowDateExceedingCondition = null;

		if (AppHash.Instance().IsAllowPaymentDateExceeding) {
			try {
				Date dateToExceed = ReceiptManager.CalculateAccumulatedDate(Payments);
				Date dueDate = PaymentDoc.CalculateAccumulateDate(getPODInvoicesDetails(i_Context, i_CustomerIDOut));

				if ((dateToExceed != null) && (dueDate != null)) {
					allowDateExceedingCondition = PaymentsValidator.getAllowDateExceedingCondition(dueDate, dateToExceed);
				}
			} catch (Exception e) {

			}
		}

		return allowDateExceedingCondition;
	}

	/**
	 * Each delete runs on its own and swallows its own error, so a failing step does not stop the
	 * later ones; comment files are removed first because their lookup needs the header key.
	 */
	public static void DeletePaymentDoc(Context i_CTX, final String i_ActiytiId, final String i_HeaderKey) {
		try {
			DocumentComments.deleteFilesContaining(DocumentComments.getMobileNumber(i_CTX, i_HeaderKey, ActivityRecord2.ActivityType.SavePayment));
		} catch (Exception e) {

		}

		String sqlPaymentAR = "Delete from PaymentAR where header_key = ?;";
		runStatement(i_CTX, sqlPaymentAR, new Object[] { i_HeaderKey });

		String sqlPaymentLines = "Delete from PaymentLines where header_key = ?;";
		runStatement(i_CTX, sqlPaymentLines, new Object[] { i_HeaderKey });

		String sqlActivity = "Delete from ActivityTable where _id = ?;";
		runStatement(i_CTX, sqlActivity, new Object[] { i_ActiytiId });

		String sqlPayment = "Delete from PaymentHeader where _id = ?;";
		runStatement(i_CTX, sqlPayment, new Object[] { i_HeaderKey });

		String sqlDynamicComment = "Delete from DynamicComments where header_key = ? AND ActivityTypeId = 3 ;";
		runStatement(i_CTX, sqlDynamicComment, new Object[] { i_HeaderKey });
	}

	/**
	 * Storing the key makes Save write it as StornoHeaderKey; loaded lines are appended to
	 * Payments, not replacing it.
	 */
	public void LoadDataBasedOnDoc(Context i_Context, String i_FromDocHeaderKey) {
		FromDocHeaderKey = i_FromDocHeaderKey;
		loadPaymentsLines(i_Context, FromDocHeaderKey);
		loadPaymentAr(i_Context, FromDocHeaderKey);
	}

	public DocumentComments getDocumentComments() {
		return documentComments;
	}

	/**
	 * Rebuilds lines from stored rows, using each row _id as the line id. Stored credit rows
	 * become CreditTransaction with a payment count defaulting to 1 when bit 8 is set in
	 * PaymentTypeAllowed, and Credit otherwise; unknown types are skipped, and a parse error in
	 * id, type or amount ends the method with an exception.
	 */
	private void loadPaymentsLines(Context i_Context, String i_FromDocHeaderKey) {
		ArrayList<Map<String, String>> paymentList = queryList(i_Context,
				"SELECT ActivityTable.Description, PaymentLines.* FROM PaymentLines INNER JOIN PaymentHeader ON PaymentLines.header_key = PaymentHeader._id INNER JOIN ActivityTable ON PaymentHeader.activity_id = ActivityTable._id WHERE PaymentHeader._id = ?",
				new String[] { i_FromDocHeaderKey });

		if ((paymentList == null) || (paymentList.size() == 0)) {
			return;
		}

		for (Map<String, String> paymentLineMap : paymentList) {
			APaymentLine paymentLineFromDB = null;
			int id = Integer.parseInt(paymentLineMap.get("_id"));
			int payment_type = Integer.parseInt(paymentLineMap.get("payment_type"));
			double amount = Double.parseDouble(paymentLineMap.get("amount"));

			if (payment_type == APaymentLine.ePaymentType.Cash.getValue()) {
				paymentLineFromDB = new Cash(amount);
			} else if (payment_type == APaymentLine.ePaymentType.Check.getValue()) {
				Check check = new Check(amount);
				paymentLineFromDB = check;
				check.setBankCode(paymentLineMap.get("bankCode"));
				check.setBranchCode(paymentLineMap.get("branchCode"));
				check.setAccountCode(paymentLineMap.get("accountCode"));
				check.setCheckCode(paymentLineMap.get("checkCode"));
				check.setCheckDate(paymentLineMap.get("paymentDate"));
			} else if (payment_type == APaymentLine.ePaymentType.Credit.getValue()) {

				// credit transactions are allowed
				if ((PaymentTypeAllowed & 8) == 8)
				{
					int paymentTime = 1;
					try {
						paymentTime = Integer.parseInt(paymentLineMap.get("numOfPayments"));
					} catch (Exception ex) {

					}
					paymentLineFromDB = new CreditTransaction(amount, paymentTime);
				} else {
					paymentLineFromDB = new Credit(amount, AppUtils.parseDate8(paymentLineMap.get("paymentDate")),
							paymentLineMap.get("checkCode"));
				}
			} else if (payment_type == APaymentLine.ePaymentType.Transfer.getValue()) {
				paymentLineFromDB = new BankTransfer(amount, paymentLineMap.get("bankCode"), paymentLineMap.get("checkCode"), AppUtils.parseDate8(paymentLineMap.get("paymentDate")));
			}

			if (paymentLineFromDB != null) {
				paymentLineFromDB.setId(id);

				Payments.add(paymentLineFromDB);
			}
		}
	}

	/**
	 * Maps invoiceID to amountRelated, with a later row winning for a repeated id; matching
	 * receipts are checked and given that amount as stored, and other receipts are left untouched.
	 */
	private void loadPaymentAr(Context i_Context, String i_FromDocHeaderKey) {
		ArrayList<Map<String, String>> paymentARList = queryList(i_Context,
				"SELECT PaymentAR.* FROM PaymentAR INNER JOIN PaymentHeader ON PaymentAR.header_key = PaymentHeader._id INNER JOIN ActivityTable ON PaymentHeader.activity_id = ActivityTable._id WHERE PaymentHeader._id = ?",
				new String[] { i_FromDocHeaderKey });

		if ((paymentARList == null) || (paymentARList.size() == 0)) {
			return;
		}

		Map<String, Double> invoiceNumberRelatedAmountMap = new HashMap<String, Double>();
		for (Map<String, String> paymentARLineMap : paymentARList) {
			invoiceNumberRelatedAmountMap.put(paymentARLineMap.get("invoiceID"), Double.parseDouble(paymentARLineMap.get("amountRelated")));
		}

		if (invoiceNumberRelatedAmountMap.size() > 0) {
			for (int receiptIndex = 0; receiptIndex < receiptManager.getReceipts().size(); ++receiptIndex) {
				Receipt receipt = receiptManager.getReceipts().get(receiptIndex);

				if (invoiceNumberRelatedAmountMap.containsKey(receipt.getInvoiceId())) {
					receipt.setChecked(true);
					receipt.setRelatedAmount(invoiceNumberRelatedAmountMap.get(receipt.getInvoiceId()));
				}
			}
		}
	}

	public long GetSavedDocHeaderKey() {
		return savedDocHeaderKey;
	}

	/**
	 * Only the first SavePayment activity row returned for the customer is checked; a non-zero
	 * IsTransmit gives true, and any error gives false.
	 */
	public static boolean isTransmitted(String i_UniqeId, final Context i_Context) {

		boolean isTransmitted = false;
		try {
			String paymentsHeaderQuery = "SELECT * FROM ActivityTable WHERE CustIDout = ? AND " + "ActivityType='"
					+ AskiActivity.eActivityType.SavePayment.getValue() + "'";
			ArrayList<Map<String, String>> paymentsHeaderList = queryList(i_Context, paymentsHeaderQuery, new String[] { i_UniqeId });
			int activityId = (paymentsHeaderList == null || paymentsHeaderList.size() == 0) ? -1 : Integer.parseInt(paymentsHeaderList.get(0).get("_id"));
			if (activityId != -1 && AppUtils.parseIntOrZero(paymentsHeaderList.get(0).get("IsTransmit")) != 0) {
				isTransmitted = true;
			}
		} catch (Exception e) {

		}

		return isTransmitted;
	}

	@Override
	public String getRecoveryFileName() {
		return "recovery.ser";
	}

	/**
	 * Reads must follow saveMembersToRecovery exactly. The first three values are read and
	 * discarded; the credit status is read last in its own try, so a stream without it leaves it
	 * null. An error partway leaves the earlier members already replaced.
	 */
	@Override
	public void loadMembersFromRecovery(ObjectInput i_InputStream) {
		try {
			i_InputStream.readObject(); // Read RecoveryDocumentType
			String custId = (String) i_InputStream.readObject(); // Read CustomerID
			String DocTypeId = (String) i_InputStream.readObject(); // Read DocumentTypeID			
			Payments = (List<APaymentLine>) i_InputStream.readObject();
			ReceiptBook = (com.jalvavio.BL.ReceiptBook) i_InputStream.readObject();
			comment = (String) i_InputStream.readObject();			
			PaymentsValidator = (com.jalvavio.BL.PaymentsValidator) i_InputStream.readObject();
			receiptManager = (com.jalvavio.BL.ReceiptManager) i_InputStream.readObject();
			CurrentCheckAmountInDB = (double) i_InputStream.readObject();
			CurrentCashAmountInDB = (double) i_InputStream.readObject();
			PaymentTypeAllowed = (int) i_InputStream.readObject();
			CreditDatesMap = (Map<String, String>) i_InputStream.readObject();
			m_DebtsFromFile = (double) i_InputStream.readObject();
			m_StartTime = (String) i_InputStream.readObject();
			m_SelectedCommentId = (String) i_InputStream.readObject();
			m_StartDate = (int) i_InputStream.readObject();
			IsInSaveFunc = (boolean) i_InputStream.readObject();
			m_ApprovalAuthority = (com.jalvavio.BL.Employee) i_InputStream.readObject();
			PONumber = (String) i_InputStream.readObject();
			FromDocHeaderKey = (String) i_InputStream.readObject();
			savedDocHeaderKey = (long) i_InputStream.readObject();
			IsRecovery = true;
			try {
				m_CreditQueryTransactionStatus = (com.jalvavio.BL.CreditQueryTransactionStatus) i_InputStream.readObject();
			} catch (Exception ex) {

			}

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Primitive members are written as boxed objects and read back with casts; adding a member
	 * means adding it at the same position in both methods.
	 */
	@Override
	public void saveMembersToRecovery(ObjectOutput i_OutputStream) {

		try {
			i_OutputStream.writeObject(ADocument.RecoveryDocumentType.Payment); // Write RecoveryDocumentType
			i_OutputStream.writeObject(Cust.getId()); // Write CustomerID
			i_OutputStream.writeObject(docType.IDOut); // Write DocumentTypeID

			i_OutputStream.writeObject(Payments);
			i_OutputStream.writeObject(ReceiptBook);
			i_OutputStream.writeObject(comment);
			i_OutputStream.writeObject(PaymentsValidator);
			i_OutputStream.writeObject(receiptManager);
			i_OutputStream.writeObject(CurrentCheckAmountInDB);
			i_OutputStream.writeObject(CurrentCashAmountInDB);
			i_OutputStream.writeObject(PaymentTypeAllowed);
			i_OutputStream.writeObject(CreditDatesMap);

			i_OutputStream.writeObject(m_DebtsFromFile);
			i_OutputStream.writeObject(m_StartTime);
			i_OutputStream.writeObject(m_SelectedCommentId);
			i_OutputStream.writeObject(m_StartDate);
			i_OutputStream.writeObject(IsInSaveFunc);
			i_OutputStream.writeObject(m_ApprovalAuthority);
			i_OutputStream.writeObject(PONumber);
			i_OutputStream.writeObject(FromDocHeaderKey);
			i_OutputStream.writeObject(savedDocHeaderKey);
			try {
				i_OutputStream.writeObject(m_CreditQueryTransactionStatus);
			} catch (Exception ex) {

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the first CreditTransaction line, or null when there is none.
	 */
	public CreditTransaction IsShouldSendTransaction() {

		if (Payments != null) {
			for (APaymentLine paymentLine : Payments) {
				if (paymentLine instanceof CreditTransaction) {
					return (CreditTransaction) paymentLine;
				}
			}
		}

		return null;
	}

	public void setCreditQueryTransactionStatus(CreditQueryTransactionStatus i_CreditQueryTransactionStatus) {
		m_CreditQueryTransactionStatus = i_CreditQueryTransactionStatus;
	}

	@Override
	public String toString() {
		String str = "";

		if (Payments != null) {
			for (APaymentLine paymentLine : Payments) {
				str += paymentLine.toString() + "\n";
			}
		}

		return str;
	}

	public void setInvoicePayment(boolean i_IsInvoicePayment) {
		m_IsInvoicePayment = i_IsInvoicePayment;
	}

	public boolean IsInvoicePayment() {
		return m_IsInvoicePayment;
	}

	/**
	 * Inner, non-static class, so each instance needs an enclosing PaymentDoc.
	 */
	public class PODInvoiceDetails {
		public Date DueDate;
		public double TotalAmount;

		public PODInvoiceDetails(Date i_DueDate, double i_TotalAmount) {
			DueDate = i_DueDate;
			TotalAmount = i_TotalAmount;
		}
	}

	@Override
	public void CalculateTotals() {
		// Not needed here
	}

	@Override
	public boolean IsWithCreditTerms() {
		// Not needed here
		return false;
	}

	@Override
	public String getFromUserIdToPrint() {
		// Not needed here
		return null;
	}

	@Override
	public String getBaseOrderId() {
		// Not needed here
		return null;
	}

	@Override
	public String getCreditTermCodeToPrint() {
		// Not needed here
		return null;
	}

	@Override
	public String getDiscountAmountToPrint() {
		// Not needed here
		return null;
	}

	@Override
	public double GetTotalNetAmountWithoutVat() {
		// Not needed here
		return 0;
	}

	@Override
	public List<Product> GetOrderedProducts() {
		// Not needed here
		return null;
	}

	@Override
	public String getSupplyDateToPrint() {
		// Not needed here
		return null;
	}

	@Override
	public String getToUserIdToPrint() {
		// Not needed here
		return null;
	}

	@Override
	public String getToUserNameToPrint() {
		// Not needed here
		return null;
	}

	@Override
	public int GetTotalLines() {
		// Not needed here
		return 0;
	}

	@Override
	public double GetVatAmount() {
		// Not needed here
		return 0;
	}

	@Override
	public String GetTotalQtyCasesStr() {
		// Not needed here
		return null;
	}

	@Override
	public String GetTotalQtyUnitsStr() {
		// Not needed here
		return null;
	}

	@Override
	public String GetTotalQtyCasesBonusStr() {
		// Not needed here
		return null;
	}

	@Override
	public String GetTotalQtyUnitsBonusStr() {
		// Not needed here
		return null;
	}

	@Override
	public String GetTotalPlannedQtyCasesStr() {
		// Not needed here
		return null;
	}

	@Override
	public String GetTotalPlannedQtyUnitsStr() {
		// Not needed here
		return null;
	}

	@Override
	public boolean GetIsCashDiscount() {
		// Not needed here
		return false;
	}

	/**
	 * Any exception from the manager returns 0.
	 */
	@Override
	protected double getRelatedCash() {
		double relatedCash = 0;

		try {
			relatedCash = receiptManager.getRelatedCashAmount();
		}catch (Exception ex){
		}

		return relatedCash;
	}

	@Override
	public String getTotalBrutAmountToPrint() {
		return null;
	}

	/**
	 * True when the visit has at least one payment header with a line; the inner join on lines
	 * leaves out headers without lines.
	 */
	public static boolean IsActivePaymentsAvailable(Context i_Context, String i_VisitId) {
		String query = "select PaymentHeader._id, ActivityTable.Startdate AS stDate, ActivityTable.StartTime,"
				+ "PaymentLines.paymentDate as paymentDate, " + "PaymentHeader.amount as amount , PaymentLines.payment_type as Type, "
				+ "PaymentHeader.activity_id from " + "PaymentHeader inner join " + "ActivityTable on " + "   PaymentHeader.activity_id = ActivityTable._id "
				+ "inner join " + " PaymentLines on " + " PaymentLines.header_key= PaymentHeader._id " + "where " + " ActivityTable.VisitGUID = ?";

		List<?> paymentActivityIds = queryList(i_Context, query, new String[] { i_VisitId });

		return paymentActivityIds.size() != 0;
	}

	/**
	 * Returns the visit GUID of the first row for the customer, or null when none; the query has
	 * no ORDER BY, so which row comes first is not fixed.
	 */
	public static String getPodActivePaymentsGUID(Context i_Context, String i_CustomerIdOut) {
		String query = "select PaymentHeader._id, ActivityTable.Startdate AS stDate, ActivityTable.StartTime,"
				+ "PaymentLines.paymentDate as paymentDate, " + "PaymentHeader.amount as amount , PaymentLines.payment_type as Type, "
				+ "PaymentHeader.activity_id, ActivityTable.VisitGUID from " + "PaymentHeader inner join " + "ActivityTable on "
				+ "   PaymentHeader.activity_id = ActivityTable._id " + "inner join " + " PaymentLines on " + " PaymentLines.header_key= PaymentHeader._id "
				+ "where " + " ActivityTable.CustIDout = ?";

		List<Map<String, String>> paymentActivityIds = queryList(i_Context, query, new String[] { i_CustomerIdOut });
		if (paymentActivityIds.size() == 0) {
			return null;
		}

		return paymentActivityIds.get(0).get("VisitGUID");
	}

	/**
	 * extraData is "reasonId~~~code" only when both reason and employee are given, otherwise
	 * empty; returns the id from AskiActivity.Save.
	 */
	public static long SaveNonPaymentReasonActivity(Context i_Context, String i_VisitGUID, ReturnReason i_SelectedNpReason, Employee i_SelectedSendMan) {

		long resultActivityId = -1;
		String activityGuid = AppUtils.newUuid();
		String extraData = "";

		if (i_SelectedNpReason != null && i_SelectedSendMan != null) {
			extraData = i_SelectedNpReason.getId() + "~~~" + i_SelectedSendMan.code;
		}

		AskiActivity asActivity = new AskiActivity(AskiActivity.eActivityType.NonPaymentReason.getValue(), AppUtils.todayAsInt(), AppUtils.nowTime(),
				AppUtils.todayAsInt(), AppUtils.nowTime(), i_VisitGUID, 0, 0, Cart.Instance().getCustomerId(), activityGuid, "",
				Cart.Instance().getCustomerName(), extraData);

		resultActivityId = asActivity.Save(i_Context);

		return resultActivityId;
	}

	public static boolean IsGotPaymentFromCustomerIfMandatory(Context i_Context, Customer i_Customer, boolean i_IsLowerScreenTypeStr) {

		// The result is always true, whatever the arguments.
		ASKIApp.getInstance();

		return true;
	}
}
