package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzef;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test-side stand-in for the analytics service: the app ships no Firebase project settings and
 * nothing may leave this machine. Events and properties are dropped.
 */
@Implements(FirebaseAnalytics.class)
public class ShadowFirebaseAnalytics {

    private static FirebaseAnalytics instance;

    @Implementation
    protected void __constructor__(zzef measurement) {
    }

    @Implementation
    protected static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = ReflectionHelpers.callConstructor(FirebaseAnalytics.class,
                    ClassParameter.from(zzef.class, null));
        }
        return instance;
    }

    @Implementation
    protected void logEvent(String name, Bundle params) {
    }

    @Implementation
    protected void setAnalyticsCollectionEnabled(boolean enabled) {
    }

    @Implementation
    protected void setUserProperty(String name, String value) {
    }
}
