package jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;

import com.jalvavio.BL.VendindDexHelper;
import com.jalvavio.BL.VendingMachineComm;
import com.jalvavio.Utilities.AppStoragePaths;

import jobs.reports.ReportsData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * Job 37: a vending machine's DEX file is read over classic Bluetooth (the DEX/UCS link with its
 * CRC-16), and the receipt of the visit, opened as the visit's Receipt row opens it, saves the
 * payment with the figures of that file from its Save button.
 */
@RunWith(RobolectricTestRunner.class)
public class VendingReceiptTest {

    private static final String DEX = String.join("\r\n",
            "DXS*XYZ1234567*VA*V0/6*1",
            "ST*001*0001",
            "ID1*MCH-42*MODEL9*0101**1",
            "CA2*2500*100*2500*100",
            "VA1*15.00*30*1500*30",
            "SE*6*0001",
            "DXE*1*1") + "\r\n";

    private Activity host;

    @Before
    public void setUp() throws Exception {
        DevicesData.init();
        DevicesData.vendingCustomer();
        // the DEX adapter is reached by RFCOMM service record; short pauses between the link's steps
        DevicesData.parameters("JALVAVIO_DexConnectionType~1", "JALVAVIO_DEXSleepTimeout~20", "JALVAVIO_DEXByteReadSleep~150");
        // token ~ field index of each DEX figure the payment row keeps: Field1 machine, Field2 sales value, Field3 sales count, Field4 cash in
        ReportsData.write(AppStoragePaths.xmlFolder() + "pda_VendingDEXDataTokens.dat", "\uFEFFID1~1\nVA1~1\nVA1~2\nCA2~1\n");
        // the app makes its DEX folder at start-up; both DEX helpers keep the folder of their first use (an earlier test's)
        new File(VendindDexHelper.sf_DexFileSaveLocation).mkdirs();
        new File(VendingMachineComm.baseDir).mkdirs();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Reads the paired DEX adapter's machine for the visit; returns the dialog the read ends with. */
    private AlertDialog readMachine(String visit, String dex, boolean badCrc) throws Exception {
        BluetoothDevice adapter = DevicesData.pair("00:11:22:33:44:55", "DEX adapter", DevicesData.PRINTER_CLASS);
        ShadowBluetoothSocket socket = shadowOf(DevicesData.socketOf(adapter));
        DexMachine machine = new DexMachine(socket.getOutputStreamSink(), socket.getInputStreamFeeder(), dex, badCrc);
        machine.start();
        try {
            ShadowAlertDialog.reset();
            VendindDexHelper.getVendingData(host, DevicesData.CUSTOMER, visit);
            // the progress dialog stays until the read ends in a result dialog
            assertTrue("the DEX read did not end", DevicesData.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 60000));
            return ShadowAlertDialog.getLatestAlertDialog();
        } finally {
            machine.stop();
        }
    }

    private static List<Map<String, String>> payments() {
        return DevicesData.query("select VendingMachinePayment.*, RequestNumber, VisitGUID from VendingMachinePayment, ActivityTable"
                + " where ActivityTable._id = VendingMachinePayment.ActivityId and CustIDout = '" + DevicesData.CUSTOMER + "' order by ActivityId");
    }

    @Test
    public void dexReadOverBluetoothReachesTheSavedReceipt() throws Exception {
        String visit = "visit-" + System.nanoTime();
        AlertDialog done = readMachine(visit, DEX, false);
        assertEquals("The communication with the vending machine finished successfully!", shadowOf(done).getMessage().toString());
        File file = new File(VendindDexHelper.sf_DexFileSaveLocation + VendindDexHelper.getDexFileName(DevicesData.CUSTOMER, visit));
        assertEquals(DEX, new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII));

        DevicesData.saveReceipt(host, visit, "12", "150", "5");

        List<Map<String, String>> rows = payments();
        assertEquals(1, rows.size());
        Map<String, String> row = rows.get(0);
        assertEquals(visit, row.get("VisitGUID"));
        assertEquals(file.getName(), row.get("DexFileName"));
        assertEquals("MCH42", row.get("Field1"));
        assertEquals("1500", row.get("Field2"));
        assertEquals("30", row.get("Field3"));
        assertEquals("2500", row.get("Field4"));
        assertEquals("12", row.get("BagNumber"));
        assertEquals(150.0, Double.parseDouble(row.get("Replenishment")), 0.001);
        assertEquals(5.0, Double.parseDouble(row.get("Refund")), 0.001);
    }

    /** A machine whose blocks carry a wrong CRC is refused; the user is offered to try again. */
    @Test
    public void blocksWithAWrongCrcAreRefused() throws Exception {
        String visit = "visit-" + System.nanoTime();
        AlertDialog refused = readMachine(visit, DEX, true);
        assertEquals("Cannot connect to dex, Try again?", shadowOf(refused).getMessage().toString());
        assertFalse(VendindDexHelper.IsDataFileExist(DevicesData.CUSTOMER, visit));
    }

    /** A second receipt the same day edits the day's payment with the figures of the DEX file read at the current visit. */
    @Test
    public void secondReceiptOfTheDayTakesTheCurrentVisitsDexFigures() throws Exception {
        String first = "visit-1-" + System.nanoTime(), second = "visit-2-" + System.nanoTime();
        ReportsData.write(VendindDexHelper.sf_DexFileSaveLocation + VendindDexHelper.getDexFileName(DevicesData.CUSTOMER, first), DEX);
        DevicesData.saveReceipt(host, first, "12", "150", "5");
        ReportsData.write(VendindDexHelper.sf_DexFileSaveLocation + VendindDexHelper.getDexFileName(DevicesData.CUSTOMER, second),
                DEX.replace("VA1*15.00*30*1500*30", "VA1*19.00*38*1900*38"));
        DevicesData.saveReceipt(host, second, "12", "170", "5");

        List<Map<String, String>> rows = payments();
        assertEquals("the day's payment is edited, not doubled", 1, rows.size());
        assertEquals(VendindDexHelper.getDexFileName(DevicesData.CUSTOMER, second), rows.get(0).get("DexFileName"));
        assertEquals("1900", rows.get(0).get("Field2"));
        assertEquals("38", rows.get(0).get("Field3"));
        assertEquals(170.0, Double.parseDouble(rows.get(0).get("Replenishment")), 0.001);
    }

    /** With several payments a day allowed, each receipt is a new payment with the next request number of its type. */
    @Test
    public void eachReceiptGetsTheNextRequestNumber() throws Exception {
        DevicesData.parameters("JALVAVIO_AllowMultiVendingPay~1");
        DevicesData.saveReceipt(host, "visit-1-" + System.nanoTime(), "12", "150", "5");
        DevicesData.saveReceipt(host, "visit-2-" + System.nanoTime(), "13", "90", "0");

        List<Map<String, String>> rows = payments();
        assertEquals(2, rows.size());
        int first = Integer.parseInt(rows.get(0).get("RequestNumber"));
        assertEquals(first + 1, Integer.parseInt(rows.get(1).get("RequestNumber")));
    }
}
