/*
 * Static helpers for GATT operations on an Android Bluetooth LE connection, each returning null on
 * success or a BleException with a message and numeric code. enableNotifications and
 * writeCharacteristic both call checkConnection first, then look up the service, characteristic
 * and, for notifications, the descriptor by UUID. Each missing level gets its own code: 7 for the
 * service, 8 for the characteristic, 35 for the descriptor. A null result only means the Android
 * stack accepted the request, since these GATT calls start an asynchronous operation.
 */
package app.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.UUID;

import app.bluetooth.BleException;
import app.util.BleDeviceUtils;
import app.util.BleLog;

public abstract class BleGattOperations {

    /**
     * Returns code 6 both for a null GATT and for a device BleDeviceUtils reports as disconnected,
     * so callers cannot tell these apart; null means both checks passed.
     */
    public static BleException checkConnection(Context context, BluetoothGatt gatt) {

        if (gatt == null) {
            return new BleException("Device disconnected", 6);
        }else if (!BleDeviceUtils.isConnected(gatt.getDevice(), context)) {
            return new BleException("Device disconnected", 6);
        }
        return null;
    }

    /**
     * Writes the descriptor to enable the notification ("enable" is true)
     * or disable it ("enable" is false).
     *
     * @param enable whether to enable or disable the notification
     * @return null on success, otherwise the error
     */
    public static BleException enableNotifications(Context context, BluetoothGatt mBluetoothGatt,
                                                   UUID serviceUuid, UUID characteristicUuid,
                                                   UUID descriptorUuid, boolean enable) {

        BleLog.e("Subscribing...");

        // Must run before getService, and its early return guarantees mBluetoothGatt is non-null
        // below.
        BleException result = checkConnection(context, mBluetoothGatt);
        if (result != null) {
            return result;
        }

        BluetoothGattService service = mBluetoothGatt.getService(serviceUuid);

        if (service != null) {

            BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);

            if (characteristic != null) {

                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUuid);

                if (descriptor != null) {

                    int chaProp = characteristic.getProperties();

                    if (enable) {
                        // Indication is chosen only when the characteristic can indicate but not
                        // notify. For example, properties 0x20 (indicate only) write
                        // ENABLE_INDICATION_VALUE, while 0x30 (indicate and notify) write
                        // ENABLE_NOTIFICATION_VALUE.
                        if ((chaProp & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0
                                && (chaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0)
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                        else
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    } else {
                        // Both branches write DISABLE_NOTIFICATION_VALUE, so disabling writes the
                        // same value whatever the properties are.
                        if (chaProp == 32)
                            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                        else
                            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);

                    }

                    // Only the result of writeDescriptor decides the return value;
                    // setCharacteristicNotification runs whether or not the write was accepted,
                    // and its result is not checked.
                    boolean success = mBluetoothGatt.writeDescriptor(descriptor);
                    mBluetoothGatt.setCharacteristicNotification(characteristic,
                            enable);
                    if (success)
                        return null;
                    else
                        return new BleException("Set descriptor fail", 34);
                } else
                    return new BleException(descriptorUuid.toString() + " descriptor not found", 35);
            } else
                return new BleException(characteristicUuid.toString() + " characteristic not found", 8);
        } else
            return new BleException(serviceUuid.toString() + " service not found", 7);

    }

    /**
     * Writes a value into a characteristic.
     *
     * @param bluettoothGatt the connected GATT
     * @param serviceUUID the service holding the characteristic
     * @param characteristicUUID the characteristic to write
     * @param value the value to write
     * @param canReadResponse false to write without response
     * @return null on success, otherwise the error
     */
    public static BleException writeCharacteristic(Context context, BluetoothGatt bluettoothGatt, UUID serviceUUID,
                                                   UUID characteristicUUID, byte[] value, boolean canReadResponse) {

        BleLog.e("writing characteristic...");

        // A null value is rejected with code 16 before the connection is even checked.
        if (value == null)
            return new BleException("Missing value", 16);

        BleException result = checkConnection(context, bluettoothGatt);

        if (result != null)
            return result;

        BluetoothGattService service = bluettoothGatt.getService(serviceUUID);

        if (service != null) {

            BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUUID);

            if (characteristic != null) {

                // Either write property is enough. A characteristic with only WRITE_NO_RESPONSE
                // passes here even when canReadResponse is true.
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0 ||
                        (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {

                    characteristic.setValue(value);

                    // When canReadResponse is true the write type is left untouched, so a
                    // no-response type set by an earlier call on the same characteristic object
                    // still applies.
                    if (!canReadResponse) {
                        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    }

                    // Code 15 is shared by a rejected write and a missing write property; only the
                    // message tells them apart.
                    if (bluettoothGatt.writeCharacteristic(characteristic))
                        return null;
                    else
                        return new BleException("Write failed", 15);
                } else
                    return new BleException("Not found write property in "
                            + characteristic.getUuid(), 15);
            } else
                return new BleException(characteristicUUID.toString() + " characteristic not found", 8);
        } else
            return new BleException(serviceUUID.toString() + " service not found", 7);
    }
}
