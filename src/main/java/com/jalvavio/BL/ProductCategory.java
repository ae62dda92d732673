/*
 * Models a product category shown in ordering screens: its identity, display text, limits and
 * running totals, plus how to open and load its products. Opening goes from openProducts or
 * openProductsDefault into openProductsWithFilter, which either shows a property dialog or
 * resolves the category's position in an index file before starting ProductListActivity.
 * loadChildren returns the category's product lines from a Document. Regular categories are read
 * through that index position; mode 1 categories use special lists built from document data and
 * the extra customer category files. Static helpers read the pda_ data files for category ids,
 * names, hierarchy columns and comments.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import app.callbacks.DocumentListProvider;
import app.callbacks.LabelSupplier;
import app.callbacks.TextSource;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.R;
import app.ui.SortedSearch;
import app.ui.GroupedSelectionDialog;
import app.helpers.XmlDataReader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCategory implements Serializable,
        DocumentListProvider,
        TextSource,
        LabelSupplier {
    private double extraValue = 0;
    private double discountAmount = 0;
    private double adjustment = 0;

    public double getAdjustment() {
        return adjustment;
    }
    public double getAmount() {
        return amount;
    }
    public double getWeight() {
        return weight;
    }

    /**
     * Input for computeProfit together with weight, set through setBaseValue.
     */
    private double baseValue;
    /**
     * Refreshed only by computeProfit, so it stays stale after baseValue or weight change until
     * that runs.
     */
    private double profit;
    private double amount;
    private double weight;
    private String[] cachedRows = null; // Cached category index rows, read once by resolveProductIndex

    private double total;
    private double maxValue;
    private double priceLimit;
    private double minValue;

    private int catalogIndex = -1; // Index for quick access
    private String categoryId;
    private String categoryName;
    private String categoryGroup;
    private double targetQuantity;
    private double quantity;
    private String description;
    private int mode;
    private boolean selected = false;

    /**
     * Filled by the full constructor from pda_CategoryParameters.dat. It stays 0 when no row
     * matches or parsing fails.
     */
    private double minimumProfitPercent;

    private Planogram filter = null;

    // Document type ids the category is limited to (column 10 of pda_CategorySort.dat)
    private String filterKey = null;

    // Helper to read CategoryParameters and populate minimumProfitPercent for this category
    private void loadMinimumProfit() {
        // Only the first row whose id column equals categoryId is used, and its second column is
        // parsed as a double. Any exception is printed and leaves the field unchanged.
        try {
            List<String[]> rows = XmlDataReader
                    .findRowsMatching("pda_CategoryParameters.dat", new String[] { categoryId },
                            new int[] { CategoryParameter.CATEGORY_ID_OUT.ordinal() }, 0);
            if (!rows.isEmpty()) {
                String[] row = rows.get(0);
                minimumProfitPercent = Double.parseDouble(
                        row[CategoryParameter.MINIMUM_PROFIT_PERCENT.ordinal()]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set only by the full constructor, compared in equals and hashCode, and returned by
     * isAutoOpen(). The public autoOpen field below is a separate flag.
     */
    private boolean isAutoOpen;
    /**
     * Set by restoreSelection and reused as the preference key part by saveSelection, so
     * restoreSelection should run first. Otherwise String.format writes the key with "null" in its
     * place.
     */
    private String sortKey = null;
    /**
     * -1 means no stored choice. loadChildren passes this value as the day count for the Common
     * and UncommonFromCommom rank filters.
     */
    private int selectedIndex = -1;
    public boolean autoOpen = false;

    @Override
    public String getGroup() {
        return getCategoryGroup();
    }

    @Override
    public String getImagePath() {
        // Example: id "Milk" gives categoriesFolder() followed by "milk.jpg".
        return AppStoragePaths.categoriesFolder() + getCategoryId().toLowerCase() + ".jpg";
    }

    @Override
    public String getDisplayName() {
        return getCategoryName();
    }

    @Override
    public String getId() {
        return getCategoryId();
    }

    /**
     * Preferences are keyed as "prefix;sortKey", e.g. prefix "Order" and sortKey "Cat" use
     * "Order;Cat". defaultIndex is returned when that key was never saved.
     */
    public void restoreSelection(Context context, String prefix, String sortKey, int defaultIndex) {
        this.sortKey = sortKey;
        selectedIndex = loadIntPreference(context, prefix, sortKey, defaultIndex);
    }

    public void saveSelection(Context context, String prefix, int value) {
        selectedIndex = value;
        saveIntPreference(context, prefix, sortKey, value);
    }

    /**
     * Opens with no filter extra and IsAutoRedirect false.
     */
    public void openProducts(Context context, Document document, int idx) {
        openProductsDefault(context, document, idx, false);
    }

    public void openProductsWithFilter(Context context, Document document, int idx, String filterMode, boolean isAutoRedirect) {
        // The Property category skips index resolution; the product list starts only after the
        // user confirms the grouped selection.
        if (getCategoryId().equals("Property")) {
            // Final copies let the anonymous dialog subclass use these values when its callback
            // fires later.
            final Context ctx = context;
            final int finalIdx = idx;
            final boolean finalIsAuto = isAutoRedirect;
            final String finalFilter = filterMode;
            new GroupedSelectionDialog(context, document.getPromoState()) {
                @Override
                protected void onItemsConfirmed(ProductPropertyUtils.PropertyState state) {
                    // The chosen property state is stored on the document before the intent is
                    // built, so the opened list can read it.
                    document.setPrintCallback(state);
                    Intent intent = createProductListIntent(ctx, document, finalIdx, finalFilter, finalIsAuto);
                    ((Activity) ctx).startActivityForResult(intent, 0);
                }
            }.show();
        } else if (resolveProductIndex(context, document)) {
            // Reached only when the index entry resolved; on failure the toast has already been
            // shown and nothing starts. The context must be an Activity for the cast below.
            Intent intent = createProductListIntent(context, document, idx, filterMode, isAutoRedirect);
            ((Activity) context).startActivityForResult(intent, 0);
        }
    }

    @Override
    public String getTitle() {
        return getCategoryName();
    }

    public void openProductsDefault(Context context, Document document, int idx, boolean isAutoRedirect) {
        openProductsWithFilter(context, document, idx, null, isAutoRedirect);
    }

    // Resolves this category's position from the category index; loads the index file once and caches it. Returns false (with a toast) if the category is missing from the index.
    private boolean resolveProductIndex(Context context, Document document) {
        // catalogIndex is reset first, so every failure path leaves it at -1.
        String catId = getCategoryId().trim();
        catalogIndex = -1;

        // Mode 1 categories don't need an index entry
        if (getMode() == 1) return true;

        // Load and cache the index file
        if (cachedRows == null) {
            // The cache is not keyed by document type or customer, so rows read for the first
            // document serve every later call until setCachedRows replaces them.
            String indexPath = AppStoragePaths.productFileSubPath(
                    2,
                    document.docType,
                    document.customer);
            cachedRows = XmlDataReader.readLinesArray(indexPath);
        }

        // Index rows hold a 30-character category key followed by a position. -1 means the trimmed
        // id was not found.
        int rowIndex = SortedSearch.indexOfToken(cachedRows, 30, catId);
        if (rowIndex == -1) {
            // loadChildren calls this with a null context, in which case failure shows nothing.
            if (context != null)
                AppUtils.showToastMessage(context, context.getString(R.string.Category_does_not_exist), 150);
            return false;
        }
        // The position is the trimmed text after column 30. For example, a row with "C12" padded
        // to 30 characters followed by " 57" gives catalogIndex 57.
        catalogIndex = Integer.parseInt(cachedRows[rowIndex].substring(30).trim());
        return true;
    }

    /**
     * maxValue0 becomes priceLimit, not maxValue, and weight arrives as a float that is widened to
     * double.
     */
    public ProductCategory(String categoryId, String categoryName, String categoryGroup, double minValue, double maxValue, double targetQuantity,
                           double maxValue0, int mode, float weight, double amount, double quantity, double total, boolean isAutoOpen) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryGroup = categoryGroup;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.targetQuantity = targetQuantity;
        this.priceLimit = maxValue0;
        this.mode = mode;
        this.weight = weight;
        this.amount = amount;
        this.quantity = quantity;
        this.total = total;
        this.isAutoOpen = isAutoOpen;
        // Runs last because the parameter lookup needs categoryId.
        loadMinimumProfit();
    }



    /**
     * Ordinals are column positions in pda_CategoryParameters.dat: 0 holds the category id and 1
     * the minimum profit percent.
     */
    public enum CategoryParameter {
        CATEGORY_ID_OUT, MINIMUM_PROFIT_PERCENT
    }

    /**
     * Ordinals are columns of the category comment file: 0 is the id key and 1 the comment.
     */
    private enum CategoryField {
        CATEGORY_ID,
        COMMENT
    }

    /**
     * Preferences come from the application-wide ASKIApp instance. apply() updates them in memory
     * at once and writes to disk in the background.
     */
    private void saveIntPreference(Context context, String tagName, String key, int value) {
        SharedPreferences sharedPreferences = ASKIApp.getInstance().getPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String prefKey = String.format("%s;%s", tagName, key);
        editor.putInt(prefKey, value).apply();
    }

    private int loadIntPreference(Context context, String tagName, String key, int defaultValue) {
        SharedPreferences sharedPreferences = ASKIApp.getInstance().getPreferences();
        String prefKey = String.format("%s;%s", tagName, key);
        return sharedPreferences.getInt(prefKey, defaultValue);
    }

    /**
     * The whole category is passed as the Serializable extra "CatObj", so its fields, including
     * cachedRows, travel with the intent. A non-null modeString becomes the name of a boolean
     * extra set to true, and the "All" category also sets GetAll.
     */
    private Intent createProductListIntent(Context context, Document document, int idx, String modeString, boolean auto) {
        Intent intent = new Intent().setClass(context, ProductListActivity.class);
        intent.putExtra("CatID", getCategoryId());
        intent.putExtra("CustomerId", document.customer.getId());
        intent.putExtra("CustomerName", document.customer.getName());
        intent.putExtra("CatInx", idx);
        intent.putExtra("CatObj", this);
        if (getCategoryId().equals("All")) {
            intent.putExtra("GetAll", true);
        }
        if (modeString != null) {
            intent.putExtra(modeString, true);
        }
        intent.putExtra("IsAutoRedirect", auto);
        return intent;
    }

    public void setTargetQuantity(double quantity) {
        this.targetQuantity = quantity;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Replaces the index rows that resolveProductIndex would otherwise read from file and cache.
     */
    public void setCachedRows(String[] rows) {
        this.cachedRows = rows;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setPriceLimit(double maxValue) {
        this.priceLimit = maxValue;
    }

    public void setExtraValue(double extraValue) {
        this.extraValue = extraValue;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAdjustment(double adjustment) {
        this.adjustment = adjustment;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getDescription() {
        return description;
    }

    public int getMode() {
        return mode;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getPriceLimit() {
        return priceLimit;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getTargetQuantity() {
        return targetQuantity;
    }

    public String getQuantityText() {
        // Whole values print without decimals (4.0 gives "4"), while fractional ones such as 2.5
        // go through XmlDataReader.createPriceFormat(). The other text getters below follow the
        // same rule.
        if (Math.floor(quantity) == quantity) {
            return "" + (int) quantity;
        } else return XmlDataReader.createPriceFormat().format(quantity);
    }


    public String getPriceLimitText() {
        if (Math.floor(priceLimit) == priceLimit) {
            return "" + (int) priceLimit;
        } else return XmlDataReader.createPriceFormat().format(priceLimit);
    }

    public String getAmountText() {
        if (Math.floor(amount) == amount) {
            return "" + (int) amount;
        } else return XmlDataReader.createPriceFormat().format(amount);
    }

    public String getTargetQuantityText() {
        if (Math.floor(targetQuantity) == targetQuantity) {
            return "" + (int) targetQuantity;
        } else return XmlDataReader.createPriceFormat().format(targetQuantity);
    }

    public String getTotalText() {
        if (Math.floor(total) == total) {
            return "" + (int) total;
        } else return XmlDataReader.createPriceFormat().format(total);
    }

    public double getTotal() {
        return total;
    }


    public double getMaxValue() {
        return maxValue;
    }


    /**
     * Sets only the name: categoryId and categoryGroup stay null, mode is 0, and
     * minimumProfitPercent is not loaded.
     */
    public ProductCategory(String categoryName0) {
        this.categoryName = categoryName0;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryGroup() {
        return categoryGroup;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    public boolean isAutoOpen() {
        return isAutoOpen;
    }

    /**
     * Equality uses isAutoOpen, categoryId, categoryName and mode only. Totals, quantities and
     * selection are ignored, matching the fields hashCode combines.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        ProductCategory other = (ProductCategory) o;
        if (isAutoOpen != other.isAutoOpen) {
            return false;
        }
        if (categoryId == null) {
            if (other.categoryId != null) {
                return false;
            }
        } else if (!categoryId.equals(other.categoryId)) {
            return false;
        }
        if (categoryName == null) {
            if (other.categoryName != null) {
                return false;
            }
        } else if (!categoryName.equals(other.categoryName)) {
            return false;
        }
        return mode == other.mode;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = prime * result + (isAutoOpen ? 1231 : 1237);
        result = prime * result + (categoryId == null ? 0 : categoryId.hashCode());
        result = prime * result + (categoryName == null ? 0 : categoryName.hashCode());
        result = prime * result + mode;
        return result;
    }

    @Override
    public String toString() {
        return "Category [categoryId=" + categoryId + ", categoryName=" + categoryName + "]";
    }

    public static boolean isInCategoryList(String categoryId, String commaSeparatedList) {
        // An empty list means no restriction, so every category passes.
        if (AppUtils.isEmpty3(commaSeparatedList)) {
            return true;
        }
        // Ids are separated by ";" and compared exactly without trimming, so "A;B" contains "B"
        // but not " B".
        String[] ids = commaSeparatedList.split(";");
        for (String id : ids) {
            if (categoryId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    public static Map loadCategoryHierarchy(List categoryIds) {
        Map<String, String[]> result = new HashMap<>();
        try {
            // Reads the product type 1 file from the XMLs folder under the root folder as UTF-8
            // text.
            String filePath = AppStoragePaths.productFileNameByType(1);
            String fullPath = AppStoragePaths.rootFolder() + "XMLs/" + filePath;

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(
                            new FileInputStream(fullPath),
                            StandardCharsets.UTF_8
                    )
            );

            try {
                String line;
                boolean isFirstLine = true;
                while ((line = reader.readLine()) != null) {
                    if (isFirstLine) {
                        // The first character of the file is dropped before splitting.
                        line = line.substring(1);
                        isFirstLine = false;
                    }
                    String[] parts = line.split("~");

                    // Column 1 selects the row, and lines for categories not requested are
                    // skipped. A later line for the same id replaces an earlier one in the map.
                    String categoryId = parts[1];
                    if (!categoryIds.contains(categoryId)) {
                        continue;
                    }
                    // Slot 0 holds the CategoryId column, and slots 1 to 5 hold the five
                    // consecutive columns starting at GroupLevel_1.
                    String[] categoryData = new String[6];
                    categoryData[0] = parts[Product.ProductField.CategoryId.ordinal()];
                    for (int i = 0; i < 5; i++) {
                        categoryData[i + 1] = parts[Product.ProductField.GroupLevel_1.ordinal() + i];
                    }
                    result.put(categoryId, categoryData);
                }
            } finally {
                reader.close();
            }
        } catch (Throwable ex) {
            // Any failure, including a line with too few columns, stops reading. The map keeps
            // whatever was collected before it.
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Filter: keep rows with fields[3] >= dateDaysAgo(days).
     */
    private static RowFilter createMinRankFilter(final int days) {
        return new RowFilter() {
            @Override
            public boolean matches(String[] fields) {
                // A non-numeric fields[3] makes matches throw NumberFormatException, here and in
                // createMaxRankFilter.
                return Integer.parseInt(fields[3]) >= AppUtils.dateDaysAgo(days);
            }
        };
    }

    /**
     * Row test that loadExtraCategoryProducts hands to XmlDataReader.collectColumnValues.
     */
    public interface RowFilter {
        boolean matches(String[] fields);
    }

    /**
     * Creates a filter that checks rows with XmlDataReader.passesSalesFilter for the given category ID.
     */
    static RowFilter createCategoryFilter(final String categoryId) {
        return new RowFilter() {
            @Override
            public boolean matches(String[] fields) {
                return XmlDataReader.passesSalesFilter(
                        fields,
                        categoryId
                );
            }
        };
    }

    /**
     * Filter: keep rows with fields[3] < dateDaysAgo(days).
     */
    private static RowFilter createMaxRankFilter(final int days) {
        return new RowFilter() {
            @Override
            public boolean matches(String[] fields) {
                return Integer.parseInt(fields[3]) < AppUtils.dateDaysAgo(days);
            }
        };
    }

    public static ArrayList loadExtraCategoryProducts(String categoryId, boolean isId, Customer customer, RowFilter passFilter) {
        List extraProducts = null;
        try {
            // Index rows are a 30-character category key and a 30-character customer key, followed
            // by an offset into pda_ExtraCustCategory.dat.
            final int categoryIdWidth = 30;
            final int customerIdWidth = 30;
            final int rowWidth = categoryIdWidth + customerIdWidth;

            String filePath = "pda_ExtraCustCategory_Inx.dat";
            String fileDecPath = "pda_ExtraCustCategory.dat";

            String key = null;
            String[] buffer = XmlDataReader.readLinesArray(filePath);

            String cus = null;
            int result = -1;

            // With isId true, only the customer's own entry is searched. Otherwise the shared
            // "ALL" entry is tried first, and the customer's entry only when that is missing.
            if (isId) {
                cus = customer.getId();
                // Example: category "Promo" and customer "C7" are each padded with spaces to 30
                // characters, giving a 60-character key.
                key = AppUtils.padLeft(categoryId, categoryIdWidth, ' ') + AppUtils.padLeft(cus, customerIdWidth, ' ');
                result = SortedSearch.indexOfToken(buffer, rowWidth, key);
            } else {
                cus = "ALL";
                key = AppUtils.padLeft(categoryId, categoryIdWidth, ' ') + AppUtils.padLeft(cus, customerIdWidth, ' ');
                result = SortedSearch.indexOfToken(buffer, rowWidth, key);
                if (result == -1) {
                    cus = customer.getId();
                    key = AppUtils.padLeft(categoryId, categoryIdWidth, ' ') + AppUtils.padLeft(cus, customerIdWidth, ' ');
                    result = SortedSearch.indexOfToken(buffer, rowWidth, key);
                }
            }

            // Column 0 must match the category, and column 1 whichever customer key was searched
            // last ("ALL" or the id).
            Map<String, String> filters = new HashMap<>();
            filters.put("0", categoryId);
            filters.put("1", cus);

            if (result != -1) {
                // The offset is the trimmed text after the 60-character key, and collection starts
                // at that position in the data file.
                int offset = Integer.parseInt(buffer[result].substring(rowWidth).trim());
                extraProducts = XmlDataReader.collectColumnValues(
                        fileDecPath, "~", filters, offset, passFilter);
            }
        } catch (Exception ignored) {
        }
        // Returns null when no key is found or any exception occurs. loadChildren treats null like
        // an empty list.
        return (ArrayList) extraProducts;
    }

    public static List getCategoryIds(Customer customer, ProductDocSettings docSettings) {
        List categoryIds = new ArrayList<String>();

        // Column positions in pda_CategorySort.dat: 0 is the sort id, 1 the category id, 4 the
        // category type, and 10 the allowed id list.
        final int idIndex = 1;
        final int levelIndex = 0;
        final int typeIndex = 4;
        final int outIndex = 10;

        String cat = customer.details.sortId;
        String[] splitted = Document.getCategorySortIds(customer.getId());
        List<String[]> rows;
        boolean checkRepetition = false;
        // With several sort ids, rows matching any of them are read and repeated category ids are
        // dropped.
        if (splitted.length > 1) {
            checkRepetition = true;
            rows = XmlDataReader
                    .findRowsAnyOf("pda_CategorySort.dat", new String[][] {splitted}, new int[] {levelIndex}, 0);
        } else {
            // A single blank sort id falls back to the customer's sortId, and with no ids cat
            // already holds it. A null cat is searched as "".
            if (splitted.length == 1) {
                cat = splitted[0];
                if (AppUtils.isEmpty3(cat)) {
                    cat = customer.details.sortId;
                }
            }
            rows = XmlDataReader
                    .findRowsMatching("pda_CategorySort.dat", new String[] {cat == null ? "" : cat},
                            new int[] {levelIndex}, 0);
        }

        List<String> commonProductCodes = null;
        // A nonzero productSyncMode limits categories to those listed in the type 2 index file.
        // Each line longer than 30 characters contributes its first 30 characters, trimmed.
        if (AppSettings.getInstance().productSyncMode != 0) {
            commonProductCodes = new ArrayList<String>();
            String path = AppStoragePaths.productFileSubPath(
                2,
                docSettings,
                customer);
            String[] lines = XmlDataReader.readLinesArray(path);
            final int codeLength = 30;
            for (String line : lines) {
                if (line.length()>codeLength) {
                    String code = line.substring(0, codeLength);
                    commonProductCodes.add(code.trim());
                }
            }
        }

        for (int index = 0; index < rows.size(); index++) {
            String[] row = rows.get(index);
            // Type 0 categories are hidden when hideRegularProductCategories is set, and type 1
            // categories when isLogicGroup is 0. Type 1 categories also skip the index-code check
            // below.
            int catType = Integer.parseInt(row[typeIndex].trim());
            if(catType == 0 && docSettings.hideRegularProductCategories) continue;
            if(docSettings.isLogicGroup == 0 && catType == 1) continue;

            if(catType != 1 && commonProductCodes != null && !commonProductCodes.contains(row[idIndex])) continue;
            // A row without column 10 counts as unrestricted.
            boolean isOk = isInCategoryList(docSettings.idOut, (row.length>outIndex) ? row[outIndex] : null);
            if ((!checkRepetition || !categoryIds.contains(row[idIndex])) && isOk) {
                categoryIds.add(row[idIndex]);
            }
        }
        return categoryIds;
    }

    public static Map loadCategorySortNames() {
        Map<String, String> result = new HashMap<>();

        try
        {
            // Only rows whose column 0 is "0" are read; column 1 is the id and column 2 the name.
            List<String[]> rows = XmlDataReader
                .findRowsMatching("pda_CategorySort.dat", new String[] { "0" }, new int[] { 0 }, 0);
            for (int i = 0; i < rows.size(); i++)
            {
                try
                {
                    String[] fields = rows.get(i);
                    String catId = fields[1];
                    if(AppUtils.isEmpty3(catId)) continue;

                    // The first name for an id wins. Rows with a blank id or name, or that throw,
                    // are skipped one by one.
                    if(result.containsKey(catId)) continue;

                    String catName = fields[2];
                    if(AppUtils.isEmpty3(catName)) continue;

                    result.put(catId, catName);
                }
                catch (Exception ignored)
                {

                }

            }
        }
        catch (Exception ignored)
        {

        }
        return result;
    }

    public static String lookupCategoryComment(ProductDocSettings settings, String categoryId, String fallbackValue, Customer customer) {
        String fullPath = AppStoragePaths.productFileSubPath(
                4,
                settings, customer);
        // With a blank path, the fallback is returned without reading.
        if (!AppUtils.isEmpty3(fullPath)) {
            Map<String, String> filters = new HashMap<>();
            filters.put("" + CategoryField.CATEGORY_ID.ordinal(), categoryId);
            List<String[]> rows = XmlDataReader.findRowsByKey(
                    fullPath, filters, CategoryField.CATEGORY_ID.ordinal());
            // Only the first matching row is used, and only if it has a comment column. For
            // example, row ["C1","Fresh"] returns "Fresh", while row ["C1"] returns fallbackValue.
            if (rows != null && rows.size() > 0 && rows.get(0).length > 1) {
                return rows.get(0)[CategoryField.COMMENT.ordinal()];
            }
        }
        return fallbackValue;
    }

    /**
     * Returns 0 when the full constructor found no parameter row or the one-argument constructor
     * was used.
     */
    public double getFilterMinimumProfitPercent() {
        return minimumProfitPercent;
    }

    public Planogram getFilter()
    {
        return filter;
    }

    public void setFilter(Planogram p)
    {
        filter = p;
    }

    public void setImage(String filterKey) {
        this.filterKey = filterKey;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public double getProfit() {

        return profit;
    }

    public String getSortKey() {
        return sortKey;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Must be called after setBaseValue and any weight change, since profit is not updated
     * otherwise.
     */
    public void computeProfit() {
        profit = DocumentLine.CalculateProfitPercent(baseValue,weight);
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    @Override
    public List loadChildren(Document document) {
        List addCodes;
        // Resolving with a null context avoids a toast. If it fails, catalogIndex stays -1 and the
        // regular branch receives that value.
        if (catalogIndex == -1)
        {
            resolveProductIndex(null, document);
        }
        List newInItems;
        if (getMode() == 1) {
            // Mode 1: special categories built from document data and the extra customer category files
            if (this.getCategoryId().trim().equals("Property")) {
                List lines = null;
                try
                {
                    if(document.getPromoState()!=null) {
                        lines = document.getLineIdsByKeys(document.getPromoState().getCommonValues(),true);
                    }
                }
                catch (Exception ignored)
                {

                }

                if(lines == null)
                {
                    lines = new ArrayList<>();
                }
                return lines;
            }
            // A failure or a null result gives an empty list.
            if (this.getCategoryId().trim().equals("NewInPreference")) {
                newInItems = new ArrayList<>();
                try
                {
                    newInItems = document.loadNewInPreferenceLines();
                }
                catch (Exception ignored){}

                if(newInItems == null)
                {
                    newInItems = new ArrayList<>();
                }
                return newInItems;
            }
            List<String> specialCategory = new ArrayList<String>();
            // Deal starts from the trimmed lines of the type 7 file. It then adds each product
            // with GetFromDealInUnits above 0 that is not yet listed, and every gift product from
            // packageLines, where repeats are not filtered.
            if (this.getCategoryId().trim().equals("Deal")) {
                specialCategory = XmlDataReader.readTrimmedLines(
                    AppStoragePaths.productFileSubPath(
                        7,
                        document.docType, document.customer));
                for (DocumentLine line : (Collection<DocumentLine>) document.linesByProduct.values())
                    if (line.GetFromDealInUnits() > 0 && !specialCategory.contains(line.ProductId))
                        specialCategory.add(line.ProductId);
                for (List<DocumentLine> gifts : (Collection<List<DocumentLine>>) document.packageLines.values())
                    for (DocumentLine gift : gifts)
                        specialCategory.add(gift.ProductId);
            }
            else if (this.getCategoryId().trim().equals("Uncommon") || this.getCategoryId().trim().equals("NotSoldRecently"))
                specialCategory = loadExtraCategoryProducts("Common", true, document.customer, createCategoryFilter(getCategoryId()));
            else if (this.getCategoryId().trim().equals("NotSoldRecentlyExtended"))
                specialCategory = document.getNotSoldRecentlyProducts();
            else if (this.getCategoryId().trim().equals("UncommonFromCommom")) {
                // selectedIndex serves as the day count, keeping rows whose fields[3] is below
                // dateDaysAgo(selectedIndex).
                specialCategory = loadExtraCategoryProducts("Common", true, document.customer, createMaxRankFilter(getSelectedIndex() ));
            }
            else if (this.getCategoryId().trim().equals("Common")) {
                // A stored selection keeps rows at or after dateDaysAgo(selectedIndex); with none
                // (-1), the category filter applies instead.
                RowFilter filter = getSelectedIndex() != -1
                        ? createMinRankFilter(getSelectedIndex())
                        : createCategoryFilter(getCategoryId());
                specialCategory = loadExtraCategoryProducts(this.getCategoryId().trim(), true, document.customer,filter);
            }
            else
            {
                // Only RECOMENDED is looked up by customer id alone; other ids try the shared ALL
                // entry first.
                boolean isId = this.getCategoryId().trim().equals("RECOMENDED");
                specialCategory = loadExtraCategoryProducts(this.getCategoryId().trim(), isId, document.customer,createCategoryFilter(getCategoryId()));
            }

            // A null or empty list from the loaders yields no products.
            if (specialCategory == null || specialCategory.size() <= 0) return new ArrayList<>();

            List<Integer> menyRecords = new ArrayList<Integer>();

            // Uncommon and NotSoldRecently loaded the customer's own Common list filtered for this
            // id. Here every item record whose code is not in that list is taken, inverting the
            // selection.
            if (this.getCategoryId().trim().equals("Uncommon") || this.getCategoryId().trim().equals("NotSoldRecently")) {
                for (ItemRecord2 record2 : (Collection<ItemRecord2>) document.getItemRecords().entries.values())
                    if (!specialCategory.contains(record2.code))
                        menyRecords.add(record2.quantity);
            }
            else if (this.getCategoryId().trim().equals("UncommonFromCommom")) {
                // UncommonFromCommom takes the records whose code is in the list.
                for (ItemRecord2 record2 : (Collection<ItemRecord2>) document.getItemRecords().entries.values())
                    if (specialCategory.contains(record2.code))
                        menyRecords.add(record2.quantity);
            }

            else {
                // Deal, NotSoldRecentlyExtended and the remaining ids map each listed code found
                // in the item records to that record's quantity, in list order. Absent codes are
                // skipped.
                for (String s : specialCategory)
                    if (document.getItemRecords().entries.containsKey(s))
                        menyRecords.add(((ItemRecord2) document.getItemRecords().entries.get(s)).quantity);
            }
            Log.e("GetProducts", "lineNumberList size: " + menyRecords.size());
            // The collected integers select lines from the type 1 product file. prepareLines then
            // returns extra entries that are appended after them.
            List products = document.loadLines(AppStoragePaths.productFileSubPath(1, document.docType, document.customer), (ArrayList<Integer>) menyRecords, true);
            addCodes = document.prepareLines(products, true, false);
            products.addAll(addCodes);
            Log.e("GetProducts", "products size: " + products.size());

            return products;
        }
        // Regular categories: read through the resolved index position
        else
        {
            // Regular categories read from catalogIndex, which is -1 if resolution failed.
            return document.loadProductLines(AppStoragePaths.productFileSubPath(1, document.docType, document.customer), getCategoryId(), catalogIndex, false, true);
        }
    }
}
