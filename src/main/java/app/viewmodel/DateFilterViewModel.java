/*
 * Keeps the date filter inputs of a document list screen across configuration changes. updateDates
 * accepts new bounds only when a calendar day changes, and applyFilter copies the current dates,
 * the type and a chosen DateField into a DateFilterState.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.jalvavio.BL.DateRange;
import com.jalvavio.BL.ItemList;
import com.jalvavio.BL.PrintedInvoiceUtil;
import com.jalvavio.BL.SearchableItemTotals;

import java.util.Comparator;
import java.util.Date;

public class DateFilterViewModel extends AndroidViewModel {
    public ItemList documents;
    public Date fromDate;
    public Integer selectedId;
    public PrintedInvoiceUtil.InvoiceFilterMode dateType = PrintedInvoiceUtil.InvoiceFilterMode.All;
    public DateFilterState filterState;
    public Date toDate;
    public int selectedIndex = -1;
    /**
     * Orders SearchableItemTotals by name with String.compareTo, so the order is case-sensitive.
     */
    public Comparator sorter = (Comparator<SearchableItemTotals>) (first, second) -> first.getName().compareTo(second.getName());

    public static class DateFilterState {
        public DateRange filter;
        public PrintedInvoiceUtil.DateField sort;
        public PrintedInvoiceUtil.InvoiceFilterMode type;
    }

    public DateFilterViewModel(Application application) {
        super(application);
    }

    public void applyFilter(PrintedInvoiceUtil.DateField dateField) {
        // The state object is created on first use and then reused, so callers holding it see
        // later changes.
        if (this.filterState == null) {
            this.filterState = new DateFilterState();
        }
        this.filterState.filter = new DateRange(this.fromDate, this.toDate);
        DateFilterState dateFilterState = this.filterState;
        dateFilterState.sort = dateField;
        dateFilterState.type = this.dateType;
    }

    public boolean updateDates(long fromMillis, long toMillis) {
        Date date = new Date(fromMillis);
        Date date2 = new Date(toMillis);
        // Returns false and stores nothing when both dates fall on the same days as the stored
        // ones; a null stored date always counts as a change.
        if (!isDifferentDay(date, this.fromDate) && !isDifferentDay(date2, this.toDate)) {
            return false;
        }
        this.fromDate = date;
        this.toDate = date2;
        return true;
    }

    private static boolean isDifferentDay(Date date, Date date2) {
        // Compares only the day of month, month and year, read through the deprecated Date getters
        // in the default time zone, so two times on the same day are equal.
        return date == null || date2 == null || date.getDate() != date2.getDate() || date.getMonth() != date2.getMonth() || date.getYear() != date2.getYear();
    }
}
