package jobs.orders;

import static jobs.orders.Screens.rows;
import static jobs.orders.Screens.text;
import static jobs.orders.Screens.type;
import static jobs.orders.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.Product;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.SerialItemsDialog;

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
 * Serials on the order screen: a document type that asks for serials and a product marked serial;
 * typing units on the product opens the serial-items dialog, where one serial per unit is typed
 * and saved on the line.
 */
@RunWith(RobolectricTestRunner.class)
public class SerialItemsTest {

    @Before
    public void setUp() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> {});
        Screens.idle();
        OrderData.write(Collections.singletonMap("SerialOptions", "1"));
        // Cola is marked serial
        String[] cola = OrderData.product("P1", "Cola 1.5L", 12, 10.0, 1.17).split("~", -1);
        cola[Product.ProductField.IsSerial.ordinal()] = "1";
        OrderData.write(AppStoragePaths.xmlFolder() + "pda_Products_CSV.dat", "\uFEFF" + String.join("~", cola)
                + "\n" + OrderData.product("P2", "Water 0.5L", 24, 2.5, 1.17) + "\n");
        Screens.writeVisitRow(1);
        Screens.idle();
    }

    @Test
    public void twoSerialsTypedForTwoUnitsAreSavedOnTheLine() throws Exception {
        ProductListActivity products = Screens.openProducts(Screens.openOrder(Screens.openVisit()));

        type(products, 0, R.id.second_edit_button, R.id.key2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no serial-items dialog: " + dialog, dialog instanceof SerialItemsDialog && dialog.isShowing());

        ListView serials = dialog.findViewById(R.id.activity_orderlines_SerialItems_ListView);
        for (String serial : new String[]{"SN-1", "SN-2"}) {
            int before = serials.getCount();
            ((EditText) dialog.findViewById(R.id.part_serial_item_edit_serial_no)).setText(serial);
            dialog.findViewById(R.id.edit_serial_item_add_btn).performClick();
            waitFor(() -> serials.getCount() == before + 1);
        }
        dialog.findViewById(R.id.part_serial_item_save).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());

        // the line holds the two serials for its 2 units, and the total counts them (2 x 10.00 + 17%)
        DocumentLine line = products.document.findLineByKey("P1").lineData;
        assertEquals(2.0, line.getQtyUnits(), 0.001);
        assertEquals(2, line.getSerials().size());
        assertEquals("SN-1", line.getSerials().get(0).getCode());
        assertEquals("SN-2", line.getSerials().get(1).getCode());
        assertEquals("Total 23.40", text(products, R.id.ProductList_button_Total));

        // the saved order keeps them with its line
        Screens.saveOrder(products);
        Map<String, String> order = rows("select * from ActivityTable where ActivityType = 1 order by _id desc").get(0);
        Map<String, String> header = rows("select * from DocHeader where activity_id = " + order.get("_id")).get(0);
        Map<String, String> saved = rows("select * from DocLines where header_key = " + header.get("_id") + " and product_code = 'P1'").get(0);
        assertEquals(2.0, Double.parseDouble(saved.get("qty_units")), 0.001);
        List<Map<String, String>> savedSerials = rows("select * from DocLineSerials where LineID = " + saved.get("_id") + " order by SerialID");
        assertEquals(2, savedSerials.size());
        assertEquals("SN-1", savedSerials.get(0).get("SerialID"));
        assertEquals("SN-2", savedSerials.get(1).get("SerialID"));
    }
}
