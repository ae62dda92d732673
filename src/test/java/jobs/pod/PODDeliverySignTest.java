package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.PODDelivery;
import com.jalvavio.android.PODSignGroupsActivity;
import com.jalvavio.android.PODSignitureActivity;
import com.jalvavio.android.PODTotalActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.VisitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Job 52: a stop's delivery confirmed, totalled, signed by the customer and finished. */
@RunWith(RobolectricTestRunner.class)
public class PODDeliverySignTest {

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodScreens.writeShift();
        // The stop lets the driver confirm all its lines at once.
        PodData.setStopField(PODRouteCustomer.eFileData.ConfirmAllFlag, "1");
        PodData.writeStopVisits();
        PodData.writeDat("pda_PODDocLine.dat",
                PodData.docLine("INV1", 1, "P1", 4, 10.0),
                PodData.docLine("INV1", 2, "P2", 2, 5.0));
    }

    @Test
    public void deliveryIsSignedAndFinishedFromTheStop() {
        VisitActivity visit = PodScreens.openStop(PodScreens.startShift());
        PODDelivery delivery = PodScreens.open(PodScreens.tapVisitRow(visit, "Delivery"), PODDelivery.class);

        // Confirm all: every line of the delivery is delivered in full.
        shadowOf(delivery).clickMenuItem(R.id.PODDeliveryConfirmAll);
        PodScreens.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.CancelButton).performClick();
        PodScreens.idle();

        delivery.findViewById(R.id.buttonTotal).performClick();
        PodScreens.idle();
        PODTotalActivity total = PodScreens.open(shadowOf(delivery).getNextStartedActivity(), PODTotalActivity.class);

        total.findViewById(R.id.pod_total_sign_button).performClick();
        Intent signIntent = shadowOf(total).getNextStartedActivity();
        PODSignitureActivity sign = PodScreens.open(signIntent, PODSignitureActivity.class);
        ((EditText) sign.findViewById(R.id.pod_signiture_activity_name)).setText("Sam Shopkeeper");
        sign.findViewById(R.id.pod_total_finish_button).performClick();
        assertTrue(sign.isFinishing());
        shadowOf(total).receiveResult(signIntent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        PodScreens.idle();

        List<Map<String, String>> header = PodData.query("SELECT * FROM PODDeliveryHeader");
        assertEquals(1, header.size());
        assertEquals(PodData.CUST, header.get(0).get("CustomerIdOut"));
        List<Map<String, String>> lines = PodData.query("SELECT ProductCode, DeliveredQty_Case FROM PODDeliveryLines ORDER BY ProductCode");
        assertEquals(2, lines.size());
        assertEquals(4.0, Double.parseDouble(lines.get(0).get("DeliveredQty_Case")), 0.001);
        assertEquals(2.0, Double.parseDouble(lines.get(1).get("DeliveredQty_Case")), 0.001);
        Map<String, String> activity = PodData.query("SELECT * FROM ActivityTable WHERE _id = " + header.get(0).get("ActivityId")).get(0);
        assertNotNull(activity);
        assertEquals("Sam Shopkeeper", activity.get("SignerName"));
        assertTrue(total.isFinishing());
    }

    @Test
    public void htmlPrintSignatureOfASignGroupNamesTheSavedFile() throws Exception {
        // A SOPO stop whose line belongs to sign group G1; printing is HTML.
        PodData.setStopField(PODRouteCustomer.eFileData.IsSOPO, "2");
        String[] f = PodData.docLine("INV1", 1, "P1", 4, 10.0).split("~", -1);
        f[47] = "G1";
        f[48] = "Fridge";
        PodData.writeDat("pda_PODDocLine.dat", String.join("~", f));
        VisitActivity visit = PodScreens.openStop(PodScreens.startShift());
        PODDelivery delivery = PodScreens.open(PodScreens.tapVisitRow(visit, "Delivery"), PODDelivery.class);
        shadowOf(delivery).clickMenuItem(R.id.MenuSignGroups);
        PODSignGroupsActivity groups = PodScreens.open(shadowOf(delivery).getNextStartedActivity(), PODSignGroupsActivity.class);
        AppHash.Instance().IsPrintHtml = true;

        android.widget.ListView list = groups.findViewById(R.id.SignGroupsList);
        PodScreens.layout(list);
        list.getChildAt(0).findViewById(R.id.SignButton).performClick();
        Intent signIntent = shadowOf(groups).getNextStartedActivity();
        PODSignitureActivity sign = PodScreens.open(signIntent, PODSignitureActivity.class);
        View pad = sign.findViewById(R.id.SignaturePad);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 20, 0));
        ((EditText) sign.findViewById(R.id.pod_signiture_activity_name)).setText("Sam Shopkeeper");
        sign.findViewById(R.id.pod_total_finish_button).performClick();
        shadowOf(groups).receiveResult(signIntent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        PodScreens.idle();

        String fileName = groups.m_CurrentDoc.m_SignGroups.get("G1").getSignatureFileName();
        assertTrue(fileName, new java.io.File(AppStoragePaths.toPrintFolder() + fileName).exists());
    }

    /** The delivery screen's search offers searching the current view as well as all lines. */
    @Test
    public void searchOnTheDeliveryScreenFindsTheTypedProductInTheView() {
        VisitActivity visit = PodScreens.openStop(PodScreens.startShift());
        PODDelivery delivery = PodScreens.open(PodScreens.tapVisitRow(visit, "Delivery"), PODDelivery.class);
        android.widget.ListView lines = delivery.findViewById(R.id.Product_listview);
        assertEquals(2, lines.getAdapter().getCount());

        delivery.findViewById(R.id.buttonSearch).performClick();
        PodScreens.idle();
        Dialog search = ShadowDialog.getLatestDialog();
        android.view.View inView = search.findViewById(R.id.SearchInViewButton);
        assertEquals(android.view.View.VISIBLE, inView.getVisibility());
        ((EditText) search.findViewById(R.id.searchText)).setText("P2");
        inView.performClick();
        PodScreens.idle();
        assertEquals(1, lines.getAdapter().getCount());
        assertEquals("P2", ((com.jalvavio.BL.PODDeliveryLine) lines.getAdapter().getItem(0)).getProductCode());
    }
}
