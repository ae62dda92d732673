package jobs.orders;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.ProductCategory;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.CategoryActivity;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.VisitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The order's category screen with two categories in the products file: each lists its own
 * products, each category's row shows its amount, units and cases, and an order of products from
 * both saves.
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
        VisitActivity visit = Screens.openVisit();
        ((ExpandableListView) visit.findViewById(R.id.VisitsExpandableListView)).performItemClick(null, 1, 0);
        ActivityController<CategoryActivity> screen = Robolectric.buildActivity(CategoryActivity.class, Screens.next(visit)).setup();
        CategoryActivity order = screen.get();
        ProductListActivity food = open(order, "FOOD");
        assertEquals("the second category lists its own products", Arrays.asList("P3"), listed(food));
        Screens.type(food, 0, R.id.first_edit_button, R.id.key2);
        back(screen, food);

        ProductListActivity bev = open(order, "BEV");
        assertEquals(Arrays.asList("P1", "P2"), listed(bev));
        Screens.type(bev, 0, R.id.second_edit_button, R.id.key3);
        back(screen, bev);
        // 3 units of P1 at 10.00; 2 cases of 10 of P3 at 4.00
        assertEquals("30.00 | 3 Un | 0 Cs", row(order, "BEV"));
        assertEquals("80.00 | 0 Un | 2 Cs", row(order, "FOOD"));

        Screens.saveOrder(open(order, "BEV"));
        List<Map<String, String>> header = Screens.rows("select * from DocHeader order by _id desc");
        List<Map<String, String>> lines = Screens.rows("select * from DocLines where header_key = " + header.get(0).get("_id") + " order by product_code");
        assertEquals(2, lines.size());
        assertEquals("P1", lines.get(0).get("product_code"));
        assertEquals("P3", lines.get(1).get("product_code"));
    }

    @Test
    public void aCategoryOpenedWithAFilterModeListsOnlyTheProductsItKeeps() throws Exception {
        VisitActivity visit = Screens.openVisit();
        ((ExpandableListView) visit.findViewById(R.id.VisitsExpandableListView)).performItemClick(null, 1, 0);
        ActivityController<CategoryActivity> screen = Robolectric.buildActivity(CategoryActivity.class, Screens.next(visit)).setup();
        CategoryActivity order = screen.get();
        ProductListActivity bev = open(order, "BEV");
        Screens.type(bev, 0, R.id.second_edit_button, R.id.key3);
        back(screen, bev);

        ListView list = Screens.find(order.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i) instanceof ProductCategory && "BEV".equals(((ProductCategory) list.getItemAtPosition(i)).getCategoryId()))
                ((ProductCategory) list.getItemAtPosition(i)).openProductsWithFilter(order,
                        (Document) ASKIApp.getDataHolder().getCurrentDocument(), i, "FilterOrderedExtra", false);
        assertEquals("only the ordered product", Arrays.asList("P1"), listed(Screens.open(ProductListActivity.class, Screens.next(order))));
    }

    /** With profit checks on, a category whose two lines sell at their list price is below its 10% minimum profit and shows the notice. */
    @Test
    public void aCategorySoldAtListPriceShowsItsProfitNotice() throws Exception {
        String xml = AppStoragePaths.xmlFolder();
        Map<String, String> checkProfit = new HashMap<>();
        checkProfit.put("CheckProfit", "5");
        OrderData.write(xml + "DocType.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><DocType>"
                + OrderData.docElement(OrderData.orderDocType(OrderData.DOC_TYPE, checkProfit)) + "</DocType>");
        DocTypeCache.reload();
        OrderData.write(xml + "pda_CategoryParameters.dat", "\uFEFFBEV~10\n");
        VisitActivity visit = Screens.openVisit();
        ((ExpandableListView) visit.findViewById(R.id.VisitsExpandableListView)).performItemClick(null, 1, 0);
        ActivityController<CategoryActivity> screen = Robolectric.buildActivity(CategoryActivity.class, Screens.next(visit)).setup();
        CategoryActivity order = screen.get();
        ProductListActivity bev = open(order, "BEV");
        Screens.type(bev, 0, R.id.second_edit_button, R.id.key3);
        Screens.type(bev, 1, R.id.second_edit_button, R.id.key2);
        back(screen, bev);

        ListView list = Screens.find(order.getWindow().getDecorView(), ListView.class);
        int bevRow = 0;
        while (!"BEV".equals(((ProductCategory) list.getItemAtPosition(bevRow)).getCategoryId())) bevRow++;
        assertEquals("the profit notice", View.VISIBLE, Screens.row(list, bevRow).findViewById(R.id.profit_loss_vc).getVisibility());
    }

    /** Back from the product list to the order screen, which comes to the front again. */
    private static void back(ActivityController<CategoryActivity> screen, ProductListActivity products) throws Exception {
        products.onBackPressed();
        screen.pause().resume();
        Screens.waitFor(() -> screen.get().findViewById(R.id.progressBar4).getVisibility() != View.VISIBLE);
    }

    /** The category's row on the order screen: amount | units Un | cases Cs. */
    private static String row(CategoryActivity order, String categoryId) {
        ListView list = Screens.find(order.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++)
            if (categoryId.equals(((ProductCategory) list.getItemAtPosition(i)).getCategoryId())) {
                View row = Screens.row(list, i);
                return text(row, R.id.QuantityText) + " | " + text(row, R.id.PrimaryAmountText) + " " + text(row, R.id.SecondaryLabel)
                        + " | " + text(row, R.id.SecondaryAmountText) + " " + text(row, R.id.PrimaryLabel);
            }
        throw new AssertionError("no row " + categoryId);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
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
