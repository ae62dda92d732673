/*
 * Searches the server for a customer by serial number. createTask builds a CustomerBySerial
 * request whose JSON body is the common sync parameters plus the serial under "SearchString",
 * whatever the communication type. The request keeps the default result type and uses the short
 * timeout. No pre-check is made, and doWork reports success at once.
 */
package com.jalvavio.Utilities;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCustomerBySerialFromServerManager extends ServerDownloadTask {
    
    private final String serialNumber;
    
    public SearchCustomerBySerialFromServerManager(Context context, String serialNumber) {
        super(context, true, false, false);
        this.serialNumber = serialNumber;
    }
    
    @Override
    protected CommunicationTask createTask() {
        final SyncRunner.RequestType endPoint = SyncRunner.RequestType.CustomerBySerial;

        // No createResult override, so the reply arrives in HttpRequestTask's default result type.
        HttpRequestTask syncTask = new HttpRequestTask(context, showProgress, useQueue,
                useRetry, endPoint) {

            @Override
            protected String buildRequestBody() throws JSONException {
                JSONObject syncParams = SyncHelper.createSyncParamsFor(
                        context,
                        "",
                        UserSession.getInstance().getEmployeeId(),
                        false,
                        false,
                        "",
                        null);

                // The serial goes under the same key as a free-text customer search, so the server
                // tells the two apart only by endpoint.
                syncParams.put("SearchString", serialNumber);
                return syncParams.toString();
            }

            @Override
            protected int getTimeout() {
                return AppSettings.getInstance().shortTimeOut;
            }
        };
        // Shares its dialog text with the extra customer search.
        syncTask.setProgressMessage(context.getString(R.string.Sync_SearchingCust), false);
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
