package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.CustomersActivity;

import app.payment.CustomerDetailsFragment2;
import app.payment.CustomerFragment2;
import app.payment.CustomerTabsFragment;

import jobs.sync.BackOffice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/**
 * On the customer card's Activity tab, Edit, then in each list a few letters typed
 * and the entry the narrowed list shows tapped, then Save: the saved details hold the tapped rows' ids.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerActivityTabTest {

    @Test
    public void rowsPickedAfterTypingAreSavedUnderTheirOwnIds() throws Exception {
        CustomerDetailsFragment2 form = editActivityTab();
        CustomersActivity customers = (CustomersActivity) form.getActivity();
        pick(form, R.id.fifthDropdown, "Ce", "Center");
        pick(form, R.id.thirdDropdown, "Lo", "Lod");
        pick(form, R.id.secondDropdown, "Co", "Cohen Chain");
        pick(form, R.id.sixthDropdown, "Ki", "Kiosk");
        pick(form, R.id.fourthDropdown, "La", "Large");
        pick(form, R.id.seventhDropdown, "Av", "Avi");
        // Save writes the details at once (the looper is not idled: the shown window's snackbar keeps drawing)
        shadowOf(customers).clickMenuItem(R.id.send);

        List<Map<String, String>> saved = CustomersData.query(
                "SELECT stateSpinner, citySpinner, chain, type, segment, user FROM CustomerDetails WHERE customerId = ?", "C100");
        assertEquals(1, saved.size());
        Map<String, String> row = saved.get(0);
        assertEquals("state, city, chain, type, segment, user", "2, 3, 2, 2, 2, 8", String.join(", ", row.get("stateSpinner"),
                row.get("citySpinner"), row.get("chain"), row.get("type"), row.get("segment"), row.get("user")));
    }

    /**
     * With streets chosen from a list, picking Lod loads its streets from the back office;
     * a few letters narrow them, the street tapped is the one Save keeps as the address.
     */
    @Test
    public void streetTappedInTheCitysListIsSaved() throws Exception {
        CustomersData.initWithCustomers();
        try (BackOffice backOffice = BackOffice.start()) {
            backOffice.signIn(RuntimeEnvironment.getApplication(), "agent7", "Secret#77");
            CustomersData.writeDat("pda_Parameters.dat", "JALVAVIO_SelectCustomersStreet~1~");
            AppSettings.resetInstance();
            CustomerDetailsFragment2 form = editActivityTab();
            pick(form, R.id.thirdDropdown, "Lo", "Lod");
            AutoCompleteTextView street = form.getView().findViewById(R.id.firstDropdown);
            for (int i = 0; i < 250 && street.getAdapter() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            pick(form, R.id.firstDropdown, "He", "Herzl");
            shadowOf((CustomersActivity) form.getActivity()).clickMenuItem(R.id.send);
            assertEquals("Herzl", CustomersData.query("SELECT address FROM CustomerDetails WHERE customerId = ?", "C100").get(0).get("address"));
        }
    }

    /** The customer card of C100 opened from the customers tab, on its Activity tab, and Edit tapped. */
    private static CustomerDetailsFragment2 editActivityTab() throws Exception {
        CustomersData.initWithCustomers();
        DatabaseHelper.getDatabaseHelper(CustomersData.context()).delete("CustomerDetails", null, null);
        CustomersData.writeDat("pda_State.dat", "1~North", "2~Center");
        CustomersData.writeDat("pda_City.dat", "1~Haifa~1", "2~Tel Aviv~2", "3~Lod~2");
        CustomersData.writeDat("pda_Chain.dat", "1~Market Chain", "2~Cohen Chain");
        CustomersData.writeDat("pda_Customer_Type.dat", "1~Grocery", "2~Kiosk");
        CustomersData.writeDat("pda_Customer_Segment.dat", "1~Small", "2~Large");
        CustomersData.writeDat("pda_User.dat", "7~agent7", "8~Avi");

        // the customers tab: tap the customer's row, then the customer card's Activity tab
        CustomersActivity customers = CustomersTabTest.openCustomersTab();
        // the shown screen's window is visible and has the focus, as on a device, so a list's dropdown opens as one types
        Object window = ReflectionHelpers.callInstanceMethod(customers.getWindow().getDecorView(), "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(window, "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ((ShadowViewRootImpl) Shadow.extract(window)).callWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        CustomersTabTest.row(customers, "C100").findViewById(R.id.cardView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomerFragment2 card = child(customers.getSupportFragmentManager().getFragments(), CustomerFragment2.class);
        TabLayout tabs = card.getView().findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (customers.getString(R.string.customer_screen_fragment_activity_title).equals(String.valueOf(tabs.getTabAt(i).getText())))
                tabs.getTabAt(i).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomerTabsFragment activityTab = child(card.getChildFragmentManager().getFragments(), CustomerTabsFragment.class);
        CustomerDetailsFragment2 form = child(activityTab.getChildFragmentManager().getFragments(), CustomerDetailsFragment2.class);

        shadowOf(customers).clickMenuItem(R.id.toggle);
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    private static <T extends Fragment> T child(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments)
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName() + " is shown");
    }

    /** The letters typed into the list's field, then its one shown entry tapped in the dropdown. */
    private static void pick(Fragment form, int fieldId, String typed, String entry) throws InterruptedException {
        AutoCompleteTextView field = form.getView().findViewById(fieldId);
        field.requestFocus();
        field.setText(typed);
        // the list narrows off the main thread and then shows its dropdown
        for (int i = 0; i < 100 && !(field.isPopupShowing() && field.getAdapter().getCount() == 1); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(typed + " shows the narrowed list", field.isPopupShowing() && field.getAdapter().getCount() == 1);
        ListView shown = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        assertEquals(entry, String.valueOf(shown.getItemAtPosition(0)));
        // the dropdown's row as its list builds it, tapped
        shown.performItemClick(shown.getAdapter().getView(0, null, shown), 0, shown.getItemIdAtPosition(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(entry, field.getText().toString());
    }

    /** A customer card opened for an id the customer list does not hold closes its screen instead of crashing. */
    @Test
    public void cardOfAMissingCustomerClosesTheScreen() throws Exception {
        CustomersData.initWithCustomers();
        CustomersActivity customers = CustomersTabTest.openCustomersTab();
        customers.showCustomer("C999");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the screen is closed", customers.isFinishing());
    }
}
