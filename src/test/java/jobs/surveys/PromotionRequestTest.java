package jobs.surveys;

import static jobs.surveys.SurveysData.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.LegacyPolicy;
import com.jalvavio.BL.NavigationTarget;
import com.jalvavio.BL.PromotionLevelRequest;
import com.jalvavio.BL.PromotionRequestRepository;
import com.jalvavio.BL.VarianceRequest;
import com.jalvavio.android.PromotionRequestProductsActivity;
import com.jalvavio.android.PromotionsRequestsActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import jobs.operations.OpsData;
import jobs.orders.OrderData;

/** Job 39: a promotion request opened from the server's message is commented and saved. */
@RunWith(RobolectricTestRunner.class)
public class PromotionRequestTest {

    @Before
    public void setUp() throws Exception {
        OpsData.initApp();
        OrderData.write(Collections.emptyMap()); // the customer and the products
        SurveysData.writePromotionRequest();
    }

    @Test
    public void commentedRequestIsSaved() throws Exception {
        FragmentActivity messages = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A server message of type 90 (promotion requests) opens the list.
        NavigationTarget target = new NavigationTarget(90, true, false, false, "");
        NavigationTarget.startIntentSafely(messages, target.createIntent(messages));
        PromotionsRequestsActivity requests = SurveysData.openStarted(messages);
        SurveysData.clickListItem(requests.findViewById(R.id.PromotionsRequestsList), 0);
        PromotionRequestProductsActivity screen = SurveysData.openStarted(requests);

        assertTrue(!screen.findViewById(R.id.saveButton).isEnabled());
        ((EditText) screen.findViewById(R.id.noteEdit)).setText("Summer shelf");
        assertTrue(screen.findViewById(R.id.saveButton).isEnabled());
        screen.findViewById(R.id.saveButton).performClick();
        SurveysData.await(screen::isFinishing);
        assertTrue(screen.isFinishing());

        List<Map<String, String>> headers = SurveysData.query("select PromotionRequestHeader.*, ActivityTable.CustIDout"
                + " from PromotionRequestHeader join ActivityTable on ActivityTable._id = PromotionRequestHeader.activity_id");
        assertEquals(1, headers.size());
        assertEquals("PR1", headers.get(0).get("PromotionRequestMainId"));
        assertEquals("Summer shelf", headers.get(0).get("Comment"));
        assertEquals("2", headers.get(0).get("UpdateId"));
        assertEquals(SurveysData.CUSTOMER_ID, headers.get(0).get("CustIDout"));
        List<Map<String, String>> products = SurveysData.query("select * from PromotionRequestProduct where header_id = " + headers.get(0).get("_id"));
        assertEquals(1, products.size());
        assertEquals("P1", products.get(0).get("ProductId"));
        assertEquals(1, SurveysData.query("select * from PromotionRequestLevels where PromotionRequestMainId = 'PR1'").size());
    }

    @Test
    public void managerGetsNoAddVariancePanel() throws Exception {
        AppSettings.getInstance().promotionRequesterType = PromotionRequestRepository.RequestRole.Manager;
        FragmentActivity messages = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavigationTarget target = new NavigationTarget(90, true, false, false, "");
        NavigationTarget.startIntentSafely(messages, target.createIntent(messages));
        PromotionsRequestsActivity requests = SurveysData.openStarted(messages);
        SurveysData.clickListItem(requests.findViewById(R.id.PromotionsRequestsList), 0);
        PromotionRequestProductsActivity screen = SurveysData.openStarted(requests);

        assertEquals(View.GONE, screen.findViewById(R.id.addVarianceLayout).getVisibility());
    }

    @Test
    public void editedVarianceKeepsTheServerData() throws Exception {
        SurveysData.writePromotionVariance();
        FragmentActivity messages = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavigationTarget target = new NavigationTarget(90, true, false, false, "");
        NavigationTarget.startIntentSafely(messages, target.createIntent(messages));
        PromotionsRequestsActivity requests = SurveysData.openStarted(messages);
        SurveysData.clickListItem(requests.findViewById(R.id.PromotionsRequestsList), 0);
        PromotionRequestProductsActivity screen = SurveysData.openStarted(requests);

        ListView list = screen.findViewById(R.id.productsListView);
        SurveysData.clickListItem(list, 1); // the variance
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.quantity_input)).setText("7");
        ((EditText) dialog.findViewById(R.id.comment_input)).setText("New shelf");
        dialog.findViewById(R.id.ok_button).performClick();
        idle();

        LegacyPolicy entry = ((VarianceRequest) list.getAdapter().getItem(1)).getFirstEntry(screen);
        assertEquals(7, entry.getCurrent().getDiscountPercent(), 0);
        assertEquals(5, ((PromotionLevelRequest) entry.fileValue).getDiscountPercent(), 0);
        assertEquals("Old shelf", ((PromotionLevelRequest) entry.fileValue).getComment());
    }
}
