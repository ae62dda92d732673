package jobs.surveys;

import static jobs.surveys.SurveysData.CUSTOMER_ID;
import static jobs.surveys.SurveysData.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.BL.NumeratorsManager;
import com.jalvavio.BL.techCall.TechCallManager;
import com.jalvavio.BL.techCall.TechEquipmentManager;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.android.R;
import com.jalvavio.android.TechCallActivity;
import com.jalvavio.android.TechEquipmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jobs.operations.OpsData;
import jobs.orders.OrderData;

/** Job 36: the technician's visit rows of a customer: a planned call gets a reason and an action and is saved; equipment versions are updated. */
@RunWith(RobolectricTestRunner.class)
public class TechCallTest {

    @Before
    public void setUp() throws Exception {
        OpsData.initApp();
        OrderData.write(Collections.emptyMap()); // the customer
        SurveysData.writeTechCall();
    }

    @Test
    public void reasonAndActionAreSaved() throws Exception {
        FragmentActivity visit = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TechCallManager.openTechCallsForCustomer(visit, CUSTOMER_ID, "Technician visit", SurveysData.TECH_DOC_TYPE);
        TechCallActivity call = SurveysData.openStarted(visit);
        View save = call.findViewById(R.id.saveBTN);
        SurveysData.await(() -> ((AutoCompleteTextView) call.findViewById(R.id.reasonsACTV)).getAdapter() != null);
        assertFalse(save.isEnabled());

        // The reason: its drop-down row.
        AutoCompleteTextView reason = call.findViewById(R.id.reasonsACTV);
        reason.showDropDown();
        idle();
        reason.setListSelection(0);
        reason.performCompletion();
        idle();
        assertEquals("Compressor", reason.getText().toString());

        // The action: the spinner of the empty action row the reason added.
        ListView actions = call.findViewById(R.id.TechniciaActionsLV);
        assertEquals(1, actions.getAdapter().getCount());
        View row = actions.getAdapter().getView(0, null, actions);
        Spinner action = row.findViewById(R.id.selectedActionSP);
        SurveysData.await(() -> action.getAdapter().getCount() == 2);
        action.setSelection(1);
        idle();
        assertTrue(save.isEnabled());

        save.performClick();
        idle();
        assertTrue(call.isFinishing());

        List<Map<String, String>> headers = SurveysData.query("select TechHeader.*, ActivityTable.ActivityType, ActivityTable.CustIDout"
                + " from TechHeader join ActivityTable on ActivityTable._id = TechHeader.activity_id");
        assertEquals(1, headers.size());
        assertEquals("CALL1", headers.get(0).get("callId"));
        assertEquals("72", headers.get(0).get("ActivityType"));
        assertEquals(CUSTOMER_ID, headers.get(0).get("CustIDout"));
        assertEquals("RR1", headers.get(0).get("reasonId"));
        List<Map<String, String>> lines = SurveysData.query("select * from TechLines where headerId = " + headers.get(0).get("_id"));
        assertEquals(1, lines.size());
        assertEquals("A1", lines.get(0).get("techActivityId"));
        assertEquals("Replace compressor", lines.get(0).get("techActivityName"));
    }

    /** The next call number of a document type outside any numerator partnership follows its last saved call. */
    @Test
    public void nextCallNumberFollowsTheLastSavedCall() throws Exception {
        Map<String, String> doc = new HashMap<>();
        doc.put("IDOut", SurveysData.TECH_DOC_TYPE);
        doc.put("NumeratorPartnershipDocIDOut", "");
        OpsData.writeFullDocTypes(Collections.singletonList(doc));
        DocTypeManager.ForceLoad();
        Map<String, String> saved = new HashMap<>();
        saved.put("ActivityType", "72");
        saved.put("DocTypeId", SurveysData.TECH_DOC_TYPE);
        saved.put("RequestNumber", "5");
        saved.put("StartDate", SurveysData.today());
        DatabaseHelper.insertRecord(RuntimeEnvironment.getApplication(), "AskiDB.db", "ActivityTable", saved);
        assertEquals("6", NumeratorsManager.GetNextNumerator(SurveysData.TECH_DOC_TYPE)[1]);
    }

    /** The equipment screen of the same visit row saves a changed version; unchanged, it refuses to save. */
    @Test
    public void changedEquipmentVersionIsSaved() throws Exception {
        SurveysData.writeEquipment();
        FragmentActivity visit = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TechEquipmentManager.openEquipmentForCustomer(visit, CUSTOMER_ID, "Technician equipment", "");
        TechEquipmentActivity equipment = SurveysData.openStarted(visit);
        ListView items = equipment.findViewById(R.id.equipmentList);
        SurveysData.await(() -> items.getAdapter() != null);
        assertEquals(1, items.getAdapter().getCount());

        equipment.findViewById(R.id.saveBTN).performClick();
        assertFalse(equipment.isFinishing());

        View row = items.getAdapter().getView(0, null, items);
        Spinner version = row.findViewById(R.id.versionSP);
        version.setSelection(1);
        idle();
        equipment.findViewById(R.id.saveBTN).performClick();
        assertTrue(equipment.isFinishing());

        List<Map<String, String>> lines = SurveysData.query("select TechSerialsVersions.*, ActivityTable.ActivityType, ActivityTable.CustIDout"
                + " from TechSerialsVersions join ActivityTable on ActivityTable._id = TechSerialsVersions.activity_id");
        assertEquals(1, lines.size());
        assertEquals("73", lines.get(0).get("ActivityType"));
        assertEquals(CUSTOMER_ID, lines.get(0).get("CustIDout"));
        assertEquals("SER1", lines.get(0).get("serial"));
        assertEquals("1.2", lines.get(0).get("newVersion"));
    }

    /** A saved call with no stored signer (NULL, as rows from before the signer columns) reopened from the visit row and saved again keeps no signer, not the text "null". */
    @Test
    public void reopenedCallKeepsNoSigner() throws Exception {
        reasonAndActionAreSaved();
        DatabaseHelper.runScript(RuntimeEnvironment.getApplication(), "AskiDB.db",
                "UPDATE ActivityTable SET SignerName = NULL, SignerEmail = NULL WHERE ActivityType = 72");

        FragmentActivity visit = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TechCallManager.openTechCallsForCustomer(visit, CUSTOMER_ID, "Technician visit", SurveysData.TECH_DOC_TYPE);
        TechCallActivity call = SurveysData.openStarted(visit);
        View save = call.findViewById(R.id.saveBTN);
        SurveysData.await(save::isEnabled);
        save.performClick();
        idle();
        assertTrue(call.isFinishing());

        List<Map<String, String>> activities = SurveysData.query("select SignerName, SignerEmail from ActivityTable where ActivityType = 72");
        assertEquals(1, activities.size());
        assertNull(activities.get(0).get("SignerName"));
        assertNull(activities.get(0).get("SignerEmail"));
    }
}
