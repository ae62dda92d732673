/*
 * Requests a server-side copy of one entity's file and saves it under a local path. The request
 * names the entity by enum type and up to two ids, the file name suffix is the caller's path, and
 * the error dialog is turned off. The pre-check and doWork add nothing.
 */
package com.jalvavio.Utilities;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadGenericCopyFileFromServerManager extends ServerDownloadTask {

    /**
     * Sent as ordinal(), so the order is the wire format: Document is 0 and InvoicesList is 4.
     * Reordering or inserting constants changes what the server receives.
     */
    public enum EntityType{
        Document, Invoice, MobileCustReport, ARList ,InvoicesList
    }

    private final String localPath;
    private final String entityId;
    private final String entityId2;
    private final EntityType entityType;
    public DownloadGenericCopyFileFromServerManager(Context context, String localPath,
                                                    EntityType entityType,
                                                    String entityId, String entityId2) {
        // Shows progress, with no bulk and no retry.
        super(context, true, false, false);
        this.localPath = localPath;
        this.entityType = entityType;
        this.entityId = entityId;
        this.entityId2 = entityId2;

        setShowErrorDialog(false);

    }
    @Override
    protected CommunicationTask createTask() {

        CommunicationTask task = new HttpRequestTask(context, showProgress, useQueue, useRetry,
                SyncRunner.RequestType.GenericCopy) {
            @Override
            protected String buildRequestBody() throws JSONException {
                // Built with SyncHelper.createSyncParamsFor, with no sync code and a null sync
                // type, then extended with the entity fields.
                JSONObject params = SyncHelper.createSyncParamsFor(context, "", UserSession.getInstance().getEmployeeId(), false, false, "", null);
                params.put("EntityType", entityType.ordinal());
                params.put("EntityID", entityId);
                params.put("EntityID2", entityId2);
                return params.toString();
            }
            @Override
            protected int getTimeout() {
                return AppSettings.getInstance().longTimeOut;
            }
        };
        // The local path is given to the task as its file name suffix.
        task.setFileNameSuffix(localPath);

        // The progress message is the SaveInvoice string for every entity type.
        int titleId = R.string.SaveInvoice;
        task.setProgressMessage(context.getString(titleId), false);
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
