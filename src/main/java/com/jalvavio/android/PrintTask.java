/*
 * Runs a batch print of the selected records while a progress dialog shows. The dialog is shown
 * before the background step starts. The background thread only posts printSelected, with the
 * given listener, back to the activity's UI thread. After the task ends, the dialog is dismissed
 * if it is still showing.
 */
package com.jalvavio.android;

import app.callbacks.PrintEndListener;

import android.app.ProgressDialog;
import android.os.AsyncTask;

//******************
class PrintTask extends AsyncTask<Void, Void, Void> {
    final PrintsManagerActivity activity;

    final PrintEndListener listener;
    final ProgressDialog dialog;

    //---------------------------
    PrintTask(PrintsManagerActivity activity, PrintEndListener listener, ProgressDialog dialog)
    {
            this.activity = activity;

        this.listener = listener;
            this.dialog = dialog;
    }

    @Override
    protected Void doInBackground(Void... args) {
        runInBackground(args);
        return null;
    }

    //---------------------------
    protected void runInBackground(final Void... params) {

        // printSelected runs on the UI thread, so the background thread returns as soon as it has
        // posted the call; the listener comes from the activity's startPrinting.
        activity.runOnUiThread(() -> activity.printManager.printSelected(listener));
    }

    //---------------------------
    @Override
    protected void onPreExecute() {
        dialog.show();
        super.onPreExecute();
    }

    //---------------------------
    @Override
    protected void onPostExecute(final Void result) {
        dismissDialog(result);
    }

    //---------------------------
    protected void dismissDialog(final Void result) {
        // The activity's listener also dismisses this dialog, so these checks let both paths close
        // it without a second dismiss.
        if (dialog == null) return;
        if (!dialog.isShowing()) return;

        dialog.dismiss();
    }

    //---------------------------
}
