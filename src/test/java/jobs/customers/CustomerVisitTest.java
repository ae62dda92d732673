package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalvavio.android.R;
import com.jalvavio.android.VisitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Job 16: starting and ending a customer visit on the visit screen. */
@RunWith(RobolectricTestRunner.class)
public class CustomerVisitTest {

    @Before
    public void setUp() throws Exception {
        CustomersData.initWithCustomers();
    }

    private static VisitActivity open(String customerId, String customerName) {
        Intent intent = new Intent(CustomersData.context(), VisitActivity.class);
        intent.putExtra("CustomerId", customerId);
        intent.putExtra("CustomerName", customerName);
        VisitActivity screen = Robolectric.buildActivity(VisitActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static List<Map<String, String>> visitRows() {
        return CustomersData.query("SELECT ActivityType, VisitGUID, EndVisit, CustIDout, CustName FROM ActivityTable "
                + "WHERE ActivityType IN ('37', '38') ORDER BY _id");
    }

    @Test
    public void startAndEndVisitWriteTheVisitRows() {
        VisitActivity screen = open("C100", "Cohen Market");
        assertTrue(shown(screen, R.id.visit_button_start));

        screen.findViewById(R.id.visit_button_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Map<String, String>> rows = visitRows();
        assertEquals(1, rows.size());
        Map<String, String> start = rows.get(0);
        assertEquals("37", start.get("ActivityType"));
        assertEquals("0", start.get("EndVisit"));
        assertEquals("C100", start.get("CustIDout"));
        assertEquals("Cohen Market", start.get("CustName"));
        String guid = start.get("VisitGUID");
        assertFalse(guid.isEmpty());
        assertFalse(shown(screen, R.id.visit_button_start));
        assertTrue(shown(screen, R.id.visit_button_stop));

        screen.findViewById(R.id.visit_button_stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        rows = visitRows();
        assertEquals(2, rows.size());
        Map<String, String> end = rows.get(1);
        assertEquals("38", end.get("ActivityType"));
        assertEquals("1", end.get("EndVisit"));
        assertEquals(guid, end.get("VisitGUID"));
        assertEquals("C100", end.get("CustIDout"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        assertTrue(shown(open("C100", "Cohen Market"), R.id.visit_button_start));
    }

    /** The screen reopened while the visit is open shows it as open, only for that customer. */
    @Test
    public void openVisitIsRestoredOnlyForItsCustomer() {
        open("C100", "Cohen Market").findViewById(R.id.visit_button_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        VisitActivity again = open("C100", "Cohen Market");
        assertTrue(shown(again, R.id.visit_button_stop));
        assertFalse(shown(again, R.id.visit_button_start));

        VisitActivity other = open("C200", "Levi Kiosk");
        assertTrue(shown(other, R.id.visit_button_start));
        assertFalse(shown(other, R.id.visit_button_stop));

        again.findViewById(R.id.visit_button_stop).performClick();
        List<Map<String, String>> rows = visitRows();
        assertEquals(2, rows.size());
        assertEquals(rows.get(0).get("VisitGUID"), rows.get(1).get("VisitGUID"));
    }
}
