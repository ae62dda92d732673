package jobs.devices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.PrinterHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.PrintsManagerActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.SettingsActivity;

import app.navigation.NavigationManager;
import jobs.reports.ReportsData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Job 46: the default printer is chosen in Settings among the paired Bluetooth printers; a saved
 * order then prints on it, and prints again from the visit's print manager. The bytes the app
 * writes to the printer's socket are the order's text as ESC/POS.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintTest {

    private static final String TEMPLATE = "<REPORT FF_CHAR=\"12\" LINES=\"0\">"
            + "<LABEL TOP=\"1\" BOTTOM=\"1\" LEFT=\"1\" RIGHT=\"20\" ALIGNMENT=\"LEFT\" BORDERTYPE=\"NONE\" CAPTION=\"\"><FUNCTION>GETCLIENTNUMBER</FUNCTION></LABEL>"
            + "<TABLE TOP=\"3\" BOTTOM=\"5\" LEFT=\"1\" RIGHT=\"40\" ALIGNMENT=\"LEFT\" BORDERTYPE=\"NONE\" CAPTION=\"\"><FUNCTION></FUNCTION>"
            + "<COLUMN TOP=\"3\" BOTTOM=\"5\" LEFT=\"1\" RIGHT=\"20\" ALIGNMENT=\"LEFT\" BORDERTYPE=\"NONE\" CAPTION=\"\"><FUNCTION>GETITEMNAMES</FUNCTION></COLUMN>"
            + "<COLUMN TOP=\"3\" BOTTOM=\"5\" LEFT=\"22\" RIGHT=\"30\" ALIGNMENT=\"RIGHT\" BORDERTYPE=\"NONE\" CAPTION=\"\"><FUNCTION>GETQTYINUNITS</FUNCTION></COLUMN>"
            + "</TABLE>"
            + "<LABEL TOP=\"7\" BOTTOM=\"7\" LEFT=\"1\" RIGHT=\"20\" ALIGNMENT=\"LEFT\" BORDERTYPE=\"NONE\" CAPTION=\"\"><FUNCTION>GETDOCTOTAL</FUNCTION></LABEL>"
            + "</REPORT>";
    /** ESC X 0: the encoding-mode command the ESC/POS printer gets first (not UTF-8). */
    private static final byte[] ENCODING_MODE = {0x1B, 0x58, 0x00};

    private Activity host;
    private BluetoothDevice counterPrinter;
    private BluetoothDevice vanPrinter;

    @Before
    public void setUp() throws Exception {
        DevicesData.init();
        // an ESC/POS (Sewoo) printer
        DevicesData.parameters("JALVAVIO_PrinterSpecificSDK~4");
        DevicesData.printedOrders("order.xml", TEMPLATE);
        counterPrinter = DevicesData.pair("00:11:22:33:44:01", "Counter printer", DevicesData.PRINTER_CLASS);
        vanPrinter = DevicesData.pair("00:11:22:33:44:02", "Van printer", DevicesData.PRINTER_CLASS);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Reads what the app writes to the printer's socket until the app closes the link. */
    private static final class PrinterPaper extends Thread {
        private final InputStream fromApp;
        private final ByteArrayOutputStream paper = new ByteArrayOutputStream();

        PrinterPaper(BluetoothDevice printer) throws Exception {
            ShadowBluetoothSocket socket = shadowOf(DevicesData.socketOf(printer));
            fromApp = socket.getOutputStreamSink();
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            try {
                for (int b; (b = fromApp.read()) >= 0; ) {
                    synchronized (paper) {
                        paper.write(b);
                    }
                }
            } catch (IOException e) {
                // the app's writer closed the link and ended
            }
        }

        byte[] bytes() {
            synchronized (paper) {
                return paper.toByteArray();
            }
        }
    }

    private static Activity open(Activity starter) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(starter).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Settings, default printer, the printer's row in the dialog, OK. */
    private void choosePrinterInSettings(BluetoothDevice printer) throws Exception {
        NavigationManager.startSettingsActivity(host);
        SettingsActivity settings = (SettingsActivity) open(host);
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Preference defaultPrinter = fragment.findPreference("prefDefaultPrinter");
        defaultPrinter.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView printers = dialog.findViewById(R.id.printerListView);
        int row = -1;
        for (int i = 0; i < printers.getAdapter().getCount(); i++)
            if (((PrinterHelper.PrinterDevice) printers.getAdapter().getItem(i)).device.equals(printer)) row = i;
        assertTrue(printer.getName() + " is not offered", row >= 0);
        printers.performItemClick(null, row, row);
        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse("the choice was not taken", dialog.isShowing());
        assertEquals(PrinterHelper.describeDevice(printer), defaultPrinter.getSummary().toString());
    }

    /** The printed file of the saved order, as ESC/POS: the encoding mode, then each line and a line feed. */
    private static byte[] escPosOf(File printFile) throws Exception {
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(ENCODING_MODE);
        for (String line : Files.readAllLines(printFile.toPath(), StandardCharsets.UTF_8)) {
            expected.write(line.getBytes(StandardCharsets.ISO_8859_1));
            expected.write('\n');
        }
        return expected.toByteArray();
    }

    private static File printFileOf(Document order) {
        String mobile = (String) DevicesData.query("select mobile_number from ActivityTable where _id = " + order.activityId).get(0).get("mobile_number");
        File file = new File(AppStoragePaths.toPrintFolder() + mobile + BaseDocument.getDocumentExtension());
        return file.exists() ? file : new File(AppStoragePaths.toPrintBackupFolder() + mobile + BaseDocument.getDocumentExtension());
    }

    @Test
    public void savedOrderPrintsOnThePrinterChosenInSettings() throws Exception {
        choosePrinterInSettings(vanPrinter);
        assertEquals(vanPrinter, PrinterHelper.getSelectedPrinter());

        PrinterPaper paper = new PrinterPaper(vanPrinter);
        Document order = DevicesData.saveOrderFromTotals(host);
        assertTrue("the printer's link was not closed", DevicesData.await(() -> !paper.isAlive(), 30000));

        File printFile = printFileOf(order);
        String text = new String(Files.readAllBytes(printFile.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains(ReportsData.CUSTOMER) && text.contains("Cola 1.5L") && text.contains("128.7"));
        assertArrayEquals(escPosOf(printFile), paper.bytes());
    }

    @Test
    public void savedOrderPrintsAgainFromTheVisitsPrintManager() throws Exception {
        choosePrinterInSettings(counterPrinter);
        PrinterPaper first = new PrinterPaper(counterPrinter);
        Document order = DevicesData.saveOrderFromTotals(host);
        assertTrue(DevicesData.await(() -> !first.isAlive(), 30000));
        // the next connection gets a socket of its own, as on a device
        ShadowBluetoothDevice.reset();
        PrinterPaper again = new PrinterPaper(counterPrinter);

        PrintsManagerActivity.start(host, ReportsData.CUSTOMER, "visit-" + ReportsData.CUSTOMER);
        PrintsManagerActivity prints = (PrintsManagerActivity) open(host);
        ListView list = prints.findViewById(R.id.listView6);
        assertEquals(1, list.getAdapter().getCount());
        prints.findViewById(R.id.cancelButton5).performClick();   // select all
        prints.findViewById(R.id.submitButton4).performClick();   // print
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("no copies dialog", DevicesData.await(() -> ShadowDialog.getLatestDialog() != confirm
                && ShadowDialog.getLatestDialog().findViewById(R.id.OKBtn) != null, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.OKBtn).performClick();

        assertTrue("the printer's link was not closed", DevicesData.await(() -> !again.isAlive(), 30000));
        assertArrayEquals(escPosOf(printFileOf(order)), again.bytes());
    }
}
