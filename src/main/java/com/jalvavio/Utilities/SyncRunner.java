package com.jalvavio.Utilities;

import android.content.Context;

import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.CreditBalanceItem;
import com.jalvavio.BL.NamedValue;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.R;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Starts the server requests of the app. Each method builds the manager of one request and runs
 * it with the caller's listener; RequestType names the server method each request calls.
 */
public abstract class SyncRunner {

    /**
     * A server method. Under ASKI_WS it is reached at //AskiWS/MainSyncService.svc/ plus the web
     * service method, under JalvaVioAPI at /JalvaVioMobileAPI/ plus the API method. A %s in a path
     * is filled by the caller.
     */
    public enum RequestType {
        GetMainData("GetMainData", ResponseType.Zip),
        GetExtraCustData("GetExtraCustData", ResponseType.Zip),
        GetMedia("GetMedia", ResponseType.Zip),
        SendDataByStream("SendDataByStream", ResponseType.Text),
        UpdateDeviceId("UpdateDeviceId", ResponseType.Ok),
        ResetMyPassword("ResetMyPassword", ResponseType.Text),
        SearchCust("SearchCust", ResponseType.Text),
        CustomerBySerial("SearchSerial", ResponseType.Text),
        GetHistoricalInvoices("SearchBackupInvoices", ResponseType.Text),
        GetCreditBalance("GetCreditBalance", ResponseType.Text),
        CreditAllocation("CreditAllocation", ResponseType.Text),
        CreditCardTransaction("CreditCardTransaction", ResponseType.Text),
        QueryTransactionStatus("QueryTransactionStatus", ResponseType.Text),
        ServerPing("ServerPing", ResponseType.Text),
        SendLocation("SendLocation", ResponseType.Text),
        SearchCityStreets("SearchCityStreets/%s/%s", "SearchCityStreets", ResponseType.Text),
        RequestVerificationCode("RequestVerificationCode", ResponseType.Text),
        ReportCopy("ReportCopy", ResponseType.File),
        DocumentCopy("DocumentCopy", ResponseType.File),
        GenericCopy("GenericCopy", ResponseType.File),
        InvoiceAllocation("InvoiceAllocation", ResponseType.Text),
        InvoiceDecision("InvoiceDecision", ResponseType.Text),
        GetShelSurveyReprint("GetShelSurveyReprint", ResponseType.Zip),
        ShelfSurveyID("ShelfSurveyID/%s/%s", "ShelfSurveyID", ResponseType.Text),
        GetPlanogramArchive("GetPlanogramArchive", ResponseType.Zip),
        GetInvoiceReprint("GetInvoiceReprint", ResponseType.Zip),
        GetClientParameters("GetClientParameters", ResponseType.Text),
        CheckStartTransaction("CheckStartTransaction", ResponseType.Text),
        CheckQueryTransaction("CheckQueryTransaction", ResponseType.Text),
        CheckImageRequest("CheckImageRequest", ResponseType.Text),
        CheckDeleteRequest("CheckDeleteRequest", ResponseType.Text),
        CheckAnalyse("CheckAnalyse", ResponseType.Text),
        PrintStockStatus("PrintStockStatus", ResponseType.Text),
        PrintStockDoc("PrintStockDoc", ResponseType.Text);

        /**
         * How HttpRequestTask reads a 200 reply: unzip it, save it as one file, keep the text (Text
         * also calls onTextResult), or look for "ok" in it.
         */
        public enum ResponseType {
            Zip, File, Text, Class, Ok
        }

        private static final String WS_PATH = "//AskiWS/MainSyncService.svc/";
        private static final String API_PATH = "/JalvaVioMobileAPI/";

        private final String wsMethod;
        private final String apiMethod;
        private final ResponseType responseType;

        RequestType(String method, ResponseType responseType) {
            this(method, method, responseType);
        }

        RequestType(String wsMethod, String apiMethod, ResponseType responseType) {
            this.wsMethod = wsMethod;
            this.apiMethod = apiMethod;
            this.responseType = responseType;
        }

        /**
         * The method's path under the given communication type, or under the current one when
         * the type is null.
         */
        public static String buildPath(String method, ConnectionDetails.CommunicationType communicationType) {
            if (communicationType == null)
                communicationType = getCommunicationType();
            return (communicationType == ConnectionDetails.CommunicationType.ASKI_WS ? WS_PATH : API_PATH) + method;
        }

        public String getWsPath() {
            return WS_PATH + wsMethod;
        }

        public String getApiMethod() {
            return apiMethod;
        }

        /**
         * The path to add to the server address, for the communication type in use.
         */
        public String getRelativePath() {
            ConnectionDetails.CommunicationType communicationType = getCommunicationType();
            return buildPath(communicationType == ConnectionDetails.CommunicationType.ASKI_WS ? wsMethod : apiMethod,
                    communicationType);
        }

        public ResponseType getResponseType() {
            return responseType;
        }
    }

    /**
     * The communication type of the session's server settings.
     */
    public static ConnectionDetails.CommunicationType getCommunicationType() {
        return UserSession.getInstance().getConnectionDetails().getCommunicationType();
    }

    /**
     * Makes the communication type the server parameters name the one the stored server settings
     * use.
     */
    public static void startSyncWithType(Context context, ConnectionDetails.CommunicationType communicationType) {
        ConnectionDetails connectionDetails = UserSession.getInstance().getConnectionDetails();
        connectionDetails.setCommunicationType(communicationType);
        connectionDetails.save(context);
    }

    /**
     * Sends the activities not yet transmitted. Returns false, after a toast, when there is
     * nothing to send; the listener is then not called.
     */
    public static boolean startSync(Context context, ServerDownloadTask.ResultListener listener) {
        if (!SyncHelper.hasActivityRecords(context)) {
            AppUtils.showToastMessage(context, context.getString(R.string.no_activities_to_upload), 150);
            return false;
        }
        new SendDataToServerManager2(context, true, true, false,
                ActivityExporter.FolderType.Regular, false).upload(listener);
        return true;
    }

    public static boolean runSync(Context context, ServerDownloadTask.ResultListener listener) {
        return startSync(context, listener);
    }

    public static void resumeSync(Context context, ServerDownloadTask.ResultListener listener) {
        startSync(context, listener);
    }

    public static void runTransmit(Context context, ServerDownloadTask.ResultListener listener) {
        startSync(context, listener);
    }

    public static void runDownload(Context context, ServerDownloadTask.ResultListener listener) {
        startSync(context, listener);
    }

    public static void uploadVisits(Context context, ServerDownloadTask.ResultListener listener) {
        startSync(context, listener);
    }

    public static void syncAll(Context context, ServerDownloadTask.ResultListener listener) {
        startSync(context, listener);
    }

    public static void run(Context context, ServerDownloadTask.ResultListener listener) {
        startSync(context, listener);
    }

    /**
     * Sends the activities, showing progress only when showProgress is set.
     */
    public static void runSync(Context context, boolean showProgress, ServerDownloadTask.ResultListener listener) {
        if (!SyncHelper.hasActivityRecords(context)) {
            AppUtils.showToastMessage(context, context.getString(R.string.no_activities_to_upload), 150);
            return;
        }
        new SendDataToServerManager2(context, showProgress, true, false,
                ActivityExporter.FolderType.Regular, false).upload(listener);
    }

    /**
     * Asks the server which sent activities it registered (request code 350). showProgress shows
     * the progress dialog; useRetry keeps the activity log from opening for unregistered
     * activities.
     */
    public static void runSync(Context context, boolean showProgress, ServerDownloadTask.ResultListener listener, boolean useRetry) {
        new DownloadRefreshConfirm(context, showProgress, false, useRetry, false).execute(listener);
    }

    public static void startSync(Context context, boolean showProgress, ServerDownloadTask.ResultListener listener, boolean useRetry) {
        runSync(context, showProgress, listener, useRetry);
    }

    public static void syncData(Context context, boolean showProgress, ServerDownloadTask.ResultListener listener, boolean useRetry) {
        runSync(context, showProgress, listener, useRetry);
    }

    /**
     * Downloads the media files the server has for this device.
     */
    public static void startSync(Context context, boolean showToast, ServerDownloadTask.ResultListener listener) {
        new MediaDownloadTask2(context, showToast, false).execute(listener);
    }

    /**
     * Downloads the main data (request code 300).
     */
    public static void runFullSync(Context context, boolean checkVersion, boolean showProgressUi,
                                   EnumSet requestedTypes, ServerDownloadTask.ResultListener listener) {
        new DownloadMainDataFromServer(context, checkVersion, showProgressUi, requestedTypes).execute(listener);
    }

    /**
     * Downloads the data files of one customer after the other.
     */
    public static void run(Context context, List customers, boolean checkCustomerState,
                           boolean useCurrentCustomer, boolean useSpecifiedCustomer,
                           String specifiedCustomerId, ServerDownloadTask.ResultListener listener) {
        new DownloadCustomerDataFromServer(context, customers, checkCustomerState, useCurrentCustomer,
                useSpecifiedCustomer, specifiedCustomerId).execute(listener);
    }

    /**
     * Downloads the data files of the selected customers, with one progress bar for all of them.
     */
    public static void start(Context context, List customers, boolean checkStatus, boolean showInfoOnly,
                             boolean downloadFiles, String custIdFilter, ServerDownloadTask.ResultListener listener) {
        new DownloadCustomersDataFromServer(context, customers, checkStatus, showInfoOnly, downloadFiles,
                custIdFilter, customers.size(), null).execute(listener);
    }

    /**
     * Downloads the files a request names into localFolder; the result lists them.
     */
    public static void runRequest(Context context, boolean useRetry, RequestType requestType, Map params,
                                  String localFolder, ServerDownloadTask.ResultListener listener) {
        new DownloadFilesFromServerManager(context, useRetry, requestType, params, localFolder).execute(listener);
    }

    /**
     * Downloads one report for a customer as fileName.
     */
    public static void run(Context context, String customerId, String reportId, String fileName,
                           ServerDownloadTask.ResultListener listener) {
        new OnlineReportsFromServerManager(context, customerId, reportId, fileName).execute(listener);
    }

    public static void downloadFile(Context context, String fileName,
                                    DownloadGenericCopyFileFromServerManager.EntityType type,
                                    String entityId, String entityId2, ServerDownloadTask.ResultListener listener) {
        new DownloadGenericCopyFileFromServerManager(context, fileName, type, entityId, entityId2).execute(listener);
    }

    public static void downloadCustomerDocument(Context context, String customerId, String invoiceId, String invoiceDate,
                                                String fileName, ServerDownloadTask.ResultListener listener) {
        new OnlineCustomerDocumentFromServerManager(context, customerId, invoiceId, invoiceDate, fileName).execute(listener);
    }

    /**
     * Searches the streets of a city; the result is a StreetFetcher.
     */
    public static void runDownload(Context context, String cityCode, String searchString,
                                   ServerDownloadTask.ResultListener listener) {
        new SearchCityStreetsFromServerManager(context, cityCode, searchString).execute(listener);
    }

    /**
     * Searches the customers that are not on the device; the result is a CustSearchResponse.
     */
    public static void requestData(Context context, String searchString, ServerDownloadTask.ResultListener listener) {
        new SearchExtraCustomerTaskFromServerManager(context, searchString).execute(listener);
    }

    /**
     * Asks the customer's credit balance; the result is a CreditBalanceParser.
     */
    public static void runFetch(Context context, String customerId, ServerDownloadTask.ResultListener listener) {
        new OnlineCreditFromServerManager(context, customerId).execute(listener);
    }

    /**
     * Asks to allocate an amount of the customer's credit; the result is a
     * CreditAllocationParser.
     */
    public static void runRequestApproval(Context context, String customerId, double amount,
                                          ServerDownloadTask.ResultListener listener) {
        new OnlineAllocationFromServerManager(context, customerId, amount).execute(listener);
    }

    public static void openCreditTransaction(Context context, String customerId, CreditBalanceItem transaction,
                                             NamedValue paymentDetails, ServerDownloadTask.ResultListener listener) {
        new OpenCreditTransactionManager(context, customerId, transaction, paymentDetails).execute(listener);
    }

    public static void queryCreditTransactionStatus(Context context, String customerId, String transactionId,
                                                    String reference, boolean useRetry,
                                                    ServerDownloadTask.ResultListener listener) {
        new QueryCreditTransactionStatusManager(context, customerId, transactionId, reference, useRetry).execute(listener);
    }

    public static void restoreFromServer(Context context, int customerId, String surveyId,
                                         ServerDownloadTask.ResultListener listener) {
        new RestoreShelfSurveyFromServerManager(context, Integer.toString(customerId), surveyId).execute(listener);
    }

    public static void changePassword(Context context, String userName, String oldPassword, String newPassword,
                                      ServerDownloadTask.ResultListener listener) {
        new ResetMyPasswordManager(context, userName, oldPassword, newPassword).execute(listener);
    }

    public static void sendLocations(Context context, JSONArray locations, ServerDownloadTask.ResultListener listener) {
        new SendLocationServerManager(context, locations).execute(listener);
    }

    /**
     * Sends the stock status lines to be printed by the server.
     */
    public static void sendItems(Context context, List items, ServerDownloadTask.ResultListener listener) {
        new PrintStockStatusToServerManager(context, items).execute(listener);
    }

    /**
     * Sends a stock document's lines to be printed by the server.
     */
    public static void uploadStock(Context context, HashMap stockByKey, ServerDownloadTask.ResultListener listener) {
        new PrintStockDocToServerManager(context, stockByKey).execute(listener);
    }
}
