package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.CustomControls.PODApplicationInfoDialog;
import com.jalvavio.android.MainScreenActivity;
import com.jalvavio.android.R;

import java.util.List;
import java.util.Map;

import jobs.sync.BackOffice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job: the POD main screen's Sync route button downloads route R7 from the back-office stand-in;
 * its ship date (16 December 2026) shows in the route dialog and is stored with a delivery.
 */
@RunWith(RobolectricTestRunner.class)
public class PODRouteSyncDatesTest {

    private BackOffice backOffice;

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        backOffice = BackOffice.start();
        backOffice.pointAppAtIt(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        backOffice.close();
    }

    @Test
    public void syncedRouteShowsAndStoresItsShipDate() throws Exception {
        MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        PodScreens.idle();
        PodScreens.tapMainScreenButton(main, R.string.SyncRouteButton);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.route_id)).setText(PodData.ROUTE);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Dialog shown = null;
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !(shown instanceof PODApplicationInfoDialog); Thread.sleep(50)) {
            PodScreens.idle();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof PODApplicationInfoDialog) shown = d;
            }
        }
        assertTrue(backOffice.console(), shown instanceof PODApplicationInfoDialog);
        assertEquals("12/16/26", ((TextView) shown.findViewById(R.id.info_ship_date)).getText().toString());

        // a delivery of the downloaded invoice stores the route's ship date and the invoice's payment date
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PODDeliveryDocument doc = PODDeliveryDocument.newInstance(activity, PODDeliveryDocument.class, PodData.CUST, PodData.DOC_TYPE, "VG-1", false);
        doc.Start(activity, null);
        for (PODDeliveryLine line : doc.getProductList().AllItems()) {
            line.setDeliveredQty_Case(line.getShippedQty_Case());
            line.setConfirmType(PODDeliveryLine.ConfirmTypes.Manual.ordinal());
        }
        doc.getInvoiceTotals();
        doc.save();
        List<Map<String, String>> header = PodData.query("SELECT ShipDate FROM PODDeliveryHeader");
        assertEquals("20261216", header.get(0).get("ShipDate"));
        List<Map<String, String>> invoice = PodData.query("SELECT PaymentDate FROM PODDeliveryInvoice");
        assertEquals("20261216", invoice.get(0).get("PaymentDate"));
    }
}
