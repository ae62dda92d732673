package com.jalvavio.BL;

import app.dialogs.ProgressTask;
import helpers.CsvData;
import app.helpers.DecimalMath;
import app.helpers.DeepCopier;
import app.loader.DocumentHelper;
import app.ui.SelectionDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;
import com.jalvavio.BL.Pricing.DynamicDataManager;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.CategoryActivity;
import com.jalvavio.android.PromotionGetProductActivity;
import com.jalvavio.android.R;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Order document holding lines keyed by product, package lines and mix-and-match baskets. It also
 * answers the item-row, basket and approval callbacks it implements.
 */
public class Document extends BaseDocument implements ItemRows.DocumentCallback,
        ItemRows.BasketItemSource, ItemRows.DocumentEvents, Cloneable, ApprovalRequest.ApprovableDocument {

    private double cachedTotal;

    private DocumentExtras extras;

    private List filteredCategories;

    /**
     * When true, initLine skips applyLineDefaults and openProductSelection never shows the order
     * choice.
     */
    public boolean allowPartial = false;

    public boolean isMarked = false;

    public boolean isFlagged = false;

    public HashMap dataByKey = null;

    public ArrayList customerData = null;

    public OrderBasket basket = null;

    public Map baskets = null;

    private DynamicDataManager dataManager = null;

    String pendingText = null;

    private ItemRows.ListingSource commentProvider = null;

    public interface PricingCallback {
    }

    private enum DocumentSection {
        CustomerId, DocTypeId, SectionA, SectionB, SectionC, SectionD, SectionE, SectionF1, SectionF2, SectionF3, SectionF4, SectionG, SectionH;
    }

    /**
     * Looks for the line whose productId equals code and whose lineNumber equals index. foundLine
     * stays null when no line matches both.
     */
    private static class LineFinder extends DocumentIterator {

        private final String code;
        private final int index;
        public DocumentLine foundLine;

        public LineFinder(BaseDocument document, String code, int index) {
            super(document);
            this.foundLine = null;
            this.code = code;
            this.index = index;
        }

        @Override
        protected boolean doOnIterate(DocumentLine ProductLine, boolean breakOnFound, Iterator toRemove) {
            // Returns false on the first match and true otherwise, so no later line overwrites
            // foundLine.
            if (ProductLine.productId.equals(code) && ProductLine.lineNumber == index) {
                this.foundLine = ProductLine;
                return false;
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator toRemove) {
            return false;
        }
    }

    private List pendingLines = null;

    private List deletedLines2 = null;

    private ItemRows.AllocationCallback listener2 = null;

    private CategoryQuestionnaire documentListener;

    public boolean hasDeals = false;

    /**
     * Used as the header_key value in the DocPromotion query in loadPromotions.
     */
    protected String currentDocId = "";

    public String creditTermDescription = "";

    /**
     * With visibleIgnored false every line id is returned. Otherwise a line is kept if its price
     * is valid, or if it is price-locked while bit 0 of cellHeight is clear. For example,
     * cellHeight 4 keeps locked lines and 5 drops them.
     */
    private ArrayList getVisibleLineIds(boolean visibleIgnored) {
        ArrayList ids = new ArrayList();
        for (DocumentLine p : (Collection<DocumentLine>) linesByProduct.values()) {
            if (!visibleIgnored || p.isPriceValid(false)
                    || (!((AppSettings.getInstance().cellHeight & 1) == 1) && p.priceLocked))
                ids.add(Integer.valueOf(p.lineId));
        }
        return ids;
    }

    public String notes = "";

    public int sequence = 0;

    public boolean hasErrorLog = false;

    public boolean isNew2;

    /**
     * Product files are always cleared; the second set is cleared only for a new document.
     * Failures are swallowed so opening goes on.
     */
    private void refreshOnOpen() {
        try {
            deleteProductFiles2();
            if (isNew2)
                deleteProductFiles();
        } catch (Exception e) {
        }
    }

    private void onLoadComplete() {
    }

    /**
     * When package conversions exist, openCustPreferences runs from the dialog (on select or
     * cancel), and the return stops a second call below.
     */
    private void showStartDialogs(final Activity activity) {
        if (getPackageFlags().contains(ProductDocSettings.PackageFlags.AutomaticOnStartDocument)) {
            List packageConversionList = PackageConversion.loadByProductId("");
            if (!packageConversionList.isEmpty()) {
                new SelectionDialog(activity, packageConversionList, "") {
                    // Stops onCancel from opening preferences again after a package was already
                    // picked.
                    boolean selected = false;

                    public void onPackageSelected(PackageConversion p) {
                        Document.this.selectedPackage = p;
                        selected = true;
                        openCustPreferences(activity);
                    }

                    @Override
                    public void onCancel() {
                        if (!selected)
                            openCustPreferences(activity);
                    }

                    @Override
                    public void onItemSelected(ItemRows.Identifiable p) {
                        onPackageSelected((PackageConversion) p);
                    }
                }
                        .show();

                return;
            }
        }

        openCustPreferences(activity);
    }

    public static class SaveDocumentException extends Exception {

        public SaveDocumentException() {
            super();
        }

        public SaveDocumentException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public SaveDocumentException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Stores filteredCategories under receiptNumber + sequenceNumber + suffix joined with no
     * separator. Nothing is written when the list is null, and a false result from saveList
     * becomes SaveDocumentException.
     */
    private void saveSerials(Context context) throws SaveDocumentException {

        if (filteredCategories != null) {
            if (!DocumentHelper.saveList(context, this.getReceiptNumber()
                    + this.getSequenceNumber() + this.getSuffix(),
                    filteredCategories)) {
                throw new SaveDocumentException();
            }
        }
    }

    /**
     * Removes files in the dynamic details folder whose names contain both "_Product_" and
     * "[PID]". listFiles gives null when the folder is missing or cannot be read.
     */
    private static void deleteProductFiles2() {
        File[] files = new File(AppStoragePaths
                .dynamicDetailsFolder())
                .listFiles(pathname -> pathname.getName().contains("_Product_") && pathname.getName().contains("[PID]"));

        if (files != null) {
            for (File file : files) {
                AppStoragePaths.deleteFile(file);
            }
        }

    }

    public double totalDeposit;

    /**
     * False when customer or docType is null. Otherwise this is the untransmitted-activity check
     * for that customer and output doc type.
     */
    public static boolean hasValidHeader(Context context, Document document) {
        if (document.customer != null && document.docType != null) {
            return ActivityRecord2.hasUntransmitted(context, document.customer.getId(),
                    document.docType.idOut);
        }
        return false;
    }

    // Appends "_" and the suffix unless the suffix is empty
    public static String withSuffix(String base, String suffix) {
        // For example, ("123", "7") gives "123_7", and a null or empty suffix gives "123".
        return new StringBuilder().append(base).append(!AppUtils.isNullOrEmpty(suffix) ? "_" + suffix : "").toString();
    }

    private boolean isOptionEnabled() {
        switch (AppSettings.getInstance().optionMode) {
            case Enabled:
                return true;
            case ByDocType:
                // ByDocType counts as disabled when no docType is set.
                return docType != null && docType.optionEnabled;
            default:
                return false;
        }
    }

    /**
     * Builds a fresh map from the first field of each row. The first 30 characters, trimmed, are
     * the key and the rest, trimmed, is the value. A field shorter than 30 characters throws and
     * that row is skipped. Duplicate keys keep the last row.
     */
    private void loadExtraFields() {
        String path = AppStoragePaths.existingProductFileSubPath(10, docType, customer);
        customerProductMap = new HashMap<>();
        CsvData.forEachRow(path, strings -> {
            try {
                customerProductMap.put(strings[0].substring(0, 30).trim(), strings[0].substring(30).trim());
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Weights, promotions and serials are loaded before line defaults, and the line is attached to
     * this document last.
     */
    private void initLine(Context context, DocumentLine p, String reason) {
        loadWeights(context, p);
        loadLinePromotions(context, p);
        loadSerials(context, p);
        if (!allowPartial)
            applyLineDefaults(context, reason, p, getCustomerSettings());
        p.setDocument(this);
    }

    private void loadSerials(Context context, DocumentLine p) {
        if (docType.hasSerialOptions()) {
            List serials = SerialManager.getLineSerials(context, p.getRowId());
            // An empty serial list leaves whatever serials the line already holds.
            if (!serials.isEmpty()) {
                p.setSerials(serials);
            }
        }
    }

    private void openProductSelection(Activity activity, VisitActivity activity2) {
        // Stops here when the stock check already showed the no-products toast.
        if (!canProceedWithStockCheck(activity)) {
            return;
        }
        // The order choice appears only for a planned-doc type on a document that is not
        // modifiable and not partial.
        if (docType.hasPlannedDoc() && !isModifiable() && !allowPartial) {
            showOrderChoice(activity, activity2);
        } else {
            openCategoryActivity(activity, null);
        }
    }

    private void notifyDocumentUpdated() {
        if (documentListener != null) {
            documentListener.setDocument(this);
        }
    }

    /**
     * The provider is created once and reused. Kinds other than the two comment kinds yield null.
     */
    private ItemRows.ListingSource getCommentProvider() {
        if (commentProvider == null) {
            commentProvider = kind -> {
                switch (kind) {
                    case ProductComment:
                        return getProductComments2();
                    case CategoryComment:
                        return getCategoryComments() ;
                    default:
                        return null;
                }
            };
        }
        return commentProvider;
    }

    /**
     * Returns 0 when no group line is found or the lookup throws.
     */
    private double getLinkedLineAmount(DocumentLine line) {
        String sap = findGroupKey(line.productId);
        DocumentLine group = null;
        try {
            group = findLineByCode(sap);
        } catch (Exception ignored) {
        }
        return group != null ? getLineAmount(group, true) : 0;
    }

    /**
     * Appends one OrderItem per stored weight row without clearing the list first. With no rows,
     * isAfterLast is already true and nothing is added.
     */
    private static void loadWeights(Context context, DocumentLine line) {
        DatabaseHelper openHelper = DatabaseHelper.getDatabaseHelper(context);
        Cursor linesCursor = DatabaseHelper.runQueryCursor(openHelper, "SELECT _id, DocLineID, Weight "
                + " FROM DocLineWeight WHERE DocLineID = " + line.getRowId() + ";");


        linesCursor.moveToFirst();

        while (false == linesCursor.isAfterLast()) {
            Double ord = linesCursor.getDouble(linesCursor.getColumnIndex("Weight"));
            line.getRequirementsList().add(new OrderItem(ord));
            linesCursor.moveToNext();
        }

        linesCursor.close();
    }

    private void openCategory(Activity activity, LoadMode loadMode) {
        Intent intent = new Intent(activity, CategoryActivity.class);
        // Any failure here, including a null basket, is swallowed so the category screen still
        // opens.
        try {
            // The products report flag is set only in PlannedLines mode, for a planned-doc type,
            // when the selected order has lines.
            if (loadMode == LoadMode.PlannedLines && docType.hasPlannedDoc()
                    && !basket.getSelectedOrder().getLines(activity).isEmpty())
                intent.putExtra("IsShouldShowProductsReport", true);
            getDocumentFile().updateLineCounts(this);
        } catch (Exception e) {
        }

        intent.putExtra("CustomerId", customer.getId());
        intent.putExtra("CustomerName", customer.getName());

        activity.startActivityForResult(intent, 0);
    }

    private void notifyDocumentSaved() {
        if (documentListener != null) {
            documentListener.setDocument(this);
        }
    }

    private String customerName2 = null;

    /**
     * The result is cached in customerName2 after the first call, including the empty string when
     * no row matches or parsing fails. Date and sequence are therefore fixed at the first call.
     */
    private String getElectronicInvoiceData() {
        if (customerName2 == null) {
            String result = "";
            try {
                String eiFile = "pda_ElectronicInvoice.dat";
                // Matches customer id at column 0 and output doc type at column 1.
                List<String[]> lines = CsvData
                        .findRowsMatching(
                                eiFile,
                                new String[]{customer.getId(),
                                        docType.idOut}, new int[]{0, 1}, 0);
                if (lines != null && !lines.isEmpty()) {
                    String[] line = lines.get(0);
                    // Columns come from enum ordinals: SectionA 2, SectionE 6, F1–F3 7–9, G 11, H
                    // 12. A row under 13 columns throws and leaves "". Reordering DocumentSection
                    // shifts every column.
                    String sectionA = line[DocumentSection.SectionA.ordinal()];
                    String sectionE = line[DocumentSection.SectionE.ordinal()];
                    String sectionF1 = line[DocumentSection.SectionF1.ordinal()];
                    String sectionF2 = line[DocumentSection.SectionF2.ordinal()];
                    String sectionF3 = line[DocumentSection.SectionF3.ordinal()];
                    String sectionG = line[DocumentSection.SectionG.ordinal()];
                    String sectionH = line[DocumentSection.SectionH.ordinal()];

                    String b = com.jalvavio.Utilities.DateUtils.DateFormatter.format(new Date(), "ddMMyy");
                    // The sequence is zero-padded to 10 digits, so 42 becomes "0000000042".
                    String i = com.jalvavio.Utilities.AppUtils.padLeft(Integer.toString(this.getSequenceNumber()), 10,
                            '0');

                    result = sectionA + b + sectionE + sectionF1 + sectionF2
                            + sectionF3 + i + sectionG + sectionH;

                }

            } catch (Exception e) {

            }

            customerName2 = result;
        }

        return customerName2;
    }


    public String comment2;
    public String comment22;

    private boolean canProceedWithStockCheck(Context context) {
        // Fails, with a toast, only when the no-stock check flag is set and the category map is
        // empty.
        if ((docType.validateDocument & ProductDocSettings.StockCheckFlags.CheckIfNotExistStock.getFlag()) == ProductDocSettings.StockCheckFlags.CheckIfNotExistStock.getFlag() && loadCategoryMap(context).isEmpty()) {

            Toast.makeText(context, context.getString(R.string.NoProducts), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void processAllLines(Activity context) {
        List lines = getLines();
        if (lines != null && !lines.isEmpty()) {
            for (Object _line : lines) {
                ProductLine line = (ProductLine) _line;
                // Lines already marked processed are skipped, so repeated calls do not reapply
                // promotions.
                if (!line.lineData.isProcessed)
                    applyPromotions(context, line, null, null, true, false, false);
            }
        }
    }

    /**
     * Header data is loaded first, then lookup, pricing, promotion engine, quantity limits and
     * units. The category map loads only under the no-stock check flag.
     */
    private void initializeDocument(Context context) {
        if (isModifiable()) {
            if (needsFullLoad) {
                loadDocumentLines();
            } else if (hasPendingLink()) {
                reloadAfterChange();
            }
            try {
                if (!hasDeals) {
                    hasDeals = CheckoutDeals.hasDealLines(this);
                }
            } catch (Exception e) {
            }
            updateMaxLineKey();
        }

        if (AppSettings.getInstance().autoPrint || isAllocationEnabled()) {
            try {
                // Promotion customers are fetched only for auto-print or allocation. On failure
                // customerData keeps its previous value.
                customerData = PromotionsLoader.getPromotionCustomersFiltered(customer.getId());
            } catch (Exception e) {
            }
        }

        String docId = null;
        try {
            // docId stays null when docType is missing.
            docId = docType.idOut;

        } catch (Exception e) {
        }
        loadLookup(docId);
        initPricing();
        initPromotionEngine();
        refreshMaxQuantities();
        refreshProductUnits();
        if (hasCashDiscountOption()) {
            getMaxDiscountProductGroups();

        }
        if ((docType.validateDocument & ProductDocSettings.StockCheckFlags.CheckIfNotExistStock.getFlag()) == ProductDocSettings.StockCheckFlags.CheckIfNotExistStock.getFlag()) {
            loadCategoryMap(context);
        }
    }

    private void notifyDocumentCleared() {
        if (documentListener != null) {
            documentListener.setDocument(null);
        }
    }

    /**
     * A null productIds means every product. Each package list is represented by its first line.
     * Empty lists, and lists whose first line has status 50, are skipped.
     */
    private ArrayList getLineIds(List productIds) {
        ArrayList ids = new ArrayList();
        if (packageLines != null) {
            for (Map.Entry entry : (Set<Map.Entry>) packageLines.entrySet()) {
                if ((productIds == null || productIds.contains(entry.getKey()))
                        && entry.getValue() != null && !((List) entry.getValue()).isEmpty()
                        && ((DocumentLine) ((List) entry.getValue()).get(0)).lineStatus != 50)
                    ids.add(Integer.valueOf(((DocumentLine) ((List) entry.getValue()).get(0)).lineId));
            }
        }
        return ids;
    }

    private ArrayList getLineIdsWithQuantity() {
        ArrayList ids = new ArrayList();
        for (DocumentLine p : (Collection<DocumentLine>) linesByProduct.values()) {
            // A line counts when either ordered or delivered quantity is positive.
            if (p.getOrderedQty() > 0.0D || p.getDeliveredQty() > 0.0D)
                ids.add(Integer.valueOf(p.lineId));
        }
        return ids;
    }

    private void prepareAndOpen(final Activity activity, final Intent intent) {
        // Promotions are applied off the UI thread. The target activity starts only in
        // onPostExecute, after that work ends.
        new ProgressTask(activity, false, activity.getString(R.string.LoadingData)) {
            protected Void loadInBackground(Void... arg0) {

                processAllLines(activity);
                return null;
            }

            protected void onLoadFinished(Void result) {
                super.onPostExecute(result);
                startActivityWithCustomer(activity, intent);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return loadInBackground((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                onLoadFinished((Void) result);
            }

        }.execute(new Void[0]);
    }

    /**
     * Mutates promotionItems. Each product id is handled once, on its first line with lineNumber
     * 0, and then removed. The ids left have no such line. For example, items [A, B] with only A
     * present return [B].
     */
    private List applyPromotionLines(DocumentLine buyLine, DocumentLine.eChangePricingType discountType,
                                     List promotionItems, List lines, PricingCallback callback) {
        for (Object obj : lines) {
            ProductLine line = (ProductLine) obj;
            if (line.lineData.lineNumber == 0 && promotionItems.contains(line.lineData.productId)) {
                applyPricingAction(line.lineData, buyLine, discountType, callback);
                promotionItems.remove(line.lineData.productId);
            }
        }
        return promotionItems;
    }

    final void setDocumentDate(final Activity activity, Date date) {
        // lineCount holds the date as a number in the default format.
        this.lineCount = Integer.parseInt(com.jalvavio.Utilities.DateUtils.DateFormatter.formatDefault(date));
        // Bit 6 (value 64) of lastIndex turns on discount computation when the date is set.
        if ((AppSettings.getInstance().lastIndex & 64) == 64) {
            computeDiscount();
        }
        showStartDialogs(activity);
    }

    /**
     * Collects every line's product id, plus the first buy item's product of each non-empty
     * basket.
     */
    private Set<String> getUsedProductIds() {
        final Set<String> ids = new HashSet<>();
        new DocumentIterator(this) {

            @Override
            protected boolean doOnIterate(DocumentLine ProductLine, boolean breakOnFound, Iterator toRemove) {

                ids.add(ProductLine.productId);

                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator toRemove) {

                if (!basket.getBuyList().isEmpty()) {
                    String productId = ((BasketItem) basket.getBuyList().get(0)).getProductId();
                    if (!AppUtils.isEmpty3(productId)) {

                        ids.add(productId);
                    }
                }
                return true;
            }
        }.Iterate();

        return ids;
    }

    private void startActivityWithCustomer(Activity activity, Intent intent) {
        intent.putExtra("CustomerId", customer.getId());
        intent.putExtra("CustomerName", customer.getName());
        prepareForLaunch();
        activity.startActivityForResult(intent, 0);
    }

    private synchronized List getFilteredLines(List productIds, boolean checkAvailability) {
        return getLinesForProducts(productIds, null, checkAvailability);
    }

    /**
     * Explicit lineIdsParam overrides ids derived from productIds. One deep copy of the loaded
     * product is made per matching package line and bound to that line, so a product with two
     * package lines yields two entries. Status-50 lines are skipped, and non-selectable lines too
     * when checkAvailability is set.
     */
    private synchronized List getLinesForProducts(List productIds, List lineIdsParam,
                                                  boolean checkAvailability) {
        ArrayList lineIds = (lineIdsParam != null) ? (ArrayList) lineIdsParam : getLineIds(productIds);

        DeepCopier copier = new DeepCopier();
        List result = new ArrayList();
        List<ProductLine> lines = loadLinesFromXml(
                AppStoragePaths.productFileSubPath(1, docType,
                        customer), lineIds, ProductLine.LoadMode.NoLoad, false);
        if (packageLines != null && !lines.isEmpty()) {
            for (ProductLine p : lines) {
                if (!packageLines.containsKey(p.productCode))
                    continue;
                for (DocumentLine line : (List<DocumentLine>) packageLines.get(p.productCode)) {
                    if ((!checkAvailability || line.isSelectable())
                            && line.lineStatus != 50) {
                        ProductLine pNew = (ProductLine) copier.copy(p);
                        pNew.lineData = line;
                        result.add(pNew);
                    }
                }
            }
        }
        return result;
    }

    private double roundAmount(double a, double b) {
        return DecimalMath.subtract2(a, b);
    }

    public Map customerProductMap;

    private void applyBasketPromotions(String reason, Context context) {
        // Nothing happens when mix-and-match is off for the doc type or there are no baskets.
        if (docType.useMixMatch == 0 || baskets == null || baskets.isEmpty()) {
            return;
        }
        // Shared by all baskets so getBuyLine and getGetLine see lines already built for earlier
        // baskets.
        HashMap<String, DocumentLine> map = new HashMap<>();
        Iterator iterator = baskets.keySet().iterator();

        while (iterator.hasNext()) {
            MixMatchBasket basket = getLineByKey((String) iterator.next());
            for (BasketItem item : (List<BasketItem>) basket.getBuyList()) {
                DocumentLine BuyLine = getBuyLine(item, basket, map, true);
                if (BuyLine != null) {
                    addBasketLine(BuyLine, reason, context, DocumentLine.eDocumentLineType.Basket);
                }
            }
            for (BasketItem item : (List<BasketItem>) basket.getGetList()) {
                DocumentLine GetLine = getGetLine(item, basket, map, true);
                if (GetLine != null) {
                    addBasketLine(GetLine, reason, context, DocumentLine.eDocumentLineType.Basket);
                }
            }
        }
    }

    private void recalculateSapPricing() {
        // Runs only with search mode and a data manager. Only ordered lines are visited.
        if (HasSearchMode() && dataManager != null) {
            new DocumentIterator(this) {
                @Override
                protected boolean doOnIterate(DocumentLine ProductLine, boolean breakOnFound, Iterator toRemove) {
                    // Pricing is recalculated only when price or quantity is stale and the line
                    // reports it needs recalculation.
                    if (!ProductLine.isPriceCalculated() || !ProductLine.isQtyCalculated()) {
                        if (ProductLine.needsRecalculation()) {
                            FileLogger.getLogger().log(
                                    "Recalculate sap pricing from double check "
                                            + "lastCalcQty:" + ProductLine.getLastCalcQty() + " "
                                            + "current qtyInUnits" + ProductLine.getQtyInUnits(), null);
                            dataManager.CalculatePricingForProduct(ProductLine, true);
                        }
                    }
                    return true;
                }

                @Override
                protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator toRemove) {
                    return false;
                }
            }.IterateOnlyOrdered();
        }
    }

    public String description;

    private List getOrderedLines(boolean checkAvailability) {
        return getFilteredLines(null, checkAvailability);
    }

    /**
     * When the line's product is not the promotion's product or group id, totals are summed over
     * every line. A line counts when it has a matching indicator for this promotion (any promotion
     * when id is empty) and the promotion's group. It must also be Available, or Canceled when
     * flag48 is on.
     */
    private boolean isPromotionApplicable(String id, PromotionLevel2 prom, DocumentLine line) {
        double totalQty = 0d;
        PromotionIndicator hp = null;

        if (!line.productId.equals(prom.getProductOrGroupId())) {
            for (DocumentLine p : (Collection<DocumentLine>) linesByProduct.values()) {

                if (p.promotionIndicators != null) {
                    for (PromotionIndicator promotionIndicator : (List<PromotionIndicator>) p.promotionIndicators) {
                        if ((promotionIndicator.getPromotionId().equals(id) || AppUtils.isEmpty3(id))
                                && ((p.availability == PromotionLevel2.Availability.Available) || (AppSettings.getInstance().flag48 && p.availability == PromotionLevel2.Availability.Canceled)) && promotionIndicator.getGroupId().equals(prom.getProductOrGroupId())) {
                            if (promotionIndicator.getBuyType() == PromotionIndicator.PromotionBuyType.BuyFromQuantity) {
                                totalQty += p.calcBuyQty(prom, this);
                            } else if (promotionIndicator.getBuyType() == PromotionIndicator.PromotionBuyType.BuyFromAmount) {
                                totalQty += p.getAmountForPromotion();
                            }
                            // The last matching indicator decides whether the total is checked as
                            // quantity or amount.
                            hp = promotionIndicator;
                        }
                    }
                }
            }
        } else {

            // Otherwise only this line's first matching indicator is used, and the total is
            // replaced rather than summed.
            if (line.promotionIndicators != null) {
                for (PromotionIndicator promotionIndicator : (List<PromotionIndicator>) line.promotionIndicators) {
                    if (promotionIndicator.getPromotionId().equals(id) || AppUtils.isEmpty3(id)) {
                        if (promotionIndicator.getBuyType() == PromotionIndicator.PromotionBuyType.BuyFromQuantity) {
                            totalQty = line.calcBuyQty(prom, this);
                        } else if (promotionIndicator.getBuyType() == PromotionIndicator.PromotionBuyType.BuyFromAmount) {
                            totalQty = line.getAmountForPromotion();
                        }
                        hp = promotionIndicator;
                        break;
                    }
                }
            }

        }
        if (hp != null) {
            if (hp.getBuyType() == PromotionIndicator.PromotionBuyType.BuyFromQuantity) {
                return isAboveMinimum(prom, totalQty);
            } else if (hp.getBuyType() == PromotionIndicator.PromotionBuyType.BuyFromAmount) {
                return isAboveLimit(prom, totalQty);
            }
        }
        // False when no indicator matched.
        return false;
    }

    public int lineCount;

    private double calculateRounded(double currentQty, double step) {
        return DecimalMath.multiply2(currentQty, step);
    }

    public static enum LoadMode {
        Normal, PlannedLines, DontLoad
    }

    /**
     * Removes the listed lines through the iterator's own remove, so the underlying collection is
     * not modified mid-iteration.
     */
    private static class ItemRemover extends DocumentIterator {

        private final List excludedItems;

        public ItemRemover(Document document, List excludedItems) {
            super(document);
            this.excludedItems = excludedItems;
        }

        @Override
        protected boolean doOnIterate(DocumentLine ProductLine, boolean breakOnFound, Iterator toRemove) {
            if (excludedItems.contains(ProductLine)) {
                toRemove.remove();
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator toRemove) {
            return false;
        }
    }

    public static boolean hasDocumentForVisit(Context context, String activityGuid) {
        String query = "select DocHeader._id, ActivityTable.Startdate AS stDate, ActivityTable.StartTime, DocHeader.supply_date, DocHeader.credit_term_code, DocHeader.net_amount, DocHeader.activity_id from "
                + "DocHeader, ActivityTable where DocHeader.activity_id=ActivityTable._id and ActivityTable.VisitGUID='"
                + activityGuid + "'" + (AppSettings.getInstance().flag64 ? " and ActivityTable.Startdate = " + com.jalvavio.Utilities.DateUtils.todayCompact() + " " : "");
        List<Map<String, String>> list = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db",
                query);
        return !list.isEmpty();
    }

    /**
     * Loads this document's promotions into dataByKey, created only when rows exist. A null
     * ProductIDOut maps to "". BlockFlag "1" maps to the From/To date range. A JSON array maps to
     * a list, and any other text is kept as is. A later row with the same promotion id overwrites
     * an earlier one.
     */
    private void loadPromotions() {

        String querySelectPromotions = "SELECT ProductIDOut,BlockFlag, PromotionIDOut, FromDate, ToDate, GroupId, SubGroupId FROM DocPromotion WHERE header_key = " + currentDocId;
        List<Map<String, String>> listPromotions = DatabaseHelper.queryFormattedMaps(ASKIApp.getAppContext(), "AskiDB.db", querySelectPromotions);
        if (!listPromotions.isEmpty()) {
            if (dataByKey == null) {
                dataByKey = new HashMap();
            }
            for (Map<String, String> map : listPromotions) {
                String productParam = map.get("ProductIDOut");
                if (productParam == null) {
                    dataByKey.put(map.get("PromotionIDOut"), "");
                } else if ("1".equals(map.get("BlockFlag"))) {
                    dataByKey.put(map.get("PromotionIDOut"), new OversizeRowMode(com.jalvavio.Utilities.DateUtils.DateFormatter.parse(map.get("FromDate")), com.jalvavio.Utilities.DateUtils.DateFormatter.parse(map.get("ToDate"))));
                } else {
                    try {
                        if (productParam.startsWith("[")) {

                            List<Object> productList = new ArrayList<>();
                            JSONArray productsArray = new JSONArray(productParam);
                            for (int i = 0; i < productsArray.length(); ++i) {
                                String groupId = productsArray.getJSONObject(i).getString("GroupId");
                                String subGroupId = productsArray.getJSONObject(i).has("SubGroupId") ? productsArray.getJSONObject(i).getString("SubGroupId") : null;
                                String productIDOut = productsArray.getJSONObject(i).getString("ProductIDOut");
                                // A missing or empty SubGroupId gives a PromotionProduct,
                                // otherwise a GroupItem for the sub-group.
                                productList.add(com.jalvavio.Utilities.AppUtils.isEmpty3(subGroupId) ? new PromotionProduct(productIDOut, groupId, subGroupId) : new PromotionGetProductActivity.GroupItem(subGroupId));
                            }

                            dataByKey.put(map.get("PromotionIDOut"), productList);
                        } else {
                            dataByKey.put(map.get("PromotionIDOut"), productParam);
                        }

                    } catch (JSONException e) {
                        // A malformed JSON array is logged and that promotion is left out.
                        Log.e("loadPromotions", e.getMessage());
                    }
                }
            }
        }
    }
}
