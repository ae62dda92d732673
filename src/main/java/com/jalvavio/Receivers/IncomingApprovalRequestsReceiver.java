/*
 * Sends approval-request broadcasts and routes them to the two manager approval screens. The
 * sender puts the chosen action's enum ordinal under the "Type" extra. The receiver passes the
 * whole intent to whichever activity registered it, and that activity reads the type itself.
 */
package com.jalvavio.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvavio.android.ManagerApprovalRequestDetailsActivity;
import com.jalvavio.android.ManagerApprovalRequestsActivity;

public class IncomingApprovalRequestsReceiver extends BroadcastReceiver {

    public enum ApprovalRequestAction {
        ReloadDataOnRequestsActivity,
        LoadRequestsOnCloseDetailsActivity
    }


    public static void sendApprovalRequestBroadcast(Context context,
            ApprovalRequestAction approvalType) {
        Intent i = new Intent();
        i.setAction("com.jalvavio.custom.intent.action.IncomingApprovalRequest");
        // The action is stored as an ordinal, so reordering the enum constants changes the value
        // that receivers read.
        i.putExtra("Type", approvalType.ordinal());
        context.sendBroadcast(i);
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        // A context that is neither of the two activities drops the broadcast.
        if (receiverContext instanceof ManagerApprovalRequestsActivity) {
            ((ManagerApprovalRequestsActivity) receiverContext).reloadRequests(intent);
        } else if (receiverContext instanceof ManagerApprovalRequestDetailsActivity) {
            ((ManagerApprovalRequestDetailsActivity) receiverContext).onApprovalReceived(intent);
        }
    }
}
