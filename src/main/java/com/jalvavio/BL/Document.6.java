package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.RecoveryUtils;
import com.jalvavio.Utilities.StateUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.CategoryActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Document under edit. It can be saved whole, split into one document per supplier, or sent
 * through the minimum-price approval path.
 */
public class Document extends DocumentBase implements ItemRows.DocumentCallback, ItemRows.BasketItemSource,
        ItemRows.DocumentEvents, Cloneable, ApprovalRequest.ApprovalListener {

    private AuxiliaryData auxiliaryData;
    private double totalDiscountAmount;
    private double totalAmount;
    private boolean isForceSave;
    private double totalAmount2;
    private SessionData sessionData;
    private LineCache lineCache;
    public String poNumber;
    public String description;
    public String comment2;
    public String comment1;
    private List filteredCategories;
    private String documentId;
    public int documentStatus;
    public boolean isNew2;
    private List pendingLines3;
    protected String currentDocId = "";
    private String customerName2 = null;
    public int sequence = 0;
    public int lineNumber = 0;
    public boolean isApproved = false;
    public DocBudgetChecker routeHelper = null;
    public PlannedOrders basket = null;
    private String supplierId = "";
    private String supplierDynamicDetail3 = "";
    public Map baskets = null;
    private ItemRows.AllocationCallback listener2 = null;
    private int lineCount2 = 0;
    private RemovalReason mode = null;
    private Map childMap = null;
    private Map amountByKey = null;
    String pendingDocumentId = null;
    private Map answersByKey = new HashMap<>();
    private Location location = null;
    private boolean gpsReady = false;
    private String baseRequestUuid = null;
    private boolean readOnly = false;
    private Map categoryComments = null;
    private String lastMessage = "";
    /**
     * Read once when the document is built. A later change to cacheSize does not turn batching on
     * or off for this document.
     */
    private final boolean batchingEnabled = AppSettings.getInstance().cacheSize > 0;
    private final ArrayList allocationListeners = new ArrayList<>();
    private List basketLines = null;
    private Set productKeys = null;

    private enum RemovalReason {
        RemovedProduct,
        ProductsNotRelevantForSupplier,
        RemovedBasket
    }

    private static class LineFinder extends DocumentIterator {

        public DocumentLine foundLine = null;
        private final String code;
        private final int index;

        public LineFinder(DocumentBase parent, String code, int index) {
            super(parent);
            this.code = code;
            this.index = index;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isFirst, Iterator iterator) {
            // Matches on both product id and lineIndex, so lines of the same product with
            // different indexes stay apart. The search stops at the first match.
            if (line.productId.equals(code) && line.lineIndex == index) {
                foundLine = line;
                return false;
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
            return false;
        }
    }

    private enum CategorySortColumn {

        CustomerId,
        SortId
    }

    public static class SaveDocumentException extends Exception {

        public SaveDocumentException() {
        }

        public SaveDocumentException(String msg) {
            super(msg);
        }

        public SaveDocumentException(String detMes, Throwable e) {
            super(detMes, e);
        }
    }

    /**
     * Lines by product and per-group lists go into new containers, so removing entries from a
     * snapshot leaves the live document alone. The line objects themselves are shared. baskets
     * must be non-null here or the HashMap copy throws.
     */
    private static class DocumentSnapshot {
        public HashMap lines;
        public Map linesByGroup;
        public Map customLinesCopy;

        public DocumentSnapshot(Document doc) {
            this.lines = new HashMap<>(doc.linesByProduct);
            this.linesByGroup = new HashMap<>();
            Map groups = doc.packageLines;
            if (groups != null) {
                for (String key : (Set<String>) groups.keySet()) {
                    List list = (List) doc.packageLines.get(key);
                    if (list != null) {
                        this.linesByGroup.put(key, new ArrayList<>(list));
                    }
                }
            }
            this.customLinesCopy = new HashMap<>(doc.baskets);
        }
    }

    public enum DocumentQuantityType {
        Unit,
        Case,
        UnitBonus,
        CaseBonus,
        NetPrice,
        QtyInUnits,
        QtyInUnitsWhithFactor,
        Weight
    }

    private static class CommentedProductCollector extends DocumentIterator {

        public List commentedProducts = new ArrayList<>();

        public CommentedProductCollector(DocumentBase parent) {
            super(parent);
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isFirst, Iterator iterator) {
            // Takes only lines that carry a comment and whose weighted quantity differs from the
            // recommended quantity.
            if (line.hasComment && line.recommendedQty != line.getWeightedQuantity()) {
                commentedProducts.add(line);
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
            return false;
        }
    }

    public static class NamePair {

        public String first;
        public String productName;

        public NamePair(String first, String productName) {
            this.first = first;
            this.productName = productName;
        }
    }

    public interface PricingCallback {
    }

    private enum ListSortKey {

        CustomerId,
        DocType,
        Value
    }

    /**
     * Saves the document split by supplier. When a part fails to save, the parts
     * already saved are deleted and the original lines are restored.
     */
    private boolean splitDocumentBySupplier(Context context) {
        AppLog.CrashReporter.logMessage("splitDocument");
        Set vList = new HashSet<>();
        basketLines = new ArrayList<>();
        productKeys = new HashSet<>();
        // Existing documents go through the multi-supplier split below. New documents fall through
        // and keep only the lines of this.supplierId.
        if (!isNew2) {
            Map supplierMap = new ProductSupplierLoader(customer.getCustomerId()).mapProductSuppliers(getUsedProductIds());
            Map map = new HashMap<>();
            // Taken before any collection is swapped, so a failed multi-part save can put the
            // original lines back.
            DocumentSnapshot originalState = new DocumentSnapshot(this);
            boolean failed;
            boolean ok;
            if (!supplierMap.isEmpty()) {
                // Makes one full-copy snapshot per distinct supplier. Each copy is trimmed to its
                // own supplier inside the loop.
                fillDocumentSnapshots(map, supplierMap);
                if (map.size() > 1) {
                    int originalStatus = this.documentStatus;
                    // In suspended-save mode each part is checked against the approval file on its
                    // own. originalExceed records whether the whole document exceeded before the
                    // split.
                    boolean checkPrice = isSuspendedSave();
                    String oldId;
                    ApprovalRequest file;
                    boolean originalExceed;
                    if (checkPrice) {
                        oldId = baseRequestUuid;
                        file = getDocumentFile();
                        originalExceed = hasMinimumPriceExceed(file);
                    } else {
                        oldId = null;
                        file = null;
                        originalExceed = false;
                    }
                    boolean isFirstSave = true;
                    // Starts at 1 so the first part keeps the current document number. It is set
                    // to 0 after the first pass, so every later part gets a new number and the
                    // original status.
                    int index = 1;
                    failed = false;
                    ok = false;
                    for (Map.Entry group : (Set<Map.Entry>) map.entrySet()) {
                        // The document's collections are replaced by this supplier's snapshot
                        // before filtering. Removals therefore touch only that copy.
                        linesByProduct = ((DocumentSnapshot) group.getValue()).lines;
                        packageLines = ((DocumentSnapshot) group.getValue()).linesByGroup;
                        this.baskets = ((DocumentSnapshot) group.getValue()).customLinesCopy;
                        // A basket is judged by the first product of its buy list. Lines and
                        // baskets whose product has no supplier, or another supplier, are removed.
                        new DocumentIterator(this) {
                            @Override
                            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
                                if (!basket.getBuyList().isEmpty()) {
                                    String productID = ((BasketItem) basket.getBuyList().get(0)).getProductId();
                                    if (!supplierMap.containsKey(productID)
                                            || !((DocumentInfo) supplierMap.get(productID)).equals(group.getKey())) {
                                        iterator.remove();
                                    }
                                }
                                return true;
                            }

                            @Override
                            protected boolean doOnIterate(DocumentLine line, boolean isFirst, Iterator iterator) {
                                if (!supplierMap.containsKey(line.productId)
                                        || !((DocumentInfo) supplierMap.get(line.productId)).equals(group.getKey())) {
                                    iterator.remove();
                                }
                                return true;
                            }
                        }.Iterate();
                        boolean priceExceed;
                        Map.Entry current;
                        if (checkPrice) {
                            priceExceed = hasMinimumPriceExceed(file);
                            // A part that exceeds raises status 0 to 2. A part that does not
                            // exceed drops 2 back to 0, but only when the exceed came from the
                            // unsplit document.
                            if (priceExceed) {
                                // Called with true before this part's save and with false after
                                // it, only for parts that exceed.
                                backupMinPriceMap(file, true);
                                if (this.documentStatus == 0) {
                                    this.documentStatus = 2;
                                }
                                current = group;
                            } else {
                                current = group;
                                if (this.documentStatus == 2 && originalExceed) {
                                    this.documentStatus = 0;
                                }
                            }
                        } else {
                            current = group;
                            priceExceed = false;
                        }
                        if (index == 0) {
                            initDocumentNumber(docType.idOut);
                            lastMessage = "";
                            this.documentStatus = originalStatus;
                        }
                        setDocumentInfo((DocumentInfo) current.getKey());
                        // Uses the per-supplier key stored in the approval file when there is one,
                        // so a re-save targets the same request.
                        if (checkPrice && file != null) {
                            String fileDocId = file.getLineKey((DocumentInfo) current.getKey());
                            if (!StringHelpers.Text.isEmpty(fileDocId)) {
                                setDocumentKey(fileDocId);
                            }
                        }
                        // An unchanged part is not saved but counts as success. isFirstSave is
                        // true only for the first part actually saved.
                        if (isDirty()) {
                            ok = saveDocument(context, isFirstSave);
                            if (!ok) {
                                failed = true;
                            }
                            // A saved record id is kept for rollback. -1 means no record was
                            // written.
                            long id = activityId;
                            if (id != -1L) {
                                vList.add(id);
                            }
                            isFirstSave = false;
                        } else {
                            ok = true;
                        }
                        if (checkPrice) {
                            // Puts back the base request key, so the next part starts from the
                            // same one and not from the key of this part.
                            if (oldId != null && !oldId.equals(baseRequestUuid)) {
                                setDocumentKey(oldId);
                            }
                            if (priceExceed) {
                                backupMinPriceMap(file, false);
                            }
                        }
                        // Stops at the first failed part. The rollback below removes the parts
                        // already saved.
                        if (!ok) {
                            break;
                        }
                        index = 0;
                    }
                } else if (map.size() == 1) {
                    new DocumentIterator(this) {
                        @Override
                        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
                            if (!basket.getBuyList().isEmpty()) {
                                String productID = ((BasketItem) basket.getBuyList().get(0)).getProductId();
                                String productname = ((BasketItem) basket.getBuyList().get(0)).getProductName();
                                if (!supplierMap.containsKey(productID) || !((DocumentInfo) supplierMap.get(productID)).getCode()
                                        .equals(((DocumentInfo) new ArrayList<>(map.keySet()).get(0)).getCode())) {
                                    if (!Document.this.productKeys.contains(productID)) {
                                        Document.this.productKeys.add(productID);
                                        Document.this.basketLines.add(new NamePair(productID, productname));
                                    }
                                    iterator.remove();
                                    Document.this.mode = RemovalReason.RemovedBasket;
                                }
                            }
                            return true;
                        }

                        @Override
                        protected boolean doOnIterate(DocumentLine line, boolean isFirst, Iterator iterator) {
                            if ((!supplierMap.containsKey(line.productId) || !((DocumentInfo) supplierMap.get(line.productId)).getCode()
                                    .equals(((DocumentInfo) new ArrayList<>(map.keySet()).get(0)).getCode())) && line.isRemovable()) {
                                if (!Document.this.productKeys.contains(line.productId)) {
                                    Document.this.productKeys.add(line.productId);
                                    Document.this.basketLines.add(new NamePair(line.productId, line.productName));
                                }
                                iterator.remove();
                                Document.this.mode = RemovalReason.RemovedProduct;
                            }
                            return true;
                        }
                    }.Iterate();
                    if (isDirty()) {
                        setDocumentInfo((DocumentInfo) new ArrayList<>(map.keySet()).get(0));
                        ok = saveDocument(context, true);
                        failed = !ok;
                        long id = activityId;
                        if (id != -1L) {
                            vList.add(id);
                        }
                    } else {
                        // Nothing left to save returns false even though failed stays false.
                        failed = false;
                        ok = false;
                    }
                } else {
                    // No product maps to a supplier, so nothing is saved and mode records the
                    // reason.
                    mode = RemovalReason.ProductsNotRelevantForSupplier;
                    failed = false;
                    ok = false;
                }
            } else {
                mode = RemovalReason.ProductsNotRelevantForSupplier;
                failed = false;
                ok = false;
            }
            // Runs only when a part failed after at least one record was written. It deletes every
            // saved part and restores the pre-split collections.
            if (failed && !vList.isEmpty()) {
                for (Long id : (Set<Long>) vList) {
                    DocumentBase.deleteSavedRecord(context, Long.toString(id.longValue()));
                }
                packageLines = originalState.linesByGroup;
                linesByProduct = originalState.lines;
                this.baskets = originalState.customLinesCopy;
            }
            return ok;
        }
        // New document: only products whose supplier code equals this.supplierId stay. Removable
        // lines and baskets of other suppliers are dropped and listed in basketLines.
        Map supplierMap = new ProductSupplierLoader(customer.getCustomerId()).mapProductSuppliers(getUsedProductIds());
        new DocumentIterator(this) {
            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
                if (!basket.getBuyList().isEmpty()) {
                    String productID = ((BasketItem) basket.getBuyList().get(0)).getProductId();
                    String productname = ((BasketItem) basket.getBuyList().get(0)).getProductName();
                    if (!supplierMap.containsKey(productID)
                            || !((DocumentInfo) supplierMap.get(productID)).getCode().equals(Document.this.supplierId)) {
                        if (!Document.this.productKeys.contains(productID)) {
                            Document.this.productKeys.add(productID);
                            Document.this.basketLines.add(new NamePair(productID, productname));
                        }
                        iterator.remove();
                        Document.this.mode = RemovalReason.RemovedBasket;
                    }
                }
                return true;
            }

            @Override
            protected boolean doOnIterate(DocumentLine line, boolean isFirst, Iterator iterator) {
                if ((!supplierMap.containsKey(line.productId)
                        || !((DocumentInfo) supplierMap.get(line.productId)).getCode().equals(Document.this.supplierId))
                        && line.isRemovable()) {
                    if (!Document.this.productKeys.contains(line.productId)) {
                        Document.this.productKeys.add(line.productId);
                        Document.this.basketLines.add(new NamePair(line.productId, line.productName));
                    }
                    iterator.remove();
                    Document.this.mode = RemovalReason.RemovedProduct;
                }
                return true;
            }
        }.Iterate();
        // Returns false when filtering left nothing changed to save.
        if (isDirty()) {
            return saveDocument(context, true);
        }
        return false;
    }

    private Map getCategoryComments() {
        if (categoryComments == null) {
            categoryComments = DynamicDetailsFactory.loadInfluences(DynamicDetailsFactory.DetailsSource.CategoryComment, docType.idOut);
        }
        return categoryComments;
    }

    private List getCommentedProducts() {
        List list = new ArrayList<>();
        if (!readOnly && docType.documentKind == ProductDocSettings.DocumentKind.Moshava && trackRecommended) {
            CommentedProductCollector collector = new CommentedProductCollector(this);
            collector.Iterate();
            list = collector.commentedProducts;
        }
        return list;
    }

    private boolean isBatchingEnabled() {
        return batchingEnabled;
    }

    private boolean save(Context context) {
        AppLog.CrashReporter.logMessage("Document.Save()");
        // Listeners from an earlier save attempt are dropped before pricing is recalculated.
        allocationListeners.clear();
        recalculateSapPricing();
        if (isDirty()) {
            boolean ok;
            // The approval split takes precedence over the supplier split, which applies only when
            // allowSplitSupplier is 1.
            if (isApprovalEnabled() && ApprovalRequest.isSplitSaveCandidate(this)) {
                ok = checkMinimumPrice(context);
            } else if (docType.allowSplitSupplier == 1) {
                ok = splitDocumentBySupplier(context);
            } else {
                ok = saveDocument(context, true);
            }
            if (ok && AppSettings.getInstance().flag25 && !AppUtils.isEmpty3(docType.duplicateDocType)) {
                documentId = lookupValue(context, currentDocId, docType.duplicateDocType, customer.getCustomerId());
            }
            if (ok) {
                // Recovery data is removed only after the document is marked saved, and before
                // finishSave runs.
                markSaved(true);
                RecoveryUtils.deleteRecoveryFile();
                finishSave(context);
                return ok;
            }
            // On failure an existing document's partial record is deleted and activityId is reset
            // to -1, so a retry does not find a stale id.
            if (!isNew2) {
                long id = activityId;
                if (id != -1L) {
                    DocumentBase.deleteSavedRecord(context, String.valueOf(id));
                    activityId = -1L;
                }
            }
            return ok;
        }
        // A document with no changes is not saved and reports false.
        return false;
    }

    private void fillDocumentSnapshots(Map result, Map supplierMap) {
        new DocumentIterator(this) {
            @Override
            protected boolean doOnIterate(DocumentLine line, boolean isFirst, Iterator iterator) {
                if (supplierMap.containsKey(line.productId)) {
                    try {
                        // The first line of each supplier creates that supplier's snapshot. Later
                        // lines of the same supplier reuse it, and any exception while building it
                        // is ignored.
                        if (!result.containsKey(supplierMap.get(line.productId))) {
                            result.put((DocumentInfo) supplierMap.get(line.productId), new DocumentSnapshot(Document.this));
                        }
                    } catch (Exception ex) {
                    }
                }
                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
                if (!basket.getBuyList().isEmpty()) {
                    String productID = ((BasketItem) basket.getBuyList().get(0)).getProductId();
                    // Unlike lines, baskets are not checked for a missing supplier, so the lookup
                    // key can be null.
                    if (!result.containsKey(supplierMap.get(productID))) {
                        result.put((DocumentInfo) supplierMap.get(productID), new DocumentSnapshot(Document.this));
                    }
                }
                return true;
            }
        }.Iterate();
    }

    /**
     * Despite the name, Unit and Case return the unit or case price for lines not priced by
     * weight. NetPrice, and Weight on such lines, give 0.
     */
    private double getQuantityByKind(DocumentLine line, DocumentQuantityType type) {
        double quantity;
        if (type == DocumentQuantityType.Unit) {
            if (line.getWeightMode() == DocumentLine.eProductQtyType.PriceByWeight) {
                quantity = line.getWeightedQuantity();
            } else {
                quantity = line.getUnitPrice();
            }
        } else if (type == DocumentQuantityType.Case) {
            if (line.getWeightMode() == DocumentLine.eProductQtyType.PriceByWeight) {
                quantity = line.getWeightedQuantity();
            } else {
                quantity = line.getCasePrice();
            }
        } else if (type == DocumentQuantityType.UnitBonus) {
            quantity = line.getUnitBonus();
        } else if (type == DocumentQuantityType.CaseBonus) {
            quantity = line.getCaseBonus();
        } else if (type == DocumentQuantityType.QtyInUnits) {
            quantity = line.getQuantityInUnits();
        } else if (type == DocumentQuantityType.QtyInUnitsWhithFactor) {
            // For example, 3 units with unitFactor 2 give 6. With autoPrint on, the final multiply
            // below makes it 12.
            quantity = line.getQuantityInUnits() * line.unitFactor;
        } else if (type == DocumentQuantityType.Weight && line.getWeightMode() == DocumentLine.eProductQtyType.PriceByWeight) {
            quantity = line.getQuantityInUnits();
        } else {
            quantity = 0.0;
        }
        // With autoPrint every kind is scaled by unitFactor, including the one that already
        // applied it.
        return AppSettings.getInstance().autoPrint ? quantity * line.unitFactor : quantity;
    }

    private Map loadMandatoryLogicGroups() {
        Map validationGroups = new HashMap<>();
        try {
            // Builds group id (column 0) to values (column 1). A read error or a row with fewer
            // than two columns stops loading and returns what was collected so far.
            List rows = AppLog.CsvDataReader.readRows("pda_MandatoryLogicGroups.dat");
            if (!rows.isEmpty()) {
                for (String[] parts : (List<String[]>) rows) {
                    if (validationGroups.containsKey(parts[0])) {
                        ((List) validationGroups.get(parts[0])).add(parts[1]);
                        continue;
                    }
                    List list = new ArrayList<>();
                    list.add(parts[1]);
                    validationGroups.put(parts[0], list);
                }
            }
        } catch (Exception ex) {
        }
        return validationGroups;
    }

    private String persistDocument(Context context) throws SaveDocumentException {
        // An existing document updates its activity record when it has no id yet, is split by
        // supplier, or is force-saved. Everything else goes through prepareForSave2.
        if (!isNew2 && (activityId <= -1L || docType.allowSplitSupplier == 1 || isForceSave)) {
            return updateActivityRecord(context);
        }
        return prepareForSave2(context);
    }

    final void openCategoryActivity(Activity activity, PlannedOrder targetOrder) {
        Intent intent = new Intent(activity, CategoryActivity.class);
        createWorkHelper();
        List filteredCategories = this.filteredCategories;
        if (filteredCategories != null && !filteredCategories.isEmpty()) {
            intent.putExtra("ShowFilter", true);
        }
        // Recommended quantities take over and the target order is ignored.
        if (docType.setRecommendedQty == 1) {
            applyRecommendedQuantities();
            intent.putExtra("ShowFilter", true);
            intent.putExtra("GetAll", true);
            startActivityWithCustomer(activity, intent);
            return;
        }
        if (targetOrder != null) {
            List lines = targetOrder.getLines(activity);
            if (lines != null) {
                setPlannedOrder(targetOrder);
                distributeLines(lines, activity);
                intent.putExtra("IsShouldShowProductsReport", true);
                // Promotions are computed before opening only for planned orders whose flags ask
                // for them, and never with autoPrint.
                if (docType.allowPromotions && !AppSettings.getInstance().autoPrint
                        && (docType.hasPlannedFlag(ProductDocSettings.PlannedDocFlags.PlannedCalculatePromotionsAndPricing)
                        || docType.hasPlannedFlag(ProductDocSettings.PlannedDocFlags.PlannedCalculateOnlyPromotions))) {
                    prepareAndOpen(activity, intent);
                    return;
                }
                startActivityWithCustomer(activity, intent);
                return;
            }
        }
        startActivityWithCustomer(activity, intent);
    }

    private void resetState() {
    }

    private void initPricing() {
        productsByCode = new HashMap<>();
        productList = MixMatchBasket.loadProducts(customer.getCustomerId());
    }

    private boolean startLocationTracking(Activity activity) {
        if (docType.captureGps && AppSettings.getInstance().captureGpsType > 0) {
            int captureGpsType = AppSettings.getInstance().captureGpsType;
            AppSettings.LocationProviderMode provider = AppSettings.LocationProviderMode.GPSProvider;
            // When the GPS provider bit is requested but GPS is off, the user is asked to enable
            // it. Returning false tells the caller not to continue.
            if ((captureGpsType & provider.ordinal()) == provider.ordinal() && !AppUtils.isGpsEnabled(activity)) {
                AppUtils.requestGpsSetup(activity, new ItemRows.ThreeStepHandler() {
                    @Override
                    public void onStepA() {
                    }

                    @Override
                    public void onStepB() {
                    }

                    @Override
                    public void onStepC() {
                    }
                });
                return false;
            }
            // The listener keeps only the latest fix and a ready flag. Neither is reset here.
            ASKIApp.getInstance().requestLocationUpdates(new ASKIApp.LocationUpdateListener() {
                @Override
                public void onGpsReady() {
                    Document.this.gpsReady = true;
                }

                @Override
                public void onLocationChanged(Location loc) {
                    Document.this.location = loc;
                }
            }, true);
        }
        return true;
    }

    private void updateWeightLine(MixMatchBasket basket, DocumentLine line, boolean addIfMissing) {
        // Only lines with a non-zero lineIndex in weight mode are mirrored into the basket.
        // addIfMissing lets findItem create the item.
        if (line.lineIndex != 0 && line.getQuantityMode(this) == DocumentLine.ePriceCalculationMethod.Weight) {
            BasketItem basketItem = basket.findItem(line.productId, addIfMissing);
            if (basketItem != null) {
                basketItem.updateFromLine(line);
            }
        }
    }

    public static String[] getCategorySortIds(String aCustomerId) {
        List ids = new ArrayList<>();
        Map searchArgs = new HashMap<>();
        searchArgs.put("0", aCustomerId);
        try {
            for (String[] parts : (List<String[]>) AppLog.CsvDataReader.findRowsByKey("pda_CategorySortCustomer.dat", searchArgs, 0)) {
                // Column layout follows CategorySortColumn: customer id in 0, sort id in 1. A read
                // error returns the ids gathered so far.
                ids.add(parts[CategorySortColumn.SortId.ordinal()]);
            }
        } catch (Exception ex) {
        }
        return (String[]) ids.toArray(new String[0]);
    }

    private void initLineCache() {
        if (isBatchingEnabled()) {
            lineCache = new LineCache(AppSettings.getInstance().cacheSize);
        }
    }

    private void saveOrUploadDocument(Context context) throws SaveDocumentException {
        // With autoPrint and a selected planned order, the AR balance is updated instead of saving
        // locally.
        if (AppSettings.getInstance().autoPrint) {
            PlannedOrders basket = this.basket;
            if (basket != null && basket.getSelectedOrder() != null) {
                updateArBalance(currentDocId, context);
                return;
            }
        }
        saveLocal(currentDocId, context);
    }

    private void applyToLines(DocumentLine line, List targets, DocumentLine.eChangePricingType kind, PricingCallback callback) {
        for (String target : (List<String>) targets) {
            if (linesByProduct.containsKey(target)) {
                applyPricingAction((DocumentLine) linesByProduct.get(target), line, kind, callback);
            }
        }
    }

    private double getCustomerDocMaxAmount(String docTypeId, String customerId) {
        try {
            Map searchArgs = new HashMap<>();
            searchArgs.put("0", customerId);
            // Columns follow ListSortKey: customer 0, doc type 1, value 2. The first row for the
            // doc type wins, and no match or a read error gives 0.0.
            List rows = AppLog.CsvDataReader.findRowsByKey("pda_CustDocMaxAmount.dat", searchArgs, ListSortKey.CustomerId.ordinal());
            if (!rows.isEmpty()) {
                for (String[] parts : (List<String[]>) rows) {
                    if (parts[ListSortKey.DocType.ordinal()].equals(docTypeId)) {
                        return AppUtils.parseDouble(parts[ListSortKey.Value.ordinal()]);
                    }
                }
            }
        } catch (Exception ex) {
        }
        return 0.0;
    }

    private void initBudgetChecker(String id) {
        // A budget checker is created only with autoPrint or when the doc type enables budget
        // checks. Otherwise routeHelper keeps its previous value.
        if (!AppSettings.getInstance().autoPrint && !docType.isBudgetCheckEnabled()) {
            return;
        }
        routeHelper = new DocBudgetChecker(ASKIApp.getAppContext(), id, docType);
    }

    private void exportIfEnabled(Context context) throws SaveDocumentException {
        if (docType.exportOnSave) {
            DocumentExporter.export(context, this, currentDocId, isNew2, getAllLines());
        }
    }

    private void applyPromotion(Promotion promotion, DocumentLine line) {
        // Requires at least one promotion product on the line. Only the first one is used.
        PromotionProduct promotionProduct = (PromotionProduct) line.promotionProducts.get(0);
        switch (promotion.getType()) {
            case BuyP1GetP2QuantityAndP1Discount:
            case BuyP1GetP1Discount:
            case BuyP1GetP1DiscountFromDefaultPrice:
                // This variant first resets price to defaultPrice, so the discount applies to it
                // and not to any earlier price.
                if (promotion.getType() == Promotion.PromotionType.BuyP1GetP1DiscountFromDefaultPrice) {
                    line.price = line.defaultPrice;
                }
                line.setPromotion(promotionProduct.getId(), promotion.getType(), promotion);
                line.setDiscount(promotion.getDiscount());
                line.promotionCode = promotion.getCode();
                line.setPromotionQuantity(promotionProduct.getId(), promotion.getQuantity());
                line.recalculate();
                return;
            case BuyP1GetP1Price:
                line.setPromotion(promotionProduct.getId(), promotion.getType(), promotion);
                line.price = promotion.getPrice();
                line.promotionCode = promotion.getCode();
                line.recalculate();
                return;
            case BuyP1GetP1FinancialDiscount:
                line.setPromotion(promotionProduct.getId(), promotion.getType(), promotion);
                // The fixed amount is taken off basePrice. For example, 10.0 - 1.5 gives 8.5.
                line.price = line.basePrice - promotion.getDiscount();
                line.promotionCode = promotion.getCode();
                line.recalculate();
                return;
            default:
                return;
        }
    }

    private List getSortedLines() {
        ArrayList keys = getProductIds();
        return loadLines(StateUtils.negatingState(1, docType, customer), keys, false);
    }

    private void initSessionData() {
        sessionData = new SessionData();
    }

    private void loadAnswers(Context context, String answersFileName) {
        if (hasComments()) {
            Map result = loadAnswerRows(context, answersFileName);
            if (!result.isEmpty()) {
                for (Map.Entry entry : (Set<Map.Entry>) result.entrySet()) {
                    String productId = (String) entry.getKey();
                    // Each product gets its own clone of the templates, so answers never leak
                    // between products. For each template the first answer with a matching FieldID
                    // is used.
                    List commentList = cloneItems(getCommentTemplates());
                    for (DocumentItem comment : (List<DocumentItem>) commentList) {
                        for (Map answerData : (List<Map>) entry.getValue()) {
                            if (((String) answerData.get("FieldID")).equals(comment.getFieldId())) {
                                comment.setValue((String) answerData.get("Value"));
                                if (comment instanceof CardPaymentItem) {
                                    ((CardPaymentItem) comment).setCardMask((String) answerData.get("AnswerText"));
                                }
                                break;
                            }
                        }
                    }
                    answersByKey.put(productId, commentList);
                }
            }
        }
    }

    private void refreshAmounts() {
        // Requires childMap and amountByKey to be set. The amounts are rebuilt from scratch, keyed
        // by each provider's key.
        amountByKey.clear();
        for (Map.Entry e : (Set<Map.Entry>) childMap.entrySet()) {
            amountByKey.put(((ItemRows.DocumentListProvider) e.getKey()).getKey(), (Double) e.getValue());
        }
    }
}
