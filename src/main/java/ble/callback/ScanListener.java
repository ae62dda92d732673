package ble.callback;

import app.bluetooth.BleDevice;
import app.bluetooth.BleException;

/**
 * Listener of one scan.
 */
public interface ScanListener {

    void onDeviceFound(BleDevice bleDevice);

    void onError(BleException bleException);
}
