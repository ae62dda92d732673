/*
 * Callback pair for a device search: SetDevice takes a device, and BTDiscovery calls Timeout when
 * its search gives up.
 */
package com.jalvavio.connect;

import android.bluetooth.BluetoothDevice;

public abstract class DeviceRequester {
	
    public abstract void SetDevice(BluetoothDevice device);
    
    public abstract void Timeout();
}
