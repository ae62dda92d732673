/*
 * Listener that BTDiscoveryManager notifies of matching devices and of missing Bluetooth support.
 */
package com.jalvavio.connect.interfaces;

import android.bluetooth.BluetoothDevice;

public interface IBTDiscoveryManager {
	void onDeviceFound(BluetoothDevice device);
	void BTNotAvailable();
}
