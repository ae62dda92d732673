package jobs.orders;

import static jobs.orders.Screens.next;
import static jobs.orders.Screens.open;
import static jobs.orders.Screens.rows;
import static jobs.orders.Screens.type;
import static jobs.orders.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.Customer;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.TotalActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import jobs.sync.BackOffice;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 27: an order above the type's MaximumDocValue asks the back office for its tax allocation
 * number when it is saved, and keeps the number the server gives (or one typed by hand); a saved
 * order is allocated from its archive row. The back office is the stand-in (stubs/backoffice), set
 * through the login screen's settings dialog; its console shows each request and the number it
 * gave. The refusal ("Registration not found"), a reply the stand-in never gives, comes from
 * okhttp's MockWebServer, set through the app's saved server settings.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceAllocationTest {

    private BackOffice backOffice;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        AppInitializer.initApp(app, msg -> {});
        Screens.idle();
        backOffice = BackOffice.start();
        backOffice.pointAppAtIt(app);
        // documents of 100.00 and more need an allocation number
        OrderData.write(Collections.singletonMap("MaximumDocValue", "100"));
        Screens.writeVisitRow(1);
        Screens.idle();
    }

    @After
    public void tearDown() throws Exception {
        backOffice.close();
        if (server != null) server.shutdown();
    }

    @Test
    public void orderAboveTheThresholdGetsItsAllocationNumberOnSave() throws Exception {
        ProductListActivity products = Screens.openProducts(Screens.openOrder(Screens.openVisit()));
        type(products, 0, R.id.second_edit_button, R.id.key5);
        type(products, 1, R.id.first_edit_button, R.id.key1);
        products.findViewById(R.id.ProductList_button_Total).performClick();
        TotalActivity total = open(TotalActivity.class, next(products));
        total.findViewById(R.id.Totals_button_save).performClick();

        String[] allocated = allocated();
        JSONObject body = new JSONObject(allocated[1]);
        assertEquals(OrderData.DOC_TYPE, body.getString("DocTypeIdOut"));
        assertEquals(OrderData.CUSTOMER, body.getString("CustomerIDOut"));
        assertEquals(110.0, Double.parseDouble(body.getString("TotAmountBeforeVat")), 0.001);
        assertEquals(18.7, Double.parseDouble(body.getString("TotVATAmount")), 0.001);
        assertEquals(128.7, Double.parseDouble(body.getString("TotAmountIncludingVAT")), 0.001);

        // the number is kept, then the save goes on (no print template: saved without printing)
        Screens.confirm();
        waitFor(total::isFinishing);
        Map<String, String> order = rows("select * from ActivityTable where ActivityType = 1 order by _id desc").get(0);
        assertEquals(body.getString("MobileNumber"), order.get("mobile_number"));
        assertEquals(allocated[0], rows("select TaxApprovalNum from DocHeader where activity_id = " + order.get("_id")).get(0).get("TaxApprovalNum"));
    }

    @Test
    public void refusedAllocationCanBeTypedByHand() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // the server settings as the connection dialog saves them: 127.0.0.1 and the server's port
        new ConnectionDetails("0", "0", "0", "0", "127", "0", "0", "1", "", "",
                String.valueOf(server.getPort()), "IPV4", "HTTP", ConnectionDetails.CommunicationType.ASKI_WS).save(RuntimeEnvironment.getApplication());
        server.enqueue(new MockResponse().setBody("{\"approvalNumber\":\"\",\"errorType\":1,\"errorMessage\":\"Registration not found\",\"linkToOpen\":\"\"}"));
        ProductListActivity products = Screens.openProducts(Screens.openOrder(Screens.openVisit()));
        type(products, 1, R.id.first_edit_button, R.id.key1);
        type(products, 0, R.id.second_edit_button, R.id.key5);
        products.findViewById(R.id.ProductList_button_Total).performClick();
        TotalActivity total = open(TotalActivity.class, next(products));
        total.findViewById(R.id.Totals_button_save).performClick();
        assertNotNull("no allocation request", take());

        // the dialog tells why, and takes a number typed by hand
        waitFor(() -> allocationDialog() != null && "Registration not found".equals(
                ((android.widget.TextView) allocationDialog().findViewById(R.id.statusText7)).getText().toString()));
        Dialog allocation = allocationDialog();
        allocation.findViewById(R.id.eleventhButton).performClick();
        ((android.widget.EditText) allocation.findViewById(R.id.inputField)).setText("12345");
        allocation.findViewById(R.id.tenthButton).performClick();
        assertTrue("a short number was taken", allocation.isShowing());
        ((android.widget.EditText) allocation.findViewById(R.id.inputField)).setText("987654321");
        allocation.findViewById(R.id.tenthButton).performClick();
        assertFalse(allocation.isShowing());

        Screens.confirm();
        waitFor(total::isFinishing);
        Map<String, String> order = rows("select * from ActivityTable where ActivityType = 1 order by _id desc").get(0);
        assertEquals("987654321", rows("select TaxApprovalNum from DocHeader where activity_id = " + order.get("_id")).get(0).get("TaxApprovalNum"));
    }

    @Test
    public void savedOrderIsAllocatedFromItsArchiveRow() throws Exception {
        // an order type without allocation on save, whose orders wait for the customer's PO
        // number (mode 1: the customer's flag, 3: locked until it is given)
        Map<String, String> docType = new java.util.HashMap<>();
        docType.put("ForcePONumber", "1");
        OrderData.write(docType);
        String[] details = new String[Customer.CustomerField.values().length];
        java.util.Arrays.fill(details, "0");
        details[Customer.CustomerField.IDOut.ordinal()] = OrderData.CUSTOMER;
        details[Customer.CustomerField.Name.ordinal()] = "Corner Shop";
        details[Customer.CustomerField.Email.ordinal()] = "";
        details[Customer.CustomerField.IsShowPrice.ordinal()] = "1";
        details[Customer.CustomerField.ForcePONumber.ordinal()] = "3";
        OrderData.write(com.jalvavio.Utilities.AppStoragePaths.xmlFolder() + "pda_customer_details.dat", "\uFEFF" + String.join("~", details) + "\n");
        Customer.loadCustomers(false);

        com.jalvavio.android.VisitActivity visit = Screens.openVisit();
        ProductListActivity products = Screens.openProducts(Screens.openOrder(visit));
        type(products, 0, R.id.second_edit_button, R.id.key5);
        type(products, 1, R.id.first_edit_button, R.id.key1);
        Screens.saveOrder(products);
        Map<String, String> order = rows("select * from ActivityTable where ActivityType = 1 order by _id desc").get(0);

        com.jalvavio.android.CategoryActivity again = Screens.openOrder(visit);
        shadowOf(again).clickMenuItem(R.id.miArchive);
        android.app.Activity archive = open(com.jalvavio.android.activity.IndependentArchiveActivity.class, next(again));
        waitFor(() -> {
            android.widget.ListView shown = Screens.find(archive.getWindow().getDecorView(), android.widget.ListView.class);
            return shown != null && shown.getCount() > 0;
        });
        android.widget.ListView list = Screens.find(archive.getWindow().getDecorView(), android.widget.ListView.class);
        int position = -1;
        for (int i = 0; i < list.getCount(); i++)
            if (order.get("_id").equals(((com.jalvavio.BL.AArchiveRecord) list.getItemAtPosition(i)).getActivityId()))
                position = i;
        assertTrue("the order is not in the archive", position >= 0);
        Screens.row(list, position).findViewById(R.id.menu_button).performClick();
        Screens.idle();
        Screens.tapPopupItem(archive.getString(R.string.AllocateInvoice));

        String[] allocated = allocated();
        JSONObject body = new JSONObject(allocated[1]);
        assertEquals(order.get("mobile_number"), body.getString("MobileNumber"));
        assertEquals(110.0, Double.parseDouble(body.getString("TotAmountBeforeVat")), 0.001);
        assertEquals(18.7, Double.parseDouble(body.getString("TotVATAmount")), 0.001);
        assertEquals(128.7, Double.parseDouble(body.getString("TotAmountIncludingVAT")), 0.001);
        waitFor(() -> allocated[0].equals(rows("select TaxApprovalNum from DocHeader where activity_id = " + order.get("_id")).get(0).get("TaxApprovalNum")));
    }

    /** The allocation dialog, among the dialogs shown (the request shows its progress over it). */
    private static Dialog allocationDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(R.id.eleventhButton) != null)
                return dialog;
        return null;
    }

    /** The number the stand-in allocated and the request it allocated it for, from its console. */
    private String[] allocated() throws InterruptedException {
        String line = backOffice.awaitConsole(Pattern.compile("InvoiceAllocation allocated (\\d+ for .*)\\R"), 20000);
        assertNotNull("no allocation request", line);
        return line.split(" for ", 2);
    }

    /** The next request, while the main looper runs the app's callbacks. */
    private RecordedRequest take() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Screens.idle();
            RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (request != null) return request;
        }
        return null;
    }
}
