package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.Cart;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Receivers.PODRefreshReceiver;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.PODCustomerListActivity;
import com.jalvavio.android.PODPreTripActivity;
import com.jalvavio.android.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import jobs.sync.BackOffice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job: the back office pushes a route refresh while the driver is on the stops list; the driver
 * says Yes and the route data the back-office stand-in holds for route R7 replaces the device's.
 */
@RunWith(RobolectricTestRunner.class)
public class PODRouteRefreshPushTest {

    private BackOffice backOffice;

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        backOffice = BackOffice.start();
        backOffice.pointAppAtIt(RuntimeEnvironment.getApplication());
        PodScreens.writeShift();
    }

    @After
    public void tearDown() throws Exception {
        backOffice.close();
    }

    @Test
    public void pushedRefreshLoadsTheRouteDataTheServerHolds() throws Exception {
        // the route this device synced (the route download keeps it in the cart)
        Cart.Instance().setRoute(PodData.ROUTE);
        PODPreTripActivity preTrip = PodScreens.startShift();
        PODCustomerListActivity stops = PodScreens.open(PodScreens.tapPreTripButton(preTrip, R.string.stops), PODCustomerListActivity.class);

        // The push arrives: on a device the receiver the stops screen registered gets the screen
        // as its context; Robolectric hands registered receivers the base context instead, so the
        // broadcast is handed to that receiver (the last registered) as the platform does.
        Intent push = new Intent(PODRefreshReceiver.sf_IntentAction);
        List<BroadcastReceiver> registered = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(push);
        registered.get(registered.size() - 1).onReceive(stops, push);
        PodScreens.idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the refresh was not asked", ask);
        assertEquals(stops.getString(R.string.RefreshPODRouteMSG), String.valueOf(shadowOf(ask).getMessage()));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        List<PODRouteCustomer> stop = null;
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            PodScreens.idle();
            stop = PODRouteCustomer.GetAllCustomers();
            if (!stop.isEmpty() && "Corner Market".equals(stop.get(0).getName())) {
                break;
            }
        }
        assertTrue(backOffice.console(), backOffice.console().contains("GetMainData 300"));
        // the stored stops are the server's rows for route R7 (the device held "Corner Shop", "1 Main St")
        assertEquals(1, stop.size());
        assertEquals("Corner Market", stop.get(0).getName());
        assertEquals("Herzl 5 Haifa", stop.get(0).getFormalAddress());
    }

    @Test
    public void aStopAddedAfterTheRouteWasSortedIsStillListed() throws Exception {
        // The driver sorted the route while it had only C100; the route now also has C200.
        String stops = new String(Files.readAllBytes(Paths.get(AppStoragePaths.xmlFolder() + "pda_PODRouteCustomer.dat")), StandardCharsets.UTF_8).trim();
        String added = stops.replace(PodData.CUST, "C200").replace("Corner Shop", "Second Shop");
        PodData.writeFile(AppStoragePaths.xmlFolder() + "pda_PODRouteCustomer.dat", stops + "\n" + added.replace("\uFEFF", "") + "\n");
        DatabaseHelper.runScript(RuntimeEnvironment.getApplication(), "AskiDB.db",
                "INSERT INTO SortedRouts (activity_id, Position, RouteType, RouteId, CustomerId, Disabled) VALUES (1, 0, 'POD_ROUTE', '" + PodData.ROUTE + "', '" + PodData.CUST + "', 0)");

        Cart.Instance().setRoute(PodData.ROUTE);
        PODCustomerListActivity list = PodScreens.open(PodScreens.tapPreTripButton(PodScreens.startShift(), R.string.stops), PODCustomerListActivity.class);

        RecyclerView rows = list.findViewById(R.id.customerList);
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
