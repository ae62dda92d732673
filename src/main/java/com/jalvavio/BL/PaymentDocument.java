/*
 * Holds a customer payment while it is being entered: the payments taken (cash, check, credit,
 * credit balance and transfer), the customer's open items they are matched against, and the
 * settings that limit them. The constructor loads the open items, the opening balance and today's
 * saved check and cash totals. The allocation methods spread the payment total over checked open
 * items. saveDocumentWithInvoice writes an activity record, a PaymentHeader row, one PaymentLines
 * row per payment and PaymentAR rows for checked items. The setters for remark, PO number, comment
 * id, receipt book and credit transaction write recovery data, which saveToRecovery and
 * readRecoveryData must keep in the same field order.
 */
package com.jalvavio.BL;

import app.database.LoggingDatabase;

import app.callbacks.Persistable;
import app.helpers.CameraIntent;
import org.apache.commons.io.FileUtils;
import app.payment.PaymentDialogFragment;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Print.ADocPrintManager;
import com.jalvavio.Print.PaymentPrintManager;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.PaymentFlowCustomWindow;

import java.io.File;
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
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * The many display getters that return null, zero or false leave those parts of the base document
 * empty for payments. The open item list and the payment list are shared by the allocation, sum
 * and save code, so changes to one show up in the others.
 */
public class PaymentDocument extends DocumentBase implements Serializable, Persistable {

    /**
     * Each Receipt carries a checked flag, a related amount (the part of the payments matched to
     * it) and a paid amount (the cash part of that match); the allocation methods and saveArLines
     * read and write these.
     */
    public CustomerOpenItems invoiceList;

    /**
     * Built in the constructor with this document passed to it.
     */
    public PaymentRules calculator;

    /**
     * Raw list of BaseValue items, created empty in the constructor and replaced by
     * readRecoveryData; addPayment, deletePayment and hasDuplicateCheckCode tell payments apart by
     * getDeviceId.
     */
    public List payments;

    /**
     * Balance at opening from calculateInitialBalance; isAmountChanged compares a payment's amount
     * against it.
     */
    public double originalAmount;

    /**
     * Today's saved check total for this customer, filled only when discountRate is positive,
     * otherwise left at 0.
     */
    public double checkTotal;

    /**
     * Today's saved cash total for this customer, filled only when maxCashAmountPerDay is
     * positive, otherwise left at 0.
     */
    public double cashTotal;

    /**
     * Bit mask from resolvePaymentMode, or -1 when customer and document type share no bit; bit 8
     * makes loadPaymentLines build credit rows as CreditBalanceItem.
     */
    public int paymentMode;

    /**
     * When set, its name, nextNumber and description are written as the RB columns of
     * PaymentHeader, and also as the request prefix, number and suffix when havingReceiptBook is
     * on.
     */
    public ReceiptBook receiptBook = null;

    public String remark = "";
	
	/**
	 * Keys are due dates formatted with AppUtils.fullDatePattern; a matching value replaces the
	 * compact due date written to PaymentAR.
	 */
	public Map dueDates = null;

	/**
	 * After each save attempt it receives the activity id and is saved.
	 */
	private IncidentalCustomer paymentListener;
    /**
     * Written to PaymentHeader as CommentSelectedID, only when not empty.
     */
    private String commentId = "";
    /**
     * Returned by isOfflineMode, which changes the opening balance and one-line-per-payment rules.
     */
    private boolean fromOrder;
    /**
     * The activity kind this document is saved as; a payment is 3.
     */
    private int printSequence = 0;
    /**
     * Guard for saveDocumentWithInvoice; stays true after a successful save and is also kept in
     * recovery data.
     */
    private boolean isSaving = false;
    /**
     * Its id is written to the ApprovalAuthority column, or "" when null.
     */
    private Employee approvalAuthority = null;
    public String poNumber;

    /**
     * PaymentHeader key given to loadLinkedPayment; written as StornoHeaderKey.
     */
    private String linkedHeaderKey = "";

    /**
     * Written last in recovery data and read in its own try, so a recovery stream without it still
     * loads the other fields.
     */
    private TransactionInfo creditTransaction = null;

    /**
     * Its mobile number is the idSuffix from the constructor; its comments are saved under the
     * header key when dynamic comments are active.
     */
    private DocumentComments pendingUploads = new DocumentComments();
	private boolean flagged;
	/**
	 * New UUID per document, returned by a successful save.
	 */
	private String documentGuid;
	/**
	 * documentDate and documentTime are taken at construction and written as the activity's start
	 * date and time.
	 */
	private int documentDate;
	/**
	 * Row id of the PaymentHeader insert; 0 until a save, then used for the lines, the AR rows and
	 * check picture file names.
	 */
	private long headerKey;
	private String documentTime;

    /**
     * Passes no receipt and fromOrder false, so the open items come from the customer and the
     * document is not in offline mode.
     */
    public PaymentDocument(String customerId, String idSuffix, String employeeId) {
        this(customerId, idSuffix, employeeId, null, false);
    }

    /**
     * createNewActivity is passed on as allowRegularPrint, with an empty invoice mobile number.
     */
    public String saveDocument(Context c, boolean createNewActivity) {
        return saveDocumentWithInvoice(c, createNewActivity, "");
    }

    /**
     * Sets a checked line's related amount to what is left of the payment total, up to the line's
     * amount, and clears an unchecked line. Returns false when nothing is left (so
     * allocatePayments stops) or the line is unchecked; true otherwise.
     */
    public boolean allocateToLine(Receipt selectedItem, boolean excludeZeroReceipts) {
        if (selectedItem.isChecked()) {
            // A positive old allocation is cleared first so that remainingAmount below does not
            // count this line's own previous share.
            if (selectedItem.getRelatedAmount() > 0)
            {
                selectedItem.setRelatedAmount(0);
                selectedItem.setPaidAmount(0);
            }

            double anyRemaining;
            anyRemaining = remainingAmount();

            // With excludeZeroReceipts set the method goes on even at zero, so negative lines can
            // still be matched.
            if (anyRemaining == 0 && !excludeZeroReceipts) {
                selectedItem.setChecked(false);
                return false;
            }

            // A negative-amount line fails the first test (0 is not below a negative amount), so
            // it is matched only when excludeZeroReceipts is set, as in applyNegativeFirst.
            if (selectedItem.getRelatedAmount() < selectedItem.getAmount() || excludeZeroReceipts) {
                // Example: remaining 200 and amount 500 give related 200; remaining 700 gives 500.
                // A line of -50 with remaining 0 gets -50, which raises the remaining amount for
                // the next lines by 50.
                if (anyRemaining <= selectedItem.getAmount()) {
                    selectedItem.setRelatedAmount(anyRemaining);
                }
                else
                {
                    selectedItem.setRelatedAmount(selectedItem.getAmount());
                }

                // With a cash limit, the paid amount is the cash part from calculateCashCredit.
                // When cash covers less than the related amount, the non-cash payments beyond
                // invoiceList.getAmountExcluding(selectedItem) are added to it, capped at the line
                // amount. Example: paid 100, non-cash 400, excluding 250: diff 150, related
                // min(250, amount).
                if (AppSettings.getInstance().maxCashAmountRelate > 0 && selectedItem.getRelatedAmount() > 0) {
                    selectedItem.setPaidAmount(calculateCashCredit(selectedItem));
                    if (selectedItem.getPaidAmount() < selectedItem.getRelatedAmount()) {
                        double amt = sumAmountOfTypes(EnumSet.of(BaseValue.PaymentType.Check, BaseValue.PaymentType.Credit, BaseValue.PaymentType.Transfer, BaseValue.PaymentType.PaymentCard));
                        double diffFullCheck = amt - invoiceList.getAmountExcluding(selectedItem);
                        selectedItem.setRelatedAmount(Math.min(selectedItem.getPaidAmount() + diffFullCheck, selectedItem.getAmount()));
                    }
                }
            }

            return true;
        }
        else
        {
            selectedItem.setRelatedAmount(0);
            selectedItem.setPaidAmount(0);
        }

        return false;
    }

    /**
     * Replaces the payment that has the same device id, or appends it. Returns the old index, or
     * -1 when the payment was appended.
     */
    public int addPayment(BaseValue payment) {
        int i = indexOfPayment(payment);
        if (i == -1)
            getPayments().add(payment);
        else
            getPayments().set(i, payment);
        // The check runs after the list is changed, so when it throws the extra payment is already
        // in the list.
        if (AppSettings.getInstance().isOneLinePerPayment && getPayments().size() > 1)
            throw new RuntimeException("Add more then 1 payment, but the parameter AppHash.Instance().IsOneLinePerPayment is TRUE");
		
		return i;
    }

    public String getDocumentType() {
        return null;
    }

    public List getPayments() {
        return payments;
    }

    /**
     * Sum of every payment rounded to two decimals, 0 when the list is null; remainingAmount and
     * the header amount are based on it.
     */
    public double getTotalAmount() {
        double sumAmount = 0;
        if (payments != null) {
            for (BaseValue payment : (List<BaseValue>) payments) {
                sumAmount = sumAmount + payment.getAmount();
            }
        }
        return AppUtils.roundTwoDecimals(sumAmount);
    }

    /**
     * kinds holds PaymentType values and is matched against each payment's getType.
     */
    public double sumAmountOfTypes(EnumSet kinds) {
        double sumAmount = 0;
        if (payments != null) {
            for (BaseValue payment : (List<BaseValue>) payments) {
                if (kinds.contains(payment.getType())) {
                    sumAmount = sumAmount + payment.getAmount();
                }
            }
        }
        return AppUtils.roundTwoDecimals(sumAmount);
    }

    public String getDocumentGuid() {
        return documentGuid;
    }

    public long getHeaderKey() {
        return headerKey;
    }

    /**
     * Returns false without touching the open items when there are no payments.
     */
    public boolean flushPayments() {
        if (getPayments().size() > 0) {
            allocateAll();
            invoiceList.updateAllGroups();
            return true;
        }
        return false;
    }

    /**
     * Called by saveDocumentWithInvoice only after a successful save with printing allowed.
     */
    public void saveRegular(Context c) {
        print(c, PrintType.Regular, false);
    }

    public boolean isRetryable() {
        return false;
    }

    public List getLines() {
        return null;
    }

    /**
     * Total of the open items, not of the payments; any exception from the list gives 0.
     */
    @Override
    protected double getTotal() {
        double sumOpen = 0;
        try {
            sumOpen = invoiceList.getTotalAmount();
        } catch (Exception ex) {
            sumOpen = 0;
        }
        return sumOpen;
    }

    /**
     * Unlike getTotal, this is the payments total.
     */
    @Override
    protected double getAmount() {
        return getTotalAmount();
    }

    public double getDiscount() {
        return 0;
    }

    public String getSubtitle2() {
        return null;
    }

    public String getHeaderText() {
        return null;
    }

    public String getFooterText() {
        return null;
    }

    public String getReference() {
        return null;
    }

    public String getCustomerNote() {
        return null;
    }

    public String getNote() {
        return null;
    }

    public double getExtraAmount() {
        return 0;
    }

    public String getFooter() {
        return null;
    }

    public String getStatusText() {
        return null;
    }

    public String getSignature() {
        return null;
    }

    public String getDetailText() {
        return null;
    }

    public boolean isPrintable() {
        return false;
    }

    public String getExtraText() {
        return null;
    }

    /**
     * activityId is set during saveDocumentWithInvoice, so the print manager gets the saved
     * activity only after a save.
     */
    @Override
    protected ADocPrintManager createPrintManager(PrintParameters parameters) {
        return new PaymentPrintManager(parameters, activityId);
    }

    public String getFooterNote() {
        return null;
    }

    /**
     * Payment input must be enabled for the document type and at least one payment entered.
     */
    public boolean hasPaymentsToShow() {
        return isFeatureEnabled() && payments.size() > 0;
    }

    /**
     * isAssignableFrom is called on the payment's class, so it is true when paymentTypeClass is
     * that class or a subclass of it. Passing a base class such as BaseValue matches only payments
     * whose runtime class is that base class.
     */
    public boolean containsPaymentType(Class paymentTypeClass) {
        if (payments == null)
            return false;
        for (BaseValue payment : (List<BaseValue>) payments) {
            if (payment.getClass().isAssignableFrom(paymentTypeClass))
                return true;
        }
        return false;
    }

    /**
     * Returns the first CreditBalanceItem in list order, or null.
     */
    public CreditBalanceItem getFirstDueDatePayment() {
        if (payments != null) {
            for (BaseValue payment : (List<BaseValue>) payments) {
                if (payment instanceof CreditBalanceItem)
                    return (CreditBalanceItem) payment;
            }
        }
        return null;
    }

    public boolean isFeatureEnabled() {
        return !docType.disablePaymentInput;
    }

    /**
     * Returns true when exactly one of the EOD block flag and forceAllow is set. Otherwise it
     * returns false only if the customer has block flags, has SaveOrder activities and
     * canFinishVisit fails, with SelectReason or BlockVisit among the flags. With forceAllow, the
     * last EOD activity id narrows both lookups; without it, null is passed.
     */
    public static boolean canSaveDocument(Context c, Customer currentCustomer, boolean forceAllow) {
        if (currentCustomer.details == null) {
            currentCustomer.initDetails();
        }
        boolean eodSession = AppUtils.hasFlags(currentCustomer.details.paymentMandatory, CustomerSettings.PaymentBlockReason.EOD.value);
        if (eodSession ^ forceAllow)
            return true;
        String passwordOfTheDay = forceAllow ? EodTasksManager.getLastEodActivityId(c) : null;
        boolean activities = ActivityRecord2.hasActivities(c, currentCustomer.getId(), passwordOfTheDay, ActivityRecord2.ActivityType.SaveOrder);
        boolean validToSave = VisitActivity.canFinishVisit(c, currentCustomer.getId(), currentCustomer.details.paymentMandatory, passwordOfTheDay);
        if (currentCustomer.details.paymentMandatory != CustomerSettings.PaymentBlockReason.None.value) {
            if (activities) {
                if (!validToSave) {
                    if (AppUtils.hasFlags(currentCustomer.details.paymentMandatory, CustomerSettings.PaymentBlockReason.SelectReason.value)) {
                        return false;
                    } else if (AppUtils.hasFlags(currentCustomer.details.paymentMandatory, CustomerSettings.PaymentBlockReason.BlockVisit.value)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The reason text is "reasonId~~~approverName" only when both are given, otherwise "". Returns
     * what ActivityRecord2.save returns.
     */
    public static long saveNonPaymentReason(Context context, String visitGuid, Customer customer, OrderReturnReason reason, Employee approver) {
        String activityGuid = AppUtils.newUuid();
        String reasonInfo = reason != null && approver != null ? reason.getId() + "~~~" + approver.name : "";
        return new ActivityRecord2(ActivityRecord2.ActivityType.NonPaymentReason.getCode(),
                AppUtils.todayAsInt(),
                AppUtils.nowTime(),
                AppUtils.todayAsInt(),
                AppUtils.nowTime(),
                visitGuid,
                0, 0, customer.getId(), activityGuid, "", customer.getName(), reasonInfo).save(context);
    }

	/**
	 * Each change is written to recovery data at once so a restored document keeps it.
	 */
	public void setPoNumber(String poNumber)
	{
		this.poNumber = poNumber;
		saveRecoveryData();
	}
	
    public String getPoNumber() {
        return poNumber;
    }

    /**
     * The PO number flag of the customer and document type: 1 makes the PO number mandatory, and
     * any positive value shows and checks it.
     */
    public int poCheckLevel = 0;

    /**
     * Gives poCheckLevel, which the constructor fills from the customer and document type.
     */
    public int getPoRequirement() {
        return poCheckLevel;
    }
	
    /**
     * The same name is returned for every payment document.
     */
    @Override
    public String getRecoveryFileName() {
        return "recovery.ser";
    }
	
	/**
	 * Comments and files gathered before saving; saveDocumentWithInvoice stores them under the
	 * header key.
	 */
	public DocumentComments getPendingUploads() {
        return pendingUploads;
    }

    /**
     * The write order here is the read order in readRecoveryData; add, drop or move a field in both
     * methods together, or older recovery files will be misread. Primitives are boxed by
     * writeObject, so the reader casts them back to Double, Integer, Boolean and Long.
     */
    @Override
    public void saveToRecovery(ObjectOutput stream) {
        try {
            // Must be done as the first step, so that we know which type of object we should create upon readRecoveryData method
            stream.writeObject(DocumentSource.Payment);

            // Only the customer id and document type id are written, not the objects.
            stream.writeObject(customer.getId());
            stream.writeObject(docType.idOut);

            stream.writeObject(payments);
            stream.writeObject(receiptBook);

            stream.writeObject(remark);

            stream.writeObject(invoiceList);
            stream.writeObject(checkTotal);
            stream.writeObject(cashTotal);
            stream.writeObject(paymentMode);
			
			stream.writeObject(dueDates);
            stream.writeObject(originalAmount);
            stream.writeObject(documentTime);
            stream.writeObject(commentId);
            stream.writeObject(documentDate);
            stream.writeObject(isSaving);
			
			stream.writeObject(approvalAuthority);
            stream.writeObject(poNumber);
            stream.writeObject(linkedHeaderKey);

            stream.writeObject(headerKey);

        } catch (IOException e) {
            // An IOException ends the write here, so creditTransaction is not written either.
            e.printStackTrace();
            return;
        }

        // Kept in a separate try so that any failure writing creditTransaction does not affect
        // what was already written.
        try {
            stream.writeObject(creditTransaction);
        } catch (Exception e) {
        }
    }

    @Override
    public void readRecoveryData(ObjectInput input) {
        try {
            // Skip the first object, type of document... We already know which type of object to create.
            DocumentSource documentType = (DocumentSource) input.readObject();

            // These two are read only to move the stream past them; this method does not apply
            // them.
            String customerCode = (String) input.readObject();
            String docTypeId = (String) input.readObject();

            payments = (List) input.readObject();
            receiptBook = (ReceiptBook) input.readObject();

            remark = (String) input.readObject();

            invoiceList = (CustomerOpenItems) input.readObject();
            checkTotal = (Double) input.readObject();
            cashTotal = (Double) input.readObject();
            paymentMode = (Integer) input.readObject();
			
			dueDates = (Map) input.readObject();
            originalAmount = (Double) input.readObject();
            documentTime = (String) input.readObject();
            commentId = (String) input.readObject();
            documentDate = (Integer) input.readObject();
            isSaving = (Boolean) input.readObject();
	
			approvalAuthority = (Employee) input.readObject();
            poNumber = (String) input.readObject();
            linkedHeaderKey = (String) input.readObject();

            headerKey = (Long) input.readObject();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {
            // If reading fails, creditTransaction keeps its current value and the exception is
            // dropped.
            creditTransaction = (TransactionInfo) input.readObject();
        } catch (Exception e) {
        }
    }

    /** Whether the payment is taken as an incidental customer's; offline payments are not. */
    private boolean incidental;

    public void setIncidental(boolean incidental) {
        this.incidental = incidental;
    }

    /**
     * Order matters: the open items must exist before calculateInitialBalance sums them, and
     * customer and docType are used for the PO level, daily totals and payment mode. A given
     * receipt limits the open items to it. Otherwise invoicesFromCurrentVisit picks the
     * visit-limited list, and resetPaymentAmounts then checks every item and relates its full
     * amount.
     */
    public PaymentDocument(String customerId, String idSuffix, String employeeId, Receipt receipt, boolean fromOrder) {
        super(customerId, idSuffix, employeeId);
        this.fromOrder = fromOrder;
        if (docType != null)
            poCheckLevel = PoNumberHelper.getForcePoNumberFlag(customer, docType);
        // Offline (from an order) payments are never incidental.
        if (isOfflineMode())
            this.setIncidental(false);
        documentGuid = AppUtils.newUuid();
        printSequence = 3;
        documentTime = AppUtils.nowTime();
        documentDate = AppUtils.todayAsInt();
        // Static flag raised for every new payment document.
        PaymentFlowCustomWindow.IsInWorkFlow = true;
        final boolean overrideCurrentVisitSettings = docType.invoicesFromCurrentVisit;
        if (receipt == null) {
            if (overrideCurrentVisitSettings) {
                invoiceList = new CustomerOpenItems(customerId, overrideCurrentVisitSettings);
            }
            else
            {
                invoiceList = new CustomerOpenItems(customerId);
            }
        } else {
            invoiceList = new CustomerOpenItems(receipt);
        }
        calculator = new PaymentRules(this);
        payments = new ArrayList();
		originalAmount = calculateInitialBalance();
		// Registered as the current document in the shared data holder.
		ASKIApp.getDataHolder().setCurrentDocument(this);
        if (AppSettings.getInstance().discountRate > 0)
            checkTotal = sumPaymentsByType(BaseValue.PaymentType.Check);
        if (AppSettings.getInstance().maxCashAmountPerDay > 0)
            cashTotal = sumPaymentsByType(BaseValue.PaymentType.Cash);

        paymentMode = resolvePaymentMode(customer, docType);

        this.poNumber = "";
        pendingUploads.setMobileNumber(idSuffix);
        if (overrideCurrentVisitSettings) {
            resetPaymentAmounts();
        }
    }

    /**
     * Marks every open item as checked with its full amount related and no cash part.
     */
    private void resetPaymentAmounts() {
        for (Receipt item : invoiceList.getItems()) {
            item.setRelatedAmount(item.getAmount());
            item.setPaidAmount(0);
            item.setChecked(true);
        }
    }

    /**
     * Runs a second allocation pass with negative lines first, then positive ones; zero-amount
     * lines are left out. Example: payments 100 with items +150 and -50: the negative line takes
     * -50, leaving 150, and the +150 line is then fully related.
     */
    private void applyNegativeFirst(List items) {
        List result = new ArrayList();
        for (Receipt item : (List<Receipt>) items) {
            if (item.getAmount() < 0)
                result.add(item);
        }
        for (Receipt item : (List<Receipt>) items) {
            if (item.getAmount() > 0)
                result.add(item);
        }
        allocatePayments(result, true);
    }

    /**
     * True when at least one item in the list is checked; false for an empty list.
     */
    public static boolean hasSelectedLine(List items) {
        for (Receipt item : (List<Receipt>) items) {
            if (item.isChecked())
                return true;
        }
        return false;
    }

    public void setApprovalAuthority(Employee approvalAuthority) {
        this.approvalAuthority = approvalAuthority;
    }

    /**
     * Lines outside the current group match are skipped. A line with nothing related is unchecked
     * again, and the first false from allocateToLine ends the pass.
     */
    private void allocatePayments(List items, boolean excludeZeroReceipts) {
        for (Receipt selectedItem : (List<Receipt>) items) {
            if (!invoiceList.isGroupMatch(selectedItem))
                continue;
            selectedItem.setChecked(true);
            boolean allocated = allocateToLine(selectedItem, excludeZeroReceipts);
            if (selectedItem.getRelatedAmount() == 0)
                selectedItem.setChecked(false);
            if (!allocated)
                break;
        }
    }

    /**
     * Intersects the customer's and document type's allowed bits. Example: customer 6 and document
     * 3 give 2; customer 4 and document 3 give 0, returned as -1; customer 0 means the document
     * value is used. Any exception, such as missing details, gives 3.
     */
    public static int resolvePaymentMode(Customer customer, ProductDocSettings docType) {
        try {
            int customerAllowed = customer.details.paymentTypeAllowed;
            if (customerAllowed == 0) {
                return docType.paymentTypeAllowed;
            } else {
                int modeAllowed = customerAllowed & docType.paymentTypeAllowed;
                return modeAllowed == 0 ? -1 : modeAllowed;
            }

        } catch (Exception e) {
            return 3;
        }
    }

    /**
     * Used for steps that may finish later, such as a check cancel request.
     */
    public interface PaymentCallback {
        void onResult(boolean proceed);
    }
	
	/**
	 * Works on a copy because verifyPaymentsInOrder removes items from the list it is given.
	 */
	public void verifyAllPayments(PaymentCallback paymentCallback) {
        ArrayList payments = new ArrayList(getPayments());
        verifyPaymentsInOrder(payments, paymentCallback);
    }

    /**
     * Handles one payment at a time and starts the next only from the previous callback. Each
     * payment's result is ignored, and finalCallback always gets true once the list is empty. The
     * given list is emptied.
     */
    public void verifyPaymentsInOrder(final ArrayList remainingPayments, final PaymentCallback finalCallback) {
        if (!remainingPayments.isEmpty()) {
            final BaseValue payment = (BaseValue) remainingPayments.remove(0);
            Objects.toString(payment);
            verifyPaymentCheck(payment, new PaymentCallback() {
                @Override
                public void onResult(boolean proceed) {
                    verifyPaymentsInOrder(remainingPayments, finalCallback);
                }
            });
        } else {
            finalCallback.onResult(true);
        }
    }

    /**
     * The index is taken before the cancel check, and the payment at that index is removed in the
     * callback only if proceed is true. The caller always gets the outcome, false when the payment
     * is not in the list.
     */
    public void deletePayment(BaseValue payment, PaymentCallback paymentCallback) {
        final int index = indexOfPayment(payment);
        if (index != -1) {
            verifyPaymentCheck((BaseValue) getPayments().get(index), new PaymentCallback() {
                @Override
                public void onResult(boolean proceed) {
                    if (proceed) {
                        getPayments().remove(index);
                    }
                    paymentCallback.onResult(proceed);
                }
            });
        } else {
            Log.e("PaymentDoc", "deletePayment - payment not exist");
            paymentCallback.onResult(false);
        }
    }

    /**
     * First payment with an equal device id, or -1.
     */
    private int indexOfPayment(BaseValue payment) {
        for (int i = 0; i < getPayments().size(); i++) {
            if (((BaseValue) getPayments().get(i)).getDeviceId().equals(payment.getDeviceId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only a CheckPayment with a query response sends a cancel request, whose success value (cast
     * to Boolean) or failure (false) is passed on. Every other payment answers true at once.
     */
    private void verifyPaymentCheck(BaseValue payment, final PaymentCallback callback) {
        if (payment instanceof CheckPayment) {
            CheckPayment checkPayment = (CheckPayment) payment;
            if (checkPayment.hasQueryResponse()) {
                CheckExternalScanManager.ChequeTransactionIDS transactionId = checkPayment.getTransactionIds();
                CheckExternalScanManager.sendCheckCancelRequest(ASKIApp.getContext(), transactionId, new CheckExternalScanManager.CancelCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        notifyResult((Boolean) o);
                    }

                    @Override
                    public void onFailed() {
                        callback.onResult(false);
                    }

                    public void notifyResult(Boolean o) {
                        callback.onResult(o);
                    }
                });
            } else {
                callback.onResult(true);
            }
        } else {
            callback.onResult(true);
        }
    }

    /**
     * Sums today's saved PaymentLines of one type for this customer. The date is joined into the
     * text first, then String.format fills the single %d with the type code, and the customer id
     * is bound as a parameter.
     */
    private double sumPaymentsByType(BaseValue.PaymentType type) {
        String query = "select SUM( PaymentLines.amount ) as sumAmount  from PaymentLines " +
                " INNER JOIN PaymentHeader ON PaymentLines.header_key = PaymentHeader._id " +
                " INNER JOIN ActivityTable ON PaymentHeader.activity_id = ActivityTable._id " +
                " Where PaymentLines.payment_type = %d" +
                " AND ActivityTable.CustIDout = ? " +
                " and StartDate =" + AppUtils.todayAsInt();

        query = String.format(query, type.getCode());
        LoggingDatabase dbHelper = DatabaseHelper.getDatabaseHelper(ASKIApp.getContext());
        Cursor cursor = dbHelper.rawQuery(query, new String[]{customer.getId()});

        cursor.moveToFirst();
        double result = 0;
        if (!cursor.isAfterLast()) {
            String sum = cursor.getString(cursor.getColumnIndex("sumAmount"));
            // SQL SUM returns NULL when no line matches, read as a null string and treated as 0.
            result = sum != null ? Double.parseDouble(sum) : 0;
        }

        try {
            cursor.close();
        } catch (Exception ignored) {
        }

        return result;
    }

    public static List getPaymentComments() {
        return RequestComment.loadForDocument(RequestComment.CommentType.PaymentComments);
    }

    /**
     * Sums the open item amounts when no balance calculation is set or in offline mode; offline
     * sums are rounded half up to decimalDigitView digits. Otherwise the AR balance is asked for,
     * and any error gives 0.
     */
    private double calculateInitialBalance() {
        double balance;
        if (AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.None || isOfflineMode()) {
            balance = 0;
            for (Receipt item : invoiceList.getItems()) {
                balance = balance + item.getAmount();
            }
            if (isOfflineMode()) {
                balance = AppUtils.roundHalfUp(balance, AppSettings.getInstance().decimalDigitView);
            }
        } else {
            try {
                balance = CustomerARManager.getCustomerAmount(ASKIApp.getContext(), customer.getId());
            } catch (Exception ex) {
                balance = 0;
            }
        }
        return balance;
    }

    /**
     * The key is kept for the header's StornoHeaderKey before the lines are loaded into payments
     * and the AR amounts onto the open items.
     */
    public void loadLinkedPayment(final Context context, final String linkedHeaderKey) {
        this.linkedHeaderKey = linkedHeaderKey;
        loadPaymentLines(context, linkedHeaderKey);
        loadArAllocations(context, this.linkedHeaderKey);
    }

    /**
     * Builds a payment from each PaymentLines row of the header by its payment_type code, sets its
     * index from the row _id and appends it to payments. Rows of any other type are skipped, and
     * an empty result leaves the list unchanged.
     */
    private void loadPaymentLines(final Context context, final String headerKey) {
        final String query = "SELECT ActivityTable.Description, PaymentLines.* " +
                "FROM PaymentLines " +
                "INNER JOIN PaymentHeader ON PaymentLines.header_key = PaymentHeader._id " +
                "INNER JOIN ActivityTable ON PaymentHeader.activity_id = ActivityTable._id " +
                "WHERE PaymentHeader._id = " + DatabaseUtils.sqlEscapeString(headerKey);
        final ArrayList<Map<String, String>> items = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", query);
        if (items == null || items.size() == 0) {
            return;
        }

        for (final Map<String, String> item : items) {
            final int index = Integer.parseInt(item.get("_id"));
            final int paymentType = Integer.parseInt(item.get("payment_type"));
            final double amount = Double.parseDouble(item.get("amount"));
            final BaseValue payment;

            if (paymentType == BaseValue.PaymentType.Cash.getCode()) {
                payment = new CashPayment(amount);
            } else if (paymentType == BaseValue.PaymentType.Check.getCode()) {
                final CheckPayment check = new CheckPayment(amount);
                payment = check;
                check.setBankCode(item.get("bankCode"));
                check.setBranchCode(item.get("branchCode"));
                check.setAccountCode(item.get("accountCode"));
                check.setCheckNumber(item.get("checkCode"));
                check.setDueDateText(item.get("paymentDate"));
            } else if (paymentType == BaseValue.PaymentType.Credit.getCode()) {
                // With bit 8 of paymentMode set, credit rows become CreditBalanceItem with
                // numOfPayments as count, falling back to 1 when it does not parse. Otherwise they
                // become CreditPayment with checkCode as the card code.
                if ((paymentMode & 8) == 8) {
                    int count = 1;
                    try {
                        count = Integer.parseInt(item.get("numOfPayments"));
                    } catch (Exception ignored) {
                    }
                    payment = new CreditBalanceItem(amount, count);
                } else {
                    payment = new CreditPayment(amount, AppUtils.parseDate8(item.get("paymentDate")), item.get("checkCode"));
                }
            } else if (paymentType == BaseValue.PaymentType.Transfer.getCode()) {
                payment = new TransferPayment(amount, item.get("bankCode"),
                        item.get("branchCode"), item.get("accountCode"), item.get("checkCode"), AppUtils.parseDate8(item.get("paymentDate")));
            } else {
                payment = null;
            }

            if (payment != null) {
                payment.setIndex(index);
                payments.add(payment);
            }
        }
    }

    /**
     * The inner join with PaymentLines means only headers with at least one line count. True when
     * any such payment belongs to an activity of the visit.
     */
    public static boolean hasPaymentsForVisit(Context context, String currentVisitGuid) {
        final String query = "select PaymentHeader._id, " +
                "ActivityTable.Startdate AS stDate, " +
                "ActivityTable.StartTime," +
                "PaymentLines.paymentDate as paymentDate, " +
                "PaymentHeader.amount as amount , " +
                "PaymentLines.payment_type as Type, " +
                "PaymentHeader.activity_id from PaymentHeader inner join ActivityTable on " +
                "   PaymentHeader.activity_id = ActivityTable._id " +
                "inner join  PaymentLines on " +
                " PaymentLines.header_key= PaymentHeader._id " +
                "where  ActivityTable.VisitGUID=" + DatabaseUtils.sqlEscapeString(currentVisitGuid);
        return DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", query).size() != 0;
    }

    /**
     * Maps invoiceID to amountRelated from the header's PaymentAR rows; for a repeated invoice id
     * the last row wins. Matching open items are checked and given that related amount, and other
     * items are not changed.
     */
    private void loadArAllocations(final Context context, final String headerKey) {
        final String query = "SELECT PaymentAR.* " +
                "FROM PaymentAR " +
                "INNER JOIN PaymentHeader ON PaymentAR.header_key = PaymentHeader._id " +
                "INNER JOIN ActivityTable ON PaymentHeader.activity_id = ActivityTable._id " +
                "WHERE PaymentHeader._id = " + DatabaseUtils.sqlEscapeString(headerKey);
        final ArrayList<Map<String, String>> items = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", query);
        if (items == null || items.size() == 0) {
            return;
        }

        Map<String, Double> arMap = new HashMap<>();
        for (final Map<String, String> item : items) {
            arMap.put(item.get("invoiceID"), Double.parseDouble(item.get("amountRelated")));
        }

        if (arMap.size() > 0) {
            for (int index = 0; index < invoiceList.getItems().size(); index++) {
                final Receipt item = invoiceList.getItems().get(index);
                if (arMap.containsKey(item.getInvoiceId())) {
                    item.setChecked(true);
                    item.setRelatedAmount(arMap.get(item.getInvoiceId()));
                }
            }
        }
    }

    /**
     * Runs allocateRemaining over every open item.
     */
    public void allocateAll() {
        allocateRemaining(invoiceList.getItems());
    }

    /**
     * Does nothing unless some payment amount is still unallocated. A first pass in list order is
     * followed by a negative-first pass when any positive line is left only partly related.
     */
    public void allocateRemaining(List selectedItems) {
        if (remainingAmount() > 0) {
            allocatePayments(selectedItems, false);
            if (hasPartialAllocation(selectedItems)) {
                applyNegativeFirst(selectedItems);
            }
        }
    }

    /**
     * Only positive-amount lines count; an unchecked positive line with 0 related is also partial.
     * The comparison is exact, with no rounding.
     */
    private boolean hasPartialAllocation(List items) {
        for (Receipt item : (List<Receipt>) items) {
            if (item.getAmount() > 0 && item.getRelatedAmount() != item.getAmount())
                return true;
        }
        return false;
    }

    /**
     * Payments total minus the selected paid total of the open items, rounded to two decimals.
     */
    public double calculateDifference() {
        return subtractRounded(sumAllPayments(), invoiceList.getSelectedPaidTotal());
    }

    public double subtractRounded(double a, double b) {
        return AppUtils.roundTwoDecimals(a - b);
    }

    /**
     * Inserts one PaymentAR row for a receipt and returns its row id, or -1. Amounts are rounded
     * and multiplied by sign. For client-side balance calculation, a fully matched receipt also
     * closes its AR row (ActivityTypeId 1, FullNumerator equal to the invoice id).
     */
    private int savePaymentAr(final Context context, final Receipt receipt, final long headerKey, final int sign, boolean isNinot) {
        final Map values = new HashMap<>();

        String invoiceID = receipt.getInvoiceId();

        // A relate-only line's invoice id, without its first character, is a PaymentHeader key. It
        // is replaced by that payment's prefix, number and suffix, and any failure keeps the
        // original id.
        if (isNinot) {
            try {
                String queryNinotId = String.format("SELECT (RequestPrefix || RequestNumber || RequestSuffix) AS RequestFullId" +
                        " FROM ActivityTable, PaymentHeader " +
                        " WHERE ActivityTable._id = PaymentHeader.activity_id AND PaymentHeader._id = %s", DatabaseUtils.sqlEscapeString(invoiceID.substring(1, invoiceID.length())));
                final ArrayList<Map<String, String>> items = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", queryNinotId);
                if (items.size() > 0) {
                    invoiceID = items.get(0).get("RequestFullId");
                }
            } catch (Exception ex) {
            }
        }

        values.put("header_key", Long.toString(headerKey));
        values.put("invoiceID", invoiceID);
        values.put("InvoiceAmount", Double.toString(AppUtils.roundTwoDecimals(receipt.getAmount())));
        values.put("amountRelated", "" + sign * AppUtils.roundTwoDecimals(receipt.getRelatedAmount()));
        values.put("RelatedCash", "" + sign * AppUtils.roundTwoDecimals(receipt.getPaidAmount()));
        values.put("RelationComment", receipt.getExtraInfo());
        values.put("CustIDout", customer.getId());

        // The DueDate column uses the dueDates value when the map is set and has the key, else the
        // compact date.
        String formattedDueDate = DateUtils.DateFormatter.formatCompact(receipt.getDueDate());
		if(dueDates != null)
		{
			String dueDate = (String) dueDates.get(DateUtils.DateFormatter.formatWithPattern(receipt.getDueDate(), AppUtils.fullDatePattern()));
			if(dueDate != null)
				values.put("DueDate", dueDate);
			else
				values.put("DueDate", formattedDueDate);
		}
		else
			values.put("DueDate", formattedDueDate);
		String formattedInvoiceDate = DateUtils.DateFormatter.formatCompact(receipt.getDate());
        values.put("InvoiceDate", AppUtils.isEmpty3(formattedInvoiceDate) ? "" : formattedInvoiceDate);
        // IsReturn is computed from this document's payments, so every AR row gets the same value
        // as the header.
        values.put("IsReturn", isReturnDocument() ? "1" : "0");
        values.put("DocTypeId", receipt.getDocTypeId());

        final int rowId = (int) DatabaseHelper.insertRecord(ASKIApp.getContext(), "AskiDB.db", "PaymentAR", values);
        if (rowId != -1) {
            // The AR row is closed only after a successful insert, and only when the customer
            // balance is kept on the device for all customers or for this listed customer.
            if (AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.CalculateOnlyOnClient
                    || (AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.CalculateOnlyOnClientBySpecificCustomers &&
                    CustomerARManager.getBalanceCustomers().contains(customer.getId())))
            {
                if (receipt.isFullyMatched()) {
                    DatabaseHelper.runScript(ASKIApp.getContext(), "AskiDB.db",
                            String.format("Update AR set ISCLOSED = 1, IsUpdated = 1 WHERE FullNumerator = %s and ActivityTypeId = 1 ", DatabaseUtils.sqlEscapeString(receipt.getInvoiceId())));
                }
            }
        }
        return rowId;
    }

    /**
     * Writes AR rows for checked lines only, and returns -1 when there are no items or none are
     * checked. The first failed insert ends the loop and is returned; otherwise the last row id is
     * returned.
     */
    private int saveArLines(Context context, long headerKey) {

        if (invoiceList.getItems().size() == 0) {
            return -1;
        }

        // A negating (cancel) document writes every amount with the opposite sign.
        int sign = cancelState == Document.CancelState.Negating ? -1 : 1;
        int rowId = -1;
        for (int index = 0; index < invoiceList.getItems().size(); index++) {
            Receipt selectedItem = invoiceList.getItems().get(index);
            if (selectedItem.isChecked()) {
                if (!selectedItem.isRelateOnly()) {
                    rowId = savePaymentAr(context, selectedItem, headerKey, sign, false);
                } else {
                    // Before its AR row, a relate-only line updates the NonRelatedAmount of the
                    // payment it refers to.
                    updateNonRelatedAmount(selectedItem);
                    rowId = savePaymentAr(context, selectedItem, headerKey, sign, true);
                }
                if (rowId == -1)
                    break;
            }
        }
        return rowId;
    }

    /**
     * Sums the amounts of one group's items rounded to two decimals; groupIndex must be a valid
     * group position.
     */
    public static double sumGroupAmount(int groupIndex, CustomerOpenItems openItems) {
        double res = 0;
        DueItem group = (DueItem) openItems.getGroups().get(groupIndex);
        for (Receipt item : group.getItems()) {
            res = res + item.getAmount();
        }
        return AppUtils.roundTwoDecimals(res);
    }

    /**
     * The header key is the invoice id without its first character. NonRelatedAmount becomes
     * |amount - related|, e.g. 300 and 120 give 180.
     */
    private static void updateNonRelatedAmount(Receipt receipt) {
        String headerKey = receipt.getInvoiceId().substring(1, receipt.getInvoiceId().length());
        String updateQuery = "UPDATE PaymentHeader "
                + " SET NonRelatedAmount = '" + Math.abs(receipt.getAmount() - receipt.getRelatedAmount())
                + "' " + " WHERE _id = " + DatabaseUtils.sqlEscapeString(headerKey) + " ";
        DatabaseHelper.runScript(ASKIApp.getContext(), "AskiDB.db", updateQuery);
    }

    /**
     * Attached files go first, with any error ignored. Then the rows are deleted: AR, lines,
     * activity, header, and the header's dynamic comments with ActivityTypeId 3.
     */
    public static void deletePaymentRecords(Context context, String payment_id, String headerKey) {
        try {
            String mobileNumber = DocumentComments.getMobileNumber(context, headerKey, ActivityRecord2.ActivityType.SavePayment);
            DocumentComments.deleteFilesContaining(mobileNumber);
        } catch (Exception ex) {
        }

        String headerKeyLiteral = DatabaseUtils.sqlEscapeString(headerKey);
        String paymentIdLiteral = DatabaseUtils.sqlEscapeString(payment_id);
        DatabaseHelper.runScript(context, "AskiDB.db", "Delete from PaymentAR where header_key =" + headerKeyLiteral + ";");
        DatabaseHelper.runScript(context, "AskiDB.db", "Delete from PaymentLines where header_key =" + headerKeyLiteral + ";");
        DatabaseHelper.runScript(context, "AskiDB.db", "Delete from ActivityTable where _id =" + paymentIdLiteral + ";");
        DatabaseHelper.runScript(context, "AskiDB.db", "Delete from PaymentHeader where _id =" + headerKeyLiteral + ";");
        DatabaseHelper.runScript(context, "AskiDB.db", "Delete from DynamicComments where header_key =" + headerKeyLiteral + " AND ActivityTypeId = 3 ;");
    }

    /**
     * Each condition flips the sign, so both together leave it unchanged: 100 becomes -100 for one
     * and stays 100 for both.
     */
    public double applySign(double value) {
        if (docType.openDebtInfluence == 2)
            value *= -1;
        if (cancelState == Document.CancelState.Negating)
            value *= -1;

        return value;
    }

    /**
     * Each change is written to recovery data at once.
     */
    public void setRemark(String remark) {
        this.remark = remark;
        saveRecoveryData();
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Payments total minus the related amounts of checked lines, rounded; unchecked lines are
     * ignored even if they hold a related amount. Example: 500 paid with 200 and 150 related gives
     * 150.
     */
    public double remainingAmount() {
        double selectedAmount = 0;
        for (Receipt item : invoiceList.getItems()) {
            if (item.isChecked())
                selectedAmount = selectedAmount + item.getRelatedAmount();
        }
        return AppUtils.roundTwoDecimals(getTotalAmount() - selectedAmount);
    }

    public boolean hasSelectedLines() {
        return PaymentDocument.hasSelectedLine(invoiceList.getItems());
    }

    /**
     * Uses only payments that affect the open debt, after applySign. Example: 100 in payments with
     * neither flip gives a return; with one flip, -100 does not.
     */
    private boolean isReturnDocument() {
        return applySign(sumActivePayments()) > 0;
    }

    /**
     * Non-check payments always count. ChecksNotInfluence excludes every check;
     * FutureChecksNotInfluence excludes a check whose daysBetween(check date, now) is positive. A
     * check with no date, and checks in any other mode, count.
     */
    private boolean isPaymentInfluencing(BaseValue payment) {
        if (payment instanceof CheckPayment) {
            AppSettings.CheckInfluenceMode mode = AppSettings.getInstance().checksArInfluence;
            switch (mode) {
                case FutureChecksNotInfluence:
                    CheckPayment check = (CheckPayment) payment;
                    if (check.getDate() != null && DateUtils.daysBetween(check.getDate(), Calendar.getInstance().getTime()) > 0)
                        return false;
                    break;
                case ChecksNotInfluence:
                    return false;
            }
        }
        return true;
    }

    /**
     * Sum of the payments that pass isPaymentInfluencing, rounded to two decimals; 0 when the list
     * is null.
     */
    public double sumActivePayments() {
        double res = 0;
        if (payments != null) {
            double amt = 0;
            for (BaseValue payment : (List<BaseValue>) payments) {
                if (isPaymentInfluencing(payment)) {
                    amt = payment.getAmount();
                    res = res + amt;
                }
            }
        }
        return AppUtils.roundTwoDecimals(res);
    }

    /**
     * Not rounded. A null list throws inside the try and gives 0.
     */
    public double sumAllPayments() {
        double res = 0;
        try {
            for (BaseValue payment : (List<BaseValue>) payments) {
                double amt = payment.getAmount();
                res = res + amt;
            }
        } catch (Exception ex) {
        }
        return res;
    }

    /**
     * Unrounded sum of the given list.
     */
    public static double sumAmounts(List payments) {
        double sum = 0;
        for (BaseValue payment : (List<BaseValue>) payments) {
            sum += payment.getAmount();
        }
        return sum;
    }

    /**
     * A payment with the same device id is the check being edited, so it does not match itself;
     * numbers are compared trimmed and without case.
     */
    public boolean hasDuplicateCheckCode(CheckPayment check) {
        for (BaseValue payment : (List<BaseValue>) payments) {
            if (payment instanceof CheckPayment && !payment.getDeviceId().equals(check.getDeviceId())
                    && ((CheckPayment) payment).getCheckNumber().trim().equalsIgnoreCase(check.getCheckNumber().trim()))
                return true;
        }
        return false;
    }

    /**
     * Each change is written to recovery data at once.
     */
    public void setCreditTransaction(TransactionInfo creditTransaction) {
        this.creditTransaction = creditTransaction;
        saveRecoveryData();
    }

    public void setPaymentListener(IncidentalCustomer listener) {
        paymentListener = listener;
    }

    public void onReset() {

    }

    /**
     * Only the first cash payment's amount is used. The cash left after
     * invoiceList.getAmountExcluding(item) is capped by maxCashAmountRelate minus the item's
     * related cash, then by the item amount and its related amount. Example: cash 400, excluding
     * 100 give 300; cap 250 minus 50 gives 200; related 180 gives 180.
     */
    public double calculateCashCredit(Receipt item) {
        double cashAmount = 0;

        for (BaseValue payment : (List<BaseValue>) payments) {
            if (payment instanceof CashPayment) {
                cashAmount = payment.getAmount();
                break;
            }
        }

        if (cashAmount > 0) {
            double lineAmountByCash = cashAmount - invoiceList.getAmountExcluding(item);
            if (lineAmountByCash > 0) {
                if (AppSettings.getInstance().maxCashAmountRelate > 0) {
                    lineAmountByCash = Math.min(AppSettings.getInstance().maxCashAmountRelate - item.getRelatedCashAmount(), lineAmountByCash);
                }
                if (lineAmountByCash > 0) {
                    double toPaidCash = Math.min(lineAmountByCash, item.getAmount());
                    return item.getRelatedAmount() > toPaidCash ? toPaidCash : item.getRelatedAmount();
                }
            }
        }

        return 0;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Returns "" while a save is flagged as in progress (the flag is also kept in recovery data),
     * null when there are no payments or saving failed, and the document guid otherwise. A failed
     * save clears the flag so it can be tried again.
     */
    public String saveDocumentWithInvoice(Context context, boolean allowRegularPrint, String invoiceMobileNumber) {
        if (isSaving)
            return "";
        if (payments.size() == 0)
            return null;
        isSaving = true;
        // Average due date of the open items; null falls back to today for AverageDebtDate.
        Date averageDate = invoiceList.getDueDate();
        int sign = cancelState == Document.CancelState.Negating ? -1 : 1;
        // Whatever is not related to a checked line is stored as NonRelatedAmount, with the cancel
        // sign.
        double nonRelated = sign * AppUtils.roundTwoDecimals(remainingAmount());
        ActivityRecord2 actRec = null;
        boolean saved = false;
        long id = 0;
        String docTempName = "";
        try {
            docTempName = docType.name;
            actRec = new ActivityRecord2(ActivityRecord2.ActivityType.SavePayment.getCode(),
                    documentDate,
                    documentTime,
                    AppUtils.todayAsInt(),
                    AppUtils.nowTime(),
                    DatabaseHelper.getCurrentVisitGuid(context, customer.getId()),
                    0, 0, customer.getId(), documentGuid, docType.idOut, customer.getName(), remark);

            // With no receipt book, or the setting off, the document's own prefix, number and
            // suffix are used.
            if (AppSettings.getInstance().havingReceiptBook && (receiptBook != null)) {
                actRec.setRequestPrefix(receiptBook.name == null ? "" : receiptBook.name);
                actRec.setRequestSuffix(receiptBook.description == null ? "" : receiptBook.description);
                actRec.setRequestNumber(receiptBook.nextNumber);
            } else {
                actRec.setRequestPrefix(getReceiptNumber());
                actRec.setRequestSuffix(getSuffix());
                actRec.setRequestNumber(getNumber());
            }
            actRec.setDocName(docTempName);
            id = actRec.save(context);
            // saved rests on the activity insert; any exception later in this block sets it back
            // to false.
            saved = id != -1;
            // The inherited dueDate becomes today whenever a save runs.
            dueDate = "" + AppUtils.todayAsInt();

            final Map valuesPayment = new HashMap();
            valuesPayment.put("amount", "" + sign * getTotalAmount());
            valuesPayment.put("paymentDate", "" + AppUtils.todayAsInt());
            valuesPayment.put("activity_id", "" + id);
            valuesPayment.put("NonRelatedAmount", "" + nonRelated);
            valuesPayment.put("AverageDebtDate", "" + (averageDate == null ? AppUtils.todayAsInt() : Integer.parseInt(DateUtils.DateFormatter.formatCompact(averageDate))));
            valuesPayment.put("IsDeposit", "0");
            if (receiptBook != null) {
                valuesPayment.put("ReceiptBookRowID", Integer.toString(receiptBook.rowId));
                valuesPayment.put("RBNumber", Integer.toString(receiptBook.nextNumber));
                valuesPayment.put("RBPrefix", receiptBook.name == null ? "" : receiptBook.name);
                valuesPayment.put("RBSuffix", receiptBook.description == null ? "" : receiptBook.description);
            }
            if (!AppUtils.isEmpty3(getCommentId()))
                valuesPayment.put("CommentSelectedID", getCommentId());
            valuesPayment.put("PrintMode", "0");
            valuesPayment.put("ApprovalAuthority", approvalAuthority != null ? approvalAuthority.getId() : "");
            valuesPayment.put("IsCustCash", "" + customer.getDetails().paymentMandatory);
            valuesPayment.put("PONumber", poNumber);

            // The cancel state is stored by its enum position.
            valuesPayment.put("StornoStatus", Integer.toString(cancelState.ordinal()));
            valuesPayment.put("StornoHeaderKey", linkedHeaderKey);
            valuesPayment.put("StornoNumerator", stornoNumerator);

            String creditTransactionId = "";
            String creditTransactionGUID = "";
            if (creditTransaction != null) {
                creditTransactionId = AppUtils.isEmpty3(creditTransaction.getDocNumber()) ? "" : creditTransaction.getDocNumber();
                creditTransactionGUID = AppUtils.isEmpty3(creditTransaction.getDocId()) ? "" : creditTransaction.getDocId();
            }
            valuesPayment.put("CreditTransactionID", creditTransactionId);
            valuesPayment.put("CreditTransactionRequestUUID", creditTransactionGUID);
            valuesPayment.put("InvoiceMobileNumber", invoiceMobileNumber);
            valuesPayment.put("CustomerReferenceType", Integer.toString(customer.getDetails().getReferenceType()));
            valuesPayment.put("IsReturn", isReturnDocument() ? "1" : "0");

            // headerKey is stored in the field before the lines, so the lines, AR rows and picture
            // names all use it.
            headerKey = DatabaseHelper.insertRecord(context, "AskiDB.db", "PaymentHeader", valuesPayment);

            // Each line stores its signed amount and reference. The type-specific columns are
            // filled per payment class, and a payment of any other class gets only those first
            // three columns.
            for (final BaseValue payment : (List<BaseValue>) payments) {
                final Map valuesPaymentLine = new HashMap();
                valuesPaymentLine.put("amount", "" + payment.getAmount() * sign);
                valuesPaymentLine.put("header_key", "" + headerKey);
                valuesPaymentLine.put("extraData", payment.getReference());
                if (payment instanceof CheckPayment) {
                    final CheckPayment check = (CheckPayment) payment;
                    valuesPaymentLine.put("paymentDate", "" + check.getDueDateText());
                    valuesPaymentLine.put("payment_type", "" + payment.getType().getCode());
                    valuesPaymentLine.put("bankCode", check.getBankCode());
                    valuesPaymentLine.put("branchCode", check.getBranchCode());
                    valuesPaymentLine.put("checkCode", check.getCheckNumber());
                    valuesPaymentLine.put("accountCode", check.getAccountCode());
                    valuesPaymentLine.put("numOfPayments", "");
                } else if (payment instanceof CashPayment) {
                    valuesPaymentLine.put("paymentDate", "" + AppUtils.todayAsInt());
                    valuesPaymentLine.put("payment_type", "" + payment.getType().getCode());
                    valuesPaymentLine.put("bankCode", "");
                    valuesPaymentLine.put("branchCode", "");
                    valuesPaymentLine.put("checkCode", "");
                    valuesPaymentLine.put("accountCode", "");
                    valuesPaymentLine.put("numOfPayments", "");
                } else if (payment instanceof CreditPayment) {
                    valuesPaymentLine.put("paymentDate", AppUtils.formatDateCompact(((CreditPayment) payment).getDueDate()));
                    valuesPaymentLine.put("payment_type", "" + payment.getType().getCode());
                    valuesPaymentLine.put("bankCode", "");
                    valuesPaymentLine.put("branchCode", "");
                    valuesPaymentLine.put("checkCode", ((CreditPayment) payment).getCardCode());
                    valuesPaymentLine.put("accountCode", "");
                    valuesPaymentLine.put("numOfPayments", "");
                } else if (payment instanceof CreditBalanceItem) {
                    valuesPaymentLine.put("paymentDate", "" + AppUtils.todayAsInt());
                    valuesPaymentLine.put("payment_type", "" + payment.getType().getCode());
                    valuesPaymentLine.put("bankCode", "");
                    valuesPaymentLine.put("branchCode", "");
                    valuesPaymentLine.put("checkCode", ((CreditBalanceItem) payment).getText());
                    valuesPaymentLine.put("accountCode", "");
                    valuesPaymentLine.put("numOfPayments", Integer.toString(((CreditBalanceItem) payment).getCount()));
                } else if (payment instanceof TransferPayment) {
                    TransferPayment transfer = (TransferPayment) payment;
                    valuesPaymentLine.put("paymentDate", AppUtils.formatDateCompact(transfer.getDate()));
                    // Transfers always write payment type 4 instead of getType.
                    valuesPaymentLine.put("payment_type", "4");
                    valuesPaymentLine.put("bankCode", transfer.getBankCode());
                    valuesPaymentLine.put("branchCode", transfer.getBranchCode());
                    valuesPaymentLine.put("checkCode", transfer.getCheckCode());
                    valuesPaymentLine.put("accountCode", transfer.getAccountCode());
                    valuesPaymentLine.put("numOfPayments", "");
                }
                long rowId = DatabaseHelper.insertRecord(context, "AskiDB.db", "PaymentLines", valuesPaymentLine);
                Log.e("PaymentLines", "rowId: " + rowId);
                // The line's row id becomes the payment's sequence and is used in its check
                // picture file name.
                payment.setSequence(rowId);
            }
            // activityId is set only after the lines, and later drives the listener, printing and
            // markDocumentSaved.
            activityId = id;
            saveArLines(context, headerKey);
            storeDocumentId("" + headerKey, context);
            if (docType.isDynamicCommentsActive()) {
                getPendingUploads().saveComments(Long.toString(headerKey), context, ActivityRecord2.ActivityType.SavePayment);
            }

        } catch (Exception e) {
            // Rows already inserted before the exception are not removed here.
            saved = false;
        }
        // The listener is saved whether or not the document was saved.
        if (paymentListener != null) {
            paymentListener.setActivityId((int) activityId);
            paymentListener.save(context);
        }
        // Pictures are moved whenever the activity record was built, even if saving failed.
        if (actRec != null)
            movePaymentPictures(actRec.getMobileNumber());
        if (saved && allowRegularPrint) {
            saveRegular(context);
        }

        // On success isSaving stays true, so later calls return "" instead of saving again.
        if (saved) {
            DocumentBase.markDocumentSaved(context, activityId);
        } else {
            isSaving = false;
        }
        return saved ? documentGuid : null;
    }

    /**
     * For each cancelled check payment, a temp image at its built path is copied to the checks
     * folder as "<given>_<headerKey>_<sequence>_check.jpg" and compressed. IO errors are logged
     * and the loop goes on.
     */
    private void movePaymentPictures(String activityGuid) {
        for (BaseValue payment : (List<BaseValue>) getPayments()) {
            if (payment instanceof CheckPayment && payment.isCancelled()) {
                try {
                    final File file = FileUtils.getFile(PaymentDialogFragment.buildTempImagePath(payment));
                    if (file.exists()) {
                        final File newFile = new File(AppStoragePaths.checksFolder(), String.format(Locale.ENGLISH, "%s_%d_%d_check.jpg",
                                activityGuid, headerKey, payment.getSequence()));
                        FileUtils.copyFile(file, newFile);
                        CameraIntent.compressImage(newFile.getPath());
                    }
                } catch (IOException e) {
                    FileLogger.getInstance().logError("movePaymentsPicturesFromTempDir error", e);
                }
            }
        }
    }

    /**
     * Only in single-line-per-payment mode, where the one payment is compared with the opening
     * balance.
     */
    public boolean isAmountChanged(BaseValue payment) {
        return isSingleLinePerPayment() && originalAmount != payment.getAmount();
    }

    /**
     * Both the one-line setting and offline mode are needed.
     */
    public boolean isSingleLinePerPayment() {
        return AppSettings.getInstance().isOneLinePerPayment && isOfflineMode();
    }

    public boolean isOfflineMode() {
        return fromOrder;
    }

    /**
     * With a receipt book the whole title is underlined and shows type name, book name, next
     * number and description; otherwise the default title is used.
     */
    public CharSequence buildTitle(Context c) {
        if (receiptBook != null) {
            SpannableString title = new SpannableString(docType.name + " "
                    + receiptBook.name + receiptBook.nextNumber + receiptBook.description);
            title.setSpan(new UnderlineSpan(), 0, title.length(), 0);

            return title;
        } else {
            return getDisplayTitle();
        }
    }

    public ReceiptBook getReceiptBook() {
        return receiptBook;
    }

    /**
     * Each change is written to recovery data at once.
     */
    public void setReceiptBook(ReceiptBook ReceiptBook) {
        receiptBook = ReceiptBook;
        saveRecoveryData();
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    /**
     * One more than the highest index, or 0 when the list is empty or null. Example: indices 0 and
     * 2 give 3.
     */
    public int nextPaymentIndex() {
        int index = -1;
        if (payments != null) {
            for (BaseValue p : (List<BaseValue>) payments) {
                if (p.getIndex() > index) {
                    index = p.getIndex();
                }
            }
        }
        index++;
        return index;

    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
        saveRecoveryData();
    }

    /**
     * The base text followed by one line per payment.
     */
    @Override
    public String toString() {
        String paymentsText = "";
        if (payments != null) {
            for (BaseValue payment : (List<BaseValue>) payments) {
                paymentsText = paymentsText + payment.toString() + "\n";
            }
        }
        return super.toString() + "\n" + paymentsText;
    }

}
