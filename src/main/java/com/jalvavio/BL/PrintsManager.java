/*
 * Lists a customer's documents and payments from today so the user can pick some to reprint.
 * LoadRecords runs two joined queries against AskiDB.db and wraps each row in a
 * PrintsManagerRecord held by a ListFilter; filter and revert re-filter that list.
 * PrintSelectedRecords turns checked records into print parameters for ADocument. The constructor
 * only creates empty lists, so LoadRecords must run before any record appears.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IPrintRequester;
import com.jalvavio.Print.PrintActivityParameters;
import com.jalvavio.Utilities.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrintsManager {
    private ListFilter<PrintsManagerRecord> m_Records = null;
    private List<PrintActivityParameters> m_DocsToPrint = null;
    private String m_CustomerID;
    private String m_VisitID;
    private Context m_Context;

    public PrintsManager(Context context, String customerID, String visitID) {
        m_Context = context;
        m_CustomerID = customerID;
        m_VisitID = visitID;
        init();
    }

    public void init() {
        m_Records = new ListFilter<PrintsManagerRecord>(new ArrayList<PrintsManagerRecord>());
        m_DocsToPrint = new ArrayList<PrintActivityParameters>();
    }

    public void LoadRecords() {
        m_Records = new ListFilter<PrintsManagerRecord>(new ArrayList<PrintsManagerRecord>());
        // Comparing ActivityTable.StartDate with today's date string limits both queries to
        // activities started today.
        String date = DateTimeUtils.getTodayDateInDatabaseFormat();

        // Documents
        String queryDocuments = "SELECT *,DocHeader._id as DocID,ActivityTable._id as ActivityID FROM ActivityTable, DocHeader "
                + "WHERE ActivityTable.CustIDout='"
                + escapeSql(m_CustomerID)
                + "' AND ActivityTable.StartDate='"
                + date
                + "' AND DocHeader.activity_id=ActivityTable._id";
        ArrayList<Map<String, String>> docs = DBHelper.runQueryReturnList(m_Context, "AskiDB.db", queryDocuments);

        // Payments
        String queryPayments = "SELECT *,PaymentHeader._id as DocID,ActivityTable._id as ActivityID FROM ActivityTable, PaymentHeader "
                + "WHERE ActivityTable.CustIDout='"
                + escapeSql(m_CustomerID)
                + "' AND ActivityTable.StartDate='"
                + date
                + "' AND PaymentHeader.activity_id=ActivityTable._id";
        // Payments are appended after documents, so the list holds documents first.
        docs.addAll(DBHelper.runQueryReturnList(m_Context, "AskiDB.db", queryPayments));


        for (Map<String, String> record : docs) m_Records.getFilteredList().add(new PrintsManagerRecord(record));
    }

    // Doubles single quotes so a value can be embedded in an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public List<PrintsManagerRecord> getRecords() {
        return m_Records.getFilteredList();
    }

    /**
     * Each checked record becomes one parameter set, its activity type converted through its
     * numeric code; all go out in one call with the archive copy count from AppHash.
     */
    public void PrintSelectedRecords(IPrintRequester iPrintRequester) {

        PrintActivityParameters param;
        for (PrintsManagerRecord record : m_Records.getFilteredList()) {
            if (record.IsChecked()) {
                param = new PrintActivityParameters(ActivityRecord2.ActivityType.fromCode(record.getActivityType().getValue()), record.getMobileNumber(), record.getDocTypeId(), record.getActivityId());
                m_DocsToPrint.add(param);
            }
        }

        ADocument.PrintExistingDocument(m_DocsToPrint, m_Context, AppHash.Instance().ArchivePrintCopies, iPrintRequester);
    }

    public boolean HaveSelectedRecords() {
        for (PrintsManagerRecord record : m_Records.getFilteredList()) if (record.IsChecked()) return true;
        return false;
    }

    /**
     * Passes this manager's visit id to ListFilter.Filter as the search string.
     */
    public void filter() {
        m_Records.Filter(m_VisitID);
    }

    public void revert() {
        m_Records.Filter("");
    }

}
