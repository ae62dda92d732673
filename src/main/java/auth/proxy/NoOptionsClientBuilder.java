package auth.proxy;

import android.content.Context;
import android.os.Looper;

import app.auth.AuthProxyClient;

import common.ClientConfig;

import connection.ConnectionCallbacks;
import connection.ConnectionFailedListener;

/**
 * Builds the proxy client from the API registered in AuthProxy.
 */
final class NoOptionsClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 b(Context context, Looper looper, ClientConfig config, Object options, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        android.support.v4.media.session.b_2.a(options);

        // Options are never forwarded; the client is always built with null options, whatever was
        // passed.
        return new AuthProxyClient(context, looper, config, null, callbacks, failedListener);
    }
}
