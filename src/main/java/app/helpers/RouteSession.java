package app.helpers;

import android.content.Context;

import com.jalvavio.BL.UserSession;
import com.jalvavio.service.ForegroundService;

/**
 * The route the user started, and the location tracking that runs while it is active.
 */
public abstract class RouteSession {

    /**
     * After a restart, tracking starts again when a route is still active.
     */
    public static void resumeService(Context context) {
        if (UserSession.getActiveProfile(context) != null) {
            ForegroundService.startTracking(context);
        }
    }
}
