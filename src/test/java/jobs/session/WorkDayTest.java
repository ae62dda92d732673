package jobs.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Route;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.WorkDayManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: starting the work day records a StartRoute activity; ending it records EndRoute and closes the day. */
@RunWith(RobolectricTestRunner.class)
public class WorkDayTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SessionSupport.initApp();
    }

    private List<Map<String, String>> rowsOfType(AskiActivity.eActivityType type) {
        return SessionSupport.query(app, "select _id, ActivityType, StartDate from ActivityTable where ActivityType = "
                + type.getValue());
    }

    @Test
    public void startingTheDayRecordsItAndEndingItClosesIt() throws Exception {
        assertFalse(WorkDayManager.isWorkDayStarted());
        AtomicReference<AskiActivity> started = new AtomicReference<>();

        WorkDayManager.startDayProcess(app, started::set);

        assertNotNull("the listener was not called", started.get());
        List<Map<String, String>> rows = rowsOfType(AskiActivity.eActivityType.StartRoute);
        assertEquals(1, rows.size());
        assertEquals(String.valueOf(com.jalvavio.Utilities.AppUtils.todayAsInt()), rows.get(0).get("StartDate"));
        assertTrue(WorkDayManager.isWorkDayStarted());

        WorkDayManager.endDay(app);

        assertEquals(1, rowsOfType(AskiActivity.eActivityType.EndRoute).size());
        assertFalse(WorkDayManager.isWorkDayStarted());

        WorkDayManager.startDayProcess(app, null);
        assertTrue("a new start after the end opens the day again", WorkDayManager.isWorkDayStarted());
    }

    /** Ending a route with a screen's callback records the EndRoute activity through the given context. */
    @Test
    public void endingARouteRecordsIt() throws Exception {
        Route route = new Route(new String[] {"R9", "Route 9", "0", "0"});
        String ended = "from ActivityTable where ActivityType = 105 and Description = 'R9'";
        try {
            route.performAction(status -> { }, ActivityRecord2.ActivityType.EndRoute, app, false);

            assertEquals(1, SessionSupport.query(app, "select _id " + ended).size());
        } finally {
            DatabaseHelper.runScript(app, "", "delete " + ended);
        }
    }
}
