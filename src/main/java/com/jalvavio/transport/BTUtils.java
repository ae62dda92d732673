/*
 * Shared Bluetooth constants and helpers. It holds the service name and UUID that the server
 * listens on and discovery matches, the broadcast action and extra names for UUID results, and the
 * connection state codes. It also provides an availability check and reflective calls that read or
 * refresh a device's service UUIDs. IsAskiDevice combines the two reflective helpers.
 */
package com.jalvavio.transport;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.ParcelUuid;

import java.lang.reflect.Method;
import java.util.UUID;

public class BTUtils 
{
    public static final String NAME = "ASKIBTCONNECT";
	public static final UUID ASKI_UUID = UUID.fromString("77ebe56c-969e-4a7a-ac15-ce90ba7b037c");
    
	public static final String ACTION_GET_UUID = "android.bluetooth.device.action.UUID";    
    public static final String ACTION_GET_UUID1 = "android.bleutooth.device.action.UUID";    
    public static final String EXTRA_UUID = "android.bluetooth.device.extra.UUID";
    
    /**
     * Request code passed with the enable dialog started by CheckBTAvailable, for matching in
     * onActivityResult.
     */
    public static final int BT_ENABLE_REQUESTED = 770;    
    
    // Constants that indicate the current connection state
    public static final int STATE_NONE = 0;       // we're doing nothing
    public static final int STATE_LISTEN = 1;     // now listening for incoming connections
    public static final int STATE_CONNECTING = 2; // now initiating an outgoing connection
    public static final int STATE_CONNECTED = 3;  // now connected to a remote device
	
    public enum eBTStatus {OK, NotSupported, NotEnabled}    
    public static eBTStatus CheckBTAvailable(Activity activity)
	{
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// A null default adapter means the device has no Bluetooth hardware.
		if (mBluetoothAdapter == null) 
		{
		    return eBTStatus.NotSupported;
		}
		if (!mBluetoothAdapter.isEnabled()) 
		{
			// With a null activity only the status is returned and no enable request is made.
			if(activity != null)
			{
			    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			    activity.startActivityForResult(enableBtIntent, BT_ENABLE_REQUESTED);        			
			}
		    return eBTStatus.NotEnabled;
		}
		return eBTStatus.OK;
	}
    
    public static boolean IsAskiDevice(BluetoothDevice device)
    {
    	boolean bRes = false;
        try
        {
        	// A true result comes only from UUIDs already cached on the device; on a miss false is
        	// returned at once, and any match shows up later.
        	ParcelUuid[] phoneUuids = servicesFromDevice(device);
        	if(phoneUuids != null )
            {
            	for(ParcelUuid p : phoneUuids)
                	if(p.getUuid().toString().equals(ASKI_UUID.toString()) )
                		return true;
            }
            // Request a fresh service discovery; the result arrives as a UUID broadcast
            startFetch(device);
        }
        catch (Exception e) 
        {
		}				    	    	
    	return bRes;
    }

    public static ParcelUuid[] servicesFromDevice(BluetoothDevice device) 
    {
    	ParcelUuid[] uuids = null;
        try 
        {
        // getUuids is called by reflection; if the call fails, the stack trace is printed and null
        // is returned.
        Class<?> cl = Class.forName("android.bluetooth.BluetoothDevice");
        Class<?>[] par = { };
        Method method = cl.getMethod("getUuids", par);
        Object[] args = { };
        uuids = (ParcelUuid[]) method.invoke(device, args);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return uuids;
    }    

    public static void startFetch(BluetoothDevice device) 
    {
        Method method = null;
        Object[] args;

        Class cl = null;
		try {
			cl = Class.forName("android.bluetooth.BluetoothDevice");
		} catch (ClassNotFoundException e) {}

        // If the class or method cannot be found, method stays null and the fetch is skipped
        // without notice; errors from invoke are ignored as well.
        if (cl != null) 
        {
            Class[] param = { };
            try 
            {
                method = cl.getMethod("fetchUuidsWithSdp", param);
            } 
            catch (NoSuchMethodException e) 
            {
            }
        }
        if (method != null) 
        {
            args = new Object[0];
            try 
            {
                method.invoke(device, args);
            } 
            catch (Exception e) 
            {
            }
        } 
    }    


}
