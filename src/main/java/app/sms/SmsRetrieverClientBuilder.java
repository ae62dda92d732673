/*
 * Builds the connection client behind the SmsRetriever API. buildClient receives the context,
 * looper, client settings and connection callbacks, and returns a new SmsRetrieverService wired to
 * them. The options are cast but not passed on.
 */
package app.sms;

import H3.SmsRetrieverService;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import com.google.android.gms.common.internal.ClientSettings;

final class SmsRetrieverClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
  @Override
  public final com.google.android.gms.common.api.Api.Client buildClient(
      Context context,
      Looper looper,
      ClientSettings clientSettings,
      Object options,
      ConnectionCallbacks connectionCallbacks,
      OnConnectionFailedListener onConnectionFailedListener) {

    // Options of any type other than NoOptions throw ClassCastException here; the cast value is
    // not used afterwards.
    com.google.android.gms.common.api.Api.ApiOptions.NoOptions wrappedOptions =
        (com.google.android.gms.common.api.Api.ApiOptions.NoOptions) options;

    SmsRetrieverService smsRetrieverClient =
        new SmsRetrieverService(context,
            looper,
            clientSettings,
            connectionCallbacks,
            onConnectionFailedListener);

    return smsRetrieverClient;
  }
}
