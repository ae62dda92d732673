package jobs.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentFactory;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.CategoryActivity;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.UserSyncActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: after the sync screen's download and media sync from the back-office stand-in, the
 * product list shows the downloaded picture of a product whose row names one (Cola, P1) and the
 * default image for a product without one (Orange Juice, P3).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPictureTest {

    private Application app;
    private BackOffice backOffice;

    @Before
    public void setUp() throws Exception {
        app = SyncTestSupport.initApp();
        backOffice = BackOffice.start();
    }

    @After
    public void tearDown() throws Exception {
        backOffice.close();
    }

    @Test
    public void productListShowsTheDownloadedPicture() throws Exception {
        UserSyncActivity sync = SyncTestSupport.openSyncScreen(app, backOffice);
        SyncTestSupport.download(app, sync, backOffice);
        sync.findViewById(R.id.sync_sync_media).performClick();
        sync.findViewById(R.id.TakePicture_TakePicture_button).performClick();
        assertNotNull(backOffice.awaitConsole(Pattern.compile("GetMedia: (\\d+) files"), 30000));
        Path picture = Paths.get(AppStoragePaths.productsFolder(), "p1.png");
        assertTrue("the picture did not arrive", SyncTestSupport.await(() -> Files.exists(picture), 30000));

        Activity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        Document order = (Document) DocumentFactory.Create(AskiActivity.eActivityType.SaveOrder, "C100", "ORD1", "visit-1");
        order.Start(host, null);
        Activity category = open(CategoryActivity.class, SyncTestSupport.nextStarted(host));
        SyncTestSupport.find(category.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        Activity products = open(ProductListActivity.class, SyncTestSupport.nextStarted(category));
        ListView productList = SyncTestSupport.find(products.getWindow().getDecorView(), ListView.class);

        View cola = productList.getAdapter().getView(0, null, productList);
        assertTrue(SyncTestSupport.visibleText(cola).contains("Cola 1.5L"));
        // the row's picture is the downloaded file: tapping it opens that picture
        ImageView colaImage = cola.findViewById(R.id.iconView2);
        shadowOf(products).clearNextStartedActivities();
        colaImage.performClick();
        Intent opened = pictureOpened(products);
        assertNotNull("tapping the picture opened nothing", opened);
        assertTrue(String.valueOf(opened.getData()), opened.getData().getPath().endsWith("/p1.png"));

        // a product whose row names no picture keeps the default image, and tapping it opens nothing
        View juice = productList.getAdapter().getView(2, null, productList);
        assertTrue(SyncTestSupport.visibleText(juice).contains("Orange Juice 1L"));
        ImageView juiceImage = juice.findViewById(R.id.iconView2);
        assertEquals(R.drawable.fail_load, shadowOf(juiceImage.getDrawable()).getCreatedFromResId());
        juiceImage.performClick();
        assertNull(pictureOpened(products));
    }

    /** The picture viewer the screen started since the last look, if any. */
    private static Intent pictureOpened(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = null;
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) opened = next;
        }
        return opened;
    }

    private static Activity open(Class<? extends Activity> type, Intent intent) {
        assertNotNull("the screen was not started", intent);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
