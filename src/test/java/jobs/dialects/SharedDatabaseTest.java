package jobs.dialects;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.DataLayer.QueryResult;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rows written through one database dialect (legacy DBHelper, renamed DatabaseHelper) are read by the other. */
@RunWith(RobolectricTestRunner.class)
public class SharedDatabaseTest {

    private Context context;

    @Before
    public void startApp() {
        context = RuntimeEnvironment.getApplication();
        AppInitializer.initApp(context, message -> { });
    }

    @Test
    public void rowsWrittenByEitherHelperAreReadByTheOther() {
        Map<String, String> legacyRow = new HashMap<>();
        legacyRow.put("mobile_number", "M-legacy");
        legacyRow.put("DisplayDate", "20261216");
        DBHelper.AddRecord(context, "AskiDB.db", "DisplayedAnswers", legacyRow);

        Map<String, String> renamedRow = new HashMap<>();
        renamedRow.put("mobile_number", "M-renamed");
        renamedRow.put("DisplayDate", "20261217");
        DatabaseHelper.insertRecord(context, "AskiDB.db", "DisplayedAnswers", renamedRow);

        List rows = DatabaseHelper.queryRows(context, "AskiDB.db",
                "SELECT mobile_number FROM DisplayedAnswers WHERE DisplayDate = 20261216");
        assertEquals(1, rows.size());
        assertEquals("M-legacy", ((Map) rows.get(0)).get("mobile_number"));

        List<QueryResult> results = DBHelper.ExecuteQueryReturnList(context, EnumSet.of(DBHelper.eDatabaseType.Main),
                "SELECT mobile_number FROM DisplayedAnswers WHERE DisplayDate = 20261217");
        assertEquals(1, results.get(0).getResults().size());
        assertEquals("M-renamed", results.get(0).getResults().get(0).get("mobile_number"));
    }
}
