package com.jalvavio.android.activity;

import android.content.Context;
import android.content.Intent;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.TurnMessage;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.CustomerTurnMessageActivity;

/**
 * One customer turn message: a new one when no message is given, otherwise the given message,
 * shown read-only or opened for editing. It is the turn-message screen under the name the newer
 * screens start.
 */
public class CustomerMessageActivity extends CustomerTurnMessageActivity {

    public static Intent createIntent(Context context, String customerId, TurnMessage message, boolean readOnly) {
        eTurnMode mode = message == null ? eTurnMode.NewMessage
                : readOnly ? eTurnMode.ShowMessage : eTurnMode.EditMessage;
        Customer customer = ASKIApp.getDataHolder().getCustomer(customerId);
        return CreateIntentWithMode(context, mode, message, customerId, customer != null ? customer.getName() : "")
                .setClass(context, CustomerMessageActivity.class);
    }
}
