package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.jalvavio.BL.APaymentLine;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.BL.VendingMachineDocument;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.PaymentMainActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.VendingMachinePaymentActivity;
import com.jalvavio.android.VisitActivity;
import com.jalvavio.android.activity.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jobs.operations.OpsData;

/** Job 23 and 37: the visit's receipt row, a receipt of cash and a cheque; for a vending customer, the vending payment. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptFromVisitTest {

    @Before
    public void setUp() throws Exception {
        CustomersData.initWithCustomers();
        Map<String, String> receipt = new HashMap<>();
        receipt.put("IDOut", "RC1");
        receipt.put("Name", "Receipt");
        receipt.put("RequestTypeID", "3");
        receipt.put("PaymentTypeAllowed", "3");
        // a receipt lowers the customer's debt
        receipt.put("OpenDebtInfluence", "2");
        List<Map<String, String>> docs = new ArrayList<>();
        docs.add(receipt);
        OpsData.writeFullDocTypes(docs);
        DocTypeCache.reload();
        DocTypeManager.ForceLoad();
        // CustomerVisit.dat: customer, row, activity type, document type, name, description, mandatory, visit, delete, update, singleton
        CustomersData.writeDat("CustomerVisit.dat",
                "C100~1~3~RC1~Receipt~~0~0~0~0~0~0~~0~0",
                "C200~1~3~RC1~Receipt~~0~0~0~0~0~0~~0~0");
        // C200 is a vending machine
        String[] details = new String[Customer.CustomerField.values().length];
        Arrays.fill(details, "0");
        details[Customer.CustomerField.IDOut.ordinal()] = "C200";
        details[Customer.CustomerField.Name.ordinal()] = "Levi Kiosk";
        details[Customer.CustomerField.IsVendingMachine.ordinal()] = "1";
        CustomersData.writeDat("pda_customer_details.dat", String.join("~", details));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void receiptWithCashAndChequeIsSaved() throws Exception {
        VisitActivity visit = CustomersData.startVisit("C100");
        CustomersData.tapRow(visit, "Receipt");
        Activity payments = CustomersData.next(visit);
        assertTrue(payments instanceof PaymentMainActivity);

        payments.findViewById(R.id.AddPayment).performClick();
        Activity cash = CustomersData.next(payments);
        type(cash, R.id.CashAmount, "150");
        cash.findViewById(R.id.ContinueToAR).performClick();
        CustomersData.returnTo(payments, cash);

        // one cash line per receipt: the next payment opens on the cheque
        payments.findViewById(R.id.AddPayment).performClick();
        Activity cheque = CustomersData.next(payments);
        assertTrue(((ToggleButton) cheque.findViewById(R.id.ChequeBtn)).isChecked());
        type(cheque, R.id.BankCode, "12");
        type(cheque, R.id.BranchCode, "345");
        type(cheque, R.id.AccountCode, "678901");
        type(cheque, R.id.CheckCode, "1001");
        type(cheque, R.id.CheckAmount, "250.5");
        cheque.findViewById(R.id.pickDate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.OkButton).performClick();
        cheque.findViewById(R.id.ContinueToAR).performClick();
        CustomersData.returnTo(payments, cheque);

        payments.findViewById(R.id.ContinueToAR).performClick();
        Activity receivables = CustomersData.next(payments);
        receivables.findViewById(R.id.SaveButton).performClick();
        assertTrue(receivables.isFinishing());

        List<Map<String, String>> headers = CustomersData.query("SELECT PaymentHeader._id AS hk, PaymentHeader.amount, "
                + "ActivityTable.ActivityType, ActivityTable.CustIDout, ActivityTable.DocTypeId, ActivityTable.VisitGUID "
                + "FROM PaymentHeader INNER JOIN ActivityTable ON PaymentHeader.activity_id = ActivityTable._id");
        assertEquals(1, headers.size());
        Map<String, String> header = headers.get(0);
        assertEquals(400.5, Double.parseDouble(header.get("amount")), 0.001);
        assertEquals("3", header.get("ActivityType"));
        assertEquals("C100", header.get("CustIDout"));
        assertEquals("RC1", header.get("DocTypeId"));
        String visitGuid = CustomersData.query("SELECT VisitGUID FROM ActivityTable WHERE ActivityType = '37'").get(0).get("VisitGUID");
        assertEquals(visitGuid, header.get("VisitGUID"));

        List<Map<String, String>> lines = CustomersData.query("SELECT amount, payment_type, bankCode, branchCode, accountCode, checkCode "
                + "FROM PaymentLines WHERE header_key = ? ORDER BY payment_type", header.get("hk"));
        assertEquals(2, lines.size());
        assertEquals("1", lines.get(0).get("payment_type"));
        assertEquals(250.5, Double.parseDouble(lines.get(0).get("amount")), 0.001);
        assertEquals("12", lines.get(0).get("bankCode"));
        assertEquals("345", lines.get(0).get("branchCode"));
        assertEquals("678901", lines.get(0).get("accountCode"));
        assertEquals("1001", lines.get(0).get("checkCode"));
        assertEquals("2", lines.get(1).get("payment_type"));
        assertEquals(150, Double.parseDouble(lines.get(1).get("amount")), 0.001);
    }

    /**
     * A receipt left half-way (its cash entered, the app then stopped) is offered back on the next
     * dashboard start, and Yes reopens it with its amounts.
     */
    @Test
    public void receiptLeftHalfWayIsOfferedBackOnTheDashboard() throws Exception {
        VisitActivity visit = CustomersData.startVisit("C100");
        CustomersData.tapRow(visit, "Receipt");
        Activity payments = CustomersData.next(visit);
        payments.findViewById(R.id.AddPayment).performClick();
        Activity cash = CustomersData.next(payments);
        type(cash, R.id.CashAmount, "150");
        cash.findViewById(R.id.ContinueToAR).performClick();
        CustomersData.returnTo(payments, cash);
        // the recovery is written by a background job a moment after each step
        File recovery = new File(AppStoragePaths.xmlFolder() + "recovery.ser");
        for (int i = 0; i < 200 && !recovery.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the receipt's recovery is written", recovery.exists());

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the dashboard offers the receipt back", offer);
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity reopenedVisit = CustomersData.next(dashboard);
        Activity reopened = CustomersData.next(reopenedVisit);
        assertTrue(reopened instanceof PaymentMainActivity);
        ListView lines = reopened.findViewById(R.id.PaymentsListView);
        assertEquals(1, lines.getAdapter().getCount());
        assertEquals(150, ((APaymentLine) lines.getAdapter().getItem(0)).getAmount(), 0.001);
        assertTrue(reopened.findViewById(R.id.ContinueToAR).isEnabled());

        // the reopened receipt goes on to its save
        reopened.findViewById(R.id.ContinueToAR).performClick();
        Activity receivables = CustomersData.next(reopened);
        receivables.findViewById(R.id.SaveButton).performClick();
        List<Map<String, String>> headers = CustomersData.query("SELECT amount FROM PaymentHeader");
        assertEquals(1, headers.size());
        assertEquals(150, Double.parseDouble(headers.get(0).get("amount")), 0.001);
    }

    /** A payment checked on the list stays checked, with delete enabled, after the list refreshes. */
    @Test
    public void checkedPaymentStaysCheckedWhenTheListRefreshes() throws Exception {
        VisitActivity visit = CustomersData.startVisit("C100");
        CustomersData.tapRow(visit, "Receipt");
        Activity payments = CustomersData.next(visit);
        payments.findViewById(R.id.AddPayment).performClick();
        Activity cash = CustomersData.next(payments);
        type(cash, R.id.CashAmount, "150");
        cash.findViewById(R.id.ContinueToAR).performClick();
        CustomersData.returnTo(payments, cash);
        ListView lines = payments.findViewById(R.id.PaymentsListView);
        lines.measure(0, 0);
        lines.layout(0, 0, 480, 800);
        lines.getChildAt(0).findViewById(R.id.checkbox).performClick();

        // the next payment screen is left with back, and the list is drawn again
        payments.findViewById(R.id.AddPayment).performClick();
        Activity cheque = CustomersData.next(payments);
        cheque.onBackPressed();
        CustomersData.returnTo(payments, cheque);
        lines.measure(0, 0);
        lines.layout(0, 0, 480, 800);

        assertTrue(((APaymentLine) lines.getAdapter().getItem(0)).IsChecked);
        assertTrue(((CheckBox) lines.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        assertTrue(payments.findViewById(R.id.RemoveSelectedPayments).isEnabled());
    }

    /** Selecting the cents of a typed cash amount and typing a new digit replaces them. */
    @Test
    public void cashCentsCanBeRetyped() throws Exception {
        VisitActivity visit = CustomersData.startVisit("C100");
        CustomersData.tapRow(visit, "Receipt");
        Activity payments = CustomersData.next(visit);
        payments.findViewById(R.id.AddPayment).performClick();
        Activity cash = CustomersData.next(payments);
        EditText amount = cash.findViewById(R.id.CashAmount);
        amount.setText("150.25");

        amount.getText().replace(4, 6, "5");

        assertEquals("150.5", amount.getText().toString());
    }

    /** A payment without a cheque number is refused on the payment screen and nothing is added. */
    @Test
    public void chequeWithoutNumberIsRefused() throws Exception {
        VisitActivity visit = CustomersData.startVisit("C100");
        CustomersData.tapRow(visit, "Receipt");
        Activity payments = CustomersData.next(visit);
        payments.findViewById(R.id.AddPayment).performClick();
        Activity cheque = CustomersData.next(payments);
        cheque.findViewById(R.id.ChequeBtn).performClick();
        type(cheque, R.id.CheckAmount, "80");
        cheque.findViewById(R.id.ContinueToAR).performClick();
        assertFalse(cheque.isFinishing());
        assertFalse(payments.findViewById(R.id.ContinueToAR).isEnabled());
    }

    /** For a vending machine customer the receipt row opens the vending payment screen. */
    @Test
    public void vendingCustomersReceiptOpensTheVendingPayment() throws Exception {
        VisitActivity visit = CustomersData.startVisit("C200");
        CustomersData.tapRow(visit, "Receipt");
        Activity vending = CustomersData.next(visit);
        assertTrue(vending instanceof VendingMachinePaymentActivity);
        assertFalse(vending.isFinishing());
        assertEquals("C200", ASKIApp.Data().<VendingMachineDocument>getCurrentDocument().Cust.getId());
    }

    /** Letters typed as the vending refund are refused on save; the screen stays open. */
    @Test
    public void vendingRefundInLettersIsRefused() throws Exception {
        VisitActivity visit = CustomersData.startVisit("C200");
        CustomersData.tapRow(visit, "Receipt");
        Activity vending = CustomersData.next(visit);
        shadowOf(Looper.getMainLooper()).idle();
        type(vending, R.id.BagNumberEditText, "7");
        type(vending, R.id.ReplenishmentEditText, "40");
        type(vending, R.id.RefundEditText, "ten");
        vending.findViewById(R.id.SaveButton).performClick();
        assertFalse(vending.isFinishing());
    }
}
