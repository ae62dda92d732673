package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CustomerValidator;
import com.jalvavio.BL.NewCustomerData;
import com.jalvavio.android.NewCustomerActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 14: a new customer saved as a NewCustomer row linked to its activity. */
@RunWith(RobolectricTestRunner.class)
public class NewCustomerTest {

    @Before
    public void setUp() throws Exception {
        CustomersData.initWithCustomers();
    }

    @Test
    public void newCustomerIsSavedWithItsActivity() {
        NewCustomerData data = new NewCustomerData();
        data.setName("  Sunrise Bakery ");
        data.setAddress("Herzl 20");
        data.setCity("Haifa");
        data.setContactName("Ruth");
        data.setContactPhone("050-1234567");
        data.setContactEmail("ruth@example.com");
        data.setProfile1Id(" P1 ");

        long id = data.saveNewCustomer(CustomersData.context());

        List<Map<String, String>> rows = CustomersData.query("SELECT NewCustomer._id AS nid, NewCustomer.Name, NewCustomer.Address, "
                + "NewCustomer.City, NewCustomer.ContactName, NewCustomer.ContactPhone, NewCustomer.ContactEmail, "
                + "NewCustomer.Profile1Id, NewCustomer.ExtraDetail30, NewCustomer.SignatureMobileNumber, "
                + "ActivityTable.ActivityType, ActivityTable.mobile_number, ActivityTable.VisitGUID "
                + "FROM NewCustomer INNER JOIN ActivityTable ON NewCustomer.activity_id = ActivityTable._id");
        assertEquals(1, rows.size());
        Map<String, String> row = rows.get(0);
        assertEquals(Long.toString(id), row.get("nid"));
        assertEquals("Sunrise Bakery", row.get("Name"));
        assertEquals("Herzl 20", row.get("Address"));
        assertEquals("Haifa", row.get("City"));
        assertEquals("Ruth", row.get("ContactName"));
        assertEquals("050-1234567", row.get("ContactPhone"));
        assertEquals("ruth@example.com", row.get("ContactEmail"));
        assertEquals(" P1 ", row.get("Profile1Id"));
        assertEquals("", row.get("ExtraDetail30"));
        assertEquals("", row.get("SignatureMobileNumber"));
        assertEquals("9", row.get("ActivityType"));
        assertFalse(row.get("mobile_number").isEmpty());
        assertEquals(row.get("mobile_number"), row.get("VisitGUID"));
    }

    private static List<Integer> warningTypes(NewCustomerData data) {
        List<Integer> types = new ArrayList<>();
        for (Object m : CustomerValidator.collectWarnings(CustomersData.context(), data)) {
            types.add(((CustomerValidator.ValidationMessage) m).getType());
        }
        return types;
    }

    /** The field mask decides what is checked: a missing name always, an email only when its bit is set. */
    @Test
    public void validationFollowsTheFieldMask() {
        int mask = AppSettings.getInstance().newCustDetailsFields;
        try {
            checkMask();
        } finally {
            AppSettings.getInstance().newCustDetailsFields = mask;
        }
    }

    private void checkMask() {
        NewCustomerData data = new NewCustomerData();
        data.setContactEmail("not-an-email");
        AppSettings.getInstance().newCustDetailsFields = 1;
        List<Integer> types = warningTypes(data);
        assertEquals(List.of(0), types);

        AppSettings.getInstance().newCustDetailsFields = 1 | 2048;
        assertEquals(List.of(0, 0), warningTypes(data));

        data.setName("Sunrise Bakery");
        data.setContactEmail(" ruth@example.com ");
        assertEquals(List.of(), warningTypes(data));
    }

    /** Saving the screen with the name left empty keeps it open and writes nothing. */
    @Test
    public void screenDoesNotSaveAnUnnamedCustomer() {
        NewCustomerActivity screen = Robolectric.buildActivity(NewCustomerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(screen).clickMenuItem(R.id.menu_save);
        shadowOf(Looper.getMainLooper()).idle();

        android.widget.TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertTrue(toast.getText().toString().contains(screen.getString(R.string.EnterCustomerName)));
        assertFalse(screen.isFinishing());
        assertEquals(0, CustomersData.query("SELECT _id FROM NewCustomer").size());
    }

    /** A name typed before the screen is recreated (a rotation) is still saved. */
    @Test
    public void nameTypedBeforeRotationIsSaved() {
        int mask = AppSettings.getInstance().newCustDetailsFields;
        AppSettings.getInstance().newCustDetailsFields = 1; // only the name is required
        try {
            ActivityController<NewCustomerActivity> controller = Robolectric.buildActivity(NewCustomerActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            detailsView(controller.get()).<android.widget.EditText>findViewById(R.id.textinputEditTextDate).setText("Sunrise Bakery");
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();

            shadowOf(controller.get()).clickMenuItem(R.id.menu_save);
            shadowOf(Looper.getMainLooper()).idle();

            List<Map<String, String>> rows = CustomersData.query("SELECT Name FROM NewCustomer");
            assertEquals(1, rows.size());
            assertEquals("Sunrise Bakery", rows.get(0).get("Name"));
        } finally {
            AppSettings.getInstance().newCustDetailsFields = mask;
        }
    }

    private static android.view.View detailsView(NewCustomerActivity screen) {
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.ui.CustomerInfoFragment) return f.getView();
        }
        throw new AssertionError("no details tab");
    }
}
