package jobs.reports;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentFactory;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.Utilities.AppStoragePaths;

import jobs.orders.OrderData;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes the master-data files an order needs: one customer, one document type, two products
 * (each .dat file starts with a one-character prefix that the readers drop).
 */
public final class ReportsData {

    public static final String CUSTOMER = "C100";
    public static final String CUSTOMER2 = "C200";
    static final String DOC_TYPE = "12";
    public static final String RECEIPT_TYPE = "31";

    private ReportsData() {
    }

    /** Runs the app's start-up, clears rows of earlier tests (one DB for the run), writes the master data. */
    public static void init() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        com.jalvavio.BL.AppInitializer.initApp(context, msg -> {
        });
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (String table : new String[]{"ActivityTable", "DocHeader", "DocLines", "PaymentHeader", "PaymentLines", "StockCount"}) {
            com.jalvavio.DataLayer.DatabaseHelper.getDatabaseHelper(context).delete(table, null, null);
        }
        write(new LinkedHashMap<>());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens, fills and saves an order for the customer: units of P1 and cases of P2. */
    public static Document saveOrder(Activity activity, String customer, double unitsP1, double casesP2) {
        Document doc = openOrder(activity, customer);
        if (unitsP1 != 0) enter(doc, activity, "P1", unitsP1, 0);
        if (casesP2 != 0) enter(doc, activity, "P2", 0, casesP2);
        org.junit.Assert.assertTrue(doc.save(com.jalvavio.BL.BaseDocument.PrintMode.NoPrint, activity));
        return doc;
    }

    @SuppressWarnings("unchecked")
    static java.util.List<Map<String, String>> rows(String sql) {
        return (java.util.List<Map<String, String>>) com.jalvavio.DataLayer.DatabaseHelper.queryRows(
                org.robolectric.RuntimeEnvironment.getApplication(), "AskiDB.db", sql);
    }

    /** Writes all files; docOverrides replace single DocType.xml values. */
    public static void write(Map<String, String> docOverrides) throws Exception {
        String xml = AppStoragePaths.xmlFolder();
        new File(xml).mkdirs();
        write(xml + "pda_customer.dat", "\uFEFF" + CUSTOMER + "~100~Corner Shop~Main St 1~~Dana~~0~0~100000~100000~1~0~~Main St 1~0\n"
                + CUSTOMER2 + "~200~Kiosk Two~Side St 2~~Avi~~0~0~100000~100000~2~0~~Side St 2~0\n");
        String[] details = new String[Customer.CustomerField.values().length];
        Arrays.fill(details, "0");
        details[Customer.CustomerField.IDOut.ordinal()] = CUSTOMER;
        details[Customer.CustomerField.Name.ordinal()] = "Corner Shop";
        details[Customer.CustomerField.Email.ordinal()] = "";
        details[Customer.CustomerField.IsShowPrice.ordinal()] = "1";
        String first = String.join("~", details);
        details[Customer.CustomerField.IDOut.ordinal()] = CUSTOMER2;
        details[Customer.CustomerField.Name.ordinal()] = "Kiosk Two";
        write(xml + "pda_customer_details.dat", "\uFEFF" + first + "\n" + String.join("~", details) + "\n");

        // the order type, and a receipt type for payments (request type 3, cash and cheques allowed, lowers the debt)
        Map<String, String> receipt = new LinkedHashMap<>();
        for (String k : OrderData.DOC_KEYS) {
            String v = k.equals("IDOut") ? RECEIPT_TYPE : k.equals("Name") ? "Receipt" : k.equals("RequestTypeID") ? "3"
                    : k.equals("PaymentTypeAllowed") ? "3" : k.equals("OpenDebtInfluence") ? "2" : k.equals("PrintFile") || k.equals("Disclaimer") || k.equals("StornoDocTypeIDOut")
                    || k.equals("DuplicateDocType") || k.equals("NumeratorPartnershipDocIDOut") ? "" : "0";
            receipt.put(k, v);
        }
        write(xml + "DocType.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><DocType>"
                + OrderData.docElement(OrderData.orderDocType(DOC_TYPE, docOverrides)) + OrderData.docElement(receipt) + "</DocType>");

        OrderData.writeProducts(xml);

        Customer.loadCustomers(false);
        DocTypeCache.reload();
    }

    /**
     * Opens a new order for the customer the way the visit does (DocumentFactory, then the
     * document's synchronous load) and enters 5 units of P1 and 1 case of P2.
     */
    static Document newOrder(Activity activity) {
        Document doc = openOrder(activity);
        enter(doc, activity, "P1", 5, 0);
        enter(doc, activity, "P2", 0, 1);
        return doc;
    }

    static Document openOrder(Activity activity) {
        return openOrder(activity, CUSTOMER);
    }

    public static Document openOrder(Activity activity, String customer) {
        Document doc = (Document) DocumentFactory.Create(AskiActivity.eActivityType.SaveOrder,
                customer, DOC_TYPE, "visit-" + customer);
        assertNotNull(doc.docType);
        doc.init(activity);
        return doc;
    }

    static ProductLine enter(Document doc, Activity activity, String productId, double units, double cases) {
        return OrderData.enter(doc, activity, productId, units, cases);
    }


    /** A pros file of the pros/cons report: code, label, description, value. */
    public static void writeProConsFile() throws Exception {
        write(AppStoragePaths.xmlFolder() + "pda_ProsCategoryTarget.dat", "\uFEFF1~Drinks~Drinks~12\n");
    }

    /** One HTML report for the signed-in user (id, title, spinner text, description, content). */
    public static void writeUserReportFile() throws Exception {
        write(AppStoragePaths.xmlFolder() + "pda_MobileUserReport.dat", "\uFEFF"
                + com.jalvavio.BL.UserSession.getInstance().getEmployeeId()
                + "~Month~Month sales~Sales of the month~<html><body>Sales</body></html>\n");
    }

    /** One HTML report for the customer and one for the other customer (customer, id, title, description, content). */
    public static void writeCustomerReportFile() throws Exception {
        write(AppStoragePaths.xmlFolder() + "pda_MobileCustomerReport.dat", "\uFEFF"
                + CUSTOMER + "~Month~Month sales~Sales of the month~<html><body>Sales</body></html>\n"
                + CUSTOMER2 + "~Year~Year sales~Sales of the year~<html><body>Year</body></html>\n");
    }

    /** One month of the agent's yearly sales (pda_YearUserSalesByMonth.dat): 90 sold, goal 100, last year 60, in Drinks. */
    public static void writeAgentSalesFile() throws Exception {
        String month = new java.text.SimpleDateFormat("MM").format(new java.util.Date());
        write(AppStoragePaths.xmlFolder() + "pda_YearUserSalesByMonth.dat",
                "\uFEFFU1~" + month + "~100~90~80~70~Drinks~60~50~40~30~20~10~9~8~7~6\n");
    }

    /** Downloaded lines not supplied: customer, product, name, order date, quantity, date. */
    public static void writeNotSuppliedFile() throws Exception {
        write(AppStoragePaths.xmlFolder() + "pda_NotSupplyOrder.dat", "\uFEFF"
                + "C100~P1~Corner Shop~20261201~5~20261203\n"
                + "C200~P2~Kiosk Two~20261201~2~20261204\n"
                + "C100~P2~Corner Shop~20261202~1~20261205\n");
    }

    public static void write(String path, String text) throws Exception {
        OrderData.write(path, text);
    }
}
