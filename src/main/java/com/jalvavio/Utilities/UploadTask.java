/*
 * Checks the manager's upload precondition on a background thread while showing its progress
 * dialog. Then, on the main thread, it either starts the manager's send task or shows its
 * send-error dialog.
 */
package com.jalvavio.Utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jalvavio.Utilities.ServerDownloadTask.ResultListener;
import com.jalvavio.android.R;

class UploadTask extends AsyncTask<Void, Void, Boolean> {
    final SendDataToServerManager manager;
    final SendDataToServerManager.UploadCondition condition;
    final ResultListener resultListener;
    private ProgressDialog progressDialog;

    UploadTask(SendDataToServerManager manager,
               SendDataToServerManager.UploadCondition condition, ResultListener r) {
        this.manager = manager;
        this.condition = condition;
        this.resultListener = r;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return condition.canUpload();
    }

    @Override
    protected void onPreExecute() {
        // The dialog is created only when the manager's context is an Activity; otherwise
        // progressDialog stays null, which onPostExecute guards against.
        if (manager.context instanceof Activity) {
            ((Activity) manager.context).runOnUiThread(() -> {
                if (manager.showProgress) {
                    progressDialog = new ProgressDialog(manager.context,
                            R.style.ProgressDialogTheme);
                    progressDialog.setCancelable(false);
                }

                try {
                    if (manager.showProgress) {
                        progressDialog.setMessage(manager.context
                                .getString(R.string.Msg_PreForm));
                        progressDialog.show();
                    }
                } catch (Exception e) {
                }
            });
        }
    }

    @Override
    protected void onPostExecute(Boolean canSend) {
        super.onPostExecute(canSend);
        try {
            if (manager.showProgress) {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        // A true result from canUpload hands off to startSendTask with the same listener; false
        // ends in the error dialog, whose confirm calls onFailure(null).
        if (canSend) {
            manager.startSendTask(manager.context, resultListener);
        } else {
            manager.showErrorDialog(resultListener);
        }
    }
}
