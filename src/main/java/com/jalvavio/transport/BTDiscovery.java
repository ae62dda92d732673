package com.jalvavio.transport;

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

import java.util.Timer;
import java.util.TimerTask;

/**
 * BTDiscovery - The Bluetooth Discovery screen.
 */
public class BTDiscovery extends Dialog {

	public static final long TIMEOUT = 15000;

	// Member fields
	private DeviceRequester requester;
	private BTDiscoveryManager mBTDiscoveryManager;
	private ArrayAdapter<String> mNewDevicesArrayAdapter;

	private Activity parent;

	private Timer m_TimeoutTimer = null;

	private boolean m_AfterRetry = false;

	/**
	 * BTDiscovery - C'tor of the BTDiscovery screen.
	 * 
	 * @param context
	 *            - The context to use.
	 * @param requester
	 *            - The device requester.
	 */
	public BTDiscovery(Activity context, DeviceRequester requester) {
		super(context);
		parent = context;
		this.requester = requester;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setup the window
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bt_discovery_layout);

		init();
	}

	private void init() {
		// Initialize the array adapter for newly discovered devices
		mNewDevicesArrayAdapter = new ArrayAdapter<String>(parent, R.layout.device_name);

		// Find and set up the ListView for newly discovered devices
		ListView newDevicesListView = (ListView) findViewById(R.id.devices);
		newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
		newDevicesListView.setOnItemClickListener(mDeviceClickListener);

		start();
	}

	private void start() {
		if (m_TimeoutTimer == null) {
			m_TimeoutTimer = new Timer();
		} else {
			m_TimeoutTimer.cancel();
			m_TimeoutTimer = new Timer();
		}
		m_TimeoutTimer.schedule(new timeoutTask(), TIMEOUT);

		mBTDiscoveryManager = new BTDiscoveryManager(parent, requester, new IBTDiscoveryManager() {

			@Override
			public void onDeviceFound(BluetoothDevice i_Device) {
				if (!exists(i_Device.getAddress())) {
					m_TimeoutTimer.cancel();
					// Add the device to the new devices
					mNewDevicesArrayAdapter.add(i_Device.getName() + "\n" + i_Device.getAddress());

					String message = mNewDevicesArrayAdapter.getCount() == 1 ? parent.getString(R.string.DeviceFound)
							: String.format(parent.getString(R.string.DevicesFound), mNewDevicesArrayAdapter.getCount());

					TextView title = (TextView) findViewById(R.id.Title);
					title.setText(message);
				}
			}

			@Override
			public void BTNotAvailable() {
				dismiss();
			}

		});
	}

	private boolean exists(String i_Address) {
		for (int x = 0; x < mNewDevicesArrayAdapter.getCount(); x++) {
			String address = mNewDevicesArrayAdapter.getItem(x);
			// Get the device MAC address, which is the last 17 chars in the
			// View
			address = address.substring(address.length() - 17);

			if (address.equalsIgnoreCase(i_Address)) {
				return true;
			}
		}

		return false;
	}

	// The on-click listener for when a selected device.
	private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> av, View v, int position, long id) {

			// Get the device MAC address, which is the last 17 chars in the
			// View
			String info = (String) av.getItemAtPosition(position);
			String address = info.substring(info.length() - 17);

			mBTDiscoveryManager.selectDevice(address);
			mBTDiscoveryManager.hideProgressDialog();

			dismiss();
		}
	};

	@Override
	public void onStop() {
		if (m_TimeoutTimer != null) {
			m_TimeoutTimer.cancel();
			m_TimeoutTimer = null;
		}
		mBTDiscoveryManager.onStop();
		super.onStop();
	}

	class timeoutTask extends TimerTask {

		@Override
		public void run() {
			if (!m_AfterRetry) {
				Log.i("SERVER", "TIMEOUT1");
				m_AfterRetry = true;
				start();
			} else {
				Log.i("SERVER", "TIMEOUT2");
				if (requester != null) {
					requester.Timeout();
				}
				dismiss();
			}
		}

	}

}
