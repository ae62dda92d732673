package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.jalvavio.Utilities.AppStoragePaths;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
    public void printedPastInvoiceTakesItsOwnCustomersHeader() throws Exception {
        // C200 has an invoice INV7 too, in the row before C100's
        CustomersData.writeDat("pda_PastInvHeader.dat", "C200~INV7~20261101~900~0~20261130~~0~~~~~~~~~~~",
                "C100~INV7~20261201~500~0~20261231~~0~~~~~~~~~~~");
        new File(AppStoragePaths.systemFolder()).mkdirs();
        Files.write(new File(AppStoragePaths.systemFolder(), "pastinvoice.xml").toPath(), ("<REPORT FF_CHAR=\"12\" LINES=\"0\">"
                + "<LABEL TOP=\"1\" BOTTOM=\"1\" LEFT=\"1\" RIGHT=\"20\" ALIGNMENT=\"LEFT\" BORDERTYPE=\"NONE\" CAPTION=\"\"><FUNCTION>GETSALEINVOICEAMOUNT</FUNCTION></LABEL>"
                + "</REPORT>").getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(CustomersData.context(), PastInvoicesActivity.class)
                .putExtra("CustomerId", "C100").putExtra("CustomerName", "Cohen Market");
        PastInvoicesActivity invoices = Robolectric.buildActivity(PastInvoicesActivity.class, intent).setup().get();
        idle();
        ((ListView) invoices.findViewById(R.id.PastInvoicesCustomerListview)).performItemClick(null, 0, 0);
        Activity detail = CustomersData.next(invoices);
        detail.findViewById(R.id.PrintBtn).performClick();

        File printed = new File(AppStoragePaths.toPrintFolder(), "PastInvoice.txt");
        for (int i = 0; i < 400 && !printed.exists(); i++) {
            Thread.sleep(50);
            idle();
        }
        String text = new String(Files.readAllBytes(printed.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("500") && !text.contains("900"));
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

    @Test
    public void searchTextNarrowsTheCreditLines() throws Exception {
        // a price credit (type 3) with lines for products P1 and P2
        ContentValues header = new ContentValues();
        header.put("activity_id", 9001);
        header.put("invoice_id", "INV7");
        header.put("credit_type", 3);
        header.put("credit_value", 10);
        long headerKey = DatabaseHelper.getDatabaseHelper(CustomersData.context()).insert("CreditHeader", null, header);
        for (String product : new String[]{"P1", "P2"}) {
            ContentValues line = new ContentValues();
            line.put("header_key", headerKey);
            line.put("line_id", product);
            line.put("qty", 1);
            line.put("price", 10);
            line.put("new_price", 5);
            line.put("product_id", product);
            DatabaseHelper.getDatabaseHelper(CustomersData.context()).insert("CreditLines", null, line);
        }
        Map<String, String> row = new HashMap<>();
        row.put("ActivityId", "9001");
        row.put("CustIDout", "C100");
        row.put("CustName", "Cohen Market");
        row.put("credit_type", "3");
        InvoiceCredit credit = new InvoiceCredit();
        credit.load(row);
        ViewInvoiceCreditDetailsActivity view = Robolectric.buildActivity(ViewInvoiceCreditDetailsActivity.class,
                ViewInvoiceCreditDetailsActivity.createIntent(CustomersData.context(), credit)).setup().get();
        ListView lines = view.findViewById(R.id.linesListView);
        for (int i = 0; i < 100 && lines.getAdapter() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(2, lines.getAdapter().getCount());

        // the search text keeps only the matching line
        ((TextView) view.findViewById(R.id.IfStatisTextView)).setText("p2");
        idle();
        assertEquals(1, lines.getAdapter().getCount());
        assertEquals("P2", ((ViewInvoiceCreditDetailsActivity.InvoiceCreditLine) lines.getAdapter().getItem(0)).productId);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
