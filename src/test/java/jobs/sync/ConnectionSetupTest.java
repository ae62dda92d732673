package jobs.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.SystemDataLoader;
import com.jalvavio.android.ConnectionDetailsFragment;
import com.jalvavio.android.MainOnlineLoginActivity;
import com.jalvavio.android.R;

import java.net.InetAddress;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the server settings dialog of the login screen tests and stores the back-office address. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionSetupTest {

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

    private ConnectionDetailsFragment openSettingsDialog(MainOnlineLoginActivity activity) {
        activity.findViewById(R.id.ConnectionSetupButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ConnectionDetailsFragment dialog = (ConnectionDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull("the settings dialog did not open", dialog);
        return dialog;
    }

    private MainOnlineLoginActivity startLoginScreen() {
        Intent intent = new Intent(app, MainOnlineLoginActivity.class).putExtra("TYPE_EXTRA", 0);
        return Robolectric.buildActivity(MainOnlineLoginActivity.class, intent).setup().get();
    }

    @Test
    public void testedAddressIsStoredAndUsedForRequests() throws Exception {
        server.enqueue(new MockResponse().setBody("OK"));
        MainOnlineLoginActivity activity = startLoginScreen();
        ConnectionDetailsFragment dialog = openSettingsDialog(activity);
        String port = String.valueOf(server.getPort());
        dialog.fillIpDetails("127", "0", "0", "1", port, "", false, false);
        View form = dialog.requireView();

        form.findViewById(R.id.saveButton4).performClick();
        RecordedRequest ping = SyncTestSupport.takeRequest(server, 10000);
        assertNotNull("the connection test sent nothing", ping);
        assertEquals("GET", ping.getMethod());
        assertEquals("//AskiWS/MainSyncService.svc/ServerPing", ping.getPath());
        assertTrue(SyncTestSupport.await(() -> "SUCCESS".equals(SyncTestSupport.latestToastText()), 5000));

        form.findViewById(R.id.cancelButton2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, String> system = SyncTestSupport.query(app, "select * from System").get(0);
        assertEquals("127.0.0.1", system.get("External_IP1") + "." + system.get("External_IP2") + "."
                + system.get("External_IP3") + "." + system.get("External_IP4"));
        assertEquals(port, system.get("Port"));
        assertEquals("IPV4", system.get("AddressType"));
        assertEquals("HTTP", system.get("HttpSecure"));
        assertEquals("0", system.get("CommunicationType"));
        assertTrue("the dialog stayed open", activity.getSupportFragmentManager().findFragmentByTag("dialog") == null);
        assertEquals("http://127.0.0.1:" + port, SystemDataLoader.getDefaultIpAddress());
    }

    @Test
    public void apiTypeIsStoredAndPingedUnderTheApiPath() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        MainOnlineLoginActivity activity = startLoginScreen();
        ConnectionDetailsFragment dialog = openSettingsDialog(activity);
        String port = String.valueOf(server.getPort());
        dialog.fillIpDetails("127", "0", "0", "1", port, "", true, false);
        View form = dialog.requireView();

        form.findViewById(R.id.saveButton4).performClick();
        RecordedRequest ping = SyncTestSupport.takeRequest(server, 10000);
        assertNotNull(ping);
        assertEquals("/JalvaVioMobileAPI/ServerPing", ping.getPath());
        assertTrue("a 404 must read as a failed test",
                SyncTestSupport.await(() -> "FAIL".equals(SyncTestSupport.latestToastText()), 5000));

        form.findViewById(R.id.cancelButton2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", SyncTestSupport.query(app, "select CommunicationType from System").get(0).get("CommunicationType"));
    }

    @Test
    public void zeroAddressIsNotTestedAndKeepsTheStoredServer() throws Exception {
        SyncTestSupport.pointAppAt(app, server, ConnectionDetails.CommunicationType.ASKI_WS);
        MainOnlineLoginActivity activity = startLoginScreen();
        ConnectionDetailsFragment dialog = openSettingsDialog(activity);
        dialog.fillIpDetails("0", "0", "0", "0", "80", "", false, false);
        View form = dialog.requireView();

        form.findViewById(R.id.saveButton4).performClick();
        assertEquals("INVALID CONNECTION DETAILS", SyncTestSupport.latestToastText());

        form.findViewById(R.id.cancelButton2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.getRequestCount());
        Map<String, String> system = SyncTestSupport.query(app, "select * from System").get(0);
        assertEquals("127", system.get("External_IP1"));
        assertEquals(String.valueOf(server.getPort()), system.get("Port"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") == null);
        assertEquals("http://127.0.0.1:" + server.getPort(), SystemDataLoader.getDefaultIpAddress());
    }
}
