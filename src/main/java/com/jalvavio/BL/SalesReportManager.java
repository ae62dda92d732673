/*
 * Builds and runs SQL for the daily sales report and the document quantity and amount totals,
 * returning rows as maps or as report entities. getSalesReprtData picks a column list, table list
 * and filter for customer or item mode, and getDataFromListDB combines them with the date or
 * manifest filter, the document-type list and an ORDER BY chosen by getOrderByParameter. Each
 * resulting row is mapped by getSingleEntityCust or getSingleEntityItem. When AppHash enables
 * category printing, per-category bonus and defect-return sums are queried as well and turned into
 * CategoryQuantities. Separate static queries total quantities and amounts for given header ids
 * and for today's orders of one customer.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Print.SalesReportPrintManager;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.DailySalesReportActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members: SQL fragments that are concatenated into full statements, and static
 * methods that run them against "AskiDB.db".
 */
public class SalesReportManager {

    /**
     * Column list for customer mode, with one row per document header. Doc_id is the SQLite text
     * concatenation of prefix, number and suffix, so ordering by it is lexical: "A10" sorts before
     * "A9".
     */
    static final String SF_SELECT_CUST_SORT = "" +
            "DocHeader._id AS header_id," +
            " CustIDout," +
            " CustName," +
            " (ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) AS Doc_id," +
            " DocName," +
            " DocTypeId," +
            " DocHeader.supply_date," +
            " TotalAmountWithVat," +
            " ActivityTable.StartDate AS creationDate," +
            " ActivityTable.StartTime AS DocStartTime," +
            " IsCustCash " +
            ", PrintNegativeValues" +
            ", IsNegativeDoc" +
            ", Tot_Amount_No_Vat" +
            ", vat_amount " +
            ", net_amount " +
            ", DueDate " +
            ", CustomerReferenceType";



    /**
     * Column list for item mode, with one row per document line. Its columns and aliases match
     * SF_SELECT_ITEM_SORT_BONUS in number and order, because SQL UNION joins the two selects by
     * position.
     */
    static final String SF_SELECT_ITEM_SORT_NORMAL = "" +
            "CustIDout," +
            " CustName," +
            " (ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) AS Doc_id," +
            " DocName," +
            " ActivityTable.StartDate AS creationDate," +
            " ActivityTable.StartTime AS DocStartTime," +
            " product_name," +
            " product_code," +
            " DocHeader.supply_date," +
            " qty_units AS Units," +
            " qty_cases AS qty_cases," +
            " typedQty AS Typed," +
            " AmountAfterDiscount " +
            ",IsCustCash " +
            ", DocLines.IsNegativeDoc AS IsNegativeDoc" +
            ", qty_per_case" +
            ", DocLines.header_key AS HeaderDocId ";

    /**
     * Bonus half of the item union. It exposes the bonus quantities under the same aliases, Units,
     * qty_cases and Typed, and fixes AmountAfterDiscount at 0, so a bonus row adds quantity to the
     * report but never value.
     */
    static final String SF_SELECT_ITEM_SORT_BONUS = "" +
            "CustIDout," +
            " CustName," +
            " (ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) AS Doc_id," +
            " DocName," +
            " ActivityTable.StartDate AS creationDate," +
            " ActivityTable.StartTime AS DocStartTime," +
            " product_name," +
            " product_code," +
            " DocHeader.supply_date," +
            " qty_bonus AS Units," +
            " qty_cases_bonus AS qty_cases," +
            " typedBonusQty AS Typed," +
            " 0 AS AmountAfterDiscount " +
            ", IsCustCash " +
            ", DocLines.IsNegativeDoc AS IsNegativeDoc" +
            ", qty_per_case" +
            ", DocLines.header_key AS HeaderDocId ";

    static final String SF_FROM_CUST_SORT = "ActivityTable, DocHeader ";

    static final String SF_FROM_ITEM_SORT = "ActivityTable, DocHeader, DocLines ";

    static final String SF_ORDER_BY_CUSTOMER_NAME = "ORDER BY CustName ";

    static final String SF_ORDER_BY_PRINT_NEGATIVE_VALUE_CUSTOMER_NAME = "ORDER BY IsNegativeDoc, CustName ";

    static final String SF_ORDER_BY_DATE_TIME = "ORDER BY ActivityTable.StartDate, ActivityTable.StartTime ";
    static final String SF_ORDER_BY_SUPPLY_DATE = "ORDER BY DocHeader.supply_date ";

    static final String SF_ORDER_BY_DOC_ID = "ORDER BY Doc_id ";

    /**
     * Column used with IN (...) when a customer filter is given; SF_WHERE_ITEM_SORT plays the same
     * role for product codes.
     */
    static final String SF_WHERE_CUST_FILTER = "CustIDout ";

    static final String SF_WHERE_ITEM_SORT = "product_code ";

    /**
     * Appended only to the regular-quantity half of the item union, so a line that holds nothing
     * but bonus quantity does not appear there with zero units.
     */
    static final String SF_WHERE_ITEM_NORMAL_QTY_NOT_ZERO = "AND (qty_units <> 0 OR qty_cases<>0) ";

    static final String SF_WHERE_ITEM_BONUS_QTY_NOT_ZERO = "AND (qty_bonus <> 0 OR qty_cases_bonus<>0) ";

    static final String SF_ORDER_BY_DUE_DATE = "ORDER BY DocHeader.DueDate ";

    /**
     * Per-query holder. MainData receives the report rows, and the two category lists stay null
     * unless IsPrintSalesReportCategories was set when the queries ran.
     */
    private static class DataFromListDBResults {
        public DataFromListDBResults() {
            MainData = null;
            QtyByCategoryBonus = null;
            QtyByCategoryDefectReturn = null;
        }

        public List<Map<String, String>> MainData;
        public List<Map<String, String>> QtyByCategoryBonus;
        public List<Map<String, String>> QtyByCategoryDefectReturn;

    }

    /**
     * filterValue must not be null: "*" means no filter, and any other value is placed as given
     * inside IN (...), so it must already be a valid SQL value list. docIDs is likewise a
     * comma-separated list of document type ids. The result's MainData is never null, but it stays
     * empty for any filter type other than Cust or Item.
     */
    public static SalesReportDataResults getSalesReprtData(Context mainActivityContext, Date fromDate, Date toDate, String docIDs, String filterValue, SalesReportPrintManager.eFilterRadioType filterType, boolean doCurrentManifestOnly, boolean doSortByDocumentType, AppHash.eDailySalesReportDateType dateType) {
        SalesReportDataResults output = new SalesReportDataResults();
        List<SalesSingleReportEntity> mainList = new ArrayList<SalesSingleReportEntity>();
        DataFromListDBResults dbResults = new DataFromListDBResults();

        switch (filterType) {
            case Cust: {
                // Customer mode reads ActivityTable and DocHeader only, so each row is one
                // document, valued by TotalAmountWithVat.
                dbResults = getDataFromListDB(SF_SELECT_CUST_SORT, SF_FROM_CUST_SORT,
                        !filterValue.equals("*") ?
                        "AND " + SF_WHERE_CUST_FILTER + " IN (" + filterValue + ") " : "",
                        getOrderByParameter(dateType), mainActivityContext, fromDate, toDate, docIDs, filterValue, doCurrentManifestOnly, dateType);
                for (int i = 0; i < dbResults.MainData.size(); ++i) {
                    Map<String, String> tempMap = dbResults.MainData.get(i);
                    SalesSingleReportEntityCust tempEntity = getSingleEntityCust(tempMap);
                    mainList.add(tempEntity);
                }
                // Collections.sort is stable, so documents whose types compare as 0 keep the order
                // the SQL ORDER BY gave them.
                if (doSortByDocumentType)
                    Collections.sort(mainList, new SalesSingleReportEntityComparator());
                break;
            }
            case Item:
                // Item mode adds DocLines and joins it to DocHeader here. That join sits inside
                // the filter text, which getDataFromListDB reuses for the bonus half of the union,
                // so both halves carry it.
                dbResults = getDataFromListDB(SF_SELECT_ITEM_SORT_NORMAL, SF_FROM_ITEM_SORT,
                        (!filterValue.equals("*") ?
                        "AND " + SF_WHERE_ITEM_SORT + " IN (" + filterValue + ") " : "")
                        + "AND DocHeader._id = DocLines.header_key ",
                        getOrderByParameter(dateType), mainActivityContext, fromDate, toDate, docIDs, filterValue, doCurrentManifestOnly, dateType);
                for (int i = 0; i < dbResults.MainData.size(); ++i) {
                    Map<String, String> tempMap = dbResults.MainData.get(i);
                    SalesSingleReportEntityItem tempEntity = getSingleEntityItem(tempMap);
                    mainList.add(tempEntity);
                }
                break;
            // An unhandled filter type leaves dbResults with every list null, so MainData stays
            // empty and the category step below adds nothing.
            default:
                break;
        }

        output.MainData = mainList;
        catchCategoriesDataFromDBReslts(dbResults, output);

        return output;
    }


    /**
     * Both category lists are set only when printing is enabled and at least one raw list has
     * rows. Otherwise the output's category fields are left as SalesReportDataResults created
     * them.
     */
    private static void catchCategoriesDataFromDBReslts(DataFromListDBResults dbResults, SalesReportDataResults output) {
        if (AppHash.Instance().IsPrintSalesReportCategories) {
            if (null != dbResults.QtyByCategoryBonus && dbResults.QtyByCategoryBonus.size() > 0 ||
                    null != dbResults.QtyByCategoryDefectReturn && dbResults.QtyByCategoryDefectReturn.size() > 0) {

                Map<String, String> mapCatIdCatName = Category.getCategories();


                output.QtyByCategoryBonus = createListFromCategortData(dbResults.QtyByCategoryBonus, mapCatIdCatName);
                output.QtyByCategoryDefectReturn = createListFromCategortData(dbResults.QtyByCategoryDefectReturn, mapCatIdCatName);
            }
        }
    }


    /**
     * A null input yields an empty list rather than null. Each grouped row becomes one
     * CategoryQuantities carrying the raw sums.
     */
    private static List<CategoryQuantities> createListFromCategortData(List<Map<String, String>> input, Map<String, String> categoriesMap) {
        List<CategoryQuantities> output = new ArrayList<CategoryQuantities>();
        if (null != input) {
            for (Map<String, String> item : input) {
                String categortyId = item.get("category_code");
                // A category code missing from the category map, or a null map, gets an empty name
                // instead of failing.
                String categoryName = null != categoriesMap && categoriesMap.containsKey(categortyId) ?
                        categoriesMap.get(categortyId) : "";
                double qtyUnits = AppUtils.parseDoubleOrZero(item.get("UnitsSum"));
                double qtyCases = AppUtils.parseDoubleOrZero(item.get("CasesSum"));
                double QtyInUnits = AppUtils.parseDoubleOrZero(item.get("QtyInUnits"));


                CategoryQuantities catQuantities = new CategoryQuantities();
                catQuantities.setCategoryId(categortyId);
                catQuantities.setCategoryName(categoryName);
                catQuantities.setQtyUnits(qtyUnits);
                catQuantities.setQtyCases(qtyCases);
                catQuantities.setQtyInUnits(QtyInUnits);

                output.add(catQuantities);
            }
        }
        return output;
    }

    /**
     * The configured print order wins over the date type: 3 orders by document id, 2 by customer
     * name, and 1 by the negative flag and then name. Any other value falls back to the date type.
     * For example, DailySalesPrintOrder 0 with DueDate gives "ORDER BY DocHeader.DueDate ", and
     * with neither DueDate nor SupplyDate it gives start date then start time.
     */
    private static String getOrderByParameter(AppHash.eDailySalesReportDateType dateType) {
        String output = "";
        if(AppHash.Instance().DailySalesPrintOrder == 3)
            output += SF_ORDER_BY_DOC_ID;
        else if(AppHash.Instance().DailySalesPrintOrder == 2)
            output += SF_ORDER_BY_CUSTOMER_NAME;
        else if(AppHash.Instance().DailySalesPrintOrder == 1)
            output += SF_ORDER_BY_PRINT_NEGATIVE_VALUE_CUSTOMER_NAME;
        else if(dateType == AppHash.eDailySalesReportDateType.DueDate)
            output += SF_ORDER_BY_DUE_DATE;
        else if(dateType == AppHash.eDailySalesReportDateType.SupplyDate)
            output += SF_ORDER_BY_SUPPLY_DATE;
        else
            output += SF_ORDER_BY_DATE_TIME;
        return output;
    }

    /**
     * Maps one item-mode row. Units, qty_cases and Typed hold either regular or bonus quantities,
     * depending on which half of the union produced the row.
     */
    private static SalesSingleReportEntityItem getSingleEntityItem(
            Map<String, String> data) {
        SalesSingleReportEntityItem res = new SalesSingleReportEntityItem();
        res.setCustID(data.get("CustIDout"));
        res.setCustName(data.get("CustName"));
        res.setReportID(data.get("Doc_id"));
        res.setReportDocType(data.get("DocName"));
        res.setReportValue(AppUtils.parseLocaleDouble(data.get("AmountAfterDiscount")));
        res.setReportCreationDate(data.get("creationDate"));
        res.setItemID(data.get("product_code"));
        res.setItemName(data.get("product_name"));
        res.setQtyPacks(data.get("qty_cases"));
        res.setQtyTyped(data.get("Typed"));
        res.setQtyUnits(data.get("Units"));
        // IsNegativeDoc must be present in every row, since equals is called on it; only the text
        // "1" counts as negative.
        res.setIsNegativeValues(data.get("IsNegativeDoc").equals("1"));
        res.setQuantityPerCase(AppUtils.parseLocaleDouble(data.get("qty_per_case")));
        res.setStartTime(data.get("DocStartTime"));
        // If HeaderDocId is missing or not an integer, the exception is swallowed and setHeaderKey
        // is not called for that row.
        try {
            res.setHeaderKey(Integer.parseInt(data.get("HeaderDocId")));
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Maps one customer-mode row. header_id and DocTypeId are kept so the caller and
     * SalesSingleReportEntityComparator can look the document up again.
     */
    private static SalesSingleReportEntityCust getSingleEntityCust(
            Map<String, String> data) {
        SalesSingleReportEntityCust res = new SalesSingleReportEntityCust();
        res.setHeaderID(data.get("header_id"));
        res.setCustID(data.get("CustIDout"));
        res.setCustName(data.get("CustName"));
        res.setReportID(data.get("Doc_id"));
        res.setReportDocType(data.get("DocName"));
        res.setReportValue(AppUtils.parseLocaleDouble(data.get("TotalAmountWithVat")));
        res.setReportCreationDate(data.get("creationDate"));
        res.setIsCustCash(data.get("IsCustCash"));
        res.setIsNegativeValues(data.get("IsNegativeDoc").equals("1"));
        res.setStartTime(data.get("DocStartTime"));
        res.setDueDate(getDueDate(data));
        res.setTotalAmountWithoutVat(AppUtils.parseLocaleDouble(data.get("Tot_Amount_No_Vat")));
        res.setVatAmount(AppUtils.parseLocaleDouble(data.get("vat_amount")));
        res.setTotalBrutoAmount(AppUtils.parseLocaleDouble(data.get("net_amount")));
        res.setDocTypeId(data.get("DocTypeId"));
        res.setReferenceType(AppUtils.parseIntOrDefault(data.get("CustomerReferenceType"),0));
        return res;
    }

    /**
     * Converts DueDate from the database format to the system format. Any exception or a null
     * result yields "", so the entity never receives null.
     */
    private static String getDueDate(Map<String, String> data) {
        String res = "";
        try {
            res = DateTimeUtils.Converter.convertStringFromDBformatToSystemFormat(data.get("DueDate"));
        } catch (Exception e) {

        }
        return res != null ? res : "";
    }


    /**
     * The main statement and both category statements share one date-or-manifest filter and one
     * document-type filter, so they always cover the same documents. With doCurrentManifestOnly
     * set, the date range is ignored and only rows whose Manifest is 'BEFORE_CURRENT_EOD' are
     * used. Otherwise both bounds are inclusive and compare the fields named by
     * DailySalesReportActivity for the date type.
     */
    private static DataFromListDBResults getDataFromListDB(String selectParam, String fromParam, String WhereParam,
                                                           String OrderByParam, Context mainActivityContext, Date fromDate, Date toDate, String docIDs, String docTypeValue, boolean doCurrentManifestOnly, AppHash.eDailySalesReportDateType dateType){
        DataFromListDBResults output = new DataFromListDBResults();

        // The category prefix ends in " AND " so the date or manifest condition can follow
        // directly. QtyInUnits converts cases into units per line before summing: 2 cases of 12
        // plus 3 units give 27.
        String commonPart = "SELECT";
        commonPart += " category_code, sum(qty_units) as UnitsSum, sum(qty_cases) as CasesSum, sum((qty_cases * qty_per_case) + qty_units) as QtyInUnits" +
                " FROM DocLines, DocHeader, ActivityTable" +
                " WHERE ActivityTable._id = DocHeader.activity_id AND DocHeader._id = DocLines.header_key" +
                " AND ";
        String andPart = "AND DocTypeId IN (" + docIDs + ") ";
        String createdDateMainFilterSales = commonPart +
                (doCurrentManifestOnly ? "Manifest='BEFORE_CURRENT_EOD' " : DailySalesReportActivity.getDateFieldByDateType(dateType) + " >= " +
                        AppUtils.formatDateCompact(fromDate) + " AND " + DailySalesReportActivity.getDateFieldByDateTypeEndDate(dateType) + " <= " +
                        AppUtils.formatDateCompact(toDate) + " ") +
                andPart;

        // The bonus category totals exclude documents with defect stock influence, while the
        // defect-return totals below take only those documents, so the two lists do not overlap.
        String andNotDefectTransactionFillter = " AND DocHeader.DefectStockInfluence = 0";

        // keep only buy-get promotion lines
        andNotDefectTransactionFillter += " AND DocLines.DuplicateType = " + DocumentLine.eDuplicateType.BuyGetPromotion.ordinal();

        // The comparison uses the enum's ordinal, so reordering eDuplicateType's constants changes
        // which lines this total selects.
        String countReportCategoriesQueryBonus = createListReportCategoriesQuery(createdDateMainFilterSales, andNotDefectTransactionFillter);

        String countReportCategoriesQueryDefectReturn = createListReportCategoriesQuery(createdDateMainFilterSales, " AND DocHeader.DefectStockInfluence = 1 ");


        String addedUnionOnBonusQuery = "";

        String adjustedMainQuoryFilter = "";

        // The union is built only for item mode, which is detected by comparing the select text
        // with the normal item column list.
        if (selectParam.equals(SalesReportManager.SF_SELECT_ITEM_SORT_NORMAL)) {
            // The filter is copied before the regular-quantity condition is appended, so the bonus
            // half gets the customer or product filter and the line join, but not the
            // regular-quantity condition. For example, a line with 5 units and 2 bonus units
            // produces two rows: one with Units 5 and its amount, and one with Units 2 and amount
            // 0.
            adjustedMainQuoryFilter = WhereParam;
            /*
             * main query keeps lines with regular quantities,
             * bonus quantities are added by the union below
             */
            WhereParam += SalesReportManager.SF_WHERE_ITEM_NORMAL_QTY_NOT_ZERO;

            // The bonus half repeats the same date or manifest filter and document types, so both
            // halves cover the same documents. Plain UNION also drops rows that are exactly
            // identical across or within the halves.
            String querytDocLinesBonus = "UNION " +
                    "SELECT " +
                    SalesReportManager.SF_SELECT_ITEM_SORT_BONUS +
                    " FROM " + fromParam + " WHERE ";

            String createdDateCurrentQuoryBonus = querytDocLinesBonus +
                    (doCurrentManifestOnly ? "Manifest='BEFORE_CURRENT_EOD' " : DailySalesReportActivity.getDateFieldByDateType(dateType) + " >= " +
                            AppUtils.formatDateCompact(fromDate) + " AND " + DailySalesReportActivity.getDateFieldByDateTypeEndDate(dateType) + " <= " +
                            AppUtils.formatDateCompact(toDate) + " ") +
                    andPart;
            // In a compound SQL select, ORDER BY may appear only once at the end and applies to
            // the whole union. The order clause is therefore placed after the bonus half, and the
            // main half's OrderByParam is cleared below.
            addedUnionOnBonusQuery = createdDateCurrentQuoryBonus + adjustedMainQuoryFilter +
                    SalesReportManager.SF_WHERE_ITEM_BONUS_QTY_NOT_ZERO + 
                    " AND ActivityTable._id = DocHeader.activity_id " + OrderByParam;
            // The activity join is appended to the main half after its filter was copied for the
            // bonus half, which adds the same join itself.
            WhereParam += " AND ActivityTable._id = DocHeader.activity_id ";
            OrderByParam = "";
        } else {
            WhereParam += " AND ActivityTable._id = DocHeader.activity_id ";
        }

        // In customer mode OrderByParam is still set here and ends the statement. In item mode it
        // is empty, and the statement continues with the union text.
        String createdDateCurrentQuory = "SELECT " + selectParam + " FROM " + fromParam + " WHERE " +
                (doCurrentManifestOnly ? "Manifest='BEFORE_CURRENT_EOD' " :
                DailySalesReportActivity.getDateFieldByDateType(dateType) + " >= " +
                        AppUtils.formatDateCompact(fromDate) + " AND " + DailySalesReportActivity.getDateFieldByDateTypeEndDate(dateType) + " <= " +
                        AppUtils.formatDateCompact(toDate) + " ") +
                andPart +
                WhereParam + OrderByParam;

        String fullQuory = createdDateCurrentQuory + addedUnionOnBonusQuery;

        output.MainData = DBHelper.runQueryReturnList(mainActivityContext, "AskiDB.db", fullQuory);

        // The category queries run only when the setting is enabled. Otherwise both category lists
        // remain null, which catchCategoriesDataFromDBReslts treats as having nothing to add.
        if (AppHash.Instance().IsPrintSalesReportCategories) {

            output.QtyByCategoryBonus = DBHelper.runQueryReturnList(mainActivityContext, "AskiDB.db", countReportCategoriesQueryBonus);
            output.QtyByCategoryDefectReturn = DBHelper.runQueryReturnList(mainActivityContext, "AskiDB.db", countReportCategoriesQueryDefectReturn);
        }

        return output;
    }

    /**
     * Appends the extra condition and groups by category_code, giving one row per category with
     * UnitsSum, CasesSum and QtyInUnits.
     */
    private static String createListReportCategoriesQuery(String createdDateMainFilterSales, String whereParam) {

        return createdDateMainFilterSales  + whereParam +
                " GROUP BY category_code";
    }

    /**
     * Both %s slots are filled by String.format: the first with the line amount expression, the
     * second with a comma-separated list of header ids. Only documents not flagged negative are
     * read, and within them only lines with any negative quantity are summed. For example, -2
     * units and -1 case of 6 give QtyInUnits -8.
     */
    private final static String sf_CreditSumForDocumentsWithNegativeLinesQuery = "SELECT SUM(CASE WHEN (qty_units < 0 OR qty_bonus < 0 OR qty_cases_bonus < 0 OR qty_cases < 0) THEN (qty_units + qty_bonus) ELSE 0 END) AS QtyUnits, SUM(CASE WHEN (qty_units < 0 OR qty_bonus < 0 OR qty_cases_bonus < 0 OR qty_cases < 0) THEN (qty_cases_bonus + qty_cases) ELSE 0 END) AS QtyCases, SUM(CASE WHEN (qty_units < 0 OR qty_bonus < 0 OR qty_cases_bonus < 0 OR qty_cases < 0) THEN (qty_units + (qty_per_case * qty_cases) + qty_bonus + (qty_per_case * qty_cases_bonus)) ELSE 0 END) AS QtyInUnits, SUM(CASE WHEN (qty_units < 0 OR qty_bonus < 0 OR qty_cases_bonus < 0 OR qty_cases < 0) THEN (%s) ELSE 0 END) AS TotalAmount FROM DocHeader, DocLines WHERE DocHeader._id = DocLines.header_key AND DocHeader.IsNegativeDoc = 0 AND header_key IN ( %s )";


    /**
     * negativeDocIds is inserted as given into IN ( ... ), so it must already be a valid id list;
     * the returned list is expected to hold the single aggregate row.
     */
    public static List<Map<String, String>> getCreditDataForNegativeLines(Context mainActivityContext, String negativeDocIds) {

        return DBHelper.runQueryReturnList(mainActivityContext, "AskiDB.db",
                String.format(sf_CreditSumForDocumentsWithNegativeLinesQuery, DailySalesReportActivity.getLinesAmountFieldByAmountPatameter(), negativeDocIds));
    }

    /**
     * Mirror of the negative-lines query: within documents not flagged negative, only lines with
     * any positive quantity add to the sums, using the same amount expression.
     */
    private final static String sf_SaleSumForDocumentsQuery = "SELECT SUM(CASE WHEN (qty_units > 0 OR qty_bonus > 0 OR qty_cases_bonus > 0 OR qty_cases > 0) THEN (qty_units + qty_bonus) ELSE 0 END) AS QtyUnits, SUM(CASE WHEN (qty_units > 0 OR qty_bonus > 0 OR qty_cases_bonus > 0 OR qty_cases > 0) THEN (qty_cases_bonus + qty_cases) ELSE 0 END) AS QtyCases, SUM(CASE WHEN (qty_units > 0 OR qty_bonus > 0 OR qty_cases_bonus > 0 OR qty_cases > 0) THEN (qty_units + (qty_per_case * qty_cases) + qty_bonus + (qty_per_case * qty_cases_bonus)) ELSE 0 END) AS QtyInUnits, SUM(CASE WHEN (qty_units > 0 OR qty_bonus > 0 OR qty_cases_bonus > 0 OR qty_cases > 0) THEN (%s) ELSE 0 END) AS TotalAmount FROM DocHeader, DocLines WHERE DocHeader._id = DocLines.header_key AND DocHeader.IsNegativeDoc = 0 AND header_key IN ( %s )";

    public static List<Map<String, String>> getSalesDataForDocuments(Context mainActivityContext, String saleDocIds) {

        return DBHelper.runQueryReturnList(mainActivityContext, "AskiDB.db",
                String.format(sf_SaleSumForDocumentsQuery, DailySalesReportActivity.getLinesAmountFieldByAmountPatameter(), saleDocIds));
    }

    /**
     * Here the whole document decides: every line of a header with IsNegativeDoc = 1 is summed,
     * whatever the signs of its quantities.
     */
    private final static String sf_CreditSumForNegativeDocumentsQuery = "SELECT SUM(CASE WHEN DocHeader.IsNegativeDoc = 1 THEN (qty_units + qty_bonus) ELSE 0 END) AS QtyUnits, SUM(CASE WHEN DocHeader.IsNegativeDoc = 1 THEN (qty_cases_bonus + qty_cases) ELSE 0 END) AS QtyCases, SUM(CASE WHEN DocHeader.IsNegativeDoc = 1 THEN (qty_units + (qty_per_case * qty_cases) + qty_bonus + (qty_per_case * qty_cases_bonus)) ELSE 0 END) AS QtyInUnits, SUM(CASE WHEN DocHeader.IsNegativeDoc = 1 THEN (%s) ELSE 0 END) AS TotalAmount FROM DocHeader, DocLines WHERE DocHeader._id = DocLines.header_key AND header_key IN ( %s )";

    public static List<Map<String, String>> getCreditDataForNegativeDocuments(Context mainActivityContext, String negativeDocIds) {

        return DBHelper.runQueryReturnList(mainActivityContext, "AskiDB.db",
                String.format(sf_CreditSumForNegativeDocumentsQuery, DailySalesReportActivity.getLinesAmountFieldByAmountPatameter(), negativeDocIds));
    }

    /**
     * Sums Tot_Amount_No_Vat over today's SaveOrder activities for one customer. Documents with
     * OpenDebtInfluence 1 add their amount and those with 2 subtract it, so an order of 100 and a
     * credit of 30 give 70. Any failure while building, running or reading the query returns 0.
     */
    public static double getSalesWithDebtInfluenceFromToday(Context mainActivityContext, String customerCode) {

        SelectQueryBuilder builder = new SelectQueryBuilder();
        // The ELSE branch only ever sees influence 2, because the IN condition below keeps just 1
        // and 2.
        builder.addSelect("SUM (CASE WHEN" +
                " (DocHeader.OpenDebtInfluence = " + Integer.toString(1) + ")" +
                " THEN Tot_Amount_No_Vat ELSE -Tot_Amount_No_Vat END) as SUM1"
        );
        builder.addFrom("ActivityTable");
        builder.addFrom("DocHeader");
        builder.addWhere("ActivityTable._id = DocHeader.activity_id");
        builder.addWhere("ActivityTable.ActivityType = " + AskiActivity.eActivityType.SaveOrder.getValue());
        builder.addWhere("ActivityTable.StartDate = " + DateTimeUtils.getTodayDateInDatabaseFormat());
        // escape quotes so the customer code stays a single SQL literal
        String escapedCustomerCode = customerCode == null ? null : customerCode.replace("'", "''");
        builder.addWhere(String.format("ActivityTable.CustIDout = '%s'", escapedCustomerCode));
        builder.addWhereCondition("DocHeader.OpenDebtInfluence", SelectQueryBuilder.SetOperator.In,
                Integer.toString(1) + ", " + Integer.toString(2)
        );


        double output = 0;
        try {
            List<Map<String, String>> results = DBHelper.runQueryReturnList(mainActivityContext, "AskiDB.db", builder.build());

            // Reads the first row only; an empty result list throws here and is caught below,
            // leaving output at 0.
            String temp = results.get(0).get("SUM1");
            output = AppUtils.parseLocaleDouble(temp);

            // -0.0 == 0 is true in Java, so this assignment turns a negative zero into a plain 0.
            if (output == 0)
                output = 0;
        } catch (SelectQueryBuilder.SelectQueryBuilderException e) {
            // A query build failure is printed and the method returns 0; any other exception
            // returns 0 silently.
            e.printStackTrace();
        } catch (Exception e) {

        }
        return output;
    }


    /**
     * Orders customer-mode entities by the SharedID of their document types, looked up through
     * DocTypeManager by each entity's DocTypeId.
     */
    public static class SalesSingleReportEntityComparator implements Comparator<SalesSingleReportEntity> {

        @Override
        public int compare(SalesSingleReportEntity leftObject, SalesSingleReportEntity rightObject) {
            // Only two customer entities are compared. If either type or its SharedID cannot be
            // found, the pair counts as equal, and the stable sort keeps them in their query
            // order.
            if ((leftObject instanceof SalesSingleReportEntityCust) && (rightObject instanceof SalesSingleReportEntityCust)) {
                DocType leftDocType = DocTypeManager.Instance().getDocType(((SalesSingleReportEntityCust) leftObject).getDocTypeId());
                DocType rightDocType = DocTypeManager.Instance().getDocType(((SalesSingleReportEntityCust) rightObject).getDocTypeId());
                if (leftDocType != null && leftDocType.SharedID!=null && rightDocType!= null  && rightDocType.SharedID!=null) {
                    return leftDocType.SharedID.compareTo(rightDocType.SharedID);
                }
            }
            return 0;
        }
    }
}
