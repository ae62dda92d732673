package app.auth;

import android.os.IBinder;

/**
 * Proxy of the remote auth service, talking to it through its binder.
 */
public final class AuthService extends AuthInterfaceBase {

	public AuthService(IBinder binder) {
		super(binder, "com.google.android.gms.auth.api.internal.IAuthService");
	}
}
