/*
 * Signals that an incoming credit transaction response has arrived. The static sender broadcasts a
 * bare intent with a custom action and no extras, and the receiver passes the signal on to its
 * context as an onDone call.
 */
package com.jalvavio.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvavio.BL.CreditCardHelper;

public class CreditTransactionReceiver extends BroadcastReceiver {


    public static void sendIncomingCreditTransactionBroadcast(Context context) {
        Intent i = new Intent();
        i.setAction("com.jalvavio.custom.intent.action.IncomingCreditTransactionRespone");
        context.sendBroadcast(i);
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        // The receiver acts only when the context that registered it implements the credit card
        // callback; any other context ignores the broadcast.
        if (receiverContext instanceof CreditCardHelper.Callback) {
                ((CreditCardHelper.Callback) receiverContext).onDone();
        }
    }

}
