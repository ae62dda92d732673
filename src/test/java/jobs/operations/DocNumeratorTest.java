package jobs.operations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.DocNumeratorManager;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 55: the document numerator gives the next number of a document type. */
@RunWith(RobolectricTestRunner.class)
public class DocNumeratorTest {

    @Before
    public void setUp() throws Exception {
        OpsData.initApp();
        // the database may hold rows of an earlier test in this JVM
        OpsData.exec("delete from ActivityTable where DocTypeId in ('7','8','9')");
        DocNumeratorManager.clearDocNumerators();
    }

    private static void saveActivity(String docTypeId, int requestNumber, int date, String time) {
        Map<String, String> row = new HashMap<>();
        row.put("ActivityType", "1");
        row.put("DocTypeId", docTypeId);
        row.put("RequestNumber", Integer.toString(requestNumber));
        row.put("StartDate", Integer.toString(date));
        row.put("StartTime", time);
        DatabaseHelper.insertRecord(RuntimeEnvironment.getApplication(), "AskiDB.db", "ActivityTable", row);
    }

    private static int loadActivities() {
        return OpsData.query("select * from ActivityTable where ActivityType = '"
                + ActivityRecord2.ActivityType.LoadNumerators.getCode() + "'").size();
    }

    /**
     * Reloading the numerators from pda_DocNumerators.dat, then the next number of a doc type in a
     * numerator partnership follows the last number saved in that partnership since the load.
     */
    @Test
    public void nextNumberFollowsTheLastSavedDocumentOfThePartnership() throws Exception {
        OpsData.writeDocTypes(new String[][]{
                {"7", "Invoice", "NumeratorPartnershipDocIDOut=7"},
                {"8", "Credit", "NumeratorPartnershipDocIDOut=7"},
                {"9", "Order"}});
        DocTypeCache.reload();
        OpsData.writeDat("pda_DocNumerators.dat", "x~7~INV~1000~/A", "x~8~CR~5~/B", "x~9~ORD~50~/C");
        int loadsBefore = loadActivities();
        DocNumeratorManager.reloadNumerators(RuntimeEnvironment.getApplication());

        List<Map<String, String>> rows = OpsData.query("select * from DocNumeration where DocTypeIDOut = '8'");
        assertEquals(1, rows.size());
        assertEquals("5", rows.get(0).get("StartNumber"));
        assertEquals(AppUtils.todayAsInt() + "", rows.get(0).get("NumberCreateDateTime"));
        assertEquals(loadsBefore + 1, loadActivities());

        // nothing saved yet: the partner's start number + 1, with the doc type's own prefix and suffix
        assertArrayEquals(new String[]{"CR", "1001", "/B"}, DocNumeratorManager.getNextDocNumber("8"));

        int today = AppUtils.todayAsInt();
        saveActivity("7", 1010, today + 1, "08:00:00");
        saveActivity("8", 999999, today - 1, "23:00:00"); // saved before the numerators were loaded
        saveActivity("8", 888888, today, "00:00:00");     // same day, before the load time
        assertArrayEquals(new String[]{"CR", "1011", "/B"}, DocNumeratorManager.getNextDocNumber("8"));
        assertEquals("1011", DocNumeratorManager.getNextDocNumber("7")[1]);
        // a doc type outside the partnership does not count the partnership's documents
        assertArrayEquals(new String[]{"ORD", "51", "/C"}, DocNumeratorManager.getNextDocNumber("9"));
        // a doc type without a partnership runs on its own saved numbers
        saveActivity("9", 60, today + 1, "08:00:00");
        assertEquals("61", DocNumeratorManager.getNextDocNumber("9")[1]);
    }

    /** A reload that stops on a short row of the numerator file records no LoadNumerators activity. */
    @Test
    public void failedReloadRecordsNoLoadActivity() throws Exception {
        OpsData.writeDocTypes(new String[][]{{"7", "Invoice"}});
        DocTypeCache.reload();
        OpsData.writeDat("pda_DocNumerators.dat", "x~7~INV");
        int loadsBefore = loadActivities();
        DocNumeratorManager.reloadNumerators(RuntimeEnvironment.getApplication());

        assertEquals(loadsBefore, loadActivities());
    }

    /** A second load of the numerator file keeps the running start number, replacing only prefix and suffix. */
    @Test
    public void loadingAgainKeepsTheStartNumber() throws Exception {
        OpsData.writeDocTypes(new String[][]{{"7", "Invoice"}});
        DocTypeCache.reload();
        OpsData.writeDat("pda_DocNumerators.dat", "x~7~INV~1000~S1");
        DocNumeratorManager.loadNumeratorsFromFile();
        OpsData.writeDat("pda_DocNumerators.dat", "x~7~N'V~2000~S");
        DocNumeratorManager.loadNumeratorsFromFile();

        assertArrayEquals(new String[]{"N'V", "1001", "S"}, DocNumeratorManager.getNextDocNumber("7"));
        assertEquals(1, DocNumeratorManager.getDocTypeIds(RuntimeEnvironment.getApplication()).size());
    }
}
