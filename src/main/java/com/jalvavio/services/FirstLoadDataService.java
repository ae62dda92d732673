/*
 * Runs the first background data load through JobIntentService and exposes a static flag that
 * tells whether any queued load is still running. enqueueLoad raises a pending-load counter before
 * queuing the work, and onHandleWork lowers it after AppInitializer.loadBaseData and
 * Server.dispatchAll finish and their timings are logged. onDestroy clears both the counter and
 * the flag.
 */
package com.jalvavio.services;

import app.helpers.AnalyticsLogger;
import com.jalvavio.Utilities.DebugManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.com.Server;

import androidx.core.app.JobIntentService;

public class FirstLoadDataService extends JobIntentService {

    final Handler handler = new Handler();
    /**
     * Reads through isLoading need no lock because the field is volatile. Every write, and
     * pendingLoads itself, is guarded by the FirstLoadDataService.class lock.
     */
    private static volatile boolean loading;
    private static int pendingLoads;

    /**
     * The counter and flag are raised before the work is queued, so isLoading is already true when
     * this returns.
     */
    public static void enqueueLoad(Context context, Intent work) {
        synchronized (FirstLoadDataService.class) {
            pendingLoads++;
            loading = true;
        }
        enqueueWork(context, FirstLoadDataService.class, 1000, work);
    }

    public static boolean isLoading() {
        return loading;
    }

    private static void logLoadTimes(Long totalTime, String timeTableString) {
        Bundle bundle = new Bundle();
        bundle.putLong("total_time", totalTime);
        bundle.putString("time_table", timeTableString);
        AnalyticsLogger.logEvent("load_background_data", bundle);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        DebugManager.DebugTimer timer = new DebugManager.DebugTimer("FirstLoadDataService (background work)", true);
        AppInitializer.loadBaseData(ASKIApp.getAppContext(), true, timer);
        Server.dispatchAll();
        timer.addStep("dispatchAllPostQueue");
        timer.log();

        logLoadTimes(timer.getTotalElapsed(), timer.buildReport());

        synchronized (FirstLoadDataService.class) {
            // With two loads queued, the count goes 2 → 1 (still loading) → 0 (not loading).
            // Clamping at 0 keeps the count from going negative if onDestroy has already reset it.
            if (--pendingLoads <= 0) {
                pendingLoads = 0;
                loading = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        synchronized (FirstLoadDataService.class) {
            pendingLoads = 0;
            loading = false;
        }
    }
}
