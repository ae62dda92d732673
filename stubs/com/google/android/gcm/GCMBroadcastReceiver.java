/*
 * Stand-in for com.google.android.gcm.GCMBroadcastReceiver from the legacy GCM client library
 * (com.google.android.gcm), which is not served by Maven Central. Push messaging is an outside
 * service: this stand-in does no network work; it receives the registration and message broadcasts
 * GCM delivers to the app and hands each one to the app's intent service, named
 * <package>.GCMIntentService, as the library's receiver does.
 */
package com.google.android.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.setClassName(context, getGCMIntentServiceClassName(context));
        context.startService(intent);
        if (isOrderedBroadcast()) {
            setResult(Activity.RESULT_OK, null, null);
        }
    }

    /** The intent service that handles the broadcasts: the app's package followed by ".GCMIntentService". */
    protected String getGCMIntentServiceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
