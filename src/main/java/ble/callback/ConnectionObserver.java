package ble.callback;

import app.bluetooth.BleDevice;

/**
 * Told when any device connects or disconnects.
 */
public interface ConnectionObserver {

    void onConnected(BleDevice bleDevice);

    void onDisconnected(BleDevice bleDevice);
}
