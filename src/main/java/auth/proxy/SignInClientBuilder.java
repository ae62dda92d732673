package auth.proxy;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import common.ClientConfig;

import signin.SignInClient;

/**
 * Builds a SignInClient for connections that supply GoogleSignInOptions.
 */
final class SignInClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override // com.google.android.gms.common.api.a_2.a_3
    public final com.google.android.gms.common.api.a_2.f_2 a(
            Context context,
            Looper looper,
            ClientConfig config,
            Object options,
            com.google.android.gms.common.api.c_2.a_2 callbacks,
            com.google.android.gms.common.api.c_2.b_2 failedListener) {
        // A non-null options object of any other type throws ClassCastException here, before a
        // client is created.
        return new SignInClient(context, looper, config, (GoogleSignInOptions) options, callbacks, failedListener);
    }
}
