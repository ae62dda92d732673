/*
 * Turns the sync outcome into the send result. A sync failure, a missing transmit status or
 * NotTransmitted goes to onSendFailed. Otherwise a whole-document send closes the screen with the
 * success code, and a per-line send continues its chain.
 */
package com.jalvavio.android;

import com.jalvavio.BL.ActivityRecord2;

import app.helpers.CommunicationResult;

import com.jalvavio.Utilities.ServerDownloadTask;

class TransmitCallbackAdapter implements ServerDownloadTask.ResultListener {
    final SendApprovalTask task;

    TransmitCallbackAdapter(SendApprovalTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(CommunicationResult result) {
        ActivityRecord2.TransmitStatus transmitStatus = task.activity.approvalController.getApprovalRequest().getTransmitStatus(task.activity);

        if (transmitStatus == null || transmitStatus == ActivityRecord2.TransmitStatus.NotTransmitted) {
            task.activity.onSendFailed(task.callback);
        } else {
            if (task.callback == null) {
                task.activity.setResult(9998379);
                task.activity.finish();
            } else {
                task.callback.onSucceeded();
            }
        }
    }

    @Override
    public void onFailure(CommunicationResult result) {
        task.activity.onSendFailed(task.callback);
    }
}
