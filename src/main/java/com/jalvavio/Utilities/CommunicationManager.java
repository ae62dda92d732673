/*
 * Starts the app's server requests and hands their outcomes back to callers. The PDF download
 * methods build a local file name, ask SyncRunner to download it, then open a send intent for that
 * file in the online files folder and notify an optional DownloadCallback. The other methods start
 * a request through SyncRunner or a dedicated manager task. Listeners of the older
 * IOnDownloadServerDataResult type are adapted through toResultListener, which copies each
 * CommunicationResult into a legacy result object created per request. Files reach other apps only
 * through this app's FileProvider authority, with a read grant.
 */
package com.jalvavio.Utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import app.helpers.CommunicationResult;
import app.io.PathUtils;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.CreditBalanceItem;
import com.jalvavio.BL.CreditCard;
import com.jalvavio.BL.CreditTransaction;
import com.jalvavio.BL.NamedValue;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public abstract class CommunicationManager {

    /**
     * Callback for the PDF download helpers. onSuccess is a default no-op, which leaves onFailed
     * as the single abstract method, so a lambda can implement it as createToastCallback does.
     */
    public interface DownloadCallback {
        default void onSuccess() {
        }

        /**
         * Receives the HTTP code stored in the failed request's result.
         */
        void onFailed(int httpResponeCode);
    }

    /**
     * Shared by the five download methods. The file is shared only after SyncRunner reports
     * success, and the callback runs after the share intent has started. The share path is the
     * online files folder joined directly to fileName, so fileName must be the name the download
     * stores. customerId and orderNumber are forwarded unchanged, and callers pass an empty string
     * where no order applies.
     */
    private static void downloadAndOpen(
            @NonNull Context context,
            @NonNull String fileName,
            @NonNull DownloadGenericCopyFileFromServerManager.EntityType type,
            @NonNull String customerId,
            @NonNull String orderNumber,
            @Nullable DownloadCallback callback
    ) {
        SyncRunner.downloadFile(
                context, fileName, type,
                customerId, orderNumber,
                new ServerDownloadTask.ResultListener() {
                    @Override
                    public void onSuccess(CommunicationResult result) {
                        // If sharing throws, the success callback below is never reached.
                        sharePdfByPath(context, AppStoragePaths.onlineFilesFolder() + fileName);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(CommunicationResult result) {
                        Log.e("CommunicationManager", "OnDownloadFailed ");
                        if (callback != null) {
                            callback.onFailed(result.getHTTPResponeCode());
                        }
                    }
                });
    }

    public static void downloadArList(
            @NonNull Context context,
            @NonNull String storeKey,
            @Nullable DownloadCallback callback
    ) {
        // For storeKey "S1" the file is "S1_AR.pdf"; no order number is sent.
        final String fileName = storeKey + "_AR.pdf";
        downloadAndOpen(context, fileName, DownloadGenericCopyFileFromServerManager.EntityType.ARList, storeKey, "", callback);
    }

    public static void downloadMobileCustReport(
            @NonNull Context context,
            @NonNull String reportId,
            @NonNull String storeKey,
            @Nullable DownloadCallback callback
    ) {
        // For storeKey "S1" and reportId "R7" the file is "S1_R7.pdf". reportId fills the
        // customer-id position of downloadAndOpen and storeKey fills the order-number position.
        final String fileName = storeKey + "_" + reportId + ".pdf";
        downloadAndOpen(context, fileName, DownloadGenericCopyFileFromServerManager.EntityType.MobileCustReport, reportId, storeKey, callback);
    }

    public static void downloadDocument(
            @NonNull Context context,
            @NonNull String storeKey,
            @NonNull String document,
            @Nullable DownloadCallback callback
    ) {
        // The name depends only on document, e.g. "doc_D5.pdf". storeKey is sent as the customer
        // id, and document reaches the download only as part of fileName.
        final String fileName = "doc_" + document + ".pdf";
        downloadAndOpen(context, fileName, DownloadGenericCopyFileFromServerManager.EntityType.Document, storeKey, "", callback);
    }

    public static void downloadInvoice(
            @NonNull Context context,
            @NonNull String storeKey,
            @NonNull String invoice,
            @Nullable DownloadCallback callback
    ) {
        // Invoice "1001" for storeKey "S1" gives "1001_S1.pdf"; the invoice number is also sent as
        // the order number.
        final String fileName = invoice + "_" + storeKey + ".pdf";
        downloadAndOpen(context, fileName, DownloadGenericCopyFileFromServerManager.EntityType.Invoice, storeKey, invoice, callback);
    }

    public static void downloadInvoicesList(
            @NonNull Context context,
            @NonNull String storeKey,
            @Nullable DownloadCallback callback
    ) {
        // One fixed name per store, e.g. "S1_invoices.pdf", with no order number.
        final String fileName = storeKey + "_invoices.pdf";
        downloadAndOpen(context, fileName, DownloadGenericCopyFileFromServerManager.EntityType.InvoicesList, storeKey, "", callback);
    }

    @NonNull
    public static DownloadCallback createToastCallback() {
        // Shows the same short cannot-download toast whatever HTTP code arrives; the lambda
        // parameter receives that code. It uses the application context, so no screen context is
        // needed, and success keeps the default no-op.
        return invoice -> Toast.makeText(ASKIApp.getAppContext(), ASKIApp.getAppContext().getString(R.string.cant_download_file_now), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares any file through a chooser titled "Share File". The MIME type is guessed from the
     * file name's extension. The subject is the name without its extension plus the current time,
     * so "report.pdf" gives "report " followed by the time string. getUriForFile throws
     * IllegalArgumentException when the file lies outside the paths configured for this provider
     * authority.
     */
    public static void shareFile(Context context, File file) {
        Uri fileUri = FileProvider.getUriForFile(context,
                "com.jalvavio.android.fileprovider",
                file);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        sharingIntent.setType(mimeType);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        String subject = PathUtils.removeExtension(file.getName()) + " " + AppUtils.nowDateTimeUs();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // setFlags replaces all earlier flags; the read grant lets the receiving app open the
        // content URI.
        sharingIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(sharingIntent, "Share File"));
    }

    /**
     * Unlike shareFile, the type is fixed to PDF and the send intent is started directly, without
     * a chooser wrapper.
     */
    private static void sharePdfByPath(Context context, String pdfPath) {
        File file = new File(pdfPath);
        Uri fileUri = FileProvider.getUriForFile(context,
                "com.jalvavio.android.fileprovider", file);

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, fileUri);
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        context.startActivity(share);
    }
    /**
     * Hands a request's outcome to a listener of the older result types: the result is copied into
     * legacyResult, and null is passed when there is no result or legacyResult is null.
     */
    private static ServerDownloadTask.ResultListener toResultListener(
            final ADownloadServerDataManager.IOnDownloadServerDataResult listener, final ACommunicationResult legacyResult) {
        return new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                if (listener != null)
                    listener.OnDownloadCompleteSuccessfully(copyResult(result, legacyResult));
            }

            @Override
            public void onFailure(CommunicationResult result) {
                if (listener != null)
                    listener.OnDownloadFailed(copyResult(result, legacyResult));
            }
        };
    }

    /**
     * Writes every field of result into legacyResult, overwriting earlier values even with nulls,
     * and returns that same object. With a null result nothing is written. toResultListener keeps
     * one legacy object per request, so the success and failure paths fill the same instance.
     */
    private static ACommunicationResult copyResult(CommunicationResult result, ACommunicationResult legacyResult) {
        if (result == null)
            return null;
        if (legacyResult != null) {
            legacyResult.setHTTPResponeCode(result.getHTTPResponeCode());
            legacyResult.setException(result.getException());
            legacyResult.setErrorMessage(result.getErrorMessage());
            legacyResult.setTextResult(result.getTextResult());
            legacyResult.setDownloadedFilesNames(result.getFilesNames());
        }
        return legacyResult;
    }

    /**
     * Sends the activities not yet transmitted; false when there is nothing to send. The listener
     * gets no result object.
     */
    public static Boolean SendDataToServer(Context context, ADownloadServerDataManager.IOnDownloadServerDataResult listener) {
        return SyncRunner.startSync(context, toResultListener(listener, null));
    }

    public static Boolean SendDataToServer(Context context, boolean showProgress,
                                           ADownloadServerDataManager.IOnDownloadServerDataResult listener, boolean useRetry) {
        // Starts the sync through runSync with the showProgress flag and returns true at once,
        // without waiting for or inspecting the outcome; only the listener sees the outcome.
        SyncRunner.runSync(context, showProgress, toResultListener(listener, null));
        return true;
    }

    /**
     * Asks the server which sent activities it registered. Outside the refresh screen the activity
     * log opens when some are not registered.
     */
    public static void DownloadRefreshConfirm(Context context, boolean isFromRefreshScreen,
                                              ADownloadServerDataManager.IOnDownloadServerDataResult listener) {
        // Delegates with isTransmitRelated set to false.
        DownloadRefreshConfirm(context, isFromRefreshScreen, listener, false);
    }

    public static void DownloadRefreshConfirm(Context context, boolean isFromRefreshScreen,
                                              ADownloadServerDataManager.IOnDownloadServerDataResult listener, boolean isTransmitRelated) {
        // The listener receives a StandartCommunicationResult filled from the response.
        new DownloadRefreshConfirm(context, true, false, isFromRefreshScreen, isTransmitRelated)
                .execute(toResultListener(listener, new StandartCommunicationResult()));
    }

    public static void DownloadMediaFromServer(Context context, boolean showNoData,
                                               ADownloadServerDataManager.IOnDownloadServerDataResult listener) {
        // Passes the listener directly, without the toResultListener adapter. The POD mode flag is
        // read from AppHash at call time.
        new DownloadMediaFromServerManager(context, showNoData, AppHash.Instance().IsPODMode).DownloadAsync(listener);
    }

    public static void DownloadCustomerDataFromServer(Context context, List customers, boolean checkCustomerState,
                                                      boolean useCurrentCustomer, boolean useSpecifiedCustomer,
                                                      String specifiedCustomerId,
                                                      ADownloadServerDataManager.IOnDownloadServerDataResult listener) {
        // All customer-selection arguments, including the raw customers list, are forwarded
        // unchanged; the listener gets a StandartCommunicationResult.
        SyncRunner.run(context, customers, checkCustomerState, useCurrentCustomer, useSpecifiedCustomer,
                specifiedCustomerId, toResultListener(listener, new StandartCommunicationResult()));
    }

    public static void SearchCustomerBySerialFromServer(Context context, String serial,
                                                        ADownloadServerDataManager.IOnDownloadServerDataResult listener) {
        new SearchCustomerBySerialFromServerManager(context, serial)
                .execute(toResultListener(listener, new StandartCommunicationResult()));
    }

    public static void OnlineCreditFromServer(Context context, String customerId,
                                              ADownloadServerDataManager.IOnDownloadServerDataResult<OnlineCreditResultTask> listener) {
        // The listener is typed to OnlineCreditResultTask, so the object created here is the one
        // copyResult fills and the listener receives.
        SyncRunner.runFetch(context, customerId, toResultListener(listener, new OnlineCreditResultTask()));
    }

    public static void OnlineAllocationFromServer(Context context, String customerId, double allocation,
                                                  ADownloadServerDataManager.IOnDownloadServerDataResult<OnlineCreditAllocationResultTask> listener) {
        // allocation is forwarded unchanged; the listener receives the
        // OnlineCreditAllocationResultTask created here.
        SyncRunner.runRequestApproval(context, customerId, allocation,
                toResultListener(listener, new OnlineCreditAllocationResultTask()));
    }

    public static void SearchExtraCustomerTaskFromServer(Context context, String searchString,
                                                         ADownloadServerDataManager.IOnDownloadServerDataResult<SearchCustCommunicationResult> listener) {
        // The search text is forwarded as is; the result is a SearchCustCommunicationResult so
        // that it matches the listener's type.
        SyncRunner.requestData(context, searchString, toResultListener(listener, new SearchCustCommunicationResult()));
    }

    public static void GetExtraCustDataFromServer(Context context, String customerId,
                                                  ADownloadServerDataManager.IOnDownloadServerDataResult listener) {
        new GetExtraCustDataFromServerManager(context, customerId)
                .execute(toResultListener(listener, new StandartCommunicationResult()));
    }

    /**
     * Downloads the files a request names into localFolder; the result lists them.
     */
    public static void DownloadFilesFromServer(Context context, boolean useRetry, SyncRunner.RequestType requestType,
                                               Map params, String localFolder,
                                               ADownloadServerDataManager.IOnDownloadServerDataResult listener) {
        // params is a raw Map forwarded unchanged. The downloaded names reach the listener through
        // the file list that copyResult copies.
        SyncRunner.runRequest(context, useRetry, requestType, params, localFolder,
                toResultListener(listener, new StandartCommunicationResult()));
    }
    /**
     * Downloads the main data (request code 300). resyncTypes names, by their constant names, the
     * data to reload for the customers the download changed.
     */
    public static void DownloadMainDataFromServer(Context context, boolean checkVersion, boolean showProgressUi,
                                                  java.util.EnumSet resyncTypes,
                                                  ADownloadServerDataManager.IOnDownloadServerDataResult listener) {
        // Maps an untyped EnumSet to StockType constants by name, so a constant named X becomes
        // StockType.X. A name that StockType lacks makes valueOf throw IllegalArgumentException
        // before any request starts. A null set stays null, while an empty set becomes an empty
        // StockType set, so the two are passed on differently.
        java.util.EnumSet<SyncHelper.StockType> stockTypes = null;
        if (resyncTypes != null) {
            stockTypes = java.util.EnumSet.noneOf(SyncHelper.StockType.class);
            for (Object type : resyncTypes) {
                stockTypes.add(SyncHelper.StockType.valueOf(((Enum) type).name()));
            }
        }
        SyncRunner.runFullSync(context, checkVersion, showProgressUi, stockTypes,
                toResultListener(listener, new StandartCommunicationResult()));
    }

    /**
     * Downloads the data of a route new to the device, or, with isDatabaseLastBackupRequest, the
     * last database backup of that route. The context must be MainScreenActivity.
     */
    public static void DownloadPODRouteDataFromServer(Context context, String routeId, boolean isDatabaseLastBackupRequest,
                                                      ADownloadServerDataManager.IOnDownloadServerDataResult listener) {
        // Passes the listener without the adapter. The last argument false marks a route new to
        // the device, in contrast to the overload below.
        new DownloadPODRouteDataFromServer(context, true, isDatabaseLastBackupRequest, routeId, false).DownloadAsync(listener);
    }

    /**
     * Downloads the data of the current route again.
     */
    public static void DownloadPODRouteDataFromServer(Context context, String routeId,
                                                      ADownloadServerDataManager.IOnDownloadServerDataResult listener) {
        // Same manager with the backup request off and the last argument true, which marks a
        // reload of the current route.
        new DownloadPODRouteDataFromServer(context, true, false, routeId, true).DownloadAsync(listener);
    }

    /**
     * The legacy payment screens' form of opening a credit card transaction: the line and card
     * are passed on as the transaction amount and payments count, and the card mask, UUID and CVV.
     */
    public static void OpenCreditTransaction(Context context, String customerId, CreditTransaction transaction, CreditCard creditCard,
                                             ADownloadServerDataManager.IOnDownloadServerDataResult<OpenCreditTransactionManager.CreditCardTransactionCommunicationResult> listener) {
        // transaction must not be null; its amount and payments count become the credit line.
        CreditBalanceItem credit = new CreditBalanceItem(transaction.getAmount(), transaction.getCreditPayments());
        NamedValue card = null;
        // Without a card, null is sent as the card value.
        if (creditCard != null) {
            // The mask and UUID fill the NamedValue's two constructor fields, and the CVV goes in
            // its note.
            card = new NamedValue(creditCard.getCardMask(), creditCard.getCardUUID());
            card.setNote(creditCard.getCardCvv());
        }
        SyncRunner.openCreditTransaction(context, customerId, credit, card,
                toResultListener(listener, new OpenCreditTransactionManager.CreditCardTransactionCommunicationResult()));
    }

    public static void UpdateDeviceID(Context context, ADownloadServerDataManager.IOnDownloadServerDataResult listener) {
        // The listener gets a StandartCommunicationResult copied from the response.
        new UpdateDeviceIDManager(context).execute(toResultListener(listener, new StandartCommunicationResult()));
    }

    /**
     * Asks the server for the client parameters; the result text holds them.
     */
    public static void AppTimeoutRequest(Context context, ADownloadServerDataManager.IOnDownloadServerDataResult listener) {
        new AppTimeoutRequestManager(context).execute(toResultListener(listener, new StandartCommunicationResult()));
    }
}
