package jobs.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.Message;
import com.jalvavio.CustomControls.MessagesMenuView;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.GCMIntentService;
import com.jalvavio.android.MessagesActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

/**
 * Job 11: a push message (GCM, code 75 "new messages") reaches the app's receiver and its intent
 * service, which downloads the messages of that code from the back office (the stand-in in
 * stubs/backoffice, which sends agent7's pending message once); the user is notified, the open
 * dashboard's messages indicator lights, and the notification opens the messages screen listing
 * the new message.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private Application app;
    private BackOffice backOffice;

    @Before
    public void setUp() throws Exception {
        app = SyncTestSupport.initApp();
        backOffice = BackOffice.start();
        // pushes reach a signed-in user; their downloads go to the back office of the settings
        SyncTestSupport.signInAs(app, "agent7");
        new ConnectionDetails("0", "0", "0", "0", "127", "0", "0", "1", "", "",
                String.valueOf(backOffice.port), "IPV4", "HTTP", ConnectionDetails.CommunicationType.ASKI_WS).save(app);
    }

    @After
    public void tearDown() throws Exception {
        backOffice.close();
    }

    @Test
    public void pushedMessageIsDownloadedAndOpensTheMessagesScreen() throws Exception {
        // the message waiting at the back office: index~code~user~name~title~text~date time~CRM id~type~HTML
        String text = new String(Files.readAllBytes(backOffice.data.resolve("messages/agent7.dat")), StandardCharsets.UTF_8).split("~")[5];
        // the dashboard is open, its messages indicator off
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MessagesMenuView indicator = findIndicator(dashboard.getWindow().getDecorView());
        assertNotNull("the dashboard shows the messages icon", indicator);
        assertFalse(indicator.isActivated());

        // GCM delivers the message to the app's receiver as an ordered broadcast (Robolectric registers the
        // manifest's receivers by their actions only, so the package category GCM adds is left off)
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("code", "75")
                .putExtra("PushSenderUUID", "push-7");
        app.sendOrderedBroadcast(push, null);
        SyncTestSupport.await(() -> false, 0);
        Intent handed = shadowOf(app).getNextStartedService();
        assertNotNull("the receiver started no service", handed);
        assertEquals(GCMIntentService.class.getName(), handed.getComponent().getClassName());
        assertNotNull("the service is not declared", app.getPackageManager().resolveService(handed, 0));
        Robolectric.buildService(GCMIntentService.class, handed).create().startCommand(0, 1);

        assertEquals("the messages of the push were not requested", "push-7",
                backOffice.awaitConsole(Pattern.compile("GetMainData 75: messages sent to agent7 for push '(.*)'"), 30000));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("no notification", SyncTestSupport.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 30000));
        assertTrue(new File(AppStoragePaths.xmlFolder() + "pda_Messages.dat").exists());
        assertTrue("the open dashboard's indicator lights", SyncTestSupport.await(indicator::isActivated, 30000));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.NewMessageRequests), shadowOf(notification).getContentText().toString());

        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessagesActivity.class.getName(), opened.getComponent().getClassName());
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class, opened).setup().get();
        ExpandableListView list = messages.findViewById(R.id.MessagesesExpandableListView);
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(text, ((Message) list.getExpandableListAdapter().getChild(0, 0)).getText());
    }

    private static MessagesMenuView findIndicator(View view) {
        if (view instanceof MessagesMenuView) return (MessagesMenuView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MessagesMenuView found = findIndicator(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
