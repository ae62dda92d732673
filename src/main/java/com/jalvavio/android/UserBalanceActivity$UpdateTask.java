/*
 * Runs the document update behind a non-cancelable progress dialog. onPreExecute shows the dialog,
 * and runUpdate hands the activity's balance items and header id to BaseDocumentManager along with
 * an UpdateCallback. Each progress pair reported through that callback replaces the dialog text.
 * When the work ends, the dialog is dismissed. If no message arrived, the activity finishes at
 * once; otherwise a warning dialog shows the message and finishes the activity on OK.
 */
package com.jalvavio.android;

import com.jalvavio.BL.base_document.BaseDocumentManager;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Runs BaseDocumentManager.updateDocuments off the UI thread, then finishes the activity.
 */
class UserBalanceActivity$UpdateTask extends AsyncTask<Void, Integer, Boolean>
{
  final UserBalanceActivity activity;
  ProgressDialog progressDialog;
  /**
   * Starts empty, and showResult tests for emptiness to choose its branch, so any non-empty
   * message set by the callback leads to the warning dialog.
   */
  String message = "";
  
  UserBalanceActivity$UpdateTask(UserBalanceActivity activity)
  {
    this.activity = activity;
  }
  
  protected Boolean doInBackground(Void... allParamText)
  {
    return runUpdate(allParamText);
  }
  
  protected void onProgressUpdate(Integer... values)
  {
    updateProgress(values);
  }
  
  protected void onPostExecute(Boolean result)
  {
    showResult(result);
  }
  
  protected void onPreExecute()
  {
    progressDialog = new ProgressDialog(activity, R.style.progressDialog);
    progressDialog.setMessage(activity.getString(R.string.LoadingData));
    progressDialog.setCancelable(false);
    progressDialog.show();
  }
  
  // publishProgress is protected; exposed here for the callback
  void reportProgress(Integer... values)
  {
    publishProgress(values);
  }
  
  protected Boolean runUpdate(Void... unused)
  {
    BaseDocumentManager.updateDocuments(activity, activity.balanceItems, activity.docHeaderId, new UserBalanceActivity$UpdateTask$UpdateCallback(this));
    // The result is always true; showResult does not read it and decides only from message.
    return Boolean.valueOf(true);
  }
  
  protected void updateProgress(Integer... values)
  {
    // values[0] is the current count and values[1] the total, in the order UpdateCallback builds
    // the array; for example (3, 10) fills SynchronizeDocuments with 3 and 10.
    progressDialog.setMessage(activity.getString(R.string.SynchronizeDocuments, new Object[] { values[0], values[1] }));
  }
  
  protected void showResult(Boolean isSuccess)
  {
    // Dismissal is wrapped so that a failure there cannot stop the finish or the warning below.
    try {
      if ((progressDialog != null) && (progressDialog.isShowing())) {
        progressDialog.dismiss();
      }
    } catch (Exception ignored) {
    }
    if (message.isEmpty()) {
      activity.finish();
    } else {
      new MaterialAlertDialogBuilder(activity).setTitle(R.string.Warning).setMessage(message).setIcon(R.drawable.icon_warning).setPositiveButton(R.string.OK, (dialog, whichButton) -> activity.finish()).show();
    }
  }
}
