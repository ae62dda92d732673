package jobs.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.PricingConditionsDialog;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.Pricing.PricingCondition;
import com.jalvavio.BL.Pricing.PricingConditionTotalData;
import com.jalvavio.BL.Pricing.PricingTotalData;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Rules a sales document rests on: discount in the totals, minimum sale amount, empty documents, numbering. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> {});
        shadowOf(Looper.getMainLooper()).idle();
        // the document type asks for a minimum sale of 100.00
        OrderData.write(Collections.singletonMap("MinimumSaleLimit", "100"));
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void manualLineDiscountLowersSavedTotals() {
        Document doc = OrderData.openOrder(activity);
        ProductLine cola = OrderData.enter(doc, activity, "P1", 5, 0);
        cola.lineData.SetNewDisc(10, doc);
        doc.replaceLine(cola.lineData);
        doc.refreshTotals(activity);
        OrderData.enter(doc, activity, "P2", 0, 1);
        assertTrue(doc.save(BaseDocument.PrintMode.NoPrint, activity));

        Map<String, String> header = rows("select * from DocHeader where activity_id = " + doc.activityId).get(0);
        // 50.00 - 10% + 60.00 = 105.00, discount 5.00, 17% tax 17.85
        assertEquals(5.0, Double.parseDouble(header.get("discount_amount")), 0.001);
        assertEquals(105.0, Double.parseDouble(header.get("Tot_Amount_No_Vat")), 0.001);
        assertEquals(122.85, Double.parseDouble(header.get("TotalAmountWithVat")), 0.001);
    }

    @Test
    public void nextKeyOnTheTotalDiscountRateKeepsTheDialogOpen() {
        PricingTotalData totals = new PricingTotalData();
        totals.set_ConditionsTotalData(Collections.singletonList(new PricingConditionTotalData(new PricingCondition(), "%", true, false, null)));
        PricingConditionsDialog dialog = new PricingConditionsDialog(activity, totals) {
            @Override
            protected void onConditionsClosed(boolean changed) {
            }
        };
        dialog.show();
        ListView list = dialog.findViewById(R.id.conditionsLV);
        View row = list.getAdapter().getView(0, null, list);
        // the keyboard's Next key comes with no key event
        ((TextView) row.findViewById(R.id.rateEdit)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(dialog.isShowing());
    }

    /** A rate typed on the total discount and confirmed with Done shows once the recalculation ends. */
    @Test
    public void rateAppliedWithDoneIsShownAfterTheRecalculation() {
        // a percentage discount limited by min/max fields with none set, so any rate is accepted
        PricingCondition discount = new PricingCondition();
        ReflectionHelpers.setField(discount, "ConditionClass", "A");
        ReflectionHelpers.setField(discount, "CalculationType", "A");
        ReflectionHelpers.setField(discount, "LimitValidationType", "0");
        PricingTotalData totals = new PricingTotalData();
        // the order here has no dynamic pricing to spread the rate over its lines, so the rate is only kept
        totals.set_ConditionsTotalData(Collections.singletonList(new PricingConditionTotalData(discount, "%", true, false, null) {
            double rate;

            @Override
            public void setManualRateValue(double entered) {
                rate = entered;
            }

            @Override
            public double getCurrentRateValueToEdit() {
                return rate;
            }
        }));
        PricingConditionsDialog dialog = new PricingConditionsDialog(activity, totals) {
            @Override
            protected void onConditionsClosed(boolean changed) {
            }
        };
        // the recalculation is held back until the list has been redrawn once
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.findViewById(R.id.conditionsLV);
        list.getChildAt(0).performClick();
        TextView rate = list.getChildAt(0).findViewById(R.id.rateEdit);
        rate.setText("5");
        rate.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        background.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", ((TextView) list.getChildAt(0).findViewById(R.id.rateEdit)).getText().toString());
    }

    /** A rate changed and then typed back to its original value applies nothing on Done. */
    @Test
    public void rateTypedBackToItsOriginalIsNotApplied() {
        PricingCondition discount = new PricingCondition();
        ReflectionHelpers.setField(discount, "ConditionClass", "A");
        ReflectionHelpers.setField(discount, "CalculationType", "A");
        ReflectionHelpers.setField(discount, "LimitValidationType", "0");
        List<Double> applied = new ArrayList<>();
        PricingTotalData totals = new PricingTotalData();
        totals.set_ConditionsTotalData(Collections.singletonList(new PricingConditionTotalData(discount, "%", true, false, null) {
            @Override
            public void setManualRateValue(double entered) {
                applied.add(entered);
            }

            @Override
            public double getCurrentRateValueToEdit() {
                return 2;
            }
        }));
        PricingConditionsDialog dialog = new PricingConditionsDialog(activity, totals) {
            @Override
            protected void onConditionsClosed(boolean changed) {
            }
        };
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.findViewById(R.id.conditionsLV);
        list.getChildAt(0).performClick();
        TextView rate = list.getChildAt(0).findViewById(R.id.rateEdit);
        rate.setText("5");
        rate.setText("2");
        rate.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        background.forEach(Runnable::run);
        assertTrue(applied.isEmpty());
    }

    @Test
    public void minimumSaleLimitComparesTheMoneyTotal() {
        Document doc = OrderData.openOrder(activity);
        // 5 units x 10.00 + 17% = 58.50: below 100.00
        OrderData.enter(doc, activity, "P1", 5, 0);
        assertTrue(doc.isBelowThreshold());
        // one case of 24 x 2.50 more: 128.70, although only 5 loose units
        OrderData.enter(doc, activity, "P2", 0, 1);
        assertFalse(doc.isBelowThreshold());
        assertEquals(128.7, doc.getTotalAmount(), 0.001);
    }

    @Test
    public void documentWithoutQuantitiesIsNotSaved() {
        String count = "select * from ActivityTable";
        int before = rows(count).size();
        Document doc = OrderData.openOrder(activity);
        OrderData.enter(doc, activity, "P1", 0, 0);
        assertFalse(doc.save(BaseDocument.PrintMode.NoPrint, activity));
        assertEquals(-1L, doc.activityId);
        assertEquals(before, rows(count).size());
    }

    @Test
    public void nextOrderOfTheDayTakesTheNextNumber() {
        Document first = OrderData.newOrder(activity);
        assertTrue(first.save(BaseDocument.PrintMode.NoPrint, activity));
        Document second = OrderData.newOrder(activity);
        assertTrue("a second order for the customer on the same day was refused", second.save(BaseDocument.PrintMode.NoPrint, activity));

        int n1 = Integer.parseInt(rows("select RequestNumber from ActivityTable where _id = " + first.activityId).get(0).get("RequestNumber"));
        int n2 = Integer.parseInt(rows("select RequestNumber from ActivityTable where _id = " + second.activityId).get(0).get("RequestNumber"));
        assertEquals(n1 + 1, n2);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> rows(String sql) {
        return (List<Map<String, String>>) DatabaseHelper.queryRows(activity, "AskiDB.db", sql);
    }
}
