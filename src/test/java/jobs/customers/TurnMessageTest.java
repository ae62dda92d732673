package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODPickupDocument;
import com.jalvavio.android.CustomerTurnMessageActivity;
import com.jalvavio.android.PODPickupActivity;
import com.jalvavio.android.R;

import jobs.pod.PodData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Issue 16: a customer's turn message, opened from the pickup screen's "take picture", is saved with its Save button. */
@RunWith(RobolectricTestRunner.class)
public class TurnMessageTest {

    private CustomerTurnMessageActivity screen;

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodData.writeRoute();
        PodData.writeDat("pda_PODDocHeader_Pickup.dat", String.join("~", PodData.ROUTE, PodData.CUST, "1",
                PodData.SHIP_DATE, PodData.DOC_TYPE, "PK1", "", "", "", ""));
        PodData.writeDat("pda_PODDocLine_Pickup.dat", PodData.docLine("PK1", 1, "P9", 5, 2.0));
        com.jalvavio.DataLayer.DatabaseHelper.getDatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication()).delete("Picture", null, null);

        // the device's contacts, which the screen offers as e-mail addresses
        Robolectric.setupContentProvider(com.jalvavio.android.CustomerAndLoginScreensOpenTest.ContactsProvider.class,
                android.provider.ContactsContract.AUTHORITY);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PODDeliveryDocument.newInstance(host, PODPickupDocument.class, PodData.CUST, PodData.DOC_TYPE, "VG-2", false).Start(host, null);
        Activity pickup = Robolectric.buildActivity(PODPickupActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(pickup).clickMenuItem(R.id.MenuTakePicture);
        Intent intent = shadowOf(pickup).getNextStartedActivity();
        assertEquals(CustomerTurnMessageActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(CustomerTurnMessageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turnMessageIsSaved() {
        ((EditText) screen.findViewById(R.id.TakePicture_Subject_EditText)).setText("Broken shelf");
        ((EditText) screen.findViewById(R.id.TakePicture_Comments_EditText)).setText("Left side, second row");
        screen.findViewById(R.id.TakePicture_SaveThis_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<Map<String, String>> rows = PodData.query("SELECT subject, comment, picture_guid FROM Picture");
        assertEquals(1, rows.size());
        assertEquals("Broken shelf", rows.get(0).get("subject"));
        assertEquals("Left side, second row", rows.get(0).get("comment"));
        assertEquals(1, PodData.query("SELECT * FROM ActivityTable WHERE ActivityType = '14' AND mobile_number = '"
                + rows.get(0).get("picture_guid") + "'").size());
    }

    /** Without a subject nothing is saved and the screen stays; Back leaves it. */
    @Test
    public void subjectIsRequiredAndBackLeaves() {
        screen.findViewById(R.id.TakePicture_SaveThis_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertTrue(PodData.query("SELECT * FROM Picture").isEmpty());

        screen.findViewById(R.id.TakePicture_Goback_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
