package jobs.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.jalvavio.BL.Message;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.MessagesActivity;
import com.jalvavio.android.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11: messages received from the server (pda_Messages.dat) are shown in the messages screen and their read state is stored. */
@RunWith(RobolectricTestRunner.class)
public class ServerMessagesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SessionSupport.initApp();
        // index~code~user or customer~name~title~text~date time~CRM id~type~HTML
        String rows = "\uFEFF"
                + "11~20~agent7~Dana~Price list~New prices from Sunday~202612150930~~0~<p>text</p>\n"
                + "12~20~agent7~Dana~Stock~Truck 4 is loaded~202612151015~~0~<p>text</p>\n"
                + "13~73~agent7~Dana~Answer~An answer to a question~202612151100~~0~<p>text</p>\n"
                + "14~20~agent7~Dana~Hidden~Not for the list~202612151130~~4~<p>text</p>\n";
        File file = new File(AppStoragePaths.rootFolder() + "XMLs/pda_Messages.dat");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), rows.getBytes(StandardCharsets.UTF_8));
    }

    private static ExpandableListView list(MessagesActivity activity) {
        return activity.findViewById(R.id.MessagesesExpandableListView);
    }

    @Test
    public void receivedMessagesAreListedAndReadingOneIsStored() throws Exception {
        MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class).setup().get();

        ExpandableListAdapter adapter = list(activity).getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertEquals("answers and hidden messages stay out of the list", 2, adapter.getChildrenCount(0));
        Message first = (Message) adapter.getChild(0, 0);
        assertEquals("New prices from Sunday", first.getText());
        assertEquals(2, Message.GetUnreadMessagesCount(app));

        list(activity).performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(first.isRead());
        List<Map<String, String>> states = SessionSupport.query(app, "select RowId, IsRead, IsDelete from MessageState");
        assertEquals(1, states.size());
        assertEquals("11", states.get(0).get("RowId"));
        assertEquals("1", states.get(0).get("IsRead"));
        assertEquals(1, SessionSupport.query(app, "select _id from ActivityTable where ActivityType = "
                + com.jalvavio.BL.AskiActivity.eActivityType.ReadMessage.getValue() + " and Description = '11'").size());
        assertEquals(1, Message.GetUnreadMessagesCount(app));
    }
}
