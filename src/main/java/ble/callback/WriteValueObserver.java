package ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

import app.bluetooth.BleDevice;
import app.bluetooth.BleException;

/**
 * Told of every characteristic write a device confirms; on failure the value is null and the
 * error is set.
 */
public interface WriteValueObserver {

    void onWriteValue(BleDevice bleDevice, byte[] value, BluetoothGattCharacteristic characteristic,
            BleException bleException);
}
