package jobs.orders;

import static jobs.orders.Screens.messageShown;
import static jobs.orders.Screens.next;
import static jobs.orders.Screens.open;
import static jobs.orders.Screens.rows;
import static jobs.orders.Screens.text;
import static jobs.orders.Screens.type;
import static jobs.orders.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.SignatureActivity;
import com.jalvavio.android.TotalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        Screens.idle();
        OrderData.write(new HashMap<>());
        Screens.writeVisitRow(1);
        Screens.idle();
    }

    @Test
    public void orderOfTwoProductsIsTypedSignedAndSaved() throws Exception {
        ProductListActivity products = Screens.openProducts(Screens.openOrder(Screens.openVisit()));

        // 5 units of Cola, 1 case of Water
        type(products, 0, R.id.second_edit_button, R.id.key5);
        type(products, 1, R.id.first_edit_button, R.id.key1);
        assertEquals("Total 128.70", text(products, R.id.ProductList_button_Total));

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
        waitFor(Screens::messageShown);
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
        ProductListActivity products = Screens.openProducts(Screens.openOrder(Screens.openVisit()));
        products.findViewById(R.id.ProductList_button_Total).performClick();
        TotalActivity total = open(TotalActivity.class, next(products));

        total.findViewById(R.id.Totals_button_save).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(total.getString(R.string.AllOrderItemsHaveNoQuantity), Screens.toast());
        assertFalse(messageShown());
        assertFalse(total.isFinishing());
        assertTrue(total.findViewById(R.id.Totals_button_save).isEnabled());
        assertEquals(saved, rows("select * from DocHeader").size());

        // back on the products, a quantity is typed and the order then saves
        total.findViewById(R.id.Totals_buttonUpdate).performClick();
        type(products, 0, R.id.second_edit_button, R.id.key5);
        products.findViewById(R.id.ProductList_button_Total).performClick();
        total = open(TotalActivity.class, next(products));
        total.findViewById(R.id.Totals_button_save).performClick();
        waitFor(Screens::messageShown);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(total::isFinishing);
        assertEquals(saved + 1, rows("select * from DocHeader").size());
    }

    /** A stroke on the signature pad. */
    static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 20, 0));
    }
}
