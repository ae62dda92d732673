package com.jalvavio.android;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test-side stand-in for the Crashlytics service: the app ships no Firebase project settings, so
 * the real getInstance() has no FirebaseApp to read, and nothing may leave this machine. Reports
 * are dropped.
 */
@Implements(FirebaseCrashlytics.class)
public class ShadowFirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    @Implementation
    protected void __constructor__(CrashlyticsCore core) {
    }

    @Implementation
    protected static FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = ReflectionHelpers.callConstructor(FirebaseCrashlytics.class,
                    ClassParameter.from(CrashlyticsCore.class, null));
        }
        return instance;
    }

    @Implementation
    protected void log(String message) {
    }

    @Implementation
    protected void recordException(Throwable throwable) {
    }

    @Implementation
    protected void setCrashlyticsCollectionEnabled(boolean enabled) {
    }

    @Implementation
    protected void setCustomKey(String key, boolean value) {
    }

    @Implementation
    protected void setCustomKey(String key, int value) {
    }

    @Implementation
    protected void setCustomKey(String key, String value) {
    }

    @Implementation
    protected void setUserId(String id) {
    }
}
