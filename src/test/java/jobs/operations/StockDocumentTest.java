package jobs.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalvavio.BL.ActivityRecordItem;
import com.jalvavio.BL.ActivityTransmitter;
import com.jalvavio.BL.DateRange;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.NamedOption;
import com.jalvavio.BL.PriceUtils;
import com.jalvavio.BL.Product;
import com.jalvavio.BL.StockArchive;
import com.jalvavio.BL.StockCountUpload;
import com.jalvavio.BL.StockEntity;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.DocumentDetailsAndAnswerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 28: van stock documents (load, unload, count) write their lines to Stock / StockCount. */
@RunWith(RobolectricTestRunner.class)
public class StockDocumentTest {

    @Before
    public void setUp() throws Exception {
        OpsData.initApp();
        List<Map<String, String>> docs = new ArrayList<>();
        docs.add(doc("LOAD", "Van load", "StockInfluence", "1"));
        docs.add(doc("UNLOAD", "Van unload", "StockInfluence", "2"));
        docs.add(doc("COUNT", "Stock count", "InventoryCount", "1"));
        docs.add(doc("DAYCOUNT", "Day count", "IsSingleton", "1"));
        OpsData.writeFullDocTypes(docs);
        DocTypeCache.reload();
        OpsData.writeFile(AppStoragePaths.xmlFolder() + "pda_Products_CSV.dat",
                "\uFEFF" + product("P1", "Cola 1.5L", 12) + "\n" + product("P2", "Water 0.5L", 24) + "\n");
    }

    private static Map<String, String> doc(String id, String name, String key, String value) {
        Map<String, String> d = new HashMap<>();
        d.put("IDOut", id);
        d.put("Name", name);
        d.put("AllowQtUnit", "1");
        d.put("AllowQtPackage", "1");
        d.put("AllowNoPreference", "1");
        d.put("RequestTypeID", "200");
        d.put(key, value);
        return d;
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

    /** Opens a stock document of the type, enters cases/units per product as the stock screen does, and saves it. */
    private static boolean enterAndSave(String docType, Object... codeCasesUnits) throws InterruptedException {
        // a document started in the same second as a saved one of its kind replaces it (double-save guard)
        Thread.sleep(1100);
        StockCountUpload doc = new StockCountUpload(docType);
        doc.applyStockRules(RuntimeEnvironment.getApplication(), false);
        Map<String, StockEntity> byCode = new HashMap<>();
        for (StockEntity e : doc.getEntitiesByCategory("All")) {
            byCode.put(e.getProductCode(), e);
        }
        for (int i = 0; i < codeCasesUnits.length; i += 3) {
            StockEntity e = byCode.get((String) codeCasesUnits[i]);
            e.setCaseQty(((Number) codeCasesUnits[i + 1]).doubleValue());
            e.setUnitQty(((Number) codeCasesUnits[i + 2]).doubleValue());
            doc.stockEntities.put(e.getProductCode(), e);
        }
        return doc.saveStockDocument(RuntimeEnvironment.getApplication());
    }

    private static double stockUnits(String code) {
        HashMap<?, ?> planned = PriceUtils.getPlannedUnitsByProduct(RuntimeEnvironment.getApplication(), "");
        double[] v = (double[]) planned.get(code);
        return v == null ? 0 : v[0];
    }

    /** A van load adds its quantities to the van stock; an unload takes them off. */
    @Test
    public void loadAndUnloadMoveTheVanStock() throws Exception {
        assertTrue(enterAndSave("LOAD", "P1", 2, 3, "P2", 0, 10));

        List<Map<String, String>> acts = OpsData.query("select * from ActivityTable where ActivityType = '200' and DocTypeId = 'LOAD'");
        assertEquals(1, acts.size());
        String activityId = acts.get(0).get("_id");
        List<Map<String, String>> rows = OpsData.query("select * from Stock where activity_id = " + activityId + " order by product_code");
        assertEquals(2, rows.size());
        assertEquals("P1", rows.get(0).get("product_code"));
        assertEquals(2.0, Double.parseDouble(rows.get(0).get("CaseQty")), 0.001);
        assertEquals(3.0, Double.parseDouble(rows.get(0).get("UnitQty")), 0.001);
        assertEquals(2 * 12 + 3, stockUnits("P1"), 0.001);
        assertEquals(10, stockUnits("P2"), 0.001);

        assertTrue(enterAndSave("UNLOAD", "P1", 1, 0));
        assertEquals(12 + 3, stockUnits("P1"), 0.001);
        assertEquals(10, stockUnits("P2"), 0.001);
    }

    /** A stock count replaces the StockCount rows with the counted quantities and leaves the stock as it is. */
    @Test
    public void countReplacesTheStockCount() throws Exception {
        assertTrue(enterAndSave("LOAD", "P1", 1, 0));
        assertTrue(enterAndSave("COUNT", "P1", 0, 7, "P2", 1, 0));
        assertTrue(enterAndSave("COUNT", "P1", 0, 9));

        List<Map<String, String>> counts = OpsData.query("select * from StockCount");
        assertEquals(1, counts.size());
        assertEquals("P1", counts.get(0).get("product_code"));
        assertEquals(9.0, Double.parseDouble(counts.get(0).get("UnitQty")), 0.001);
        assertEquals("BEFORE_CURRENT_EOD", counts.get(0).get("Manifest"));
        assertEquals(12, stockUnits("P1"), 0.001);
    }

    /** A product stocked under two case sizes counts the stock of both. */
    @Test
    public void stockUnderTwoCaseSizesCountsBoth() throws Exception {
        OpsData.exec("INSERT INTO Stock (product_code, QtyPerCase, CaseQty, UnitQty) VALUES ('P1', 12, 2, 0)");
        OpsData.exec("INSERT INTO Stock (product_code, QtyPerCase, CaseQty, UnitQty) VALUES ('P1', 6, 1, 0)");

        double[] p1 = (double[]) PriceUtils.getAllStockMap(RuntimeEnvironment.getApplication(), null).get("P1");
        assertEquals(2 * 12 + 6, p1[0] * p1[4] + p1[1], 0.001);
    }

    /** Saving the differences of one stock keeps those saved for another stock. */
    @Test
    public void savingStockDiffsKeepsOtherStocks() throws Exception {
        OpsData.exec("INSERT INTO StockDiff (product_code, StockId) VALUES ('P2', 'S2')");
        PriceUtils.saveStockDiffs(RuntimeEnvironment.getApplication(), "S1");

        assertEquals(1, OpsData.query("select * from StockDiff where StockId = 'S2'").size());
    }

    /** A van load opened from the archive and approved reopens as the same stock document. */
    @Test
    public void approvingAStockRecordFromTheArchiveReopensTheStockDocument() throws Exception {
        assertTrue(enterAndSave("LOAD", "P1", 2, 3));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityTransmitter archive = new ActivityTransmitter(screen, "");
        StockArchive record = null;
        for (Object o : archive.getActivities(screen, (ActivityRecordItem) archive.getActivityGroups().get(0),
                (NamedOption) archive.getStatusOptions().get(0), new DateRange(new Date(), new Date()), "", false))
            if (o instanceof StockArchive) record = (StockArchive) o;
        assertNotNull("the van load is not in the archive", record);

        DocumentDetailsAndAnswerActivity.start(screen, record, "edit");
        DocumentDetailsAndAnswerActivity details = Robolectric.buildActivity(DocumentDetailsAndAnswerActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        Object saved = ASKIApp.getDataHolder().getCurrentDocument();
        shadowOf(details).clickMenuItem(R.id.document_details_action_approve);
        shadowOf(Looper.getMainLooper()).idle();

        Object reopened = ASKIApp.getDataHolder().getCurrentDocument();
        assertTrue(reopened != saved && reopened instanceof StockCountUpload);
    }

    /** Reopening today's count of a once-a-day type and saving it again keeps the document, with the new quantity. */
    @Test
    public void editingTodaysSingletonCountKeepsIt() throws Exception {
        assertTrue(enterAndSave("DAYCOUNT", "P1", 0, 7));
        String headerId = OpsData.query("select _id from DocHeader").get(0).get("_id");

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        StockCountUpload doc = new StockCountUpload("DAYCOUNT");
        doc.open(screen, headerId);
        for (int i = 0; i < 200 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (StockEntity e : doc.getEntitiesByCategory("All")) {
            if (e.getProductCode().equals("P1")) {
                e.setUnitQty(9);
                doc.stockEntities.put("P1", e);
            }
        }
        assertTrue(doc.saveStockDocument(RuntimeEnvironment.getApplication()));

        assertEquals(1, OpsData.query("select * from ActivityTable where DocTypeId = 'DAYCOUNT'").size());
        List<Map<String, String>> lines = OpsData.query("select * from DocLines where header_key = " + headerId + " and product_code = 'P1'");
        assertEquals(1, lines.size());
        assertEquals(9.0, Double.parseDouble(lines.get(0).get("qty_units")), 0.001);
    }
}
