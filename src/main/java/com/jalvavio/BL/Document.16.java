package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.Utilities.PathUtils;
import com.jalvavio.android.ASKIApp;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Document extends BaseDocument implements ItemRows.DocumentCallback, ItemRows.BasketItemSource, ItemRows.DocumentEvents, Cloneable, ApprovalRequest.ApprovableDocument {
    private static final String REPLACEMENT_SEPARATOR = "{}";
    String currentBasketId = null;
    private ItemRows.AllocationCallback listener2 = null;
    private LimitChecker limitChecker = null;
    private boolean limitWarningShown = false;
    private boolean inSave = false;
    private Map answersByKey = new HashMap<>();
    private List changedItems;
    private Map maxDiscountGroups;
    public boolean isNew;
    public double totalDiscountValue = 0.0;
    private int changeCount = 0;
    private boolean autoSaveOnFail = true;
    public DocBudgetChecker routeHelper = null;
    private String cardCode = "";
    private ProductPropertyUtils.PropertyState priceCondition;
    private CategoryQuestionnaire documentListener;
    private MatrixDataLoader headerInfo;
    private LineDiscounts.Helper discountManager = null;
    private boolean dirty;
    private String creditTermCode;
    private RelatedProducts customerData2;
    public String creditTermDescription = "";
    public String erpId = "";
    public boolean editable = true;
    private volatile boolean isBusy = false;
    private double baseAmount;
    private double extraAmount;
    public String headerNote;
    public String referenceNumber;
    public String extraInfo;
    public int documentMode;

    public DocumentLine findItem(String productId, int doctType) {
        DocumentLine line;
        LineFinder finder = new LineFinder(this, productId, doctType);
        finder.Iterate();
        line = finder.foundLine;
        return line;
    }

    public boolean isOverLimit(DocumentLine line) {
        return exceedsLimit(line, 0.0);
    }

    /**
     * Shows the limit message once each time the document goes over the limit. The flag resets as
     * soon as the document is back within it, so the next breach shows the message again. Nothing
     * happens without a limit checker.
     */
    public void checkItemLimit() {
        if (limitChecker != null) {
            if (limitChecker.isWithinLimit(this)) {
                limitWarningShown = false;
                return;
            }
            if (!limitWarningShown) {
                // The checker's key is the text shown; 0 is Toast.LENGTH_SHORT.
                Toast.makeText(ASKIApp.getAppContext(), limitChecker.getKey(), 0).show();
                limitWarningShown = true;
            }
        }
    }

    public MatrixDataLoader getHeaderInfo() {
        return headerInfo;
    }

    public void markChanged() {
        changeCount++;
    }

    /**
     * True for every questionnaire mode except DISABLED.
     */
    public boolean isEnabledState() {
        return docType.questionnaireMode != ProductDocSettings.QuestionnaireMode.DISABLED ? true : false;
    }

    @Override
    public void setReadOnly2(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Builds the path from the root down by walking resolveSource until a ProductCategory is
     * reached, joining names with "{}". Leaf C under B under A gives "A{}B{}C". A ProductCategory
     * passed in gives just its own name.
     */
    public String getPathString(ItemRows.CategoryNode node) {
        StringBuilder path = new StringBuilder(node.getName());
        while (!(node instanceof ProductCategory)) {
            node = resolveSource(node);
            path.insert(0, node.getName() + REPLACEMENT_SEPARATOR);
        }
        return path.toString();
    }

    /**
     * Checks the line's amount plus delta against its maximum. delta == 0.0 is also passed to
     * getLineAmount as its second argument, so isOverLimit and a call with a real delta ask for
     * the amount differently. Exempt lines and any other reference mode never exceed.
     */
    public boolean exceedsLimit(DocumentLine line, double delta) {
        boolean result;
        result = false;
        if (!line.isExemptFromLimit()) {
            double amount = getLineAmount(line, delta == 0.0) + delta;
            double maxAmount = (line.maxAmount);
            // The adjusted amount replaces the line's own maxAmount entirely.
            if (AppSettings.getInstance().useAdjustedMaxAmount)
                maxAmount = getAdjustedLineAmount(line);
            switch (AppSettings.getInstance().differenceReferenceMode) {
                case ReferDifferenceBetweenPlannedToOrdered:
                    // Only the part above the planned quantity counts. With amount 12, planned 5
                    // and max 6, the difference of 7 exceeds 6.
                    if (amount - line.getPlannedQuantity() > maxAmount) {
                        return true;
                    }
                    break;
                case ReferOnlyOrdered:
                    if (amount > maxAmount) {
                        // Only this mode marks the line. This method sets the flag but never
                        // clears it.
                        line.exceededMax = true;
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Created lazily, once, with the application context.
     */
    public CategoryQuestionnaire getHelper() {
        if (documentListener == null) {
            documentListener = new CategoryQuestionnaire(ASKIApp.getAppContext(), this);
        }
        return documentListener;
    }

    /**
     * Flag 1 wins over flag 2. With neither set, the default quantity is 0.
     */
    public double getDefaultQuantity() {
        if (AppUtils.flagMatches(docType.quantityFlags, 1)) {
            return customer.details.defaultQuantity;
        }
        if (AppUtils.flagMatches(docType.quantityFlags, 2)) {
            return getMaxCashDiscount(customer.getId(), docType.typeId);
        }
        return 0.0;
    }

    /**
     * A line that is the very entry stored in linesByProduct for its product is loaded from the
     * products file by row index. The other lines are loaded by index separately and appended. A
     * failure returns whatever was loaded so far, possibly an empty list.
     */
    public List getOrderedLineIds() {
        ArrayList indexes = new ArrayList();
        ArrayList orderedNotAllocated = new ArrayList();
        List lines = new ArrayList();
        try {

            for (DocumentLine line : (List<DocumentLine>) getMoshavaLines()) {
                if (linesByProduct.containsKey(line.productId) &&
                        ((DocumentLine) linesByProduct.get(line.productId)).equals(line)) {
                    indexes.add(line.rowIndex);
                } else {
                    orderedNotAllocated.add(line.rowIndex);
                }
            }
            lines = loadLines(PathUtils.getProductsFile(1, docType, customer), indexes, false);
            lines.addAll(loadLinesByIndexes(orderedNotAllocated, false));
        } catch (Exception ex) {

        }
        return lines;
    }

    public boolean hasPendingSave() {
        return customerData2.hasItems();
    }

    /**
     * Synchronized, so two saves of the same document cannot overlap. inSave is true only while
     * the document itself is written. The return value is the print outcome, not the save outcome.
     * endSave runs only when printing reports success; otherwise onSaveFailed runs if
     * autoSaveOnFail is set.
     */
    public synchronized boolean save(PrintMode printMode, Context context) {
        boolean success;
        inSave = true;
        success = saveDocument(context);
        inSave = false;
        boolean printed = printIfNeeded(printMode, success, context);
        if (printed) {
            endSave(context);
        } else {
            if (autoSaveOnFail) {
                onSaveFailed(context);
            }
        }
        return printed;
    }

    /**
     * With no request given, the document's own file is used, and no file gives false. The result
     * is true when any line's product key appears in the MinimumPriceExceed validations. Baskets
     * are not examined.
     */
    @Override
    public boolean hasMinimumPriceExceed(ApprovalRequest file) {
        boolean result = false;

        if (file == null) {
            file = getDocumentFile();
            if (file == null) {
                return false;
            }
        }

        if (file.getValidations() != null) {
            final ApprovalItemMap minimumPriceMap = (ApprovalItemMap) file.getValidations().get(ApprovalRequest.ValidateType.MinimumPriceExceed);
            // An array, so the anonymous iterator can record the match.
            final boolean[] matchFound = {false};

            if (minimumPriceMap != null && !minimumPriceMap.isEmpty()) {
                DocumentIterator iterator = new DocumentIterator(this) {
                    @Override
                    protected boolean doOnIterate(DocumentLine line, boolean firstLine, Iterator iter) {
                        if (minimumPriceMap.containsKey(line.getProductKey())) {
                            matchFound[0] = true;
                            return false;
                        }
                        return true;
                    }

                    @Override
                    protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iter) {
                        return false;
                    }
                };
                iterator.Iterate();
            }


            result = matchFound[0];
        }

        return result;
    }

    /**
     * The result holds every loaded line, followed by each prepared line whose discount or extra
     * discount is above zero.
     */
    public List getLinesWithDiscounts() {
        ArrayList indexes = getDiscountLineIndexes();
        List lines = loadLines(PathUtils.getProductsFile(1, docType, customer), indexes, false);
        for (ProductLine line : (List<ProductLine>) prepareLines(lines, false, false)) {
            if (line.product.getDiscount() > 0.0 || line.product.getExtraDiscount() > 0.0) {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * Tests the bit with value 32; a zero or negative featureFlags always gives false. 33 gives
     * true and 16 gives false.
     */
    public boolean isFeatureFlagSet() {
        return AppSettings.getInstance().featureFlags > 0 && (AppSettings.getInstance().featureFlags & 32) == 32;
    }

    /**
     * Loaded once on first use, limited to the product groups present in the products file. A
     * failure is swallowed and leaves the field null, so the result can be null and the next call
     * tries again.
     */
    public Map getMaxDiscountProductGroups() {
        if (maxDiscountGroups == null) {
            try {
                List lines = loadLinesFromFile(PathUtils.getProductsFile(1, docType, customer),
                        "", 1, true, false);
                Set lineGroups = new HashSet();
                if (lines != null && !lines.isEmpty()) {
                    for (ProductLine line : (List<ProductLine>) lines) {
                        lineGroups.add(line.product.getGroupId());
                    }
                }
                maxDiscountGroups = AppLog.CsvDataReader.loadDiscountTiers("pda_MaxDiscountProductGroup.dat", lineGroups);
            } catch (Exception e) {
            }
        }
        return maxDiscountGroups;
    }

    /**
     * Unallocated product lines are loaded from the products file first. The index list is then
     * cleared and reused for the unallocated package lines.
     */
    public List getAllLineIds() {
        ArrayList indexes = new ArrayList();
        List lines = new ArrayList();
        try {

            for (DocumentLine line : (List<DocumentLine>) filterUnallocatedLines(linesByProduct.values())) {
                indexes.add(line.rowIndex);
            }
            lines = loadLines(PathUtils.getProductsFile(1, docType, customer), indexes, false);
            indexes.clear();
            Iterator iterator = packageLines.values().iterator();
            while (iterator.hasNext()) {
                for (DocumentLine line : (List<DocumentLine>) filterUnallocatedLines((List) iterator.next())) {
                    indexes.add(line.rowIndex);
                }
            }
            lines.addAll(loadLinesByIndexes(indexes, false));
        } catch (Exception e) {
        }
        return lines;
    }

    /**
     * The checker is created only for auto print or for budget-controlled documents; otherwise
     * routeHelper keeps its current value.
     */
    public void createWorkHelper() {
        if (AppSettings.getInstance().autoPrint || docType.isBudgetControlled()) {
            routeHelper = new DocBudgetChecker(ASKIApp.getAppContext(), docType);
        }
    }

    /**
     * A call made while isBusy is already set is ignored, so only one asynchronous save starts at
     * a time.
     */
    public synchronized void saveAsync2(PrintMode printMode, Activity activity, ItemRows.InvoiceAllocationListener listener) {
        AppLog.Writer.write("Document - saveAsync()");
        if (!isBusy) {
            isBusy = true;
            runAsyncLoad(printMode, activity, listener);
        }
    }

    @Override
    public void open(Activity activity, String docId) {
        startLoad(activity, docId, LoadMode.Normal);
    }

    /**
     * Built once and cached. The comments scope is set before createDetails is called.
     */
    public List getComments2() {
        if (changedItems == null) {
            DynamicDetailsFactory.DetailsField.setScope(DynamicDetailsFactory.DetailsScope.DocummentComments);
            changedItems = new DynamicDetailsFactory().createDetails(DynamicDetailsFactory.DetailsSource.CategoryComment, docType.typeId, false, getCommentProvider());
        }
        return changedItems;
    }

    public boolean hasComments() {
        return !getComments2().isEmpty();
    }

    /**
     * A line counts when its own category or one of its extra categories matches. Its value is
     * unitValue × quantity × factor, so 10.0 × 3 × 2 adds 60.0. The array lets the anonymous
     * iterator add to the total.
     */
    public double getTotalByCategory(final String categoryID) {
        final double[] total = {0.0};
        DocumentIterator iterator = new DocumentIterator(this) {

            @Override
            protected boolean doOnIterate(DocumentLine line, boolean firstLine, Iterator iter) {
                if (!line.categoryId.equals(categoryID) &&
                        (line.extraCategories == null || !line.extraCategories.contains(categoryID))) {
                    return false;
                }
                total[0] += (line.unitValue * (line.getQuantity() * line.getFactor()));
                return false;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iter) {
                return false;
            }
        };
        iterator.Iterate();
        return total[0];
    }

    /**
     * Same split as getOrderedLineIds, applied to the sub items.
     */
    public List getPendingLineIds() {
        ArrayList indexes = new ArrayList();
        ArrayList orderedNotAllocated = new ArrayList();
        List lines = new ArrayList();
        try {
            for (DocumentLine line : (List<DocumentLine>) collectSubItems()) {
                if (linesByProduct.containsKey(line.productId) &&
                        ((DocumentLine) linesByProduct.get(line.productId)).equals(line)) {
                    indexes.add(line.rowIndex);
                } else {
                    orderedNotAllocated.add(line.rowIndex);
                }
            }
            lines = loadLines(PathUtils.getProductsFile(1, docType, customer), indexes, false);
            lines.addAll(loadLinesByIndexes(orderedNotAllocated, false));
        } catch (Exception ex) {
        }
        return lines;
    }

    /**
     * Applies only when the product's group has a manual-change item with a default value. A
     * stored manual value for the product key overrides that default. The last argument is true
     * when the default is used.
     */
    public void applyCustomDiscount(DocumentLine line) {
        String groupKey = getLineCache().getGroupKey(line.productId);
        if (groupKey != null) {
            Map map = getDiscountState().getItems();
            if (map != null) {
                ManualChangeProductGroups.ManualChangeItem item = (ManualChangeProductGroups.ManualChangeItem) map.get(groupKey);
                if (item != null && item.getDefaultValue() != null) {
                    line.setManualChangeGroup(groupKey);
                    Double discount = getDiscountState().getManualValue(line.getProductKey());
                    applyLineValue(line, item, discount != null ? discount : item.getDefaultValue(), discount == null);
                }
            }
        }
    }

    @Override
    public boolean isSingleMode() {
        return docType.viewMode == 1;
    }

    /**
     * getKey and getDocumentKey both return the credit term code.
     */
    @Override
    public String getKey() {
        return creditTermCode;
    }

    /**
     * The skipMarkedLines setting applies only to the product map; package lines are always
     * summed.
     */
    public double sumByType(final String categoryID, final DocumentQuantityType quantityType) {
        double sum = 0.0;
        for (DocumentLine line : (Collection<DocumentLine>) linesByProduct.values()) {
            if (!AppSettings.getInstance().skipMarkedLines || !line.isMarked()) {
                if (line.categoryId.equals(categoryID) ||
                        (line.extraCategories != null && line.extraCategories.contains(categoryID))) {
                    sum += getQuantityByKind(line, quantityType);
                }
            }
        }
        if (packageLines != null) {
            Iterator iterator = packageLines.values().iterator();
            while (iterator.hasNext()) {
                for (DocumentLine line : (List<DocumentLine>) iterator.next()) {
                    if (line.categoryId.equals(categoryID) ||
                            (line.extraCategories != null && line.extraCategories.contains(categoryID))) {
                        sum += getQuantityByKind(line, quantityType);
                    }
                }
            }
        }
        return sum;
    }

    public boolean hasLines() {
        return !getProductComments().isEmpty();
    }

    public LineDiscounts.Helper getLineHelper() {
        ensureDiscountManager();
        return discountManager;
    }

    /**
     * Sums the quantities of the group's lines that carry no promotions. It returns the discount
     * of the last tier, in list order, whose threshold is at most that sum. With tiers (10, 2) and
     * (20, 5), a sum of 15 gives 2, 25 gives 5 and 5 gives 0.
     */
    public double getDiscountForGroup(String groupKey) {
        ValuePair discount = new ValuePair(0.0, 0.0);
        try {
            AmountHolder sumHolder = new AmountHolder();
            List discountList = (List) getMaxDiscountProductGroups().get(groupKey);
            if (discountList != null) {
                DocumentIterator iterator = new DocumentIterator(this) {
                    @Override
                    protected boolean doOnIterate(DocumentLine line, boolean firstLine, Iterator iter) {
                        if ((line.promotionTypes == null || line.promotionTypes.isEmpty()) && groupKey.equals(line.getGroupId())) {
                            sumHolder.total = sumHolder.total.add(new BigDecimal(line.getQuantity()));
                        }
                        return true;
                    }

                    @Override
                    protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iter) {
                        return false;
                    }
                };
                iterator.Iterate();
                double total = sumHolder.total.doubleValue();
                for (int index = 0; index < discountList.size(); ++index) {
                    ValuePair pair = (ValuePair) discountList.get(index);
                    if (pair.first <= total) {
                        discount = pair;
                    }
                }
            }
            return discount.second;
        } catch (Exception e) {
            return discount.second;
        }
    }

    public double getTotalDiscountValue() {
        return totalDiscountValue;
    }

    /**
     * Replaces rather than merges: every stored comment row for this header is deleted before the
     * current answers are inserted. The delete runs outside the try, so its failure is not wrapped
     * in SaveDocumentException.
     */
    public void saveComments(Context context, String docKey) throws SaveDocumentException {
        String tbl = "DynamicCategoryComments";
        String where = "DynamicCategoryComments.header_key = " + docKey;
        DatabaseHelper.execSql(context, "DELETE FROM " + tbl + " WHERE " + where);
        try {
            if (answersByKey != null && !answersByKey.isEmpty()) {
                for (Map.Entry entry : (Set<Map.Entry>) answersByKey.entrySet()) {
                    for (DocumentItem item : (List<DocumentItem>) entry.getValue()) {
                        Map values = new HashMap();
                        String categoryId = (String) entry.getKey();
                        values.put("header_key", docKey);
                        values.put("FieldID", item.getFieldId());
                        values.put("Value", item.getValue());
                        values.put("QuestionText", item.getQuestionText());
                        values.put("AnswerText", item.getAnswerText());
                        values.put("CategoryId", categoryId);
                        // The row must be inserted first because its id becomes part of the image
                        // file name.
                        long insertedId = DatabaseHelper.insertRecord(context, "AskiDB.db", tbl, values);
                        try {
                            // A failure while handling one image is ignored, so the remaining
                            // answers are still saved.
                            if (item instanceof DocumentImageItem || item instanceof ImageAnswerItem) {
                                if (item.hasFile()) {
                                    File file = findCategoryFile(item.getFieldId(), categoryId);
                                    if (file != null) {
                                        String customer = fileOwnerId;
                                        // A new document with no file owner uses the customer's
                                        // mobile number in the file name instead.
                                        if (AppUtils.isEmpty3(customer) && isNew && !AppUtils.isEmpty3(customerMobile)) {
                                            customer = customerMobile;
                                        }
                                        String name = DocumentImageItem.buildFileName(item.getFieldId(), docKey, categoryId, Long.toString(insertedId), customer);
                                        // The image is moved into the dynamic details folder, and
                                        // the row's Value and AnswerText are then pointed at the
                                        // new name.
                                        file.renameTo(new File(PathUtils.getDynamicDetailsFolder() + name));
                                        DatabaseHelper.execSql(context, String.format(Locale.ENGLISH, "UPDATE DynamicCategoryComments SET Value = '%s', AnswerText = '%s' WHERE _id = %d", name, name, (int) insertedId));
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // All other failures are logged and rethrown so the caller sees the save as failed.
            FileLogger.getInstance().logException("DocumentComments ", ex);
            throw new SaveDocumentException("DocumentComments ", ex);
        }
    }

    @Override
    public List getAllLines() {
        return getLines(true);
    }

    @Override
    public boolean isEditable2() {
        return true;
    }

    /**
     * Weight is units plus cases times unitsPerCase, so 2 units and 3 cases of 12 weigh 38. A line
     * that throws is skipped.
     */
    public double sumWeighted(final String categoryId) {
        double sum = 0.0;
        if (linesByProduct != null) {
            for (DocumentLine line : (Collection<DocumentLine>) linesByProduct.values()) {
                try {
                    if (line.categoryId.equals(categoryId) ||
                            (line.extraCategories != null && line.extraCategories.contains(categoryId))) {
                        double weight = line.getUnits() + (line.getCases() * line.unitsPerCase);
                        sum += (getLineValue(line) * weight);
                    }
                } catch (Exception ex) {
                }
            }
        }
        if (packageLines != null) {
            Iterator iterator = packageLines.values().iterator();
            while (iterator.hasNext()) {
                for (DocumentLine line : (List<DocumentLine>) iterator.next()) {
                    try {
                        if (line.categoryId.equals(categoryId) ||
                                (line.extraCategories != null && line.extraCategories.contains(categoryId))) {
                            double weight = line.getUnits() + (line.getCases() * line.unitsPerCase);
                            sum += (getLineValue(line) * weight);
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }
        return sum;
    }

    /**
     * Requires both the global hierarchy discounts setting and the customer's UseAsMaxDiscount
     * mode. Any failure while reading them gives false.
     */
    public boolean isMaxDiscountFromProduct() {
        boolean useAsMaxDiscount = false;
        try {
            if (AppSettings.getInstance().hierarchyDiscountsEnabled) {
                if (customer.details.getHierarchyDiscountsMode() == CustomerSettings.HierarchyDiscountsMode.UseAsMaxDiscount)
                    useAsMaxDiscount = true;
            }
        } catch (Exception ex) {
        }
        return useAsMaxDiscount;
    }

    public String getDocumentKey() {
        return creditTermCode;
    }

    public void createPromotionHelper() {
        priceCondition = new ProductPropertyUtils.PropertyState(this);
    }

    @Override
    public Customer getLookupData() {
        return customer;
    }

    /**
     * Answers whether this promotion still has to be applied to the line. It is false when the
     * line has no promotion data or its promotions are locked. If the line's current value already
     * equals this promotion's value, nothing is needed. A differing value means yes, unless
     * another promotion on the line accounts for that value. Values are compared with exact double
     * equality.
     */
    public boolean canApplyPromotion(PromotionIndicator promotionIndicator, DocumentLine line) {
        boolean result;
        result = false;
        if (line.promotionTypes == null || line.promotions == null || line.promotionsLocked) {
            return result;
        }
        try {
            if (line.promotionTypes.containsKey(promotionIndicator.getId())) {
                switch ((PromotionLevel2.ValueType) line.promotionTypes.get(promotionIndicator.getId())) {
                    case BuyP1GetP1Discount:
                    case BuyP1GetP1DiscountFromDefaultPrice:
                        if (line.discountPercent != ((PromotionLevel2) line.promotions.get(promotionIndicator.getId())).getDiscount()) {
                            if (line.promotions.size() > 1) {
                                for (Map.Entry entry : (Set<Map.Entry>) line.promotions.entrySet()) {
                                    if (!((String) entry.getKey()).equals(promotionIndicator.getId())) {
                                        if (line.discountPercent == ((PromotionLevel2) entry.getValue()).getDiscount()) {
                                            result = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            return !result;
                        }
                        break;
                    case BuyP1GetP1FinancialDiscount:
                        if (line.netPrice != line.basePrice - ((PromotionLevel2) line.promotions.get(promotionIndicator.getId())).getDiscount()) {
                            if (line.promotions.size() > 1) {
                                for (Map.Entry entry : (Set<Map.Entry>) line.promotions.entrySet()) {
                                    if (!((String) entry.getKey()).equals(promotionIndicator.getId())) {
                                        if (line.netPrice == line.basePrice - ((PromotionLevel2) entry.getValue()).getDiscount()) {
                                            result = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            return !result;
                        }
                        break;
                    case BuyP1GetP1Price:
                        double price;
                        // Under the ChangeManualDiscount policy a price promotion is compared with
                        // the manual price, not the net price.
                        if (AppSettings.getInstance().overridePolicy == AppSettings.ManualDiscountMode.ChangeManualDiscount)
                            price = line.manualPrice;
                        else
                            price = line.netPrice;
                        if (price != ((PromotionLevel2) line.promotions.get(promotionIndicator.getId())).getPrice()) {
                            if (line.promotions.size() > 1) {
                                for (Map.Entry entry : (Set<Map.Entry>) line.promotions.entrySet()) {
                                    if (!((String) entry.getKey()).equals(promotionIndicator.getId())) {
                                        if (price == ((PromotionLevel2) entry.getValue()).getPrice()) {
                                            result = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            return !result;
                        }
                        break;
                    case BuyP1GetP2Quantity:
                        // A zero discount means there is nothing to apply. A nonzero one is
                        // explained away only by another percent-discount promotion on the line.
                        if (line.discountPercent != 0.0) {
                            if (line.promotions.size() > 1) {
                                for (Map.Entry entry : (Set<Map.Entry>) line.promotions.entrySet()) {
                                    if (!((String) entry.getKey()).equals(promotionIndicator.getId())) {
                                        PromotionLevel2 promotion = (PromotionLevel2) entry.getValue();
                                        if (promotion.getType() == PromotionLevel2.ValueType.BuyP1GetP1Discount ||
                                                promotion.getType() == PromotionLevel2.ValueType.BuyP1GetP1DiscountFromDefaultPrice) {
                                            if (line.discountPercent == promotion.getDiscount()) {
                                                result = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            return !result;
                        }
                        break;
                    case BuyP1GetP2QuantityAndP1Discount:
                        if (line.discountPercent != ((PromotionLevel2) line.promotions.get(promotionIndicator.getId())).getDiscount()) {
                            if (line.promotions.size() > 1) {
                                for (Map.Entry entry : (Set<Map.Entry>) line.promotions.entrySet()) {
                                    if (!((String) entry.getKey()).equals(promotionIndicator.getId())) {
                                        if (line.discountPercent == ((PromotionLevel2) entry.getValue()).getDiscount()) {
                                            result = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            return !result;
                        }
                        break;
                    case BuyP1GetP2QuantityAndP2Discount:
                        // For this type any nonzero discount is enough to answer true.
                        if (line.discountPercent != 0.0) {
                            result = true;
                            return result;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ex) {
        }

        return result;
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

    /**
     * Thrown by saveComments, carrying the original failure as its cause.
     */
    public static class SaveDocumentException extends Exception {

        public SaveDocumentException() {
            super();
        }

        public SaveDocumentException(String detailMessage) {
            super(detailMessage);
        }

        public SaveDocumentException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

    }

    public class LimitChecker {
        private final String key;

        public LimitChecker(String key) {
            this.key = key;
        }

        /**
         * A null document or a maximum of zero or less means there is no limit. Ordered lines are
         * counted from both the product map and the package lists. Reaching the maximum exactly
         * still passes: with a maximum of 20, 20 lines pass and 21 fail.
         */
        public boolean isWithinLimit(Document doc) {
            if (doc == null || AppSettings.getInstance().maxLinesPerDocument <= 0) {
                return true;
            }
            int count = 0;
            if (doc.linesByProduct != null) {
                for (DocumentLine line : (Collection<DocumentLine>) Document.this.linesByProduct.values()) {
                    if (line.isOrdered())
                        ++count;
                }
            }
            if (doc.packageLines != null) {
                Iterator iterator = doc.packageLines.values().iterator();
                while (iterator.hasNext()) {
                    for (DocumentLine line : (List<DocumentLine>) iterator.next()) {
                        if (line.isOrdered())
                            ++count;
                    }
                }
            }
            return count <= AppSettings.getInstance().maxLinesPerDocument;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Finds the first line matching both the product id and the line type; baskets are skipped.
     * findItem returns null when nothing matches.
     */
    private static class LineFinder extends DocumentIterator {
        private final String code;
        private final int index;
        public DocumentLine foundLine = null;

        public LineFinder(BaseDocument doc, String productId, int doctType) {
            super(doc);
            code = productId;
            index = doctType;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean firstLine, Iterator iter) {
            if (line.productId.equals(code) && (line.lineType == index)) {
                foundLine = line;
                return false;
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iter) {
            return false;
        }
    }

    public enum LoadMode {
        Normal,
        PlannedLines,
        DontLoad
    }

    /**
     * Quantities are summed in BigDecimal. The holder object lets the anonymous iterator update
     * the running total.
     */
    private static class AmountHolder {
        public BigDecimal total;

        private AmountHolder() {
            this.total = new BigDecimal("0.0");
        }
    }
}
