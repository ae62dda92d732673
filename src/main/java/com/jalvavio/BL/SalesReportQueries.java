package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Print.SalesReportPrintManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class SalesReportQueries {

    public static class CustomerNameComparator implements Comparator {

        public int compareByCustomerName(DocumentLineBase o1, DocumentLineBase o2) {
            if (o1 instanceof LineKeyItem && o2 instanceof LineKeyItem) {
                ProductDocSettings settings1 = DocTypeCache.getInstance().getDocType(((LineKeyItem) o1).getSuffix());
                ProductDocSettings settings2 = DocTypeCache.getInstance().getDocType(((LineKeyItem) o2).getSuffix());

                if (settings1 != null && settings1.archiveName != null && settings2 != null && settings2.archiveName != null)
                    return settings1.archiveName.compareTo(settings2.archiveName);
            }
            return 0;
        }

        @Override
        public int compare(Object object1, Object object2) {
            // Casts without checks, so the sorted list must hold only DocumentLineBase instances.
            return compareByCustomerName((DocumentLineBase) object1, (DocumentLineBase) object2);
        }
    }

    /**
     * Returns one aggregate row over the lines of the given header keys, a comma-separated list
     * placed inside IN. Only headers with IsNegativeDoc = 1 contribute. In QtyInUnits, 2 units, 3
     * cases of 12, 1 bonus unit and no bonus cases give 2 + 36 + 1 + 0 = 39; TotalAmount uses
     * SalesReportQueries2.getAmountFormula.
     */
    public static List sumNegativeDocs(Context context, String printData) {
        return DatabaseHelper.queryRows(context, "AskiDB.db",
                String.format("SELECT " +
                        "SUM(CASE WHEN DocHeader.IsNegativeDoc = 1 THEN (qty_units + qty_bonus) ELSE 0 END) AS QtyUnits, " +
                        "SUM(CASE WHEN DocHeader.IsNegativeDoc = 1 THEN (qty_cases_bonus + qty_cases) ELSE 0 END) AS QtyCases, " +
                        "SUM(CASE WHEN DocHeader.IsNegativeDoc = 1 THEN (qty_units + (qty_per_case * qty_cases) + qty_bonus + (qty_per_case * qty_cases_bonus)) ELSE 0 END) AS QtyInUnits, " +
                        "SUM(CASE WHEN DocHeader.IsNegativeDoc = 1 THEN (%s) ELSE 0 END) AS TotalAmount " +
                        "FROM DocHeader, DocLines WHERE DocHeader._id = DocLines.header_key AND header_key IN ( %s )",
                        SalesReportQueries2.getAmountFormula(), printData));
    }

    /**
     * Covers lines in documents not flagged negative. A line counts if any of its four quantities
     * is below zero, and then all four are summed, including positive ones.
     */
    public static List sumNegativeLines(Context context, String printData) {
        return DatabaseHelper.queryRows(context, "AskiDB.db",
                String.format("SELECT " +
                                "SUM(CASE WHEN (qty_units < 0 OR qty_bonus < 0 OR qty_cases_bonus < 0 OR qty_cases < 0) THEN (qty_units + qty_bonus) ELSE 0 END) AS QtyUnits, " +
                                "SUM(CASE WHEN (qty_units < 0 OR qty_bonus < 0 OR qty_cases_bonus < 0 OR qty_cases < 0) THEN (qty_cases_bonus + qty_cases) ELSE 0 END) AS QtyCases, " +
                                "SUM(CASE WHEN (qty_units < 0 OR qty_bonus < 0 OR qty_cases_bonus < 0 OR qty_cases < 0) THEN (qty_units + (qty_per_case * qty_cases) + qty_bonus + (qty_per_case * qty_cases_bonus)) ELSE 0 END) AS QtyInUnits, " +
                                "SUM(CASE WHEN (qty_units < 0 OR qty_bonus < 0 OR qty_cases_bonus < 0 OR qty_cases < 0) THEN (%s) ELSE 0 END) AS TotalAmount " +
                                "FROM DocHeader, DocLines WHERE DocHeader._id = DocLines.header_key AND DocHeader.IsNegativeDoc = 0 AND header_key IN ( %s )",
                        SalesReportQueries2.getAmountFormula(), printData));
    }

    /**
     * Reuses AmountSummary fields: label is the category code and unit the category name, empty
     * when the map is null or lacks the code. Total, discount and tax hold the unit sum, case sum
     * and quantity in units. A null row list yields an empty list, and unparsable numbers become
     * 0.
     */
    private static List toCategorySummaries(List rows, Map categoryNames) {
        List summaries = new ArrayList();
        if (rows == null) {
            return summaries;
        }
        Iterator iterator = rows.iterator();
        while (iterator.hasNext()) {
            Map row = (Map) iterator.next();
            String code = (String) row.get("category_code");
            String name = categoryNames != null && categoryNames.containsKey(code)
                    ? (String) categoryNames.get(code) : "";
            AmountSummary summary = new AmountSummary();
            summary.setLabel(code);
            summary.setUnit(name);
            summary.setTotal(AppUtils.parseDoubleOrZero((String) row.get("UnitsSum")));
            summary.setDiscount(AppUtils.parseDoubleOrZero((String) row.get("CasesSum")));
            summary.setTax(AppUtils.parseDoubleOrZero((String) row.get("QtyInUnits")));
            summaries.add(summary);
        }
        return summaries;
    }

    /**
     * extraWhere must be empty or begin with AND, since it follows the DocTypeId condition
     * directly. When category summaries are on, two grouped queries over the same period and
     * document types are also run.
     */
    private static QueryResults buildSalesQuery(String columns, String tables, String extraWhere, String orderBy, Context context, Date dateFrom, Date dateTo, String docTypeFilter, String customerFilter, boolean useManifest, AppSettings.DateField dateField) {
        QueryResults queryResults = new QueryResults();

        // With useManifest, the period is every activity marked BEFORE_CURRENT_EOD; otherwise both
        // bounds are inclusive compact-format dates. The lower bound's column comes from
        // SalesReportQueries2.getDateColumnName, the upper's from dateColumnFor.
        String dateCondition = (useManifest
                ? "Manifest='BEFORE_CURRENT_EOD' "
                : SalesReportQueries2.getDateColumnName(dateField) + " >= " + AppUtils.formatDateCompact(dateFrom) + " AND " + dateColumnFor(dateField) + " <= " + AppUtils.formatDateCompact(dateTo) + " ");

        String mainWhere = extraWhere;
        String mainOrderBy = orderBy;
        String bonusUnion = "";

        // Item report: bonus quantities are united as separate rows, ordered after the union
        if (columns.equals("CustIDout, CustName, (ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) AS Doc_id, DocName, ActivityTable.StartDate AS creationDate, ActivityTable.StartTime AS DocStartTime, product_name, product_code, DocHeader.supply_date, qty_units AS Units, qty_cases AS qty_cases, typedQty AS Typed, AmountAfterDiscount ,IsCustCash , DocLines.IsNegativeDoc AS IsNegativeDoc, qty_per_case, DocLines.header_key AS HeaderDocId ")) {
            // A line can yield two rows: the main SELECT keeps lines with regular units or cases.
            // The UNION SELECT keeps lines with bonus quantities, reporting them as Units and
            // qty_cases with AmountAfterDiscount 0. UNION also merges identical rows.
            String bonusWhere = extraWhere + "AND (qty_bonus <> 0 OR qty_cases_bonus<>0) ";
            mainWhere = extraWhere + "AND (qty_units <> 0 OR qty_cases<>0) ";

            bonusUnion = "UNION SELECT CustIDout, CustName, (ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) AS Doc_id, DocName, ActivityTable.StartDate AS creationDate, ActivityTable.StartTime AS DocStartTime, product_name, product_code, DocHeader.supply_date, qty_bonus AS Units, qty_cases_bonus AS qty_cases, typedBonusQty AS Typed, 0 AS AmountAfterDiscount , IsCustCash , DocLines.IsNegativeDoc AS IsNegativeDoc, qty_per_case, DocLines.header_key AS HeaderDocId " +
                    " FROM " + tables + " WHERE " + dateCondition +
                    "AND DocTypeId IN (" + docTypeFilter + ") " + bonusWhere + " AND ActivityTable._id = DocHeader.activity_id " + orderBy;
            // SQL accepts ORDER BY only at the end of a compound SELECT, so the ordering sits at
            // the tail of the union instead.
            mainOrderBy = "";
        }

        String sql = "SELECT " + columns + " FROM " + tables + " WHERE " +
                dateCondition +
                "AND DocTypeId IN (" + docTypeFilter + ") " + mainWhere + " AND ActivityTable._id = DocHeader.activity_id " + mainOrderBy + bonusUnion;

        queryResults.documents = DatabaseHelper.queryRows(context, "AskiDB.db", sql);

        if (AppSettings.getInstance().showCategorySummaries) {
            // Regular summaries take lines of documents without defect-stock influence whose
            // DuplicateType equals the BuyGetPromotion ordinal, which shifts if the enum constants
            // are reordered. Defect summaries take every line of documents with
            // DefectStockInfluence = 1.
            String filterRegular = " AND DocHeader.DefectStockInfluence = 0 AND DocLines.DuplicateType = " + DocumentLine.eDuplicateType.BuyGetPromotion.ordinal();
            String filterDefect = " AND DocHeader.DefectStockInfluence = 1 ";

            // The aliases UnitsSum, CasesSum and QtyInUnits are the keys toCategorySummaries
            // reads.
            String sqlRegular = "SELECT category_code, sum(qty_units) as UnitsSum, sum(qty_cases) as CasesSum, sum((qty_cases * qty_per_case) + qty_units) as QtyInUnits FROM DocLines, DocHeader, ActivityTable WHERE ActivityTable._id = DocHeader.activity_id AND DocHeader._id = DocLines.header_key AND " +
                    (useManifest
                            ? "Manifest='BEFORE_CURRENT_EOD' "
                            : SalesReportQueries2.getDateColumnName(dateField) + " >= " + AppUtils.formatDateCompact(dateFrom) + " AND " + dateColumnFor(dateField) + " <= " + AppUtils.formatDateCompact(dateTo) + " ") +
                    "AND DocTypeId IN (" + docTypeFilter + ") " + filterRegular + " GROUP BY category_code";

            String sqlDefect = "SELECT category_code, sum(qty_units) as UnitsSum, sum(qty_cases) as CasesSum, sum((qty_cases * qty_per_case) + qty_units) as QtyInUnits FROM DocLines, DocHeader, ActivityTable WHERE ActivityTable._id = DocHeader.activity_id AND DocHeader._id = DocLines.header_key AND " +
                    (useManifest
                            ? "Manifest='BEFORE_CURRENT_EOD' "
                            : SalesReportQueries2.getDateColumnName(dateField) + " >= " + AppUtils.formatDateCompact(dateFrom) + " AND " + dateColumnFor(dateField) + " <= " + AppUtils.formatDateCompact(dateTo) + " ") +
                    "AND DocTypeId IN (" + docTypeFilter + ") " + filterDefect + " GROUP BY category_code";

            queryResults.regularSummaries = DatabaseHelper.queryRows(context, "AskiDB.db", sqlRegular);
            queryResults.defectSummaries = DatabaseHelper.queryRows(context, "AskiDB.db", sqlDefect);
        }

        return queryResults;
    }

    /**
     * The summary lists stay null unless category summaries were enabled when buildSalesQuery ran.
     */
    private static class QueryResults {
        public List documents = null;
        public List regularSummaries = null;
        public List defectSummaries = null;
    }

    /**
     * Null or any value other than DueDate and SupplyDate selects ActivityTable.EndDate.
     */
    public static String dateColumnFor(AppSettings.DateField dateField) {
        if (dateField == null || dateField != AppSettings.DateField.DueDate)
            return dateField != null && dateField == AppSettings.DateField.SupplyDate
                    ? "DocHeader.supply_date"
                    : "ActivityTable.EndDate";
        return "DocHeader.DueDate";
    }

    /**
     * Item mode lists document lines and applies customerId as a product_code filter; Cust mode
     * lists headers filtered by CustIDout. "*" means no filter, and any other value goes verbatim
     * inside IN (...). isPrint is passed as useManifest, so printing selects the manifest period
     * instead of date1 to date2.
     */
    public static SalesReportResult buildReport(Context context, Date date1, Date date2, String docTypeIds, String customerId, SalesReportPrintManager.eFilterRadioType radioType, boolean isPrint, boolean sort, AppSettings.DateField dateField) {
        SalesReportResult output = new SalesReportResult();
        List linesList = new ArrayList();

        QueryResults results = new QueryResults();

        // Any other radioType leaves results with null lists, giving an empty document list and no
        // summaries.
        switch (radioType) {
            case Item:
                results = buildSalesQuery("CustIDout, CustName, (ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) AS Doc_id, DocName, ActivityTable.StartDate AS creationDate, ActivityTable.StartTime AS DocStartTime, product_name, product_code, DocHeader.supply_date, qty_units AS Units, qty_cases AS qty_cases, typedQty AS Typed, AmountAfterDiscount ," +
                        "IsCustCash , DocLines.IsNegativeDoc AS IsNegativeDoc, qty_per_case, DocLines.header_key AS HeaderDocId ",
                        "ActivityTable, DocHeader, DocLines ",
                        (!customerId.equals("*") ? ("AND product_code  IN (" + customerId + ") ") : "") +
                                "AND DocHeader._id = DocLines.header_key ",
                        orderByClause(dateField), context, date1, date2, docTypeIds, customerId, isPrint, dateField);
                for (int i = 0; i < results.documents.size(); i++)
                    linesList.add(toLineItem((Map) results.documents.get(i)));
                break;
            case Cust: {
                results = buildSalesQuery("DocHeader._id AS header_id, CustIDout, CustName, (ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) AS Doc_id, DocName, DocTypeId, DocHeader.supply_date, TotalAmountWithVat, ActivityTable.StartDate AS creationDate, ActivityTable.StartTime AS DocStartTime, IsCustCash , PrintNegativeValues, IsNegativeDoc, " +
                                "Tot_Amount_No_Vat, vat_amount , net_amount , DueDate , CustomerReferenceType",
                        "ActivityTable, DocHeader ",
                        (!customerId.equals("*") ? ("AND CustIDout  IN (" + customerId + ") ") : ""),
                        orderByClause(dateField), context, date1, date2, docTypeIds, customerId, isPrint, dateField);
                for (int j = 0; j < results.documents.size(); j++)
                    linesList.add(toDocumentItem((Map) results.documents.get(j)));
                if (sort)
                    Collections.sort(linesList, new CustomerNameComparator());
            }
            break;
        }

        output.documents = linesList;

        // The output summary lists are replaced only when at least one query returned rows;
        // category names are loaded once for both lists.
        if (AppSettings.getInstance().showCategorySummaries) {
            if ((results.regularSummaries != null && results.regularSummaries.size() > 0) ||
                    (results.defectSummaries != null && results.defectSummaries.size() > 0)) {
                Map categoryNames = ProductCategory.loadCategorySortNames();
                output.regularSummaries = toCategorySummaries(results.regularSummaries, categoryNames);
                output.defectSummaries = toCategorySummaries(results.defectSummaries, categoryNames);
            }
        }

        return output;
    }

    /**
     * Nets today's SaveOrder documents of the customer whose id is passed in print.
     * Tot_Amount_No_Vat is added when OpenDebtInfluence is 1 and subtracted when it is 2, the only
     * other value the IN filter admits; documents of 100 and 30 in that order give 70. A null id
     * becomes the literal 'null'.
     */
    public static double sumOpenDebt(Context context, final String print) {
        double sumOpenDebt = 0.0D;
        SelectQueryBuilder selectQueryBuilder = new SelectQueryBuilder();
        selectQueryBuilder.addSelect("SUM (CASE WHEN (DocHeader.OpenDebtInfluence = 1) THEN Tot_Amount_No_Vat ELSE -Tot_Amount_No_Vat END) as SUM1");
        selectQueryBuilder.addFrom("ActivityTable");
        selectQueryBuilder.addFrom("DocHeader");
        selectQueryBuilder.addWhere("ActivityTable._id = DocHeader.activity_id");
        selectQueryBuilder.addWhere("ActivityTable.ActivityType = " + ActivityRecord2.ActivityType.SaveOrder.getCode());
        selectQueryBuilder.addWhere("ActivityTable.StartDate = " + DateUtils.todayCompact());
        // Quotes are doubled so the customer id stays inside the SQL literal
        selectQueryBuilder.addWhere(String.format("ActivityTable.CustIDout = '%s'", print != null ? print.replace("'", "''") : null));
        selectQueryBuilder.addWhereCondition("DocHeader.OpenDebtInfluence", SelectQueryBuilder.SetOperator.In, "1, 2");
        try {
            // Any failure, such as no row or an empty SUM1 when nothing matched, leaves the result
            // at 0; only a query-build error is printed.
            Map debt = (Map) DatabaseHelper.queryRows(context, "AskiDB.db", selectQueryBuilder.build()).get(0);
            sumOpenDebt = AppUtils.parseLocaleDouble((String) debt.get("SUM1"));
        } catch (SelectQueryBuilder.SelectQueryBuilderException e) {
            e.printStackTrace();
        } catch (Exception ex) {
        }
        // Returning the literal 0.0 turns a computed -0.0 into 0.0.
        if (sumOpenDebt != 0.0D)
            return sumOpenDebt;
        return 0.0D;
    }

    /**
     * Gives one row per CustIDout for the given header keys. Only documents not flagged negative
     * count, and only lines with at least one quantity above zero, whose four quantities are then
     * summed in full.
     */
    public static List sumCustomerTotals(Context context, final String print) {
        return DatabaseHelper.queryRows(context, "AskiDB.db",
                String.format("SELECT CustIDout, " +
                                "SUM(CASE WHEN (qty_units > 0 OR qty_bonus > 0 OR qty_cases_bonus > 0 OR qty_cases > 0) THEN (qty_units + qty_bonus) ELSE 0 END) AS QtyUnits, " +
                                "SUM(CASE WHEN (qty_units > 0 OR qty_bonus > 0 OR qty_cases_bonus > 0 OR qty_cases > 0) THEN (qty_cases_bonus + qty_cases) ELSE 0 END) AS QtyCases, " +
                                "SUM(CASE WHEN (qty_units > 0 OR qty_bonus > 0 OR qty_cases_bonus > 0 OR qty_cases > 0) THEN (qty_units + (qty_per_case * qty_cases) + qty_bonus + (qty_per_case * qty_cases_bonus)) ELSE 0 END) AS QtyInUnits, " +
                                "SUM(CASE WHEN (qty_units > 0 OR qty_bonus > 0 OR qty_cases_bonus > 0 OR qty_cases > 0) THEN (%s) ELSE 0 END) AS TotalAmount " +
                                "FROM DocHeader, DocLines, ActivityTable WHERE DocHeader._id = DocLines.header_key AND DocHeader.IsNegativeDoc = 0 AND header_key IN ( %s ) AND ActivityTable._id = DocHeader.activity_id GROUP BY ActivityTable.CustIDout",
                        SalesReportQueries2.getAmountFormula(), print));
    }

    /**
     * Cust-mode row to LineKeyItem: code2 is the header id and description the document number.
     * lineDiscount, cashDiscount and invoiceDiscount hold the amount without VAT, the VAT and the
     * net amount. Negative is true only when IsNegativeDoc is exactly "1", and lineNumber defaults
     * to 0.
     */
    private static LineKeyItem toDocumentItem(Map map) {
        LineKeyItem lineKeyItem = new LineKeyItem();
        lineKeyItem.setCode2((String) map.get("header_id"));
        lineKeyItem.setCode((String) map.get("CustIDout"));
        lineKeyItem.setName((String) map.get("CustName"));
        lineKeyItem.setDescription((String) map.get("Doc_id"));
        lineKeyItem.setUnit((String) map.get("DocName"));
        lineKeyItem.setAmount(AppUtils.parseLocaleDouble((String) map.get("TotalAmountWithVat")));
        lineKeyItem.setReference((String) map.get("creationDate"));
        lineKeyItem.setQuantityText((String) map.get("IsCustCash"));
        lineKeyItem.setNegative(((String) map.get("IsNegativeDoc")).equals("1"));
        lineKeyItem.setComment((String) map.get("DocStartTime"));
        lineKeyItem.setBarcode(getDueDate(map));
        lineKeyItem.setLineDiscount(AppUtils.parseLocaleDouble((String) map.get("Tot_Amount_No_Vat")));
        lineKeyItem.setCashDiscount(AppUtils.parseLocaleDouble((String) map.get("vat_amount")));
        lineKeyItem.setInvoiceDiscount(AppUtils.parseLocaleDouble((String) map.get("net_amount")));
        lineKeyItem.setSuffix((String) map.get("DocTypeId"));
        lineKeyItem.setLineNumber(AppUtils.parseIntOrDefault((String) map.get("CustomerReferenceType"), 0));
        return lineKeyItem;
    }

    /**
     * Formatting errors and null results both give an empty string.
     */
    private static String getDueDate(Map map) {
        String dueDate = "";
        try {
            dueDate = DateUtils.DateFormatter.formatShortFromString((String) map.get("DueDate"));
        } catch (Exception exception) {
        }
        return dueDate != null ? dueDate : "";
    }

    /**
     * Sort types 3, 2 and 1 win in that order; otherwise the date field decides. Doc_id, CustName
     * and IsNegativeDoc exist in both modes' column lists.
     */
    private static String orderByClause(AppSettings.DateField dateField) {
        if (AppSettings.getInstance().salesReportSortType == 3)
            return "ORDER BY Doc_id ";
        if (AppSettings.getInstance().salesReportSortType == 2)
            return "ORDER BY CustName ";
        if (AppSettings.getInstance().salesReportSortType == 1)
            return "ORDER BY IsNegativeDoc, CustName ";
        else if (dateField == AppSettings.DateField.DueDate)
            return "ORDER BY DocHeader.DueDate ";
        else if (dateField == AppSettings.DateField.SupplyDate)
            return "ORDER BY DocHeader.supply_date ";
        else
            return "ORDER BY ActivityTable.StartDate, ActivityTable.StartTime ";
    }

    /**
     * Item-mode row, regular or bonus, to PromotionSummaryLine: code3 and name2 hold the product,
     * and multiplier the units per case. If HeaderDocId is missing or not an integer, the index
     * stays as constructed.
     */
    private static PromotionSummaryLine toLineItem(Map map) {
        PromotionSummaryLine promotionSummaryLine = new PromotionSummaryLine();
        promotionSummaryLine.setCode((String) map.get("CustIDout"));
        promotionSummaryLine.setName((String) map.get("CustName"));
        promotionSummaryLine.setDescription((String) map.get("Doc_id"));
        promotionSummaryLine.setUnit((String) map.get("DocName"));
        promotionSummaryLine.setAmount(AppUtils.parseLocaleDouble((String) map.get("AmountAfterDiscount")));
        promotionSummaryLine.setReference((String) map.get("creationDate"));
        promotionSummaryLine.setCode3((String) map.get("product_code"));
        promotionSummaryLine.setName2((String) map.get("product_name"));
        promotionSummaryLine.setUnitQuantityText((String) map.get("qty_cases"));
        promotionSummaryLine.setDescription2((String) map.get("Typed"));
        promotionSummaryLine.setQuantityText2((String) map.get("Units"));
        promotionSummaryLine.setNegative(((String) map.get("IsNegativeDoc")).equals("1"));
        promotionSummaryLine.setMultiplier(AppUtils.parseLocaleDouble((String) map.get("qty_per_case")));
        promotionSummaryLine.setComment((String) map.get("DocStartTime"));
        try {
            promotionSummaryLine.setIndex(Integer.parseInt((String) map.get("HeaderDocId")));
        } catch (Exception ex) {
        }
        return promotionSummaryLine;
    }

}
