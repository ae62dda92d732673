/*
 * Sends a user's decision on an invoice document to the server and reports the outcome through a
 * two-method callback. sendDecision logs the request, builds an InvoiceDecisionRequest from the
 * document and the session employee id, and runs it on the shared thread pool. The request's HTTP
 * task writes the decision and document identifiers into a JSON body, and the response text is
 * parsed with Gson into a small model. Only an approvalNumber of "ok" counts as approval; a
 * transport failure or unparsable reply ends in onRejected.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.os.AsyncTask;

import com.jalvavio.Utilities.CommunicationTask;
import com.jalvavio.Utilities.HttpRequestTask;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.Utilities.SyncHelper;
import com.jalvavio.android.R;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.CommunicationResult;
import app.helpers.CrashReporter;

public abstract class InvoiceAllocationDecisionManager {


    /**
     * The server receives the ordinal, not the name, so reordering or inserting constants changes
     * the numbers sent: Cancel is 0, Continue 1, Objection 2, Reverse 3, Reversed 4.
     */
    public enum Decision {
        Cancel,
        Continue,
        Objection,
        Reverse,
        Reversed
    }


    /**
     * Each of the listener's two paths in sendDecision ends in exactly one of these calls.
     */
    public interface DecisionCallback {
        void onApproved();
        void onRejected();
    }


    /**
     * Carries the identifiers captured at construction into the HTTP task built by createTask; it
     * has no pre-check and its doWork only returns true.
     */
    static class InvoiceDecisionRequest extends com.jalvavio.Utilities.ServerDownloadTask {

        private final String fullDocNumerator;
        private final String docTypeId;
        private final String mobileNumber;
        private final String userId;
        private final String customerId;
        private final Decision decision;

        public InvoiceDecisionRequest(
                Context context,
                String fullDocNumerator,
                String docTypeId,
                String mobileNumber,
                String userId,
                String customerId,
                Decision decision) {
            super(context, true, false, false, false);
            this.fullDocNumerator = fullDocNumerator;
            this.docTypeId = docTypeId;
            this.mobileNumber = mobileNumber;
            this.userId = userId;
            this.customerId = customerId;
            this.decision = decision;
        }

        @Override
        protected CommunicationTask createTask() {
            CommunicationTask task = new HttpRequestTask(
                    context,
                    false,
                    false,
                    false,
                    SyncRunner.RequestType.InvoiceDecision
            ) {
                @Override
                public InvoiceDecisionResult createResult() {
                    return new InvoiceDecisionResult();
                }

                @Override
                protected String buildRequestBody() throws JSONException {
                    // Starts from the common sync parameters built with the session's employee id,
                    // then appends the decision-specific keys.
                    JSONObject jsonParam = SyncHelper.createSyncParamsFor(
                            context,
                            "",
                            UserSession.getInstance().getEmployeeId(),
                            false,
                            false,
                            "",
                            null
                    );

                    jsonParam.put("Decision", decision.ordinal());
                    jsonParam.put("FullDocNumerator", fullDocNumerator);
                    jsonParam.put("DocTypeIdOut", docTypeId);
                    jsonParam.put("MobileNumber", mobileNumber);
                    jsonParam.put("UserIdOut", userId);
                    jsonParam.put("CustomerIDOut", customerId);

                    return jsonParam.toString();
                }

                @Override
                protected int getTimeout() {
                    return AppSettings.getInstance().shortTimeOut;
                }
            };

            task.setProgressMessage(
                    context.getString(R.string.msg_requestingApproval),
                    false
            );

            return task;
        }

        @Override
        protected PreCheck createPreCheck() {
            return null;
        }

        @Override
        protected boolean doWork() {
            return true;
        }
    }

    /**
     * Gson fills these package-private fields by name from the response JSON; only approvalNumber
     * decides the outcome in handleApproval.
     */
    public static class InvoiceApprovalResponseToMobileModel{
        String approvalNumber;
        String errorType;
        String errorMessage;

        public String getApprovalNumber() {
            return approvalNumber;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public String getErrorType() {
            return errorType;
        }

        @Override
        public String toString() {
            return "InvoiceApprovalResponseToMobileModel{" +
                    "approvalNumber='" + approvalNumber + '\'' +
                    ", errorType='" + errorType + '\'' +
                    ", errorMessage='" + errorMessage + '\'' +
                    '}';
        }
    }

    /**
     * Created by the HTTP task's createResult, which is what lets the listener cast the
     * CommunicationResult it receives back to this class.
     */
    public static class InvoiceDecisionResult extends CommunicationResult {

        /**
         * Gson returns null for an empty body and throws JsonSyntaxException on malformed JSON.
         * handleApproval catches that exception and treats the answer as a rejection.
         */
        public InvoiceApprovalResponseToMobileModel parseJSON() {
            return new GsonBuilder()
                    .create()
                    .fromJson(getTextResult(), InvoiceApprovalResponseToMobileModel.class);
        }
    }


    /**
     * Returns as soon as the request is queued on AsyncTask.THREAD_POOL_EXECUTOR, and the outcome
     * arrives only through callback. doc and its docType must be non-null because their fields are
     * read before the request is built; the user id sent is the session employee id, not a field
     * of doc.
     */
    public static void sendDecision(
            Context context,
            InvoiceAllocationManager.DocumentData doc,
            Decision decision,
            DecisionCallback callback) {

        CrashReporter.logMessage("sendDecisionRequest: " + doc.getFullNumerator() + " " + decision);

        new InvoiceDecisionRequest(
                context,
                doc.getFullNumerator(),
                doc.docType.idOut,
                doc.mobileNumber,
                UserSession.getInstance().getEmployeeId(),
                doc.customerId,
                decision
        ).executeOnExecutor(new com.jalvavio.Utilities.ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                handleApproval((InvoiceDecisionResult) result);
            }

            @Override
            public void onFailure(CommunicationResult result) {
                handleFailure((InvoiceDecisionResult) result);
            }

            public void handleApproval(InvoiceDecisionResult result) {

                InvoiceApprovalResponseToMobileModel parsedJSON;
                try {
                    parsedJSON = result.parseJSON();
                } catch (JsonParseException e) {
                    parsedJSON = null;
                }

                // The comparison is exact and case-sensitive, so "OK", an empty reply parsed to
                // null or a missing field all reject.
                if (parsedJSON != null && "ok".equals(parsedJSON.getApprovalNumber())) {
                    callback.onApproved();
                } else {
                    callback.onRejected();
                }
            }

            // A failure reaches the caller as a plain onRejected, with no error detail passed to
            // the callback.
            public void handleFailure(InvoiceDecisionResult result) {
                String error = result.getErrorMessage();
                callback.onRejected();
            }
        }, AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
