package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.android.PODPreTripActivity;
import com.jalvavio.android.PODTruckIdentificationActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Job 51: the driver identifies the truck by scanning the loaded lines, then finishes. */
@RunWith(RobolectricTestRunner.class)
public class PODTruckIdentificationTest {

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodScreens.writeShift();
        PodData.writeDat("pda_PODDocLine.dat",
                PodData.docLine("INV1", 1, "P1", 4, 10.0),
                PodData.docLine("INV1", 2, "P2", 2, 5.0));
    }

    @Test
    public void scanningTheLoadedLinesAndFinishingSavesTheTruckIdentification() {
        PODPreTripActivity preTrip = PodScreens.startShift();
        PODTruckIdentificationActivity screen = PodScreens.open(
                PodScreens.tapPreTripButton(preTrip, R.string.TruckIdentification), PODTruckIdentificationActivity.class);

        Button finish = screen.findViewById(R.id.FinishButton);
        assertEquals(screen.getString(R.string.Finish), finish.getText().toString());
        // Two lines are loaded, so both serials must be scanned (the minimum is 3, capped at the lines).
        assertFalse(finish.isEnabled());
        PodScreens.scan(screen, "S1");
        PodScreens.scan(screen, "S9");
        assertFalse(finish.isEnabled());
        PodScreens.scan(screen, "S2");
        assertTrue(finish.isEnabled());

        finish.performClick();

        List<Map<String, String>> rows = PodData.query("SELECT ActivityType FROM ActivityTable WHERE ActivityType = '"
                + AskiActivity.eActivityType.TruckId.getValue() + "'");
        assertEquals(1, rows.size());
        assertTrue(screen.isFinishing());
    }
}
