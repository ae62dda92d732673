package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

/** A customer's turn message, opened from the pickup screen's "take picture", is saved with its Save button. */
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

    /** With the subject spinners on and no subjects defined, a new message is still saved. */
    @Test
    public void messageIsSavedWithSpinnersAndNoSubjects() {
        com.jalvavio.BL.AppHash.Instance().IsCocaCola = true;
        CustomerTurnMessageActivity spinners;
        try {
            spinners = Robolectric.buildActivity(CustomerTurnMessageActivity.class, screen.getIntent()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) spinners.findViewById(R.id.TakePicture_Comments_EditText)).setText("Left side");
            spinners.findViewById(R.id.TakePicture_SaveThis_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            com.jalvavio.BL.AppHash.Instance().IsCocaCola = false;
        }

        assertTrue(spinners.isFinishing());
        List<Map<String, String>> rows = PodData.query("SELECT comment FROM Picture");
        assertEquals(1, rows.size());
        assertEquals("Left side", rows.get(0).get("comment"));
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

    /** The alarm's calendar, moved on to March of a leap year, shows February 29 as the last grey day before the 1st. */
    @Test
    public void alarmCalendarShowsLeapFebruaryDays() {
        screen.findViewById(R.id.dateFromRB).performClick();
        screen.findViewById(R.id.pickFromDateBTN).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog calendar = ShadowDialog.getLatestDialog();

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR) + 1;
        while (!new GregorianCalendar().isLeapYear(year) || new GregorianCalendar(year, Calendar.MARCH, 1).get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
            year++;
        int clicks = (year - now.get(Calendar.YEAR)) * 12 + Calendar.MARCH - now.get(Calendar.MONTH);
        for (int i = 0; i < clicks; i++)
            calendar.findViewById(R.id.nextMonth).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = calendar.findViewById(R.id.calendar);
        int greyDays = new GregorianCalendar(year, Calendar.MARCH, 1).get(Calendar.DAY_OF_WEEK) - 1;
        Button lastGrey = grid.getAdapter().getView(greyDays - 1, null, grid).findViewById(R.id.calendar_day_gridcell);
        assertEquals("29", lastGrey.getText().toString());
        Button first = grid.getAdapter().getView(greyDays, null, grid).findViewById(R.id.calendar_day_gridcell);
        assertEquals("1", first.getText().toString());
    }
}
