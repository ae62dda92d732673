package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import app.update.UpdateManager;

import com.jalvavio.android.R;

/**
 * The installed version of the app.
 */
public abstract class VersionHelper {

    /**
     * The manifest's versionName; "" if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The version line shown to the user, for example on the splash screen.
     */
    public static String getVersionText(Context context) {
        return context.getString(R.string.app_version, getVersionName(context));
    }

    /**
     * Asks the server whether a newer version exists; UpdateManager does this at most once a day.
     */
    public static void checkVersion(Activity activity) {
        UpdateManager.checkAvailableUpdate(activity, false);
    }
}
