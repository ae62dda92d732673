package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.android.PODDelivery;
import com.jalvavio.android.PODSkipVisitActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Job 52 rules: skipped stops, re-opening a saved delivery, and restoring a draft. */
@RunWith(RobolectricTestRunner.class)
public class PODDeliveryRulesTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodData.writeRoute();
        PodData.writeDat("pda_PODDocLine.dat",
                PodData.docLine("INV1", 1, "P1", 4, 10.0),
                PodData.docLine("INV1", 2, "P2", 2, 5.0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PODDeliveryDocument open() {
        PODDeliveryDocument doc = PODDeliveryDocument.newInstance(activity, PODDeliveryDocument.class, PodData.CUST, PodData.DOC_TYPE, "VG-1", false);
        doc.Start(activity, null);
        return doc;
    }

    private static PODDeliveryLine line(PODDeliveryDocument doc, String product) {
        for (PODDeliveryLine l : doc.getProductList().AllItems()) {
            if (l.getProductCode().equals(product)) return l;
        }
        throw new AssertionError("no line " + product);
    }

    @Test
    public void skippedStopIsSavedAsSkippedAndSendsTheDriverToTheSkipScreen() throws Exception {
        PODSkipVisitActivity.skipDelivery(activity, PodData.CUST, "VG-1", "R9", "Shop closed");

        List<Map<String, String>> header = PodData.query("SELECT IsSkipped, Remark, _id FROM PODDeliveryHeader");
        assertEquals(1, header.size());
        assertEquals("1", header.get(0).get("IsSkipped"));
        assertEquals("Shop closed", header.get(0).get("Remark"));
        assertEquals("0", PodData.query("SELECT DocType FROM PODDeliveryInvoice WHERE HeaderId = " + header.get(0).get("_id")).get(0).get("DocType"));
        List<Map<String, String>> lines = PodData.query("SELECT ConfirmType, ReasonCode FROM PODDeliveryLines");
        assertEquals(2, lines.size());
        for (Map<String, String> l : lines) {
            assertEquals(String.valueOf(PODDeliveryLine.ConfirmTypes.Skipped.ordinal()), l.get("ConfirmType"));
            assertEquals("R9", l.get("ReasonCode"));
        }
        assertTrue(PODDeliveryDocument.isDeliverySkipped(activity, PodData.CUST));

        // Opening the stop again for a normal delivery only tells the driver, then opens the skip screen.
        open();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PODSkipVisitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PodData.CUST, next.getStringExtra("CustomerId"));
    }

    @Test
    public void reopenedDeliveryLoadsSavedQuantitiesAndIsReplacedOnSave() throws Exception {
        PODDeliveryDocument first = open();
        line(first, "P1").setDeliveredQty_Case(3);
        line(first, "P1").setReasonCode("DMG");
        line(first, "P2").setDeliveredQty_Case(2);
        first.getInvoiceTotals();
        first.save();

        PODDeliveryDocument again = open();
        assertEquals(PODDeliveryDocument.DocumentMode.Edit, again.getDocumentMode());
        assertEquals(3.0, line(again, "P1").getDeliveredQty_Case(), 0.001);
        assertEquals("DMG", line(again, "P1").getReasonCode());
        line(again, "P1").setDeliveredQty_Case(4);
        line(again, "P1").setReasonCode("");
        again.getInvoiceTotals();
        again.save();

        int type = AskiActivity.eActivityType.SavePODDeliveryDocument.getValue();
        List<Map<String, String>> acts = PodData.query("SELECT _id FROM ActivityTable WHERE ActivityType = " + type);
        assertEquals(1, acts.size());
        assertEquals(1, PodData.query("SELECT _id FROM PODDeliveryHeader").size());
        List<Map<String, String>> p1 = PodData.query("SELECT DeliveredQty_Case, ActivityRowId FROM PODDeliveryLines WHERE ProductCode = 'P1'");
        assertEquals(1, p1.size());
        assertEquals(4.0, Double.parseDouble(p1.get(0).get("DeliveredQty_Case")), 0.001);
        assertEquals(acts.get(0).get("_id"), p1.get(0).get("ActivityRowId"));
        List<Map<String, String>> invoice = PodData.query("SELECT TotalAmount FROM PODDeliveryInvoice");
        assertEquals(1, invoice.size());
        assertEquals(50.0, Double.parseDouble(invoice.get(0).get("TotalAmount")), 0.001);
    }

    @Test
    public void failedResaveKeepsTheSavedDeliveryActivity() throws Exception {
        PODDeliveryDocument first = open();
        line(first, "P1").setDeliveredQty_Case(3);
        first.getInvoiceTotals();
        first.save();

        PODDeliveryDocument again = open();
        assertEquals(PODDeliveryDocument.DocumentMode.Edit, again.getDocumentMode());
        again.getInvoiceTotals();
        // The route was cleared meanwhile, so writing the header fails.
        PodData.writeDat("pda_PODRoute.dat");
        try {
            again.save();
        } catch (Exception expected) {
        }

        int type = AskiActivity.eActivityType.SavePODDeliveryDocument.getValue();
        assertEquals(1, PodData.query("SELECT _id FROM ActivityTable WHERE ActivityType = " + type).size());
    }

    @Test
    public void deliveryForACustomerOffTheRouteUsesTheCustomerList() throws Exception {
        PodData.writeDat("pda_customer.dat", "C900~900~Levi Kiosk~Jaffa 12 Tel Aviv~~Avi~~0~0~2000~0~2~0~~Tel Aviv~0");
        Customer.loadCustomers(true);

        PODDeliveryDocument doc = PODDeliveryDocument.newInstance(activity, PODDeliveryDocument.class, "C900", PodData.DOC_TYPE, "VG-1", false);

        assertEquals("Levi Kiosk", doc.Cust.getName());
    }

    @Test
    public void draftIsRestoredAndDroppedWhenTheDeliveryIsSaved() throws Exception {
        PODDeliveryDocument draft = open();
        line(draft, "P2").setDeliveredQty_Case(1);
        draft.saveTemporary();
        assertTrue(PODDeliveryDocument.isThereTemporaryDelivery(activity, PodData.CUST));

        PODDeliveryDocument resumed = open();
        assertEquals(PODDeliveryDocument.DocumentMode.Draft, resumed.getDocumentMode());
        assertEquals(1.0, line(resumed, "P2").getDeliveredQty_Case(), 0.001);
        resumed.getInvoiceTotals();
        resumed.save();

        assertEquals(0, PodData.query("SELECT _id FROM PODDeliveryLines WHERE ActivityRowId = -1").size());
        assertEquals(2, PodData.query("SELECT _id FROM PODDeliveryLines").size());
    }

    @Test
    public void emptiedTemperatureWithAReasonCannotBeAccepted() throws Exception {
        // P3 needs a temperature between 2 and 8; one reason lets an out-of-range value pass.
        String[] p3 = PodData.docLine("INV1", 3, "P3", 1, 5.0).split("~", -1);
        p3[25] = "1";
        p3[26] = "2";
        p3[27] = "8";
        PodData.writeDat("pda_PODDocLine.dat", String.join("~", p3));
        PodData.writeDat("pda_PODTemperatureReason.dat", "TR1~Sensor fault");
        open();
        PODDelivery delivery = PodScreens.open(Shadows.shadowOf(activity).getNextStartedActivity(), PODDelivery.class);
        ListView list = delivery.findViewById(R.id.Product_listview);
        PodScreens.layout(list);
        list.getChildAt(0).findViewById(R.id.TemperatureImageView).performClick();
        PodScreens.idle();

        // The driver empties the field and leaves it; the reason list opens and the driver picks a reason.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText temperature = dialog.findViewById(R.id.TemperatureEditText);
        temperature.requestFocus();
        temperature.setText("");
        temperature.clearFocus();
        PodScreens.idle();
        Spinner reasons = dialog.findViewById(R.id.ReasonSpinner);
        reasons.getAdapter().getDropDownView(0, null, reasons).performClick();
        PodScreens.idle();

        // No temperature was given, so OK stays off.
        assertFalse(dialog.findViewById(R.id.OkButton).isEnabled());
    }

    @Test
    public void cancelledZeroWeightKeepsTheDeliveredCases() throws Exception {
        // P4 is a catch-weight line: 3 cases shipped at 2.5 each.
        PodData.writeDat("pda_PODDocLine.dat", PodData.catchWeightLine("INV1", 4, "P4", 3, 5.0));
        PODDeliveryDocument doc = open();
        PODDelivery delivery = PodScreens.open(Shadows.shadowOf(activity).getNextStartedActivity(), PODDelivery.class);
        line(doc, "P4").setDeliveredQty_Case(3);
        ListView list = delivery.findViewById(R.id.Product_listview);
        PodScreens.layout(list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        PodScreens.layout(list);
        list.getChildAt(0).findViewById(R.id.Weights).performClick();
        PodScreens.idle();

        // The driver types a delivered weight of 0 on the row, then cancels the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView weights = dialog.findViewById(R.id.ListView);
        PodScreens.layout(weights);
        weights.getChildAt(0).findViewById(R.id.Delivered).performClick();
        PodScreens.layout(weights);
        dialog.findViewById(R.id.key0).performClick();
        dialog.findViewById(R.id.CancelButton).performClick();
        PodScreens.idle();

        assertEquals(3.0, line(doc, "P4").getDeliveredQty_Case(), 0.001);
    }
}
