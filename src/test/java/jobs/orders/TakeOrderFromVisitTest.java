package jobs.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.CategoryActivity;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.SignatureActivity;
import com.jalvavio.android.TotalActivity;
import com.jalvavio.android.VisitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job 18 through its screens: the order row of a customer's visit, a category, quantities typed on
 * the keypad for two products, the totals with tax, the signature and the save.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeOrderFromVisitTest {

    @Before
    public void setUp() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> {});
        idle();
        OrderData.write(new HashMap<>());
        // the customer's visit offers one row: an order (activity type 1) of the order type
        OrderData.write(AppStoragePaths.xmlFolder() + "CustomerVisit.dat", "\uFEFF" + OrderData.CUSTOMER
                + "~0~1~" + OrderData.DOC_TYPE + "~Order~Take an order~0~0~0~0~0~0~0~0~0\r\n");
        idle();
    }

    @Test
    public void orderOfTwoProductsIsTypedSignedAndSaved() throws Exception {
        VisitActivity visit = openVisit();
        ProductListActivity products = openProducts(visit);

        // 5 units of Cola, 1 case of Water
        type(products, 0, R.id.second_edit_button, R.id.key5);
        type(products, 1, R.id.first_edit_button, R.id.key1);
        assertEquals("Total 128.70", ((TextView) products.findViewById(R.id.ProductList_button_Total)).getText().toString());

        products.findViewById(R.id.ProductList_button_Total).performClick();
        TotalActivity total = open(TotalActivity.class, next(products));
        assertEquals("128.70", text(total, R.id.Totals_Amount_TextView));
        assertTrue(text(total, R.id.Totals_NetAmount_TextView), text(total, R.id.Totals_NetAmount_TextView).endsWith("110.00"));
        assertTrue(text(total, R.id.vatvalue_TextView), text(total, R.id.vatvalue_TextView).endsWith("18.70"));

        // the customer signs
        total.findViewById(R.id.SignatureButton).performClick();
        Intent signIntent = next(total);
        SignatureActivity sign = open(SignatureActivity.class, signIntent);
        draw(sign.findViewById(R.id.signature_pad));
        shadowOf(sign).clickMenuItem(R.id.action_save);
        assertTrue(sign.isFinishing());
        shadowOf(total).receiveResult(signIntent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());

        total.findViewById(R.id.Totals_button_save).performClick();
        // the order type has no print template: saved without printing, as the message says
        waitFor(TakeOrderFromVisitTest::messageShown);
        assertEquals(total.getString(R.string.PrintBlockedMessage), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(total::isFinishing);
        assertEquals(2, shadowOf(total).getResultCode());

        // the app keeps its database connection across the tests of a class: the last order is this one
        Map<String, String> order = rows("select * from ActivityTable where ActivityType = 1 order by _id desc").get(0);
        assertEquals(OrderData.CUSTOMER, order.get("CustIDout"));
        Map<String, String> header = rows("select * from DocHeader where activity_id = " + order.get("_id")).get(0);
        assertEquals(110.0, Double.parseDouble(header.get("Tot_Amount_No_Vat")), 0.001);
        assertEquals(18.7, Double.parseDouble(header.get("vat_amount")), 0.001);
        assertEquals(128.7, Double.parseDouble(header.get("TotalAmountWithVat")), 0.001);
        List<Map<String, String>> lines = rows("select * from DocLines where header_key = " + header.get("_id") + " order by product_code");
        assertEquals(2, lines.size());
        assertEquals(5.0, Double.parseDouble(lines.get(0).get("qty_units")), 0.001);
        assertEquals(1.0, Double.parseDouble(lines.get(1).get("qty_cases")), 0.001);
        // the signature is kept under the order's own name
        String name = order.get("mobile_number");
        assertTrue(new File(AppStoragePaths.toTransmitFolder(), name + ".jpg").exists());
        assertFalse(new File(AppStoragePaths.toTransmitFolder(), "signature.jpg").exists());
    }

    @Test
    public void emptyOrderIsRefusedAndTheScreensStayOpen() throws Exception {
        int saved = rows("select * from DocHeader").size();
        ProductListActivity products = openProducts(openVisit());
        products.findViewById(R.id.ProductList_button_Total).performClick();
        TotalActivity total = open(TotalActivity.class, next(products));

        total.findViewById(R.id.Totals_button_save).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(total.getString(R.string.AllOrderItemsHaveNoQuantity),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        assertTrue(total.findViewById(R.id.Totals_button_save).isEnabled());
        assertFalse(total.isFinishing());
        assertEquals(saved, rows("select * from DocHeader").size());

        // back on the products, a quantity is typed and the order then saves
        total.findViewById(R.id.Totals_buttonUpdate).performClick();
        type(products, 0, R.id.second_edit_button, R.id.key5);
        products.findViewById(R.id.ProductList_button_Total).performClick();
        total = open(TotalActivity.class, next(products));
        total.findViewById(R.id.Totals_button_save).performClick();
        waitFor(TakeOrderFromVisitTest::messageShown);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(total::isFinishing);
        assertEquals(saved + 1, rows("select * from DocHeader").size());
    }

    /** An alert other than the save's progress is showing. */
    private static boolean messageShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
    }

    private static VisitActivity openVisit() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VisitActivity.class);
        start.putExtra("CustomerId", OrderData.CUSTOMER);
        start.putExtra("CustomerName", "Corner Shop");
        VisitActivity visit = open(VisitActivity.class, start);
        visit.findViewById(R.id.visit_button_start).performClick();
        idle();
        return visit;
    }

    /** The visit's order row, then the first category. */
    private static ProductListActivity openProducts(VisitActivity visit) throws Exception {
        ExpandableListView rows = visit.findViewById(R.id.VisitsExpandableListView);
        rows.performItemClick(null, 1, 0);
        Activity category = open(CategoryActivity.class, next(visit));
        find(category.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        return open(ProductListActivity.class, next(category));
    }

    /** Taps the product row, then its quantity button, then the key and accept on the keypad. */
    private static void type(ProductListActivity products, int row, int button, int key) {
        ListView list = products.findViewById(R.id.Product_listview_ProductCode);
        layOut(list);
        list.performItemClick(list.getChildAt(row), row, 0);
        idle();
        layOut(list);
        AskiEditButton quantity = list.getChildAt(row).findViewById(button);
        assertTrue("the row's quantity is not shown", quantity.isShown());
        quantity.button.performClick();
        idle();
        products.findViewById(key).performClick();
        products.findViewById(R.id.accept).performClick();
        idle();
    }

    /** The list lies below the fold of the test window; it is given room for its rows. */
    private static void layOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
    }

    private static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 20, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> rows(String sql) {
        return (List<Map<String, String>>) DatabaseHelper.queryRows(RuntimeEnvironment.getApplication(), "AskiDB.db", sql);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static Intent next(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started from " + activity.getClass().getSimpleName());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
