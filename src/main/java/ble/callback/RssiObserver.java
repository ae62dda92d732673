package ble.callback;

import app.bluetooth.BleDevice;
import app.bluetooth.BleException;

/**
 * Told of every signal strength reading of a connected device.
 */
public interface RssiObserver {

    void onRssiUpdated(BleDevice bleDevice, int rssi, BleException bleException);
}
