/*
 * Lists the Bluetooth devices already paired with the phone, reading the bonded set and starting
 * no scan. When the dialog is created it shows a progress bar and fills an ArrayAdapter with one
 * "class - name" row per device. It then hides the bar, or, when no device is paired, shows a
 * toast and closes itself.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.jalvavio.CustomControls.AskiDialog;

import java.util.Set;

public class BTDiscovery extends AskiDialog {

	private Activity parent;
	private ArrayAdapter<String> mNewDevicesArrayAdapter;
	
	public BTDiscovery(Activity parent){
	    super(parent);
		this.parent=parent;
		
	}
	@Override
	public void onCreate(Bundle savedInstance){
		super.onCreate(savedInstance);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bt_devices_discovery_layout);
		init();
	}


    private void init() {

        findViewById(R.id.devicesPB).setVisibility(View.VISIBLE);
        // Each row is laid out with R.layout.device_name, which the adapter fills with plain
        // strings.
        mNewDevicesArrayAdapter = new ArrayAdapter<String>(parent, R.layout.device_name);

        // Find and set up the ListView for the paired devices
        ListView newDevicesListView = (ListView) findViewById(R.id.devices);
        newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
        startDevicesDiscovery();

    }

	private void startDevicesDiscovery() {
        Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        // A null or empty bonded set is treated the same way: the dialog reports no devices.
        if (pairedDevices != null && pairedDevices.size() > 0) {
            for (BluetoothDevice b : pairedDevices) {
                try{

                    // If reading one device throws, that device is skipped and the rest are still
                    // listed.
                    int classType = b.getBluetoothClass().getDeviceClass();
                    	// Each row shows the numeric device class, a dash and the device name.
                    	mNewDevicesArrayAdapter.add( ""+classType+" - "
                                + b.getName());

                }catch (Exception e) {

                }


            }
            findViewById(R.id.devicesPB).setVisibility(View.GONE);
        } else {

            findViewById(R.id.devicesPB).setVisibility(View.GONE);

            String noDevices = "No Bluetooth devices";
            Toast.makeText(getContext(), noDevices, Toast.LENGTH_SHORT).show();
            // The dialog closes itself from within onCreate when there is nothing to show.
            dismiss();
        }
	}

	

}
