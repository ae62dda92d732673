/*
 * Finds a matching Bluetooth device and hands it either to a listener or straight to a
 * DeviceRequester. Construction checks the adapter status. If Bluetooth is off, it asks the user
 * to turn it on and starts discovery when the state broadcast arrives. Discovery registers one
 * receiver for found-device and UUID broadcasts. Without a listener, the first match stops
 * discovery, unregisters the receivers and passes the device on. With a listener, the owner picks
 * a device and calls selectDevice. The receivers stay registered on the Activity until onStop or a
 * connect.
 */
package com.jalvavio.connect.managers;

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
import com.jalvavio.connect.BTUtils;
import com.jalvavio.connect.DeviceRequester;
import com.jalvavio.connect.interfaces.IBTDiscoveryManager;

import java.util.UUID;

public class BTDiscoveryManager {
	private Activity parent;
	/**
	 * Assigned only in StartDiscovery, so it stays null while Bluetooth is unsupported or not yet
	 * on.
	 */
	private BluetoothAdapter mBtAdapter;
	private DeviceRequester requester;
	private IBTDiscoveryManager mListener;
	private ProgressDialog mDiscoveryPD = null;

	public BTDiscoveryManager(Activity parent, DeviceRequester requester){
		this.parent = parent;
		this.requester = requester;
		init();
	}
	
	/**
	 * With a listener, matches go to onDeviceFound instead of being connected automatically.
	 */
	public BTDiscoveryManager(Activity parent, DeviceRequester requester,IBTDiscoveryManager listener){
		this.parent = parent;
		this.requester = requester;
		mListener = listener;
		init();
	}
	
	private void init(){
        BTUtils.eBTStatus btStatus = BTUtils.CheckBTAvailable(null);	
        
        if(btStatus == BTUtils.eBTStatus.OK)
        	StartDiscovery();
        else if(btStatus == BTUtils.eBTStatus.NotSupported){
        	Toast.makeText(parent, "Device does not support Bluetooth", Toast.LENGTH_SHORT).show();
        	if (mListener != null)
        		mListener.BTNotAvailable();
        }else if(btStatus == BTUtils.eBTStatus.NotEnabled){
        	// The state receiver is registered before the enable request is launched, so the
        	// STATE_ON broadcast that follows is not missed.
        	IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        	parent.registerReceiver(stateReceiver, filter);
        	
	    	Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
	    	parent.startActivity(intent);
        }
	}
	
	private void StartDiscovery(){
		try{
			// stateReceiver is registered only on the NotEnabled path, so unregistering it can
			// throw; the exception is ignored.
			parent.unregisterReceiver(stateReceiver);
		}catch(Exception ex){}
    	
    	IntentFilter actionFoundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
    	// The same receiver is registered once per action; a single unregisterReceiver later
    	// removes all four filters.
    	parent.registerReceiver(mReceiver, actionFoundFilter);

        IntentFilter discoveryFinishedFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
    	parent.registerReceiver(mReceiver, discoveryFinishedFilter);

    	IntentFilter uuidFilter = new IntentFilter(android.bluetooth.BluetoothDevice.ACTION_UUID);
    	parent.registerReceiver(mReceiver, uuidFilter);

    	IntentFilter uuid1Filter = new IntentFilter("android.bleutooth.device.action.UUID");
    	parent.registerReceiver(mReceiver, uuid1Filter);
    	
        mBtAdapter = BluetoothAdapter.getDefaultAdapter(); 
        if (mBtAdapter.isDiscovering())
        	mBtAdapter.cancelDiscovery();
        
        mBtAdapter.startDiscovery();
	}

    private void connect( final BluetoothDevice device){
    	// Stops discovery and removes both receivers first, so no later found or UUID broadcast
    	// triggers another connect.
    	onStop();

    	String address = device.getAddress();
		// The device is looked up again by its address on the default adapter before it goes to
		// the requester.
		requester.SetDevice(mBtAdapter.getRemoteDevice(address));
    }
    
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            String action = intent.getAction();
	            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
	                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
	                                               BluetoothAdapter.ERROR);
	                // Other states, such as turning on or turning off, are ignored; discovery
	                // starts only once the adapter is fully on.
	                if(state == BluetoothAdapter.STATE_ON)
	                	StartDiscovery();
	            }
	        }
    };
    
    /**
     * The BroadcastReceiver that listens for discovered devices and
     * their service UUIDs
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.i("SERVER", "ACTION_FOUND - " + device.getName() + ":" + device.getAddress());

            	// Devices failing BTUtils.IsAskiDevice are only logged; a match can still arrive
            	// later through a UUID broadcast.
            	if(BTUtils.IsAskiDevice(device)){
            		Log.i("SERVER", "ACTION_FOUND(IsAskiDevice) - " + device.getName() + ":" + device.getAddress());
            		
            		if(mListener != null)
            			mListener.onDeviceFound(device);
            		else{
		    			connect(device);
            		}
            	}
            // When discovery is finished, only log it
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            	Log.i("SERVER", "ACTION_DISCOVERY_FINISHED");
            } else if (BluetoothDevice.ACTION_UUID.equals(action) || "android.bleutooth.device.action.UUID".equals(action)) {
            	// The service UUIDs are compared as strings against BTUtils.ASKI_UUID; the first
            	// match reports the device and ends the loop. Any exception, such as a missing
            	// extras bundle, is ignored.
            	try{
            		Log.i("SERVER", "ACTION_GET_UUID || ACTION_GET_UUID1");
            		Bundle extra = intent.getExtras();
	            	Parcelable[] uuids = extra.getParcelableArray("android.bluetooth.device.extra.UUID");
	            	if( uuids != null )
	            	{
	            		for (int i = 0; i < uuids.length; i++) {
	            			UUID uuid = ((ParcelUuid)uuids[i]).getUuid();
	            			Log.i("SERVER", "UUID - " + uuid.toString());

	            			if(uuid != null &&
	            			   uuid.toString().equals(BTUtils.ASKI_UUID.toString())){

	            		    	BluetoothDevice device = (BluetoothDevice)extra.get(BluetoothDevice.EXTRA_DEVICE);

	            				if(mListener != null)
	                    			mListener.onDeviceFound(device);
		            			else
		            				connect(device);
	            				
	            				break;
	            			}
	            		}
	            	}
	            }catch(Exception ex){
	            	
	            }
            }
        }
    };

    /**
     * Can be called more than once, because each failed unregister for a receiver that isn't
     * registered is ignored.
     */
    public void onStop(){
        if (mBtAdapter != null)
        	mBtAdapter.cancelDiscovery();

        try{ parent.unregisterReceiver(stateReceiver); }catch(Exception ex){}
        try{ parent.unregisterReceiver(mReceiver); }catch(Exception ex){}
    }
    
	public void selectDevice(String address){
		// Does nothing until discovery has started, because mBtAdapter is set only there.
		if(mBtAdapter != null && requester != null){
			mBtAdapter.cancelDiscovery();
			requester.SetDevice(mBtAdapter.getRemoteDevice(address));
		}
	}
	
    public void showProgressDialog(){
        // The dialog is created on first use and reused afterward, so repeated calls show the same
        // dialog.
        if(mDiscoveryPD == null)
        	mDiscoveryPD = new ProgressDialog(parent);
    	
    	mDiscoveryPD.setTitle(parent.getString(R.string.LookingForDevices));
		mDiscoveryPD.show();
    }
    
    public void hideProgressDialog(){
    	if(mDiscoveryPD != null)
    		mDiscoveryPD.dismiss();
    }
}
