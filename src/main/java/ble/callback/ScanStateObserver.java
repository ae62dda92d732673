package ble.callback;

import app.bluetooth.BleDevice;

/**
 * Told of every scan start and stop, and of every device any scan finds.
 */
public interface ScanStateObserver {

    void onDeviceDiscovered(BleDevice bleDevice);

    void onScanningChanged(boolean isScanning);
}
