package jobs.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.SystemDataLoader;
import com.jalvavio.android.ConnectionDetailsFragment;
import com.jalvavio.android.MainOnlineLoginActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.DashboardActivity;

import app.ui2.ItemScanFragment;

import java.net.InetAddress;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the server settings dialog of the login screen tests and stores the back-office address; a scanned settings code does the same. */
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

    /** Typed into the dialog's fields, tested against the back-office stand-in, then saved with its level. */
    @Test
    public void typedAddressIsTestedAndStoredWithItsLevel() throws Exception {
        try (BackOffice backOffice = BackOffice.start()) {
            MainOnlineLoginActivity activity = startLoginScreen();
            ConnectionDetailsFragment dialog = openSettingsDialog(activity);
            View form = dialog.requireView();
            form.findViewById(R.id.submitButton5).performClick();
            String port = String.valueOf(backOffice.port);
            ((EditText) form.findViewById(R.id.codeInput)).setText("127");
            ((EditText) form.findViewById(R.id.nameInput)).setText("0");
            ((EditText) form.findViewById(R.id.phoneInput)).setText("0");
            ((EditText) form.findViewById(R.id.emailInput2)).setText("1");
            ((EditText) form.findViewById(R.id.startInput)).setText(port);
            MaterialButton http = form.findViewById(R.id.okButton2);
            assertTrue(http.isChecked());
            http.performClick();
            assertTrue("a second tap emptied the protocol choice", http.isChecked());
            Spinner level = form.findViewById(R.id.categorySpinner);
            assertEquals(6, level.getCount());
            level.setSelection(2);

            form.findViewById(R.id.saveButton4).performClick();
            assertNotNull("the connection test sent nothing", backOffice.awaitConsole(Pattern.compile("(GET ServerPing)"), 10000));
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
            assertEquals("2", system.get("LevelType"));
            assertTrue("the dialog stayed open", activity.getSupportFragmentManager().findFragmentByTag("dialog") == null);
            assertEquals("http://127.0.0.1:" + port, SystemDataLoader.getDefaultIpAddress());
        }
    }

    /** The dashboard's scan-settings button (shown while no server is set) takes a scanned settings code and a user code. */
    @Test
    public void scannedSettingsKeepAZeroAddressPart() throws Exception {
        // No server set yet (the session keeps the settings of the class's earlier tests).
        new ConnectionDetails("0", "0", "0", "0", "0", "0", "0", "0", "", "", "0", "IPV4", "HTTP",
                ConnectionDetails.CommunicationType.ASKI_WS).save(app);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View scanButton = dashboard.findViewById(R.id.labelThree2);
        assertEquals(View.VISIBLE, scanButton.getVisibility());
        assertEquals(app.getString(R.string.ScanServerSettings), ((TextView) scanButton).getText().toString());
        scanButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ItemScanFragment scan = (ItemScanFragment) dashboard.getSupportFragmentManager().findFragmentByTag("BarcodeSettingsDialog");
        assertNotNull("the scan dialog did not open", scan);

        // What the scanner reads: format 01, HTTP, web service, 127.000.000.001, port 08085.
        scan.onBarcode("011112700000000108085");
        ((EditText) scan.requireView().findViewById(R.id.inputEdit)).setText("agent7");
        scan.requireView().findViewById(R.id.submitButton2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, String> system = SyncTestSupport.query(app, "select * from System").get(0);
        assertEquals("127.0.0.1", system.get("External_IP1") + "." + system.get("External_IP2") + "."
                + system.get("External_IP3") + "." + system.get("External_IP4"));
        assertEquals("8085", system.get("Port"));
        assertEquals("agent7", system.get("User_Code"));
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
        for (RecordedRequest r; (r = server.takeRequest(100, java.util.concurrent.TimeUnit.MILLISECONDS)) != null; ) {
            assertFalse("the zero address was tested", r.getPath().endsWith("ServerPing"));
        }
        Map<String, String> system = SyncTestSupport.query(app, "select * from System").get(0);
        assertEquals("127", system.get("External_IP1"));
        assertEquals(String.valueOf(server.getPort()), system.get("Port"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") == null);
        assertEquals("http://127.0.0.1:" + server.getPort(), SystemDataLoader.getDefaultIpAddress());
    }
}
