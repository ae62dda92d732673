/*
 * Builds the auth service client for an API whose options must be present but are otherwise
 * ignored.
 */
package auth.proxy;

import android.content.Context;
import android.os.Looper;

import app.auth.AuthServiceClient;

import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

final class NoOptionsClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, ClientSettings config, Object options, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        // A null options object fails here with NullPointerException, even though its value is
        // never used afterwards.
        java.util.Objects.requireNonNull(options);

        // The options slot of the client is always filled with null, whatever options the caller
        // supplied.
        return new AuthServiceClient(context, looper, config, null, callbacks, failedListener);
    }
}
