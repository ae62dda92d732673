package jobs.orders;

import static jobs.orders.Screens.text;
import static jobs.orders.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Job 19 on the product list: the customer's product promotions are applied as quantities are
 * typed, each at the level the quantity reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionOnProductListTest {

    @Before
    public void setUp() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> {});
        Screens.idle();
        OrderData.write(Collections.singletonMap("AllowPromotions", "1"));
        String xml = AppStoragePaths.xmlFolder();
        // index: customer id (right-aligned, 30 wide), then the row of its first indicator
        OrderData.write(xml + "pda_PromotionCustomerProductIndicators_INX.dat", "\uFEFF" + String.format("%30s%s", OrderData.CUSTOMER, 1) + "\n");
        // customer~product~first level row~group~promotion~promotion name~buy type (0 = quantity)
        OrderData.write(xml + "pda_PromotionCustomerProductIndicators.dat", "\uFEFF"
                + OrderData.CUSTOMER + "~P1~1~~LP1~Cola deal~0\n"
                + OrderData.CUSTOMER + "~P2~2~~LP2~Water deal~0\n");
        // promotion~product or group~sort~buy name~buy from~buy multiply~leader~get product~get name~get qty
        // ~value type~discount~comment~qty type~package~sub group~sub group row
        OrderData.write(xml + "pda_PromotionLevels.dat", "\uFEFF"
                // 6 units of Cola: 10% off Cola (value type 2, units)
                + "LP1~P1~1~Cola 1.5L~6~0~0~P1~Cola 1.5L~0~2~10~Six for 10%~0~~~-1\n"
                // 2 cases of Water: 1 Cola free (value type 1, cases)
                + "LP2~P2~1~Water 0.5L~2~0~0~P1~Cola 1.5L~1~1~0~Two cases of water, a cola~1~~~-1\n");
        Screens.writeVisitRow(1);
        Screens.idle();
    }

    @Test
    public void discountLevelIsGivenOnlyFromItsQuantity() throws Exception {
        ProductListActivity products = Screens.openProducts(Screens.openOrder(Screens.openVisit()));
        // 3 units of Cola: below the 6 of the level, full price: 3 x 10.00 + 17%
        type(products, 0, R.id.second_edit_button, R.id.key3);
        assertEquals("Total 35.10", text(products, R.id.ProductList_button_Total));
        // 6 units: 10% off, 6 x 9.00 + 17%
        type(products, 0, R.id.second_edit_button, R.id.key6);
        assertEquals("Total 63.18", text(products, R.id.ProductList_button_Total));
    }

    @Test
    public void casesOfWaterAddAFreeCola() throws Exception {
        ProductListActivity products = Screens.openProducts(Screens.openOrder(Screens.openVisit()));
        type(products, 1, R.id.first_edit_button, R.id.key2);
        ListView list = products.findViewById(R.id.Product_listview_ProductCode);
        ProductLine gift = null;
        for (int i = 0; i < list.getCount(); i++) {
            ProductLine line = (ProductLine) list.getItemAtPosition(i);
            if (line.lineData.isPromotionGift)
                gift = line;
        }
        assertNotNull("no gift line", gift);
        assertEquals("P1", gift.productCode);
        assertEquals(1.0, gift.lineData.getQtyUnits() + gift.lineData.getQtyCases(), 0.001);
        assertTrue(list.getCount() >= 3);

        // saved with the order: the gift is a promotion line (status 2) of one Cola
        Screens.saveOrder(products);
        Map<String, String> order = Screens.rows("select * from ActivityTable where ActivityType = 1 order by _id desc").get(0);
        List<Map<String, String>> lines = Screens.rows("select DocLines.* from DocLines, DocHeader where DocLines.header_key = DocHeader._id"
                + " and DocHeader.activity_id = " + order.get("_id") + " and DocLines.product_code = 'P1'");
        assertEquals(1, lines.size());
        assertEquals(2.0, Double.parseDouble(lines.get(0).get("LineStatus")), 0.001);
        assertEquals(1.0, Double.parseDouble(lines.get(0).get("qty_units")) + Double.parseDouble(lines.get(0).get("qty_cases")), 0.001);
    }
}
