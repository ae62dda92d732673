package jobs.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.EODManager;
import com.jalvavio.BL.EodTasksManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.EodTasksActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jobs.sync.BackOffice;

/** Job 49: end of day — what lets it start, closing the day's rows and sending them (to the back-office stand-in). */
@RunWith(RobolectricTestRunner.class)
public class EndOfDayTest {

    private Activity activity;
    private BackOffice backOffice;

    @Before
    public void setUp() throws Exception {
        ReportsData.init();
        backOffice = BackOffice.start();
        new ConnectionDetails("0", "0", "0", "0", "127", "0", "0", "1", "", "",
                String.valueOf(backOffice.port), "IPV4", "HTTP", ConnectionDetails.CommunicationType.ASKI_WS)
                .save(RuntimeEnvironment.getApplication());
        // the end-of-day option is on, so the day's rows carry the open-day manifest
        ReportsData.write(AppStoragePaths.xmlFolder() + "pda_Parameters.dat", "\uFEFFJALVAVIO_UseEOD~1~\n");
        AppSettings.resetInstance();
        assertEquals(1, AppHash.Instance().UseEODOption);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        backOffice.close();
    }

    /**
     * Starting the end of day with nothing blocking opens the EOD task screen; closing the day
     * writes the EndRoute activity, retags the open day's rows and sends them.
     */
    @Test
    public void endOfDayOpensTasksThenClosesAndSendsTheDay() throws Exception {
        ReportsData.saveOrder(activity, ReportsData.CUSTOMER, 5, 0);
        assertEquals("", EodTasksManager.getLastEodActivityId(activity));

        EodTasksManager.startNewEodActivity(activity, true);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EodTasksActivity.class.getName(), next.getComponent().getClassName());

        EODManager.createEODActivityAndUploadData(activity, null);
        shadowOf(Looper.getMainLooper()).idle();

        List<Map<String, String>> eod = ReportsData.rows("select _id, Manifest from ActivityTable where ActivityType = 105");
        assertEquals(1, eod.size());
        assertEquals(eod.get(0).get("_id"), EodTasksManager.getLastEodActivityId(activity));
        assertEquals(0, ReportsData.rows("select _id from ActivityTable where Manifest = 'BEFORE_CURRENT_EOD'").size());
        assertEquals(EODManager.OLD_EOD_TASK, ReportsData.rows("select Manifest from ActivityTable where ActivityType = 1").get(0).get("Manifest"));
        assertNotNull("the closed day is sent to the server",
                backOffice.awaitConsole(java.util.regex.Pattern.compile("SendDataByStream: (\\d+) files kept"), 20000));
    }

    /** Only open-day orders of a stock-influencing type count as documents after the last EOD. */
    @Test
    public void documentsAfterLastEodFollowStockInfluenceAndManifest() throws Exception {
        ReportsData.saveOrder(activity, ReportsData.CUSTOMER, 5, 0);
        assertFalse(EODManager.HaveCustDocumentAfterLastEOD(activity));

        java.util.Map<String, String> stock = new java.util.HashMap<>();
        stock.put("StockInfluence", "1");
        ReportsData.write(stock);
        // new document types are re-read as after a data download
        com.jalvavio.BL.DocTypeManager.ForceLoad();
        assertTrue(EODManager.HaveCustDocumentAfterLastEOD(activity));

        EODManager.EOD(activity);
        assertFalse(EODManager.HaveCustDocumentAfterLastEOD(activity));
        // a second close changes nothing
        EODManager.EOD(activity);
        assertEquals(1, ReportsData.rows("select _id from ActivityTable where Manifest = '" + EODManager.OLD_EOD_TASK + "'").size());
    }

    /**
     * End-of-day tasks are due when the last sync was on an earlier day, work was captured after it
     * and no end of day followed; an EndRoute record after the sync clears the need.
     */
    @Test
    public void eodTasksAreDueUntilAnEodFollowsTheLastSync() throws Exception {
        String yesterday = new SimpleDateFormat("dd/MM/yy - HH:mm:ss").format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        AppUtils.saveStringPref(activity, "LastDownload", yesterday);
        assertFalse(EodTasksManager.isNeadToDoEodTasks(activity));

        ReportsData.saveOrder(activity, ReportsData.CUSTOMER, 5, 0);
        assertTrue(EodTasksManager.isNeadToDoEodTasks(activity));

        EODManager.createEODActivityAndUploadData(activity, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(EodTasksManager.isNeadToDoEodTasks(activity));
    }

    /** Route customers of today with no visit today are the incomplete visits the end of day offers to cancel. */
    @Test
    public void incompleteVisitsAreRouteCustomersNotVisitedToday() throws Exception {
        String today = new SimpleDateFormat(AppUtils.fullDatePattern()).format(new Date());
        ReportsData.write(AppStoragePaths.xmlFolder() + "pda_CustomerSchedule_Map.dat", "\uFEFF" + today + "~R1~W1\n");
        ReportsData.write(AppStoragePaths.xmlFolder() + "pda_CustomerSchedule_Template.dat",
                "\uFEFF100~0~R1~W1~08:00~09:00\n200~0~R1~W1~10:00~11:00\n");

        assertEquals(2, EODManager.getIncompleteVisitsCustomers().size());
        ReportsData.saveOrder(activity, ReportsData.CUSTOMER, 5, 0);

        java.util.ArrayList<com.jalvavio.BL.IncompleteVisitCustomer> open = EODManager.getIncompleteVisitsCustomers();
        assertEquals(1, open.size());
        assertEquals(ReportsData.CUSTOMER2, open.get(0).getCustomer().getId());
        assertEquals("10:00", open.get(0).getCustomer().getNote());
    }

    /** An open visit stops the end of day: the question to close it comes first, and "No" opens nothing. */
    @Test
    public void openVisitHoldsTheEndOfDay() {
        int today = AppUtils.todayAsInt();
        new com.jalvavio.BL.ActivityRecord2(com.jalvavio.BL.ActivityRecord2.ActivityType.ActivityBegin.getCode(), today,
                AppUtils.nowTime(), today, AppUtils.nowTime(), "visit-9", 0, 0, ReportsData.CUSTOMER, "mob-9", "",
                "Corner Shop", "").save(activity);

        EodTasksManager.startNewEodActivity(activity, true);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog question = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(question);
        assertTrue(question.isShowing());
        question.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
