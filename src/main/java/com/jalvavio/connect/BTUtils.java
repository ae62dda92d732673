/*
 * Collects Bluetooth constants and helpers: the connection state numbers used by BTServer, the
 * service UUID and record name the server listens under, an adapter availability check, a test for
 * whether a device advertises that UUID, and a plain file copy. The device test and the SDP fetch
 * reach BluetoothDevice.getUuids and fetchUuidsWithSdp through reflection, and any failure is
 * treated as no result.
 */
package com.jalvavio.connect;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.ParcelUuid;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;

public class BTUtils {

    /**
     * Request code for startActivityForResult, so the activity's onActivityResult can recognise
     * the enable request.
     */
    public static final int BT_ENABLE_REQUESTED = 770;

    // Connection states
    public static final int STATE_NONE = 0;       // we're doing nothing
    public static final int STATE_LISTEN = 1;     // now listening for incoming connections
    public static final int STATE_CONNECTING = 2; // now initiating an outgoing connection
    public static final int STATE_CONNECTED = 3;

    // UUID of the service record the server listens on
    public static final UUID ASKI_UUID = UUID.fromString("77ebe56c-969e-4a7a-ac15-ce90ba7b037c");

    // Name for the SDP record when creating server socket
    public static final String NAME = "ASKIBTCONNECT";

    public static enum eBTStatus {
        OK,
        NotSupported,
        NotEnabled
    }

    /**
     * Returns NotSupported when the device has no adapter. When the adapter is off, it returns
     * NotEnabled at once and, if an activity is given, asks the user to turn Bluetooth on; the
     * answer arrives later through onActivityResult.
     */
    public static eBTStatus CheckBTAvailable(Activity inActivity) {
        BluetoothAdapter BTadapter = BluetoothAdapter.getDefaultAdapter();
        if (BTadapter == null)
            return eBTStatus.NotSupported;

        if (!BTadapter.isEnabled()) {
            if (inActivity != null) {
                Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                inActivity.startActivityForResult(enableBTIntent, BT_ENABLE_REQUESTED);
            }

            return eBTStatus.NotEnabled;
        }

        return eBTStatus.OK;
    }

    public static final String ACTION_GET_UUID = "android.bluetooth.device.action.UUID";
    public static final String ACTION_GET_UUID1 = "android.bleutooth.device.action.UUID";
    public static final String EXTRA_UUID = "android.bluetooth.device.extra.UUID";

    /**
     * Returns true only when the device's cached UUID list already contains ASKI_UUID. Otherwise
     * it starts an SDP fetch and returns false, so a later call may see the fetched list. Any
     * exception also yields false.
     */
    public static boolean IsAskiDevice(BluetoothDevice device) {

        try {
            ParcelUuid[] uuids = servicesFromDevice(device);

            if (uuids != null) {
                for (ParcelUuid uuid : uuids) {
                    if (uuid.getUuid().toString().equals(BTUtils.ASKI_UUID.toString()))
                        return true;
                }
            }

            StartFetch(device);

        } catch (Exception ex) {
        }

        return false;
    }

    /**
     * Returns null if the reflective lookup or call fails; getUuids itself may also return null.
     */
    public static ParcelUuid[] servicesFromDevice(BluetoothDevice device) {
        try {
            Class cl = Class.forName("android.bluetooth.BluetoothDevice");
            Class[] par = {};
            Method getUuids = cl.getMethod("getUuids", par);

            ParcelUuid[] uuids = (ParcelUuid[]) getUuids.invoke(device);

            return uuids;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each reflective step that fails leaves the call doing nothing, so a missing method is not an
     * error.
     */
    public static void StartFetch(BluetoothDevice device) {

        Class cl1 = null;
        try {
            cl1 = Class.forName("android.bluetooth.BluetoothDevice");
        } catch (ClassNotFoundException ex) {

        }

        if (cl1 != null) {
            Class[] paramss1 = {};

            Method mm = null;

            try {
                mm = cl1.getMethod("fetchUuidsWithSdp", paramss1);
            } catch (NoSuchMethodException ex) {

            }

            if (mm != null) {
                Object argCopy[] = {};

                try {
                    mm.invoke(device, argCopy);
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Copies in 2048-byte chunks until read returns -1; a 5000-byte file takes reads of 2048, 2048
     * and 904 bytes. The nested finally blocks close the output and then the input, even if a read
     * or write throws.
     */
    public static void Copy(String oldPath, String newPath) throws IOException {
        FileInputStream fis = new FileInputStream(oldPath);
        try {
            FileOutputStream fos = new FileOutputStream(newPath);
            try {
                byte buffer[] = new byte[2048];

                while (true) {
                    // How many bytes read?

                    int bytes_read = fis.read(buffer);

                    if (bytes_read == -1) {
                        break;
                    }

                    // write data

                    fos.write(buffer, 0, bytes_read);
                }
            } finally {
                fos.close();
            }
        } finally {
            fis.close();
        }
    }

}
