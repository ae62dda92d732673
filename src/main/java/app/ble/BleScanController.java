/*
 * Runs one Bluetooth LE scan at a time for an Android context and reports each advertisement to
 * the global observers in BleScanner.scanningObservers and to one ScanListener. startScan checks
 * the adapter, BLE support and location, stores the scan options, then starts a fresh thread whose
 * run() stops any earlier scan, builds service-UUID filters and starts the platform scanner.
 * Results arrive through scanCallback and are optionally de-duplicated by device address. A Timer
 * stops the scan after scanPeriodSeconds. Errors go to the listener and also cancel the timer and
 * interrupt the scan thread.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import app.bluetooth.BleDevice;
import app.bluetooth.BleException;
import ble.callback.ScanListener;
import ble.callback.ScanStateObserver;
import ble.scan.BleScanner;
import app.util.BleDeviceUtils;
import app.util.BleLog;

public class BleScanController implements Runnable {
    private Thread scanThread = null;
    private BluetoothLeScanner scanner = null;
    private BluetoothManager bluetoothManager = null;
    private BluetoothAdapter bluetoothAdapter = null;
    private Context context = null;
    /**
     * Raw list whose elements are cast to ParcelUuid in run(); an element of any other type throws
     * ClassCastException there.
     */
    private ArrayList serviceUuids = null;
    private boolean filterDuplicates = false;
    /**
     * Scan length in seconds, turned into milliseconds for the Timer; startScan overwrites it.
     */
    private long scanPeriodSeconds = 50;
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Becomes true only when the first result arrives, not when the scan starts, and false in
     * stopScan.
     */
    private boolean scanning = false;
    private ScanListener listener = null;


    /**
     * Addresses already reported in the current scan; run() replaces it, so filtering applies per
     * scan, not across scans.
     */
    private ArrayList seenAddresses = new ArrayList();

    public BleScanController(Context context) {
        this.context = context;
    }

    /**
     * Error codes are the ScanCallback constants; each known code gets its own message and unknown
     * codes keep only the generic prefix.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            if (errorCode == SCAN_FAILED_ALREADY_STARTED) {
                handleError(new BleException("BLE scan failed" + ": Fails to start scan as BLE scan with the same settings is already started by the app.", errorCode));
            } else if (errorCode == SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                handleError(new BleException("BLE scan failed" + ": Fails to start scan as app cannot be registered", errorCode));
            } else if (errorCode == SCAN_FAILED_INTERNAL_ERROR) {
                handleError(new BleException("BLE scan failed" + ": Fails to start scan due an internal error", errorCode));
            } else if (errorCode == SCAN_FAILED_FEATURE_UNSUPPORTED) {
                handleError(new BleException("BLE scan failed" + ": Fails to start power optimized scan as this feature is not supported.", errorCode));
            } else {
                handleError(new BleException("BLE scan failed", errorCode));
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BleLog.e("onScanResult: address" + result.getDevice().getAddress() + ", name:" + result.getScanRecord().getDeviceName());
            // Marks the controller as scanning on every result, since run() does not set this
            // flag.
            scanning = true;
            BluetoothDevice bluetoothDevice = result.getDevice();
            if (bluetoothDevice != null) {
                // Report each address only once per scan when duplicates are filtered
                if (filterDuplicates) {
                    // Linear search by address string, so the first result per device wins and
                    // later RSSI values for it are dropped.
                    if (!seenAddresses.contains(bluetoothDevice.getAddress())) {
                        seenAddresses.add(bluetoothDevice.getAddress());
                        handleResult(new BleDevice(result, result.getScanRecord().getDeviceName(), bluetoothDevice, bluetoothDevice.getAddress(), result.getRssi()));
                    }
                } else {
                    handleResult(new BleDevice(result, result.getScanRecord().getDeviceName(), bluetoothDevice, bluetoothDevice.getAddress(), result.getRssi()));
                }
            }

        }
    };

    /**
     * Reports the error before cleanup; the scanner itself is not stopped here, only the timer and
     * the thread.
     */
    private void handleError(BleException exception) {
        if (listener != null) {
            listener.onError(exception);
        }
        BleLog.e("error: " + exception.getMessage() + ", code:" + exception.getCode());
        cancelTimer();
        interruptThread();
    }

    private void handleResult(BleDevice device) {
        // Observers are notified before the per-scan listener, in list order.
        for (int i = 0; i < BleScanner.scanningObservers.size(); i++) {
            ((ScanStateObserver) BleScanner.scanningObservers.get(i)).onDeviceDiscovered(device);
        }
        if (listener != null) {
            listener.onDeviceFound(device);
        }
        BleLog.e("scanCallback: " + device.getScanResult().toString());
    }

    private void notifyScanStateChanged(boolean isScanStart) {
        for (int i = 0; i < BleScanner.scanningObservers.size(); i++) {
            ((ScanStateObserver) BleScanner.scanningObservers.get(i)).onScanningChanged(isScanStart);
        }
        BleLog.e("isScanStart: " + isScanStart);
    }

    private void startTimer() {
        // Cancelling first means a restarted scan never leaves an earlier timer running.
        cancelTimer();
        timer = new Timer();
        createTimerTask();
        // Delay and period are both the scan period, for example 50 s gives 50000 ms; the task
        // cancels the timer on its first run, so it fires once.
        timer.schedule(timerTask, 1000 * scanPeriodSeconds, 1000 * scanPeriodSeconds);
    }

    // Stops the scan once the scan period has elapsed
    private void createTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                stopScan();
                cancelTimer();
            }
        };
    }

    private void cancelTimer() {
        // Exceptions from cancel are ignored so that cleanup paths never throw.
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    public void startScan(ArrayList serviceUuids, boolean filterDuplicates, long scanPeriodSeconds, ScanListener listener) {
        // Set before the checks so that a failed check is reported to the new listener. Checks run
        // in order and the first failing one sends its code (1, 30, 31 or 32) and returns without
        // storing the new options.
        this.listener = listener;
        if (!BleDeviceUtils.isBluetoothEnabled(context)) {
            handleError(new BleException(("Bluetooth is not active"), 1));
            return;
        } else if (!BleDeviceUtils.isBleSupported(context)) {
            handleError(new BleException(("BLE not supported in this device"), 30));
            return;
        } else if (!BleDeviceUtils.hasLocationPermission(context)) {
            handleError(new BleException(("Location permission access denied"), 31));
            return;

        } else if (!BleDeviceUtils.isLocationEnabled(context)) {
            handleError(new BleException(("Location is not active, Need to on location for scan BLE device"), 32));
            return;

        }

        this.serviceUuids = serviceUuids;
        this.filterDuplicates = filterDuplicates;
        this.scanPeriodSeconds = scanPeriodSeconds;
        // Any earlier scan thread is interrupted before a new one starts; the new thread itself
        // stops the previous platform scan in run().
        interruptThread();
        startThread();

    }

    public void startThread() {
        scanThread = new Thread(this);
        scanThread.start();
    }


    /**
     * The platform scanner is stopped only while the adapter is enabled and a scanner exists, and
     * the stopped state is reported to observers only then. Exceptions are ignored, and the timer
     * is cancelled in every case.
     */
    public void stopScan() {
        scanning = false;
        try {
            if (bluetoothAdapter.isEnabled()) {
                if (scanner != null) {
                    // Delivers any batched results still held by the stack to scanCallback before
                    // the scan ends.
                    scanner.flushPendingScanResults(scanCallback);
                    scanner.stopScan(scanCallback);
                    interruptThread();
                    notifyScanStateChanged(false);
                    BleLog.e("scanning stopped");
                }
            }

        } catch (Exception e) {
        }
        cancelTimer();
    }

    public void interruptThread() {
        if (scanThread != null) {
            // The field is cleared before interrupting so that a repeated call does nothing.
            Thread thread = scanThread;
            scanThread = null;
            thread.interrupt();
        }
    }

    @Override
    public void run() {
        // Stops a scan left from an earlier run before starting a new one with the same callback.
        stopScan();
        // New list so that de-duplication starts empty for this scan.
        seenAddresses = new ArrayList();
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        scanner = bluetoothAdapter.getBluetoothLeScanner();
        ScanSettings.Builder scanSettingsBuilder = new ScanSettings.Builder();
        scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        scanSettingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        ArrayList<ScanFilter> scanFilters = new ArrayList<>();
        // With no UUIDs the filter list stays empty, which the platform scanner treats as matching
        // every advertisement.
        if (serviceUuids != null && serviceUuids.size() > 0) {
            for (int i = 0; i < serviceUuids.size(); i++) {
                scanFilters.add(new ScanFilter.Builder().setServiceUuid((ParcelUuid) serviceUuids.get(i)).build());
            }
        }

        // getBluetoothLeScanner returns null while Bluetooth is off, which is reported here with
        // code 33.
        if (scanner != null) {
            scanner.startScan(scanFilters, scanSettingsBuilder.build(), scanCallback);
            BleLog.e("scanning stated");

            notifyScanStateChanged(true);
            // run() returns after this call; further work happens in scanCallback and the timer
            // thread.
            startTimer();
        } else {
            handleError(new BleException("BLE scanner is null", 33));
        }
    }
}
