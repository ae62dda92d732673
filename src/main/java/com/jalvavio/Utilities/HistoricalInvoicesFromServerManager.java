/*
 * Requests historical invoices for one customer between two dates. The customer id and both date
 * strings are added to the base sync parameters, and the task shows a historical-invoices progress
 * message. The dates are sent as the caller's strings with no parsing or format check here.
 */
package com.jalvavio.Utilities;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.R;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoricalInvoicesFromServerManager extends ServerDownloadTask {

    private final String custId;
    private final String toDate;
    private final String fromDate;

    public HistoricalInvoicesFromServerManager(Context context, String custId, String fromDate, String toDate) {
        // Shows progress, with no bulk mode and no retry.
        super(context, true, false, false);
        this.custId = custId;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }
    @Override
    protected CommunicationTask createTask() {

        CommunicationTask task = new HttpRequestTask(context, showProgress, useQueue, useRetry,
                SyncRunner.RequestType.GetHistoricalInvoices) {
            @Override
            protected String buildRequestBody() throws JSONException {
                JSONObject params = SyncHelper.createSyncParamsFor(context, "", UserSession.getInstance().getEmployeeId(), false, false, "", null);
                // Key spelling and case are sent as written: "fromDate" but "ToDate".
                params.put("CustID", custId);
                params.put("fromDate", fromDate);
                params.put("ToDate", toDate);
                return params.toString();
            }
            @Override
            protected int getTimeout() {
                return AppSettings.getInstance().longTimeOut;
            }
        };
        // Set after the task is built, before it is returned to the base class.
        int titleId = R.string.HistoricalInvoices;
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
