package jobs.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.ACommunicationResult;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.android.R;
import com.jalvavio.android.UserSyncActivity;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Rules the sync jobs rest on: the sync screen's End day waits for the open visit to be closed;
 * a server's refusal of a request answered with "ok" keeps the server's words.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncScreenRulesTest {

    private Application app;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        app = SyncTestSupport.initApp();
        DatabaseHelper.runScript(app, "AskiDB.db", "delete from ActivityTable");
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void endDayAsksToCloseTheOpenVisitFirst() throws Exception {
        int today = AppUtils.todayAsInt();
        new ActivityRecord2(ActivityRecord2.ActivityType.ActivityBegin.getCode(), today, AppUtils.nowTime(), today,
                AppUtils.nowTime(), "visit-1", 0, 0, "C100", "mob-1", "", "Corner Market", "").save(app);
        Bundle extras = new Bundle();
        extras.putBoolean("IsSyncDataRequestExtra", false);
        UserSyncActivity sync = Robolectric.buildActivity(UserSyncActivity.class,
                new android.content.Intent(app, UserSyncActivity.class).putExtras(extras)).setup().get();

        sync.findViewById(R.id.EndDayBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the open visit was not named", ask);
        assertEquals(app.getString(R.string.ThereIsAnOpenVisitForCustomerCloseIt, "Corner Market"),
                String.valueOf(shadowOf(ask).getMessage()));
        assertNull("the end of day opened with a visit still open", shadowOf(sync).getNextStartedActivity());
    }

    @Test
    public void refusedDeviceUpdateKeepsTheServersMessage() throws Exception {
        SyncTestSupport.pointAppAt(app, server, ConnectionDetails.CommunicationType.ASKI_WS);
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return request.getPath().endsWith("/UpdateDeviceId")
                        ? new MockResponse().setBody("Device is not registered") : new MockResponse().setBody("{}");
            }
        });
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<ACommunicationResult> failed = new AtomicReference<>();

        CommunicationManager.UpdateDeviceID(screen, new ADownloadServerDataManager.IOnDownloadServerDataResult() {
            @Override
            public void OnDownloadCompleteSuccessfully(ACommunicationResult result) {
            }

            @Override
            public void OnDownloadFailed(ACommunicationResult result) {
                failed.set(result);
            }
        });

        SyncTestSupport.answerAlert("Device is not registered", android.content.DialogInterface.BUTTON_NEGATIVE);
        assertTrue("the refusal was not reported", SyncTestSupport.await(() -> failed.get() != null, 15000));
        assertEquals("Device is not registered", failed.get().getErrorMessage());
    }
}
