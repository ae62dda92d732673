package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import com.jalvavio.BL.Pricing.PricingConditionData;
import com.jalvavio.android.ASKIApp;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Document extends BaseDocument implements ItemRows.DocumentCallback, ItemRows.BasketItemSource, ItemRows.DocumentEvents, Cloneable, ApprovalRequest.ApprovableDocument {

    public Date documentDate;

    public String comment;
    private PaymentProgress adjustments = null;
    public double grossTotal;
    public double discountTotal;
    private double orderAdjustment;
    public double grossTotal2;
    public double netTotal;


    public int lineCount;
    public String comment1;
    public String comment2;
    private String creditTermCode;
    public String creditTermDescription;

    public int paymentPostponement;

    public boolean isNew2;

    public enum LoadMode {
        Normal,
        PlannedLines,
        DontLoad,

    }

    private List lineItems;
    protected String currentDocId = "";
    private List categoryGoals = null;
    public String headerNote = "";
    public String erpId = "";
    public int sequence = 0;
    public boolean isModified;
    public int documentStatus;
    public boolean hasErrorLog = false;
    public boolean allowPartial = false;
    private boolean isPriceLocked;
    private boolean changed = false;
    public boolean isApproved = false;
    public boolean customerDestroyedInShop = false;
    public boolean isEditable = true;
    public boolean isHold = false;
    public String poNumber;
    public String description;
    public String extraDetailDesc;
    private RelatedProducts customerData2;
    public ArrayList pendingLines2 = null;
    public PlannedOrders basket = null;
    private String cardCode = "";
    private String headerId = "";
    private String lastSavedKey = "";
    private boolean isNew = true;
    private HashMap itemCache;
    public Map baskets = null;
    private HashMap categoryMap;
    private ItemRows.AllocationCallback listener2 = null;
    private boolean allLinesDestroyed = true;
    private LimitChecker limitChecker = null;
    private DiscountSources.DataSource discountManager = null;
    private Map customerDiscountMap = null;
    private Map amountByKey = null;
    private final DocumentComments changeTracker = new DocumentComments();
    private String contractNumber = "";
    private Location location = null;


    public interface PricingCallback {


    }

    private static class LineAndType implements Serializable {
        public DocumentLine line;
        public DocumentLine.eChangePricingType detail;

        public LineAndType(DocumentLine newLine, DocumentLine.eChangePricingType newDetail) {
            line = newLine;
            detail = newDetail;
        }
    }

    public class LimitChecker {
        private final String key;

        public LimitChecker(String key) {
            this.key = key;
        }

        /**
         * Returns true when doc is null or maxDocumentLines is 0 or less, because no limit applies
         * then. It counts only lines whose isLimitCounted() is true, for both regular and package
         * lines, and fails only when the total is strictly above the limit. For example, with a
         * limit of 50, 48 regular lines plus 3 package lines give 51 and return false, while
         * exactly 50 passes.
         */
        public boolean isWithinLimit(Document doc) {
            if ((doc != null) && (AppSettings.getInstance().maxDocumentLines > 0)) {
                int lineCountDoc = 0;
                if (doc.lines != null) {
                    for (DocumentLine line : (Collection<DocumentLine>) Document.this.lines.values()) {
                        if (line.isLimitCounted()) {
                            lineCountDoc++;
                        }
                    }
                }

                int packageLineCount = 0;
                if (doc.packageLines != null) {
                    for (List<DocumentLine> packageLines : (Collection<List<DocumentLine>>) doc.packageLines.values()) {
                        for (DocumentLine packageLine : packageLines) {
                            if (packageLine.isLimitCounted()) {
                                packageLineCount++;
                            }
                        }
                    }
                }

                // Sum both counts
                int totalLines = lineCountDoc + packageLineCount;

                if (totalLines > AppSettings.getInstance().maxDocumentLines) {
                    return false;
                }
            }
            return true;
        }

        public String getKey() {
            return key;
        }
    }

    public static class SaveDocumentException extends Exception {
        public SaveDocumentException() {
            super();
        }

        public SaveDocumentException(String msg) {
            super(msg);
        }

        public SaveDocumentException(String msg, Throwable e) {
            super(msg, e);
        }
    }

    private static class LineFinder extends DocumentIterator {
        private final String code;
        private final int index;
        public DocumentLine foundLine = null;

        public LineFinder(BaseDocument doc, String code, int index) {
            super(doc);
            this.code = code;
            this.index = index;
        }

        /**
         * Matches on both productId and lineNumber, and stops at the first hit.
         */
        @Override
        protected boolean doOnIterate(DocumentLine line, boolean boundary, Iterator lineOriginRows) {
            if (line.productId.equals(code) && line.lineNumber == index) {
                foundLine = line;
                return false; // Stop iteration immediately
            }
            return true; // Continue iteration
        }

        /**
         * Basket contents are not searched.
         */
        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator lineOriginRows) {
            return false;
        }
    }

    /**
     * The ordinals give the column positions in condition rows: MinimumValue is index 3 and
     * SupplyDate is index 5. Reordering or inserting constants shifts the columns that
     * findMinimumValue and findFirstMinimum read.
     */
    public enum ConditionColumn {
        CustomerId,
        DocTypeId,
        Company,
        MinimumValue,
        GroupId,
        SupplyDate,
    }

    /**
     * GPS failures are ignored, and latitude goes to X and longitude to Y. The base document
     * prefers a non-empty ERPIdOut from the stored header and falls back to erpId.
     */
    private ActivityRecord2 buildDocumentRecord(Context context) {
        String requestId = com.jalvavio.Utilities.AppUtils.generateRequestId();
        ActivityRecord2 record = new ActivityRecord2(1, startDate, startTime, com.jalvavio.Utilities.AppUtils.getCurrentDate(), com.jalvavio.Utilities.AppUtils.getCurrentTime(), activityDescription, documentStatus, 0, customer.getId(), requestId, docSettings.idOut, customer.getName(), documentNumber);
        try {
            if (location != null) {
                record.setGpsX(location.getLatitude());
                record.setGpsY(location.getLongitude());
            }
        } catch (Exception ignored) {
        }
        record.setPhoneDoc(isApproved);
        record.setSignerName(signerName);
        record.setSignerEmail(signerEmail);
        record.setRequestPrefix(getRequestPrefix());
        record.setRequestSuffix(getSuffix());
        record.setRequestNumber(getRequestNumber());
        if (!com.jalvavio.Utilities.AppUtils.isNullOrEmpty(headerId)) {
            String queryString = "select  ERPIdOut from DocHeader  where  _id = " + headerId;
            ArrayList docHeaderQueryResult = com.jalvavio.DataLayer.DatabaseHelper.queryRows(context, "AskiDB.db", queryString);
            if (!docHeaderQueryResult.isEmpty() && ((Map) docHeaderQueryResult.get(0)).get("ERPIdOut") != null && !((String) ((Map) docHeaderQueryResult.get(0)).get("ERPIdOut")).isEmpty()) {
                record.setBaseDoc((String) ((Map) docHeaderQueryResult.get(0)).get("ERPIdOut"));
            } else {
                record.setBaseDoc(erpId);
            }
        } else {
            record.setBaseDoc(erpId);
        }
        record.setDocName(docSettings.name);
        return record;
    }

    /**
     * Rows are String[] with the lower bound at [2], the upper bound at [3] and the value at [4].
     * The loop stops at the first row whose lower bound is above quantity, so rows must be sorted
     * by lower bound. It returns -1 when no range matches or the list is empty. For example, rows
     * (1,10,5.0) and (11,20,4.5) give 4.5 for quantity 15, and -1 for 25 or 0. Non-numeric bounds
     * throw NumberFormatException.
     */
    private static double findRangeValue(ArrayList lines, int quantity) {
        double rangeValue = -1;
        if (!lines.isEmpty()) {
            int currentValue;
            for (int i = 0, c = lines.size(); i < c; i++) {
                currentValue = Integer.parseInt(((String[]) lines.get(i))[2]);
                if (quantity >= currentValue) {
                    currentValue = Integer.parseInt(((String[]) lines.get(i))[3]);
                    if (quantity <= currentValue) {
                        rangeValue = Double.parseDouble(((String[]) lines.get(i))[4]);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return rangeValue;
    }

    /**
     * Gives the share of the limit used after adding amount. For example, 200 plus a current 300
     * against a limit of 1000 gives 50. A zero limit returns 0 instead of dividing. adjustments
     * must be set.
     */
    private double calcPercentOfLimit(double amount) {
        if (adjustments.getLimitAmount() != 0.0) {
            return ((amount + adjustments.getCurrentAmount()) / adjustments.getLimitAmount()) * 100.0;
        }
        return 0.0;
    }

    /**
     * level is 1-based into levels, and a level past the end yields an empty list. A missing
     * parent code yields no children. Nodes above maxLevel get depth level+1, the parent and their
     * own subtree. Nodes at maxLevel are leaves with a null parent. Every category visited has its
     * rootIndex overwritten.
     */
    private static ArrayList buildLineTree(List levels, String parentCode, int level, int maxLevel, WrapperItem parent, int rootIndex) {
        ArrayList<WrapperItem> arrayList = new ArrayList();
        if (levels.size() < level)
            return arrayList;
        List categories = (List) ((HashMap) levels.get(level - 1)).get(parentCode);
        if (categories == null)
            categories = new ArrayList();
        for (SubCategory category : (List<SubCategory>) categories) {
            category.rootIndex = rootIndex;
            if (maxLevel > level) {
                WrapperItem item = new WrapperItem(category, null, level + 1, parent);
                item.setChildren(buildLineTree(levels, category.code, level + 1, maxLevel, item, rootIndex));
                arrayList.add(item);
                continue;
            }
            arrayList.add(new WrapperItem(category, null, level, null));
        }
        return arrayList;
    }

    /**
     * Only drafts are saved, and only while the document is in enabled state.
     */
    private void commitToServer(Context context, boolean isDraft) throws SaveDocumentException {
        if (isDraft) {
            if (isEnabledState())
                getHelper().save(context, customer.getId(), customer.getName(), currentDocId, true);
        }
    }

    /**
     * bindPlannedOrder and distributeLines run only when the order has lines. Loading always ends
     * with startLoad in DontLoad mode, after the background promotion pass when one is requested,
     * or at once otherwise.
     */
    private void loadWithPromotions(final Activity activity, CustomerOrder order) {
        List lines = order.getLines(activity);
        if (lines != null) {
            bindPlannedOrder(order);
            distributeLines(lines, activity);
        }
        // Promotions are recalculated in the background before loading when the planned-order flags ask for it
        if (docSettings.allowPromotions && !(AppSettings.getInstance().autoPrint)
                && (docSettings.hasPlannedFlag(ProductDocSettings.PlannedDocFlags.PlannedCalculatePromotionsAndPricing)
                || docSettings.hasPlannedFlag(ProductDocSettings.PlannedDocFlags.PlannedCalculateOnlyPromotions))) {
            new BackgroundTasks.ProgressTask(activity, false, activity.getString(2131820695)) {
                protected Void loadInBackground(Void... params) {
                    processAllLines(activity);
                    return null;
                }

                protected void onLoaded(Void result) {
                    super.onPostExecute(result);
                    startLoad(activity, order.getOrderTypeCode(), LoadMode.DontLoad);
                }

                @Override
                protected Object doInBackground(Object[] params) {
                    return loadInBackground((Void[]) params);
                }

                @Override
                protected void onPostExecute(Object result) {
                    onLoaded((Void) result);
                }
            }.execute(new Void[0]);
        } else {
            startLoad(activity, order.getOrderTypeCode(), LoadMode.DontLoad);
        }
    }

    /**
     * Keeps only customers whose id appears among the headers of SaveOrder activities. Each
     * customer is checked against every row.
     */
    public static List getCustomersWithOrders(final Context context) {
        List values = com.jalvavio.DataLayer.DatabaseHelper.queryRows(context, "AskiDB.db", String.format(Locale.ENGLISH, "SELECT DISTINCT CustIdOut FROM DocHeader, ActivityTable WHERE ActivityTable._id = DocHeader.activity_id AND ActivityTable.ActivityType = %d", Integer.valueOf(ActivityRecord2.ActivityType.SaveOrder.getCode())));
        return ASKIApp.getInstance().filterCustomers(customer -> {
            for (Map row : (List<Map>) values)
                if (!com.jalvavio.Utilities.AppUtils.isNullOrEmpty(((String) row.get("CustIDout"))) && ((String) row.get("CustIDout")).equals(customer.getId())) {
                    return true;
                }

            return false;
        });
    }

    /**
     * The map is built once per document from docSettings.stockId. A later change to stockId does
     * not rebuild it.
     */
    private HashMap loadCategoryMap(Context context) {
        if (categoryMap == null)
            categoryMap = StockData.getPlannedUnitsByProduct(context, docSettings.stockId);

        return categoryMap;
    }

    /**
     * A documentDateOffset of -1 means no configured offset. In that case the customer default
     * date is used, or today when that is empty. lineCount takes the date key parsed as int, so
     * formatDateKey must yield digits only. Bit 64 of lastIndex also triggers computeDiscount().
     */
    private void initDocumentDate() {
        Date date = null;
        if (AppSettings.getInstance().documentDateOffset != -1)
            date = BaseDocument.dateFromOffset(AppSettings.getInstance().documentDateOffset, AppSettings.getInstance().getSelectedDays());
        else {
            String df = customer.details.defaultDate;
            if (!df.isEmpty())
                date = com.jalvavio.Utilities.DateUtils.DateFormatter.parseDateWithPattern(df, com.jalvavio.Utilities.AppUtils.getDateFormat());
            else
                date = Calendar.getInstance().getTime();
        }
        lineCount = Integer.parseInt(com.jalvavio.Utilities.DateUtils.DateFormatter.formatDateKey(date));
        if ((AppSettings.getInstance().lastIndex & 64) == 64)
            computeDiscount();
    }

    /**
     * Each DocLinePromotions row of this line sets its promotion type, keyed by PromotionId as a
     * string. The two level columns may be missing or unreadable, and then they stay null. Only
     * positive levels are stored. The given level is truncated to int, so 2.7 becomes 2. The maps
     * are created on first use.
     */
    private static void loadPromotions(Context context, DocumentLine line) {
        Cursor promotionsCursor = com.jalvavio.DataLayer.DatabaseHelper
                .runQueryCursor(com.jalvavio.DataLayer.DatabaseHelper.getDatabaseHelper(context),
                        "SELECT * FROM DocLinePromotions WHERE DocLineID = " + line.getRowId() + ";");
        promotionsCursor.moveToFirst();
        while (!promotionsCursor.isAfterLast()) {
            String promotionId = Integer.toString(promotionsCursor
                    .getInt(promotionsCursor.getColumnIndex("PromotionId")));
            int promotionType = promotionsCursor.getInt(promotionsCursor
                    .getColumnIndex("PromotionType"));

            Double selectedPromotionLevel = null;
            Double givenPromotionLevel = null;
            try {
                selectedPromotionLevel = promotionsCursor.getDouble(promotionsCursor
                        .getColumnIndex("SelectedPromotionLevelFromQuantity"));
            } catch (Exception e) {
            }
            try {
                givenPromotionLevel = promotionsCursor.getDouble(promotionsCursor
                        .getColumnIndex("GivenPromotionLevelFromQt"));
            } catch (Exception e) {
            }

            if (line.promotionValues == null) {
                line.promotionValues = new HashMap<>();
            }

            if (line.promotionQuantities == null) {
                line.promotionQuantities = new HashMap<>();
            }

            line.promotionValues.put(promotionId, PromotionLevel2.ValueType.fromValue(promotionType));
            if ((givenPromotionLevel != null) && (givenPromotionLevel > 0)) {
                line.promotionQuantities.put(promotionId, (int) (givenPromotionLevel.doubleValue()));
            }
            if ((selectedPromotionLevel != null) && (selectedPromotionLevel > 0)) {
                line.setPromotionLevel(promotionId, selectedPromotionLevel);

            }
            promotionsCursor.moveToNext();
        }
        promotionsCursor.close();
    }

    /**
     * Existing rows for this header are deleted first so that a re-save does not duplicate groups.
     * The delete runs even when showStatusBar is off, and then no rows are written back. An insert
     * failure is logged and rethrown as SaveDocumentException after the delete has already run.
     */
    private void saveDiscountGroups(String headerKey, Context context) throws SaveDocumentException {
        StringBuilder statement = new StringBuilder();
        statement.append("DELETE FROM DiscountGroups");
        statement.append(" WHERE DiscountGroups.header_key = ");
        statement.append(headerKey);
        statement.append(' ');
        com.jalvavio.DataLayer.DatabaseHelper.execSql(context, statement.toString());

        if (AppSettings.getInstance().showStatusBar) {
            try {
                for (CustDiscountGroup group : (List<CustDiscountGroup>) getValidBaskets()) {
                    Map<String, Object> valuesMap = new HashMap<>();
                    valuesMap.put("header_key", headerKey);
                    valuesMap.put("GroupID", group.getGroupId());
                    valuesMap.put("GroupName", group.getGroupName());
                    valuesMap.put("DiscountPercent", com.jalvavio.Utilities.AppUtils.formatNumber(group.getDiscountPercent()));
                    valuesMap.put("DiscountValue", com.jalvavio.Utilities.AppUtils.formatNumber(group.getDiscountAmount()));
                    com.jalvavio.DataLayer.DatabaseHelper.insertRecord(context, "AskiDB.db", "DiscountGroups", valuesMap);
                }
            } catch (Exception ex) {
                com.jalvavio.Utilities.FileLogger.getInstance().logError("CustomerDiscountGroups ", ex);
                throw new SaveDocumentException("CustomerDiscountGroups ", ex);
            }
        }
    }

    /**
     * The header row is updated before commitHeader, whose result is returned.
     */
    private boolean updateDocHeader(Context context, Map map) {
        com.jalvavio.DataLayer.DatabaseHelper.updateRecordById(context, "AskiDB.db", "DocHeader", map, currentDocId);
        return BaseDocument.commitHeader(context, currentDocId, activityInfo);
    }

    /**
     * Steps run in this order: caches and the date first, then the totals and flags are reset.
     * documentDate is reset to null after initDocumentDate, which sets only lineCount. A failure
     * loading promotion customers leaves pendingLines2 unchanged.
     */
    private void initialize(String customerId, String relatedId, boolean firstInit) {
        // A limit checker exists only when maxDocumentLines is positive, and its key embeds the
        // limit value.
        if (AppSettings.getInstance().maxDocumentLines > 0) {
            limitChecker = new LimitChecker(ASKIApp.getAppContext().getString(2131821016, Integer.valueOf(AppSettings.getInstance().maxDocumentLines)));
        }
        isNew = firstInit;
        // Only a first initialization registers the document with the application.
        if (isNew) {
            ASKIApp.getInstance().registerDocument(this);
        }
        initLineCache();
        PromotionLevel2.clearCache();
        customerDiscountMap = new HashMap();
        amountByKey = new HashMap();
        printSequence = 1;
        comment = "";
        initDocumentDate();
        creditTermCode = resolveCreditTermCode();
        comment2 = "";
        comment1 = "";
        poNumber = "";
        description = "";
        extraDetailDesc = "";
        creditTermDescription = "";
        grossTotal = 0;
        discountTotal = 0;
        grossTotal2 = 0;
        netTotal = 0;
        isNew2 = false;
        documentStatus = 0;
        documentNumber = "";
        changed = false;
        isSignedFlag = false;
        getWeight = false;
        isModified = false;
        getDisplayTitle = false;
        documentDate = null;
        paymentPostponement = 0;
        if (docSettings != null && ASKIApp.getInstance().getSession() != null) {
            dataLayerHelper.setAlbumAsDefault(ProductDocSettings.ProductAlbumFlags.SHOW_ALBUM_AS_DEFAULT.isFlagSet(ASKIApp.getInstance().getSession().appState.albumDefault));
        }
        cachedRatio = -1;
        loadCategoryGoals(customerId);
        setSaveOption(getLineTotals(customerId));

        try {
            pendingLines2 = PromotionsLoader.getPromotionCustomers(customerId);
        } catch (Exception e) {

        }
        signerEmail = customer.details.placeholderValue;
        if (docSettings != null && docSettings.hasPlannedDoc())
            basket = new PlannedOrders(customerId, relatedId);
        lineItems = new ArrayList();
        baskets = new HashMap();
        initDocumentState();
        loadOrderCounts();
        loadExtraData();
        changeTracker.setMobileNumber(relatedId);
        if (customer != null) {
            orderAdjustment = customer.getDetails().orderAdjustment;
        }
        // The price lock is evaluated only when it is required, and otherwise keeps its previous
        // value.
        if (isPriceLockRequired()) {
            isPriceLocked = hasValidHeader(ASKIApp.getAppContext(), this);
        }
        if (!com.jalvavio.Utilities.AppUtils.isNullOrEmpty(relatedId)) {
            customerData2 = new RelatedProducts(customerId, relatedId);
        }
    }

    /**
     * The draft is restored before the sequence is refreshed from docSettings.idOut.
     */
    private void reloadAfterChange() {
        DataFiles.DraftDocManager.restoreDraft(this, getDraftKey(), true);
        refreshSequence(docSettings.idOut);
    }

    /**
     * Every origin key points to the line product id. The counter entry is keyed by product id, so
     * a later line of the same product replaces an earlier one.
     */
    private void registerLineKeys(DocumentLine line, List origins, DocumentLine.eChangePricingType detail) {
        Map keyMapping = getLineKeyMap();
        Map counterEntries = getCounterMap();
        for (String key : (List<String>) origins) {
            keyMapping.put(key, line.productId);
        }
        counterEntries.put(line.productId, new LineAndType(line, detail));
    }

    /**
     * Raises lineCounter to the highest counter across regular and package lines. It never lowers
     * the counter.
     */
    private void updateMaxLineKey() {
        if (lines != null) {
            for (DocumentLine l : (Collection<DocumentLine>) lines.values())
                if (l.getCounter() > lineCounter)
                    lineCounter = l.getCounter();
        }
        if (packageLines != null)
            for (List<DocumentLine> pLines : (Collection<List<DocumentLine>>) packageLines.values())
                for (DocumentLine l : pLines)
                    if (l.getCounter() > lineCounter)
                        lineCounter = l.getCounter();
    }

    /**
     * Returns the minimum of the first row whose supply date falls on the same day as the order
     * date. Rows with an unparseable date are skipped. Returns -1 when nothing matches.
     */
    private double findMinimumValue(List lines) {
        if (!lines.isEmpty()) {
            for (String[] line : (List<String[]>) lines) {
                try {
                    Date tmp = com.jalvavio.Utilities.DateUtils.DateFormatter.parseDateValue(line[ConditionColumn.SupplyDate.ordinal()]);
                    if (com.jalvavio.Utilities.DateUtils.allSameDay(tmp, getOrderDate())) {
                        return Double.parseDouble(line[ConditionColumn.MinimumValue.ordinal()]);
                    }
                } catch (Exception e) {

                }
            }
        }
        return -1;
    }

    private void ensureDiscountManager() {
        if (discountManager == null)
            discountManager = new DiscountSources.DefaultDataSource();
    }

    /**
     * Maps column 1 of each category color row to the integer in column 2. A duplicate key keeps
     * the last row.
     */
    private void loadOrderCounts() {
        List<String[]> counts = Document.getCategoryColors(customer.details.categoryColors);
        itemCache = new HashMap<>();
        int length = counts.size();
        for (int i = 0; i < length; i++) {
            itemCache.put(counts.get(i)[1], Integer.parseInt(counts.get(i)[2]));
        }
    }

    private void putValueByKey(ItemRows.DiscountContext context, double value) {
        customerDiscountMap.put(context, value);
    }

    /**
     * A line with an available promotion that already has promotion values is left untouched. If
     * it has no values, its promotion is cancelled before the source discount or price is applied.
     * Modes other than Discount and Price only perform that cancellation.
     */
    private void applyPricingAction(DocumentLine line, DocumentLine source, DocumentLine.eChangePricingType mode, PricingCallback callback) {
        if (line.promotionStatus == PromotionLevel2.AvailabilityState.Available) {
            if (line.promotionValues != null && !line.promotionValues.isEmpty()) {
                return;
            }
            line.promotionRef = null;
            line.promotionStatus = PromotionLevel2.AvailabilityState.Canceled;
        }
        switch (mode) {
            case Discount:
                line.applyDiscount(source.discountValue, null, this);
                break;
            case Price:
                line.applyPrice(source.computePrice(false, this), null, true, this);
        }
    }

    private void recalcPricing(final Context context) {
        if (hasSearchMode()) {
            try {
                new DocumentIterator(this) {

                    @Override
                    protected boolean doOnIterate(DocumentLine line, boolean isParent, Iterator updateRow) {
                        // Lines with lineCode 50 are not repriced. Pricing runs a second time only
                        // when needsRecalc reports that the first pass left the line stale.
                        // Exceptions abort the pass silently, and baskets are not visited.
                        if (line.lineCode != 50) {
                            Document.this.getDynamicDataManager().CalculatePricingForProduct(line);
                            if (line.needsRecalc(context, Document.this)) {
                                Document.this.getDynamicDataManager().CalculatePricingForProduct(line);
                            }
                        }
                        return true;
                    }

                    @Override
                    protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator updateRow) {
                        return false;
                    }
                }.IterateOnlyOrdered();
            } catch (Exception e) {

            }
        }
    }

    private DocumentLine createLineFromItem(BasketItem b, MixMatchBasket basket) {
        DocumentLine line = new DocumentLine();
        if (b.isBundleItem()) {
            line.quantity = b.getBundleQuantity();
            line.caseQuantity = b.getBundleCases();
        } else {
            if (basket.getQtyType() == MixMatchBasket.QuantityType.Units) {
                line.quantity = b.getQuantity();
            } else {
                // Converts units to packs for baskets not counted in units. For example, 24 units
                // with a pack size of 6 give 4. The result is rounded to decimalDigitView digits.
                double quantity = b.getQuantity() / b.getPackSize();
                line.quantity = com.jalvavio.Utilities.AppUtils.round(quantity, AppSettings.getInstance().decimalDigitView);
            }
        }
        // Bit 1 of basketDiscountOptions suppresses copying the document raw total onto the new
        // line.
        if ((AppSettings.getInstance().basketDiscountOptions & 1) != 1)
            line.rawTotal = getRawTotal();
        line.productId = b.getProductId();
        line.productName = b.getProductName();
        line.packSize = b.getPackSize();
        line.setDiscountValue(0);
        line.totalValue = 0;
        line.grossValue = 0;
        line.setBasePrice(b.getBasePriceValue());
        if (b.getProduct() != null) {
            line.itemFlags = b.getProduct().flags;
            line.setPackageSize(b.getProduct().getPackageSize());
            line.setPackageName(b.getProduct().getPackageName());
        }
        line.itemComment = "";
        line.unitLabel = "-";
        // Totals and discount are zeroed before recalculate() so the line is computed from the
        // base price alone.
        line.recalculate();
        line.itemNote = "";
        line.bonusFlag = b.getBonusFlag();
        line.setSortOrder(b.getSortOrder());
        line.setBudgetCode(b.getBudgetCode());
        if (docSettings.allowSplitSupplier > 0) {
            line.buyText = basket.getBuyText();
            line.getText = basket.getGetText();
        }
        // The line joins the document only after every field is set.
        addLine(line);
        return line;
    }

    /**
     * Returns the minimum of the first row that has no parseable supply date, so a row without a
     * date acts as the default. Returns -1 when every row has a date.
     */
    private double findFirstMinimum(List list) {
        if (!list.isEmpty()) {
            for (String[] line : (List<String[]>) list) {

                // supply date is the last index
                Date tmp = null;
                try {
                    tmp = com.jalvavio.Utilities.DateUtils.DateFormatter.parseDateValue(line[ConditionColumn.SupplyDate.ordinal()]);
                } catch (Exception e) {

                }
                if (tmp == null) {
                    return Double.parseDouble(line[ConditionColumn.MinimumValue.ordinal()]);
                }
            }
        }
        return -1;
    }

    /**
     * IsManualChanged is "1" only for conditions with Changed status. The record number is empty
     * when no record exists.
     */
    private Map buildConditionMap(PricingConditionData condition, DocumentLine line, int step) {
        Map map = new HashMap();
        map.put("DocHeaderId", currentDocId);
        map.put("DocLineId", Integer.toString(line.getRowId()));
        map.put("StepID", condition.getCondition().getStepID());
        map.put("ConditionCode", condition.getCondition().getConditionCode());
        map.put("ConditionRate", Double.toString(condition.getCurrentRateValueToEdit()));
        map.put("ConditionValue", Double.toString(condition.getConditionValueCalculated()));
        map.put("ConditionSubTotal", Double.toString(condition.getSubTotal()));
        map.put("IsManualChanged", (condition.GetChangeStatus() == PricingConditionData.eConditionChangeStatus.Changed) ? "1" : "0");
        map.put("RelatedConditonDeltaValue", condition.getRelatedConditonDeltaValue());
        map.put("RelatedConditonDeltaPercent", condition.getRelatedConditonDeltaPercent());
        map.put("ConditionRecordNumber", condition.getRecord() != null ? condition.getRecord().getConditionRecordNumber() : "");
        map.put("ConditionCalculatedType", Integer.toString(step));

        return map;
    }

    /**
     * Index lines hold the customer token in their first 30 characters and the data offset after
     * it. Any failure, or an unknown customer, leaves an empty goal list rather than null.
     */
    private void loadCategoryGoals(String customerId) {
        try {
            String[] index = DataFiles.CsvDataReader.readLinesArray("pda_CustCategoryGoal_Inx.dat");
            int idx = SearchUtils.ArrayIndexFinder.indexOfToken(index, 30, customerId);
            Map filter = new HashMap();
            filter.put("0", customerId);
            if (idx != -1) {
                int offset = Integer.parseInt(index[idx].substring(30).trim());
                categoryGoals = DataFiles.CsvDataReader.readRowMapsByKey("pda_CustCategoryGoal.dat", "~", filter, offset, 0);
            }
        } catch (Exception ex) {

        }
        if (categoryGoals == null)
            categoryGoals = new ArrayList<>();
    }
}
