package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.BL.PODPickupDocument;
import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.android.PODPickupActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Job 53: a pickup at a stop saves the picked-up quantities as a PODPickup activity. */
@RunWith(RobolectricTestRunner.class)
public class PODPickupTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodData.writeRoute();
        PodData.writeDat("pda_PODDocHeader_Pickup.dat", String.join("~", PodData.ROUTE, PodData.CUST, "1", PodData.SHIP_DATE, PodData.DOC_TYPE, "PK1", "", "", "", ""));
        PodData.writeDat("pda_PODDocLine_Pickup.dat", PodData.docLine("PK1", 1, "P9", 5, 2.0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pickedUpQuantitiesAreSavedAsPickup() throws Exception {
        PODPickupDocument doc = PODDeliveryDocument.newInstance(activity, PODPickupDocument.class, PodData.CUST, PodData.DOC_TYPE, "VG-2", false);
        doc.Start(activity, null);

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PODPickupActivity.class.getName(), next.getComponent().getClassName());

        List<PODDeliveryLine> lines = doc.getProductList().AllItems();
        assertEquals(1, lines.size());
        lines.get(0).setPickedUpQty_Case(4);
        lines.get(0).setConfirmType(PODDeliveryLine.ConfirmTypes.Manual.ordinal());
        doc.getInvoiceTotals();
        doc.save();

        List<Map<String, String>> act = PodData.query("SELECT _id, ActivityType FROM ActivityTable WHERE CustIDOut = '" + PodData.CUST + "'");
        assertEquals(1, act.size());
        assertEquals(String.valueOf(AskiActivity.eActivityType.PODPickup.getValue()), act.get(0).get("ActivityType"));
        List<Map<String, String>> saved = PodData.query("SELECT ProductCode, PickedUpQty_Case, LineType FROM PODDeliveryLines WHERE ActivityRowId = " + act.get(0).get("_id"));
        assertEquals(1, saved.size());
        assertEquals("P9", saved.get(0).get("ProductCode"));
        assertEquals(4.0, Double.parseDouble(saved.get(0).get("PickedUpQty_Case")), 0.001);
        List<Map<String, String>> invoice = PodData.query("SELECT InvoiceNumber, TotalAmount FROM PODDeliveryInvoice");
        assertEquals(1, invoice.size());
        assertEquals("PK1", invoice.get(0).get("InvoiceNumber"));
        assertTrue(PODPickupDocument.isThereDonePickup(PodData.CUST, activity) != -1);
    }

    @Test
    public void draftOfDonePickupDoesNotDuplicateItsLines() throws Exception {
        PODPickupDocument doc = PODDeliveryDocument.newInstance(activity, PODPickupDocument.class, PodData.CUST, PodData.DOC_TYPE, "VG-2", false);
        doc.Start(activity, null);
        doc.getProductList().AllItems().get(0).setPickedUpQty_Case(4);
        doc.getInvoiceTotals();
        doc.save();

        PODPickupDocument edit = PODDeliveryDocument.newInstance(activity, PODPickupDocument.class, PodData.CUST, PodData.DOC_TYPE, "VG-2", false);
        edit.Start(activity, null);
        edit.saveTemporary();

        int activityId = PODPickupDocument.isThereDonePickup(PodData.CUST, activity);
        assertEquals(1, PodData.query("SELECT _id FROM PODDeliveryLines WHERE ActivityRowId = " + activityId).size());
    }

    @Test
    public void deliveredWeightOfACatchWeightLineTakesADecimalPoint() throws Exception {
        // P8 is a catch-weight line: 2 cases shipped at 2.5 each.
        PodData.writeDat("pda_PODDocLine_Pickup.dat", PodData.catchWeightLine("PK1", 1, "P8", 2, 2.0));
        PODPickupDocument doc = PODDeliveryDocument.newInstance(activity, PODPickupDocument.class, PodData.CUST, PodData.DOC_TYPE, "VG-2", false);
        doc.Start(activity, null);
        PODPickupActivity pickup = PodScreens.open(Shadows.shadowOf(activity).getNextStartedActivity(), PODPickupActivity.class);
        ListView list = pickup.findViewById(R.id.Product_listview);
        PodScreens.layout(list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        PodScreens.layout(list);

        // The driver taps the delivered weight of the expanded line to type a weight such as 1.5.
        ((AskiEditButton) list.getChildAt(0).findViewById(R.id.btnDeliveredWeight)).ButtonToEdit.performClick();
        PodScreens.layout(list);

        assertTrue(pickup.findViewById(R.id.point).isEnabled());
    }

    @Test
    public void enterAfterTypingCasesClosesTheLine() throws Exception {
        PODPickupDocument doc = PODDeliveryDocument.newInstance(activity, PODPickupDocument.class, PodData.CUST, PodData.DOC_TYPE, "VG-2", false);
        doc.Start(activity, null);
        PODPickupActivity pickup = PodScreens.open(Shadows.shadowOf(activity).getNextStartedActivity(), PODPickupActivity.class);
        ListView list = pickup.findViewById(R.id.Product_listview);
        PodScreens.layout(list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        PodScreens.layout(list);

        // The driver types 3 cases on the expanded line and presses Enter.
        pickup.findViewById(R.id.key3).performClick();
        pickup.findViewById(R.id.accept).performClick();
        PodScreens.idle();

        PODDeliveryLine line = doc.getProductList().AllItems().get(0);
        assertEquals(3.0, line.getPickedUpQty_Case(), 0.001);
        assertFalse(line.isExpanded());
    }

    @Test
    public void savedPickupLineKeepsItsUnitWeight() throws Exception {
        // P8 is a catch-weight line: 2 cases shipped at 2.5 each.
        PodData.writeDat("pda_PODDocLine_Pickup.dat", PodData.catchWeightLine("PK1", 1, "P8", 2, 2.0));
        PODPickupDocument doc = PODDeliveryDocument.newInstance(activity, PODPickupDocument.class, PodData.CUST, PodData.DOC_TYPE, "VG-2", false);
        doc.Start(activity, null);
        doc.getProductList().AllItems().get(0).setPickedUpQty_Case(2);
        doc.getInvoiceTotals();
        doc.save();

        assertEquals(2.5, Double.parseDouble(PodData.query("SELECT UnitWeight FROM PODDeliveryLines WHERE ProductCode = 'P8'").get(0).get("UnitWeight")), 0.001);
    }

    @Test
    public void failedDraftSaveOnExitKeepsThePickupOpen() throws Exception {
        PODPickupDocument doc = PODDeliveryDocument.newInstance(activity, PODPickupDocument.class, PodData.CUST, PodData.DOC_TYPE, "VG-2", false);
        doc.Start(activity, null);
        PODPickupActivity pickup = PodScreens.open(Shadows.shadowOf(activity).getNextStartedActivity(), PODPickupActivity.class);
        doc.getProductList().AllItems().get(0).setPickedUpQty_Case(4);
        // The route was cleared meanwhile, so the draft cannot be written.
        PodData.writeDat("pda_PODRoute.dat");

        pickup.OnBackButtonClick(null);
        PodScreens.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.OkButton).performClick();
        PodScreens.idle();

        assertFalse(pickup.isFinishing());
    }
}
