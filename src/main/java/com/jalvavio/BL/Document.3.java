package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;
import com.jalvavio.BL.Pricing.PricingConditionData;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Print.PrintActivityParameters;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.PromotionGetProductActivity;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class Document extends BaseDocument implements ItemRows.DocumentCallback, ItemRows.BasketItemSource, ItemRows.DocumentEvents, Cloneable, ApprovalRequest.ApprovableDocument {

    private double baseTotal = 0;
    private double totalDiscount = 0;
    private double totalMultiTaxAmount2 = 0;
    private double totalCredit = 0;
    private double cashAmount = 0;
    private double returnAmount = 0;

    protected String currentDocId = "";

    public String creditTermDescription = "";
    public String agentName = "";
    public String notes = "";
    public int sequence = 0;
    public int copyCount = 0;

    public boolean isApproved = false;
    public boolean allowAddLines = true;

    public boolean packageAtExchange = false;
    public boolean customerDestroyedInShop = false;
    public double grossTotal;
    public double discountTotal;
    private double quantityInUnits;
    public double grossTotal2;
    private double totalQuantity;

    public double netTotal;
    public double totalAmount3;
    public double chargeTotal;
    public double totalDeposit;
    public double exchangeRate;
    public Date documentDate;
    private double totalAmount;
    private DiscountManager discountManager2;
    private String creditTermCode;
    public String comment;
    public String comment1;
    public String comment22;
    public String poNumber;
    public String description;
    public String extraDetailDesc;
    public int requestStatus;
    public int paymentPostponement;
    public boolean isNew2;

    public HashMap dataByKey = null;

    public PlannedOrders basket = null;
    public RequestComment deliveryInfo2 = null;
    private String headerId = "";
    private String supplierId = "";
    private String lastSavedKey = "";
    private String supplierDescription = "";
    private String supplierDynamicDetail1 = "";
    private String supplierDynamicDetail2 = "";
    private String supplierDynamicDetail3 = "";
    private InvoiceAllocationDecisionManager.Decision allocationDecision;
    private ItemRows.AllocationCallback listener2 = null;
    private boolean allLinesDestroyed = true;
    public HashMap maxQtyByProduct = null;
    private Map extraValues = new HashMap<>();
    public Map attributes = null;

    private String lastSaveKey = "";
    private List deletedLines = null;
    private boolean isPlannedSupplyDate = false;
    private boolean isSuspendedOnlineCredit = false;
    private String paymentMobileNumber = "";
    private String minimumDocApproveCode = null;
    String currentBasketId = null;
    private String baseRequestUuid = null;
    private Map productComments = null;
    private String lastMessage ="" ;
    private boolean autoSaveOnFail = true;
    private volatile boolean saveInProgress = false;

    /**
     * Thrown when saving fails, for example wrapping the cause when promotion rows cannot be
     * written.
     */
    static public class SaveDocumentException extends Exception {

        public SaveDocumentException() {
            super();
        }

        public SaveDocumentException(String message) {
            super(message);
        }

        public SaveDocumentException(String message, Throwable throwable) {
            super(message, throwable);
        }
    }

    private Callback callback;
    private String lastSavedId;
    private List deletedItems;
    private List changedItems;

    private synchronized List getLines2(final List usedProductIds, final boolean includeBaseOnly) {
        return getLinesForProducts(null, usedProductIds, includeBaseOnly);
    }

    private void finishSaving(Context context) {
        // The document is cleared before the optional ERP sync. saveInProgress is reset only after
        // both calls return.
        clearDocument();
        if (AppSettings.getInstance().autoPrint && AppState.autoSendMode == 1) {
            syncErpOut(context, false);
        }
        saveInProgress = false;
    }

    private static class LineFinder extends DocumentIterator {
        public DocumentLine foundLine = null;
        private final String code;
        private final int index;

        public LineFinder(BaseDocument doc, final String code, final int index) {
            super(doc);
            this.code = code;
            this.index = index;
        }

        @Override
        protected boolean doOnIterate(DocumentLine docLine, boolean isFirst,
                                      Iterator iterator) {
            boolean toContinue = true;
            // Stops at the first line matching both product id and line index. foundLine stays
            // null when no line matches.
            if (docLine.productId.equals(code) && docLine.lineIndex == index) {
                foundLine = docLine;
                toContinue = false;
            }
            return toContinue;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
            return false;
        }
    }//end of LineFinder

    private boolean insertLineConditionPricing(Context context, DocumentLine line) {
        if (!hasSearchMode() || line.getConditionPricing() == null || !line.hasConditionPricing(false)) {
            return true;
        }
        boolean headerContainsPrice = true;
        // Header conditions are written with type 0 and the loop stops at the first failed insert.
        // The extra conditions below are still calculated and written even after such a failure.
        // Rows already inserted stay in the table.
        for (Iterator<PricingConditionData> iterator = line.getConditionPricing().iterator(); iterator.hasNext(); ) {
            Map<String, String> record = buildConditionMap(iterator.next(), line, 0);
            headerContainsPrice = DatabaseHelper.insertRecord(context, "AskiDB.db", "DocLineConditionPricing", record) != -1;
            if (!headerContainsPrice) {
                break;
            }
        }
        line.calculateExtraConditions();
        // Extra conditions are written with type 1, and the method returns false at the first
        // failed insert. A true result means every header and extra row was inserted, or that
        // nothing needed writing.
        for (PricingConditionData condPricingData : (Collection<PricingConditionData>) line.getExtraConditions()) {
            Map<String, String> record = buildConditionMap(condPricingData, line, 1);
            if (DatabaseHelper.insertRecord(context, "AskiDB.db", "DocLineConditionPricing", record) == -1) {
                return false;
            }
        }
        return headerContainsPrice;

    }

    private boolean insertProductDiscountLines(Context context, DocumentLine line) {
        if (!AppSettings.getInstance().allowPartialDelivery || !line.hasDiscountLines()) {
            return true;
        }
        boolean headerContainsPrice = true;
        List<AdjustableValue> adjustableValueList = (List<AdjustableValue>) line.getDiscounts(context, this);
        // Only DiscountLine entries are stored; other adjustable values are skipped. Rows are
        // linked by currentDocId and getRowId(), so both must hold the saved ids before this runs.
        // The loop stops at the first failed insert and leaves earlier rows in place.
        for (AdjustableValue adjustableValue : adjustableValueList) {
            if (adjustableValue instanceof DiscountLine) {
                Map<String, String> record = new HashMap<>();
                record.put("DocHeaderId", currentDocId);
                record.put("DocLineId", Integer.toString(line.getRowId()));
                record.put("DiscountTypeId", Integer.toString(((DiscountLine)adjustableValue).getTypeId()));
                record.put("DiscountPercent", Double.toString(adjustableValue.currentValue));

                headerContainsPrice = DatabaseHelper.insertRecord(context, "AskiDB.db", "ProductDiscountLines", record) != -1;
                if (!headerContainsPrice) {
                    break;
                }
            }
        }

        return headerContainsPrice;

    }

    final void saveWithConfirmation(Activity caller) {
        // The account summary is shown only in confirmation mode 1, for a document that is not
        // modifiable, from an AppCompatActivity. The document starts from the fragment's listener.
        // Every other case starts it at once.
        if (confirmationMode == 1 && !isModifiable() && caller instanceof AppCompatActivity) {
            final Fragments.AccountSummaryFragment fragment = Fragments.AccountSummaryFragment.newInstance(getLookupData().getCustomerId(), true, 0);
            fragment.setListener(() -> this.startDocument(caller));
            fragment.show(((AppCompatActivity) caller).getSupportFragmentManager(), "");
        } else {
            startDocument(caller);
        }
    }

    private void refreshLines() {
        new DocumentIterator(this) {
            @Override
            protected boolean doOnIterate(DocumentLine docLine, boolean isFirst, Iterator iterator) {
                // Returning true continues through every line so that each one gets its minimum
                // quantity.
                getPriceSource().applyMinQty(docLine);
                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
                return false;
            }
        }.Iterate();
    }

    /**
     * Returns the last promotion in the leading run of applicable entries and stops at the first
     * one that does not apply, so later applicable entries are never reached. For example, with [A
     * applies, B applies, C does not, D applies] the result is B. If the very first entry does not
     * apply, the result is null unless the fallback below takes effect.
     */
    private PromotionLevel2 selectPricingCondition(String productCode, List pricingList, DocumentLine line) {
        PromotionLevel2 selectedPromotion = null;
        for (PromotionLevel2 promotion : (List<PromotionLevel2>) pricingList) {
            if (isPromotionApplicable(productCode, promotion, line)) {
                selectedPromotion = promotion;
            } else {
                break;
            }
        }
        // The fallback takes the first entry only when nothing in the leading run applied, the
        // list is not empty and the line allows a default promotion. Otherwise null is returned.
        if ((selectedPromotion == null) && (!pricingList.isEmpty() && line.allowsDefaultPromotion())) {
            selectedPromotion = (PromotionLevel2) pricingList.get(0);
        }
        return selectedPromotion;
    }

    private double roundTo(double value, double by) {
        return AppLog.DecimalMath.add2(value, by);
    }

    private void applyLineValue(DocumentLine line, ManualChangeProductGroups.ManualChangeItem item, double value, boolean markAsManual) {
        // Check if change required
        if (!((item.getQuantity() == 0 && line.mainValue == value) || (item.getQuantity() == 1 && line.secondaryValue == value))) {
            line.setChangeSource(item.getName());
            if (markAsManual) {
                getDiscountState().addItem(line);
            }
            // Apply the value
            if (item.getQuantity() == 0) {
                // mainValue goes through the setter with this document, while secondaryValue is
                // assigned directly.
                line.setMainValue(value, this);
            } else {
                line.secondaryValue = value;
            }
        }
    }

    private void saveDocumentPromotions(String myHeaderId, Context context) throws SaveDocumentException {

        if (dataByKey == null || dataByKey.isEmpty())
            return;
        try {

            Set<String> keys = dataByKey.keySet();
            for (String promotionId : keys) {
                Map<String, String> record = new HashMap<>();
                record.put("header_key", myHeaderId);
                record.put("PromotionIDOut", promotionId);
                // Each map value decides the row shape. OversizeRowMode gives a blocked row with a
                // date range and no product. A list gives a JSON array of products, where only
                // SelectedProduct entries carry SubGroupId. Any other value is cast to String, and
                // a failed cast ends up in the catch below.
                Object object = dataByKey.get(promotionId);
                if (object instanceof OversizeRowMode) {
                    record.put("BlockFlag", "1");
                    record.put("ProductIDOut", "");
                    record.put("FromDate", DateUtils.DateFormatter.formatDate(((OversizeRowMode) object).getFromDate()));
                    record.put("ToDate", DateUtils.DateFormatter.formatDate(((OversizeRowMode) object).getToDate()));

                } else {
                    record.put("BlockFlag", "0");
                    record.put("FromDate", "");
                    record.put("ToDate", "");

                    if (object instanceof ArrayList) {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < ((ArrayList) object).size(); i++) {
                            Object o = ((ArrayList) object).get(i);
                            JSONObject jsonObject = new JSONObject();
                            if (o instanceof PromotionGetProductActivity.SelectedProduct) {
                                jsonObject.put("GroupId", ((PromotionGetProductActivity.SelectedProduct) o).getGroupId());
                                jsonObject.put("SubGroupId", ((PromotionGetProductActivity.SelectedProduct) o).getSubGroupId());
                                jsonObject.put("ProductIDOut", ((PromotionGetProductActivity.SelectedProduct) o).getProductId());
                            } else {
                                jsonObject.put("GroupId", ((PromotionProduct) o).getGroupId());
                                jsonObject.put("ProductIDOut", ((PromotionProduct) o).productCode);
                            }
                            jsonArray.put(jsonObject);
                        }
                        record.put("ProductIDOut", jsonArray.toString());
                    } else
                        record.put("ProductIDOut", (String) object);
                }
                // The insert result is not checked, so a failed row does not stop the loop.
                DatabaseHelper.insertRecord(context, "AskiDB.db", "DocPromotion", record);
            }
        } catch (Exception ex) {
            FileLogger.getInstance().logException("PromotionData ", ex);
            throw new SaveDocumentException("PromotionData ", ex);
        }
    }

    private static File findCategoryFile(String productId, final String title) {
        // The underscores around productId keep one id from matching inside another, so "12" does
        // not match "_123_". listFiles returns null when the folder is missing, and the order of
        // its results is not defined, so "first" means any match.
        File[] files = new File(AppStoragePaths.getDynamicDetailsFolder()).listFiles(file ->
                file.getName().contains("_" + productId + "_")
                        && file.getName().contains(title)
                        && file.getName().contains("_Category_")
                        && file.getName().contains("[MobileNumber]")
        );
        return (files != null && files.length > 0) ? files[0] : null;
    }

    private double getDefaultFactor() {
        // The factor comes from the first value in linesByProduct's iteration order. An empty or
        // null map, or a zero factor, gives 1, so callers can divide by the result.
        double factor = (linesByProduct != null && !linesByProduct.isEmpty()) ? (((DocumentLine) linesByProduct.values().toArray()[0]).factor) : 1;
        return factor == 0 ? 1 : factor;
    }

    private void setOrderReference(final String value) {
        // References are set before supplier data and line refresh, so both of those see the new
        // value. Supplier mode 1 applies party info without a supplier map; higher modes load the
        // map for the products in use.
        if (hasPrimaryReference) {
            setPrimaryReference(value);
        }
        if (hasSecondaryReference) {
            setSecondaryReference(value);
        }
        placeholderQ = value;

        if (AppState.supplierMode > 0) {
            applyPartyInfo(AppState.supplierMode > 1 ? new ProductSupplierLoader(AppSession.getCustomerId()).mapProductSuppliers(getUsedProductIds()) : null);
        }
        // Minimum quantities are reapplied only while the document is editable.
        if (isEditable()) {
            refreshLines();
        }
    }

    private void updateBasketLine(final DocumentLine docLine, boolean isUnits) {
        // The basket for the line's basket key is created and attached on first use. Line type 30
        // writes the buy side and 40 writes the get side. Any other type still creates the basket
        // but puts no quantity into it.
        MixMatchBasket basket = this.getLineByKey(docLine.getBasketKey());
        if (basket == null) {
            basket = new MixMatchBasket(docLine.getBasketKey(), null);
            basket.applyToDocument(this);
            this.addBasket(basket);
        }
        double qty;
        // The quantity follows the basket's own unit type. isUnits chooses the current quantity
        // over the plain one.
        if (basket.getQuantityType() == MixMatchBasket.QuantityType.Units) {
            qty = isUnits ? docLine.getCurrentUnits() : docLine.getUnits();
        } else {
            qty = isUnits ? docLine.getCurrentPackages() : docLine.getPackages();
        }
        if (docLine.lineType == 30) {
            basket.putBuyValue(docLine.productId, AppUtils.formatSmartNumber(qty));
            updateWeightLine(basket, docLine, true);
        } else if (docLine.lineType == 40) {
            basket.putGetValue(docLine.productId, AppUtils.formatSmartNumber(qty));
            updateWeightLine(basket, docLine, false);
        }

    }

    /**
     * Finds a single (or first) file for the line
     *
     * @param productId Id that the file name contains
     * @param line      Product line
     * @return File (or null if file doesn't exist)
     */
    static private File findProductFile(String productId, final DocumentLine line) {
        File[] files = new File(AppStoragePaths.getDynamicDetailsFolder()).listFiles(file -> {
                    try {
                        return file.getName().contains("_" + productId + "_")
                                && file.getName().contains("_Product_")
                                && file.getName().contains(URLEncoder.encode(line.productId + "[PID]" + line.lineIndex, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }
                }
        );
        return (files != null && files.length > 0) ? files[0] : null;
    }

    private double getAmountByDisplayMode(double amount) {
        // In the Amount and QuantityInUnits modes the argument is ignored and a document total is
        // returned instead.
        switch (AppSettings.getInstance().amountMode) {
            case Amount:
                return grossTotal;

            case QuantityInUnits:
                return quantityInUnits;

            default:
                return amount;
        }
    }

    private Map buildHeaderValues() {
        Map values = new HashMap<>();

        values.put("supply_date", getOrderDateNumber() + "");
        values.put("credit_term_code", creditTermCode);
        values.put("CreditTermDescription", creditTermDescription);
        values.put("net_amount", AppUtils.formatWithTotalDecimals(grossTotal));
        values.put("TotalMultiTaxAmount1", AppUtils.formatWithTotalDecimals(totalDiscount));
        values.put("TotalMultiTaxAmount2", AppUtils.formatWithTotalDecimals(totalMultiTaxAmount2));
        values.put("TotalMultiTaxAmount3", AppUtils.formatWithTotalDecimals(totalCredit));

        values.put("vat_amount", AppUtils.formatWithTotalDecimals(grossTotal2));
        values.put("Tot_Amount_No_Vat", AppUtils.formatWithTotalDecimals(netTotal));
        values.put("discount_amount", AppUtils.formatWithTotalDecimals(discountTotal));
        values.put("comments", comment);
        values.put("Comment1", comment1);
        values.put("Comment2", comment22);
        values.put("PONumber", poNumber);
        values.put("DueDate", dueDate);
        values.put("IsPlannedSupplyDate", isPlannedSupplyDate ? "1" : "0");
        values.put("BudgetCheckType", Integer.toString(AppState.getBudgetCheckType()));
        values.put("activity_id", Long.toString(activityId));
        values.put("extra_detail_idout", description);
        values.put("extra_detail_desc", extraDetailDesc == null ? "" : extraDetailDesc);
        values.put("IsCashDiscount", isCashDiscount ? "1" : "0");
        values.put("ElectronicInvoiceId", getElectronicInvoiceData());
        values.put("OpenDebtInfluence", Integer.toString(AppState.openDebtInfluence));
        // Failures in these guarded blocks are swallowed, and the key is left out of the map
        // rather than defaulted.
        try {
            values.put("DefectStockInfluence", Integer.toString(AppState.defectStockInfluence));
        } catch (Exception ignore) {

        }
        try {
            values.put("UseInPOReport", AppState.useInPoReport == 1 && specialCopies > 0 ? (AppSession.customerSettings.excludeFromPoReport ? "0" : "1") : "0");
        } catch (Exception ignore) {

        }
        // BaseRequestUUID is written only for the two suspended send modes. The uuid must be
        // non-empty, requestStatus must be 2 and the document file must report a rejection.
        // Otherwise it is written empty.
        if ((AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SaveSuspendedDocumentAndSend
                || AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SplitSaveSuspendedDocumentAndSend)
                && !AppUtils.isEmpty3(baseRequestUuid) && this.requestStatus == 2 && getDocumentFile() != null && getDocumentFile().hasRejected()) {
            values.put("BaseRequestUUID", baseRequestUuid);
        } else {
            values.put("BaseRequestUUID", "");
        }
        values.put("MinimumDocApproveCode", AppUtils.nullToEmpty(minimumDocApproveCode));
        values.put("SupplyDateApproveCode", AppUtils.nullToEmpty(currentBasketId));

        String value = "";
        try {
            value = getDefaultPackage().getId();
        } catch (Exception e) {

        }
        // Empty when the default package lookup throws or has no id.
        values.put("DefaultPackageId", value == null ? "" : value);


        values.put("TotalAmountWithVat", AppUtils.formatWithTotalDecimals(totalAmount3));
        values.put("TotalRoundValueWithoutTax", AppUtils.formatWithTotalDecimals(baseTotal));

        String roundedPaymentDate = null;
        try {
            // A payment terms date is produced only for the two payment-date credit types or in
            // auto print mode. Otherwise it is written empty.
            if (AppState.creditType == ProductDocSettings.CreditType.PaymentDateCheckMaxByParam
                    || AppState.creditType == ProductDocSettings.CreditType.PaymentDateCheckMaxByCust
                    || AppSettings.getInstance().autoPrint)
                roundedPaymentDate = AppUtils.formatDateCompact(documentDate);
        } catch (Exception ignore) {
        }
        values.put("PaymentTermsDate", AppUtils.isEmpty3(roundedPaymentDate) ? "" : roundedPaymentDate);
        if (AppSession.customerSettings.allowPaymentPostponement) {
            values.put("PaymentPostponement", Integer.toString(paymentPostponement));
        } else {
            values.put("PaymentPostponement", "0");
        }

        values.put("IsRank", AppState.rankMode == 1 && AppSession.customerSettings.isRanked ? "1" : "0");

        if (AppSettings.getInstance().autoPrint) {
            // Quantities are truncated, not rounded, so 7.9 is written as "7".
            values.put("TotalQtysInUnits", Integer.toString((int) quantityInUnits));
        } else {
            if (AppSettings.getInstance().quantityType == AppSettings.QuantityType.Integer)
                values.put("TotalQtysInUnits", Integer.toString((int) totalQuantity));
            else
                values.put("TotalQtysInUnits", (AppUtils.formatWithTotalDecimals(totalQuantity)));
        }

        values.put("BaseOrderId", getDisplayName2());

        // Outside planned documents the flag is always written as "0", whatever allowAddLines
        // holds.
        if (AppState.isPlannedDocument()) {
            values.put("IsAllowAddLines", allowAddLines ? "1" : "0");
        } else {
            values.put("IsAllowAddLines", "0");
        }
        values.put("PackageAtExchange", packageAtExchange ? "1" : "0");
        values.put("GuriReturnCaseBarcode", agentName == null ? "" : agentName);
        if (AppState.isGuriReturn) {

            values.put("GuriCasesQuantity", AppUtils.formatWithTotalDecimals(sequence));
            values.put("GuriDebitNetworkNumber", notes);
            values.put("GuriIsCustomerDestroyedInShop", customerDestroyedInShop ? "1" : "0");
        } else {
            values.put("GuriCasesQuantity", "0");
            values.put("GuriDebitNetworkNumber", "");
            values.put("GuriIsCustomerDestroyedInShop", "0");

            if (AppSettings.getInstance().autoPrint && AppState.isPlannedDocument() && isPlanned) {
                if (AppUtils.isEmpty3(headerId)) {
                    // the flag is cleared when no line was destroyed in shop
                    Iterator iterator = linesByProduct.values().iterator();
                    // Stops at the first line destroyed in shop and leaves allLinesDestroyed as it
                    // was. Nothing in this method sets it back to true, and it is left untouched
                    // when headerId is not empty. linesByProduct must be non-null here.
                    while (true) {
                        if (!iterator.hasNext()) {
                            allLinesDestroyed = false;
                            break;
                        }
                        if (((DocumentLine) iterator.next()).isDestroyedInShop()) {
                            break;
                        }
                    }
                }
                values.put("GuriIsCustomerDestroyedInShop", allLinesDestroyed ? "1" : "0");
            }
        }

        if (deliveryInfo2 != null && deliveryInfo2.getId() != null) {
            values.put("SelectedRequestCommentId", deliveryInfo2.getId());
        }

        values.put("PrintNegativeValues", AppState.printNegativeValues ? "1" : "0");
        values.put("IsNegativeDoc", AppState.isNegativeDoc ? "1" : "0");
        // Stored as the enum's ordinal, so reordering the enum changes the stored values.
        values.put("StornoStatus", Integer.toString(stornoStatus.ordinal()));
        values.put("StornoHeaderKey", lastSaveKey);
        values.put("StornoNumerator", stornoNumerator);
        values.put("TotalVolume", AppUtils.formatWithTotalDecimals(exchangeRate));
        values.put("SupplierId", supplierId);
        values.put("SupplierName", lastSavedKey);
        values.put("SupplierDescription", supplierDescription);
        values.put("SupplierDynamicDetail1", supplierDynamicDetail1);
        values.put("SupplierDynamicDetail2", supplierDynamicDetail2);
        values.put("SupplierDynamicDetail3", supplierDynamicDetail3);
        values.put("TotalDeposit", AppUtils.formatWithTotalDecimals(totalDeposit));
        values.put("CashDiscount", AppUtils.formatWithTotalDecimals(cashDiscount));
        values.put("TotalCashDiscount", AppUtils.formatWithTotalDecimals(cashAmount));
        values.put("TotalCustDiscount", AppUtils.formatWithTotalDecimals(returnAmount));
        values.put("IsCustCash", "" + AppSession.getCustomer().isCash);
        values.put("IsShowPrice", Integer.toString(discountLevel));
        values.put("OnlineCreditApprovalNumber", getCurrencyCode());
        values.put("OnlineTransactionRequestUUID", getCustomerName());
        values.put("PricingProcedureCode", getPricingProcedureCode());
        values.put("PaymentMobileNumber", paymentMobileNumber);
        values.put("CustomerReferenceType", Integer.toString(AppSession.getCustomer().getReferenceType()));
        try {
            if (AppState.isOnlineCreditEnabled() && ObligoHelper.isOnlineCreditAllowed(AppSession.getCustomerId()) && (isSuspendedOnlineCredit || !isNew2)) {
                values.put("SuspendedOnlineCredit", "1");
            } else {
                values.put("SuspendedOnlineCredit", "0");
            }
        } catch (Exception ignore) {
        }
        try {
            // A null basket or planned details throws here and is swallowed. A failure partway
            // leaves only the keys written before it.
            if (AppState.isPlannedDocument() && isPlanned) {
                values.put("PlannedDetail1", basket.getPlannedDetails().getDetail1());
                values.put("PlannedDetail2", basket.getPlannedDetails().getDetail2());
                values.put("PlannedDetail3", basket.getPlannedDetails().getDetail3());
                values.put("PlannedDetail4", basket.getPlannedDetails().getDetail4());
                values.put("PlannedDetail5", basket.getPlannedDetails().getDetail5());
                values.put("PlannedDetail6", basket.getPlannedDetails().getDetail6());
                values.put("PlannedDetail7", basket.getPlannedDetails().getDetail7());
                values.put("PlannedDetail8", basket.getPlannedDetails().getDetail8());
                values.put("PlannedDetail9", basket.getPlannedDetails().getDetail9());
                values.put("PlannedDetail10", basket.getPlannedDetails().getDetail10());
            }
        } catch (Exception ex) {
        }
        values.put("TaxApprovalNum", lastMessage);
        // Written only when a decision exists, again as an ordinal.
        if (allocationDecision != null) {
            values.put("InvoiceAllocationDecision", String.valueOf(allocationDecision.ordinal()));
        }

        return values;
    }

    private void updateMinMaxValue(String productId, double value) {
        switch (AppSettings.getInstance().minimumMode) {
            case NotActive:
                // NotActive keeps the last value given. Minimum keeps the smallest value seen and
                // Maximum keeps the largest. For values 5, 3 and 8 that gives 8, 3 and 8 in turn.
                // Other modes leave the map unchanged. maxQtyByProduct must be non-null.
                maxQtyByProduct.put(productId, value);
                break;

            case Minimum:
                if (maxQtyByProduct.containsKey(productId)) {
                    double minValue = (Double) maxQtyByProduct.get(productId);
                    if (value < minValue) {
                        maxQtyByProduct.put(productId, value);
                    }
                } else {
                    maxQtyByProduct.put(productId, value);
                }
                break;

            case Maximum:
                if (maxQtyByProduct.containsKey(productId)) {
                    // In this branch minValue holds the current largest value.
                    double minValue = (Double) maxQtyByProduct.get(productId);
                    if (value > minValue) {
                        maxQtyByProduct.put(productId, value);
                    }
                } else {
                    maxQtyByProduct.put(productId, value);
                }
                break;
        }
    }

    private Map loadProductComments() {
        // Loaded once, for the docTypeId current at the first call. A null result is reloaded on
        // the next call.
        if (productComments == null)
            productComments = DynamicDetailsFactory.loadInfluences(DynamicDetailsFactory.DetailsSource.ProductComment, AppState.docTypeId);
        return productComments;
    }

    private void addSaveOrderParameter(String headerKey) {
        // Recorded only in supplier mode 1 for documents that are not new. The list is created on
        // first use.
        if (AppState.supplierMode == 1 && !isNew2) {
            if (deletedLines == null)
                deletedLines = new ArrayList();

            deletedLines.add(new PrintActivityParameters(ActivityRecord.ActivityType.SaveOrder, headerKey, AppState.docTypeId, Long.toString(activityId)));
        }
    }

    private double getTotalForDisplay() {
        // Tests the bit with value 4. lastIndex 6 returns netTotal, while lastIndex 3 returns
        // totalAmount3.
        if ((AppSettings.getInstance().lastIndex & 4) == 4) {
            return netTotal;
        } else {
            return totalAmount3;
        }
    }

}
