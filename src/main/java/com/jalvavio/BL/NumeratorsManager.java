/*
 * Keeps one numbering setup per outgoing document type in the DocNumeration table and derives the
 * next document number from activities already saved. LoadNumerators fills or refreshes that table
 * from pda_DocNumerators.dat, DeleteNumerators empties it, and GetNextNumerator reads it.
 * GetNextNumerator lets doc types that share a partnership id share one sequence by writing their
 * ids to tempDocNumeration and joining activities against it; that table is shared state,
 * rewritten on every call.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NumeratorsManager {

    /**
     * Returns each distinct DocTypeIDOut in DocNumeration once, or an empty list when the table
     * has no rows; the query runs on the application context.
     */
    public static List<String> getDocTypeIdsWithNumerators(Context context) {

        String selectQuery = "SELECT DocTypeIDOut FROM DocNumeration GROUP BY DocTypeIDOut";
        List<Map<String, String>> lstRows = DBHelper.executeQueryReturnList(ASKIApp.getContext(), "AskiDB.db", selectQuery);

        List<String> lstDocTypeIdsOut = new ArrayList<String>();
        if (lstRows.size() > 0) {
            for (Map<String, String> row : lstRows) {
                lstDocTypeIdsOut.add(row.get("DocTypeIDOut"));
            }
        }
        return lstDocTypeIdsOut;
    }

    // Doubles single quotes so the value can be placed inside a quoted SQL literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * The number is one above the highest RequestNumber among activities of this doc type or its
     * partner group created since the numerator's creation date and time, and never below
     * StartNumber plus one. Errors are logged and the method still returns, with number 0 if the
     * failure came before the final step.
     */
    public static String[] GetNextNumerator(String i_DocTypeIdOut) {
        //Need to return 3 values in the string array: Prefix, Number, Suffix.
        String prefix = "";
        String suffix = "";
        int numaratorDate = -1;
        int initializedNumerator = 0;
        int number = 0;
        String numaratorTime = null;

        try {
            String searchQuery = "select * from  DocNumeration where DocTypeIDOut ='" + escapeSql(i_DocTypeIdOut) + "'";
            List<Map<String, String>> lstRows = DBHelper.executeQueryReturnList(ASKIApp.getContext(), "AskiDB.db", searchQuery);
            // Without a row for this doc type, prefix and suffix stay empty, the start stays 0 and
            // the date stays -1, so no date filter is applied below.
            if (lstRows.size() > 0) {
                initializedNumerator = Integer.parseInt(lstRows.get(0).get("StartNumber"));
                prefix = lstRows.get(0).get("Prefix");
                suffix = lstRows.get(0).get("Suffix");
                numaratorDate = Integer.parseInt(lstRows.get(0).get("NumberCreateDateTime"));
                numaratorTime = lstRows.get(0).get("NumberCreateTime");
            }


            // A non-empty partnership id gathers every doc type carrying the same id, the current
            // one included, into one shared sequence.
            String currentDocTypeIDOut = DocTypeManager.Instance().getDocType(i_DocTypeIdOut).NumeratorPartnershipDocIDOut;
            List<String> shareNumorator = new ArrayList<String>();
            if (!currentDocTypeIDOut.equals("")) {
                for (DocType docType : DocTypeManager.Instance().getDocTypes().values()) {
                    if (docType.NumeratorPartnershipDocIDOut.equals(currentDocTypeIDOut)) {
                        shareNumorator.add(docType.IDOut);
                    }
                }
            } else {
                shareNumorator.add(i_DocTypeIdOut);
            }

            // The table is cleared first so ids left from an earlier call never join. Without a
            // partner group it holds only this doc type.
            DBHelper.RunSQL(ASKIApp.getContext(), "AskiDB.db", "Delete from tempDocNumeration ");
            for (String docTypeId : shareNumorator) {
                Map<String, String> values = new HashMap<String, String>();
                values.put("DocTypeIDOut", docTypeId);
                DBHelper.AddRecord(ASKIApp.getContext(), "AskiDB.db", "tempDocNumeration", values);
            }

            // The partner id's own row supplies the date, time and start number, overriding this
            // doc type's values, while prefix and suffix keep this doc type's values.
            if (!currentDocTypeIDOut.equals("")) {
                searchQuery = "SELECT * FROM DocNumeration where DocTypeIDOut ='" + escapeSql(currentDocTypeIDOut) + "'";
                lstRows = DBHelper.executeQueryReturnList(ASKIApp.getContext(), "AskiDB.db", searchQuery);

                if (lstRows.size() > 0) {

                    numaratorDate = Integer.parseInt(lstRows.get(0).get("NumberCreateDateTime"));
                    numaratorTime = lstRows.get(0).get("NumberCreateTime");
                    initializedNumerator = Integer.parseInt(lstRows.get(0).get("StartNumber"));
                }
            }

            String maxNumberSearchQuery = "SELECT ActivityTable.StartDate AS Date, ActivityTable.StartTime AS Time, MAX(RequestNumber) AS MaxReq FROM ActivityTable INNER JOIN tempDocNumeration ON ActivityTable.DocTypeId = tempDocNumeration.DocTypeIDOut ";
            // With a date but no time, activities from that date on count; with both, later dates
            // count fully and the creation date counts only from that time on.
            if (numaratorDate != -1) {
                if (numaratorTime == null)
                    maxNumberSearchQuery = "SELECT ActivityTable.StartDate AS Date, ActivityTable.StartTime AS Time, MAX(RequestNumber) AS MaxReq FROM ActivityTable INNER JOIN tempDocNumeration ON ActivityTable.DocTypeId = tempDocNumeration.DocTypeIDOut WHERE Date >= "
                            + numaratorDate + " ";
                else
                    maxNumberSearchQuery = "SELECT ActivityTable.StartDate AS Date, ActivityTable.StartTime AS Time, MAX(RequestNumber) AS MaxReq FROM ActivityTable INNER JOIN tempDocNumeration ON ActivityTable.DocTypeId = tempDocNumeration.DocTypeIDOut WHERE ((Date > "
                            + numaratorDate
                            + ") OR (Date = "
                            + numaratorDate + " AND Time >= '" + escapeSql(numaratorTime) + "')) ";
            }

            lstRows = DBHelper.executeQueryReturnList(ASKIApp.getContext(), "AskiDB.db", maxNumberSearchQuery);
            if (lstRows.size() > 0 && lstRows.get(0).get("MaxReq") != null) {
                number = Integer.parseInt(lstRows.get(0).get("MaxReq"));
            }
            // Example: StartNumber 100 with highest request 57 gives 101; highest 150 gives 151;
            // with no matching activity and no numerator row, 0 >= 0 gives 1.
            if (number >= initializedNumerator)
                number++;
            else
                number = initializedNumerator + 1;

        } catch (Exception err) {
            Logger.Instance().Write("Numerators Exception", err);
        }

        return new String[]{prefix, "" + number, suffix};
    }

    /**
     * Afterwards GetNextNumerator finds no rows, so numbering falls back to start 0 with no date
     * filter.
     */
    public static void DeleteNumerators() {
        DBHelper.RunSQL(ASKIApp.getContext(), "AskiDB.db", "Delete from DocNumeration ");
    }

    /**
     * Column layout: row[1] doc type, row[2] prefix, row[3] start number, row[4] suffix. Errors
     * are logged, and rows handled before a failure stay written.
     */
    public static void LoadNumerators() {
        String selectcommands;
        try {

            List<String[]> content = CSVUtils.CSVReadAllBasis("pda_DocNumerators.dat");
            Map<String, String> values;
            for (String[] row : content) {
                String docIdOut = row[1];
                selectcommands = "select DocTypeIDOut, StartNumber from  DocNumeration where DocTypeIDOut ='" + escapeSql(docIdOut) + "'";
                List<Map<String, String>> lstRows = DBHelper.executeQueryReturnList(ASKIApp.getContext(), "AskiDB.db", selectcommands);
                // An existing row only gets a new prefix and suffix; its start number and creation
                // date and time are kept, so a reload does not restart the sequence.
                if (lstRows.size() > 0) {//Update
                    selectcommands = " UPDATE DocNumeration SET Prefix = '" + escapeSql(row[2]) + "' , Suffix = '" + escapeSql(row[4]) + "'  where DocTypeIDOut ='" + escapeSql(docIdOut) + "' ";
                    DBHelper.RunSQL(ASKIApp.getContext(), "AskiDB.db", selectcommands);
                } else {
                    values = new HashMap<String, String>();
                    values.put("DocTypeIDOut", docIdOut);
                    values.put("Prefix", row[2]);
                    values.put("Suffix", row[4]);
                    values.put("StartNumber", row[3]);
                    // A new row is stamped with the current date and time, so only activities from
                    // then on count toward its numbers.
                    values.put("NumberCreateDateTime", "" + AppUtils.todayAsInt());
                    values.put("NumberCreateTime", "" + AppUtils.nowTime());
                    DBHelper.AddRecord(ASKIApp.getContext(), "AskiDB.db", "DocNumeration", values);

                }
            }

        } catch (Exception e) {
            Logger.Instance().Write("LoadNumerators Exception", e);
        }
    }

    /**
     * Records a LoadNumerators activity with an empty second argument, saved through the given
     * context.
     */
    public static void createNumeratorActivity(Context context) {
        AskiActivity activity = new AskiActivity(AskiActivity.eActivityType.LoadNumerators, "");
        activity.Save(context);
    }

}
