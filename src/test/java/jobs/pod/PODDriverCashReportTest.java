package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.android.DriverCashReportActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Job 54: the driver counts the cash in hand by note and saves the driver cash report. */
@RunWith(RobolectricTestRunner.class)
public class PODDriverCashReportTest {

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodScreens.writeShift();
        // TypeId~Name~Value~Type: notes of 20 are counted by quantity.
        PodData.writeDat("pda_DriverCashReport.dat", "1~Notes of 20~20~0");
    }

    @Test
    public void countedNotesAreSaved() throws Exception {
        DriverCashReportActivity report = PodScreens.open(
                PodScreens.tapPreTripButton(PodScreens.startShift(), R.string.DriverCashReport), DriverCashReportActivity.class);
        ListView lines = report.findViewById(R.id.ListView);
        PodScreens.layout(lines);

        lines.getChildAt(0).findViewById(R.id.InputButton).performClick();
        PodScreens.idle();
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.EditText)).setText("3");
        count.findViewById(R.id.OkButton).performClick();
        PodScreens.idle();
        assertEquals(60.0, Double.parseDouble(((TextView) report.findViewById(R.id.TotalTextView)).getText().toString()), 0.001);

        report.findViewById(R.id.buttonSave).performClick();
        // The report is saved in the background, then a dialog confirms it; its OK closes the screen.
        String savedMessage = report.getString(R.string.DriverCashReportSavedSuccessfully);
        for (int i = 0; i < 400 && !savedMessage.equals(String.valueOf(ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())); i++) {
            Thread.sleep(50);
            PodScreens.idle();
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PodScreens.idle();

        List<Map<String, String>> saved = PodData.query("SELECT r.TypeId, r.DriverCount FROM DriverCashReport r JOIN ActivityTable a ON a._id = r.ActivityId"
                + " WHERE a.ActivityType = '" + AskiActivity.eActivityType.PODDriverCashReport.getValue() + "'");
        assertEquals(1, saved.size());
        assertEquals("1", saved.get(0).get("TypeId"));
        assertEquals(3.0, Double.parseDouble(saved.get(0).get("DriverCount")), 0.001);
        assertTrue(report.isFinishing());
    }
}
