package jobs.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import androidx.appcompat.widget.SearchView;
import android.widget.TextView;

import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Product;
import com.jalvavio.BL.StockEntity;
import com.jalvavio.BL.VansaleUserDoc;
import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.Interfaces.IStockMenuItem;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.R;
import com.jalvavio.android.SignatureActivity;
import com.jalvavio.android.StockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Job 28 and 29: a van load entered on the stock screen from the stock menu, saved, and shown in the stock status. */
@RunWith(RobolectricTestRunner.class)
public class VanLoadTest {

    @Before
    public void setUp() throws Exception {
        OpsData.initApp();
        OpsData.writeVanLoadType(null, null);
        OpsData.writeFile(AppStoragePaths.xmlFolder() + "pda_Products_CSV.dat",
                "\uFEFF" + product("P1", "Cola 1.5L", 12) + "\n" + product("P2", "Water 0.5L", 24) + "\n");
        // the stock menu's documents: user, document type, name
        OpsData.writeDat("pda_VSUserDoc.dat", "U1~LOAD~Van load");
    }

    private static String product(String id, String name, int perCase) {
        String[] f = new String[Product.ProductField.values().length];
        Arrays.fill(f, "0");
        f[Product.ProductField.CategoryId.ordinal()] = "CAT1";
        f[Product.ProductField.Id.ordinal()] = id;
        f[Product.ProductField.Name.ordinal()] = name;
        f[Product.ProductField.Factor.ordinal()] = "1";
        f[Product.ProductField.QtyPerCase.ordinal()] = String.valueOf(perCase);
        f[Product.ProductField.ShortCode.ordinal()] = id;
        f[Product.ProductField.BarCode.ordinal()] = "";
        f[Product.ProductField.IsAllowBC.ordinal()] = "1";
        f[Product.ProductField.CustMessage.ordinal()] = "";
        f[Product.ProductField.ImageFileName.ordinal()] = "";
        f[Product.ProductField.FillColor.ordinal()] = "-1";
        return String.join("~", f);
    }

    private static Activity next(Activity starter) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(starter).getNextStartedActivity();
        assertNotNull(starter.getClass().getSimpleName() + " started no screen", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity opened = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return opened;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The stock menu's entry of that name, launched as the main screen's menu does. */
    private static void launch(Activity host, String name) {
        for (IStockMenuItem item : VansaleUserDoc.GetDocuments(host)) {
            if (name.equals(item.GetDisplayMember())) {
                item.Lunch(host);
                return;
            }
        }
        throw new AssertionError("the stock menu has no " + name);
    }

    private static void waitForList(ListView list) throws InterruptedException {
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    /** Opens the row, chooses its case quantity and types it on the screen's keypad. */
    private static void enterCases(StockActivity stock, ListView list, int position, int key) throws InterruptedException {
        list.performItemClick(list.getChildAt(position), position, position);
        waitForList(list);
        ((AskiEditButton) list.getChildAt(position).findViewById(R.id.idProductList_stockButtonCase)).editButton.performClick();
        stock.findViewById(key).performClick();
        stock.findViewById(R.id.accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vanLoadIsSavedAndShownInStockStatus() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launch(host, "Van load");
        StockActivity stock = (StockActivity) next(host);
        ListView list = stock.findViewById(R.id.listView12);
        waitForList(list);
        assertEquals(2, list.getAdapter().getCount());
        enterCases(stock, list, 0, R.id.key2);

        stock.findViewById(R.id.saveButton5).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(stock.isFinishing());
        List<Map<String, String>> acts = OpsData.query("select _id, DocTypeId from ActivityTable where ActivityType = '200'");
        assertEquals(1, acts.size());
        assertEquals("LOAD", acts.get(0).get("DocTypeId"));
        List<Map<String, String>> lines = OpsData.query("select product_code, CaseQty, UnitQty from Stock where activity_id = "
                + acts.get(0).get("_id"));
        assertEquals(1, lines.size());
        assertEquals("P1", lines.get(0).get("product_code"));
        assertEquals(2.0, Double.parseDouble(lines.get(0).get("CaseQty")), 0.001);

        // the stock menu's stock status lists the loaded product with its stock
        launch(host, host.getString(R.string.StockStatusScreen));
        Activity status = next(host);
        ExpandableListView products = status.findViewById(R.id.expandableList3);
        for (int i = 0; i < 100 && (products.getExpandableListAdapter() == null || products.getExpandableListAdapter().getGroupCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = null;
        for (int g = 0; g < products.getExpandableListAdapter().getGroupCount(); g++) {
            View candidate = products.getExpandableListAdapter().getGroupView(g, false, null, products);
            if (((TextView) candidate.findViewById(R.id.productCodeTextView)).getText().toString().trim().equals("P1")) {
                row = candidate;
            }
        }
        assertNotNull("P1 is not in the stock status", row);
        // two cases of twelve
        assertEquals("24", ((TextView) row.findViewById(R.id.stockQtyTextView)).getText().toString().trim());
    }

    /**
     * Job 42 in save mode: a van load whose type asks for its details before saving opens the details
     * form (Back blocked); its Save hands the answers back and the load is saved with them.
     */
    @Test
    public void detailsAskedBeforeSavingAreSavedWithTheLoad() throws Exception {
        // dynamic comments shown before saving
        OpsData.writeVanLoadType("UseDynamicComments", "2");
        OpsData.writeDat("pda_DocumentCommentDetails.dat", "LOAD~F1~Seal number~3~~0~~0");

        StockActivity stock = saveLoadOfCases(R.id.key3);

        Activity details = next(stock);
        assertEquals("DynamicDetailsActivity", details.getClass().getSimpleName());
        details.onBackPressed();
        assertFalse(details.isFinishing());
        ListView fields = details.findViewById(R.id.listView5);
        fields.getAdapter().getView(0, null, fields).findViewById(R.id.browseAttachmentBTN).performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.editText)).setText("S-991");
        input.findViewById(R.id.buttonOk).performClick();
        View save = details.findViewById(R.id.actionButton8);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        assertTrue(details.isFinishing());
        shadowOf(stock).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(stock.isFinishing());
        List<Map<String, String>> lines = OpsData.query("select product_code, CaseQty from Stock");
        assertEquals(1, lines.size());
        assertEquals(3.0, Double.parseDouble(lines.get(0).get("CaseQty")), 0.001);
        List<Map<String, String>> comments = OpsData.query("select FieldID, Value from DynamicComments");
        assertEquals(1, comments.size());
        assertEquals("F1", comments.get(0).get("FieldID"));
        assertEquals("S-991", comments.get(0).get("Value"));
    }

    /** Job 28: cancelling the approval code asked on saving lets the screen rotate and save again. */
    @Test
    public void cancellingTheSaveApprovalUnlocksTheScreen() throws Exception {
        OpsData.writeVanLoadType("ApprovalEndDoc", "1");

        StockActivity stock = saveLoadOfCases(R.id.key2);

        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(stock.isFinishing());
        assertTrue(stock.findViewById(R.id.saveButton5).isEnabled());
        assertFalse(stock.getRequestedOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /** A search-index row: code 0-30, name 30-70, description 70-86, then the product's line in the product file 86-96. */
    private static String searchRow(String id, String name, int productLine) {
        return String.format("%-30s%-40s%-16s%-10d%-10s%-30s", id, name, "", productLine, "", "");
    }

    /** Job 28: a name typed in the stock screen's search lists just that product. */
    @Test
    public void searchOnTheStockScreenListsTheMatchingProduct() throws Exception {
        OpsData.writeFile(AppStoragePaths.xmlFolder() + "pda_ProductSearch_Inx.dat",
                "\uFEFF" + searchRow("P1", "Cola 1.5L", 1) + "\n" + searchRow("P2", "Water 0.5L", 2) + "\n");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launch(host, "Van load");
        StockActivity stock = (StockActivity) next(host);
        ListView list = stock.findViewById(R.id.listView12);
        waitForList(list);
        assertEquals(2, list.getAdapter().getCount());

        SearchView search = (SearchView) shadowOf(stock).getOptionsMenu().findItem(R.id.search_stock).getActionView();
        search.setQuery("water", true);
        for (int i = 0; i < 100 && list.getAdapter().getCount() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("P2", ((StockEntity) list.getAdapter().getItem(0)).getProductCode());
    }

    /** Opens the van load from the stock menu, types cases for the first product with the given key and saves. */
    private static StockActivity saveLoadOfCases(int key) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launch(host, "Van load");
        StockActivity stock = (StockActivity) next(host);
        ListView list = stock.findViewById(R.id.listView12);
        waitForList(list);
        enterCases(stock, list, 0, key);
        stock.findViewById(R.id.saveButton5).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return stock;
    }

    /** Job 28: a load type whose manager signature is mandatory opens the signature screen on saving. */
    @Test
    public void mandatoryManagerSignatureIsAskedOnSaving() throws Exception {
        OpsData.writeVanLoadType("AllowManagerSignDoc", "2");
        StockActivity stock = saveLoadOfCases(R.id.key3);

        Intent sign = shadowOf(stock).getNextStartedActivity();
        assertNotNull("no signature screen", sign);
        assertEquals(SignatureActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(BaseDocument.SignatureMode.Mandatory.ordinal(), sign.getIntExtra("AllowSignDoc", -1));
    }

    /** Job 42: cancelling the input of a detail that holds text keeps the text. */
    @Test
    public void cancellingADetailsInputKeepsItsText() throws Exception {
        OpsData.writeVanLoadType("UseDynamicComments", "1");
        OpsData.writeDat("pda_DocumentCommentDetails.dat", "LOAD~F1~Seal number~3~~0~~0");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launch(host, "Van load");
        StockActivity stock = (StockActivity) next(host);
        shadowOf(stock).clickMenuItem(R.id.savedetails);
        Activity details = next(stock);
        ListView fields = details.findViewById(R.id.listView5);
        fields.getAdapter().getView(0, null, fields).findViewById(R.id.browseAttachmentBTN).performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.editText)).setText("S-991");
        input.findViewById(R.id.buttonOk).performClick();

        fields.getAdapter().getView(0, null, fields).findViewById(R.id.browseAttachmentBTN).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton7).performClick();

        Button field = fields.getAdapter().getView(0, null, fields).findViewById(R.id.browseAttachmentBTN);
        assertEquals("S-991", field.getText().toString());
    }
}
