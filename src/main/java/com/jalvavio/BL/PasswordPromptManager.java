package com.jalvavio.BL;

import android.content.Context;
import android.content.Intent;

import app.dialogs.PasswordDialog;
import com.jalvavio.android.UserSyncActivity;

/**
 * Guards the sync screen opened from the customers list: access is granted after the system
 * password is verified, or at once when no system password is set.
 */
public class PasswordPromptManager {

    public interface AccessListener {
        void onAccessGranted(Intent intent);
    }

    /**
     * A sync is required while activity records are still waiting to be transmitted.
     */
    public static boolean isRequired(Context context) {
        return ActivityRecord2.countByTransmitStatus(context, ActivityRecord2.TransmitStatus.NotTransmitted) > 0;
    }

    public static void requestAccess(final Context context, final boolean isSyncDataRequest, final AccessListener listener) {
        if (AppSettings.getInstance().countryName.length() == 0) {
            listener.onAccessGranted(createSyncIntent(context, isSyncDataRequest));
            return;
        }

        new PasswordDialog(context) {
            @Override
            protected String getTitleText() {
                return null;
            }

            @Override
            protected void onPasswordVerified(PasswordType passwordType) {
                listener.onAccessGranted(createSyncIntent(context, isSyncDataRequest));
            }

            @Override
            protected void onCancelled() {
            }
        }.show();
    }

    private static Intent createSyncIntent(Context context, boolean isSyncDataRequest) {
        Intent intent = new Intent(context, UserSyncActivity.class);
        intent.putExtra("IsSyncDataRequestExtra", isSyncDataRequest);
        return intent;
    }
}
