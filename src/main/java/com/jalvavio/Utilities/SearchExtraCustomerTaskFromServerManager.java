/*
 * Searches the server for customers matching free text. createTask builds a SearchCust request
 * whose JSON body is the common sync parameters plus "SearchString" for every communication type.
 * The reply is parsed into a CustSearchResponse. No pre-check is made, and doWork reports success
 * at once.
 */
package com.jalvavio.Utilities;

import app.helpers.CommunicationResult;
import app.helpers.CustSearchResponse;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchExtraCustomerTaskFromServerManager extends ServerDownloadTask {
    
    private final String searchString;
    
    public SearchExtraCustomerTaskFromServerManager(Context context, String searchString) {
        super(context, true, false, false);
        this.searchString = searchString;
    }
    
    @Override
    protected CommunicationTask createTask() {
        final SyncRunner.RequestType endPoint = SyncRunner.RequestType.SearchCust;

        HttpRequestTask syncTask = new HttpRequestTask(context, showProgress, useQueue,
                useRetry, endPoint) {

            @Override
            public CommunicationResult createResult() {
                // The reply is read as a CustSearchResponse, unlike the serial search, which keeps
                // the default result type.
                return new CustSearchResponse();
            }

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

                // Added for every communication type, unlike the city street search, which adds it
                // only for JalvaVioAPI.
                syncParams.put("SearchString", searchString);
                return syncParams.toString();
            }

            @Override
            protected int getTimeout() {
                return AppSettings.getInstance().shortTimeOut;
            }
        };
        // prefix false, so only the customer search text is shown.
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
