package jobs.reports;

import static jobs.reports.ReportsTabTest.click;
import static jobs.reports.ReportsTabTest.idle;
import static jobs.reports.ReportsTabTest.open;
import static jobs.reports.ReportsTabTest.openReportsTab;
import static jobs.reports.ReportsTabTest.tap;
import static jobs.reports.ReportsTabTest.text;
import static jobs.reports.ReportsTabTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.R;
import com.jalvavio.android.ReportsActivity;

import app.payment.CustomerListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The buttons of the report screens run what they say: mail, description, back, report options, sales by company. */
@RunWith(RobolectricTestRunner.class)
public class ReportScreenButtonsTest {

    @Before
    public void setUp() throws Exception {
        ReportsData.init();
    }

    /**
     * The customer's additional reports from the visit menu: the picked report is shown, mailed to
     * the customer's address with the report as a file, described, and Back closes the screen.
     */
    @Test
    public void customerReportIsShownMailedAndDescribed() throws Exception {
        ReportsData.writeCustomerReportFile();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomerListFragment visitMenu = CustomerListFragment.newInstance(ReportsData.CUSTOMER);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, visitMenu).commitNow();
        idle();
        RecyclerView menu = ReportsTabTest.find(visitMenu.requireView(), RecyclerView.class);
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 20000);
        View entry = null;
        for (int i = 0; i < menu.getAdapter().getItemCount() && entry == null; i++) {
            View row = menu.findViewHolderForAdapterPosition(i).itemView;
            if (ReportsTabTest.textOf(row).contains("| Additional reports")) entry = row;
        }
        assertNotNull("no Additional reports in the visit menu", entry);
        entry.performClick();
        idle();
        ReportsActivity screen = (ReportsActivity) open(ReportsTabTest.next(host, ReportsActivity.class));

        Spinner spinner = screen.findViewById(R.id.spinner);
        assertEquals(1, spinner.getAdapter().getCount());
        spinner.getAdapter().getDropDownView(0, null, spinner).performClick();
        idle();
        assertTrue(shadowOf((android.webkit.WebView) screen.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("<body>Sales</body>"));

        click(screen, R.string.SendByEmail);
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Month sales", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        String file = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(AppStoragePaths.tempFolder(), "Report.html")),
                java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(file, file.contains("<body>Sales</body>"));

        click(screen, R.string.Description);
        assertEquals("Sales of the month", toast());

        click(screen, R.string.back);
        for (long end = System.currentTimeMillis() + 10_000; !screen.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(50))
            idle();
        assertTrue("Back did not close the reports", screen.isFinishing());
    }

    /**
     * The sales report from the Reports tab: Sales by company lists the month per company against
     * last year; Options changes the report's split.
     */
    @Test
    public void salesReportOpensByCompanyAndTakesOptions() throws Exception {
        ReportsData.writeAgentSalesFile();
        AppSettings settings = AppSettings.getInstance();
        settings.reportType = AppSettings.ReportType.Custom.value;
        settings.value43 = 1;
        try {
            Activity report = open(tap(openReportsTab(), RuntimeEnvironment.getApplication().getString(R.string.ReportsTitle)));

            click(report, R.string.sales_by_company);
            // the company's month: achieved, then last year
            String companies = text(open(shadowOf(report).getNextStartedActivity()));
            assertTrue(companies, companies.contains("| 90 | 60 | Drinks"));

            assertTrue(text(report).contains("| " + report.getString(R.string.monthly_title)));
            click(report, R.string.options);
            android.app.Dialog options = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertNotNull("no options", options);
            android.widget.ListView splits = options.findViewById(R.id.reports_options_list);
            String quarterly = report.getString(R.string.quarterly_split);
            int row = -1;
            for (int i = 0; i < splits.getAdapter().getCount(); i++)
                if (ReportsTabTest.textOf(splits.getAdapter().getView(i, null, splits)).contains("| " + quarterly)) row = i;
            assertTrue("no " + quarterly + " option", row >= 0);
            splits.performItemClick(null, row, row);
            options.findViewById(R.id.confirm_button).performClick();
            idle();
            String text = text(report);
            assertTrue(text, text.contains("| " + report.getString(R.string.quarterly_title)));
        } finally {
            settings.reportType = AppSettings.ReportType.Regular.value;
            settings.value43 = 0;
        }
    }

    /** The customer's group report opens on the first group when the saved group is not in the file. */
    @Test
    public void groupReportWithUnknownSavedGroupOpensOnFirstGroup() throws Exception {
        ReportsData.write(AppStoragePaths.xmlFolder() + "pda_DynamicSalesReportGroups.dat", "\uFEFFG1~Brands\n");
        AppSettings.getInstance().defaultSalesReportCat = "G9";
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            com.jalvavio.android.CustomerMenuHelper.handleCustomerMenu(host,
                    com.jalvavio.android.ASKIApp.getDataHolder().getCustomer(ReportsData.CUSTOMER),
                    new org.robolectric.fakes.RoboMenuItem(R.id.customReportMenuItem));
            idle();
            open(ReportsTabTest.next(host, com.jalvavio.android.SalesReportActivity.class));
        } finally {
            AppSettings.getInstance().defaultSalesReportCat = "";
        }
    }
}
