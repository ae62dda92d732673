package jobs.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.android.R;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.helpers.CommunicationResult;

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
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 9's other paths: nothing to send sends nothing; a refused upload keeps the activity unsent. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUploadTest {

    private Application app;
    private MockWebServer server;
    private Activity screen;
    private final AtomicReference<String> outcome = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        app = SyncTestSupport.initApp();
        DatabaseHelper.runScript(app, "AskiDB.db", "delete from ActivityTable");
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SyncTestSupport.signInAs(app, "135");
        SyncTestSupport.pointAppAt(app, server, ConnectionDetails.CommunicationType.ASKI_WS);
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The server answers the upload with uploadReply and confirms the given mobile numbers. */
    private void serve(String uploadReply, String confirmed) throws Exception {
        MockResponse confirm = new MockResponse().setBody(SyncTestSupport.zip("pda_Confirm.dat", "\uFEFF" + confirmed + "~1\n"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/SendDataByStream")) {
                    return new MockResponse().setBody(uploadReply);
                }
                if (request.getPath().endsWith("/GetMainData")) {
                    return confirm;
                }
                return new MockResponse().setBody("{}");
            }
        });
    }

    private void captureActivity() {
        int today = AppUtils.todayAsInt();
        new ActivityRecord2(ActivityRecord2.ActivityType.ActivityBegin.getCode(), today, AppUtils.nowTime(), today,
                AppUtils.nowTime(), "visit-1", 0, 0, "C100", "mob-1", "", "Corner Market", "").save(app);
    }

    private boolean send() {
        return SyncRunner.startSync(screen, new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                outcome.set("success");
            }

            @Override
            public void onFailure(CommunicationResult result) {
                outcome.set("failure");
            }
        });
    }

    private Map<String, String> activityRow() {
        return SyncTestSupport.query(app, "select IsTransmit, TransmissionApprove from ActivityTable where mobile_number = 'mob-1'").get(0);
    }

    @Test
    public void nothingToSendSendsNothing() throws Exception {
        serve("{\"SendDataByStreamResult\":\"OK\"}", "mob-1");

        assertFalse(send());
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.no_activities_to_upload), SyncTestSupport.latestToastText());
        Thread.sleep(300);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void rejectedUploadKeepsTheActivityUnsent() throws Exception {
        serve("{\"SendDataByStreamResult\":\"ERROR quota\"}", "other-9");
        captureActivity();

        assertTrue(send());

        assertNotNull(SyncTestSupport.takeRequest(server, 30000));
        assertTrue("no error dialog naming the server's answer", SyncTestSupport.await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && String.valueOf(shadowOf(d).getMessage()).contains("Server ERROR quota");
        }, 15000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("0", activityRow().get("IsTransmit"));

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(SyncTestSupport.await(() -> outcome.get() != null, 15000));
        assertEquals("failure", outcome.get());
        assertEquals("0", activityRow().get("IsTransmit"));
    }
}
