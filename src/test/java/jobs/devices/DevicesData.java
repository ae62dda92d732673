package jobs.devices;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Parcel;
import android.widget.EditText;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentFactory;
import com.jalvavio.BL.VendingMachineDocument;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.R;
import com.jalvavio.android.TotalActivity;
import com.jalvavio.android.VendingMachinePaymentActivity;

import jobs.orders.OrderData;
import jobs.pod.PodData;
import jobs.reports.ReportsData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The data and the paired devices of the device tests: the master data of {@link ReportsData}, its
 * first customer a vending machine, and Bluetooth devices paired through Robolectric's adapter,
 * whose sockets the tests read and write as the device would.
 */
final class DevicesData {

    static final String CUSTOMER = ReportsData.CUSTOMER;
    /** Bluetooth class of device: imaging, printer (0x600 | 0x80), as printers and the DEX adapters report. */
    static final int PRINTER_CLASS = 1664;
    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final Set<BluetoothDevice> bonded = new HashSet<>();

    private DevicesData() {
    }

    /** The app's start-up with the permissions the manifest asks for granted, and the master data. */
    static Application init() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        ReportsData.init();
        DatabaseHelper.getDatabaseHelper(app).delete("VendingMachinePayment", null, null);
        bonded.clear();
        return app;
    }

    /** The first customer is a vending machine; it is on the route too, where legacy documents read their customer. */
    static void vendingCustomer() throws Exception {
        String file = AppStoragePaths.xmlFolder() + "pda_customer_details.dat";
        String[] rows = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8).split("\n");
        String[] first = rows[0].split("~", -1);
        first[Customer.CustomerField.IsVendingMachine.ordinal()] = "1";
        rows[0] = String.join("~", first);
        ReportsData.write(file, String.join("\n", rows) + "\n");
        String docTypes = new String(Files.readAllBytes(Paths.get(AppStoragePaths.xmlFolder() + "DocType.xml")), StandardCharsets.UTF_8);
        PodData.writeRoute();
        ReportsData.write(AppStoragePaths.xmlFolder() + "DocType.xml", docTypes);
        Customer.loadCustomers(false);
        DocTypeCache.reload();
        DocTypeManager.ForceLoad();
    }

    /** pda_Parameters.dat with the given name~value rows, read again by both settings classes. */
    static void parameters(String... nameValues) throws Exception {
        StringBuilder sb = new StringBuilder("\uFEFF");
        for (String row : nameValues) sb.append(row).append("~\n");
        ReportsData.write(AppStoragePaths.xmlFolder() + "pda_Parameters.dat", sb.toString());
        AppSettings.resetInstance();
        AppHash.InstanceAndInit();
    }

    /** A device paired with the phone, as Settings > Bluetooth leaves it. */
    static BluetoothDevice pair(String address, String name, int deviceClass) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(deviceClass);
        parcel.setDataPosition(0);
        shadowOf(device).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(new HashSet<>(bonded));
        return device;
    }

    /** The socket the app opens to the device (Robolectric gives every RFCOMM socket request the same one). */
    static BluetoothSocket socketOf(BluetoothDevice device) throws Exception {
        return device.createRfcommSocketToServiceRecord(SPP);
    }

    /** The visit's Receipt row for the vending customer: its document, then the receipt screen filled and saved. */
    static VendingMachinePaymentActivity saveReceipt(Activity host, String visit, String bag, String replenishment, String refund) throws Exception {
        assertTrue(DocumentFactory.Create(AskiActivity.eActivityType.SavePayment, CUSTOMER,
                ReportsData.RECEIPT_TYPE, visit) instanceof VendingMachineDocument);
        VendingMachinePaymentActivity receipt = Robolectric.buildActivity(VendingMachinePaymentActivity.class,
                VendingMachinePaymentActivity.createIntent(host)).setup().get();
        EditText machine = receipt.findViewById(R.id.MachineNumberEditText);
        assertTrue("the receipt did not load", await(() -> machine.getText().length() > 0, 20000));
        ((EditText) receipt.findViewById(R.id.BagNumberEditText)).setText(bag);
        ((EditText) receipt.findViewById(R.id.ReplenishmentEditText)).setText(replenishment);
        ((EditText) receipt.findViewById(R.id.RefundEditText)).setText(refund);
        receipt.findViewById(R.id.SaveButton).performClick();
        assertTrue("the receipt was not saved", await(receipt::isFinishing, 20000));
        return receipt;
    }

    /** The order type prints one copy from the given template (written to both template folders). */
    static void printedOrders(String printFile, String template) throws Exception {
        Map<String, String> printed = new HashMap<>();
        printed.put("PrintFile", printFile);
        printed.put("PrintCopy", "1");
        ReportsData.write(printed);
        for (String folder : new String[]{AppStoragePaths.systemFolder(), AppStoragePaths.xmlFolder()}) {
            new File(folder).mkdirs();
            ReportsData.write(folder + printFile, template);
        }
    }

    /** An order entered at the visit, saved from its totals screen (which saves and prints it). */
    static Document saveOrderFromTotals(Activity host) throws Exception {
        Document order = ReportsData.openOrder(host, CUSTOMER);
        OrderData.enter(order, host, "P1", 5, 0);
        OrderData.enter(order, host, "P2", 0, 1);
        TotalActivity totals = Robolectric.buildActivity(TotalActivity.class, new Intent(host, TotalActivity.class)).setup().get();
        totals.findViewById(R.id.Totals_button_save).performClick();
        assertTrue("the order was not saved", await(totals::isFinishing, 20000));
        return order;
    }

    /** The back-office server's address in the app's connection settings, as the settings dialog saves it. */
    static void pointAppAt(Application app, MockWebServer server) {
        new ConnectionDetails("0", "0", "0", "0", "127", "0", "0", "1", "", "",
                String.valueOf(server.getPort()), "IPV4", "HTTP", ConnectionDetails.CommunicationType.ASKI_WS).save(app);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, String>> query(String sql) {
        return (List<Map<String, String>>) DatabaseHelper.queryRows(RuntimeEnvironment.getApplication(), "AskiDB.db", sql);
    }

    /** Lets the main looper run the app's callbacks until the condition holds or the time is up. */
    static boolean await(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
