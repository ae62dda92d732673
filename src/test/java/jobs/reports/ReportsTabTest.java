package jobs.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.DashboardActivity;

import app.payment.MenuSectionBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The reports of the bottom bar's Reports tab: each entry the settings allow is listed, and a tap
 * on it opens its report with the figures of the saved documents and downloaded files.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTabTest {

    @Before
    public void setUp() throws Exception {
        ReportsData.init();
        // the debts of earlier tests (one database for the run)
        com.jalvavio.DataLayer.DatabaseHelper.getDatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication()).delete("AR", null, null);
    }

    /** The tab lists the entries in their sections; the settings hide or add entries by the menu's bit positions. */
    @Test
    public void tabListsTheEntriesTheSettingsAllow() throws Exception {
        assertEquals(Arrays.asList("Pending orders", "Not supplied orders", "Daily payments report", "Debts report",
                "Past invoices report", "Print planned visits", "Consignment report", "Additional reports", "Pros and cons"),
                titles(openReportsTab()));

        // the sales report comes with the custom report type; the menu mask keeps only the bits it sets
        AppSettings settings = AppSettings.getInstance();
        int reportType = settings.reportType;
        settings.reportType = AppSettings.ReportType.Custom.value;
        settings.reportsMenuConfig = (1 << 15) | (1 << 18) | (1 << 22);
        try {
            assertEquals(Arrays.asList(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.ReportsTitle),
                    "Pending orders", "Debts report", "Additional reports"), titles(openReportsTab()));
        } finally {
            settings.reportType = reportType;
            settings.reportsMenuConfig = 0;
        }
    }

    /** Pending orders: the downloaded open orders of today, one card per customer with its total. */
    @Test
    public void pendingOrdersShowTodaysOrdersPerCustomer() throws Exception {
        String today = new SimpleDateFormat(AppUtils.shortDatePattern()).format(new Date());
        ReportsData.write(AppStoragePaths.xmlFolder() + "pda_SaleOrder.dat", "\uFEFF"
                + "C100~5001~Corner Shop~" + today + "~100~" + today + "~0~60~~0~\n"
                + "C100~5002~Corner Shop~" + today + "~250.5~" + today + "~0~250.5~~0~\n"
                + "C200~5003~Kiosk Two~" + today + "~40~" + today + "~0~40~~0~\n");

        String text = text(open(tap(openReportsTab(), "Pending orders")));
        assertTrue(text, text.contains("| Corner Shop | " + amount(350.5) + " | C100"));
        assertTrue(text, text.contains("| Kiosk Two | " + amount(40) + " | C200"));
    }

    /** Not supplied: the downloaded lines that were not delivered, grouped per customer. */
    @Test
    public void notSuppliedListsTheCustomersLines() throws Exception {
        ReportsData.writeNotSuppliedFile();

        String text = text(open(tap(openReportsTab(), "Not supplied orders")));
        assertTrue(text, text.matches("(?s).*\\| Corner Shop \\|[^|]*: 5 \\|[^|]*\\| Product id: P1 \\|.*\\|[^|]*: 1 \\|[^|]*\\| Product id: P2 .*"));
        assertTrue(text, text.matches("(?s).*\\| Kiosk Two \\|[^|]*: 2 \\|[^|]*\\| Product id: P2 .*"));
    }

    /** Daily payments: today's saved receipts summed per customer, cash and cheques apart. */
    @Test
    public void dailyPaymentsSumTodaysReceipts() throws Exception {
        OtherReportsTest.pay(ReportsData.CUSTOMER, 150, 250.5);
        OtherReportsTest.pay(ReportsData.CUSTOMER, 30, 0);
        OtherReportsTest.pay(ReportsData.CUSTOMER2, 40, 0);

        // per customer: cash, cheques, ..., id and name
        String text = text(open(tap(openReportsTab(), "Daily payments report")));
        assertTrue(text, text.contains("| " + amount(180) + " | " + amount(250.5) + " | " + amount(0) + " | C100 | Corner Shop"));
        assertTrue(text, text.contains("| " + amount(40) + " | " + amount(0) + " | " + amount(0) + " | C200 | Kiosk Two"));
    }

    /** Debts: each customer's open debt from the saved invoices less the receipts, and their sum. */
    @Test
    public void debtsReportSumsSavedInvoicesLessReceipts() throws Exception {
        AppSettings settings = AppSettings.getInstance();
        settings.calcCustBalance = AppSettings.CalculationMode.Calculate;
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ReportsData.saveOrder(host, ReportsData.CUSTOMER, 5, 1);
            ReportsData.saveOrder(host, ReportsData.CUSTOMER2, 5, 0);
            OtherReportsTest.pay(ReportsData.CUSTOMER2, 20, 0);

            String text = text(open(tap(openReportsTab(), "Debts report")));
            assertTrue(text, text.contains("| Corner Shop | " + amount(128.7)));
            assertTrue(text, text.contains("| Kiosk Two | " + amount(38.5)));
            assertTrue(text, text.endsWith("| " + amount(167.2)));
        } finally {
            settings.calcCustBalance = AppSettings.CalculationMode.None;
        }
    }

    /** Consignment (the van's stock status): what the saved invoices took out, per product. */
    @Test
    public void consignmentReportShowsTheSoldStock() throws Exception {
        ReportsData.write(java.util.Collections.singletonMap("StockInfluence", "1"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReportsData.saveOrder(host, ReportsData.CUSTOMER, 5, 1);

        String text = text(open(tap(openReportsTab(), "Consignment report")));
        assertTrue(text, text.contains("| P1 | Cola 1.5L | 5 | 5 | 0"));
        assertTrue(text, text.contains("| P2 | Water 0.5L | 24 | 24 | 0"));
    }

    /** With the stock status password on, the consignment report opens for an operator's password, not for its name. */
    @Test
    public void consignmentReportOpensForTheOperatorsPasswordOnly() throws Exception {
        ReportsData.write(AppStoragePaths.xmlFolder() + "pda_VSOperatorPassword.dat", "\uFEFF1~Manager~4321~5\n");
        AppSettings settings = AppSettings.getInstance();
        settings.showCounter = true;
        settings.decimalPlaces = 5;
        try {
            Activity reports = openReportsTab();
            assertNull(tap(reports, "Consignment report"));
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.widget.EditText) dialog.findViewById(R.id.et_pass)).setText("Manager");
            dialog.findViewById(R.id.ok).performClick();
            assertNull(shadowOf(reports).getNextStartedActivity());
            ((android.widget.EditText) dialog.findViewById(R.id.et_pass)).setText("4321");
            dialog.findViewById(R.id.ok).performClick();
            next(reports, com.jalvavio.android.StockStatusActivity.class);
        } finally {
            AppSettings.resetInstance();
        }
    }

    /**
     * Additional reports: the user's downloaded report, picked in the spinner, is shown; sending it
     * by email attaches it as a file titled with the report's name; its description is shown on request.
     */
    @Test
    public void additionalReportShowsAndMailsTheUsersReport() throws Exception {
        ReportsData.writeUserReportFile();

        Activity screen = open(tap(openReportsTab(), "Additional reports"));
        android.widget.Spinner spinner = screen.findViewById(R.id.reportsSpinner);
        spinner.getAdapter().getDropDownView(0, null, spinner).performClick();
        idle();
        assertTrue(text(screen).contains("| Month sales"));
        assertTrue(shadowOf((android.webkit.WebView) screen.findViewById(R.id.reportsWeb)).getLastLoadDataWithBaseURL().data
                .contains("<body>Sales</body>"));

        click(screen, R.string.SendByEmail);
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no mail", mail);
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Month sales", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String file = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(AppStoragePaths.tempFolder(), "Report.html")),
                java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(file, file.contains("<body>Sales</body>"));

        click(screen, R.string.Description);
        assertEquals("Sales of the month", toast());
    }

    /** Pros and cons: the downloaded category targets, opened from their grid entry. */
    @Test
    public void prosAndConsShowTheTargets() throws Exception {
        ReportsData.writeProConsFile();

        Activity screen = open(tap(openReportsTab(), "Pros and cons"));
        android.widget.GridView pros = screen.findViewById(R.id.prosGridView);
        pros.getAdapter().getView(0, null, pros).performClick();
        idle();
        String text = text(open(shadowOf(screen).getNextStartedActivity()));
        assertTrue(text, text.contains("| Drinks | 12"));
    }

    /** Pros and cons: a cell the grid hands back for another entry, as on a scroll, shows and opens that entry. */
    @Test
    public void prosAndConsRecycledCellOpensItsOwnEntry() throws Exception {
        ReportsData.writeProConsFile();
        ReportsData.write(AppStoragePaths.xmlFolder() + "pda_ProsCategorySpread.dat", "\uFEFF1~Snacks~Snacks~7\n");

        Activity screen = open(tap(openReportsTab(), "Pros and cons"));
        android.widget.GridView pros = screen.findViewById(R.id.prosGridView);
        View cell = pros.getAdapter().getView(0, null, pros);
        pros.getAdapter().getView(1, cell, pros).performClick();
        idle();
        assertEquals("Category spread", ((TextView) cell.findViewById(R.id.title_text)).getText().toString());
        assertEquals("pda_ProsCategorySpread.dat", shadowOf(screen).getNextStartedActivity().getStringExtra("file"));
    }

    /** Sales report (offered with the custom report type): the agent's month sales against last year. */
    @Test
    public void salesReportShowsTheMonthAgainstLastYear() throws Exception {
        ReportsData.writeAgentSalesFile();
        AppSettings settings = AppSettings.getInstance();
        settings.reportType = AppSettings.ReportType.Custom.value;
        try {
            String text = text(open(tap(openReportsTab(),
                    org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.ReportsTitle))));
            assertTrue(text, text.contains("| Drinks | 60 | 90 | 70"));
        } finally {
            settings.reportType = AppSettings.ReportType.Regular.value;
        }
    }

    /** Planned visits: the confirmed print writes the route's planned orders, one line each. */
    @Test
    public void plannedVisitsPrintListsThePlannedOrders() throws Exception {
        // customer~doc type~order~sort~first line row~sum~...~customer name (13th)
        ReportsData.write(AppStoragePaths.xmlFolder() + "pda_VSCustomerOrderHeader.dat", "\uFEFF"
                + String.join("~", "C100", "12", "PO1", "1", "1", "50.00", "0", "0", "0", "", "0", "", "Corner Shop", "", "", "0", "", "", "", "") + "\n"
                + String.join("~", "C200", "12", "PO2", "2", "2", "20.00", "0", "0", "0", "", "0", "", "Kiosk Two", "", "", "0", "", "", "", "") + "\n");
        new java.io.File(AppStoragePaths.systemFolder()).mkdirs();
        ReportsData.write(AppStoragePaths.systemFolder() + "planneddocs.xml", "<REPORT FF_CHAR=\"12\" LINES=\"0\">"
                + "<TABLE TOP=\"1\" BOTTOM=\"3\" LEFT=\"1\" RIGHT=\"60\" ALIGNMENT=\"LEFT\" BORDERTYPE=\"NONE\" CAPTION=\"\"><FUNCTION></FUNCTION>"
                + "<COLUMN TOP=\"1\" BOTTOM=\"3\" LEFT=\"1\" RIGHT=\"10\" ALIGNMENT=\"LEFT\" BORDERTYPE=\"NONE\" CAPTION=\"\"><FUNCTION>GET_LIST_CUSTOMER_CODE</FUNCTION></COLUMN>"
                + "<COLUMN TOP=\"1\" BOTTOM=\"3\" LEFT=\"12\" RIGHT=\"30\" ALIGNMENT=\"LEFT\" BORDERTYPE=\"NONE\" CAPTION=\"\"><FUNCTION>GET_LIST_CUSTOMER_NAME</FUNCTION></COLUMN>"
                + "<COLUMN TOP=\"1\" BOTTOM=\"3\" LEFT=\"32\" RIGHT=\"40\" ALIGNMENT=\"LEFT\" BORDERTYPE=\"NONE\" CAPTION=\"\"><FUNCTION>GET_LIST_ORDER_NUM</FUNCTION></COLUMN>"
                + "</TABLE></REPORT>");

        assertEquals(null, tap(openReportsTab(), "Print planned visits"));
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no print confirmation", confirm);
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        java.io.File printed = new java.io.File(AppStoragePaths.toPrintFolder(), "PlannedDocs.txt");
        String text = "";
        for (long end = System.currentTimeMillis() + 20_000; !text.contains("PO2") && System.currentTimeMillis() < end; Thread.sleep(50)) {
            idle();
            if (printed.exists())
                text = new String(java.nio.file.Files.readAllBytes(printed.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        }
        assertTrue(text, text.matches("(?s).*C100 +\\|Corner Shop +\\|PO1.*"));
        assertTrue(text, text.matches("(?s).*C200 +\\|Kiosk Two +\\|PO2.*"));
    }

    // ---- the screens

    /** The dashboard's bottom bar: a tap on Reports opens the reports tab. */
    static Activity openReportsTab() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle();
        dashboard.findViewById(R.id.menu_reports).performClick();
        idle();
        Activity reports = open(next(dashboard, com.jalvavio.android.activity.ReportsActivity.class));
        // the first run's onboarding may be queued as well
        while (shadowOf(reports).getNextStartedActivity() != null) ;
        return reports;
    }

    /** The next screen of the type that the activity started, past any other started on the way. */
    static Intent next(Activity activity, Class<?> type) {
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity())
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) return next;
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    private static ExpandableListView menuList(Activity reports) {
        ExpandableListView list = find(reports.getWindow().getDecorView(), ExpandableListView.class);
        assertNotNull("no reports list", list);
        return list;
    }

    private static List<String> titles(Activity reports) {
        ExpandableListAdapter adapter = menuList(reports).getExpandableListAdapter();
        List<String> titles = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++)
            for (int c = 0; c < adapter.getChildrenCount(g); c++)
                titles.add(((MenuSectionBuilder.MenuEntry) adapter.getChild(g, c)).getTitle());
        return titles;
    }

    /** Opens the entry's section and taps the entry; returns what it started. */
    static Intent tap(Activity reports, String title) {
        ExpandableListView list = menuList(reports);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (title.equals(((MenuSectionBuilder.MenuEntry) adapter.getChild(g, c)).getTitle())) {
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
                    idle();
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    View row = adapter.getChildView(g, c, false, null, list);
                    list.performItemClick(row, flat, c);
                    idle();
                    return shadowOf(reports).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no entry " + title + " in " + titles(reports));
    }

    static Activity open(Intent intent) throws Exception {
        assertNotNull("no screen was started", intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity opened = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 40; i++) {
            idle();
            Thread.sleep(25);
        }
        assertFalse(type.getSimpleName() + " closed", opened.isFinishing());
        return opened;
    }

    /** The screen's text as shown, each view's text after " | ". */
    static String text(Activity screen) {
        return text(screen.getWindow().getDecorView());
    }

    static String text(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        idle();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        return text.toString();
    }

    /** A view's text as shown, without laying it out. */
    static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            text.append(" | ").append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), text);
    }

    /** Taps the button that reads the string. */
    static void click(Activity screen, int label) {
        String text = screen.getString(label);
        View button = findText(screen.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        assertTrue(button.performClick());
        idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    static String toast() {
        idle();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        return ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    static String amount(double value) {
        return app.helpers.NumberFormatter.getAmountFormat().format(value);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
