package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.android.PODDelivery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

/** Job 52: delivering to a stop saves the delivered quantities into the PODDelivery* tables. */
@RunWith(RobolectricTestRunner.class)
public class PODDeliverTest {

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

    @Test
    public void deliveredQuantitiesAreSavedToDeliveryTables() throws Exception {
        PODDeliveryDocument doc = PODDeliveryDocument.newInstance(activity, PODDeliveryDocument.class, PodData.CUST, PodData.DOC_TYPE, "VG-1", false);
        doc.Start(activity, null);

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PODDelivery.class.getName(), next.getComponent().getClassName());
        assertEquals(PODDeliveryDocument.DocumentMode.New, doc.getDocumentMode());

        // The driver delivers all of P2 and 3 of the 4 cases of P1, crediting the missing case with a reason.
        for (PODDeliveryLine line : doc.getProductList().AllItems()) {
            boolean shortLine = line.getProductCode().equals("P1");
            line.setDeliveredQty_Case(shortLine ? 3 : 2);
            if (shortLine) line.setReasonCode("DMG");
            line.setConfirmType(PODDeliveryLine.ConfirmTypes.Manual.ordinal());
        }
        doc.getInvoiceTotals();
        doc.save();

        List<Map<String, String>> header = PodData.query("SELECT * FROM PODDeliveryHeader");
        assertEquals(1, header.size());
        assertEquals(PodData.CUST, header.get(0).get("CustomerIdOut"));
        assertEquals(PodData.ROUTE, header.get(0).get("Route"));
        assertEquals("0", header.get(0).get("IsSkipped"));

        List<Map<String, String>> lines = PodData.query("SELECT ProductCode, DeliveredQty_Case, CreditedQty_Case, ReasonCode, ActivityRowId FROM PODDeliveryLines ORDER BY ProductCode");
        assertEquals(2, lines.size());
        assertEquals(3.0, Double.parseDouble(lines.get(0).get("DeliveredQty_Case")), 0.001);
        assertEquals(1.0, Double.parseDouble(lines.get(0).get("CreditedQty_Case")), 0.001);
        assertEquals("DMG", lines.get(0).get("ReasonCode"));
        assertEquals(2.0, Double.parseDouble(lines.get(1).get("DeliveredQty_Case")), 0.001);
        assertEquals(header.get(0).get("ActivityId"), lines.get(0).get("ActivityRowId"));

        List<Map<String, String>> invoice = PodData.query("SELECT InvoiceNumber, TotalAmount FROM PODDeliveryInvoice");
        assertEquals(1, invoice.size());
        assertEquals("INV1", invoice.get(0).get("InvoiceNumber"));
        assertEquals(40.0, Double.parseDouble(invoice.get(0).get("TotalAmount")), 0.001);

        List<Map<String, String>> act = PodData.query("SELECT CustIDout AS cust FROM ActivityTable WHERE _id = " + header.get(0).get("ActivityId"));
        assertEquals(PodData.CUST, act.get(0).get("cust"));
    }
}
