package jobs.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CursorRecord;
import com.jalvavio.BL.SalesReportDataResults;
import com.jalvavio.BL.SalesReportManager;
import com.jalvavio.BL.SalesReportQueries2;
import com.jalvavio.BL.SalesSingleReportEntity;
import com.jalvavio.BL.SalesSingleReportEntityItem;
import com.jalvavio.Print.SalesReportPrintManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Job 44: sales reports over the documents saved today (per customer, per product, per day). */
@RunWith(RobolectricTestRunner.class)
public class SalesReportTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ReportsData.init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // C100: 5 x P1 (10.00) + 1 case x 24 x P2 (2.50) = 110.00 net, 128.70 with 17% tax
        ReportsData.saveOrder(activity, ReportsData.CUSTOMER, 5, 1);
        // C200: 2 x P1 = 20.00 net, 23.40 with tax
        ReportsData.saveOrder(activity, ReportsData.CUSTOMER2, 2, 0);
    }

    /** The daily sales report by customer lists each saved document of the day with its total. */
    @Test
    public void dailyReportByCustomerListsTodaysDocumentsWithTotals() {
        Date today = new Date();
        SalesReportDataResults report = SalesReportManager.getSalesReprtData(activity, today, today,
                "'" + ReportsData.DOC_TYPE + "'", "*", SalesReportPrintManager.eFilterRadioType.Cust,
                false, false, AppHash.eDailySalesReportDateType.DocumentDate);

        List<SalesSingleReportEntity> rows = report.MainData;
        assertEquals(2, rows.size());
        double c100 = 0, c200 = 0;
        for (SalesSingleReportEntity row : rows) {
            if (row.getCustID().equals(ReportsData.CUSTOMER)) c100 += row.getReportValue();
            if (row.getCustID().equals(ReportsData.CUSTOMER2)) c200 += row.getReportValue();
        }
        assertEquals(128.7, c100, 0.001);
        assertEquals(23.4, c200, 0.001);

        // only one customer when the filter names it
        report = SalesReportManager.getSalesReprtData(activity, today, today,
                "'" + ReportsData.DOC_TYPE + "'", "'" + ReportsData.CUSTOMER2 + "'", SalesReportPrintManager.eFilterRadioType.Cust,
                false, false, AppHash.eDailySalesReportDateType.DocumentDate);
        assertEquals(1, report.MainData.size());
        assertEquals("Kiosk Two", report.MainData.get(0).getCustName());
    }

    /** By product, one row per document line of the product, with its quantities. */
    @Test
    public void reportByProductListsEveryLineOfTheProduct() {
        Date today = new Date();
        SalesReportDataResults report = SalesReportManager.getSalesReprtData(activity, today, today,
                "'" + ReportsData.DOC_TYPE + "'", "'P1'", SalesReportPrintManager.eFilterRadioType.Item,
                false, false, AppHash.eDailySalesReportDateType.DocumentDate);
        assertEquals(2, report.MainData.size());
        double units = 0, value = 0;
        for (SalesSingleReportEntity row : report.MainData) {
            SalesSingleReportEntityItem item = (SalesSingleReportEntityItem) row;
            assertEquals("P1", item.getItemID());
            units += Double.parseDouble(item.getQtyUnits());
            value += item.getReportValue();
        }
        assertEquals(7, units, 0.001);
        assertEquals(70.0, value, 0.001);
    }

    /** A day outside the range gives an empty report. */
    @Test
    public void otherDayGivesNoRows() {
        Date yesterday = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
        SalesReportDataResults report = SalesReportManager.getSalesReprtData(activity, yesterday, yesterday,
                "'" + ReportsData.DOC_TYPE + "'", "*", SalesReportPrintManager.eFilterRadioType.Cust,
                false, false, AppHash.eDailySalesReportDateType.DocumentDate);
        assertTrue(report.MainData.isEmpty());
    }

    /** The periodic sales summary groups by customer (1) and by product (3) with sums and document counts. */
    @Test
    public void summaryGroupsTotalsPerCustomerAndPerProduct() {
        AppSettings.getInstance().reportWithoutVat = AppSettings.VatMode.WithoutVat;
        ArrayList types = SalesReportQueries2.loadDocumentTypes();
        assertEquals(1, types.size());
        ((SalesReportQueries2.DocumentType) types.get(0)).checked = true;
        Date today = new Date();

        List byCustomer = SalesReportQueries2.loadSalesSummary(activity, types, today, today, 1,
                AppSettings.DateField.DocumentDate, "", SalesReportQueries2.noFilter);
        assertEquals(2, byCustomer.size());
        for (Object o : byCustomer) {
            CursorRecord r = (CursorRecord) o;
            if (ReportsData.CUSTOMER.equals(r.description)) {
                assertEquals(110.0, r.freeQty, 0.001);
                assertEquals(1, r.discountAmount, 0.001);
            } else {
                assertEquals(ReportsData.CUSTOMER2, r.description);
                assertEquals(20.0, r.freeQty, 0.001);
            }
        }

        List byProduct = SalesReportQueries2.loadSalesSummary(activity, types, today, today, 3,
                AppSettings.DateField.DocumentDate, "", SalesReportQueries2.noFilter);
        assertEquals(2, byProduct.size());
        for (Object o : byProduct) {
            CursorRecord r = (CursorRecord) o;
            if ("P1".equals(r.description)) {
                assertEquals(7, r.orderedQty, 0.001);
                assertEquals(70.0, r.freeQty, 0.001);
                assertEquals(2, r.discountAmount, 0.001);
            } else {
                assertEquals("P2", r.description);
                assertEquals(1, r.amount, 0.001);
                assertEquals(60.0, r.freeQty, 0.001);
            }
        }
    }

    /** Searching the product summary finds a product by its name typed in any case. */
    @Test
    public void summarySearchIgnoresCaseOfTheName() {
        ArrayList types = SalesReportQueries2.loadDocumentTypes();
        ((SalesReportQueries2.DocumentType) types.get(0)).checked = true;
        Date today = new Date();
        List byProduct = SalesReportQueries2.loadSalesSummary(activity, types, today, today, 3,
                AppSettings.DateField.DocumentDate, "", SalesReportQueries2.noFilter);
        int found = 0;
        for (Object o : byProduct) {
            if (((CursorRecord) o).IsContainString("cola")) found++;
        }
        assertEquals(1, found);
    }

    /**
     * The daily sales tab, with the order type chosen and "total by customer" pressed, lists one
     * card per customer with the day's total and opens a customer's documents on a tap.
     */
    @Test
    public void dailySalesScreenTotalsByCustomerAndOpensDetails() throws Exception {
        AppSettings.getInstance().reportWithoutVat = AppSettings.VatMode.WithoutVat;
        ArrayList types = SalesReportQueries2.loadDocumentTypes();
        ((SalesReportQueries2.DocumentType) types.get(0)).checked = true;
        SalesReportQueries2.saveCheckedTypes(activity, types);

        android.content.Intent intent = new android.content.Intent(activity, com.jalvavio.android.activity.SalesActivity.class);
        intent.putExtra("EXTRA_TAB_TYPE", 1);
        com.jalvavio.android.activity.SalesActivity screen = Robolectric.buildActivity(
                com.jalvavio.android.activity.SalesActivity.class, intent).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        app.payment.DailySalesFragment daily = null;
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof app.payment.DailySalesFragment) daily = (app.payment.DailySalesFragment) f;
        org.junit.Assert.assertNotNull(daily);
        java.lang.reflect.Field field = app.payment.DailySalesFragment.class.getDeclaredField("binding");
        field.setAccessible(true);
        app.ui.binding.CalendarButtonsBinding binding = (app.ui.binding.CalendarButtonsBinding) field.get(daily);

        // "total by customer" is the report type the screen opens with
        assertEquals(com.jalvavio.android.R.id.buttonTotalByCustomer, binding.typeToggleGroup.getCheckedButtonId());
        assertEquals(state(daily), 2, binding.listRecycler.getAdapter().getItemCount());
        assertTrue(binding.includedBinding.title.getText().toString().contains("130"));
        assertEquals("2", binding.includedBinding.badge.getText().toString());

        binding.listRecycler.measure(0, 0);
        binding.listRecycler.layout(0, 0, 1000, 2000);
        // a tap on the customer's card opens its lines; a tap on a line opens the documents
        binding.listRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        binding.listRecycler.measure(0, 0);
        binding.listRecycler.layout(0, 0, 1000, 2000);
        ((app.adapters.ItemCardAdapter.ProductCardHolder) binding.listRecycler.findViewHolderForAdapterPosition(1))
                .getCardView().performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        org.junit.Assert.assertNotNull(next);
        assertEquals(com.jalvavio.android.activity.DailySalesDetailsActivity.class.getName(), next.getComponent().getClassName());

        // by item: one card per product
        binding.typeToggleGroup.check(com.jalvavio.android.R.id.orderByItemButton);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(state(daily), 2, binding.listRecycler.getAdapter().getItemCount());
        assertEquals("", binding.includedBinding.badge.getText().toString());
    }

    private static String state(Object fragment) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String name : new String[]{"reportType", "filteredDocuments", "selectableItems", "startDate", "endDate", "dateType"}) {
            java.lang.reflect.Field f = fragment.getClass().getDeclaredField(name);
            f.setAccessible(true);
            sb.append(name).append('=').append(f.get(fragment)).append(' ');
        }
        return sb.toString();
    }

    /** The printed report by product carries each line's typed quantity. */
    @Test
    public void printedReportByProductShowsTypedQuantities() {
        Date today = new Date();
        com.jalvavio.BL.SalesReportResult report = com.jalvavio.BL.SalesReportQueries.buildReport(activity, today, today,
                "'" + ReportsData.DOC_TYPE + "'", "'P1'", SalesReportPrintManager.eFilterRadioType.Item,
                false, false, AppSettings.DateField.DocumentDate);
        assertEquals(2, report.documents.size());
        double typed = 0;
        for (Object line : report.documents) {
            typed += Double.parseDouble(((com.jalvavio.BL.PromotionSummaryLine) line).getDescription2());
        }
        assertEquals(7, typed, 0.001);
    }
}
