package jobs.orders;

import static jobs.orders.Screens.next;
import static jobs.orders.Screens.open;
import static jobs.orders.Screens.rows;
import static jobs.orders.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.widget.ListView;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.base_document.BaseDocumentManager;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ConvertDocumentsActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.UserOrderTasksActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job 22: the documents a user order was based on are converted, from the stock menu's user
 * order screen, into the type the customer's conversion table names.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertDocumentsTest {

    private Activity host;
    private String sourceHeader;

    @Before
    public void setUp() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> {});
        Screens.idle();
        // a user-order type based on documents, and the type its orders are converted into
        Map<String, String> userOrders = new HashMap<>();
        userOrders.put("IsUserOrderProcess", "1");
        userOrders.put("IsBasedOnDocuments", "1");
        OrderData.write(userOrders);
        OrderData.write(AppStoragePaths.xmlFolder() + "DocType.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><DocType>"
                + OrderData.docElement(OrderData.orderDocType(OrderData.DOC_TYPE, userOrders))
                + OrderData.docElement(OrderData.orderDocType("ORD2", new HashMap<>())) + "</DocType>");
        // the products' category index: category (30 wide), then its first row in the products file
        OrderData.write(AppStoragePaths.xmlFolder() + "pda_Products_Inx.dat", "\uFEFF" + String.format("%-30s%s", "CAT1", 1) + "\n");
        // source type ~ customer ~ type to convert into
        OrderData.write(AppStoragePaths.xmlFolder() + "pda_CustConvertDocuments.dat", "\uFEFF" + OrderData.DOC_TYPE + "~" + OrderData.CUSTOMER + "~ORD2\n");
        com.jalvavio.BL.DocTypeCache.reload();
        DocTypeManager.ForceLoad();
        host = Robolectric.buildActivity(Activity.class).setup().get();

        // the user order, built on an earlier order of the customer
        Document source = OrderData.newOrder(host);
        assertTrue(source.save(BaseDocument.PrintMode.NoPrint, host));
        Document userOrder = OrderData.newOrder(host);
        assertTrue(userOrder.save(BaseDocument.PrintMode.NoPrint, host));
        ContentValues based = new ContentValues();
        based.put("BaseDocID", number(userOrder));
        based.put("SourceType", 0);
        based.put("SourceDocID", number(source));
        based.put("SourceDocType", OrderData.DOC_TYPE);
        DatabaseHelper.getDatabaseHelper(host).insert("BasedDocumentsData", null, based);
        sourceHeader = rows("select _id from DocHeader where activity_id = " + source.activityId).get(0).get("_id");
    }

    @Test
    public void basedOnDocumentIsConvertedIntoTheCustomersType() throws Exception {
        // the stock menu's user order item, then its convert button
        new BaseDocumentManager.BaseDocStockMenuItem(host).Lunch(host);
        Activity tasks = open(UserOrderTasksActivity.class, next(host));
        tasks.findViewById(R.id.convertBTN).performClick();
        ConvertDocumentsActivity convert = open(ConvertDocumentsActivity.class, next(tasks));
        ListView documents = convert.findViewById(R.id.document_list);
        waitFor(() -> documents.getCount() == 1);

        convert.findViewById(R.id.convert_button).performClick();
        waitFor(() -> !rows("select * from ActivityTable where DocTypeId = 'ORD2'").isEmpty());
        waitFor(() -> !rows("select * from ConvertedDocuments where DocHeaderID = " + sourceHeader).isEmpty());
        // the converted order has the source's lines
        Map<String, String> converted = rows("select * from ActivityTable where DocTypeId = 'ORD2'").get(0);
        List<Map<String, String>> lines = rows("select DocLines.* from DocLines, DocHeader where DocLines.header_key = DocHeader._id"
                + " and DocHeader.activity_id = " + converted.get("_id") + " order by product_code");
        assertEquals(2, lines.size());
        assertEquals(5.0, Double.parseDouble(lines.get(0).get("qty_units")), 0.001);
        // and is no longer offered
        waitFor(() -> documents.getCount() == 0);
    }

    private static String number(Document doc) {
        Map<String, String> row = rows("SELECT RequestPrefix || RequestNumber || RequestSuffix AS n FROM ActivityTable WHERE _id = " + doc.activityId).get(0);
        return row.get("n");
    }
}
