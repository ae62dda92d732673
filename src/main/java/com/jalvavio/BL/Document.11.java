package com.jalvavio.BL;
import android.content.Context;
import android.location.Location;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.CustomerDataDownloader;
import com.jalvavio.Utilities.DownloadTask;
import com.jalvavio.Utilities.FilePaths;
import com.jalvavio.android.ASKIApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sales document that keeps its lines by product and in package lists, tracks totals and applied
 * promotions, and serves item rows, baskets and approval requests.
 */
public class Document extends DocumentBase implements
        ItemRows.DocumentCallback,
        ItemRows.BasketItemSource,
        ItemRows.DocumentEvents,
        Cloneable, ApprovalRequest.ApprovableDocument {

    public double grossTotal;
    public double discountTotal;
    public double netTotal;
    public double totalAmount;
    private boolean allocationsInProgress;
    private DocumentSnapshot snapshot;
    private boolean dirty;
    private PendingState pendingState;
    private ApprovalItemMap approvalItems;
    public String remark;
    private InvoiceAllocationDecisionManager.Decision allocationDecision;
    public String externalNumber;
    private DocumentCallback listener;
    public int orderDate;
    public boolean requiredLinesApproved;
    private List cancelledLines = null;
    private List deletedLines2 = null;
    public List appliedPromos = new ArrayList<>();
    public int sequence = 0;
    public boolean allowPartial = false;
    public HashMap dataByKey = null;
    public RequestComment deliveryInfo2 = null;
    private String lastSavedKey = "";
    public Map baskets = null;
    private List excludedCodes = null;
    private ItemRows.AllocationCallback listener2 = null;
    private CustomerContext callback = null;
    private RemovalReason mode = null;
    private String contractNumber = "";
    private String paymentMobileNumber = "";
    private String customerName = "";
    private String minimumDocApproveCode = null;
    private Location location = null;
    private boolean readOnly = false;
    private String lastMessage = "";
    /**
     * Read once when the document is built, so later changes to cacheSize do not affect an
     * existing document.
     */
    private final boolean batchingEnabled = AppSettings.getInstance().cacheSize > 0;

    public enum LoadMode {
        Normal,
        PlannedLines,
        DontLoad
    }

    public interface DocumentCallback {
        void onLoaded(Document document);
    }

    /**
     * Takes product ids out of the given set as matching non-fixed lines are visited, and records
     * each found id in appliedPromos. The caller's set is changed in place. Baskets are not
     * visited.
     */
    private class PendingLinesCollector extends DocumentIterator {
        private final Set remaining;

        public PendingLinesCollector(DocumentBase document, Set remaining) {
            super(document);
            this.remaining = remaining;
        }

        public boolean hasRemaining() {
            return !remaining.isEmpty();
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean inDetail, Iterator iter) {
            if (line.fixed) {
                return true;
            }

            if (remaining.contains(line.productId)) {
                remaining.remove(line.productId);
                appliedPromos.add(line.productId);
            }

            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iter) {
            return false;
        }

    }

    public interface PricingCallback {
    }

    /**
     * Returns a message when the rate is above the customer's maximum, otherwise an empty string.
     * A rate equal to the maximum is accepted. Every product line gets the rate, but package lines
     * only get it when they are Regular and not fixed.
     */
    public String setLineDiscount(double rate) {
        if (rate > customer.limits.maxDiscount) {
            return ASKIApp.getInstance().getString(2131822228) + customer.limits.maxDiscount;
        }

        setOrderAdjustment(rate);

        Iterator productIterator = linesByProduct.values().iterator();
        while (productIterator.hasNext()) {
            ((DocumentLine) productIterator.next()).discountAmount = rate;
        }

        Iterator packageIterator = packageLines.values().iterator();
        while (packageIterator.hasNext()) {
            for (DocumentLine pPackLine : (List<DocumentLine>) packageIterator.next()) {
                if (pPackLine.duplicateType != DocumentLine.DuplicateType.Regular || pPackLine.fixed) {
                    continue;
                }

                pPackLine.discountAmount = rate;
            }
        }

        return ""; //succeeded;
    }

    /**
     * Any open issue, unapproved line, invalid quantity or mandatory field error fails the check,
     * even when requiredLinesApproved is set. That flag only skips the required-lines part.
     */
    public boolean areRequirementsMet() {
        boolean approved = this.requiredLinesApproved;
        boolean result = true;
        if (!approved) {
            if (getMissingRequiredLines().isEmpty()) {
                List requiredProducts = getRequiredProducts();
                DocumentType documentType = docType;
                int checkMode = documentType.lineCheckMode;
                // Coverage is enforced only when lineCheckMode is not 0 or 2, the minimum line
                // count is reached, and some required product has no applied promotion.
                if (checkMode != 0 && checkMode != 2 && (documentType.minimumLines <= 0 || countItems() >= docType.minimumLines)
                        && !new HashSet<>(appliedPromos).containsAll(requiredProducts)
                        && (!isPriceCalcDisabled() || !allLinesAvailable(requiredProducts))
                        && (!AppUtils.flagMatches(docType.flagsValue, 128) || !getSelectedExtras().isEmpty())) {
                    // Only required products not yet in appliedPromos are searched among the
                    // ordered lines. Ones found there are added to appliedPromos as a side effect.
                    if (allowPartial) {
                        Set pending = new HashSet<>();
                        for (String productId : (List<String>) requiredProducts) {
                            if (!appliedPromos.contains(productId)) {
                                pending.add(productId);
                            }
                        }
                        PendingLinesCollector collector = new PendingLinesCollector(this, pending);
                        collector.IterateOnlyOrdered();
                        if (collector.hasRemaining()) {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                }
            } else {
                result = false;
            }
        }
        if (hasOpenIssues()) {
            return false;
        }
        if (!getUnapprovedLines().isEmpty()) {
            return false;
        }
        if (!getInvalidQuantityLines().isEmpty()) {
            return false;
        }
        if (!getMandatoryFieldErrors().isEmpty()) {
            return false;
        }
        return result;
    }

    public void reactivateCanceledLine(Context context, ProductLine productLine) {
        DocumentLine line = productLine.documentLine;
        if (line.promotionStatus == BuyGetPromotion.Status.Canceled) {
            line.promotionStatus = BuyGetPromotion.Status.Available;
            replaceLine(line);
            applyPromotions(context, productLine, null, null, true, true, true);
        }
    }

    /**
     * Categories have no parent. Groups and links take the item of their tree parent. References
     * resolve to their target's item. Any other item, or null, yields null.
     */
    public ItemRows.Item getParentItem(ItemRows.Item item) {
        if (item != null) {
            if (item instanceof ItemCategory) {
                return null;
            }
            if (!(item instanceof ItemGroup) && !(item instanceof GroupLink)) {
                if (item instanceof ItemReference) {
                    return (ItemRows.Item) ((ItemReference) item).target.item;
                }
            } else {
                ItemRows.Node parent = (ItemRows.Node) findTreeNode((ItemRows.Node) item).getParent();
                if (parent instanceof GroupLink) {
                    return ((GroupLink) parent).item;
                }
                if (parent instanceof ItemGroup) {
                    return (ItemRows.Item) parent;
                }
            }
        }
        return null;
    }

    /**
     * "All", "Promotions" and "Baskets" are reserved category codes. Any exception gives an empty
     * list instead of an error.
     */
    public List getCategoryLines(ItemCategory category, boolean orderedOnly) {
        String path = FilePaths.productFileSubPath(1, docType, customer);
        boolean isAll = category.getCode().equals("All");
        boolean isPromotions = category.getCode().equals("Promotions");
        boolean isBaskets = category.getCode().equals("Baskets");
        ArrayList list = new ArrayList<>();
        if (isAll) {
            try {
                return loadProductLines(path, "", 1, true, orderedOnly);
            } catch (Exception e) {
                return list;
            }
        }
        try {
            if (isPromotions) {
                return loadPlannedLines(path);
            }
            if (isBaskets) {
                return getBasketLines(getSubItems(path), true);
            }
            return category.getLines(this);
        } catch (Exception e) {
            return list;
        }
    }

    protected int getOrderDateNumber() {
        return orderDate;
    }

    public boolean hasAttachment() {
        return getAttachment() != null;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public List getItems() {
        return getAllLines(false);
    }

    @Override
    protected double getDefaultTotal() {
        return 0.0;
    }

    /**
     * The map is created on first use. One tag holds a single value whichever put method stored
     * it, so a later put replaces an earlier one.
     */
    public void putExtraObject(String tag, DocumentExtra data) {
        if (dataByKey == null) {
            dataByKey = new HashMap<>();
        }
        dataByKey.put(tag, data);
    }

    public boolean requiresApproval() {
        if (AppSettings.getInstance().approvalLevel > 0) {
            DocumentType documentType = docType;
            if (documentType != null && documentType.approvalMode != 0) {
                return true;
            }
        }
        return false;
    }

    public void putExtraString(String tag, String data) {
        if (dataByKey == null) {
            dataByKey = new HashMap<>();
        }
        dataByKey.put(tag, data);
    }

    /**
     * baskets starts as null and must be assigned before this is called.
     */
    public void addBasket(MixMatchBasket basket) {
        baskets.put(basket.getIdOut(), basket);
    }

    /**
     * A product line is preferred over package lines. For a package only its first line is
     * returned. Failures give null.
     */
    public DocumentLine findLineByCode(String productId) {
        if (!AppUtils.isEmpty3(productId)) {
            try {
                if (linesByProduct.containsKey(productId)) {
                    return (DocumentLine) linesByProduct.get(productId);
                }
                if (packageLines.containsKey(productId)) {
                    return (DocumentLine) ((List) packageLines.get(productId)).get(0);
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    public List loadLinesFromXml(String xmlFile, ArrayList filePositions, ProductLine.ParseMode parseMode, boolean allowPartial) {
        return loadLinesFromXmlWithProgress(xmlFile, filePositions, parseMode, allowPartial, null);
    }

    /**
     * orderDate holds the date as the digits yyyyMMdd.
     */
    public Date getOrderDate() {
        return AppUtils.parseDate(Integer.toString(orderDate), "yyyyMMdd");
    }

    /**
     * True when any non-mandatory field of the line matches the validation context. Mandatory
     * fields never block here.
     */
    public boolean isBlockedByRules(DocumentLine line) {
        for (DocumentField field : (List<DocumentField>) line.getFields()) {
            if (!field.isMandatory() && field.matches(getValidationContext(), line.getFields())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets the discount on both the buy and the get values of every basket as well as on every
     * line.
     */
    public void setLinesDiscount(final double discount) {
        new DocumentIterator(this) {

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iter) {
                basket.getValues().forEach(value -> value.setDiscountRate(discount));
                basket.getGetValues().forEach(value -> value.setDiscountRate(discount));
                return true;
            }

            @Override
            protected boolean doOnIterate(DocumentLine line, boolean inDetail, Iterator iter) {
                line.linesDiscount = discount;
                return true;
            }
        }.Iterate();
    }

    public void setReference(String code) {
        minimumDocApproveCode = code;
    }

    /**
     * Combines the lines from the product file with the ordered lines. Only lines the approval
     * request contains are kept.
     */
    public List getFilteredLines() {
        List lines = this.loadLines(FilePaths.productFileSubPath(1, docType, customer), getApprovalRequest().getTargetCustomer(), true);

        List list = new ArrayList<>();

        lines.addAll(getOrderedLines(true));

        for (ProductLine line : (List<ProductLine>) lines) {
            if (getApprovalRequest().containsLine(line)) {
                list.add(line);
            }
        }

        return list;
    }

    public boolean shouldConfirm() {
        return this.hasChangedItems(AppSettings.getInstance().flag39) || this.hasAnyItems2();
    }

    public void putExtraList(String tag, ArrayList data) {
        if (dataByKey == null) {
            dataByKey = new HashMap<>();
        }
        dataByKey.put(tag, data);
    }

    /**
     * One-shot: the listener is cleared after firing, so a second call does nothing until another
     * listener is set.
     */
    public void fireLoadListener() {
        DocumentCallback listener = this.listener;
        if (listener != null) {
            listener.onLoaded(this);
            this.listener = null;
        }
    }

    public List getBuyGetPromotionLines() {
        List result = new ArrayList<>();

        Map lines = this.packageLines;
        if (lines != null) {
            Iterator iterator = lines.values().iterator();
            while (iterator.hasNext()) {
                for (DocumentLine line : (List<DocumentLine>) iterator.next()) {
                    if (line.duplicateType == DocumentLine.DuplicateType.BuyGetPromotion) {
                        result.add(line);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Synchronized so only one load reads through this document at a time. filePositions are
     * 1-based line numbers compared as Integer values. An empty list returns at once without
     * opening the file. A cancel or a read error returns the lines collected so far.
     */
    public synchronized List loadLinesFromXmlWithProgress(String xmlFile, ArrayList filePositions, ProductLine.ParseMode parseMode, boolean allowPartial, ItemRows.BooleanSupplier cancelSignal) {
        ArrayList productLines = new ArrayList<>();

        if (filePositions.isEmpty()) {
            return productLines;
        }

        try {
            List filterMatches = getSearchFilterResults(allowPartial);

            InputStream inputStream = new FileInputStream(FilePaths.rootFolder() + "XMLs/" + xmlFile);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(inputStreamReader);

            int lineNum = 1;

            String line;
            while ((line = reader.readLine()) != null) {

                if (cancelSignal != null && cancelSignal.get()) {
                    break;
                }

                // The first line loses its leading character
                if (lineNum == 1) {
                    line = line.substring(1);
                }

                // lineNum is autoboxed, so the positions must be stored as Integer objects to
                // match.
                if (filePositions.contains(lineNum)) {
                    addLineItem(allowPartial, line, lineNum, productLines, parseMode, filterMatches);
                }

                lineNum++;
            }
            reader.close();

        } catch (Exception e) {

        }

        return productLines;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public boolean isPriceCalcDisabled() {
        return AppUtils.flagMatches(docType.flagsValue, 64);
    }

    @Override
    protected double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Package lines are appended unless only ordered lines of one group were asked for. When a
     * single group is asked for, only packages with that groupCode are added.
     */
    public List loadProductLines(String xmlFile, String groupCode, int fileMode, boolean allGroups, boolean orderedOnly) {
        List lines = readProductLines(xmlFile, groupCode, fileMode, allGroups, orderedOnly);
        if (allGroups || !orderedOnly) {
            for (ProductLine productLine : (List<ProductLine>) getPackageLines(lines, true, false)) {
                if (!allGroups && !productLine.documentLine.groupCode.equals(groupCode)) {
                    continue;
                }
                lines.add(productLine);
            }
        }
        return lines;
    }

    /**
     * True only when the item's path has comments and at least one of them is a mandatory field.
     */
    public boolean hasMatchingRequirement(ItemRows.Item rule) {
        String factor = getPathString(rule);
        if (AppUtils.isEmpty3(factor) || !getComments().containsKey(factor)) {
            return false;
        }

        List fields = (List) getComments().get(factor);
        for (DocumentField f : (List<DocumentField>) fields) {
            if (f.isMandatory()) {
                return true;
            }
        }
        return false;
    }

    public void addNote(String msg) {
        if (excludedCodes == null) {
            excludedCodes = new ArrayList<>();
        }

        excludedCodes.add(msg);
    }

    public Location getLocation() {
        return location;
    }

    public List loadLines(String xmlFile, ArrayList filePositions, boolean allowPartial) {
        return loadLinesWithCallback(xmlFile, filePositions, allowPartial, null);
    }

    public boolean hasQuota(String productId) {
        return AppUtils.flagMatches(AppSettings.getInstance().quotaFlags, 2) && getQuotaManager().find(productId) != null;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    @Override
    protected void indexLine(Map map, DocumentLine line) {
        super.indexLine(map, line);
    }

    /**
     * Each file line is "~"-separated with the product id in the second field. A line is added
     * only when its product is in the item map. filePos counts every file line, so positions match
     * the raw file.
     */
    public List loadPlannedLines(String xmlFile) {

        Map lineMap = getItemMap();
        ArrayList lines = new ArrayList<>();

        try {
            InputStream inputStream = new FileInputStream(FilePaths.rootFolder() + "XMLs/" + xmlFile);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(inputStreamReader);

            List filterMatches = getSearchFilterResults(true);

            int filePos = 1;
            boolean firstLine = true;

            String line;
            while ((line = reader.readLine()) != null) {

                // The id is split out before the first character is stripped. That character falls
                // in the first field, so the id is unaffected. A line without "~" throws, which
                // ends the read with the lines gathered so far.
                String pid = line.split("~")[1];

                if (lineMap.get(pid) != null) {
                    // The first line loses its leading character
                    if (firstLine) {
                        line = line.substring(1);
                    }

                    addLineItem(true, line, filePos, lines, ProductLine.ParseMode.Normal, filterMatches);
                }

                filePos++;
                firstLine = false;
            }
            reader.close();

        } catch (Exception e) {

        }

        return lines;
    }

    public boolean hasDeletedLines() {
        return deletedLines2 != null && !deletedLines2.isEmpty();
    }

    public void setStatusFlag(boolean statusFlag) {
        this.statusFlag = statusFlag;
    }

    public InvoiceAllocationDecisionManager.Decision getAllocationDecision() {
        return allocationDecision;
    }

    public List loadLinesWithCallback(String xmlFile, ArrayList filePositions, boolean allowPartial, ItemRows.BooleanSupplier cancelSignal) {
        return loadLinesFromXmlWithProgress(xmlFile, filePositions, ProductLine.ParseMode.Normal, allowPartial, cancelSignal);
    }

    public boolean hasCredits() {
        return getCreditSummary().getCount() > 0;
    }

    public void setPaymentMobileNumber(String paymentMobileNumber) {
        this.paymentMobileNumber = paymentMobileNumber;
    }

    @Override
    public double getNetTotal() {
        return netTotal;
    }

    /**
     * With line averaging on, the result is discount * 100 / total. For example, 15 of 200 gives
     * 7.5. A zero total gives 0, and with averaging off a failed calculation also gives 0.
     */
    public double getAverageDiscountPercent() {
        if (!AppSettings.getInstance().useLineDiscountAverage) {
            try {
                return calculateDiscountPercent();
            } catch (Exception e) {
                return 0.0;
            }
        }
        DiscountTotalsIterator totals = new DiscountTotalsIterator(this);
        totals.Iterate();
        double total = totals.total;
        if (total != 0.0) {
            return totals.discount * 100.0 / total;
        }
        return 0.0;
    }

    /**
     * A deal file of 3 bytes or less is treated as absent.
     */
    public boolean hasExportFile() {
        if (docType.allowDeal == 1) {
            File dealFile = new File(FilePaths.xmlFolder() + FilePaths.productFileSubPath(7, docType, customer));
            if (dealFile.exists() && dealFile.length() > 3L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is registered or applied when the product has no related products. Without allLines,
     * every related product is applied directly.
     */
    public void applyMatchingRules(Context context, ProductLine matchingLine, DocumentLine.eChangePricingType eligibility, List allLines, ItemRows.DiscountContext discountContext) {
        List matchingProducts = getRelatedProducts(matchingLine.documentLine.productId);
        if (matchingProducts.isEmpty()) {
            return;
        }
        PricingCallback callback = new PricingCallback() {
        };

        registerLineKeys(matchingLine.documentLine, matchingProducts, eligibility);

        final List resultList;
        if (allLines != null) {
            resultList = applyPromotionLines(matchingLine.documentLine, eligibility, matchingProducts, allLines, callback);
        } else {
            resultList = matchingProducts;
        }

        if (!resultList.isEmpty()) {
            applyToLines(matchingLine.documentLine, resultList, eligibility, callback);
        }
    }

    /**
     * For example, a discount of 25 on a gross of 500 gives 5.0. A zero gross gives 0.
     */
    public double getDiscountPercent(boolean recalculate) {
        if (recalculate) {
            refreshTotals();
        }
        double gross = grossTotal;
        return gross != 0.0 ? discountTotal * 100.0 / gross : 0.0;
    }

    /**
     * A map already on the line is returned as is. Otherwise, for each group, the first promotion
     * whose required quantity exactly equals the selected quantity is picked. The result is not
     * stored on the line. Returns null when the line has no promotions and may return an empty map
     * when none match.
     */
    public Map getPromotionsForLine(DocumentLine line) {
        Map promotionMap = line.promotionMap;
        if (promotionMap != null) {
            return promotionMap;
        }
        Map promotionsByGroup = BuyGetPromotion.loadForLine(this, line);
        if (!promotionsByGroup.isEmpty()) {
            Map result = new HashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) promotionsByGroup.entrySet()) {
                for (BuyGetPromotion promotion : (List<BuyGetPromotion>) entry.getValue()) {
                    if (promotion.getRequiredQuantity() == line.getSelectedQuantity((String) entry.getKey())) {
                        result.put((String) entry.getKey(), promotion);
                        break;
                    }
                }
            }
            return result;
        }
        return null;
    }

    public double getDisplayTotal() {
        int totalsFlags = docType.totalsFlags;
        DocumentType.TotalsOption option = DocumentType.TotalsOption.TotalNetAmountWithoutVat;
        // The enum ordinal is used as the bit mask, so reordering TotalsOption changes which flag
        // bit is tested.
        if ((totalsFlags & option.ordinal()) == option.ordinal()) {
            return netTotal;
        }
        return totalAmount;
    }

    /**
     * The line's quantity is counted in units or in items according to the promotion's quantity
     * type, and must be at least the required amount.
     */
    public boolean isLineQuantityMet(PromotionIndicator promotion, DocumentLine line) {
        Map linePromotions = line.promotionMap;
        if (linePromotions != null) {
            BuyGetPromotion activePromotion = (BuyGetPromotion) linePromotions.get(promotion.getPromotionId());
            if (activePromotion != null
                    && (activePromotion.getQtyType() == BuyGetPromotion.QtyType.Units ? line.getQtyUnits() : line.getQtyItems()) >= activePromotion.getRequiredQuantity()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The document is reloaded with the stored callback whether the download succeeds or fails.
     * Only the log entry differs.
     */
    public void downloadAndReload(Context context, boolean reload) {
        List customers = new ArrayList<>();
        customers.add(customer);
        CustomerDataDownloader.download(context, customers, false, false, false, "", new DownloadTask.Listener() {
            @Override
            public void onDownloadCompleteSuccessfully(Sync.Result result) {
                Sync.log.write("prepareSyncMode4:OnDownloadCompleteSuccessfully");
                Document.this.new LoadTask(context, false, "", LoadMode.Normal, Document.this.callback, reload).execute(new Void[0]);
            }

            @Override
            public void onDownloadFailed(Sync.Result result) {
                Sync.log.write("prepareSyncMode4:OnDownloadFailed");
                Document.this.new LoadTask(context, false, "", LoadMode.Normal, Document.this.callback, reload).execute(new Void[0]);
            }
        });
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    @Override
    public String getDisplayName() {
        return "";
    }
}
