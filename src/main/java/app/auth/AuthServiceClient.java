package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import auth.proxy.AuthProxy;
import auth.proxy.ConnectionCallbacks;

import callbacks.ConnectionListener;
import callbacks.FailedListener;

import client.ClientSettings;
import client.ServiceClientBase;

@SuppressWarnings("javadoc")
public final class AuthServiceClient extends ServiceClientBase {

	/**
	 * Always empty, and the same instance is returned on every call.
	 */
	private final Bundle extras = new Bundle();
	
	public AuthServiceClient(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, ConnectionListener connectionListener, FailedListener failedListener) {
		super(context, looper, 16, clientSettings, connectionListener, failedListener);
	}
	
	@Override
	protected final Bundle getExtras() {
		return extras;
	}
	
	@Override
	protected final String getServiceDescriptor() {
		return "com.google.android.gms.auth.api.internal.IAuthService";
	}
	
	@Override
	protected final String getServiceAction() {
		return "com.google.android.gms.auth.service.START";
	}
	 
	@Override
	public final boolean requiresPlayServices() {
		return true;
	}
	
	@Override
	public final int getMinApkVersion() {
		return 12_451_000;
	}
	
	@Override
	public final boolean hasRequiredAccount() {
		ClientSettings settings = getClientSettings();
		// Requires both a non-empty account name and a non-empty option list for AuthProxy.api.
		return !TextUtils.isEmpty(settings.getAccountName()) && !settings.getOptionsFor(AuthProxy.api).isEmpty();
	}
	
	@Override
	protected final IInterface createServiceInterface(IBinder binder) {
		// With no binder there is no service to talk to.
		if (binder == null)
			return null;
		
		// Gives the local object when the service lives in this process. The descriptor must match
		// getServiceDescriptor.
		IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
		if (queryLocalInterface instanceof AuthService)
			return (AuthService) queryLocalInterface;
		
		// Otherwise the raw binder is wrapped in a proxy.
		return new AuthService(binder);
	}
	
}
