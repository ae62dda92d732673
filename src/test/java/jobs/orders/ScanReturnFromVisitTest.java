package jobs.orders;

import static jobs.orders.Screens.next;
import static jobs.orders.Screens.open;
import static jobs.orders.Screens.rows;
import static jobs.orders.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.R;
import com.jalvavio.android.ReturnScanProductListActivity;
import com.jalvavio.android.VisitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Job 29.3, scan return: the visit's row of a return-scan document type (IsReturnType 2) opens the
 * scan screen; scanned codes of the customer's return sheet become the return's lines, an unknown
 * code is refused, Cancel last scan takes back the last one, and Save saves the return.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanReturnFromVisitTest {

    // 11-character sheet codes, then day of week, one digit, week of year
    private static final String COLA = "123456789013010";
    private static final String WATER = "123456789023010";
    private static final String UNKNOWN = "999999999993010";

    @Before
    public void setUp() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> {});
        Screens.idle();
        OrderData.write(Collections.singletonMap("IsReturnType", "2"));
        String xml = AppStoragePaths.xmlFolder();
        // the customer's return sheet: code~date~expected count~product, found through the index
        OrderData.write(xml + "pda_ReturnScanProducts_Inx.dat", String.format("%30s%s\r\n", OrderData.CUSTOMER, 1));
        OrderData.write(xml + "pda_ReturnScanProducts.dat", "\uFEFF"
                + String.join("~", OrderData.CUSTOMER, COLA.substring(0, 11), "20260303", "5", "P1", "0") + "\n"
                + String.join("~", OrderData.CUSTOMER, WATER.substring(0, 11), "20260303", "5", "P2", "0") + "\n");
        Screens.writeVisitRow(1);
        Screens.idle();
    }

    @Test
    public void scannedProductsAreSavedAsTheReturn() throws Exception {
        VisitActivity visit = Screens.openVisit();
        ExpandableListView rows = visit.findViewById(R.id.VisitsExpandableListView);
        rows.performItemClick(null, 1, 0);
        ReturnScanProductListActivity scan = open(ReturnScanProductListActivity.class, next(visit));

        scan(scan, COLA);
        scan(scan, COLA);
        scan(scan, UNKNOWN);
        assertEquals(scan.getString(R.string.WrongGTINnotifyIT), Screens.toast());
        scan(scan, WATER);
        scan.findViewById(R.id.btnCancelLastScan).performClick();
        Screens.idle();

        scan.findViewById(R.id.btnSave).performClick();
        waitFor(scan::isFinishing);

        Map<String, String> saved = rows("select * from ActivityTable where ActivityType = 1 order by _id desc").get(0);
        assertEquals(OrderData.CUSTOMER, saved.get("CustIDout"));
        assertEquals(OrderData.DOC_TYPE, saved.get("DocTypeId"));
        String header = rows("select _id from DocHeader where activity_id = " + saved.get("_id")).get(0).get("_id");
        List<Map<String, String>> lines = rows("select * from DocLines where header_key = " + header);
        assertEquals(1, lines.size());
        assertEquals("P1", lines.get(0).get("product_code"));
        assertEquals(2.0, Double.parseDouble(lines.get(0).get("qty_units")), 0.001);
    }

    /** A keyboard-wedge scanner types the code and Enter into the view that takes the screen's keys. */
    private static void scan(Activity screen, String code) throws InterruptedException {
        View target = screen.findViewById(R.id.footer_reps);
        target.requestFocus();
        for (char c : code.toCharArray()) {
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0'));
            screen.dispatchKeyEvent(down);
            screen.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        }
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Screens.idle();
        // the code is looked up behind a progress dialog
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
    }
}
