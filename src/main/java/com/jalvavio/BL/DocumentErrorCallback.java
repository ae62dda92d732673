/*
 * Turns the result of an obligo check into a non-cancelable alert for one document, so the user
 * must pick a button. On failure, Yes opens the document's sync dialog and Cancel goes on to
 * saveWithConfirmation; on success, OK writes recovery data and then saves.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalvavio.android.R;

class DocumentErrorCallback implements ObligoHelper.ObligoCallback {
    final Document document;
    final Activity activity;
    final String title;

    DocumentErrorCallback(Document document, Activity activity, String title) {
        this.document = document;
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onFailure(String customerId, String debt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        String customerName = activity.getString(R.string.Customer);
        builder.setMessage(activity.getString(R.string.Account) + " " + customerName + "\n" + customerId);

        builder.setPositiveButton(R.string.Yes, (dialog, which) -> document.showSyncDialog(activity));
        // Cancel doesn't abandon the save: it proceeds to saveWithConfirmation without syncing.
        builder.setNegativeButton(R.string.Cancel, (dialog, which) -> document.saveWithConfirmation(activity));
        // With cancel disabled, the back key and outside taps don't close the dialog, so the user
        // has to choose a button.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onSuccess(String customerId, String debt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(activity.getString(R.string.Account) + " " + customerId);
        builder.setPositiveButton(R.string.Ok, (dialog, which) -> {
            // The recovery file is written before the save starts.
            document.saveRecoveryData();
            document.saveWithConfirmation(activity);
        });
        builder.setCancelable(false);
        builder.show();
    }
}
