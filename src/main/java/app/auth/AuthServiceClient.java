/*
 * Google Play services client that connects to the auth service and hands back an interface bound
 * to it. The base GmsClient starts the service with the action and descriptor returned here, then
 * turns the returned binder into an interface through createServiceInterface. Sign-in is required
 * only when the client settings name an account and list scopes for the proxy API.
 */
package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import auth.proxy.AuthProxy;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

@SuppressWarnings("javadoc")
public final class AuthServiceClient extends GmsClient<IInterface> {

	/**
	 * One empty Bundle, created with the client and returned by every call, so anything put into
	 * it is sent with each service request.
	 */
	private final Bundle extras = new Bundle();
	
	public AuthServiceClient(Context context, Looper looper, ClientSettings clientSettings, AuthApiOptions options, ConnectionCallbacks connectionListener, OnConnectionFailedListener failedListener) {
		super(context, looper, 16, clientSettings, connectionListener, failedListener);
	}
	
	@Override
	protected final Bundle getGetServiceRequestExtraArgs() {
		return extras;
	}
	
	@Override
	protected final String getServiceDescriptor() {
		return "com.google.android.gms.auth.api.internal.IAuthService";
	}
	
	@Override
	protected final String getStartServiceAction() {
		return "com.google.android.gms.auth.service.START";
	}
	 
	@Override
	public final boolean requiresGooglePlayServices() {
		return true;
	}
	
	@Override
	public final int getMinApkVersion() {
		return 12_451_000;
	}
	
	@Override
	public final boolean requiresSignIn() {
		ClientSettings settings = getClientSettings();
		// Both conditions must hold: an empty or null account name, or no scopes for
		// AuthProxy.api, gives false.
		return !TextUtils.isEmpty(settings.getAccountName()) && !settings.getApplicableScopes(AuthProxy.api).isEmpty();
	}
	
	@Override
	protected final IInterface createServiceInterface(IBinder binder) {
		if (binder == null)
			return null;
		
		// When the binder lives in this process and already holds an AuthService, that object is
		// reused; otherwise a new AuthService wraps the binder.
		IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
		if (queryLocalInterface instanceof AuthService)
			return (AuthService) queryLocalInterface;
		
		return new AuthService(binder);
	}
	
}
