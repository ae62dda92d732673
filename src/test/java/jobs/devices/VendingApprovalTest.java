package jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.ApprovePaymentsMenuItem;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.OrderDocument;
import com.jalvavio.BL.VendingMachineManager;
import com.jalvavio.BL.VendingMachinePayment;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.VendingMachinePaymentsApproveActivity;
import com.jalvavio.android.VendingMachinePaymentsReportActivity;

import app.dialogs.CalendarDialog;
import app.payment.ReportsMenuFragment;
import jobs.reports.ReportsData;
import jobs.sync.BackOffice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job 37: the day's vending payments are approved with the coins and bills counted from each bag,
 * and the vending payments report lists them, searched by customer.
 */
@RunWith(RobolectricTestRunner.class)
public class VendingApprovalTest {

    private Application app;
    private Activity host;
    private BackOffice backOffice;

    @Before
    public void setUp() throws Exception {
        app = DevicesData.init();
        DevicesData.vendingCustomer();
        // the approving code of the type the settings name (type 0)
        ReportsData.write(AppStoragePaths.xmlFolder() + "pda_VSOperatorPassword.dat", "\uFEFF1~Manager~4321~0\n");
        // the approval ends with a sync: the back-office stand-in on this machine
        backOffice = BackOffice.start();
        new ConnectionDetails("0", "0", "0", "0", "127", "0", "0", "1", "", "",
                String.valueOf(backOffice.port), "IPV4", "HTTP", ConnectionDetails.CommunicationType.ASKI_WS).save(app);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        backOffice.close();
    }

    private static Activity open(Activity starter) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(starter).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View row = list.getChildAt(position);
        assertNotNull("row " + position + " is not shown", row);
        return row;
    }

    private static void type(Activity screen, int... keys) {
        for (int key : keys) screen.findViewById(key).performClick();
    }

    /** A payment counted at a visit today (the visit's activity and the payment row), not approved yet. */
    private static void savePayment(String customer, String name, int bag) {
        Map<String, String> visit = new HashMap<>();
        visit.put("ActivityType", "3");
        visit.put("CustIDout", customer);
        visit.put("CustName", name);
        visit.put("VisitGUID", "visit-" + customer);
        visit.put("StartDate", Integer.toString(AppUtils.todayAsInt()));
        visit.put("StartTime", AppUtils.nowTime());
        VendingMachinePayment payment = new VendingMachinePayment();
        payment.setActivityId((int) DatabaseHelper.insertRecord(RuntimeEnvironment.getApplication(), "AskiDB.db", "ActivityTable", visit));
        payment.setMachineId("M-" + customer);
        payment.setBagNumber(bag);
        payment.setReplenishment(150);
        VendingMachineManager.Save(RuntimeEnvironment.getApplication(), payment);
    }

    @Test
    public void approvalKeepsTheCoinsAndBillsCounted() throws Exception {
        DevicesData.saveReceipt(host, "visit-" + System.nanoTime(), "12", "150", "5");
        new ApprovePaymentsMenuItem(host).open(host);
        VendingMachinePaymentsApproveActivity approval = (VendingMachinePaymentsApproveActivity) open(host);
        ListView list = approval.findViewById(R.id.PaymentEntryItemsLV);
        assertTrue("the payments were not listed", DevicesData.await(() -> list.getAdapter() != null, 20000));
        assertEquals("the payment and the special payment row", 2, list.getAdapter().getCount());

        // the bag's coins, then its bills, on the screen's keypad
        row(list, 0).findViewById(R.id.PP_DetailRowCartonPriceBtn).performClick();
        type(approval, R.id.key4, R.id.key0, R.id.point, R.id.key5);
        row(list, 0).findViewById(R.id.PP_DetailRowPackagePriceBtn).performClick();
        type(approval, R.id.key1, R.id.key0, R.id.key0);

        assertEquals(approval.getString(R.string.CoinsLbl) + " " + AppUtils.formatMoney(40.5),
                ((TextView) approval.findViewById(R.id.PaymentEntryFirtsTotalTV)).getText().toString());
        assertEquals(approval.getString(R.string.BillsLbl) + " " + AppUtils.formatMoney(100),
                ((TextView) approval.findViewById(R.id.PaymentEntrySecondTotalTV)).getText().toString());

        shadowOf(approval).clickMenuItem(R.id.menu_approve_report);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_pass)).setText("4321");
        password.findViewById(R.id.ok).performClick();

        assertTrue("the payments were not approved", DevicesData.await(() -> !DevicesData.query(
                "select * from VendingMachinePayment where Status = " + OrderDocument.OrderApprovalState.Approved.ordinal()).isEmpty(), 20000));
        Map<String, String> approved = DevicesData.query("select * from VendingMachinePayment").get(0);
        assertEquals(40.5, Double.parseDouble(approved.get("Coins")), 0.001);
        assertEquals(100.0, Double.parseDouble(approved.get("Bills")), 0.001);
    }

    @Test
    public void reportSearchFindsACustomerByPartOfItsName() throws Exception {
        savePayment(ReportsData.CUSTOMER, "Corner Shop", 12);
        savePayment(ReportsData.CUSTOMER2, "Kiosk Two", 13);
        ReportsMenuFragment.handleMenuItemClick(host, R.id.actionVendingMachinePaymentsReport);
        VendingMachinePaymentsReportActivity report = (VendingMachinePaymentsReportActivity) open(host);
        ListView list = report.findViewById(R.id.PR_MainLV);
        assertTrue("the report did not load", DevicesData.await(() -> list.getAdapter() != null, 20000));
        assertEquals(2, list.getAdapter().getCount());

        ((EditText) report.findViewById(R.id.PR_SearchEdt)).setText("Kiosk");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Kiosk Two", ((OrderDocument) list.getAdapter().getItem(0)).getCustomerName());

        // the date button opens the calendar of the days with payments
        report.findViewById(R.id.PR_CalenderBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CalendarDialog);
    }
}
