package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.CustomersActivity;

import app.adapters.ItemListAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The customers list's Filter icon opens the filter sheet, and a filter picked there narrows the list. */
@RunWith(RobolectricTestRunner.class)
public class CustomerFilterSheetTest {

    /** The number of customers the list shows, once it has settled on the expected count. */
    private static int shown(CustomersActivity customers, int expected) throws Exception {
        int count = -1;
        for (int i = 0; i < 100 && count != expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = customers.findViewById(R.id.recyclerView5);
            if (list.getAdapter() instanceof ItemListAdapter)
                count = ((ItemListAdapter) list.getAdapter()).getCurrentList().size();
            Thread.sleep(20);
        }
        return count;
    }

    @Test
    public void filterIconOpensTheSheetAndAPickedFilterNarrowsTheList() throws Exception {
        CustomersData.initWithCustomers();
        // two customers: Cohen Market, and Levi Kiosk, which the file marks blocked
        CustomersData.writeDat("pda_customer.dat", CustomersData.CUSTOMERS[0], CustomersData.CUSTOMERS[1]);
        CustomersActivity customers = CustomersTabTest.openCustomersTab();
        assertEquals(2, shown(customers, 2));

        customers.findViewById(R.id.actionIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) customers.getSupportFragmentManager().findFragmentByTag("filterDialog");
        assertNotNull("the Filter icon opens the filter sheet", sheet);
        assertNotNull("the sheet shows its filters", sheet.getView());

        // the "Active" filter's row, and its "Active" button
        ListView filters = sheet.getView().findViewById(R.id.thirdList);
        ListAdapter rows = filters.getAdapter();
        View active = null;
        for (int i = 0; i < rows.getCount() && active == null; i++) {
            View row = rows.getView(i, null, filters);
            if (customers.getString(R.string.Active).equals(((TextView) row.findViewById(R.id.title)).getText().toString()))
                active = row.findViewById(R.id.button_positive);
        }
        assertNotNull("the sheet offers the Active filter", active);
        active.performClick();
        // the sheet shows the picked filter's chip and scrolls to it, before the user taps Apply
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        sheet.getView().findViewById(R.id.primaryButton2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("the picked filter leaves one customer of two", 1, shown(customers, 1));
        RecyclerView list = customers.findViewById(R.id.recyclerView5);
        assertEquals("Active leaves the customer that is not blocked", "C100",
                ((ItemListAdapter) list.getAdapter()).getCurrentList().get(0).getId());
    }

    /** The sheet's due-amount section offers its modes; "Credit control" keeps the customer with a debt limit. */
    @Test
    public void aDueAmountModePickedOnTheSheetNarrowsTheList() throws Exception {
        CustomersData.initWithCustomers();
        AppSettings.getInstance().maxPort |= 1 << 4; // the due-amount filter
        // Cohen Market has a debt limit of 500, Levi Kiosk none
        CustomersData.writeDat("pda_customer.dat", CustomersData.CUSTOMERS[0], CustomersData.CUSTOMERS[1]);
        CustomersActivity customers = CustomersTabTest.openCustomersTab();
        assertEquals(2, shown(customers, 2));

        customers.findViewById(R.id.actionIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) customers.getSupportFragmentManager().findFragmentByTag("filterDialog")).getView();
        View creditControl = sheet.findViewById(R.id.btnFilterRange);
        assertEquals(View.VISIBLE, creditControl.getVisibility());
        creditControl.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        sheet.findViewById(R.id.primaryButton2).performClick();

        assertEquals("Credit control leaves one customer of two", 1, shown(customers, 1));
        RecyclerView list = customers.findViewById(R.id.recyclerView5);
        assertEquals("C100", ((ItemListAdapter) list.getAdapter()).getCurrentList().get(0).getId());
    }

    /** The due-amount section's "allocated" mode filters by an amount range, so its range slider is shown. */
    @Test
    public void theDueAmountRangeModeShowsItsSlider() throws Exception {
        CustomersData.initWithCustomers();
        AppSettings.getInstance().maxPort |= 1 << 4; // the due-amount filter
        CustomersData.writeDat("pda_customer.dat", CustomersData.CUSTOMERS[0], CustomersData.CUSTOMERS[1]);
        CustomersActivity customers = CustomersTabTest.openCustomersTab();
        assertEquals(2, shown(customers, 2));

        customers.findViewById(R.id.actionIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) customers.getSupportFragmentManager().findFragmentByTag("filterDialog")).getView();
        sheet.findViewById(R.id.btnFilterAllocated).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals("the range slider is shown", View.VISIBLE, sheet.findViewById(R.id.slider).getVisibility());
    }
}
