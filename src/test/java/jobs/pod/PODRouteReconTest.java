package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.DriverCashReport;
import com.jalvavio.BL.DriverCashReportManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Job 54: end-of-route reconciliation — the driver's cash report is saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class PODRouteReconTest {

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodData.writeDat("pda_DriverCashReport.dat", "1~Cash~120.5~0", "2~Cheques~80~0", "bad~row");
    }

    @Test
    public void driverCashReportIsSavedAndReplacesTheUntransmittedOne() {
        List<DriverCashReport> report = DriverCashReportManager.getDriverCashReport(RuntimeEnvironment.getApplication());
        assertEquals(2, report.size());
        assertEquals(120.5, report.get(0).getValue(), 0.001);
        assertEquals(0.0, report.get(0).getDriverCount(), 0.001);

        report.get(0).setDriverCount(100);
        report.get(1).setDriverCount(80);
        assertTrue(DriverCashReportManager.Save(RuntimeEnvironment.getApplication(), report));
        report.get(0).setDriverCount(118);
        assertTrue(DriverCashReportManager.Save(RuntimeEnvironment.getApplication(), report));

        int type = AskiActivity.eActivityType.PODDriverCashReport.getValue();
        List<Map<String, String>> acts = PodData.query("SELECT _id FROM ActivityTable WHERE ActivityType = " + type);
        assertEquals(1, acts.size());
        List<Map<String, String>> lines = PodData.query("SELECT TypeId, DriverCount FROM DriverCashReport ORDER BY TypeId");
        assertEquals(2, lines.size());
        assertEquals(acts.get(0).get("_id"), PodData.query("SELECT ActivityId FROM DriverCashReport LIMIT 1").get(0).get("ActivityId"));

        List<DriverCashReport> reread = DriverCashReportManager.getDriverCashReport(RuntimeEnvironment.getApplication());
        assertEquals(118.0, reread.get(0).getDriverCount(), 0.001);
        assertEquals(80.0, reread.get(1).getDriverCount(), 0.001);
    }
}
