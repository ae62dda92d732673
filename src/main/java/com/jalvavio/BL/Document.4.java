package com.jalvavio.BL;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;
import android.widget.Toast;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Print.APrintManager;
import com.jalvavio.Print.PrintActivityParameters;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Document extends BaseDocument implements
        ItemRows.DocumentCallback, ItemRows.BasketItemSource, ItemRows.DocumentEvents,
        Cloneable, ApprovalRequest.ApprovableDocument {

    private HashMap valuesByKey;

    public boolean isEditable = true;
    public int documentStatus;

    protected String currentDocId = "";
    private List pendingLines = null;
    private String customerName2 = "";
    public Date documentDate;
    public int sequence = 0;
    private AppDetailsData details;
    private Sorter.SorterFilterType printSettings;
    public String description;
    public String extraDetailDesc;

    private String documentId;
    private String documentHash = null;
    private String supplierId = "";
    private String supplierDescription = "";
    private String supplierDynamicDetail1 = "";
    private String supplierDynamicDetail2 = "";
    private String supplierDynamicDetail3 = "";
    private String lastSavedKey = "";
    private String cardCode = "";
    private ItemRows.AllocationCallback listener2 = null;

    public boolean hasDeals = false;
    public double totalAmount3;
    public double grossTotal2;

    private boolean allLinesDestroyed = true;
    private double cachedTotal = -1.0;
    private LruCache lineCache2;
    private List basketLines = null;

    private Map childMap = null;
    public String comment2;
    private Map basketsByKey;

    String currentBasketId = null;

    private final ArrayList allocationListeners = new ArrayList<>();

    private volatile boolean isBusy = false;

    public enum LoadMode {
        Normal,
        PlannedLines,
        DontLoad
    }

    public enum CategoryDisplayMode {
        Regular,
        ShowOneTime
    }

    /**
     * Recent means the days between now and the last-modified time are at most mandatorySyncDays.
     * A missing file reports lastModified 0.
     */
    public static boolean isFileRecent(File file) {
        Date sysDate = new Date();
        Date fileDate = new Date(file.lastModified());
        if (DateUtils.daysBetween(sysDate, fileDate) <= AppSettings.getInstance().mandatorySyncDays) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * filteredProductIds holds row indices, not product codes. A null list means no filtering, so
     * every row is added. The InStock and OutOfStock filters also require the stock check to
     * match.
     */
    private void addLineItem(boolean applyFilter, String line, int rowIndex, List result, ProductLine.LoadMode loadMode, List filteredProductIds) {
        boolean include = true;
        boolean checkQty = false;
        if (applyFilter && isSearchInFilter()) {
            if (filteredProductIds != null) {
                if (filteredProductIds.contains(rowIndex)) {
                    if (printSettings == Sorter.SorterFilterType.InStock || printSettings == Sorter.SorterFilterType.OutOfStock) {
                        checkQty = true;
                    }
                } else {
                    include = false;
                }
            }
        }
        if (include) {
            String[] parts = line.split("~");
            ProductLine product = null;
            // Lines are reused from and stored in lineCache2 only in Normal load mode with
            // batching enabled.
            if (isBatchingEnabled() && loadMode == ProductLine.LoadMode.Normal) {
                product = (ProductLine) lineCache2.get(parts[ProductFile.ProductField.Id.ordinal()]);
            }
            if (product == null) {
                product = new ProductLine(parts, rowIndex, this, loadMode, true, isShowZeroQty());
            }
            if (!checkQty || isLineMatch(product, printSettings == Sorter.SorterFilterType.InStock)) {
                if (include) {
                    result.add(product);
                    if (isBatchingEnabled() && loadMode == ProductLine.LoadMode.Normal) {
                        lineCache2.put(product.productCode, product);
                    }
                }
            }
        }
    }

    /**
     * Built on the first call and reused while pendingLines is non-null. Ids follow the sorted
     * category order, appear once each, and must exist in the item index.
     */
    private List getFilteredProductIds() {
        if (pendingLines == null) {
            List sortedIds = getSortedCategories(CategoryDisplayMode.Regular);
            Map logicMap = loadMandatoryLogicGroups();
            pendingLines = new ArrayList<>();

            for (Object categoryObj : sortedIds) {
                String categoryId = (String) categoryObj;
                if (logicMap.containsKey(categoryId)) {
                    List productIds = (List) logicMap.get(categoryId);
                    for (Object pidObj : productIds) {
                        String productId = (String) pidObj;
                        if (!pendingLines.contains(productId) && getItemIndex().items.containsKey(productId)) {
                            pendingLines.add(productId);
                        }
                    }
                }
            }

            // Handle "not sold recently" merge
            if ((docType.notSoldRecentlyExtended & 4) == 4) {
                // The merge applies only when bit value 4 of notSoldRecentlyExtended is set.
                pendingLines = AppUtils.unionLists(pendingLines, getNotSoldRecentlyProducts());
            }
        }
        return pendingLines;
    }

    /**
     * A null result means "do not filter". A failed lookup therefore shows every line rather than
     * none.
     */
    private List getSearchFilterResults(boolean shouldFilter) {
        if (!(shouldFilter && isSearchInFilter())) {
            return null;
        }
        try {
            return getLinesByType(printSettings);
        } catch (Exception e) {
            return null;
        }
    }

    private String extractProductId(String docKey) {
        int start = docKey.lastIndexOf("_Product_");
        int end = docKey.lastIndexOf("_lineID_");
        // 9 is the length of "_Product_"; the id is the URL-encoded text between the last
        // "_Product_" and the last "_lineID_". For example, "D1_Product_A%2FB_lineID_3" gives
        // "A/B". If either marker is missing, or "_lineID_" comes first, substring throws.
        String encoded = docKey.substring(start + 9, end);
        try {
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return encoded;
        }
    }

    private static boolean hasNegativeValues(OrderDetail detail) {
        return detail.getEffectiveQtyCases() < 0.0
                || detail.getQtyUnits() < 0.0 || detail.getCasesBonus() < 0.0
                || detail.getUnitsBonus() < 0.0
                || detail.getEffectiveQtyCases() < 0.0
                || detail.getQtyUnits() < 0.0 || detail.getCasesBonus() < 0.0
                || detail.getUnitsBonus() < 0.0
                || detail.getRecommendedQtyCases() < 0.0;
    }


    /**
     * Branch order matters. The duplicate-activity print wins for Regular prints when
     * duplicateDocType is set, then the two file modes, then printType 2. Only the last two
     * branches can return false.
     */
    private boolean printDocument(Context context, PrintType printType, PrintMode printMode, boolean activateNext) {
        boolean printed = true;
        if (AppSettings.getInstance().printDuplicateActivity && !AppUtils.isEmpty3(docType.duplicateDocType) && printType == PrintType.Regular) {
            printWithActivity(context, documentId, activateNext);
        } else if (printMode == PrintMode.PrintToFile) {
            super.createPrintJob(printType).setSendToPrinter(false).Print();
        } else if (printMode == PrintMode.PrintToFileAndShare) {
            super.createPrintJob(printType).setFinalFileName(getDocumentTitle())
                    .setFileType(docType.isHtmlTemplate() ? APrintManager.PrintFileType.HTML : APrintManager.PrintFileType.XML)
                    .setSendToPrinter(false).Print();
        } else if (docType.printType == 2) {
            printed = printIfNeeded(context, printType, activateNext);
        } else {
            printed = printDefault(context, printType, activateNext);
        }
        return printed;
    }

    /**
     * Collects each index record's quantity field. getProductsByIds uses the same field as row
     * indices for loadLines.
     */
    private ArrayList getProductIds() {
        ArrayList productIds = new ArrayList();
        for (ItemRecord2 item : (Collection<ItemRecord2>) getItemIndex().items.values()) {
            productIds.add(Integer.valueOf(item.quantity));
        }
        return productIds;
    }

    private double getLineValue(DocumentLine line) {
        switch (AppSettings.getInstance().amountMode) {
            case AmountWithDiscount:
                return line.computeValue(false, this);
            case Amount:
                return line.amount;
            default:
                return line.computeValue(false, this);
        }
    }

    /**
     * A null or empty source leaves destination unchanged. The sort reorders source in place, and
     * if it fails the unsorted source is still appended.
     */
    private void addListItems(List source, List destination, boolean shouldSort) {
        if (source != null) {
            if (source.isEmpty()) {
                return;
            }
        } else {
            return;
        }
        if (shouldSort) {
            try {
                ListSorting.LineSorter.sort(source);
            } catch (Exception e) {
            }
        }
        destination.addAll(source);
    }

    /**
     * Only included lines contribute their productId, and repeats collapse in the set.
     */
    private Set getLineKeys() {
        final Set<String> productIds = new HashSet<>();
        new DocumentIterator(this) {
            @Override
            protected boolean doOnIterate(DocumentLine line, boolean isMixed, Iterator it) {
                if (line.isIncluded()) {
                    productIds.add(line.productId);
                }
                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
                return false;
            }
        }.Iterate();
        return productIds;
    }

    /**
     * A null product or a quantity of zero counts as out of stock.
     */
    private boolean isLineMatch(ProductLine product, boolean wantInStock) {
        boolean hasStock = product != null && product.lineData.quantity > 0.0;
        return (hasStock && wantInStock) || (!hasStock && !wantInStock);
    }

    /**
     * prepareForPrint always runs. When activateNext is false nothing is printed or saved, and
     * false is returned.
     */
    private boolean finishAndPrint(PrintMode printMode, boolean activateNext, Context context) {
        String docName = docType.name;
        prepareForPrint();
        boolean result = activateNext;
        if (result && printMode != PrintMode.NoPrint) {
            result = printDocument(context, PrintType.Regular, printMode, true);
        } else if (result && hasUnsavedChanges()) {
            saveChanges();
        }
        return result;
    }

    private void addChildRelations(LineStructure.RelationCollector collector, WrapperItem parent) {
        if (parent.children != null && !parent.children.isEmpty()) {
            for (Object childObj : parent.children) {
                WrapperItem child = (WrapperItem) childObj;
                collector.link((ItemRows.StringSupplier) parent.wrapped, (ItemRows.StringSupplier) child.wrapped);
                addChildRelations(collector, child);
            }
        }
    }

    private void addAllocationListener() {
        if (isAboveThreshold()) {
            allocationListeners.add(new InvoiceAllocationManager.DocumentData(this));
        }
    }

    private List filterUnallocatedLines(Collection lines) {
        List result = new ArrayList();
        // Without serial options on the doc type, or with pricing rules disabled, no line is
        // reported as unallocated.
        if (!docType.hasSerialOptions() || !getPricingContext().getRules().isEnabled()) {
            return result;
        }
        for (Object lineObj : lines) {
            DocumentLine line = (DocumentLine) lineObj;
            try {
                if (line.isBatchable()) {
                    int qty = getPricingContext().countFor(line);
                    // A batchable line is skipped when its count is already covered by its serials
                    // (count not above serials.size()). Otherwise it is kept as unallocated. An
                    // exception on one line drops only that line.
                    if ((qty <= 0 || line.getSerials() != null) && qty <= line.getSerials().size()) {
                        continue;
                    }
                    result.add(line);
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Cached on the first call, so a later call with another headerId gets the first header's
     * comments. Rows are grouped by ProductRowId in query order.
     */
    private Map getProductComments(Context context, String headerId) {
        if (basketsByKey != null) {
            return basketsByKey;
        }
        basketsByKey = new HashMap();
        String sql = "SELECT * FROM DynamicProductComments WHERE DynamicProductComments.header_key = " + DatabaseUtils.sqlEscapeString(headerId);
        ArrayList rows = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", sql);
        Iterator it = rows.iterator();
        while (it.hasNext()) {
            Map row = (Map) it.next();
            String key = (String) row.get("ProductRowId");
            if (!basketsByKey.containsKey(key)) {
                basketsByKey.put(key, new ArrayList());
            }
            ((List) basketsByKey.get(key)).add(row);
        }
        return basketsByKey;
    }

    /**
     * Unlike isAboveMinimum, this is always false when the buy-from quantity is not positive.
     */
    private boolean isAboveLimit(PromotionLevel2 level, double qty) {
        return level.getBuyFromQuantity() > 0.0 && qty >= level.getBuyFromQuantity();
    }

    /**
     * The parameters start with the current activity. The origin activity of the DocHeader row is
     * added when that row is found.
     */
    private void printWithActivity(Context context, String docId, boolean activateNext) {
        List paramList = new ArrayList(2);
        paramList.add(new PrintActivityParameters(ActivityLog.ActivityType.SaveOrder, mobileNumber, docType.idOut, activityId + ""));

        try {
            Cursor cursor = DatabaseHelper.runQueryCursor(DatabaseHelper.getDatabaseHelper(context), String.format(Locale.ENGLISH, "SELECT ActivityTable._id AS activityId, ActivityType, mobile_number, DocTypeId FROM ActivityTable, DocHeader  WHERE ActivityTable._id = DocHeader.activity_id AND DocHeader._id = %s", new Object[]{DatabaseUtils.sqlEscapeString(docId)}));
            try {
                if (cursor.moveToNext()) {
                    String activityId_2 = cursor.getString(cursor.getColumnIndex("activityId"));
                    String type = cursor.getString(cursor.getColumnIndex("ActivityType"));
                    String mobile = cursor.getString(cursor.getColumnIndex("mobile_number"));
                    String docTypeId = cursor.getString(cursor.getColumnIndex("DocTypeId"));
                    ActivityLog.ActivityType activityType = ActivityLog.ActivityType.fromCode(Integer.parseInt(type));
                    paramList.add(new PrintActivityParameters(activityType, mobile, docTypeId, activityId_2));
                }
            } catch (Throwable e) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
                throw e;
            }

            cursor.close();
        } catch (Exception e) {
            // A query or parse failure is only logged, and printing goes on with the current
            // activity's parameters alone.
            Log.e("printOriginAndDup", e.getMessage());
        }

        // The save runs only when activateNext is set and there are unsaved changes.
        BaseDocument.runPrintAction(paramList, 1, () -> {
            if (activateNext) {
                if (hasUnsavedChanges()) {
                    saveChanges();
                }
            }
        });
    }

    /**
     * Returns an empty list when there are no comment lines.
     */
    private List collectSubItems() {
        List collected = new ArrayList();
        if (getCommentLines() != null && !getCommentLines().isEmpty()) {
            LineFilter filter = new LineFilter(this);
            filter.Iterate();
            collected = filter.collectedProducts;
        }
        return collected;
    }

    /**
     * Customer visit settings are used only in storage mode 3. Otherwise null settings are passed
     * for the path.
     */
    public static File getDocumentFile(Customer customer) {
        ProductDocSettings docSettings = null;
        if (AppSettings.getInstance().storageMode == 3) {
            docSettings = AppUtils.getCustomerVisit(customer.getId());
        }
        ProductDocSettings finalSettings = docSettings;
        String fullPath = AppStoragePaths.xmlFolder() + AppStoragePaths.productFileSubPath(1, finalSettings, customer);
        return new File(fullPath);
    }

    /**
     * With a positive buy-from quantity, that is the threshold. Otherwise the buy-multiply
     * quantity is used and qty must also be positive. For example, buy-from 0, multiply 6, qty 6
     * passes, while qty 0 never passes.
     */
    private boolean isAboveMinimum(PromotionLevel2 level, double qty) {
        if (level.getBuyFromQuantity() > 0.0) {
            return qty >= level.getBuyFromQuantity();
        } else {
            return qty >= level.getBuyMultiplyQuantity() && qty > 0.0;
        }
    }

    /**
     * -1 from the index search means the customer has no rows. Rows must match custId in column 0
     * and docTypeId in column 1, scanning from the found index. Errors give an empty list.
     */
    private static List loadMinimumDocCust(String custId, String docTypeId) {
        List<String[]> result = new ArrayList();
        try {
            int index = (int) DataFiles.CsvDataReader.binarySearchLong("pda_MinimumDocCust_Idx.dat", 30, custId);
            if (index != -1) {
                return DataFiles.CsvDataReader.findRowsMatching("pda_MinimumDocCust.dat", new String[]{custId, docTypeId}, new int[]{0, 1}, index);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * documentStatus is set to 2 only above the threshold. Otherwise it keeps its value.
     */
    private void resetQuantityState() {
        calculateTotals();
        if (isAboveThreshold()) {
            documentStatus = 2;
        }
    }

    private boolean isModifiable() {
        return readOnly || hasPendingLink();
    }

    /**
     * Returns column 2 of the first row matching code and doc type. It returns 0 when there is no
     * row, the value cannot be parsed, or reading fails.
     */
    private double getMinimumQty(String code, String docTypeId) {
        try {
            List<String[]> rows = DataFiles.CsvDataReader.findRowsMatching("pda_MinimumDocQty.dat", new String[]{code, docTypeId}, new int[]{0, 1}, 0);
            if (!rows.isEmpty()) {
                return AppUtils.parseDoubleOrZero(rows.get(0)[2]);
            }
        } catch (Exception ex) {
        }
        return 0.0;
    }

    /**
     * File names are matched on the literal bracketed text. listFiles returns null when the folder
     * is missing, so nothing is deleted.
     */
    public static void deleteCategoryFiles() {
        File[] files = new File(AppStoragePaths.dynamicDetailsFolder())
                .listFiles(file -> file.getName().contains("_Category_") && file.getName().contains("[MobileNumber]"));
        if (files != null) {
            for (File file : files) {
                AppStoragePaths.deleteFile(file);
            }
        }
    }

    /**
     * Reads the document's rows from the XMLs folder, starting after startIndex header rows.
     * Unless checkDuplicate is set, reading stops at the first row whose first "~" field is not
     * docId (case-insensitive), so a document's rows must be contiguous in the file. Any exception
     * ends the read and returns the rows collected so far.
     */
    private List readXmlLines(String fileName, String docId, int startIndex, boolean checkDuplicate, boolean updateItems) {
        List result = new ArrayList();
        try {
            InputStreamReader fileReader = new InputStreamReader(
                    new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName),
                    StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(fileReader);
            BaseDocument.skipHeaderRows(startIndex, reader);
            String line;
            // Only the first line read may carry a one-character prefix before the id
            boolean checkFirstEntry = (startIndex == 1);
            List filteredProductIds = getSearchFilterResults(updateItems);
            int currentRow = startIndex;
            while ((line = reader.readLine()) != null) {
                boolean proceed = true;
                if (!checkDuplicate) {
                    String firstField = line.split("~")[0];
                    // On the first row the id may follow a one-character prefix, so both the id
                    // without that character and the whole field are accepted. An empty first
                    // field makes substring(1) throw, which ends the read with an empty result.
                    if (!checkFirstEntry || !docId.equalsIgnoreCase(firstField.substring(1))) {
                        if (!docId.equalsIgnoreCase(firstField)) {
                            proceed = false;
                        }
                    }
                }
                if (!proceed) {
                    break;
                }
                String productLine = line;
                if (checkFirstEntry) {
                    // The first row has its leading character dropped before parsing, even when
                    // the whole field was what matched docId.
                    productLine = line.substring(1);
                }
                addLineItem(updateItems, productLine, currentRow, result, ProductLine.LoadMode.Normal, filteredProductIds);
                ++currentRow;
                checkFirstEntry = false;
            }
            reader.close();
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Ids missing from the item index are skipped. If none remain, or loading fails, the result is
     * empty.
     */
    private List getProductsByIds(List productIds) {
        List results = new ArrayList();
        ArrayList rowIndices = new ArrayList();
        for (Object idObj : productIds) {
            String productId = (String) idObj;
            if (getItemIndex().items.containsKey(productId)) {
                ItemRecord2 item = (ItemRecord2) getItemIndex().items.get(productId);
                rowIndices.add(Integer.valueOf(item.quantity));
            }
        }
        if (!rowIndices.isEmpty()) {
            try {
                String filePath = AppStoragePaths.productFileSubPath(1, docType, customer);
                results = loadLines(filePath, rowIndices, false);
                results.addAll(getLines2(rowIndices, false));
            } catch (Exception ignored) {
            }
        }
        return results;
    }

    private boolean hasSpecialFlag(DocumentLine line) {
        // 64 = 1 << 6
        return AppUtils.flagMatches(ReasonPicker.computeFlags(docType, line), 64);
    }

    /**
     * A null info resets all six fields to "", so they are never left null here.
     */
    private void setDocumentInfo(DocumentInfo docInfo) {
        if (docInfo != null) {
            supplierId = docInfo.getCode();
            lastSavedKey = docInfo.getName();
            supplierDescription = docInfo.getRemark();
            supplierDynamicDetail1 = docInfo.getRegion();
            supplierDynamicDetail2 = docInfo.getCity();
            supplierDynamicDetail3 = docInfo.getZone();
        } else {
            supplierId = "";
            lastSavedKey = "";
            supplierDescription = "";
            supplierDynamicDetail1 = "";
            supplierDynamicDetail2 = "";
            supplierDynamicDetail3 = "";
        }
    }

    public static void deleteDocHeaderFiles() {
        File[] files = new File(AppStoragePaths.dynamicDetailsFolder())
                .listFiles(file -> file.getName().contains("[DocHeaderId]")
                        && file.getName().contains("[DocAnswerId]")
                        && file.getName().contains("[MobileNumber]"));
        if (files != null) {
            for (File file : files) {
                AppStoragePaths.deleteFile(file);
            }
        }
    }

    /**
     * The dialog cannot be cancelled. The category opens only on the positive button, and directly
     * when cardCode is empty.
     */
    private void confirmAndLoad(Activity activity, String categoryId, LoadMode mode) {
        try {
            if (hasDeals) {
                String message = activity.getString(2131820573);
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }

        if (!cardCode.isEmpty()) {
            activity.runOnUiThread(() -> {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setMessage(cardCode)
                        .setCancelable(false)
                        .setPositiveButton(2131821917, (dialog, which) -> {
                            dialog.dismiss();
                            openCategory(activity, mode);
                        })
                        .setNegativeButton(2131822274, (dialog, which) -> {
                            dialog.dismiss();
                        });
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
            });
        } else {
            openCategory(activity, mode);
        }
    }

    public static List getCategoryColors(String categoryId) {
        List colors = new ArrayList(0);
        // Without the index file the lookup is not attempted, and an empty list is returned.
        if (!AppStoragePaths.fileExists(AppStoragePaths.xmlFolder() + "pda_LogicCategoryColor_Idx.dat")) {
            return colors;
        }
        try {
            int index = (int) DataFiles.CsvDataReader.binarySearchLong("pda_LogicCategoryColor_Idx.dat", 30, categoryId);
            if (index != -1) {
                return DataFiles.CsvDataReader.findRowsMatching(
                        "pda_LogicCategoryColor.dat",
                        new String[]{categoryId},
                        new int[]{0},
                        index);
            }
        } catch (Exception ignored) {
        }
        return colors;
    }

    /**
     * Filtering applies only in the SearchInCurrentFilter scope, with a filter set other than All.
     */
    private boolean isSearchInFilter() {
        if (getSearchMode() == AppSettings.ProductSearchScope.SearchInCurrentFilter) {
            return printSettings != null && printSettings != Sorter.SorterFilterType.All;
        }
        return false;
    }

    /**
     * Removes every childMap entry whose resolveSource chain reaches the given source's key. The
     * walk for an entry ends when resolveSource returns null.
     */
    private void removeDescendants(ItemRows.DocumentListProvider source) {
        if (!isOrderValid()) {
            return;
        }

        List descendantsToRemove = new ArrayList();
        for (Object entryObj : childMap.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObj;
            ItemRows.DocumentListProvider currentSource = (ItemRows.DocumentListProvider) entry.getKey();
            ItemRows.DocumentListProvider resolved = currentSource;

            while (true) {
                resolved = resolveSource(resolved);
                if (resolved == null) {
                    break;
                }
                if (resolved.getKey().equals(source.getKey())) {
                    descendantsToRemove.add((ItemRows.DocumentListProvider) entry.getKey());
                    break;
                }
            }
        }

        // Removal happens after the scan because removing from childMap while iterating its
        // entrySet would throw ConcurrentModificationException.
        if (!descendantsToRemove.isEmpty()) {
            for (Object descendantObj : descendantsToRemove) {
                ItemRows.DocumentListProvider descendant = (ItemRows.DocumentListProvider) descendantObj;
                childMap.remove(descendant);
            }
        }
    }

    public static void deleteProductFiles3() {
        File[] files = new File(AppStoragePaths.dynamicDetailsFolder())
                .listFiles(file -> file.getName().contains("_Product_")
                        && file.getName().contains("[PID]"));
        if (files != null) {
            for (File file : files) {
                AppStoragePaths.deleteFile(file);
            }
        }
    }

    /**
     * Splits the gap between totalAmount3 and its nearest whole number into a part divided by
     * getDefaultFactor and a leftover.
     */
    private AmountTotals calculateRounding(boolean shouldCalculateTotals) {
        AmountTotals totals = new AmountTotals();
        if (shouldCalculateTotals) {
            calculateTotals();
        }

        // Math.round returns a long that is narrowed to int, so totals must stay within int range.
        int rounded = (int) Math.round(totalAmount3);
        double fraction = rounded - totalAmount3;
        double factor = getDefaultFactor();
        // Example: total 10.37 rounds to 10, fraction -0.37. With factor 1.17, -0.3162 rounds to
        // -0.32 at 2 digits, leaving residual -0.05. A factor of zero gives an infinite or NaN
        // quantity.
        double quantity = fraction / factor;

        quantity = AppUtils.roundHalfUp(quantity, AppSettings.getInstance().decimalDigitCalc);
        fraction = fraction - quantity;

        totals.roundedFraction = quantity;
        totals.residual = fraction;
        totals.count = rounded;
        return totals;
    }

    /**
     * Returns the first MainCategory whose category equals key, or null.
     */
    private MainCategory findLineByKey(ItemRows.DocumentListProvider key) {
        for (Object item : getLineHelper().getLines()) {
            if (item instanceof MainCategory) {
                MainCategory line = (MainCategory) item;
                if (line.category.equals(key)) {
                    return line;
                }
            }
        }
        return null;
    }

    /**
     * Sums document totals for one doc type, either with or without VAT. The result is 0 when no
     * documents match (SUM yields NULL), when the value is absent, or on any query error.
     */
    private double getTotalAmount(Context context, String docTypeId, boolean includeTax, boolean excludeCurrent, String customerCode) {
        ActivityLog.ActivityScope mode = AppSettings.getInstance().confirmDelete
                ? ActivityLog.ActivityScope.CurrentRoute
                : ActivityLog.ActivityScope.Today;
        SelectQueryBuilder query = new SelectQueryBuilder();

        if (includeTax) {
            query.addSelect("SUM(TotalAmountWithVat) AS TotalAmount");
        } else {
            query.addSelect("SUM(Tot_Amount_No_Vat) AS TotalAmount");
        }

        query.addFrom("DocHeader");
        query.addFrom("ActivityTable");
        query.addWhere("ActivityTable._id = DocHeader.activity_id");
        query.addWhere("ActivityTable.DocTypeId = " + DatabaseUtils.sqlEscapeString(docTypeId));

        String condition = null;
        // Today scope, and CurrentRoute with no active profile, both filter by today's StartDate.
        // Only CurrentRoute with an active profile filters by its manifest instead.
        if (mode != ActivityLog.ActivityScope.Today && (mode != ActivityLog.ActivityScope.CurrentRoute || UserSession.getActiveProfile(context) != null)) {
            if (mode == ActivityLog.ActivityScope.CurrentRoute) {
                condition = "Manifest = " + DatabaseUtils.sqlEscapeString(String.valueOf(UserSession.getActiveProfile(context).getManifest()));
            }
        } else {
            condition = "StartDate = " + DateUtils.todayCompact();
        }

        if (!AppUtils.isEmpty3(condition)) {
            query.addWhere(condition);
        }

        if (excludeCurrent) {
            query.addWhere("DocHeader._id <>" + DatabaseUtils.sqlEscapeString(currentDocId));
        }

        if (!AppUtils.isEmpty3(customerCode)) {
            query.addWhere("ActivityTable.CustIDout = " + DatabaseUtils.sqlEscapeString(customerCode));
        }

        try {
            String sql = query.build();
            final ArrayList<Map> result = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", sql);
            Map row = result.get(0);
            if (row.get("TotalAmount") != null) {
                return AppUtils.parseLocaleDouble((String) result.get(0).get("TotalAmount"));
            }
        } catch (Exception ignored) {
        }
        return 0.0;
    }

    public static class AmountTotals {
        public int count;
        public double residual;
        public double roundedFraction;
    }

}
