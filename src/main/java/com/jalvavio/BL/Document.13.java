package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.jalvavio.BL.PacksVerification.ProductVerification;
import com.jalvavio.BL.Pricing.DynamicDataManager;
import com.jalvavio.BL.extension.DocumentExtension;
import com.jalvavio.Print.APrintManager;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.MessageUtil;
import com.jalvavio.Utilities.RecoveryUtils;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.android.ASKIApp;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class Document extends DocumentBase implements ItemRows.DocumentCallback, ItemRows.BasketItemSource, ItemRows.DocumentEvents, Cloneable, ApprovalFlow.ApprovableDocument {

    private HashMap itemCache;
    private double totalAmount;
    private double totalAmount2;
    private double totalDiscountAmount;
    private ProductVerification productVerification;
    private ProductPropertyUtils.PropertyState priceCondition;
    private boolean allocationsInProgress;
    public Map extraValues;
    public double exchangeRate;
    private HashMap alertedKeys;
    private Map allocationPlan;
    public ArrayList basketItems;
    private Map savedStates;
    private DocumentWorkflow workflow;
    private PaymentSummary paymentSummary;
    public String comment2;
    public String comment1;
    private DocumentExtension documentExtension;
    public String description;
    public int lineCount;
    public int documentStatus;
    private List pendingLines;
    private double returnAmount = 0.0;
    private double secondaryAmount = 0.0;

    protected String
            currentDocId = "";
    public String agentName = "";
    public String notes = "";
    public int baseDays = 0, sequence = 0;
    public int copyCount = 0;
    public boolean allowPartial = false;
    public boolean customerDestroyedInShop = false;
    public boolean isEditable = true;
    public PlannedOrders basket = null;
    public RequestComment deliveryInfo2 = null;
    private String documentHash = "",headerId = "";
    private String lastSavedKey = "";

    private boolean isNew = true;
    public Map baskets = null;

    private int maxLinesPerCheck = -1;
    private ItemRows.AllocationCallback listener2 = null;
    private ItemRows.PrintCallback onChangeListener = null;
    public List processedKeys = new ArrayList();
    private boolean isFinalized = false;
    private String lastSaveKey = "";
    private DynamicDataManager dataManager = null;
    private CatalogTree.DataSource discountManager = null;
    private Map childMap = null;

    String currentBasketId = null;
    private String baseRequestUuid = null;

    private boolean autoSaveOnFail = true;

	public enum LoadMode {
		Normal,
		PlannedLines,
		DontLoad
	}

    private static class MatchFinder extends DocumentIterator {
        public DocumentLine found;
        private final ActivityKey matcher;

        public MatchFinder(DocumentBase doc, ActivityKey matcher) {
            super(doc);
            this.matcher = matcher;
        }

        @Override
        protected boolean doOnIterate(DocumentLine current, boolean liked, Iterator iterator) {
            if (matcher.matches(current)) {
                found = current;
                return false;
            }
            return true;
        }
        @Override
        protected  boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator)
        {
            return false;
        }

    }

    private static class LineFinder extends DocumentIterator {
        public DocumentLine foundLine = null;
        private final String code;
        private final int index;

        public LineFinder(DocumentBase doc, String code, int index) {
            super(doc);
            this.code = code;
            this.index = index;
        }

        @Override
        protected boolean doOnIterate(DocumentLine current, boolean forward, Iterator iterator) {
            // A line matches only when both product id and occurrence equal the search values;
            // productId must be non-null.
            if (current.productId.equals(code) && current.occurrence == index) {
                foundLine = current;
                return false;
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
            return false;
        }
    }

    /**
     * Shallow copy: the maps and per-group lists are new, but the DocumentLine objects are shared
     * with the source, so changing a line's fields also changes it in the snapshot. Groups whose
     * list is null are left out. baskets must be non-null, as new HashMap rejects a null map.
     */
    private static class DocumentSnapshot {
        public HashMap lines;
        public Map linesByGroup;
        public Map customLinesCopy;

        public DocumentSnapshot(Document source) {
            this.lines = new HashMap(source.linesByProduct);
            this.linesByGroup = new HashMap();
            if (source.packageLines != null) {
                for (Object key : source.packageLines.keySet()) {
                    List groupLines = (List) source.packageLines.get(key);
                    if (groupLines != null) {
                        linesByGroup.put((String) key, new ArrayList(groupLines));
                    }
                }
            }
            this.customLinesCopy = new HashMap(source.baskets);
        }
    }

    public enum ConditionAlertMode {
        StandsCondition,
        OnlyAlert,
        BlockAndAlert
    }

    public static class DiscountResult {
        public DiscountTier item;
        public double quantity;
        public boolean isSelected = true;
    }

    private static class AmountHolder {
        public BigDecimal total = new BigDecimal("0.0");
    }

    public enum DiscountField {
        GroupId,
        FromQuantity,
        MaxDiscount
    }

    /**
     * With no provider, a valid order returns the main categories whose count is 0, and any other
     * order returns the basket items. The ids All, Promotions and Baskets are always resolved
     * through the filter, whatever action is. Otherwise the instanceof checks run in order, so a
     * provider matching several types takes the first branch.
     */
    public List collectSelectedLines(boolean action, ItemRows.DocumentListProvider provider,boolean force) {
        List result = new ArrayList();
        if(provider == null){
            if(this.isOrderValid()) {
                for (ItemRows.StringSupplier item : (List<ItemRows.StringSupplier>) this.getLineHelper().getItems()) {
                    if (item instanceof MainCategory && this.getLineHelper().countOf(item) == 0) {
                        result.add((ItemRows.TextSource) item);
                    }
                }
            }else{
                if(basketItems != null && !basketItems.isEmpty()){
                    result.addAll(basketItems);
                    return result;
                }
            }
            return result;
        }
        boolean isCategory = provider instanceof ProductCategory;

        if(isCategory && !AppUtils.isEmpty3(provider.getId()) && (provider.getId().equals("All") || provider.getId().equals("Promotions") || provider.getId().equals("Baskets"))){
            addListItems(this.getItemsForFilter((ProductCategory) provider,true), result,force);
            return result;
        }
        if (action) {

            if(this.isOrderValid()){
                if(provider instanceof SubCategory){

                    addListItems(provider.loadChildren(this), result,force);
                    return result;
                }

                else if(provider instanceof MainCategory){

                    SubCategory subCategory = ((MainCategory) provider).category;
                    addListItems(subCategory.loadChildren(this), result,force);
                    return result;
                }

                else if(provider instanceof ItemRows.StringSupplier){
                    // Only the first index is used, to pick the basket item to expand. With no
                    // indexes the result stays empty.
                    Integer[] indexes = this.getLineHelper().getIndexes((ItemRows.StringSupplier) provider);
                    if(indexes != null && indexes.length > 0){
                        ProductCategory p = (ProductCategory) this.basketItems.get(indexes[0]);
                        addListItems(p.loadChildren(this), result,force);
                        return result;
                    }
                }
                else if(isCategory){
                    List children = provider.loadChildren(this);
                    if(children == null||children.isEmpty()){
                        children = this.getItemsForFilter((ProductCategory) provider,true);
                    }
                    addListItems(children, result,force);
                    return result;

                }
            }else{
                if(isCategory){
                    addListItems(provider.loadChildren(this),result,force);
                    return result;

                }
            }

        } else {
            if (this.isOrderValid()){
               if(provider instanceof MainCategory){
                   MainCategory d = (MainCategory) provider;
                   List items = d.childElements;
                   if(items == null || items.isEmpty()){
                       addListItems(d.category.loadChildren(this), result,force);
                       return result;
                   }else{
                       for(int i = 0; i<d.childElements.size();i++){
                           result.add((ItemRows.TextSource) ((WrapperItem) d.childElements.get(i)).wrapped);
                       }

                   }

               } else if (provider instanceof SubCategory) {
                   // A SubCategory that is also a WrapperItem with children returns the wrapped
                   // children and skips the linked-item lookup.
                   if(provider instanceof  WrapperItem){
                       WrapperItem wrapperItem = (WrapperItem) provider;
                       List items = wrapperItem.children;
                       if(items != null && !items.isEmpty()){
                           for(int i = 0; i<wrapperItem.children.size();i++){
                               result.add((ItemRows.TextSource) ((WrapperItem) wrapperItem.children.get(i)).wrapped);
                           }
                           return result;
                       }
                   }
                   SubCategory s = (SubCategory) provider;
                   CatalogTree.LinkedItems linked = findLinkedItem((ItemRows.StringSupplier) provider);
                   if(!linked.getIds().isEmpty()){
                       for(ItemRows.StringSupplier o : (List<ItemRows.StringSupplier>) linked.getItems()){
                           result.add((ItemRows.TextSource) o);
                       }
                   }else{
                       addListItems(s.loadChildren(this), result,force);
                       return result;
                   }
               } else if (provider instanceof WrapperItem) {
                   WrapperItem wrapperItem = (WrapperItem) provider;
                   List items = wrapperItem.children;
                   if(items == null || items.isEmpty()){
                       SubCategory subCategory = (SubCategory) wrapperItem.wrapped;
                       addListItems(subCategory.loadChildren(this), result,force);
                       return result;
                   }else{
                       for(int i = 0; i<wrapperItem.children.size();i++){
                           result.add((ItemRows.TextSource) ((WrapperItem) wrapperItem.children.get(i)).wrapped);
                       }

                   }
               }
               else if(isCategory){
                   // findLineByKey must return a parent here; its child elements are returned as
                   // they are.
                   MainCategory parent = findLineByKey(provider);
                   if(!parent.childElements.isEmpty()){
                       result.addAll(parent.childElements);
                       return result;
                   }else{
                       addListItems(this.getItemsForFilter((ProductCategory) provider,true), result,force);
                       return result;
                   }

               }}else{
                if(isCategory){
                    addListItems(this.getItemsForFilter((ProductCategory) provider,true), result,force);
                }
            }
        }
        return result;
    }

    /**
     * A null matcher returns null without walking the lines.
     */
    public DocumentLine findItem(ActivityKey matcher) {
        if (matcher != null)
        {
            MatchFinder f = new MatchFinder(this,matcher);
            f.Iterate();
            return f.found;
        }
        return null;
    }

    /**
     * Loads only this line's record from the product file by line number and attaches the
     * in-memory line as its data. Any failure yields null.
     */
    public ProductLine findDetailByItem(DocumentLine item)
    {
        ProductLine res = null;
        try {

            ArrayList ids = new ArrayList();
            ids.add(Integer.valueOf(item.lineNumber));
            String documentPath = AppStoragePaths.productFileSubPath(1, docType, customer);
            List c = loadLinesFromXml(documentPath, ids, ProductLine.LoadMode.NoLoad,false);
            if (c != null && !c.isEmpty()) {
                res = (ProductLine) c.get(0);
                res.lineData = item;
                return res;
            }
        }

        catch (Exception ex)
        {
        }
        return res;
    }

    /**
     * Bit 128 of checkFlags takes precedence over bit 32. With 128, only lines whose product flags
     * have bit 32 are checked; with 32 alone, every line is. A line counts only if it is unchecked
     * and still needs a check.
     */
    public boolean hasUncheckedLines() {
        if (AppUtils.isFlagSet(docType.checkFlags, 128)) {
            for (ProductLine productLine : (List<ProductLine>) getAllLines(true)) {
                if (AppUtils.isFlagSet(productLine.lineData.getProductFlags(), 32) && !productLine.lineData.isChecked() && productLine.lineData.needsCheck(this)) {
                    return true;
                }
            }
        } else if (AppUtils.isFlagSet(docType.checkFlags, 32)) {
            for (ProductLine productLine : (List<ProductLine>) getAllLines(true)) {
                if (!productLine.lineData.isChecked() && productLine.lineData.needsCheck(this)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Always returns true. With print copies set, receipt printing is handed to the print manager
     * as a requester. Otherwise the receipt prints directly. In both cases it prints only when
     * needed and a reprint is allowed.
     */
    protected boolean printIfNeeded(Context context, PrintType printType,
                                    boolean needed) {

        if (docType.printCopy > 0) {
            APrintManager printer = createPrintManagerWithContext(new PrintParameters(getPrintMode(printType), getSelectedCopies()), context);
            if (printType.requiresDataSource()) {
                printer.setDataSource(this, printType);
            } else {

                if (needed) {
                    if (canReprint()) {
                        printer.setRequester(() -> {

                            printReceipt();
                        });
                    }
                }
            }
            printer.Print();
            return true;
        } else {

            if (needed) {
                if (canReprint()) {
                    printReceipt();
                }
            }
            return true;
        }
    }

    /**
     * Every change is written to recovery data at once.
     */
    public void setProductVerification(ProductVerification verification) {
        productVerification = verification;
        saveRecoveryData();
    }

    public ConditionAlertMode getItemAlertMode() {
        boolean k = isAmountCovered();

        if (!k) {
            return getStockAlertMode();
        }

        return ConditionAlertMode.StandsCondition;
    }

    /**
     * Sums the quantities of ungrouped lines whose optional text equals groupId, picks a tier by
     * that total and caps each line's discount at the tier's second value. For example, with tiers
     * (10, 5) and (20, 8) and a total of 15, tier (10, 5) applies and a line with amount 7 is set
     * to 5. isSelected turns false once any cap is applied. Any exception returns the result as
     * built so far.
     */
    public DiscountResult resolveDiscountTier(String groupId, double quantity, DocumentLine activeItem) {
        DiscountResult result = new DiscountResult();

        try {
            AmountHolder totalItems = new AmountHolder();
            List tiers = (List) getMaxDiscountProductGroups().get(groupId);
            DiscountTier bestTier = new DiscountTier(0.0, 0.0);

            if (tiers != null) {
                new DocumentIterator(this) {
                    @Override
                    protected boolean doOnIterate(DocumentLine current, boolean forward, Iterator iterator) {
                        if ((current.groupCode == null || current.groupCode.isEmpty()) && groupId.equals(current.getOptionalText())) {
                            totalItems.total = totalItems.total.add(new BigDecimal(current.getQuantity()));
                        }
                        return true;
                    }

                    @Override
                    protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
                        return false;
                    }
                }.Iterate();

                // The last tier in list order whose first value is at or below the total wins, so
                // list order decides between several met thresholds. If none is met, the zero tier
                // (0, 0) stays.
                for (int i = 0; i < tiers.size(); i++) {
                    DiscountTier tier = (DiscountTier) tiers.get(i);
                    if (tier.first <= totalItems.total.doubleValue()) {
                        bestTier = tier;
                    }
                }

                DiscountTier selectedTier = bestTier;
                new DocumentIterator(this) {
                    @Override
                    protected boolean doOnIterate(DocumentLine current, boolean forward, Iterator iterator) {
                        if ((current.groupCode == null || current.groupCode.isEmpty()) && groupId.equals(current.getOptionalText())) {
                            if (current.amount > selectedTier.second && !current.discountLocked) {
                                result.isSelected = false;
                                current.applyDiscount(selectedTier.second, Document.this);
                            }
                        }
                        return true;
                    }

                    @Override
                    protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
                        return false;
                    }
                }.Iterate();

                // The active item is tested only when no existing line was capped, and its
                // quantity argument, not its amount, is compared with the tier's second value.
                if (result.isSelected && (activeItem.groupCode == null || activeItem.groupCode.isEmpty()) && groupId.equals(activeItem.getOptionalText())) {
                    if (quantity > bestTier.second && !activeItem.discountLocked) {
                        result.isSelected = false;
                        activeItem.applyDiscount(bestTier.second, this);
                    }
                }

                if (!result.isSelected) {
                    result.item = bestTier;
                }
                result.quantity = totalItems.total.doubleValue();
                return result;
            }

            // With no tiers for the group, a zero quantity counts as selected. Any other quantity
            // yields an unselected result with quantity 1 and the zero tier.
            if (quantity == 0.0) {
                result.isSelected = true;
                result.quantity = 0.0;
                return result;
            }

            result.isSelected = false;
            result.quantity = 1.0;
            result.item = bestTier;
        } catch (Exception ex) {

        }

        return result;
    }

    public void markAlerted(String key) {
        if (alertedKeys == null) {
            alertedKeys = new HashMap();
        }
        // putIfAbsent keeps the first value for a key, so repeated alerts do not overwrite it.
        alertedKeys.putIfAbsent(key, Boolean.TRUE);
    }

    public double getReturnAmount()
    {
        return returnAmount;
    }

    public void setDocumentExtension(DocumentExtension documentExtension) {
        this.documentExtension = documentExtension;
    }

    @Override
    public String getTotalQuantityText2() {
        // Whole numbers are shown without decimals, e.g. 12.0 becomes "12"; others go through
        // numberFormat.
        if (Math.floor(totalDiscountAmount) == totalDiscountAmount) {
            return "" + (int) totalDiscountAmount;
        }
        return numberFormat.format(totalDiscountAmount);
    }

    public ConditionAlertMode getCustomerAlertMode() {
        if (!isThresholdReached()) {
            return getConditionMode();
        }

        return ConditionAlertMode.StandsCondition;
    }

    public boolean hasSelectedItems() {
        return !getBuyGetPromotionLines().isEmpty();
    }

    public void showAlertIfNeeded(Context context, DocumentLine line){
        if (docType.stockAlert == ProductDocSettings.StockAlertLevel.NoAlert) {
            return;
        }
        // The toast shows when canAddItem returns true. With NoAlert the check is skipped.
        if(canAddItem(line)){
            Toast.makeText(context, context.getString(2131821506), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The key is the product code, with "Occurrence" and the number appended when occurrence is
     * above 0, e.g. code A1 with occurrence 2 gives "A1Occurrence2". isOccurrenceRecorded must
     * build the key the same way.
     */
    public void recordOccurrence(ProductLine item) {
        try {
            String key = item.productCode;
            if (item.lineData.occurrence > 0) {
                key = key + "Occurrence" + item.lineData.occurrence;
            } else {
                key = key + "";
            }
            // Keys are recorded only when the doc type enforces the filter and the document is
            // finalized. Duplicates are skipped and exceptions are ignored.
            if (docType.enforceFilter && isFinalized) {
                if (!processedKeys.contains(key)) {
                    processedKeys.add(key);
                }
            }
        }catch (Exception ex){

        }
    }

    public ProductVerification getProductVerification() {
        if (productVerification == null) {
            productVerification = new ProductVerification();
        }
        return productVerification;
    }

    public double getSecondaryAmount() {
        return secondaryAmount;
    }

    public boolean isOccurrenceRecorded(ProductLine item) {
        String key = item.productCode;
        if(item.lineData.occurrence>0)
        {
            key = key + "Occurrence" + item.lineData.occurrence;
        }
        else{
            key = key+"";
        }
        return processedKeys.contains(key);
    }

    public void printWithRegularPrint(Context context, PrintType printType) {

        printDocumentCopy(context, printType, PrintMode.RegularPrint);

    }

    public void setPrintCallback(ProductPropertyUtils.PropertyState priceCondition){
        this.priceCondition = priceCondition;
    }

    @Override
    public boolean restoreState(DocumentInfo info) {
        if (info == null || savedStates == null) return false;

        // savedStates is keyed by DocumentInfo, so lookup depends on its equals and hashCode.
        DocumentSnapshot snapshot = (DocumentSnapshot) savedStates.get(info);
        if (snapshot == null) return false;

        // The snapshot's maps are installed as they are, not copied, so the pruning below and
        // later edits also change the stored snapshot. The lines are replaced even when the method
        // ends up returning false.
        this.linesByProduct = snapshot.lines;
        this.packageLines = snapshot.linesByGroup;
        this.baskets = snapshot.customLinesCopy;

        // reset[0] stays true until some line survives; only the first slot is read.
        final boolean[] reset = {true, false};

        // Keeps only allocated lines whose planned DocumentInfo equals info; every other line is
        // removed through the iterator. allocationPlan must be non-null whenever an allocated line
        // is met.
        new DocumentIterator(this) {
            @Override
            protected boolean doOnIterate(DocumentLine current, boolean forward, Iterator iterator) {
                if (current.isAllocated() && allocationPlan.containsKey(current.productId)
                        && ((DocumentInfo) allocationPlan.get(current.productId)).equals(info)) {
                    reset[0] = false;
                } else {
                    iterator.remove();
                }
                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
                return false;
            }
        }.Iterate();

        // Lines are reloaded only if at least one line was kept.
        if (!reset[0]) {
            reloadLines();
            return true;
        }

        return false;
    }

    @Override
    public String getTotalAmountText2() {
        if (Math.floor(totalAmount) == totalAmount) {
            return "" + (int) totalAmount;
        }
        return numberFormat.format(totalAmount);
    }

    public void clearDocument() {
        CrashReporter.instance.logMessage("Document - clear()");
        resetState(true);
        // Recovery data, pending requests and session state are dropped only for new documents.
        // The data manager below is ended for every document.
        if (isNew) {
            RecoveryUtils.deleteRecoveryFile();

            ASKIApp.getInstance().clearPendingRequests();
            ASKIApp.getInstance().clearSessionState();

            // Waiting for the base request happens only in send-and-wait mode and only when a
            // request uuid is known.
            if(!AppUtils.isEmpty3(baseRequestUuid) && (AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SendAndWaitForRespone)){
                ASKIApp.getInstance().waitForResponse(baseRequestUuid);
            }

            MessageUtil.currentDocument = null;
            listener2 = null;
            linesByProduct = null;
            packageLines = null;

            if (customLines != null) {
                customLines.clear();
                customLines = null;
            }


        }
        if (dataManager != null) {
            dataManager.End();
            dataManager = null;
        }
    }

    public boolean hasAnyItems() {
        // After clearDocument on a new document the line maps are null. The catch turns that, and
        // any other failure, into false.
        try {
            List<DocumentLine> mainLines = filterUnallocatedLines(linesByProduct.values());

            if (!mainLines.isEmpty()) {
                return true;
            }

            for (List<DocumentLine> generatedLines : (Collection<List<DocumentLine>>) packageLines.values()) {
                List<DocumentLine> filteredLines = filterUnallocatedLines(generatedLines);
                if (!filteredLines.isEmpty()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Does nothing without a city name, on a read-only document or with no lines. After a run the
     * document turns read-only, so a second call returns at once.
     */
    public void copyAndPrint(Activity context, ItemRows.PrintCallback change) {
        if (AppSettings.getInstance().cityName.isEmpty() || !isEditable || linesByProduct.isEmpty()) return;

        onChangeListener = change;
        Document copy = new Document(customer.getIdentifier(), AppSettings.getInstance().cityName, displayDocNumber, false);
        copy.setAutoSave(false);

        // An existing header is loaded into the copy; otherwise the copy is saved first so it has
        // an id.
        if (!headerId.isEmpty()) {
            copy.loadDocument(context, headerId, LoadMode.Normal, true);
        } else {
            copy.finishSave(context);
        }
        // putAll shares this document's DocumentLine objects with the copy rather than cloning
        // them.
        copy.linesByProduct.clear();
        copy.linesByProduct.putAll(linesByProduct);
        copy.documentStatus = 0;
        copy.comment2 = docType.idOut;
        copy.lineCount = this.lineCount;

        if (docType.hasPlannedDoc() && basket != null && basket.getSelectedOrder() != null) {
            copy.agentName = basket.getSelectedOrder().getAgentName();
        }

        copy.allocationsInProgress = true;
        copy.save(DocumentBase.PrintMode.NoPrint, context);
        syncErpOut(context, false);

        // The copy's id and hash are kept so this document refers to the saved copy from now on.
        isEditable = false;
        headerId = copy.currentDocId;
        documentHash = copy.placeholderQ;
        MessageUtil.currentDocument = this;
        saveRecoveryData();


        SyncRunner.runSync(context, null);
        // value53 is in milliseconds, as CountDownTimer takes, and the one-second ticks are
        // ignored. The timeout reaches listener2 only if it is still set when the timer ends;
        // clearDocument on a new document sets it to null.
        if (AppSettings.getInstance().value53 > 0) {
            CountDownTimer timer = new CountDownTimer(AppSettings.getInstance().value53, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (listener2 != null) {
                        listener2.onTimeout();
                    }
                }
            };
            timer.start();
        }
    }

    public List getNamesByCategory(String searchTerm, String groupId) {
        List names = new ArrayList();
        Map indicators = getItemMap();

        for (Object key : indicators.keySet()) {
            List<PromotionIndicator> values = (List) indicators.get(key);
            for (PromotionIndicator value : values) {
                if (value.getGroupId() != null && value.getGroupId().equals(groupId) && !names.contains(key)) {
                    names.add((String) key);
                }
            }
        }

        return names;
    }

    public List loadProducts(List ids) {
        return loadProducts(ids, false);
    }

    /**
     * Computed once and cached, with -1 meaning not yet computed, so later changes to the customer
     * or doc type are not seen. A zero from either source gives 0. Otherwise the larger wins, e.g.
     * customer 5 and doc type 8 give 8.
     */
    public int getMaxLines() {
        if (maxLinesPerCheck == -1) {
            int maxCustomerLines = customer.limits.maxPerCheck;
            if (maxCustomerLines == 0) {
                maxLinesPerCheck = 0;
            } else {
                int maxDocLines = docType.totalExtraFieldType;
                if (maxDocLines == 0) {
                    maxLinesPerCheck = 0;
                } else {
                    maxLinesPerCheck = Math.max(maxCustomerLines, maxDocLines);
                }
            }
        }
        return maxLinesPerCheck;
    }

    /**
     * Nothing happens unless copies were selected. The copy count is forced to 1 for this print
     * and set back to the selected count afterwards.
     */
    public void printDocumentCopy(Context context, DocumentBase.PrintType type, DocumentBase.PrintMode mode) {
        if (selectedPrintCopies()) {
            int PRINT_COPIES = getSelectedCopies();
            reloadLines();
            setPrintCopies(1);
            printDocument(context, type, mode, false);

            setPrintCopies(PRINT_COPIES);
        }
    }

    public void setPrintStatus(boolean shouldAutoSave) {
        autoSaveOnFail = shouldAutoSave;
    }

    /**
     * Only the first indicator that applies opens a dialog, and true is returned at once while the
     * answer is still pending. The amount is captured before the dialog, so recalcLine gets the
     * amount as it was when asked. discountContext is told of the decision on either answer.
     */
    @Override
    public boolean confirmPromotionDiscount(ItemRows.DiscountContext discountContext, Context context, DocumentLine line, ProductLine productLine, List selectedItems) {
        List indicators = line.promotionIndicators;
        if (indicators != null) {
            for (PromotionIndicator indicator : (List<PromotionIndicator>) indicators) {
                if (canApplyPromotion(indicator, line) && isLineQuantityMet(indicator, line)) {
                    double amount = line.amount;
                    new DialogUtils.ConfirmDialog(context, context.getString(2131820711)) {
                        @Override
                        protected void OnYesClick() {
                            Document.this.recalcLine(context, productLine, selectedItems, discountContext, amount);
                            if (discountContext != null) {
                                discountContext.onDecision();
                            }
                        }

                        @Override
                        protected void OnNoClick() {
                            if (discountContext != null) {
                                discountContext.onDecision();
                            }
                        }
                    }.Show();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getLineCountText() {
        return Integer.toString(lineCount);
    }

    public void clearLines(){
        // Runs first so discountManager is non-null before clear.
        ensureDiscountManager();
        discountManager.clear();

    }

    public boolean isCustomerDifferent() {
        return (AppSettings.getInstance().lastIndex & 128) == 128 && !AppUtils.isEmpty3(description) && !AppUtils.isEmpty3(AppSettings.getInstance().text16) && !AppSettings.getInstance().text16.equals(description);
    }

    public void printWithMessage(final Activity context, String saveKey) {
        allowPartial = true;
        lastSaveKey = saveKey;
        beginCheckout(context, null);
    }

    // Adds the quantities of past invoice lines to the document; returns {code, name, error} rows for lines that could not be added
    public List addQuantitiesFromPastInvoice(List invoiceLines) {
        List errors = new ArrayList();
        HashMap linesByCode = new HashMap();
        // A product code appearing twice keeps only its last invoice line, so earlier quantities
        // for that code are dropped.
        for (PastInvoiceLine invoiceLine : (List<PastInvoiceLine>) invoiceLines) {
            linesByCode.put(invoiceLine.getProductCode(), invoiceLine);
        }
        List products = getProductsByIds(new ArrayList(linesByCode.keySet()));
        Log.e("addQtyFromPastInvoice", "products: " + products.size());
        for (ProductLine productLine : (List<ProductLine>) products) {
            // A product without a line yet gets its own lineData registered under its code before
            // the quantity is added.
            DocumentLine line = (DocumentLine) linesByProduct.computeIfAbsent(productLine.productCode, (Function<String, DocumentLine>) key -> productLine.lineData);
            PastInvoiceLine invoiceLine = (PastInvoiceLine) linesByCode.get(productLine.productCode);
            if (invoiceLine != null) {
                // Matched codes are removed, so whatever is left afterwards has no product and is
                // reported as "not exist".
                linesByCode.remove(productLine.productCode);
                // The invoice quantity must parse as a double. It is added to the current one,
                // e.g. 3 on the line plus 2 from the invoice requests 5.
                double quantity = Double.parseDouble(invoiceLine.getQuantity());
                String error = line.updateQuantity(line.getQuantity() + quantity, this);
                if (error != null && !error.isEmpty()) {
                    errors.add(new String[]{invoiceLine.getProductCode(), invoiceLine.getDescription(), error});
                }
            }
        }
        // Recovery data is saved before the missing codes are reported, and also when nothing was
        // added.
        saveRecoveryData();
        if (!linesByCode.isEmpty()) {
            Iterator iterator = linesByCode.values().iterator();
            while (iterator.hasNext()) {
                String[] row = new String[3];
                PastInvoiceLine invoiceLine = (PastInvoiceLine) iterator.next();
                row[0] = invoiceLine.getProductCode();
                row[1] = invoiceLine.getDescription();
                row[2] = "not exist";
                errors.add(row);
            }
        }
        return errors;
    }
}
