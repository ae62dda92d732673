/*
 * Downloads a copy of one report for a customer, using request type ReportCopy. It builds its
 * request the same way as the customer document download, but sends a report id instead of invoice
 * fields. The caller's file name goes to the task as the file name suffix. There is no pre-check,
 * and doWork reports success immediately.
 */
package com.jalvavio.Utilities;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.R;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineReportsFromServerManager extends ServerDownloadTask {

    private final String customerId;
    private final String reportId;
    private final String fileName;

    public OnlineReportsFromServerManager(Context context, String customerId, String reportId, String fileName) {
        super(context, true, false, false);
        this.customerId = customerId;
        this.reportId = reportId;
        this.fileName = fileName;
    }

    @Override
    protected CommunicationTask createTask() {
        CommunicationTask syncTask;
        syncTask = new HttpRequestTask(context, showProgress, useQueue, useRetry, SyncRunner.RequestType.ReportCopy) {

            @Override
            protected String buildRequestBody() throws JSONException {
                // The envelope has a null sync type, and the customer and report ids are added at
                // its top level.
                JSONObject taskObject = SyncHelper.createSyncParamsFor(context, "", UserSession.getInstance().getEmployeeId(), false, false, "", null);
                taskObject.put("CustomerIDOut", customerId);
                taskObject.put("ReportIdOut", reportId);
                return taskObject.toString();
            }

            @Override
            protected int getTimeout() {
                return AppSettings.getInstance().shortTimeOut;
            }
        };
        // The same progress string as the document download is used, so both requests show the
        // same message.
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
