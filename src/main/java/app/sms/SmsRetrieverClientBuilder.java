package app.sms;

import H3.SmsRetrieverService;

import android.content.Context;
import android.os.Looper;

import s3.d_2;
import s3.m_2;

import t3.PasswordDialog;

final class SmsRetrieverClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
  @Override
  public final com.google.android.gms.common.api.a_2.f_2 b(
      Context context,
      Looper looper,
      PasswordDialog clientSettings,
      Object options,
      d_2 connectionCallbacks,
      m_2 onConnectionFailedListener) {

    // Options must be of this exact type, or the cast throws ClassCastException.
    com.google.android.gms.common.api.a_2.d_2.a_3 wrappedOptions =
        (com.google.android.gms.common.api.a_2.d_2.a_3) options;

    // A new service instance is built on every call, using the caller's looper and both callbacks.
    SmsRetrieverService smsRetrieverClient =
        new SmsRetrieverService(context,
            looper,
            clientSettings,
            connectionCallbacks,
            onConnectionFailedListener);

    return smsRetrieverClient;
  }
}
