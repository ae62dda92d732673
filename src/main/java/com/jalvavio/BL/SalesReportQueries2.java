/*
 * Builds SQLite query text for a sales report over ActivityTable, DocHeader and DocLines, runs it
 * through the database helper and wraps each cursor row in a record object. A group code picks the
 * grouping: 1 by customer, 2 by category, 3 by product and 4 by supplier. Each code has a summary
 * query and a finer detail query split by a second key. loadSalesSummary runs the summary query,
 * loads every detail row for the same dates once through loadGroupItems, and gives each summary
 * row the detail rows sharing its key; loadActivityItems instead fetches detail rows for one key
 * and filters them by search text. Queries read the VAT mode and sort type from the AppSettings
 * singleton, and the checked document types come from loadDocumentTypes, which restores the
 * selection saved by saveCheckedTypes in UserParamsStore.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.jalvavio.DataLayer.DatabaseHelper;
import app.database.LoggingDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static members; being abstract, it is never instantiated directly, and the state it
 * relies on lives in AppSettings and UserParamsStore.
 */
public abstract class SalesReportQueries2
{
    /**
     * Computed once when the class is initialized, from the VAT mode at that moment, so unlike the
     * per-query calls to getAmountFormula it does not follow later changes to reportWithoutVat; it
     * also sums without the return negation.
     */
    public static final String sumAmountColumn = "SUM(" + getAmountFormula() + ")";
    public static final ActivityFilter noFilter = new ActivityFilter(null);

    /**
     * Detail query for group code 1: the product rows of one customer. The text from
     * buildProductSalesQuery ends inside its WHERE clause, so the customer and transmit conditions
     * are appended as further conditions and the GROUP BY suffix must come last.
     */
    private static String buildCustomerProductQuery(String fromDate, String toDate, String docTypeId, String custIdOut, AppSettings.DateField dateField, ActivityFilter activityStatusItem) {
        return buildProductSalesQuery(fromDate, toDate, docTypeId, dateField) + " and CustIDout = '" + escapeQuotes(custIdOut) + "'"+ buildTransmitFilter(activityStatusItem) + getProductGroupSuffix();
    }

    /**
     * Detail rows for every customer at once, one per customer and product, which loadSalesSummary
     * splits by CustIDout. The transmit filter always ends in a space, so the group by clause can
     * follow it directly.
     */
    private static String buildCustomerGroupQuery(String fromDate, String toDate, String docTypeId, AppSettings.DateField dateField, ActivityFilter activityStatusItem) {
        return buildCustomerSalesQuery(fromDate, toDate, docTypeId, dateField) + "  " + buildTransmitFilter(activityStatusItem) + "group by CustIDout , DocLines.product_code, DocLines.product_name ";
    }

    /**
     * Code 4 detail query: the products of one supplier, matched on DocLines.SupplierId and
     * grouped per product.
     */
    private static String buildSupplierProductQuery(String fromDate, String toDate, String docTypeId, String supplierName, AppSettings.DateField dateField, ActivityFilter activityStatusItem) {
        return buildProductSalesQuery(fromDate, toDate, docTypeId, dateField) + " and DocLines.SupplierId = '" + escapeQuotes(supplierName) + "'" + buildTransmitFilter(activityStatusItem) + getProductGroupSuffix();
    }

    /**
     * Detail rows for all suppliers, one per supplier and product, later matched to supplier
     * summary rows by supplierId.
     */
    private static String buildSupplierGroupQuery(String fromDate, String toDate, String docTypeId, AppSettings.DateField dateField, ActivityFilter activityStatusItem) {
        return buildSupplierSalesQuery(fromDate, toDate, docTypeId, dateField) + " " + buildTransmitFilter(activityStatusItem) + " group by  SupplierId , DocLines.product_code, DocLines.product_name ";
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeQuotes(String value) {
        // For example O'Neil becomes O''Neil; a null value stays null, and string concatenation
        // then writes the text null into the query.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Adds a maxDate column only when salesReportSortType is 1, and getMaxDateOrder adds the
     * matching order by under the same test, so the two must change together or the ORDER BY would
     * name an alias the select lacks.
     */
    private static String getMaxDateSelect(AppSettings.DateField dateField) {
        String maxDataField = "";
        if(AppSettings.getInstance().salesReportSortType == 1) {
            switch (dateField) {
                case DueDate:
                    maxDataField = " DocHeader.DueDate as maxDate ";
                    break;
                case SupplyDate:
                    maxDataField = " DocHeader.supply_date as maxDate ";
                    break;
                default:
                    // For other date fields maxDate is the latest EndDate with the digits of
                    // EndTime appended; substr positions 1, 4 and 7 take the two-digit hour,
                    // minute and second, so EndTime 14:05:09 appends 140509.
                    maxDataField = "MAX(ActivityTable.EndDate || substr(ActivityTable.EndTime,1,2) || substr(ActivityTable.EndTime,4,2)  || substr(ActivityTable.EndTime,7,2) ) AS maxDate ";
                    break;
            }

            // The leading comma lets callers place this right after the NumberOfDocs column.
            return " , " + maxDataField;
        }

        return "";
    }

    /**
     * Appended after the group by clause, so it sorts the grouped rows by the maxDate alias.
     */
    private static String getMaxDateOrder() {
        if(AppSettings.getInstance().salesReportSortType == 1) {
            return " order by maxDate";
        }

        return "";
    }

    /**
     * Selectable document type for the report; idOut is what goes into the DocTypeId IN list, and
     * checked marks it as part of the current selection. It starts unchecked.
     */
    public static class DocumentType implements app.callbacks.TextProvider, Serializable {
        public String idOut;
        public String name;
        public boolean checked;

        public DocumentType(String idOut, String name) {
            this.idOut = idOut;
            this.name = name;
        }

        /**
         * The text shown for this item is idOut, not name.
         */
        @Override
        public String getText() {
            return idOut;
        }

        public String toString() {
            return "DocumentType{" +
                    "IDOut='" + idOut + '\'' +
                    ", Name='" + name + '\'' +
                    ", IsChecked=" + checked +
                    '}';
        }
    }


    /**
     * Marks saved types as checked. The saved value is the comma-joined id text written by
     * saveCheckedTypes, and each id is tested against it with contains. With nothing saved, the
     * first type is checked; an empty list is left as it is.
     */
    private static void restoreCheckedTypes(ArrayList docTypes) {
        if(docTypes.size() > 0) {
            //Restore last selection
            if (UserParamsStore.dailySalesDocTypeId != null && !UserParamsStore.dailySalesDocTypeId.equals("")) {
                for (int i = 0; i < docTypes.size(); i++) {
                    if (UserParamsStore.dailySalesDocTypeId.contains(((DocumentType)docTypes.get(i)).idOut)) {
                        ((DocumentType)docTypes.get(i)).checked = true;
                    }
                }

            } else {
                //Check first document type
                ((DocumentType)docTypes.get(0)).checked = true;
            }
        }
    }

    /**
     * Per-line amount used by the summary queries: AmountAfterDiscount plus TaxValue in WithVat
     * mode, AmountAfterDiscount alone in WithoutVat mode, and null for any other value.
     */
    public static String getAmountExpression() {

        switch (AppSettings.getInstance().reportWithoutVat) {

            case WithVat:
                return "(AmountAfterDiscount + TaxValue)";
            case WithoutVat:
                return "AmountAfterDiscount";
        }

        return null;
    }

    /**
     * Gives the same text as getAmountExpression and is used by the detail queries and by
     * sumAmountColumn.
     */
    public static String getAmountFormula() {

        switch (AppSettings.getInstance().reportWithoutVat) {
            case WithVat:
                return "(AmountAfterDiscount + TaxValue)";
                 case WithoutVat:
                return "AmountAfterDiscount";
        }

        return null;
    }

    /**
     * Comma-joins the idOut of the checked types for a SQL IN list, with the ids left unquoted.
     * Example: checked ids 5 and 7 give 5, 7. With none checked the result is empty. An exception,
     * such as an element that is not a DocumentType, is swallowed and the text built so far is
     * returned.
     */
    private static String joinCheckedTypes(ArrayList docTypes) {
        StringBuilder selectConditions = new StringBuilder();

        try {
            for (int i = 0; i < docTypes.size(); i++) {
                if (((DocumentType)docTypes.get(i)).checked) {
                    if (!selectConditions.toString().equals(""))
                        selectConditions.append(", ");

                    selectConditions.append(((DocumentType)docTypes.get(i)).idOut);
                }
            }
        } catch (Exception ex) {
        }

        return selectConditions.toString();
    }

    /**
     * Returns a single space when the filter has no status. Otherwise it returns two AND
     * conditions, comparing IsTransmit with the send code and ConfirmationStatus with the upload
     * code. Both forms start and end with a space so they can be spliced between other clauses.
     */
    private static String buildTransmitFilter(ActivityFilter activityStatusItem) {
        return activityStatusItem.isStatusMissing() ? " "
                : " AND ActivityTable.IsTransmit = '" + activityStatusItem.getSendCode()
                  + "' AND ActivityTable.ConfirmationStatus = '" + activityStatusItem.getUploadCode() + "' ";
    }

    /**
     * WHERE body for the summary queries. It joins ActivityTable to DocHeader by activity_id and
     * DocHeader to DocLines by header_key, and keeps dates inside the inclusive range formatted by
     * AppUtils.formatDateCompact and inserted unquoted. It then limits rows to the checked
     * document types, applies the transmit filter and drops rows whose SubDoc is set.
     */
    private static String buildDocTypeDateFilter(ArrayList docTypes, Date fromDate, Date toDate, AppSettings.DateField dateField, ActivityFilter activityStatusItem) {
        return "ActivityTable._id = activity_id and DocHeader._id = DocLines.header_key and " + getDateColumn(dateField) + " >= " + com.jalvavio.Utilities.AppUtils.formatDateCompact(fromDate) + " and " + getDateColumn(dateField) + " <= " + com.jalvavio.Utilities.AppUtils.formatDateCompact(toDate) + " and ActivityTable.DocTypeId IN (" + SalesReportQueries2.joinCheckedTypes(docTypes) + ") " + buildTransmitFilter(activityStatusItem) + " AND IFNULL(ActivityTable.SubDoc, '') = '' ";
    }

    /**
     * Collects document types from the DocTypeCache map values, in their iteration order, then
     * restores the saved checks on the result.
     */
    public static ArrayList loadDocumentTypes() {
        ArrayList retArr = new ArrayList();
        ArrayList docTypes = new ArrayList(DocTypeCache.getInstance().getDocTypeMap().values());
        for (int i = 0; i < docTypes.size(); i++) {
            ProductDocSettings prodDocSettings = (ProductDocSettings) docTypes.get(i);

            // Only types whose requestTypeId equals the text 1 are offered; the comparison is on
            // strings, not numbers.
            if (prodDocSettings.requestTypeId.equals("1")) {
                retArr.add(new DocumentType(prodDocSettings.idOut, prodDocSettings.name));
            }
        }

        restoreCheckedTypes(retArr);

        return retArr;
    }

    public static boolean isFeatureEnabled() {
        return AppSettings.getInstance().salesReportEnabled;
    }

    /**
     * Stores the checked ids joined by a bare comma in UserParamsStore.dailySalesDocTypeId, then
     * persists them; ids 5 and 7 give 5,7. restoreCheckedTypes reads the same field back.
     */
    public static void saveCheckedTypes(Context context, ArrayList docTypes) {
        StringBuilder selectConditions = new StringBuilder();

        for (int i = 0; i < docTypes.size(); i++) {
            if (((DocumentType)docTypes.get(i)).checked) {
                if (!selectConditions.toString().equals(""))
                    selectConditions.append(",");

                selectConditions.append(((DocumentType)docTypes.get(i)).idOut);
            }


        }

        UserParamsStore.dailySalesDocTypeId = selectConditions.toString();

        UserParamsStore.saveDailySalesDocType(context);
    }

    /**
     * Loads detail rows for one group key: the customer id for code 1, the product code for 3, the
     * category code for 2 or the supplier id for 4. Dates are strings pasted into the SQL as
     * given, unlike loadSalesSummary, which takes Date objects. Rows become CustomerSalesRecord
     * for code 3 and SalesDataRecordByProduct otherwise.
     */
    public static List loadActivityItems(Context context, int i_GroupByCode, String fromDate, String toDate, ArrayList docTypes, String key, AppSettings.DateField dateField, String value, ActivityFilter activityStatusItem) {
        String strQuery = buildGroupQuery(i_GroupByCode, fromDate, toDate, joinCheckedTypes(docTypes), key, dateField, activityStatusItem);
        List dataRecords = new ArrayList();

        // The query is run with no bind arguments, so every value must already be inside the SQL
        // string.
        LoggingDatabase dDataBaseHelper = DatabaseHelper.getDatabaseHelper(context);
        CursorRecord item = null;
        //Execute Query
        Cursor cr = dDataBaseHelper.rawQuery(strQuery, null);
        // On an empty result, moveToFirst leaves the cursor past the last row, so the loop body
        // never runs and an empty list comes back.
        cr.moveToFirst();

        //Load Data
        while(!cr.isAfterLast())
        {
            if (i_GroupByCode == 1) {
                item = new SalesDataRecordByProduct(cr);
            }
            else if (i_GroupByCode == 3) {
                item = new CustomerSalesRecord(cr);
            }
            else if (i_GroupByCode == 2) {
                item = new SalesDataRecordByProduct(cr);
            } else if(i_GroupByCode == 4) {
                item = new SalesDataRecordByProduct(cr);
            }

            if(item != null)
                dataRecords.add(item);
            cr.moveToNext();
        }

        try {
            cr.close();
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        //Filter by search
        Iterator iterator = dataRecords.iterator();

        // Loop through the records and filter out items that don't contain value
        while (iterator.hasNext()) {
            // Search filtering happens in memory after the query, and goes through the Iterator so
            // records can be removed while the list is walked without a
            // ConcurrentModificationException.
            CursorRecord record = (CursorRecord) iterator.next();
            if (!record.IsContainString(value))
                iterator.remove();
        }


        return dataRecords;
    }

    /**
     * Loads detail rows for every key of the group at once, with the same row-to-record mapping as
     * loadActivityItems but no search filter; loadSalesSummary uses the result to fill each
     * summary row's children.
     */
    public static List loadGroupItems(Context context, int i_GroupByCode, String fromDate, String toDate, ArrayList docTypes, AppSettings.DateField dateField, ActivityFilter activityStatusItem) {
        String strQuery = buildGroupItemsQuery(i_GroupByCode, fromDate, toDate, joinCheckedTypes(docTypes), dateField, activityStatusItem);
        List dataRecords = new ArrayList();

        LoggingDatabase dataBaseHelper = DatabaseHelper.getDatabaseHelper(context);
        CursorRecord item = null;
        //Execute Query
        Cursor cr = dataBaseHelper.rawQuery(strQuery, null);
        cr.moveToFirst();

        //Load Data
        while (!cr.isAfterLast()) {
            if (i_GroupByCode == 1) {
                item = new SalesDataRecordByProduct(cr);
            }
            else if (i_GroupByCode == 3) {
                item = new CustomerSalesRecord(cr);
            }
            else if (i_GroupByCode == 2) {
                item = new SalesDataRecordByProduct(cr);
            } else if(i_GroupByCode == 4) {
                item = new SalesDataRecordByProduct(cr);
            }

            if (item != null)
                dataRecords.add(item);
            cr.moveToNext();
        }

        try {
            cr.close();
        } catch(Exception ex) {
            ex.printStackTrace();
        }


        return dataRecords;
    }

    /**
     * Main report entry: runs the summary query for the group code, then builds one record per
     * summary row with its matching detail rows attached. The Date range is formatted once with
     * formatDateCompact, so the detail query gets the same bounds as the summary query. Any
     * exception is logged and the records collected so far are returned, which may be an empty
     * list.
     */
    public static List loadSalesSummary(Context context, ArrayList docTypes, Date fromDate, Date toDate, int i_GroupByCode, AppSettings.DateField dateField, String groupByField, ActivityFilter activityStatusItem) {
        String strQuery = buildSummaryQuery(docTypes, fromDate, toDate, i_GroupByCode, dateField, activityStatusItem);
        List dataRecords = new ArrayList();
        List customerDetailRecords = null;
        CursorRecord record = null;
        String formattedFromDate = com.jalvavio.Utilities.AppUtils.formatDateCompact(fromDate);
        String formattedToDate = com.jalvavio.Utilities.AppUtils.formatDateCompact(toDate);

        try
        {
            LoggingDatabase dDataBaseHelper = DatabaseHelper.getDatabaseHelper(context);

            //Execute Query
            Cursor cr = dDataBaseHelper.rawQuery(strQuery, null);
            cr.moveToFirst();
            // Detail rows are loaded once, before the summary loop, and each summary row then
            // scans the whole list, so the cost grows with summary rows times detail rows.
            if (i_GroupByCode == 1)
                customerDetailRecords = loadGroupItems(context, 1, formattedFromDate, formattedToDate, docTypes, dateField, activityStatusItem);
            else if (i_GroupByCode == 3)
                customerDetailRecords = loadGroupItems(context, 3, formattedFromDate, formattedToDate, docTypes, dateField, activityStatusItem);
            else if (i_GroupByCode == 2)
                customerDetailRecords = loadGroupItems(context, 2, formattedFromDate, formattedToDate, docTypes, dateField, activityStatusItem);
            else if (i_GroupByCode == 4)
                customerDetailRecords = loadGroupItems(context, 4, formattedFromDate, formattedToDate, docTypes, dateField, activityStatusItem);

            //Load Data
            while (!cr.isAfterLast()) {
                // Code 1 example: summary rows C1 and C2 with detail rows (C1,P1), (C1,P2) and
                // (C2,P1) give C1 two product children and C2 one. The cast holds because
                // loadGroupItems builds SalesDataRecordByProduct for code 1.
                if (i_GroupByCode == 1) {
                    String custIdOut = cr.getString(cr.getColumnIndex("CustIDout"));
                    List list = new ArrayList();

                    for (CursorRecord cursorRecord : (List<CursorRecord>) customerDetailRecords) {
                        SalesDataRecordByProduct salesDataRecordByProduct = (SalesDataRecordByProduct) cursorRecord;
                        if (salesDataRecordByProduct.custIdOut.equals(custIdOut)) {
                            list.add(cursorRecord);
                        }
                    }
                    record = new CustomerSalesRecord(cr, list);
                }
                else if (i_GroupByCode == 3) {
                    // Code 3 reverses the nesting: the summary row is a product, and its children
                    // are the per-customer CustomerSalesRecord rows with the same productCode.
                    String productCode = cr.getString(cr.getColumnIndex("product_code"));
                    List list = new ArrayList();

                    for (CursorRecord cursorRecord : (List<CursorRecord>) customerDetailRecords)  {
                        CustomerSalesRecord customerSalesRecord = (CustomerSalesRecord) cursorRecord;
                        if (customerSalesRecord.productCode.equals(productCode)) {
                            list.add(cursorRecord);
                        }
                    }
                    record = new SalesDataRecordByProduct(cr, list);
                } else if (i_GroupByCode == 2) {
                    // Code 2 matches product rows to a category by categoryCode and wraps them in
                    // a CategorySalesRecord.
                    String categoryCode = cr.getString(cr.getColumnIndex("category_code"));
                    List list = new ArrayList();

                    for (CursorRecord cursorRecord : (List<CursorRecord>) customerDetailRecords) {
                        SalesDataRecordByProduct salesDataRecordByProduct = (SalesDataRecordByProduct) cursorRecord;
                        if (salesDataRecordByProduct.categoryCode.equals(categoryCode)) {
                            list.add(cursorRecord);
                        }
                    }

                    record = new CategorySalesRecord(cr, list);
                } else if (i_GroupByCode == 4) {
                    // Code 4 matches product rows by supplierId and wraps them in a
                    // SalesDataRecordBySupplier.
                    String supplierId = cr.getString(cr.getColumnIndex("SupplierId"));
                    List list = new ArrayList();

                    for (CursorRecord cursorRecord : (List<CursorRecord>) customerDetailRecords)  {
                        SalesDataRecordByProduct salesDataRecordByProduct = (SalesDataRecordByProduct) cursorRecord;
                        if (salesDataRecordByProduct.supplierId.equals(supplierId)) {
                            list.add(cursorRecord);
                        }
                    }

                    record = new SalesDataRecordBySupplier (cr, list);
                }

                if (record != null)
                    dataRecords.add(record);
                cr.moveToNext();
            }

            // A failure to close is only logged, so the summary records already built are still
            // returned.
            try {
                cr.close();
            } catch(Exception ex) {
                Log.e("executeSalesQuery", "" + ex.getMessage());
            }
        }

        catch(Exception ex)
        {
            Log.e("executeSalesQuery", "" + ex.getMessage());
        }
        return dataRecords;
    }

    /**
     * Builds a SQL CASE that flips the sign of a line marked as a return. Example:
     * negateIfReturn("DocLines.IsNegativeDoc", "AmountAfterDiscount") gives case when
     * DocLines.IsNegativeDoc = '1' then AmountAfterDiscount * -1.0 else AmountAfterDiscount end.
     * Multiplying by -1.0 makes the negated value a real number.
     */
    public static String negateIfReturn(String isReturnColumn, String amountValue) {
        return String.format("case when %s = '1' then %s * -1.0 else %s end", isReturnColumn, amountValue, amountValue);
    }

    /**
     * Picks the single-key detail query for a group code; key is the value compared in that
     * query's extra condition. Other codes return a plain message string, not SQL.
     */
    private static String buildGroupQuery(int i_GroupByCode, String fromDate, String toDate, String docTypeId, String key, AppSettings.DateField dateField, ActivityFilter activityStatusItem) {
        if (i_GroupByCode == 1)
            return buildCustomerProductQuery(fromDate, toDate, docTypeId, key, dateField, activityStatusItem);
        else if (i_GroupByCode == 3)
            return buildProductDetailQuery(fromDate, toDate, docTypeId, key, dateField, activityStatusItem);
        else if (i_GroupByCode == 2)
            return buildCategoryDetailQuery(fromDate, toDate, docTypeId, key, dateField, activityStatusItem);
        else if (i_GroupByCode == 4)
            return buildSupplierProductQuery(fromDate, toDate, docTypeId, key, dateField, activityStatusItem);
        else
            return "cannot create query - no such i_GroupByCode parameter";
    }

    /**
     * Picks the all-keys detail query that loadGroupItems runs; each result row carries both the
     * group key and the second key used for nesting.
     */
    private static String buildGroupItemsQuery(int i_GroupByCode, String fromDate, String toDate, String docTypeIds, AppSettings.DateField dateField, ActivityFilter activityStatusItem) {
        if (i_GroupByCode == 1) {
            return buildCustomerGroupQuery(fromDate, toDate, docTypeIds, dateField, activityStatusItem);
        } else if (i_GroupByCode == 3) {
            return buildProductGroupQuery(fromDate, toDate, docTypeIds, dateField, activityStatusItem);
        } else if (i_GroupByCode == 2) {
            return buildCategoryGroupQuery(fromDate, toDate, docTypeIds, dateField, activityStatusItem);
        } else if (i_GroupByCode == 4) {
            return buildSupplierGroupQuery(fromDate, toDate, docTypeIds, dateField, activityStatusItem);
        } else {
            return "cannot create query - no such i_GroupByCode parameter";
        }
    }

    /**
     * Picks the summary query for a group code; codes outside 1 to 4 yield an empty string.
     */
    private static String buildSummaryQuery(ArrayList docTypes, Date fromDate, Date toDate, int i_GroupByCode, AppSettings.DateField dateField, ActivityFilter activityStatusItem) {
        if (i_GroupByCode == 1)
            return buildCustomerSummaryQuery(docTypes, fromDate, toDate, dateField, activityStatusItem);
        else if (i_GroupByCode == 3)
            return buildProductSummaryQuery(docTypes, fromDate, toDate, dateField, activityStatusItem);
        else if (i_GroupByCode == 2)
            return buildCategorySummaryQuery(docTypes, fromDate, toDate, dateField, activityStatusItem);
        else if (i_GroupByCode == 4)
            return buildSupplierSummaryQuery(docTypes, fromDate, toDate, dateField, activityStatusItem);
        else
            return "";
    }

    /**
     * Summary per category code. Quantity rules shared by the other queries: with
     * PriceCalculationMethod 0, counted cases and units are summed. Otherwise WeightsQuantity goes
     * to cases when only packages are allowed (AllowQtUnit 0, AllowQtPackage 1) and to units when
     * AllowQtUnit is 1, and bonus quantities are always added. Example: method 1, AllowQtUnit 1,
     * WeightsQuantity 2.5 and qty_bonus 1 give Units 3.5.
     */
    private static String buildCategorySummaryQuery(ArrayList docTypes, Date fromDate, Date toDate, AppSettings.DateField dateField, ActivityFilter activityStatusItem) {
        // TotalWeight counts only lines not priced by method 0, using qty_units when positive and
        // otherwise qty_cases. IsTransmit is not aggregated, so SQLite takes it from one row of
        // each group.
        return "select DocLines.category_code"
                + ", SUM((case when PriceCalculationMethod = 0 then qty_cases else (case when AllowQtUnit = 0 and AllowQtPackage = 1 then WeightsQuantity else 0 end) end) + qty_cases_bonus) AS qty_cases"
                + ", SUM((case when PriceCalculationMethod = 0 then qty_units else (case when AllowQtUnit = 1 then WeightsQuantity else 0 end) end) + qty_bonus) AS Units"
                + ", SUM((case when PriceCalculationMethod = 0 then 0 else (case when qty_units > 0 then qty_units else qty_cases end) end)) as TotalWeight"
                + ", SUM(qty_cases_deal) AS DealCases"
                + ", SUM(qty_units_deal) AS DealUnits"
                + ", ActivityTable.IsTransmit"
                + ",  "

                 + "SUM (" + negateIfReturn("DocLines.IsNegativeDoc", getAmountExpression()) + ") as Sum "

                + ", COUNT(DocHeader._id) as NumberOfDocs "
                + getMaxDateSelect(dateField)
                + "from ActivityTable, DocHeader, DocLines where "
                + buildDocTypeDateFilter(docTypes, fromDate, toDate, dateField, activityStatusItem)
                + " group by DocLines.category_code" + getMaxDateOrder();
    }

    /**
     * Customer summary in two levels. The inner query makes one row per document header, summing
     * line quantities and taking the header total from getTotalAmountColumn, negated for returns;
     * it is grouped by header_key and that total, so the total is one value per row. The outer
     * query joins these rows back to ActivityTable through inQuery_id, sums them per customer and
     * repeats the date, type and transmit conditions. Here the amount comes from header totals
     * rather than summed line amounts.
     */
    private static String buildCustomerSummaryQuery(ArrayList docTypes, Date fromDate, Date toDate, AppSettings.DateField dateField, ActivityFilter activityStatusItem) {

        return
                "SELECT ActivityTable.CustName AS CustName" +
                        ", ActivityTable.CustIDout AS CustIDout " +
                        ", ActivityTable.IsTransmit " +
                        ", Sum(InQuery.totAmount) AS Sum" +
                        ", Sum(InQuery.tot_units) AS Units" +
                        ", Sum(InQuery.tot_cases) AS qty_cases" +
                        ", Sum(InQuery.TotDealUnits) AS DealUnits" +
                        ", Sum(InQuery.TotDealCases) AS DealCases" +
                        ", Sum(InQuery.TotalWeight) AS TotalWeights" +
                        ", COUNT(DocHeader._id) as NumberOfDocs " +
                        getMaxDateSelect(dateField) +
                        "FROM ActivityTable, DocHeader, " +
                        "(" +
                        "     SELECT DocHeader.activity_id AS inQuery_id, ActivityTable.CustName, ActivityTable.CustIDout, " +
                        "     SUM((case when PriceCalculationMethod = 0 then qty_units else (case when AllowQtUnit = 1 then WeightsQuantity else 0 end) end) + qty_bonus) AS tot_units, " +
                        "     SUM((case when PriceCalculationMethod = 0 then qty_cases else (case when AllowQtUnit = 0 and AllowQtPackage = 1 then WeightsQuantity else 0 end) end) + qty_cases_bonus) AS tot_cases, " +
                        "     SUM((case when PriceCalculationMethod = 0 then 0 else (case when qty_units > 0 then qty_units else qty_cases end) end)) AS TotalWeight, " +
                        "     SUM(qty_units_deal) AS TotDealUnits, " +
                        "     SUM(qty_cases_deal) AS TotDealCases, " +
                        "     " + negateIfReturn("DocLines.IsNegativeDoc", getTotalAmountColumn()) + " AS totAmount " +
                        "     FROM ActivityTable, DocHeader, DocLines " +
                        "     WHERE " +
                        "     ActivityTable._id = activity_id " +
                        "     AND DocHeader._id = DocLines.header_key " +
                        "     AND " + getDateColumn(dateField) + " >= " + com.jalvavio.Utilities.AppUtils.formatDateCompact(fromDate) + " " +
                        "     AND " + getDateColumn(dateField) + " <= " + com.jalvavio.Utilities.AppUtils.formatDateCompact(toDate) + " " +
                        "     AND ActivityTable.DocTypeId IN (" + SalesReportQueries2.joinCheckedTypes(docTypes) + ") " +
                        buildTransmitFilter(activityStatusItem) +
                        "    GROUP BY header_key, " + getTotalAmountColumn() + " " +
                        " ) AS InQuery " +
                        "WHERE ActivityTable._id = activity_id " +
                        " AND ActivityTable._id = inQuery.inQuery_id " +
                        "AND " + getDateColumn(dateField) + " >= " + com.jalvavio.Utilities.AppUtils.formatDateCompact(fromDate) + " " +
                        "AND " + getDateColumn(dateField) + " <= " + com.jalvavio.Utilities.AppUtils.formatDateCompact(toDate) + " " +
                        "AND ActivityTable.DocTypeId IN (" + SalesReportQueries2.joinCheckedTypes(docTypes) + ") " +
                        " AND IFNULL(ActivityTable.SubDoc, '') = '' " +


                        buildTransmitFilter(activityStatusItem) +

                        "GROUP BY ActivityTable.CustName, ActivityTable.CustIDout " + getMaxDateOrder();
    }

    /**
     * Header-level total column used by the customer summary: TotalAmountWithVat in WithVat mode,
     * Tot_Amount_No_Vat in WithoutVat mode, and null otherwise.
     */
    public static String getTotalAmountColumn() {

        switch (AppSettings.getInstance().reportWithoutVat)
        {

            case WithVat:
                return "TotalAmountWithVat";
            case WithoutVat:
                return "Tot_Amount_No_Vat";
        }

        return null;
    }

    /**
     * Summary per product, grouped by code and name together, so each distinct pair of code and
     * name forms its own row. The amount uses getAmountExpression with the return negation.
     */
    private static String buildProductSummaryQuery(ArrayList docTypes, Date fromDate, Date toDate, AppSettings.DateField dateField, ActivityFilter activityStatusItem) {
        return "select DocLines.product_code, DocLines.product_name"
                + ", SUM((case when PriceCalculationMethod = 0 then qty_cases else (case when AllowQtUnit = 0 and AllowQtPackage = 1 then WeightsQuantity else 0 end) end) + qty_cases_bonus) AS qty_cases"
                + ", SUM((case when PriceCalculationMethod = 0 then qty_units else (case when AllowQtUnit = 1 then WeightsQuantity else 0 end) end) + qty_bonus) AS Units"
                + ", SUM((case when PriceCalculationMethod = 0 then 0 else (case when qty_units > 0 then qty_units else qty_cases end) end)) as TotalWeight"
                + ", SUM(qty_cases_deal) AS DealCases"
                + ", SUM(qty_units_deal) AS DealUnits"
                + ", ActivityTable.IsTransmit"
                + ", "


                + "SUM (" + negateIfReturn("DocLines.IsNegativeDoc", getAmountExpression()) + ") as Sum"

                + ", COUNT(DocHeader._id) as NumberOfDocs "
                + " "
                + getMaxDateSelect(dateField)
                + "from ActivityTable, DocHeader, DocLines where "
                + buildDocTypeDateFilter(docTypes, fromDate, toDate, dateField, activityStatusItem)
                + " group by DocLines.product_code, DocLines.product_name" + getMaxDateOrder();
    }

    /**
     * Summary per supplier, grouped by SupplierId alone; SupplierName is a bare column, so SQLite
     * takes it from one row of each group.
     */
    private static String buildSupplierSummaryQuery(ArrayList docTypes, Date fromDate, Date toDate, AppSettings.DateField dateField, ActivityFilter activityStatusItem) {
        return "select DocLines.SupplierId, DocLines.SupplierName"
                + ", SUM((case when PriceCalculationMethod = 0 then qty_cases else (case when AllowQtUnit = 0 and AllowQtPackage = 1 then WeightsQuantity else 0 end) end) + qty_cases_bonus) AS qty_cases"
                + ", SUM((case when PriceCalculationMethod = 0 then qty_units else (case when AllowQtUnit = 1 then WeightsQuantity else 0 end) end) + qty_bonus) AS Units"
                + ", SUM((case when PriceCalculationMethod = 0 then 0 else (case when qty_units > 0 then qty_units else qty_cases end) end)) as TotalWeight"
                + ", SUM(qty_cases_deal) AS DealCases"
                + ", SUM(qty_units_deal) AS DealUnits "
                + ", ActivityTable.IsTransmit"
                + ",  "


                + "SUM (" + negateIfReturn("DocLines.IsNegativeDoc", getAmountExpression()) + ") as Sum "

                + ", COUNT(DocHeader._id) as NumberOfDocs "
                + getMaxDateSelect(dateField)
                + "from ActivityTable, DocHeader, DocLines where "
                + buildDocTypeDateFilter(docTypes, fromDate, toDate, dateField, activityStatusItem)
                + " group by DocLines.SupplierId" + getMaxDateOrder();
    }

    /**
     * Per-customer select for the product detail queries. Sum carries the return negation, while
     * Sum1111 is the plain sumAmountColumn total. The text ends inside the WHERE clause from
     * buildFromClause, so callers append further conditions and then a group by.
     */
    private static String buildProductDetailBase(String fromDate, String toDate, String docTypeId, AppSettings.DateField dateField) {
        return "select product_code "
                + ", SUM(" + negateIfReturn("DocLines.IsNegativeDoc", getAmountFormula()) + ") as Sum"
                + ", CustName"
                + ", CustIDout"
                + ", SUM((case when PriceCalculationMethod = 0 then qty_cases else (case when AllowQtUnit = 0 and AllowQtPackage = 1 then WeightsQuantity else 0 end) end) + qty_cases_bonus) AS qty_cases"
                + ", SUM((case when PriceCalculationMethod = 0 then qty_units else (case when AllowQtUnit = 1 then WeightsQuantity else 0 end) end) + qty_bonus) AS Units"
                + ", SUM((case when PriceCalculationMethod = 0 then 0 else (case when qty_units > 0 then qty_units else qty_cases end) end)) as TotalWeight"
                + ", SUM(qty_cases_deal) AS DealCases"
                + ", SUM(qty_units_deal) AS DealUnits"
                + ", " + sumAmountColumn + " as Sum1111 "
                + ", COUNT(DocHeader._id) as NumberOfDocs "
                + buildFromClause(fromDate, toDate, docTypeId, dateField);
    }

    /**
     * Code 3 detail: the customers who bought one product, grouped per customer.
     */
    private static String buildProductDetailQuery(String fromDate, String toDate, String docTypeId, String productCode, AppSettings.DateField dateField, ActivityFilter activityStatusItem) {
        return buildProductDetailBase(fromDate, toDate, docTypeId, dateField)
                + " and DocLines.product_code = '" + escapeQuotes(productCode) + "'"
                + buildTransmitFilter(activityStatusItem)
                + getCustomerGroupSuffix();
    }

    /**
     * All products split by customer, one row per product and customer; loadSalesSummary attaches
     * these rows to product summary rows by productCode.
     */
    private static String buildProductGroupQuery(String fromDate, String toDate, String docTypeId, AppSettings.DateField dateField, ActivityFilter activityStatusItem) {
        return buildProductDetailBase(fromDate, toDate, docTypeId, dateField) + " " + buildTransmitFilter(activityStatusItem) + "group by product_code , CustIDout, CustName";
    }

    /**
     * Maps the date choice to a column. Anything other than DueDate or SupplyDate, including null
     * since the test uses ==, falls back to ActivityTable.StartDate.
     */
    public static String getDateColumnName(AppSettings.DateField dateField) {
        if (dateField == AppSettings.DateField.DueDate)
            return "DocHeader.DueDate";
        else if (dateField == AppSettings.DateField.SupplyDate)
            return "DocHeader.supply_date";
        else
            return "ActivityTable.StartDate";
    }

    public static String getDateColumn(AppSettings.DateField dateField) {
        return getDateColumnName(dateField);
    }

    /**
     * Shared FROM and WHERE for the detail queries. fromDate and toDate are inserted unquoted
     * exactly as given, so callers must pass the compact format the summary queries use. The
     * clause ends with the IN list, so callers can keep appending conditions.
     */
    private static String buildFromClause(String fromDate, String toDate, String docTypeId, AppSettings.DateField dateField) {
        return "from ActivityTable, DocHeader, DocLines where ActivityTable._id = activity_id and DocHeader._id = DocLines.header_key and "
                + getDateColumn(dateField) + " >= " + fromDate + " and " + getDateColumn(dateField) + " <= " + toDate
                + " AND IFNULL(ActivityTable.SubDoc, '') = ''  "
                + " and ActivityTable.DocTypeId IN (" + docTypeId + ")";
    }

    /**
     * Closing GROUP BY for detail rows keyed by customer; it must be the last piece appended.
     */
    private static String getCustomerGroupSuffix() {
        return " group by CustIDout, CustName";
    }

    /**
     * Closing GROUP BY for detail rows keyed by product; it must be the last piece appended.
     */
    private static String getProductGroupSuffix() {
        return " group by DocLines.product_code, DocLines.product_name";
    }

    /**
     * Single-key detail queries for codes 1, 2 and 4 all start from this select and append their
     * own condition and product grouping.
     */
    private static String buildProductSalesQuery(String fromDate, String toDate, String docTypeId, AppSettings.DateField dateField) {
        return "select SUM(" +

                negateIfReturn("DocLines.IsNegativeDoc", getAmountFormula())

                + ") as Sum"
                + ", DocLines.product_name, DocLines.product_code"
                + ", SUM((case when PriceCalculationMethod = 0 then qty_cases else (case when AllowQtUnit = 0 and AllowQtPackage = 1 then WeightsQuantity else 0 end) end) + qty_cases_bonus) AS qty_cases"
                + ", SUM((case when PriceCalculationMethod = 0 then qty_units else (case when AllowQtUnit = 1 then WeightsQuantity else 0 end) end) + qty_bonus) AS Units"
                + ", SUM((case when PriceCalculationMethod = 0 then 0 else (case when qty_units > 0 then qty_units else qty_cases end) end)) as TotalWeight"
                + ", SUM(qty_cases_deal) AS DealCases"
                + ", SUM(qty_units_deal) AS DealUnits"
                + ", " + sumAmountColumn + " as Sum1111 "
                + ", COUNT(DocHeader._id) as NumberOfDocs "
                + buildFromClause(fromDate, toDate, docTypeId, dateField);
    }

    /**
     * Same columns as buildProductSalesQuery with category_code first, for the all-categories
     * detail rows that code 2 nests under category summaries.
     */
    private static String buildCategorySalesQuery(String fromDate, String toDate, String docTypeId, AppSettings.DateField dateField) {
        return "select category_code "
                + ",SUM(" +

                negateIfReturn("DocLines.IsNegativeDoc", getAmountFormula())
                + ") as Sum"
                + ", DocLines.product_name, DocLines.product_code"
                + ", SUM((case when PriceCalculationMethod = 0 then qty_cases else (case when AllowQtUnit = 0 and AllowQtPackage = 1 then WeightsQuantity else 0 end) end) + qty_cases_bonus) AS qty_cases"
                + ", SUM((case when PriceCalculationMethod = 0 then qty_units else (case when AllowQtUnit = 1 then WeightsQuantity else 0 end) end) + qty_bonus) AS Units"
                + ", SUM((case when PriceCalculationMethod = 0 then 0 else (case when qty_units > 0 then qty_units else qty_cases end) end)) as TotalWeight"
                + ", SUM(qty_cases_deal) AS DealCases"
                + ", SUM(qty_units_deal) AS DealUnits"
                + ", " + sumAmountColumn + " as Sum1111 "
                + ", COUNT(DocHeader._id) as NumberOfDocs "
                + buildFromClause(fromDate, toDate, docTypeId, dateField);
    }

    /**
     * Same columns with CustIDout first, for the all-customers detail rows that code 1 nests under
     * customer summaries.
     */
    private static String buildCustomerSalesQuery(String fromDate, String toDate, String docTypeId, AppSettings.DateField dateField) {
        return "select CustIDout "
                + ",SUM(" +

                negateIfReturn("DocLines.IsNegativeDoc", getAmountFormula())
                + ") as Sum"
                + ", DocLines.product_name, DocLines.product_code"
                + ", SUM((case when PriceCalculationMethod = 0 then qty_cases else (case when AllowQtUnit = 0 and AllowQtPackage = 1 then WeightsQuantity else 0 end) end) + qty_cases_bonus) AS qty_cases"
                + ", SUM((case when PriceCalculationMethod = 0 then qty_units else (case when AllowQtUnit = 1 then WeightsQuantity else 0 end) end) + qty_bonus) AS Units"
                + ", SUM((case when PriceCalculationMethod = 0 then 0 else (case when qty_units > 0 then qty_units else qty_cases end) end)) as TotalWeight"
                + ", SUM(qty_cases_deal) AS DealCases"
                + ", SUM(qty_units_deal) AS DealUnits"
                + ", " + sumAmountColumn + " as Sum1111 "
                + ", COUNT(DocHeader._id) as NumberOfDocs "
                + buildFromClause(fromDate, toDate, docTypeId, dateField);
    }

    /**
     * Same columns with SupplierId first, for the all-suppliers detail rows that code 4 nests
     * under supplier summaries.
     */
    private static String buildSupplierSalesQuery(String fromDate, String toDate, String docTypeId, AppSettings.DateField dateField) {
        return "select SupplierId "
                + ",SUM(" +

                negateIfReturn("DocLines.IsNegativeDoc", getAmountFormula())
                + ") as Sum"
                + ", DocLines.product_name, DocLines.product_code"
                + ", SUM((case when PriceCalculationMethod = 0 then qty_cases else (case when AllowQtUnit = 0 and AllowQtPackage = 1 then WeightsQuantity else 0 end) end) + qty_cases_bonus) AS qty_cases"
                + ", SUM((case when PriceCalculationMethod = 0 then qty_units else (case when AllowQtUnit = 1 then WeightsQuantity else 0 end) end) + qty_bonus) AS Units"
                + ", SUM((case when PriceCalculationMethod = 0 then 0 else (case when qty_units > 0 then qty_units else qty_cases end) end)) as TotalWeight"
                + ", SUM(qty_cases_deal) AS DealCases"
                + ", SUM(qty_units_deal) AS DealUnits"
                + ", " + sumAmountColumn + " as Sum1111 "
                + ", COUNT(DocHeader._id) as NumberOfDocs "
                + buildFromClause(fromDate, toDate, docTypeId, dateField);
    }

    /**
     * Code 2 detail for one category reuses the product select, so category_code is filtered on
     * but not selected, and rows are grouped per product.
     */
    private static String buildCategoryDetailQuery(String fromDate, String toDate, String docTypeId, String categoryCode, AppSettings.DateField dateField, ActivityFilter activityStatusItem) {
        return buildProductSalesQuery(fromDate, toDate, docTypeId, dateField)
                + " and DocLines.category_code = '" + escapeQuotes(categoryCode) + "'"
                + buildTransmitFilter(activityStatusItem)
                + getProductGroupSuffix();
    }

    /**
     * All categories split by product; the leading category_code column lets loadSalesSummary
     * match these rows to category summaries by categoryCode.
     */
    private static String buildCategoryGroupQuery(String fromDate, String toDate, String docTypeId, AppSettings.DateField dateField, ActivityFilter activityStatusItem) {
        return buildCategorySalesQuery(fromDate, toDate, docTypeId, dateField) + " " + buildTransmitFilter(activityStatusItem) + " group by  category_code , DocLines.product_code, DocLines.product_name ";
    }
}
