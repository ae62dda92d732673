/*
 * Carries what one navigation entry needs: a numeric type code, edit, answer and required flags,
 * and a message. createIntent maps the type code to the screen that opens it, and
 * startIntentSafely launches the result.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.content.Intent;

import com.jalvavio.android.AnswerActivity;
import com.jalvavio.android.MessagesActivity;
import com.jalvavio.android.PromotionsRequestsActivity;

import java.io.Serializable;

public class NavigationTarget implements Serializable {
    public int type;
    public boolean allowEdit;
    public boolean requireAnswer;
    public boolean isRequired;
    public String message;

    public NavigationTarget(int type, boolean allowEdit, boolean requireAnswer, boolean isRequired, String message) {
        this.type = type;
        this.allowEdit = allowEdit;
        this.requireAnswer = requireAnswer;
        this.isRequired = isRequired;
        this.message = message;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-activity context such as the
     * application context. Any launch failure is caught and swallowed, so the caller gets no
     * error.
     */
    public static void startIntentSafely(Context context, Intent intent) {
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Type 91 yields null, so callers must check for null before starting it. Type 90 opens the
     * promotions requests screen, 73 the answer screen, and every other code the messages screen.
     */
    public Intent createIntent(Context context) {
        switch (type) {
            case 91:
                return null;
            case 90:
                return PromotionsRequestsActivity.newIntent(context, null);
            case 73:
                return new Intent(context, AnswerActivity.class);
            default:
                return new Intent(context, MessagesActivity.class);
        }
    }
}
