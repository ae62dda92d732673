package sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the verification SMS that the SMS Retriever API hands over and passes its one-time
 * code to the listener. A timed-out retrieval passes null.
 */
public class SmsReceiver extends BroadcastReceiver {

    public interface SmsListener {
        void onCodeReceived(String code);
    }

    private static final Pattern CODE_PATTERN = Pattern.compile("\\d{4,8}");

    private SmsListener listener;

    public void setListener(SmsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || listener == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        String code = null;
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
            if (message != null) {
                Matcher matcher = CODE_PATTERN.matcher(message);
                if (matcher.find()) {
                    code = matcher.group();
                }
            }
        }
        listener.onCodeReceived(code);
    }
}
