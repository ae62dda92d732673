package ble.callback;

import android.bluetooth.BluetoothGattService;

import app.bluetooth.BleException;

import java.util.List;

/**
 * Result of a service discovery.
 */
public interface DiscoverServicesCallback {

    void onServicesDiscovered(List<BluetoothGattService> services);

    void onError(BleException bleException);
}
