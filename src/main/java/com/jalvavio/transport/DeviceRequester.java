package com.jalvavio.transport;

import android.bluetooth.BluetoothDevice;

/**
 * Abstract class that every requester must implement in order
 * to get connected to a device
 */
public abstract class DeviceRequester
{
	/**
	 * Receives the chosen device, either from discovery or from selectDevice.
	 */
	public abstract void SetDevice(BluetoothDevice i_Device);
	public abstract void Timeout();
}
