/*
 * Supplies the values that print templates request by function name for a sales document: each
 * public upper-case method returns one string or a list with one entry per printed line, built
 * from the header map and from m_DocLines. prepareLinesData fills m_DocLines from a database
 * cursor or by walking an in-memory Document, after doBeforePrepareLinesData has loaded grouping
 * ids and the other documents of the same visit. prepareOtherData then enriches the lines and
 * loads discount groups, tax groups, serials, pricing conditions, a payment print manager and the
 * base planned order. Per-line functions pass their parameter array to getDocLines, which reads it
 * as a filter code plus an optional category and caches each filtered list. Tax, category and
 * package groupings are built on first use and kept, and FilterResults relies on per-line results
 * being in the same order as m_DocLines.
 */
package com.jalvavio.Print;

import app.helpers.XmlDataReader;

import org.apache.commons.lang3.StringUtils;

import android.database.Cursor;
import android.util.Pair;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.ActivityStatsRow;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.CursorLineRow;
import com.jalvavio.BL.CustDiscountGroup;
import com.jalvavio.BL.CustItemDataReader;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentIterator;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.InvoiceAllocationDecisionManager;
import com.jalvavio.BL.MixMatchBasket;
import com.jalvavio.BL.OrderLineSummary;
import com.jalvavio.BL.PlannedOrder;
import com.jalvavio.BL.PlannedOrders;
import com.jalvavio.BL.PrintGroupProducts;
import com.jalvavio.BL.ProductCategory;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.ReasonPicker;
import com.jalvavio.BL.SalesReportQueries;
import com.jalvavio.BL.StockData;
import com.jalvavio.BL.Pricing.PricingPrintFunctionManager;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DocumentPrintManager extends ADocPrintManager {
    /**
     * Public key name; nothing in this class reads it.
     */
    public static final String sf_QtyForGoals = "QtyForGoals";

    /**
     * Data file read by getCategories, which maps field 1 of each returned row (category code) to
     * field 2 (category name).
     */
    private static final String sf_CategoryFileName = "pda_CategorySort.dat";

    /**
     * Public names for line values, kept as constants so other classes can refer to them by name.
     */
    public static final String sf_DocLinesColumnBasedQtyInUnits = "BasedQtyInUnits";

    public static final String sf_DocLinesColumnAmountWithAllDiscountFinal = "AmountWithAllDiscountFinal";

    /**
     * Tokens accepted by isStandFilter: "DIFF" keeps lines whose units or damaged units differ
     * from their original values, and "ROUNDDIFF" keeps lines whose quantity in units differs from
     * the based-on quantity.
     */
    private final static String sf_FilterFuctionResultDifferenceBetweenBaseQuantityInUnitsAndSavedQuantity = "DIFF";
    private final static String sf_FilterFuctionResultDifferenceBetweenBasedOnQuantity = "ROUNDDIFF";

    /**
     * Header key under which prepareHeaderDataFromDocument stores the ordinal of the document's
     * allocation decision; GETINVOICEALLOCATIONDECISION turns that ordinal back into the enum
     * constant.
     */
    private static final String sf_InvoiceAllocationDecision = "InvoiceAllocationDecision";

    /**
     * Header key holding "1" or "0" from the document type's printNegativeValues flag;
     * isUseNegativeValues only returns true when it reads "1" and the matching app setting is on.
     */
    private static final String sf_PrintNegativeValues = "PrintNegativeValues";

    public static final String sf_DocLinesColumnOriginalCaseQty = "OriginalCaseQty";
    public static final String sf_DocLinesColumnOriginalDamagedCaseQty = "OriginalDamagedCaseQty";
    public static final String sf_DocLinesColumnOriginalUnitQty = "OriginalUnitQty";
    public static final String sf_DocLinesColumnOriginalDamagedUnitQty = "OriginalDamagedUnitQty";
    public static final String sf_DocLinesColumnOriginalBasePrice = "OriginalBasePrice";

    public static final String sf_DocLinesColumnMaxRegularQuantity = "MaxRegularQuantity";

    public static final String sf_DocLinesColumnDISCOUNTS = "discounts";
    public static final String sf_DocLinesColumnCUSTOMER_DISCOUNTS = "customer_discounts";
    public static final String sf_DocLinesColumnMANUAL_DISCOUNTS = "manual_discounts";

    public static final String sf_DocLinesColumnBasedQtyDmgInUnits = "BasedQtyDmgInUnits";

    public static final String sf_DocLinesColumnBASE_PRICE = "Base_Price";
    public static final String sf_DocLinesColumnRETURNREASONCODE = "ReturnReasonCode";
    public static final String sf_DocLinesColumnTAX = "TAX";
    public static final String sf_DocLinesColumnPlannedQtyCases = "PlannedQtyCases";
    public static final String sf_DocLinesColumnPlannedQtyUnits = "PlannedQtyUnits";
    public static final String sf_DocLinesColumnUNIT_PRICE = "unit_price";
    public static final String sf_DocLinesColumnTYPEDQTY = "typedQty";
    public static final String sf_DocLinesColumnTYPEDBONUSQTY = "typedBonusQty";
    public static final String sf_DocLinesColumnTYPEDDEALQTY = "typedDealQty";
    public static final String sf_DocLinesColumnMANUALDISCOUNTTYPE = "ManualDiscountType";
    public static final String sf_DocLinesColumnPRODUCT_NAME = "product_name";
    public static final String sf_DocLinesColumnQTY_CASES = "qty_cases";
    public static final String sf_DocLinesColumnQTY_CASES_BONUS = "qty_cases_bonus";
    public static final String sf_DocLinesColumnQTY_CASES_DEAL = "qty_cases_deal";
    public static final String sf_DocLinesColumnQTY_CASES_dmg = "qty_cases_dmg";
    public static final String sf_DocLinesColumnCATEGORY_CODE = "category_code";
    public static final String sf_DocLinesColumnQTY_UNITS = "qty_units";
    public static final String sf_DocLinesColumnQTY_UNITS_DEAL = "qty_units_deal";
    public static final String sf_DocLinesColumnQTY_UNITS_dmg = "qty_units_dmg";
    public static final String sf_DocLinesColumnQTY_BONUS = "qty_bonus";
    public static final String sf_DocLinesColumnChashDiscount = "CashDiscount";
    public static final String sf_DocLinesColumnTaxValue = "TaxValue";
    public static final String sf_DocLinesColumnTaxValueFinal = "TaxValueFinal";
    public static final String sf_DocLinesColumnTotalDeposit = "TotalDeposit";

    public static final String sf_DocLinesColumnRowId = "_id";
    public static final String sf_DocLinesColumnPRODUCT_CODE = "product_code";
    public static final String sf_DocLinesColumnQTY_PER_CASE = "qty_per_case";
    public static final String sf_DocLinesColumnLINESTATUS = "LineStatus";

    public static final String sf_DocLinesColumnREMARK = "Remark";
    public static final String sf_DocLinesColumnRETURNREASONID = "ReturnReasonID";
    public static final String sf_DocLinesColumnReturnReasonExpiredDate = "ReturnReasonExpiredDate";

    public static final String sf_DocLinesColumnBaseDocDate = "BaseDocDate";
    public static final String sf_DocLinesColumnBaseDocId = "BaseDocId";

    public static final String sf_DocLinesColumnScannedBarcode = "ScannedBarcode";
    public static final String sf_DocLinesColumnBarcode = "Barcode";
    public static final String sf_DocLinesColumnCageQuantity = "CageQuantity";
    public static final String sf_DocLinesColumnExtraQtyCases = "ExtraQtyCases";
    public static final String sf_DocLinesColumnExtraQtyUnits = "ExtraQtyUnits";
    public static final String sf_DocLinesColumnInsertIndex = "InsertIndex";
    public static final String sf_DocLinesColumnPackageId = "PackageId";
    public static final String sf_DocLinesColumnPackageName = "PackageName";
    public static final String sf_DocLinesColumnPrintSortOrder = "PrintSortOrder";
    public static final String sf_DocLinesColumnUpCharge = "UpCharge";
    public static final String sf_DocLinesColumnWeight = "TotalWeight";
    public static final String sf_DocLinesColumnWeightsQuantity = "WeightsQuantity";
    /**
     * Header key for the pricing procedure code, filled only when m_Document is a Document;
     * loadPricingConditionsData passes the value to PricingPrintFunctionManager.
     */
    private static final String sf_PricingProcedureCode = "PricingProcedureCode";
    /**
     * Table names returned by getHeaderTableName and getLinesTableName.
     */
    private static final String sf_HeaderTableName = "DocHeader";
    private static final String sf_LinesTableName = "DocLines";
    /**
     * Filter codes that getDocLines compares, ignoring case, against param[0]; a code that matches
     * none of them selects all lines.
     */
    private static final String FILTER_NEGATIVE_ONLY = "4";
    private static final String FILTER_POSITIVE_ONLY = "3";
    private static final String FILTER_WITHOUT_RETURN = "2";
    private static final String FILTER_RETURN_ONLY = "1";
    private static final String FILTER_ALL = "0";
    private static final String FILTER_PLANNED_DIFF = "5";

    /**
     * Planned order chosen by prepareBaseOrderdata from the header's base order id; null when none
     * matched, in which case every GETDOCHEADERBASEORDER detail function returns "".
     */
    private PlannedOrder plannedDocument;
    /**
     * Created by preparePaymentPrintManager only when the header has a PaymentMobileNumber
     * matching an activity row; otherwise it stays null, and the delegating payment functions
     * below call it without checking.
     */
    private PaymentPrintManager paymentPrintManager;
    /**
     * Rows from loadSerialsForLines, each keyed by SerialID, RemarkName, product_code and
     * product_name, read back column by column by getSerial.
     */
    private ArrayList<Map<String, String>> serials;
    /**
     * Caches filled on first request: packTotals groups case quantities by package id and
     * productPackTotals groups unit quantities by product code; neither is rebuilt if m_DocLines
     * changes afterwards.
     */
    private Map<String, PackTotal> packTotals;
    private Map<String, PackTotal> productPackTotals;
    /**
     * Printable lines, null until prepareLinesData runs; database rows keep the SQL order,
     * document lines are sorted by sortLines, and lines of grouped products may have been merged
     * by addLine.
     */
    protected List<OrderLineSummary> m_DocLines = null;

    /**
     * Rows with GroupID, GroupName, DiscountPercent and DiscountValue; in document mode they stay
     * null unless useCustomerDiscountGroups is set, and the numbers are stored as text that the
     * GET functions parse back.
     */
    protected List<Map<String, String>> m_discountGroupsData = null;
    private static final String sf_DiscountGroupsGroupID = "GroupID";
    private static final String sf_DiscountGroupsGroupName = "GroupName";
    private static final String sf_DiscountGroupsDiscountPercent = "DiscountPercent";
    private static final String sf_DiscountGroupsDiscountValue = "DiscountValue";
    /**
     * String.format fills %s with the header's _id.
     */
    private static final String sf_DiscountGroups_Query = "SELECT * FROM DiscountGroups WHERE DiscountGroups.header_key = %s ";

    public static final String sf_DocLinesColumnAmountDepositQtyInUnits = "DepositQtyInUnits";

    /**
     * Product codes whose repeated lines are merged; set in doBeforePrepareLinesData only when
     * groupProductsInPrint is on, the same condition under which isShouldAdd reads it.
     */
    private Set<String> m_ProductsIdsForGroups = null;

    /**
     * Tax groups built on first getTaxGroups call, sorted by percent with the highest first.
     */
    private List<TaxGroup> m_TaxGroups = null;
    /**
     * Category totals built on first getCategoriesGroups call and kept.
     */
    private List<CategoryGroup> m_CategoriesGroups;
    /**
     * Other documents of the same visit, loaded by initiateDoneDocumentsInVisit before the lines
     * are read.
     */
    private List<DocumentInVisit> m_DoneDocumentsInVisit;
    /**
     * Null until loadPricingConditionsData runs; while null the GETPRICINGCONDITION_ functions
     * fall back to the base class.
     */
    PricingPrintFunctionManager m_pricingPrintFunctionManager = null;

    /**
     * Customer item data per product code, loaded in one call after the lines are built; when
     * null, the customer item functions look each product up one by one instead.
     */
    private Map<String,String> m_NewCustomerPrintItemData = null;

    private static final String sf_DocHeaderColumnTOT_AMOUNT_NO_VAT = "Tot_Amount_No_Vat";
    private static final String sf_DocHeaderColumnVAT_AMOUNT = "vat_amount";
    private static final String sf_DocHeaderColumnTotalAmountWithVat = "TotalAmountWithVat";
    private static final String sf_DocHeaderColumnDISCOUNT_AMOUNT = "discount_amount";
    private static final String sf_DocHeaderColumnTotalRoundValueWithoutTax = "TotalRoundValueWithoutTax";
    /**
     * The three comment keys are filled crosswise in document mode: COMMENTS takes comment2, the
     * key "Comment1" takes comment1 and the key "Comment2" takes comment22.
     */
    private static final String sf_DocHeaderColumnCOMMENTS = "comments";
    private static final String sf_DocHeaderColumnCOMMENT2 = "Comment1";
    private static final String sf_DocHeaderColumnCOMMENT3 = "Comment2";
    private static final String sf_DocHeaderColumnTotalMultiTaxAmount1 = "TotalMultiTaxAmount1";
    private static final String sf_DocHeaderColumnTotalMultiTaxAmount2 = "TotalMultiTaxAmount2";
    private static final String sf_DocHeaderColumnTotalMultiTaxAmount3 = "TotalMultiTaxAmount3";
    private static final String sf_DocHeaderColumnCREDIT_TERM_CODE = "credit_term_code";
    private static final String sf_DocHeaderColumnNET_AMOUNT = "net_amount";
    private static final String sf_DocHeaderColumnElectronicInvoiceId = "ElectronicInvoiceId";
    private static final String sf_DocHeaderColumnBaseOrderId = "BaseOrderId";
    private static final String sf_DocHeaderColumnTotalDeposit = "TotalDeposit";
    private static final String sf_DocHeaderColumnSUPPLY_DATE = "supply_date";
    private static final String sf_DocHeaderColumnDuedate = "DueDate";
    private static final String sf_DocHeaderColumnPONumber = "PONumber";
    private static final String sf_DocHeaderColumnTotalCashDiscount = "TotalCashDiscount";
    private static final String sf_DocHeaderColumnTotalCustDiscount = "TotalCustDiscount";
    private static final String sf_DocHeaderColumnExtraDetailIDOut = "extra_detail_idout";
    private static final String sf_DocHeaderColumnExtraDetailDesc = "extra_detail_desc";
    private static final String sf_DocHeaderColumnCREDIT_TERM_Description = "CreditTermDescription";
    private static final String sf_DocHeaderSupplierId = "SupplierId";
    private static final String sf_DocHeaderSupplierName = "SupplierName";
    private static final String sf_DocHeaderSupplierDescription = "SupplierDescription";
    private static final String sf_DocHeaderSupplierDynamicDetail1 = "SupplierDynamicDetail1";
    private static final String sf_DocHeaderSupplierDynamicDetail2 = "SupplierDynamicDetail2";
    private static final String sf_DocHeaderSupplierDynamicDetail3 = "SupplierDynamicDetail3";
    private static final String sf_DocHeaderFromUserID = "FromUserID";
    private static final String sf_DocHeaderFromUserName = "FromUserName";
    private static final String sf_DocHeaderToUserID = "ToUserID";
    private static final String sf_DocHeaderToUserName = "ToUserName";
    private static final String sf_DocHeaderTaxApprovalNum = "TaxApprovalNum";

    /**
     * Passes the print parameters and activity id straight to the base class; no data is read
     * until the prepare methods run.
     */
    public DocumentPrintManager(PrintParameters parameters, long activityId) {
        super(parameters, activityId);
    }

	/**
	 * Maps each done visit document to a string through observer; when param[0] is "AR" only
	 * documents with a positive OpenDebtInfluence are kept, for example influences 1, 0 and -1
	 * keep one document.
	 */
	@SuppressWarnings("unchecked")
    private List<String> getVisitData(String[] param, IVisitDataObserver observer) {
	    List<String> res = new ArrayList<String>();
	
	    boolean ar_only = false;
	    try {
	        // A null or empty parameter array throws here and is swallowed, which leaves the
	        // unfiltered behaviour.
	        ar_only = param[0].equals("AR");
	    } catch (Exception e) {
	
	    }
	
	    // Returns an empty list when the visit documents were never loaded.
	    if (m_DoneDocumentsInVisit != null) {
	        for (DocumentInVisit doc : m_DoneDocumentsInVisit) {
	            if (ar_only && doc.getOpenDebtInfluence() <= 0) {
	                continue;
	            }
	
	            res.add(observer.getData(doc));
	        }
	    }
	
	    return res;
	}
	
	/**
	 * Callback that extracts one printable value from a visit document; the anonymous classes in
	 * the GETVISIT functions implement it.
	 */
	private interface IVisitDataObserver {
	    String getData(DocumentInVisit doc);
	}
	
	/**
	 * Looks a product up in a sorted file keyed by 60 characters: a 30-character left-padded
	 * customer id followed by the 30-character left-padded product id. With customer set, the
	 * customer-specific key is tried first; then the key with a blank customer part is tried, and
	 * "" is returned when neither is found.
	 */
	private String getAmountOfItemsInCaseForProduct(String pProductIdInx,
	        String pFileName, boolean customer) {
	    pProductIdInx = AppUtils.padLeft(pProductIdInx, 30, ' ');
	    if (customer) {
	        // binarySearchLine returns "-1" when the key is absent, which is why both searches
	        // compare against that text.
	        String lAmountOfItemsInCaseRecord = XmlDataReader.binarySearchLine(
	                pFileName, 60, AppUtils.padLeft(m_CustIDout, 30, ' ')
	                        + pProductIdInx);
	
	        if (!lAmountOfItemsInCaseRecord.equals("-1")) {
	            // Cuts off the 60-character key and the record's last character; a record made of
	            // the key, "12" and one trailing character yields "12".
	            String lAmountOfItemsInCase = lAmountOfItemsInCaseRecord
	                    .substring(60,
	                            lAmountOfItemsInCaseRecord.length() - 1);
	            return lAmountOfItemsInCase;
	        }
	    }
	    // Generic entry for the product, used when no customer entry exists or customer is false.
	    String lAmountOfItemsInCaseRecord = XmlDataReader.binarySearchLine(pFileName,
	            60, AppUtils.padLeft("", 30, ' ') + pProductIdInx);
	
	    if (!lAmountOfItemsInCaseRecord.equals("-1")) {
	        String lAmountOfItemsInCase = lAmountOfItemsInCaseRecord
	                .substring(60, lAmountOfItemsInCaseRecord.length() - 1);
	        return lAmountOfItemsInCase;
	    }
	
	    return "";
	}
	
	/**
	 * Reads the category file fresh on every call, asking findRowsByKey with the key map {"0" ->
	 * "0"}; any exception is swallowed, so the result may be empty or hold only the rows read
	 * before the failure.
	 */
	private static Map<String, String> getCategories() {
	    Map<String, String> res = new HashMap<String, String>();
	    try {
	
	        Map<String, String> param = new HashMap<String, String>();
	
	        param.put("0", "0");
	
	        List<String[]> lines = XmlDataReader.findRowsByKey(
	                sf_CategoryFileName, param, 0);
	
	        for (String[] record : lines) {
	            // getStringAt is used for both fields, so rows shorter than three fields are read
	            // through it rather than by direct indexing.
	            res.put(AppUtils.getStringAt(record, 1), AppUtils.getStringAt(record, 2));
	        }
	    } catch (Exception e) {
	    }
	
	    return res;
	}
	
	/**
	 * Single entry point for adding a prepared line: it drops lines by print option and base-order
	 * rules, then appends or merges, and turns on label printing when a matching label file
	 * exists.
	 */
	private void addLine(OrderLineSummary docLine) {
	    // Products with the print option set never reach m_DocLines, so every per-line function
	    // and total leaves them out.
	    if (ProductLine.isPrintOptionSet(docLine.getProductCode())) {
	        return;
	    }
	
	    if (!isAllowAddLine(docLine)) {
	        return;
	    }
	
	    // When isShouldAdd is false the line equals one already in the list, so lastIndexOf finds
	    // it and accumulate folds this line's quantities into that entry.
	    if (isShouldAdd(docLine)) {
	        m_DocLines.add(docLine);
	    } else {
	        m_DocLines.get(m_DocLines.lastIndexOf(docLine)).accumulate(
	                docLine);
	    }
	
	    // The label file name is "<DocTypeId>_<productcode>.lbl" in lower case inside the system
	    // folder; checking !PrintLbl first avoids further file lookups once one label has been
	    // found.
	    if (AppSettings.getInstance().printLabelsEnabled
	            && !PrintLbl
	            && new File(AppStoragePaths.systemFolder()
	                    + (m_ActivityData.get("DocTypeId") + "_" + docLine
	                            .getProductCode()).toLowerCase() + ".lbl")
	                    .exists()) {
	        PrintLbl = true;
	    }
	}
	
	/**
	 * Drops lines not taken from the base order when showOnlyBaseOrderLines is on and the header
	 * names a base order; with no header data every line is allowed.
	 */
	private boolean isAllowAddLine(OrderLineSummary docLine) {
	
	    if (AppSettings.getInstance().showOnlyBaseOrderLines && m_HeaderData != null
	            && !AppUtils.isNullOrEmpty(m_HeaderData.get(sf_DocHeaderColumnBaseOrderId))
	            && !docLine.isFromBaseOrder()) {
	        return false;
	    }
	
	    return true;
	}
	
	/**
	 * Appends unless grouping is on, the product is in the group set and an equal line is already
	 * present; for example with grouping on and product P in the set, the second P line is merged
	 * rather than appended.
	 */
	private boolean isShouldAdd(OrderLineSummary docLine) {
	    return !AppSettings.getInstance().groupProductsInPrint || !m_ProductsIdsForGroups.contains(docLine.getProductCode())
	            || !m_DocLines.contains(docLine);
	}
	
	/**
	 * Net unit price for special-quantity lines: price before discount times both discount
	 * factors, divided by the special quantity. Example: price 10, item discount 10, line discount
	 * 5 and special quantity 2 give 10 * 0.9 * 0.95 / 2 = 4.275 before rounding; an empty or
	 * unparseable special quantity gives "".
	 */
	private String getPriceAfterDiscount(OrderLineSummary docLine) {
	    if (AppUtils.isNullOrEmpty(docLine.getSpecialQty())) {
	        return "";
	    } else {
	        try {
	            double quantityFactor = Double
	                    .parseDouble(docLine.getSpecialQty());
	            double priceAfterDiscount = docLine.getPriceBeforeDiscount()
	                    * ((1 - (docLine.getItemDiscountPercent() / 100)) * (1 - (docLine.getLineDiscountPercent() / 100)));
	
	            return RoundDoubleForPrice(priceAfterDiscount / quantityFactor,
	                    false);
	        } catch (Exception e) {
	            return "";
	        }
	    }
	}
	
	/**
	 * Difference between the quantity in units and the based-on quantity, for example 12 - 10 = 2;
	 * used both for printing and by the "ROUNDDIFF" filter.
	 */
	private static double getBasedOnQtyDiff(OrderLineSummary line) {
	    return line.getQtyInUnits() - line.getBasedQtyInUnits();
	}
	
	/**
	 * Accumulator for one grouping key, used for both package totals (case quantities) and product
	 * totals (unit quantities); the name is taken from the first line seen for the key.
	 */
	private static class PackTotal {
	    PackTotal(String id, double quantity, String name) {
	        this.id = id;
	        this.quantity = quantity;
	        this.name = name;
	    }
	
	    void addQuantity(double quantity) {
	        this.quantity += quantity;
	    }
	
	    public String getId() {
	        return id;
	    }
	
	    public double getQuantity() {
	        return quantity;
	    }
	
	    public void setId(String id) {
	        this.id = id;
	    }
	
	    public void setQuantity(double quantity) {
	        this.quantity = quantity;
	    }
	
	    public void setName(String name) {
	        this.name = name;
	    }
	
	    public String getName() {
	        return name;
	    }
	
	    private String id;
	    private double quantity;
	    private String name;
	}

	/**
	 * Loads the first field of every row of a products data file into a set; rows without a field
	 * are skipped by the swallowed exception.
	 */
	private static Set<String> getOsapiensProducts() {
	    Set<String> res = new HashSet<String>();
	
	    List<String[]> products = XmlDataReader.readRows("pda_OsapiensProducts.dat");
	    if (products != null && products.size() > 0) {
	        for (String[] item : products) {
	            try {
	                res.add(item[0]);
	            } catch (Exception e) {
	            }
	        }
	
	    }
	
	    return res;
	}
	
	/**
	 * Builds packTotals from m_DocLines on first use and returns the same map afterwards.
	 */
	private Map<String, PackTotal> getPackTotals() {
	    if (packTotals == null) {
	        packTotals = getPackTotals(m_DocLines);
	    }
	
	    return packTotals;
	}
	
	/**
	 * Sums case quantities per package id, for example two "BX" lines with 3 and 2 cases give one
	 * entry of 5; the HashMap gives no order, which is why indexed access goes through
	 * getSortedPackTotals.
	 */
	private static Map<String, PackTotal> getPackTotals(List<OrderLineSummary> docLines) {
	    Map<String, PackTotal> res = new HashMap<String, PackTotal>();
	
	    for (OrderLineSummary docLine : docLines) {
	        PackTotal lPackTotal = res.get(docLine.getPackageId());
	
	        if (lPackTotal == null) {
	            lPackTotal = new PackTotal(docLine.getPackageId(),
	                    docLine.getQtyCases(), docLine.getPackageName());
	            res.put(docLine.getPackageId(), lPackTotal);
	        } else {
	            lPackTotal.addQuantity(docLine.getQtyCases());
	        }
	    }
	    return res;
	}
	
	/**
	 * Builds productPackTotals from m_DocLines on first use and returns the same map afterwards.
	 */
	private Map<String, PackTotal> getProductPackTotals() {
	    if (productPackTotals == null) {
	        productPackTotals = getProductPackTotals(m_DocLines);
	    }
	
	    return productPackTotals;
	}
	
	/**
	 * Sums quantities in units per product code, so two lines of one product with 6 and 4 units
	 * give a single entry of 10.
	 */
	private static Map<String, PackTotal> getProductPackTotals(List<OrderLineSummary> docLines) {
	    Map<String, PackTotal> res = new HashMap<String, PackTotal>();
	
	    for (OrderLineSummary docLine : docLines) {
	        PackTotal lPackTotal = res.get(docLine.getProductCode());
	
	        if (lPackTotal == null) {
	            lPackTotal = new PackTotal(docLine.getProductCode(),
	                    docLine.getQtyInUnits(), docLine.getProductName());
	            res.put(docLine.getProductCode(), lPackTotal);
	        } else {
	            lPackTotal.addQuantity(docLine.getQtyInUnits());
	        }
	    }
	    return res;
	}
	
	/**
	 * Fills each line's alternate case quantity from the customer-product file; the customer's
	 * presence in the index file decides whether customer-specific entries are searched first.
	 * prepareOtherData catches and logs any failure here.
	 */
	private void loadDataFromAlternateQOS() {
	    boolean customer_product_exists = false;
	    String customer_idout = m_CustIDout;
	
	    // -1 is the default returned when the customer id is not in the index.
	    long lPosition = XmlDataReader.binarySearchLongOrDefault(
	            "pda_CustomerProductAlternateQOSInx.dat", 30, customer_idout, -1L);
	
	    if (lPosition != -1) {
	        customer_product_exists = true;
	    }
	
	    // Lines with no entry get "" as their alternate quantity.
	    for (int i = 0; i < m_DocLines.size(); i++) {
	        String lAmountOfItemsInCase = getAmountOfItemsInCaseForProduct(
	                m_DocLines.get(i).getProductCode(),
	                "pda_CustomerProductAlternateQOS.dat",
	                customer_product_exists);
	
	        m_DocLines.get(i).setAlternateQos(lAmountOfItemsInCase);
	    }
	
	}
	
	/**
	 * Sets each line's stock quantity from the stock map of the document type's stock id (null
	 * when the type has no settings); lines whose product has no stock entry keep their current
	 * value.
	 */
	private void loadStockData() {
	    ProductDocSettings lProductDocSettings = DocTypeCache.getInstance().getDocType(
	            m_ActivityData.get("DocTypeId"));
	    // A null or empty stock map leaves every line unchanged.
	    HashMap stock = StockData.getStockMap(ASKIApp.getInstance(),
	            lProductDocSettings != null ? lProductDocSettings.stockId : null);
	
	    if (stock != null && stock.size() != 0) {
	        for (OrderLineSummary docLine : m_DocLines) {
	            if (stock.containsKey(docLine.getProductCode())) {
	                double[] stockValues = (double[]) stock.get(docLine.getProductCode());
	                // Stock is values[0] * values[4] + values[1]; for example [2, 3, -, -, 12]
	                // gives 2 * 12 + 3 = 27.
	                docLine.setStockQty(stockValues[0] * stockValues[4] + stockValues[1]);
	            }
	        }
	    }
	}
	
	/**
	 * Loads the extra product details that GETVSITEMDETAIL prints, using the print-details index
	 * when its file exists and the general product-details index otherwise.
	 */
	private void loadProductExtraDetailsData() {
	    if (new File(AppStoragePaths.rootFolder() + "XMLs/pda_ProductsPrintDetailsInx.dat").exists()) {
	        String[] columns = ProductLine.getPrintDetailsIndex();
	        if (m_DocLines != null) {
	            for (OrderLineSummary docLine : m_DocLines) {
	                docLine.setExtraDetails(ProductLine.loadPrintDetails(columns, docLine.getProductCode(), null));
	            }
	        }
	    } else {
	        // Fallback branch: the print-details index file is absent, so the general product
	        // details are loaded instead.
	        String[] columns = ProductLine.getProductDetailsIndex();
	        if (m_DocLines != null) {
	            for (OrderLineSummary docLine : m_DocLines) {
	                docLine.setExtraDetails(ProductLine.loadDetails(columns, docLine.getProductCode(), null));
	            }
	        }
	    }
	}
	
	/**
	 * Loads the planned order named by the header's base order id; unless the current template
	 * name contains "_Draft", a non-empty address of that order replaces the template XML name.
	 */
	private void prepareBaseOrderdata() {
	    String baseOrderId = m_HeaderData.get(sf_DocHeaderColumnBaseOrderId);
	    String docTypeId = m_ActivityData.get("DocTypeId");
	    PlannedOrders plannedOrders = new PlannedOrders(m_CustIDout, docTypeId);
	
	    // selectOrder is given the base order id from the header, so a missing id leaves
	    // plannedDocument as whatever getSelectedOrder then returns.
	    plannedOrders.selectOrder(m_Context, baseOrderId);
	    plannedDocument = plannedOrders.getSelectedOrder();
	
	    // Draft templates keep their own name; only other templates can be switched to the planned
	    // order's value.
	    if (m_PrintParameters.getTemplateXmlName() == null
	            || !m_PrintParameters.getTemplateXmlName().contains("_Draft")) {
	        if (plannedDocument != null
	                && !AppUtils.isNullOrEmpty(plannedDocument.getAddress())) {
	            String docTemplateXmlName = plannedDocument.getAddress();
	            m_PrintParameters.setTemplateXmlName(docTemplateXmlName);
	        }
	    }
	}
	
	/**
	 * Builds a payment print manager for the activity whose mobile_number equals the header's
	 * PaymentMobileNumber; with no number or no matching row the manager stays null.
	 */
	private void preparePaymentPrintManager() {
	    String mobNumber = m_HeaderData
	            .get("PaymentMobileNumber");
	
	    // No payment number means no payment manager and no database query.
	    if (AppUtils.isNullOrEmpty(mobNumber)) {
	        return;
	    }
	    // Single quotes in the number are doubled so the value stays one SQL string literal.
	    List<Map<String, String>> maps = DatabaseHelper.queryFormattedMaps(
	            ASKIApp.getInstance(), "AskiDB.db",
	            "SELECT _id FROM ActivityTable WHERE ActivityTable.mobile_number = '"
	                    + mobNumber.replace("'", "''") + "'");
	
	    // When several activities share the number, only the first returned row is used.
	    if (maps.size() > 0) {
	        Map<String, String> actData = maps.get(0);
	
	        // prepareAllData is run right away so the delegating payment functions can read
	        // finished data.
	        paymentPrintManager = new PaymentPrintManager(m_PrintParameters,
	                Long.parseLong(actData.get("_id")));
	        paymentPrintManager.prepareAllData();
	    }
	}
	
	/**
	 * Per-line functions like this one pass their parameters to getDocLines, so param[0] picks a
	 * filter code and param[1] an optional category; the list has one entry per selected line.
	 */
	public List<String> GETLINETOTAL(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForPrice(docLine.getLineTotal(), true));
	    }
	
	    return res;
	}
	
	/**
	 * Same as GETLINETOTAL but prints each line's bruto total.
	 */
	public List<String> GETLINETOTALBRUTO(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForPrice(docLine.getLineTotalBruto(), true));
	    }
	    return res;
	}
	
	/**
	 * Picks the document type's description text per line: bonus lines first, then unassigned
	 * lines, then regular lines, so a line that is both bonus and unassigned gets the bonus text.
	 */
	public List<String> GETPRINTITEMDESCRIPTION(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    ProductDocSettings lProductDocSettings = DocTypeCache.getInstance().getDocType(
	            m_ActivityData.get("DocTypeId"));
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        // The document type settings are used without a null check, so a DocTypeId missing
	        // from the cache fails here.
	        if (docLine.isBonusLine()) {
	            res.add(lProductDocSettings.printBonusItemDesc);
	        } else if (docLine.isUnassigned()) {
	            res.add(lProductDocSettings.printReturnItemDesc);
	        } else {
	            res.add(lProductDocSettings.printRegularItemDesc);
	        }
	    }
	    return res;
	}
	
	/**
	 * Sums quantities in units only for lines without a positive weights quantity; lines of 4 and
	 * 6 units plus one weighed line of 2.5 give 10.
	 */
	public String GETTOTALINUNITSBYPRICINGMETHOD(String[] param) {
	    double sum = 0.0;
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        // The negated comparison also counts a line whose weights quantity is NaN, which a
	        // plain <= 0 test would not.
	        if (!(docLine.getWeightsQuantity() > 0.0)) {
	            sum += docLine.getQtyInUnits();
	        }
	    }
	
	    return RoundDoubleForQuantity(sum, false);
	}
	
	/**
	 * Prints the weights quantity in place of the unit quantity when both are positive, so a line
	 * of 3 units weighing 1.75 prints 1.75.
	 */
	public List<String> GETQTYUNITSBYPRICINGMETHOD(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        double qty = 0;
	
	        // A weighed line with no unit quantity prints its unit quantity (0 or negative)
	        // instead of its weight.
	        if (docLine.getQtyUnits() > 0 && docLine.getWeightsQuantity() > 0) {
	            qty = docLine.getWeightsQuantity();
	        } else {
	            qty = docLine.getQtyUnits();
	        }
	
	        res.add(RoundDoubleForQuantity(qty, true));
	    }
	    return res;
	}
	
	public String GETQTYUNITSSUMBYPRICINGMETHOD(String[] param) {
	    double sum = 0.0;
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        if (docLine.getQtyUnits() > 0 && docLine.getWeightsQuantity() > 0) {
	            sum += docLine.getWeightsQuantity();
	        } else {
	            sum += docLine.getQtyUnits();
	        }
	    }
	
	    return RoundDoubleForQuantity(sum, true);
	}
	
	/**
	 * Same rule as GETQTYUNITSBYPRICINGMETHOD, applied to case quantities.
	 */
	public List<String> GETQTYPACKAGEBYPRICINGMETHOD(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        double qty = 0;
	
	        if (docLine.getQtyCases() > 0 && docLine.getWeightsQuantity() > 0) {
	            qty = docLine.getWeightsQuantity();
	        } else {
	            qty = docLine.getQtyCases();
	        }
	
	        res.add(RoundDoubleForQuantity(qty, true));
	    }
	    return res;
	}
	
	/**
	 * Sums what GETQTYPACKAGEBYPRICINGMETHOD prints per line, over the filtered lines.
	 */
	public String GETQTYPACKAGESUMBYPRICINGMETHOD(String[] param) {
	    double sum = 0.0;
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        if (docLine.getQtyCases() > 0 && docLine.getWeightsQuantity() > 0) {
	            sum += docLine.getWeightsQuantity();
	        } else {
	            sum += docLine.getQtyCases();
	        }
	    }
	
	    return RoundDoubleForQuantity(sum, true);
	}
	
	/**
	 * For weighed lines prints the case quantity, or the unit quantity when there are no cases, or
	 * "" when neither is positive; unweighed lines print "" so the list stays aligned with the
	 * lines.
	 */
	public List<String> GETWEIGHTBYPRICINGMETHOD(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        if (docLine.getWeightsQuantity() > 0) {
	            if (docLine.getQtyCases() > 0)
	                res.add(RoundDoubleForQuantity(docLine.getQtyCases(), true));
	            else if (docLine.getQtyUnits() > 0)
	                res.add(RoundDoubleForQuantity(docLine.getQtyUnits(), true));
	            else
	                res.add("");
	        } else {
	            // Keeping an entry for every line preserves the one-to-one order that
	            // FilterResults and the templates rely on.
	            res.add("");
	        }
	    }
	    return res;
	}
	
	/**
	 * Sums the values GETWEIGHTBYPRICINGMETHOD prints; lines that would print "" add nothing.
	 */
	public String GETTOTALWEIGHTBYPRICINGMETHOD(String[] param) {
	    double sum = 0.0;
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        if (docLine.getWeightsQuantity() > 0) {
	            if (docLine.getQtyCases() > 0)
	                sum += docLine.getQtyCases();
	            else if (docLine.getQtyUnits() > 0)
	                sum += docLine.getQtyUnits();
	        }
	    }
	
	    return RoundDoubleForQuantity(sum, false);
	}
	
	/**
	 * Case quantity per selected line.
	 */
	public List<String> GETQTYPACKAGE(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForQuantity(docLine.getQtyCases(), true));
	    }
	    return res;
	}
	
	/**
	 * Sums cases and bonus cases over all lines, ignoring any filter, and truncates toward zero,
	 * so 2.5 and 1 give "3".
	 */
	public String GETPACKAGESSUM() {
	    double sum = 0.0;
	
	    for (OrderLineSummary doclLine : m_DocLines) {
	        sum += doclLine.getQtyCases() + doclLine.getQtyCasesBonus();
	    }
	
	    // The int cast truncates rather than rounds, so a sum of 3.9 prints "3".
	    return Integer.toString((int) sum);
	}
	
	/**
	 * Bonus unit quantity per selected line.
	 */
	public List<String> GETQTYBONUS(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForQuantity(docLine.getQtyBonus(), true));
	    }
	
	    return res;
	}
	
	/**
	 * Bonus case quantity per selected line.
	 */
	public List<String> GETQTYCASESBONUS(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForQuantity(docLine.getQtyCasesBonus(), true));
	    }
	
	    return res;
	}
	
	/**
	 * Sums getQtyByFactor over all lines, with no filter applied.
	 */
	public String GETQTYBYFACTORSUM() {
	    double sum = 0.0;
	
	    for (OrderLineSummary docLine : m_DocLines) {
	        sum += docLine.getQtyByFactor();
	    }
	
	    return RoundDoubleForQuantity(sum, false);
	}
	
	/**
	 * Normal unit quantity per selected line.
	 */
	public List<String> GETUNITSNORMAL(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForQuantity(docLine.getUnitsNormal(), true));
	    }
	
	    return res;
	}
	
	/**
	 * Cage quantity per selected line.
	 */
	public List<String> GETQTYCAGE(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForQuantity(docLine.getCageQty(), true));
	    }
	
	    return res;
	}
	
	/**
	 * Stock totals, like the other unparameterised totals here, run over all lines in m_DocLines.
	 */
	public String GETTOTALQTYSTOCK() {
	    double sum = 0.0;
	
	    for (OrderLineSummary docLine : m_DocLines) {
	        sum += docLine.getStockQty();
	    }
	
	    return RoundDoubleForQuantity(sum, true);
	}
	
	/**
	 * Sums cage quantities over all lines.
	 */
	public String GETTOTALQTYCAGE() {
	    double sum = 0.0;
	
	    for (OrderLineSummary docLine : m_DocLines) {
	        sum += docLine.getCageQty();
	    }
	
	    return RoundDoubleForQuantity(sum, true);
	}
	
	/**
	 * Damaged case quantity per selected line.
	 */
	public List<String> GETQTYDMGPACKAGE(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForQuantity(docLine.getQtyCasesDmg(), true));
	    }
	
	    return res;
	}
	
	/**
	 * Sums damaged cases over all lines.
	 */
	public String GETTOTALQTYDMGPACKAGE() {
	    double sum = 0.0;
	
	    for (OrderLineSummary docLine : m_DocLines) {
	        sum += docLine.getQtyCasesDmg();
	    }
	
	    return RoundDoubleForQuantity(sum, true);
	}
	
	/**
	 * Quantity in units per selected line.
	 */
	public List<String> GETQTYINUNITS(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForQuantity(docLine.getQtyInUnits(), true));
	    }
	
	    return res;
	}
	
	/**
	 * Sums quantities in units over all lines.
	 */
	public String GETTOTALQTYINUNITS() {
	    double sum = 0.0;
	
	    for (OrderLineSummary docLine : m_DocLines) {
	        sum += docLine.getQtyInUnits();
	    }
	
	    return RoundDoubleForQuantity(sum, true);
	}
	
	/**
	 * Unit quantity per selected line.
	 */
	public List<String> GETQTYUNITS(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForQuantity(docLine.getQtyUnits(), true));
	    }
	
	    return res;
	}
	
	/**
	 * Net price after discount per selected line.
	 */
	public List<String> GETAFTERDISCNETPRICE(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForPrice(docLine.getNetPriceAfterDiscount(), false));
	    }
	
	    return res;
	}
	
	/**
	 * Alias that prints exactly what GETAFTERDISCNETPRICE prints.
	 */
	public List<String> GETUNITPRICE(String[] param) {
	    return GETAFTERDISCNETPRICE(param);
	}
	
	/**
	 * Forces every price negative by negating its absolute value, so 4.5 and -4.5 both print as
	 * -4.5.
	 */
	public List<String> GETAFTERDISCNETPRICE_NEGATIVE(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForPrice(
	                Math.abs(docLine.getNetPriceAfterDiscount()) * -1, false));
	    }
	
	    return res;
	}
	
	/**
	 * Price before discount per selected line.
	 */
	public List<String> GETPRICEBEFOREDISC(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForPrice(docLine.getPriceBeforeDiscount(), false));
	    }
	
	    return res;
	}
	
	/**
	 * Case price is unit price times quantity per case, for example 2.5 * 12 = 30.
	 */
	public List<String> GETCASEPRICE(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForPrice(docLine.getUnitPrice() * docLine.getQtyPerCase(), false));
	    }
	
	    return res;
	}
	
	/**
	 * Case price before discount, price before discount times quantity per case.
	 */
	public List<String> GETCASEPRICEBEFOREDISC(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForPrice(docLine.getPriceBeforeDiscount() * docLine.getQtyPerCase(), false));
	    }
	
	    return res;
	}
	
	/**
	 * Line discount percent per selected line.
	 */
	public List<String> GETLINEDISC(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForPrice(docLine.getLineDiscountPercent(), false));
	    }
	
	    return res;
	}
	
	/**
	 * Prints the compound of item and line discounts as a percent: 0 prints "", and in positive
	 * mode a negative compound (a markup) prints "0". Item discount 10 and line discount 5 give 1
	 * - 0.9 * 0.95 = 0.145, printed as 14.5.
	 */
	private List<String> getLineDiscountCompund(boolean positive, List<OrderLineSummary> lines) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : lines) {
	        double lineDiscountCompund = calculateLineTotalDiscount(docLine);
	
	        // An exact zero prints "" so lines without discount leave the column blank.
	        if (lineDiscountCompund == 0) {
	            res.add("");
	        } else if (positive && lineDiscountCompund < 0) {
	            // Positive mode hides markups; GETPRICEBEFOREDISCPOSITIVE prints the already
	            // marked-up price for the same lines.
	            res.add("0");
	        } else {
	            // calculateLineTotalDiscount returns a fraction, so it is scaled to a percent
	            // here.
	            res.add("" + RoundDoubleForPrice(lineDiscountCompund * 100, false));
	        }
	    }
	
	    return res;
	}
	
	/**
	 * Signed compound discount per selected line.
	 */
	public List<String> GETLINEDISCCOMPUND(String[] param) {
	    return getLineDiscountCompund(false, getDocLines(param));
	}
	
	/**
	 * Compound discount per selected line with markups printed as "0".
	 */
	public List<String> GETLINEDISCCOMPUNDPOSITIVE(String[] param) {
	    return getLineDiscountCompund(true, getDocLines(param));
	}
	
	/**
	 * Returns the combined discount as a fraction, not a percent: 1 - (1 - item/100) * (1 -
	 * line/100). It is negative when the combined factor exceeds 1, for example an item discount
	 * of -10 with no line discount gives -0.1.
	 */
	private double calculateLineTotalDiscount(OrderLineSummary docLine) {
	    return 1 - ((1 - (docLine.getItemDiscountPercent() / 100)) * (1 - (docLine.getLineDiscountPercent() / 100)));
	}
	
	/**
	 * Prints the price after discount for lines whose compound discount is negative and the price
	 * before discount otherwise.
	 */
	public List<String> GETPRICEBEFOREDISCPOSITIVE(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary doclLine : getDocLines(param)) {
	        double discount = calculateLineTotalDiscount(doclLine);
	
	        // A negative discount fraction means the factors raise the price, so the net price is
	        // printed in place of the original.
	        if (discount < 0) {
	            // Return the price after discount
	            res.add(RoundDoubleForPrice(doclLine.getNetPriceAfterDiscount(), false));
	        } else {
	            // Return the original price
	            res.add(RoundDoubleForPrice(doclLine.getPriceBeforeDiscount(), false));
	        }
	    }
	
	    return res;
	}
	
	/**
	 * Item discount percent per selected line.
	 */
	public List<String> GETITEMDISC(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary doclLine : getDocLines(param)) {
	        res.add(RoundDoubleForPrice(doclLine.getItemDiscountPercent(), false));
	    }
	
	    return res;
	}
	
	/**
	 * Header comment under the COMMENTS key; in document mode it holds comment2.
	 */
	public String GETDOCREMARK1() {
			return m_HeaderData.get(sf_DocHeaderColumnCOMMENTS);
		}

		/**
		 * Header value under the key "Comment1"; in document mode it holds comment1.
		 */
		public String GETDOCREMARK2() {
			return m_HeaderData.get(sf_DocHeaderColumnCOMMENT2);
		}

		/**
		 * Header value under the key "Comment2"; in document mode it holds comment22.
		 */
		public String GETDOCREMARK3() {
			return m_HeaderData.get(sf_DocHeaderColumnCOMMENT3);
		}

		/**
		 * VAT value per selected line.
		 */
		public List<String> GETITEMVATPERCENTVALUE(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(RoundDoubleForPrice(docLine.getVatValue(), true));
			}

			return res;
		}

		/**
		 * Discount per unit as base price minus unit price, for example 10 - 8.5 = 1.5.
		 */
		public List<String> GETITEMDISCVALUE(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(RoundDoubleForPrice(
						docLine.getBasePrice() - docLine.getUnitPrice(), false));
			}

			return res;
		}

		/**
		 * Customer id followed directly by the request number; a missing request number adds
		 * nothing.
		 */
		public String GETCUSTOMERANDNUMERATOR() {
			String requestNum = AppUtils
					.nullToEmpty(m_ActivityData.get("RequestNumber"));

			String res = m_CustIDout + requestNum;

			return res;
		}

		/**
		 * Functions that only forward to paymentPrintManager assume preparePaymentPrintManager
		 * created it.
		 */
		public List<String> GETRELATEDINVOICEDATE() {
			return paymentPrintManager.GETRELATEDINVOICEDATE();
		}

		public List<String> GETRELATEDINVOICENUM() {
			return paymentPrintManager.GETRELATEDINVOICENUM();
		}

		public List<String> GETRELATEDINVOICEAMOUNT() {
			return paymentPrintManager.GETRELATEDINVOICEAMOUNT();
		}

		public List<String> GETRELATEDDATE() {
			return paymentPrintManager.GETRELATEDDATE();
		}

		public List<String> GETUNRELATEDAMOUNT() {
			return paymentPrintManager.GETUNRELATEDAMOUNT();
		}

		public List<String> GETCHECKNUMSORCREDITDATES() {
			return paymentPrintManager.GETCHECKNUMSORCREDITDATES();
		}

		public List<String> GETCHECKNUMBERS() {
			return paymentPrintManager.GETCHECKNUMBERS();
		}

		public String GETCHEQUESUM() {
			return paymentPrintManager.GETCHEQUESUM();
		}

		public String GETCASHCHEQUESUM() {
			return paymentPrintManager.GETCASHCHEQUESUM();
		}

		public String GETCASHSUM() {
			return paymentPrintManager.GETCASHSUM();
		}

		public String GETCREDITSUM() {
			return paymentPrintManager.GETCREDITSUM();
		}

		/**
		 * Base document id per selected line; the value is added as returned, without null
		 * handling.
		 */
		public List<String> GETINVOICEID(String[] param) {
			List<String> res = new ArrayList<String>();
			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(docLine.getBaseDocId());
			}
			return res;
		}

		/**
		 * Base document date per selected line, with null printed as "".
		 */
		public List<String> GETINVOICEDATE(String[] param) {
			List<String> res = new ArrayList<String>();
			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(AppUtils.nullToEmpty(docLine.getBaseDocDate()));
			}
			return res;
		}

		/**
		 * The _1 and _2 discount group functions read the first and second row of
		 * m_discountGroupsData and return "" when there are fewer rows or no data.
		 */
		public String GETCUSTOMERDISCOUNTGROUPIDS_1() {
			if (m_discountGroupsData != null && m_discountGroupsData.size() > 0) {
				return m_discountGroupsData.get(0).get(
						sf_DiscountGroupsGroupID);
			}
			return "";
		}

		/**
		 * Second discount group's id, or "" when there are fewer than two rows.
		 */
		public String GETCUSTOMERDISCOUNTGROUPIDS_2() {
			if (m_discountGroupsData != null && m_discountGroupsData.size() > 1) {
				return m_discountGroupsData.get(1).get(
						sf_DiscountGroupsGroupID);
			}
			return "";
		}

		public String GETCUSTOMERDISCOUNTGROUPNAMES_1() {
			if (m_discountGroupsData != null && m_discountGroupsData.size() > 0) {
				return m_discountGroupsData.get(0).get(
						sf_DiscountGroupsGroupName);
			}
			return "";
		}

		public String GETCUSTOMERDISCOUNTGROUPNAMES_2() {
			if (m_discountGroupsData != null && m_discountGroupsData.size() > 1) {
				return m_discountGroupsData.get(1).get(
						sf_DiscountGroupsGroupName);
			}
			return "";
		}

		/**
		 * The stored percent text is parsed here; a non-numeric value throws out of the function
		 * rather than returning "".
		 */
		public String GETCUSTOMERDISCOUNTPERCENT_1() {
			if (m_discountGroupsData != null && m_discountGroupsData.size() > 0) {
				return RoundDoubleForPrice(
						Double.parseDouble(m_discountGroupsData.get(0).get(
								sf_DiscountGroupsDiscountPercent)), false);
			}
			return "";
		}

		/**
		 * Second discount group's percent, or "" when there are fewer than two rows.
		 */
		public String GETCUSTOMERDISCOUNTPERCENT_2() {
			if (m_discountGroupsData != null && m_discountGroupsData.size() > 1) {
				return RoundDoubleForPrice(
						Double.parseDouble(m_discountGroupsData.get(1).get(
								sf_DiscountGroupsDiscountPercent)), false);
			}
			return "";
		}

		/**
		 * The group discount amount is negated for printing, so a stored "12.50" prints as -12.5.
		 */
		public String GETCUSTOMERDISCOUNTVALUE_1() {
			if (m_discountGroupsData != null && m_discountGroupsData.size() > 0) {
				return RoundDoubleForPrice(
						Double.parseDouble(m_discountGroupsData.get(0).get(
								sf_DiscountGroupsDiscountValue))
								* -1, true);
			}
			return "";
		}

		/**
		 * Second discount group's negated amount, or "" when there are fewer than two rows.
		 */
		public String GETCUSTOMERDISCOUNTVALUE_2() {
			if (m_discountGroupsData != null && m_discountGroupsData.size() > 1) {
				return RoundDoubleForPrice(
						Double.parseDouble(m_discountGroupsData.get(1).get(
								sf_DiscountGroupsDiscountValue))
								* -1, true);
			}
			return "";
		}

		/**
		 * Prints the planned order's signature, or "" when no planned order was found.
		 */
		public String GETDOCHEADERBASEORDERMESSAGE() {
			if (plannedDocument != null) {
				return plannedDocument.getSignature();
			}
			return "";
		}

		/**
		 * Base order id straight from the header; in document mode it holds getDisplayName2.
		 */
		public String GETDOCHEADERBASEORDERID() {
			return m_HeaderData.get(sf_DocHeaderColumnBaseOrderId);
		}

		/**
		 * Base-order detail functions 1 to 10 read, in order, memo, phone, fax, email, website,
		 * tax id, bank account, contact person, contact and ship-to from the planned order, each
		 * "" when none was found.
		 */
		public String GETDOCHEADERBASEORDERDETAIL1() {
			if (plannedDocument != null) {
				return plannedDocument.getMemo();
			}
			return "";
		}

		public String GETDOCHEADERBASEORDERDETAIL2() {
			if (plannedDocument != null) {
				return plannedDocument.getPhone();
			}
			return "";
		}

		public String GETDOCHEADERBASEORDERDETAIL3() {
			if (plannedDocument != null) {
				return plannedDocument.getFax();
			}
			return "";
		}

		public String GETDOCHEADERBASEORDERDETAIL4() {
			if (plannedDocument != null) {
				return plannedDocument.getEmail();
			}
			return "";
		}

		public String GETDOCHEADERBASEORDERDETAIL5() {
			if (plannedDocument != null) {
				return plannedDocument.getWebsite();
			}
			return "";
		}

		public String GETDOCHEADERBASEORDERDETAIL6() {
			if (plannedDocument != null) {
				return plannedDocument.getTaxId();
			}
			return "";
		}

		public String GETDOCHEADERBASEORDERDETAIL7() {
			if (plannedDocument != null) {
				return plannedDocument.getBankAccount();
			}
			return "";
		}

		public String GETDOCHEADERBASEORDERDETAIL8() {
			if (plannedDocument != null) {
				return plannedDocument.getContactPerson();
			}
			return "";
		}

		public String GETDOCHEADERBASEORDERDETAIL9() {
			if (plannedDocument != null) {
				return plannedDocument.getContact();
			}
			return "";
		}

		public String GETDOCHEADERBASEORDERDETAIL10() {
			if (plannedDocument != null) {
				return plannedDocument.getShipTo();
			}
			return "";
		}

		/**
		 * Original quantity in units per selected line, formatted with the price rounding routine.
		 */
		public List<String> GETORIGINALQTYINUNITS(String[] param) {
			List<String> res = new ArrayList<String>();
			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(RoundDoubleForPrice(docLine.getOriginalQtyInUnits(),
						true));
			}
			return res;
		}

		/**
		 * Sums original quantities in units over all lines.
		 */
		public String GETTOTALORIGINALQTYINUNITS() {
			double sum = 0.0;
			for (OrderLineSummary docLine : m_DocLines) {
				sum += docLine.getOriginalQtyInUnits();
			}
			return RoundDoubleForQuantity(sum, false);
		}

		public List<String> GETORIGINALCASEQTY(String[] param) {
			List<String> res = new ArrayList<String>();
			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(RoundDoubleForPrice(docLine.getOriginalCaseQty(), true));
			}
			return res;
		}

		public String GETTOTALORIGINALCASEQTY() {
			double sum = 0.0;
			for (OrderLineSummary docLine : m_DocLines) {
				sum += docLine.getOriginalCaseQty();
			}
			return RoundDoubleForQuantity(sum, false);
		}

		public List<String> GETORIGINALDMGCASEQTY(String[] param) {
			List<String> res = new ArrayList<String>();
			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(RoundDoubleForPrice(docLine.getOriginalDmgCaseQty(), true));
			}
			return res;
		}

		public String GETTOTALORIGINALDMGCASEQTY() {
			double sum = 0.0;
			for (OrderLineSummary docLine : m_DocLines) {
				sum += docLine.getOriginalDmgCaseQty();
			}
			return RoundDoubleForQuantity(sum, false);
		}

		public List<String> GETORIGINALDMGQTYINUNITS(String[] param) {
			List<String> res = new ArrayList<String>();
			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(RoundDoubleForPrice(docLine.getOriginalDmgQtyInUnits(), true));
			}
			return res;
		}

		public String GETTOTALORIGINALDMGQTYINUNITS() {
			double sum = 0.0;
			for (OrderLineSummary docLine : m_DocLines) {
				sum += docLine.getOriginalDmgQtyInUnits();
			}
			return RoundDoubleForQuantity(sum, false);
		}

		public List<String> GETORIGINALDMGUNITQTY(String[] param) {
			List<String> res = new ArrayList<String>();
			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(RoundDoubleForPrice(docLine.getOriginalDmgUnitQty(), true));
			}
			return res;
		}

		public String GETTOTALORIGINALDMGUNITQTY() {
			double sum = 0.0;
			for (OrderLineSummary docLine : m_DocLines) {
				sum += docLine.getOriginalDmgUnitQty();
			}
			return RoundDoubleForQuantity(sum, false);
		}

		public List<String> GETORIGINALUNITSQTY(String[] param) {
			List<String> res = new ArrayList<String>();
			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(RoundDoubleForPrice(docLine.getOriginalUnitQty(), true));
			}
			return res;
		}

		public String GETTOTALORIGINALUNITSQTY() {
			double sum = 0.0;
			for (OrderLineSummary docLine : m_DocLines) {
				sum += docLine.getOriginalUnitQty();
			}
			return RoundDoubleForQuantity(sum, false);
		}

		/**
		 * Prints per-product unit totals that are above zero; GETNONZEROQTYITEMNAMES walks the
		 * same cached map with the same test, so names and quantities line up position by
		 * position.
		 */
		public List<String> GETNONZEROQTYINUNITS() {
			List<String> res = new ArrayList<String>();
			Map<String, PackTotal> prodPackTotal = getProductPackTotals();

			for (PackTotal line : prodPackTotal.values()) {
				if (line.getQuantity() > 0) {
					res.add(RoundDoubleForQuantity(line.getQuantity(), true));
				}
			}
			return res;
		}

		/**
		 * Product names for the same positive per-product totals, in the same order as
		 * GETNONZEROQTYINUNITS.
		 */
		public List<String> GETNONZEROQTYITEMNAMES() {
			List<String> res = new ArrayList<String>();
			Map<String, PackTotal> prodPackTotal = getProductPackTotals();

			for (PackTotal line : prodPackTotal.values()) {
				if (line.getQuantity() > 0) {
					res.add(line.getName());
				}
			}
			return res;
		}

		/**
		 * Parses the header rounding value, which in document mode holds getBaseTotal; a missing
		 * or non-numeric value throws out of the function.
		 */
		public String GETDOCROUNDINGVALUE() {
			return "" + RoundDoubleForPrice(
					Double.parseDouble(m_HeaderData
							.get(sf_DocHeaderColumnTotalRoundValueWithoutTax)), true);
		}

		/**
		 * Adds the rounding value to the amount without VAT, for example 99.97 + 0.03 = 100; any
		 * parse failure gives "".
		 */
		public String GETSUBSUMWITHDOCROUNDINGVALUE() {
			try {
				return RoundDoubleForPrice(
						Double.parseDouble(m_HeaderData
								.get(sf_DocHeaderColumnTOT_AMOUNT_NO_VAT))
								+ Double.parseDouble(m_HeaderData
										.get(sf_DocHeaderColumnTotalRoundValueWithoutTax)), true);

			} catch (Exception e) {
				return "";
			}
		}

		/**
		 * Forwards to the payment manager's checksum.
		 */
		public String GETCHECKSUM() {
			return paymentPrintManager.GETCHECKSUM();
		}

		/**
		 * VAT amount as a percent of the total with VAT, for example 17 * 100 / 117 = 14.53; a
		 * zero total gives 0 instead of dividing.
		 */
		public String GETACCUMULATEDVATPERCENT() {
			double vat = Double.parseDouble(m_HeaderData
					.get(sf_DocHeaderColumnVAT_AMOUNT));
			double amount = Double.parseDouble(m_HeaderData
					.get(sf_DocHeaderColumnTotalAmountWithVat));
			double vatPercent = 0.0;
			// Guards the division so a zero total prints 0.
			if (amount != 0) {
				vatPercent = vat * 100 / amount;
			}

			return RoundDoubleForPrice(vatPercent, false);
		}

		/**
		 * Header VAT amount, which in document mode holds grossTotal2.
		 */
		public String GETVATSUM() {
			double vat = Double.parseDouble(m_HeaderData
					.get(sf_DocHeaderColumnVAT_AMOUNT));

			return RoundDoubleForPrice(vat, true);
		}

		/**
		 * Prints the document total, the same value as GETDOCTOTAL.
		 */
		public String GETVATAMOUNTSUM() {
			return GETDOCTOTAL();
		}

		/**
		 * Header total with VAT, holding totalAmount3 in document mode; "" when missing or
		 * unparseable.
		 */
		public String GETDOCTOTAL() {
			try {
				double total = Double.parseDouble(m_HeaderData
						.get(sf_DocHeaderColumnTotalAmountWithVat));
				return RoundDoubleForPrice(total, true);
			} catch (Exception e) {
				return "";
			}
		}

		/**
		 * param[0] is a minimum total and param[1] a message: the message prints when the total
		 * with VAT reaches the minimum, so ["500", "X"] with a total of 650 prints "X" and with
		 * 400 prints "".
		 */
		public String GETNONTAXMESSAGE(String[] param) {
			if (param.length == 2) {
				double tot_with_vat = Double.parseDouble(m_HeaderData
						.get(sf_DocHeaderColumnTotalAmountWithVat));
				double min_value = Double.parseDouble(param[0]);
				String message = param[1];
				if (tot_with_vat >= min_value) {
					return message;
				} else {
					return "";
				}
			} else {
				// Any argument count other than two returns this fixed text instead of a value.
				return "missing args";
			}
		}

		/**
		 * Takes the first non-zero tax factor in the lines and prints it as a percent; factor 1.17
		 * prints 17, and factors of 1 or below print 0.
		 */
		public String GETVATPERCENT() {
			double vatPercent = 0.0;

			for (OrderLineSummary line : m_DocLines) {
				if (line.getTax() != 0) {
					vatPercent = line.getTax();
					break;
				}
			}

			// The tax is stored as a multiplier, so tax * 100 - 100 converts it to a percent.
			return RoundDoubleForPrice(
					vatPercent > 1 ? vatPercent * 100 - 100 : 0, false);
		}

		/**
		 * Forwards user detail 30 to the payment manager.
		 */
		@Override
		public String GET_VS_USER_DETAIL30() {
			return paymentPrintManager.GET_VS_USER_DETAIL30();
		}

		/**
		 * Forwards to the payment manager's total text.
		 */
		public String GETDOCTOTALTEXT() {
			return paymentPrintManager.GETDOCTOTALTEXT();
		}

		public String GETPAYMENTDOCNUMBER() {
			return paymentPrintManager.GETDOCNUMBER();
		}

		/**
		 * With two or more parameters, param[1] is a 1-based detail number and param[2] the
		 * category, so ["0", "3"] prints the third detail for all lines; otherwise the first
		 * detail for all lines is printed.
		 */
		public List<String> GETVSITEMDETAIL(String[] param) {
			if (param != null && param.length >= 2) {
				// getDocLines is given index 2 because param[1] here holds the detail number, not
				// a category.
				return getExtraProductDetail(Integer.parseInt(param[1]) - 1, getDocLines(param, 2));
			}
			return getExtraProductDetail(0);
		}

		/**
		 * GETVSITEMDETAIL1 to GETVSITEMDETAIL30 print the detail at the fixed 0-based positions 0
		 * to 29 for all lines, with no filter.
		 */
		public List<String> GETVSITEMDETAIL1() {
			return getExtraProductDetail(0);
		}

		public List<String> GETVSITEMDETAIL2() {
			return getExtraProductDetail(1);
		}

		public List<String> GETVSITEMDETAIL3() {
			return getExtraProductDetail(2);
		}

		public List<String> GETVSITEMDETAIL4() {
			return getExtraProductDetail(3);
		}

		public List<String> GETVSITEMDETAIL5() {
			return getExtraProductDetail(4);
		}

		public List<String> GETVSITEMDETAIL6() {
			return getExtraProductDetail(5);
		}

		public List<String> GETVSITEMDETAIL7() {
			return getExtraProductDetail(6);
		}

		public List<String> GETVSITEMDETAIL8() {
			return getExtraProductDetail(7);
		}

		public List<String> GETVSITEMDETAIL9() {
			return getExtraProductDetail(8);
		}

		public List<String> GETVSITEMDETAIL10() {
			return getExtraProductDetail(9);
		}

		public List<String> GETVSITEMDETAIL11() {
			return getExtraProductDetail(10);
		}

		public List<String> GETVSITEMDETAIL12() {
			return getExtraProductDetail(11);
		}

		public List<String> GETVSITEMDETAIL13() {
			return getExtraProductDetail(12);
		}

		public List<String> GETVSITEMDETAIL14() {
			return getExtraProductDetail(13);
		}

		public List<String> GETVSITEMDETAIL15() {
			return getExtraProductDetail(14);
		}

		public List<String> GETVSITEMDETAIL16() {
			return getExtraProductDetail(15);
		}

		public List<String> GETVSITEMDETAIL17() {
			return getExtraProductDetail(16);
		}

		public List<String> GETVSITEMDETAIL18() {
			return getExtraProductDetail(17);
		}

		public List<String> GETVSITEMDETAIL19() {
			return getExtraProductDetail(18);
		}

		public List<String> GETVSITEMDETAIL20() {
			return getExtraProductDetail(19);
		}

		public List<String> GETVSITEMDETAIL21() {
			return getExtraProductDetail(20);
		}

		public List<String> GETVSITEMDETAIL22() {
			return getExtraProductDetail(21);
		}

		public List<String> GETVSITEMDETAIL23() {
			return getExtraProductDetail(22);
		}

		public List<String> GETVSITEMDETAIL24() {
			return getExtraProductDetail(23);
		}

		public List<String> GETVSITEMDETAIL25() {
			return getExtraProductDetail(24);
		}

		public List<String> GETVSITEMDETAIL26() {
			return getExtraProductDetail(25);
		}

		public List<String> GETVSITEMDETAIL27() {
			return getExtraProductDetail(26);
		}

		public List<String> GETVSITEMDETAIL28() {
			return getExtraProductDetail(27);
		}

		public List<String> GETVSITEMDETAIL29() {
			return getExtraProductDetail(28);
		}

		public List<String> GETVSITEMDETAIL30() {
			return getExtraProductDetail(29);
		}

		/**
		 * getDocLines(null) returns m_DocLines itself, so these fixed-index functions cover every
		 * line.
		 */
		private List<String> getExtraProductDetail(int index) {
			return getExtraProductDetail(index, getDocLines(null));
		}

		/**
		 * Returns one entry per line, using "" when a line has no details or the index is outside
		 * the list, which keeps the output aligned with the lines.
		 */
		private List<String> getExtraProductDetail(int index, List<OrderLineSummary> lines) {
			List<String> res = new ArrayList<String>();

			if (lines != null) {
				for (OrderLineSummary line : lines) {
					// The index >= 0 test covers a detail number of 0 or below passed to
					// GETVSITEMDETAIL.
					res.add(line.getExtraDetails() != null && index >= 0 && line.getExtraDetails().size() > index
							? (String) line.getExtraDetails().get(index)
							: "");
				}
			}

			return res;
		}

		/**
		 * Product name per selected line.
		 */
		public List<String> GETITEMNAMES(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary line : getDocLines(param)) {
				res.add(line.getProductName());
			}

			return res;
		}

		/**
		 * Package name per selected line.
		 */
		public List<String> GETPACKAGENAME(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary line : getDocLines(param)) {
				res.add(line.getPackageName());
			}
			return res;
		}

		/**
		 * Package id per selected line, printed as the measure unit.
		 */
		public List<String> GETMEASUREUNIT(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary line : getDocLines(param)) {
				res.add(line.getPackageId());
			}
			return res;
		}

		/**
		 * Line remark per selected line.
		 */
		public List<String> GETDOCLINESREMARK(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary line : getDocLines(param)) {
				res.add(line.getRemark());
			}
			return res;
		}

		/**
		 * Return reason id per selected line.
		 */
		public List<String> GETDOCLINESRETURNREASON(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary line : getDocLines(param)) {
				res.add(line.getReturnReasonId());
			}
			return res;
		}
		
		/**
		 * Return reason code per selected line.
		 */
		public List<String> GETDOCLINESRETURNREASONCODE(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary line : getDocLines(param)) {
				res.add(line.getReturnReasonCode());
			}
			return res;
		}

		/**
		 * Looks each line's return reason id up in the map from ReasonPicker.loadReturnReasons; an
		 * id with no entry adds null to the list.
		 */
		public List<String> GETRETURNREASONREMARK(String[] param) {
			List<String> res = new ArrayList<String>();
			Map remarks = ReasonPicker.loadReturnReasons();

			for (OrderLineSummary line : getDocLines(param)) {
				// The map is loaded once per call and shared by every line.
				res.add((String) remarks.get(line.getReturnReasonId()));
			}
			return res;
		}

		/**
		 * Quantity per case per selected line.
		 */
		public List<String> GETDOCLINESQTYPERCASE(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary line : getDocLines(param)) {
				res.add(RoundDoubleForQuantity(line.getQtyPerCase(), false));
			}

			return res;
		}

		/**
		 * Raw tax multiplier per selected line.
		 */
		public List<String> GETDOCLINESTAX(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(RoundDoubleForPrice(docLine.getTax(), false));
			}

			return res;
		}

		/**
		 * Converts each line's tax multiplier to a percent text, so 1.17 prints "17%" and factors
		 * of 1 or below print the rounded 0 followed by "%".
		 */
		public List<String> GETDOCLINESTAXPERCENT(String[] param) {
			List<String> res = new ArrayList<>();

			for (OrderLineSummary docLine : getDocLines(param)) {
				double tax = docLine.getTax();
				// Same tax * 100 - 100 conversion used by GETVATPERCENT.
				res.add(RoundDoubleForPrice(tax > 1 ? tax * 100 - 100 : 0, false) + "%");
			}

			return res;
		}

		/**
		 * Prints the configured flag, "T" when the setting is empty, for lines with a tax factor
		 * above 1 and "" for the others.
		 */
		public List<String> GETDOCLINESTAXFLAG(String[] param) {
			List<String> res = new ArrayList<>();
			// Read once before the loop so every line uses the same flag.
			String taxFlag = AppUtils.isNullOrEmpty(AppSettings.getInstance().printLineTaxFlag) ? "T" : AppSettings.getInstance().printLineTaxFlag;

			for (OrderLineSummary docLine : getDocLines(param)) {
				if (docLine.getTax() > 1) {
					res.add(taxFlag);
				} else {
					res.add("");
				}
			}

			return res;
		}

		/**
		 * Planned minus ordered cases, for example planned 10 and ordered 7 print 3; over-ordering
		 * prints a negative value.
		 */
		public List<String> GETNOTORDEREDQTYCASES(String[] param) {
			List<String> res = new ArrayList<String>();
			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(RoundDoubleForQuantity(
						docLine.getPlannedQtyCases() - docLine.getQtyCases(), true));
			}
			return res;
		}

		/**
		 * Planned case quantity per selected line.
		 */
		public List<String> GETPLANNEDQTYCASES(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(RoundDoubleForQuantity(docLine.getPlannedQtyCases(), true));
			}
			return res;
		}

		/**
		 * Planned minus ordered units per selected line.
		 */
		public List<String> GETNOTORDEREDQTYUNITS(String[] param) {
			List<String> res = new ArrayList<String>();
			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(RoundDoubleForQuantity(
						docLine.getPlannedQtyUnits() - docLine.getQtyUnits(), true));
			}
			return res;
		}

		/**
		 * Always-negative version of the unit shortfall: a difference of 3 or -3 prints -3.
		 */
		public List<String> GETNOTORDEREDQTYUNITS_NEGATIVE(String[] param) {
			List<String> res = new ArrayList<String>();
			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(RoundDoubleForQuantity(
						Math.abs(docLine.getPlannedQtyUnits() - docLine.getQtyUnits()) * -1, false));
			}
			return res;
		}

		/**
		 * Planned minus ordered quantity in units per selected line.
		 */
		public List<String> GETNOTORDEREDQTYINUNITS(String[] param) {
			List<String> res = new ArrayList<String>();
			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(RoundDoubleForQuantity(
						docLine.getPlannedQtyInUnits() - docLine.getQtyInUnits(), true));
			}
			return res;
		}

		/**
		 * Planned unit quantity per selected line.
		 */
		public List<String> GETPLANNEDQTYUNITS(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(RoundDoubleForQuantity(docLine.getPlannedQtyUnits(), true));
			}
			return res;
		}

		/**
		 * Planned quantity in units per selected line.
		 */
		public List<String> GETPLANNEDQTYINUNITS(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(RoundDoubleForQuantity(docLine.getPlannedQtyInUnits(), true));
			}
			return res;
		}

		/**
		 * Forwards the payment line sums to the payment manager.
		 */
		public List<String> GETTOTALPAYMENTLINESUM() {
			return paymentPrintManager.GETTOTALPAYMENTLINESUM();
		}

		public List<String> GETPAYMENTTYPE() {
			return paymentPrintManager.GETPAYMENTTYPE();
		}

		public List<String> GETPAYMENTSNUMS() {
			return paymentPrintManager.GETPAYMENTSNUMS();
		}

		public List<String> GETPAYMENTSNAMES() {
			return paymentPrintManager.GETPAYMENTSNAMES();
		}

		public String GETTOTALPAYMENTSUM() {
			return paymentPrintManager.GETTOTALPAYMENTSUM();
		}

		public String GETPAYDATES() {
			return paymentPrintManager.GETPAYDATES();
		}

		public String GETTOTALUNAPPLIED() {
			return paymentPrintManager.GETTOTALUNAPPLIED();
		}

		public String GETTRANSFERSUM() {
			return paymentPrintManager.GETTRANSFERSUM();
		}

		/**
		 * Adds the last two digits of each line's barcode; for barcodes ending in "45" and "07"
		 * the result is 52.
		 */
		public String GETCHECKSUMBARCODE() {
			int sum = 0;

			if (m_DocLines != null) {
				for (OrderLineSummary line : m_DocLines) {
					if (!AppUtils.isNullOrEmpty(line.getBarcode())) {
						// Barcodes shorter than two characters are skipped because the last two
						// characters are taken below.
						if (line.getBarcode().length() > 1) {
							// Takes the final two characters, which may be non-numeric; such
							// values fail parsing and are skipped.
							String codeNumber = line.getBarcode().substring(
									line.getBarcode().length() - 2);

							try {
								int codeNumberInt = Integer.parseInt(codeNumber);

								// Zero and negative endings add nothing.
								if (codeNumberInt > 0) {
									sum += codeNumberInt;
								}

							}

							catch (Exception e) {
							}
						}
					}
				}
			}

			return Integer.toString(sum);
		}

		/**
		 * Product code per selected line.
		 */
		public List<String> GETITEMNUMBERS(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(docLine.getProductCode());
			}
			return res;
		}

		/**
		 * Forwards the related amounts to the payment manager.
		 */
		public List<String> GETRELATEDAMOUNT() {
			return paymentPrintManager.GETRELATEDAMOUNT();
		}

		public List<String> GETRECLINETOTAL() {
			return paymentPrintManager.GETRECLINETOTAL();
		}

		/**
		 * Product code and name joined by one space, per selected line.
		 */
		public List<String> GETITEMIDANDNAME(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(docLine.getProductCode() + " " + docLine.getProductName());
			}

			return res;
		}

		/**
		 * In document mode, fills the header map from the in-memory document after the base class,
		 * so the header GET functions can read m_HeaderData whichever source was used. Each value
		 * is produced by a callback handed to tryPutHeaderData.
		 */
		@Override
		protected void prepareHeaderDataFromDocument() {
			super.prepareHeaderDataFromDocument();

			// supply_date holds the document's orderDate turned into text.
			tryPutHeaderData(sf_DocHeaderColumnSUPPLY_DATE, new IGetData() {
				@Override
				public String getData() {
					return "" + ((Document) m_Document).orderDate;
				}
			});

			// The credit term code key holds getDocumentKey; GETDOCHEADERCREDITTERMCODE prints it.
			tryPutHeaderData(sf_DocHeaderColumnCREDIT_TERM_CODE,
					new IGetData() {
						@Override
						public String getData() {
							return ((Document) m_Document).getDocumentKey();
						}
					});

			// net_amount holds getTotalGross; GETDOCAMOUNTBEFOREDISC prints it.
			tryPutHeaderData(sf_DocHeaderColumnNET_AMOUNT, new IGetData() {
				@Override
				public String getData() {
					return ((Document) m_Document).getTotalGross();
				}
			});

			// Amounts stored from here on go through formatWithTotalDecimals, so the GET functions
			// parse formatted text back into numbers.
			tryPutHeaderData(sf_DocHeaderColumnDISCOUNT_AMOUNT,
					new IGetData() {
						@Override
						public String getData() {
							return AppUtils.formatWithTotalDecimals(((Document) m_Document).discountTotal);
						}
					});

			// These three comment keys are filled crosswise; see the key constants.
			tryPutHeaderData(sf_DocHeaderColumnCOMMENTS, new IGetData() {
				@Override
				public String getData() {
					return ((Document) m_Document).comment2;
				}
			});

			tryPutHeaderData(sf_DocHeaderColumnCOMMENT2, new IGetData() {
				@Override
				public String getData() {
					return ((Document) m_Document).comment1;
				}
			});

			tryPutHeaderData(sf_DocHeaderColumnCOMMENT3, new IGetData() {
				@Override
				public String getData() {
					return ((Document) m_Document).comment22;
				}
			});

			tryPutHeaderData(sf_DocHeaderColumnPONumber, new IGetData() {
				@Override
				public String getData() {
					return ((Document) m_Document).poNumber;
				}
			});

			// extra_detail_idout holds the document's description and extra_detail_desc its
			// extraDetailDesc.
			tryPutHeaderData(sf_DocHeaderColumnExtraDetailIDOut,
					new IGetData() {
						@Override
						public String getData() {
							return ((Document) m_Document).description;
						}
					});

			tryPutHeaderData(sf_DocHeaderColumnExtraDetailDesc,
					new IGetData() {
						@Override
						public String getData() {
							return ((Document) m_Document).extraDetailDesc;
						}
					});

			// The amount without VAT comes from netTotal; GETSUBSUM and
			// GETTOTALANDDEPOSITBEFOREVAT read it.
			tryPutHeaderData(sf_DocHeaderColumnTOT_AMOUNT_NO_VAT,
					new IGetData() {
						@Override
						public String getData() {
							return (AppUtils.formatWithTotalDecimals(((Document) m_Document).netTotal));
						}
					});

			// The VAT amount key holds grossTotal2.
			tryPutHeaderData(sf_DocHeaderColumnVAT_AMOUNT, new IGetData() {
				@Override
				public String getData() {
					return (AppUtils.formatWithTotalDecimals(((Document) m_Document)
							.grossTotal2));
				}
			});

			// The total with VAT holds totalAmount3; GETDOCTOTAL, GETNONTAXMESSAGE and
			// GETACCUMULATEDVATPERCENT read it.
			tryPutHeaderData(sf_DocHeaderColumnTotalAmountWithVat,
					new IGetData() {
						@Override
						public String getData() {
							return (AppUtils.formatWithTotalDecimals(((Document) m_Document).totalAmount3));
						}
					});

			tryPutHeaderData(sf_DocHeaderColumnTotalCashDiscount,
					new IGetData() {
						@Override
						public String getData() {
							return (AppUtils.formatWithTotalDecimals(((Document) m_Document)
									.getCashAmount()));
						}
					});

			// TotalCustDiscount holds getReturnAmount; GETDOCDISCCUSTVALUE prints it negated.
			tryPutHeaderData(sf_DocHeaderColumnTotalCustDiscount,
					new IGetData() {
						@Override
						public String getData() {
							return (AppUtils.formatWithTotalDecimals(((Document) m_Document)
									.getReturnAmount()));
						}
					});

			tryPutHeaderData(sf_DocHeaderColumnCREDIT_TERM_Description,
					new IGetData() {
						@Override
						public String getData() {
							return (((Document) m_Document).creditTermDescription);
						}
					});

			// DueDate comes from the BaseDocument itself, without a cast to Document.
			tryPutHeaderData(sf_DocHeaderColumnDuedate, new IGetData() {
				@Override
				public String getData() {
					return m_Document.getDueDate();
				}
			});

			// The three multi-tax keys hold the total discount, total VAT and total credit;
			// GETTAX1AMOUNT to GETTAX3AMOUNT print them.
			tryPutHeaderData(sf_DocHeaderColumnTotalMultiTaxAmount1,
					new IGetData() {
						@Override
						public String getData() {
							return (AppUtils.formatWithTotalDecimals(((Document) m_Document)
									.getTotalDiscount()));
						}
					});

			tryPutHeaderData(sf_DocHeaderColumnTotalMultiTaxAmount2,
					new IGetData() {
						@Override
						public String getData() {
							return (AppUtils.formatWithTotalDecimals(((Document) m_Document)
									.getTotalVat()));
						}
					});

			tryPutHeaderData(sf_DocHeaderColumnTotalMultiTaxAmount3,
					new IGetData() {
						@Override
						public String getData() {
							return (AppUtils.formatWithTotalDecimals(((Document) m_Document)
									.getTotalCredit()));
						}
					});

			// BaseOrderId holds getDisplayName2; a non-empty value turns on isAllowAddLine's
			// base-order filtering and is the id prepareBaseOrderdata looks up.
			tryPutHeaderData(sf_DocHeaderColumnBaseOrderId, new IGetData() {
				@Override
				public String getData() {
					return ((Document) m_Document).getDisplayName2();
				}
			});

			// Stored as "1" or "0" for isUseNegativeValues.
			tryPutHeaderData(sf_PrintNegativeValues, new IGetData() {
				@Override
				public String getData() {
					if (m_Document.docType.printNegativeValues) {
						return "1";
					} else {
						return "0";
					}
				}
			});

			// TotalRoundValueWithoutTax holds getBaseTotal.
			tryPutHeaderData(sf_DocHeaderColumnTotalRoundValueWithoutTax,
					new IGetData() {
						@Override
						public String getData() {
							return (AppUtils
									.formatWithTotalDecimals(((Document) m_Document)
											.getBaseTotal()));
						}
					});

			// Stored under a literal key name rather than a constant.
			tryPutHeaderData("StornoNumerator", new IGetData() {
				@Override
				public String getData() {
					return m_Document.getStornoNumerator();
				}
			});

			tryPutHeaderData(sf_DocHeaderColumnTotalDeposit, new IGetData() {
				@Override
				public String getData() {
					return (AppUtils.formatWithTotalDecimals(((Document) m_Document).totalDeposit));
				}
			});

			// The supplier keys take the document's reference fields 1 to 6, in that order, for
			// id, name, description and dynamic details 1 to 3.
			tryPutHeaderData(sf_DocHeaderSupplierId, new IGetData() {
				@Override
				public String getData() {
					return ((Document) m_Document).getReference();
				}
			});

			tryPutHeaderData(sf_DocHeaderSupplierName, new IGetData() {
				@Override
				public String getData() {
					return ((Document) m_Document).getReference2();
				}
			});

			tryPutHeaderData(sf_DocHeaderSupplierDescription, new IGetData() {
				@Override
				public String getData() {
					return ((Document) m_Document).getReference3();
				}
			});

			tryPutHeaderData(sf_DocHeaderSupplierDynamicDetail1,
					new IGetData() {
						@Override
						public String getData() {
							return ((Document) m_Document).getReference4();
						}
					});

			tryPutHeaderData(sf_DocHeaderSupplierDynamicDetail2,
					new IGetData() {
						@Override
						public String getData() {
							return ((Document) m_Document).getReference5();
						}
					});

			tryPutHeaderData(sf_DocHeaderSupplierDynamicDetail3,
					new IGetData() {
						@Override
						public String getData() {
							return ((Document) m_Document).getReference6();
						}
					});

			// The from/to user values come through ADocument; the from-user name is stored as a
			// fixed "".
			tryPutHeaderData(sf_DocHeaderFromUserID, new IGetData() {
				@Override
				public String getData() {
					return ((ADocument) m_Document).getFromUserIdToPrint();
				}
			});

			// Stored as "" so GETFROMUSERNAME prints an empty value in document mode.
			tryPutHeaderData(sf_DocHeaderFromUserName, new IGetData() {
				@Override
				public String getData() {
					return "";
				}
			});

			tryPutHeaderData(sf_DocHeaderToUserID, new IGetData() {
				@Override
				public String getData() {
					return ((ADocument) m_Document).getToUserIdToPrint();
				}
			});

			tryPutHeaderData(sf_DocHeaderToUserName, new IGetData() {
				@Override
				public String getData() {
					return ((ADocument) m_Document).getToUserNameToPrint();
				}
			});

			// The tax approval number holds the document's getLastMessage.
			tryPutHeaderData(sf_DocHeaderTaxApprovalNum, new IGetData() {
				@Override
				public String getData() {
					return ((Document) m_Document).getLastMessage();
				}
			});

			// The enum ordinal is stored as text and turned back into the enum by
			// GETINVOICEALLOCATIONDECISION.
			tryPutHeaderData(sf_InvoiceAllocationDecision, new IGetData() {
				@Override
				public String getData() {
					return String.valueOf(((Document) m_Document)
							.getAllocationDecision().ordinal());
				}
			});

			// Only a Document supplies a pricing procedure code; other document kinds store "".
			tryPutHeaderData(sf_PricingProcedureCode, new IGetData() {
				@Override
				public String getData() {
					BaseDocument baseDocument = m_Document;
					// The instanceof check guards the cast that the other callbacks make without
					// checking.
					if (baseDocument instanceof Document) {
						return ((Document) baseDocument)
								.getPricingProcedureCode();
					}
					return "";
				}
			});

		}

	    /**
	     * Price before discount divided by the special quantity, for example 10 / 4 = 2.5; when
	     * the combined discount factor is negative the price is multiplied by that factor first.
	     * Empty or unparseable special quantities give "".
	     */
	    private String getSpecialQSaleGetPriceBeforeDiscount(
	            OrderLineSummary docLine) {
	        if (AppUtils.isNullOrEmpty(docLine.getSpecialQty())) {
	            return "";
	        } else {
	            try {
	                double quantityFactor = Double.parseDouble(docLine.getSpecialQty());
	    
	                double res = 0.0;
	                // The product of both factors is negative only when exactly one of the two
	                // discounts is above 100.
	                double discountPercent = (1 - (docLine.getItemDiscountPercent() / 100))
	                        * (1 - (docLine.getLineDiscountPercent() / 100));
	    
	                // Only a negative factor is applied here; a positive factor leaves the
	                // undiscounted price.
	                if (discountPercent < 0) {
	                    res = (docLine.getPriceBeforeDiscount() * discountPercent) / quantityFactor;
	                } else {
	                    res = docLine.getPriceBeforeDiscount() / quantityFactor;
	                }
	                return RoundDoubleForPrice(res, false);
	            } catch (Exception e) {
	                return "";
	            }
	        }
	    }

		/**
		 * Prints 1 to n for the n selected lines; repeated getDocLines calls inside the loop read
		 * the cached list.
		 */
		public List<String> GETROWSINDEX(String[] param) {
			List<String> res = new ArrayList<String>();
			for (int i = 0; i < getDocLines(param).size(); i++) {
				res.add(Integer.toString(i + 1));
			}
			return res;
		}

		/**
		 * Weight per selected line, with "" for lines whose weight is zero.
		 */
		public List<String> GETONLYWEIGHT(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(docLine.getWeight() != 0.0 ? RoundDoubleForPrice(
						docLine.getWeight(), false) : "");

			}

			return res;
		}

		/**
		 * Prints the weight when it is non-zero, otherwise the quantity in units, so each line
		 * gets one number.
		 */
		public List<String> GETQTYORWEIGHT(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary docLine : getDocLines(param)) {
				if (docLine.getWeight() != 0.0) {
					res.add(RoundDoubleForPrice(docLine.getWeight(), false));
				} else {
					res.add(RoundDoubleForQuantity(docLine.getQtyInUnits(), true));
				}
			}

			return res;
		}

		/**
		 * Special quantity per line; a missing or non-numeric value prints "ERROR".
		 */
		public List<String> SPECIALQSALEQTY(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary docLine : getDocLines(param)) {
				double qty = 0d;

				try {
					// parseDouble throws for null as well as for bad text, and both are caught
					// below.
					qty = Double.parseDouble(docLine.getSpecialQty());
					res.add(RoundDoubleForQuantity(qty, false));
				} catch (Exception ex) {
					res.add("ERROR");
				}
			}

			return res;
		}

		/**
		 * Quantity in units times the special quantity, for example 6 * 0.5 = 3; lines without a
		 * usable special quantity print "".
		 */
		public List<String> SPECIALQSALEGETSUMQTY(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary docLine : getDocLines(param)) {
				String value = "";

				if (!AppUtils.isNullOrEmpty(docLine.getSpecialQty())) {
					try {
						double quantityFactor = Double.parseDouble(docLine
								.getSpecialQty());
						// Rounded per line here, so SPECIALQSALETOTALGETSUMQTY adds the rounded
						// values.
						value = "" + RoundDoubleForQuantity(
								docLine.getQtyInUnits() * quantityFactor, true);
					} catch (Exception ex) {

					}
				}

				res.add(value);
			}

			return res;
		}

		/**
		 * Special-quantity price before discount per selected line.
		 */
		public List<String> SPECIALQSALEGETPRICEBEFOREDISC(String[] param) {
			return getSpecialQSaleGetPriceBeforeDiscount(false, getDocLines(param));
		}

		/**
		 * Positive variant: lines with a markup print the special-quantity price after discount.
		 */
		public List<String> SPECIALQSALEGETPRICEBEFOREDISCPOSITIVE(String[] param) {
			return getSpecialQSaleGetPriceBeforeDiscount(true, getDocLines(param));
		}

	    /**
	     * In positive mode lines with a negative compound discount print the price after discount;
	     * all other lines print the special-quantity price before discount.
	     */
	    private List<String> getSpecialQSaleGetPriceBeforeDiscount(boolean positive,
			List<OrderLineSummary> lines) {
		    List<String> res = new ArrayList<String>();
	
		    for (OrderLineSummary docLine : lines) {
		        // Same negative-discount test used by GETPRICEBEFOREDISCPOSITIVE.
		        if (positive && calculateLineTotalDiscount(docLine) < 0) {
		            res.add(getPriceAfterDiscount(docLine));
		        } else {
		            res.add(getSpecialQSaleGetPriceBeforeDiscount(docLine));
		        }
		    }
		    return res;
		}

		/**
		 * Special-quantity price after discount per selected line.
		 */
		public List<String> SPECIALQSALEGETAFTERDISCNETPRICE(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(getPriceAfterDiscount(docLine));
			}

			return res;
		}

		/**
		 * Totals the formatted per-line values of SPECIALQSALEGETSUMQTY over all lines, skipping
		 * blanks.
		 */
		public String SPECIALQSALETOTALGETSUMQTY() {
			double sumRes = 0.0;
			// A null parameter selects every line.
			List<String> qtySum = SPECIALQSALEGETSUMQTY(null);

			for (String qtyForLine : qtySum) {
				if (!AppUtils.isNullOrEmpty(qtyForLine)) {
					try {
						// Parses the already rounded text, so the total is the sum of the rounded
						// line values.
						sumRes += AppUtils.parseDoubleSafe(qtyForLine);
					} catch (Exception ex) {

					}

				}
			}
			return RoundDoubleForQuantity(sumRes, false);
		}

		/**
		 * Category code per selected line.
		 */
		public List<String> GETCATEGORYID(String[] param) {
			List<String> res = new ArrayList<String>();

			for (OrderLineSummary docLine : getDocLines(param)) {
				res.add(docLine.getCategoryCode());
			}
			return res;
		}

	    /**
	     * Category name per selected line, "" when the code is not in the category file.
	     */
	    public List<String> GETCATEGORYNAME(String[] param) {
	        List<String> res = new ArrayList<String>();

	        // Rereads the category file on each call.
	        Map<String, String> categories = getCategories();

	        for (OrderLineSummary docLine : getDocLines(param)) {
	            res.add(categories != null &&
	                    categories.containsKey(docLine.getCategoryCode()) ? categories
	                    .get(docLine.getCategoryCode()) : "");
	        }
	        return res;
	    }

	/**
	 * Sums amounts, bruto amounts, fully discounted amounts, units and cases per category code,
	 * then orders the groups by the customer and document type category order from
	 * ProductCategory. Built once and kept.
	 */
	private List<CategoryGroup> getCategoriesGroups() {
	    if (m_CategoriesGroups == null) {

	        // This ordered id list decides both the order and which groups are kept.
	        List<String> sortedCategoriesIds = ProductCategory
	                .getCategoryIds(Customer.findCustomer(m_CustIDout),
	                        DocTypeCache.getInstance().getDocType(
	                                m_ActivityData.get("DocTypeId"))
	                );

	        Map<String, String> categories = getCategories();
	        Map<String, CategoryGroup> categoryIdToCategoryGroup = new HashMap<String, CategoryGroup>();

	        // Assigned before the loop, so an exception after this point leaves a partial list
	        // that later calls return as it is.
	        m_CategoriesGroups = new ArrayList<CategoryGroup>();
	        for (OrderLineSummary line : m_DocLines) {
	            // One group per category code, named from the category file or "" when the code is
	            // not there.
	            if (!categoryIdToCategoryGroup.containsKey(line.getCategoryCode())) {
	                String categoryName = categories.containsKey(line.getCategoryCode()) ? categories
	                        .get(line.getCategoryCode()) : "";
	                categoryIdToCategoryGroup.put(line.getCategoryCode(), new CategoryGroup(line.getCategoryCode(),
	                        categoryName));
	            }

	            CategoryGroup categoryGroup = categoryIdToCategoryGroup.get(line
	                    .getCategoryCode());
	            // Every line adds to its category group, whatever filter a template may use
	            // elsewhere.
	            categoryGroup.addToTotalAmount(line.getLineTotal());
	            categoryGroup.addToTotalAmountBruto(line.getLineTotalBruto());
	            categoryGroup.addToTotalAmountWithAllDiscountFinal(line
	                    .getAmountWithAllDiscountFinal());
	            categoryGroup.addTotalUnits(line.getQtyUnits());
	            categoryGroup.addTotalCases(line.getQtyCases());
	        }

	        // Only categories present in sortedCategoriesIds are copied out, so lines of any other
	        // category do not appear in the category groups.
	        if(categoryIdToCategoryGroup.values().size() > 0){
	            for (String categoryId : sortedCategoriesIds) {
	                if(categoryIdToCategoryGroup.containsKey(categoryId)){
	                    m_CategoriesGroups.add(categoryIdToCategoryGroup.get(categoryId));
	                }
	            }
	        }
	    }

	    return m_CategoriesGroups;
	}

	/**
	 * The GET_GATEGORIES_GROUPS functions each print one field of the ordered category groups, so
	 * their lists share positions.
	 */
	public List<String> GET_GATEGORIES_GROUPS_CATEGORY_ID() {
	    List<String> res = new ArrayList<String>();

	    for (CategoryGroup categoryGroup : getCategoriesGroups()) {
	        res.add(categoryGroup.getCategoryId());
	    }
	    return res;
	}

	public List<String> GET_GATEGORIES_GROUPS_CATEGORY_NAME() {
	    List<String> res = new ArrayList<String>();

	    for (CategoryGroup categoryGroup : getCategoriesGroups()) {
	        res.add(categoryGroup.getCategoryName());
	    }
	    return res;
	}

	/**
	 * Unit totals per category group.
	 */
	public List<String> GET_GATEGORIES_GROUPS_TOTAL_UNITS() {
	    List<String> res = new ArrayList<String>();

	    for (CategoryGroup categoryGroup : getCategoriesGroups()) {
	        res.add(RoundDoubleForQuantity(categoryGroup.getTotalUnits(), true));
	    }
	    return res;
	}

	public List<String> GET_GATEGORIES_GROUPS_TOTAL_CASES() {
	    List<String> res = new ArrayList<String>();

	    for (CategoryGroup categoryGroup : getCategoriesGroups()) {
	        res.add(RoundDoubleForQuantity(categoryGroup.getTotalCases(), true));
	    }
	    return res;
	}

	/**
	 * Line total sums per category group.
	 */
	public List<String> GET_GATEGORIES_GROUPS_TOTAL_AMOUNT() {
	    List<String> res = new ArrayList<String>();

	    for (CategoryGroup categoryGroup : getCategoriesGroups()) {
	        res.add(RoundDoubleForPrice(categoryGroup.getTotalAmount(), true));
	    }
	    return res;
	}

	public List<String> GET_GATEGORIES_GROUPS_TOTAL_AMOUNT_BRUTO() {
	    List<String> res = new ArrayList<String>();

	    for (CategoryGroup categoryGroup : getCategoriesGroups()) {
	        res.add(RoundDoubleForPrice(categoryGroup.getTotalAmountBruto(), true));
	    }
	    return res;
	}

	/**
	 * Fully discounted amount per category group.
	 */
	public List<String> GET_GATEGORIES_GROUPS_TOTAL_AMOUNT_WITH_DISCOUNT() {
	    List<String> res = new ArrayList<String>();

	    for (CategoryGroup categoryGroup : getCategoriesGroups()) {
	        res.add(RoundDoubleForPrice(
	                categoryGroup.getTotalAmountWithAllDiscountFinal(), true));
	    }
	    return res;
	}

	/**
	 * The serial functions print one column of the serial rows, in query order; they assume
	 * loadSerialsForLines has run.
	 */
	public List<String> GETSERIALPRODUCTCODE() {
	    return getSerial("product_code");
	}

	/**
	 * One entry per serial row, so a line with three serials contributes three entries.
	 */
	private List<String> getSerial(String columnName) {
	    List<String> res = new ArrayList<String>();

	    for (Map<String, String> serial : serials) {
	        res.add(serial.get(columnName));
	    }
	    return res;
	}

	public List<String> GETSERIALPRODUCTNAME() {
	    return getSerial("product_name");
	}

	public List<String> GETSERIALID() {
	    return getSerial("SerialID");
	}

	public List<String> GETSERIALREMARKNAME() {
	    return getSerial("RemarkName");
	}

	/**
	 * Calls the three package-total functions and discards their results; the only lasting effect
	 * is filling the packTotals cache.
	 */
	private void temp() {
	    GET_PACKAGE_TOTAL_ID();
	    GET_PACKAGE_TOTAL_NAME();
	    GET_PACKAGE_TOTAL_QUANTITY();

	}

	/**
	 * Package ids in the cached map's iteration order; the NAME and QUANTITY functions iterate the
	 * same map, so positions match across the three lists.
	 */
	public List<String> GET_PACKAGE_TOTAL_ID() {
	    List<String> res = new ArrayList<String>();
	
	    for (PackTotal packTotal : getPackTotals().values()) {
	        res.add(packTotal.getId());
	    }
	    return res;
	}

	/**
	 * Copies the package totals and sorts them by id so the _INX functions can address them by
	 * position.
	 */
	private List<PackTotal> getSortedPackTotals() {
		List<PackTotal> res = null; 

		try {
			res = new ArrayList<PackTotal>(getPackTotals().values());

			// Ids compare as strings, so "10" comes before "9".
			Collections.sort(res, new Comparator<PackTotal>() {
				@Override
				public int compare(PackTotal pt1, PackTotal pt2) {
					return pt1.getId().compareTo(pt2.getId());
				}
			});

		} catch (Exception e) {
		}
		// If getPackTotals throws, an empty list is returned instead of null; if the comparison
		// throws, the copy is returned without a guaranteed order.
		return res == null ? new ArrayList<PackTotal>() : res;
	}

	/**
	 * Package names in the same order as GET_PACKAGE_TOTAL_ID.
	 */
	public List<String> GET_PACKAGE_TOTAL_NAME() {
	    List<String> res = new ArrayList<String>();
	
	    for (PackTotal packTotal : getPackTotals().values()) {
	        res.add(packTotal.getName());
	    }
	    return res;
	}

	/**
	 * Package quantities in the same order as GET_PACKAGE_TOTAL_ID.
	 */
	public List<String> GET_PACKAGE_TOTAL_QUANTITY() {
	    List<String> res = new ArrayList<String>();
	    // Grouping with up to two decimals in the default locale, so 1234.5 prints as 1,234.5 in
	    // an English locale and 3 prints as 3.
	    NumberFormat format = new DecimalFormat("#,###,##0.##");
	
	    for (PackTotal packTotal : getPackTotals().values()) {
	        res.add(format.format(packTotal.getQuantity()));
	    }
	    return res;
	}

	/*
	 * Gets the id of the package total at the given 1-based position
	 */
	public String GET_PACKAGE_TOTAL_ID_INX(String[] param) {
	    // param[0] is 1-based, so "2" picks the second id in sorted order; a missing, non-numeric
	    // or out-of-range index prints "".
	    try {
	        return AppUtils.nullToEmpty(getSortedPackTotals()
	                .get(Integer.parseInt(param[0]) - 1).getId());
	    } catch (Exception e) {
	        return AppUtils.nullToEmpty("");
	    }
	}

	/**
	 * Name at the 1-based sorted position, or "" when the index is unusable.
	 */
	public String GET_PACKAGE_TOTAL_NAME_INX(String[] param) {
		try {
			return AppUtils.nullToEmpty(getSortedPackTotals().get(Integer.parseInt(param[0]) - 1).getName());
		} catch (Exception e) {
			return AppUtils.nullToEmpty("");
		}
	}

	/**
	 * Quantity at the 1-based sorted position with the same pattern as GET_PACKAGE_TOTAL_QUANTITY,
	 * or "" when the index is unusable.
	 */
	public String GET_PACKAGE_TOTAL_QUANTITY_INX(String[] param) {
		String res = "";
		try {
			res = new DecimalFormat("#,###,##0.##")
					.format(getSortedPackTotals().get(Integer.parseInt(param[0]) - 1).getQuantity());
		} catch (Exception e) {
		}
		return AppUtils.nullToEmpty(res);
	}

	/**
	 * Deposit total per selected line.
	 */
	public List<String> GETLINEDEPOSIT(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForPrice(docLine.getTotalDeposit(), true));
	    }
	
	    return res;
	}

	/**
	 * Deposit quantity in units per selected line, "" when zero.
	 */
	public List<String> GETLINEDEPOSITQTYINUNITS(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        if (docLine.getDepositQtyInUnits() != 0.0) {
	            res.add(RoundDoubleForQuantity(docLine.getDepositQtyInUnits(), false));
	        } else {
	            res.add("");
	        }
	    }
	
	    return res;
	}

	/**
	 * Customer item data per selected line, taken from the bulk map when it was loaded and looked
	 * up per product otherwise; missing data prints "".
	 */
	public List<String> GETPRINTCUSTITEMDATA1(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary orderLineSummary : getDocLines(param)) {
	        String lPrintCustomerItemData = "";
	        // When the bulk map exists, products absent from it print "" rather than being looked
	        // up one by one.
	        if (m_NewCustomerPrintItemData != null) {
	            lPrintCustomerItemData = m_NewCustomerPrintItemData
	                    .get(orderLineSummary.getProductCode());
	        } else {
	            lPrintCustomerItemData = CustItemDataReader.getCustItemData(
	                    m_CustIDout, orderLineSummary.getProductCode());
	        }
	
	        // Both sources may return null, which is printed as "".
	        if (lPrintCustomerItemData == null)
	            lPrintCustomerItemData = "";
	
	        res.add(lPrintCustomerItemData);
	    }
	    return res;
	}

	/**
	 * For lines with a barcode of two or more characters, adds the last two digits of the customer
	 * item data rather than of the barcode; endings "12" and "30" give 42.
	 */
	public String GETCHECKSUMPRINTCUSTITEMDATA1() {
	
	    int sum = 0;
	
	    if (m_DocLines != null) {
	        for (OrderLineSummary line : m_DocLines) {
	            // The barcode only decides which lines count; its digits are not used.
	            if (!AppUtils.isNullOrEmpty(line.getBarcode())) {
	                if (line.getBarcode().length() > 1) {
	                    String codeNumber = null;
	
	                    try {
	                        // Uses the same bulk-map-first lookup as GETPRINTCUSTITEMDATA1, and a
	                        // failed lookup leaves codeNumber null so the line is skipped.
	                        if (m_NewCustomerPrintItemData != null) {
	                            codeNumber = m_NewCustomerPrintItemData
	                                    .get(line.getProductCode());
	                        } else {
	                            codeNumber = CustItemDataReader.getCustItemData(
	                                    m_CustIDout, line.getProductCode());
	                        }
	                    } catch (Exception e) {
	                    }
	
	                    // Data shorter than two characters is skipped.
	                    if (codeNumber != null && codeNumber.length() >= 2) {
	                        try {
	                            // Non-numeric endings fail parsing and are skipped; zero and
	                            // negative values add nothing.
	                            int codeNumberInt = Integer.parseInt(codeNumber
	                                    .substring(codeNumber.length() - 2));
	
	                            if (codeNumberInt > 0) {
	                                sum += codeNumberInt;
	                            }
	                        } catch (Exception e) {
	                        }
	                    }
	                }
	            }
	        }
	    }
	
	    return Integer.toString(sum);
	}

	/**
	 * Credit term code from the header.
	 */
	public String GETDOCHEADERCREDITTERMCODE() {
	    return m_HeaderData.get(sf_DocHeaderColumnCREDIT_TERM_CODE);
	}

	/**
	 * Credit term description, or "" when the key is missing or null.
	 */
	public String GETDOCHEADERCREDITTERMDESC() {
	    if (m_HeaderData.containsKey(sf_DocHeaderColumnCREDIT_TERM_Description)) {
	
	        if (m_HeaderData.get(sf_DocHeaderColumnCREDIT_TERM_Description) != null)
	            return m_HeaderData
	                    .get(sf_DocHeaderColumnCREDIT_TERM_Description);
	    }
	
	    return "";
	}

	/**
	 * Due date in short format; a missing or unparseable date, or a null from the formatter,
	 * prints "".
	 */
	public String GETDOCHEADERDUEDATE() {
	    String res = "";
	    try {
	        res = DateUtils.DateFormatter
	                .formatShortFromString(m_HeaderData.get(sf_DocHeaderColumnDuedate));
	    } catch (Exception e) {
	    }
	    // The formatter may return null, which is turned into "".
	    if (res != null) {
	        return res;
	
	    }
	    return "";
	
	}

	/**
	 * Supply date in short format, with the same empty-on-failure handling as the due date.
	 */
	public String GETDOCHEADERSUPPLYDATE() {
	    String res = "";
	    try {
	        res = DateUtils.DateFormatter
	                .formatShortFromString(m_HeaderData.get(sf_DocHeaderColumnSUPPLY_DATE));
	    } catch (Exception e) {
	    }
	    if (res != null) {
	        return res;
	    }
	    return "";
	}

	public String GETDOCHEADER() {
	    return "";
	}

	/**
	 * Electronic invoice id straight from the header.
	 */
	public String GETELECTRONICINVOICEID() {
	    return m_HeaderData.get(sf_DocHeaderColumnElectronicInvoiceId);
	
	}

	/**
	 * Prints characters 21 to 40 of the electronic invoice id (20 characters); a null or shorter
	 * id prints "".
	 */
	public String GETPARTIALELECTRONICINVOICEID() {
	    String res = null;
	    try {
	        String electronicInvoiceId = m_HeaderData
	                .get(sf_DocHeaderColumnElectronicInvoiceId);
	        // substring throws for ids shorter than 41 characters, and the catch leaves res null.
	        res = electronicInvoiceId.substring(21, 41);
	
	    } catch (Exception e) {
	    }
	    return AppUtils.nullToEmpty(res);
	}

	/**
	 * Turns the stored ordinal back into a Decision and prints a fixed text for Continue and for
	 * Reversed; any other decision, a missing value or a bad ordinal prints "".
	 */
	public String GETINVOICEALLOCATIONDECISION() {
	    String res = "";
	    try {
	        // A missing header value leaves decision null, and the switch on null throws into the
	        // catch, giving "".
	        InvoiceAllocationDecisionManager.Decision decision = m_HeaderData.get(sf_InvoiceAllocationDecision) == null ? null
	                : InvoiceAllocationDecisionManager.Decision.values()[Integer.parseInt(m_HeaderData.get(sf_InvoiceAllocationDecision))];
	        // Continue sets res and falls through to the final return; Reversed and default return
	        // directly.
	        switch (decision) {
	            case Continue:
	                res = "\u05d0\u05d9\u05df \u05dc\u05e0\u05db\u05d5\u05ea \u05de\u05e1 \u05ea\u05e9\u05d5\u05de\u05d5\u05ea \u05d1\u05d2\u05d9\u05df \u05d7\u05e9\u05d1\u05d5\u05e0\u05d9\u05ea \u05d6\u05d5";
	                break;
	            case Reversed:
	                return "\u05d1\u05d2\u05d9\u05df \u05d7\u05e9\u05d1\u05d5\u05e0\u05d9\u05ea \u05d6\u05d5 \u05dc\u05e7\u05d5\u05d7 \u05d7\u05d9\u05d9\u05d1 \u05dc\u05d3\u05d5\u05d5\u05d7 \u05d7\u05e9\u05d1\u05d5\u05e0\u05d9\u05ea \u05e2\u05e6\u05de\u05d9\u05ea";
	            default:
	                return "";
	        }
	    } catch (Exception e) {
	    }
	    return res;
	}

	/**
	 * Total without VAT over the visit's documents; "AR" in the first parameter limits it to
	 * documents with a positive open debt influence.
	 */
	public String GETVISITDOCUMENTSTOTALMOUNTWITHOUTVAT(
	        final String[] dateparms) {
	    return getVisitTotalData(dateparms, new IVisitDoubleDataObserver() {
	        @Override
	        public double getData(DocumentInVisit doc) {
	            return doc.getAmountWithoutVat();
	        }
	    });
	}

	/**
	 * Sums one number per visit document and rounds the total once; with "AR" documents whose
	 * influence is 0 or below are skipped, so amounts 100, -40 and 60 with influences 1, 1 and 0
	 * give 60.
	 */
	private String getVisitTotalData(final String[] dateparms,
	        IVisitDoubleDataObserver iVisitDoubleDataObserver) {
	    boolean ar_only = false;
	    // A null or empty parameter array throws here and is swallowed, leaving every document
	    // counted.
	    try {
	        ar_only = dateparms[0].equals("AR");
	    } catch (Exception e) {
	
	    }
	
	    double total = 0;
	    if (m_DoneDocumentsInVisit != null) {
	        for (DocumentInVisit doc : m_DoneDocumentsInVisit) {
	            if (ar_only && doc.getOpenDebtInfluence() <= 0) {
	                continue;
	            }
	            // Negative documents already carry negated amounts from the visit query, so they
	            // reduce the total.
	            total += iVisitDoubleDataObserver.getData(doc);
	        }
	    }
	
	    // Rounded only after summing, unlike the per-document lists.
	    return RoundDoubleForPrice(total, false);
	}

	/**
	 * Callback that returns the number summed by getVisitTotalData.
	 */
	private interface IVisitDoubleDataObserver {
	    double getData(DocumentInVisit doc);
	}

	/**
	 * Per-document amount without VAT, with the same "AR" rule as the totals.
	 */
	public List<String> GETVISITDOCUMENTAMOUNTWITHOUTVAT(
	        final String[] dateparms) {
	
	    return getVisitData(dateparms, new IVisitDataObserver() {
	        @Override
	        public String getData(DocumentInVisit doc) {
	            return RoundDoubleForPrice(doc.getAmountWithoutVat(), false);
	        }
	    });
	
	}

	public String GETVISITDOCUMENTSTOTALMOUNTWITHVAT(final String[] dateparms) {
	    return getVisitTotalData(dateparms, new IVisitDoubleDataObserver() {
	        @Override
	        public double getData(DocumentInVisit doc) {
	            return doc.getAmountWithVat();
	        }
	    });
	}

	public List<String> GETVISITDOCUMENTAMOUNTWITHVAT(final String[] dateparms) {
	    return getVisitData(dateparms, new IVisitDataObserver() {
	        @Override
	        public String getData(DocumentInVisit doc) {
	            return RoundDoubleForPrice(doc.getAmountWithVat(), false);
	        }
	    });
	}

	/**
	 * Document numerators of the visit, built in the query from prefix, number and suffix.
	 */
	public List<String> GETVISITDOCUMENTNUMERATOR(final String[] dateparms) {
	    return getVisitData(dateparms, new IVisitDataObserver() {
	        @Override
	        public String getData(DocumentInVisit doc) {
	            return doc.getNumerator();
	        }
	    });
	}

	public List<String> GETVISITDOCUMENTNAME(final String[] dateparms) {
	    return getVisitData(dateparms, new IVisitDataObserver() {
	        @Override
	        public String getData(DocumentInVisit doc) {
	            return doc.getDocumentName();
	        }
	    });
	}

	/**
	 * Forwards the payment line bank codes to the payment manager.
	 */
	public List<String> GETPAYMENTLINESBANKCODE() {
	    return paymentPrintManager.GETPAYMENTLINESBANKCODE();
	}

	public List<String> GETPAYMENTLINESACCOUNTCODE() {
	    return paymentPrintManager.GETPAYMENTLINESACCOUNTCODE();
	}

	public List<String> GETPAYMENTLINESPAYMENTDATE() {
	    return paymentPrintManager.GETPAYMENTLINESPAYMENTDATE();
	}

	public List<String> GETPAYMENTLINESBRANCHCODE() {
	    return paymentPrintManager.GETPAYMENTLINESBRANCHCODE();
	}

	/**
	 * Prints the expiry date only for lines with a positive unit quantity, so the list can be
	 * shorter than the selected lines.
	 */
	public List<String> GETRETURNSCANSHEETDATE(final String[] dateparms) {

	    List<String> res = new ArrayList<String>();

	    for (OrderLineSummary orderLineSummary : getDocLines(dateparms)) {
	        // Lines without a positive unit quantity add no entry.
	        if (orderLineSummary.getQtyUnits() > 0) {
	            res.add(DateUtils.DateFormatter.formatShort(orderLineSummary.getReturnReasonExpiredDate()));
	        }

	    }

	    return res;
	}

	/**
	 * Walks all lines rather than a filtered list; two parameters are used as substring start and
	 * end, so ["0", "6"] prints the first six characters of each scanned barcode.
	 */
	public List<String> GETSCANNEDBARCODE(String[] param) {
	    List<String> res = new ArrayList<String>();

	    // m_DocLines is used directly here, so param never selects a filter code.
	    for (OrderLineSummary docLine : m_DocLines) {
	        if (!AppUtils.isNullOrEmpty(docLine.getScannedBarcode())) {
	            if (param != null && param.length == 2) {
	                // A scanned barcode shorter than the end index throws out of the function.
	                res.add(docLine.getScannedBarcode().substring(Integer.parseInt(param[0]), Integer.parseInt(param[1])));
	            } else {
	                res.add(docLine.getScannedBarcode());
	            }
	        } else {
	            res.add("");
	        }
	    }

	    return res;
	}

	/**
	 * Rounded sum of every line's discounted value.
	 */
	public String GETLINETOTALSUM() {
	    return "" + RoundDoubleForPrice(GetSumFromLinesWithLineDisc(), true);
	}

	/**
	 * Sums price before discount times both discount factors times quantity in units over all
	 * lines; price 10, discounts 10 and 5, and 4 units add 10 * 0.9 * 0.95 * 4 = 34.2.
	 */
	private double GetSumFromLinesWithLineDisc() {

	    double result = 0.0;

	    for (int i = 0; i < m_DocLines.size(); ++i) {
	        OrderLineSummary line = m_DocLines.get(i);

	        double percentHeaderAdd = 1.0 - (line.getItemDiscountPercent() / 100.0);
	        double percentLineDiscount = 1.0 - (line.getLineDiscountPercent() / 100.0);

	        double lineQuantity = line.getQtyInUnits();

	        // Item and line discounts are applied as multiplied factors, not added percentages.
	        result += line.getPriceBeforeDiscount() * (percentHeaderAdd * percentLineDiscount)
	                * lineQuantity;
	    }

	    return result;
	}

	/**
	 * Sums the values of the lines that match the given header discount type.
	 * LineValue = (Q * P) X (1 - H) X (1 - L)
	 */
	private double GetSumFromLinesWithLineDiscByHeaderDiscType(
	        eHeaderDiscType headerDiscType) {

	    double result = 0.0;

	    for (int i = 0; i < m_DocLines.size(); ++i) {
	        OrderLineSummary line = m_DocLines.get(i);

	        // Customer-only lines have a customer discount and no cash discount, cash-only lines
	        // the opposite, and both-discount lines have both; lines with neither discount fall
	        // into none of the three groups.
	        if (headerDiscType == eHeaderDiscType.OnlyCustomerDiscount) {
	            if (line.getCustomerDiscount() == 0d || line.getCashDiscount() != 0d)
	                continue;
	        } else if (headerDiscType == eHeaderDiscType.OnlyCashDiscount) {
	            if (line.getCustomerDiscount() != 0d || line.getCashDiscount() == 0d)
	                continue;
	        } else if (headerDiscType == eHeaderDiscType.BothDiscounts) {
	            if (line.getCustomerDiscount() == 0d || line.getCashDiscount() == 0d)
	                continue;
	        }

	        double percentHeaderAdd = 1.0 - (line.getItemDiscountPercent() / 100.0);
	        double percentLineDiscount = 1.0 - (line.getLineDiscountPercent() / 100.0);

	        double lineQuantity = line.getQtyInUnits();

	        result += line.getPriceBeforeDiscount() * (percentHeaderAdd * percentLineDiscount)
	                * lineQuantity;
	    }

	    return result;
	}

	/**
	 * Selects which header-discount group GetSumFromLinesWithLineDiscByHeaderDiscType sums.
	 */
	enum eHeaderDiscType {
	    OnlyCustomerDiscount, OnlyCashDiscount, BothDiscounts
	}

	/**
	 * Cash discount percent from the first line, used as the document-level value; an empty line
	 * list throws.
	 */
	public String GETDOCDISCCASHSYMBOL() {
	    return "" + RoundDoubleForPrice(m_DocLines.get(0).getCashDiscount(), false);
	}

	/**
	 * Customer discount percent from the first line, used as the document-level value.
	 */
	public String GETDOCDISCCUSTSYMBOL() {
	    return "" + RoundDoubleForPrice(m_DocLines.get(0).getCustomerDiscount(), false);
	}

	/**
	 * Header cash discount total printed as a negative amount.
	 */
	public String GETDOCDISCCASHVALUE() {
	    return ""
	            + RoundDoubleForPrice(
	                    Double.parseDouble(m_HeaderData
	                            .get(sf_DocHeaderColumnTotalCashDiscount)) * -1, true);
	}

	/**
	 * Header customer discount total printed as a negative amount.
	 */
	public String GETDOCDISCCUSTVALUE() {
	    return ""
	            + RoundDoubleForPrice(
	                    Double.parseDouble(m_HeaderData
	                            .get(sf_DocHeaderColumnTotalCustDiscount)) * -1, true);
	}

	/**
	 * Combines the first line's customer and cash percents multiplicatively: 5 and 2 give (1 -
	 * 0.95 * 0.98) * 100 = 6.9.
	 */
	public String GETDOCDISCCUSTCASHSYMBOL() {
	    double headerCustomerDiscPercent = m_DocLines.get(0).getCustomerDiscount() / 100.0;
	    double headerCashDiscPercent = m_DocLines.get(0).getCashDiscount() / 100.0;
	
	    // Applying both discounts in turn gives less than their sum, which is why the product form
	    // is used.
	    double DiscPercent = (1 - ((1 - headerCustomerDiscPercent) * (1 - headerCashDiscPercent))) * 100.0;
	    return "" + RoundDoubleForPrice(DiscPercent, false);
	
	}

	/**
	 * Computes the total header discount by applying each rate only to the lines it covers, then
	 * prints it negated.
	 */
	public String GETDOCDISCCUSTCASHVALUE() {
	    double headerCustomerDiscPercent = m_DocLines.get(0).getCustomerDiscount() / 100.0;
	    double headerCashDiscPercent = m_DocLines.get(0).getCashDiscount() / 100.0;
	
	    double totLineValue = 0.0;
	    // Each group's subtotal is rounded to decimalDigitCalc before its rate is applied;
	    // customer-only lines worth 100 at 5% give 5.
	    totLineValue += AppUtils.roundHalfUp(GetSumFromLinesWithLineDiscByHeaderDiscType(eHeaderDiscType.OnlyCustomerDiscount), AppSettings.getInstance().decimalDigitCalc) * headerCustomerDiscPercent;
	    totLineValue += AppUtils.roundHalfUp(GetSumFromLinesWithLineDiscByHeaderDiscType(eHeaderDiscType.OnlyCashDiscount), AppSettings.getInstance().decimalDigitCalc) * headerCashDiscPercent;
	    // Lines with both discounts use the combined rate: 50 at 5% and 2% gives 50 * 0.069 =
	    // 3.45.
	    totLineValue += AppUtils.roundHalfUp(GetSumFromLinesWithLineDiscByHeaderDiscType(eHeaderDiscType.BothDiscounts), AppSettings.getInstance().decimalDigitCalc)
	            * (1 - ((1 - (headerCustomerDiscPercent)) * (1 - headerCashDiscPercent)));
	
	    // With 5, 4 (200 cash-only at 2%) and 3.45 the printed value is -12.45.
	    return "" + RoundDoubleForPrice((totLineValue * -1.0), true);
	}

	/**
	 * Header discount amount, "" when missing or unparseable.
	 */
	public String GETTOTALDISCVALUE() {
	    try {
	        return RoundDoubleForPrice(Double.parseDouble(m_HeaderData
	                .get(sf_DocHeaderColumnDISCOUNT_AMOUNT)), false);
	
	    } catch (Exception e) {
	        return "";
	    }
	}

	/**
	 * Absolute difference between bruto total and fully discounted amount per selected line, so a
	 * markup also prints as a positive amount.
	 */
	public List<String> GETTOTALLINEDISCAMOUNT(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add("" + RoundDoubleForPrice(Math.abs(docLine.getLineTotalBruto() - docLine.getAmountWithAllDiscountFinal()), false));
	    }
	
	    return res;
	}

	/**
	 * Sums the line totals of lines with zero VAT value, each rounded to decimalDigitCalc before
	 * adding.
	 */
	public String GETSUBSUMZEROVAT() {
	    double sum = 0.0;
	
	    for (OrderLineSummary docLine : m_DocLines) {
	        if (docLine.getVatValue() == 0) {
	            // Rounding per line before summing keeps the subtotal equal to the sum of the
	            // printed line values.
	            sum += AppUtils.roundHalfUp(docLine.getLineTotal(), AppSettings.getInstance().decimalDigitCalc);
	        }
	    }
	
	    try {
	        return RoundDoubleForPrice(sum, false);
	    } catch (Exception e) {
	        return "";
	    }
	}

	/**
	 * Sums rounded line totals of lines that are not unassigned.
	 */
	public String GETSUBSUMPOSITIVE() {
	    double sum = 0.0;
	
	    for (OrderLineSummary docLine : m_DocLines) {
	        if (!docLine.isUnassigned()) {
	            sum += AppUtils.roundHalfUp(docLine.getLineTotal(), AppSettings.getInstance().decimalDigitCalc);
	        }
	    }
	
	    try {
	        return RoundDoubleForPrice(sum, false);
	    } catch (Exception e) {
	        return "";
	    }
	}

	/**
	 * Sums rounded line totals of unassigned lines, the complement of GETSUBSUMPOSITIVE.
	 */
	public String GETSUBSUMNEGATIVE() {
	    double sum = 0.0;
	
	    for (OrderLineSummary docLine : m_DocLines) {
	        if (docLine.isUnassigned()) {
	            sum += AppUtils.roundHalfUp(docLine.getLineTotal(), AppSettings.getInstance().decimalDigitCalc);
	        }
	    }
	
	    try {
	        return RoundDoubleForPrice(sum, false);
	    } catch (Exception e) {
	        return "";
	    }
	}

	/**
	 * Sums deposit quantities in units over all lines.
	 */
	public String GETTOTALDEPOSITQTYINUNITS() {
	    double sum = 0.0;
	
	    for (OrderLineSummary docLine : m_DocLines) {
	        sum += docLine.getDepositQtyInUnits();
	    }
	
	    return RoundDoubleForQuantity(sum, false);
	}

	/**
	 * Header deposit total; a missing or non-numeric value throws out of the function.
	 */
	public String GETTOTALDEPOSIT() {
	    return ""
	            + RoundDoubleForPrice(Double.parseDouble(m_HeaderData
	                    .get(sf_DocHeaderColumnTotalDeposit)), false);
	}

	/**
	 * Sums units and bonus units over all lines and truncates toward zero, like GETPACKAGESSUM.
	 */
	public String GETUNITSSUM() {
	    double sum = 0.0;
	
	    for (OrderLineSummary doclLine : m_DocLines) {
	        sum += doclLine.getQtyUnits() + doclLine.getQtyBonus();
	    }
	
	    return Integer.toString((int) sum);
	}

	/**
	 * Adds the header total without VAT and the deposit total, each rounded first; a part that is
	 * missing or unparseable counts as 0.
	 */
	public String GETTOTALANDDEPOSITBEFOREVAT() {
	
	    double total_no_vat = 0;
	    double total_deposit = 0;
	
	    try {
	        total_no_vat = AppUtils.roundHalfUp(
	                Double.parseDouble(m_HeaderData
	                        .get(sf_DocHeaderColumnTOT_AMOUNT_NO_VAT)),
	                AppSettings.getInstance().decimalDigitCalc);
	    } catch (Exception e) {
	    }
	
	    try {
	        total_deposit = AppUtils.roundHalfUp(
	                Double.parseDouble(m_HeaderData
	                        .get(sf_DocHeaderColumnTotalDeposit)),
	                AppSettings.getInstance().decimalDigitCalc);
	    } catch (Exception e) {
	    }
	
	    // With 100.004 and 5 at two decimals of calculation, 100 + 5 = 105 is printed.
	    double res = total_no_vat + total_deposit;
	
	    try {
	        return RoundDoubleForPrice(res, true);
	    } catch (Exception e) {
	        return "";
	    }
	}

	/**
	 * Header total without VAT, "" when missing or unparseable.
	 */
	public String GETSUBSUM() {
	    try {
	        return RoundDoubleForPrice(Double.parseDouble(m_HeaderData
	                .get(sf_DocHeaderColumnTOT_AMOUNT_NO_VAT)), true);
	
	    } catch (Exception e) {
	        return "";
	    }
	}

	/**
	 * Forwards the average debt date to the payment manager.
	 */
	public String GETPAYMENTHEADERAVERAGEDEBTDATE() {
	    return paymentPrintManager.GETPAYMENTHEADERAVERAGEDEBTDATE();
	}

	/**
	 * Prints the header PO number value.
	 */
	public String GETDOCBOOL() {
	    return m_HeaderData.get(sf_DocHeaderColumnPONumber);
	}

	/**
	 * Sums damaged units over all lines.
	 */
	public String GETTOTALQTYDMGUNITS() {
	    double sum = 0.0;
	
	    for (OrderLineSummary docLine : m_DocLines) {
	        sum += docLine.getQtyUnitsDmg();
	    }
	
	    return RoundDoubleForQuantity(sum, true);
	}

	public List<String> GETQTYDMGUNITS(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForQuantity(docLine.getQtyUnitsDmg(), true));
	    }
	
	    return res;
	}

	/**
	 * Stock quantity per selected line, as set by loadStockData.
	 */
	public List<String> GETQTYSTOCK(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForQuantity(docLine.getStockQty(), true));
	    }
	
	    return res;
	}

	public String GETDOCEXTRADETAILDESC() {
	
	    return m_HeaderData.get(sf_DocHeaderColumnExtraDetailDesc);
	}

	public String GETDOCEXTRADETAILIDOUT() {
	    return m_HeaderData.get(sf_DocHeaderColumnExtraDetailIDOut);
	}

	/**
	 * Extra case quantity per selected line.
	 */
	public List<String> GETEXTRAQTYCASES(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForQuantity(docLine.getExtraQtyCases(), true));
	    }
	
	    return res;
	}

	public List<String> GETEXTRAQTYUNITS(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForQuantity(docLine.getExtraQtyUnits(), true));
	    }
	
	    return res;
	}

	/**
	 * Based-on quantity in units per selected line.
	 */
	public List<String> GETBASEDONQTYINUNITS(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForQuantity(docLine.getBasedQtyInUnits(), false));
	    }
	
	    return res;
	}

	/**
	 * Quantity in units minus based-on quantity per selected line, for example 12 - 10 = 2.
	 */
	public List<String> GETBASEDONQTYINUNITSDIFF(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForQuantity(getBasedOnQtyDiff(docLine), false));
	    }
	
	    return res;
	}

	/**
	 * Prints the maximum regular quantity only for lines with a positive unit quantity, so the
	 * list can be shorter than the selected lines.
	 */
	public List<String> GETMAXREGULARQTY(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        // Lines without units add no entry.
	        if (docLine.getQtyUnits() > 0.0) {
	            res.add(Integer.toString(docLine.getMaxRegularQty()));
	        }
	    }
	
	    return res;
	}

	/**
	 * Number of lines after merging and exclusions, 0 when no lines were prepared.
	 */
	public String GETANSWERTOTALDOCLINES() {
	    return Integer.toString(m_DocLines != null ? m_DocLines.size() : 0);
	}

	/**
	 * The from/to user functions print "" in place of a missing header value.
	 */
	public String GETFROMUSERID() {
	    String res = m_HeaderData.get(sf_DocHeaderFromUserID);
	    return res == null ? "" : res;
	}

	public String GETFROMUSERNAME() {
	    String res = m_HeaderData.get(sf_DocHeaderFromUserName);
	    return res == null ? "" : res;
	}

	public String GETTOUSERID() {
	    String res = m_HeaderData.get(sf_DocHeaderToUserID);
	    return res == null ? "" : res;
	}

	public String GETTOUSERNAME() {
	    String res = m_HeaderData.get(sf_DocHeaderToUserName);
	    return res == null ? "" : res;
	}

	/**
	 * Supplier header values; in document mode they hold the document's reference fields.
	 */
	public String GETSUPPLIERDESC() {
	    return m_HeaderData.get(sf_DocHeaderSupplierDescription);
	}

	public String GETSUPPLIERDYNAMICDETAIL1() {
	    return m_HeaderData.get(sf_DocHeaderSupplierDynamicDetail1);
	}

	public String GETSUPPLIERDYNAMICDETAIL2() {
	    return m_HeaderData.get(sf_DocHeaderSupplierDynamicDetail2);
	}

	public String GETSUPPLIERDYNAMICDETAIL3() {
	    return m_HeaderData.get(sf_DocHeaderSupplierDynamicDetail3);
	}

	public String GETSUPPLIERID() {
	    return m_HeaderData.get(sf_DocHeaderSupplierId);
	}

	public String GETSUPPLIERNAME() {
	    return m_HeaderData.get(sf_DocHeaderSupplierName);
	}

	/**
	 * The three tax amount functions print the multi-tax header values, "" when missing or
	 * unparseable.
	 */
	public String GETTAX1AMOUNT() {
	    try {
	        return RoundDoubleForPrice(Double.parseDouble(m_HeaderData
	                .get(sf_DocHeaderColumnTotalMultiTaxAmount1)), true);
	    } catch (Exception e) {
	        return "";
	    }
	}

	public String GETTAX2AMOUNT() {
	    try {
	        return RoundDoubleForPrice(Double.parseDouble(m_HeaderData
	                .get(sf_DocHeaderColumnTotalMultiTaxAmount2)), true);
	    } catch (Exception e) {
	        return "";
	    }
	}

	public String GETTAX3AMOUNT() {
	    try {
	        return RoundDoubleForPrice(Double.parseDouble(m_HeaderData
	                .get(sf_DocHeaderColumnTotalMultiTaxAmount3)), true);
	    } catch (Exception e) {
	        return "";
	    }
	}

	/**
	 * Tax approval number, "" when missing.
	 */
	public String GETTAXAPPROVALNUM() {
	    if (m_HeaderData.get(sf_DocHeaderTaxApprovalNum) == null) {
	        return "";
	    }
	    return m_HeaderData.get(sf_DocHeaderTaxApprovalNum);
	}

	/**
	 * Returns the answer of the dynamic comment whose id equals param[0], or "" when none matches.
	 */
	public String GETDYNAMICCOMMENTSANSWER(String[] param) {
	    for (DynamicComment comment : getDynamicComments()) {
	        if (comment.getId().equals(param[0])) {
	            return comment.getAnswer();
	        }
	    }
	    return "";
	}

	/**
	 * All dynamic comment answers in their list order.
	 */
	public List<String> GETDYNAMICCOMMENTSANSWERS() {
	    List<String> res = new ArrayList<String>();
	    for (DynamicComment comment : getDynamicComments()) {
	        res.add(comment.getAnswer());
	    }
	    return res;
	}

	public String GETDYNAMICCOMMENTSQUESTION(String[] param) {
	    for (DynamicComment comment : getDynamicComments()) {
	        if (comment.getId().equals(param[0])) {
	            return comment.getQuestion();
	        }
	    }
	    return "";
	}

	public List<String> GETDYNAMICCOMMENTSQUESTIONS() {
	    List<String> res = new ArrayList<String>();
	    for (DynamicComment comment : getDynamicComments()) {
	        res.add(comment.getQuestion());
	    }
	    return res;
	}

	/**
	 * Tax percents of the tax groups, highest first.
	 */
	public List<String> GETTAXGROUPSPERCENTS() {
	    List<String> res = new ArrayList<String>();
	
	    for (TaxGroup taxGroup : getTaxGroups()) {
	        res.add(RoundDoubleForPrice(taxGroup.getPercent(), false));
	    }
	    return res;
	}

	public List<String> GETTAXGROUPSAMOUNTS() {
	    List<String> res = new ArrayList<String>();
	
	    for (TaxGroup taxGroup : getTaxGroups()) {
	        res.add(RoundDoubleForPrice(taxGroup.getAmount(), false));
	    }
	    return res;
	}

	/**
	 * Amounts without tax of the tax groups, in the same order as the percents.
	 */
	public List<String> GETTAXGROUPSAMOUNTSWITHOUTTAX() {
	    List<String> res = new ArrayList<String>();
	
	    for (TaxGroup taxGroup : getTaxGroups()) {
	        res.add(RoundDoubleForPrice(taxGroup.getAmountWithoutTax(), false));
	    }
	    return res;
	}

	/**
	 * Sums quantity in units minus cage quantity over all lines.
	 */
	public String GETTOTALQTYWHSTOCK() {
	    double sum = 0.0;
	
	    for (OrderLineSummary docLine : m_DocLines) {
	        sum += docLine.getQtyInUnits() - docLine.getCageQty();
	    }
	
	    return RoundDoubleForQuantity(sum, true);
	}

	/**
	 * Builds the tax groups on first call; prepareOtherData calls it once the lines exist.
	 */
	private List<TaxGroup> getTaxGroups() {
	    if (m_TaxGroups == null) {
	        initiateTaxGroups();
	    }
	
	    return m_TaxGroups;
	}

	/**
	 * Collects the tax groups and sorts them by percent, highest first.
	 */
	private void initiateTaxGroups() {
	    m_TaxGroups = new ArrayList<TaxGroup>();
	    m_TaxGroups.addAll(getTaxValueToTaxPercent().values());
	
	    // Sort by percent, highest first
	    Comparator<TaxGroup> comp = new Comparator<TaxGroup>() {
	        @Override
	        public int compare(TaxGroup lhs, TaxGroup rhs) {
	            return Double.compare(rhs.getPercent(), lhs.getPercent());
	        }
	    };
	
	    // Sorting is skipped for zero or one group.
	    if (m_TaxGroups.size() > 1) {
	        Collections.sort(m_TaxGroups, comp);
	    }
	}

	/**
	 * Groups lines by their tax multiplier, skipping 0 and 1, and sums per group the amount with
	 * tax and the fully discounted amount; two lines at 1.17 with 117 and 58.5 give one group of
	 * 175.5 at 17 percent.
	 */
	private Map<Double, TaxGroup> getTaxValueToTaxPercent() {
	    Map<Double, TaxGroup> res = new HashMap<Double, TaxGroup>();
	
	    for (OrderLineSummary docLine : m_DocLines) {
	        // Factors 0 and 1 carry no tax, so those lines belong to no group.
	        if (docLine.getTax() != 0.0 && docLine.getTax() != 1.0) {
	            if (!res.containsKey(docLine.getTax())) {
	                res.put(docLine.getTax(), new TaxGroup());
	            }
	
	            TaxGroup taxGroup = res.get(docLine.getTax());
	            double amount = taxGroup.getAmount();
	            double amountWithoutTax = taxGroup.getAmountWithoutTax();
	            // Each line amount is rounded to five decimals before being added.
	            taxGroup.setAmount(amount + AppUtils.roundHalfUp(docLine.getAmountWithTax(), 5));
	            taxGroup.setAmountWithoutTax(amountWithoutTax
	                    + AppUtils.roundHalfUp(docLine.getAmountWithAllDiscountFinal(), 5));
	            // The multiplier is turned into a percent, for example 1.17 into 17.
	            taxGroup.setPercent(docLine.getTax() * 100.0 - 100.0);
	            res.put(docLine.getTax(), taxGroup);
	        }
	    }
	
	    return res;
	}

	/**
	 * Quantity in units minus cage quantity per selected line.
	 */
	public List<String> GETWHQTYSTOCK(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForQuantity(docLine.getQtyInUnits() - docLine.getCageQty(),
	                true));
	    }
	    return res;
	}

	/**
	 * Builds a semicolon-separated text: request number, customer detail 1, then for each line
	 * whose product is in the product file its extra detail 10 and its normal units.
	 */
	public String GETOSAPIENSQRCODE() {
	    StringBuilder builder = new StringBuilder();
	
	    Set<String> products = getOsapiensProducts();
	
	    // A null request number is appended as the text null.
	    builder.append(m_ActivityData.get("RequestNumber"));
	    builder.append(";");
	    // tryGetDetail reads detail 1 of the customer details.
	    builder.append(tryGetDetail(m_CustomerDetails, 1));
	
	    // When the product file gives no products, two separators are added instead of any line
	    // data.
	    if (products != null && products.size() > 0) {
	        for (OrderLineSummary docLine : m_DocLines) {
	            if (products.contains(docLine.getProductCode())) {
	                builder.append(";");
	                String detail = null;
	                try {
	                    // Index 9 is the tenth extra detail; a missing detail list or short list
	                    // leaves detail null, appended as "".
	                    detail = (String) docLine.getExtraDetails().get(9);
	                } catch (Exception e) {
	                }
	                builder.append(AppUtils.nullToEmpty(detail));
	                builder.append(";");
	                builder.append(docLine.getUnitsNormal());
	            }
	        }
	    } else {
	        // Two separators give the empty fields that line data would otherwise fill.
	        builder.append(";");
	        builder.append(";");
	    }
	
	    return builder.toString();
	}

	/**
	 * Reads the sales value for the current month and this customer from the yearly sales file and
	 * adds the customer's open debt; a missing row or value counts as 0.
	 */
	public String GETMONTHLYSALESACHIEVEMENT() {
	
	    double monthAchievement = 0.0;
	
	    List<String[]> xmlResult;
	    try {
	        int monthIndex = DateUtils.monthNumber(new Date());
	        // Matches the month number in field 1 and the customer id in field 3; only the first
	        // matching row is used.
	        xmlResult = XmlDataReader.findRowsMatching(
	                "pda_YearCustomerSalesByMonth.dat",
	                new String[] { Integer.toString(monthIndex), m_CustIDout },
	                new int[] { 1, 3 }, 0);
	        String[] xmlRecord = xmlResult.get(0);
	        // Field 5 holds the achieved value; field 4 holds the goal read by
	        // GETMONTHLYSALESGOAL.
	        String mq1_value = xmlRecord[5];
	        if (!AppUtils.isNullOrEmpty(mq1_value))
	            monthAchievement = AppUtils.parseDoubleSafe(xmlRecord[5]);
	
	    } catch (Exception e) {
	    }
	
	    // Open debt is added outside the try, so it is included even when the file lookup fails.
	    return RoundDoubleForPrice(monthAchievement
	            + SalesReportQueries.sumOpenDebt(ASKIApp.getInstance(), m_CustIDout), false);
	}

	/**
	 * Reads field 4 of the current month's row for the customer, 0 when no row or value exists.
	 */
	public String GETMONTHLYSALESGOAL() {
	    double monthGoal = 0.0;
	    List<String[]> xmlResult;
	    try {
	        int monthIndex = DateUtils.monthNumber(new Date());
	        xmlResult = XmlDataReader.findRowsMatching(
	                "pda_YearCustomerSalesByMonth.dat",
	                new String[] { Integer.toString(monthIndex), m_CustIDout },
	                new int[] { 1, 3 }, 0);
	
	        String[] xmlRecord = xmlResult.get(0);
	
	        // Field 4 of the same row that GETMONTHLYSALESACHIEVEMENT reads field 5 from.
	        String mq1_value_target_sales = xmlRecord[4];
	        if (!AppUtils.isNullOrEmpty(mq1_value_target_sales)) {
	            monthGoal = AppUtils.parseDoubleSafe(mq1_value_target_sales);
	        }
	    } catch (Exception e) {
	    }
	
	    return RoundDoubleForPrice(monthGoal, false);
	}

	/**
	 * Header net amount, which in document mode holds getTotalGross; "" when unparseable.
	 */
	public String GETDOCAMOUNTBEFOREDISC() {
	    try {
	        return RoundDoubleForPrice(Double.parseDouble(m_HeaderData
	                .get(sf_DocHeaderColumnNET_AMOUNT)), false);
	
	    } catch (Exception e) {
	        return "";
	    }
	}

	/**
	 * All discount group ids, or an empty list when no groups were loaded.
	 */
	public List<String> GETCUSTOMERDISCOUNTGROUPIDS() {
	    List<String> res = new ArrayList<String>();
	    if (m_discountGroupsData != null) {
	        for (Map<String, String> line : m_discountGroupsData) {
	            res.add(line.get(sf_DiscountGroupsGroupID));
	
	        }
	    }
	
	    return res;
	}

	public List<String> GETCUSTOMERDISCOUNTGROUPNAMES() {
	    List<String> res = new ArrayList<String>();
	    if (m_discountGroupsData != null) {
	        for (Map<String, String> line : m_discountGroupsData) {
	            res.add(line.get(sf_DiscountGroupsGroupName));
	
	        }
	    }
	
	    return res;
	}

	/**
	 * Customer discount percent per selected line.
	 */
	public List<String> GETLINECUSTOMERDISC(String[] param) {
	    List<String> res = new ArrayList<String>();
	
	    for (OrderLineSummary docLine : getDocLines(param)) {
	        res.add(RoundDoubleForPrice(docLine.getCustomerDiscount(), false));
	    }
	
	    return res;
	}

	/**
	 * Percent of every discount group; a non-numeric value throws out of the function.
	 */
	public List<String> GETCUSTOMERDISCOUNTPERCENT() {
	    List<String> res = new ArrayList<String>();
	    if (m_discountGroupsData != null) {
	        for (Map<String, String> line : m_discountGroupsData) {
	            res.add(RoundDoubleForPrice(
	                    Double.parseDouble(line
	                            .get(sf_DiscountGroupsDiscountPercent)), false));
	
	        }
	    }
	
	    return res;
	}

	/**
	 * Every discount group amount, negated for printing.
	 */
	public List<String> GETCUSTOMERDISCOUNTVALUE() {
	    List<String> res = new ArrayList<String>();
	    if (m_discountGroupsData != null) {
	        for (Map<String, String> line : m_discountGroupsData) {
	            res.add(RoundDoubleForPrice(
	                    Double.parseDouble(line
	                            .get(sf_DiscountGroupsDiscountValue))
	                            * -1, true));
	
	        }
	    }
	
	    return res;
	}

	/**
	 * Tries the pricing-condition functions first; a null, empty or failing result falls back to
	 * the base class's handling of the function name.
	 */
	@Override
	public String getValueFromFunction(String pFunction) {
	    String lXMLValue = "";
	    try {
	        lXMLValue = getValueFromDynamicFunctionHeader(pFunction);
	    } catch (Exception e) {
	    }
	
	    // An empty string counts as no result, so it is never returned from the pricing manager
	    // path.
	    return AppUtils.isNullOrEmpty(lXMLValue) ? super.getValueFromFunction(pFunction)
	            : lXMLValue;
	}

	/**
	 * Only names beginning with GETPRICINGCONDITION_ are passed to the pricing manager; others
	 * return null so the caller falls back.
	 */
	private String getValueFromDynamicFunctionHeader(String pFunction) {
	    if (!pFunction.startsWith("GETPRICINGCONDITION_")) {
	        return null;
	    }
	
	    if (m_pricingPrintFunctionManager != null) {
	        return m_pricingPrintFunctionManager.GetFunctionHeaderValue(pFunction);
	    }
	
	    return null;
	}

	/**
	 * List version: a null, empty or failing result from the pricing manager falls back to the
	 * base class.
	 */
	@Override
	public List<String> getValuesFromFunction(String pFunction) {
	    List<String> lXMLValues = null;
	    try {
	        lXMLValues = getValueFromDynamicFunctionLines(pFunction);
	    } catch (Exception e) {
	
	    }
	
	    // An empty list counts as no result.
	    return lXMLValues == null || lXMLValues.size() == 0 ? super.getValuesFromFunction(pFunction) : lXMLValues;
	}

	/**
	 * Line values for GETPRICINGCONDITION_ functions, null for other names or when the pricing
	 * manager has not been created.
	 */
	private List<String> getValueFromDynamicFunctionLines(String pFunction) {
	    if (!pFunction.startsWith("GETPRICINGCONDITION_")) {
	        return null;
	    }
	
	    if (m_pricingPrintFunctionManager != null) {
	        return m_pricingPrintFunctionManager.GetFunctionLineValues(pFunction);
	    }
	
	    return null;
	}

	/**
	 * Default overload reads the category from param[1].
	 */
	private List<OrderLineSummary> getDocLines(String[] param) {
	    return getDocLines(param, 1);
	}

	/**
	 * Cache of filtered lists keyed by filter code and category text.
	 */
	private final HashMap<Pair<String, String>, List<OrderLineSummary>>filterMap = new HashMap<>();

    /**
     * Returns the lines matching the filter in param[0], optionally narrowed to the category
     * in param[index]. Results are cached per filter and category.
     */
    private List<OrderLineSummary> getDocLines(String[] param, int index) {
        // A null or empty parameter array skips filtering and caching altogether.
        if (param != null && param.length > 0) {
            final String paramKey = param[0];
            // With too few parameters the category key is "", cached separately from any real
            // category.
            final String secondParamKey = param.length > index ? param[index] : "";
            // The cache key pairs the filter code with the category, so ("0", "") and ("0", "12")
            // are cached separately. Both this cache and filteredLinesByCode are filled from
            // m_DocLines on first use and never cleared. They are only valid once prepareLinesData
            // has run.
            Pair<String, String> filterMapKey = new Pair<>(paramKey, secondParamKey);

            // A cached list is returned as is on later calls, so filters and categories are worked
            // out once per key.
            List<OrderLineSummary> res = filterMap.get(filterMapKey);
            if (res == null) {
                // For "0" res is set here; the chain below matches none of its codes and its last
                // branch requires res to be null, so this copy is kept.
                if (StringUtils.equalsIgnoreCase(paramKey, FILTER_ALL)) {
                    // All
                    res = new ArrayList<>(m_DocLines);
                }

                // The filtered lists come from getFilteredLines' per-code cache and are copied, so
                // removing lines by category below leaves the cached list intact.
                if (StringUtils.equalsIgnoreCase(paramKey, FILTER_RETURN_ONLY)) {
                    // only return doc
                    res = new ArrayList<>(getFilteredLines(FILTER_RETURN_ONLY, OrderLineSummary::isUnassigned));
                } else if (StringUtils.equalsIgnoreCase(paramKey, FILTER_WITHOUT_RETURN)) {
                    // without return doc
                    res = new ArrayList<>(getFilteredLines(FILTER_WITHOUT_RETURN, line -> !line.isUnassigned()));
                } else if (StringUtils.equalsIgnoreCase(paramKey, FILTER_POSITIVE_ONLY)) {
                    // Lines with values >= 0 only
                    res = new ArrayList<>(getFilteredLines(FILTER_POSITIVE_ONLY, line -> line.getLineValue() >= 0));
                } else if (StringUtils.equalsIgnoreCase(paramKey, FILTER_NEGATIVE_ONLY)) {
                    // Lines with values < 0 only
                    res = new ArrayList<>(getFilteredLines(FILTER_NEGATIVE_ONLY, line -> line.getLineValue() < 0));
                } else if (StringUtils.equalsIgnoreCase(paramKey, FILTER_PLANNED_DIFF)) {
                    // Keeps lines for which hasChanged is true.
                    res = new ArrayList<>(getFilteredLines(FILTER_PLANNED_DIFF, OrderLineSummary::hasChanged));
                } else if (res == null) {
                    // Not a filter code: all lines
                    res = new ArrayList<>(m_DocLines);
                }

                // filter by category
                if (!AppUtils.matchesExpectedValue(secondParamKey)) {
                    // Removes lines whose category code differs from the category key, working on
                    // this call's copy only.
                    Iterator<OrderLineSummary> iter = res.iterator();
                    while (iter.hasNext()) {
                        OrderLineSummary line = iter.next();
                        if (!line.getCategoryCode().equals(secondParamKey)) {
                            iter.remove();
                        }
                    }
                }

                // Stored under the filter and category pair for later calls.
                filterMap.put(filterMapKey, res);
            }

            return res;
        } else {
            // Returns m_DocLines itself, not a copy.
            return m_DocLines;
        }
    }

    /**
     * One-line test used by getFilteredLines; the lambdas and method references in getDocLines
     * implement it.
     */
    private interface PrintFunctionFilter {
        boolean accept(OrderLineSummary line);
    }

    /**
     * Lines per filter code, before any category filtering.
     */
    private final HashMap<String, List<OrderLineSummary>> filteredLinesByCode = new HashMap<>();

    /**
     * Runs the filter over m_DocLines on the first request for a code and caches the result; later
     * calls with the same code return the cached list without applying the filter again.
     */
    private List<OrderLineSummary> getFilteredLines(final String filterCode, final PrintFunctionFilter filter) {
        List<OrderLineSummary> lines = filteredLinesByCode.get(filterCode);
        // The filter argument is only used when the code is not yet cached.
        if (lines == null) {
            lines = new ArrayList<>();
            for (final OrderLineSummary line : m_DocLines) {
                if (filter.accept(line)) {
                    lines.add(line);
                }
            }

            filteredLinesByCode.put(filterCode, lines);
        }
        return lines;
    }

	/**
	 * Runs at the start of prepareLinesData, before any line is added.
	 */
	@Override
	protected void doBeforePrepareLinesData() {
		super.doBeforePrepareLinesData();

		// addLine's grouping check reads this set, so it must be loaded before the lines are read.
		if (AppSettings.getInstance().groupProductsInPrint) {
			m_ProductsIdsForGroups = PrintGroupProducts
					.getProductIdsByDocType(m_ActivityData.get("DocTypeId"));
		}

		// Visit documents are loaded here, before the lines.
		initiateDoneDocumentsInVisit();
	}

	/**
	 * Loads every activity of type 1 in the same visit with its name, type, numerator, amounts and
	 * open debt influence; documents flagged negative get both amounts negated by the query.
	 */
	@SuppressWarnings("unchecked")
	private void initiateDoneDocumentsInVisit() {
		String visitGuid = m_ActivityData.get("VisitGUID");
		// Quotes in the visit GUID are doubled; a null GUID becomes the text null inside the
		// quotes.
		String visitQuery = "SELECT ActivityTable.DocName, ActivityTable.DocTypeId, ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix as Numerator, (CASE WHEN IsNegativeDoc = 1 THEN -TotalAmountWithVat ELSE TotalAmountWithVat END) AS AmountWithVat, (CASE WHEN IsNegativeDoc = 1 THEN -Tot_Amount_No_Vat ELSE Tot_Amount_No_Vat END) AS AmountWithoutVat, OpenDebtInfluence FROM ActivityTable, DocHeader WHERE ActivityTable._id = DocHeader.activity_id AND ActivityType = 1 AND ActivityTable.VisitGUID = '"
				+ (visitGuid == null ? null : visitGuid.replace("'", "''")) + "'";

		// The returned list may be null, which leaves an empty list of visit documents.
		List<Map<String, String>> visitData = DatabaseHelper.queryFormattedMaps(m_Context, "AskiDB.db", visitQuery);

		// Assigned even when the query returns nothing, so the visit functions see an empty list
		// rather than null.
		m_DoneDocumentsInVisit = new ArrayList<DocumentInVisit>();

		if (visitData != null) {
			for (Map<String, String> line : visitData) {
				DocumentInVisit docInVisit = new DocumentInVisit();
				docInVisit.setDocumentName(line.get("DocName"));
				docInVisit.setDocTypeId(line.get("DocTypeId"));
				docInVisit.setNumerator(line.get("Numerator"));
				docInVisit.setAmountWithVat(AppUtils.parseDoubleSafe(line
						.get("AmountWithVat")));
				docInVisit.setAmountWithoutVat(AppUtils.parseDoubleSafe(line
						.get("AmountWithoutVat")));
				// An unparseable influence becomes 0, which excludes the document from the "AR"
				// selection.
				try {
					docInVisit.setOpenDebtInfluence(Integer.parseInt(line
							.get("OpenDebtInfluence")));
				} catch (Exception e) {
					docInVisit.setOpenDebtInfluence(0);
				}
				m_DoneDocumentsInVisit.add(docInVisit);
			}
		}
	}

	/**
	 * One document of the visit with its name, type, numerator, signed amounts and open debt
	 * influence.
	 */
	private static class DocumentInVisit implements Serializable {
	    private double m_AmountWithVat;
	    private double m_AmountWithoutVat;
	    private String m_DocumentName;
	    private String m_DocTypeId;
	    private String m_Numerator;
	    private int m_OpenDebtInfluence;
	
	    public double getAmountWithVat() {
	        return m_AmountWithVat;
	    }
	
	    public double getAmountWithoutVat() {
	        return m_AmountWithoutVat;
	    }
	
	    public String getDocTypeId() {
	        return m_DocTypeId;
	    }
	
	    public String getDocumentName() {
	        return m_DocumentName;
	    }
	
	    public String getNumerator() {
	        return m_Numerator;
	    }
	
	    public int getOpenDebtInfluence() {
	        return m_OpenDebtInfluence;
	    }
	
	    public void setAmountWithVat(double pAmountWithVat) {
	        m_AmountWithVat = pAmountWithVat;
	    }
	
	    public void setAmountWithoutVat(double pAmountWithoutVat) {
	        m_AmountWithoutVat = pAmountWithoutVat;
	    }
	
	    public void setDocTypeId(String pDocTypeId) {
	        m_DocTypeId = pDocTypeId;
	    }
	
	    public void setDocumentName(String pDocumentName) {
	        m_DocumentName = pDocumentName;
	    }
	
	    public void setNumerator(String pNumerator) {
	        m_Numerator = pNumerator;
	    }
	
	    public void setOpenDebtInfluence(int pOpenDebtInfluence) {
	        m_OpenDebtInfluence = pOpenDebtInfluence;
	    }
	}

	/**
	 * Running totals for one tax multiplier: amount with tax, amount without tax and the percent
	 * derived from the multiplier.
	 */
	private static class TaxGroup implements Serializable {
	    private static final long serialVersionUID = 1L;
	    private double m_Amount;
	    private double m_AmountWithoutTax;
	    private double m_Percent;
	
	    public double getAmount() {
	        return m_Amount;
	    }
	
	    public double getAmountWithoutTax() {
	        return m_AmountWithoutTax;
	    }
	
	    public double getPercent() {
	        return m_Percent;
	    }
	
	    public void setAmount(double pAmount) {
	        m_Amount = pAmount;
	    }
	
	    public void setAmountWithoutTax(double pAmountWithoutTax) {
	        m_AmountWithoutTax = pAmountWithoutTax;
	    }
	
	    public void setPercent(double pPercent) {
	        m_Percent = pPercent;
	    }
	}

	/**
	 * Builds m_DocLines from the cursor rows or from the in-memory document, then bulk-loads
	 * customer item data for the products found.
	 */
	@Override
	protected void prepareLinesData(Cursor cursor) {
	    // Grouping ids and visit documents must be ready before addLine runs.
	    doBeforePrepareLinesData();
		// A fresh list on every call; filterMap and the other caches are not cleared here.
		m_DocLines = new ArrayList<OrderLineSummary>();
		// m_DataSource selects the source; any other value leaves m_DocLines empty.
		switch (m_DataSource) {
        case Database:
            CursorLineRow orderLineDB = new CursorLineRow();
            orderLineDB.setCursor(cursor);
			// One CursorLineRow is bound to the cursor and read once per row position.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				
				// addLine may merge, skip or append the converted row.
				OrderLineSummary docLine = orderLineDB.toOrderLine();
				addLine(docLine);

				cursor.moveToNext();
			}

            break;
        case Document:

			// A single ActivityStatsRow is reused for every document line; bind replaces its
			// contents before each conversion.
			final ActivityStatsRow orderLineDocument = new ActivityStatsRow();

			new DocumentIterator(m_Document) {
				@Override
				protected boolean doOnIterate(final DocumentLine line, boolean firstLine,
						Iterator<DocumentLine> nextLine) {

					// Document lines without quantities are not printed.
					if (line.HaveQtys()) {
						orderLineDocument.bind(m_Document, line);
						addLine(orderLineDocument.toOrderLine());
					}

					return true;
				}

				// Returns false for every mix-match basket.
				@Override
				protected boolean doOnBasketIterate(
						MixMatchBasket mm, Iterator<MixMatchBasket> next) {
					return false;
				}
			}.Iterate();

			// Only document lines are sorted here; database rows come ordered by the SQL end
			// clause.
			sortLines();
            break;
        default:
            break;
        }

	    // The customer item data is loaded only when there is at least one line.
	    if(m_DocLines != null && m_DocLines.size() > 0){
	        Set<String> productIds = new HashSet<String>();
	        for (OrderLineSummary orderLineSummary : m_DocLines) {
	            if(!productIds.contains(orderLineSummary.getProductCode())){
	                productIds.add(orderLineSummary.getProductCode());
	            }
	        }
	        
	        // One bulk call covers all distinct product codes.
	        m_NewCustomerPrintItemData = CustItemDataReader.getCustItemDataMap(m_CustIDout, productIds);

	    }
	}

	/**
	 * Document type sort order 6 orders by insertion index; every other value orders by print sort
	 * order.
	 */
	private void sortLines() {
	    // m_Document is only set in document mode, the only mode that calls sortLines.
	    if (m_Document.docType.sortOrder == 6) {
	        sortLinesByInsertIndex();
	    } else {
	        sortLinesByPrintSortOrder();
	    }
	}

	/**
	 * Compares print sort orders as text when any of them is not an integer, and numerically
	 * otherwise; "10" sorts before "9" as text but after it as numbers.
	 */
	private void sortLinesByPrintSortOrder() {
	    Comparator<OrderLineSummary> comp;
	
	    // One non-numeric value switches every comparison to text.
	    if (isSortOrderString())
	        comp = new Comparator<OrderLineSummary>() {
	            @Override 
	            public int compare(OrderLineSummary lhs, OrderLineSummary rhs) {
	                return lhs.getPrintSortOrder().compareTo(rhs.getPrintSortOrder());
	            }
	        };
	    else
	        comp = new Comparator<OrderLineSummary>() {
	            @Override
	            public int compare(OrderLineSummary lhs, OrderLineSummary rhs) {
	                
	                // Numeric comparison by subtraction of the parsed values.
	                return Integer.parseInt(lhs.getPrintSortOrder()) - Integer.parseInt(rhs.getPrintSortOrder());
	            }
	        };
	
	    Collections.sort(m_DocLines, comp);
	}

	/**
	 * Orders lines by their insertion index parsed as an integer; a non-numeric index throws.
	 */
	private void sortLinesByInsertIndex() {
	    Comparator<OrderLineSummary> comp = new Comparator<OrderLineSummary>() {
	        @Override
	        public int compare(OrderLineSummary lhs, OrderLineSummary rhs) {
	            
	            // Integer.compare avoids the subtraction used in the print-order comparator.
	            return Integer.compare(Integer.parseInt(lhs.getInsertIndex()), Integer.parseInt(rhs.getInsertIndex()));
	        }
	    };
	
	    Collections.sort(m_DocLines, comp);
	}

	/**
	 * returns true if sort order in the doclines is defined as string
	 */
	private boolean isSortOrderString() {
	    // A null line list counts as all numeric.
	    if (m_DocLines != null) {
	        for (OrderLineSummary docLine : m_DocLines) {
	            try {
	                // Integer.parseInt throws NumberFormatException for null too, so a missing
	                // sort order also switches to text comparison.
	                Integer.parseInt(docLine.getPrintSortOrder());
	            } catch (NumberFormatException e) {
	                return true;
	            }
	        }
	    }
	    return false;
	}

	/**
	 * Loads discount groups from the database by header id in database mode, or from the
	 * document's valid baskets in document mode when useCustomerDiscountGroups is on.
	 */
	private void tryLoadCustomerDiscountGroups() {

	    switch (m_DataSource) {
        // Database mode queries regardless of the setting; a failure leaves m_discountGroupsData
        // as it was.
        case Database:
            try {
                String queryForDiscountGroups = String.format(
                        sf_DiscountGroups_Query, m_HeaderData.get("_id"));
                m_discountGroupsData = DatabaseHelper.queryFormattedMaps(
                        ASKIApp.getInstance(), "AskiDB.db", queryForDiscountGroups);
            } catch (Exception e) {

            }

            break;
        // Document mode rows are built with the same keys the database query returns, so the GET
        // functions read both alike.
        case Document:
            // With the setting off m_discountGroupsData stays null and the discount group
            // functions print "" or empty lists.
            if (AppSettings.getInstance().useCustomerDiscountGroups) {
                m_discountGroupsData = new ArrayList<Map<String, String>>();
                try {
                    Document document = (Document) m_Document;
                    List<CustDiscountGroup> custDiscountGroups = document
                            .getValidBaskets();
                    for (CustDiscountGroup custDiscountGroup : custDiscountGroups) {
                        Map<String, String> group = new HashMap<String, String>();
                        group.put(sf_DiscountGroupsGroupID, custDiscountGroup.getGroupId());
                        group.put(sf_DiscountGroupsGroupName,
                                custDiscountGroup.getGroupName());
                        // Numbers are stored as formatted text and parsed back by the GET
                        // functions.
                        group.put(sf_DiscountGroupsDiscountPercent,
                                AppUtils.formatWithTotalDecimals(custDiscountGroup.getDiscountPercent()));
                        group.put(sf_DiscountGroupsDiscountValue,
                                AppUtils.formatWithTotalDecimals(custDiscountGroup.getDiscountAmount()));
                        m_discountGroupsData.add(group);
                    }
                } catch (Exception e) {
                }
            }
            break;
        default:
            break;
        }

	}

	/**
	 * Header table name for this document kind.
	 */
	@Override
	protected String getHeaderTableName() {

		return sf_HeaderTableName;
	}

	@Override
	protected ActivityRecord2.ActivityType getActivityType() {

		return ActivityRecord2.ActivityType.SaveOrder;
	}

	@Override
	protected String getLinesTableName() {

		return sf_LinesTableName;
	}

	/**
	 * Keeps lines with any non-zero quantity column or PrintNoQty = 1, and orders them by
	 * PrintSortOrder cast to an integer.
	 */
	@Override
	protected String getLinesEndQueryClause() {
	    return " AND (qty_units<> 0 or qty_cases<>0 or typedDealQty<>0 or qty_bonus<> 0 or qty_cases_bonus<>0  or ExtraQtyCases <> 0 or ExtraQtyUnits <> 0  or qty_units_dmg<>0 or qty_cases_dmg<>0 OR CageQuantity<>0 OR PrintNoQty = 1)  Order by CAST(PrintSortOrder AS int) ";
	}

	/**
	 * Runs after the lines exist and loads everything that depends on them, in an order where each
	 * step sees the data it needs.
	 */
	@Override
	protected void prepareOtherData() {
	    // Stock, extra details and alternate case quantities are written into the lines
	    // themselves.
	    loadStockData();
	
	    loadProductExtraDetailsData();
	
	    // Only the alternate case quantity step has its failures logged and skipped here.
	    try {
	        loadDataFromAlternateQOS();
	    } catch (Exception e) {
	        FileLogger.getInstance().logError("Alternate QOS: ", e);
	    }
	
	    // Discount groups come before tax groups but do not feed them.
	    tryLoadCustomerDiscountGroups();
	
	    // Called for its side effect of building and caching the tax groups.
	    getTaxGroups();
	    
	    getDynamicComments();
	    
	    loadSerialsForLines();
	    
	    // Pricing conditions read m_DocLines and the header's pricing procedure code.
	    loadPricingConditionsData();
	    
	    // The payment manager is built here; payment functions used before this point have no
	    // manager.
	    preparePaymentPrintManager();
	    // Runs last and may change the template name in the print parameters.
	    prepareBaseOrderdata();
	
	}

	/**
	 * Running totals for one category, filled line by line in getCategoriesGroups.
	 */
	private static class CategoryGroup {
	    private String m_CategoryId;
	    private String m_CategoryName;
	
	    private double m_TotalAmount = 0;
	    private double m_TotalLineBruto = 0;
	    private double m_TotalAmountWithAllDiscountFinal = 0;
	    private double totalUnits = 0;
	    private double totalCases = 0;
	
	    public CategoryGroup(String m_CategoryId, String m_CategoryName) {
	        this.m_CategoryId = m_CategoryId;
	        this.m_CategoryName = m_CategoryName;
	    }
	
	    public void addToTotalAmount(double amount) {
	        m_TotalAmount += amount;
	    }
	
	    public void addToTotalAmountBruto(double amount) {
	        m_TotalLineBruto += amount;
	    }
	
	    public void addToTotalAmountWithAllDiscountFinal(double amount) {
	        m_TotalAmountWithAllDiscountFinal += amount;
	    }
	
	    public void addTotalCases(double amount) {
	        totalCases += amount;
	
	    }
	
	    public void addTotalUnits(double amount) {
	        totalUnits += amount;
	
	    }
	
	    public String getCategoryId() {
	        return m_CategoryId;
	    }
	
	    public String getCategoryName() {
	        return m_CategoryName;
	    }
	
	    public double getTotalAmount() {
	        return m_TotalAmount;
	    }
	
	    public double getTotalAmountBruto() {
	        return m_TotalLineBruto;
	    }
	
	    public double getTotalAmountWithAllDiscountFinal() {
	        return m_TotalAmountWithAllDiscountFinal;
	    }
	
	    public double getTotalCases() {
	        return totalCases;
	    }
	
	    public double getTotalUnits() {
	        return totalUnits;
	    }
	}

	/**
	 * Builds "005" + end date as ddmmyy + request prefix without its last character + request
	 * number; prefix "AB-" and number "77" give "005" + the date + "AB77".
	 */
	public String GET_LIEMAN_BARCODR() {
	
	    String endDate = AppUtils.toDdMmYy(m_ActivityData.get("EndDate"));
	
	    String prefix = AppUtils.nullToEmpty(m_ActivityData.get("RequestPrefix"));
	    // Drops the prefix's last character; an empty prefix stays empty.
	    prefix = prefix.length() > 0 ? prefix.substring(0, prefix.length() - 1)
	            : prefix;
	    String suffix = AppUtils.nullToEmpty(m_ActivityData.get("RequestNumber"));
	    String requestNumber = prefix + suffix;
	
	    // The fixed "005" leads every value this function builds.
	    String barcode = "005" + endDate + requestNumber;
	    return barcode;
	}

	/**
	 * Builds the two-digit year, "17", the document type's barcode code padded to two digits, the
	 * request number and "M"; code 5 and number 123 give yy + "1705123M".
	 */
	public String GET_PE_BARCODE() {
	    String creationYearModified = "";
	    try {
	        // Characters 2 and 3 of todayCompact give the two-digit year; a failure leaves it "".
	        creationYearModified = DateUtils.todayCompact().substring(2, 4);
	    } catch (Exception e) {
	
	    }
	
	    String requestTypeId = "";
	    try {
	        // A missing document type or code leaves requestTypeId "".
	        requestTypeId = AppUtils.padLeft(Integer.toString(DocTypeCache.getInstance().getDocType(m_ActivityData.get("DocTypeId")).peBarcodeCode), 2, '0');
	    } catch (Exception e) {
	
	    }
	
	    String requestNum = "";
	    try {
	        requestNum = AppUtils.nullToEmpty(m_ActivityData.get("RequestNumber"));
	    } catch (Exception e) {
	
	    }
	
	    // Parts that failed are simply empty, so the barcode gets shorter rather than failing.
	    String barcode = creationYearModified + "17" + requestTypeId + requestNum + "M";
	    return barcode;
	}

	/**
	 * Joins the document type's idOut, the end date as ddmmyyyy, the customer id, the request
	 * prefix and the request number.
	 */
	public String GET_VILIFOOD_BARCODR() {
	
	    String DocTypeIdOut = DocTypeCache.getInstance().getDocType(m_ActivityData.get("DocTypeId")).idOut;
	    String endDate = AppUtils.toDdMmYyyy(m_ActivityData.get("EndDate"));
	    String customer = m_CustIDout;
	    String prefix = AppUtils.nullToEmpty(m_ActivityData.get("RequestPrefix"));
	    // The value read from RequestSuffix is replaced by RequestNumber on the next line.
	    String suffix = AppUtils.nullToEmpty(m_ActivityData.get("RequestSuffix"));
	    suffix = AppUtils.nullToEmpty(m_ActivityData.get("RequestNumber"));
	    String requestNumber = prefix + suffix;
	
	    // No separators are inserted between the parts.
	    String barcode = DocTypeIdOut + endDate + customer + requestNumber;
	    return barcode;
	}

	/**
	 * Creates the pricing function manager with the procedure code, the lines and this print
	 * manager, then loads its data from the database by header id or from the document.
	 */
	private void loadPricingConditionsData() {
	    m_pricingPrintFunctionManager = new PricingPrintFunctionManager(
	            m_HeaderData.get(sf_PricingProcedureCode), m_DocLines,
	            DocumentPrintManager.this);
		
		// m_DataSource picks the loading path; other values leave the manager created but
		// unloaded.
		switch (m_DataSource) {
        case Database:
	       // Database mode returns straight away after loading.
	       m_pricingPrintFunctionManager.LoadDBData(m_HeaderData.get("_id"));
            return;
        case Document:
	        // Only a Document can be loaded; other document kinds leave the manager unloaded.
	        BaseDocument baseDocument = m_Document;
	        if (baseDocument instanceof Document)
	            m_pricingPrintFunctionManager.LoadFromDocument((Document) baseDocument);

            break;
        default:
            break;
        }
	}

	/**
	 * Queries the serials of every line of this header, joined to their product code and name.
	 */
	private void loadSerialsForLines() {
	    serials = new ArrayList<Map<String, String>>();
	
	    String query = String
	            .format(" SELECT DocLineSerials.SerialID, DocLineSerials.RemarkName, DocLines.product_code, DocLines.product_name " +
	                            " FROM DocLineSerials, DocLines " +
	                            " WHERE DocLines._id = DocLineSerials.LineID " +
	                            " AND DocLines.header_key = %s ",
	                    m_HeaderData.get("_id"));
	
	    // Replaces the empty list created above with the query result.
	    serials = DatabaseHelper.queryFormattedMaps(ASKIApp.getInstance(), "AskiDB.db",
	            query);
	}

	/**
	 * Filters per-line results by the "DIFF" and "ROUNDDIFF" conditions, keeping result i when
	 * line i passes; results whose count differs from m_DocLines, or calls without arguments, go
	 * to the base class.
	 */
	@Override
	public List<String> FilterResults(List<String> pResults, String[] pArgs,
	        String[] pFilters) {
	    // Position matching only works when every line produced exactly one result.
	    if (m_DocLines == null || pResults == null
	            || pResults.size() != m_DocLines.size() || pArgs == null
	            || pArgs.length == 0)
	        return super.FilterResults(pResults, pArgs, pFilters);
	
	    List<String> lRes = new ArrayList<String>();
	
	    // Result order must match m_DocLines order for this to pick the right entries.
	    for (int i = 0; i < m_DocLines.size(); i++) {
	        if (isStandConditions(m_DocLines.get(i), pArgs, pFilters)) {
	            lRes.add(pResults.get(i));
	        }
	    }
	
	    return lRes;
	}

	/**
	 * Combines per-argument tests left to right with no precedence, pFilters[i - 1] being the
	 * operator before pArgs[i]; ["DIFF", "ROUNDDIFF"] with ["|"] keeps lines passing either test.
	 */
	private boolean isStandConditions(OrderLineSummary pDocLine,
	        String[] pArgs, String[] pFilters) {
	    boolean lRes = true;
	
	    for (int i = 0; i < pArgs.length; i++) {
	        // The first argument sets the starting value.
	        if (i == 0) {
	            lRes = isStandFilter(pDocLine, pArgs[i]);
	            continue;
	        }
	
	        
	        // "|" ors in the next test; any operator other than "|" or "&" leaves the result
	        // unchanged.
	        if (pFilters[i - 1].equals("|")) {
	            lRes |= isStandFilter(pDocLine, pArgs[i]);
	            continue;
	        }
	
	        // "&" ands in the next test.
	        if (pFilters[i - 1].equals("&")) {
	            lRes &= isStandFilter(pDocLine, pArgs[i]);
	        }
	    }
	
	    return lRes;
	}

	/**
	 * Evaluates one token against a line; unknown tokens give false.
	 */
	private boolean isStandFilter(OrderLineSummary pDocLine, String pArg) {
	    boolean lRes = false;
	
	    // "DIFF": quantity or damaged quantity differs from the original value.
	    if (pArg.equals(sf_FilterFuctionResultDifferenceBetweenBaseQuantityInUnitsAndSavedQuantity)) {
	        lRes = (pDocLine.getQtyInUnits() != pDocLine
	                .getOriginalQtyInUnits() || pDocLine.getDmgQtyInUnits() != pDocLine
	                .getOriginalDmgQtyInUnits());
	    }
	
	    // "ROUNDDIFF": the based-on difference is not zero.
	    if (pArg.equals(sf_FilterFuctionResultDifferenceBetweenBasedOnQuantity)) {
	        lRes = getBasedOnQtyDiff(pDocLine) != 0.0;
	    }
	
	    return lRes;
	}

    /**
     * Negative values print only when the app setting allows it and the header flag is "1".
     */
    @Override
    protected boolean isUseNegativeValues() {
        if (AppSettings.getInstance().allowPrintNegativeValues && m_HeaderData != null
                && m_HeaderData.get(sf_PrintNegativeValues) != null
                && m_HeaderData.get(sf_PrintNegativeValues).equals("1")) {
            return true;
        }
        return false;
    }

    /**
     * Prints the last param[0] characters of the tax approval number, or param[1] when the number
     * is empty.
     */
    public String GETTAXAPPROVALNUM(String[] EndSignatureCharacters) {        
        try {
            // Any argument count other than two prints "".
            if(EndSignatureCharacters.length != 2){
                return "";
            }
            String signature = m_HeaderData.get("TaxApprovalNum");
            // A non-numeric count throws and prints the fixed error text.
            int numChars = Integer.parseInt(EndSignatureCharacters[0]);
            String defaultSignatureText = EndSignatureCharacters[1];
            if(AppUtils.isNullOrEmpty(signature)){
                return defaultSignatureText;
            }
            else if(numChars < signature.length()){
                return signature.substring(signature.length() - numChars);
            }
            else
            {
                return signature;
            }
        }
        catch(Exception ex){
            // Any exception, such as a bad count, prints this fixed text.
            return "PRINT FUNCTION ERROR";
        }
    }

}
