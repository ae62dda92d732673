package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.jalvavio.BL.Customer;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.jalvavio.android.VisitCancelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Job 17: cancelling a visit with a reason from CancelVisit.xml on the cancel-visit screen. */
@RunWith(RobolectricTestRunner.class)
public class CancelVisitTest {

    @Before
    public void setUp() throws Exception {
        CustomersData.initWithCustomers();
        CustomersData.write("CancelVisit.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Root>"
                + "<Row><CVCode>4</CVCode><CVName>Shop closed</CVName><CVRem>false</CVRem></Row>"
                + "<Row><CVCode>7</CVCode><CVName>Other</CVName><CVRem>TRUE</CVRem></Row>"
                + "</Root>");
    }

    private VisitCancelActivity open(Intent intent) {
        intent.setClass(CustomersData.context(), VisitCancelActivity.class);
        VisitCancelActivity screen = Robolectric.buildActivity(VisitCancelActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static Button saveButton(VisitCancelActivity screen) {
        return screen.findViewById(R.id.submitButton2);
    }

    private static List<Map<String, String>> cancelRows() {
        return CustomersData.query("SELECT CancelVisit.v_c_code, CancelVisit.v_c_remark, ActivityTable.ActivityType, "
                + "ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.VisitGUID FROM CancelVisit "
                + "INNER JOIN ActivityTable ON CancelVisit.activity_id = ActivityTable._id ORDER BY ActivityTable.CustIDout");
    }

    @Test
    public void savingWritesTheCancelledVisit() {
        Intent intent = new Intent();
        intent.putExtra("CUSTOMER_ID", "C100");
        intent.putExtra("CUSTOMER_NAME", "Cohen Market");
        intent.putExtra("VISIT_GUID", "visit-guid-1");
        VisitCancelActivity screen = open(intent);

        ((EditText) screen.findViewById(R.id.inputDataTextInputEditText)).setText("  closed early ");
        assertTrue(saveButton(screen).isEnabled());
        saveButton(screen).performClick();

        assertTrue(screen.isFinishing());
        List<Map<String, String>> rows = cancelRows();
        assertEquals(1, rows.size());
        Map<String, String> row = rows.get(0);
        assertEquals("4", row.get("v_c_code"));
        assertEquals("closed early", row.get("v_c_remark"));
        assertEquals("11", row.get("ActivityType"));
        assertEquals("C100", row.get("CustIDout"));
        assertEquals("Cohen Market", row.get("CustName"));
        assertEquals("visit-guid-1", row.get("VisitGUID"));
    }

    /** A reason whose CVRem is true needs a remark that is not blank before saving is allowed. */
    @Test
    public void reasonNeedingRemarkBlocksSaveUntilRemarkGiven() {
        Intent intent = new Intent();
        intent.putExtra("CUSTOMER_ID", "C100");
        intent.putExtra("CUSTOMER_NAME", "Cohen Market");
        intent.putExtra("VISIT_GUID", "visit-guid-2");
        VisitCancelActivity screen = open(intent);
        android.widget.AutoCompleteTextView reasons = screen.findViewById(R.id.autoCompleteTextView);
        reasons.getOnItemClickListener().onItemClick(null, null, 1, 1);

        EditText remark = screen.findViewById(R.id.inputDataTextInputEditText);
        remark.setText("   ");
        assertFalse(saveButton(screen).isEnabled());
        remark.setText("owner away");
        assertTrue(saveButton(screen).isEnabled());
        saveButton(screen).performClick();

        List<Map<String, String>> rows = cancelRows();
        assertEquals(1, rows.size());
        assertEquals("7", rows.get(0).get("v_c_code"));
        assertEquals("owner away", rows.get(0).get("v_c_remark"));
    }

    /** With listIncompleteVisits (end of day) one cancelled visit is written per customer. */
    @Test
    public void incompleteVisitsAreCancelledForEveryCustomer() {
        ArrayList<Customer> visits = new ArrayList<>();
        visits.add(ASKIApp.getDataHolder().getCustomer("C200"));
        visits.add(ASKIApp.getDataHolder().getCustomer("C300"));
        Intent intent = new Intent();
        intent.putExtra("listIncompleteVisits", visits);
        VisitCancelActivity screen = open(intent);

        saveButton(screen).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(572961130, shadowOf(screen).getResultCode());
        List<Map<String, String>> rows = cancelRows();
        assertEquals(2, rows.size());
        assertEquals("C200", rows.get(0).get("CustIDout"));
        assertEquals("Levi Kiosk", rows.get(0).get("CustName"));
        assertEquals("C300", rows.get(1).get("CustIDout"));
        assertEquals("4", rows.get(1).get("v_c_code"));
        assertFalse(rows.get(0).get("VisitGUID").equals(rows.get(1).get("VisitGUID")));
    }

    /** The visit's cancel row opens the cancel screen for that customer's open visit, which saves the chosen reason. */
    @Test
    public void cancelRowOfTheVisitCancelsIt() throws Exception {
        com.jalvavio.android.VisitActivity visit = CustomersData.startVisit("C300");
        String visitGuid = CustomersData.query("SELECT VisitGUID FROM ActivityTable WHERE ActivityType = '37'").get(0).get("VisitGUID");
        CustomersData.tapRow(visit, "Cancel visit");
        VisitCancelActivity screen = (VisitCancelActivity) CustomersData.next(visit);

        ((android.widget.AutoCompleteTextView) screen.findViewById(R.id.autoCompleteTextView)).getOnItemClickListener()
                .onItemClick(null, null, 1, 1);
        ((EditText) screen.findViewById(R.id.inputDataTextInputEditText)).setText("owner away");
        saveButton(screen).performClick();

        assertTrue(screen.isFinishing());
        List<Map<String, String>> rows = cancelRows();
        assertEquals(1, rows.size());
        assertEquals("7", rows.get(0).get("v_c_code"));
        assertEquals("owner away", rows.get(0).get("v_c_remark"));
        assertEquals("11", rows.get(0).get("ActivityType"));
        assertEquals("C300", rows.get(0).get("CustIDout"));
        assertEquals("Green Grocery", rows.get(0).get("CustName"));
        assertEquals(visitGuid, rows.get(0).get("VisitGUID"));
    }
}
