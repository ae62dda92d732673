/*
 * Keeps the customer list on screen in step with the shared customer data, the signed-in user, the
 * chosen sort and the chosen filters. The MediatorLiveData displayedCustomers listens to four
 * sources: a user change releases the filters and reloads, new data initializes the filter manager
 * or re-filters, a sort change re-sorts the shown list, and a filter change rebuilds it.
 * Rebuilding copies the full list, filters it while keeping the open-visit customer, then sorts
 * and posts it. lastAppliedDate and lastRouteKey remember what was last applied so schedule times
 * and route sorting rerun only on a change.
 */
package app.payment;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.CustomerDebtCache;
import com.jalvavio.BL.CustomerSorter;
import com.jalvavio.BL.FilterManager;
import com.jalvavio.BL.PasswordPromptManager;
import com.jalvavio.BL.StartDayManager;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import filtering.Filter;
import org.apache.commons.lang3.time.DateUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CustomersViewModel extends AndroidViewModel {
    /**
     * Comes from the app's data holder and is only read in this class.
     */
    private final MutableLiveData customersLiveData;
    private final MediatorLiveData<List<Customer>> displayedCustomers;
    private final CustomerSorter listFilter;
    private final FilterManager filterState;
    private StartDayManager dateFilter;
    private Date lastAppliedDate = null;
    private String lastRouteKey = null;
    private Set pendingFilters;
    private CustomerDebtCache refreshListener;

    public CustomersViewModel(Application application, androidx.lifecycle.SavedStateHandle handle) {
        super(application);
        customersLiveData = ASKIApp.getDataHolder().getCustomersLiveData();
        if (customersLiveData == null) {
            // These checks only log a missing or empty shared list; construction continues in
            // every case.
            Log.e("CustomersViewModel", "customersListLD == null");
        } else if (customersLiveData.getValue() == null) {
            Log.e("CustomersViewModel", "customersList == null");
        } else if (((List) customersLiveData.getValue()).size() == 0) {
            Log.e("CustomersViewModel", "customersList is empty");
        }

        displayedCustomers = new MediatorLiveData<>();
        listFilter = new CustomerSorter();
        filterState = new FilterManager();

        listFilter.init(getDefaultFilterFlags());

        // Sort changes reuse the displayed list, while filter changes pass true to rebuild from
        // the full list.
        displayedCustomers.addSource(UserSession.getInstance().getUserCodeLive(), newUserId -> reloadCustomers());
        displayedCustomers.addSource(customersLiveData, customers -> loadCustomersList((List) customers));
        displayedCustomers.addSource(listFilter.getSelectionData(), newOrder -> refreshCustomers(false));
        displayedCustomers.addSource(filterState.getSelectedFilters(), newFilters -> refreshCustomers(true));

        initDateFilter();

        if (isModeEnabled()) {
            // The debt cache exists only when a balance calculation mode is set. onLoaded posts to
            // the main looper because setValue must run there, and setting the same list again
            // makes observers redraw with the loaded balances.
            refreshListener = new CustomerDebtCache() {
                @Override
                public void onLoaded() {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        List current = displayedCustomers.getValue();
                        if (current != null) {
                            displayedCustomers.setValue(current);
                        }
                    });
                }
            };
            refreshListener.load();
        }
    }

    private void publishCustomers(List list) {
        // postValue may be called from any thread; several calls before the main thread runs
        // deliver only the last list.
        displayedCustomers.postValue(list);
    }

    /**
     * Finds the customer whose id equals the open visit customer id, removes it from the given
     * list through the iterator and returns it. With no open visit or no match the list is left as
     * is and null comes back. Example: [A, B, C] with open visit B returns B and leaves [A, C].
     */
    private Customer extractSelectedCustomer(List customers) {
        String selectedId = getSalesmanId();
        if (!AppUtils.isNullOrEmpty(selectedId)) {
            for (Iterator iter = customers.iterator(); iter.hasNext(); ) {
                Customer entry = (Customer) iter.next();

                if (entry.getId().equals(selectedId)) {
                    iter.remove();
                    return entry;
                }
            }
        }
        return null;
    }


    void reloadCustomers() {
        filterState.release();
        loadCustomersList((List) customersLiveData.getValue());
    }

    public static boolean isModeEnabled() {
        return AppSettings.getInstance().calcCustBalance != AppSettings.CalculationMode.None;
    }

    private void applyFilters(List customers) {
        applyRouteAndDailyFilters();
        listFilter.sortCustomers(customers, getSalesmanId());
    }

    private void updateDateOnCustomers(List customers) {
        Date selectedDate = filterState.getDailyDate(true);
        if (selectedDate != null) {
            // Schedule times are applied only when the daily filter date falls on a different
            // calendar day from the last applied one; two dates on the same day skip the work.
            // clearLastDate forces the next call to apply them again.
            if (lastAppliedDate == null || !DateUtils.isSameDay(selectedDate, lastAppliedDate)) {
                Customer.applyScheduleTimes(customers, selectedDate);
                lastAppliedDate = selectedDate;
            }
        }
    }

    private void refreshDate() {
        if (customersLiveData.getValue() != null) {
            updateDateOnCustomers((List) customersLiveData.getValue());
        }
    }

    private void applyRouteAndDailyFilters() {
        // getFilterByKey returns null for unselected filters, so each step runs only while its
        // filter is selected.
        FilterManager.RouteFilter routeFilter = (FilterManager.RouteFilter) getFilterByKey("FILTER_ROUTE");

        if (routeFilter != null && routeFilter.getActiveRoute() != null) {
            // The route sort is set only when the active route number differs from the cached one;
            // the daily sort below is set on every call.
            if (lastRouteKey == null || !lastRouteKey.equals(routeFilter.getActiveRoute().getRouteNumber())) {
                listFilter.setPodRouteSort(routeFilter.getActiveRoute());
                lastRouteKey = routeFilter.getActiveRoute().getRouteNumber();
            }
        }

        FilterManager.DailyFilter dailyFilter = (FilterManager.DailyFilter) getFilterByKey("FILTER_DAILY");
        if (dailyFilter != null) {
            listFilter.setRouteSort(dailyFilter.getDate());
        }
    }

    private void prepareCustomerList(List customerList) {
        // The open-visit customer is taken out before filtering and added back at the end, so it
        // stays in the list whatever the filters select.
        Customer selectedCustomer = extractSelectedCustomer(customerList);
        // When the filter manager reports a pending daily filter, the sorter selection is switched
        // before filtering.
        if (filterState.isDailyPending()) {
            listFilter.select(7);
        }

        // The full shared list goes along as the second argument while the copy is filtered.
        filterState.applyFilters(customerList, (List) customersLiveData.getValue());

        // add back the selected customer
        if (selectedCustomer != null) {
            customerList.add(selectedCustomer);
        }

        refreshDate();
    }


    private int getDefaultFilterFlags() {
        if (AppSettings.getInstance().confirmDelete) {
            return 7;
        }
        return 0;
    }

    private void loadCustomersList(List loadedCustomers) {
        // New data makes the cached date stale, so clearing it lets schedule times be applied
        // again on the next refresh.
        clearLastDate();

        if (!filterState.isInitialized()) {
            // pendingFilters is read through the supplier when the filter manager invokes it, not
            // when this line runs, so a set made later through setPendingFilters is still seen.
            filterState.init(this.getApplication().getBaseContext(), loadedCustomers, () -> pendingFilters);
        } else {
            // reapply filters
            refreshCustomers(true);
        }
    }

    boolean isDailyFilterSet() {
        return filterState.isSelected("FILTER_DAILY");
    }

    public boolean isValidDate(Date date) {
        return dateFilter.isSameDay(date);
    }

    void clearLastDate() {
        lastAppliedDate = null;
    }

    void clearRouteKey() {
        lastRouteKey = null;
    }

    public void setPendingFilters(Set filters) {
        this.pendingFilters = filters;
    }

    void setFilterMode(int mode) {
        listFilter.setDescending(mode);
        refreshCustomers(false);
    }

    void openExternalScreen() {
        AppInitializer.loadDataAtBackground(this.getApplication());
    }

    void refreshCustomers(boolean reloadFilters) {
        if (customersLiveData.getValue() != null) {
            // With reloadFilters the full list is copied, so removing and sorting entries leaves
            // the shared list unchanged; without it the list already displayed is sorted in place
            // and posted again. Before anything has been displayed that value is null and nothing
            // happens.
            List listToSort = reloadFilters ? new ArrayList((Collection) customersLiveData.getValue()) : (List) displayedCustomers.getValue();

            if (reloadFilters) {
                prepareCustomerList(listToSort);
            }

            if (listToSort != null) {
                applyFilters(listToSort);
                publishCustomers(listToSort);
            }
        }
    }

    void applyTextFilter(String text) {
        filterState.setSearchText(text, false);
    }


    public void initDateFilter() {
        dateFilter = new StartDayManager(this.getApplication(), new Date());
    }

    FilterManager getFilterState() {
        return this.filterState;
    }

    /**
     * Counts the full shared list, not the filtered one on screen.
     */
    public int getCustomerCount() {
        if (customersLiveData.getValue() != null) {
            return ((List) customersLiveData.getValue()).size();
        }
        return 0;
    }

    CustomerSorter getListFilter() {
        return this.listFilter;
    }

    public CustomerDebtCache getRefreshListener() {
        return this.refreshListener;
    }

    MediatorLiveData<List<Customer>> getDisplayedCustomers() {
        return displayedCustomers;
    }

    String getSalesmanId() {
        // The open visit customer id; it keeps that customer in the filtered list and is passed to
        // the sorter.
        return ASKIApp.getDataHolder().getOpenVisitCustomerId();
    }

    public Filter getFilterByKey(String key) {
        // A filter is returned only when its key is among the selected ones; an existing but
        // unselected filter gives null.
        Set selected = (Set) filterState.getSelectedFilters().getValue();

        if (selected != null && selected.contains(key)) {
            return this.filterState.getFilters().get(key);
        }
        return null;
    }

    public StartDayManager getDateFilter() {
        return this.dateFilter;
    }

    public boolean isSyncAllowed() {
        // All three conditions must hold: sync mode equal to 3, sync enabled, and the password
        // prompt manager reporting it is required.
        return (AppSettings.getInstance().syncMode == 3) && AppSettings.getInstance().syncEnabled && PasswordPromptManager.isRequired(this.getApplication());
    }
}
