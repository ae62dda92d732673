package jobs.surveys;

import static jobs.surveys.SurveysData.CUSTOMER_ID;
import static jobs.surveys.SurveysData.CUSTOMER_NAME;
import static jobs.surveys.SurveysData.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.jalvavio.android.R;
import com.jalvavio.android.ShelfSurveyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import jobs.operations.OpsData;
import jobs.orders.OrderData;

/** Job 32: a shelf survey opened as the visit row opens it, counted on the keyboard and saved. */
@RunWith(RobolectricTestRunner.class)
public class ShelfSurveyTest {

    @Before
    public void setUp() throws Exception {
        OpsData.initApp();
        OrderData.write(Collections.emptyMap()); // the customer and the products
        SurveysData.writeShelfSurvey();
    }

    @Test
    public void countedSurveyIsSaved() throws Exception {
        FragmentActivity visit = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        visit.startActivity(ShelfSurveyActivity.createIntent(visit, "S1", CUSTOMER_NAME, CUSTOMER_ID, null, false));
        ShelfSurveyActivity survey = SurveysData.openStarted(visit);

        // Saving with nothing counted is refused.
        survey.findViewById(R.id.saveButton).performClick();
        assertTrue(!survey.isFinishing());

        ListView products = survey.findViewById(R.id.AsShelfSurveyQuestionsList);
        View row = products.getAdapter().getView(0, null, products);
        ViewGroup questions = row.findViewById(23092345);
        ((ViewGroup) questions.getChildAt(0)).getChildAt(0).performClick(); // the facings cell
        survey.findViewById(R.id.key1).performClick();
        survey.findViewById(R.id.key2).performClick();
        survey.findViewById(R.id.accept).performClick();
        idle();

        survey.findViewById(R.id.saveButton).performClick();
        idle();
        assertTrue(survey.isFinishing());

        List<Map<String, String>> headers = SurveysData.query("select ShelfSurveyHeader.*, ActivityTable.CustIDout, ActivityTable.ActivityType"
                + " from ShelfSurveyHeader join ActivityTable on ActivityTable._id = ShelfSurveyHeader.activity_id");
        assertEquals(1, headers.size());
        assertEquals("S1", headers.get(0).get("SurveyID"));
        assertEquals(CUSTOMER_ID, headers.get(0).get("CustIDout"));
        List<Map<String, String>> lines = SurveysData.query("select * from ShelfSurveyLines where header_key = " + headers.get(0).get("_id"));
        assertEquals(1, lines.size());
        assertEquals("P1", lines.get(0).get("SurveyProductCode"));
        assertEquals("1", lines.get(0).get("SurveyQuestionID"));
        assertEquals("12", lines.get(0).get("Answer"));
    }
}
