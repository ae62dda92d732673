/*
 * Gathers a customer's activities started today, each joined to its document or payment header,
 * into an item list whose entries the user flags. It then turns the flagged ones into print
 * parameters and hands them to the document printer. The constructor only creates empty lists, so
 * a caller runs loadActivities before the other queries. hasSelectedActivity and printSelected
 * both walk that same list and read each record's flag.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.DatabaseUtils;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Print.PrintActivityParameters;
import com.jalvavio.Utilities.DateUtils;

import app.callbacks.PrintEndListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <h1>ActivityPrintBatch</h1>
 * Collects today's documents and payments of a customer and prints the selected ones.
 */
public class ActivityPrintBatch {

    private Context context = null;
    private String customerId=null, visitGuid=null;
    private ItemList activityList = null;
    private List printParameters = null;

    /**
     * Stores the identifiers and creates empty lists, so every query made before loadActivities
     * sees no records.
     */
    public ActivityPrintBatch(Context ctx, String custId, String vid) {
        context = ctx;
        customerId = custId;
        visitGuid = vid;

        initLists();
    }

    /**
     * Stops at the first flagged record and returns false on an empty list.
     */
    public boolean hasSelectedActivity() {
        List<ActivityRecord> recordsList = activityList.getItems();

        for (ActivityRecord record : recordsList) {
            if (record.isFlagged()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Replaces the list, dropping any earlier flags, then runs two joins on ActivityTable for
     * today's compact date: one against DocHeader, one against PaymentHeader. Document rows come
     * first and payment rows after. Each row aliases its header id as DocID and its activity id as
     * ActivityID.
     */
    public void loadActivities() {
        String sql;
        ArrayList<Map<String, String>> dbRows;

        activityList = new ItemList(new ArrayList());

        String todayDate = DateUtils.todayCompact();
        // The customer id is escaped and quoted so it can be used as an SQL literal.
        String customerLiteral = DatabaseUtils.sqlEscapeString(customerId);

        // Query for document activities
        sql = "SELECT *,DocHeader._id as DocID,ActivityTable._id as ActivityID FROM ActivityTable, DocHeader WHERE ActivityTable.CustIDout=" + customerLiteral + " AND ActivityTable.StartDate='" + todayDate + "' AND DocHeader.activity_id=ActivityTable._id";
        dbRows = DatabaseHelper.queryRows(context, "AskiDB.db", sql);

        // Query for payment activities
        sql = "SELECT *,PaymentHeader._id as DocID,ActivityTable._id as ActivityID FROM ActivityTable, PaymentHeader WHERE ActivityTable.CustIDout=" + customerLiteral + " AND ActivityTable.StartDate='" + todayDate + "' AND PaymentHeader.activity_id=ActivityTable._id";
        dbRows.addAll(DatabaseHelper.queryRows(context, "AskiDB.db", sql));

        List<ActivityRecord> recordsList = activityList.getItems();

        for (Map<String, String> record : dbRows) {
            recordsList.add(new ActivityRecord(record));
        }
    }

    /**
     * Builds one parameter set per flagged record, in list order, from its activity type, mobile
     * number, document type and activity id. It passes them on with the configured default copy
     * count and hands the listener to the printer.
     */
    public void printSelected(PrintEndListener endListener) {
        PrintActivityParameters tmpPrintParam;
        List<ActivityRecord> recordsList = activityList.getItems();

        for (ActivityRecord record : recordsList) {
            if (record.isFlagged()) {
                tmpPrintParam = new PrintActivityParameters(record.getActivityType(), record.getMobileNumber(), record.getDocTypeId(), record.getActivityId());

                printParameters.add(tmpPrintParam);
            }
        }

        BaseDocument.showDocumentList(printParameters, context, AppSettings.getInstance().defaultPrintCopies, endListener);
    }

    public void saveActivities() {
        activityList.filterByText(visitGuid);
    }

    public List getActivities() {
        return activityList.getItems();
    }

    public void initLists() {
        activityList = new ItemList(new ArrayList());
        printParameters = new ArrayList();
    }

    public void clearActivities() {
        activityList.filterByText("");
    }
}
