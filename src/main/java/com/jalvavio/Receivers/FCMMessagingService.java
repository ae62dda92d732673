package com.jalvavio.Receivers;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jalvavio.android.ASKIApp;

/**
 * Keeps the push token that the server requests carry as the device id.
 */
public class FCMMessagingService {

    private static final String FCM_TOKEN = "FCM_TOKEN";

    /**
     * A null token asks Firebase for the current one and saves it when it arrives.
     */
    public static void saveFcmToken(String token) {
        if (token == null) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(result -> saveFcmToken(result.getToken()));
            return;
        }
        ASKIApp.getInstance().getPreferences().edit().putString(FCM_TOKEN, token).apply();
    }

    /**
     * Null until a token was saved.
     */
    public static String getFirebaseToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(FCM_TOKEN, null);
    }
}
