package jobs.orders;

import static jobs.orders.Screens.next;
import static jobs.orders.Screens.open;
import static jobs.orders.Screens.rows;
import static jobs.orders.Screens.type;
import static jobs.orders.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.ListView;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.TotalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job 18, returns: the visit's row of a return document type (a reason asked per line), a
 * quantity typed on the keypad, the reason picked from the list, the return saved with its line.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnFromVisitTest {

    @Before
    public void setUp() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> {});
        Screens.idle();
        Map<String, String> returnType = new HashMap<>();
        returnType.put("Name", "Return");
        returnType.put("IsReturnReason", "1");
        returnType.put("AskForReturnReason", "1");
        OrderData.write(returnType);
        OrderData.write(AppStoragePaths.xmlFolder() + "pda_OrderReturnReason.dat",
                "\uFEFFR1~Damaged~~~0~" + OrderData.DOC_TYPE + "\nR2~Expired~~~0~\n");
        AppSettings.getInstance().askForReturnReason = 2;
        Screens.writeVisitRow(1);
        Screens.idle();
    }

    @Test
    public void returnIsSavedWithItsLineAndReason() throws Exception {
        ProductListActivity products = Screens.openProducts(Screens.openOrder(Screens.openVisit()));

        // 3 units of Cola come back; the line asks why
        type(products, 0, R.id.second_edit_button, R.id.key3);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog reason = ShadowDialog.getLatestDialog();
        ListView reasons = reason.findViewById(R.id.lvItems);
        Screens.layOut(reasons);
        assertEquals(2, reasons.getCount());
        reasons.performItemClick(reasons.getChildAt(1), 1, 0);
        Screens.idle();
        reason.findViewById(R.id.btn_ok).performClick();
        Screens.idle();

        products.findViewById(R.id.ProductList_button_Total).performClick();
        TotalActivity total = open(TotalActivity.class, next(products));
        total.findViewById(R.id.Totals_button_save).performClick();
        waitFor(Screens::messageShown);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(total::isFinishing);

        Map<String, String> header = rows("select * from DocHeader order by _id desc").get(0);
        List<Map<String, String>> lines = rows("select * from DocLines where header_key = " + header.get("_id"));
        assertEquals(1, lines.size());
        assertEquals("P1", lines.get(0).get("product_code"));
        assertEquals(3.0, Double.parseDouble(lines.get(0).get("qty_units")), 0.001);
        assertEquals("R2", lines.get(0).get("ReturnReasonID"));
        assertEquals("Expired", lines.get(0).get("ReturnReasonRemark"));
    }
}
