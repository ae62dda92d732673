package jobs.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CashPayment;
import com.jalvavio.BL.CheckPayment;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.PaymentDocument;
import com.jalvavio.android.DepositActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.payment.ReportsMenuFragment;

/** Job 26: the collected cash and cheques deposited in the bank from the reports menu's deposit screen. */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {

    @Before
    public void setUp() throws Exception {
        OpsData.initApp();
        OpsData.writeDat("pda_customer.dat", "C100~100~Cohen Market~Herzl 5 Haifa~~Dana~~0~0~1000~500~1~0~~Haifa~0");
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
        com.jalvavio.BL.Customer.loadCustomers(false);
        // two receipts collected today: cash 150 with a cheque of 250.5, and cash 40
        boolean oneLine = AppSettings.getInstance().isOneLinePerPayment;
        AppSettings.getInstance().isOneLinePerPayment = false;
        try {
            PaymentDocument first = new PaymentDocument("C100", "RC1", "");
            first.addPayment(new CashPayment(150));
            first.addPayment(new CheckPayment(250.5, "12", "345", "678901", "1001", "20261231"));
            assertNotNull(first.saveDocument(RuntimeEnvironment.getApplication(), false));
            PaymentDocument second = new PaymentDocument("C100", "RC1", "");
            second.addPayment(new CashPayment(40));
            assertNotNull(second.saveDocument(RuntimeEnvironment.getApplication(), false));
        } finally {
            AppSettings.getInstance().isOneLinePerPayment = oneLine;
        }
    }

    private static DepositActivity openDeposits() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReportsMenuFragment.handleMenuItemClick(host, R.id.menu_screen_deposit_report);
        Intent intent = shadowOf(host).getNextStartedActivity();
        DepositActivity screen = Robolectric.buildActivity(DepositActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Selects every receipt, confirms the deposit with the bank's approval code. */
    private static void deposit(DepositActivity screen) {
        screen.findViewById(R.id.selectAllCheckBox).performClick();
        screen.findViewById(R.id.saveButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("440.50", ((EditText) dialog.findViewById(R.id.Cash)).getText().toString());
        assertFalse(dialog.findViewById(R.id.confirmButton).isEnabled());
        ((EditText) dialog.findViewById(R.id.approvalCodeEditText)).setText("BANK-77");
        dialog.findViewById(R.id.confirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectedReceiptsAreDeposited() throws Exception {
        DepositActivity screen = openDeposits();
        assertFalse(screen.findViewById(R.id.saveButton).isEnabled());
        deposit(screen);

        assertTrue(screen.isFinishing());
        List<Map<String, String>> headers = OpsData.query("select DepositHeader._id, TotalCash, TotalCheck, DepositAmount, "
                + "BankApproval, NumberOfChecks, ActivityTable.ActivityType from DepositHeader "
                + "inner join ActivityTable on ActivityTable._id = DepositHeader.activity_id");
        assertEquals(1, headers.size());
        Map<String, String> header = headers.get(0);
        assertEquals("28", header.get("ActivityType"));
        assertEquals(190, Double.parseDouble(header.get("TotalCash")), 0.001);
        assertEquals(250.5, Double.parseDouble(header.get("TotalCheck")), 0.001);
        assertEquals(440.5, Double.parseDouble(header.get("DepositAmount")), 0.001);
        assertEquals("1", header.get("NumberOfChecks"));
        assertEquals("BANK-77", header.get("BankApproval"));
        assertEquals(2, OpsData.query("select _id from DepositLines where header_key = " + header.get("_id")).size());
        assertEquals(0, OpsData.query("select _id from PaymentHeader where IsDeposit != 1").size());
    }

    /** The deposits button lists the saved deposit, and deposited receipts are not offered again. */
    @Test
    public void depositsButtonListsTheSavedDeposit() throws Exception {
        deposit(openDeposits());

        DepositActivity screen = openDeposits();
        ListView list = screen.findViewById(R.id.depositsListView);
        assertEquals(0, list.getAdapter().getCount());
        Button toggle = screen.findViewById(R.id.cancelButton);
        assertEquals(screen.getString(R.string.Depositing), toggle.getText().toString());
        toggle.performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(screen.getString(R.string.Add), toggle.getText().toString());
    }

    /** With separate cash and cheque fields, amounts whose sum is not exact in binary still deposit unedited. */
    @Test
    public void separateTotalsDepositWithoutEditing() throws Exception {
        PaymentDocument third = new PaymentDocument("C100", "RC1", "");
        third.addPayment(new CashPayment(16.08));
        assertNotNull(third.saveDocument(RuntimeEnvironment.getApplication(), false));
        int separate = AppSettings.getInstance().value42;
        AppSettings.getInstance().value42 = 1;
        try {
            DepositActivity screen = openDeposits();
            screen.findViewById(R.id.selectAllCheckBox).performClick();
            screen.findViewById(R.id.saveButton).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("206.08", ((EditText) dialog.findViewById(R.id.cashAmountEditText)).getText().toString());
            ((EditText) dialog.findViewById(R.id.approvalCodeEditText)).setText("BANK-78");
            dialog.findViewById(R.id.confirmButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(screen.isFinishing());
            List<Map<String, String>> headers = OpsData.query("select DepositAmount, BankApproval from DepositHeader");
            assertEquals(1, headers.size());
            assertEquals(456.58, Double.parseDouble(headers.get(0).get("DepositAmount")), 0.001);
        } finally {
            AppSettings.getInstance().value42 = separate;
        }
    }
}
