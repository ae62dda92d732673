package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.jalvavio.BL.Customer;
import com.jalvavio.android.CustomerDetailTabActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.CustomersActivity;

import app.payment.CustomerFragment2;
import app.payment.CustomerListFragment;
import app.viewmodel.MenuViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The customer details screen, opened from the customers tab's row and its Details tab:
 * Edit switches to editing and then reads Save, Save writes the edited details, Show route opens
 * the navigation app, Back asks before leaving an edit; the new-customer form's Save button stays hidden here.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailsScreenTest {

    private CustomerDetailTabActivity screen;

    @Before
    public void setUp() throws Exception {
        CustomersData.initWithCustomers();
        Robolectric.setupContentProvider(com.jalvavio.android.CustomerAndLoginScreensOpenTest.ContactsProvider.class,
                android.provider.ContactsContract.AUTHORITY);
        // the customers tab: tap the customer's row, then the customer screen's Details tab and its
        // "customer details" entry
        CustomersActivity customers = CustomersTabTest.openCustomersTab();
        CustomersTabTest.row(customers, "C100").findViewById(R.id.cardView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = tapEntry(customers, screenOf(customers), R.id.ContextMenuCustomerDetail);
        assertEquals(CustomerDetailTabActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(CustomerDetailTabActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CustomerFragment2 screenOf(FragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (f instanceof CustomerFragment2) return (CustomerFragment2) f;
        throw new AssertionError("the row opened no customer screen");
    }

    /** The customer screen's Details tab tapped, then the row of the given menu entry in its list. */
    private static Intent tapEntry(FragmentActivity host, CustomerFragment2 customer, int entryId) {
        TabLayout tabs = customer.getView().findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (host.getString(R.string.customer_screen_fragment_details_title).equals(String.valueOf(tabs.getTabAt(i).getText())))
                tabs.getTabAt(i).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : customer.getChildFragmentManager().getFragments()) {
            if (!(f instanceof CustomerListFragment) || f.getView() == null) continue;
            RecyclerView list = f.getView().findViewById(R.id.recyclerView2);
            List<?> entries = new ViewModelProvider(f).get(MenuViewModel.class).getMenuItems();
            for (int p = 0; p < entries.size(); p++) {
                if (((MenuViewModel.MenuItemEntry) entries.get(p)).getId() != entryId) continue;
                // the entry's row as the list builds and binds it
                RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(p));
                list.getAdapter().bindViewHolder(row, p);
                while (shadowOf(host).getNextStartedActivity() != null) ;
                row.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(host).getNextStartedActivity();
                assertNotNull("the entry starts its screen", next);
                return next;
            }
        }
        throw new AssertionError("the Details tab lists no such entry");
    }

    @Test
    public void editThenBackAsksBeforeLeaving() {
        Button edit = screen.findViewById(R.id.ButtonCustomerDetailEdit);
        assertEquals(screen.getString(R.string.edit), edit.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.ButtonCustomerDetailSave).getVisibility());

        edit.performClick();
        assertEquals("in edit mode the button saves", screen.getString(R.string.save), edit.getText().toString());

        screen.findViewById(R.id.ButtonCustomerDetailBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask != null && ask.isShowing());
        assertEquals(screen.getString(R.string.EditCustomerDetailsSaveAlertMessage), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void showRouteOpensTheNavigationApp() {
        shadowOf(screen).getNextStartedActivity();
        screen.findViewById(R.id.ShowRouteButton).performClick();
        Intent maps = shadowOf(screen).getNextStartedActivity();
        assertNotNull("a navigation app is asked for the customer's address", maps);
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertFalse(screen.isFinishing());
    }

    /**
     * The tab's own screen, started with the tab's intent inside the host and kept in the host's
     * LocalActivityManager under the tab's tag, as the device's TabHost does (Robolectric's TabHost
     * only records the tabs, and its ActivityThread cannot start embedded screens).
     */
    private Activity showTab(int index) throws Exception {
        TabHost tabs = screen.getTabHost();
        tabs.setCurrentTab(index);
        Intent tabIntent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(((ShadowTabHost) Shadow.extract(tabs)).getCurrentTabSpec())).getContentAsIntent();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(tabIntent.getComponent().getClassName()).asSubclass(Activity.class), tabIntent);
        shadowOf(controller.get()).setParent(screen);
        Activity tab = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Object record = ReflectionHelpers.callConstructor(Class.forName("android.app.LocalActivityManager$LocalActivityRecord"),
                ReflectionHelpers.ClassParameter.from(String.class, tabs.getCurrentTabTag()),
                ReflectionHelpers.ClassParameter.from(Intent.class, tabIntent));
        ReflectionHelpers.setField(record, "activity", tab);
        Map<String, Object> records = ReflectionHelpers.getField(screen.getLocalActivityManager(), "mActivities");
        records.put(tabs.getCurrentTabTag(), record);
        return tab;
    }

    /** The customer's details row and the lists its fields are picked from (id~name), as the server sends them. */
    private static void writeDetailsAndLists() throws Exception {
        String[] details = new String[Customer.CustomerField.values().length];
        Arrays.fill(details, "");
        details[Customer.CustomerField.IDOut.ordinal()] = "C100";
        details[Customer.CustomerField.Name.ordinal()] = "Cohen Market";
        details[Customer.CustomerField.Address.ordinal()] = "Herzl 5";
        details[Customer.CustomerField.CityID.ordinal()] = "1";
        details[Customer.CustomerField.CityName.ordinal()] = "Haifa";
        details[Customer.CustomerField.StateID.ordinal()] = "2";
        details[Customer.CustomerField.Zip.ordinal()] = "3100";
        details[Customer.CustomerField.Phone.ordinal()] = "04-5550000";
        details[Customer.CustomerField.ChainID.ordinal()] = "5";
        details[Customer.CustomerField.TypeID.ordinal()] = "6";
        details[Customer.CustomerField.SegmentID.ordinal()] = "7";
        details[Customer.CustomerField.UserID.ordinal()] = "8";
        details[Customer.CustomerField.ContactName.ordinal()] = "Dana";
        CustomersData.writeDat("pda_customer_details.dat", String.join("~", details));
        CustomersData.writeDat("pda_City.dat", "1~Haifa", "9~Tel Aviv");
        CustomersData.writeDat("pda_State.dat", "2~North", "3~Center");
        CustomersData.writeDat("pda_Chain.dat", "5~Cohen Chain");
        CustomersData.writeDat("pda_Customer_Type.dat", "6~Grocery");
        CustomersData.writeDat("pda_Customer_Segment.dat", "7~Small");
        CustomersData.writeDat("pda_User.dat", "8~Avi");
    }

    /** Edit, a new phone number typed into the details tab, then the same button (now Save) writes the details. */
    @Test
    public void editedPhoneIsSavedWithTheSaveButton() throws Exception {
        com.jalvavio.DataLayer.DatabaseHelper.getDatabaseHelper(CustomersData.context()).delete("CustomerDetails", null, null);
        writeDetailsAndLists();
        Activity details = showTab(0);
        Button edit = screen.findViewById(R.id.ButtonCustomerDetailEdit);
        edit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText phone = details.findViewById(R.id.custDetailPhone);
        assertNotNull("the details tab shows the phone", phone);
        assertTrue("the phone can be edited", phone.isEnabled());
        assertEquals("04-5550000", phone.getText().toString());
        phone.setText("04-5551234");

        edit.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("after saving the button reads Edit again", screen.getString(R.string.edit), edit.getText().toString());
        List<Map<String, String>> saved = CustomersData.query(
                "SELECT CustomerDetails.*, ActivityTable.ActivityType, ActivityTable.CustIDout FROM CustomerDetails "
                        + "INNER JOIN ActivityTable ON CustomerDetails.activity_id = ActivityTable._id WHERE CustomerDetails.customerId = ?", "C100");
        assertEquals(1, saved.size());
        assertEquals("04-5551234", saved.get(0).get("phone"));
        assertEquals("10", saved.get(0).get("ActivityType"));
        assertEquals("C100", saved.get(0).get("CustIDout"));
    }
}
