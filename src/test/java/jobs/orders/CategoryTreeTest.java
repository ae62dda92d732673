package jobs.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.Product;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.CustomControls.ExpendableTree.TreeViewList;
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

/**
 * The order's category tree: two categories, the first with a sub-category holding the order's
 * products; the sub-category shows when its category is expanded and a tap on it opens its
 * product list.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTreeTest {

    @Before
    public void setUp() throws Exception {
        String xml = OrderData.writeCategories("S1~CAT1~Drinks~~0~0~0~0\nS1~CAT2~Snacks~~0~0~0~0\n");
        // level~category~key~label~tag
        OrderData.write(xml + "pda_TreeHierarchy.dat", "\uFEFF1~CAT1~SUB1~Soft drinks~\n");
        OrderData.write(xml + "pda_Products_CSV.dat", "\uFEFF" + inSub1(OrderData.product("P1", "Cola 1.5L", 12, 10.0, 1.17))
                + "\n" + inSub1(OrderData.product("P2", "Water 0.5L", 24, 2.5, 1.17)) + "\n");
        Screens.idle();
    }

    @Test
    public void treeExpandsAndOpensASubCategory() throws Exception {
        CategoryActivity order = Screens.openOrder(Screens.openVisit());
        assertFalse(order.isFinishing());
        TreeViewList tree = order.findViewById(R.id.treeView);
        assertEquals(View.VISIBLE, tree.getVisibility());
        List<String> shown = rows(tree);
        int drinks = shown.indexOf("Drinks");
        assertEquals(Arrays.asList("Drinks", "Snacks"), shown.subList(drinks, drinks + 2));

        // the mark beside Drinks expands it
        ((ViewGroup) Screens.row(tree, drinks)).getChildAt(0).performClick();
        Screens.idle();
        assertEquals(Arrays.asList("Drinks", "Soft drinks", "Snacks"), rows(tree).subList(drinks, drinks + 3));

        tree.performItemClick(Screens.row(tree, drinks + 1), drinks + 1, 0);
        Intent next = Screens.next(order);
        assertEquals("SUB1", next.getStringExtra("CatID"));
        ProductListActivity products = Screens.open(ProductListActivity.class, next);
        assertFalse(products.isFinishing());
        ListView list = products.listContainer.ProductListviewProductCode;
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            listed.add(((ProductLine) list.getAdapter().getItem(i)).lineData.ProductId);
        assertEquals("the sub-category lists its products", Arrays.asList("P1", "P2"), listed);
    }

    /** The text each tree row shows: a category's name or a sub-category's title. */
    private static List<String> rows(TreeViewList tree) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tree.getCount(); i++) {
            View row = Screens.row(tree, i);
            TextView name = row.findViewById(R.id.NameText);
            TextView title = row.findViewById(R.id.TitleLabel);
            texts.add((name.isShown() ? name : title).getText().toString());
        }
        return texts;
    }

    /** The product row with its first group level in the sub-category SUB1. */
    private static String inSub1(String product) {
        String[] fields = product.split("~", -1);
        fields[Product.ProductField.GroupLevel_1.ordinal()] = "SUB1";
        return String.join("~", fields);
    }
}
