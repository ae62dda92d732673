package app.payment;

import java.util.Locale;

import app.bluetooth.BleDevice;
import app.bluetooth.BleException;
import ble.callback.RssiObserver;

/**
 * Writes each RSSI update into the selected-device card on the UI thread. Updates that arrive
 * while getActivity() is null are dropped.
 */
class SignalStrengthListener implements RssiObserver {

    final VendingFragment fragment;

    SignalStrengthListener(VendingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRssiUpdated(BleDevice bleDevice, final int rssi, BleException bleException) {
        bleDevice.getDeviceName();
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.binding.card.actions.rssiText.setText(String.format(Locale.ENGLISH, "%d", rssi));
                }
            });
        }
    }
}
