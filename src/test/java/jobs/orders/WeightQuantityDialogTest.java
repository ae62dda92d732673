package jobs.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.android.AmountDialog;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Weights on the order screen: with a weighable document type priced by weight, the product row's
 * weight button opens the weight dialog, where the count and two weights are typed and Ok sets the
 * line.
 */
@RunWith(RobolectricTestRunner.class)
public class WeightQuantityDialogTest {

    @Before
    public void setUp() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> {});
        Screens.idle();
        OrderData.write(Map.of("IsWeighable", "1", "QtyType", "3"));
        Screens.writeVisitRow(1);
        Screens.idle();
    }

    @Test
    public void twoWeightsTypedInTheWeightDialogSetTheLine() throws Exception {
        ProductListActivity products = Screens.openProducts(Screens.openOrder(Screens.openVisit()));

        Screens.row(products.findViewById(R.id.Product_listview_ProductCode), 0).findViewById(R.id.secondaryButton).performClick();
        Screens.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no weight dialog: " + dialog, dialog instanceof AmountDialog && dialog.isShowing());

        // the count of 2 units, then 1.5 and 2.5, each accepted on the dialog's keypad
        ListView weights = dialog.findViewById(R.id.listViewItems);
        int[][] entries = {{R.id.key2}, {R.id.key1, R.id.point, R.id.key5}, {R.id.key2, R.id.point, R.id.key5}};
        for (int[] keys : entries) {
            Screens.layOut(weights);
            for (int key : keys)
                dialog.findViewById(key).performClick();
            dialog.findViewById(R.id.accept).performClick();
            Screens.idle();
        }
        dialog.findViewById(R.id.buttonOk).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());

        DocumentLine line = products.document.findLineByKey("P1").lineData;
        assertEquals(2, line.getProductWeights().size());
        assertEquals(2.0, line.getWeightsQuantity(), 0.001);
        assertEquals(4.0, line.getQtyUnits(), 0.001);
    }
}
