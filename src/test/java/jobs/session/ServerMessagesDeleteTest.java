package jobs.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11: messages checked in the messages screen's delete mode are deleted and stay out of the list. (Own class: the DB connection is process state.) */
@RunWith(RobolectricTestRunner.class)
public class ServerMessagesDeleteTest {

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
    public void checkedMessagesAreDeletedAndStayHidden() throws Exception {
        MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class).setup().get();

        assertEquals(2, list(activity).getExpandableListAdapter().getChildrenCount(0));
        activity.findViewById(R.id.DeleteImageButton).performClick();
        list(activity).performItemClick(null, 2, 0);
        activity.findViewById(R.id.DeleteButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ExpandableListAdapter adapter = list(activity).getExpandableListAdapter();
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals("New prices from Sunday", ((Message) adapter.getChild(0, 0)).getText());
        assertFalse(((Message) adapter.getChild(0, 0)).isRead());

        assertEquals("1", SessionSupport.query(app, "select IsDelete from MessageState where RowId = 12").get(0).get("IsDelete"));
        MessagesActivity again = Robolectric.buildActivity(MessagesActivity.class, new Intent(app, MessagesActivity.class)).setup().get();
        assertEquals(1, list(again).getExpandableListAdapter().getChildrenCount(0));
    }
}
