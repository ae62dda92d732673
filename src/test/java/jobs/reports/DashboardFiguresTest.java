package jobs.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ActivityLogActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.UserSyncActivity;
import com.jalvavio.android.activity.DashboardActivity;
import com.jalvavio.album.AlbumActivity;

import app.navigation.NavigationManager;
import app.payment.DashboardFragment;
import app.ui.binding.DetailScrollBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The dashboard's summary buttons open what their ids say, its day figures count
 * the route's customers visited and the ranked orders saved today, and its monthly chart shows the
 * months of the sales report.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardFiguresTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        // settings are process state: a parameter of an earlier test must not carry over
        AppSettings.resetInstance();
        ReportsData.init();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The dashboard as the start and the bottom navigation open it. */
    private ActivityController<DashboardActivity> openDashboard() {
        NavigationManager.startDashboardActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static DetailScrollBinding binding(DashboardActivity dashboard) throws Exception {
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (f instanceof DashboardFragment) {
                java.lang.reflect.Field field = DashboardFragment.class.getDeclaredField("binding");
                field.setAccessible(true);
                return (DetailScrollBinding) field.get(f);
            }
        }
        throw new AssertionError("no dashboard");
    }

    /** The screens started since the last call. */
    private static java.util.List<String> startedFrom(Activity screen) {
        java.util.List<String> started = new java.util.ArrayList<>();
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity())
            started.add(next.getComponent().getClassName());
        return started;
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    @Test
    public void summaryButtonsOpenWhatTheirIdsSay() throws Exception {
        AppSettings.getInstance().allowOffline = true;
        DashboardActivity dashboard = openDashboard().get();
        startedFrom(dashboard);

        dashboard.findViewById(R.id.sync).performClick();
        assertEquals(java.util.List.of(UserSyncActivity.class.getName()), startedFrom(dashboard));
        dashboard.findViewById(R.id.activityLog).performClick();
        assertEquals(java.util.List.of(ActivityLogActivity.class.getName()), startedFrom(dashboard));
        dashboard.findViewById(R.id.albumButton).performClick();
        assertEquals(java.util.List.of(AlbumActivity.class.getName()), startedFrom(dashboard));

        View directory = dashboard.findViewById(R.id.directoryButton);
        assertEquals(View.VISIBLE, directory.getVisibility());
        directory.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the picker of the other screens (routes, stock status, ...)
        androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker != null && picker.isShowing());
        assertEquals(5, picker.getListView().getAdapter().getCount());
    }

    /** With the catalogue row hidden the album button keeps its place, hidden, and the dashboard opens. */
    @Test
    public void hiddenCatalogueLeavesTheAlbumButtonInvisible() throws Exception {
        ReportsData.write(AppStoragePaths.xmlFolder() + "pda_Parameters.dat", "\uFEFFJALVAVIO_HideCatalogArchiveRow~1~\n");
        AppSettings.resetInstance();
        assertTrue(AppSettings.getInstance().hideAlbum);

        DashboardActivity dashboard = openDashboard().get();
        startedFrom(dashboard);
        assertEquals(View.INVISIBLE, dashboard.findViewById(R.id.albumButton).getVisibility());
        dashboard.findViewById(R.id.sync).performClick();
        assertEquals(java.util.List.of(UserSyncActivity.class.getName()), startedFrom(dashboard));
    }

    @Test
    public void dayFiguresCountSavedOrdersAndVisits() throws Exception {
        String xml = AppStoragePaths.xmlFolder();
        // both customers are on today's route; the goals count today's ranked orders against a goal of 200
        String today = new SimpleDateFormat(AppUtils.fullDatePattern()).format(new Date());
        ReportsData.write(xml + "pda_CustomerSchedule_Map.dat", "\uFEFF" + today + "~R1~W1\n");
        ReportsData.write(xml + "pda_CustomerSchedule_Template.dat", "\uFEFF100~0~R1~W1~08:00~09:00\n200~0~R1~W1~10:00~11:00\n");
        ReportsData.write(xml + "UserDailyRank.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><UserDailyRank><Rank>"
                + "<UserIDOut>agent7</UserIDOut><Rank>3</Rank><GoalRate>0</GoalRate><Sales>0</Sales><Goal>200</Goal></Rank></UserDailyRank>");
        ReportsData.write(xml + "pda_Parameters.dat", "\uFEFFJALVAVIO_CalculateGoal~1~\n");
        // two months of the agent's sales report: target, then units sold
        ReportsData.write(xml + "pda_YearUserSalesByMonth.dat", "\uFEFF"
                + "U~1~1000~800~80~0~Jan~0~0~0~0~0~1~0~0~~\n"
                + "U~2~1000~600~60~0~Feb~0~0~0~0~0~2~0~0~~\n");
        AppSettings.resetInstance();
        ReportsData.write(Map.of("ManageGoals", "1"));
        String[] details = new String[Customer.CustomerField.values().length];
        Arrays.fill(details, "0");
        details[Customer.CustomerField.IDOut.ordinal()] = ReportsData.CUSTOMER;
        details[Customer.CustomerField.Name.ordinal()] = "Corner Shop";
        details[Customer.CustomerField.Email.ordinal()] = "";
        details[Customer.CustomerField.IsShowPrice.ordinal()] = "1";
        details[Customer.CustomerField.IsRank.ordinal()] = "1";
        ReportsData.write(xml + "pda_customer_details.dat", "\uFEFF" + String.join("~", details) + "\n");
        Customer.loadCustomers(false);

        ActivityController<DashboardActivity> controller = openDashboard();
        DetailScrollBinding binding = binding(controller.get());
        TextView answered = binding.legendSection.primaryTitle;
        TextView total = binding.legendSection.secondaryTitle;
        assertTrue("the route's customers are counted", await(() -> "2".equals(total.getText().toString())));
        assertEquals("0", answered.getText().toString());
        BarChart chart = binding.chart;
        assertNotNull("the monthly chart is drawn", chart.getBarData());
        assertEquals(2, chart.getBarData().getDataSets().get(0).getEntryCount());
        assertEquals(800f, chart.getBarData().getDataSets().get(0).getEntryForIndex(0).getY(), 0.001f);
        assertEquals(1000f, chart.getBarData().getDataSets().get(1).getEntryForIndex(0).getY(), 0.001f);

        // an order of 5 units at 10.00 for the first customer, then back to the dashboard
        ReportsData.saveOrder(host, ReportsData.CUSTOMER, 5, 0);
        controller.pause().resume();
        assertTrue("the visited customer is counted", await(() -> "1".equals(answered.getText().toString())));
        assertEquals("2", total.getText().toString());
        assertTrue(binding.legendSection.primaryLabel.getText().toString().contains("1"));
        assertEquals("50%", binding.legendSection.valueText.getText().toString());
        // 50.00 of the day's goal of 200
        assertEquals("25%", binding.legendSection.secondaryValue.getText().toString());
    }
}
