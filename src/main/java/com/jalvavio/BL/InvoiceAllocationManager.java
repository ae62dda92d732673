/*
 * Requests a tax approval number for a saved invoice document and lets the user act on the
 * server's answer in a dialog that the back key cannot close. show4 opens AllocationDialog and
 * calls sendRequest, which builds an InvoiceAllocationRequest from a DocumentData snapshot, posts
 * it as JSON and parses the reply into InvoiceAllocationCommunicationResult. An approval number is
 * written to the DocHeader row. A "need decision" answer shows the cancel, continue, reverse and
 * objection buttons. Each of these first sends the decision through
 * InvoiceAllocationDecisionManager and, only once it is approved, records it locally and marks the
 * activity not transmitted. Other failures show controls for entering the number by hand, changing
 * the transmit status and printing a draft.
 */
package com.jalvavio.BL;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.jalvavio.BL.InvoiceAllocationDecisionManager.Decision;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Print.PrinterManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.CommunicationTask;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.Utilities.HttpRequestTask;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncHelper;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.android.DocumentActivityBase;
import com.jalvavio.android.R;

import app.helpers.AppSession;
import app.helpers.CommunicationResult;
import app.helpers.CrashReporter;
import common.LinkOpener;
import app.helpers.NumberFormatter;
import app.ui.binding.ControlPanelBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import static com.jalvavio.Utilities.AppUtils.isNullOrEmpty;

/**
 * One instance serves one document and one dialog. Call the with... builders before show4, because
 * sendRequest reads forceRequest as soon as the dialog is shown, and the button handlers read the
 * other fields when they run.
 */
public class InvoiceAllocationManager {
    /**
     * Receives the final outcome. The close button, finishWithResult and the decision paths all
     * report to this one callback.
     */
    private final AllocationCallback callback;
    /**
     * Snapshot shown and sent by the dialog. The transmit-status buttons in initErrorButtons
     * change its transmitStatus in place, so later checks in the same dialog see the new value.
     */
    final DocumentData documentData;
    /**
     * Wait before the cancel and reverse paths report and dismiss, set by withDelay. With 0 the
     * report still goes through a Handler post, so it runs on a later turn of the looper.
     */
    long delayMillis = 0;
    /**
     * When true, sendRequest marks the request as coming from a decision, which adds one extra
     * boolean field to the body. createCopyDocument sets it for the reversed copy.
     */
    boolean forceRequest = false;
    /**
     * Read only through hasDecision in initErrorButtons, and written only by withDecision. It
     * decides whether the two transmit-status buttons depend on the current transmitStatus.
     */
    boolean decisionMade = false;

    /**
     * Print mode handed to the activity reprocessing done by cancel and reverse.
     */
    BaseDocument.PrintMode documentListener;

    public InvoiceAllocationManager(DocumentData documentData, AllocationCallback callback) {
        this.callback = callback;
        this.documentData = documentData;
    }

    /**
     * Does nothing when doc is null. Otherwise it marks doc's activity not transmitted at once,
     * then builds the copy after delayMillis. new Handler() binds to the calling thread's Looper,
     * so the caller must be on a thread that has one, normally the main thread.
     */
    public static void createCopyDelayed(Context context, DocumentData documentData, AllocationCallback callback, BaseDocument.PrintMode documentListener, long delayMillis, BaseDocument doc) {

        if (doc != null) {
            markNotTransmitted(context, doc.activityId);
            new Handler().postDelayed(() -> createCopyDocument(context, documentData, callback, documentListener), delayMillis);
        }
    }

    /**
     * Stores the number on the DocHeader row of this activity. Only when the script succeeds does
     * it delete the print files stored under the loaded mobile number. It also moves a status-2
     * document back to NotTransmitted; 2 is the value the suspend button sets together with
     * Suspended.
     */
    private static void updateTaxApprovalNumber(Context context, DocumentData documentData, String taxApprovalNumber, boolean changeTransmitStatus) {
        // single quotes are doubled so the number cannot break out of the SQL literal
        String escapedNumber = taxApprovalNumber == null ? null : taxApprovalNumber.replace("'", "''");
        // Example: activityId 42 and number 123456789 give UPDATE DocHeader set
        // TaxApprovalNum='123456789' WHERE activity_id=42.
        String updateScript = String.format("UPDATE %s set TaxApprovalNum='%s' WHERE activity_id=%s", "DocHeader", escapedNumber, documentData.activityId);


        boolean success = DatabaseHelper.runScript(context, "AskiDB.db", updateScript);
        if (success) {
            PrinterManager.deletePrintFiles(String.valueOf(documentData.loadedMobileNumber));
            if (documentData.transmitStatus == 2) {
                ActivityRecord2.setTransmitStatus(context, String.valueOf(documentData.activityId), ActivityRecord2.TransmitStatus.NotTransmitted);
            }
        }
    }

    /**
     * Resets the activity row to NotTransmitted. The copy path and every local decision helper
     * (cancel, continue, reverse, objection) call it after writing their change.
     */
    private static void markNotTransmitted(Context context, long activityRecordId) {
        ActivityRecord2.setTransmitStatus(context, String.valueOf(activityRecordId), ActivityRecord2.TransmitStatus.NotTransmitted);
    }

    /**
     * Stores decision.ordinal(), so the saved numbers depend on the declaration order of Decision.
     * Reordering its constants changes the meaning of rows that are already stored.
     */
    private static void saveDecision(Context context, DocumentData documentData, InvoiceAllocationDecisionManager.Decision decision) {
        String updateScript = "UPDATE DocHeader  " +
                "SET InvoiceAllocationDecision = " + decision.ordinal() +
                " WHERE activity_id = " + documentData.activityId;
        DatabaseHelper.runScript(context, "AskiDB.db", updateScript);
    }

    /**
     * Stores the document suffix with "_R" appended, so suffix "A" is saved as "A_R". This table
     * is keyed by _id, while DocHeader is keyed by activity_id. Locale.ENGLISH keeps the %d digits
     * in ASCII.
     */
    private static void saveRequestSuffix(Context context, DocumentData documentData) {
        String updateScript = String.format(Locale.ENGLISH,
                "UPDATE %s set RequestSuffix='%s' WHERE _id=%d",
                "ActivityTable", documentData.numeratorSuffix + "_R", documentData.activityId);
        DatabaseHelper.runScript(context, "AskiDB.db", updateScript);
    }

    /**
     * Records Cancel, marks the activity not transmitted, then reprocesses the activity with the
     * given print mode. The returned error string is the outcome: runCancel treats null or empty
     * as success. The listener also marks the resulting document not transmitted.
     */
    static String cancelAllocation(Context context, DocumentData documentData, BaseDocument.PrintMode documentListener) {

        saveDecision(context, documentData, InvoiceAllocationDecisionManager.Decision.Cancel);
        markNotTransmitted(context, documentData.activityId);
        return ActivityFactory.processActivityWithOptions(context, String.valueOf(documentData.activityId), false, null, (BaseDocument doc) -> {
            if (doc != null) {
                markNotTransmitted(context, doc.activityId);
            }
        }, false, documentListener);
    }

    /**
     * Local half of a Continue decision. Unlike cancel and reverse, it records the decision and
     * status only and does not reprocess the activity.
     */
    private static void continueAllocation(Context context, DocumentData documentData) {
        saveDecision(context, documentData, InvoiceAllocationDecisionManager.Decision.Continue);
        markNotTransmitted(context, documentData.activityId);
    }

    /**
     * Records Reverse, marks the activity not transmitted and saves the "_R" request suffix, all
     * before the reprocessing, which then sees these values. The handler is the package-level
     * com.jalvavio.BL.AllocationCallback class. Its fully qualified name is needed because the
     * nested interface of the same simple name shadows it here.
     */
    private static void reverseAllocation(Context context, DocumentData documentData, long delayMillis, AllocationCallback callback, BaseDocument.PrintMode documentListener) {

        InvoiceAllocationDecisionManager.Decision decision = InvoiceAllocationDecisionManager.Decision.Reverse;

        saveDecision(context, documentData, decision);
        markNotTransmitted(context, documentData.activityId);
        saveRequestSuffix(context, documentData);
        String error = ActivityFactory.processActivityWithOptions(context, String.valueOf(documentData.activityId), false, null, new com.jalvavio.BL.AllocationCallback(context, documentData, callback, documentListener, delayMillis), false, documentListener);

        // Only a non-empty error is reported here. On success the callback is left to the
        // AllocationCallback.
        if (!AppUtils.isEmpty3(error)) {
            // On this error path the caller's callback is called directly. In runReverse that
            // callback still posts the result and dismisses the dialog after the delay.
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            callback.onResult(false, error, decision);
        }

    }

    /**
     * Copies the document found by data.documentKey, for this one customer, into the same document
     * type. onDocumentLoaded clears the print flag, sets the line discount to 1.0, marks the copy
     * Reversed and saves it. onDocumentChecked gives the copy the original's prefix, number and
     * suffix.
     */
    public static void createCopyDocument(Context context, DocumentData data, AllocationCallback callback, BaseDocument.PrintMode mode) {
        ActivityFactory.CopyResult result = ActivityFactory.copyDocumentsWithListener(context, Collections.singletonList(data.customerId), data.docType.idOut, data.documentKey, new ActivityFactory.CopyListener() {
            @Override
            public void onDocumentLoaded(Document document) {
                document.setPrintStatus(false);
                document.setLinesDiscount(1.0);
                document.setAllocationDecision(InvoiceAllocationDecisionManager.Decision.Reversed);
                document.save(context);
            }

            @Override
            public void onDocumentChecked(boolean b, Document document) {
                document.setNumeratorPrefix(data.numeratorPrefix);
                document.setNumeratorNumber(data.numeratorNumber);
                document.setNumeratorSuffix(data.numeratorSuffix);
            }
        }, mode);
        // The first created entry is cast to DocumentData and gets a forced request. Its manager
        // has no delay and no print mode set. An empty list counts as failure even when success is
        // true.
        if (result.success && !result.createdDocuments.isEmpty()) {
            new InvoiceAllocationManager((DocumentData) result.createdDocuments.get(0), callback).withForceRequest().show4(context);
        } else {
            Toast.makeText(context, "Error while creating copy document", Toast.LENGTH_SHORT).show();
            callback.onResult(false, "Error while creating copy document", InvoiceAllocationDecisionManager.Decision.Reverse);
        }

    }

    /**
     * Builds the request from the snapshot. The amounts are the strings NumberFormatter produced
     * when DocumentData was built. The user id is read from the session at call time, not from
     * userCode.
     */
    public static InvoiceAllocationManager.InvoiceAllocationRequest createRequest(Context context, DocumentData documentData) {

        // A new formatter on each call. Locale.ENGLISH keeps the digits ASCII, and the date sent
        // is the device's current date, not a stored one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        return new InvoiceAllocationManager.InvoiceAllocationRequest(context,
                documentData.getFullNumerator(),        // docNumerator
                documentData.docType.idOut,             // docTypeIdOut
                documentData.mobileNumber,              // mobileNumber
                UserSession.getInstance().getEmployeeId(),              // userIdOut
                documentData.customerId,                // customerIdOut
                documentData.customerName,              // customerName
                sdf.format(new Date()),                 // docSaveDate
                documentData.totalBrutAmount,           // totAmountBeforeDiscount
                documentData.discountAmount,            // discountAmount
                documentData.totalNetAmountWithoutVat,  // totAmountBeforeVat
                documentData.vatAmount,                 // totVatAmount
                documentData.totalNetAmountWithVat      // totAmountIncludingVat
        );
    }

    /**
     * Returns a listener for ActivityFactory. For a Document result above its threshold, it opens
     * the allocation dialog. Any other result, or a document below the threshold, is ignored.
     */
    public static ActivityFactory.ResultListener createDocumentCallback(Context context) {

        return (object) -> {

            if (object instanceof Document && ((Document) object).isAboveThreshold()) {

                // The post to the main Looper creates the dialog on the UI thread, whatever thread
                // the listener runs on. The empty callback means the outcome is not acted on here.
                new Handler(Looper.getMainLooper()).post(() -> new InvoiceAllocationManager(new InvoiceAllocationManager.DocumentData((Document) object), (success, message, decision) -> {

                }).show4(context));
            }
        };
    }

    /**
     * Local half of an Objection decision: it records Objection and resets the transmit status,
     * with no reprocessing.
     */
    static void objectAllocation(Context context, DocumentData documentData) {
        saveDecision(context, documentData, InvoiceAllocationDecisionManager.Decision.Objection);
        markNotTransmitted(context, documentData.activityId);
    }

    /**
     * Saves a new TaxNumberActivity record carrying the customer and the document's numerator
     * parts. completeWithApproval calls it only for transmit status 1 or 3.
     */
    private void openTaxNumberActivity(Context context, DocumentData documentData) {
        new ActivityRecord2(ActivityRecord2.ActivityType.TaxNumberActivity, "")
                .setCustIdOut(documentData.customerId)
                .setCustName(documentData.customerName)
                .setRequestPrefix(documentData.numeratorPrefix)
                .setRequestNumber(documentData.numeratorNumber)
                .setRequestSuffix(documentData.numeratorSuffix).save(context);
    }

    /**
     * Delay used by the cancel and reverse paths before they report and dismiss.
     */
    public InvoiceAllocationManager withDelay(long millis) {
        this.delayMillis = millis;
        return this;
    }

    /**
     * Makes the request carry the from-decision flag. It must be called before show4, which sends
     * the request straight away.
     */
    public InvoiceAllocationManager withForceRequest() {
        this.forceRequest = true;
        return this;
    }

    public InvoiceAllocationManager withDocumentListener(BaseDocument.PrintMode listener) {
        this.documentListener = listener;
        return this;
    }

    /**
     * The dialog must be shown before sendRequest. Dialog.show() runs onCreate, where binding is
     * inflated, and sendRequest's showLoading needs that binding.
     */
    public void show4(Context context) {
        AllocationDialog dialog = new AllocationDialog(context);
        dialog.show();
        dialog.sendRequest(documentData);
    }

    /**
     * Nothing in this class sets the flag except withDecision; the decision buttons do not change
     * it.
     */
    public boolean hasDecision() {
        return decisionMade;
    }

    public InvoiceAllocationManager withDecision(boolean d) {
        decisionMade = d;
        return this;
    }

    /**
     * The error text is empty on most paths. decision is null on close, on approval and on the
     * error-button paths.
     */
    public interface AllocationCallback {
        void onResult(boolean success, String error, InvoiceAllocationDecisionManager.Decision decision);
    }

    /**
     * Parsed by position from the server's integer errorType, so this order must match the
     * server's numbering. Unknown is 0, and Unknown together with an approval number is the
     * success case in sendRequest.
     */
    public  enum ErrorType {
        Unknown,
        RegistrationNotFound,
        RegistrationNotValid,
        TaxServiceHttpError,
        TaxServiceError,
        TaxServiceFieldError,
        TaxNotApprovedNeedDecision,
        TaxNotApprovedDecided
    }

    /**
     * Flat snapshot of a Document taken at construction. Amounts are held as formatted strings
     * ready to be sent.
     */
    public static class DocumentData {
        String numeratorPrefix;
        int numeratorNumber;
        String numeratorSuffix;
        ProductDocSettings docType;
        String mobileNumber;
        String userCode;
        String customerId;
        String customerName;
        String totalBrutAmount;
        String discountAmount;
        String totalNetAmountWithoutVat;
        String vatAmount;
        String totalNetAmountWithVat;
        long activityId;
        /**
         * Copied from the same mobileNumber at construction. It keys the print-file deletion after
         * a number is stored.
         */
        String loadedMobileNumber;
        /**
         * Copied from documentStatus. In this class 0 and 2 are paired with NotTransmitted and
         * Suspended by the error buttons, and 1 or 3 trigger the tax-number activity.
         */
        int transmitStatus;
        /**
         * The transmit-status and draft-print buttons appear only when this is None.
         */
        Document.CancelState stornoStatus;
        String docDescription;
        /**
         * The document's note, used as the key to copy the document and to reload it for draft
         * printing.
         */
        String documentKey;

        /**
         * Taken from visitGuid and passed to the Document constructor when the draft is reloaded.
         */
        String documentSource;

        public DocumentData(Document document) {
            this.numeratorPrefix = document.getReceiptNumber();
            this.numeratorNumber = document.getNumber();
            this.numeratorSuffix = document.getSuffix();
            this.docType = document.docType;
            this.mobileNumber = document.mobileNumber;
            this.userCode = UserSession.getInstance().getEmployeeId();
            this.customerId = document.customer.getId();
            this.customerName = document.customer.getName();
            this.totalBrutAmount = NumberFormatter.formatAmount(document.grossTotal);
            this.discountAmount = NumberFormatter.formatAmount(document.discountTotal);
            this.totalNetAmountWithoutVat = NumberFormatter.formatAmount(document.netTotal);
            this.vatAmount = NumberFormatter.formatAmount(document.taxTotal);
            this.totalNetAmountWithVat = NumberFormatter.formatAmount(document.totalAmount3);
            this.activityId = document.activityId;
            this.loadedMobileNumber = document.mobileNumber;
            this.transmitStatus = document.documentStatus;
            this.stornoStatus = document.cancelState;
            this.docDescription = document.getReference2();
            this.documentKey = document.getNote();
            this.documentSource = document.visitGuid;
        }


        /**
         * Plain concatenation. Prefix "INV", number 57 and suffix "" give "INV57", and a null
         * prefix or suffix shows as the text null.
         */
        public String getFullNumerator() {
            return this.numeratorPrefix + this.numeratorNumber + this.numeratorSuffix;
        }

        /**
         * Integer.parseInt throws NumberFormatException on a non-numeric or empty number. The
         * prefix is assigned before the parse, so a failure leaves the new prefix with the old
         * number and suffix.
         */
        public void setNumerator(String prefix, String number, String suffix) {
            this.numeratorPrefix = prefix;
            this.numeratorNumber = Integer.parseInt(number);
            this.numeratorSuffix = suffix;
        }


        /**
         * Debug text only. It leaves out docDescription, documentKey and documentSource.
         */
        @Override
        public String toString() {
            return "DocumentData{" +
                    "fullStrNumerator='" + numeratorPrefix + numeratorNumber + numeratorSuffix + '\'' +
                    ", docType=" + docType +
                    ", mobileNumber='" + mobileNumber + '\'' +
                    ", userCode='" + userCode + '\'' +
                    ", customerId='" + customerId + '\'' +
                    ", customerName='" + customerName + '\'' +
                    ", totalBrutAmount='" + totalBrutAmount + '\'' +
                    ", discountAmount='" + discountAmount + '\'' +
                    ", totalNetAmountWithoutVat='" + totalNetAmountWithoutVat + '\'' +
                    ", vatAmount='" + vatAmount + '\'' +
                    ", totalNetAmountWithVat='" + totalNetAmountWithVat + '\'' +
                    ", activityId=" + activityId +
                    ", loadedMobileNumber='" + loadedMobileNumber + '\'' +
                    ", isTransmit=" + transmitStatus +
                    ", stornoStatus=" + stornoStatus +
                    '}';
        }
    }

    /**
     * A ServerDownloadTask whose only work is the HTTP call. There is no pre-check, and doWork
     * reports success without doing anything.
     */
    public static class InvoiceAllocationRequest extends ServerDownloadTask {

        String fullDocNumerator;
        String docTypeIdOut;
        String mobileNumber;
        String userIdOut;
        String customerIdOut;
        String customerName;
        String docSaveDate;
        String totAmountBeforeDiscount;
        String discountAmount;
        String totAmountBeforeVat;
        String totVatAmount;
        String totAmountIncludingVat;

        /**
         * When true, the body carries one extra key set to true. When false the key is left out
         * rather than sent as false.
         */
        boolean fromDecision;
        public InvoiceAllocationRequest(Context context, String fullDocNumerator, String docTypeIdOut, String mobileNumber, String userIdOut,
                                        String customerIdOut, String customerName, String docSaveDate, String totAmountBeforeDiscount,
                                        String discountAmount, String totAmountBeforeVat, String totVatAmount, String totAmountIncludingVat) {
            super(context, true, false, false, false);
            this.fullDocNumerator = fullDocNumerator;
            this.docTypeIdOut = docTypeIdOut;
            this.mobileNumber = mobileNumber;
            this.userIdOut = userIdOut;
            this.customerIdOut = customerIdOut;
            this.customerName = customerName;
            this.docSaveDate = docSaveDate;
            this.totAmountBeforeDiscount = totAmountBeforeDiscount;
            this.discountAmount = discountAmount;
            this.totAmountBeforeVat = totAmountBeforeVat;
            this.totVatAmount = totVatAmount;
            this.totAmountIncludingVat = totAmountIncludingVat;
        }

        @Override
        protected PreCheck createPreCheck() {
            return null;
        }

        public void markFromDecision(){
            fromDecision = true;
        }

        @Override
        protected boolean doWork() {
            return true;
        }

        @Override
        protected CommunicationTask createTask() {
            // The body starts from the common sync parameters and adds the document fields on top.
            // JSONObject.put replaces any key with the same name.
            CommunicationTask task = new HttpRequestTask(this.context, false, false, false, SyncRunner.RequestType.InvoiceAllocation) {
                @Override
                protected String buildRequestBody() throws JSONException {

                    // Uses the session's current employee id, the same value createRequest put in
                    // userIdOut.
                    JSONObject jsonObj = SyncHelper.createSyncParamsFor(context, "", UserSession.getInstance().getEmployeeId(), false, false, "", null);
                    jsonObj.put("FullDocNumerator", fullDocNumerator);
                    jsonObj.put("DocTypeIdOut", docTypeIdOut);
                    jsonObj.put("MobileNumber", mobileNumber);
                    jsonObj.put("UserIdOut", userIdOut);
                    jsonObj.put("CustomerIDOut", customerIdOut);
                    jsonObj.put("CustomerName", customerName);
                    jsonObj.put("DocSaveDate", docSaveDate);
                    jsonObj.put("TotAmountBeforeDiscount", totAmountBeforeDiscount);
                    jsonObj.put("DiscountAmount", discountAmount);
                    jsonObj.put("TotAmountBeforeVat", totAmountBeforeVat);
                    jsonObj.put("TotVATAmount", totVatAmount);
                    jsonObj.put("TotAmountIncludingVAT", totAmountIncludingVat);
                    if(fromDecision) {
                        jsonObj.put("IsFromDecisionHipourHiyouv", true);
                    }

                    return jsonObj.toString();
                }

                @Override
                protected int getTimeout() {
                    // Uses the app's short timeout, so a slow server ends in onFailure and the
                    // retry button.
                    return AppSettings.getInstance().shortTimeOut;
                }
            };
            task.setProgressMessage(context.getString(R.string.SendingInvoiceAllocationRequest),false);
            return task;
        }
    }

    /**
     * Parsed answer of the allocation request. It is read mainly through its fields by the
     * enclosing dialog.
     */
    public static class InvoiceAllocationCommunicationResult extends AppSession {
        private String approvalNumber;
        private ErrorType errorType;
        private String errorMessage;
        private String linkToOpen;

        /**
         * Reads the keys in order. getString and getInt throw on a missing key, and an errorType
         * outside 0..7 throws on the array index. The catch only logs, so fields after the failing
         * key stay null. Example: {"approvalNumber":"123","errorType":9} leaves errorType,
         * errorMessage and linkToOpen null. A body that is not JSON also ends in the catch, with
         * every field null.
         */
        public static InvoiceAllocationCommunicationResult fromResponse(CommunicationResult response) {
            InvoiceAllocationCommunicationResult result = new InvoiceAllocationCommunicationResult();
            try {
                JSONObject jsonObject = new JSONObject(response.getTextResult());
                result.approvalNumber = jsonObject.getString("approvalNumber");
                result.errorType = ErrorType.values()[jsonObject.getInt("errorType")];
                result.errorMessage = jsonObject.getString("errorMessage");
                result.linkToOpen = jsonObject.getString("linkToOpen");

            } catch (Exception e) {
                FileLogger.getInstance().logError("creating successful InvoiceAllocationCommunicationResult", e);
                CrashReporter.logException(new Exception("creating successful InvoiceAllocationCommunicationResult", e));
            }
            return result;
        }

        public String getApprovalNumber() {
            return approvalNumber;
        }

        public ErrorType getErrorType() {
            return errorType;
        }

        public String getLinkToOpen() {
            return linkToOpen;
        }

        @Override
        public String getErrorMessage() {
            return errorMessage;
        }

        @Override
        public String toString() {
            return "InvoiceAllocationCommunicationResult{" +
                    "approvalNumber='" + approvalNumber + '\'' +
                    ", errorType='" + errorType + '\'' +
                    ", errorMessage='" + errorMessage + '\'' +
                    ", linkToOpen='" + linkToOpen + '\'' +
                    '}';
        }
    }

    /**
     * Inner class, so it reads and changes the outer manager's fields. setCancelable(false) in
     * onCreate means it closes only through its buttons or the result paths.
     */
    public class AllocationDialog extends Dialog {
        ControlPanelBinding binding;

        public AllocationDialog(Context context) {
            super(context);
        }

        /**
         * The answer is checked in a fixed order: an approval number first, then a needed
         * decision, then an already-decided refusal, then a link, then any other error. The retry
         * button calls this again with the same snapshot.
         */
        public void sendRequest(DocumentData documentData) {
            showLoading();
            InvoiceAllocationRequest request = createRequest(getContext(), documentData);
            if (forceRequest) {
                request.markFromDecision();
            }
            request.execute(new ServerDownloadTask.ResultListener() {
                @Override
                public void onSuccess(CommunicationResult response) {
                    InvoiceAllocationCommunicationResult communicationResult = InvoiceAllocationCommunicationResult.fromResponse(response);
                    Objects.toString(communicationResult);
                    // Android's org.json returns a JSON null through getString as the text "null",
                    // hence the string comparison. A null errorType after a parse failure fails
                    // every equality check and ends in showFailure.
                    if (communicationResult.errorType == ErrorType.Unknown && !isNullOrEmpty(communicationResult.approvalNumber) && !"null".equalsIgnoreCase(communicationResult.approvalNumber)) {
                        communicationResult.getApprovalNumber();
                        completeWithApproval(communicationResult.getApprovalNumber());

                    } else if (communicationResult.errorType == ErrorType.TaxNotApprovedNeedDecision) {

                        // Shows the decision buttons, with this message kept so it can be restored
                        // when a decision fails.
                        showLoadedState(getContext().getString(R.string.TaxApprovalMandatoryDecision));

                    } else if (communicationResult.errorType == ErrorType.TaxNotApprovedDecided) {

                        Toast.makeText(getContext(), "TaxNotApprovedDecided: " + communicationResult.getErrorMessage(), Toast.LENGTH_LONG).show();
                        // The server already holds a decision, so the dialog closes and reports
                        // failure.
                        finishWithResult(false);

                    } else if (!isNullOrEmpty(communicationResult.linkToOpen)) {

                        // The failure view is set up before the link opens, so the error controls
                        // are ready when the user comes back.
                        Toast.makeText(getContext(), R.string.TaxApprovalMandatory, Toast.LENGTH_LONG).show();
                        showFailure(communicationResult.getErrorMessage());
                        LinkOpener.open(communicationResult.linkToOpen, getContext());
                    } else {

                        showFailure(communicationResult.getErrorMessage());
                    }
                }

                @Override
                public void onFailure(CommunicationResult response) {
                    response.getErrorMessage();
                    // Transport failures all show the same server-error text. The retry button
                    // stays visible.
                    showFailure(getContext().getString(R.string.TaxServerError));
                }
            });
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // binding must exist before setContentView and before the button binders, which all go
            // through it.
            super.onCreate(savedInstanceState);
            binding = ControlPanelBinding.inflate(LayoutInflater.from(getContext()));
            setCancelable(false);
            setContentView(binding.getRoot());
            bindDismissButtons();
            showDocumentInfo();

        }

        /**
         * Wraps the caller's callback so that, on success and on error alike, the result is posted
         * after delayMillis and the dialog is then dismissed.
         */
        private void runReverse(InvoiceAllocationManager.DocumentData documentData, InvoiceAllocationManager.AllocationCallback allocationCallback, String recycledTitle) {
            showLoading();
            reverseAllocation(getContext(), documentData, InvoiceAllocationManager.this.delayMillis, (boolean success, String error, InvoiceAllocationDecisionManager.Decision decision) -> {
                new Handler().postDelayed(() -> {
                    allocationCallback.onResult(success, error, decision);
                    dismiss();
                }, delayMillis);
            }, InvoiceAllocationManager.this.documentListener);
        }

        /**
         * Bit flags from the app settings: 1 shows cancel, 2 continue, 4 reverse and 8 objection.
         * For example, options 5 (1|4) show only cancel and reverse.
         */
        private void applyButtonVisibility() {
            binding.firstButton.setVisibility(isFlagEnabled(1) ? View.VISIBLE : View.GONE);
            binding.thirdButton.setVisibility(isFlagEnabled(2) ? View.VISIBLE : View.GONE);
            binding.seventhButton.setVisibility(isFlagEnabled(4) ? View.VISIBLE : View.GONE);
            binding.fourthButton.setVisibility(isFlagEnabled(8) ? View.VISIBLE : View.GONE);
        }

        /**
         * Binds the decision buttons first so their visibility is set before the panel appears. A
         * null msg keeps the previous status text. Retry is hidden here, and close stays
         * available.
         */
        final void showLoadedState(String msg) {
            bindActionButtons(msg);
            if (msg != null) {
                binding.statusText.setText(msg);
            }
            binding.loadingBar.setVisibility(View.GONE);
            binding.topPanel.setVisibility(View.VISIBLE);
            binding.bottomPanel.setVisibility(View.GONE);
            binding.sixthButton.setVisibility(View.GONE);
            binding.secondButton.setVisibility(View.VISIBLE);
        }

        /**
         * Error state. It binds the error controls, shows the bottom panel, and offers both retry
         * and close.
         */
        private void showFailure(String msg) {
            initErrorButtons();
            binding.statusText.setText(msg);
            binding.loadingBar.setVisibility(View.GONE);
            binding.topPanel.setVisibility(View.GONE);
            binding.bottomPanel.setVisibility(View.VISIBLE);

            binding.sixthButton.setVisibility(View.VISIBLE);
            binding.secondButton.setVisibility(View.VISIBLE);
        }

        /**
         * The subtitle shows the full numerator. The title is the customer name followed by the
         * description, or by a space when matchesExpectedValue accepts the description.
         */
        private void showDocumentInfo() {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.subtitleText.setText(String.format("%s", InvoiceAllocationManager.this.documentData.getFullNumerator()));
            binding.titleText.setText(String.format("%s %s", InvoiceAllocationManager.this.documentData.customerName, AppUtils.matchesExpectedValue(InvoiceAllocationManager.this.documentData.docDescription) ? " " : InvoiceAllocationManager.this.documentData.docDescription));
        }

        /**
         * Hides both retry and close, so the dialog cannot be left while a request is running.
         */
        private void showLoading() {
            binding.statusText.setText("");
            binding.loadingBar.setVisibility(View.VISIBLE);
            binding.topPanel.setVisibility(View.GONE);
            binding.bottomPanel.setVisibility(View.GONE);
            binding.secondButton.setVisibility(View.GONE);
            binding.sixthButton.setVisibility(View.GONE);
        }

        /**
         * Sends Cancel to the server first and runs the local cancel only once it is approved. A
         * rejection or a local error restores the decision view with the same message, so the user
         * can choose again. Success reports after delayMillis and then dismisses.
         */
        private void runCancel(DocumentData documentData, AllocationCallback callback, String msg) {
            showLoading();
            InvoiceAllocationDecisionManager.sendDecision(getContext(), InvoiceAllocationManager.this.documentData, Decision.Cancel, new InvoiceAllocationDecisionManager.DecisionCallback() {
                @Override
                public void onRejected() {
                    Log.e("InvoiceAllocationDecisionManager", "cancelDecisionRequest: onFail");
                    Toast.makeText(getContext(), R.string.ErrorSendingAllocationDecision, Toast.LENGTH_SHORT).show();
                    showLoadedState(msg);
                }

                @Override
                public void onApproved() {
                    String error = cancelAllocation(getContext(), InvoiceAllocationManager.this.documentData, InvoiceAllocationManager.this.documentListener);
                    if (isNullOrEmpty(error)) {
                        new Handler().postDelayed(() -> {
                            callback.onResult(true, "", Decision.Cancel);
                            dismiss();
                        }, delayMillis);
                    } else {
                        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                        showLoadedState(msg);
                    }
                }
            });
        }

        /**
         * On approval it records Continue locally and reports at once. Unlike cancel and reverse,
         * this path does not wait for delayMillis.
         */
        private void runContinue(DocumentData documentData, AllocationCallback callback, String msg) {
            showLoading();
            InvoiceAllocationDecisionManager.sendDecision(getContext(), documentData, InvoiceAllocationDecisionManager.Decision.Continue, new InvoiceAllocationDecisionManager.DecisionCallback() {
                @Override
                public void onApproved() {
                    InvoiceAllocationManager.continueAllocation(getContext(), InvoiceAllocationManager.this.documentData);
                    callback.onResult(true, "", Decision.Continue);
                    dismiss();
                }

                @Override
                public void onRejected() {
                    Log.e("InvoiceAllocationDecisionManager", "cancelDecisionRequest: onFail");
                    Toast.makeText(getContext(), R.string.ErrorSendingAllocationDecision, Toast.LENGTH_SHORT).show();
                    showLoadedState(msg);
                }
            });
        }

        /**
         * recycledTitle travels into each handler so a failed decision can restore the same status
         * text.
         */
        private void bindActionButtons(String recycledTitle) {
            binding.firstButton.setOnClickListener(it -> runCancel(InvoiceAllocationManager.this.documentData, InvoiceAllocationManager.this.callback, recycledTitle));
            binding.thirdButton.setOnClickListener(it -> runContinue(InvoiceAllocationManager.this.documentData, InvoiceAllocationManager.this.callback, recycledTitle));
            binding.seventhButton.setOnClickListener(it -> runReverse(InvoiceAllocationManager.this.documentData, InvoiceAllocationManager.this.callback, recycledTitle));
            binding.fourthButton.setOnClickListener(v -> {
                runObjection(InvoiceAllocationManager.this.documentData, InvoiceAllocationManager.this.callback, recycledTitle);
            });
            applyButtonVisibility();
        }

        /**
         * Sets up the manual-entry controls, then the transmit-status and draft-print buttons.
         * Those three come from the document type's taxApprovalOptions bits and appear only while
         * the document is not cancelled.
         */
        private void initErrorButtons() {
            CrashReporter.logMessage("InvoiceAllocationManager initErrorButtons");
            int options = InvoiceAllocationManager.this.documentData.docType.taxApprovalOptions;
            binding.eleventhButton.setOnClickListener(v -> {
                binding.eleventhButton.setVisibility(View.GONE);
                binding.contentGroup.setVisibility(View.VISIBLE);
            });
            binding.tenthButton.setOnClickListener(v -> {
                String approval = binding.inputField.getText().toString();
                // A number shorter than 9 characters, such as "12345678", is refused with a toast
                // and the dialog stays open.
                if (approval.length() >= 9) {
                    updateTaxApprovalNumber(getContext(), InvoiceAllocationManager.this.documentData, approval, true);
                    finishWithResult(true);
                } else {
                    Toast.makeText(getContext(), R.string.InvalidTaxApprovalNumber, Toast.LENGTH_SHORT).show();
                }
            });
            if (InvoiceAllocationManager.this.documentData.stornoStatus == Document.CancelState.None) {
                // With no decision recorded, bit 1 alone shows the suspend button. Once a decision
                // exists, the button shows only while the status is 0.
                if ((options & 1) == 1 && (!hasDecision() || InvoiceAllocationManager.this.documentData.transmitStatus == 0)) {
                    binding.ninthButton.setVisibility(View.VISIBLE);
                    binding.ninthButton.setOnClickListener(v -> {
                        // The in-memory status is updated too, so a later initErrorButtons call in
                        // this dialog sees 2.
                        InvoiceAllocationManager.this.documentData.transmitStatus = 2;
                        ActivityRecord2.setTransmitStatus(getContext(), String.valueOf(InvoiceAllocationManager.this.documentData.activityId), ActivityRecord2.TransmitStatus.Suspended);
                        finishWithResult(false);
                    });
                }
                // Bit 2 is the counterpart: once a decision exists it shows only while the status
                // is 2, and it sets 0 and NotTransmitted.
                if ((options & 2) == 2 && (!hasDecision() || InvoiceAllocationManager.this.documentData.transmitStatus == 2)) {
                    binding.eighthButton.setVisibility(View.VISIBLE);
                    binding.eighthButton.setOnClickListener(v -> {
                        InvoiceAllocationManager.this.documentData.transmitStatus = 0;
                        ActivityRecord2.setTransmitStatus(getContext(), String.valueOf(InvoiceAllocationManager.this.documentData.activityId), ActivityRecord2.TransmitStatus.NotTransmitted);
                        finishWithResult(false);
                    });
                }
                // Bit 4 reloads the document by its key and prints a draft. The dialog stays open
                // afterwards.
                if ((options & 4) == 4) {
                    binding.fifthButton.setVisibility(View.VISIBLE);
                    binding.fifthButton.setOnClickListener(v -> {
                        Document document = new Document(InvoiceAllocationManager.this.documentData.customerId, InvoiceAllocationManager.this.documentData.docType.idOut, InvoiceAllocationManager.this.documentData.documentSource, false);
                        document.loadDocumentData(getContext(), InvoiceAllocationManager.this.documentData.documentKey, Document.LoadMode.Normal, true);
                        DocumentActivityBase.printDraft(getContext(), document);
                    });
                }
            }
        }

        /**
         * Retry resends the same snapshot. Close dismisses first and then reports (false, "",
         * null).
         */
        private void bindDismissButtons() {
            binding.sixthButton.setOnClickListener(it -> sendRequest(InvoiceAllocationManager.this.documentData));
            binding.secondButton.setOnClickListener(it -> {
                dismiss();
                InvoiceAllocationManager.this.callback.onResult(false, "", null);
            });

        }

        /**
         * The flag counts as enabled only when all its bits are set. These options come from the
         * app-wide settings, unlike the per-document-type options used for the error buttons.
         */
        private boolean isFlagEnabled(int flag) {
            int options = AppSettings.getInstance().decisionsOptions;
            return (options & flag) == flag;
        }

        /**
         * Sends Objection first. On approval it records the decision locally and shows a
         * confirmation that cannot be cancelled. Both of its buttons report a successful Objection
         * and dismiss, and the positive one first opens the tax authority's site.
         */
        private void runObjection(InvoiceAllocationManager.DocumentData documentData, AllocationCallback callback, String msg) {
            showLoading();
            InvoiceAllocationDecisionManager.sendDecision(getContext(), documentData, InvoiceAllocationDecisionManager.Decision.Objection, new InvoiceAllocationDecisionManager.DecisionCallback() {
                @Override
                public void onRejected() {
                    Log.e("InvoiceAllocationDecisionManager", "cancelDecisionRequest: onFail");
                    Toast.makeText(getContext(), R.string.ErrorSendingAllocationDecision, Toast.LENGTH_SHORT).show();
                    showLoadedState(msg);
                }

                @Override
                public void onApproved() {

                    objectAllocation(getContext(), InvoiceAllocationManager.this.documentData);

                    new MaterialAlertDialogBuilder(getContext())
                            .setTitle(R.string.got_it)
                            .setMessage(R.string.invoice_allocation_objection_message)
                            .setPositiveButton(R.string.invoice_allocation_go_to_tax, (dialog, which) -> {
                                LinkOpener.open("https://secapp.taxes.gov.il/", getContext());
                                callback.onResult(true, "", Decision.Objection);
                                dismiss();
                            })
                            .setNegativeButton(R.string.ok_button, (dialog, which) -> {
                                callback.onResult(true, "", Decision.Objection);
                                dismiss();
                            })
                            .setCancelable(false)
                            .show();
                }
            });

        }

        /**
         * Dismisses before reporting. The decision is always null and the error always empty.
         */
        private void finishWithResult(boolean success) {
            dismiss();
            InvoiceAllocationManager.this.callback.onResult(success, "", null);
        }

        /**
         * Stores the number, saves a TaxNumberActivity record for status 1 or 3, then closes and
         * reports success.
         */
        private void completeWithApproval(String number) {
            updateTaxApprovalNumber(getContext(), InvoiceAllocationManager.this.documentData, number, false);
            if (InvoiceAllocationManager.this.documentData.transmitStatus == 1
                    || InvoiceAllocationManager.this.documentData.transmitStatus == 3) {
                openTaxNumberActivity(getContext(), InvoiceAllocationManager.this.documentData);
            }
            finishWithResult(true);
        }

    }

}
