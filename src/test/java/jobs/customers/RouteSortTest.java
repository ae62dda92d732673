package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.jalvavio.BL.RouteSorter;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.SortRouteActivity;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Today's route is reordered by dragging and saved with the Save button. */
@RunWith(RobolectricTestRunner.class)
public class RouteSortTest {

    @Before
    public void setUp() throws Exception {
        CustomersData.initWithCustomers();
        // the start's clearing of the lists is posted; the customers are loaded again after it, as the start's load does
        shadowOf(Looper.getMainLooper()).idle();
        com.jalvavio.BL.Customer.loadCustomers(false);
        DatabaseHelper.getDatabaseHelper(CustomersData.context()).delete("SortedRouts", null, null);
        // today's route: the three customers at 08:00, 10:00 and 12:00
        String today = new SimpleDateFormat(AppUtils.fullDatePattern()).format(new Date());
        CustomersData.writeDat("pda_CustomerSchedule_Map.dat", today + "~R1~W1");
        CustomersData.writeDat("pda_CustomerSchedule_Template.dat",
                "100~0~R1~W1~08:00~09:00", "200~0~R1~W1~10:00~11:00", "300~0~R1~W1~12:00~13:00");
    }

    private static List<String> shownIds(DragSortListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getInputAdapter().getCount(); i++)
            ids.add(((RouteSorter.SortedRouteItem) list.getInputAdapter().getItem(i)).getCustomerId());
        return ids;
    }

    @Test
    public void routeIsReorderedAndSaved() throws Exception {
        // the customers list's route menu opens the sort screen for today's route
        Intent intent = new Intent(CustomersData.context(), SortRouteActivity.class);
        intent.putExtra("ROUTE_TYPE_EXTRA", RouteSorter.RouteType.SFA_ROUTE);
        intent.putExtra("ROUTE_ID_EXTRA", RouteSorter.getCurrentDateText());
        SortRouteActivity screen = Robolectric.buildActivity(SortRouteActivity.class, intent).setup().get();
        DragSortListView list = screen.findViewById(R.id.lvXmlSortedRoute);
        assertEquals(List.of("C100", "C200", "C300"), shownIds(list));

        // the first customer dropped at the end of the route
        list.moveItem(0, 2);
        assertEquals(List.of("C200", "C300", "C100"), shownIds(list));

        screen.findViewById(R.id.sortRouteSaveButton).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<String> saved = new ArrayList<>();
        for (Map<String, String> row : CustomersData.query("SELECT CustomerId FROM SortedRouts WHERE RouteId = ? ORDER BY CAST(Position AS INTEGER)",
                RouteSorter.getCurrentDateText()))
            saved.add(row.get("CustomerId"));
        assertEquals(List.of("C200", "C300", "C100"), saved);
    }

    /** Another day's route saved after today's leaves today's saved order in place. */
    @Test
    public void laterSaveOfAnotherRouteKeepsThisRoutesOrder() throws Exception {
        String today = RouteSorter.getCurrentDateText();
        String tomorrow = RouteSorter.formatDate(new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000L));
        CustomersData.writeDat("pda_CustomerSchedule_Map.dat", today + "~R1~W1", tomorrow + "~R1~W1");
        SortRouteActivity screen = openSort(today);
        ((DragSortListView) screen.findViewById(R.id.lvXmlSortedRoute)).moveItem(0, 2);
        save(screen, DialogInterface.BUTTON_NEGATIVE);
        save(openSort(tomorrow), DialogInterface.BUTTON_POSITIVE);

        assertEquals(List.of("C200", "C300", "C100"), shownIds(openSort(today).findViewById(R.id.lvXmlSortedRoute)));
    }

    private static SortRouteActivity openSort(String routeId) {
        Intent intent = new Intent(CustomersData.context(), SortRouteActivity.class);
        intent.putExtra("ROUTE_TYPE_EXTRA", RouteSorter.RouteType.SFA_ROUTE);
        intent.putExtra("ROUTE_ID_EXTRA", routeId);
        return Robolectric.buildActivity(SortRouteActivity.class, intent).setup().get();
    }

    private static void save(SortRouteActivity screen, int button) {
        screen.findViewById(R.id.sortRouteSaveButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Original order drops the unsaved drag; Back leaves without saving. */
    @Test
    public void originalOrderAndBackSaveNothing() throws Exception {
        Intent intent = new Intent(CustomersData.context(), SortRouteActivity.class);
        intent.putExtra("ROUTE_TYPE_EXTRA", RouteSorter.RouteType.SFA_ROUTE);
        intent.putExtra("ROUTE_ID_EXTRA", RouteSorter.getCurrentDateText());
        SortRouteActivity screen = Robolectric.buildActivity(SortRouteActivity.class, intent).setup().get();
        DragSortListView list = screen.findViewById(R.id.lvXmlSortedRoute);
        list.moveItem(2, 0);
        assertEquals(List.of("C300", "C100", "C200"), shownIds(list));

        screen.findViewById(R.id.sortRouteOriginalOrderButton).performClick();
        assertEquals(List.of("C100", "C200", "C300"), shownIds(screen.findViewById(R.id.lvXmlSortedRoute)));
        screen.findViewById(R.id.sortRouteBackButton).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(CustomersData.query("SELECT * FROM SortedRouts").isEmpty());
    }
}
