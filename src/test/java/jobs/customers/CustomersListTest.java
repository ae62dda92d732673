package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.FilterManager;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.CustomersActivity;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 12: the customer list loaded from pda_customer.dat and filtered as the customers screen does. */
@RunWith(RobolectricTestRunner.class)
public class CustomersListTest {

    private List<Customer> loaded;

    @Before
    public void setUp() throws Exception {
        loaded = CustomersData.initWithCustomers();
    }

    private static List<String> ids(List<Customer> customers) {
        List<String> ids = new ArrayList<>();
        for (Customer c : customers) {
            ids.add(c.getId());
        }
        return ids;
    }

    /** The search box's filter over the app's customer list, as CustomersViewModel runs it. */
    private List<String> search(String text) {
        List<Customer> all = ASKIApp.getDataHolder().getCustomersLiveData().getValue();
        FilterManager filters = new FilterManager();
        filters.init(CustomersData.context(), all, () -> null);
        filters.setSearchText(text, true);
        List<Customer> shown = new ArrayList<>(all);
        filters.applyFilters(shown, all);
        return ids(shown);
    }

    @Test
    public void customersFileIsLoadedAndSearched() {
        assertEquals(List.of("C100", "C200", "C300"), ids(loaded));
        Customer kiosk = ASKIApp.getDataHolder().getCustomer("C200");
        assertEquals("Levi Kiosk", kiosk.getName());
        assertEquals("Jaffa 12 Tel Aviv", kiosk.getAddressLine());
        assertTrue(kiosk.isBlocked());
        assertFalse(ASKIApp.getDataHolder().getCustomer("C100").isBlocked());
        assertEquals(500.0, ASKIApp.getDataHolder().getCustomer("C100").getDebtLimit(), 0.001);

        assertEquals(List.of("C200", "C300"), search("Tel Aviv"));
    }

    @Test
    public void customersScreenListsTheCustomers() throws Exception {
        CustomersActivity screen = Robolectric.buildActivity(CustomersActivity.class).setup().get();
        RecyclerView list = null;
        for (int i = 0; i < 100 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() < 3); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = screen.findViewById(R.id.recyclerView5);
            Thread.sleep(20);
        }
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** Spaces join terms that must all match; commas give alternatives; case is ignored. */
    @Test
    public void searchTermsAndAlternatives() {
        assertEquals(List.of("C300"), search("herzl TEL"));
        assertEquals(List.of("C100", "C200"), search("cohen,kiosk"));
        assertEquals(List.of("C100"), search("c100"));
        assertEquals(List.of(), search("bakery"));
    }

    /** A short or malformed row keeps defaults for the missing fields instead of failing the load. */
    @Test
    public void shortAndMalformedRowsStillLoad() throws Exception {
        CustomersData.writeDat("pda_customer.dat",
                "C400~x~Short Row",
                "C500~500~Bad Limit~Main 1~~Eli~~0~0~abc~0~5");
        List<Customer> customers = Customer.loadCustomers(false);
        assertEquals(List.of("C400", "C500"), ids(customers));
        Customer shortRow = customers.get(0);
        assertEquals("Short Row", shortRow.getName());
        assertEquals("", shortRow.getAddressLine());
        assertFalse(shortRow.isBlocked());
        assertEquals(0.0, customers.get(1).getLimit(), 0.0);
        assertEquals("Main 1", customers.get(1).getAddressLine());
    }
}
