package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Cart;
import com.jalvavio.android.MainScreenActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

/** Job 51: the driver logs in on the main screen, behind the user-count licence check. */
@RunWith(RobolectricTestRunner.class)
public class PODDriverLoginTest {

    private MainScreenActivity main;

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodScreens.writeShift();
        Cart.Instance().setIsPODDeviceSynced(true);
        Cart.Instance().setIsPODUserLoggedIn(false);
    }

    private void logIn(String name, String password) {
        main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        PodScreens.idle();
        PodScreens.tapMainScreenButton(main, R.string.LoginPod);
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) login.findViewById(R.id.user_login_name)).setText(name);
        ((TextView) login.findViewById(R.id.user_login_password)).setText(password);
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PodScreens.idle();
    }

    private static List<Map<String, String>> loginRows() {
        return PodData.query("SELECT _id FROM ActivityTable WHERE ActivityType = '" + AskiActivity.eActivityType.Login.getValue() + "'");
    }

    /** All licensed seats are taken (2 of 2) by other drivers: the login is refused. */
    @Test
    public void driverBeyondTheLicensedUserCountIsRefused() throws Exception {
        PodData.writeDat("pda_PODUsedUsers.dat", "2", "2", "D1", "D2");
        logIn("dana", "pw");

        assertFalse(Cart.Instance().isPODUserLoggedIn());
        assertEquals(0, loginRows().size());
        String refusal = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertEquals(main.getString(R.string.ThereAreNotEnoughLicensesInSystem_NumberOfLicenses, "2"), refusal);
    }

    /** A driver who holds one of the licensed seats logs in and may start the shift. */
    @Test
    public void licensedDriverLogsIn() throws Exception {
        PodData.writeDat("pda_PODUsedUsers.dat", "2", "2", "D1", "D7");
        logIn("dana", "pw");

        assertTrue(Cart.Instance().isPODUserLoggedIn());
        assertEquals(1, loginRows().size());
        assertTrue(((TextView) main.findViewById(R.id.main_screen_pod_user_name)).getText().toString().contains("Dana Driver"));
    }
}
