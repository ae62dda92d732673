package jobs.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Question;
import com.jalvavio.BL.Questionnaire;
import com.jalvavio.android.QuestionnaireActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 31: a questionnaire filled in on its screen is saved to QuestHeader / QuestLines. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    @Before
    public void setUp() throws Exception {
        OpsData.initApp();
        OpsData.writeDat("pda_Questionnaire.dat", "Q1~Store check~Monthly check~Walk the store~0~-1~-1~0~1~0~0~0~0~0");
        // code, number, answer type, text, instructions, row id, barcode only, mandatory, picos, points, link id, link name
        OpsData.writeDat("pda_Question.dat",
                "Q1~1~3~Shelf facings~Count them~101~0~1~0~0~~",
                "Q1~2~4~Display state~~102~0~0~0~0~~",
                "Q1~3~6~Price tags ok~~103~0~0~0~0~~",
                "Q1~4~3~Remarks~~104~0~0~0~0~~");
        OpsData.writeDat("pda_QuestionAnswers.dat", "Q1~2~1~Good~5~0~", "Q1~2~2~Poor~0~1~");
        // question, answer, next question: answer "Good" skips the price tags; 0 ends the questionnaire
        OpsData.writeDat("pda_QuestionNavigation.dat", "Q1~1~0~2", "Q1~2~1~4", "Q1~2~2~3", "Q1~3~0~4", "Q1~4~0~0");
        Cart.Instance().setVisitGUID("visit-q");
    }

    private ActivityController<QuestionnaireActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionnaireActivity.class);
        intent.putExtra("QuestionnaireCode", "Q1");
        intent.putExtra("CustomerId", "C100");
        intent.putExtra("CustomerName", "Corner Shop");
        return Robolectric.buildActivity(QuestionnaireActivity.class, intent).setup();
    }

    private static String shownNumber(QuestionnaireActivity a) {
        return ((TextView) a.findViewById(R.id.QuestionNumber)).getText().toString();
    }

    private static void next(QuestionnaireActivity a) {
        a.findViewById(R.id.NextQuestionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answering every shown question and going past the last one saves the answers with a questionnaire activity. */
    @Test
    public void answeredQuestionnaireIsSaved() {
        QuestionnaireActivity a = open().get();
        assertEquals("1", shownNumber(a));

        // the mandatory question cannot be left empty
        next(a);
        assertEquals("1", shownNumber(a));
        ((EditText) a.findViewById(R.id.OpenQuestionEditText)).setText("12");
        next(a);
        assertEquals("2", shownNumber(a));

        ((ListView) a.findViewById(R.id.ListView)).setItemChecked(1, true); // "Poor" leads to question 3
        next(a);
        assertEquals("3", shownNumber(a));
        ((RadioGroup) a.findViewById(R.id.YesNoQuestionRadioGroup)).check(R.id.YesAnswerRadio);
        next(a);
        assertEquals("4", shownNumber(a));
        ((EditText) a.findViewById(R.id.OpenQuestionEditText)).setText("back room untidy");
        next(a);
        assertTrue(a.isFinishing());

        List<Map<String, String>> headers = OpsData.query(
                "select QuestHeader.*, ActivityTable.CustIDout, ActivityTable.ActivityType, ActivityTable.IsTransmit"
                        + " from QuestHeader join ActivityTable on ActivityTable._id = QuestHeader.activity_id where QuestID = 'Q1'");
        assertEquals(1, headers.size());
        assertEquals("Store check", headers.get(0).get("Name"));
        assertEquals("C100", headers.get(0).get("CustIDout"));
        assertEquals("16", headers.get(0).get("ActivityType"));
        assertEquals("0", headers.get(0).get("IsTransmit"));

        Map<String, Map<String, String>> lines = new HashMap<>();
        for (Map<String, String> line : OpsData.query("select * from QuestLines where header_key = " + headers.get(0).get("_id"))) {
            lines.put(line.get("QuestionID"), line);
        }
        assertEquals(4, lines.size());
        assertEquals("12", lines.get("1").get("QuestionAnswer"));
        assertEquals("2", lines.get("2").get("QuestionAnswer"));
        assertEquals("102", lines.get("2").get("QuestRowId"));
        assertEquals("1", lines.get("3").get("QuestionAnswer"));
        assertEquals("back room untidy", lines.get("4").get("QuestionAnswer"));
    }

    /** Navigation follows the selected answer; unshown questions are not saved; a saved header reloads its answers. */
    @Test
    public void navigationSkipsQuestionsAndSavedAnswersReload() throws Exception {
        Questionnaire q = new Questionnaire("Q1", true, true);
        assertEquals(4, q.getQuestionCount());
        Question first = q.getFirstQuestion();
        assertEquals(1, first.getNumber());
        first.hidden = true;
        first.setCondition(new com.jalvavio.BL.AnswerOption("7"));
        Question second = q.getNextQuestion(first);
        assertEquals(2, second.getNumber());
        second.hidden = true;
        com.jalvavio.BL.AnswerOption good = (com.jalvavio.BL.AnswerOption) ((com.jalvavio.BL.QuestionItem) second).getAnswers().get(0);
        good.selected = true;
        second.setCondition(good);
        assertEquals(4, q.getNextQuestion(second).getNumber()); // "Good" skips question 3
        q.save(RuntimeEnvironment.getApplication(), "C100", "visit-q", false);

        List<Map<String, String>> headers = OpsData.query("select QuestHeader._id, ActivityTable.IsTransmit from QuestHeader"
                + " join ActivityTable on ActivityTable._id = QuestHeader.activity_id where QuestID = 'Q1'");
        assertEquals(1, headers.size());
        assertEquals("2", headers.get(0).get("IsTransmit")); // not complete: kept back from transmission
        int headerKey = Integer.parseInt(headers.get(0).get("_id"));
        assertEquals(2, OpsData.query("select * from QuestLines where header_key = " + headerKey).size());

        Questionnaire reloaded = new Questionnaire("Q1", true, true);
        reloaded.loadSelectedAnswers(RuntimeEnvironment.getApplication(), headerKey);
        Map<?, ?> questions = reloaded.getQuestions();
        assertEquals("7", ((Question) questions.get(1)).getCondition().getDescription());
        assertEquals(1, ((Question) questions.get(2)).getCondition().getNumber());
        assertFalse(((Question) questions.get(3)).isAnswered());
    }

    /** The mandatory question's saved line carries IsMandatory 1. */
    @Test
    public void mandatoryQuestionIsSavedAsMandatory() throws Exception {
        Questionnaire q = new Questionnaire("Q1", true, true);
        Question first = q.getFirstQuestion();
        first.hidden = true;
        first.setCondition(new com.jalvavio.BL.AnswerOption("7"));
        q.save(RuntimeEnvironment.getApplication(), "C100", "visit-q", false);

        List<Map<String, String>> lines = OpsData.query("select IsMandatory from QuestLines where QuestionID = 1");
        assertEquals(1, lines.size());
        assertEquals("1", lines.get(0).get("IsMandatory"));
    }
}
