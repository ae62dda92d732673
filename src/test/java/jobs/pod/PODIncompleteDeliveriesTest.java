package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.jalvavio.android.PODIncompleteDeliveriesActivity;
import com.jalvavio.android.PODPreTripActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The pre-trip incomplete deliveries: the driver taps the stop's row and skips it with a reason. */
@RunWith(RobolectricTestRunner.class)
public class PODIncompleteDeliveriesTest {

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodScreens.writeShift();
        // Screen~Button~True~False~StatusConditionExists~Position~Auth: the pre-trip screen offers the incomplete deliveries.
        PodData.writeDat("pda_PODWorkflowCondition.dat", "INIT~LOGIN~1~0~~1~0", "INIT~START_SHIFT~1~0~~2~0",
                "MAIN~INCOMPLETE_DELIVERY~1~0~~1~0");
        PodData.writeDat("pda_PODDocLine.dat", PodData.docLine("INV1", 1, "P1", 4, 10.0));
        PodData.writeDat("pda_PODVarianceReason_Skip.dat", "R9~Shop closed");
    }

    @Test
    public void tappedRowIsSkipped() {
        PODPreTripActivity preTrip = PodScreens.startShift();
        PODIncompleteDeliveriesActivity screen = PodScreens.open(PodScreens.tapPreTripButton(preTrip, R.string.IncompleteDeliveries),
                PODIncompleteDeliveriesActivity.class);
        ListView list = screen.findViewById(R.id.ListView);
        PodScreens.layout(list);

        // The driver's finger on the stop's name in the row.
        View row = list.getChildAt(0);
        View name = row.findViewById(R.id.customer_name);
        float x = row.getLeft() + name.getLeft() + name.getWidth() / 2f;
        float y = row.getTop() + name.getTop() + name.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 20 && !((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).isChecked(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            PodScreens.layout(list);
        }
        assertTrue("the tapped row is selected", ((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).isChecked());

        shadowOf(screen).clickMenuItem(1);
        PodScreens.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.OkButton).performClick();
        PodScreens.idle();

        List<Map<String, String>> header = PodData.query("SELECT IsSkipped FROM PODDeliveryHeader");
        assertEquals(1, header.size());
        assertEquals("1", header.get(0).get("IsSkipped"));
        List<Map<String, String>> lines = PodData.query("SELECT ReasonCode FROM PODDeliveryLines");
        assertEquals(1, lines.size());
        assertEquals("R9", lines.get(0).get("ReasonCode"));
        assertEquals(0, list.getAdapter().getCount());
    }
}
