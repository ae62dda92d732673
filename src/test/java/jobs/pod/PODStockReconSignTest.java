package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.android.PODSignitureActivity;
import com.jalvavio.android.PODStockReconActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Job 54: at the end of the route the driver counts the returned stock, filters and searches it, and signs. */
@RunWith(RobolectricTestRunner.class)
public class PODStockReconSignTest {

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodScreens.writeShift();
        PodData.writeDat("pda_PODDocLine.dat",
                PodData.docLine("INV1", 1, "P1", 4, 10.0),
                PodData.docLine("INV1", 2, "P2", 2, 5.0));
        // The route's delivery was made earlier: one case of P1 came back damaged, P2 went in full.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PODDeliveryDocument doc = PODDeliveryDocument.newInstance(host, PODDeliveryDocument.class, PodData.CUST, PodData.DOC_TYPE, "VG-1", false);
        doc.Start(host, null);
        for (PODDeliveryLine line : doc.getProductList().AllItems()) {
            boolean shortLine = line.getProductCode().equals("P1");
            line.setDeliveredQty_Case(shortLine ? 3 : 2);
            if (shortLine) line.setReasonCode("DMG");
            line.setConfirmType(PODDeliveryLine.ConfirmTypes.Manual.ordinal());
        }
        doc.getInvoiceTotals();
        doc.save();
    }

    @Test
    public void returnedStockIsCountedFilteredAndSigned() throws Exception {
        PODStockReconActivity recon = PodScreens.open(PodScreens.tapPreTripButton(PodScreens.startShift(), R.string.EODStock), PODStockReconActivity.class);
        ListView lines = recon.findViewById(R.id.ListView);

        // All items lists both products, the returns only the damaged case of P1.
        recon.findViewById(R.id.buttonAllItems).performClick();
        assertEquals(2, lines.getAdapter().getCount());
        recon.findViewById(R.id.buttonAllReturns).performClick();
        assertEquals(1, lines.getAdapter().getCount());

        // Search finds P2 only.
        recon.findViewById(R.id.buttonSearch).performClick();
        PodScreens.idle();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.searchText)).setText("P2");
        search.findViewById(R.id.SearchInAllButton).performClick();
        PodScreens.idle();
        assertEquals(1, lines.getAdapter().getCount());
        assertEquals("P2", ((com.jalvavio.BL.PODStockReconEntry) lines.getAdapter().getItem(0)).getProductCode());

        // The driver counts the returned case back on the truck.
        recon.findViewById(R.id.buttonAllReturns).performClick();
        PodScreens.layout(lines);
        lines.getChildAt(0).findViewById(R.id.ActualCSButton).performClick();
        recon.findViewById(R.id.key1).performClick();
        recon.findViewById(R.id.accept).performClick();
        recon.findViewById(R.id.buttonDifference).performClick();
        assertEquals(0, lines.getAdapter().getCount());
        recon.findViewById(R.id.buttonDone).performClick();
        assertEquals(1, lines.getAdapter().getCount());

        shadowOf(recon).clearNextStartedActivities();
        recon.findViewById(R.id.buttonSign).performClick();
        Intent signIntent = shadowOf(recon).getNextStartedActivity();
        PODSignitureActivity sign = PodScreens.open(signIntent, PODSignitureActivity.class);
        ((EditText) sign.findViewById(R.id.pod_signiture_activity_name)).setText("Dana Driver");
        sign.findViewById(R.id.pod_total_finish_button).performClick();
        shadowOf(recon).receiveResult(signIntent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        PodScreens.idle();

        List<Map<String, String>> header = PodData.query("SELECT h._id, a.SignerName FROM PODStockReconHeader h JOIN ActivityTable a ON a._id = h.ActivityId"
                + " WHERE a.ActivityType = '" + AskiActivity.eActivityType.PODStockRecon.getValue() + "'");
        assertEquals(1, header.size());
        assertEquals("Dana Driver", header.get(0).get("SignerName"));
        List<Map<String, String>> saved = PodData.query("SELECT ProductCode, CalculatedQty_CS, ActualQty_CS, ReasonCode FROM PODStockReconLines WHERE HeaderId = "
                + header.get(0).get("_id") + " ORDER BY ProductCode");
        assertEquals("P1", saved.get(0).get("ProductCode"));
        assertEquals(1.0, Double.parseDouble(saved.get(0).get("CalculatedQty_CS")), 0.001);
        assertEquals(1.0, Double.parseDouble(saved.get(0).get("ActualQty_CS")), 0.001);
    }

    @Test
    public void headerTotalsCoverLinesHiddenByTheSearch() throws Exception {
        PODStockReconActivity recon = PodScreens.open(PodScreens.tapPreTripButton(PodScreens.startShift(), R.string.EODStock), PODStockReconActivity.class);

        // The search leaves only P2 in view; the damaged case of P1 is filtered out.
        recon.findViewById(R.id.buttonSearch).performClick();
        PodScreens.idle();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.searchText)).setText("P2");
        search.findViewById(R.id.SearchInAllButton).performClick();
        PodScreens.idle();

        shadowOf(recon).clearNextStartedActivities();
        recon.findViewById(R.id.buttonSign).performClick();
        Intent signIntent = shadowOf(recon).getNextStartedActivity();
        PODSignitureActivity sign = PodScreens.open(signIntent, PODSignitureActivity.class);
        ((EditText) sign.findViewById(R.id.pod_signiture_activity_name)).setText("Dana Driver");
        sign.findViewById(R.id.pod_total_finish_button).performClick();
        shadowOf(recon).receiveResult(signIntent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        PodScreens.idle();

        List<Map<String, String>> header = PodData.query("SELECT TotalCalculatedCS FROM PODStockReconHeader");
        assertEquals(1, header.size());
        assertEquals(1.0, Double.parseDouble(header.get(0).get("TotalCalculatedCS")), 0.001);
    }
}
