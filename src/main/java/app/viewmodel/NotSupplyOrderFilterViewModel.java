/*
 * Holds search text, a date range and a closed-orders flag, and applies them to orderRepository by
 * asking each NotSupplyCustomer to filter its own lines.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.jalvavio.BL.FilterableList2;
import com.jalvavio.android.NotSupplyOrderActivity;

import java.util.Date;

public class NotSupplyOrderFilterViewModel extends AndroidViewModel {
    private Date endDate;
    private boolean closedIncluded;
    private Date startDate;
    private String searchText;
    public boolean enabled = true;
    public FilterableList2 orderRepository;

    public NotSupplyOrderFilterViewModel(Application application) {
        super(application);
    }

    /**
     * Does nothing while orderRepository is null, so filters set before it is assigned take effect
     * only on the next call.
     */
    public void applyFilter() {
        FilterableList2 filterableList2 = this.orderRepository;
        if (filterableList2 != null) {
            filterableList2.filter(item -> ((NotSupplyOrderActivity.NotSupplyCustomer) item)
                    .filterLines(this.searchText, this.startDate, this.endDate, isClosedIncluded()));
        }
    }

    public Date getEndDate() {
        return this.endDate;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public boolean isClosedIncluded() {
        return this.closedIncluded;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
        applyFilter();
    }

    /**
     * Unlike the other setters, this one does not refilter, so applyFilter must be called for the
     * change to show.
     */
    public void setClosedIncluded(boolean closedIncluded) {
        this.closedIncluded = closedIncluded;
    }

    public void setDateRange(Date date, Date date2) {
        this.startDate = date;
        this.endDate = date2;
        applyFilter();
    }
}
