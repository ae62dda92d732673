package ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

import app.bluetooth.BleDevice;
import app.bluetooth.BleException;

/**
 * Told of every characteristic value a device notifies or returns from a read; on failure the
 * value is null and the error is set.
 */
public interface ReadValueObserver {

    void onReadValue(BleDevice bleDevice, byte[] value, BluetoothGattCharacteristic characteristic,
            BleException bleException);
}
