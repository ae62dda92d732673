/*
 * Sends the refresh-confirm request (sync code "350") and, on completion, refreshes the user's
 * rank and confirms the refresh locally. The request identifies the user by employee id or by
 * route, according to the reference id setting. When notifying, it may open the activity log or
 * schedule a delayed sync.
 */
package com.jalvavio.Utilities;

import android.content.Context;
import android.content.Intent;

import app.helpers.CrashReporter;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AchievementHelper;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.ActivityLogActivity;

public class DownloadRefreshConfirm extends ServerDownloadTask {



    public DownloadRefreshConfirm(Context context, boolean showProgress, boolean bulkDownload,
                                    boolean useRetry, boolean runSync) {
        super(context, showProgress, bulkDownload, useRetry);
        CrashReporter.logMessage("DownloadRefreshConfirm - constructor");
        // Set after the base constructor, so the delayed sync in shouldNotify runs only if
        // retryEnabled is set to true later.
        this.retryEnabled = false;
    }

    @Override
    protected boolean shouldNotify(ResultListener resultListener) {
        // When retry is off and an unregistered activity exists, the activity log screen is
        // opened; notification continues either way.
        if(!useRetry && ActivityRecord2.hasUnregisteredActivity(context)) {
            Intent intent = new Intent(context, ActivityLogActivity.class);
            context.startActivity(intent);
        }
        if(retryEnabled){
          SyncHelper.runDelayedSync(context);
        }
        return true;
    }

    @Override
    protected CommunicationTask createTask() {
        return new HttpRequestTask(context, showProgress, useQueue, useRetry,
                SyncRunner.RequestType.GetMainData) {
            @Override
            protected String buildRequestBody() {
                // UserIdOut sends the employee id; any other reference type sends the route.
                String routeName = AppSettings.getInstance().referenceIdType == AppSettings.ReferenceIdType.UserIdOut
                        ? UserSession.getInstance().getEmployeeId() :
                        UserSession.getInstance().getRoute();
                return createSyncParams(context, "350", routeName,
                   false, false, "", SyncHelper.SyncType.DownloadRefreshConfirm).toString();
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
        // The rank refresh runs before the local confirmation.
        AchievementHelper.refreshUserRank(context);
        SyncHelper.onRefreshConfirmed(context);
        return true;
    }

}
