package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.dialogs.DateFilterDialog;
import app.helpers.AndroidViewUtil;

import com.jalvavio.BL.DateRange;
import com.jalvavio.BL.ItemList;
import com.jalvavio.BL.NamedDisplayItem;
import com.jalvavio.BL.StockEntity;
import com.jalvavio.BL.StockStatusItem;

import java.util.List;

/**
 * The stock status screen's state, kept across activity re-creation: the loaded items, the date
 * filter, the sort options and stock ids with their selections, the status mode and the search.
 * A new screen starts unfiltered (no dates, not daily).
 */
public class StockStatusViewModel extends ViewModel implements AndroidViewUtil.SearchState {

    public ItemList<StockEntity> itemList;
    public DateRange range = new DateRange();
    public boolean daily;
    public DateFilterDialog.FilterType filterType = DateFilterDialog.FilterType.All;
    public List<NamedDisplayItem> sorters;
    public NamedDisplayItem sorter;
    public List<String> stockIds;
    public String stockId;
    private StockStatusItem.StockStatusMode mode;
    /**
     * The last query the search view submitted.
     */
    private String submittedQuery;

    public StockStatusItem.StockStatusMode getMode() {
        return mode;
    }

    public void setMode(StockStatusItem.StockStatusMode mode) {
        this.mode = mode;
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
