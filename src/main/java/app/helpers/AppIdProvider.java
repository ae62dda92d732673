package app.helpers;

import android.content.Context;

import com.jalvavio.Utilities.AppUtils;

import java.util.UUID;

public abstract class AppIdProvider {
    /**
     * Returns the stored id. When none is stored, it generates a random UUID, saves it and returns
     * it, so later calls get the same id.
     */
    public static String getAppId(Context context){
        String pref = readStoredAppId(context);
        return AppUtils.isEmpty3(pref)? createAppId(context) : pref;
    }
    /**
     * Retrieves the AppId from the App preferences
     * @return The stored AppId.
     */
    private static String readStoredAppId(Context context){
        return AppUtils.getStringPref(context, "APP_ID_PREFERENCES");
    }
    /**
     * Creates a new AppId.
     * Stores it in the App Preferences.
     * @return - The new AppId
     */
    private static String createAppId(Context context){
        String appId = UUID.randomUUID().toString();
        AppUtils.saveStringPref(context, "APP_ID_PREFERENCES", appId);
        return appId;
    }

}
