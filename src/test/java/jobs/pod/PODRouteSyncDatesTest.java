package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.CustomControls.PODApplicationInfoDialog;
import com.jalvavio.android.MainScreenActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.VisitActivity;
import com.jalvavio.services.FirstLoadDataService;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import jobs.sync.BackOffice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job: the POD main screen's Sync route button downloads route R7 from the back-office stand-in;
 * its ship date (16 December 2026) shows in the route dialog and is stored with the stop's delivery
 * made through its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PODRouteSyncDatesTest {

    private BackOffice backOffice;

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodScreens.writeShift();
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

        // the stop's delivery of the downloaded invoice, confirmed, totalled and signed, stores the
        // route's ship date and the invoice's payment date
        PodData.setStopField(PODRouteCustomer.eFileData.ConfirmAllFlag, "1");
        PodData.writeStopVisits();
        // the data load the app queued for its job service, run as the device's job scheduler does
        java.lang.reflect.Method load = FirstLoadDataService.class.getDeclaredMethod("onHandleWork", Intent.class);
        load.setAccessible(true);
        load.invoke(Robolectric.buildService(FirstLoadDataService.class).create().get(), new Intent());
        PodData.writeDat("pda_PODUsedUsers.dat", "2", "2", "D1", "D7");
        PodScreens.tapMainScreenButton(main, R.string.LoginPod);
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) login.findViewById(R.id.user_login_name)).setText("dana");
        ((TextView) login.findViewById(R.id.user_login_password)).setText("pw");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PodScreens.idle();
        VisitActivity visit = PodScreens.openStop(PodScreens.startShift());
        PodScreens.deliverAll(visit);
        List<Map<String, String>> header = PodData.query("SELECT ShipDate FROM PODDeliveryHeader");
        assertEquals("20261216", header.get(0).get("ShipDate"));
        List<Map<String, String>> invoice = PodData.query("SELECT PaymentDate FROM PODDeliveryInvoice");
        assertEquals("20261216", invoice.get(0).get("PaymentDate"));

        // the login, shift, visit and delivery rows carry driver D7 and route R7; their upload is kept
        // under D7, names D7 and comes back confirmed
        visit.findViewById(R.id.uploadDataButton).performClick();
        String sql = "SELECT ActivityType, ActualUser, Route, TransmissionApprove FROM ActivityTable WHERE ActivityType IN (127, 104, 37, 101)";
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && PodData.query(sql + " AND TransmissionApprove = 1").size() < 4; Thread.sleep(50))
            PodScreens.idle();
        List<Map<String, String>> rows = PodData.query(sql);
        assertEquals(4, rows.size());
        for (Map<String, String> row : rows)
            assertEquals(row.get("ActivityType"), "D7 R7 1", row.get("ActualUser") + " " + row.get("Route") + " " + row.get("TransmissionApprove"));
        try (Stream<Path> files = Files.walk(backOffice.data.resolve("uploads/D7"))) {
            Path xml = files.filter(f -> f.endsWith("DSPODDelivery.xml")).findFirst().get();
            assertTrue(new String(Files.readAllBytes(xml), StandardCharsets.UTF_8).contains("<ActualUser>D7</ActualUser>"));
        }
    }
}
