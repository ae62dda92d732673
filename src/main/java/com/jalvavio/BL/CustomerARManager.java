/*
 * Manages the local AR (accounts receivable) table. It loads rows read from the pda_CustomerAR.dat
 * data file into AR, mapping each row through ArColumn ordinals. It removes AR and PaymentAR rows
 * by route, customer lists and closed state, and sums amounts per customer. It also cross-checks
 * those sums against CustomerOpenItems totals. AppSettings.calcCustBalance decides which customers
 * each step covers; in CalculateOnlyOnClientBySpecificCustomers mode, the customers listed by
 * getBalanceCustomers are kept out of file imports and AR deletions, while the amount checks cover
 * only them. Every method is static and shares state only through the database, preferences and
 * data files.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.database.LoggingDatabase;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import app.helpers.CrashReporter;
import app.helpers.XmlDataReader;

/**
 * Static helpers only; the class is abstract so it is never instantiated.
 */
public abstract class CustomerARManager {
    /**
     * Wraps any failure of a batch AR insert so callers of the insert methods get a single checked
     * type.
     */
    public static class InsertArException extends Exception {
        public InsertArException(Throwable th) {
            super(th);
        }
    }

    /**
     * Returns, per customer id, the pair (open items total, AR sum) for customers whose two totals
     * differ by more than 0.1 or who have an open item below the threshold. For example, 100.05
     * against 100.00 differs by 0.05 and is reported only if hasItemBelow is true. Any exception
     * stops the scan, and the partial map built so far is returned.
     */
    public static Map<String, ArCleaner.DebtPair> findAmountDifferences(Context context) {
        Map<String, ArCleaner.DebtPair> result = new HashMap<>();
        double smallDifference = Double.parseDouble("4.068");
        try {
            Map<String, Double> customerAmounts = getCustomerAmounts(context);
            Map<String, Customer> customers = ASKIApp.getDataHolder().getCustomersMap();
            // Stays null outside the specific-customers mode, which means every customer is
            // checked. In that mode an empty set from getBalanceCustomers means no customer is
            // checked.
            Set<String> relatedCustomers = null;
            if (AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.CalculateOnlyOnClientBySpecificCustomers) {
                relatedCustomers = getBalanceCustomers();
            }
            try {
                for (String custId : customers.keySet()) {
                    if (relatedCustomers == null || relatedCustomers.contains(custId)) {
                        CustomerOpenItems custOpenItems = new CustomerOpenItems(false).selectCustomer(custId);
                        double amount = custOpenItems.getTotalAmount();
                        // Customers with no AR rows have no map entry and count as zero debt.
                        double openDebt = !customerAmounts.containsKey(custId) ? 0 : customerAmounts.get(custId);
                        boolean isAmountDiff = Math.abs(amount - openDebt) > 0.1;
                        if (isAmountDiff || custOpenItems.hasItemBelow(smallDifference)) {
                            result.put(custId, new ArCleaner.DebtPair(amount, openDebt));
                        }
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }

        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * Returns zero when the customer has no AR rows, because the GROUP BY query then yields no
     * row. It also returns zero when the sum cannot be parsed. The parsed sum is round-tripped
     * through formatWithTotalDecimals so it carries the app's configured decimals.
     */
    public static double getCustomerAmount(Context context, String customerId) {
        double result = 0;
        String q = getCustomerAmountQuery(context, customerId);
        List<Map<String, String>> customerAmountList = DatabaseHelper.queryStringMaps(context, q);
        if (customerAmountList.size() > 0) {
            try {
                result = Double.parseDouble(customerAmountList.get(0).get("CustomerAmount"));
                result = Double.parseDouble(AppUtils.formatWithTotalDecimals(result));
            } catch (Exception ignored) {
                result = 0;
            }
        }
        return result;
    }

    /**
     * This query has no GROUP BY, so it always returns one row; with no matching rows SUM is NULL,
     * parseDouble throws, and the result falls back to zero. The date is inserted unquoted because
     * insertArRows stores InvoiceDate as an integer.
     */
    public static double getTodayCustomerAmount(Context context, String customerId) {
        double result = 0;

        String selectQuery = String.format("SELECT SUM(Amount) AS CustomerAmount FROM AR WHERE CustIDout = '%s' AND InvoiceDate = %s", escapeSqlLiteral(customerId), DateUtils.todayCompact());
        List<HashMap<String, String>> customerAmountList = DatabaseHelper.queryRows(context, "AskiDB.db", selectQuery);
        if (customerAmountList.size() > 0) {
            try {
                result = Double.parseDouble(customerAmountList.get(0).get("CustomerAmount"));
                result = Double.parseDouble(AppUtils.formatWithTotalDecimals(result));
            } catch (Exception ignored) {
                result = 0;
            }
        }
        return result;
    }


    /**
     * A null or empty id drops the WHERE clause, giving one row per customer; getCustomerAmounts
     * relies on that.
     */
    private static String getCustomerAmountQuery(Context context, String customerId) {
        String result = "SELECT SUM(Amount) AS CustomerAmount, CustIDout FROM AR " +
                (AppUtils.isNullOrEmpty(customerId) ? "" : String.format(" WHERE CustIDout = '%s' ", escapeSqlLiteral(customerId))) +
                " GROUP BY CustIDout ";
        return result;
    }

    // Doubles single quotes so the value can be placed inside a quoted SQL literal
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds a map of customer id to rounded AR sum. Rows whose sum cannot be parsed are skipped,
     * so those customers look like zero debt to callers that default missing keys.
     */
    public static Map<String, Double> getCustomerAmounts(Context context) {
        String q = getCustomerAmountQuery(context, null);
        Map<String, Double> customers = new HashMap<>();

        for (Map<String, String> row : (List<Map<String, String>>) DatabaseHelper.queryStringMaps(context, q)) {
            try {
                customers.put(row.get("CustIDout"), AppUtils.roundCalcDecimals(Double.parseDouble(row.get("CustomerAmount"))));
            } catch (Exception ignored) {
            }
        }
        return customers;
    }

    /**
     * Collects the invoice numbers of AR rows not flagged IsUpdated = 1. Under SQL comparison
     * rules, rows whose IsUpdated is NULL do not match either.
     */
    private static Set<String> getNotUpdatedFullNumerators(Context context) {
        Set<String> fullNumerators = new HashSet<>();

        List<HashMap<String, String>> numerators = DatabaseHelper.queryRows(context, "AskiDB.db", "SELECT DISTINCT FullNumerator FROM AR WHERE IsUpdated <> 1;");
        for (HashMap<String, String> currentItem :
                numerators) {
            fullNumerators.add(currentItem.get("FullNumerator"));
        }
        return fullNumerators;
    }

    /**
     * Each ordinal is the column index of a field in pda_CustomerAR.dat rows, e.g. CustomerId is
     * index 0 and InvoiceId index 1. Reordering constants shifts every binding in insertArRows and
     * every row filter below.
     */
    public enum ArColumn {CustomerId, InvoiceId, Amount, Date, DueDate, OriginalAmount, Comment, Filter, MediaFileName, MediaFileType, RelatedCash}

    /**
     * Sums every AR row. Any query failure yields zero, which deleteClosedArBefore then compares
     * as a real total.
     */
    public static double getTotalArAmount(LoggingDatabase db) {
        double res = 0;
        try {
            Cursor c = db.rawQuery("SELECT SUM(Amount) AS Amount FROM AR ", null);

            if (c.getCount() > 0) {
                c.moveToFirst();
                res = c.getDouble(c.getColumnIndex("Amount"));
            }
            c.close();
        } catch (Exception ex) {
            res = 0;
        }
        return res;
    }

    /**
     * Re-inserts from the data file the rows whose invoice numbers are in the given set, skipping
     * customers in currentCustomers.
     */
    private static void insertCurrentArNotUpdated(Context context, Set<String> notUpdatedFullNumerators, Set<String> currentCustomers) throws InsertArException {
        List<String[]> arData = getCurrentCustomersNotUpdatedAr(notUpdatedFullNumerators, currentCustomers);
        insertArRows(context, arData);
    }


    /**
     * Despite its name, returns true when the stored check time falls in the same week as now
     * according to DateUtils.sameWeek. A missing or non-numeric preference makes parseLong throw,
     * which counts as not yet checked.
     */
    private static boolean isDebtDiffCheckedToday(Context context) {
        String lastCheckTimeStr = AppUtils.getStringPref(context, "LAST_DEBT_DIFF_CHECK");
        try {
            Date lastCheckTime = new Date(Long.parseLong(lastCheckTimeStr));
            if (DateUtils.sameWeek(lastCheckTime, new Date())) {
                return true;
            }

        } catch (Exception ignore) {

        }
        return false;
    }

    /**
     * Runs only in CalculateOnlyOnClient mode. The timestamp is saved even when no difference is
     * found, so the check is skipped until isDebtDiffCheckedToday turns false again.
     */
    public static void checkDebtDiff(Context context) {
        if (AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.CalculateOnlyOnClient && !isDebtDiffCheckedToday(context)) {
            String debtLog = getDebtDiffLog(context);
            if (debtLog.length() > 0) {
                String message = "AR validity problem";
                message += "\nDebt and ar diff log:";
                message += "\n" + debtLog;
                FileLogger.getInstance().logError(message, null);
            }
            AppUtils.saveStringPref(context, "LAST_DEBT_DIFF_CHECK", "" + new Date().getTime());
        }
    }

    /**
     * Logs debt differences and duplicate numerators before removing anything, so the logs
     * describe the data before cleanup. Then it either runs ArCleaner or falls back to
     * deleteClosedArBefore. Failures are logged and not rethrown.
     */
    public static void deleteOldClosedAr(Context context, String todayDate) {
        try {
            checkDebtDiff(context);
            logDuplicateNumerators(context);
            if (ArCleaner.isDebtCalcEnabled()) {
                ArCleaner.resetOldCustomersDebt(context);
                ArCleaner arCleaner = new ArCleaner(context);
                arCleaner.clean(context);
            } else {
                deleteClosedArBefore(context, todayDate);
            }
        } catch (Exception ex) {
            FileLogger.getInstance().logError("Cannot delete OldClosedAR " + ex.getMessage(), ex);
        }
    }

    /**
     * Imports file rows for the given customers, leaving out any in arExcludedCustomers.
     */
    public static void insertArForCustomers(Context context, Set<String> customers, Set<String> arExcludedCustomers) throws InsertArException {
        List<String[]> ar = getArForCustomers(customers, arExcludedCustomers);
        insertArRows(context, ar);
    }

    public static void insertArForCustomer(Context context, String custId) throws InsertArException {
        List<String[]> arData = getArForCustomer(custId);
        insertArRows(context, arData);
    }

    /**
     * Imports every row returned by getArData, which in the specific-customers mode already omits
     * balance customers.
     */
    public static void insertAllAr(Context context) throws InsertArException {
        List<String[]> arData = getArData();
        insertArRows(context, arData);
    }

    /**
     * Binds each file row to one AR insert; the third ColumnBinding argument is the row index the
     * binder reads. A parse failure in any binder is logged and rethrown as InsertArException.
     */
    private static void insertArRows(Context context, List<String[]> arData) throws InsertArException {
        try {
            // Parses the row's date text with the app's full date pattern and reformats it as
            // digits, which are stored as an integer, so date filters elsewhere compare numbers.
            DatabaseHelper.StatementBinder dateBinder = (i_Data, i_IndexField, i_SQLiteStatement) ->
                    i_SQLiteStatement.bindLong(i_IndexField, Long.parseLong(DateUtils.DateFormatter.formatParsed(i_Data, AppUtils.fullDatePattern())));
            DatabaseHelper.StatementBinder stringBinder = (i_Data, i_IndexField, i_SQLiteStatement) -> i_SQLiteStatement.bindString(i_IndexField, i_Data);
            DatabaseHelper.StatementBinder emptyStringBinder = (i_Data, i_IndexField, i_SQLiteStatement) -> i_SQLiteStatement.bindString(i_IndexField, "");

            // Unlike the other binders, this one fails loudly: an unparseable or null amount
            // aborts the insert with the offending text in the message.
            DatabaseHelper.StatementBinder doubleBinder = (i_Data, i_IndexField, i_SQLiteStatement) -> {
                double value = 0;
                try {
                    value = Double.parseDouble(i_Data);
                    i_SQLiteStatement.bindDouble(i_IndexField, value);
                } catch (Exception e) {
                    CrashReporter.logMessage("i_Data: " + i_Data + " i_IndexField: " + i_IndexField + " i_SQLiteStatement: " + i_SQLiteStatement + " number: null value: " + value);
                    throw new RuntimeException("can't parse data: '" + i_Data + "' data length: " + (i_Data != null ? i_Data.length() : "X"), e);
                }

            };
            // These binders ignore the row value, so the NEXT_ID index given to them is never
            // read. Imported rows therefore always get header_key -1, an empty DocTypeId and
            // ActivityTypeId 1, the invoice type that deleteClosedArBefore selects.
            DatabaseHelper.StatementBinder headerKeyBinder = (i_Data, i_IndexField, i_SQLiteStatement) -> i_SQLiteStatement.bindLong(i_IndexField, -1);
            DatabaseHelper.StatementBinder activityIdBinder = (i_Data, i_IndexField, i_SQLiteStatement) -> i_SQLiteStatement.bindLong(i_IndexField, 1);
            final String COL_ACTIVITY_TYPE_ID = "ActivityTypeId";
            final int NEXT_ID = 0;

            DatabaseHelper.insertRows(context, "AR", arData, new ColumnBinding[]{
                    new ColumnBinding(headerKeyBinder, "header_key", NEXT_ID),
                    new ColumnBinding(emptyStringBinder, "DocTypeId", NEXT_ID),
                    new ColumnBinding(activityIdBinder, COL_ACTIVITY_TYPE_ID, NEXT_ID),
                    new ColumnBinding(stringBinder, "FullNumerator", ArColumn.InvoiceId.ordinal()),
                    new ColumnBinding(dateBinder, "InvoiceDate", ArColumn.Date.ordinal()),
                    new ColumnBinding(dateBinder, "DueDate", ArColumn.DueDate.ordinal()),
                    new ColumnBinding(doubleBinder, "Amount", ArColumn.Amount.ordinal()),
                    new ColumnBinding(stringBinder, "CustIDout", ArColumn.CustomerId.ordinal()),
                    new ColumnBinding(stringBinder, "Filter", ArColumn.Filter.ordinal()),
                    new ColumnBinding(stringBinder, "Comment", ArColumn.Comment.ordinal()),
                    new ColumnBinding(stringBinder, "MediaFileName", ArColumn.MediaFileName.ordinal()),
                    new ColumnBinding(stringBinder, "MediaFileType", ArColumn.MediaFileType.ordinal()),
                    new ColumnBinding(doubleBinder, "RelatedCash", ArColumn.RelatedCash.ordinal()),
                    new ColumnBinding(doubleBinder, "OrigAmount", ArColumn.OriginalAmount.ordinal())
            });
        } catch (Exception e) {
            FileLogger.getInstance().logError(" load ar ", e);
            throw new InsertArException(e);
        }
    }

    /**
     * The order matters: not-updated invoice numbers are read before deleteArExcludingCustomers
     * removes exactly those rows. Then the rows with those numbers are restored from the file, and
     * finally the requested customers' rows are added. Outside the specific-customers mode,
     * customersToUpdate stays null and no customer is spared by the delete or the restore.
     */
    public static void reloadAr(Context context, Set<String> customerIds) throws InsertArException {
        Set<String> notUpdatedFullNumerators = getNotUpdatedFullNumerators(context);

        Set<String> customersToUpdate = null;
        if (AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.CalculateOnlyOnClientBySpecificCustomers) {
            customersToUpdate = getBalanceCustomers();
        }

        // Cleanup
        deleteArExcludingCustomers(context, customersToUpdate);

        insertCurrentArNotUpdated(context, notUpdatedFullNumerators, customersToUpdate);

        insertArForCustomers(context, customerIds, customersToUpdate);
    }


    /**
     * Runs at most once per preference store: the flag is saved before querying, so even a failed
     * query is not retried. Each customer and invoice-number pair that occurs more than once in AR
     * adds a line to one reported exception.
     */
    public static void logDuplicateNumerators(Context context) {
        if (!AppUtils.getBoolPref(context, "checkDuplicateNumeratorForCustomers")) {
            AppUtils.saveBoolPref(context, "checkDuplicateNumeratorForCustomers", true);

            String q = "select CustIDout, FullNumerator, count(FullNumerator) as FullNumeratorCount from AR group by CustIDout, FullNumerator having FullNumeratorCount  > 1 ";
            List<Map<String, String>> duplicates = DatabaseHelper.queryStringMaps(context, q);
            if (duplicates.size() > 0) {
                StringBuilder logSb = new StringBuilder("There is a customer\\s with AR rows with the same numerator, this situation can lead to bug when AR clean function is work.");
                for (Map<String, String> row : duplicates
                ) {
                    logSb.append("\n")
                            .append(" CustIDout: ").append(row.get("CustIDout"))
                            .append(" FullNumerator: ").append(row.get("FullNumerator"))
                            .append(" count: ").append(row.get("FullNumeratorCount"));
                }

                CrashReporter.logException(new Exception(logSb.toString()));

            }
        }
    }

    /**
     * Builds one line per customer whose open items total and AR sum differ by more than 0.1. For
     * example, it writes "customer: 7 notRelatedAmount: 50.0 openDebt: 49.5". Unlike
     * findAmountDifferences, every customer is checked and small items are not considered. Errors
     * end the scan quietly and return what was logged so far.
     */
    public static String getDebtDiffLog(Context context) {

        StringBuilder log = new StringBuilder();
        try {
            Map<String, Double> customerAmounts = getCustomerAmounts(context);
            for (String customerId : ASKIApp.getDataHolder().getCustomersMap().keySet()) {

                CustomerOpenItems openItems = new CustomerOpenItems(customerId);

                double notRelatedAmount = openItems.getTotalAmount();
                double openDebt = !customerAmounts.containsKey(customerId) ? 0 : customerAmounts.get(customerId);

                boolean isLog = Math.abs(notRelatedAmount - openDebt) > 0.1;
                if (isLog) {
                    log.append("customer: ").append(customerId)
                            .append(" notRelatedAmount: ").append(notRelatedAmount)
                            .append(" openDebt: ").append(openDebt)
                            .append("\n");
                }
            }
            if (log.length() > 0) {
                Log.e("LogForDebtAndArDiff", "LogForDebtAndArDiff\n" + log);
            }
        } catch (Exception ignored) {
        }
        return log.toString();
    }

    /**
     * Builds one AR delete and one PaymentAR delete. With an active route number, AR rows whose
     * FullNumerator equals it are kept. When isRemoveOldRecords is false, no customer filter is
     * added to the AR delete.
     */
    public static void deleteArRows(Context context, boolean deletePayment, Set<String> arExcludedCustomers, boolean isRemoveOldRecords) {
        Set<String> customersToDelete = null;
        Route lPda = UserSession.getActiveProfile(context);
        String lStrQuery = "delete from AR";
        boolean isRemoveByRoute = false;
        boolean canDelete = true;

        // Tracks whether a WHERE clause already exists, so that a later customer filter is joined
        // with AND instead of starting a new WHERE.
        if (lPda != null && !lPda.getRouteNumber().equals("")) {
            lStrQuery += " where FullNumerator <> '" + escapeSqlLiteral(lPda.getRouteNumber()) + "'";
            isRemoveByRoute = true;
        }
        if (isRemoveOldRecords) {
            // In the listed-customers mode, an empty or missing delete list turns off both the AR
            // delete and the filtered payment delete instead of deleting for every customer.
            if (AppSettings.getInstance().deleteArOnlyForListedCustomers) {
                customersToDelete = getCustomersToDelete();

                if (customersToDelete != null && customersToDelete.size() > 0) {
                    String customerIDString = AppUtils.joinQuoted(true, customersToDelete.toArray(new String[0]));
                    lStrQuery += String.format((isRemoveByRoute ? " AND " : " WHERE ") + "CustIDout IN (%s) ", customerIDString);
                } else {
                    canDelete = false;
                }
            } else {
                if (arExcludedCustomers != null && arExcludedCustomers.size() > 0) {
                    String customerIDString = AppUtils.joinQuoted(true, arExcludedCustomers.toArray(new String[arExcludedCustomers.size()]));
                    lStrQuery += String.format((isRemoveByRoute ? " AND " : " where ") + "CustIDout NOT IN (%s) ", customerIDString);
                }
            }


        }

        if (canDelete) {
            DatabaseHelper.runScript(context, "AskiDB.db", lStrQuery);
        }


        // Deletes only payment details whose header belongs to an activity whose IsTransmit
        // differs from NotTransmitted, keeping payments still waiting to be sent. In the listed
        // mode, customersToDelete is still null when isRemoveOldRecords was false, so no customer
        // filter is applied.
        if (deletePayment) {
            String paymentHeaderSelectQuery = String.format(Locale.ENGLISH, "SELECT PaymentHeader._id FROM PaymentHeader, ActivityTable WHERE PaymentHeader.activity_id = ActivityTable._id AND ActivityTable.IsTransmit <> %d ",
                    ActivityRecord2.TransmitStatus.NotTransmitted.ordinal()
            );
            if (AppSettings.getInstance().deleteArOnlyForListedCustomers) {
                if (customersToDelete != null && customersToDelete.size() > 0) {
                    String customerIDString = AppUtils.joinQuoted(true, customersToDelete.toArray(new String[0]));
                    paymentHeaderSelectQuery += String.format(" AND ActivityTable.CustIDout IN (%s)", customerIDString);
                }
            } else {
                if (arExcludedCustomers != null && arExcludedCustomers.size() > 0) {
                    String customerIDString = AppUtils.joinQuoted(true, arExcludedCustomers.toArray(new String[arExcludedCustomers.size()]));
                    paymentHeaderSelectQuery += String.format(" AND ActivityTable.CustIDout NOT IN (%s)", customerIDString);
                }
            }

            String paymentDetailsDeleteQuery =
                    String.format("DELETE FROM PaymentAR WHERE header_key IN(%s)", paymentHeaderSelectQuery);
            if (canDelete) {
                DatabaseHelper.runScript(context, "AskiDB.db", paymentDetailsDeleteQuery);
            }
        } else {
            // When deletePayment is false, every PaymentAR row is removed, and canDelete is not
            // consulted.
            String paymentDetailsDeleteQuery = "delete from PaymentAR";
            DatabaseHelper.runScript(context, "AskiDB.db", paymentDetailsDeleteQuery);
        }
    }


    /**
     * Removes all AR rows not flagged IsUpdated = 1, except those of the given customers; a null
     * or empty set spares no customer.
     */
    private static void deleteArExcludingCustomers(Context context, Set<String> arExcludedCustomers) {
        String deleteQuery = "DELETE FROM AR WHERE IsUpdated <> 1";
        if (arExcludedCustomers != null && arExcludedCustomers.size() > 0) {
            String deleteExcludedCustomersIDsQuery = String.format(" AND CustIDout NOT IN (%s)", AppUtils.joinQuoted(true, arExcludedCustomers.toArray(new String[0])));
            deleteQuery += deleteExcludedCustomersIDsQuery;
        }
        DatabaseHelper.runScript(context, "AskiDB.db", deleteQuery);
    }

    /**
     * For each closed invoice (ISCLOSED = 1, ActivityTypeId = 1) dated on or before todayDate, it
     * unlinks its payment details, adjusts or removes the payment's AR row, and deletes the
     * invoice, each inside its own transaction. todayDate is placed unquoted and compared as the
     * integer InvoiceDate.
     */
    private static void deleteClosedArBefore(Context context, String todayDate) {
        String compareField = "AR.InvoiceDate";

        Set<String> customersToDelete = null;

        String lStrWhereCustomers = "";
        if (AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.CalculateOnlyOnClientBySpecificCustomers) {
            customersToDelete = getBalanceCustomers();

            // In the specific-customers mode an empty balance list means nothing is deleted.
            if (customersToDelete.size() <= 0) {
                return;
            }
            String customerIDString = AppUtils.joinQuoted(true, customersToDelete.toArray(new String[customersToDelete.size()]));
            lStrWhereCustomers += String.format(" AND AR.CustIDout IN (%s) ", customerIDString);
        }

        String arSelect = "Select " +
                " AR.header_key as DocHeaderKey " +
                ", CustIDout, " +
                " AR.FullNumerator as InvoiceID " +
                ", AR.Amount as ARAmount " +
                "from AR ";
        String arWhere = " where " + compareField + " <= " + todayDate + " and AR.ISCLOSED = 1 and AR.ActivityTypeId = 1 ";

        String paymentSelect = "Select _id as RelatedRowID, PaymentAR.header_key  as PaymentHeaderKey " +
                ", PaymentAR.invoiceID as InvoiceID " +
                ", PaymentAR.amountRelated  from PaymentAR " +
                "inner join AR  on AR.FullNumerator = PaymentAR.invoiceID  ";
        String paymentOrder = " Order By PaymentAR.invoiceID ";

        String arQuery = arSelect + arWhere + lStrWhereCustomers;
        // Payment links are restricted to the same closed invoices and the same customer, and are
        // sorted by invoice number so each invoice's links sit next to each other in the list.
        String paymentQuery = paymentSelect + arWhere + lStrWhereCustomers + " and PaymentAR.CustIDout = AR.CustIDout and (PaymentAR.DocTypeId is null or PaymentAR.DocTypeId = AR.DocTypeId) " + paymentOrder;

        ArrayList<HashMap<String, String>> closeArList = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", arQuery);
        ArrayList<HashMap<String, String>> openPaymentsList = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", paymentQuery);
        LoggingDatabase db = DatabaseHelper.getDatabaseHelper(context);
        // This total is compared after the loop; removing a closed invoice together with the
        // payments that cover it should leave the AR sum unchanged.
        double beforeAmount = getTotalArAmount(db);

        for (HashMap<String, String> row : closeArList) {
            String invoiceID = row.get("InvoiceID");
            String invoiceHeaderKey = row.get("DocHeaderKey");
            try {

                db.beginTransaction();
                // find matching records
                boolean bulkDeletePayment = false;
                // The whole payment list is scanned from the start for each invoice. Once matches
                // have been seen, the first non-matching row ends the scan because the list is
                // sorted by invoice number.
                for (HashMap<String, String> paymentItem : openPaymentsList) {

                    if (paymentItem.get("InvoiceID").equals(invoiceID)) {
                        double amountRelated = Double.parseDouble(paymentItem.get("amountRelated"));
                        String paymentAmountDetailKey = paymentItem.get("RelatedRowID");
                        String amountQuery = String.format(" Select  Amount as ARAmount  from AR where ActivityTypeId = 3 and header_key = %s", paymentItem.get("PaymentHeaderKey"));
                        ArrayList<HashMap<String, String>> inUpQuery = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", amountQuery);
                        if (inUpQuery.size() > 0) {
                            double amount = Double.parseDouble(inUpQuery.get(0).get("ARAmount"));
                            // The payment's AR row (ActivityTypeId 3) holds a negative amount. If
                            // it equals minus the related amount (e.g. -40 and 40), the payment is
                            // fully consumed and its row is deleted. Otherwise the related part is
                            // added back, e.g. -100 + 40 leaves -60.
                            if (amount == -1 * amountRelated) {
                                amountQuery = String.format(" delete from AR where header_key = %s and ActivityTypeId = %s ", paymentItem.get("PaymentHeaderKey"), 3);
                                db.execSql(amountQuery);
                            } else {
                                amountQuery = String.format("Update AR set Amount = %s WHERE header_key = %s and ActivityTypeId = 3 ", amount + amountRelated, paymentItem.get("PaymentHeaderKey"));
                                db.execSql(amountQuery);
                            }
                        }
                        String amountDetailsQuery = String.format(" delete from PaymentAR where _id = %s", paymentAmountDetailKey);
                        db.execSql(amountDetailsQuery);
                        bulkDeletePayment = true;
                    } else if (bulkDeletePayment) {
                        break;
                    }
                }
                String deleteQueryRows = " delete from AR where header_key = %s and ActivityTypeId = %s ";
                // Rows without a header key cannot be matched by key, so they are matched by IS
                // NULL plus the quoted invoice number.
                if (AppUtils.isNullOrEmpty(invoiceHeaderKey)) {
                    invoiceHeaderKey = "null";
                    deleteQueryRows = " delete from AR where header_key is " + invoiceHeaderKey + " and fullnumerator = '%s' and ActivityTypeId = %s ";
                    deleteQueryRows = String.format(deleteQueryRows, escapeSqlLiteral(invoiceID), 1);
                } else
                    deleteQueryRows = String.format(deleteQueryRows, invoiceHeaderKey, 1);

                //to delete rows
                DatabaseHelper.runScript(context, "AskiDB.db", deleteQueryRows);
                db.setTransactionSuccessful();
                db.endTransaction();
            } catch (Exception ex) {
                String message = "Cannot delete invoice " + invoiceID + "  " + ex.getMessage();
                Log.e("Cannot delete invoice", "" + ex.getMessage());
                FileLogger.getInstance().logError(message, ex);
                try {
                    db.endTransaction();
                } catch (Exception ignored) {

                }
            }
        }
        double afterDeleteAmount = getTotalArAmount(db);
        // Totals are truncated to whole units before comparing, e.g. 1234.2 and 1234.9 both become
        // 1234, so only changes across a whole-unit boundary are reported.
        if ((int) beforeAmount != (int) afterDeleteAmount) {
            String message = "deleteOldClosedAR ERROR\n";
            message += "The amount before the change was " + (int) beforeAmount + " but after the chage is " + (int) afterDeleteAmount;
            CrashReporter.logException(new Exception(message));
        }
    }

    /**
     * When a calculation mode is active, balances are the AR sums per customer. Otherwise each
     * customer's limit is used as the balance, and an unset customer list gives an empty map.
     */
    public static Map<String, Double> getCustomerBalances() {
        if (AppSettings.getInstance().calcCustBalance != AppSettings.CalculationMode.None) {
            Map<String, Double> result = getCustomerAmounts(ASKIApp.getAppContext());
            return result;
        } else {

            List<Customer> customers = ASKIApp.getDataHolder().getCustomersLiveData().getValue();

            Map<String, Double> limitDebt = new HashMap<>();

            if (customers != null)
                for (Customer customer :
                        customers) {
                    limitDebt.put(customer.getId(), customer.getLimit());
                }
            return limitDebt;
        }
    }

    /**
     * Reads the first column of each row of the balance-customers file. Rows for which
     * matchesExpectedValue holds, and rows that fail, are skipped; any read failure gives an empty
     * set.
     */
    public static Set<String> getBalanceCustomers() {
        Set<String> customers = new HashSet<>();
        try {
            for (String[] row : (List<String[]>) XmlDataReader.readRows("pda_ManageBalanceCustomers.dat")) {
                try {
                    if (!AppUtils.matchesExpectedValue(row[0]))
                        customers.add(row[0]);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
        return customers;
    }

    /**
     * Same reading rules as getBalanceCustomers, applied to the customers-to-delete file that
     * deleteArRows uses.
     */
    public static Set<String> getCustomersToDelete() {
        Set<String> customers = new HashSet<>();
        try {
            for (String[] row : (List<String[]>) XmlDataReader.readRows("pda_ManageBalanceCustomersToDelete.dat")) {
                try {
                    if (!AppUtils.matchesExpectedValue(row[0]))
                        customers.add(row[0]);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
        return customers;
    }

    /**
     * Returns all file rows. In the specific-customers mode, rows of balance customers are dropped
     * so their AR is not imported from the file. A read failure is logged and gives an empty list.
     */
    public static List<String[]> getArData() {
        List<String[]> lResult;

        try {
            lResult = XmlDataReader.readRows("pda_CustomerAR.dat");

            if (AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.CalculateOnlyOnClientBySpecificCustomers) {
                Set<String> customersToUpdate = getBalanceCustomers();
                if (customersToUpdate.size() > 0) {
                    Iterator<String[]> iterator = lResult.iterator();
                    while (iterator.hasNext()) {
                        String[] row = iterator.next();
                        try {
                            boolean shouldRemove = customersToUpdate.contains(row[ArColumn.CustomerId.ordinal()]);
                            if (shouldRemove) {
                                iterator.remove();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }

        } catch (Exception lEx) {
            lResult = new ArrayList<String[]>();
            FileLogger.getInstance().logError(" getData() pda_CustomerAR.dat", lEx);
        }
        return lResult;
    }

    /**
     * Matches the given id against column 0, which is the same column as ArColumn.CustomerId. A
     * lookup failure gives an empty list without logging.
     */
    public static List<String[]> getCustomerArRows(String customerId) {

        final int NEXT_ID = 0;
        int[] indexes = new int[]{NEXT_ID};
        String[] values = new String[]{customerId};

        List<String[]> customerLines;
        try {
            customerLines = XmlDataReader.findRowsMatching("pda_CustomerAR.dat", values, indexes, 0);
        } catch (Exception e) {
            customerLines = new ArrayList<String[]>();
        }
        return customerLines;
    }

    /**
     * Keeps a row only when its invoice number is in fullNumerators and its customer is not in
     * currentCustomers; a null currentCustomers keeps every customer.
     */
    private static List<String[]> getCurrentCustomersNotUpdatedAr(Set<String> fullNumerators, Set<String> currentCustomers) {
        List<String[]> lResult;

        try {
            lResult = XmlDataReader.readRows("pda_CustomerAR.dat");
        } catch (Exception lEx) {
            lResult = new ArrayList<String[]>();
            FileLogger.getInstance().logError(" getDataForCurrentCustomersAndNotUpdated() pda_CustomerAR.dat", lEx);
        }
        if (lResult.size() > 0) {

            Iterator<String[]> iterator = lResult.iterator();
            while (iterator.hasNext()) {
                String[] row = iterator.next();
                boolean isFromUpdatedFullNumerators = fullNumerators.contains(row[ArColumn.InvoiceId.ordinal()]);
                boolean isNotExcludedCustomer = currentCustomers == null || !currentCustomers.contains(row[ArColumn.CustomerId.ordinal()]);
                if (isFromUpdatedFullNumerators && isNotExcludedCustomer) {
                    continue;
                }

                iterator.remove();
            }
        }
        return lResult;
    }


    /**
     * Keeps rows whose customer is in customers and not in arExcludedCustomers. customers must be
     * non-null whenever the file has rows, because contains is called on it without a check.
     */
    private static List<String[]> getArForCustomers(Set<String> customers, Set<String> arExcludedCustomers) {
        List<String[]> lResult;
        try {
            lResult = XmlDataReader.readRows("pda_CustomerAR.dat");
        } catch (Exception lEx) {
            lResult = new ArrayList<String[]>();
            FileLogger.getInstance().logError(" getDataForCustomers() pda_CustomerAR.dat", lEx);
        }
        if (lResult.size() > 0) {
            Iterator<String[]> iterator = lResult.iterator();
            while (iterator.hasNext()) {
                String[] row = iterator.next();
                boolean isArToImport = customers.contains(row[ArColumn.CustomerId.ordinal()]);
                if (isArToImport && (arExcludedCustomers == null || !arExcludedCustomers.contains(row[ArColumn.CustomerId.ordinal()]))) {
                    continue;
                }

                iterator.remove();
            }
        }
        return lResult;
    }

    /**
     * Reads only the given customer's rows by matching the CustomerId column; a failure is logged
     * and gives an empty list.
     */
    public static List<String[]> getArForCustomer(String customerId) {
        List<String[]> lResult;

        try {

            final int NEXT_ID = 0;

            lResult = XmlDataReader.findRowsMatching("pda_CustomerAR.dat",
                    new String[]{customerId},
                    new int[]{
                            ArColumn.CustomerId.ordinal()
                    }, NEXT_ID);
        } catch (Exception lEx) {
            lResult = new ArrayList<String[]>();
            FileLogger.getInstance().logError(" GetData Customer " + customerId + " pda_CustomerAR.dat", lEx);
        }
        return lResult;
    }
}
