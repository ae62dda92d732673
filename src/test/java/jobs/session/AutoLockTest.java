package jobs.session;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.LoginManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** Job 4: the auto-lock timer expires after the configured idle minutes and any user activity restarts the count. */
@RunWith(RobolectricTestRunner.class)
// the timer reads System.currentTimeMillis(); instrumenting its package lets the test move the clock
@Config(instrumentedPackages = "com.jalvavio.Utilities")
public class AutoLockTest {

    @Before
    public void setUp() throws Exception {
        SessionSupport.initApp();
        String rows = "\uFEFFJALVAVIO_LockUpTime~5~\n";
        File file = new File(AppStoragePaths.xmlFolder() + "pda_Parameters.dat");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), rows.getBytes(StandardCharsets.UTF_8));
        AppSettings.resetInstance();
    }

    @Test
    public void idleTimeoutFollowsTheLockSettingAndActivityResetsIt() throws Exception {
        LoginManager.AutoLockTimer timer = new LoginManager.AutoLockTimer();
        timer.start();
        try {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(4));
            assertFalse("4 idle minutes are within a 5 minute lock", timer.isIdleTimeoutExpired());
            assertFalse("no soft lock is configured", timer.isSoftLockExpired());

            ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
            assertTrue(timer.isIdleTimeoutExpired());

            timer.updateLastActivity();
            assertFalse(timer.isIdleTimeoutExpired());
        } finally {
            timer.stop();
        }
    }
}
