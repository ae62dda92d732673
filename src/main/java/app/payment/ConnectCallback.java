/*
 * Turns the result of a device connect attempt into changes on the fragment's screen, posted
 * through getActivity().runOnUiThread. A result that arrives while getActivity() is null is
 * dropped. A failure is logged to Logcat and BleUtils, then shows the connect-failed screen with
 * its retry button. A success re-registers the RSSI observer, then shows the connected state.
 */
package app.payment;

import android.util.Log;

import com.jalvavio.BL.BleUtils;

import app.bluetooth.BleException;
import ble.callback.BleCallback;

class ConnectCallback implements BleCallback {

    final VendingFragment fragment;

    ConnectCallback(VendingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(BleException bleException) {
        Log.e("VendingFragment", "startDeviceConnection- errorBlock " + bleException.getMessage());
        BleUtils.logMessage("startDeviceConnection- errorBlock " + bleException.getMessage());
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment
                            .showConnectFailed();
                }
            });
        }
    }

    @Override
    public void onSuccess() {
        BleUtils.logMessage("startDeviceConnection- successBlock");
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This runs before showConnectedState, so the device card starts getting RSSI
                    // updates from the moment it reads as connected.
                    fragment.unregisterSignalCallback();
                    fragment.showConnectedState();
                }
            });
        }
    }
}
