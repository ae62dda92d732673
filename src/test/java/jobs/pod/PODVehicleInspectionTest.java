package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.PODPreTripActivity;
import com.jalvavio.android.PODVehicleInspectionActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Job 51: the pre-trip vehicle inspection (DVIR), answered, filtered and saved on its screen. */
@RunWith(RobolectricTestRunner.class)
public class PODVehicleInspectionTest {

    private PODVehicleInspectionActivity screen;
    private ExpandableListView list;

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodScreens.writeShift();
        // The pre-trip inspection form the server sends: two groups of one yes/no question each.
        PodData.writeFile(AppStoragePaths.rootFolder() + "System/DVIR_PreTrip.xml",
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><VehicleInspection id=\"1\" name=\"Pre-trip\" description=\"\" instruction=\"\">"
                        + group("Brakes", 1, "Brakes work?") + group("Lights", 2, "Lights work?") + "</VehicleInspection>");
        PODPreTripActivity preTrip = PodScreens.startShift();
        screen = PodScreens.open(PodScreens.tapPreTripButton(preTrip, R.string.TruckInspection), PODVehicleInspectionActivity.class);
        list = screen.findViewById(R.id.VehicleInspectionList);
    }

    private static String group(String title, int id, String question) {
        return "<QuestionGroup title=\"" + title + "\" description=\"\"><Question id=\"" + id + "\"><QuestionNumber>" + id
                + "</QuestionNumber><QuestionTypeID>6</QuestionTypeID><Content>" + question
                + "</Content><Instruction></Instruction></Question></QuestionGroup>";
    }

    @Test
    public void answersAreFilteredByTheirStateAndSaved() {
        // Nothing answered yet: no save.
        assertFalse(screen.findViewById(R.id.SaveBtn).isEnabled());
        // The driver opens the Brakes group and answers Yes.
        tapGroup(0);
        answer("Brakes work?", true);

        // Done shows the answered Brakes only, Not done the Lights only, All both.
        screen.findViewById(R.id.buttonDone).performClick();
        assertEquals("[Brakes]", groups());
        screen.findViewById(R.id.buttonNotDone).performClick();
        assertEquals("[Lights]", groups());
        assertTrue(screen.findViewById(R.id.buttonNotDone).isSelected());
        tapGroup(0);
        answer("Lights work?", false);
        screen.findViewById(R.id.buttonAll).performClick();
        assertEquals("[Brakes, Lights]", groups());

        View save = screen.findViewById(R.id.SaveBtn);
        assertEquals(screen.getString(R.string.Save), ((android.widget.Button) save).getText().toString());
        save.performClick();

        List<Map<String, String>> activity = PodData.query("SELECT _id FROM ActivityTable WHERE ActivityType = '"
                + AskiActivity.eActivityType.PreTripDVIR.getValue() + "'");
        assertEquals(1, activity.size());
        List<Map<String, String>> lines = PodData.query("SELECT questionId, answerValue FROM DvirLines WHERE activityId = "
                + activity.get(0).get("_id") + " ORDER BY questionId");
        assertEquals(2, lines.size());
        assertEquals("1", lines.get(0).get("answerValue"));
        assertEquals("0", lines.get(1).get("answerValue"));
        assertTrue(screen.isFinishing());
    }

    private String groups() {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder titles = new StringBuilder("[");
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            titles.append(i == 0 ? "" : ", ").append(((com.jalvavio.BL.PODVehicleInspection.InspectionQuestionGroup) adapter.getGroup(i)).getTitle());
        }
        return titles.append(']').toString();
    }

    private void tapGroup(int group) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, group);
        relayout();
    }

    /** Taps Yes or No on the shown question with this text. */
    private void answer(String question, boolean yes) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            android.widget.TextView name = row.findViewById(R.id.NameTextView);
            if (name != null && question.equals(name.getText().toString())) {
                ViewGroup answers = (ViewGroup) ((ViewGroup) row.findViewById(R.id.AnswerContainer)).getChildAt(0);
                ((RadioButton) answers.getChildAt(yes ? 0 : 1)).performClick();
                relayout();
                return;
            }
        }
        throw new AssertionError("question not shown: " + question);
    }

    private void relayout() {
        PodScreens.idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
