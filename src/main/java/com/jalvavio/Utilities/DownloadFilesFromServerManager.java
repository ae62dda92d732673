/*
 * Posts a generic server-files request to a URL the caller supplies. The body is the standard sync
 * parameters for the current employee plus every entry from a caller map. The task is asked to
 * collect results, and there is no pre-check and no local post-processing.
 */
package com.jalvavio.Utilities;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DownloadFilesFromServerManager extends ServerDownloadTask {

    private final Map extraParams;
    private final SyncRunner.RequestType requestType;
    private final String serverUrl;

    public DownloadFilesFromServerManager(Context context, boolean useRetry,
                                          SyncRunner.RequestType requestType,
                                          Map extraParams,
                                          String serverUrl) {
        // Progress and bulk flags are fixed on; only retry is chosen by the caller.
        super(context, true, true, useRetry);
        this.requestType = requestType;
        this.extraParams = extraParams;
        this.serverUrl = serverUrl;
    }
    @Override
    protected CommunicationTask createTask() {
        CommunicationTask task = new HttpRequestTask(context, showProgress, useQueue, useRetry,
                requestType) {

            @Override
            protected String getBaseUrl() {
                return serverUrl;
            }
            @Override
            protected String buildRequestBody() {
                JSONObject jsonObj = createSyncParams(context, "300", UserSession.getInstance().getEmployeeId(),
                        false, false, "", SyncHelper.SyncType.GetServerFilesUtils);
                try {
                    // Map entries are put after the standard parameters, so a key already present
                    // is overwritten by the caller's value. A null map or a failing put ends the
                    // loop silently, and the body keeps only the keys added so far.
                    for (String key : (Set<String>) extraParams.keySet()) {
                        jsonObj.put(key, extraParams.get(key));
                    }
                }catch (Exception ex){}
                return jsonObj.toString();
            }
            @Override
            protected int getTimeout() {
                return AppSettings.getInstance().longTimeOut;
            }
        };
        // Set on the task before it is returned to the base class.
        task.setCollectResults(true);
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
