package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.android.CustomerMediaActivity;
import com.jalvavio.android.CustomerMessagesActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.CustomersActivity;
import com.jalvavio.android.activity.DashboardActivity;

import app.adapters.ItemListAdapter;
import app.navigation.NavigationManager;
import app.payment.CustomersFragment;
import app.payment.StartDayFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The Customers tab of the dashboard's bottom navigation opens, with
 * the day's figures and with or without start-of-day tasks, and the tab shown is the one marked;
 * a row's swipe buttons open the customer's media and messages and copy its id.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomersTabTest {

    @Before
    public void setUp() throws Exception {
        CustomersData.initWithCustomers();
    }

    /** The dashboard as the start opens it, then the Customers tab tapped in its bottom navigation. */
    static CustomersActivity openCustomersTab() throws Exception {
        // the start-up's clearing of the loaded data is posted: let it pass, then load the customers file
        shadowOf(Looper.getMainLooper()).idle();
        Customer.loadCustomers(false);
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

    /** The row of the given customer, once the list has loaded it, scrolled into view. */
    public static View row(CustomersActivity customers, String customerId) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = customers.findViewById(R.id.recyclerView5);
            if (list != null && list.getAdapter() instanceof ItemListAdapter) {
                List<Customer> shown = ((ItemListAdapter) list.getAdapter()).getCurrentList();
                for (int p = 0; p < shown.size(); p++) {
                    if (!shown.get(p).getId().equals(customerId)) continue;
                    list.scrollToPosition(p);
                    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                    list.layout(0, 0, 1080, 1920);
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
                    if (holder != null) return holder.itemView;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no row for " + customerId);
    }

    private static Intent clickAndFollow(CustomersActivity customers, View button) {
        while (shadowOf(customers).getNextStartedActivity() != null) ;
        assertTrue(button.isEnabled());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(customers).getNextStartedActivity();
    }

    /** The first swipe button of a customer row starts the navigation to that customer. */
    @Test
    public void firstRowButtonStartsNavigationToTheCustomer() throws Exception {
        CustomersActivity customers = openCustomersTab();
        View row = row(customers, "C200");

        Intent toNavigation = clickAndFollow(customers, row.findViewById(R.id.optionsB2B));
        assertNotNull("the first button starts the navigation", toNavigation);
        assertTrue(toNavigation.getDataString(), toNavigation.getDataString().contains("navigate=yes"));
    }

    /** The swipe buttons of a customer row: media, messages and copy act on that row's customer. */
    @Test
    public void rowButtonsOpenTheCustomersMediaAndMessagesAndCopyItsId() throws Exception {
        // a fourth customer whose row offers media (column 27 set)
        String[] mediaRow = new String[29];
        Arrays.fill(mediaRow, "");
        String[] head = "C400~400~Media Shop~Herzl 1 Haifa~~Rina~~0~0~0~0~4~0~~Haifa~0".split("~", -1);
        System.arraycopy(head, 0, mediaRow, 0, head.length);
        mediaRow[27] = "1";
        String[] rows = Arrays.copyOf(CustomersData.CUSTOMERS, 4);
        rows[3] = String.join("~", mediaRow);
        CustomersData.writeDat("pda_customer.dat", rows);

        CustomersActivity customers = openCustomersTab();
        assertFalse("no media offered for a customer without them", row(customers, "C200").findViewById(R.id.fifthButton).isEnabled());
        View row = row(customers, "C400");

        Intent toMedia = clickAndFollow(customers, row.findViewById(R.id.fifthButton));
        assertNotNull("the media button opens the customer's media", toMedia);
        assertEquals(CustomerMediaActivity.class.getName(), toMedia.getComponent().getClassName());
        assertEquals("C400", toMedia.getStringExtra("custId"));
        CustomerMediaActivity media = Robolectric.buildActivity(CustomerMediaActivity.class, toMedia).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(media.isFinishing());

        Intent toMessages = clickAndFollow(customers, row.findViewById(R.id.thirdButton));
        assertNotNull("the messages button opens the customer's messages", toMessages);
        assertEquals(CustomerMessagesActivity.class.getName(), toMessages.getComponent().getClassName());
        assertEquals("C400", toMessages.getStringExtra("CustomerId"));
        assertEquals("Media Shop", toMessages.getStringExtra("CustomerName"));
        CustomerMessagesActivity messages = Robolectric.buildActivity(CustomerMessagesActivity.class, toMessages).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(messages.isFinishing());

        row.findViewById(R.id.fourthButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) customers.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("the copy button copies the customer's id", "C400", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
