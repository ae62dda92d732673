/*
 * Finds accounts-receivable rows whose linked payments cancel them out and deletes them, with
 * their payment links, from the AR and PaymentAR tables. It also holds helpers for per-customer
 * debt. The constructor loads AR rows as activities and PaymentAR rows as relations, filtered to a
 * customer set in one calculation mode. clean() builds a tree from each activity, and matching
 * consumes items from both shared lists. It deletes each tree whose activity amounts sum to zero
 * and checks that the total AR amount stays the same. ArCustomerCache loads per-customer debt
 * pairs in the background, and the static helpers reset the debt of old, unknown customers.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.util.Log;

import app.ui2.DebtResetHelper;
import app.database.LoggingDatabase;
import app.helpers.CrashReporter;
import com.jalvavio.Utilities.DebugManager;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import lombok.SneakyThrows;

public class ArCleaner {

    /**
     * Activities not yet placed in a tree. processActivities and ArDeletionNode.resolve both
     * remove from this list, so each activity ends up in at most one tree.
     */
    private final List activities;
    /**
     * Relations not yet claimed. matchRelations removes every relation it returns, so each
     * relation is attached to at most one tree node.
     */
    private final List relations;
    /**
     * Copy of the relation list taken at load time. Later removals from relations do not change
     * it.
     */
    private final List unmatchedRelations;
    private final List nodes;
    /**
     * Null means no customer filter. It is only set in the by-specific-customers calculation mode.
     */
    private Set allowedCustomers = null;

    public ArCleaner(Context context) {

        if (AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.CalculateOnlyOnClientBySpecificCustomers) {
            allowedCustomers = CustomerARManager.getBalanceCustomers();
        }

        // This must follow the allowedCustomers assignment, because buildCustomerFilter reads that
        // field. A null result makes both queries below load every row.
        String whereClause = buildCustomerFilter();

        this.activities = loadActivities(context, whereClause);
        this.relations = loadRelations(context, whereClause);
        this.unmatchedRelations = new ArrayList(relations);

        String.valueOf(activities);
        String.valueOf(relations);

        this.nodes = new ArrayList();
    }

    /**
     * Takes activities from the head of the list until it is empty. resolve can also remove later
     * activities that match a claimed relation, so there can be fewer roots than activities.
     * Example: root A claims relation R, and R matches activity B, so B joins A's tree and never
     * becomes a root of its own.
     */
    private void processActivities() {
        while (activities.size() > 0) {
            ArActivity activity = (ArActivity) activities.remove(0);
            ArDeletionNode node = new ArDeletionNode(activity, null);
            node.resolve();
            nodes.add(node);
        }
    }

    /**
     * String.valueOf turns null into the text "null" before escaping, so a null value becomes the
     * quoted literal 'null', not SQL NULL. sqlEscapeString wraps the value in single quotes and
     * doubles any inner quotes, so O'Neil becomes 'O''Neil'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * The cache starts its own background refresh in its constructor. The result reaches callers
     * through shared data in onPostExecute, not through a return value.
     */
    public static void startCustomerCacheLoad() {
        new ArCustomerCache(ASKIApp.getAppContext());
    }

    /**
     * True only when debt calculation is enabled and the balance mode is one of the two
     * client-side modes.
     */
    public static boolean isCalculatedOnClient() {
        return isDebtCalcEnabled() && (
                AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.CalculateOnlyOnClient ||
                        AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.CalculateOnlyOnClientBySpecificCustomers);

    }

    /**
     * Keeps a per-customer map of debt pairs and the set of customers whose pair is non-null.
     * debts stays null until the first background load finishes, so getDebt, countWithoutDebt and
     * saveDebts need a finished load; only hasData checks for null.
     */
    public static class ArCustomerCache {
        /**
         * Maps customer id to DebtPair. A key whose value is null counts as a customer without
         * debt.
         */
        private Map debts;
        private final Set customersWithDebt = new HashSet();

        public interface RefreshListener {
            void onRefreshed();
        }

        public ArCustomerCache(Context context) {
            refresh(context, null);
        }

        /**
         * Runs on a worker thread. The set is cleared first so that a refresh drops ids left over
         * from an earlier load before the set is rebuilt from the new map.
         */
        private void loadDebts(Context context) {
            DebugManager.DebugTimer log = new DebugManager.DebugTimer("ProcessManager");
            customersWithDebt.clear();

            debts = CustomerARManager.findAmountDifferences(context);
            for (String custId : (Set<String>) debts.keySet()) {
                DebtPair debt = (DebtPair) debts.get(custId);
                if (debt != null) {
                    customersWithDebt.add(custId);
                }
            }
            log.lap().log();
        }

        public DebtPair getDebt(String customerId) {
            return (DebtPair) debts.get(customerId);
        }

        public Set getCustomersWithDebt() {
            return customersWithDebt;
        }

        /**
         * Counts the keys that map to null. Example: 10 keys with 7 non-null pairs gives 10 - 7 =
         * 3.
         */
        public int countWithoutDebt() {
            return debts.size() - customersWithDebt.size();
        }

        /**
         * loadDebts runs on the shared thread pool. onPostExecute then runs on the main thread,
         * publishes this instance to shared data and only then calls the listener, which may be
         * null.
         */
        public void refresh(final Context context, final RefreshListener listener) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... voids) {
                    loadDebts(context);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    ASKIApp.getSharedData().getArCustomerCacheData().setValue(ArCustomerCache.this);
                    if (listener != null) {
                        listener.onRefreshed();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        public boolean hasDebt(String customerId) {
            return getDebt(customerId) != null;
        }

        public boolean hasData() {
            return debts != null && debts.size() > 0;
        }

        /**
         * Resets each customer's debt to its open amount as text, or to "0" when the pair is null.
         */
        public void saveDebts(Context context) {
            for (String custId : (Set<String>) debts.keySet()) {
                Customer customer = ASKIApp.getSharedData().getCustomer(custId);
                DebtPair debtPair = (DebtPair) debts.get(custId);

                // Throws NullPointerException when shared data has no customer for an id. That
                // stops the loop, and customers earlier in the loop have already been reset.
                Objects.requireNonNull(customer);
                DebtResetHelper.resetCustomerDebt(context, customer, debtPair != null ? String.valueOf(debtPair.open) : "0", false);
            }
        }
    }


    /**
     * Pairs a customer's total amount with its open amount.
     */
    public static class DebtPair {
        double total;
        double open;

        public DebtPair(double total, double open) {
            this.total = total;
            this.open = open;
        }

        public double getOpen() {
            return open;
        }

        public double getTotal() {
            return total;
        }
    }

    private static class ArRelation {
        private final String id;
        private final String headerKey;
        private final String invoiceId;
        private final String customerId;

        private final double amount;

        public ArRelation(String id, String headerKey, String invoiceId, String customerId, double amount) {
            this.id = id;
            this.headerKey = headerKey;
            this.invoiceId = invoiceId;
            this.customerId = customerId;
            this.amount = amount;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getHeaderKey() {
            return headerKey;
        }

        public String getInvoiceId() {
            return invoiceId;
        }

        @Override
        public String toString() {
            return "ArRelation{" +
                    "id='" + id + '\'' +
                    ", headerKey='" + headerKey + '\'' +
                    ", invoiceId='" + invoiceId + '\'' +
                    ", customerId='" + customerId + '\'' +
                    '}';
        }
    }

    /**
     * One AR row. Each subclass decides which PaymentAR relations belong to it through matches.
     */
    private abstract static class ArActivity {
        private final String headerKey;
        private final String numerator;
        private final String date;
        private final String customerId;
        private final double amount;
        private final int activityTypeId;
        private final String docTypeId;

        public ArActivity(String headerKey, String numerator, String date, String customerId, double amount, int activityTypeId, String docTypeId) {
            this.headerKey = headerKey;
            this.numerator = numerator;
            this.date = date;
            this.customerId = customerId;
            this.amount = amount;
            this.activityTypeId = activityTypeId;
            this.docTypeId = docTypeId;
        }

        /**
         * Activity type 1 makes a customer activity and 3 makes an invoice activity. Any other
         * type throws, and loadActivities catches and logs that, so such rows never take part in
         * cleaning.
         */
        public static ArActivity create(String headerKey, String numerator, String date, String customerId, double amount, int activityTypeId, String docTypeId) {

            switch (activityTypeId) {
                case 1: {
                    return new ArCustomerActivity(headerKey, numerator, date, customerId, amount, activityTypeId, docTypeId);
                }
                case 3: {
                    return new ArInvoiceActivity(headerKey, numerator, date, customerId, amount, activityTypeId, docTypeId);
                }
                default:
                    throw new RuntimeException("unknown activity type");
            }
        }

        public int getActivityTypeId() {
            return activityTypeId;
        }

        public double getAmount() {
            return amount;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getDocTypeId() {
            return docTypeId;
        }

        public String getHeaderKey() {
            return headerKey;
        }

        public String getNumerator() {
            return numerator;
        }

        abstract boolean matches(ArRelation relation);

        /**
         * Works in two passes, and both remove what they return from the given list. The first
         * pass takes relations that match this activity and records their header keys. The second
         * pass takes any remaining relation that shares one of those keys, even if it names
         * another invoice. Example: R1 with key K and invoice 5 matches, so R2 with key K and
         * invoice 9 is pulled in by the second pass. Direct matches come first in the result.
         */
        public List matchRelations(List relations) {
            List result = new ArrayList();
            Iterator iterator = relations.iterator();

            Set ids = new HashSet();

            while (iterator.hasNext()) {
                ArRelation relation = (ArRelation) iterator.next();
                if (matches(relation)) {
                    result.add(relation);
                    ids.add(relation.getHeaderKey());
                    iterator.remove();
                }
            }

            iterator = relations.iterator();

            while (iterator.hasNext()) {
                ArRelation relation = (ArRelation) iterator.next();
                if (ids.contains(relation.getHeaderKey())) {
                    result.add(relation);
                    iterator.remove();
                }
            }


            return result;
        }

        @Override
        public String toString() {
            return "ArRow{" +
                    "headerKey='" + headerKey + '\'' +
                    ", numerator='" + numerator + '\'' +
                    ", date='" + date + '\'' +
                    ", customerId='" + customerId + '\'' +
                    ", amount=" + amount +
                    ", activityTypeId=" + activityTypeId +
                    '}';
        }
    }

    private static class ArCustomerActivity extends ArActivity {

        public ArCustomerActivity(String headerKey, String numerator, String date, String customerId, double amount, int activityTypeId, String docTypeId) {
            super(headerKey, numerator, date, customerId, amount, activityTypeId, docTypeId);
        }

        @Override
        boolean matches(ArRelation relation) {
            // A customer activity matches a relation only by numerator equal to invoice id, within
            // the same customer.
            return getNumerator().equals(relation.getInvoiceId()) && getCustomerId().equals(relation.getCustomerId());
        }
    }

    private static class ArInvoiceActivity extends ArActivity {

        public ArInvoiceActivity(String headerKey, String numerator, String date, String customerId, double amount, int activityTypeId, String docTypeId) {
            super(headerKey, numerator, date, customerId, amount, activityTypeId, docTypeId);
        }

        @Override
        boolean matches(ArRelation relation) {
            // An invoice activity also matches on a shared header key, but the customer must still
            // be equal.
            return (getNumerator().equals(relation.getInvoiceId()) || getHeaderKey().equals(relation.getHeaderKey())) && getCustomerId().equals(relation.getCustomerId());
        }
    }

    // A tree of an AR row and its linked payment relations; deleted together when its amounts sum to zero
    private class ArDeletionNode {
        /**
         * Not final because a relation-only child fills it in during resolve. It stays null when
         * no remaining activity matches the relation.
         */
        private ArActivity activity;
        /**
         * Null for root nodes, which start from an activity alone.
         */
        private final ArRelation relation;
        private final List children;

        public ArDeletionNode(ArActivity activity, ArRelation relation) {
            this.activity = activity;
            this.relation = relation;
            children = new ArrayList();
        }

        /**
         * Joins the OR clauses of every activity in the tree and limits them to the root
         * activity's customer. Example: DELETE FROM AR WHERE CustIDout = 'C1' AND ((FullNumerator
         * = 'N1' AND ActivityTypeId = '3' AND DocTypeId = 'D') OR (...)).
         */
        private String buildDeleteArSql() {
            return String.format("DELETE FROM AR WHERE CustIDout = %s AND (%s)", sqlLiteral(activity.getCustomerId()), appendActivityClauses(new StringBuilder()));
        }

        /**
         * Lists the header keys of every relation in the tree. A root has no relation of its own,
         * so the keys come only from its descendants.
         */
        private String buildDeletePaymentSql() {
            return String.format("DELETE FROM PaymentAR WHERE CustIDout = %s AND header_key IN (%s)", sqlLiteral(activity.getCustomerId()), appendRelationKeys(new StringBuilder()));
        }

        /**
         * An empty result puts no DocTypeId condition on that activity's clause.
         */
        private String buildDocTypeClause() {
            if (activity.getDocTypeId() == null) {
                return "";
            }
            return String.format("AND DocTypeId = %s", sqlLiteral(activity.getDocTypeId()));
        }

        /**
         * Adds ", " only when something was already written, so the first key has no leading
         * separator. A null header key is written as SQL NULL.
         */
        private StringBuilder appendRelationKeys(StringBuilder sb) {
            if (sb.length() != 0) {
                sb.append(", ");
            }
            if (relation != null) {
                sb.append(relation.headerKey != null ? sqlLiteral(relation.headerKey) : "null");
            }
            for (ArDeletionNode child : (List<ArDeletionNode>) children) {
                child.appendRelationKeys(sb);
            }
            return sb;
        }

        /**
         * A relation-only node that found no activity writes nothing and returns. resolve never
         * gives such a node children, so skipping them loses nothing.
         */
        private StringBuilder appendActivityClauses(StringBuilder sb) {

            if (activity == null)
                return sb;

            if (sb.length() != 0) {
                sb.append(" OR ");
            }

            // ActivityTypeId is written quoted, for example '3'.
            sb.append(String.format("(FullNumerator = %s AND ActivityTypeId = '%s' %s)", sqlLiteral(activity.getNumerator()), activity.getActivityTypeId(), buildDocTypeClause()));

            for (ArDeletionNode child : (List<ArDeletionNode>) children) {
                child.appendActivityClauses(sb);
            }

            return sb;
        }

        /**
         * A relation-only node first claims the first remaining activity that matches its relation
         * and removes it from the shared list. Any node with an activity then claims that
         * activity's relations and resolves one child per relation. The recursion stops because
         * every step removes items from the shared lists. Returns this so the constructor call can
         * be chained.
         */
        public ArDeletionNode resolve() {
            List matches;

            if (activity == null && relation != null) {
                for (Iterator iterator = activities.iterator(); iterator.hasNext(); ) {
                    ArActivity a = (ArActivity) iterator.next();
                    if (a.matches(relation)) {
                        activity = a;
                        iterator.remove();
                        break;
                    }
                }
            }

            if (activity != null) {
                matches = activity.matchRelations(relations);

                for (Object row : matches) {
                    children.add(new ArDeletionNode(null, (ArRelation) row).resolve());
                }
            }

            return this;
        }

        /**
         * Reads the total AR amount and the customer's open amount, runs both deletes inside a
         * transaction, and reads both values again. On a mismatch it ends the transaction without
         * marking it successful and throws. Only a match commits.
         */
        public void delete(Context context) throws Exception {

            String deleteOpenItems = buildDeleteArSql();
            String deletePaymentsFromOpenItems = buildDeletePaymentSql();

            LoggingDatabase db = DatabaseHelper.getDatabaseHelper(context);
            double beforeTotal = CustomerARManager.getTotalArAmount(db);

            // The customer comes from the root activity, the same one both delete statements
            // filter on.
            double beforeDebt = new CustomerOpenItems(activity.getCustomerId()).getTotalAmount();

            db.beginTransaction();
            db.execSql(deleteOpenItems);
            db.execSql(deletePaymentsFromOpenItems);

            double afterTotal = CustomerARManager.getTotalArAmount(db);

            double afterDebt = new CustomerOpenItems(activity.getCustomerId()).getTotalAmount();

            // Totals are compared after truncation to int. 100.4 against 100.9 passes, while 100.9
            // against 101.2 fails.
            if ((int) beforeTotal != (int) afterTotal) {
                db.endTransaction();
                throw new Exception("Node: " + activity.getCustomerId() + " delete failed.\nThe amount before the change was " + beforeTotal + " but after the change is " + afterTotal);
            }

            // Unlike the total, the open debt must be exactly equal.
            if (beforeDebt != afterDebt) {
                db.endTransaction();
                throw new Exception("Node: " + activity.getCustomerId() + " delete failed.\nThe open debt before the change was " + beforeDebt + " but after the change is " + afterDebt);
            }

            db.setTransactionSuccessful();
            db.endTransaction();
        }

        /**
         * Adds the activity amounts of this node and all its descendants; relation amounts are not
         * included. Rounding to 4 places makes the exact zero test in deleteNodes work. Example:
         * 0.1 + 0.2 - 0.3 gives about 5.55e-17, which rounds to 0.0.
         */
        public double getTotalAmount() {
            double sum = 0;

            for (ArDeletionNode child : (List<ArDeletionNode>) children) {
                sum += child.getTotalAmount();
            }

            sum += activity != null ? activity.getAmount() : 0;

            return AppUtils.roundHalfUp(sum, 4);
        }
    }

    /**
     * Deletes only trees whose total is exactly zero, each in its own transaction, so one failure
     * does not stop the others. Each failure message ends with a newline, and the result is ""
     * when every delete succeeds.
     */
    private String deleteNodes(Context context) {
        String errors = "";

        for (ArDeletionNode node : (List<ArDeletionNode>) nodes) {
            if (node.getTotalAmount() == 0) {
                String s = node.activity.numerator;
                try {
                    node.delete(context);
                } catch (Exception e) {
                    errors += e.getMessage() + "\n";
                }
            } else {
                String s = node.activity.numerator;
            }
        }

        return errors;
    }

    private static List loadRelations(Context context, String whereClause) {
        ArrayList result = new ArrayList();

        // whereClause goes after WHERE; when it is null, every PaymentAR row is loaded.
        String sql = String.format("SELECT _id, header_key, invoiceID, CustIDout, amountRelated FROM PaymentAR %s", whereClause != null ? "WHERE " + whereClause : "");

        LoggingDatabase db = DatabaseHelper.getDatabaseHelper(context);
        Cursor c = db.rawQuery(sql, null);

        c.moveToFirst();

        // An empty cursor reports isAfterLast right away, so an empty table gives an empty list.
        while (!c.isAfterLast()) {
            try {
                String id = c.getString(c.getColumnIndex("_id"));
                String header_key = c.getString(c.getColumnIndex("header_key"));
                String invoiceId = c.getString(c.getColumnIndex("invoiceID"));
                String customerId = c.getString(c.getColumnIndex("CustIDout"));
                double amount = c.getDouble(c.getColumnIndex("amountRelated"));
                result.add(new ArRelation(id, header_key, invoiceId, customerId, amount));
            } catch (Exception e) {
                Log.e("getArRelation", e + "");
            }
            c.moveToNext();
        }
        c.close();

        return result;
    }

    private static List loadActivities(Context context, String whereClause) {
        ArrayList result = new ArrayList();
        String sql = String.format("SELECT header_key, FullNumerator, Amount, InvoiceDate, CustIDout, ActivityTypeId, DocTypeId FROM AR %s", whereClause != null ? "WHERE " + whereClause : "");
        LoggingDatabase db = DatabaseHelper.getDatabaseHelper(context);
        Cursor c = db.rawQuery(sql, null);

        c.moveToFirst();
        while (!c.isAfterLast()) {
            try {
                String headerKey = c.getString(c.getColumnIndex("header_key"));
                String invoiceId = c.getString(c.getColumnIndex("FullNumerator"));
                double amount = c.getDouble(c.getColumnIndex("Amount"));
                // InvoiceDate is read as an int and kept as its decimal text.
                int invoiceDate = c.getInt(c.getColumnIndex("InvoiceDate"));
                String custIDOut = c.getString(c.getColumnIndex("CustIDout"));
                int activityTypeId = c.getInt(c.getColumnIndex("ActivityTypeId"));
                String docTypeId = c.getString(c.getColumnIndex("DocTypeId"));

                // create throws for an unknown activity type, and the catch below logs the row and
                // leaves it out.
                result.add(ArActivity.create(headerKey, invoiceId, Integer.toString(invoiceDate), custIDOut, amount, activityTypeId, docTypeId));
            } catch (Exception e) {
                Log.e("getArRows", e + "");
            }
            c.moveToNext();
        }
        c.close();

        return result;
    }

    /**
     * Collects the first column as text into a set, so duplicate values collapse into one.
     */
    private static HashSet queryFirstColumn(Context context, String query) {
        HashSet result = new HashSet();
        LoggingDatabase db = DatabaseHelper.getDatabaseHelper(context);
        Cursor c = db.rawQuery(query, null);

        c.moveToFirst();
        while (!c.isAfterLast()) {
            result.add(c.getString(0));
            c.moveToNext();
        }
        c.close();

        return result;
    }

    /**
     * Builds " CustIDout IN ('a', 'b')" with each id escaped, for the caller to append after
     * WHERE. Returns null when no filter applies.
     */
    private String buildCustomerFilter() {
        if (allowedCustomers != null) {
            StringBuilder sb = new StringBuilder();

            for (String custId : (Set<String>) allowedCustomers) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(sqlLiteral(custId));
            }

            return String.format(" CustIDout IN (%s)", sb);
        }
        return null;
    }

    /**
     * The cutoff is 90 days before today in compact date form. A customer is picked when they have
     * an AR row before the cutoff with a non-null header_key, no AR row on or after the cutoff,
     * and no entry in shared data. Example: customer X with only old rows and no loaded customer
     * record is picked.
     */
    private static HashSet findOldCustomers(Context context) {
        HashSet result = new HashSet();
        String days = AppUtils.formatDateCompact(AppUtils.addDays(new Date(), -90));

        HashSet customersWithDebtsOlderThan90 = queryFirstColumn(context, "select distinct AR.custIDOut from AR where InvoiceDate <  " + days + " AND header_key NOT NULL");
        HashSet customersWithRecentActivities = queryFirstColumn(context, "select distinct AR.custIDOut from AR where InvoiceDate >= " + days);

        for (String custId : (HashSet<String>) customersWithDebtsOlderThan90) {
            if (!customersWithRecentActivities.contains(custId) && ASKIApp.getSharedData().getCustomer(custId) == null) {
                result.add(custId);
            }
        }

        customersWithDebtsOlderThan90.size();
        customersWithRecentActivities.size();
        result.size();

        return result;
    }

    public static boolean isDebtCalcEnabled() {
        return AppSettings.getInstance().arCleanerOptions == 0x1;
    }

    /**
     * Returns without doing anything when fewer than 20 customers are loaded in shared data.
     */
    public static void resetOldCustomersDebt(Context context) {
        if (ASKIApp.getSharedData().getCustomersCopy().size() < 20) {
            return;
        }

        DebugManager.DebugTimer log = new DebugManager.DebugTimer("resetOldCustomersDebt");

        HashSet oldCustomers = findOldCustomers(context);

        log.addStep("getOldCustomersWithDebt");

        resetCustomersDebt(context, oldCustomers);

        log.addStep("resetOldCustomersDebt").log();
    }

    /**
     * An empty set returns before the amount query runs. Each customer is reset to its amount from
     * getCustomerAmounts, or "0" when it has no entry.
     */
    private static void resetCustomersDebt(Context context, HashSet oldCustomers) {
        if (oldCustomers.size() == 0) {
            return;
        }

        Map amounts = CustomerARManager.getCustomerAmounts(context);

        for (Object o : oldCustomers) {
            String custId = (String) o;
            DebtResetHelper.resetCustDebt(context, custId, "", amounts.get(custId) != null ? ((Double) amounts.get(custId)).toString() : "0", false);
        }
    }

    @SneakyThrows
    public void clean(Context context) {

        DebugManager.DebugTimer log = new DebugManager.DebugTimer("ArCleaner - clean");

        LoggingDatabase db = DatabaseHelper.getDatabaseHelper(context);
        double beforeTotal = CustomerARManager.getTotalArAmount(db);

        // Builds every tree before any delete runs, so matching sees the full lists loaded by the
        // constructor.
        processActivities();

        String status = deleteNodes(context);

        double afterTotal = CustomerARManager.getTotalArAmount(db);

        int balanceAfter = (int) afterTotal;
        int balanceBefore = (int) beforeTotal;
        log.lap().log();
        // Failures of single nodes do not throw by themselves. Only a change in the integer part
        // of the total AR amount is reported to CrashReporter and thrown, with the collected node
        // errors appended.
        if (balanceBefore != balanceAfter) {
            Exception exception = new Exception("deleteOldClosedAR ERROR\nThe amount before the change was " + balanceBefore + " but after the change is " + balanceAfter + "\n\n" + (status.length() > 0 ? status : ""));
            CrashReporter.logException(exception);
            throw exception;
        }
    }

}
