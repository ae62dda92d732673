/*
 * Binds to an external service found by action and package, and sends it text commands through
 * IIPCCommunicator. IPCConnection stores the service proxy in IPCService on connect and clears it
 * on disconnect. The two View handlers send a login or logout command and toast the reply; while
 * IPCService is null they do nothing. onDestroy releases the binding made in onCreate.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.jalvavio.Utilities.AppUtils;
import com.xata.ignition.communicator.IIPCCommunicator;

public class XRSClientActivity extends Activity {

	private static final String TAG = "XRSClientActivity";
	IIPCCommunicator IPCService;
	IPCConnection connection;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xrs_client_layout);
		
		connection = new IPCConnection();

		Intent i = new Intent("com.xata.ignition.communicator.getData");
		i.setPackage("com.xata.ignition");
		// A true result only means the bind was requested; IPCService stays null until
		// onServiceConnected runs.
		if(bindService(i, connection, Context.BIND_AUTO_CREATE))
		{
			AppUtils.showToastMessage(getApplicationContext(), "sucess", 150);
		}
	}

	/**
	 * Sends a login command, not a status query, and shows the service's reply.
	 */
	public void getMotionStatus(View view) {
		if (IPCService != null) {
			try {
				String result = IPCService
						.sendCommandToServer("cmd=login;did=NCRTEST;mode=silent;pwd=PLACEHOLDER_PASSWORD");
				Log.e(TAG, "Log In :" + result);
				AppUtils.showToastMessage(getApplicationContext(), result, 150);
			} catch (RemoteException e) {
				Log.e(TAG, "Failed to send through IPCService", e);
			}
		}
	}
	public void logout(View view) {
		if (IPCService != null) {
			try {
				String result = IPCService.sendCommandToServer("cmd=logout;driverid=NCRTEST;mode=silent");
				Log.e(TAG, "Log out :" + result);
				AppUtils.showToastMessage(getApplicationContext(), result, 150);
			} catch (RemoteException e) {
				Log.e(TAG, "Failed to send through IPCService", e);
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must receive the same connection object that was passed to bindService.
		unbindService(connection);
	}

	private class IPCConnection implements ServiceConnection{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Turns the raw binder into the AIDL interface used by sendCommandToServer.
			IPCService = IIPCCommunicator.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			AppUtils.showToastMessage(getApplicationContext(), name.toString(), 150);
			// Cleared so the command methods stop calling a service that is gone.
			IPCService = null;			
		}
		
	}
}
