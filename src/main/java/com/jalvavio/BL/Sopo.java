/*
 * Gathers one customer's proof-of-delivery records (delivery invoices, pickup invoices and payment
 * lines) from the local SQLite database, records the totals and activity comments, and saves and
 * prints a Sopo summary for them. The constructor runs the three loaders and then reads activity
 * ids and comments; the loaders add into the amount fields as they go, so they rely on those
 * fields starting at zero. save writes the edited comments and signer details back to the
 * activities that were found and then records a new Sopo activity. The static print path looks up
 * the latest Sopo visit and either reprints its text file or builds a new Sopo to print.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Print.PODSopoPrintManager;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Print.PrinterManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Sopo {
    private final String customerId;
    private final PODRouteCustomer podCustomer;
    /**
     * Holds the delivery invoice rows with the combined summary row at index 0; the list stays
     * empty when no rows match.
     */
    private List<PODDeliveryInvoiceTotal> deliveryTotalsList;
    /**
     * Summary row built from every delivery invoice; stays null when the customer has no delivery
     * rows.
     */
    private PODDeliveryInvoiceTotal deliveryTotal;
    private List<PODDeliveryInvoiceTotal> pickupTotalsList;
    private PODDeliveryInvoiceTotal pickupTotal;
    private List<APaymentLine> paymentsList;
    /**
     * Running sum of DeliveredTotalAmount over the delivery rows, added to row by row while they
     * load; the summary row is not included.
     */
    private float deliveryTotalAmount;
    private float pickupTotalAmount;
    private float paymentTotalAmount;
    /**
     * Activity ids stay 0 until initActivityIDsAndComments finds a matching activity, and save
     * uses them as they stand in its WHERE clauses.
     */
    private int deliveryActivityID;
    private int pickupActivityID;
    private int paymentActivityID;
    private String deliveryComment;
    private String pickupComment;
    private String paymentComment;

    public Sopo(Context context, String customerId) {
        this.customerId = customerId;
        // Must be set before the loaders run, because save and saveSopoActivity later read the
        // customer name from it.
        this.podCustomer = PODRouteCustomer.GetCustomer(customerId);
        this.deliveryTotalsList = getDeliveryTotals(context);
        this.pickupTotalsList = getPickupTotals(context);
        this.paymentsList = getPayments(context);
        initActivityIDsAndComments(context);
    }

    public String getDeliveryComment() {
        return this.deliveryComment;
    }

    public String getPickupComment() {
        return this.pickupComment;
    }

    public String getPaymentComment() {
        return this.paymentComment;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public PODRouteCustomer getPodCustomer() {
        return this.podCustomer;
    }

    public List<PODDeliveryInvoiceTotal> getDeliveryTotalsList() {
        return this.deliveryTotalsList;
    }

    public List<PODDeliveryInvoiceTotal> getPickupTotalsList() {
        return this.pickupTotalsList;
    }

    public PODDeliveryInvoiceTotal getDeliveryTotal() {
        return this.deliveryTotal;
    }

    public PODDeliveryInvoiceTotal getPickupTotal() {
        return this.pickupTotal;
    }

    public List<APaymentLine> getPaymentsList() {
        return this.paymentsList;
    }

    public float getDeliveryTotalAmount() {
        return this.deliveryTotalAmount;
    }

    public float getPickupTotalAmount() {
        return this.pickupTotalAmount;
    }

    public float getPaymentTotalAmount() {
        return this.paymentTotalAmount;
    }

    private ArrayList<PODDeliveryInvoiceTotal> getDeliveryTotals(Context context) {
        ArrayList<PODDeliveryInvoiceTotal> result = new ArrayList<>();
        // Joins invoice lines to their header and then to the activity, keeping only this
        // customer's delivery-document activities. Single quotes in the id are doubled first, so
        // "O'Neil" becomes "O''Neil".
        String query = "SELECT PODDeliveryInvoice.* FROM PODDeliveryInvoice INNER JOIN PODDeliveryHeader ON PODDeliveryInvoice.HeaderId  = PODDeliveryHeader._id INNER JOIN ActivityTable ON PODDeliveryHeader.ActivityId = ActivityTable._id WHERE ActivityTable.CustIDout = '" + escapeSql(this.customerId) + "' AND ActivityTable.ActivityType ='" + AskiActivity.eActivityType.SavePODDeliveryDocument.getValue() + "'";
        List<Map<String, String>> rows = DBHelper.executeQueryReturnList(context, "AskiDB.db", query);
        if (!(rows == null || rows.size() == 0)) {
            for (Map<String, String> theRow : rows) {
                PODDeliveryInvoiceTotal pDelIT = new PODDeliveryInvoiceTotal();
                pDelIT.LoadFromDatabase(theRow);
                result.add(pDelIT);
                // The sum is done in double and cast back to float. Two invoices of 10.5 and 4.25
                // give deliveryTotalAmount 14.75.
                this.deliveryTotalAmount = (float) (((double) this.deliveryTotalAmount) + pDelIT.DeliveredTotalAmount);
            }
            // The summary row is placed first in the list
            this.deliveryTotal = PODDeliveryInvoiceTotal.createSumFromTotals(result, PODDeliveryInvoiceTotal.eRoundType.EveryLine, context.getResources().getString(R.string.total));
            result.add(0, this.deliveryTotal);
        }
        return result;
    }

    private ArrayList<PODDeliveryInvoiceTotal> getPickupTotals(Context context) {
        ArrayList<PODDeliveryInvoiceTotal> result = new ArrayList<>();
        String query = "SELECT PODDeliveryInvoice.* FROM PODDeliveryInvoice INNER JOIN PODDeliveryHeader ON PODDeliveryInvoice.HeaderId  = PODDeliveryHeader._id INNER JOIN ActivityTable ON PODDeliveryHeader.ActivityId = ActivityTable._id WHERE ActivityTable.CustIDout = '" + escapeSql(this.customerId) + "' AND ActivityTable.ActivityType ='" + AskiActivity.eActivityType.PODPickup.getValue() + "'";
        List<Map<String, String>> rows = DBHelper.executeQueryReturnList(context, "AskiDB.db", query);
        if (!(rows == null || rows.size() == 0)) {
            for (Map<String, String> theRow : rows) {
                PODDeliveryInvoiceTotal pDelIT = new PODDeliveryInvoiceTotal();
                pDelIT.LoadFromDatabase(theRow);
                result.add(pDelIT);
                // Pickups add PickedUpTotalIncludeDiscFees, not the delivered amount used for
                // deliveries.
                this.pickupTotalAmount = (float) (((double) this.pickupTotalAmount) + pDelIT.PickedUpTotalIncludeDiscFees);
            }
            // The summary row is placed first in the list
            this.pickupTotal = PODDeliveryInvoiceTotal.createSumFromTotals(result, PODDeliveryInvoiceTotal.eRoundType.EveryLine, context.getResources().getString(R.string.total));
            result.add(0, this.pickupTotal);
        }
        return result;
    }

    private ArrayList<APaymentLine> getPayments(Context context) {
        ArrayList<APaymentLine> result = new ArrayList<>();
        // Payments are not filtered by activity type; every payment line whose header points to
        // one of this customer's activities is loaded.
        List<Map<String, String>> rows = DBHelper.executeQueryReturnList(context, "AskiDB.db", "SELECT PaymentLines.* FROM PaymentLines INNER JOIN PaymentHeader ON PaymentLines.header_key = PaymentHeader._id INNER JOIN ActivityTable ON PaymentHeader.activity_id = ActivityTable._id WHERE ActivityTable.CustIDout = '" + escapeSql(this.customerId) + "'");
        if (!(rows == null || rows.size() == 0)) {
            for (Map<String, String> row : rows) {
                float amount = Float.parseFloat(row.get("amount"));
                APaymentLine pLine = null;
                // payment_type 1 builds a Check from the whole row, 2 a Cash and 3 a Credit from
                // the amount alone. Any other value leaves pLine null, yet it is still added and
                // its amount still counted.
                switch (Integer.parseInt(row.get("payment_type"))) {
                    case 1:
                        pLine = new Check(row);
                        break;
                    case 2:
                        pLine = new Cash(amount);
                        break;
                    case 3:
                        pLine = new Credit(amount, null, "");
                        break;
                }
                result.add(pLine);
                this.paymentTotalAmount += amount;
            }
        }
        return result;
    }

    private void initActivityIDsAndComments(Context context) {
        // The first SELECT takes each POD header's Remark as the comment, and the second takes the
        // payment activity's Description. UNION drops rows that are exact duplicates.
        List<Map<String, String>> rows = DBHelper.executeQueryReturnList(context, "AskiDB.db", "SELECT ActivityTable._id AS _id, ActivityTable.ActivityType AS ActivityType, Remark AS Comment FROM PODDeliveryHeader INNER JOIN ActivityTable ON PODDeliveryHeader.ActivityId = ActivityTable._id WHERE CustIDout = '" + escapeSql(this.customerId) + "' UNION SELECT _id, ActivityType, Description AS Comment FROM ActivityTable WHERE CustIDout = '" + escapeSql(this.customerId) + "' AND ActivityType = '" + AskiActivity.eActivityType.SavePayment.getValue() + "'");
        if (!(rows == null || rows.size() == 0)) {
            for (Map<String, String> row : rows) {
                String comment = row.get("Comment");
                int activityType = Integer.parseInt(row.get("ActivityType"));
                int activityId = Integer.parseInt(row.get("_id"));
                // When several activities of one type match, each later row overwrites the comment
                // and id, so the last row returned is the one kept.
                if (activityType == AskiActivity.eActivityType.SavePODDeliveryDocument.getValue()) {
                    this.deliveryComment = comment;
                    this.deliveryActivityID = activityId;
                } else if (activityType == AskiActivity.eActivityType.PODPickup.getValue()) {
                    this.pickupComment = comment;
                    this.pickupActivityID = activityId;
                } else if (activityType == AskiActivity.eActivityType.SavePayment.getValue()) {
                    this.paymentComment = comment;
                    this.paymentActivityID = activityId;
                }
            }
        }
    }

    // Escapes single quotes for use inside an SQL string literal
    private static String escapeSql(String value) {
        // A null value stays null, and string concatenation then writes it into the SQL as the
        // text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * The in-memory comments are replaced first so the getters match what is written. All four
     * statements reuse the activity ids found at construction time.
     */
    public void save(Context context, String customerSoponName, String receiverEmail, int opinion, String deliveryValue, String pickupValue, String paymentValue) {
        this.deliveryComment = deliveryValue;
        this.pickupComment = pickupValue;
        this.paymentComment = paymentValue;
        // The same signer name and email go to the delivery, pickup and payment activities at
        // once. When AppUtils.matchesExpectedValue accepts the name, the text "No Signer" is
        // stored in its place.
        DBHelper.RunSQL(context, "AskiDB.db", "UPDATE ActivityTable SET SignerName = '" + (AppUtils.matchesExpectedValue(customerSoponName) ? "No Signer" : escapeSql(customerSoponName)) + "', SignerEmail = '" + escapeSql(receiverEmail) + "' WHERE _id = " + this.deliveryActivityID + " OR _id = " + this.pickupActivityID + " OR _id = " + this.paymentActivityID);
        // Delivery and pickup comments both live in PODDeliveryHeader.Remark and are told apart
        // only by ActivityId.
        DBHelper.RunSQL(context, "AskiDB.db", "UPDATE PODDeliveryHeader SET Remark = '" + escapeSql(deliveryValue) + "' WHERE ActivityId = " + this.deliveryActivityID);
        DBHelper.RunSQL(context, "AskiDB.db", "UPDATE PODDeliveryHeader SET Remark = '" + escapeSql(pickupValue) + "' WHERE ActivityId = " + this.pickupActivityID);
        DBHelper.RunSQL(context, "AskiDB.db", "UPDATE ActivityTable SET Description = '" + escapeSql(paymentValue) + "' WHERE _id = " + this.paymentActivityID);
        saveSopoActivity(context, opinion);
    }

    /**
     * Records the opinion as the Description text of a new Sopo activity tied to the current cart
     * visit GUID. isSopoActivityExist and getLastSopoVisitGUID later look for this activity.
     */
    private void saveSopoActivity(Context context, int opinion) {
        AskiActivity activity = new AskiActivity(AskiActivity.eActivityType.Sopo, "");
        activity.setCustIDOut(this.customerId);
        activity.setCustName(this.podCustomer.getName());
        activity.setVisitGuid(Cart.Instance().getVisitGUID());
        activity.setDescription(Integer.toString(opinion));
        activity.Save(context);
    }

    public static boolean isSopoActivityExist(Context context, String customerId) {
        // Only the row count matters; the cursor is closed on both the found and not-found paths.
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.GetDBInstance(context), String.format(Locale.ENGLISH, "SELECT _id FROM ActivityTable WHERE ActivityType = %d AND CustIDout = '%s'", new Object[]{Integer.valueOf(AskiActivity.eActivityType.Sopo.getValue()), escapeSql(customerId)}));
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
        cursor.close();
        return true;
    }

    public static void print(final Context context, String customerId) {
        String visitGuid = getLastSopoVisitGUID(context, customerId);
        // A text file named after the visit GUID in the print folder means this Sopo was printed
        // before, so it is sent again as is rather than rebuilt.
        if (new File(AppStoragePaths.toPrintFolder() + visitGuid + ".txt").exists()) {
            printExistingFile(visitGuid);
        } else {
            createAndPrintFile(context, customerId, visitGuid);
        }
    }

    private static void printExistingFile(String visitGuid) {
        // Prints one copy of the stored text file; the end-of-print callback does nothing.
        new PrinterManager(visitGuid, 1, PrinterManager.TEXT_FILE, "", false) {
            @Override
            public void OnEndPrint(boolean pIsSuccess, boolean pAskForReportAfterPrint) {
            }
        }.SendToPrinter();
    }

    private static void createAndPrintFile(Context context, String customerId, String visitGuid) {
        // Builds a new Sopo, which queries the database again, so the printout shows the current
        // stored data.
        final Sopo sopo = new Sopo(context, customerId);
        // Drop the summary row; the totals are passed separately
        ArrayList<PODDeliveryInvoiceTotal> deliveryTotalsList = new ArrayList<>(sopo.getDeliveryTotalsList());
        if (!deliveryTotalsList.isEmpty()) {
            deliveryTotalsList.remove(0);
        }
        ArrayList<PODDeliveryInvoiceTotal> pickupTotalsList = new ArrayList<>(sopo.getPickupTotalsList());
        if (!pickupTotalsList.isEmpty()) {
            pickupTotalsList.remove(0);
        }
        // The layout file name comes from getSopoPrintFilename, with one copy.
        PrintParameters printParameters = new PrintParameters(getSopoPrintFilename(), 1);


        PODSopoPrintManager pagePrinter = new PODSopoPrintManager(context, sopo.getCustomerId(), sopo.getDeliveryTotal(), deliveryTotalsList, sopo.getPickupTotal(), pickupTotalsList, printParameters, visitGuid)	{
            @Override
            protected void EndPrintEvent(boolean isSuccess) {

            }

            @Override
            protected void PrintFailedEvent() {

            }
        };

        // Takes the context so it can show a progress dialog while the print task runs.
        pagePrinter.setShouldShowProgressDialogOnPrintingTask(context);
        pagePrinter.setSendToPrinter(true).Print();
    }

    private static String getLastSopoVisitGUID(Context context, String customerId) {
        String lastSopoVisitGUID = null;
        // Selects every Sopo activity's VisitGUID for this customer, with no ORDER BY.
        String sqlRunSopoVisitGUIDQuery = String.format(Locale.ENGLISH, "SELECT VisitGUID FROM ActivityTable WHERE ActivityType = %d AND CustIDout = '%s'", new Object[]{Integer.valueOf(AskiActivity.eActivityType.Sopo.getValue()), escapeSql(customerId)});
        Cursor sopoVisitGUIDCursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.GetDBInstance(context), sqlRunSopoVisitGUIDQuery);
        if (!(sopoVisitGUIDCursor == null || sopoVisitGUIDCursor.getCount() <= 0)) {
            // Takes the last row in the order the cursor returns; the GUID stays null when no Sopo
            // activity exists.
            sopoVisitGUIDCursor.moveToLast();
            lastSopoVisitGUID = sopoVisitGUIDCursor.getString(sopoVisitGUIDCursor.getColumnIndex("VisitGUID"));
        }
        if (sopoVisitGUIDCursor != null) {
            sopoVisitGUIDCursor.close();
        }
        return lastSopoVisitGUID;
    }

    public static String getSopoPrintFilename() {
        // Uses the configured file name from AppHash unless AppUtils.isEmpty3 accepts it, in which
        // case "sopo.xml" is used.
        return AppUtils.isEmpty3(AppHash.Instance().sopoPrintFileName) ? "sopo.xml" : AppHash.Instance().sopoPrintFileName;
    }
}
