package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalvavio.BL.Cart;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.Receivers.PODRefreshReceiver;
import com.jalvavio.android.PODCustomerListActivity;
import com.jalvavio.android.PODPreTripActivity;
import com.jalvavio.android.R;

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
}
