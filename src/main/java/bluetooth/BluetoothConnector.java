/*
 * Connects to a paired Bluetooth device over RFCOMM and exposes the connection's streams.
 * connect() picks the first bonded device whose device class equals the configured one and creates
 * a socket with the chosen ConnectMethod. It then connects the socket and stores its input and
 * output streams, which the getters return. closeSocket() releases the socket, and connect() calls
 * it itself when any step fails.
 */
package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import logging.AppLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Socket connector, optionally using reflection to access the hidden createRfcommSocket API.
 */
public class BluetoothConnector {

    /**
     * Connect call result definition.
     */
    public enum ConnectResult {
        /** Target device is properly connected. */
        Connected,

        /** No target device found. */
        NoBTMachineFound,

        /** An error occurred during target device connection. */
        CannotConnectToBT
    }

    /**
     * Used only by the CallCreateRfcommSocketToServiceRecord path.
     */
    private UUID serviceUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private int deviceClass;
    private ConnectMethod connectMethod;
    private BluetoothSocket socket;
    private OutputStream outputStream = null;
    private InputStream inputStream = null;

    public BluetoothConnector(
            final int deviceClass,
            final ConnectMethod connectMethod) {
        this.deviceClass = deviceClass;
        this.connectMethod = connectMethod;
    }

    /**
     * Close connection.
     */
    public void closeSocket() {
        // The socket stays null until connect() creates one, so calling this before connect() does
        // nothing; close failures are logged and swallowed.
        if (null != this.socket) {
            try {
                this.socket.close();
            } catch (final Exception e) {
                e.printStackTrace();
                AppLog.log(AppLog.LogLevel.Debug, "cannot close BT Socket", e);
            }
        }
    }

    /**
     * Establish connection.
     * @return connection result.
     */
    public ConnectResult connect() {
        BluetoothDevice targetDevice = null;
        // Stays NoBTMachineFound unless a device matches and connects; any exception turns it into
        // CannotConnectToBT.
        ConnectResult result = ConnectResult.NoBTMachineFound;
        try {
            final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            for (final BluetoothDevice current : adapter.getBondedDevices()) {
                try {
                    final BluetoothClass bluetoothClass = current.getBluetoothClass();
                    // A device with no readable class throws here, and the inner catch skips it so
                    // the search goes on.
                    if (bluetoothClass.getDeviceClass() == this.deviceClass) {
                        targetDevice = current;
                        AppLog.log(AppLog.LogLevel.Debug, "BTConnectionManager: Found BT device", null);
                        // The first matching bonded device wins; later matches are ignored.
                        break;
                    }
                } catch (final Exception e) {
                    AppLog.log(AppLog.LogLevel.Debug, "BTConnectionManager: cant find BT device", e);
                }
            }

            if (targetDevice != null) {
                // Create the socket either directly or through the hidden API by reflection
                switch (this.connectMethod) {
                    case CallCreateRfcommSocketToServiceRecord:
                        this.socket = targetDevice.createRfcommSocketToServiceRecord(this.serviceUuid);
                        break;
                    case InvokeCreateRfcommSocket:
                        final Method m = targetDevice.getClass().getMethod(
                                "createRfcommSocket", new Class[] { Integer.TYPE });
                        // The hidden method is looked up by name on the runtime class and called
                        // with the fixed argument 1; lookup or invocation failures land in the
                        // outer catch.
                        this.socket = (BluetoothSocket) m.invoke(targetDevice, Integer.valueOf(1));
                        break;
                    default:
                        break;
                }
                // connect() blocks until the link is up or throws; the streams are read only after
                // it succeeds.
                this.socket.connect();
                this.outputStream = this.socket.getOutputStream();
                this.inputStream = this.socket.getInputStream();
                result = ConnectResult.Connected;
            } else {
                // No device found, result stays "NoBTMachineFound"
                AppLog.log(AppLog.LogLevel.Debug, "BTConnectionManager: BT device not found", null);
            }
        } catch (final Exception e) {
            AppLog.log(AppLog.LogLevel.Debug, "BTConnectionManager: cannot connect BT device", e);
            // Releases a socket that was created but failed to connect.
            closeSocket();
            result = ConnectResult.CannotConnectToBT;
        }
        return result;
    }

    /**
     * @return an input stream to read from BT device.
     */
    public InputStream getInputStream() {
        // Null until connect() has returned Connected at least once.
        return this.inputStream;
    }

    /**
     * @return an output stream to write to BT device.
     */
    public OutputStream getOutputStream() {
        return this.outputStream;
    }

    public enum ConnectMethod {
        InvokeCreateRfcommSocket,
        CallCreateRfcommSocketToServiceRecord
    };
}
