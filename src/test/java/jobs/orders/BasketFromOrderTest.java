package jobs.orders;

import static jobs.orders.Screens.next;
import static jobs.orders.Screens.open;
import static jobs.orders.Screens.rows;
import static jobs.orders.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.BasketDetailsActivity;
import com.jalvavio.android.BasketsActivity;
import com.jalvavio.android.CategoryActivity;
import com.jalvavio.android.R;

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
 * Job 19 (mix-and-match baskets): an order type that offers the customer's baskets before the
 * categories; the basket's buy product is typed on the keypad and the basket is saved into the
 * order.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketFromOrderTest {

    @Before
    public void setUp() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> {});
        Screens.idle();
        // bit 2 of UseMixMatch: the baskets open before the categories
        OrderData.write(Collections.singletonMap("UseMixMatch", "2"));
        String xml = AppStoragePaths.xmlFolder();
        // index: customer id (30 wide), then the row of its first basket
        OrderData.write(xml + "pda_MixMatchCustomer_Inx.dat", String.format("%-30s%s\r\n", OrderData.CUSTOMER, 0));
        OrderData.write(xml + "pda_MixMatchCustomer.dat", "\uFEFF" + OrderData.CUSTOMER + "~B1\r\n");
        // id~name~description~start~end~active~type~buy calc~get calc~multiply~qty type~levels row~products row
        OrderData.write(xml + "pda_MixMatch.dat", "\uFEFFB1~Cola basket~Buy cola~20260101~20271231~1~1~0~0~0~0~0~0\r\n");
        // basket~buy(0)/get(1)~level~product~mandatory~pricing code~price~points~weight price~name~subgroup~get factor~max~default
        OrderData.write(xml + "pda_MixMatchProduct.dat", "\uFEFFB1~0~1~P1~0~0~0~0~0~Cola 1.5L~0~1~0~0\r\n");
        // basket~level~buy amount~get amount~minimum~get discount~distinct products~graded
        OrderData.write(xml + "pda_MixMatchLevel.dat", "\uFEFFB1~1~10~0~0~5~0~0\r\n");
        Screens.writeVisitRow(1);
        Screens.idle();
    }

    @Test
    public void basketTypedOnTheKeypadIsSavedWithTheOrder() throws Exception {
        CategoryActivity category = Screens.openOrder(Screens.openVisit());
        android.content.Intent toBaskets = next(category);
        BasketsActivity baskets = open(BasketsActivity.class, toBaskets);
        // the customer's one basket opens by itself
        android.content.Intent toBasket = next(baskets);
        BasketDetailsActivity basket = open(BasketDetailsActivity.class, toBasket);
        ListView buy = basket.findViewById(R.id.buyItemsListView);
        Screens.row(buy, 0).findViewById(R.id.basketItemQuantityButton).performClick();
        Screens.idle();
        Screens.row(buy, 0);
        basket.findViewById(R.id.key1).performClick();
        basket.findViewById(R.id.key0).performClick();
        basket.findViewById(R.id.accept).performClick();
        Screens.idle();
        shadowOf(basket).clickMenuItem(R.id.basketDetailsMenuSave);
        waitFor(basket::isFinishing);
        shadowOf(baskets).receiveResult(toBasket, shadowOf(basket).getResultCode(), shadowOf(basket).getResultIntent());
        baskets.onBackPressed();
        shadowOf(category).receiveResult(toBaskets, shadowOf(baskets).getResultCode(), shadowOf(baskets).getResultIntent());
        Screens.idle();

        // back on the order: a category's total, then save
        com.jalvavio.android.ProductListActivity products = Screens.openProducts(category);
        Screens.saveOrder(products);

        Map<String, String> order = rows("select * from ActivityTable where ActivityType = 1 order by _id desc").get(0);
        List<Map<String, String>> lines = rows("select DocLines.* from DocLines, DocHeader where DocLines.header_key = DocHeader._id"
                + " and DocHeader.activity_id = " + order.get("_id"));
        assertEquals(1, lines.size());
        assertEquals("P1", lines.get(0).get("product_code"));
        assertEquals(10.0, Double.parseDouble(lines.get(0).get("qty_units")) + 12 * Double.parseDouble(lines.get(0).get("qty_cases")), 0.001);
        assertTrue(lines.get(0).get("PromotionIDOut"), lines.get(0).get("PromotionIDOut").contains("B1"));
    }

    /** The basket's levels list shows each level's get amount in the get column. */
    @Test
    public void levelsListShowsTheGetAmount() throws Exception {
        String xml = AppStoragePaths.xmlFolder();
        // type 2, get calc 2 (factor on quantity)
        OrderData.write(xml + "pda_MixMatch.dat", "\uFEFFB1~Cola basket~Buy cola~20260101~20271231~1~2~0~2~0~0~0~0\r\n");
        // buy 10, get 3
        OrderData.write(xml + "pda_MixMatchLevel.dat", "\uFEFFB1~1~10~3~0~5~0~0\r\n");
        CategoryActivity category = Screens.openOrder(Screens.openVisit());
        BasketsActivity baskets = open(BasketsActivity.class, next(category));
        BasketDetailsActivity basket = open(BasketDetailsActivity.class, next(baskets));
        shadowOf(basket).clickMenuItem(R.id.basketDetailsPowerMenu);
        Screens.idle();

        ListView levels = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
        String get = ((TextView) Screens.row(levels, 0).findViewById(R.id.textView2)).getText().toString();
        assertTrue(get, get.endsWith(" 3."));
    }
}
