package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.android.PODPickupActivity;
import com.jalvavio.android.PODPickupTotalActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.VisitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Job 53: the Pickup row of a POD stop opens the pickup, which is confirmed, signed and saved. */
@RunWith(RobolectricTestRunner.class)
public class PODPickupFromStopTest {

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodScreens.writeShift();
        PodData.setStopField(PODRouteCustomer.eFileData.ConfirmAllFlag, "1");
        PodData.writeStopVisits();
        PodData.writeDat("pda_PODDocHeader_Pickup.dat", String.join("~", PodData.ROUTE, PodData.CUST, "1", PodData.SHIP_DATE, PodData.DOC_TYPE, "PK1", "", "", "", ""));
        PodData.writeDat("pda_PODDocLine_Pickup.dat", PodData.docLine("PK1", 1, "P9", 5, 2.0));
    }

    @Test
    public void pickupRowOfTheStopSavesThePickup() {
        VisitActivity visit = PodScreens.openStop(PodScreens.startShift());
        PODPickupActivity pickup = PodScreens.open(PodScreens.tapVisitRow(visit, "Pickup"), PODPickupActivity.class);

        // Confirm all: the line is picked up in full.
        shadowOf(pickup).clickMenuItem(R.id.PODDeliveryConfirmAll);
        PodScreens.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.CancelButton).performClick();
        PodScreens.idle();

        pickup.findViewById(R.id.buttonTotal).performClick();
        PodScreens.idle();
        PODPickupTotalActivity total = PodScreens.open(shadowOf(pickup).getNextStartedActivity(), PODPickupTotalActivity.class);
        PodScreens.sign(total);

        List<Map<String, String>> act = PodData.query("SELECT _id, ActivityType, SignerName FROM ActivityTable WHERE CustIDout = '"
                + PodData.CUST + "' AND ActivityType = '" + AskiActivity.eActivityType.PODPickup.getValue() + "'");
        assertEquals(1, act.size());
        assertEquals("Sam Shopkeeper", act.get(0).get("SignerName"));
        List<Map<String, String>> saved = PodData.query("SELECT ProductCode, PickedUpQty_Case FROM PODDeliveryLines WHERE ActivityRowId = "
                + act.get(0).get("_id"));
        assertEquals(1, saved.size());
        assertEquals("P9", saved.get(0).get("ProductCode"));
        assertEquals(5.0, Double.parseDouble(saved.get(0).get("PickedUpQty_Case")), 0.001);
        assertTrue(total.isFinishing());
    }
}
