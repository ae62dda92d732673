package jobs.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.jalvavio.BL.VendindDexHelper;
import com.jalvavio.BL.VendingMachineManager;
import com.jalvavio.BL.VendingMachinePayment;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.vending.Manager.Data.FileReaderBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 37: the DEX file read from a vending machine is parsed into the machine's payment row. */
@RunWith(RobolectricTestRunner.class)
public class VendingDexTest {

    private static final String DEX = String.join("\r\n",
            "DXS*XYZ1234567*VA*V0/6*1",
            "ST*001*0001",
            "ID1*MCH-42*MODEL9*0101**1",
            "CA2*2500*100*2500*100",
            "VA1*15.00*30*1500*30",
            "SE*6*0001",
            "DXE*1*1") + "\r\n";

    @Before
    public void setUp() throws Exception {
        OpsData.initApp();
    }

    private static int saveVisitActivity(String customerId, String visitGuid) {
        Map<String, String> row = new HashMap<>();
        row.put("ActivityType", "3");
        row.put("CustIDout", customerId);
        row.put("CustName", "Vending Corner");
        row.put("VisitGUID", visitGuid);
        row.put("StartDate", Integer.toString(AppUtils.todayAsInt()));
        row.put("StartTime", AppUtils.nowTime());
        row.put("RequestNumber", "17");
        return (int) DatabaseHelper.insertRecord(RuntimeEnvironment.getApplication(), "AskiDB.db", "ActivityTable", row);
    }

    /** The visit's DEX file gives the machine id and the configured DEX fields of the saved payment. */
    @Test
    public void dexFileFillsThePaymentRow() throws Exception {
        String customer = "VM1", visit = "visit-" + System.nanoTime();
        OpsData.writeFile(VendindDexHelper.sf_DexFileSaveLocation + VendindDexHelper.getDexFileName(customer, visit), DEX);
        // token ~ field index: Field1 machine id, Field2 sales value, Field3 sales count, Field4 cash in,
        // Field5 has no index (left unset), Field6 has a non-numeric index (stored empty)
        OpsData.writeDat("pda_VendingDEXDataTokens.dat", "ID1~1", "VA1~1", "VA1~2", "CA2~1", "CA2", "VA1~x");

        int activityId = saveVisitActivity(customer, visit);
        VendingMachinePayment payment = new VendingMachinePayment();
        payment.setActivityId(activityId);
        payment.setMachineId(VendindDexHelper.getMachineIdFromExistingDataFile(customer, visit));
        payment.setBagNumber(12);
        payment.setCoins(40.5);
        payment.setBills(100);
        payment.setDexFileName(VendindDexHelper.getDexFileName(customer, visit));
        VendingMachineManager.Save(RuntimeEnvironment.getApplication(), payment);

        List<Map<String, String>> rows = OpsData.query("select * from VendingMachinePayment where ActivityId = " + activityId);
        assertEquals(1, rows.size());
        Map<String, String> row = rows.get(0);
        assertEquals("MCH42", row.get("MachineId"));
        assertEquals("MCH42", row.get("Field1"));
        assertEquals("1500", row.get("Field2"));
        assertEquals("30", row.get("Field3"));
        assertEquals("2500", row.get("Field4"));
        assertEquals("", row.get("Field5"));
        assertEquals("", row.get("Field6"));
        assertEquals("12", row.get("BagNumber"));
        assertEquals("0", row.get("Status"));

        // saving the same activity again replaces its row; the payment is found as today's for the customer
        payment.setBagNumber(13);
        VendingMachineManager.Save(RuntimeEnvironment.getApplication(), payment);
        assertEquals(1, OpsData.query("select * from VendingMachinePayment where ActivityId = " + activityId).size());
        VendingMachinePayment today = VendingMachineManager.TryLoadPaymentFromToday(RuntimeEnvironment.getApplication(), customer);
        assertNotNull(today);
        assertEquals(13, today.getBagNumber());
        assertEquals("MCH42", today.getMachineId());
    }

    /** The DEX reader: values by token and field, the first matching line only, and a missing file. */
    @Test
    public void dexReaderFindsTokensAndFields() throws Exception {
        String path = VendindDexHelper.sf_DexFileSaveLocation + "reader.txt";
        OpsData.writeFile(path, DEX + "VA1*99*1\r\n");
        FileReaderBase reader = new FileReaderBase(path, FileReaderBase.nRecs, 0);
        assertEquals("15.00", reader.GetSalesValue());  // field 1 of the first VA1 line, as written
        assertEquals("30", reader.GetSalesCounter());
        assertEquals("MODEL9", reader.GetData("ID1", 2));
        assertEquals("", reader.GetData("ID1", 9));      // past the line's last field
        assertNull(reader.GetData("PA1", 1));            // token not in the file

        assertNull(VendindDexHelper.getDataFile("VM1", "no-such-visit"));
        assertEquals("", VendindDexHelper.getMachineIdFromExistingDataFile("VM1", "no-such-visit"));
    }

    /** In vending test mode the DEX read takes DEX1.txt from the XML folder as the visit's DEX file; without it the user is told. */
    @Test
    public void testModeReadsDex1FileAsTheVisitsDexFile() throws Exception {
        OpsData.writeDat("pda_Parameters.dat", "JALVAVIO_VendingTestMode~1~");
        com.jalvavio.BL.AppSettings.resetInstance();
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        String customer = "VM2", visit = "visit-" + System.nanoTime();

        VendindDexHelper.getVendingData(screen, customer, visit);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(VendindDexHelper.IsDataFileExist(customer, visit));
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("DEX1.txt file not exist", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());

        OpsData.writeFile(com.jalvavio.Utilities.AppStoragePaths.xmlFolder() + "DEX1.txt", DEX);
        // the app creates its dex folder at start-up; the helper's folder was fixed when its class loaded (an earlier test's folder)
        new java.io.File(VendindDexHelper.sf_DexFileSaveLocation).mkdirs();
        VendindDexHelper.getVendingData(screen, customer, visit);
        assertTrue(VendindDexHelper.IsDataFileExist(customer, visit));
        assertEquals("MCH42", VendindDexHelper.getMachineIdFromExistingDataFile(customer, visit));
    }

    /** A vending machine paired over Bluetooth, with the given DEX byte read timeout; returns its socket. */
    private static org.robolectric.shadows.ShadowBluetoothSocket pairMachine(int byteReadSleep) throws Exception {
        OpsData.writeDat("pda_Parameters.dat", "JALVAVIO_DexConnectionType~1~", "JALVAVIO_DEXSleepTimeout~10~", "JALVAVIO_DEXByteReadSleep~" + byteReadSleep + "~");
        com.jalvavio.BL.AppSettings.resetInstance();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        android.bluetooth.BluetoothDevice machine = org.robolectric.shadows.ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        org.robolectric.Shadows.shadowOf(machine).setBluetoothClass(org.robolectric.util.ReflectionHelpers.callConstructor(android.bluetooth.BluetoothClass.class,
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, com.jalvavio.vending.VendingDexManager.sf_DexDeviceClass)));
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new java.util.HashSet<>(java.util.Collections.singleton(machine)));
        return org.robolectric.Shadows.shadowOf(machine.createRfcommSocketToServiceRecord(java.util.UUID.randomUUID()));
    }

    /** Idles the main looper until the latest dialog shows the expected message, or a minute passes; returns the message shown. */
    private static String awaitDialog(String expected) throws Exception {
        String shown = null;
        for (long end = System.currentTimeMillis() + 60000; !expected.equals(shown) && System.currentTimeMillis() < end; Thread.sleep(100)) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
            shown = dialog == null ? null : String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
        }
        return shown;
    }

    /** A machine whose link ends before it sends anything: the read gives up and the user is offered a retry. */
    @Test
    public void dexReadEndsWhenTheMachineLinkEnds() throws Exception {
        // the machine's link is closed: reading from it gives end of stream
        pairMachine(100).getInputStreamFeeder().close();
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();

        VendindDexHelper.getVendingData(screen, "VM3", "visit-" + System.nanoTime());
        String expected = screen.getString(com.jalvavio.vendingdex.R.string.CannotConnectToDex) + ", Try again?";
        assertEquals(expected, awaitDialog(expected));
    }

    /** A data block ending in DLE ETB is taken as soon as it arrives; the next ACK does not wait for the byte read timeout. */
    @Test
    public void dexDataBlockIsTakenWithoutWaitingForTheTimeout() throws Exception {
        final org.robolectric.shadows.ShadowBluetoothSocket socket = pairMachine(1000);
        final java.io.InputStream fromApp = socket.getOutputStreamSink();
        final java.io.OutputStream toApp = socket.getInputStreamFeeder();
        final long[] ackTimes = new long[2];
        Thread machine = new Thread(() -> {
            try {
                // ENQ -> DLE 0; empty header CRC -> DLE 1; EOT -> ENQ; ACK0 -> header; ACK1 -> EOT; ACK0 -> data block; ACK1 -> EOT
                awaitBytes(fromApp, 0x05); toApp.write(new byte[]{0x10, 0x30});
                awaitBytes(fromApp, 0x00, 0x00); toApp.write(new byte[]{0x10, 0x31});
                awaitBytes(fromApp, 0x04); toApp.write(0x05);
                awaitBytes(fromApp, 0x10, 0x30); toApp.write(block(0x01, "A".getBytes(), 0x03));
                awaitBytes(fromApp, 0x10, 0x31); toApp.write(0x04);
                awaitBytes(fromApp, 0x10, 0x30); toApp.write(block(0x02, DEX.getBytes(), 0x17));
                ackTimes[0] = System.currentTimeMillis();
                awaitBytes(fromApp, 0x10, 0x31); ackTimes[1] = System.currentTimeMillis(); toApp.write(0x04);
                while (fromApp.read() != -1) { }
            } catch (Exception ignored) {
            }
        });
        machine.setDaemon(true);
        machine.start();
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        String customer = "VM4", visit = "visit-" + System.nanoTime();
        new java.io.File(VendindDexHelper.sf_DexFileSaveLocation).mkdirs();

        VendindDexHelper.getVendingData(screen, customer, visit);
        String expected = "The communication with the vending machine finished successfully! Note: the RESET was not carried out by the device.";
        assertEquals(expected, awaitDialog(expected));
        assertEquals("MCH42", VendindDexHelper.getMachineIdFromExistingDataFile(customer, visit));
        // the app waits 500 ms before reading a block; without the end-of-block check it also waits the 1000 ms timeout
        assertTrue("ACK after " + (ackTimes[1] - ackTimes[0]) + " ms", ackTimes[1] - ackTimes[0] < 1400);
    }

    private static void awaitBytes(java.io.InputStream in, int... expected) throws java.io.IOException {
        int[] last = new int[expected.length];
        java.util.Arrays.fill(last, -1);
        while (!java.util.Arrays.equals(last, expected)) {
            System.arraycopy(last, 1, last, 0, last.length - 1);
            if ((last[last.length - 1] = in.read()) == -1) throw new java.io.EOFException();
        }
    }

    /** DLE start, data, DLE end, then the CRC-16 of data and end byte, low byte first. */
    private static byte[] block(int start, byte[] data, int end) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(0x10); out.write(start); out.write(data, 0, data.length); out.write(0x10); out.write(end);
        int crc = 0;
        for (int i = 0; i <= data.length; i++) {
            crc ^= (i < data.length ? data[i] : end) & 0xFF;
            for (int bit = 0; bit < 8; bit++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
        }
        out.write(crc & 0xFF); out.write(crc >> 8);
        return out.toByteArray();
    }
}
