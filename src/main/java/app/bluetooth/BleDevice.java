/*
 * Holds one scanned BLE peripheral's identity and state, and hands GATT work to a GattConnection
 * that it creates on the first connect and passes itself to. Each operation first checks its
 * arguments with BleLog.checkNotNull. If connect has never run, disconnect, discoverServices,
 * setNotify and writeCharacteristic do not throw; they report BleException code 6 "Device
 * disconnected" through the callback instead. After construction, gatt, connected, services,
 * characteristics, mtu and message change only through their public setters.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.util.ArrayList;
import java.util.Timer;
import java.util.UUID;

import app.ble.GattConnection;
import ble.callback.BleCallback;
import ble.callback.DiscoverServicesCallback;
import app.util.BleLog;

public class BleDevice {
    private ScanResult scanResult = null;
    private String deviceName = "";
    private BluetoothDevice device = null;
    private String address = "";
    private int rssi = 0;
    private int mtu = 0;
    private boolean connected = false;
    private String message = "";
    /**
     * Read only by getTimeout; no method in this class assigns it, and connect passes its own
     * timeout argument to the connection instead.
     */
    private long timeout = 20;
    private BluetoothGatt gatt = null;
    private GattConnection connection=null;
    public Timer timer = null;
    private ArrayList services = new ArrayList<>();
    private ArrayList characteristics = new ArrayList<>();
    public ArrayList queue = new ArrayList<>();

    public BleDevice(ScanResult scanResult, String deviceName, BluetoothDevice bluetoothDevice, String address, int rssi) {
        this.scanResult = scanResult;
        this.deviceName = deviceName;
        this.address = address;
        this.rssi = rssi;
        this.mtu = rssi;
        this.device = bluetoothDevice;
    }

    public void connect(Context ctx, long timeout, BleCallback completeCallback) {
        // Both arguments are checked before any connection exists, so a bad call leaves no
        // half-created connection behind.
        BleLog.checkNotNull(ctx, "Context");
        BleLog.checkNotNull(completeCallback, "CompleteCallback");
        // The connection is created once and reused on later connects. This class never sets it
        // back to null, so after a disconnect the other operations still reach the connection
        // rather than taking the code 6 branch.
        if (connection == null) connection = new GattConnection();
        connection.connect(this, completeCallback, timeout, ctx);
    }

    public void disconnect(BleCallback completeCallback) {
        BleLog.checkNotNull(completeCallback, "CompleteCallback");
        if (connection!=null) {
            connection.disconnect(this, completeCallback);
        } else {
            // This branch is reached only when connect has never been called on this device; the
            // error goes to the callback and nothing is thrown.
            completeCallback.onError(new BleException("Device disconnected", 6));
        }
    }

    /**
     * The service UUID list is only null-checked here; an empty list is passed through to the
     * connection as is.
     */
    public void discoverServices(ArrayList<UUID> serviceUUIDs, DiscoverServicesCallback completeCallback) {
        BleLog.checkNotNull(serviceUUIDs, "ArrayList<UUID>");
        BleLog.checkNotNull(completeCallback, "DiscoverServicesCallback");
        if (connection!=null) {
            connection.discoverServices(this, serviceUUIDs, completeCallback);
        } else {
            completeCallback.onError(new BleException("Device disconnected", 6));
        }
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public void setCharacteristics(ArrayList characteristics) {
        this.characteristics = characteristics;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setServices(ArrayList services) {
        this.services = services;
    }

    public void setNotify(UUID serviceUUID, UUID characteristicUUID, UUID descUUID, boolean enable, BleCallback completeCallback) {
        BleLog.checkNotNull(serviceUUID, "serviceUUID");
        BleLog.checkNotNull(characteristicUUID, "characteristicUUID");
        BleLog.checkNotNull(descUUID, "descUUID");
        BleLog.checkNotNull(completeCallback, "CompleteCallback");
        if (connection!=null) {
            connection.subscribeCharacteristic(this, serviceUUID, characteristicUUID, descUUID, enable, completeCallback);
        } else {
            completeCallback.onError(new BleException("Device disconnected", 6));
        }
    }

    public void writeCharacteristic(UUID serviceUUID, UUID characteristicUUID, byte[] value, boolean response, BleCallback completeCallback) {
        BleLog.checkNotNull(serviceUUID, "serviceUUID");
        BleLog.checkNotNull(characteristicUUID, "characteristicUUID");
        // A null value is rejected here, but an empty array is passed on.
        BleLog.checkNotNull(value, "byte[] value");
        BleLog.checkNotNull(completeCallback, "CompleteCallback");
        if (connection!=null) {
            connection.writeCharacteristic(this, serviceUUID, characteristicUUID, value, response, completeCallback);
        } else {
            completeCallback.onError(new BleException("Device disconnected", 6));
        }
    }

}
