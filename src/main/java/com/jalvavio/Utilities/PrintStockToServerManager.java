/*
 * The shared base for the two stock print requests. A subclass chooses the request type and
 * supplies the payload through buildRequestData. createTask wraps that payload in a DownloadMain
 * sync envelope together with the route number of the active profile. There is no pre-check, and
 * doWork reports success immediately.
 */
package com.jalvavio.Utilities;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PrintStockToServerManager extends ServerDownloadTask {

    private final SyncRunner.RequestType type;

    public PrintStockToServerManager(Context context, SyncRunner.RequestType type) {
        // The second flag is true here, while the three online download managers pass false in
        // that position.
        super(context, true, true, false);
        this.type = type;
    }

    @Override
    protected CommunicationTask createTask() {
        return new HttpRequestTask(context, showProgress, useQueue, useRetry, type) {

            @Override
            protected String buildRequestBody() {
                JSONObject taskObject = ServerDownloadTask.createSyncParams
                        (context, "300", UserSession.getInstance().getEmployeeId(), false, false, "", SyncHelper.SyncType.DownloadMain);

                try {
                    // With no active profile, UserIDOut is sent as an empty string. Otherwise it
                    // carries the profile's route number, not the user code.
                    taskObject.put("UserIDOut",  UserSession.getActiveProfile(context) != null ?
                            UserSession.getActiveProfile(context).getRouteNumber()
                            : "");
                    // buildRequestData is called while the body is being built, so the subclass's
                    // data is read only when the task runs.
                    taskObject.put("RequestData", buildRequestData());
                } catch (JSONException e) {
                    // If a put fails, the exception is printed and the envelope is still sent with
                    // whatever fields were added before the failure.
                    e.printStackTrace();
                }
                return taskObject.toString();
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

    protected abstract String buildRequestData();
}
