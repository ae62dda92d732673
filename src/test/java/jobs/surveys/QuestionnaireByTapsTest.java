package jobs.surveys;

import static jobs.surveys.SurveysData.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalvavio.android.QuestionnaireActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.UserTasksActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jobs.operations.OpsData;

/** Job 31: a questionnaire from the user's tasks, answered by taps on its screen, is saved. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireByTapsTest {

    @Before
    public void setUp() throws Exception {
        OpsData.initApp();
        SurveysData.writeQuestionnaire();
    }

    private static String shownNumber(QuestionnaireActivity a) {
        return ((TextView) a.findViewById(R.id.QuestionNumber)).getText().toString();
    }

    private static void next(QuestionnaireActivity a) {
        a.findViewById(R.id.NextQuestionButton).performClick();
        idle();
    }

    @Test
    public void mandatoryYesNoNumberAndChoiceAreAnsweredAndSaved() throws Exception {
        FragmentActivity drawer = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserTasksActivity.start(drawer, 0, "Dana");
        UserTasksActivity tasks = SurveysData.openStarted(drawer);
        ExpandableListView list = tasks.findViewById(R.id.userTasksExpandableListView);
        // the questionnaire row under its group
        list.performItemClick(null, 1, 0);
        QuestionnaireActivity a = SurveysData.openStarted(tasks);

        // Only the yes/no answer shows for the yes/no question.
        assertEquals("1", shownNumber(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.YesAnswerRadio).getVisibility());
        assertTrue(a.findViewById(R.id.YesAnswerRadio).isShown());
        assertTrue(!a.findViewById(R.id.OpenQuestionEditText).isShown());
        assertTrue(!a.findViewById(R.id.ListView).isShown());

        // Mandatory: it cannot be passed unanswered.
        next(a);
        assertEquals("1", shownNumber(a));

        a.findViewById(R.id.NoAnswerRadio).performClick();
        a.findViewById(R.id.YesAnswerRadio).performClick();
        next(a);
        assertEquals("2", shownNumber(a));
        assertTrue(a.findViewById(R.id.OpenQuestionEditText).isShown());
        assertTrue(!a.findViewById(R.id.YesAnswerRadio).isShown());
        ((EditText) a.findViewById(R.id.OpenQuestionEditText)).setText("14");
        next(a);

        assertEquals("3", shownNumber(a));
        ListView options = a.findViewById(R.id.ListView);
        assertTrue(options.isShown());
        SurveysData.clickListItem(options, 1); // "Poor"
        next(a);
        assertTrue(a.isFinishing());

        List<Map<String, String>> headers = SurveysData.query(
                "select QuestHeader._id, QuestHeader.Name, ActivityTable.ActivityType, ActivityTable.IsTransmit"
                        + " from QuestHeader join ActivityTable on ActivityTable._id = QuestHeader.activity_id where QuestID = 'Q1'");
        assertEquals(1, headers.size());
        assertEquals("Store check", headers.get(0).get("Name"));
        assertEquals("0", headers.get(0).get("IsTransmit"));
        Map<String, String> answers = new HashMap<>();
        for (Map<String, String> line : SurveysData.query("select * from QuestLines where header_key = " + headers.get(0).get("_id"))) {
            answers.put(line.get("QuestionID"), line.get("QuestionAnswer"));
        }
        assertEquals(3, answers.size());
        assertEquals("1", answers.get("1"));
        assertEquals("14", answers.get("2"));
        assertEquals("2", answers.get("3"));
    }
}
