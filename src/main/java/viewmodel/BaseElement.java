package viewmodel;

import androidx.lifecycle.ViewModel;

import app.helpers.AndroidViewUtil;

import com.jalvavio.BL.AStockEntitySort;
import com.jalvavio.BL.ProductCategory;
import com.jalvavio.BL.StockEntity;

import java.util.List;

/**
 * The stock count screen's state, kept across activity re-creation: the loaded entities, the
 * category filters and display options with their selections, and the search.
 */
public class BaseElement extends ViewModel implements AndroidViewUtil.SearchState {

    public List<StockEntity> entities;
    public List<ProductCategory> categories;
    public List<AStockEntitySort> displayItems;
    public String selectedCategoryId = "";
    public int selectedCategoryIndex = 0;
    public int selectedDisplayIndex = 0;
    public String startCategoryId;
    public int startCategoryIndex;
    public boolean isFilterMode;
    /**
     * A scanned code waiting for the search view to exist.
     */
    public String pendingQuery;
    /**
     * The last query the search view submitted.
     */
    private String submittedQuery;

    /**
     * A new screen starts with no start category, which opens the first category filter. A
     * re-created screen keeps what it had.
     */
    public void loadDefaults() {
        if (startCategoryId == null) {
            startCategoryId = "";
            startCategoryIndex = 0;
        }
    }

    /**
     * Forgets the submitted search.
     */
    public void reset() {
        submittedQuery = null;
    }

    @Override
    public String getPendingQuery() {
        return submittedQuery;
    }

    @Override
    public void setPendingQuery(String query) {
        submittedQuery = query;
    }
}
