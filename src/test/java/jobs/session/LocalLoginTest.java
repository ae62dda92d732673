package jobs.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.LoginMainActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 4: the local login screen lets the day's master code in and refuses an unknown user. */
@RunWith(RobolectricTestRunner.class)
public class LocalLoginTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SessionSupport.initApp();
    }

    private LoginMainActivity signIn(String user, String password) {
        LoginMainActivity activity = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.PTUserName)).setText(user);
        ((EditText) activity.findViewById(R.id.PTPassword)).setText(password);
        activity.findViewById(R.id.SignInButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theDaysMasterCodeLogsIn() throws Exception {
        LoginMainActivity activity = signIn("agent7", AppUtils.generateDemoPass());

        assertTrue(activity.isFinishing());
        assertEquals(50, shadowOf(activity).getResultCode());
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void anUnknownUserIsNotAuthorised() throws Exception {
        LoginMainActivity activity = signIn("agent7", "wrong1");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(app.getString(R.string.UserIsNotAuthorized), shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
