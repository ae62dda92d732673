package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;

import com.jalvavio.BL.PacksVerification.ProductVerification;
import com.jalvavio.BL.Pricing.DynamicDataManager;
import com.jalvavio.Print.ADocPrintManager;
import com.jalvavio.Print.DocumentPrintManager;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Document extends DocumentBase implements ItemRows.DocumentHost, ItemRows.BasketItemSource, ItemRows.DocumentEvents, Cloneable, ApprovalRequest.ApprovableDocument {

    public interface DocumentCallback {
        void onDocumentSaved(Document document);
    }

    public enum MarginStatus {
        Losers_PriceLowThenCost,
        BelowMinimumMargin,
        AboveMinimumMargin
    }

    public enum ConditionAlertMode {
        StandsCondition,
        OnlyAlert,
        BlockAndAlert
    }

    public enum MinimumQuantityMode {
        Disabled,
        MinimumQuantity,
        MinimumQuantityOrMinimumAmount
    }

    public enum LoadMode {
        Normal,
        PlannedLines,
        DontLoad
    }

    private enum RemovalReason {
        RemovedProduct,
        ProductsNotRelevantForSupplier,
        RemovedBasket
    }

    public static class SaveDocumentException extends Exception {
        public SaveDocumentException() {
        }

        public SaveDocumentException(String message) {
            super(message);
        }

        public SaveDocumentException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Keeps the matching line in match, which stays null if no line matches. Baskets are never
     * checked for a match.
     */
    private static class MatchFinder extends DocumentIterator {
        public DocumentLine match;
        private final ActivityKey key;

        public MatchFinder(DocumentBase document, ActivityKey key) {
            super(document);
            this.key = key;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean flag, Iterator pos) {
            if (this.key.matches(line)) {
                this.match = line;
                return false;
            } else {
                return true;
            }
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket mixMatchBasket, Iterator pos) {
            return false;
        }
    }

    private CategoryQuestionnaire documentListener;
    private ProductVerification productVerification;
    public double discountTotal;
    private double rawTotal;
    private PendingChanges discountState;
    private ProductMinQtyManager priceSource;
    public Map customerProductMap;
    public Date documentDate;
    public ArrayList basketItems;
    public String comment;
    private StatusData status;
    private String creditTermCode;
    private double baseTotal2;
    public String comment2;
    public String comment1;
    public String comment22;
    public String poNumber;
    public String description;
    private DocumentCallback listener;
    private List filteredCategories;
    public int lineCount;
    public int documentStatus;
    public int paymentPostponement;
    public boolean isNew2;
    private List deletedItems;
    private List changedItems;
    private Map basketsByKey;
    private Map categoryComments2;
    public HashMap itemsByKey;
    /**
     * -1.0 marks the value as not yet computed; getDiscountValue2 recomputes while it holds -1.
     */
    private double discountValue = -1.0;
    private double orderAdjustment = -1.0;
    protected String currentDocId = "";
    private List deletedLines2 = null;
    private Map customerDiscountMap = null;
    public List attachedLines = null;
    public String referenceText = "";
    private String pendingKey = null;
    public String agentName = "";
    public String notes = "";
    public int printCount = 0;
    public int sequence = 0;
    public int retryCount = 0;
    public boolean selectedCopies = false;
    public boolean isApproved = false;
    public boolean allowAddLines = true;
    public boolean customerDestroyedInShop = false;
    public boolean editable = true;
    public boolean isHold = false;
    public HashMap lookupValues = null;
    public CartBasket basket = null;
    private String noteText = "";
    private String referenceCode = "";
    private String externalCode = "";
    private boolean autoLoad = true;
    public Map baskets = null;
    private ItemRows.RowsListener rowsListener = null;
    private boolean pricesValid = true;
    public boolean hasDeals = false;
    private Map extraValues = new HashMap<>();
    private String lastSavedId = "";
    private DynamicDataManager dataManager = null;
    private LineTree.TreeDataSource dataSource = null;
    private boolean isPlannedSupplyDate = false;
    private List allItems = new ArrayList<>();
    String pendingId = null;
    private Map answersByKey = new HashMap<>();
    private String baseRequestUuid = null;
    private boolean readOnly = false;

    public Document(String typeCode, String customerCode, String documentCode) {
        super(typeCode, customerCode, documentCode);
        initialize(typeCode, customerCode, true);
    }

    /**
     * @param getType  enum type;can take either Buy or Get value
     * @param item     the basket item this data collected from
     * @return the line created, or null when the basket has no quantity for the item
     */
    public DocumentLine createLine(MixMatchBasket.ItemType getType, BasketItem item, MixMatchBasket basket, HashMap newCount, boolean flag) {
        // quantity comes from the Get or the Buy side of the basket.
        String productId = item.getProductId();
        double quantity = getType == MixMatchBasket.ItemType.Get ? basket.getGetQuantity(productId)
                : basket.getBuyQuantity(productId);
        // The negated test also rejects NaN, so zero, negative and NaN quantities all yield null.
        if (!(quantity > 0)) return null;
        DocumentLine line = createLineFromItem(item, basket);
        // Role 2 is set only for Buy items listed among the basket's buy products.
        if (getType == MixMatchBasket.ItemType.Buy && basket.getBuyProducts().containsKey(item.getProductId()))
            line.promotionRole = 2;
        line.lineSource = getType == MixMatchBasket.ItemType.Get ? 40 : 30;
        // After clearing, the line belongs only to this basket's promotion.
        line.promotionIds.clear();
        line.promotionIds.add(basket.getId());
        if (basket.getQuantityType() == MixMatchBasket.QuantityType.Units)
            line.setUnits(quantity);
        else
            line.setCases(quantity);
        // newCount is shared across calls, so line numbers run on per product.
        line.lineNumber = nextCount(line.productId, newCount);
        line.setUnitsText(item.getUnitsText());
        line.basketItemCode = item.getCode();
        // Pricing runs only for pricing type 1 when the basket's pricing mode is 2, or is 3 for
        // Get lines, or 0 for Buy lines.
        if (hasDynamicDataManager()
                && (item.getPricingType() == 1)
                && (basket.getPricingMode() == (getType == MixMatchBasket.ItemType.Get ? 3 : 0) || basket.getPricingMode() == 2)) {
            getDynamicDataManager().CalculatePricingForProduct(line, flag);
        }
        return line;
    }

    public DocumentLine getBuyLine(BasketItem item, MixMatchBasket basket, HashMap newCount, boolean flag) {
        return createLine(MixMatchBasket.ItemType.Buy, item, basket, newCount, flag);
    }

    public DocumentLine getGetLine(BasketItem item, MixMatchBasket basket, HashMap newCount, boolean flag) {
        return createLine(MixMatchBasket.ItemType.Get, item, basket, newCount, flag);
    }

    /**
     * Sums the Get and Buy quantities over all baskets in units. A basket counted in cases is
     * multiplied by units per case, so 2 cases at 12 units per case gives 24. The result is 0 when
     * baskets is null.
     */
    public double sumMixMatchValues(DocumentLine line) {
        if (baskets != null) {
            double value = 0.0;
            for (MixMatchBasket basket : (Collection<MixMatchBasket>) baskets.values()) {
                double part = basket.getGetQuantity(line.productId) + 0.0 + basket.getBuyQuantity(line.productId);
                if (basket.getQuantityType() == MixMatchBasket.QuantityType.Cases) {
                    part *= line.getUnitsInCase();
                }
                value += part;
            }
            return value;
        }
        return 0.0;
    }

    /**
     * Only the first row whose column "1" equals productId is used. Quantities that fail to parse,
     * a missing row or a null list all leave 0.
     */
    public GoalQuantities getQuantities(String productId) {
        double quantityCase = 0.0D;
        double quantityUnit = 0.0D;
        if (this.deletedLines2 != null) {
            for (Object row : this.deletedLines2) {
                Map map = (Map) row;
                if (!map.containsKey("1") || !((String) map.get("1")).equals(productId)) {
                    continue;
                }
                try {
                    // The case quantity comes from column "12" in QuantityInUnits mode and from
                    // column "2" otherwise.
                    quantityCase = AppUtils.parseLocaleDouble((String) map.get(AppSettings.getInstance().amountMode == AppSettings.AmountMode.QuantityInUnits ? "12" : "2"));
                } catch (Exception e) {
                }
                // The unit quantity is read only for the two FromFileAndDatabase goal sources.
                if (AppSettings.getInstance().calculateGoal == AppSettings.GoalSource.FromFileAndDatabase || AppSettings.getInstance().calculateGoal == AppSettings.GoalSource.FromFileAndDatabaseAndAllForCustomer) {
                    try {
                        quantityUnit = AppUtils.parseLocaleDouble((String) map.get("3"));
                    } catch (Exception e) {
                    }
                }
                break;
            }
        }

        return new GoalQuantities(quantityCase, quantityUnit);
    }

    public boolean buildLinesFromList() {
        clearCaches();
        if (itemsByKey != null) itemsByKey.clear();
        LineTree.TreeBuilder finalBuilder = new LineTree.TreeBuilder(dataSource);
        List list = loadActivityList();
        // itemsByKey and the caches are already cleared at this point, so a false return leaves
        // them empty.
        if (!hasValidQuantities(list)) return false;

        List editabe = new ArrayList();
        if (itemsByKey == null) {
            itemsByKey = new HashMap();
        }

        // Each row is level, category, key, label and an optional tag at index 4, which defaults
        // to "". A row with fewer than 4 columns ends the loop, and all rows after it are ignored.
        // The level must parse as an integer of at least 1.
        for (Iterator it = list.iterator(); it.hasNext();) {
            String[] rows = (String[]) it.next();
            if (rows.length < 4) {
                break;
            }
            int level = Integer.parseInt(rows[0]);
            String category = rows[1];
            String itemKey = rows[2];
            String label = rows[3];
            String tag = "";
            try {
                tag = rows[4];
            } catch (Exception e) {
            }

            HashMap group;
            // editabe holds one map per level, at index level - 1, from category to its
            // subcategories.
            if (editabe.size() > level - 1) {
                group = (HashMap) editabe.get(level - 1);
            } else {
                group = new HashMap();
                editabe.add(group);
            }
            List subcats;
            if (group.containsKey(category)) {
                subcats = (List) group.get(category);
            } else {
                subcats = new ArrayList();
                group.put(category, subcats);
            }
            subcats.add(new SubCategory(itemKey, label, level, tag));
            // A later row with the same key replaces the earlier entry in itemsByKey.
            itemsByKey.put(itemKey, new SubCategory(itemKey, label, level, tag));
        }

        int index = 0;
        for (Iterator it = basketItems.iterator(); it.hasNext();) {
            ProductCategory cat = (ProductCategory) it.next();
            // With no subcategory rows, every category becomes a childless top-level node and the
            // index is not advanced.
            if (!editabe.isEmpty()) {
                MainCategory mc = new MainCategory(cat);
                String key = cat.getCode();
                int depth = 1;
                int childrenStart = 5;
                WrapperItem parentWrapper = null;
                int entryIndex = index++;
                mc.childElements = buildLineTree(editabe, key, depth, childrenStart, parentWrapper, entryIndex);

                finalBuilder.add(null, mc);
                if (mc.childElements != null) {
                    for (Iterator childIt = mc.childElements.iterator(); childIt.hasNext();) {
                        WrapperItem wrapper = (WrapperItem) childIt.next();
                        finalBuilder.add(mc, (ItemRows.TreeItem) wrapper.wrapped);
                        addChildRelations(finalBuilder, wrapper);
                    }
                    // A category is registered only when it has children.
                    dataSource.registerCategory(mc);
                }
            } else
                finalBuilder.add(null, new MainCategory(cat, null));
        }
        return true;
    }

    public double getRawTotal() {
        return this.rawTotal;
    }

    public double getDiscountValue2() {
        if (this.discountValue == -1.0D) {
            this.computeDiscount();
        }

        return this.discountValue;
    }

    public ProductMinQtyManager getPriceSource() {
        if (this.priceSource == null) {
            this.priceSource = new ProductMinQtyManager(customer.getId(), this);
        }

        return this.priceSource;
    }

    /**
     * The map is loaded on first use. A missing docType makes the id null through the caught
     * exception.
     */
    public Map getItemMap() {
        if (this.customerDiscountMap == null) {
            String docTypeId = null;

            try {
                docTypeId = docType.id;
            } catch (Exception e) {
            }

            this.loadLookup(docTypeId);
        }

        return this.customerDiscountMap;
    }

    /**
     * The write order here is the recovery stream format, so the reader must read the same fields
     * in the same order. Two writes are conditional (extendedFields and pendingChangesLevel > 0),
     * so the reader must test the same conditions with the same settings. Primitives are written
     * boxed through writeObject.
     */
    @Override
    public void saveToRecovery(ObjectOutput oo) {
        AppLog.CrashReporter.logMessage("saveMembersToRecovery");

        // notifyDocumentCleared runs before the writes and notifyDocumentSaved after them, on both
        // success and failure.
        this.notifyDocumentCleared();

        try {
            oo.writeObject(DocumentBase.DocumentSource.SFADocument);
            oo.writeObject(customer.getId());
            oo.writeObject(docType.id);
            oo.writeObject(this.creditTermCode);
            oo.writeObject(this.comment2);
            oo.writeObject(this.comment1);
            oo.writeObject(this.comment22);
            oo.writeObject(this.poNumber);
            oo.writeObject(this.description);
            oo.writeObject(this.documentStatus);
            oo.writeObject(this.lineCount);
            oo.writeObject(this.headerData);
            oo.writeObject(this.isApproved);
            oo.writeObject(this.orderData);
            oo.writeObject(this.orderComment);
            oo.writeObject(this.linesByProduct);
            oo.writeObject(this.deliveryData);
            oo.writeObject(this.deliveryDetails);
            oo.writeObject(this.stateFlags);
            oo.writeObject(this.documentDate);
            oo.writeObject(this.paymentPostponement);
            oo.writeObject(this.dataByKey);
            oo.writeObject(this.packageLines);
            oo.writeObject(this.allowAddLines);
            oo.writeObject(this.basket);
            if (docType.extendedFields) {
                oo.writeObject(this.agentName);
                oo.writeObject(this.sequence);
                oo.writeObject(this.notes);
                oo.writeObject(this.customerDestroyedInShop);
            }

            oo.writeObject(this.extraValues);
            oo.writeObject(this.isHold);
            oo.writeObject(this.lines);
            oo.writeObject(this.documentListener);
            oo.writeObject(this.isPlannedSupplyDate);
            oo.writeObject(this.allItems);
            oo.writeObject(this.baskets);
            oo.writeObject(this.isNew2);
            oo.writeObject(this.currentDocId);
            oo.writeObject(this.printer);
            oo.writeObject(this.selectedCopies);
            oo.writeObject(this.hasErrorLog);
            oo.writeObject(this.deletedItems);
            oo.writeObject(this.changedItems);
            oo.writeObject(this.basketsByKey);
            oo.writeObject(this.categoryComments2);
            oo.writeObject(this.answersByKey);
            oo.writeObject(this.productVerification);
            oo.writeObject(this.baseRequestUuid);
            oo.writeObject(this.filteredCategories);
            oo.writeObject(this.hasDeals);
            oo.writeObject(this.getApprovalRequest());

            if (AppSettings.getInstance().pendingChangesLevel > 0)
                oo.writeObject(this.discountState);
            oo.writeObject(this.priceSource);
        } catch (Exception e) {
            e.getMessage();
            AppLog.CrashReporter.recordException(e, true);
        }

        this.notifyDocumentSaved();
    }

    @Override
    public String getTotalAsText() {
        return AppUtils.formatWithTotalDecimals(this.discountTotal);
    }

    public ArrayList getLookupList(String key) {
        HashMap values = lookupValues;
        if (values == null) {
            return null;
        }
        Object value = values.get(key);
        // Entries may also hold single values or plain strings; only lists are returned
        if (value != null && !(value instanceof LookupValue) && !(value instanceof String)) {
            return (ArrayList) value;
        }
        return null;
    }

    public boolean isSaved() {
        return this.readOnly;
    }

    /**
     * Groups for which MarginCollector finds nothing are removed through the iterator. The groups
     * that remain get the collected percent and amount.
     */
    public List getValidBaskets() {
        List allBaskets = CustDiscountGroup.loadAll(customer.getId());

        Iterator discountIter;
        for (discountIter = allBaskets.iterator(); discountIter.hasNext(); ) {
            CustDiscountGroup baskets = (CustDiscountGroup) discountIter.next();

            MarginCollector marginCalculator = new MarginCollector(this, baskets.getKey());
            marginCalculator.Iterate();
            if (marginCalculator.found) {
                baskets.setDiscountPercent(marginCalculator.percent);
                baskets.setDiscountAmount(marginCalculator.amount);
            } else {
                discountIter.remove();
            }
        }
        return allBaskets;
    }

    /**
     * Only lines in the product's package list whose productId matches are summed. The result is 0
     * when the product has no list.
     */
    public double getQuantityForProduct(String productId) {
        double totalQty = 0;
        if (packageLines != null && packageLines.containsKey(productId) && packageLines.get(productId) != null) {

            List<DocumentLine> lines = (List<DocumentLine>) packageLines.get(productId);

            for (DocumentLine line : lines) {
                if (line.productId.equals(productId)) {
                    totalQty += line.getTotalQuantity();
                }
            }
        }

        return totalQty;
    }

    public String getNote() {
        return currentDocId;
    }

    /**
     * The first lookup matches docType and depoId in columns 0 and 1. If no row matches, it is
     * repeated with an empty docType as the depot default. The value comes from column 2 of the
     * first row. A missing file or a bad number gives 0.
     */
    public double getMaxCashDiscount(String docType, String depoId) {
        String dataFile = "pda_CustDocMaxCashDisc.dat";
        String[] filters = new String[]{docType, depoId};
        int[] columns = new int[]{0, 1};
        double maxCashDisc = 0.0D;

        try {
            List maxDiscountByDepoId = AppLog.CsvDataReader.findRowsIgnoreCase(dataFile, filters, columns, 0);
            Iterator rowIterator;
            String[] cols;
            if (!maxDiscountByDepoId.isEmpty()) {
                rowIterator = maxDiscountByDepoId.iterator();
                if (rowIterator.hasNext()) {
                    cols = (String[]) rowIterator.next();
                    maxCashDisc = Double.parseDouble(cols[2]);
                }
            } else {
                filters[0] = "";
                List defaultDiscounts = AppLog.CsvDataReader.findRowsIgnoreCase(dataFile, filters, columns, 0);
                if (!defaultDiscounts.isEmpty()) {
                    rowIterator = defaultDiscounts.iterator();
                    if (rowIterator.hasNext()) {
                        cols = (String[]) rowIterator.next();
                        maxCashDisc = Double.parseDouble(cols[2]);
                    }
                }
            }
        } catch (Exception e) {
        }

        return maxCashDisc;
    }

    /**
     * A null marginType returns an empty list.
     */
    public List getLinesByMarginType(MarginStatus marginType) {
        List selectedLines = new ArrayList();

        for (ProductLine selected : (List<ProductLine>) this.getLines()) {
            if (marginType != null) {
                MarginStatus status = selected.line.getMarginStatus();
                if (status != null && status == marginType) {
                    selectedLines.add(selected);
                }
            }
        }

        return selectedLines;
    }

    /**
     * Only related products with an item record are loaded. The given line is inserted at index 0,
     * so it always comes first.
     */
    public List getRelatedLines(ProductLine productLine) {
        ArrayList ids = new ArrayList();
        Iterator it = this.getRelatedProducts(productLine.productId).iterator();

        while (it.hasNext()) {
            String id = (String) it.next();
            if (this.getItemRecords().records.containsKey(id)) {
                ids.add(Integer.valueOf(((ItemRecord) this.getItemRecords().records.get(id)).lineIndex));
            }
        }

        List relatedProducts = this.loadLines(AppStoragePaths.productFileSubPath(1, this.docType, this.customer), ids, false);
        relatedProducts.add(0, productLine);
        return relatedProducts;
    }

    /**
     * If list is null the value is 0. Bit 64 is tested first, and its result is kept unless
     * findMinimumValue returns -1. In that case the value is reset to 0 and the other bits are
     * tried. Among the rest, bit 1 wins over 2, and 2 over 8; with none of them set, getMinLimit
     * is used.
     */
    public void computeDiscount() {
        List list;
        try {
            list = loadMinimumDocCust(customer.getId(), docType.id);
            if (list == null) {
                discountValue = 0.0D;
                return;
            }
            if ((AppSettings.getInstance().minimumDocFlags & 64) == 64) {
                discountValue = findMinimumValue(list);
                if (discountValue != -1.0D)
                    return;
                else
                    discountValue = 0.0D;
            }
            if ((AppSettings.getInstance().minimumDocFlags & 1) == 1) {
                discountValue = findFirstMinimum(list);
                return;
            }
            else if ((AppSettings.getInstance().minimumDocFlags & 2) == 2) {
                discountValue = 0.0D;
                return;
            }

            else if ((AppSettings.getInstance().minimumDocFlags & 8) == 8) {
                setLines2(list);
                discountValue = 0.0D;
                return;
            }
            discountValue = getMinLimit();
        } catch (Exception exception) {
            return;
        }
    }

    /**
     * This check applies only in active comments mode. A failed comment save throws an exception
     * with no message.
     */
    public void validateBeforeSave(Context context) throws SaveDocumentException {
        if (docType.isCommentsMode(DocType.DynamicCommentsMode.Active)) {
            if (!getFilterCache().saveComments(currentDocId, context, UserActivity.ActivityType.SaveOrder)) {
                throw new SaveDocumentException();
            }
        }
    }

    /**
     * Visible lines come first, and ordered lines are appended after them.
     */
    public List getAllLines(boolean isEditable) {
        ArrayList ids = getVisibleLineIds(isEditable);
        List<ProductLine> Lines = this.loadLines(AppStoragePaths.productFileSubPath(1, this.docType, this.customer), ids, false);
        List<ProductLine> orderedLines = getOrderedLines(true);
        if (!orderedLines.isEmpty()) {
            Lines.addAll(orderedLines);
        }
        return Lines;
    }

    public void finishSave(Context context) {
        loadCustomerData(context);
        this.refreshState();

        // The listener is one-shot. It is cleared after notifying, and that also clears any
        // listener set during the callback.
        DocumentCallback listener = this.listener;
        if (listener != null) {
            listener.onDocumentSaved(this);
            this.listener = null;
        }
    }

    @Override
    protected ADocPrintManager createPrintManager(PrintParameters printParams) {
        return new DocumentPrintManager(printParams, printer);
    }

    public String getProductComment(String productId) {
        final String comments = "pda_CustomerProductComment.dat";
        String custCode = customer.getId();
        // Each line of the file starts with a 60-character key: the customer code padded to 30
        // characters, then the product code padded to 30. The trimmed rest of the line is the
        // comment.
        String custProdKey = AppUtils.padLeft(custCode, 30, ' ')
                + AppUtils.padLeft(productId, 30, ' ');
        try {
            String[] lines = AppLog.CsvDataReader.readLinesArray(comments);
            int index = Search.ArrayIndexFinder.indexOfToken(lines, 60, custProdKey);
            if (index >= 0) {
                return lines[index].substring(60).trim();
            }
        } catch (Exception e) {
            // NOP
        }

        // A missing key or any read error gives an empty string.
        return "";
    }

    public MinimumQuantityMode getMinimumQuantityMode() {
        MinimumQuantityMode mode = MinimumQuantityMode.Disabled;

        // Zero or negative flags mean Disabled, and bit 1 wins over bit 2.
        if (AppSettings.getInstance().minimumQuantityFlags > 0) {
            if ((AppSettings.getInstance().minimumQuantityFlags & 1) == 1) {
                mode = MinimumQuantityMode.MinimumQuantity;
            } else if ((AppSettings.getInstance().minimumQuantityFlags & 2) == 2) {
                mode = MinimumQuantityMode.MinimumQuantityOrMinimumAmount;
            }
        }

        return mode;
    }

    /**
     * customerProductMap must be set; its entry for the product gives where reading starts. Only
     * rows whose first column is productId and whose second column is non-empty are collected.
     */
    public List getRelatedProducts(String productId) {
        List relatedProducts = new ArrayList();
        String relatedProductsPath = AppStoragePaths.existingProductFileSubPath(9, this.docType, this.customer);
        if (this.customerProductMap.containsKey(productId)) {
            AppLog.CsvDataReader
                    .forEachLineFrom(
                            relatedProductsPath,
                            true,
                            AppUtils.parseIntOrZero((String) customerProductMap
                                    .get(productId), 1), values -> {
                                if (values[0].equals(productId) && !AppUtils.isNullOrEmpty(values[1])) {
                                    relatedProducts.add(values[1]);
                                    return true;
                                }
                                return false;
                            });
        }
        return relatedProducts;
    }

    /**
     * Lines are grouped by edit mode. Normal keeps one line per product, and a later line replaces
     * an earlier one. Basket keeps a list per product. ReadOnly and Duplicated share a list. Any
     * other mode is dropped.
     */
    public void distributeLines(List orderLines, Activity activity) {
        Map groupedLines = new HashMap();
        Map basketLines = new HashMap();
        Map readOnlyLines = new HashMap();

        for (OrderLine oLine : (List<OrderLine>) orderLines) {
            if (oLine.getEditMode() == DocumentLine.eDocumentLineType.Normal) {
                groupedLines.put(oLine.getProductId(), oLine);
                continue;
            }
            if (oLine.getEditMode() != DocumentLine.eDocumentLineType.ReadOnly && oLine.getEditMode() != DocumentLine.eDocumentLineType.Duplicated) {
                if (oLine.getEditMode() == DocumentLine.eDocumentLineType.Basket) {
                    if (!basketLines.containsKey(oLine.getProductId())) {
                        basketLines.put(oLine.getProductId(), new ArrayList());
                    }
                    ((List) basketLines.get(oLine.getProductId())).add(oLine);
                }
                continue;
            }
            if (!readOnlyLines.containsKey(oLine.getProductId())) {
                readOnlyLines.put(oLine.getProductId(), new ArrayList());
            }
            ((List) readOnlyLines.get(oLine.getProductId())).add(oLine);
        }

        ArrayList basketLineIds = IdCollector.collectIds(basketLines.keySet(), this);
        for (ProductLine productLine : (List<ProductLine>) this.loadLines(AppStoragePaths.productFileSubPath(1, this.docType, this.customer), basketLineIds, false)) {
            // Every basket order line for a product is applied to the same loaded line, and
            // updateLine runs after each one.
            for (OrderLine basketLine : (List<OrderLine>) basketLines.get(productLine.productId)) {
                applyLineDetails(productLine.line, basketLine, productLine, activity);
                updateLine(productLine.line, true);
            }
        }

        ArrayList cartLineIds = IdCollector.collectIds(groupedLines.keySet(), this);
        for (ProductLine productLine : (List<ProductLine>) this.loadLines(AppStoragePaths.productFileSubPath(1, this.docType, this.customer), cartLineIds, false)) {
            OrderLine cartLine = (OrderLine) groupedLines.get(productLine.productId);
            applyLineDetails(productLine.line, cartLine, productLine, activity);
            if (cartLine.getEditMode() == DocumentLine.eDocumentLineType.Normal) {
                // linesByProduct keeps the first line stored for a product; later lines do not
                // replace it.
                if (!this.linesByProduct.containsKey(productLine.productId)) {
                    this.linesByProduct.put(productLine.productId, productLine.line);
                }

                DocType type = this.docType;
                if (type != null && type.usesBasket()) {
                    CartBasket basket = this.basket;
                    if (basket != null && this.linesByProduct != null) {
                        basket.addLine(productLine.line);
                    }
                }
            }
        }

        if (!readOnlyLines.isEmpty()) {
            ArrayList readOnlyLineIds = IdCollector.collectIds(readOnlyLines.keySet(), this);
            for (ProductLine docLine : (List<ProductLine>) this.loadLinesWithMode(AppStoragePaths.productFileSubPath(1, this.docType, this.customer), readOnlyLineIds, ProductLine.FilterMode.Default, true)) {
                if (readOnlyLines.get(docLine.productId) != null) {
                    for (OrderLine orders : (List<OrderLine>) readOnlyLines.get(docLine.productId)) {
                        DocumentLine.eDocumentLineType mode = orders.getEditMode();
                        if (mode != DocumentLine.eDocumentLineType.ReadOnly && orders.getEditMode() != DocumentLine.eDocumentLineType.Duplicated) {
                            continue;
                        }
                        if (!this.packageLines.containsKey(docLine.productId)) {
                            this.packageLines.put(docLine.productId, new ArrayList());
                        }

                        // Each read-only or duplicated order line gets its own deep copy, so edits
                        // never touch the loaded line. Each copy takes a fresh line number for the
                        // product.
                        DocumentLine line = (DocumentLine) (new AppLog.DeepCopier()).copy(docLine.line);
                        applyLineDetails(line, orders, docLine, activity);
                        line.isReadOnly = orders.getEditMode() == DocumentLine.eDocumentLineType.ReadOnly;
                        line.lineNumber = this.nextIndexFor(docLine.productId);
                        DocumentLine originalLine = docLine.line;
                        // The source line is linked to its product and keeps its line number in
                        // originalLineNumber.
                        String productId = originalLine.parentProductId = docLine.productId;
                        originalLine.originalLineNumber = originalLine.lineNumber;
                        ((List) this.packageLines.get(productId)).add(line);
                    }
                }
            }
        }

        // Deposit lines are added after all lines are placed, once for every line in the document.
        if (docType.depositUsage == DocType.DepositUsage.ToRelatedProduct) {
            for (ProductLine line : (List<ProductLine>) this.getLines()) {
                DepositLineHelper.addDepositLines(this, line, null);
            }
        }
    }

    public DynamicDataManager getDynamicDataManager() {
        return this.dataManager;
    }

    public boolean saveDocument(Context context, String basketId) {
        // finishSave runs first, so the saved callback fires before writeDocument and also when
        // writing fails.
        this.finishSave(context);
        boolean saved = true;
        if (AppSettings.getInstance().itemRecordsMode == 1) {
            getItemRecords().load(docType, customer);
        }
        this.loadHeader(context, basketId, false);
        // Failures while loading answers are ignored, and saving goes on.
        try {
            this.loadAnswers(context, basketId);
        } catch (Exception e) {

        }

        if (this.writeDocument(basketId, context)) {
            afterSave(context);
            // lastSavedId changes only after a successful write.
            lastSavedId = basketId;
        } else {
            saved = false;
        }
        return saved;
    }

    protected ADocPrintManager createPrintManagerWithContext(PrintParameters printParams, Context context) {
        return new AppLog.EcrPrintManager(printParams, printer, context);
    }

    /**
     * Bit 16 gives OnlyAlert and anything else gives BlockAndAlert; StandsCondition is never
     * returned here.
     */
    public ConditionAlertMode getStockAlertMode() {
        return ((AppSettings.getInstance().minimumDocFlags & 16) == 16)
                ? ConditionAlertMode.OnlyAlert : ConditionAlertMode.BlockAndAlert;
    }
}
