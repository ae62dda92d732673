/*
 * Builds a proxy options client, handing it the caller's options after narrowing them to
 * ProxyOptions.
 */
package auth.proxy;

import android.content.Context;
import android.os.Looper;

import client.ProxyOptionsClient;

import com.google.android.gms.common.internal.ClientSettings;

final class ProxyClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override // com.google.android.gms.common.api.Api.AbstractClientBuilder
    public final com.google.android.gms.common.api.Api.Client buildClient(
            Context context,
            Looper looper,
            ClientSettings config,
            Object options,
            com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks,
            com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failedListener) {
        // The cast throws ClassCastException when options is some other options type; a null
        // options object passes the cast and reaches the client as null.
        return new ProxyOptionsClient(context, looper, config, (ProxyOptions) options, callbacks, failedListener);
    }
}
