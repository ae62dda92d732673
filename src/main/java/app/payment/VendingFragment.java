/*
 * Runs a dialog that scans for BLE devices, lists them, connects to the one the user taps and
 * downloads a file from it. Scan results go into the static foundDevices list, which DeviceAdapter
 * displays. A card click stores selectedDevice, stops the scan and connects, and ConnectCallback
 * and DisconnectCallback move the screen between the connecting, connected and failed states. A
 * download registers the read and write observers, enables notifications, writes dexFileBytes,
 * then gathers notified chunks in receivedData until a full block ends in two zero bytes, and
 * saves the result. resetBluetooth stops scanning, disconnects and removes the observers when the
 * scan ends, on dismiss and on detach.
 */
package app.payment;

import com.jalvavio.Utilities.DebugManager;

import app.ui.binding.CardItemBinding2;
import app.ui.binding.RecyclerScreenBinding;

import com.jalvavio.android.R;
import org.apache.commons.lang3.StringUtils;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bluetooth.BleDevice;
import app.bluetooth.BleException;
import ble.scan.BleScanner;

import com.jalvavio.BL.BleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import ble.callback.BleCallback;
import ble.callback.ConnectionObserver;
import ble.callback.DiscoverServicesCallback;
import ble.callback.ReadValueObserver;
import ble.callback.RssiObserver;
import ble.callback.ScanListener;
import ble.callback.ScanStateObserver;
import ble.callback.WriteValueObserver;

public class VendingFragment extends DialogFragment {

    /**
     * onDismiss calls it after Bluetooth has been reset. onDetach sets it to null, so a listener
     * is not called once the fragment has detached.
     */
    public interface DismissListener {
        void onDismissed();
    }

    /**
     * Renders foundDevices. It keeps the list object it was given, so devices added later show up
     * once refreshDeviceList calls notifyItemInserted.
     */
    private class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

        public class DeviceViewHolder extends RecyclerView.ViewHolder {
            protected CardItemBinding2 binding;
            
            public DeviceViewHolder(CardItemBinding2 binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        /**
         * Raw list; every element must be a BleDevice, because bindItem casts it.
         */
        private final List devices;

        public DeviceAdapter(List devices) {
            this.devices = devices;
        }

        @Override
        public int getItemCount() {
            return this.devices.size();
        }

        /**
         * Fills one card from the device at position. A tap passes that device to
         * onDeviceSelected, which stops the scan and connects.
         */
        public void bindItem(DeviceViewHolder item, int position) {
            BleDevice device = (BleDevice) this.devices.get(position);
            item.binding.actions.nameText.setText(device.getDeviceName());
            item.binding.actions.addressText.setText(device.getAddress());
            item.binding.actions.rssiText.setText(String.format(Locale.ENGLISH, "%d", device.getRssi()));
            item.binding.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VendingFragment.this.onDeviceSelected(device);
                }
            });
        }

        @Override
        public void onBindViewHolder(DeviceViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DeviceViewHolder(CardItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    RecyclerScreenBinding binding;
    private BleScanner bluetoothManager;
    private BleDevice selectedDevice;
    /**
     * Notified chunks joined in the order they arrive. downloadFile sets it to an empty array
     * before each download, so the 240-byte block count starts again from zero.
     */
    private byte[] receivedData;
    private DismissListener dismissListener;
    private boolean fromStartVisit;
    private String customerId;
    private String visitGuid;
    /**
     * onCreate parses both from hex once. dexFileBytes is written after notifications are enabled.
     * ackBytes is written after each full 240-byte block that does not end in two zero bytes.
     */
    private byte[] dexFileBytes;
    private byte[] ackBytes;
    private DeviceAdapter deviceAdapter;
    /**
     * Static, so one list is shared by every instance and outlives the fragment. startScan clears
     * it, isDeviceFound checks addresses against it, and DeviceAdapter reads it.
     */
    public static ArrayList foundDevices = new ArrayList<>();
    /**
     * Each observer is created once per fragment. The same object passed to an add call can then
     * be matched by the remove calls in resetBluetooth, onDownloadStopped and onDownloadFileClick.
     */
    private final ScanStateObserver scanListener = new DeviceScanListener(this);
    private final RssiObserver signalCallback = new SignalStrengthListener(this);

    /**
     * Gets the results of one startScan call. context is the one passed to startScan, and error
     * toasts use it.
     */
    class BluetoothScanDelegate implements ScanListener {
        final Context context;

        BluetoothScanDelegate(Context context) {
            this.context = context;
        }

        @Override
        public void onError(BleException error) {
            BleUtils.logMessage("errorBlock - " + error.getMessage());
            Toast.makeText(this.context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onDeviceFound(BleDevice bleDevice) {
            BleUtils.logMessage("scanBlock - " + (bleDevice != null ? bleDevice.getDeviceName() + " " + bleDevice.getAddress() : "NULL"));
            // Adds each address only once. The device must also match the fixed name through
            // StringUtils.equalsIgnoreCase, unless isScanAllowed() is true.
            if (!VendingFragment.this.isDeviceFound(bleDevice.getAddress()) && (StringUtils.equalsIgnoreCase(bleDevice.getDeviceName(), "CokePay") || VendingFragment.this.isScanAllowed())) {
                // The new device becomes the last element, which is the index refreshDeviceList
                // passes to notifyItemInserted.
                VendingFragment.foundDevices.add(bleDevice);
                bleDevice.getDeviceName();
                bleDevice.getAddress();
                bleDevice.getRssi();
                BleUtils.logMessage("scanBlock add device - " + bleDevice.getDeviceName() + " " + bleDevice.getAddress() + " " + bleDevice.getRssi());
                VendingFragment.this.refreshDeviceList();
            }
        }
    }

    /**
     * Only logs connects and disconnects. The screen changes come from ConnectCallback and
     * DisconnectCallback instead.
     */
    class BleConnectionObserver implements ConnectionObserver {
        BleConnectionObserver() {
        }

        @Override
        public void onConnected(BleDevice bleDevice) {
            bleDevice.getScanResult().getDevice().getAddress();
            BleUtils.logMessage("connected to: " + bleDevice.getScanResult().getDevice().getAddress());
        }

        @Override
        public void onDisconnected(BleDevice bleDevice) {
            bleDevice.getScanResult().getDevice().getAddress();
            BleUtils.logMessage("disconncted from: " + bleDevice.getScanResult().getDevice().getAddress());
        }
    }

    /**
     * Handles notified chunks during a download. For example, chunks of 100, 100 and 40 bytes give
     * running totals of 100, 200 and 240. Only at 240 are the last two bytes of the 40-byte chunk
     * tested.
     */
    class BluetoothFileDownloadObserver implements ReadValueObserver {
        BluetoothFileDownloadObserver() {
        }

        @Override
        public void onReadValue(BleDevice bleDevice, byte[] readValueBytes, BluetoothGattCharacteristic bleGattCharas, BleException bleException) {
            BleUtils.logMessage("ReadValueObserver - didUpdateValue");
            VendingFragment.this.receivedData = BleUtils.concatBytes(VendingFragment.this.receivedData, readValueBytes);
            Log.e("BLE==>ReadedData", String.valueOf(VendingFragment.this.receivedData.length));
            String hexString = BleUtils.toHex(readValueBytes);
            Log.e("BLE==>HexString", hexString);
            BleUtils.logMessage("ReadValueObserver - didUpdateValue: " + hexString);
            // The total is not yet a multiple of 240, so this waits for more chunks without
            // writing anything.
            if (VendingFragment.this.receivedData.length % 240 != 0) {
                return;
            }
            // After each full 240-byte block: two trailing zero bytes end the transfer, otherwise acknowledge the block
            byte[] ch = readValueBytes;
            if (ch[ch.length - 2] != (byte) 0 || ch[ch.length - 1] != (byte) 0) {
                // Sends the acknowledgement to the same characteristic that received dexFileBytes.
                // A write error ends the download through onDownloadStopped, which removes this
                // observer.
                VendingFragment.this.selectedDevice.writeCharacteristic(UUID.fromString("00431C4A-A7A4-428B-A96D-D92D43C8C7CF"), UUID.fromString("F1B41CDE-DBF5-4ACF-8679-ECB8B4DCA6BB"), VendingFragment.this.ackBytes, true, new BleCallback() {
                    @Override
                    public void onError(BleException bleException) {
                        Log.e("BLE==>", "\n    error: " + bleException.getMessage());
                        VendingFragment.this.onDownloadStopped(bleException);
                    }

                    @Override
                    public void onSuccess() {
                        Log.e("BLE==>", "write ACK Success");
                        BleUtils.logMessage("ReadValueObserver - write ACK Success");
                    }
                });
                return;
            } else if (BleUtils.writeSanitizedFile(BleUtils.toUtf8String(VendingFragment.this.receivedData), VendingFragment.this.getContext(), bleDevice.getAddress(), VendingFragment.this.customerId, VendingFragment.this.visitGuid)) {
                VendingFragment.this.onDownloadStopped(null);
                return;
            } else {
                VendingFragment.this.onDownloadStopped(new BleException("failed to write file", -1));
                return;
            }
        }
    }

    /**
     * Only logs each write, with the device name, characteristic UUID and written bytes.
     */
    class WriteValueLogger implements WriteValueObserver {
        WriteValueLogger() {
        }

        @Override
        public void onWriteValue(BleDevice bleDevice, byte[] readValueBytes, BluetoothGattCharacteristic bleGattCharas, BleException bleException) {
            String message = bleDevice.getDeviceName() + ", " + bleGattCharas.getUuid() + ", " + Arrays.toString(readValueBytes);
            BleUtils.logMessage("WriteValueObserver - " + message);
        }
    }

    /**
     * Setting deviceAdapter to null makes the next refreshDeviceList build a new adapter, so row
     * positions line up with foundDevices, which startScan has just cleared.
     */
    final void showScanning() {
        this.deviceAdapter = null;
        this.binding.loadingMore.setVisibility(View.VISIBLE);
        this.binding.emptyText.setVisibility(View.VISIBLE);
        this.binding.emptyText.setText(R.string.NoDevicesFound);
        this.binding.refreshButton.setVisibility(View.GONE);
    }

    /**
     * Reveals the refresh button, which starts a new scan.
     */
    private void hideScanning() {
        this.binding.loadingMore.setVisibility(View.GONE);
        this.binding.refreshButton.setVisibility(View.VISIBLE);
    }

    /**
     * dismiss() leads to onDismiss, which resets Bluetooth and so disconnects the device.
     */
    private void showDownloadComplete() {
        Toast.makeText(getContext(), R.string.VendingDownloadComplete, Toast.LENGTH_SHORT).show();
        BleUtils.logMessage("afterDownLoadFile");
        // Finishes the same way as the close button, by calling dismiss().
        dismiss();
    }

    /**
     * Shown both after a failed connect and after a successful disconnect. The retry button hides
     * itself and calls connectSelectedDevice, which restores the connecting title and progress
     * before connecting again.
     */
    final void showConnectFailed() {
        this.binding.progress.setVisibility(View.GONE);
        this.binding.title.setText(R.string.VendingConnectFailed);
        this.binding.retryButton.setVisibility(View.VISIBLE);
        this.binding.image.setVisibility(View.VISIBLE);
        this.binding.image.setImageResource(R.drawable.vending_connect_failed);
        this.binding.primaryButton.setVisibility(View.GONE);
        this.binding.menuButton.setVisibility(View.GONE);
        this.binding.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VendingFragment.this.binding.retryButton.setVisibility(View.GONE);
                VendingFragment.this.connectSelectedDevice();
            }
        });
    }

    /**
     * The primary button starts the download and the menu button disconnects. Both listeners are
     * set again every time this runs, replacing any earlier ones.
     */
    final void showConnectedState() {
        this.binding.progress.setVisibility(View.GONE);
        this.binding.title.setText(R.string.VendingConnected);
        this.binding.image.setVisibility(View.VISIBLE);
        this.binding.image.setImageResource(R.drawable.vending_connected);
        this.binding.primaryButton.setVisibility(View.VISIBLE);
        this.binding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VendingFragment.this.onDownloadFileClick();
            }
        });
        this.binding.menuButton.setVisibility(View.VISIBLE);
        this.binding.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VendingFragment.this.startDeviceDisconnection();
            }
        });
    }

    /**
     * Stops scanning, disconnects a connected device, then removes every observer. It is reached
     * from scan end, onDetach and onDismiss, so it can run more than once. It needs bluetoothManager,
     * which only startScan assigns.
     */
    private void resetBluetooth() {
        BleUtils.logMessage("clearBluetoothManager");
        if (this.bluetoothManager.isScanning()) {
            this.bluetoothManager.stopScan();
        }
        // The disconnect finishes later. Its result goes to DisconnectCallback, which ignores it
        // once getActivity() is null.
        if (this.selectedDevice != null && this.selectedDevice.isConnected()) {
            startDeviceDisconnection();
        }
        this.bluetoothManager.removeScanningObserver(this.scanListener);
        this.bluetoothManager.removeConnectionObserver(this.connectionListener);
        this.bluetoothManager.removeRssiObserver(this.signalCallback);
        this.bluetoothManager.removeReadValueObserver(this.readValueCallback);
        this.bluetoothManager.removeWriteValueObserver(this.writeValueCallback);
    }

    /**
     * Runs when scanning turns off. The list stays on screen, but the connection and RSSI
     * observers are removed along with the scan observer. ConnectCallback adds the RSSI observer
     * back on the next successful connect.
     */
    final void onScanFinished() {
        hideScanning();
        resetBluetooth();
    }

    /**
     * Reached from BLE callbacks, so view changes are posted through getActivity().runOnUiThread. If getActivity()
     * is null, the result is not shown. The download observers are removed first, so later
     * notifications no longer reach the buffer.
     */
    private void onDownloadStopped(BleException error) {
        BleUtils.logMessage("onDownloadStopped - " + (error != null ? error.getMessage() : "NULL"));
        this.bluetoothManager.removeReadValueObserver(this.readValueCallback);
        this.bluetoothManager.removeWriteValueObserver(this.writeValueCallback);
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                binding.loading.setVisibility(View.GONE);
                if (error != null) {
                    Toast.makeText(getContext(), "FAILED: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    showDownloadComplete();
                }
            });
        }
    }

    /**
     * Removes signalCallback, then adds it again, so repeated successful connects do not add the
     * same observer more than once.
     */
    final void unregisterSignalCallback() {
        this.bluetoothManager.removeRssiObserver(this.signalCallback);
        this.bluetoothManager.addRssiObserver(this.signalCallback);
    }

    @Override
    public void onDetach() {
        // Resets before super.onDetach, while getContext() is still available, because
        // startDeviceDisconnection does nothing without a context.
        resetBluetooth();
        this.dismissListener = null;
        super.onDetach();
    }

    /**
     * Removes, then adds, the download observers, so a second click does not register them twice.
     * onDownloadStopped removes them again when the transfer ends or fails.
     */
    private void onDownloadFileClick() {
        BleUtils.logMessage("onDownloadFileClick");
        this.binding.loading.setVisibility(View.VISIBLE);
        this.bluetoothManager.removeReadValueObserver(this.readValueCallback);
        this.bluetoothManager.removeWriteValueObserver(this.writeValueCallback);
        this.bluetoothManager.addReadValueObserver(this.readValueCallback);
        this.bluetoothManager.addWriteValueObserver(this.writeValueCallback);
        downloadFile();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // binding already exists here because onCreateView has run. A scan starts each time the
        // view is created.
        if (getContext() != null) {
            startScan(getContext());
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Bluetooth is reset before the listener is told, so the listener runs after the
        // disconnect has been requested.
        resetBluetooth();
        if (this.dismissListener != null) {
            this.dismissListener.onDismissed();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(true);
        // Back presses and touches outside the dialog do not close it. Only dismiss() does,
        // through the close button or a finished download.
        setCancelable(false);
        // newInstance provides these arguments. Creating the fragment any other way fails here.
        if (getArguments() == null) {
            throw new RuntimeException("missing arguments");
        }
        this.customerId = getArguments().getString("CUSTOMER_ID");
        this.visitGuid = getArguments().getString("VISIT_GUID");
        this.fromStartVisit = getArguments().getBoolean("FROM_START_VISIT");
        this.dexFileBytes = BleUtils.fromHex("DD12121212121212121212121212121212121212");
        this.ackBytes = BleUtils.fromHex("AA12121212121212121212121212121212121212");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        this.binding = RecyclerScreenBinding.inflate(inflater);
        this.binding.closeButton.setOnClickListener(v -> dismiss());
        // startScan returns at once if getContext() is null.
        this.binding.refreshButton.setOnClickListener(v -> startScan(getContext()));
        return this.binding.getRoot();
    }

    /**
     * Works as a callback chain: discover the service, enable notifications on the notify
     * characteristic on the UI thread, then write dexFileBytes. An error at any step ends the
     * download through onDownloadStopped. The file data arrives afterwards through
     * BluetoothFileDownloadObserver.
     */
    private final void downloadFile() {
        // Resets the buffer first, so a new download never appends to an earlier one.
        this.receivedData = new byte[0];
        if (this.selectedDevice != null && this.selectedDevice.isConnected()) {
            ArrayList<UUID> sevices = new ArrayList();
            sevices.add(UUID.fromString("00431C4A-A7A4-428B-A96D-D92D43C8C7CF"));
            this.selectedDevice.discoverServices(sevices, new DiscoverServicesCallback() {
                @Override
                public void onError(BleException error) {
                    BleUtils.logMessage("downloadFile - errorBlock1");
                    VendingFragment.this.onDownloadStopped(error);
                }

                @Override
                public void onServicesDiscovered(List services) {
                    // If getActivity() is null at this point, the chain stops and no later step
                    // runs.
                    if (VendingFragment.this.getActivity() != null) {
                        BleUtils.logMessage("downloadFile - successBlock1");
                        VendingFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VendingFragment.this.selectedDevice.setNotify(UUID.fromString("00431C4A-A7A4-428B-A96D-D92D43C8C7CF"), UUID.fromString("F1B41CDE-DBF5-4ACF-8679-ECB8B4DCA6CC"), UUID.fromString(BleUtils.clientConfigUuid), true, new BleCallback() {
                                    @Override
                                    public void onError(BleException error) {
                                        BleUtils.logMessage("downloadFile - errorBlock2");
                                        VendingFragment.this.onDownloadStopped(error);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        Log.e("BLE==>", "Notify Success");
                                        BleUtils.logMessage("downloadFile - successBlock2");
                                        VendingFragment.this.selectedDevice.writeCharacteristic(UUID.fromString("00431C4A-A7A4-428B-A96D-D92D43C8C7CF"), UUID.fromString("F1B41CDE-DBF5-4ACF-8679-ECB8B4DCA6BB"), VendingFragment.this.dexFileBytes, true, new BleCallback() {
                                            @Override
                                            public void onError(BleException error) {
                                                Log.e("BLE==>", "\n    error: " + error.getMessage());
                                                BleUtils.logMessage("downloadFile - successBlock4");
                                                VendingFragment.this.onDownloadStopped(error);
                                            }

                                            @Override
                                            public void onSuccess() {
                                                Log.e("BLE==>", "write DEX Success");
                                                BleUtils.logMessage("downloadFile - successBlock3");
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * In debug builds, startScan drops the service filter and onDeviceFound skips the name check,
     * so every device found is listed.
     */
    private boolean isScanAllowed() {
        return DebugManager.isDebug();
    }


    private void onDeviceSelected(BleDevice bleDevice) {
        this.selectedDevice = bleDevice;


        bleDevice.getAddress();
        BleUtils.logMessage("onItemClick: " + bleDevice.getAddress());
        // Stops scanning before the connect starts.
        if (this.bluetoothManager.isScanning()) {
            this.bluetoothManager.stopScan();
        }
        connectSelectedDevice();
    }

    /**
     * Linear search that compares addresses with equals, so case must match exactly.
     */
    private boolean isDeviceFound(String address) {
        for (int i = 0; i < foundDevices.size(); i++) {
            if (((BleDevice) foundDevices.get(i)).getAddress().equals(address)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the chosen device in the connecting state before the asynchronous connect starts, so
     * ConnectCallback's result replaces that view.
     */
    private void connectSelectedDevice() {
        showDeviceInfo();
        beginConnection();
    }

    private void beginConnection() {
        startDeviceConnection();
    }

    private void startDeviceConnection() {
        BleUtils.logMessage("startDeviceConnection");
        // Without a selected device or a context, nothing happens and the screen stays in its
        // current state.
        if (this.selectedDevice != null && getContext() != null) {
            this.selectedDevice.connect(getContext(), 500L, new ConnectCallback(this));
        }
    }

    private void startDeviceDisconnection() {
        BleUtils.logMessage("startDeviceDisconnection");
        if (this.selectedDevice != null && getContext() != null) {
            this.selectedDevice.disconnect(new DisconnectCallback(this));
        }
    }

    private void startScan(Context context) {
        if (context == null) {
            return;
        }

        BleUtils.logMessage("startScan");
        // Clears the static list first, so results from an earlier scan, in this or any other
        // instance, are gone before new ones arrive.
        foundDevices.clear();
        this.bluetoothManager = BleScanner.getInstance(context);
        this.bluetoothManager.addScanningObserver(this.scanListener);
        this.bluetoothManager.addConnectionObserver(this.connectionListener);
        // The filter list holds the service UUID. In debug builds it is emptied, and an empty list
        // is passed to startScan as null.
        ArrayList filters = BleUtils.parseUuids("00431C4A-A7A4-428B-A96D-D92D43C8C7CF", context);
        if (isScanAllowed()) {
            filters.clear();
        }
        this.bluetoothManager.startScan(filters.size() > 0 ? filters : null, true, 15L, new BluetoothScanDelegate(context));
    }

    /**
     * Changes nothing when no device is selected.
     */
    void showDeviceInfo() {
        if (this.selectedDevice == null) {
            return;
        }

        // Hides the list group and shows the selected device's card, whose rssiText
        // SignalStrengthListener later updates.
        binding.group.setVisibility(View.GONE);
        binding.title.setVisibility(View.VISIBLE);
        binding.progress.setVisibility(View.VISIBLE);
        binding.image.setVisibility(View.GONE);
        binding.title.setText(R.string.VendingConnecting);
        binding.card.getRoot().setVisibility(View.VISIBLE);
        binding.card.actions.nameText.setText(this.selectedDevice.getDeviceName());
        binding.card.actions.addressText.setText(this.selectedDevice.getAddress());
        binding.card.actions.rssiText.setText(String.format(Locale.ENGLISH, "%d", this.selectedDevice.getRssi()));
    }

    /**
     * Example: with two devices already shown and a third added, this calls notifyItemInserted(2)
     * and the text reads "3 DevicesFound".
     */
    void refreshDeviceList() {
        BleUtils.logMessage("refreshListView");
        if (this.deviceAdapter == null) {
            this.deviceAdapter = new DeviceAdapter(foundDevices);
            this.binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            this.binding.recycler.setAdapter(this.deviceAdapter);
        } else {
            this.deviceAdapter.notifyItemInserted(foundDevices.size() - 1);
        }
        this.binding.emptyText.setText(String.format("%d DevicesFound", foundDevices.size()));
    }


    /**
     * Declared after the methods but still set during construction, before any lifecycle method or
     * callback can use them.
     */
    private final ConnectionObserver connectionListener = new BleConnectionObserver();
    private final ReadValueObserver readValueCallback = new BluetoothFileDownloadObserver();
    private final WriteValueObserver writeValueCallback = new WriteValueLogger();

    /**
     * These argument keys must match the ones read in onCreate.
     */
    public static VendingFragment newInstance(String customerId, String visitGuid, boolean fromStartVisit) {
        // setArguments must come before the fragment is added, so onCreate finds the Bundle.
        VendingFragment fragment = new VendingFragment();
        Bundle args = new Bundle();
        args.putString("CUSTOMER_ID", customerId);
        args.putString("VISIT_GUID", visitGuid);
        args.putBoolean("FROM_START_VISIT", fromStartVisit);
        fragment.setArguments(args);
        return fragment;
    }
}
