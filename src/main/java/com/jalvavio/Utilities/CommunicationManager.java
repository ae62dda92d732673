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

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.File;
import java.net.URLConnection;

public abstract class CommunicationManager {

    /**
     * onSuccess defaults to doing nothing, so a lambda can implement onFailed alone, as
     * createToastCallback does.
     */
    public interface DownloadCallback {
        default void onSuccess() {
        }

        void onFailed(int httpResponeCode);
    }

    private static void downloadAndOpen(
            @NonNull Context context,
            @NonNull String fileName,
            @NonNull DownloadGenericCopyFileFromServerManager.EntityType type,
            @NonNull String customerId,
            @NonNull String orderNumber,
            @Nullable DownloadCallback callback
    ) {
        // On success, the file is looked up at onlineFilesFolder() plus fileName, so the name each
        // caller builds decides which file is shared.
        SyncRunner.downloadFile(
                context, fileName, type,
                customerId, orderNumber,
                new ServerDownloadTask.ResultListener() {
                    @Override
                    public void onSuccess(CommunicationResult result) {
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
        // For example, storeKey "123" gives "123_AR.pdf".
        final String fileName = storeKey + "_AR.pdf";
        downloadAndOpen(context, fileName, DownloadGenericCopyFileFromServerManager.EntityType.ARList, storeKey, "", callback);
    }

    public static void downloadMobileCustReport(
            @NonNull Context context,
            @NonNull String reportId,
            @NonNull String storeKey,
            @Nullable DownloadCallback callback
    ) {
        // Report "R7" for store "123" gives "123_R7.pdf". The report id goes in the customer id
        // slot and the store key in the order number slot.
        final String fileName = storeKey + "_" + reportId + ".pdf";
        downloadAndOpen(context, fileName, DownloadGenericCopyFileFromServerManager.EntityType.MobileCustReport, reportId, storeKey, callback);
    }

    public static void downloadDocument(
            @NonNull Context context,
            @NonNull String storeKey,
            @NonNull String document,
            @Nullable DownloadCallback callback
    ) {
        // For example, document "9" gives "doc_9.pdf".
        final String fileName = "doc_" + document + ".pdf";
        downloadAndOpen(context, fileName, DownloadGenericCopyFileFromServerManager.EntityType.Document, storeKey, "", callback);
    }

    public static void downloadInvoice(
            @NonNull Context context,
            @NonNull String storeKey,
            @NonNull String invoice,
            @Nullable DownloadCallback callback
    ) {
        // Invoice "55" for store "123" gives "55_123.pdf".
        final String fileName = invoice + "_" + storeKey + ".pdf";
        downloadAndOpen(context, fileName, DownloadGenericCopyFileFromServerManager.EntityType.Invoice, storeKey, invoice, callback);
    }

    public static void downloadInvoicesList(
            @NonNull Context context,
            @NonNull String storeKey,
            @Nullable DownloadCallback callback
    ) {
        final String fileName = storeKey + "_invoices.pdf";
        downloadAndOpen(context, fileName, DownloadGenericCopyFileFromServerManager.EntityType.InvoicesList, storeKey, "", callback);
    }

    @NonNull
    public static DownloadCallback createToastCallback() {
        // The lambda's parameter is the HTTP code. It is ignored, and every failure shows the same
        // toast.
        return invoice -> Toast.makeText(ASKIApp.getAppContext(), ASKIApp.getAppContext().getString(R.string.cant_download_file_now), Toast.LENGTH_SHORT).show();
    }

    public static void shareFile(Context context, File file) {
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(context,
                "com.jalvavio.android.fileprovider",
                file);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The type is guessed from the file name only, so an unknown extension gives a null type.
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        sharingIntent.setType(mimeType);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // The subject is the file's base name followed by the current time.
        String subject = PathUtils.removeExtension(file.getName()) + " " + AppUtils.nowDateTimeUs();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Lets the receiving app read the content URI without broader file access.
        sharingIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(sharingIntent, "Share File"));
    }

    private static void sharePdfByPath(Context context, String pdfPath) {
        File file = new File(pdfPath);
        Uri fileUri = FileProvider.getUriForFile(context,
                "com.jalvavio.android.fileprovider", file);

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // The type is always PDF whatever the file is, and the intent is sent without a chooser.
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, fileUri);
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        context.startActivity(share);
    }
}
