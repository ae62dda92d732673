package jobs.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CashPayment;
import com.jalvavio.BL.CheckPayment;
import com.jalvavio.BL.PaymentDocument;
import com.jalvavio.BL.PaymentReports;
import com.jalvavio.BL.TaxReportCreator;
import com.jalvavio.android.DailyPaymentReportActivity;
import com.jalvavio.android.DailyPaymentReportDetailsActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 45: the daily payments report from saved receipts and the tax report over the day's documents. */
@RunWith(RobolectricTestRunner.class)
public class OtherReportsTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ReportsData.init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void pay(String customer, double cash, double cheque) {
        AppSettings settings = AppSettings.getInstance();
        boolean oneLine = settings.isOneLinePerPayment;
        settings.isOneLinePerPayment = false;
        try {
            PaymentDocument receipt = new PaymentDocument(customer, ReportsData.RECEIPT_TYPE, "");
            if (cash != 0) receipt.addPayment(new CashPayment(cash));
            if (cheque != 0) receipt.addPayment(new CheckPayment(cheque, "12", "345", "678901", "1001", "20261231"));
            assertNotNull(receipt.saveDocument(RuntimeEnvironment.getApplication(), false));
        } finally {
            settings.isOneLinePerPayment = oneLine;
        }
    }

    /** The daily payments screen sums today's receipts per customer and type, filters by name and opens a customer's details. */
    @Test
    public void dailyPaymentsReportSumsTodaysReceiptsPerCustomer() {
        pay(ReportsData.CUSTOMER, 150, 250.5);
        pay(ReportsData.CUSTOMER, 30, 0);
        pay(ReportsData.CUSTOMER2, 40, 0);

        long now = new Date().getTime();
        List rows = PaymentReports.queryPaymentSummaries(activity, null, "", now, now);
        assertEquals(2, rows.size());
        for (Object o : rows) {
            PaymentReports.PaymentSummaryRow row = (PaymentReports.PaymentSummaryRow) o;
            if (row.getCustomerId().equals(ReportsData.CUSTOMER)) {
                assertEquals(180, row.getCashSum(), 0.001);
                assertEquals(250.5, row.getCheckSum(), 0.001);
            } else {
                assertEquals(ReportsData.CUSTOMER2, row.getCustomerId());
                assertEquals(40, row.getCashSum(), 0.001);
                assertEquals(0, row.getCheckSum(), 0.001);
            }
        }

        DailyPaymentReportActivity screen = Robolectric.buildActivity(DailyPaymentReportActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.searchInput)).setText("Kiosk");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DailyPaymentReportDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ReportsData.CUSTOMER2, next.getStringExtra("CustomerIdOut"));
    }

    /** The tax report classes the day's invoices and receipts, totals them and writes the report archive. */
    @Test
    public void taxReportTotalsInvoicesAndReceiptsAndWritesTheFile() throws Exception {
        Map<String, String> invoice = new HashMap<>();
        invoice.put("StockInfluence", "1");
        ReportsData.write(invoice);
        ReportsData.saveOrder(activity, ReportsData.CUSTOMER, 5, 1);
        pay(ReportsData.CUSTOMER2, 40, 0);

        Calendar today = Calendar.getInstance();
        TaxReportCreator creator = new TaxReportCreator(activity);
        Map totals = creator.getDocumentTotals(today, today);
        TaxReportCreator.DocTotals invoices = (TaxReportCreator.DocTotals) totals.get(TaxReportCreator.DocType.TaxInvoice);
        assertEquals(1, invoices.getCount());
        assertEquals(128.7, invoices.getTotal(), 0.001);
        TaxReportCreator.DocTotals receipts = (TaxReportCreator.DocTotals) totals.get(TaxReportCreator.DocType.Receipt);
        assertEquals(1, receipts.getCount());
        assertEquals(40, receipts.getTotal(), 0.001);

        assertTrue(creator.generateReport(today, today, today));
        assertTrue(new File(creator.getReportFilePath()).exists());
        assertTrue(creator.getRecordCounts().size() > 0);
    }

    /** The tax report writes a document's discount into its header record. */
    @Test
    public void taxReportWritesTheDocumentDiscount() throws Exception {
        Map<String, String> invoice = new HashMap<>();
        invoice.put("StockInfluence", "1");
        ReportsData.write(invoice);
        ReportsData.saveOrder(activity, ReportsData.CUSTOMER, 5, 1);
        com.jalvavio.DataLayer.DatabaseHelper.runScript(activity, "AskiDB.db", "UPDATE DocHeader SET discount_amount = '7.35'");

        Calendar today = Calendar.getInstance();
        TaxReportCreator creator = new TaxReportCreator(activity);
        assertTrue(creator.generateReport(today, today, today));
        java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(
                new java.io.FileInputStream(new File(creator.getReportFilePath(), "BKMVDATA.zip")));
        zip.getNextEntry();
        String data = new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
        zip.close();
        String header = java.util.Arrays.stream(data.split("\n")).filter(l -> l.startsWith("C100")).findFirst().orElse("");
        assertTrue(header, header.contains("-00000000000735"));
    }

    /** The not-supplied report groups the downloaded lines by customer, or shows one customer's lines only. */
    @Test
    public void notSuppliedReportGroupsLinesByCustomer() throws Exception {
        ReportsData.writeNotSuppliedFile();

        java.util.List groups = notSuppliedGroups(null);
        assertEquals(2, groups.size());
        com.jalvavio.android.NotSupplyOrderActivity.NotSupplyCustomer first =
                (com.jalvavio.android.NotSupplyOrderActivity.NotSupplyCustomer) groups.get(0);
        assertEquals("C100", first.customerId);
        assertEquals("Corner Shop", first.customerName);
        assertEquals(2, first.getItemCount());

        groups = notSuppliedGroups("C200");
        assertEquals(1, groups.size());
        assertEquals("Kiosk Two", ((com.jalvavio.android.NotSupplyOrderActivity.NotSupplyCustomer) groups.get(0)).customerName);
        assertEquals(1, ((com.jalvavio.android.NotSupplyOrderActivity.NotSupplyCustomer) groups.get(0)).getItemCount());
    }

    private static java.util.List notSuppliedGroups(String customerId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.jalvavio.android.NotSupplyOrderActivity.class);
        if (customerId != null) intent.putExtra("CUSTOMER_ID", customerId);
        com.jalvavio.android.NotSupplyOrderActivity screen = Robolectric.buildActivity(
                com.jalvavio.android.NotSupplyOrderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        java.lang.reflect.Field field = com.jalvavio.android.NotSupplyOrderActivity.class.getDeclaredField("adapter");
        field.setAccessible(true);
        return ((com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter) field.get(screen)).getGroups();
    }
}
