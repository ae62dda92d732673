package jobs.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.jalvavio.BL.Message;
import com.jalvavio.BL.NavigationTarget;
import com.jalvavio.CustomControls.MessagesMenuView;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.MessageUtil;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.MessagesActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.DashboardActivity;

import app.navigation.NavigationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A pop-up message from the server opens alone, and the messages icon of the
 * action bar shows while messages are unread.
 */
@RunWith(RobolectricTestRunner.class)
public class PopUpMessageTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SessionSupport.initApp();
        // one database for the run: read states of an earlier test are cleared
        com.jalvavio.DataLayer.DatabaseHelper.getDatabaseHelper(app).delete("MessageState", null, null);
        // index~code~user~name~title~text~date time~CRM id~type (2 = pop-up)~HTML
        String rows = "\uFEFF"
                + "21~20~agent7~Dana~Price list~New prices from Sunday~202612150930~~0~<p>text</p>\n"
                + "22~20~agent7~Dana~Recall~Stop selling lot 4411~202612151015~~2~<p>text</p>\n";
        File file = new File(AppStoragePaths.xmlFolder() + "pda_Messages.dat");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), rows.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void popUpMessageFromTheServerOpensAlone() throws Exception {
        // the server's push after a sync: a plain message type with a pop-up message waiting
        assertTrue(new MessageUtil(app).onAfterSync(new NavigationTarget(20, false, false, false, "")));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the pop-up is opened", intent);
        assertEquals(MessagesActivity.class.getName(), intent.getComponent().getClassName());

        MessagesActivity screen = Robolectric.buildActivity(MessagesActivity.class, intent).setup().get();
        ListView single = screen.findViewById(R.id.MessagesesListView);
        assertEquals(View.VISIBLE, single.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.MessagesesExpandableListView).getVisibility());
        assertEquals(1, single.getAdapter().getCount());
        assertEquals("Recall", ((Message) single.getAdapter().getItem(0)).getTitle());
        assertFalse(screen.isFinishing());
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

    @Test
    public void indicatorShowsWhileMessagesAreUnread() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavigationManager.startDashboardActivity(host);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MessagesMenuView indicator = findIndicator(dashboard.getWindow().getDecorView());
        assertNotNull("the action bar shows the messages icon", indicator);
        assertTrue("unread messages are marked", indicator.isActivated());

        // the icon opens the messages; reading both turns the mark off
        indicator.performClick();
        Intent toMessages = null;
        for (Intent next = shadowOf(dashboard).getNextStartedActivity(); next != null; next = shadowOf(dashboard).getNextStartedActivity())
            if (MessagesActivity.class.getName().equals(next.getComponent().getClassName())) toMessages = next;
        assertNotNull(toMessages);
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class, toMessages).setup().get();
        android.widget.ExpandableListView list = messages.findViewById(R.id.MessagesesExpandableListView);
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(0); i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            long position = android.widget.ExpandableListView.getPackedPositionForChild(0, i);
            int flat = list.getFlatListPosition(position);
            list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("all read", ASKIApp.getDataHolder().getMessageIndicator().getValue());
        assertFalse(indicator.isActivated());
    }
}
