package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.jalvavio.android.GenericActivityActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.VisitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Job 42: the visit's generic form row: a form filled and saved, then opened again from the row and edited. */
@RunWith(RobolectricTestRunner.class)
public class GenericFormFromVisitTest {

    @Before
    public void setUp() throws Exception {
        CustomersData.initWithCustomers();
        com.jalvavio.DataLayer.DatabaseHelper.getDatabaseHelper(CustomersData.context()).delete("GenericActivityLines", null, null);
        // an updatable generic activity row of form GF1, whose one field is a mandatory text
        CustomersData.writeDat("CustomerVisit.dat", "C100~1~79~GF1~Shelf check~~0~0~1~1~0~0~~0~0");
        CustomersData.writeDat("pda_DocumentCommentDetails.dat", "GF1~F1~Shelf state~3~~1~~0");
    }

    private static GenericActivityActivity openForm(VisitActivity visit) throws Exception {
        CustomersData.tapRow(visit, "Shelf check");
        GenericActivityActivity form = (GenericActivityActivity) CustomersData.next(visit);
        for (int i = 0; i < 100 && ((ListView) form.findViewById(R.id.list_view)).getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return form;
    }

    /** Types the answer into the form's field through the field's input dialog. */
    private static void answer(GenericActivityActivity form, String text) {
        ListView list = form.findViewById(R.id.list_view);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.browseAttachmentBTN).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.findViewById(R.id.buttonOk).performClick();
    }

    private static void tapMenu(GenericActivityActivity form, int id) throws Exception {
        Toolbar toolbar = form.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(id).isVisible());
        toolbar.getMenu().performIdentifierAction(id, 0);
        for (int i = 0; i < 100 && !form.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<Map<String, String>> saved() {
        return CustomersData.query("SELECT ActivityTable._id AS id, ActivityTable.ActivityType, ActivityTable.CustIDout, "
                + "ActivityTable.DocTypeId, GenericActivityLines.FieldID, GenericActivityLines.Value FROM ActivityTable "
                + "INNER JOIN GenericActivityLines ON GenericActivityLines.ActivityId = ActivityTable._id");
    }

    @Test
    public void formIsSavedThenEdited() throws Exception {
        VisitActivity visit = CustomersData.startVisit("C100");
        GenericActivityActivity form = openForm(visit);
        Toolbar toolbar = form.findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.action_delete).isVisible());
        answer(form, "clean");
        tapMenu(form, R.id.action_edit);

        assertTrue(form.isFinishing());
        List<Map<String, String>> rows = saved();
        assertEquals(1, rows.size());
        assertEquals("79", rows.get(0).get("ActivityType"));
        assertEquals("C100", rows.get(0).get("CustIDout"));
        assertEquals("GF1", rows.get(0).get("DocTypeId"));
        assertEquals("F1", rows.get(0).get("FieldID"));
        assertEquals("clean", rows.get(0).get("Value"));
        String activityId = rows.get(0).get("id");

        // the row opens the saved form again, with its answer, and saving it updates that form
        GenericActivityActivity edit = openForm(visit);
        ListView list = edit.findViewById(R.id.list_view);
        assertEquals("clean", ((android.widget.Button) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.browseAttachmentBTN)).getText().toString());
        answer(edit, "dusty");
        tapMenu(edit, R.id.action_edit);

        rows = saved();
        assertEquals(1, rows.size());
        assertEquals(activityId, rows.get(0).get("id"));
        assertEquals("dusty", rows.get(0).get("Value"));
    }

    /** A mandatory field left empty keeps the form open and saves nothing. */
    @Test
    public void formWithoutItsMandatoryAnswerIsNotSaved() throws Exception {
        GenericActivityActivity form = openForm(CustomersData.startVisit("C100"));
        tapMenu(form, R.id.action_edit);
        assertFalse(form.isFinishing());
        assertEquals(0, saved().size());
    }

    /** A mandatory multiple choice whose one ticked option is unticked again keeps the form open and saves nothing. */
    @Test
    public void formWithItsChoiceUntickedIsNotSaved() throws Exception {
        CustomersData.writeDat("pda_DocumentCommentDetails.dat", "GF1~F1~Shelf items~10~~1~OPT~0");
        CustomersData.writeDat("pda_CustomerDetailsSpiralTable.dat", "OPT~A~Cola", "OPT~B~Water");
        GenericActivityActivity form = openForm(CustomersData.startVisit("C100"));
        ListView list = form.findViewById(R.id.list_view);
        list.getAdapter().getView(0, null, list).findViewById(R.id.browseAttachmentBTN).performClick();
        ListView choices = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, 0, 0);
        choices.performItemClick(null, 0, 0);
        tapMenu(form, R.id.action_edit);
        assertFalse(form.isFinishing());
        assertEquals(0, saved().size());
    }

    /** The edited form's delete removes it, so the row opens a new one. */
    @Test
    public void editedFormCanBeDeleted() throws Exception {
        VisitActivity visit = CustomersData.startVisit("C100");
        GenericActivityActivity form = openForm(visit);
        answer(form, "clean");
        tapMenu(form, R.id.action_edit);

        GenericActivityActivity edit = openForm(visit);
        Toolbar toolbar = edit.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(edit.isFinishing());
        assertEquals(0, saved().size());
        assertEquals(0, CustomersData.query("SELECT _id FROM ActivityTable WHERE ActivityType = '79'").size());
        Toolbar again = openForm(visit).findViewById(R.id.toolbar);
        assertFalse(again.getMenu().findItem(R.id.action_delete).isVisible());
    }
}
