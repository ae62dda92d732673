package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODPickupDocument;
import com.jalvavio.DataLayer.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Job 53 rules: a transmitted pickup is read-only unless re-opening is allowed, and re-opening replaces it. */
@RunWith(RobolectricTestRunner.class)
public class PODPickupRulesTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodData.writeRoute();
        PodData.writeDat("pda_PODDocHeader_Pickup.dat", String.join("~", PodData.ROUTE, PodData.CUST, "1", PodData.SHIP_DATE, PodData.DOC_TYPE, "PK1", "", "", "", ""));
        PodData.writeDat("pda_PODDocLine_Pickup.dat", PodData.docLine("PK1", 1, "P9", 5, 2.0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PODPickupDocument open() {
        PODPickupDocument doc = PODDeliveryDocument.newInstance(activity, PODPickupDocument.class, PodData.CUST, PodData.DOC_TYPE, "VG-2", false);
        doc.Start(activity, null);
        return doc;
    }

    private static List<Map<String, String>> pickups() {
        return PodData.query("SELECT _id, IsTransmit FROM ActivityTable WHERE ActivityType = " + AskiActivity.eActivityType.PODPickup.getValue());
    }

    @Test
    public void transmittedPickupIsReadOnlyUnlessReopenIsAllowedThenReplaced() throws Exception {
        PODPickupDocument first = open();
        first.getProductList().AllItems().get(0).setPickedUpQty_Case(4);
        first.getInvoiceTotals();
        first.save();
        String oldId = pickups().get(0).get("_id");
        DatabaseHelper.runScript(activity, "AskiDB.db", "UPDATE ActivityTable SET IsTransmit = 1 WHERE _id = " + oldId);

        AppHash.Instance().PODAllowReopen = 0;
        assertEquals(PODDeliveryDocument.DocumentMode.View, open().getDocumentMode());

        AppHash.Instance().PODAllowReopen = 1;
        PODPickupDocument reopened = open();
        assertEquals(PODDeliveryDocument.DocumentMode.EditAfterTransmit, reopened.getDocumentMode());
        assertEquals(4.0, reopened.getProductList().AllItems().get(0).getPickedUpQty_Case(), 0.001);
        reopened.getProductList().AllItems().get(0).setPickedUpQty_Case(5);
        reopened.getInvoiceTotals();
        reopened.save();

        List<Map<String, String>> acts = pickups();
        assertEquals(1, acts.size());
        assertNotEquals(oldId, acts.get(0).get("_id"));
        assertEquals("0", acts.get(0).get("IsTransmit"));
        List<Map<String, String>> lines = PodData.query("SELECT PickedUpQty_Case, ActivityRowId FROM PODDeliveryLines");
        assertEquals(1, lines.size());
        assertEquals(acts.get(0).get("_id"), lines.get(0).get("ActivityRowId"));
        assertEquals(5.0, Double.parseDouble(lines.get(0).get("PickedUpQty_Case")), 0.001);
        List<Map<String, String>> stock = PodData.query("SELECT activity_id, CaseQty FROM Stock");
        assertEquals(1, stock.size());
        assertEquals(acts.get(0).get("_id"), stock.get(0).get("activity_id"));
    }
}
