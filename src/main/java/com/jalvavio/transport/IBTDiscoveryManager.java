/*
 * Callbacks for discovery: a matching device was found, or Bluetooth is unsupported.
 */
package com.jalvavio.transport;

import android.bluetooth.BluetoothDevice;

public interface IBTDiscoveryManager
{
	public void onDeviceFound(BluetoothDevice i_Device);
	public void BTNotAvailable();
}
