/*
 * Finds nearby Bluetooth devices that advertise the service UUID BTUtils.ASKI_UUID, then hands one
 * on either to an optional listener or directly to a DeviceRequester. Construction runs init. If
 * Bluetooth is on, it scans at once. If Bluetooth is unsupported, it reports that. Otherwise it
 * asks the user to enable Bluetooth and waits on stateReceiver for STATE_ON before scanning.
 * During a scan, mReceiver checks each found device's cached UUIDs; when none match, it waits for
 * the UUID broadcast of a fresh service fetch. Without a listener, the first match stops the scan,
 * unregisters both receivers and goes to requester.SetDevice.
 */
package com.jalvavio.transport;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.jalvavio.askiconnect.R;

import java.util.UUID;

public class BTDiscoveryManager
{
	/**
	 * Context used to register both receivers and to build the toast and the progress dialog.
	 */
	private Activity parent;
	/**
	 * Assigned only in StartDiscovery, so it stays null until the first scan starts; onStop and
	 * selectDevice check for that.
	 */
	private BluetoothAdapter mBtAdapter;
	private DeviceRequester requester;
	/**
	 * Null when the two-argument constructor is used, and every match is then passed to connect
	 * instead of to a listener.
	 */
	private IBTDiscoveryManager mListener;
	private ProgressDialog mDiscoveryPD = null;

    /**
     * Class constructor
     * @param i_Parent the Activity that created the BTDiscoveryManager
     * @param i_Requester the side that will request a device
     */
	public BTDiscoveryManager(Activity i_Parent, DeviceRequester i_Requester)
	{
		parent = i_Parent;
		requester = i_Requester;
		init();
	}
	
	/**
	 * Class constructor
	 * @param i_Parent the Activity that created the BTDiscoveryManager
	 * @param i_Requester the side that will request a device
	 * @param i_Listener a listener to BTDiscoveryManager events 
	 */
	public BTDiscoveryManager(Activity i_Parent, DeviceRequester i_Requester
			, IBTDiscoveryManager i_Listener)
	{
		parent = i_Parent;
		requester = i_Requester;
		mListener = i_Listener;
		init();
	}
	
	/**
	 * Initialize Bluetooth. Check if Bluetooth is available and call StartDiscovery if necessary.
	 */
	private void init()
	{
		// Passing null makes CheckBTAvailable only report the status; the enable request is
		// started below instead.
		BTUtils.eBTStatus stat = BTUtils.CheckBTAvailable(null);
		if(stat == BTUtils.eBTStatus.OK)
		{
			StartDiscovery();
		}
		else if(stat == BTUtils.eBTStatus.NotSupported)
		{
			Toast.makeText(parent, "Device does not support Bluetooth",Toast.LENGTH_SHORT).show();
			if(mListener != null) mListener.BTNotAvailable();
		}
		else if(stat == BTUtils.eBTStatus.NotEnabled)
		{
	        // The state receiver is registered before the enable request, so the STATE_ON
	        // broadcast that follows the user's consent is caught.
	        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
	        parent.registerReceiver(stateReceiver, filter);
	        
		     Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		     parent.startActivity(enableBtIntent);
		}
	}
	
	// Starts discovery once Bluetooth has been turned on
	private final BroadcastReceiver stateReceiver = new BroadcastReceiver() 
	{
	    @Override
	    public void onReceive(Context context, Intent intent) 
	    {
	        final String action = intent.getAction();

	        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) 
	        {
	            // A missing extra gives ERROR; that value and every state other than STATE_ON fall
	            // through the switch with no action.
	            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
	            switch (state) 
	            {
	            case BluetoothAdapter.STATE_ON:
	            	StartDiscovery();
	                break;
	            }
	        }
	    }
	};	
	
	private void StartDiscovery()
	{
		try
		{
			// stateReceiver is registered only on the NotEnabled path; otherwise
			// unregisterReceiver throws and the empty catch absorbs it.
			parent.unregisterReceiver(stateReceiver);
		}
		catch (Exception e) {}
		// One receiver serves four actions, and the single unregisterReceiver(mReceiver) in onStop
		// removes all four registrations.
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        parent.registerReceiver(mReceiver, filter);
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        parent.registerReceiver(mReceiver, filter);        	
        filter = new IntentFilter(BTUtils.ACTION_GET_UUID);
        parent.registerReceiver(mReceiver, filter);        	
        filter = new IntentFilter(BTUtils.ACTION_GET_UUID1);
        parent.registerReceiver(mReceiver, filter);        	
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        // A scan already running is cancelled so that startDiscovery begins a fresh pass.
        if (mBtAdapter.isDiscovering()) 
        	mBtAdapter.cancelDiscovery();
        mBtAdapter.startDiscovery();
	}

	// The BroadcastReceiver that listens for discovered devices and
    // for the services (UUIDs) fetched from them
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() 
    {
        @Override
        public void onReceive(Context context, Intent intent) 
        {
            String action = intent.getAction();

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) 
            {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.i(BTServer.DEBUG_TAG,"ACTION_FOUND - " + device.getName() + ":" + device.getAddress());				
                // A false result may only be deferred, because IsAskiDevice then requests an SDP
                // fetch whose UUIDs come back through the UUID branch below.
                if(BTUtils.IsAskiDevice(device))
                {
                    Log.i(BTServer.DEBUG_TAG,"ACTION_FOUND(IsAskiDevice) - " + device.getName() + ":" + device.getAddress());				
                	if(mListener != null)
                		mListener.onDeviceFound(device);
                	else
                		connect(device);
                }
            } 
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) 
            {
            	Log.i(BTServer.DEBUG_TAG,"ACTION_DISCOVERY_FINISHED");				
            }
            else 
            if(BTUtils.ACTION_GET_UUID.equals(action)
            || BTUtils.ACTION_GET_UUID1.equals(action))
            {
        		// Any exception, such as a missing extras bundle or an entry that is not a
        		// ParcelUuid, is swallowed and the broadcast is ignored.
        		try
        		{
        			Log.i(BTServer.DEBUG_TAG,"ACTION_GET_UUID || ACTION_GET_UUID1");				
                	Bundle b = intent.getExtras();
    				Parcelable[] services = b.getParcelableArray(BTUtils.EXTRA_UUID);
    				if (services != null) 
    				{
    					for (int i = 0; i < services.length; i++) 
    					{
    						UUID service = ((ParcelUuid)services[i]).getUuid();
    		                Log.i(BTServer.DEBUG_TAG,"UUID - " + service.toString());				
    						// UUIDs are compared by their string form.
    						if (service != null && service.toString().equals(BTUtils.ASKI_UUID.toString()))
    						{
    							BluetoothDevice device = (BluetoothDevice)b.get(BluetoothDevice.EXTRA_DEVICE);
    			            	if(mListener != null)
    			            		mListener.onDeviceFound(device);
    			            	else
    			            		connect(device);
    					        // Returning at the first matching UUID means one broadcast reports
    					        // its device at most once.
    					        return;
    						}
    					}
    				}        					
            	}
            	catch (Exception e)
            	{
            		
            	}
                
            }
        }
    };    
    
	private void connect(BluetoothDevice i_Device)
	{
        // onStop runs first, so the scan is cancelled and no later broadcast can reach connect
        // again.
        onStop();
        String address = i_Device.getAddress();
		requester.SetDevice(mBtAdapter.getRemoteDevice(address));
	}
	
	/**
	 * Make sure that Discovery is cancelled and all bluetooth receivers unregistered
	 */
	public void onStop()
	{
        // Make sure we're not doing discovery anymore
        if (mBtAdapter != null) {
            mBtAdapter.cancelDiscovery();
        }
    	// Each unregister is wrapped because either receiver may already be unregistered, for
    	// example after StartDiscovery or a previous onStop.
    	try {parent.unregisterReceiver(stateReceiver);} catch (Exception e) {}
    	try {parent.unregisterReceiver(mReceiver);} catch (Exception e) {}
	}
	
	/**
	 * Use this method to select a known device to send a request instead of waiting for 
	 * Bluetooth discovery to detect Aski Connect users
	 */
	public void selectDevice(String i_Address)
	{
		if(mBtAdapter != null && requester != null)
		{
			// Without a listener the manager shuts down fully; with one, only the scan stops and
			// mReceiver stays registered, so pending UUID broadcasts can still reach the listener.
			if(mListener == null)
				onStop();
			else
				mBtAdapter.cancelDiscovery();
			requester.SetDevice(mBtAdapter.getRemoteDevice(i_Address));
		}
	}
	
	public void showProgressDialog()
	{
		// The dialog is created once and reused; hideProgressDialog only dismisses it, so it can
		// be shown again.
		if(mDiscoveryPD == null)
			mDiscoveryPD = new ProgressDialog(parent);
		mDiscoveryPD.setTitle(parent.getString(R.string.LookingForDevices) );
		mDiscoveryPD.show();
	}
	
	public void hideProgressDialog()
	{
		if(mDiscoveryPD != null)
			mDiscoveryPD.dismiss();
	}
	
}
