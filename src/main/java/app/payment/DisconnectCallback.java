/*
 * Reports the result of a disconnect request on the UI thread, and drops it while getActivity() is
 * null. A failure shows a short toast. A success shows the connect-failed screen.
 */
package app.payment;

import android.widget.Toast;

import app.bluetooth.BleException;
import ble.callback.BleCallback;

class DisconnectCallback implements BleCallback {

    final VendingFragment fragment;

    DisconnectCallback(VendingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(BleException bleException) {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(fragment.getActivity(), "FAILED TO DISCONNECT", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onSuccess() {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // That screen's retry button reconnects the same selectedDevice.
                    fragment.showConnectFailed();
                }
            });
        }
    }
}
