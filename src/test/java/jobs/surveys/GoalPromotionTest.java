package jobs.surveys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalvavio.android.GoalPromotionActivity;
import com.jalvavio.android.GoalPromotionCustomersActivity;
import com.jalvavio.android.GoalPromotionDetailActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.navigation.NavigationManager;
import jobs.operations.OpsData;
import jobs.orders.OrderData;

/** Job 39: a goal promotion from the drawer shows its progress and, from its Customers button, its customers. */
@RunWith(RobolectricTestRunner.class)
public class GoalPromotionTest {

    @Before
    public void setUp() throws Exception {
        OpsData.initApp();
        OrderData.write(Collections.emptyMap()); // the customer
        SurveysData.writeGoalPromotion();
    }

    @Test
    public void promotionCustomersAreReached() throws Exception {
        FragmentActivity drawer = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavigationManager.startGoalPromotionActivity(drawer);
        GoalPromotionActivity promotions = SurveysData.openStarted(drawer);
        SurveysData.clickListItem(promotions.findViewById(R.id.listPromotions), 0);
        GoalPromotionDetailActivity detail = SurveysData.openStarted(promotions);
        assertEquals(1, ((ListView) detail.findViewById(R.id.lstProgress)).getAdapter().getCount());

        detail.findViewById(R.id.btnCustomers).performClick();
        GoalPromotionCustomersActivity customers = SurveysData.openStarted(detail);
        ListView list = customers.findViewById(R.id.lstCustomers);
        assertEquals(1, list.getAdapter().getCount());
        TextView id = list.getAdapter().getView(0, null, list).findViewById(R.id.tvCustIDValue1);
        assertEquals(SurveysData.CUSTOMER_ID, id.getText().toString());

        promotions.findViewById(R.id.btnBack).performClick();
        assertTrue(promotions.isFinishing());
    }
}
