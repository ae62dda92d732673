/*
 * Drives saving a payment document as a chain of steps. Each step moves straight on, stops with a
 * message, or hands control to the PaymentListener, and the public step methods let the caller
 * resume the chain where it stopped. The order is: validateAndSave, then the approval level, the
 * maximum-amount rules, pending comment questions, the print-delay question, the signature mode,
 * the incidental-customer request and the due-date payment choice. The last step is the save
 * itself, with an optional sync. Values gathered along the way (snapshot, saveFlag, syncFirst,
 * customer) are kept in fields and read by later steps, so the steps must run in this order on one
 * instance.
 */
package com.jalvavio.BL;

import app.callbacks.PaymentListener;

import android.content.Context;
import android.text.TextUtils;

import app.helpers.CommunicationResult;
import app.helpers.NumberFormatter;

import com.jalvavio.Utilities.RecoveryUtils;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.android.R;
import com.jalvavio.BL.PaymentRules.ValidationResult;

import java.util.EnumSet;
import java.util.List;

public class PaymentSaveProcess {

    private final Context context;
    private final PaymentDocument document;
    private final PaymentListener listener;
    /**
     * Set by setSyncAndCheck from the signature step; completeSave reads it to decide whether a
     * server sync runs before finishSave.
     */
    boolean syncFirst = false;
    /**
     * Passed to document.saveDocument in trySave; only setFlagAndContinue changes it, so it stays
     * false unless a value comes through there.
     */
    private boolean saveFlag;
    /**
     * primaryKey and secondaryKey are only stored and returned here; no step of the save chain
     * reads them.
     */
    private String primaryKey;
    private String secondaryKey;
    /**
     * Null until validateAndSave creates it; getSaveBlockMessage and checkMaxAmount read it, so
     * calling them first throws a NullPointerException.
     */
    private SalesSnapshot snapshot;
    /**
     * Set by setCustomerAndCheck; null means applyCustomer leaves the document's payment listener
     * unchanged.
     */
    IncidentalCustomer customer;

    public PaymentSaveProcess(Context context, PaymentDocument document, PaymentListener listener) {
        this.context = context;
        this.listener = listener;
        this.document = document;
    }

    /**
     * Hands an InvalidDate result to the listener instead of the normal block message, but only
     * when retryCounter is exactly 2 and the document has no CreditPayment; true tells
     * validateAndSave to stop. With retryCounter 1 or 3, or a credit payment present, it returns
     * false and the date error surfaces later through getErrorMessage.
     */
    private boolean handleInvalidDate(ValidationResult result) {

        boolean activateScenario = AppSettings.getInstance().retryCounter == 2;
        boolean invalidDateError = result.getError() == PaymentRules.ValidationError.InvalidDate;
        boolean notExistPaymentTypeCredit = !document.containsPaymentType(CreditPayment.class);

        if (activateScenario && invalidDateError && notExistPaymentTypeCredit) {
            listener.showValidation(this, result);
            return true;
        }

        return false;

    }

    /**
     * Both sync callbacks end in finishSave, so a failed sync still closes the flow; when runSync
     * returns false, finishSave is called here directly.
     */
    private void syncThenFinish() {
        boolean ok = SyncRunner.runSync(context, new ServerDownloadTask.ResultListener() {

            @Override
            public void onSuccess(CommunicationResult result) {
                finishSave();
            }

            @Override
            public void onFailure(CommunicationResult result) {
                finishSave();
            }
        });
        if (!ok) {
            finishSave();
        }
    }

    /**
     * Reached only after saveDocument returned a non-empty result in trySave.
     */
    private void completeSave() {
        if (syncFirst) {
            syncThenFinish();
        } else {
            finishSave();
        }
    }

    private void runNextCheck() {
        checkPendingTasks();
    }

    /**
     * Last step before saving: attaches the incidental customer chosen in the request step, if
     * any, then tries the save.
     */
    private void applyCustomer() {
        if (customer != null) {
            document.setPaymentListener(customer);
        }
        trySave();
    }

    /**
     * The document type's transmitOnLine value picks the next step: 2 asks the listener for a
     * signature and waits, 1 continues with a sync before finishing, and any other value, such as
     * 0, continues without a sync.
     */
    private void handleSignatureMode() {
        int mode = document.docType.transmitOnLine;

        if (mode == 2) {
            listener.promptSignature(this);
        } else if (mode == 1) {
            setSyncAndCheck(true);
        } else {
            setSyncAndCheck(false);
        }
    }

    /**
     * Applies the blockPymntOverInv setting to the snapshot's calculated value: 1 allows only
     * zero, 2 needs approval for any nonzero amount, 3 allows a nonzero amount only when it equals
     * the document total, and 0 or a zero amount goes straight to startChecks. Any other setting
     * acts as a ceiling. A negative amount is confirmed or refused by autoPrint, and a positive
     * one needs approval up to the ceiling; with 500, an amount of 300 goes to requestApproval and
     * 800 gets the MaxPayment message ending ": 500" unless autoPrint shows a warning.
     */
    private void checkMaxAmount() {
        double amount = snapshot.getCalculatedValue();

        if (AppSettings.getInstance().blockPymntOverInv == 1) {

            if (amount != 0) {

                listener.showMessage(context.getString(R.string.CannotZero));

            } else {

                startChecks();

            }

        } else if (AppSettings.getInstance().blockPymntOverInv == 2) {

            if (amount != 0) {

                listener.requestApproval(this);

            } else {

                startChecks();

            }

        } else if (AppSettings.getInstance().blockPymntOverInv != 0 && amount != 0) {

            if (AppSettings.getInstance().blockPymntOverInv == 3) {

                // Compared with ==, so the calculated value and the total must match exactly.
                if (amount == currentDocument().getTotalAmount()) {

                    startChecks();

                } else {

                    listener.showMessage(context.getString(R.string.CannotZero));

                }

            } else if (amount < 0) {

                if (AppSettings.getInstance().autoPrint) {

                    listener.confirmNegative();

                } else {

                    listener.showMessage(context.getString(R.string.NoAmountInPayment));

                }

            } else {

                boolean withinMax = AppSettings.getInstance().blockPymntOverInv >= amount;

                if (withinMax) {

                    listener.requestApproval(this);

                } else {

                    if (amount > AppSettings.getInstance().blockPymntOverInv) {

                        if (AppSettings.getInstance().autoPrint) {

                            listener.promptWarning();

                        } else {

                            listener.showMessage(context.getString(R.string.MaxPayment) + ": " + AppSettings.getInstance().blockPymntOverInv);

                        }

                    }

                }

            }

        } else {

            startChecks();

        }
    }

    /**
     * With a due-date payment, control goes to the listener by the externalPaymentApp setting. 1
     * and 2 go to the two print calls; any other value offers the customer's saved cards, or the
     * plain document prompt when there are none. Without a due-date payment the chain goes
     * straight to finalizeCustomer and the save.
     */
    private void showRequestChoice() {
        CreditBalanceItem firstPayment = currentDocument().getFirstDueDatePayment();

        if (firstPayment != null) {
            if (AppSettings.getInstance().externalPaymentApp == 1) {
                listener.printDocument(this,null,firstPayment,currentDocument().customer.getId());
            } else if (AppSettings.getInstance().externalPaymentApp == 2) {
                listener.printWith(this, firstPayment, currentDocument().customer.getId());

            } else {

                List cards = CreditCardHelper.loadCustomerCards(currentDocument().customer.getId());

                if (cards.size() > 0) {
                    listener.chooseCopy(this, cards, firstPayment, currentDocument().customer.getId());
                } else {
                    listener.promptDocument(this, firstPayment,null);
                }
            }

        } else {

            finalizeCustomer();

        }
    }

    /**
     * Only document types with the Active dynamic comment mode are checked. A non-empty
     * missing-questions text opens a confirm dialog whose button calls listener.retryPayment, so
     * the chain stops here; an empty text continues to the print-delay check.
     */
    private void checkPendingUploads() {
        if (currentDocument().docType.hasDynamicCommentMode(ProductDocSettings.DynamicCommentsMode.Active)) {
            String validationMessage = currentDocument().getPendingUploads().getMissingQuestionsText();

            if (!com.jalvavio.Utilities.AppUtils.isEmpty3(validationMessage)) {
                DocumentComments.showConfirmDialog(context, validationMessage,(dialog,which)-> listener.retryPayment() , AppSettings.getInstance().docCommentsTitle);
            } else {
                runNextCheck();
            }

        } else {
            runNextCheck();
        }
    }

    /**
     * Asks the listener about delaying print only when the type has printCopy above 0 and the
     * document is online. setFlagAndContinue stores the chosen saveFlag and resumes at the
     * signature step. Offline or with no copies, saveFlag keeps its current value and the
     * signature step runs at once.
     */
    private void checkPendingTasks() {
        if (currentDocument().docType.printCopy > 0
                && !currentDocument().isOfflineMode()) {
            listener.askDelay(this, AppSettings.getInstance().enableCancelPrint);
        } else {
            runSignatureStep();
        }
    }

    private void setSaveFlag(boolean flag) {
        this.saveFlag = flag;
    }

    /**
     * A request is shown only when the customer, its details and isIncidental are all present; the
     * null checks keep a document without customer details from failing here. Otherwise the
     * customer slot is cleared with null and the chain goes on.
     */
    private void checkRequest() {
        boolean hasRequest = currentDocument().customer != null
                && currentDocument().customer.details != null
                && currentDocument().customer.details.isIncidental;

        if (hasRequest) {
            listener.showRequest(this, currentDocument());
        } else {
            setCustomerAndCheck(null);
        }

    }

    /**
     * staticRemForRequest is read as bit flags: bit value 4 warns about receipts paid only in
     * part, and bit value 16 about paid receipts not adding up to the document total. Either
     * warning is returned only when the document has no comment id; with 20 (4 + 16), the
     * partial-payment check runs first and wins if it fires.
     */
    private String getDiscountWarning() {
        boolean warningByReceiptAmount = (AppSettings.getInstance().staticRemForRequest & 4) == 4;

        if (warningByReceiptAmount) {

            StringBuilder warning = new StringBuilder(context.getString(R.string.warning));

            boolean flag2 = false;

            for (Receipt receipt : currentDocument().invoiceList.getItems()) {
                // A receipt counts as partly paid when something was paid but not its full amount;
                // receipts with nothing paid are not listed.
                if (receipt.getAmount() != receipt.getPaidAmount() && receipt.getPaidAmount() != 0) {
                    warning.append("\n")
                            .append("- ").append(receipt.getInvoiceId());
                    flag2 = true;
                }
            }

            warning.append("\n")
                    .append(context.getString(R.string.AScanContinueChecking));

            boolean createWarning = flag2 && com.jalvavio.Utilities.AppUtils.isEmpty3(currentDocument().getCommentId());

            if (createWarning) {
                return warning.toString();
            }
        }

        boolean warningByRounding = (AppSettings.getInstance().staticRemForRequest & 16) == 16;

        if (warningByRounding) {

            String warning = context.getString(R.string.TheTotalIs) + "\n";

            double receiptSum = 0;

            for (Receipt receipt : currentDocument().invoiceList.getItems()) {
                receiptSum += receipt.getPaidAmount();
            }

            // The 0.0001 tolerance absorbs floating-point drift in the sum: for a total of 100
            // with receipts paid 60 and 39.99, the sum is 99.99, off by 0.01, so the warning
            // applies. A sum of zero never warns.
            boolean flag1 = Math.abs(currentDocument().getTotalAmount() - receiptSum) > 0.0001 && receiptSum != 0;

            warning = warning
                    + context.getString(R.string.AScanContinueChecking);

            boolean createWarning = flag1 && com.jalvavio.Utilities.AppUtils.isEmpty3(currentDocument().getCommentId());

            if (createWarning) {
                return warning;
            }

        }

        return null;
    }

    private PaymentDocument currentDocument(){
        return this.document;
    }


    /**
     * Only for types limited to invoices from the current visit: warns when the receipts carry
     * more paid amount than the document total. The sum is rounded to two decimals first, so
     * 50.004 + 50.004 becomes 100.01 and exceeds a total of 100.
     */
    private String getAmountWarning() {
        if (currentDocument().docType.invoicesFromCurrentVisit) {

            double sum = 0;

            for (Receipt receipt : currentDocument().invoiceList.getItems()) {
                sum += receipt.getPaidAmount();
            }

            sum = com.jalvavio.Utilities.AppUtils.roundTwoDecimals(sum);

            if (currentDocument().getTotalAmount() < sum && sum != 0) {
                return context.getString(R.string.YouAreInsertingALessAmount);
            }

        }

        return null;
    }

    private String getValidationMessage(ValidationResult result) {
        return getErrorMessage(result.getError());
    }

    /**
     * Maps the five handled error codes to text. Any other code, including a null error, returns
     * null, so getSaveBlockMessage lets the payment through. The minimum-amount text appends the
     * configured minimum in parentheses.
     */
    private String getErrorMessage(PaymentRules.ValidationError errorCode) {
        if (errorCode == PaymentRules.ValidationError.InvalidDate) {
            return context.getString(R.string.InvalidDate);
        } else if (errorCode == PaymentRules.ValidationError.ExceedMaxCheckAmount) {
            return context.getString(R.string.CheckOverMaxAmount);
        } else if (errorCode == PaymentRules.ValidationError.ExceedMaxCashAmount) {
            return context.getString(R.string.CashOverMaxAmount);
        } else if (errorCode == PaymentRules.ValidationError.LessThenMinimumAllowed) {
            return context.getString(R.string.PaymentLessThenAllowed) + " (" + AppSettings.getInstance().minPaymentAmount + ") ";
        } else if (errorCode == PaymentRules.ValidationError.ExceedMaxCashAmountToRelate) {
            return context.getString(R.string.PaymentShouldNotExceed, NumberFormatter.formatAmount(AppSettings.getInstance().maxCashAmountRelate));
        }

        return null;
   }

    /**
     * A null PO number is treated as empty. Three rules are tried in order: a missing PO when
     * poRequirement is 1, then the literal "0", then a value PoNumberHelper reports as repeated
     * digits, so "0" gets the invalid message rather than the unique one. The last two apply only
     * with showRemarks on and poCheckLevel above 0; a set territory name replaces the generic
     * wording.
     */
    private String getCardCodeWarning() {
        String newValue = "";

        if (currentDocument().getPoNumber() != null) {
            newValue = currentDocument().getPoNumber();
        }

        if (currentDocument().getPoRequirement() == 1
                && newValue.length() == 0) {
            if (com.jalvavio.Utilities.AppUtils.isEmpty3(AppSettings.getInstance().territoryName)) {
                return context.getString(R.string.POIsMandatoryOnInvoice);
            } else {
                return context.getString(R.string.POIsMandatoryDocument) + ' ' + AppSettings.getInstance().territoryName;
            }
        } else if (AppSettings.getInstance().showRemarks
                && currentDocument().poCheckLevel > 0
                && newValue.equals("0")) {
            String temp = com.jalvavio.Utilities.AppUtils.isEmpty3(AppSettings.getInstance().territoryName) ? context.getString(R.string.ThisDocument) : AppSettings.getInstance().territoryName;

            return temp + ' ' + context.getString(R.string.POIsInvalidMessage);
        } else if (AppSettings.getInstance().showRemarks
                && currentDocument().poCheckLevel > 0
                && PoNumberHelper.isRepeatedDigits(newValue)) {
            String temp = com.jalvavio.Utilities.AppUtils.isEmpty3(AppSettings.getInstance().territoryName) ? context.getString(R.string.ThisDocument) : AppSettings.getInstance().territoryName;

            return temp + ' ' + context.getString(R.string.POIsMustBeUnique);
        }
        return null;
    }

    /**
     * Returns the first blocking message in a fixed order: a negative base value under autoPrint,
     * then the discount, amount and PO checks, then the validation error. It returns null when
     * nothing blocks; earlier checks hide later ones, so at most one message is shown.
     */
    public String getSaveBlockMessage(ValidationResult result) {

        if (AppSettings.getInstance().autoPrint && snapshot.getBaseValue() < 0) {
            return context.getString(R.string.ZeroOrLessPaymentNotAllowed);
        }

        String discountWarning = getDiscountWarning();

        if (discountWarning != null) {
            return discountWarning;
        }

        String amountWarning = getAmountWarning();

        if (amountWarning != null) {
            return amountWarning;
        }

        String cardCodeWarning = getCardCodeWarning();

        if (cardCodeWarning != null) {
            return cardCodeWarning;
        }

        String validationMessage = getValidationMessage(result);

        if (validationMessage != null) {
            return validationMessage;
        }

        return null;
    }

    /**
     * Entry point: takes a fresh snapshot and validates the payments in the AfterAddPayments
     * state. It stops at the first listener hand-off or blocking message; only a result with no
     * block reaches handleValidation.
     */
    public void validateAndSave() {

        snapshot = new SalesSnapshot(document);

        ValidationResult result = currentDocument().calculator.validateCheckout(currentDocument().payments, com.jalvavio.android.PaymentFlowCustomWindow.eState.AfterAddPayments);


        if (!handleInvalidDate(result)) {

            String message = getSaveBlockMessage(result);

            if (message != null) {
                listener.showMessage(message);
                return;
            }

            handleValidation(result);

        }

    }

    /**
     * An empty or null result from saveDocument counts as failure and keeps the recovery file;
     * only a successful save deletes it and goes on to completeSave. In offline mode nothing is
     * saved here and the listener is told to finish.
     */
    public void trySave() {

        if (!document.isOfflineMode()) {

            String success = document.saveDocument(context, saveFlag);

            if (TextUtils.isEmpty(success)) {
                listener.showMessage("CAN'T SAVE");
            } else {
                RecoveryUtils.deleteRecoveryFile();
                completeSave();
            }

        } else {

            listener.finish();

        }

    }

    /**
     * Records the selected approver on the document and re-enters the maximum-amount rules.
     */
    public void onApproverSelected(Employee employee) {
        currentDocument().setApprovalAuthority(employee);
        checkAmounts();
    }

    public void setPrimaryKey(String primaryKey){
        this.primaryKey = primaryKey;
    }

    public void setSecondaryKey(String secondaryKey){
        this.secondaryKey = secondaryKey;
    }

    /**
     * Syncs the database before telling the listener to finish, on each path that completes a
     * save.
     */
    public void finishSave(){
        DatabaseUtils.syncDatabase(context);
        listener.finish();
    }

    public void startChecks() {
        checkPendingUploads();
    }

    public void finalizeCustomer() {
        applyCustomer();
    }

    public void checkAmounts() {
        checkMaxAmount();
    }

    public void setSyncAndCheck(boolean value) {
        syncFirst = value;
        checkRequest();
    }

    public void runSignatureStep() {
        handleSignatureMode();
    }

    /**
     * Stores the value later passed to saveDocument as saveFlag, then continues at the signature
     * step.
     */
    public void setFlagAndContinue(boolean flag) {
        setSaveFlag(flag);
        runSignatureStep();
    }

    /**
     * A null customer means no incidental customer is attached at save time.
     */
    public void setCustomerAndCheck(IncidentalCustomer customer) {
        this.customer = customer;
        showRequestChoice();
    }

    /**
     * With no allowance level, the amounts are checked at once; AllowWithAlert shows its message
     * but still continues. The two approval levels load only employees of that level and wait for
     * onApproverSelected; other levels make no call here.
     */
    public void handleValidation(ValidationResult result) {
        PaymentRules.AllowanceLevel level = result.getAllowanceLevel();

        if (level == null) {

            checkAmounts();
            return;
        }

        switch (level) {

            case AllowWithAlert:
                listener.showMessage(context.getString(R.string.cannot_assign_incidental_to_receipt));
                checkAmounts();
                return;

            case AllowAfterApproveSelectionFromType1:
                EnumSet<Employee.ApproveLevel> ell = EnumSet.of(Employee.ApproveLevel.ApproveLevel1);
                listener.selectApprover(this,Employee.loadEmployees(ell));
                break;

            case AllowAfterApproveSelectionFromType2:
                EnumSet<Employee.ApproveLevel> ell2 = EnumSet.of(Employee.ApproveLevel.ApproveLevel2);
                listener.selectApprover(this,Employee.loadEmployees(ell2));
                break;
        }

    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public String getSecondaryKey() {
        return secondaryKey;
    }
}
