package jobs.reports;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.R;

import jobs.sync.BackOffice;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The reports the back-office computes on request, against its stand-in (pointed at through the
 * login screen's settings dialog): past invoices searched by customer and dates.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineReportsTest {

    private BackOffice backOffice;

    @Before
    public void setUp() throws Exception {
        ReportsData.init();
        backOffice = BackOffice.start();
        backOffice.signIn(RuntimeEnvironment.getApplication(), "agent7", "Secret#77");
        // the user's master data, as a download brings it, with the server reports turned on
        ReportsData.write(new HashMap<>());
        ReportsData.write(AppStoragePaths.xmlFolder() + "pda_Parameters.dat",
                "\uFEFFJALVAVIO_ShowHistoricalInvoices~1~\r\nJALVAVIO_OnlineFileReport~1~\r\n");
        ReportsData.write(AppStoragePaths.xmlFolder() + "pda_MobileUserFileReport.dat", "\uFEFFbalance~Balance report\r\n");
        AppSettings.resetInstance();
    }

    @After
    public void tearDown() throws Exception {
        backOffice.close();
    }

    /** Past invoices: the customer picked by name and a date range; the server's invoices of that customer in the range are listed with their total. */
    @Test
    public void pastInvoicesOfTheCustomerAndDatesAreListed() throws Exception {
        Activity screen = ReportsTabTest.open(ReportsTabTest.tap(ReportsTabTest.openReportsTab(), "Historical invoices"));
        AutoCompleteTextView customer = screen.findViewById(R.id.AutoCompleteTextView);
        customer.requestFocus();
        customer.setText("Corner");
        ReportsTabTest.idle();
        customer.showDropDown();
        ReportsTabTest.idle();
        customer.setListSelection(0);
        customer.performCompletion();
        pickDate(screen, R.id.fromDateBTN, 2026, 11, 1);
        pickDate(screen, R.id.toDateBTN, 2026, 11, 31);

        screen.findViewById(R.id.searchBTN).performClick();
        ListView list = screen.findViewById(R.id.listView);
        for (long end = System.currentTimeMillis() + 15000; list.getCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ReportsTabTest.idle();
        }
        assertEquals(2, list.getCount());
        assertEquals("2", ((TextView) screen.findViewById(R.id.totalNumTV)).getText().toString());
    }

    /** Online reports: the user's report picked from the list is fetched from the server and kept as a PDF. */
    @Test
    public void pickedOnlineReportIsFetchedAndKept() throws Exception {
        assertNull(ReportsTabTest.tap(ReportsTabTest.openReportsTab(), "Online reports"));
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView reports = picker.findViewById(com.jalvavio.R.id.itemlist);
        assertEquals(1, reports.getCount());
        reports.performItemClick(reports.getAdapter().getView(0, null, reports), 0, 0);
        picker.findViewById(com.jalvavio.R.id.confirmButton).performClick();

        File kept = new File(AppStoragePaths.onlineFilesFolder(), "agent7_balance.pdf");
        for (long end = System.currentTimeMillis() + 15000; !kept.exists() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ReportsTabTest.idle();
        }
        ReportsTabTest.idle();
        assertArrayEquals(Files.readAllBytes(backOffice.data.resolve("reports/balance.pdf")), Files.readAllBytes(kept.toPath()));
    }

    private static void pickDate(Activity screen, int button, int year, int month, int day) {
        screen.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ReportsTabTest.idle();
    }
}
