/*
 * Logs each device the scanner reports and mirrors scan start and stop on the fragment, on the UI
 * thread. When scanning starts, the list is cleared to its empty state with a spinner. When
 * scanning stops, the spinner hides and the fragment's Bluetooth state is reset.
 */
package app.payment;

import com.jalvavio.BL.BleUtils;

import app.bluetooth.BleDevice;
import ble.callback.ScanStateObserver;

class DeviceScanListener implements ScanStateObserver {

    final VendingFragment fragment;

    DeviceScanListener(VendingFragment vendingFragment) {
        this.fragment = vendingFragment;
    }

    @Override
    public void onDeviceDiscovered(BleDevice bleDevice) {
        BleUtils.logMessage("deviceDiscovered: " + bleDevice.getScanResult().getDevice().getAddress());
        bleDevice.getScanResult().getDevice().getAddress();
    }

    @Override
    public void onScanningChanged(final boolean isScanning) {
        BleUtils.logMessage("scanningEvent started: " + isScanning);
        // Events that arrive while getActivity() is null are dropped.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isScanning) {
                        fragment.showScanning();
                    } else {
                        // onScanFinished runs resetBluetooth, which also removes this listener, so
                        // later scan events no longer reach it.
                        fragment.onScanFinished();
                    }
                }
            });
        }
    }
}
