/*
 * A process-wide singleton that holds the observer registries for BLE events and at most one
 * active scan controller. getInstance stores the context that the next startScan hands to a new
 * BleScanController, so it has to be called before scanning starts. startScan stops any scan that
 * is running and replaces the controller, and isScanning and stopScan act on whichever controller
 * is current. Observers are kept in static lists, so every BleScanner object sees the same
 * registrations.
 */
package ble.scan;

import android.content.Context;

import java.util.ArrayList;

import app.ble.BleScanController;

import ble.callback.ConnectionObserver;
import ble.callback.RssiObserver;
import ble.callback.ReadValueObserver;
import ble.callback.ScanListener;
import ble.callback.ScanStateObserver;
import ble.callback.WriteValueObserver;

import app.util.BleLog;

public class BleScanner {
    /**
     * Created once in the static initializer; getInstance returns this same object on every call,
     * and no other instance is created here.
     */
    private static BleScanner INSTANCE;
    public static ArrayList connectionObservers;
    /**
     * Overwritten by every getInstance call, so a scan uses the context from the most recent call,
     * not the first one.
     */
    private static Context appContext;
    public static ArrayList readValueObservers;
    public static ArrayList unusedObservers;
    public static ArrayList scanningObservers;
    public static ArrayList rssiObservers;
    public static ArrayList writeValueObservers;
    /**
     * Null until the first startScan, which is why isScanning and stopScan check it before using
     * it.
     */
    private BleScanController scanner;

    static {
        BleScanner.INSTANCE = new BleScanner();
        BleScanner.appContext = null;
        BleScanner.scanningObservers = new ArrayList();
        BleScanner.unusedObservers = new ArrayList();
        BleScanner.connectionObservers = new ArrayList();
        BleScanner.readValueObservers = new ArrayList();
        BleScanner.writeValueObservers = new ArrayList();
        BleScanner.rssiObservers = new ArrayList();
    }

    public BleScanner() {
        super();
        this.scanner = null;
    }

    /**
     * A null context is handed to BleLog.checkNotNull before it is stored; otherwise the call
     * replaces the stored context and returns the singleton.
     */
    public static BleScanner getInstance(Context context) {
        BleLog.checkNotNull(context, "Context");
        BleScanner.appContext = context;
        return BleScanner.INSTANCE;
    }

    /**
     * Reports false before any scan has started and otherwise defers to the current controller.
     */
    public boolean isScanning() {
        BleScanController currentScanner = this.scanner;
        if(currentScanner != null) {
            return currentScanner.isScanning();
        }
        return false;
    }

    /**
     * ArrayList.add does no duplicate check, so adding the same observer twice registers it twice,
     * and one remove call then drops only one of the two entries.
     */
    public void addConnectionObserver(ConnectionObserver connectionObserver) {
        BleLog.checkNotNull(connectionObserver, "ConnectionObserver");
        BleScanner.connectionObservers.add(connectionObserver);
    }

    public void addRssiObserver(RssiObserver onRSSIObserver) {
        BleLog.checkNotNull(onRSSIObserver, "RSSIObserver");
        BleScanner.rssiObservers.add(onRSSIObserver);
    }

    public void addReadValueObserver(ReadValueObserver readValueObserver) {
        BleLog.checkNotNull(readValueObserver, "ReadValueObserver");
        BleScanner.readValueObservers.add(readValueObserver);
    }

    public void addScanningObserver(ScanStateObserver scanObserver) {
        BleLog.checkNotNull(scanObserver, "ScanningObserver");
        BleScanner.scanningObservers.add(scanObserver);
    }

    public void addWriteValueObserver(WriteValueObserver writeValueObserver) {
        BleLog.checkNotNull(writeValueObserver, "WriteValueObserver");
        BleScanner.writeValueObservers.add(writeValueObserver);
    }

    /**
     * A scan that is still running is stopped before its controller is replaced, so the scanner
     * holds only the newest controller. The uuids, unique flag and scan period go to the
     * controller unchanged.
     */
    public void startScan(ArrayList uuids, boolean unique, long scanPeriod, ScanListener scanningCallback) {
        BleLog.checkNotNull(scanningCallback, "ScanningCallback");
        if(this.scanner != null && this.scanner.isScanning()) {
            this.scanner.stopScan();
        }
        // A new controller is built for each scan, using the context saved by the latest
        // getInstance call.
        this.scanner = new BleScanController(BleScanner.appContext);
        this.scanner.startScan(uuids, unique, scanPeriod, scanningCallback);
    }

    /**
     * Does nothing before the first scan. The stopped controller is kept, so isScanning keeps
     * asking it afterwards.
     */
    public void stopScan() {
        if(this.scanner != null) {
            this.scanner.stopScan();
        }
    }

    /**
     * The list is only changed when it already holds the observer; ArrayList.remove(Object)
     * removes the first equal entry only.
     */
    public void removeConnectionObserver(ConnectionObserver connectionObserver) {
        BleLog.checkNotNull(connectionObserver, "ConnectionObserver");
        if(BleScanner.connectionObservers != null && BleScanner.connectionObservers.contains(connectionObserver)) {
            BleScanner.connectionObservers.remove(connectionObserver);
        }
    }

    public void removeRssiObserver(RssiObserver onRSSIObserver) {
        BleLog.checkNotNull(onRSSIObserver, "RSSIObserver");
        if(BleScanner.rssiObservers != null && BleScanner.rssiObservers.contains(onRSSIObserver)) {
            BleScanner.rssiObservers.remove(onRSSIObserver);
        }
    }

    public void removeReadValueObserver(ReadValueObserver readValueObserver) {
        BleLog.checkNotNull(readValueObserver, "ReadValueObserver");
        if(BleScanner.readValueObservers != null && BleScanner.readValueObservers.contains(readValueObserver)) {
            BleScanner.readValueObservers.remove(readValueObserver);
        }
    }

    public void removeScanningObserver(ScanStateObserver scanObserver) {
        BleLog.checkNotNull(scanObserver, "ScanningObserver");
        if(BleScanner.scanningObservers != null && BleScanner.scanningObservers.contains(scanObserver)) {
            BleScanner.scanningObservers.remove(scanObserver);
        }
    }

    public void removeWriteValueObserver(WriteValueObserver writeValueObserver) {
        BleLog.checkNotNull(writeValueObserver, "WriteValueObserver");
        if(BleScanner.writeValueObservers != null && BleScanner.writeValueObservers.contains(writeValueObserver)) {
            BleScanner.writeValueObservers.remove(writeValueObserver);
        }
    }
}
