package jobs.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalvavio.BL.CompletionStats;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.activity.SalesActivity;
import com.jalvavio.android.activity.DashboardActivity;

import app.payment.DashboardFragment;
import app.ui.binding.DetailScrollBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the dashboard draws the day's completion figures and leads to the sales report. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void setUp() throws Exception {
        ReportsData.init();
    }

    @Test
    public void dailyFiguresAreShownAndOpenTheSalesReport() throws Exception {
        DashboardActivity screen = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DashboardFragment dashboard = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof DashboardFragment) dashboard = (DashboardFragment) f;
        assertNotNull(dashboard);

        CompletionStats stats = new CompletionStats();
        stats.setAnsweredCount(6);
        stats.setTotalCount(10);
        stats.setPendingCount(4);
        stats.setSkippedCount(1);
        stats.setLateCount(2);
        stats.setPercent(60);
        stats.setExtraCount(30);
        ASKIApp.getRepository().getDailyStats().setValue(stats);
        shadowOf(Looper.getMainLooper()).idle();

        java.lang.reflect.Field field = DashboardFragment.class.getDeclaredField("binding");
        field.setAccessible(true);
        DetailScrollBinding binding = (DetailScrollBinding) field.get(dashboard);
        assertEquals(View.VISIBLE, binding.legendSection.contentGroup.getVisibility());
        assertEquals("6", binding.legendSection.primaryTitle.getText().toString());
        assertEquals("10", binding.legendSection.secondaryTitle.getText().toString());
        assertTrue(binding.legendSection.primaryLabel.getText().toString().contains("4"));
        assertEquals("2", binding.legendSection.secondaryLabel.getText().toString());
        assertTrue(binding.legendSection.captionSecondary.getText().toString().contains("1"));
        assertEquals(stats.getPercentText(), binding.legendSection.valueText.getText().toString());
        assertEquals("30%", binding.legendSection.secondaryValue.getText().toString());

        binding.legendSection.footerSubtext.performClick();
        Intent sales = null;
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity())
            if (next.getComponent() != null && SalesActivity.class.getName().equals(next.getComponent().getClassName())) sales = next;
        assertNotNull("sales report opened", sales);
        assertEquals(1, sales.getIntExtra("EXTRA_TAB_TYPE", -1));
    }
}
