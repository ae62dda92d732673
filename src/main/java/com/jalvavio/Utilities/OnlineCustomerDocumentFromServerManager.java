/*
 * Downloads a copy of one customer document, chosen by customer id, invoice id and invoice date.
 * The request uses type DocumentCopy and puts the ids directly on the sync envelope. The caller's
 * file name is handed to the task as its file name suffix. No pre-check is made, and doWork only
 * reports success, so the HTTP task does the actual transfer.
 */
package com.jalvavio.Utilities;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.R;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineCustomerDocumentFromServerManager extends ServerDownloadTask {

    private final String customerId;
    private final String invoiceDate;
    private final String invoiceId;
    private final String fileName;

    /**
     * The constructor takes invoiceId before invoiceDate, but the fields are declared the other
     * way round. Callers must pass the arguments in the constructor's order.
     */
    public OnlineCustomerDocumentFromServerManager(Context context, String customerId, String invoiceId, String invoiceDate, String fileName) {
        super(context, true, false, false);
        this.customerId = customerId;
        this.invoiceId = invoiceId;
        this.invoiceDate = invoiceDate;
        this.fileName = fileName;
    }

    /**
     * This only concatenates the extension, so "INV12" becomes "INV12.pdf" and a null name becomes
     * "null.pdf". No existing extension is checked.
     */
    public static String appendPdfExtension(String fileName) {
        return fileName + ".pdf";
    }

    @Override
    protected CommunicationTask createTask() {
        CommunicationTask syncTask;
        syncTask = new HttpRequestTask(context, showProgress, useQueue, useRetry, SyncRunner.RequestType.DocumentCopy) {

            @Override
            protected String buildRequestBody() throws JSONException {
                // Unlike the credit balance request, the sync type is null. The three ids sit at
                // the top level of the envelope instead of in a nested object.
                JSONObject taskObject = SyncHelper.createSyncParamsFor(context, "", UserSession.getInstance().getEmployeeId(), false, false, "", null);
                taskObject.put("CustomerIDOut", customerId);
                taskObject.put("InvoiceIdOut", invoiceId);
                // The invoice date goes as the caller's string with no reformatting, so it must
                // already match what the server expects.
                taskObject.put("InvoiceDate", invoiceDate);
                return taskObject.toString();
            }

            @Override
            protected int getTimeout() {
                return AppSettings.getInstance().shortTimeOut;
            }
        };
        // The file name is set on the task before it is returned, so it is in place before the
        // task runs.
        syncTask.setFileNameSuffix(fileName);
        syncTask.setProgressMessage(context.getString(R.string.getting_document), false);

        return syncTask;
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
