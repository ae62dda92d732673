/*
 * Sends a batch of location records to the server in a single SendLocation request. The JSON body
 * is the common sync parameters with the caller's array embedded under "LocationDatas". No
 * progress message is set, no pre-check is made, and doWork reports success at once.
 */
package com.jalvavio.Utilities;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendLocationServerManager extends ServerDownloadTask {
    
    /**
     * Holds the caller's array object, so its contents at the time the body is built are what gets
     * sent.
     */
    private final JSONArray locationData;
    
    public SendLocationServerManager(Context context, JSONArray locationData) {
        super(context, false, false, false, false);
        this.locationData = locationData;
    }
    
    @Override
    protected CommunicationTask createTask() {
        final SyncRunner.RequestType endPoint = SyncRunner.RequestType.SendLocation;

        // No setProgressMessage call follows, unlike the search managers.
        return new HttpRequestTask(context, showProgress, useQueue,
                useRetry, endPoint) {

            @Override
            protected String buildRequestBody() throws JSONException {
                int dataLength = locationData.length();
                JSONObject syncParams = SyncHelper.createSyncParamsFor(
                        context,
                        "",
                        UserSession.getInstance().getEmployeeId(),
                        false,
                        false,
                        "",
                        null);

                // The whole array is embedded as one JSON value; an empty array is still sent.
                syncParams.put("LocationDatas", locationData);
                return syncParams.toString();
            }

            @Override
            protected int getTimeout() {
                return AppSettings.getInstance().shortTimeOut;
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
