/*
 * Static wrapper over Firebase Crashlytics for log messages, non-fatal exceptions, custom keys and
 * the collection switch.
 */
package app.helpers;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalvavio.Utilities.DebugManager;

import java.util.Objects;

public abstract class CrashReporter {

    public static void logMessage(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void logException(Exception e) {
        // Passes false, so this call never throws.
        recordException(e, false);
    }

    /**
     * With shouldThrowInTestMode set and either DebugManager.isDebug() or
     * DefaultFlags.isFeatureEnabled() true, the exception is rethrown inside a RuntimeException
     * and not recorded; otherwise it is sent as a non-fatal.
     */
    public static void recordException(Exception e, boolean shouldThrowInTestMode) {
        Objects.toString(e);

        if (shouldThrowInTestMode && (DebugManager.isDebug() || DefaultFlags.isFeatureEnabled())) {
            throw new RuntimeException(e);
        }

        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static void setCollectionEnabled(boolean enabled) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled);
    }

    public static void setIntKey(String key, int value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    public static void setStringKey(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    public static void setBooleanKey(String key, boolean value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }
}
