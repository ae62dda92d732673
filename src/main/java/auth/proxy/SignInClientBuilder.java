/*
 * Builds a sign-in client of type zbe, treating the options passed in as GoogleSignInOptions.
 */
package auth.proxy;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.auth.api.signin.internal.zbe;

final class SignInClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override // com.google.android.gms.common.api.Api.AbstractClientBuilder
    public final com.google.android.gms.common.api.Api.Client buildClient(
            Context context,
            Looper looper,
            ClientSettings config,
            Object options,
            com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks,
            com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failedListener) {
        // The cast throws ClassCastException for any other options type; context, looper, settings
        // and both callbacks are passed on unchanged.
        return new zbe(context, looper, config, (GoogleSignInOptions) options, callbacks, failedListener);
    }
}
