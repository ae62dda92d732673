package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.ActivityRecordItem;
import com.jalvavio.BL.ActivityTransmitter;
import com.jalvavio.BL.DateRange;
import com.jalvavio.BL.InvoiceCredit;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.android.CreditAmountActivity;
import com.jalvavio.android.PastInvoicesActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.ViewInvoiceCreditDetailsActivity;
import com.jalvavio.android.VisitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jobs.orders.Screens;

/** The visit's invoice credit row: a credit for an invoice with reason, service date, group and amount. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceCreditFromVisitTest {

    @Before
    public void setUp() throws Exception {
        CustomersData.initWithCustomers();
        DatabaseHelper.getDatabaseHelper(CustomersData.context()).delete("CreditHeader", null, null);
        CustomersData.writeDat("CustomerVisit.dat", "C100~1~50~~Invoice credit~~0~0~0~0~0~0~~0~0");
        // reasons of activity type 50 (column 5), the credit groups and C100's past invoice
        CustomersData.writeDat("pda_OrderReturnReason.dat", "R1~Late delivery~~~~50~", "R2~Price error~~~~50~", "R9~Broken~~~~3~");
        CustomersData.writeDat("pda_CreditGroup.dat", "G1~Cleaning", "G2~Repairs");
        CustomersData.writeDat("pda_PastInvHeader.dat", "C100~INV7~20261201~500~0~20261231~~0");
    }

    @Test
    public void creditRowSavesTheCreditShownInTheArchive() throws Exception {
        VisitActivity visit = CustomersData.startVisit("C100");
        String visitGuid = CustomersData.query("SELECT VisitGUID FROM ActivityTable WHERE ActivityType = '37'").get(0).get("VisitGUID");
        CustomersData.tapRow(visit, "Invoice credit");
        CreditAmountActivity credit = (CreditAmountActivity) CustomersData.next(visit);

        // the invoice is picked from the customer's past invoices
        credit.findViewById(R.id.selectInvoiceBtn).performClick();
        PastInvoicesActivity invoices = (PastInvoicesActivity) CustomersData.next(credit);
        ListView invoiceList = invoices.findViewById(R.id.PastInvoicesCustomerListview);
        invoiceList.performItemClick(null, 0, 0);
        CustomersData.returnTo(credit, invoices);
        assertEquals("INV7", ((TextView) credit.findViewById(R.id.invIdTxt)).getText().toString().trim());

        ((Spinner) credit.findViewById(R.id.customersSpinner)).setSelection(1);
        idle();
        ListView groups = credit.findViewById(R.id.creditGroupList);
        groups.getChildAt(1).performClick();
        credit.findViewById(R.id.selectServiceDateBtn).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 11, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // with no amount the code's message refuses the save
        credit.findViewById(R.id.saveBtn).performClick();
        idle();
        assertEquals("Required fields are missing\nMissing amount", Screens.toast());
        assertSame(picker, ShadowAlertDialog.getLatestAlertDialog());

        ((EditText) credit.findViewById(R.id.amountText)).setText("150");
        credit.findViewById(R.id.saveBtn).performClick();
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sure to send", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(credit.isFinishing());

        List<Map<String, String>> rows = CustomersData.query("SELECT CreditHeader.*, ActivityTable.ActivityType, ActivityTable.CustIDout, "
                + "ActivityTable.CustName, ActivityTable.VisitGUID FROM CreditHeader INNER JOIN ActivityTable ON CreditHeader.activity_id = ActivityTable._id");
        assertEquals(1, rows.size());
        Map<String, String> row = rows.get(0);
        assertEquals("50", row.get("ActivityType"));
        assertEquals("C100", row.get("CustIDout"));
        assertEquals("Cohen Market", row.get("CustName"));
        assertEquals(visitGuid, row.get("VisitGUID"));
        assertEquals("INV7", row.get("invoice_id"));
        assertEquals("2", row.get("credit_type"));
        assertEquals(150.0, Double.parseDouble(row.get("credit_value")), 0.001);
        assertEquals("20261220", row.get("service_date"));
        assertEquals("2", row.get("group_selection_code"));
        assertEquals("G2", row.get("codes"));
        assertEquals("R2", row.get("reason_code"));

        // the customer's archive lists the credit and opens its credit view
        List records = new ActivityRecordItem("", ActivityRecord2.ActivityType.InvoiceCredit, false).getRecords(
                new ActivityTransmitter(visit, "C100"), visit, new DateRange(new Date(), new Date()),
                ActivityRecord2.TransmitStatus.NotTransmitted, "C100", false);
        assertEquals(1, records.size());
        InvoiceCredit archived = (InvoiceCredit) records.get(0);
        ViewInvoiceCreditDetailsActivity view = Robolectric.buildActivity(ViewInvoiceCreditDetailsActivity.class,
                ViewInvoiceCreditDetailsActivity.createIntent(visit, archived)).setup().get();
        TextView total = view.findViewById(R.id.TotalText);
        for (int i = 0; i < 100 && total.getText().length() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("150", total.getText().toString().replaceAll("[.,]0+$", ""));
        assertEquals("Price error", ((TextView) view.findViewById(R.id.ReasonText)).getText().toString());
        assertEquals("G2", ((TextView) view.findViewById(R.id.ServicesText)).getText().toString());
    }

    @Test
    public void searchSkipsACreditWithoutComment() {
        Map<String, String> row = new HashMap<>();
        row.put("CustIDout", "C100");
        row.put("CustName", "Cohen Market");
        InvoiceCredit credit = new InvoiceCredit();
        credit.load(row);
        assertFalse(credit.IsContainString("INV9"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
