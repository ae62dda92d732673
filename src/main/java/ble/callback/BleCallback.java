package ble.callback;

import app.bluetooth.BleException;

/**
 * Result of one BLE operation (connect, disconnect, write, subscribe).
 */
public interface BleCallback {

    void onSuccess();

    void onError(BleException bleException);
}
