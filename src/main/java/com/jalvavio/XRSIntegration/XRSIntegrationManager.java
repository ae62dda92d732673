/*
 * Sends login and logout commands to the com.xata.ignition app over a bound IPC service and turns
 * the replies into XRSBehavior results. LogIn and LogOut wrap a task and call sendCommand. That
 * method starts the app if its process is absent, binds, polls until the binder arrives, sends the
 * task's command and parses the reply. Any exception becomes a failed status carrying its message.
 * The binder arrives asynchronously through IPCConnection callbacks, so IPCService is shared
 * between the callback and the sending thread. Because sendCommand sleeps, callers block for up to
 * several seconds.
 */
package com.jalvavio.XRSIntegration;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.xata.ignition.communicator.IIPCCommunicator;

import java.util.List;

public class XRSIntegrationManager {

	private static final String LOGTAG = "XRSIntegration";
	
	Context m_context;
	
	IIPCCommunicator IPCService;
	IPCConnection connection;
	
	
	
	
	/**
	 * Synchronized so the polling loop sees a binder set by the connection callback.
	 */
	private synchronized boolean hasBindToService() {
		return IPCService != null;
	}
	
	private synchronized void setIPCService(IIPCCommunicator IPCCommunicator) {
		IPCService = IPCCommunicator;
		
	}
	
	private static boolean IsXRSRunning()
	{
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) ASKIApp.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
		// Matches by substring, so any process whose name contains the package name counts as
		// running.
		for (int i = 0; i < procInfos.size(); i++) {
			
		    if (procInfos.get(i).processName.contains("com.xata.ignition")) {
		        isRunning = true;
		    }
		}
		
		return isRunning;
	}
	
	private static void RunXRS()
	{
		Intent LaunchIntent = ASKIApp.getContext().getPackageManager().getLaunchIntentForPackage ("com.xata.ignition"); 
		ASKIApp.getContext().startActivity(LaunchIntent);
		
	}
	
	public XRSIntegrationManager(Context context)
	{
		m_context = context;
	}
	
	@Override
	protected void finalize() {
		// Releases the binding when the manager is garbage collected; any error during release is
		// swallowed.
		try
		{
			Dispose();
			super.finalize();
		}
		catch (Throwable e)
		{
			
		}
	}


	private class IPCConnection implements ServiceConnection 
	{

		@Override
		public void onServiceConnected(ComponentName className,IBinder service) 
		{
			// Wraps the raw binder in the interface proxy; once it is set, sendCommand skips
			// binding.
			setIPCService(IIPCCommunicator.Stub.asInterface(service));
		}

		@Override
		public void onServiceDisconnected(ComponentName name) 
		{

			AppUtils.showToastMessage(m_context.getApplicationContext(), "XRS Service Disconnected", 150);
			Log.e(LOGTAG, "XRS Service Disconnected");
			// Clearing the reference makes the next sendCommand launch-check and rebind.
			IPCService = null;
		}
	}

	public XRSBehavior LogIn(String DriverId,String Password)
	{
		IXRSTask logInTask = new LogInTask(DriverId,Password);
		 
		try {
			// A failed bind, a timeout or a RemoteException all end here as LoginFailed with the
			// exception message, which may be null.
			return logInTask.TreatReponse(sendCommand(logInTask));
			
		} catch (Exception e) {
			return new XRSBehavior(XRSResponseStatus.LoginFailed,e.getMessage());
		}
	}

	public XRSBehavior LogOut(String DriverId)
	{
		IXRSTask LogoutTask = new LogoutTask(DriverId);
		 
		try {
			return LogoutTask.TreatReponse(sendCommand(LogoutTask));
			
		} catch (Exception e) {
			return new XRSBehavior(XRSResponseStatus.LogoutFailed,e.getMessage());
		}
	}

	private boolean connect() {
		// Binds only when no binder is held; otherwise it reports success without checking the
		// existing connection.
		if (IPCService == null) {
		
			// A new connection object is made on every bind; the previous one is released first.
			if (connection != null) {
				try {
					m_context.unbindService(connection);
				} catch (IllegalArgumentException e) {
					// The previous bind never registered, so there is nothing to release.
				}
			}
			connection = new IPCConnection();
			Intent i = new Intent("com.xata.ignition.communicator.getData");
			i.setPackage("com.xata.ignition");
			// True means the bind request was accepted, not that the service is connected; the
			// binder comes later through onServiceConnected.
			return m_context.bindService(i, connection, Context.BIND_AUTO_CREATE);
		}
	
		return true;
	}
	
	private XRSResponse sendCommand(IXRSTask task) throws Exception
	{
		XRSResponse xrsResponse;
		
		if(IPCService==null)
		{
			if(!IsXRSRunning())
			{
				RunXRS();
				// Gives the freshly launched app 1.5 seconds before binding.
				Thread.sleep(1500);
			}
			
			if(!connect())
				throw new Exception("Failed to bind to XRS service");
			
			// Wait up to 5 seconds for the service connection
			int tries = 0;
			// On timeout the loop simply exits, and the null check below then throws.
			while(!hasBindToService() && tries < 50 )
			{
				tries++;
				Thread.sleep(100);
			}
		}
		
		// Copied into a local so that a disconnect callback clearing the field cannot null it
		// between the check and the call.
		IIPCCommunicator communicator = IPCService;
		if(communicator==null)
			throw new Exception("Failed to bind to XRS service");
		
		try {
			// The reply is a semicolon-separated string of key=value fields, parsed by
			// XRSResponse.
			String response = communicator.sendCommandToServer(task.GetCommand());
			Log.e(LOGTAG, "Log In :"+response);
			xrsResponse = new XRSResponse(response);
			
		} catch (RemoteException e) {
			Log.e(LOGTAG,"Failed to send through IPCService : "+task.getClass().getSimpleName(),e);
			throw e;
		}
		
		return xrsResponse;
		
	}
	
	private void Dispose()
	{
		if(connection!=null)
		{
			m_context.unbindService(connection);
		}
		
	}
	
}
