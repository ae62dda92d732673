/*
 * Saves the current approval request in the background behind a progress dialog. On success it
 * records the request activity and starts a sync, whose outcome TransmitCallbackAdapter reports.
 * Before saving, the request is moved to a fresh key in the data holder, and a per-line send ties
 * its pending line to that key. setSendingState brackets saveAll.
 */
package com.jalvavio.android;

import android.content.Context;

import com.jalvavio.BL.ApprovalRequest;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentInfo;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.SyncRunner;

import app.dialogs.ProgressTask;

class SendApprovalTask extends ProgressTask {
    final RequesterApprovalRequestSendSummaryActivity.SendCallback callback;
    final RequesterApprovalRequestSendSummaryActivity activity;

    SendApprovalTask(RequesterApprovalRequestSendSummaryActivity activity, Context context, boolean cancelable, String message, RequesterApprovalRequestSendSummaryActivity.SendCallback callback) {
        super(context, cancelable, message);
        this.activity = activity;
        this.callback = callback;
    }

    protected Boolean sendInBackground(Void... params) {
        // The request is moved under a newly created key before it is saved
        String prevKey = activity.approvalController.getApprovalRequest().getRequestUuid();
        ApprovalRequest prevRequest = ASKIApp.getDataHolder().getDocument(prevKey);
        // initRequestUuid replaces the request's UUID, so the old key has to be read first.
        String key = activity.approvalController.getApprovalRequest().initRequestUuid();
        if (callback != null) {
            DocumentInfo item = callback.getPendingItem();
            // Only per-line sends pass a callback, and its pending item is linked to the new key.
            activity.approvalController.getApprovalRequest().putLineKey(item, key);
        }
        ASKIApp.getDataHolder().removeDocument(prevKey);
        ASKIApp.getDataHolder().putDocument(key, prevRequest);
        ((Document) ASKIApp.getDataHolder().getCurrentDocument()).setDocumentKey(key);
        // These two calls run on the background thread, immediately before and after saveAll.
        activity.setSendingState(prevRequest, true);
        boolean saved = activity.approvalController.getApprovalRequest().saveAll(activity, activity.approvalController, ASKIApp.getDataHolder().getCurrentDocument());
        activity.setSendingState(prevRequest, false);
        return saved;
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        // A successful save is not yet a successful send; the sync result decides that. A failed
        // save shows a toast and takes the activity's failure path.
        if (result) {
            activity.approvalController.getApprovalRequest().saveRequestActivity(activity, activity.approvalController);
            SyncRunner.runSync(activity, new TransmitCallbackAdapter(this));
        } else {
            AppUtils.showToast(activity, R.string.save_order_failed, 500);
            activity.onSendFailed(callback);
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Bridges the untyped ProgressTask methods to the typed ones above.
        return sendInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Boolean) result);
    }
}
