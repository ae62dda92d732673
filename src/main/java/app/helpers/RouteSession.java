package app.helpers;

import android.app.AlertDialog;
import android.content.Context;

import app.callbacks.ThreeStepHandler;

import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.WorkDayManager;
import com.jalvavio.android.R;
import com.jalvavio.service.ForegroundService;

/**
 * The route the user started, and the location tracking that runs while it is active.
 */
public abstract class RouteSession {

    /**
     * After a restart, tracking starts again when a route is still active.
     */
    public static void resumeService(Context context) {
        if (UserSession.getActiveProfile(context) != null
                && isTrackingEnabled() && isStartRouteSet(context)) {
            ForegroundService.startTracking(context);
        }
    }

    public static boolean isTrackingEnabled() {
        return WorkDayManager.isWorkDayReportParameter();
    }

    public static boolean isStartRouteSet(Context context) {
        return WorkDayManager.isWorkDayStarted();
    }

    /**
     * Asks to start the route; Yes records the start of the day and reports success, Cancel
     * reports cancel.
     */
    public static void showConfirmDialog(final Context context, final ThreeStepHandler handler) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.applicationName)
                .setMessage(R.string.start_day_subject)
                .setCancelable(false)
                .setPositiveButton(R.string.StartDayVerificationDialogOk, (dialog, which) ->
                        WorkDayManager.startDayProcess(context, startDayActivity -> {
                            handler.onSuccess();
                            handler.onFinish();
                        }))
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                    handler.onCancel();
                    handler.onFinish();
                })
                .create().show();
    }
}
