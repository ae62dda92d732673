package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.android.EDIApprovalActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.VisitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.ui.EdiDocumentSelectDialog;
import jobs.orders.Screens;

/** The visit's EDI approval row: the customer's EDI documents are approved or rejected through the document list. */
@RunWith(RobolectricTestRunner.class)
public class EdiApprovalFromVisitTest {

    private int ediOptions;

    @Before
    public void setUp() throws Exception {
        CustomersData.initWithCustomers();
        DatabaseHelper.getDatabaseHelper(CustomersData.context()).delete("EdiHeader", null, null);
        CustomersData.writeDat("CustomerVisit.dat",
                "C100~1~66~~EDI approval~~0~0~0~0~0~0~~0~0",
                "C300~1~66~~EDI approval~~0~0~0~0~0~0~~0~0");
        // C100's two EDI documents: customer, header, document, total, reference, comment, date, supply date, status, status text
        CustomersData.writeDat("pda_EDIHeaderDocument.dat",
                "C100~H1~D1~100~REF1~Urgent~16/12/2026~20/12/2026~0~Waiting",
                "C100~H2~D2~250~REF2~~16/12/2026~21/12/2026~0~Waiting");
        CustomersData.writeDat("pda_EDILinesDocument.dat", "H1~P1~Cola 1.5L~5~", "H2~P2~Water 0.5L~12~");
        // bit 2 of the ediOptions parameter shows the Reject button
        ediOptions = AppSettings.getInstance().ediOptions;
        AppSettings.getInstance().ediOptions = 2;
    }

    @After
    public void restore() {
        AppSettings.getInstance().ediOptions = ediOptions;
    }

    /** Taps the visit's EDI row, picks the document at that position in the list and confirms it. */
    private static EDIApprovalActivity openDocument(VisitActivity visit, int position) throws Exception {
        CustomersData.tapRow(visit, "EDI approval");
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list.isShowing());
        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, position, position);
        list.findViewById(R.id.oKBtn).performClick();
        return (EDIApprovalActivity) CustomersData.next(visit);
    }

    @Test
    public void documentsAreApprovedAndRejectedFromTheVisitRow() throws Exception {
        VisitActivity visit = CustomersData.startVisit("C100");
        String visitGuid = CustomersData.query("SELECT VisitGUID FROM ActivityTable WHERE ActivityType = '37'").get(0).get("VisitGUID");

        EDIApprovalActivity approval = openDocument(visit, 0);
        // the document's comment shows above it
        assertEquals("Urgent", ((TextView) approval.findViewById(R.id.textView_header)).getText().toString());
        ((EditText) approval.findViewById(R.id.textViewComment)).setText("all in order");
        approval.findViewById(R.id.btnApprove).performClick();
        assertTrue(approval.isFinishing());

        EDIApprovalActivity rejection = openDocument(visit, 1);
        assertEquals(View.VISIBLE, rejection.findViewById(R.id.btnReject).getVisibility());
        ((EditText) rejection.findViewById(R.id.textViewComment)).setText("wrong prices");
        rejection.findViewById(R.id.btnReject).performClick();
        assertTrue(rejection.isFinishing());

        List<Map<String, String>> rows = CustomersData.query("SELECT ActivityTable.ActivityType, ActivityTable.CustIDout, ActivityTable.VisitGUID, "
                + "ActivityTable.BaseDoc, ActivityTable.Description, EdiHeader.baseDocId, EdiHeader.approved FROM EdiHeader "
                + "INNER JOIN ActivityTable ON EdiHeader.activityId = ActivityTable._id ORDER BY ActivityTable.BaseDoc");
        assertEquals(2, rows.size());
        for (Map<String, String> row : rows) {
            assertEquals("66", row.get("ActivityType"));
            assertEquals("C100", row.get("CustIDout"));
            assertEquals(visitGuid, row.get("VisitGUID"));
            assertEquals(row.get("BaseDoc"), row.get("baseDocId"));
        }
        assertEquals("D1", rows.get(0).get("BaseDoc"));
        assertEquals("1", rows.get(0).get("approved"));
        assertEquals("REF1~all in order", rows.get(0).get("Description"));
        assertEquals("D2", rows.get(1).get("BaseDoc"));
        assertEquals("0", rows.get(1).get("approved"));
        assertEquals("REF2~wrong prices", rows.get(1).get("Description"));
    }

    /** A customer with no EDI documents gets "Nothing found" and no list. */
    @Test
    public void customerWithoutDocumentsGetsNothingFound() throws Exception {
        VisitActivity visit = CustomersData.startVisit("C300");
        CustomersData.tapRow(visit, "EDI approval");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nothing found", Screens.toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof EdiDocumentSelectDialog);
    }
}
