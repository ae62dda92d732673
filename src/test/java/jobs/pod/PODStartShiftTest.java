package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import com.jalvavio.BL.Cart;
import com.jalvavio.BL.PODRoute;
import com.jalvavio.BL.PODUser;
import com.jalvavio.android.HtmlActivity;
import com.jalvavio.android.MainScreenActivity;
import com.jalvavio.android.PODPreTripActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

/** Job 51: starting the shift opens the pre-trip screen with the downloaded route and driver. */
@RunWith(RobolectricTestRunner.class)
public class PODStartShiftTest {

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodData.writeDat("pda_PODRoute.dat", String.join("~", PodData.ROUTE, "North route", "M-1", PodData.SHIP_DATE,
                "1", "2", "3", "0", "10", "1", "100", "0", "0", "Load sheet", "<b>12 totes</b>", "Notes", "<i>none</i>"));
        PodData.writeDat("pda_PODUsers.dat", "1~D7~Dana Driver~dana~pw~1");
    }

    @Test
    public void preTripScreenShowsRouteAndDriver() {
        PODRoute route = PODRoute.GetRoute();
        PODUser user = PODUser.GetUser("D7");
        assertNotNull(route);
        assertNotNull(user);
        assertEquals(PodData.ROUTE, route.getIDOut());
        assertEquals(1, route.getStopCount());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PODPreTripActivity.class);
        intent.putExtra("User", user);
        intent.putExtra("Route", route);
        PODPreTripActivity screen = Robolectric.buildActivity(PODPreTripActivity.class, intent).setup().get();

        TextView hello = screen.findViewById(R.id.main_screen_pod_user_name);
        assertTrue(hello.getText().toString(), hello.getText().toString().contains("Dana Driver"));
        TextView html1 = screen.findViewById(R.id.button_html1);
        assertEquals("Load sheet", html1.getText().toString());

        SystemClock.sleep(2000);
        html1.performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HtmlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("<b>12 totes</b>", next.getStringExtra("HTML"));
    }

    @Test
    public void mainScreenStartsTheShiftWithTheSyncedRouteAndDriver() {
        Cart.Instance().setIsPODDeviceSynced(true);
        Cart.Instance().setUserCode("D7");
        Cart.Instance().setIsPODUserLoggedIn(true);
        MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();

        TextView hello = main.findViewById(R.id.main_screen_pod_user_name);
        assertTrue(hello.getText().toString(), hello.getText().toString().contains("Dana Driver"));
        assertEquals("Load sheet", ((TextView) main.findViewById(R.id.button_html1)).getText().toString());

        Shadows.shadowOf(main).clearNextStartedActivities();
        main.onRecoverySelected(null, null, null);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PODPreTripActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PodData.ROUTE, ((PODRoute) next.getSerializableExtra("Route")).getIDOut());
        assertEquals("D7", ((PODUser) next.getSerializableExtra("User")).getIDName());
    }
}
