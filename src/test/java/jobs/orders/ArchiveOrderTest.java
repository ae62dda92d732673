package jobs.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalvavio.BL.ActivityRecordItem;
import com.jalvavio.BL.ActivityTransmitter;
import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.Archive;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.DateRange;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentArchive;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.NamedOption;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Interfaces.IOkCancelListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 43: a saved order is listed in the archive, can be loaded again, and can be deleted while unsent. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveOrderTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> {});
        shadowOf(Looper.getMainLooper()).idle();
        OrderData.write(new HashMap<>());
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void savedOrderIsListedAndReloads() {
        Document saved = OrderData.newOrder(activity);
        assertTrue(saved.save(BaseDocument.PrintMode.NoPrint, activity));

        // as the archive list starts: first activity group, first status, today
        ActivityTransmitter archive = new ActivityTransmitter(activity, OrderData.CUSTOMER);
        ActivityRecordItem group = (ActivityRecordItem) archive.getActivityGroups().get(0);
        NamedOption status = (NamedOption) archive.getStatusOptions().get(0);
        List records = archive.getActivities(activity, group, status, new DateRange(new Date(), new Date()), OrderData.CUSTOMER, false);
        DocumentArchive record = null;
        for (Object o : records)
            if (String.valueOf(saved.activityId).equals(((DocumentArchive) o).getActivityId()))
                record = (DocumentArchive) o;
        assertNotNull("saved order not in the archive list", record);
        assertEquals(OrderData.DOC_TYPE, record.getDocTypeId());

        // reopened by header key the way a saved order is loaded back (storno, copy)
        Document reopened = new Document(record.getCustomerId(), record.getDocTypeId(), record.getVisitGuid());
        assertTrue(reopened.saveDocument(activity, record.getRecordId()));
        DocumentLine cola = (DocumentLine) reopened.linesByProduct.get("P1");
        assertNotNull(cola);
        assertEquals(5.0, cola.getQtyUnits(), 0.001);
        DocumentLine water = (DocumentLine) reopened.linesByProduct.get("P2");
        assertNotNull(water);
        assertEquals(1.0, water.getQtyCases(), 0.001);
        assertEquals(110.0, reopened.netTotal, 0.001);
    }

    @Test
    public void orderAboveTheTaxApprovalAmountWithoutANumberNeedsApproval() throws Exception {
        OrderData.write(Collections.singletonMap("MinAmountTaxApprovalNum", "100"));
        Document saved = OrderData.newOrder(activity);
        assertTrue(saved.save(BaseDocument.PrintMode.NoPrint, activity));

        ActivityTransmitter archive = new ActivityTransmitter(activity, OrderData.CUSTOMER);
        List records = archive.getActivities(activity, (ActivityRecordItem) archive.getActivityGroups().get(0),
                (NamedOption) archive.getStatusOptions().get(0), new DateRange(new Date(), new Date()), OrderData.CUSTOMER, false);
        // 110.00 before VAT, above 100.00, and no approval number yet
        assertTrue(((DocumentArchive) records.get(0)).isTaxApprovalRequired());
    }

    @Test
    public void deletingAnUnsentOrderRemovesItsRows() {
        Document saved = OrderData.newOrder(activity);
        assertTrue(saved.save(BaseDocument.PrintMode.NoPrint, activity));
        String id = String.valueOf(saved.activityId);
        assertEquals(1, rows("select * from DocHeader where activity_id = " + id).size());

        boolean[] confirmed = {false};
        new Archive(activity, OrderData.CUSTOMER).AddDeleteActivity(id, OrderData.DOC_TYPE, AskiActivity.eTransmitStatus.NotTransmitted,
                new IOkCancelListener() {
                    @Override
                    public void onOk() {
                        confirmed[0] = true;
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void Finally() {
                    }
                });

        assertTrue(confirmed[0]);
        assertEquals(0, rows("select * from ActivityTable where _id = " + id).size());
        assertEquals(0, rows("select * from DocHeader where activity_id = " + id).size());
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> rows(String sql) {
        return (List<Map<String, String>>) DatabaseHelper.queryRows(activity, "AskiDB.db", sql);
    }
}
