package jobs.surveys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.jalvavio.android.ONPDiscountRequestsApproveActivity;
import com.jalvavio.android.ONPDiscountRequestsApproveLinesActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.payment.ReportsMenuFragment;
import jobs.operations.OpsData;
import jobs.orders.OrderData;

/** Job 41: a discount request from the reports menu is rejected on its lines screen. */
@RunWith(RobolectricTestRunner.class)
public class ONPDiscountApprovalTest {

    @Before
    public void setUp() throws Exception {
        OpsData.initApp();
        OrderData.write(Collections.emptyMap()); // the customer and the products
        SurveysData.writeOnpRequest();
    }

    @Test
    public void selectedRequestIsRejected() throws Exception {
        FragmentActivity reports = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReportsMenuFragment.handleMenuItemClick(reports, R.id.actionOnpDiscountRequestReport);
        ONPDiscountRequestsApproveActivity requests = SurveysData.openStarted(reports);
        requests.findViewById(R.id.searchButton).performClick();
        SurveysData.clickListItem(requests.findViewById(R.id.requestList), 0);
        ONPDiscountRequestsApproveLinesActivity lines = SurveysData.openStarted(requests);

        ListView list = lines.findViewById(R.id.linesListView);
        SurveysData.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View reject = lines.findViewById(R.id.rejectButton);
        assertFalse(reject.isEnabled());
        assertTrue(lines.findViewById(R.id.erpButton).isEnabled());

        SurveysData.clickListItem(list, 0); // the approved line
        assertTrue(reject.isEnabled());
        assertTrue(lines.findViewById(R.id.mailButton).isEnabled());
        reject.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SurveysData.await(() -> !SurveysData.query("select * from ONPDiscountRequestLines").isEmpty());

        List<Map<String, String>> activities = SurveysData.query("select * from ActivityTable where ActivityType = 131");
        assertEquals(1, activities.size());
        assertEquals("ONP1", activities.get(0).get("Description"));
        List<Map<String, String>> links = SurveysData.query("select * from ONPDiscountRequestLines order by RequestLineId");
        assertEquals(2, links.size());
        assertEquals(activities.get(0).get("_id"), links.get(0).get("activityId"));
        assertEquals("L1", links.get(0).get("RequestLineId"));
        assertEquals("ONP1", links.get(0).get("RequestId"));
    }
}
