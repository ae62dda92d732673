package jobs.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.QuestionnaireTask;
import com.jalvavio.BL.StartDayManager;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the start-of-day list asks for today's sync; in alert-and-block mode failed syncs beyond the allowance close that task. */
@RunWith(RobolectricTestRunner.class)
public class StartDayTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SessionSupport.initApp();
        // not-synced-today alert level 2 (alert and block), one failed sync allowed
        String rows = "\uFEFFJALVAVIO_IsNotSyncTodayAlert~2~\nJALVAVIO_TriesForSyncToday~1~\n";
        File file = new File(AppStoragePaths.xmlFolder() + "pda_Parameters.dat");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), rows.getBytes(StandardCharsets.UTF_8));
        AppSettings.resetInstance();
    }

    @Test
    public void syncTaskClosesOnceFailuresPassTheAllowance() throws Exception {
        assertEquals(AppSettings.ShowAlertLevel.SHOW_ALERT_AND_BLOCK, AppSettings.getInstance().visibilityMode);
        AtomicInteger dismissed = new AtomicInteger();
        StartDayManager manager = new StartDayManager(app, new Date());
        manager.setListener(new StartDayManager.StartDayListener() {
            @Override public void showQuestionnaire(QuestionnaireTask questionnaire) { }
            @Override public void showStockDocument(String documentCode) { }
            @Override public void setKmUpdateRequired(boolean required) { }
            @Override public void openReportTask(Context context, StartDayManager.StartDayTask task) { }
            @Override public void onDismissed() { dismissed.incrementAndGet(); }
        });

        assertEquals(1, manager.getTasks().size());
        StartDayManager.StartDayTask task = (StartDayManager.StartDayTask) manager.getTasks().get(0);
        assertEquals(app.getString(R.string.SyncInvites_TitleAlert), task.getTitle());
        assertFalse(manager.isAllTasksDone());

        manager.onSyncFail();
        manager.refreshSyncTaskDone();
        assertEquals("one failure is within the allowance", 1, manager.getTasks().size());

        manager.onSyncFail();
        manager.refreshSyncTaskDone();
        assertTrue(task.isDone());
        assertTrue(manager.getTasks().isEmpty());
        assertTrue(manager.isAllTasksDone());
        assertEquals(1, dismissed.get());
        assertTrue(manager.isSameDay(new Date()));
    }
}
