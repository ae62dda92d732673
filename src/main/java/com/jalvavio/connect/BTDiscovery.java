/*
 * Shows a dialog that lists nearby Bluetooth devices as a BTDiscoveryManager reports them, and
 * lets the user pick one. Each entry is the device name, a newline and its 17-character address,
 * and both the duplicate check and the click handler cut the address back out of that text. A
 * Timer guards the search: if no new device appears within TIMEOUT, the search restarts once, and
 * a second timeout calls requester.Timeout and closes the dialog. Finding a device cancels the
 * timer, and onStop cancels the timer and stops the manager.
 */
package com.jalvavio.connect;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.askiconnect.R;
import com.jalvavio.connect.interfaces.IBTDiscoveryManager;
import com.jalvavio.connect.managers.BTDiscoveryManager;

import java.util.Timer;
import java.util.TimerTask;

public class BTDiscovery extends Dialog {

    /**
     * Timer delays are in milliseconds, so each wait is 15 seconds, and at most 30 seconds pass
     * before the dialog gives up.
     */
    public static final long TIMEOUT = 15000;

    private Timer m_TimeoutTimer = null;
    /**
     * Stays false until the first timeout; after that, the next timeout is the final one.
     */
    private boolean m_AfterRetry = false;

    private DeviceRequester requester;
    private Activity parent;

    private ArrayAdapter<String> mNewDevicesArrayAdapter;

    private BTDiscoveryManager mBTDiscoveryManager;

    public BTDiscovery(Activity parent, DeviceRequester requester) {
        super(parent);

        this.parent = parent;
        this.requester = requester;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.bt_discovery_layout);

        init();
    }

    private void init() {

        mNewDevicesArrayAdapter = new ArrayAdapter<String>(parent, R.layout.device_name);

        // Set up the discovered devices ListView and its list
        ListView newDevicesListView = (ListView) findViewById(R.id.devices);
        newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
        newDevicesListView.setOnItemClickListener(mDeviceClickListener);

        start();
    }

    private void start() {
        // A cancelled Timer cannot be scheduled again, so a fresh Timer is made on each call. Each
        // call also builds a new BTDiscoveryManager, so a retry replaces the earlier manager.
        if (m_TimeoutTimer == null) {
            m_TimeoutTimer = new Timer();
        } else {
            m_TimeoutTimer.cancel();

            m_TimeoutTimer = new Timer();
        }

        m_TimeoutTimer.schedule(new timeoutTask(), TIMEOUT);

        mBTDiscoveryManager = new BTDiscoveryManager(parent, requester, new IBTDiscoveryManager() {
            public void onDeviceFound(BluetoothDevice device) {

                if (!exists(device.getAddress())) {
                    // Once a new device is listed, no timeout runs any more, so the dialog stays
                    // open until the user picks a device or it is stopped.
                    m_TimeoutTimer.cancel();

                    mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());

                    // For example, with one entry the title is the DeviceFound string, and with
                    // three entries it is DevicesFound formatted with 3.
                    String sTitle = mNewDevicesArrayAdapter.getCount() == 1 ? parent.getString(R.string.DeviceFound) : String.format(parent.getString(R.string.DevicesFound), mNewDevicesArrayAdapter.getCount());

                    ((TextView) findViewById(R.id.Title)).setText(sTitle);
                }
            }

            public void BTNotAvailable() {
                dismiss();
            }
        });
    }

    /**
     * Compares the last 17 characters of each entry, which hold the address, with the argument,
     * ignoring case.
     */
    private boolean exists(String inDeviceName) {

        for (int i = 0; i < mNewDevicesArrayAdapter.getCount(); i++) {
            String sDevice = mNewDevicesArrayAdapter.getItem(i);

            if (sDevice.substring(sDevice.length() - 17).equalsIgnoreCase(inDeviceName)) {
                return true;
            }
        }

        return false;
    }

    // The on-click listener for all devices in the ListView
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            // The device address is the last 17 characters of the item
            String info = ((String) av.getItemAtPosition(position));
            // Works only because init and onDeviceFound build each entry with the address at its
            // end.
            String address = info.substring(info.length() - 17);

            mBTDiscoveryManager.selectDevice(address);

            // dont show progressbar
            mBTDiscoveryManager.hideProgressDialog();

            dismiss();
        }
    };

    class timeoutTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's thread, so the retry's start call also happens on that thread.
            if (!m_AfterRetry) {
                Log.i(BTServer.DEBUG_TAG, "TIMEOUT1");
                m_AfterRetry = true;

                start();
            } else {
                Log.i(BTServer.DEBUG_TAG, "TIMEOUT2");
                if (requester != null)
                    requester.Timeout();

                dismiss();
            }
        }
    }

    @Override
    public void onStop() {
        if (m_TimeoutTimer != null) {
            m_TimeoutTimer.cancel();
            m_TimeoutTimer = null;
        }

        // Stops the current manager. After a retry, that is the one created by the latest start
        // call.
        mBTDiscoveryManager.onStop();

        super.onStop();
    }
}
