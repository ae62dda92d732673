package jobs.orders;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.jalvavio.BL.ProductCategory;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.android.CategoryActivity;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The order's category screen with two categories in the products file: each lists its own
 * products, and an order of products from both saves.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryProductsTest {

    @Before
    public void setUp() throws Exception {
        String xml = OrderData.writeCategories("S1~BEV~Beverages~~0~0~0~0\nS1~FOOD~Food~~0~0~0~0\n");
        // BEV on rows 1 and 2, FOOD on row 3; the category index gives each category's first row
        OrderData.write(xml + "pda_Products_CSV.dat", "\uFEFF" + inCategory("BEV", OrderData.product("P1", "Cola 1.5L", 12, 10.0, 1.17))
                + "\n" + inCategory("BEV", OrderData.product("P2", "Water 0.5L", 24, 2.5, 1.17))
                + "\n" + inCategory("FOOD", OrderData.product("P3", "Crackers", 10, 4.0, 1.17)) + "\n");
        OrderData.write(xml + "pda_ProductSearch_Inx.dat", "\uFEFF" + OrderData.index("P1", "Cola 1.5L", 1) + "\n"
                + OrderData.index("P2", "Water 0.5L", 2) + "\n" + OrderData.index("P3", "Crackers", 3) + "\n");
        OrderData.write(xml + "pda_Products_Inx.dat", "\uFEFF" + String.format("%30s%d\n%30s%d\n", "BEV", 1, "FOOD", 3));
        Screens.idle();
    }

    @Test
    public void eachCategoryListsItsOwnProductsAndTheOrderSaves() throws Exception {
        CategoryActivity order = Screens.openOrder(Screens.openVisit());
        ProductListActivity food = open(order, "FOOD");
        assertEquals("the second category lists its own products", Arrays.asList("P3"), listed(food));
        Screens.type(food, 0, R.id.second_edit_button, R.id.key2);

        ProductListActivity bev = open(order, "BEV");
        assertEquals(Arrays.asList("P1", "P2"), listed(bev));
        Screens.type(bev, 0, R.id.second_edit_button, R.id.key5);
        Screens.saveOrder(bev);

        List<Map<String, String>> header = Screens.rows("select * from DocHeader order by _id desc");
        List<Map<String, String>> lines = Screens.rows("select * from DocLines where header_key = " + header.get(0).get("_id") + " order by product_code");
        assertEquals(2, lines.size());
        assertEquals("P1", lines.get(0).get("product_code"));
        assertEquals("P3", lines.get(1).get("product_code"));
    }

    /** Taps the category on the order screen and opens its product list. */
    private static ProductListActivity open(CategoryActivity order, String categoryId) throws Exception {
        ListView list = Screens.find(order.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i) instanceof ProductCategory && categoryId.equals(((ProductCategory) list.getItemAtPosition(i)).getCategoryId()))
                list.performItemClick(null, i, 0);
        return Screens.open(ProductListActivity.class, Screens.next(order));
    }

    private static List<String> listed(ProductListActivity products) {
        ListView list = products.listContainer.ProductListviewProductCode;
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            ids.add(((ProductLine) list.getAdapter().getItem(i)).lineData.ProductId);
        return ids;
    }

    private static String inCategory(String category, String product) {
        return category + product.substring(product.indexOf('~'));
    }
}
