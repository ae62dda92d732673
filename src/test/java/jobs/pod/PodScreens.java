package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Visit;
import com.jalvavio.BL.WorkflowConditionsButton;
import com.jalvavio.android.MainScreenActivity;
import com.jalvavio.android.PODDelivery;
import com.jalvavio.android.PODSignitureActivity;
import com.jalvavio.android.PODTotalActivity;
import com.jalvavio.android.PODCustomerListActivity;
import com.jalvavio.android.PODPreTripActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.VisitActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * Walks the driver's screens as the driver does: the main screen's start shift, the pre-trip
 * buttons, and the screen each tap opens.
 */
public final class PodScreens {

    /** The pre-trip buttons the workflow conditions file offers on the MAIN screen. */
    private static final String[] PRE_TRIP_BUTTONS = {"TRUCK_ID", "PRE_TRIP_DVIR", "CUSTOMERS", "EOD_STOCK",
            "EOD_PAYMENT", "DRIVER_CASH_REPORT"};

    private PodScreens() {
    }

    /**
     * The downloaded route, its driver and the workflow conditions file: login and start shift on
     * the main screen (INIT), the driver's buttons on the pre-trip screen (MAIN).
     */
    public static void writeShift() throws IOException {
        PodData.writeRoute();
        PodData.writeDat("pda_PODUsers.dat", "1~D7~Dana Driver~dana~pw~1");
        StringBuilder rows = new StringBuilder();
        // Screen~Button~True~False~StatusConditionExists~Position~Auth: no conditions, shown to all.
        rows.append(String.join("~", "INIT", "LOGIN", "1", "0", "", "1", "0")).append('\n');
        rows.append(String.join("~", "INIT", "START_SHIFT", "1", "0", "", "2", "0"));
        for (int i = 0; i < PRE_TRIP_BUTTONS.length; i++) {
            rows.append('\n').append(String.join("~", "MAIN", PRE_TRIP_BUTTONS[i], "1", "0", "", String.valueOf(i + 1), "0"));
        }
        PodData.writeDat("pda_PODWorkflowCondition.dat", rows.toString());
    }

    /**
     * The main screen of a synced device whose driver has logged in (past the user-count licence
     * check); its start shift button opens the pre-trip screen.
     */
    public static PODPreTripActivity startShift() {
        Cart.Instance().setIsPODDeviceSynced(true);
        Cart.Instance().setUserCode("D7");
        Cart.Instance().setIsPODUserLoggedIn(true);
        MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        idle();
        shadowOf(main).clearNextStartedActivities();
        tapGridButton(main, R.string.StartShift);
        return open(shadowOf(main).getNextStartedActivity(), PODPreTripActivity.class);
    }

    /** Taps the pre-trip button with this caption and returns the intent it started. */
    public static Intent tapPreTripButton(PODPreTripActivity preTrip, int caption) {
        shadowOf(preTrip).clearNextStartedActivities();
        tapGridButton(preTrip, caption);
        return shadowOf(preTrip).getNextStartedActivity();
    }

    /**
     * Taps Stops on the pre-trip screen, then the route's one stop, and starts the visit on the
     * visit screen it opens.
     */
    public static VisitActivity openStop(PODPreTripActivity preTrip) {
        PODCustomerListActivity stops = open(tapPreTripButton(preTrip, R.string.stops), PODCustomerListActivity.class);
        RecyclerView list = stops.findViewById(R.id.customerList);
        layout(list);
        list.getChildAt(0).performClick();
        VisitActivity visit = open(shadowOf(stops).getNextStartedActivity(), VisitActivity.class);
        visit.findViewById(R.id.visit_button_start).performClick();
        idle();
        return visit;
    }

    /** Taps the visit row with this name and returns the intent the row started. */
    public static Intent tapVisitRow(VisitActivity visit, String name) {
        ExpandableListView rows = visit.findViewById(R.id.VisitsExpandableListView);
        layout(rows);
        shadowOf(visit).clearNextStartedActivities();
        for (int i = 0; i < rows.getChildCount(); i++) {
            int flat = rows.getFirstVisiblePosition() + i;
            long packed = rows.getExpandableListPosition(flat);
            if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD)
                continue;
            Visit row = (Visit) rows.getExpandableListAdapter().getChild(ExpandableListView.getPackedPositionGroup(packed),
                    ExpandableListView.getPackedPositionChild(packed));
            if (name.equals(row.getName())) {
                rows.performItemClick(rows.getChildAt(i), flat, rows.getItemIdAtPosition(flat));
                idle();
                return shadowOf(visit).getNextStartedActivity();
            }
        }
        throw new AssertionError("no visit row " + name);
    }

    /** Lays the list out at a phone's size, as the window does before the driver taps it. */
    public static void layout(View list) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Taps the main screen's button with this caption (login, start shift). */
    public static void tapMainScreenButton(MainScreenActivity main, int caption) {
        tapGridButton(main, caption);
    }

    private static void tapGridButton(Activity screen, int caption) {
        GridView grid = screen.findViewById(R.id.ButtonsGridview);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            WorkflowConditionsButton button = (WorkflowConditionsButton) adapter.getItem(i);
            if (!button.isFiller() && button.getName() == caption) {
                View row = adapter.getView(i, null, grid);
                row.findViewById(R.id.workflow_button_text).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + RuntimeEnvironment.getApplication().getString(caption));
    }

    /** Builds the screen from the intent its starter built. */
    public static <T extends Activity> T open(Intent intent, Class<T> screenClass) {
        assertNotNull(screenClass.getSimpleName() + " was not started", intent);
        assertEquals(screenClass.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screenClass, intent).setup().get();
        idle();
        return opened;
    }

    /**
     * A keyboard-wedge scanner types the code and Enter into the screen. Its keys go to the view
     * the screen gave its scanner listener and the focus (updateListeners); a device's window hands
     * that view the focus when the first key leaves touch mode, which Robolectric's window does not.
     */
    public static void scan(Activity screen, String code) {
        View scanTarget = screen.findViewById(R.id.mainLayout);
        if (!scanTarget.hasFocus())
            scanTarget.requestFocus();
        for (char c : code.toCharArray()) {
            int keyCode = Character.isDigit(c) ? KeyEvent.KEYCODE_0 + (c - '0') : KeyEvent.KEYCODE_A + (Character.toUpperCase(c) - 'A');
            KeyEvent down = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, Character.isUpperCase(c) ? KeyEvent.META_SHIFT_ON : 0);
            screen.dispatchKeyEvent(down);
            screen.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        }
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** The stop's delivery, confirmed in full, totalled and signed. */
    public static void deliverAll(VisitActivity visit) {
        PODDelivery delivery = open(tapVisitRow(visit, "Delivery"), PODDelivery.class);
        shadowOf(delivery).clickMenuItem(R.id.PODDeliveryConfirmAll);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.CancelButton).performClick();
        idle();
        delivery.findViewById(R.id.buttonTotal).performClick();
        idle();
        sign(open(shadowOf(delivery).getNextStartedActivity(), PODTotalActivity.class));
    }

    /** Sign on a totals screen: the signature screen, the signer's name, Finish, and its result handed back. */
    public static void sign(Activity total) {
        total.findViewById(R.id.pod_total_sign_button).performClick();
        Intent signIntent = shadowOf(total).getNextStartedActivity();
        PODSignitureActivity sign = open(signIntent, PODSignitureActivity.class);
        ((EditText) sign.findViewById(R.id.pod_signiture_activity_name)).setText("Sam Shopkeeper");
        sign.findViewById(R.id.pod_total_finish_button).performClick();
        shadowOf(total).receiveResult(signIntent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
