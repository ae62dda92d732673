package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Document;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.ArchiveActivity;
import com.jalvavio.android.activity.DashboardActivity;
import com.jalvavio.BL.Customer;
import com.jalvavio.android.CategoryActivity;
import com.jalvavio.android.VisitActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import jobs.orders.OrderData;
import jobs.sync.BackOffice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Online credit against the back-office stand-in (pointed at through the login screen's settings
 * dialog, signed in as agent7): the customer's free credit asked when an order starts from the
 * visit, and a transmitted order's copy downloaded from the archive.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineCreditTest {

    private BackOffice backOffice;

    @Before
    public void setUp() throws Exception {
        CustomersData.initWithCustomers();
        backOffice = BackOffice.start();
        backOffice.signIn(org.robolectric.RuntimeEnvironment.getApplication(), "agent7", "Secret#77");
        // the user's data, as a download brings it: an order type whose credit is checked online,
        // C100 with online credit, the setting that turns it on and the visit's order row
        OrderData.write(Collections.singletonMap("BalanceOnline", "1"));
        String[] details = new String[Customer.CustomerField.values().length];
        Arrays.fill(details, "0");
        details[Customer.CustomerField.IDOut.ordinal()] = OrderData.CUSTOMER;
        details[Customer.CustomerField.Name.ordinal()] = "Corner Shop";
        details[Customer.CustomerField.Email.ordinal()] = "";
        details[Customer.CustomerField.IsShowPrice.ordinal()] = "1";
        details[Customer.CustomerField.OnlineCredit.ordinal()] = "1";
        CustomersData.writeDat("pda_customer_details.dat", String.join("~", details));
        CustomersData.writeDat("pda_Parameters.dat", "JALVAVIO_BalanceOnline~1~");
        AppSettings.resetInstance();
        CustomersData.writeDat("CustomerVisit.dat", "C100~1~1~" + OrderData.DOC_TYPE + "~Order~~0~0~0~0~0~0~~0~0");
    }

    @After
    public void tearDown() throws Exception {
        backOffice.close();
    }

    /** An order started from the visit shows the customer's free credit from the server, keeps it, and opens once confirmed. */
    @Test
    public void orderStartShowsTheCustomersFreeCredit() throws Exception {
        VisitActivity visit = CustomersData.startVisit(OrderData.CUSTOMER);
        CustomersData.tapRow(visit, "Order");

        AlertDialog balance = awaitAlert();
        String message = String.valueOf(shadowOf(balance).getMessage());
        assertTrue(message, message.contains("2500"));
        assertEquals("2500", CustomersData.query("select Amount from CustomerObligo where CustomerId = ?", OrderData.CUSTOMER).get(0).get("Amount"));
        balance.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        android.content.Intent order = null;
        for (long end = System.currentTimeMillis() + 15000; order == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            order = shadowOf(visit).getNextStartedActivity();
        }
        assertEquals(CategoryActivity.class.getName(), order.getComponent().getClassName());
    }

    /** A suspended order awaiting credit is sent from the archive: the server allocates its amount, the approval is kept and the order goes out with the next upload. */
    @Test
    public void suspendedOrderIsSentWithTheCreditTheServerAllocates() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Document order = OrderData.newOrder(host);
        order.documentStatus = ActivityRecord2.TransmitStatus.Suspended.ordinal();
        assertTrue(order.save(BaseDocument.PrintMode.NoPrint, host));
        Map<String, String> saved = CustomersData.query("select DocHeader._id as id, SuspendedOnlineCredit, IsTransmit from DocHeader, ActivityTable"
                + " where DocHeader.activity_id = ActivityTable._id and ActivityTable._id = ?", String.valueOf(order.activityId)).get(0);
        assertEquals("1", saved.get("SuspendedOnlineCredit"));
        assertEquals("2", saved.get("IsTransmit"));

        Activity archive = openArchive();
        ListView list = find(archive.getWindow().getDecorView(), ListView.class);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.menu_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapPopupItem(archive.getString(R.string.transmit));

        String header = saved.get("id");
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if ("0".equals(CustomersData.query("select IsTransmit from ActivityTable where _id = ?", String.valueOf(order.activityId)).get(0).get("IsTransmit"))) {
                break;
            }
        }
        Map<String, String> approved = CustomersData.query("select OnlineCreditApprovalNumber, OnlineTransactionRequestUUID from DocHeader where _id = ?", header).get(0);
        assertTrue(approved.toString(), approved.get("OnlineCreditApprovalNumber").startsWith("CA"));
        assertEquals("0", CustomersData.query("select IsTransmit from ActivityTable where _id = ?", String.valueOf(order.activityId)).get(0).get("IsTransmit"));
        String credit = new String(java.nio.file.Files.readAllBytes(backOffice.data.resolve("credit.dat")));
        // 2500 less the order's total without VAT (5 x P1 and a case of P2, 110): the allocation type is NetNoVat by default
        assertTrue(credit, credit.contains("C100~2390"));
    }

    /** An order saved after another activity of the day has a header id other than its activity id: the credit the server allocates still lands on that order. */
    @Test
    public void creditApprovalLandsOnTheOrderAfterAnEarlierActivity() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ActivityRecord2(ActivityRecord2.ActivityType.ActivityBegin, OrderData.DOC_TYPE).save(host);
        Document order = OrderData.newOrder(host);
        order.documentStatus = ActivityRecord2.TransmitStatus.Suspended.ordinal();
        assertTrue(order.save(BaseDocument.PrintMode.NoPrint, host));
        String header = CustomersData.query("select _id from DocHeader where activity_id = ?", String.valueOf(order.activityId)).get(0).get("_id");
        assertTrue(header + " / " + order.activityId, !header.equals(String.valueOf(order.activityId)));

        Activity archive = openArchive();
        ListView list = find(archive.getWindow().getDecorView(), ListView.class);
        list.getAdapter().getView(0, null, list).findViewById(R.id.menu_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapPopupItem(archive.getString(R.string.transmit));
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if ("0".equals(CustomersData.query("select IsTransmit from ActivityTable where _id = ?", String.valueOf(order.activityId)).get(0).get("IsTransmit"))) {
                break;
            }
        }
        Map<String, String> approved = CustomersData.query("select OnlineCreditApprovalNumber from DocHeader where _id = ?", header).get(0);
        assertTrue(approved.toString(), String.valueOf(approved.get("OnlineCreditApprovalNumber")).startsWith("CA"));
    }

    /** A transmitted order's copy is asked from the archive row's menu: the server's file is saved under the order's full number. */
    @Test
    public void transmittedOrderCopyIsDownloadedFromTheArchive() throws Exception {
        CustomersData.writeDat("pda_Parameters.dat", "JALVAVIO_BalanceOnline~1~", "JALVAVIO_documentViewOptions~1~");
        AppSettings.resetInstance();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Document order = OrderData.newOrder(host);
        order.documentStatus = ActivityRecord2.TransmitStatus.Transmitted.ordinal();
        assertTrue(order.save(BaseDocument.PrintMode.NoPrint, host));

        Activity archive = openArchive();
        ListView list = find(archive.getWindow().getDecorView(), ListView.class);
        com.jalvavio.BL.DocumentArchive record = (com.jalvavio.BL.DocumentArchive) list.getAdapter().getItem(0);
        byte[] copy = "%PDF-1.4 order copy".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        java.nio.file.Files.write(backOffice.data.resolve("documents/" + record.getMobileNumber() + ".pdf"), copy);
        list.getAdapter().getView(0, null, list).findViewById(R.id.menu_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapPopupItem(archive.getString(R.string.printBarcodeReport));

        java.io.File saved = new java.io.File(com.jalvavio.Utilities.AppStoragePaths.onlineFilesFolder() + "doc_" + record.getFullNumber() + ".pdf");
        for (long end = System.currentTimeMillis() + 15000; !saved.exists() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(saved + " was not saved", saved.exists());
        assertTrue(Arrays.equals(copy, java.nio.file.Files.readAllBytes(saved.toPath())));
    }

    private Activity openArchive() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        dashboard.findViewById(R.id.menu_archive).performClick();
        Activity archive = null;
        for (android.content.Intent next; (next = shadowOf(dashboard).getNextStartedActivity()) != null; ) {
            if (ArchiveActivity.class.getName().equals(next.getComponent().getClassName())) {
                archive = Robolectric.buildActivity(ArchiveActivity.class, next).setup().get();
            }
        }
        assertNotNull("the archive tab did not open", archive);
        shadowOf(Looper.getMainLooper()).idle();
        return archive;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the item with the title in the popup menu that is showing (its list lies in a window of its own). */
    @SuppressWarnings("unchecked")
    private static void tapPopupItem(String title) throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.util.List<View> windows = (java.util.List<View>) global.getClass().getMethod("getWindowViews").invoke(global);
        for (int w = windows.size() - 1; w >= 0; w--) {
            ListView list = find(windows.get(w), ListView.class);
            for (int i = 0; list != null && i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item instanceof MenuItem && title.contentEquals(((MenuItem) item).getTitle())) {
                    list.performItemClick(null, i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + title + " is showing");
    }

    private static AlertDialog awaitAlert() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                    && ShadowDialog.getLatestDialog().isShowing()) {
                return (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no answer was shown");
    }
}
