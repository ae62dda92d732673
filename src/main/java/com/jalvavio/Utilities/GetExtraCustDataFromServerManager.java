/*
 * Fetches extra data for one customer. The standard download-main sync parameters for the current
 * employee are sent with the customer id added. No pre-check is made and nothing is processed
 * locally afterwards.
 */
package com.jalvavio.Utilities;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class GetExtraCustDataFromServerManager extends ServerDownloadTask {
    private final String custId;

    public GetExtraCustDataFromServerManager(Context context,  String custId) {
        // Shows progress and retries, without bulk mode.
        super(context, true, false, true);
        this.custId = custId;
    }
    @Override
    protected CommunicationTask createTask() {
        return new HttpRequestTask(context, showProgress, useQueue, useRetry,
                SyncRunner.RequestType.GetExtraCustData) {
            @Override
            protected String buildRequestBody() {
                JSONObject custParam = createSyncParams(context, "300", UserSession.getInstance().getEmployeeId(),
                        true, false,"",SyncHelper.SyncType.DownloadMain);
                try {
                    custParam.put("CustID", custId);
                }
                catch (JSONException ex){
                    ex.printStackTrace();
                }
                return custParam.toString();
            }
            @Override
            protected int getTimeout() {
                return AppSettings.getInstance().longTimeOut;
            }
        };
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
