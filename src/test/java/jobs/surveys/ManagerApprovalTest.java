package jobs.surveys;

import static jobs.surveys.SurveysData.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.jalvavio.BL.ApprovalRequest;
import com.jalvavio.android.ManagerApprovalRequestDetailsActivity;
import com.jalvavio.android.ManagerApprovalRequestsActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.payment.ReportsMenuFragment;
import jobs.operations.OpsData;
import jobs.orders.OrderData;

/** Job 40: the manager answers an approval request from the reports menu; requests are deleted in select mode. */
@RunWith(RobolectricTestRunner.class)
public class ManagerApprovalTest {

    @Before
    public void setUp() throws Exception {
        OpsData.initApp();
        OrderData.write(Collections.emptyMap()); // the customer and the products
        SurveysData.writeApprovalRequests();
    }

    private static ManagerApprovalRequestsActivity openRequests() throws Exception {
        FragmentActivity reports = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReportsMenuFragment.handleMenuItemClick(reports, R.id.actionErpRequestCreateReport);
        return SurveysData.openStarted(reports);
    }

    /** The row of the list whose adapter item satisfies the check, laid out as the list shows it. */
    private static View row(ListView list, java.util.function.Predicate<Object> check) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (check.test(list.getAdapter().getItem(i))) return list.getAdapter().getView(i, null, list);
        }
        throw new AssertionError("no such row");
    }

    /** The view and every parent up to the row are visible. */
    private static boolean shows(View row, int id) {
        for (View v = row.findViewById(id); v != null; v = v == row ? null : (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    @Test
    public void productLineAndValidationsAreConfirmed() throws Exception {
        ManagerApprovalRequestsActivity requests = openRequests();
        ListView list = requests.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        SurveysData.clickListItem(list, 0);
        ManagerApprovalRequestDetailsActivity details = SurveysData.openStarted(requests);

        // The product line and the credit validation (the minimum price is answered on its line).
        ListView items = details.findViewById(R.id.list_view);
        assertEquals(2, items.getAdapter().getCount());
        View line = row(items, o -> o instanceof com.jalvavio.BL.RequestLineItem);
        View credit = row(items, o -> o instanceof com.jalvavio.BL.CreditBalanceRequest);
        // Each row shows the approve button of its own kind only.
        assertTrue(shows(line, R.id.line_approve_button) && !shows(line, R.id.header_approve_button));
        assertTrue(shows(credit, R.id.header_approve_button) && !shows(credit, R.id.line_approve_button));
        line.findViewById(R.id.line_approve_button).performClick();
        credit.findViewById(R.id.header_approve_button).performClick();

        details.findViewById(R.id.confirm_button).performClick();
        SurveysData.await(() -> !SurveysData.query("select * from ValidateOrderResponse").isEmpty());

        Map<String, Map<String, String>> responses = new HashMap<>();
        for (Map<String, String> r : SurveysData.query("select ValidateOrderResponse.*, ActivityTable.CustIDout from ValidateOrderResponse"
                + " join ActivityTable on ActivityTable._id = ValidateOrderResponse.activity_id")) {
            responses.put(r.get("RequestLineUUID"), r);
        }
        assertEquals(2, responses.size());
        String approved = Integer.toString(ApprovalRequest.ApprovalStatus.Approved.ordinal());
        assertEquals(approved, responses.get("L1").get("RequestStatus"));
        assertEquals(approved, responses.get("V1").get("RequestStatus"));
        assertEquals("REQ1", responses.get("V1").get("RequestUUID"));
        assertEquals(SurveysData.CUSTOMER_ID, responses.get("V1").get("CustIDout"));
    }

    @Test
    public void listLaysOutWhileTheDeletionRuns() throws Exception {
        ManagerApprovalRequestsActivity requests = openRequests();
        ListView list = requests.findViewById(R.id.list_view);
        shadowOf(requests).clickMenuItem(545435); // "Select"
        requests.findViewById(R.id.first_button).performClick(); // select all
        requests.findViewById(R.id.third_button).performClick();
        java.util.List<Runnable> background = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(background::add);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        background.get(0).run(); // the deletion's background work; its end waits on the main looper

        // the list is laid out again meanwhile, a little taller
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() + 1);
        idle();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void selectedRequestsAreDeleted() throws Exception {
        ManagerApprovalRequestsActivity requests = openRequests();
        ListView list = requests.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        View deleteButton = requests.findViewById(R.id.third_button);
        assertTrue(!deleteButton.isShown());

        assertTrue(requests.getSupportActionBar() != null); // the toolbar that carries "Select"
        shadowOf(requests).clickMenuItem(545435); // "Select"
        assertTrue(deleteButton.isShown());
        requests.findViewById(R.id.first_button).performClick(); // select all
        deleteButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the list is reloaded in the background and selection mode ends after it, in onPostExecute
        SurveysData.await(() -> list.getAdapter().getCount() == 0 && !deleteButton.isShown());
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(!deleteButton.isShown());

        List<Map<String, String>> statuses = SurveysData.query("select * from ApprovalRequestStatus");
        assertEquals(2, statuses.size());
        for (Map<String, String> status : statuses)
            assertEquals(Integer.toString(com.jalvavio.BL.ArchivedRecord.ArchiveStatus.Deleted.ordinal()), status.get("Status"));
    }
}
