package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.CustomersActivity;
import com.jalvavio.android.activity.DashboardActivity;

import app.navigation.NavigationManager;
import app.payment.CustomersFragment;
import app.payment.StartDayFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 19 items 1, 2 and 4: the Customers tab of the dashboard's bottom navigation opens, with
 * the day's figures and with or without start-of-day tasks, and the tab shown is the one marked.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomersTabTest {

    @Before
    public void setUp() throws Exception {
        CustomersData.initWithCustomers();
    }

    /** The dashboard as the start opens it, then the Customers tab tapped in its bottom navigation. */
    private static CustomersActivity openCustomersTab() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavigationManager.startDashboardActivity(host);
        Intent toDashboard = shadowOf(host).getNextStartedActivity();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, toDashboard).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationView tabs = dashboard.findViewById(R.id.bottom_navigation);
        assertEquals("the dashboard tab is marked", R.id.menu_dashboard, tabs.getSelectedItemId());

        tabs.findViewById(R.id.menu_customers).performClick();
        Intent toCustomers = null;
        for (Intent next = shadowOf(dashboard).getNextStartedActivity(); next != null; next = shadowOf(dashboard).getNextStartedActivity()) {
            if (CustomersActivity.class.getName().equals(next.getComponent().getClassName())) toCustomers = next;
        }
        assertNotNull("the Customers tab starts the customers screen", toCustomers);
        CustomersActivity customers = Robolectric.buildActivity(CustomersActivity.class, toCustomers).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return customers;
    }

    private static CustomersFragment customersFragment(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof CustomersFragment) return (CustomersFragment) f;
        return null;
    }

    @Test
    public void customersTabOpensWithTheDaysFiguresAndIsMarked() throws Exception {
        CustomersActivity customers = openCustomersTab();
        // the screen counts the day's figures on resume, off the main thread, and shows them
        ImageView icon = customers.findViewById(R.id.iconImage);
        for (int i = 0; i < 100 && !(icon.getBackground() instanceof AnimationDrawable && ((AnimationDrawable) icon.getBackground()).isRunning()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(customers.isFinishing());
        assertTrue("the day's figures are drawn", ((AnimationDrawable) icon.getBackground()).isRunning());
        BottomNavigationView tabs = customers.findViewById(R.id.bottom_navigation);
        assertEquals("the customers tab is marked", R.id.menu_customers, tabs.getSelectedItemId());
    }

    @Test
    public void startOfDayTasksShowInTheCustomersTab() throws Exception {
        // not-synced-today alert: the start of the day asks for a sync first
        CustomersData.writeDat("pda_Parameters.dat", "JALVAVIO_IsNotSyncTodayAlert~2~", "JALVAVIO_TriesForSyncToday~1~");
        AppSettings.resetInstance();

        CustomersActivity customers = openCustomersTab();
        CustomersFragment list = customersFragment(customers);
        assertNotNull(list);
        Fragment startDay = list.getChildFragmentManager().findFragmentByTag("START_DAY_FRAGMENT_TAG");
        if (startDay == null) {
            for (Fragment f : list.getChildFragmentManager().getFragments()) if (f instanceof StartDayFragment) startDay = f;
        }
        assertNotNull("the start-of-day tasks are shown", startDay);
        assertEquals(R.id.fragmentContainer2, ((View) startDay.getView().getParent()).getId());
        assertFalse(customers.isFinishing());
    }
}
