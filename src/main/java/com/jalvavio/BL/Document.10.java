package com.jalvavio.BL;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;
import com.jalvavio.BL.Pricing.DynamicDataManager;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

public class Document extends DocumentBase implements ItemRows.DocumentCallback, ItemRows.BasketItemSource, ItemRows.DocumentEvents, Cloneable, ApprovalRequest.ApprovableDocument {
    private double orderAdjustment;
    private boolean isPriceLocked;
    private DocumentState.Stage stage;
    private DocumentExtras extras;
    private String creditTermCode;
    private List lineItems;
    private double totalAmount4;
    private InvoiceAllocationDecisionManager.Decision allocationDecision;
    private double baseTotal2;
    private DocumentAttachment attachment;
    public String externalId;
    private DocumentCallback listener;
    public boolean readOnly;
    private List pendingLines3;
    private double cachedTotal = -1.0;
    public String notes = "";
    public String description = "";
    public int statusCode = 0;
    private boolean changed = false;
    public boolean isCopy = false;
    public boolean allowAddLines = true;
    public boolean isEditable = true;
    public HashMap dataByKey = null;
    public ArrayList pendingLines2 = null;
    public PlannedOrders basket = null;
    private String documentHash = "";
    private String supplierId = "";
    private String supplierDescription = "";
    private String supplierName = "";
    private String supplierDynamicDetail1 = "";
    private String supplierDynamicDetail2 = "";
    private String supplierDynamicDetail3 = "";
    private boolean isAutoSave = true;
    public Map baskets = null;
    private List excludedCodes = null;
    private ItemRows.AllocationCallback listener2 = null;
    private boolean autoPricing = true;
    private ItemRows.PrintCallback onChangeListener = null;
    private boolean isFinalized = false;
    private int lineCount2 = 0;
    private LimitChecker limitChecker = null;
    private boolean inSave = false;
    private List deletedLines = null;
    private DynamicDataManager dataManager = null;
    private TriState validityState = TriState.Unknown;
    private String contractNumber = "";
    private String customerName = "";
    String pendingReference = null;
    private String userComment = "";
    private boolean showWarnings = true;
    private volatile boolean isProcessing = false;
    private List cachedLines = null;

    public LimitChecker getLimitChecker() {
        return limitChecker;
    }

    /**
     * Without a hierarchy the line's own amount is used. A Son line loses its linked amount, e.g.
     * 100 with 30 linked gives 70.
     */
    public double getAdjustedLineAmount(DocumentLine line) {
        double amount = line.lineAmount;
        Map hierarchyMap = getHierarchyMap();
        if (!hierarchyMap.isEmpty()) {
            ProductHierarchy.HierarchyRelation rel = line.getHierarchyRelation(hierarchyMap);
            switch (rel) {
                case Father:
                    return this.getFatherLineAmount(line);
                case Son:
                    return amount - this.getLinkedLineAmount(line);
                default:
                    break;
            }
        }
        return amount;
    }

    @Override
    protected boolean canEditLine(DocumentLine line) {
        // Both an editable document and a linked record are required.
        return this.isEditable() && line.getLinkedRecord() != null;
    }

    /**
     * True at the first pending non-bonus line with quantity 0. Returning false stops the walk
     * there. Unless includeAll is set, lines with sourceType 50 are ignored. Baskets are not
     * examined.
     */
    public boolean hasZeroPriceLine(boolean includeAll) {
        // The anonymous iterator needs an effectively final holder to report its result.
        AtomicBoolean found = new AtomicBoolean(false);
        new BasketLineIterator(this) {
            @Override
            protected boolean doOnIterate(DocumentLine line, boolean isNew, Iterator it) {
                if (line.quantity == 0 && !line.isBonusLine && line.isPending()
                        && (includeAll || line.sourceType != 50)) {
                    found.set(true);
                    return false;
                }
                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
                return false;
            }
        }.Iterate();
        return found.get();
    }


    public void setComment(String comment) {
        this.creditTermCode = comment;
    }

    public String getTotalQuantityText() {
        double count = 0;
        for (DocumentLine line : (List<DocumentLine>) this.getBuyGetPromotionLines()) {

            count += line.getQuantity();
        }
        // Whole values print without decimals: 3.0 gives "3", and 2.5 goes through numberFormat.
        if (Math.floor(count) == count) {
            return "" + (int) count;
        } else {

            return numberFormat.format(count);
        }
    }

    public String getCurrencyCode() {
        return contractNumber;
    }

    public boolean containsExcludedCode(String code) {

        // A null list means no code is excluded.
        if (this.excludedCodes != null) {
            for (String excludedCode : (List<String>) this.excludedCodes) {
                if (excludedCode.equals(code)) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setOrderAdjustment(double orderAdjustment) {
        this.orderAdjustment = orderAdjustment;
    }

    public int countItems() {
        return countQualifyingItems(true, true);
    }

    public String getCustomerName() {
        return (this.customerName == null) ? "" : this.customerName;
    }

    /**
     * Returns the first group containing the code, in map iteration order, or null if none does.
     */
    protected String findGroupKey(String productCode) {
        for (Map.Entry group : (Set<Map.Entry>) getHierarchyMap().entrySet()) {
            if (((Map) group.getValue()).containsKey(productCode)) {
                return (String) group.getKey();
            }
        }
        return null;
    }


    public void setListener(DocumentCallback listener) {
        this.listener = listener;
    }

    /**
     * The count is kept in a field because the anonymous iterator cannot assign a local variable.
     * The field is reset at the start of every call.
     */
    public int countQualifyingItems(boolean includeBaskets, boolean includeOpen) {
        this.lineCount2 = 0;
        new BasketLineIterator(this) {
            @Override
            protected boolean doOnIterate(DocumentLine line, boolean isNew, Iterator it) {
                if (line.isOpen(includeOpen)) {
                    ++lineCount2;
                }
                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
                // Each basket item counts separately when its buy or get value is above 0. A
                // basket with two valued buy items and one valued get item adds 3.
                if (includeBaskets) {
                    for (BasketItem item : (List<BasketItem>) basket.getBuyList()) {
                        if (basket.getBuyValue(item.getId()) > 0) {
                            ++lineCount2;

                        }
                    }

                    for (BasketItem item : (List<BasketItem>) basket.getGetList()) {
                        if (basket.getGetValue(item.getId()) > 0) {

                            ++lineCount2;
                        }
                    }
                }
                return true;
            }
        }.Iterate();
        return this.lineCount2;
    }

    /**
     * Reads "~"-separated rows and keeps only those whose field at keyPosition + 18 equals the
     * order type. Rows too short to have that field are skipped. The first character of the first
     * row is dropped before splitting. Any read error ends reading but keeps the rows already
     * added.
     */
    public List loadLinesFromXml(String currentXmlFileName, String currentOrderType, int keyPosition) {
        List list = new ArrayList<>();
        try {
            InputStream fis3 = new FileInputStream(AppStoragePaths.rootFolder()
                    + "XMLs/" + currentXmlFileName);
            InputStreamReader isr3 = new InputStreamReader(fis3, StandardCharsets.UTF_8);
            BufferedReader br = new BufferedReader(isr3);
            String line;
            int lineNumber = 1;
            List result = getSearchFilterResults(true);
            while ((line = br.readLine()) != null) {
                if (lineNumber == 1)
                    line = line.substring(1);

                String[] items = line.split("~");
                if (items.length > keyPosition + 18 && items[keyPosition + 18].equals(currentOrderType)) {
                    addLineItem(true, line, lineNumber, list, ProductLine.LoadMode.Normal, result);
                }
                lineNumber++;
            }
            br.close();

        } catch (Exception e) {

        }
        // Lines from getLines are appended to the same list, so the result holds the loaded rows
        // followed by the prepared lines.
        List documentLines = prepareLines(list, true, false);
        list.addAll(documentLines);

        return list;
    }

    public boolean isEditable() {
        // Needs a doc type with productMinQtys, and the document must be neither read-only nor
        // price-locked. The public isEditable field is not consulted.
        return this.docType != null && this.docType.productMinQtys && !this.readOnly && !this.isPriceLocked;

    }

    public String getTotalAmountText() {
        double amount = totalAmount4;
        if (Math.floor(totalAmount4) == totalAmount4) {
            return "" + (int) amount;
        } else {

            return numberFormat.format(amount);
        }
    }

    /**
     * Returns an empty list unless deposits go to the related product and the new line has a
     * related code. Only the first existing related line is used. Its deposit quantity is base
     * plus extra, e.g. 4 + 2 = 6.
     */
    public List addRelatedProductLines(DocumentLine newLine, List productLines) {
        List linesToPrepare = new ArrayList<>();

        if (this.docType.useDeposit != ProductDocSettings.DepositUsage.ToRelatedProduct
                || AppUtils.isEmpty3(newLine.relatedCode))
            return linesToPrepare;

        double depositQuantity = newLine.getBaseAmount() + newLine.getExtraAmount();
        boolean skipAdjustment = false;
        DocumentLine targetLine = null;

        for (List<DocumentLine> existingLines : (Collection<List<DocumentLine>>) packageLines.values()) {
            for (Iterator<DocumentLine> iter = existingLines.listIterator(); iter.hasNext(); ) {
                DocumentLine existingLine = iter.next();
                if (!existingLine.isRelatedTo(newLine))
                    continue;

                // With a zero deposit the related line is also returned for preparation. The
                // contains checks keep it from being listed twice.
                if (depositQuantity == 0) {
                    if (productLines != null) {
                        for (Iterator<ProductLine> prodIter = ((List<ProductLine>) productLines).listIterator(); prodIter.hasNext(); ) {
                            ProductLine prodLine = prodIter.next();
                            if (prodLine.lineData != existingLine)
                                continue;
                            if (!linesToPrepare.contains(prodLine.lineData))
                                linesToPrepare.add(prodLine.lineData);
                            break;
                        }
                    }

                    if (!linesToPrepare.contains(existingLine)) {
                        linesToPrepare.add(existingLine);

                    }
                }
                targetLine = existingLine;
                skipAdjustment = true;
                break;
            }
            if (skipAdjustment)
                break;
        }

        if (targetLine != null) {
            targetLine.lineKind = DocumentLine.DuplicateType.AsDeposit;

            // Package and unit together, or unit only, use applyDeposit, and package only uses
            // applyDepositSimple. With neither allowed, the line is only marked as a deposit.
            if (this.docType.allowQtPackage == 1 && this.docType.allowQtUnit == 1)
                targetLine.applyDeposit(depositQuantity, false, true, this);
            else if (this.docType.allowQtPackage == 1)
                targetLine.applyDepositSimple(depositQuantity, false, true, this);
            else if (this.docType.allowQtUnit == 1)
                targetLine.applyDeposit(depositQuantity, false, true, this);
        }
        return linesToPrepare;
    }


    public List getSpecialLines() {
        List result = new ArrayList<>();
        // Non-weighable types yield an empty list.
        if (!docType.isWeighable()) return result;

        if (this.packageLines != null) {
            for (List<DocumentLine> productList : (Collection<List<DocumentLine>>) this.packageLines.values()) {
                for (DocumentLine line : productList) {
                    if (line.isSpecialFor(docType))
                        result.add(line);
                }
            }
        }
        return result;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public boolean isFinalized() {
        return isFinalized;
    }

    /**
     * Synchronized, so it never runs at the same time as another synchronized method on this
     * document. Each line is taken off the pending list before its message is checked. When the
     * context asks to stop, only the current line is put back, and the lines after it stay
     * pending.
     */
    synchronized public void processPendingLines(Context context, ItemRows.DiscountContext discContext) {
        revalidateLines();

        if (getDiscountState().hasItems()) {
            Iterator<DocumentLine> iter = getDiscountState().getItems().iterator();
            String lastMessage = null;

            while (iter.hasNext()) {
                DocumentLine line = iter.next();

                String msg = line.getValidationMessage(discContext, context, null, null, null, this);
                // A message is shown only when it differs from the one before it, so a run of
                // identical messages shows once. An empty message resets this, so the same text
                // can appear again later.
                if (!TextUtils.isEmpty(msg) && !msg.equals(lastMessage)) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }

                iter.remove();

                if (discContext.shouldStop()) {
                    updateLineStock(line, true);

                    refreshTotals(context);
                    notifyChanged();
                    return;
                }

                // A line with a message keeps its group entry updated but is not re-queued.
                if (!TextUtils.isEmpty(msg)) {
                    updateLineStock(line, false);
                }

                lastMessage = msg;
            }
        }

        refreshTotals(context);
        notifyChanged();
    }

    /**
     * Only top-level lines (no parent product) in the same group as filterLine are touched, and
     * baskets are skipped. A line is locked when filterLine is locked or when its maximum exceeds
     * the group's discount. Totals are recalculated once after the walk.
     */
    public void applyLineToMatches(DocumentLine filterLine) {
        double available = getDiscountForGroup(filterLine.getGroupKey());

        new BasketLineIterator(this) {
            @Override
            protected boolean doOnIterate(DocumentLine current, boolean isNew, Iterator it) {
                if ((current.parentProduct == null || current.parentProduct.isEmpty())) {
                    if (filterLine.getGroupKey().equals(current.getGroupKey())) {
                        if (filterLine.isLocked || current.maxQty > available) {
                            current.isLocked = true;
                        }

                        current.applyQuantityChange(filterLine.maxQty, m_Document);
                    }
                }
                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
                return false;
            }
        }.Iterate();

        recalc();
    }

    public String getTotalVolumeText() {
        if (Math.floor(baseTotal2) == baseTotal2) {
            return "" + (int) baseTotal2;
        } else {
            return numberFormat.format(baseTotal2);
        }
    }


    /**
     * Acts only when adding lines is disallowed and the type hides regular lines. It then removes,
     * in place, every line that is not price-fixed, bonus or deposit.
     */
    public void filterDepositLines(List lines) {
        if (!this.allowAddLines && docType != null && docType.hidesRegularLines()) {
            lines.removeIf((Predicate<ProductLine>) productLine -> {
                DocumentLine line = productLine.lineData;
                return !line.isPriceFixed && !line.isBonusLine && line.lineKind != DocumentLine.DuplicateType.AsDeposit;
            });
        }
    }

    /**
     * The ERP sync runs only with auto-print and simulation enabled. Each delete has its own try,
     * so one failure does not skip the others.
     */
    public void prepareForSave(Context context) {
        if (AppSettings.getInstance().autoPrint && docType.allowSimulation == 1) {
            this.syncErpOut(context, true);
        }

        PromotionLevel2.clearCache();
        clearDocument();
        if (isEnabledState()) {
            Questionnaire.deleteUnusedImages(context);
        }

        try {
            deleteProductFiles3();
        } catch (Exception e) {

        }

        try {
            deleteCategoryFiles();
        } catch (Exception e) {
        }

        try {
            deleteDocHeaderFiles();
        } catch (Exception ignored) {

        }
    }

    public List prepareLines(List source, boolean filterByStock, boolean preloadProperties) {
        List codes = filterByStock ? ProductLine.getProductCodes(source) : null;
        return getLines(codes, preloadProperties);
    }

    public String getReference5() {
        return supplierDynamicDetail1;
    }

    public boolean isPricingAllowed() {
        // Pricing is refused for goal-managed types when customer settings are missing or ranked.
        if (docType.manageGoals != 0) {
            if (AppSession.customerSettings == null || AppSession.customerSettings.isRank) {
                return false;
            }
        }
        return true;
    }

    /**
     * Moves pending lines whose group's manual change no longer matches into value changes. The
     * flush runs first so that newly queued lines are checked too. Because && binds tighter than
     * ||, the test reads (quantity 0 and stock differs) or (quantity 1 and quantity differs). For
     * example, an entry with quantity 1 and price 5 moves a line whose quantity is 3.
     */
    public void revalidateLines() {
        getDiscountState().flushPending();

        if (getDiscountState().hasItems()) {
            Iterator<DocumentLine> pendingIter = getDiscountState().getItems().iterator();

            while (pendingIter.hasNext()) {
                DocumentLine pending = pendingIter.next();
                String groupKey = getLineCache().getGroupOf(pending.productId);

                if (groupKey != null) {
                    Map entries = getDiscountState().getEntries();

                    if (entries != null) {
                        ManualChangeProductGroups.ManualChangeItem entry = (ManualChangeProductGroups.ManualChangeItem) entries.get(groupKey);

                        if (entry != null) {

                            if (entry.getQuantity() == 0 && pending.stockAmount != entry.getPrice().doubleValue() ||
                                    entry.getQuantity() == 1 && pending.quantity != entry.getPrice().doubleValue()
                            ) {
                                pendingIter.remove();
                                getDiscountState().addValueChange(pending, entry.getQuantity());
                            }
                        }
                    }
                }
            }
        }
    }

    public void setFinalized(boolean isFinalized) {
        this.isFinalized = isFinalized;
    }

    public boolean hasExtraRows() {
        List rows = extraRows;
        return rows != null && !rows.isEmpty();
    }

    public void removeData(String key) {
        HashMap map = dataByKey;
        if (map != null) {
            map.remove(key);
        }
    }

    // Quantity of the product in units: the line itself plus the other lines of the same product.
    public double getProductQuantity(DocumentLine line, boolean includeRelated) {
        double total;
        double extra;
        if (line.lineNumber == 0) {
            total = line.getTotalUnits();
            extra = getQuantityForProduct(line.productId);
            total += extra;
        } else {
            total = getQuantityForProduct(line.productId);
            if (linesByProduct.containsKey(line.productId)) {
                extra = ((DocumentLine) linesByProduct.get(line.productId)).getTotalUnits();
                total += extra;
            }
        }
        return includeRelated ? total + getRelatedAmount(line) : total;
    }

    public String getReference3() {
        return supplierDynamicDetail2;
    }

    /**
     * The first call loads the activity list. After that, the stored True or False is returned
     * without reloading.
     */
    public boolean isOrderValid() {
        if (validityState == TriState.Unknown) {
            List rows = loadActivityList();
            boolean valid = hasValidQuantities(rows);

            if (valid) {
                validityState = TriState.True;
            } else {
                validityState = TriState.False;
            }

            return valid;
        }

        return validityState == TriState.True;
    }

    public void updateLineStock(DocumentLine target, boolean addToPending) {
        if (addToPending) {
            getDiscountState().addPending(target);
        }

        String groupKey = getLineCache().getGroupOf(target.productId);

        if (groupKey != null) {
            getDiscountState().updateEntry(target, groupKey);
        }
    }

    public void setExtraLines(List lines) {
        this.pendingLines3 = lines;
    }

    @Override
    public boolean hasNonZeroTotal() {
        return nonZeroTotal;
    }

    public boolean hasChangedItems(boolean includeBonus) {
        // Any basket makes the document count as changed, so baskets must not be null here.
        // Package lines are checked only for types that bundle products.
        if (!this.baskets.keySet().isEmpty()) {
            return true;
        }

        for (DocumentLine line : (Collection<DocumentLine>) this.linesByProduct.values()) {
            if (line.isOpen(includeBonus) || hasPendingLine(line)) {
                return true;
            }
        }

        if (docType.bundleProducts) {
            for (List<DocumentLine> lines : (Collection<List<DocumentLine>>) this.packageLines.values()) {
                for (DocumentLine line : lines) {
                    if (line.isOpen(false) || hasPendingLine(line)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public void resetChanged() {
        this.changed = false;
    }

    protected void promptForTransmission(Activity activity) {
        // The operations mask depends on whether the selected order was transmitted, and its
        // lowest bit enables the reload dialog. Both buttons mark the document saved before
        // loading.
        boolean notTransmitted = basket.getSelectedOrder().getTransmissionStatus() == ActivityRecord2.TransmitStatus.NotTransmitted;
        int operations = notTransmitted ? this.docType.docOperationsNt : this.docType.docOperationsT;

        if ((operations & 1) == 1) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage(activity.getString(2131821402))
                    .setPositiveButton(2131821570, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        this.isSaved = true;
                        this.allowAddLines = this.basket.getSelectedOrder().isLocked();
                        loadWithPromotions(activity, this.basket.getSelectedOrder());
                    })
                    .setNegativeButton(2131821859, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        this.isSaved = true;
                        this.allowAddLines = this.basket.getSelectedOrder().isLocked();
                        startLoad(activity, this.basket.getSelectedOrder().getOrderTypeCode(), LoadMode.Normal);
                    });

            dialog.create().show();
        } else {
            Toast.makeText(activity, activity.getString(2131821774), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public String getOrderNumber() {
        // Null unless the document is saved and the basket has a selected order.
        if (this.isSaved && this.basket != null && this.basket.getSelectedOrder() != null) {
            return this.basket.getSelectedOrder().getReference();
        }
        return null;
    }


    public String getReference4() {
        return supplierDynamicDetail3;
    }

    /**
     * Print-only types are never valid, and an empty list is never valid.
     */
    public boolean hasValidQuantities(List items) {
        if (docType.isPrintOnly) {
            return false;
        }

        if (!items.isEmpty()) {
            if (items.size() == 1) {
                // Only reject if the only item is a single empty or whitespace-only value
                String[] firstItem = (String[]) items.get(0);
                if (firstItem.length == 1 && firstItem[0].trim().isEmpty()) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }


    public void setAllocationDecision(InvoiceAllocationDecisionManager.Decision decision) {
        this.allocationDecision = decision;
    }

    public void onReferenceChanged(String reference) {
        // Only a reference equal to the document hash re-enables editing and notifies the
        // listener.
        if (reference.equals(documentHash)) {
            this.isEditable = true;
            if (this.onChangeListener != null) {
                this.onChangeListener.onReferenceChanged(reference);
            }
        }
    }

    public boolean hasQualifyingLines() {
        for (DocumentLine line : (Collection<DocumentLine>) this.linesByProduct.values()) {
            if (line.isOpen(false)) {
                return true;
            }
        }

        return false;
    }


    public String getPricingProcedureCode() {
        // Empty string when search mode is off or there is no data manager.
        if (!hasSearchMode() || dataManager == null) {
            return "";
        }

        return dataManager.GetPricingProcedureCode();
    }


    public String getReference2() {
        return supplierId;
    }


    public void setAutoPricing(boolean value) {
        autoPricing = value;
    }


    /**
     * An amount above the default quantity is rejected with the message followed by the limit, and
     * nothing is changed. For example, with a limit of 10, an amount of 12 is rejected. Otherwise
     * the amount goes to every main line, to regular non-bonus package lines and to every basket
     * item, and the method returns "".
     */
    public String applyDiscountAmount(double amount) {
        double maxQuantity = getDefaultQuantity();
        if (amount > maxQuantity) {
            return ASKIApp.getAppContext().getString(2131822228) + maxQuantity;
        }

        this.discountValue = amount;

        for (DocumentLine line : (Collection<DocumentLine>) this.linesByProduct.values()) {
            line.discount = this.discountValue;
        }

        for (List<DocumentLine> packageLineList : (Collection<List<DocumentLine>>) this.packageLines.values()) {
            for (DocumentLine line : packageLineList) {
                if (!line.isBonusLine && line.lineKind == DocumentLine.DuplicateType.Regular)
                    line.discount = this.discountValue;
            }
        }

        for (String key : (Set<String>) this.baskets.keySet()) {
            MixMatchBasket basket = getLineByKey(key);
            List<BasketItem> items = new ArrayList<>();
            items.addAll(basket.getBuyList());
            items.addAll(basket.getGetList());

            for (BasketItem item : items) {
                item.setValue(this.discountValue);
            }
        }
        // True only for a non-zero amount.
        nonZeroTotal = discountValue == 0 ? false : true;
        return "";
    }

    /**
     * Returns null when the product is not in the line index. The package list for the product is
     * created on first use. The line joins packageLines, is registered and counted against the
     * item limit.
     */
    public ProductLine addLineForProduct(String productId, String sourceCode, ProductLine parentLine, List lines, int sourceType, int sequence) {

        int packageIndex = getLineIndex().findIndex(productId);
        if (packageIndex >= 0) {
            ProductLine line = loadLine(packageIndex, ProductLine.LoadMode.Default, false);
            line.lineData.lineNumber = nextIndexFor(line.productCode);
            if (!this.packageLines.containsKey(line.productCode)) {
                ArrayList emptyPackageLines = new ArrayList<>();
                this.packageLines.put(line.productCode, emptyPackageLines);
            }

            line.lineData.sourceCode = sourceCode;

            if (parentLine != null)
                line.lineData.parentIndex = parentLine.lineData.lineNumber;

            ((List) this.packageLines.get(line.productCode)).add(line.lineData);

            if (parentLine != null)
                line.lineData.groupId = parentLine.lineData.groupId;

            line.lineData.sourceType = sourceType;
            line.lineData.setSequence(sequence);
            line.lineData.setDate(new Date());

            registerLine(line.lineData);

            // Inserts the new line right after its parent. If the parent is not in the list,
            // indexOf gives -1 and the line goes to position 0.
            if (lines != null && parentLine != null)
                lines.add(lines.indexOf(parentLine) + 1, line);

            this.lineItems.add(line);
            checkItemLimit();
            return line;
        }
        return null;
    }

    public ProductLine findLineByKey(String key) {
        try {
            if (getLineIndex().byCode.containsKey(key)) {
                ItemRecord2 ir = (ItemRecord2) getLineIndex().byCode.get(key);

                if (ir != null) {
                    // The record's quantity field holds the index passed to loadLine. Any
                    // exception yields null.
                    int lineIndex = ir.quantity;
                    return loadLine(lineIndex, ProductLine.LoadMode.Normal, false);
                }
            }
            return null;
        } catch (Exception e) {

            return null;
        }
    }


    public String getReference6() {
        return supplierDescription;
    }

    public boolean passesLineFilter(DocumentLine line) {
        return new LineFilter(this).isProductEligible(line);
    }


    public void setAutoSave(boolean v) {
        this.isAutoSave = v;
    }

    /**
     * Null when serialization throws.
     */
    @Override
    public String getReference() {
        try {
            return DocumentBase.serializeLines(basketLines);
        } catch (Exception e) {
            return null;
        }
    }


    public enum LoadMode {
        Normal,
        PlannedLines,
        DontLoad
    }

    public enum DocumentQuantityType {
        Unit, Case, UnitBonus, CaseBonus,
        NetPrice, QtyInUnits, QtyInUnitsWhithFactor, Weight,
    }

    private enum TriState {
        Unknown,
        True,
        False
    }

    /**
     * Stops at the first line matching both product and line number. foundLine stays null if none
     * matches.
     */
    private static class LineFinder extends BasketLineIterator {
        public DocumentLine foundLine = null;
        private final String code;
        private final int index;

        public LineFinder(DocumentBase doc, String code, int index) {
            super(doc);
            this.code = code;
            this.index = index;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isNew, Iterator it) {
            if (line.productId.equals(this.code) && line.lineNumber == this.index) {
                this.foundLine = line;
                return false;
            }

            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    public interface DocumentCallback {
        public void onLoaded(Document document);
    }

    /**
     * Counts pending lines among main and package lines. A maxDocumentLines of 0 or less means no
     * limit. The count must exceed the limit to fail, e.g. with a limit of 50, 50 lines pass and
     * 51 fail.
     */
    public class LimitChecker {
        private final String key;

        public LimitChecker(String key) {
            this.key = key;
        }

        public boolean isWithinLimit(Document doc) {
            if (doc != null && AppSettings.getInstance().maxDocumentLines > 0) {
                int count = 0;

                if (doc.linesByProduct != null) {
                    for (DocumentLine line : (Collection<DocumentLine>) Document.this.linesByProduct.values()) {
                        if (line.isPending()) {
                            ++count;
                        }
                    }
                }

                if (doc.packageLines != null) {
                    for (List<DocumentLine> rows : (Collection<List<DocumentLine>>) doc.packageLines.values()) {
                        for (DocumentLine line : rows) {
                            if (line.isPending()) {
                                ++count;
                            }
                        }
                    }
                }

                if (count > AppSettings.getInstance().maxDocumentLines) {
                    return false;
                }
            }

            return true;
        }

        public String getKey() {
            return key;
        }
    }

}
