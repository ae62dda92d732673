package jobs.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentFactory;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.CategoryActivity;
import com.jalvavio.android.MainOnlineLoginActivity;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.UserSyncActivity;
import com.jalvavio.android.activity.CustomersActivity;
import com.jalvavio.android.activity.DashboardActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8 against the back-office stand-in: pointed at it through the login screen's settings
 * dialog, signed in, the sync screen's download brings the user's master data, and its customers
 * and products show in their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncScreenDownloadTest {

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
    public void downloadShowsTheUsersCustomersAndProducts() throws Exception {
        UserSyncActivity sync = SyncTestSupport.openSyncScreen(app, backOffice);

        SyncTestSupport.download(app, sync, backOffice);
        assertTrue(new File(AppStoragePaths.xmlFolder() + "pda_customer.dat").exists());

        Activity customers = Robolectric.buildActivity(com.jalvavio.android.CustomersActivity.class,
                new Intent(app, com.jalvavio.android.CustomersActivity.class)).setup().get();
        ListView customerList = SyncTestSupport.find(customers.getWindow().getDecorView(), ListView.class);
        assertEquals("the customers of agent7's route", 3, customerList.getCount());
        assertTrue(SyncTestSupport.visibleText(customerList.getAdapter().getView(1, null, customerList)).contains("Harbour Kiosk"));

        assertNotNull("the downloaded customers were not loaded", com.jalvavio.android.ASKIApp.getDataHolder().getCustomer("C100"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Document order = (Document) DocumentFactory.Create(AskiActivity.eActivityType.SaveOrder, "C100", "ORD1", "visit-1");
        order.Start(host, null);
        Activity category = open(CategoryActivity.class, SyncTestSupport.nextStarted(host));
        SyncTestSupport.find(category.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        Activity products = open(ProductListActivity.class, SyncTestSupport.nextStarted(category));
        ListView productList = SyncTestSupport.find(products.getWindow().getDecorView(), ListView.class);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < productList.getCount(); i++) {
            names.add(SyncTestSupport.visibleText(productList.getAdapter().getView(i, null, productList)));
        }
        assertEquals(3, names.size());
        assertTrue(names.toString(), names.get(0).contains("Cola 1.5L"));
        assertTrue(names.toString(), names.get(2).contains("Orange Juice 1L"));
    }

    private static Activity open(Class<? extends Activity> type, Intent intent) {
        assertNotNull("the screen was not started", intent);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
