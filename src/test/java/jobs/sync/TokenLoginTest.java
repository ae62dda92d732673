package jobs.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.MainOnlineLoginActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.ResetPasswordActivity;
import com.jalvavio.android.activity.DashboardActivity;

import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the online login screen posts the credentials to the token endpoint and keeps the token. */
@RunWith(RobolectricTestRunner.class)
public class TokenLoginTest {

    private Application app;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        app = SyncTestSupport.initApp();
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void answerToken(int code, String tokenBody) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("api/token")) {
                    return new MockResponse().setResponseCode(code).setBody(tokenBody);
                }
                return new MockResponse().setBody("{}");
            }
        });
    }

    private static String token(String resetFlags) {
        return "{\"access_token\":\"tok-123\",\"token_type\":\"bearer\",\"userName\":\"agent7\",\"expires_in\":\"60\"" + resetFlags + "}";
    }

    private MainOnlineLoginActivity signIn(String user, String password) {
        Intent intent = new Intent(app, MainOnlineLoginActivity.class).putExtra("TYPE_EXTRA", 0);
        MainOnlineLoginActivity activity = Robolectric.buildActivity(MainOnlineLoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.PTUserName)).setText(user);
        ((EditText) activity.findViewById(R.id.PTPassword)).setText(password);
        activity.findViewById(R.id.SignInButton).performClick();
        return activity;
    }

    @Test
    public void signInStoresTheTokenAndOpensTheMainMenu() throws Exception {
        SyncTestSupport.pointAppAt(app, server, ConnectionDetails.CommunicationType.ASKI_WS);
        answerToken(200, token(",\"isShouldLock\":\"false\",\"isShouldReset\":\"false\""));

        MainOnlineLoginActivity activity = signIn("agent7", "p&ss word");

        RecordedRequest request = SyncTestSupport.takeRequest(server, 10000);
        assertNotNull("no token request was sent", request);
        assertEquals("POST", request.getMethod());
        assertEquals("/askiws/api/token", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertTrue(request.getBody().readUtf8().startsWith(
                "grant_type=password&client_type=application&username=agent7&password=p%26ss+word&level_type="));

        assertTrue("the main menu was not opened", SyncTestSupport.await(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && DashboardActivity.class.getName().equals(next.getComponent().getClassName());
        }, 15000));
        assertEquals("tok-123", ASKIApp.getDataHolder().getSettings().getAccessToken());
        assertEquals("agent7", SyncTestSupport.query(app, "select User_Code from System").get(0).get("User_Code"));
    }

    @Test
    public void lockedAccountIsRefused() throws Exception {
        SyncTestSupport.pointAppAt(app, server, ConnectionDetails.CommunicationType.ASKI_WS);
        answerToken(400, "{\"error\":\"User Locked\"}");

        MainOnlineLoginActivity activity = signIn("agent7", "secret");

        assertNotNull(SyncTestSupport.takeRequest(server, 10000));
        String expected = app.getString(R.string.login_error_message_need_password_reset);
        assertTrue(SyncTestSupport.await(() -> expected.equals(SyncTestSupport.latestToastText()), 10000));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void apiServerAndExpiredPasswordLeadToThePasswordReset() throws Exception {
        SyncTestSupport.pointAppAt(app, server, ConnectionDetails.CommunicationType.JalvaVioAPI);
        answerToken(200, token(",\"isShouldReset\":\"true\""));

        MainOnlineLoginActivity activity = signIn("agent7", "old");

        RecordedRequest request = SyncTestSupport.takeRequest(server, 10000);
        assertNotNull(request);
        assertEquals("/JalvaVioMobileAPI/api/token", request.getPath());
        assertTrue("the password reset screen was not opened", SyncTestSupport.await(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && ResetPasswordActivity.class.getName().equals(next.getComponent().getClassName());
        }, 15000));
    }
}
