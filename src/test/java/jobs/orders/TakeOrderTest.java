package jobs.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Document;
import com.jalvavio.DataLayer.DatabaseHelper;

import app.helpers.DraftDocManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 18: take an order for a customer and save it. */
@RunWith(RobolectricTestRunner.class)
public class TakeOrderTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> {});
        shadowOf(Looper.getMainLooper()).idle();
        OrderData.write(new HashMap<>());
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void orderWithTwoLinesIsSavedWithTotals() {
        Document doc = OrderData.newOrder(activity);
        assertTrue(doc.save(BaseDocument.PrintMode.NoPrint, activity));

        List<Map<String, String>> acts = rows("select * from ActivityTable where _id = " + doc.activityId);
        assertEquals(1, acts.size());
        assertEquals(OrderData.CUSTOMER, acts.get(0).get("CustIDout"));
        assertEquals(OrderData.DOC_TYPE, acts.get(0).get("DocTypeId"));
        assertEquals("1", acts.get(0).get("ActivityType"));
        List<Map<String, String>> headers = rows("select * from DocHeader where activity_id = " + doc.activityId);
        assertEquals(1, headers.size());
        Map<String, String> header = headers.get(0);
        // 5 units x 10.00 + 1 case x 24 x 2.50 = 110.00, 17% tax = 18.70
        assertEquals(110.0, Double.parseDouble(header.get("Tot_Amount_No_Vat")), 0.001);
        assertEquals(128.7, Double.parseDouble(header.get("TotalAmountWithVat")), 0.001);
        List<Map<String, String>> lines = rows("select * from DocLines where header_key = " + header.get("_id") + " order by product_code");
        assertEquals(2, lines.size());
        assertEquals("P1", lines.get(0).get("product_code"));
        assertEquals(5.0, Double.parseDouble(lines.get(0).get("qty_units")), 0.001);
        assertEquals("P2", lines.get(1).get("product_code"));
        assertEquals(1.0, Double.parseDouble(lines.get(1).get("qty_cases")), 0.001);
        assertEquals(60.0, Double.parseDouble(lines.get(1).get("AmountWithAllDiscountFinal")), 0.001);
    }

    @Test
    public void orderKeptAsDraftComesBackWithItsCopiesChoice() {
        Document doc = OrderData.newOrder(activity);
        doc.selectedCopies = true;
        assertTrue(DraftDocManager.saveDraft(doc));

        Document reopened = OrderData.openOrder(activity);
        assertTrue(DraftDocManager.restoreDraft(reopened, OrderData.DOC_TYPE, true));
        assertTrue(reopened.selectedCopies);
        assertEquals(5.0, reopened.findLineByKey("P1").lineData.getQtyUnits(), 0.001);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> rows(String sql) {
        return (List<Map<String, String>>) DatabaseHelper.queryRows(activity, "AskiDB.db", sql);
    }
}
