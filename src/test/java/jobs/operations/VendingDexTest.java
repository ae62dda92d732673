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

    /** A machine whose link ends before it sends anything: the read gives up and the user is offered a retry. */
    @Test
    public void dexReadEndsWhenTheMachineLinkEnds() throws Exception {
        OpsData.writeDat("pda_Parameters.dat", "JALVAVIO_DexConnectionType~1~", "JALVAVIO_DEXSleepTimeout~10~", "JALVAVIO_DEXByteReadSleep~100~");
        com.jalvavio.BL.AppSettings.resetInstance();
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        android.bluetooth.BluetoothDevice machine = org.robolectric.shadows.ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        org.robolectric.Shadows.shadowOf(machine).setBluetoothClass(org.robolectric.util.ReflectionHelpers.callConstructor(android.bluetooth.BluetoothClass.class,
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, com.jalvavio.vending.VendingDexManager.sf_DexDeviceClass)));
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new java.util.HashSet<>(java.util.Collections.singleton(machine)));
        // the machine's link is closed: reading from it gives end of stream
        org.robolectric.Shadows.shadowOf(machine.createRfcommSocketToServiceRecord(java.util.UUID.randomUUID())).getInputStreamFeeder().close();
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();

        VendindDexHelper.getVendingData(screen, "VM3", "visit-" + System.nanoTime());
        String expected = screen.getString(com.jalvavio.vendingdex.R.string.CannotConnectToDex) + ", Try again?";
        String shown = null;
        for (long end = System.currentTimeMillis() + 60000; !expected.equals(shown) && System.currentTimeMillis() < end; Thread.sleep(100)) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
            shown = dialog == null ? null : String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
        }
        assertEquals(expected, shown);
    }
}
