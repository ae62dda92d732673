package jobs.orders;

import static jobs.orders.Screens.next;
import static jobs.orders.Screens.open;
import static jobs.orders.Screens.rows;
import static jobs.orders.Screens.type;
import static jobs.orders.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.CategoryActivity;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.TotalActivity;
import com.jalvavio.android.VisitActivity;
import com.jalvavio.android.activity.IndependentArchiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Job 43 through its screens: an order taken on the visit is found in the customer's archive
 * (the order screen's menu), reprinted and deleted from its row menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveReprintDeleteTest {

    @Before
    public void setUp() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> {});
        Screens.idle();
        Map<String, String> docType = new HashMap<>();
        // the order prints with order.xml; an unsent order may be deleted (1) and printed again (4)
        docType.put("PrintFile", "order.xml");
        docType.put("DocOperations_NT", "5");
        OrderData.write(docType);
        Screens.writeVisitRow(1);
        Screens.idle();
    }

    @Test
    public void savedOrderIsReprintedAndDeletedFromItsArchiveRow() throws Exception {
        VisitActivity visit = Screens.openVisit();
        ProductListActivity products = Screens.openProducts(Screens.openOrder(visit));
        type(products, 0, R.id.second_edit_button, R.id.key5);
        products.findViewById(R.id.ProductList_button_Total).performClick();
        TotalActivity total = open(TotalActivity.class, next(products));
        total.findViewById(R.id.Totals_button_save).performClick();
        // the print template is not there yet: saved without printing
        waitFor(Screens::messageShown);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(total::isFinishing);
        Map<String, String> order = rows("select * from ActivityTable where ActivityType = 1 order by _id desc").get(0);
        String id = order.get("_id");
        String name = order.get("mobile_number");

        // the template arrives with the next download
        new File(AppStoragePaths.systemFolder()).mkdirs();
        OrderData.write(AppStoragePaths.systemFolder() + "order.xml", PrintOrderTest.TEMPLATE);

        CategoryActivity again = Screens.openOrder(visit);
        shadowOf(again).clickMenuItem(R.id.miArchive);
        Activity archive = open(IndependentArchiveActivity.class, next(again));
        // the fragment loads the customer's records in the background
        waitFor(() -> {
            ListView shown = Screens.find(archive.getWindow().getDecorView(), ListView.class);
            return shown != null && shown.getCount() > 0;
        });
        ListView list = Screens.find(archive.getWindow().getDecorView(), ListView.class);
        int position = -1;
        for (int i = 0; i < list.getCount(); i++)
            if (id.equals(((com.jalvavio.BL.AArchiveRecord) list.getItemAtPosition(i)).getActivityId()))
                position = i;
        assertTrue("the order is not in the archive", position >= 0);
        // the date range, its quick-range buttons, the two filters and the first row lie on the screen
        for (int shown : new int[]{R.id.inputField9, R.id.firstButton7, R.id.secondButton9, R.id.thirdButton5, R.id.dropdown2, R.id.secondDropdown2})
            assertOnScreen(archive.findViewById(shown), true);
        assertOnScreen(list.getChildAt(0), false);
        // the list ends within the window, a row is shorter than it
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        assertTrue(at[1] + list.getHeight() <= list.getRootView().getHeight() && list.getChildAt(0).getHeight() < list.getRootView().getHeight());

        // the row menu's Print writes the order again for the printer
        openRowMenu(list, position);
        Screens.tapPopupItem(archive.getString(R.string.print));
        // one copy
        Dialog copies = ShadowDialog.getLatestDialog();
        assertTrue(copies.isShowing());
        copies.findViewById(R.id.OKBtn).performClick();
        File printed = new File(AppStoragePaths.toPrintFolder(), name + ".txt");
        waitFor(printed::exists);
        String text = new String(Files.readAllBytes(printed.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Cola 1.5L"));
        assertTrue(text, text.contains("58.5"));

        // Delete, confirmed: the order's rows are gone
        openRowMenu(list, position);
        Screens.tapPopupItem(archive.getString(R.string.delete));
        Screens.confirm();
        waitFor(() -> rows("select * from ActivityTable where _id = " + id).isEmpty());
        assertEquals(0, rows("select * from DocHeader where activity_id = " + id).size());
    }

    /** Sized and within the window; a list row need only start within it (the list scrolls). */
    private static void assertOnScreen(View view, boolean whole) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        View window = view.getRootView();
        assertTrue(view + " at " + at[0] + "," + at[1], view.getWidth() > 0 && view.getHeight() > 0
                && at[0] + view.getWidth() <= window.getWidth() && (whole ? at[1] + view.getHeight() : at[1]) < window.getHeight());
    }

    private static void openRowMenu(ListView list, int position) {
        Screens.row(list, position).findViewById(R.id.menu_button).performClick();
        Screens.idle();
    }
}
