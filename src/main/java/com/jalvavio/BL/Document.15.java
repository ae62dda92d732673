package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.PathUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Document extends DocumentBase implements ItemRows.DocumentCallback, ItemRows.BasketItemSource, ItemRows.DocumentEvents, Cloneable, ApprovalRequest.ApprovableDocument {
    private boolean duplicated;
    private DocumentCache documentCache;
    public double netTotal;
    private DocumentCounters documentCounters;
    public double totalAmount;
    private StockInfo.RelatedProducts customerData2;
    private HashMap alertedKeys;
    private boolean autoSend;
    private DocumentSnapshot minPriceSnapshot;
    private ApprovalItemMap minPriceExceeded;
    private DocumentSummary summary;
    private String baseOrderId;
    public String referenceId;
    public int sourceType;
    public int documentStatus;
    public boolean isNew2;
    private double previousTotal = -1.0;
    private double discountValue2 = 0.0;
    private double baseTotal = 0.0;
    private DocumentInfo documentInfo = null;
    protected String currentDocId = "";
    private List oneTimeCategories = null;
    public List categories = null;
    public String remarks = "";
    private String lastSavedKey = null;
    public String headerText = "";
    public int selectedIndex = 0;
    public int scrollOffset = 0;
    public OrderBasket basket = null;
    private String customerNote = "";
    private String deliveryNote = "";
    private String internalNote = "";
    public Map baskets = null;
    private ItemRows.RowListener rowListener = null;
    private SaveListener saveListener = null;
    private AppSettings.ProductSearchScope searchMode = null;
    private List extraLines = new ArrayList<>();
    String externalRef = null;
    private int changeCount = 0;
    private String lastMessage = "";
    private Set productKeys = null;

    public enum LoadMode {
        Normal,
        PlannedLines,
        DontLoad
    }

    private static class DocumentSnapshot {
        public HashMap linesByProduct;
        public Map packageLines;
        public Map baskets;

        /**
         * linesByProduct and baskets must not be null, because the HashMap copy constructor throws
         * on null. Null package lists are skipped, and a null package map gives an empty one.
         */
        public DocumentSnapshot(Document aData) {
            linesByProduct = new HashMap<>(aData.linesByProduct);
            packageLines = new HashMap<>();
            Map sourcePackageLines = aData.packageLines;
            if (sourcePackageLines != null) {
                for (String key : (Set<String>) sourcePackageLines.keySet()) {
                    List list = (List) aData.packageLines.get(key);
                    if (list != null)
                        packageLines.put(key, new ArrayList<>(list));
                }
            }
            baskets = new HashMap<>(aData.baskets);
        }
    }

    public enum CategoryDisplayMode {
        Regular,
        ShowOneTime
    }

    private static class LineAndType implements Serializable {
        public DocumentLine line;
        public DocumentLine.eChangePricingType detail;

        public LineAndType(DocumentLine aLine, DocumentLine.eChangePricingType aDetail) {
            line = aLine;
            detail = aDetail;
        }
    }

    public List getLinesFor(ItemRows.TextSource cat) {
        ArrayList lines = new ArrayList<>();
        if (cat instanceof Offer) {
            return ((Offer) cat).getLines(this);
        } else if (cat instanceof CategoryGroup) {
            return ((CategoryGroup) cat).getLines(this);
        } else if (cat instanceof CategoryLink) {
            return ((CategoryLink) cat).group.getLines(this);
        } else if (cat instanceof CategoryWrapper) {
            return getLinesFor((ItemRows.TextSource) ((CategoryWrapper) cat).inner);
        }

        return lines;
    }

    public double getDiscountValue() {
        return discountValue2;
    }

    public void setExternalRef(String externalRef) {
        this.externalRef = externalRef;
    }

    @Override
    public boolean isSuspendedSave() {
        if (AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SaveSuspendedDocumentAndSend
                || AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SplitSaveSuspendedDocumentAndSend) {
            return true;
        }
        return false;
    }

    public boolean hasFlag(String key) {
        if (alertedKeys == null) alertedKeys = new HashMap<>();
        return alertedKeys.get(key) != null;
    }

    public void applyPromotion(DocumentLine lineData) {
        // Only lines of type 0 take part. The line is found through its alias when it has one, or
        // directly when its product id is itself an alias target with a counter entry.
        if (lineData.lineType == 0) {
            if (getAliases().containsKey(lineData.productId)) {
                String alias = (String) getAliases().get(lineData.productId);
                if (getCounterMap().containsKey(alias)) {
                    LineAndType item = (LineAndType) getCounterMap().get(alias);
                    applyPricingAction(lineData, item.line, item.detail, null);
                    return;
                }
            } else if (getAliases().containsValue(lineData.productId) && getCounterMap().containsKey(lineData.productId)) {
                LineAndType item = (LineAndType) getCounterMap().get(lineData.productId);
                applyPricingAction(lineData, item.line, item.detail, null);
            }
        }
    }

    public List getExtraLines() {
        return extraLines;
    }

    public List getLinesFromList(List lines) {
        List result = new ArrayList<>();
        for (ProductLine productLine : (List<ProductLine>) lines) {
            result.add(productLine.productCode);
        }
        return result;
    }

    public boolean isSearchTriggered() {
        // Tests only the lowest bit of the flags.
        return (AppState.flags & 1) == 1;
    }

    public void setDocumentInfo(DocumentInfo info) {
        documentInfo = info;
    }

    @Override
    public String getRecoveryFileName() {
        return "recovery.ser";
    }

    public ProductLine addSimpleLine(ProductLine line, List categoryLines) {
        String productCode = line.productCode;
        ProductLine item = addLineForProduct(productCode, productCode, line, categoryLines, 0, 0);
        if (item != null)
            item.lineData.duplicateType = DocumentLine.DuplicateType.Regular;
        return item;
    }

    public boolean hasFeatureMode() {
        return AppSettings.getInstance().featureMode != AppSettings.PromotionOption.None.getValue();
    }

    public void setSearchMode(Context context, AppSettings.ProductSearchScope mode) {
        // A null mode is ignored. The mode is saved as its ordinal.
        if (mode != null) {
            UserPreferences.searchProductsMode = mode;
            UserPreferences.save(context, "SearchProductsMode", Integer.toString(mode.ordinal()));
            searchMode = mode;
        }
    }

    // Uses the discount shared by all lines when there is one, otherwise derives it from gross and net totals.
    public double getDiscountPercent() {
        PriceCollector collector = new PriceCollector(this);
        collector.Iterate();
        double commonDiscount = collector.commonDiscount;
        double noDiscount = 0.0;
        // A negative commonDiscount means the lines have no discount in common. For example, gross
        // 200 and net 150 give (200 - 150) * 100 / 200 = 25. A gross of 0 gives 0.
        if (commonDiscount >= 0.0) {
            return commonDiscount;
        }
        double grossTotal = collector.grossTotal;
        return grossTotal != 0.0 ? (grossTotal - collector.netTotal) * 100.0 / grossTotal : noDiscount;
    }

    public List getBundleLines(LineBundle bundle) {
        List lines = getOrderedLines(false);
        try {
            Iterator iterator = lines.iterator();
            while (iterator.hasNext()) {
                try {
                    ProductLine line = (ProductLine) iterator.next();
                    // A line is kept only when its lineIndex and lineType key is in the bundle. A
                    // line that throws is left in the list.
                    if (!bundle.getLines().contains(new ActivityKey(line.lineIndex, line.lineData.lineType))) {
                        iterator.remove();
                    }
                } catch (Exception e) {}
            }
        } catch (Exception e) {}
        return lines;
    }

    public List getOneTimeCategories() {
        // The result is cached, and a null result is stored as an empty list, so the categories
        // are sorted only once.
        if (oneTimeCategories == null && (oneTimeCategories = getSortedCategories(CategoryDisplayMode.ShowOneTime)) == null) {
            oneTimeCategories = new ArrayList<>();
        }
        return oneTimeCategories;
    }

    public Set getProductKeys() {
        return getCatalog().items.keySet();
    }

    public double getBaseTotal() {
        return baseTotal;
    }

    public boolean isBelowThreshold() {
        return getTotalForPricing() < AppState.minimumTotal;
    }

    public void replaceLine(DocumentLine line) {
        // A grouped line replaces the first line in any package list with the same lineType and
        // productId. If no list has a match, it is not stored anywhere.
        if (line.isGrouped()) {
            for (List list : (Collection<List>) packageLines.values()) {
                int index = -1;
                for (int i = 0; i < list.size(); i++) {
                    DocumentLine current = (DocumentLine) list.get(i);
                    if (line.lineType == current.lineType && line.productId.equals(current.productId)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    list.set(index, line);
                    return;
                }
            }
            return;
        }
        linesByProduct.put(line.productId, line);
    }

    @Override
    public boolean isAutoSend() {
        return autoSend;
    }

    public ProductLine addBuyGetLine(Promotion promotion, ProductLine line, List categoryLines, boolean resetQuantity) {
        ProductLine doc = addLineForProduct(promotion.getProductOrGroupId(), promotion.getGetProductIdOut(), line, categoryLines, 2, 0);
        if (doc != null) {
            if (resetQuantity)
                doc.lineData.promoQuantity = 0.0;
            // Each promotion id is added to the line only once.
            if (!doc.lineData.promotionIds.contains(promotion.getPromotionId()))
                doc.lineData.promotionIds.add(promotion.getPromotionId());
            doc.lineData.duplicateType = DocumentLine.DuplicateType.BuyGetPromotion;
            return doc;
        }
        // When no line could be added, a toast is shown and null is returned. A failure to show
        // the toast is ignored.
        try {
            Toast.makeText(ASKIApp.getContext(), ASKIApp.getContext().getString(R.string.add_buy_get_promotion_no_items_left), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {}
        return doc;
    }

    public boolean isDuplicated() {
        return duplicated;
    }

    public void startLoad(Activity activity, String documentId, LoadMode loadMode) {
        beginLoad(activity, documentId, loadMode);
    }

    public List getLinesForFilter(ProductFilter.Type filter) {
        // A null filter, or any type not listed, gives null.
        if (filter != null) {
            switch (filter) {
                case Bonus:
                    return getLineIdsWithQuantity();
                case InsertedQuantity:
                    return getVisibleLineIds(false);
                case InStock:
                case OutOfStock:
                    return getProductIds();
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public String getFormattedTotal() {
        return Utils.formatNumber(totalAmount);
    }

    public ProductLine addBonusLine(ProductLine line, List categoryLines) {
        String productCode = line.productCode;
        ProductLine item = addLineForProduct(productCode, productCode, line, categoryLines, 1, 100);
        if (item != null) {
            DocumentLine lineData = item.lineData;
            lineData.duplicateType = DocumentLine.DuplicateType.AsBonus;
            // Bonus and regular copies get the full discount range from 0 to 100.
            lineData.minDiscount = 0.0;
            lineData.maxDiscount = 100.0;
        }
        return item;
    }

    public boolean showsCasePrice(DocumentLine line) {
        int flags = AppState.priceDisplayFlags;
        PriceDisplaySettings.Flag byCases = PriceDisplaySettings.Flag.ShowPriceByCases;
        // ShowPriceByCases alone gives true. Without it, ShowPriceByProduct must be set and the
        // line's quantity type must be 0.
        if ((flags & byCases.getValue()) != byCases.getValue()) {
            int productFlags = AppState.priceDisplayFlags;
            PriceDisplaySettings.Flag byProduct = PriceDisplaySettings.Flag.ShowPriceByProduct;
            if ((productFlags & byProduct.getValue()) != byProduct.getValue() || line.getQuantityType() != 0) {
                return false;
            }
        }
        return true;
    }

    public void recalcLine(Context ctx, final ProductLine line, List lines, ItemRows.DiscountContext discountContext, double priceOverride) {
        // The base value and quantity are zeroed while promotions are reapplied and restored
        // afterwards, so the recalculation does not count them.
        double baseValue = line.lineData.getBaseValue();
        double baseQuantity = line.lineData.getBaseQuantity();

        line.lineData.setBaseValue(0.0);
        line.lineData.setBaseQuantity(0.0);
        linesByProduct.put(line.lineData.productId, line.lineData);

        applyPromotions(ctx, line, lines, discountContext, false, true, true);
        line.lineData.customData = null;
        line.lineData.basketRef = null;
        line.lineData.refresh();
        line.lineData.setBaseValue(baseValue);
        line.lineData.setBaseQuantity(baseQuantity);
        line.lineData.cancelState = Promotion.Status.Canceled;
        line.lineData.lineStatus = line.lineData.originalStatus;
        // -1 keeps the line's current price override.
        if (priceOverride != -1.0)
            line.lineData.priceOverride = priceOverride;
        // Writes the line back either into its package list or into linesByProduct, depending on
        // whether it is grouped.
        replaceLine(line.lineData);
    }

    public List getSpecialLines2() {
        List<ProductLine> lines = new ArrayList<>();
        ArrayList<Integer> productIds = new ArrayList<>();
        // Returns an empty list unless display flag 64 or 128 is set. An exception keeps whatever
        // lines were built before it.
        if (Utils.flagMatches(AppState.displayFlags, 64) || Utils.flagMatches(AppState.displayFlags, 128)) {
            for (String id : (List<String>) getFilteredProductIds()) {
                if (getCatalog().items.containsKey(id)) {
                    productIds.add(((ItemRecord2) getCatalog().items.get(id)).quantity);
                }
            }

            if (!productIds.isEmpty()) {
                try {
                    lines = loadLines(PathUtils.productFileSubPath(1, AppState, customer), productIds, false);
                    lines.addAll(getLines2(productIds, false));
                    // Keeps only lines with the special flag that are neither cancelled nor
                    // hidden.
                    lines.removeIf(line -> !hasSpecialFlag(line.lineData) || line.lineData.isCancelled() || line.lineData.isHidden());
                } catch (Exception e) {}
            }
        }
        return lines;
    }

    public List getFilteredLines2() {
        List result = new ArrayList<>();
        // Flag 128 takes precedence over 32, and under 128 a line must also carry line flag 32.
        if (Utils.flagMatches(AppState.displayFlags, 128)) {
            for (ProductLine productLine : (List<ProductLine>) getAllLines(true)) {
                if (Utils.flagMatches(productLine.lineData.getFlags(), 32) && !productLine.lineData.isHidden() && productLine.lineData.isAvailableFor(this)) {
                    result.add(productLine);
                }
            }
        } else if (Utils.flagMatches(AppState.displayFlags, 32)) {
            for (ProductLine productLine : (List<ProductLine>) getAllLines(true)) {
                if (!productLine.lineData.isHidden() && productLine.lineData.isAvailableFor(this)) {
                    result.add(productLine);
                }
            }
        }
        return result;
    }

    public int getLineLimit() {
        return changeCount;
    }

    // Saves the lines that exceed the minimum price apart from the other lines; on failure, drops what was saved and restores the document.
    public boolean checkMinimumPrice(Context ctx) {
        // Returns false when nothing exceeds the minimum price or when shouldConfirm declines. It
        // returns true only when both saves succeed.
        final ApprovalItemMap minPriceMap = (ApprovalItemMap) getApprovalRequest().getValidations().get(ApprovalRequest.ValidateType.MinimumPriceExceed);
        if (minPriceMap == null || minPriceMap.isEmpty())
            return false;

        // The snapshot copies the line map, the basket map and each package list, but the lines
        // and baskets inside are shared with the document. Removing entries from the document
        // afterwards leaves the snapshot whole, while edits to a line object show in both.
        final DocumentSnapshot snapshot = new DocumentSnapshot(this);

        // The first pass drops every line flagged for exceeding the minimum price and keeps all
        // baskets, so the first saved document holds only the regular lines.
        DocumentIterator it1 = new DocumentIterator(this) {
            @Override
            protected boolean doOnIterate(DocumentLine line, boolean skipMinPrice, Iterator mine) {
                if (minPriceMap.containsKey(line.getKey())) {
                    mine.remove();
                }
                return true;
            }

            @Override
            protected boolean doOnBasketIterate(Basket basket, Iterator mine) {
                return true;
            }
        };
        it1.Iterate();

        boolean ok = false;
        if (shouldConfirm()) {
            Set<Long> docKeys = new HashSet<>();
            // The first document is saved with status 0 and the second with status 2; status 2 is
            // also what the document is left with on failure.
            documentStatus = 0;
            boolean firstSaved;
            if (AppState.minPriceMode == 1) {
                firstSaved = splitDocumentBySupplier(ctx);
            } else {
                firstSaved = saveDocument(ctx, true);
            }

            // The id of each saved document is collected so that both can be deleted if a later
            // step fails; -1 means nothing was saved.
            if (activityId != -1L)
                docKeys.add(activityId);

            if (firstSaved) {
                // The full line set is put back before the second pass. This pass does the reverse
                // of the first: it keeps only the flagged lines and drops every basket.
                linesByProduct = snapshot.linesByProduct;
                packageLines = snapshot.packageLines;
                baskets = snapshot.baskets;

                DocumentIterator iterator = new DocumentIterator(this) {
                    @Override
                    protected boolean doOnBasketIterate(Basket basket, Iterator mine) {
                        mine.remove();
                        return true;
                    }

                    @Override
                    protected boolean doOnIterate(DocumentLine line, boolean skipMinPrice, Iterator mine) {
                        if (!minPriceMap.containsKey(line.getKey())) {
                            mine.remove();
                        }
                        return true;
                    }
                };
                iterator.Iterate();

                reloadCustomerState(AppState.id);
                lastMessage = "";
                documentStatus = 2;
                if (shouldConfirm()) {
                    // The first document's ids are cleared so the second save does not carry them
                    // over.
                    activityId = -1L;
                    currentDocId = "";
                    ok = AppState.minPriceMode == 1 ? splitDocumentBySupplier(ctx) : saveDocument(ctx, false);
                    if (activityId != -1L)
                        docKeys.add(activityId);
                }
            } else {
                // When the first save fails, no second document is attempted and ok stays false.
                ok = firstSaved;
            }

            // On failure, every document saved in this call is deleted and the lines and baskets
            // are taken back from the snapshot.
            if (!ok) {
                for (Long docKey : docKeys) {
                    DocumentBase.deleteActivityData(ctx, Long.toString(docKey.longValue()));
                }

                linesByProduct = snapshot.linesByProduct;
                packageLines = snapshot.packageLines;
                baskets = snapshot.baskets;
                documentStatus = 2;
            }
        }

        return ok;
    }

    @Override
    public void send(Activity activity, SaveListener listener) {
        if (startLocationTracking(activity)) {
            // -1 takes the app-wide limit. -2 takes the customer's limit, or the app-wide one when
            // the customer has -1. Any other value is used as is.
            int maxOverdue = AppState.maxOverdueDocuments;
            if (maxOverdue != -1) {
                if (maxOverdue == -2) {
                    if (customer.getSettings().maxOverdueDocuments != -1) {
                        maxOverdue = customer.getSettings().maxOverdueDocuments;
                    } else {
                        maxOverdue = AppSettings.getInstance().maxOverdueDocuments;
                    }
                }
            } else {
                maxOverdue = AppSettings.getInstance().maxOverdueDocuments;
            }
            // The overdue check runs only when the setting is positive.
            if (AppSettings.getInstance().overdueDocumentsCheck > 0) {
                int overdueCount = 0;
                for (DebtItem item : (List<DebtItem>) new CustomerDebts(customer.getId()).getItems()) {
                    if (DateTimeUtils.daysBetween(Calendar.getInstance().getTime(), item.getDueDate()) > 0) {
                        overdueCount++;
                    }
                }
                // Reaching the limit is enough, so a limit of 3 with 3 overdue debts already shows
                // the message.
                if (maxOverdue <= overdueCount) {
                    Toast.makeText(activity,
                            String.format(activity.getResources().getString(2131821363), "" + overdueCount, "" + maxOverdue), Toast.LENGTH_LONG).show();
                    // Setting 1 blocks sending, other values only warn.
                    if (AppSettings.getInstance().overdueDocumentsCheck == 1) {
                        return;
                    }
                }
            }
            // The listener is stored only when sending goes ahead.
            saveListener = listener;
            showSyncDialog(activity);
        }
    }

    public ProductLine addRegularLine(ProductLine line, List categoryLines) {
        String productCode = line.productCode;
        ProductLine item = addLineForProduct(productCode, productCode, line, categoryLines, 0, 0);
        if (item != null) {
            LineBundle bundle = LineBundles.findFor(this, line.lineData);
            DocumentLine lineData = item.lineData;
            lineData.duplicateType = DocumentLine.DuplicateType.Regular;
            lineData.minDiscount = 0.0;
            lineData.maxDiscount = 100.0;
            lineData.unitPrice = line.lineData.unitPrice;
            // When the source line belongs to a bundle, the new line joins the same bundle.
            if (bundle != null)
                bundle.getLines().add(new ActivityKey(item.lineIndex, item.lineData.lineType));
        }
        return item;
    }

    public Boolean exceedsLimitFor(String key) {
        return exceedsLimitFor(key, 0.0);
    }

    public Offer findOffer(String id) {
        // Every entry in categories must be an Offer, otherwise the cast throws. The first
        // matching id wins.
        for (Offer offer : (List<Offer>) categories) {
            if (offer.getId().equals(id)) {
                return offer;
            }
        }
        return null;
    }

    public DocumentCache getDocumentCache() {
        if (documentCache == null) {
            documentCache = new DocumentCache();
        }
        return documentCache;
    }

    public List loadNewInPreferenceLines() {
        ArrayList lines = new ArrayList<>();
        String fileName = PathUtils.productFileSubPath(1, AppState, customer);
        try {
            InputStreamReader reader = new InputStreamReader(new FileInputStream(PathUtils.getBasePath()
                    + "XMLs/" + fileName), StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(reader);
            List searchResults = getSearchFilterResults(true);
            while (true) {
                String row = bufferedReader.readLine();
                if (row == null) {
                    break;
                }
                // The first character of each row is dropped before the row is split on "~".
                String record = row.substring(1);
                try {
                    // Rows too short for the field, or rows that fail to load, are skipped. If the
                    // file cannot be opened, the result is an empty list.
                    if (record.split("~")[ProductRecord.Field.NewInPreference.ordinal()].equals("1")) {
                        addLineItem(true, record, 0, lines, ProductLine.LoadMode.Normal, searchResults);
                    }
                } catch (Exception e) {}
            }
            bufferedReader.close();
            return lines;
        } catch (Exception e) {}
        return lines;
    }

    public DocumentSummary getSummary() {
        return summary;
    }

    public boolean isAboveThreshold() {
        if (TextHelper.Checks.isNullOrEmpty(lastMessage)) {
            double threshold = AppState.threshold;
            // This applies only while lastMessage is empty. A threshold of 0 or less disables it.
            // With a threshold of 500, a net of 500 already counts.
            if (threshold > 0.0 && netTotal >= threshold) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMinPriceActive(boolean active) {
        if (active) {
            final ApprovalItemMap map = (ApprovalItemMap) getApprovalRequest().getValidations().get(ApprovalRequest.ValidateType.MinimumPriceExceed);
            final List linesToLeave = new ArrayList<>();
            if (map != null && !map.isEmpty()) {
                // The snapshot is kept in a field so that a later call with false can restore the
                // full document.
                minPriceSnapshot = new DocumentSnapshot(this);

                // This leaves only the lines flagged in the map and removes all baskets.
                DocumentIterator it = new DocumentIterator(this) {
                    @Override
                    protected boolean doOnBasketIterate(Basket basket, Iterator mine) {
                        mine.remove();
                        return true;
                    }

                    @Override
                    protected boolean doOnIterate(DocumentLine line, boolean skipMinPrice, Iterator mine) {
                        if (!map.containsKey(line.getKey())) {
                            mine.remove();
                        } else {
                            linesToLeave.add(line.getKey());
                        }
                        return true;
                    }
                };
                it.Iterate();

                // The full map is copied to minPriceExceeded before entries without a remaining
                // line are pruned, so the pruned entries can be put back on restore.
                if (!linesToLeave.isEmpty()) {
                    minPriceExceeded = new ApprovalItemMap();
                    minPriceExceeded.putAll(map);
                    Iterator iter = map.values().iterator();
                    while (iter.hasNext()) {
                        if (!linesToLeave.contains(((ItemRows.DocumentContext) iter.next()).getLineKey()))
                            iter.remove();
                    }
                    recalculate();
                    // When no flagged line remains, the snapshot stays set and no recalculation
                    // happens here.
                    return;
                }
            }
        } else if (minPriceSnapshot != null) {
            linesByProduct = minPriceSnapshot.linesByProduct;
            packageLines = minPriceSnapshot.packageLines;
            baskets = minPriceSnapshot.baskets;

            if (minPriceExceeded != null && !minPriceExceeded.isEmpty()) {
                // The saved map replaces the pruned one and is then cleared, so a second restore
                // leaves the validations as they are.
                getApprovalRequest().getValidations().put(ApprovalRequest.ValidateType.MinimumPriceExceed, minPriceExceeded);
                minPriceExceeded = null;
            }
            minPriceSnapshot = null;
            recalculate();
        }
    }

    public void resetLines(List lines) {
        if (linesByProduct != null)
            for (DocumentLine documentLine : (Collection<DocumentLine>) linesByProduct.values()) {
                documentLine.clearChanges();
            }

        if (packageLines != null)
            for (List packageGroup : (Collection<List>) packageLines.values()) {
                Iterator it = packageGroup.iterator();
                while (it.hasNext()) {
                    DocumentLine documentLine = (DocumentLine) it.next();
                    // Removed package lines are dropped from their package list and from the given
                    // display list, where only the first equal entry goes. All other lines have
                    // their changes cleared. lines may be null.
                    if (documentLine.removed) {
                        if (lines != null) {
                            Iterator lineIt = lines.iterator();
                            while (lineIt.hasNext()) {
                                ProductLine productLine = (ProductLine) lineIt.next();
                                if (productLine.lineData.equals(documentLine)) {
                                    lineIt.remove();
                                    break;
                                }
                            }
                        }
                        it.remove();
                    } else {
                        documentLine.clearChanges();
                    }
                }
            }
    }

    // Returns null when no line is found for the key.
    public Boolean exceedsLimitFor(String key, double amount) {
        DocumentLine line;
        // linesByProduct is searched first, then findLineByKey.
        if (linesByProduct.containsKey(key)) {
            line = (DocumentLine) linesByProduct.get(key);
        } else {
            if (findLineByKey(key) == null) {
                return null;
            }
            line = findLineByKey(key).lineData;
        }
        return exceedsLimit(line, amount);
    }

    public List finishDocument() {
        // Minimum quantities are checked before resetState runs.
        List result = getPriceSource().checkMinimumQuantities(this);
        resetState();
        return result;
    }

    public DocumentCounters getDocumentCounters() {
        if (documentCounters == null) {
            documentCounters = new DocumentCounters();
        }
        return documentCounters;
    }

    public StockInfo.RelatedProducts getStockInfo() {
        return customerData2;
    }

    @Override
    public void backupMinPriceMap(ApprovalRequest approval, boolean backupAndRemove) {
        // A null approval falls back to the document's own request. With no request or no
        // validations there is nothing to back up or restore.
        if (approval == null) {
            approval = getApprovalRequest();
            if (approval == null) {
                return;
            }
        }

        if (approval.getValidations() == null) {
            return;
        }

        if (backupAndRemove) {
            final ApprovalItemMap map = (ApprovalItemMap) approval.getValidations().get(ApprovalRequest.ValidateType.MinimumPriceExceed);
            final List linesToLeave = new ArrayList<>();
            if (map != null && !map.isEmpty()) {
                DocumentIterator dIterator = new DocumentIterator(this) {
                    @Override
                    protected boolean doOnIterate(DocumentLine line, boolean skipMinPrice, Iterator mine) {
                        // Collects the key of every line the iterator visits; map entries for any
                        // other line are pruned below.
                        linesToLeave.add(line.getKey());
                        return true;
                    }

                    @Override
                    protected boolean doOnBasketIterate(Basket basket, Iterator mine) {
                        return false;
                    }
                };

                dIterator.Iterate();

                if (!linesToLeave.isEmpty()) {
                    // The unpruned map is kept so that a call with backupAndRemove false can put
                    // it back.
                    minPriceExceeded = new ApprovalItemMap();
                    minPriceExceeded.putAll(map);
                    Iterator iter = map.values().iterator();
                    while (iter.hasNext()) {
                        if (!linesToLeave.contains(((ItemRows.DocumentContext) iter.next()).getLineKey()))
                            iter.remove();
                    }
                }
            }
        } else {
            if (minPriceExceeded != null && !minPriceExceeded.isEmpty()) {
                approval.getValidations().put(ApprovalRequest.ValidateType.MinimumPriceExceed, minPriceExceeded);
                minPriceExceeded = null;
            }
        }
    }

    @Override
    public String getDisplayName2() {
        if (AppState.usesBaseOrder()) {
            // A new document shows its base order id. Otherwise it shows the status of the
            // basket's selected order, or an empty string.
            if (isNew2) {
                if (baseOrderId == null)
                    return "";

                return baseOrderId;
            }

            if (basket != null &&
                    basket.getSelectedOrder() != null)
                return basket.getSelectedOrder().getStatus();
        }
        return "";
    }
}
