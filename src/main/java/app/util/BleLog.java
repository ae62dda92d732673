package app.util;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import app.bluetooth.BleException;

import java.util.List;

/**
 * Logging and small checks shared by the BLE classes.
 */
public final class BleLog {

    private static final String TAG = "BLE";

    private BleLog() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void log(String message) {
        e(message);
    }

    /** Throws when a required argument is missing; name says which one. */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    /** The error for a failed GATT status; the status is kept as the code. */
    public static BleException toException(int status) {
        switch (status) {
            case BluetoothGatt.GATT_READ_NOT_PERMITTED:
                return new BleException("GATT read not permitted", status);
            case BluetoothGatt.GATT_WRITE_NOT_PERMITTED:
                return new BleException("GATT write not permitted", status);
            case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
                return new BleException("GATT insufficient authentication", status);
            case BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED:
                return new BleException("GATT request not supported", status);
            case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION:
                return new BleException("GATT insufficient encryption", status);
            case BluetoothGatt.GATT_INVALID_OFFSET:
                return new BleException("GATT invalid offset", status);
            case BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH:
                return new BleException("GATT invalid attribute length", status);
            case BluetoothGatt.GATT_CONNECTION_CONGESTED:
                return new BleException("GATT connection congested", status);
            default:
                return new BleException("GATT failure, status " + status, status);
        }
    }

    /** Average of the buffered RSSI readings, 0 for none. */
    public static int averageRssi(List readings) {
        if (readings == null || readings.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (Object reading : readings) {
            sum += (Integer) reading;
        }
        return sum / readings.size();
    }

    /**
     * Adds the service with the given UUID (compared without case) to found.
     *
     * @return false when the device offers no such service
     */
    public static boolean findService(List<BluetoothGattService> services, String uuid, List found) {
        for (BluetoothGattService service : services) {
            if (service.getUuid().toString().equalsIgnoreCase(uuid)) {
                found.add(service);
                return true;
            }
        }
        return false;
    }
}
