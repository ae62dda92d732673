// Stands in for the Bluetooth port of the Sewoo printer SDK (com.sewoo.port.android.BluetoothPort),
// a vendor SDK that no registry serves: one shared RFCOMM (Serial Port Profile) connection to the
// selected printer.
package com.sewoo.port.android;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothPort {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final BluetoothPort INSTANCE = new BluetoothPort();

    private BluetoothSocket socket;
    private OutputStream outputStream;

    private BluetoothPort() {
    }

    public static BluetoothPort getInstance() {
        return INSTANCE;
    }

    /** Opens the serial connection to the device; throws if it cannot be made. */
    public synchronized void connect(BluetoothDevice device) throws IOException {
        disconnect();
        BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
        s.connect();
        socket = s;
        outputStream = s.getOutputStream();
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    public synchronized OutputStream getOutputStream() {
        return outputStream;
    }

    /** Closes the connection; does nothing when none is open. */
    public synchronized void disconnect() throws IOException {
        BluetoothSocket s = socket;
        socket = null;
        outputStream = null;
        if (s != null) {
            s.close();
        }
    }
}
