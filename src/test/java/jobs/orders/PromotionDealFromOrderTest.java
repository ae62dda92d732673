package jobs.orders;

import static jobs.orders.Screens.next;
import static jobs.orders.Screens.open;
import static jobs.orders.Screens.rows;
import static jobs.orders.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.PromotionItem;
import com.jalvavio.BL.PromotionProduct;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.CategoryActivity;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.PromotionActivity;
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
 * Deals on the order screen: the Promotions menu item lists the customer's deals, the ticked one
 * is confirmed onto the order and saved with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionDealFromOrderTest {

    @Before
    public void setUp() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> {});
        Screens.idle();
        OrderData.write(Collections.singletonMap("AllowPromotions", "1"));
        AppSettings.getInstance().promotionIndex = AppSettings.PromotionOption.ShowFreeItems.getValue();
        String xml = AppStoragePaths.xmlFolder();
        // customer~promotion~~locked flag
        OrderData.write(xml + "pda_CustPromotions.dat", "\uFEFF" + OrderData.CUSTOMER + "~D1~~0\n" + OrderData.CUSTOMER + "~D2~~0\n");
        // promotion~name~details~from~to~type description~discount~type~scale type
        OrderData.write(xml + "pda_Promotions.dat", "\uFEFF"
                + "D1~Summer bundle~Cola and water;10% off~20240101~20991231~Bundle~10~3~0\n"
                + "D2~Winter deal~Two for one~20240101~20991231~Deal~0~0~0\n");
        Screens.writeVisitRow(1);
        Screens.idle();
    }

    @Test
    public void tickedDealIsSavedWithTheOrder() throws Exception {
        CategoryActivity category = Screens.openOrder(Screens.openVisit());
        Toolbar bar = category.findViewById(R.id.toolbar);
        assertNotNull("no Promotions item", bar.getMenu().findItem(12120002));
        bar.getMenu().performIdentifierAction(12120002, 0);
        PromotionActivity promotions = open(PromotionActivity.class, next(category));

        // tick the first deal, leave the second, confirm
        ExpandableListView list = promotions.findViewById(R.id.FilteredListView);
        assertEquals(2, list.getCount());
        CheckBox tick = Screens.row(list, 0).findViewById(R.id.selectPromotion);
        assertTrue(tick.isShown() && tick.isEnabled());
        tick.performClick();
        Toolbar promoBar = promotions.findViewById(R.id.toolbar);
        assertNotNull("no Confirm", promoBar.getMenu().findItem(R.id.menuAction_Confirm));
        promoBar.getMenu().performIdentifierAction(R.id.menuAction_Confirm, 0);
        assertTrue(promotions.isFinishing());

        // a quantity, then the order is saved
        ProductListActivity products = Screens.openProducts(category);
        type(products, 0, R.id.second_edit_button, R.id.key5);
        Screens.saveOrder(products);

        Map<String, String> order = rows("select * from ActivityTable where ActivityType = 1 order by _id desc").get(0);
        List<Map<String, String>> deals = rows("select DocPromotion.* from DocPromotion, DocHeader where DocPromotion.header_key = DocHeader._id"
                + " and DocHeader.activity_id = " + order.get("_id"));
        assertEquals(1, deals.size());
        assertEquals("D1", deals.get(0).get("PromotionIDOut"));
        assertEquals("0", deals.get(0).get("BlockFlag"));
    }

    /** A get-product with a blank group id is still the one chosen once the saved order rebuilds the choice. */
    @Test
    public void getProductWithBlankGroupMatchesItsSavedChoice() throws Exception {
        // promotion~product~name~quantity~discount~default~sort order~group id (blank)~group name
        OrderData.write(AppStoragePaths.xmlFolder() + "pda_PromotionsGetProduct.dat", "\uFEFFD1~P1~Cola~1~0~0~1~~Drinks\n");
        PromotionItem deal = new PromotionItem("D1~Summer bundle~Cola~20240101~20991231".split("~"));
        PromotionProduct fromFile = (PromotionProduct) deal.getPromotionProducts().get(0);
        // as the saved order's DocPromotion row is read back
        PromotionProduct saved = new PromotionProduct("P1", "", null);
        assertEquals(fromFile, saved);
        assertEquals(fromFile.hashCode(), saved.hashCode());
    }
}
