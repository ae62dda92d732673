package jobs.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.material.navigation.NavigationView;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The drawer's Share document, shown with the end-of-day parameter on, offers the newest received document. */
@RunWith(RobolectricTestRunner.class)
public class ShareDocumentTest {

    @Before
    public void setUp() throws Exception {
        ReportsData.init();
    }

    @Test
    public void drawerSharesTheNewestDocument() throws Exception {
        // documents come down with the media sync into the documents folder
        String folder = AppStoragePaths.documentsFolder() + "/";
        new File(folder).mkdirs();
        ReportsData.write(folder + "price_list.pdf", "%PDF-1.4 old");
        ReportsData.write(folder + "promotions.pdf", "%PDF-1.4 new");
        new File(folder + "price_list.pdf").setLastModified(System.currentTimeMillis() - 60000);
        ReportsData.write(AppStoragePaths.xmlFolder() + "pda_Parameters.dat", "\uFEFFJALVAVIO_UseEOD~1~\n");
        AppSettings.resetInstance();

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationView drawer = dashboard.findViewById(R.id.navigationView);
        assertTrue("the drawer shows Share document", drawer.getMenu().findItem(R.id.navMenuDocumentShare).isVisible());
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.navMenuDocumentShare, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = null;
        for (Intent i = shadowOf(dashboard).getNextStartedActivity(); i != null; i = shadowOf(dashboard).getNextStartedActivity())
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) chooser = i;
        assertNotNull("no share offered", chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/documents/promotions.pdf"));
    }
}
