package jobs.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.MainOnlineLoginActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.ResetPasswordActivity;
import com.jalvavio.android.activity.DashboardActivity;

import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3 against the back-office stand-in: the online login screen, pointed at the server through
 * its settings dialog, signs in with the token endpoint and keeps the token; wrong and locked
 * credentials are refused; an expired password leads to the password reset.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenLoginTest {

    private Application app;
    private BackOffice backOffice;

    @Before
    public void setUp() throws Exception {
        app = SyncTestSupport.initApp();
        backOffice = BackOffice.start();
    }

    @After
    public void tearDown() throws Exception {
        backOffice.close();
    }

    private static void signIn(MainOnlineLoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.PTUserName)).setText(user);
        ((EditText) login.findViewById(R.id.PTPassword)).setText(password);
        login.findViewById(R.id.SignInButton).performClick();
    }

    @Test
    public void signInStoresTheTokenAndOpensTheMainMenu() throws Exception {
        MainOnlineLoginActivity login = backOffice.pointAppAtIt(app, false, 1);
        assertEquals("1", SyncTestSupport.query(app, "select LevelType from System").get(0).get("LevelType"));

        signIn(login, "agent7", "Secret#77");

        Intent next = SyncTestSupport.nextStarted(login);
        assertNotNull("the main menu was not opened", next);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(backOffice.console(), backOffice.console().contains("token: issued to agent7 (level 1)"));
        assertEquals(32, ASKIApp.getDataHolder().getSettings().getAccessToken().length());
        assertEquals("agent7", SyncTestSupport.query(app, "select User_Code from System").get(0).get("User_Code"));
    }

    @Test
    public void wrongPasswordAndLockedAccountAreRefused() throws Exception {
        MainOnlineLoginActivity login = backOffice.pointAppAtIt(app);

        signIn(login, "agent7", "secret");
        assertNotNull(backOffice.awaitConsole(Pattern.compile("token: (refused agent7)"), 10000));
        String refused = app.getString(R.string.LogonFailureHeader);
        assertTrue(SyncTestSupport.await(() -> refused.equals(SyncTestSupport.latestToastText()), 10000));

        signIn(login, "agent9", "Locked#99");
        String locked = app.getString(R.string.login_error_message_need_password_reset);
        assertTrue(SyncTestSupport.await(() -> locked.equals(SyncTestSupport.latestToastText()), 10000));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(backOffice.console().contains("token: issued"));
    }

    @Test
    public void apiServerAndExpiredPasswordLeadToThePasswordReset() throws Exception {
        MainOnlineLoginActivity login = backOffice.pointAppAtIt(app, true, 0);
        assertEquals("1", SyncTestSupport.query(app, "select CommunicationType from System").get(0).get("CommunicationType"));

        signIn(login, "agent8", "Expired#88");

        Intent next = SyncTestSupport.nextStarted(login);
        assertNotNull("the password reset screen was not opened", next);
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
    }
}
