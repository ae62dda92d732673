package jobs.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.android.MainOnlineLoginActivity;
import com.jalvavio.android.R;

import java.io.File;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicReference;

import app.helpers.CommunicationResult;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 8, the download's error paths: entries outside the data folder, a server error, no data, an expired login. */
@RunWith(RobolectricTestRunner.class)
public class MainDataDownloadTest {

    private Application app;
    private MockWebServer server;
    private Activity screen;
    private final AtomicReference<String> outcome = new AtomicReference<>();
    private final AtomicReference<CommunicationResult> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        app = SyncTestSupport.initApp();
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SyncTestSupport.signInAs(app, "135");
        SyncTestSupport.pointAppAt(app, server, ConnectionDetails.CommunicationType.ASKI_WS);
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // A 401 switches the settings singleton to online login; later tests start from the stored settings.
        AppSettings.resetInstance();
    }

    private void download() {
        SyncRunner.runFullSync(screen, true, false, null, new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult r) {
                result.set(r);
                outcome.set("success");
            }

            @Override
            public void onFailure(CommunicationResult r) {
                result.set(r);
                outcome.set("failure");
            }
        });
    }

    @Test
    public void entriesPointingOutsideTheDataFolderAreSkipped() throws Exception {
        server.enqueue(new MockResponse().setBody(SyncTestSupport.zip(
                "../escaped.dat", "\uFEFFx~y\n",
                "pda_customer.dat", "\uFEFFC100~100~Corner Market\n")));

        download();

        assertNotNull(SyncTestSupport.takeRequest(server, 10000));
        assertTrue(SyncTestSupport.await(() -> outcome.get() != null, 30000));
        assertEquals("success", outcome.get());
        File dataFolder = new File(AppStoragePaths.xmlFolder());
        assertFalse(new File(dataFolder.getParentFile(), "escaped.dat").exists());
        assertTrue(new File(dataFolder, "pda_customer.dat").exists());
    }

    /** The archive is unpacked into a target folder that does not exist yet; a failed later run reports failure. */
    @Test
    public void unzipCreatesTheTargetFolderAndReportsALaterFailure() throws Exception {
        File zip = new File(app.getCacheDir(), "data.zip");
        java.nio.file.Files.write(zip.toPath(), SyncTestSupport.zip("pda_customer.dat", "C100~100~Corner Market\n").readByteArray());
        File target = new File(app.getCacheDir(), "unpacked/data");
        com.jalvavio.android.Decompress decompress = new com.jalvavio.android.Decompress(zip.getPath(), target.getPath() + "/");

        assertTrue(decompress.unzip());
        assertTrue(new File(target, "pda_customer.dat").exists());
        assertTrue(zip.delete());
        assertFalse(decompress.unzip());
    }

    @Test
    public void serverErrorIsShownAndReportedAfterCancel() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));

        download();

        assertNotNull(SyncTestSupport.takeRequest(server, 10000));
        String oops = app.getString(R.string.app_server_side_oops);
        assertTrue("no error dialog", SyncTestSupport.await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && String.valueOf(shadowOf(d).getMessage()).contains(oops);
        }, 15000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull("the listener must wait for the user", outcome.get());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(SyncTestSupport.await(() -> outcome.get() != null, 5000));
        assertEquals("failure", outcome.get());
        assertEquals(500, result.get().getHTTPResponeCode());
        assertEquals(oops, result.get().getErrorMessage());
    }

    /** The back-office stand-in has no data for a user it doesn't know. */
    @Test
    public void noDataReplyShowsANoticeWithoutTouchingTheFiles() throws Exception {
        try (BackOffice backOffice = BackOffice.start()) {
            new ConnectionDetails("0", "0", "0", "0", "127", "0", "0", "1", "", "",
                    String.valueOf(backOffice.port), "IPV4", "HTTP", ConnectionDetails.CommunicationType.ASKI_WS).save(app);
            SyncTestSupport.signInAs(app, "nobody");

            download();

            assertNotNull(backOffice.awaitConsole(java.util.regex.Pattern.compile("GetMainData 300: (no data) for user 'nobody'"), 10000));
            String notice = app.getString(R.string.StrNoDataTryLater);
            assertTrue("no notice", SyncTestSupport.await(() -> {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && notice.equals(shadowOf(d).getMessage().toString());
            }, 15000));
            assertNull(outcome.get());
            assertFalse(new File(AppStoragePaths.xmlFolder() + "pda_customer.dat").exists());
        }
    }

    @Test
    public void unauthorisedReplyOpensTheOnlineLogin() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(401)
                .setBody("{\"AuthenticationType\":1,\"Message\":\"token expired\",\"MfaType\":\"0\"}"));

        download();

        assertNotNull(SyncTestSupport.takeRequest(server, 10000));
        assertTrue("the login screen was not opened", SyncTestSupport.await(() -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && MainOnlineLoginActivity.class.getName().equals(next.getComponent().getClassName());
        }, 15000));
        assertEquals(1, shadowOf(screen).peekNextStartedActivity().getIntExtra("TYPE_EXTRA", -1));
        assertTrue(AppSettings.getInstance().isOnlineLogin);
        assertNull("the caller waits for the new login", outcome.get());
    }
}
