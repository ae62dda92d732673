package jobs.orders;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.CategoryActivity;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.TotalActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.VisitActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the order job tests do on the screens: open them from their starters, tap, type and wait. */
public final class Screens {

    private Screens() {
    }

    /** The customer's visit offers one row: a document of the order type with the activity type. */
    public static void writeVisitRow(int activityType) throws Exception {
        OrderData.write(AppStoragePaths.xmlFolder() + "CustomerVisit.dat", "\uFEFF" + OrderData.CUSTOMER
                + "~0~" + activityType + "~" + OrderData.DOC_TYPE + "~Order~Take an order~0~0~0~0~0~0~0~0~0\r\n");
    }

    /** The customer's visit screen, with the visit started. */
    public static VisitActivity openVisit() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VisitActivity.class);
        start.putExtra("CustomerId", OrderData.CUSTOMER);
        start.putExtra("CustomerName", "Corner Shop");
        VisitActivity visit = open(VisitActivity.class, start);
        visit.findViewById(R.id.visit_button_start).performClick();
        idle();
        return visit;
    }

    /** The visit's first row, which opens the order screen. */
    public static CategoryActivity openOrder(VisitActivity visit) throws Exception {
        ExpandableListView rows = visit.findViewById(R.id.VisitsExpandableListView);
        rows.performItemClick(null, 1, 0);
        return open(CategoryActivity.class, next(visit));
    }

    /** The order screen's first category. */
    public static ProductListActivity openProducts(CategoryActivity category) throws Exception {
        find(category.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        return open(ProductListActivity.class, next(category));
    }

    /** Taps the product row, then its quantity button, then the keys and accept on the keypad. */
    public static void type(ProductListActivity products, int row, int button, int... keys) {
        ListView list = products.findViewById(R.id.Product_listview_ProductCode);
        layOut(list);
        list.performItemClick(list.getChildAt(row), row, 0);
        idle();
        layOut(list);
        AskiEditButton quantity = list.getChildAt(row).findViewById(button);
        assertTrue("the row's quantity is not shown", quantity.isShown());
        quantity.button.performClick();
        idle();
        for (int key : keys)
            products.findViewById(key).performClick();
        products.findViewById(R.id.accept).performClick();
        idle();
    }

    /** A list below the fold of the test window is given room for its rows. */
    public static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
    }

    /** The row at the position of a laid-out list. */
    public static View row(AbsListView list, int position) {
        layOut(list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("no row " + position + " of " + list.getCount(), row);
        return row;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the app's last toast (its own toast view). */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.message)).getText().toString();
    }

    /** An alert other than a progress dialog is showing. */
    public static boolean messageShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
    }

    /**
     * Waits for an alert (framework or appcompat, not a progress dialog) to be the latest dialog
     * showing, and taps its positive button; a dialog still waiting for background work is passed over.
     */
    public static void confirm() throws InterruptedException {
        waitFor(() -> alert() != null);
        android.app.Dialog dialog = alert();
        if (dialog instanceof AlertDialog)
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Total on the product list, then Save on the totals screen, confirmed, until the screen closes. */
    public static void saveOrder(ProductListActivity products) throws InterruptedException {
        products.findViewById(R.id.ProductList_button_Total).performClick();
        TotalActivity total = open(TotalActivity.class, next(products));
        total.findViewById(R.id.Totals_button_save).performClick();
        confirm();
        waitFor(total::isFinishing);
    }

    /** The latest dialog, if it is an alert (framework or appcompat, not a progress dialog) that is showing. */
    public static android.app.Dialog alert() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        boolean alert = dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) || dialog instanceof androidx.appcompat.app.AlertDialog;
        return alert && dialog.isShowing() ? dialog : null;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> rows(String sql) {
        return (List<Map<String, String>>) DatabaseHelper.queryRows(RuntimeEnvironment.getApplication(), "AskiDB.db", sql);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The next screen the activity starts. */
    public static Intent next(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started from " + activity.getClass().getSimpleName());
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen an intent names. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * Taps the item with the title in the popup menu that is showing (the popup's list lies in a
     * window of its own).
     */
    @SuppressWarnings("unchecked")
    public static void tapPopupItem(String title) throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        List<View> windows = (List<View>) global.getClass().getMethod("getWindowViews").invoke(global);
        for (int w = windows.size() - 1; w >= 0; w--) {
            ListView list = find(windows.get(w), ListView.class);
            if (list == null) continue;
            for (int i = 0; i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item instanceof android.view.MenuItem && title.contentEquals(((android.view.MenuItem) item).getTitle())) {
                    list.performItemClick(null, i, i);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + title + " is showing");
    }

    /** The first visible view of the type. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
