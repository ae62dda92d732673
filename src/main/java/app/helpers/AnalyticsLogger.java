/*
 * Thin static wrapper over the Firebase Analytics singleton. Event logging and the three fixed
 * user properties get the instance through the application context from ASKIApp, so they need no
 * Context argument. Collection toggling instead uses whatever context the caller passes. Each
 * property setter maps to one constant key sent through the private setUserProperty.
 */
package app.helpers;

import android.content.Context;
import android.os.Bundle;

import com.jalvavio.android.ASKIApp;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Firebase Analytics helper. Events and user properties are sent through
 * the application context.
 */
public abstract class AnalyticsLogger {

    private static Context appContext() {
        return ASKIApp.getAppContext();
    }

    public static void logEvent(String eventName, Bundle params) {
        FirebaseAnalytics.getInstance(appContext()).logEvent(eventName, params);
    }

    public static void setCollectionEnabled(Context context, boolean enable) {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(enable);
    }

    public static void setCompanyName(String value) {
        setUserProperty("company_name", value);
    }

    public static void setPropertyConnection(String value) {
        setUserProperty("property_connection", value);
    }

    public static void setPropertyUserId(String value) {
        setUserProperty("property_user_id", value);
    }

    private static void setUserProperty(String key, String value) {
        FirebaseAnalytics.getInstance(appContext()).setUserProperty(key, value);
    }
}
