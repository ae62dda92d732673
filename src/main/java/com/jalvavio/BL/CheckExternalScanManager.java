/*
 * Runs a remote cheque scan with the server in steps: start a transaction, query its result, and
 * then fetch the scanned image or cancel it. Each static send method builds a private
 * ServerDownloadTask, executes it, and turns the listener's success or failure into a call on the
 * caller's callback. The task's HttpRequestTask posts the common sync parameters plus one JSON
 * payload. The IDs returned by the start call are wrapped in ChequeTransactionIDS and reused for
 * the query, image and cancel calls. Gson parses responses into the nested result classes by field
 * name, so those field names must match the response keys.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.CommunicationTask;
import com.jalvavio.Utilities.HttpRequestTask;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncHelper;
import com.jalvavio.Utilities.SyncRunner;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import com.jalvavio.android.R;
import app.helpers.CommunicationResult;

/**
 * Abstract only as a holder of nested types and static entry points; every member is static or
 * nested, so it is never instantiated.
 */
public abstract class CheckExternalScanManager {
    /**
     * Payload for the start-transaction request; CheckStartTransaction places it under the
     * transactionRequestData key.
     */
    public static class ChequeTransactionRequestData {
        private final String UserIDOUt;
        private final String CustomerIDOUt;

        public ChequeTransactionRequestData(final String userIDOUt, final String customerIDOUt) {
            UserIDOUt = userIDOUt;
            CustomerIDOUt = customerIDOUt;
        }

        /**
         * The keys are sent exactly as spelled here. A null field drops its key, because
         * JSONObject.put with a null value removes the mapping.
         */
        public JSONObject getJsonObject() throws JSONException {
            final JSONObject transactionRequestDataJson = new JSONObject();
            transactionRequestDataJson.put("UserIDOUt", UserIDOUt);
            transactionRequestDataJson.put("CustomerIDOUt", CustomerIDOUt);
            return transactionRequestDataJson;
        }
    }

    @Keep
    public enum eRedirectType {
        @SerializedName("0")
        URL
    }

    @Keep
    public enum eChequeResultType {
        @SerializedName("0")
        Success,

        @SerializedName("1")
        ProviderError,

        @SerializedName("2")
        Exception
    }

    /**
     * Filled by Gson from the start-transaction response. Its requestUUID and transactionID are
     * the values every later query, image or cancel call sends back.
     */
    public static class ChequeStartTransactionResult {
        private String transactionID;
        private String requestUUID;
        private String redirectURL;
        private eRedirectType redirectType;

        @NonNull
        @Override
        public String toString() {
            return "ChequeStartTransactionResult{" +
                    "transactionID='" + transactionID + '\'' +
                    ", requestUUID='" + requestUUID + '\'' +
                    ", redirectURL='" + redirectURL + '\'' +
                    ", redirectType=" + redirectType +
                    '}';
        }

        public String getTransactionID() {
            return transactionID;
        }

        public String getRequestUUID() {
            return requestUUID;
        }

        public String getRedirectURL() {
            return redirectURL;
        }

        public eRedirectType getRedirectType() {
            return redirectType;
        }

        /**
         * redirectType is not checked. A response with all three strings present but no redirect
         * type still counts as valid.
         */
        public boolean isValid() {
            return !AppUtils.isEmpty3(transactionID) &&
                    !AppUtils.isEmpty3(requestUUID) &&
                    !AppUtils.isEmpty3(redirectURL);
        }
    }

    /**
     * Outer object of the start response; the actual data sits under its transactionResult key.
     */
    public static class ChequeStartTransactionHeaderResult {
        public ChequeStartTransactionResult transactionResult;

        public ChequeStartTransactionResult getTransactionResult() {
            return transactionResult;
        }

        /**
         * sendCheckStartTransaction uses this to choose between onSuccess and onFailed. A header
         * that passes it can be given to the ChequeTransactionIDS constructor without a null inner
         * result.
         */
        public boolean isValid() {
            return transactionResult != null && transactionResult.isValid();
        }

        @Override
        public String toString() {
            return "ChequeStartTransactionHeaderResult{" +
                    "transactionResult=" + transactionResult +
                    '}';
        }
    }

    /**
     * All cheque fields are kept as the strings Gson read. amount is never converted here, and
     * checkDate only by getCheckDateAsDate.
     */
    public static class ChequeQueryResponse implements Serializable {
        private String checkNumber;
        private String bank;
        private String branch;
        private String account;
        private String amount;
        private String checkDate;
        private String transactionID;
        private String requestUUID;
        private String fullProviderResponse;

        @NonNull
        @Override
        public String toString() {
            return "ChequeQueryResponse{" +
                    "TransactionID='" + transactionID + '\'' +
                    ", RequestUUID='" + requestUUID + '\'' +
                    ", FullProviderResponse='" + fullProviderResponse + '\'' +
                    ", checkNumber='" + checkNumber + '\'' +
                    ", bank='" + bank + '\'' +
                    ", branch='" + branch + '\'' +
                    ", account='" + account + '\'' +
                    ", amount='" + amount + '\'' +
                    ", checkDate='" + checkDate + '\'' +
                    '}';
        }

        public String getCheckNumber() {
            return checkNumber;
        }

        public String getBank() {
            return bank;
        }

        public String getBranch() {
            return branch;
        }

        public String getAccount() {
            return account;
        }

        public String getAmount() {
            return amount;
        }

        public String getCheckDate() {
            return checkDate;
        }

        /**
         * Parses checkDate as a four-digit year, two-digit month and day separated by dashes. A
         * null or unparseable value falls back to the current time instead of throwing, so a
         * missing date looks the same as the moment of the call.
         */
        public  Date getCheckDateAsDate() {
            SimpleDateFormat dateFormat = new SimpleDateFormat(  "yyyy-MM-dd", Locale.ENGLISH);
            try {
                return dateFormat.parse(getCheckDate());
            } catch (Exception ignore) {
                return new Date();
            }
        }

        /**
         * Only the two IDs are checked, so a valid response may still have every cheque detail
         * null.
         */
        public boolean isValid() {
            return !AppUtils.isEmpty3(transactionID) && !AppUtils.isEmpty3(requestUUID);
        }

        public String getRequestUUID() {
            return requestUUID;
        }

        public String getTransactionID() {
            return transactionID;
        }
    }

    /**
     * Gson fills isFinal from a key literally named isFinal. resultType is null when the code is
     * missing or unknown.
     */
    public static class ChequesQueryResult {
        private boolean isFinal;
        private eChequeResultType resultType;
        private String errorCode;
        private ChequeQueryResponse response;

        public boolean isFinal() {
            return isFinal;
        }

        public eChequeResultType getResultType() {
            return resultType;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public ChequeQueryResponse getResponse() {
            return response;
        }

        @NonNull
        @Override
        public String toString() {
            return "ChequesQueryResult{" +
                    "isFinal=" + isFinal +
                    ", resultType=" + resultType +
                    ", errorCode='" + errorCode + '\'' +
                    ", response=" + response +
                    '}';
        }

        /**
         * Validity depends only on the nested response. A parsed ProviderError or Exception result
         * without a response is therefore invalid.
         */
        public boolean isValid() {
            return response != null && response.isValid();
        }
    }

    /**
     * success is a primitive, so it stays false when the JSON omits it. sendCheckCancelRequest
     * reads it directly and boxes it for the callback.
     */
    public static class ChequesCancelResult {
       private boolean success;
    }

    /**
     * CheckStartTransaction's request task creates this result type, which is why the cast in
     * sendCheckStartTransaction holds.
     */
    public  static class  CheckExternalScanCommunicationResult extends CommunicationResult {

        /**
         * Builds a new Gson on each call. Malformed text throws JsonParseException, and empty or
         * null text makes Gson return null.
         */
        public ChequeStartTransactionHeaderResult parseJSON() {
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(getTextResult(), ChequeStartTransactionHeaderResult.class);
        }
    }

    /**
     * Shared by the query and image tasks; only the query path calls parseJSON.
     */
    public static  class CheckExternalScanQueryResult extends CommunicationResult {

        public ChequesQueryResult parseJSON() {
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(getTextResult(), ChequesQueryResult.class);
        }
    }

    /**
     * Result type created by CheckCancelRequest's task, which is why the cast in
     * sendCheckCancelRequest holds.
     */
    public static class CheckCancelRequestResult extends CommunicationResult {

        public ChequesCancelResult parseJSON() {
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(getTextResult(), ChequesCancelResult.class);
        }
    }

    /**
     * Identifies one started transaction. The query, image and cancel tasks all send getJsonObject
     * under the transactionIDs key.
     */
    public static class ChequeTransactionIDS {
        private final String requestUUID;
        private final String transactionID;
        private final String userIDOut;

        public JSONObject getJsonObject() throws JSONException {
            final JSONObject transactionRequestDataJson = new JSONObject();
            transactionRequestDataJson.put("requestUUID", requestUUID);
            transactionRequestDataJson.put("transactionID", transactionID);
            transactionRequestDataJson.put("userIDOut", userIDOut);
            return transactionRequestDataJson;
        }

        /**
         * Dereferences getTransactionResult without a check, so the header must have a non-null
         * inner result; any header that passed isValid qualifies.
         */
        public ChequeTransactionIDS(ChequeStartTransactionHeaderResult chequeStartTransactionHeaderResult, String userId) {
            this(chequeStartTransactionHeaderResult.getTransactionResult().getRequestUUID(),
                    chequeStartTransactionHeaderResult.getTransactionResult().getTransactionID(),
                    userId);
        }

        public ChequeTransactionIDS(String requestUUID, String transactionID, String userIDOut) {
            this.requestUUID = requestUUID;
            this.transactionID = transactionID;
            this.userIDOut = userIDOut;
        }

        public String getRequestUUID() {
            return requestUUID;
        }
    }

    public interface QueryCallback {
        void onSuccess(ChequesQueryResult result);

        void onFailed();
    }

    public interface StartTransactionCallback {
        void onSuccess(ChequeStartTransactionHeaderResult result);

        void onFailed();
    }

    /**
     * Also used by sendCheckImageRequest, which passes the downloaded file's local path as the
     * Object; the cancel path passes a Boolean.
     */
    public interface CancelCallback {
        void onSuccess(Object object);

        void onFailed();
    }

    /**
     * First step of the exchange, tagged as SyncRunner.RequestType.CheckStartTransaction. Its
     * anonymous HttpRequestTask fixes the result class, the body and the timeout.
     */
    private static class CheckStartTransaction extends ServerDownloadTask {

        private final ChequeTransactionRequestData transactionData;

        public CheckStartTransaction(Context context, ChequeTransactionRequestData transactionData) {
            super(context, false, false, false,false);
            this.transactionData = transactionData;
        }

        @Override
        protected CommunicationTask createTask() {
            HttpRequestTask mHttpRequestTask = new HttpRequestTask(context, showProgress, useQueue, useRetry, SyncRunner.RequestType.CheckStartTransaction) {

                @Override
                public CheckExternalScanCommunicationResult createResult() {
                    return new CheckExternalScanCommunicationResult();
                }

                @Override
                protected String buildRequestBody() throws JSONException {
                    // Starts from the common sync parameters for the employee in UserSession and
                    // adds the transaction data as a nested object, so both travel in one JSON
                    // body.
                    final JSONObject jsonParams = SyncHelper.createSyncParamsFor(context,"", UserSession.getInstance().getEmployeeId(), false, false, "", null);
                    jsonParams.put("transactionRequestData", transactionData.getJsonObject());
                    return jsonParams.toString();
                }

                @Override
                protected int getTimeout() {
                    // Read on every request, so a changed shortTimeOut setting applies to the next
                    // call.
                    return AppSettings.getInstance().shortTimeOut;
                }
            };

            mHttpRequestTask.setProgressMessage(context.getString(R.string.be_paitent), false);
            return mHttpRequestTask;
        }

        @Override
        protected boolean doWork() {
            return true;
        }

        @Override
        protected PreCheck createPreCheck() {
            return null;
        }
    }

    /**
     * Cancel step. It sends the same transactionIDs payload as the query task and differs only in
     * request type and result class.
     */
    private static class CheckCancelRequest extends ServerDownloadTask {

        private final ChequeTransactionIDS transactionIds;

        public CheckCancelRequest(Context context, ChequeTransactionIDS transactionIds) {
            super(context, false, false, false,false);
            this.transactionIds = transactionIds;
        }

        @Override
        protected CommunicationTask createTask() {
            HttpRequestTask mHttpRequestTask = new HttpRequestTask(context, showProgress, useQueue, useRetry, SyncRunner.RequestType.CheckDeleteRequest) {

                @Override
                public CheckCancelRequestResult createResult() {
                    return new CheckCancelRequestResult();
                }

                @Override
                protected String buildRequestBody() throws JSONException {
                    final JSONObject jsonParams = SyncHelper.createSyncParamsFor(context,"", UserSession.getInstance().getEmployeeId(), false, false, "", null);
                    jsonParams.put("transactionIDs", transactionIds.getJsonObject());
                    return jsonParams.toString();
                }

                @Override
                protected int getTimeout() {
                    return AppSettings.getInstance().shortTimeOut;
                }
            };

            mHttpRequestTask.setProgressMessage(context.getString(R.string.be_paitent), false);
            return mHttpRequestTask;
        }

        @Override
        protected boolean doWork() {
            return true;
        }

        @Override
        protected PreCheck createPreCheck() {
            return null;
        }
    }

    /**
     * Runs the cancel task and reports through one callback call per listener event. onSuccess
     * receives the server's success flag. onFailed covers a transport failure, malformed JSON or
     * an empty body.
     */
    public static void sendCheckCancelRequest(Context context, ChequeTransactionIDS transactionIds, final CancelCallback callback) {
        final CheckCancelRequest checkCancelRequest = new CheckCancelRequest(context, transactionIds);
        checkCancelRequest.execute(new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                // The cast holds because CheckCancelRequest.createResult produces this type.
                CheckCancelRequestResult requestResult = (CheckCancelRequestResult) result;
                handleSuccess(requestResult);
            }

            private void handleSuccess(CheckCancelRequestResult requestResult) {
                Objects.toString(requestResult);
                final ChequesCancelResult cancelResult;
                try {
                    cancelResult = requestResult.parseJSON();
                } catch (JsonParseException e) {
                    callback.onFailed();
                    return;
                }
                // An empty body parses to null and counts as a failure, not as success false.
                if (cancelResult == null) {
                    callback.onFailed();
                    return;
                }
                // A body that parsed but has no success key still reaches onSuccess, carrying
                // false.
                callback.onSuccess(cancelResult.success);
            }

            @Override
            public void onFailure(CommunicationResult result) {
                final CheckCancelRequestResult requestResult = (CheckCancelRequestResult) result;
                handleFailure(requestResult);
            }

            private void handleFailure(CheckCancelRequestResult requestResult) {
                Log.e("sendCheckCancelRequest", "OnDownloadFailed: " + requestResult);
                callback.onFailed();
            }
        });
    }

    /**
     * Poll step, tagged as SyncRunner.RequestType.CheckQueryTransaction. The body is built exactly
     * like the cancel request's, with the IDs under transactionIDs.
     */
    private static class CheckQueryTransaction extends ServerDownloadTask {
        private final ChequeTransactionIDS transactionIds;

        public CheckQueryTransaction(Context context, ChequeTransactionIDS transactionIds) {
            super(context, false, false, false, false);
            this.transactionIds = transactionIds;
        }

        @Override
        protected CommunicationTask createTask() {
            HttpRequestTask mHttpRequestTask = new HttpRequestTask(context, showProgress, useQueue, useRetry, SyncRunner.RequestType.CheckQueryTransaction) {

                @Override
                public CheckExternalScanQueryResult createResult() {
                    return new CheckExternalScanQueryResult();
                }

                @Override
                protected String buildRequestBody() throws JSONException {
                    final JSONObject jsonParams = SyncHelper.createSyncParamsFor(context, "", UserSession.getInstance().getEmployeeId(), false, false, "", null);
                    jsonParams.put("transactionIDs", transactionIds.getJsonObject());
                    return jsonParams.toString();
                }

                @Override
                protected int getTimeout() {
                    return AppSettings.getInstance().shortTimeOut;
                }
            };

            mHttpRequestTask.setProgressMessage(context.getString(R.string.be_paitent), false);
            return mHttpRequestTask;
        }

        @Override
        protected boolean doWork() {
            return true;
        }

        @Override
        protected PreCheck createPreCheck() {
            return null;
        }
    }

    /**
     * Image step. The request task writes the response to a file in the temporary folder, and the
     * path it will use is exposed through getLocalPath.
     */
    private static class CheckImageRequest extends ServerDownloadTask {

        private final ChequeTransactionIDS transactionIds;
        /**
         * Assigned in createTask from the request task's full path, so it is null until createTask
         * has run.
         */
        private String localPath;
        /**
         * Read only when createTask runs, so it must be set before execute; null selects the
         * default name.
         */
        private String fileName;

        public CheckImageRequest(Context context, ChequeTransactionIDS transactionIds) {
            super(context, false, false, false, false);
            this.transactionIds = transactionIds;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        @Override
        protected CommunicationTask createTask() {
            HttpRequestTask mHttpRequestTask = new HttpRequestTask(context, showProgress, useQueue, useRetry, SyncRunner.RequestType.CheckImageRequest) {

                @Override
                public CheckExternalScanQueryResult createResult() {
                    return new CheckExternalScanQueryResult();
                }

                @Override
                protected String buildRequestBody() throws JSONException {
                    final JSONObject jsonParams = SyncHelper.createSyncParamsFor(context, "", UserSession.getInstance().getEmployeeId(), false, false, "", null);
                    jsonParams.put("transactionIDs", transactionIds.getJsonObject());
                    return jsonParams.toString();
                }

                @Override
                protected int getTimeout() {
                    return AppSettings.getInstance().shortTimeOut;
                }
            };

            // Without an explicit file name the image is stored under the request UUID
            String actualFileName = this.fileName == null ? transactionIds.requestUUID + ".jpg" :  this.fileName;
            // Example: with no file name and requestUUID abc, the suffix becomes abc.jpg.
            mHttpRequestTask.setFileNameSuffix(actualFileName);
            mHttpRequestTask.setCustomPath(AppStoragePaths.temporaryFolder());
            mHttpRequestTask.setProgressMessage(context.getString(R.string.be_paitent), false);
            // Read after the suffix and the custom folder are set, so the stored path reflects
            // both. The request task is only a local here, so this is the one point where its path
            // is captured.
            localPath = mHttpRequestTask.getFullPath();
            return mHttpRequestTask;
        }

        @Override
        protected boolean doWork() {
            return true;
        }

        @Override
        protected PreCheck createPreCheck() {
            return null;
        }
    }

    /**
     * Start step. onSuccess receives the header only when it is non-null and isValid, so callers
     * can build ChequeTransactionIDS from it directly. Parse errors, empty bodies and missing IDs
     * all end in onFailed.
     */
    public static void sendCheckStartTransaction(Context context, ChequeTransactionRequestData transactionRequestData, final StartTransactionCallback callback) {
        final CheckStartTransaction request = new CheckStartTransaction(context, transactionRequestData);
        request.execute(new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                CheckExternalScanCommunicationResult communicationResult = (CheckExternalScanCommunicationResult) result;
                handleSuccess(communicationResult);
            }

            private void handleSuccess(CheckExternalScanCommunicationResult communicationResult) {
                Objects.toString(communicationResult);
                final ChequeStartTransactionHeaderResult transactionHeaderResult;
                try {
                    transactionHeaderResult = communicationResult.parseJSON();
                } catch (JsonParseException e) {
                    callback.onFailed();
                    return;
                }
                Objects.toString(transactionHeaderResult);
                // Both checks are needed: Gson returns null for an empty body, and a parsed header
                // may still lack one of the three required strings.
                if (transactionHeaderResult != null && transactionHeaderResult.isValid()) {
                    callback.onSuccess(transactionHeaderResult);
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(CommunicationResult result) {
                final CheckExternalScanCommunicationResult communicationResult = (CheckExternalScanCommunicationResult) result;
                handleFailure(communicationResult);
            }

            private void handleFailure(CheckExternalScanCommunicationResult communicationResult) {
                Log.e("sendCheckStartTransaction", "OnDownloadFailed: " + communicationResult);
                callback.onFailed();
            }
        });
    }

    /**
     * Poll step. Unlike the start and cancel paths, the parsed result goes to onSuccess without a
     * null or isValid check, so callers must check the result, its isValid and its isFinal
     * themselves.
     */
    public static void sendCheckQueryTransaction(Context context, ChequeTransactionIDS transactionIds, final QueryCallback callback) {
        final CheckQueryTransaction request = new CheckQueryTransaction(context, transactionIds);
        request.execute(new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                CheckExternalScanQueryResult communicationResult = (CheckExternalScanQueryResult) result;
                handleSuccess(communicationResult);
            }

            private void handleSuccess(CheckExternalScanQueryResult communicationResult) {
                Objects.toString(communicationResult);
                // parseJSON is not wrapped here, and an empty body yields a null that is passed on
                // to onSuccess as is.
                final ChequesQueryResult queryResult = communicationResult.parseJSON();
                Objects.toString(queryResult);
                callback.onSuccess(queryResult);
            }

            @Override
            public void onFailure(CommunicationResult result) {
                final CheckExternalScanQueryResult communicationResult = (CheckExternalScanQueryResult) result;
                handleFailure(communicationResult);
            }

            private void handleFailure(CheckExternalScanQueryResult communicationResult) {
                Log.e("sendCheckQueryTransaction", "OnDownloadFailed: " + communicationResult);
                callback.onFailed();
            }
        });
    }

    /**
     * Image step. The response body is never parsed; success hands the path computed in createTask
     * to onSuccess.
     */
    public static void sendCheckImageRequest(Context context, ChequeTransactionIDS transactionIds, String fileName, final CancelCallback callback) {
        final CheckImageRequest request = new CheckImageRequest(context, transactionIds);
        // Must come before execute, because createTask reads fileName while building the request
        // task.
        request.setFileName(fileName);
        request.execute(new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                CheckExternalScanQueryResult communicationResult = (CheckExternalScanQueryResult) result;
                handleSuccess(communicationResult);
            }

            private void handleSuccess(CheckExternalScanQueryResult communicationResult) {
                Objects.toString(communicationResult);
                // request is the same object whose createTask set localPath, so the path matches
                // the file the task was configured to write.
                callback.onSuccess(request.getLocalPath());
            }

            @Override
            public void onFailure(CommunicationResult result) {
                final CheckExternalScanQueryResult communicationResult = (CheckExternalScanQueryResult) result;
                handleFailure(communicationResult);
            }

            private void handleFailure(CheckExternalScanQueryResult communicationResult) {
                Log.e("CheckImageRequest", "OnDownloadFailed: " + communicationResult);
                callback.onFailed();
            }
        });
    }
}
