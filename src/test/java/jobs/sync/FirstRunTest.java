package jobs.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.CategoryActivity;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.SplashActivity;
import com.jalvavio.android.UserSyncActivity;
import com.jalvavio.android.activity.CustomersActivity;
import com.jalvavio.android.activity.DashboardActivity;

import app.adapters.ItemListAdapter;
import app.payment.CustomerVisitFragment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import jobs.customers.CustomersTabTest;
import jobs.orders.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A fresh install started from the launcher, pointed at the back-office stand-in by the
 * dashboard's scanned settings code and a user code, downloads agent7's data, takes an order in
 * C100's visit from the Customers tab and uploads it, the visit's start naming agent7 as its user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstRunTest {

    @Test
    public void scannedSettingsDownloadOrderAndUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        try (BackOffice backOffice = BackOffice.start()) {
            Activity splash = Robolectric.buildActivity(SplashActivity.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
            Intent[] next = new Intent[1];
            assertTrue(SyncTestSupport.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 60000));
            DashboardActivity dashboard = Screens.open(DashboardActivity.class, next[0]);

            // Scan the server settings: the scanner types the code and Enter; the user code, then Submit
            dashboard.findViewById(R.id.labelThree2).performClick();
            Screens.idle();
            DialogFragment scan = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("BarcodeSettingsDialog");
            scan(scan.requireDialog(), String.format("0111127000000001%05d", backOffice.port));
            ((EditText) scan.requireView().findViewById(R.id.inputEdit)).setText("agent7");
            scan.requireView().findViewById(R.id.submitButton2).performClick();
            Screens.idle();

            SyncTestSupport.download(app, openSync(dashboard), backOffice);

            // the Customers tab lists agent7's customers; C100's row opens it, and its visit is started
            dashboard.findViewById(R.id.menu_customers).performClick();
            CustomersActivity customers = (CustomersActivity) Screens.open(lastStarted(dashboard, CustomersActivity.class));
            View row = CustomersTabTest.row(customers, "C100");
            List<String> ids = new ArrayList<>();
            for (Object c : ((ItemListAdapter) ((RecyclerView) customers.findViewById(R.id.recyclerView5)).getAdapter()).getCurrentList())
                ids.add(((com.jalvavio.BL.Customer) c).getId());
            assertEquals(List.of("C100", "C200", "C300"), ids);
            assertTrue("the data load left the data uninitialized", ASKIApp.getAppState().isInitialized());
            row.findViewById(R.id.cardView).performClick();
            Screens.idle();
            CustomerVisitFragment visit = visitOf(customers);
            visit.requireView().findViewById(R.id.buttonPrimary).performClick();
            Screens.idle();

            // the rows the stand-in's CustomerVisit.dat and survey files give C100, under their groups
            RecyclerView rows = visit.requireView().findViewById(R.id.recyclerView);
            Screens.layOut(rows);
            List<String> labels = new ArrayList<>();
            View order = null;
            for (int i = 0; i < rows.getChildCount(); i++) {
                labels.add(SyncTestSupport.visibleText(rows.getChildAt(i)).replace("|", "").trim());
                if (labels.get(i).startsWith("Order")) order = rows.getChildAt(i);
            }
            assertEquals(List.of("Documents", "Order  Take an order", "Return", "Receipt", "Invoice credit", "Technician call", "Store form",
                    "Gift game", "Questionnaires", "Store check  Monthly check  (0/1)", "Competitor", "Shelf check  Count the facings  (0/1)"), labels);

            // an order of two products from the Order row, saved
            order.findViewById(R.id.materialCardView).performClick();
            ProductListActivity products = Screens.openProducts((CategoryActivity) Screens.open(Screens.next(customers)));
            Screens.type(products, 0, R.id.second_edit_button, R.id.key5);
            Screens.type(products, 1, R.id.first_edit_button, R.id.key1);
            Screens.saveOrder(products);
            Map<String, String> saved = Screens.rows("select * from ActivityTable where ActivityType = 1").get(0);
            assertEquals("C100", saved.get("CustIDout"));
            assertEquals(2, Screens.rows("select l._id from DocLines l join DocHeader h on l.header_key = h._id where h.activity_id = " + saved.get("_id")).size());

            // Sync → Upload sends it to the stand-in
            UserSyncActivity sync = openSync(dashboard);
            sync.findViewById(R.id.sync_upload).performClick();
            sync.findViewById(R.id.TakePicture_TakePicture_button).performClick();
            assertNotNull("nothing was kept by the server", backOffice.awaitConsole(
                    Pattern.compile("SendDataByStream: (\\d+) files kept for agent7"), 30000));
            try (Stream<Path> kept = Files.walk(backOffice.data.resolve("uploads/agent7"))) {
                Path orders = kept.filter(p -> p.endsWith("DSOrder2.xml")).findFirst().orElseThrow();
                assertTrue(Files.readString(orders).contains(saved.get("mobile_number")));
            }
            try (Stream<Path> kept = Files.walk(backOffice.data.resolve("uploads/agent7"))) {
                String visits = Files.readString(kept.filter(p -> p.endsWith("Activities.xml")).findFirst().orElseThrow());
                String start = Stream.of(visits.split("</Visit>")).filter(v -> v.contains("<ActivityType>37</ActivityType>")).findFirst().orElseThrow();
                assertTrue(start, start.contains("<ActualUser>agent7</ActualUser>"));
            }
            assertTrue("the order was not confirmed", SyncTestSupport.await(() -> "1".equals(Screens.rows(
                    "select TransmissionApprove from ActivityTable where _id = " + saved.get("_id")).get(0).get("TransmissionApprove")), 30000));
        }
    }

    /** A keyboard scanner's keys for the code, then Enter, into the dialog that has the focus. */
    private static void scan(Dialog dialog, String code) {
        for (char c : code.toCharArray())
            press(dialog, KeyEvent.KEYCODE_0 + c - '0');
        press(dialog, KeyEvent.KEYCODE_ENTER);
        Screens.idle();
    }

    private static void press(Dialog dialog, int key) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    /** The drawer's Sync item, and the sync screen it opens. */
    private static UserSyncActivity openSync(DashboardActivity dashboard) throws Exception {
        SyncTestSupport.find(dashboard.getWindow().getDecorView(), NavigationView.class).getMenu().performIdentifierAction(R.id.navMenuSync, 0);
        return Screens.open(UserSyncActivity.class, Screens.next(dashboard));
    }

    private static Intent lastStarted(Activity from, Class<?> type) {
        Intent found = null;
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity())
            if (type.getName().equals(next.getComponent().getClassName())) found = next;
        assertNotNull(type.getSimpleName() + " was not started", found);
        return found;
    }

    private static CustomerVisitFragment visitOf(CustomersActivity customers) {
        for (Fragment f : customers.getSupportFragmentManager().getFragments())
            for (Fragment tab : f.getChildFragmentManager().getFragments())
                if (tab instanceof CustomerVisitFragment) return (CustomerVisitFragment) tab;
        throw new AssertionError("C100's row opened no visit");
    }
}
