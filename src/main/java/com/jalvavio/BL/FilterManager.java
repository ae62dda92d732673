/*
 * Builds the customer-list filters that AppSettings enables, tracks which filter keys are
 * selected, and narrows a customer list by running each selected, active filter on it in place.
 * init must run first: it stores the selection source, fills the filters map from the settings
 * bits and picks one default selection in priority order. applyFilters then reads the selected
 * keys from the LiveData and handles the daily filter separately on the first run. It calls apply
 * on the rest, and each one removes non-matching customers from the list it is given. The
 * selection set is edited in place and republished with setValue so observers see each change, and
 * copy and copyStateFrom carry filters and selection over to another manager.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.jalvavio.Utilities.AppUtils;

import com.jalvavio.BL.ColorResolver;
import com.jalvavio.Utilities.DebugManager;
import org.apache.commons.lang3.time.DateUtils;
import com.jalvavio.android.CustomerDynamicFiltersManager;
import filtering.Filter;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FilterManager {
    /**
     * Keys of the selected filters. Callers mutate the held set in place and then call setValue
     * with that same set so LiveData observers are notified. The value stays null until init, copy
     * or copyStateFrom sets it, and selectFilter, setSearchText and applyFilters do nothing while
     * it is null.
     */
    private final MutableLiveData<Set<String>> selectedFilters = new MutableLiveData<>();
    // <editor-fold defaultstate="collapsed" desc="Members">
    /*
     * Set until the filters are applied for the first time; the daily filter gets special handling on that first run.
     */
    private boolean firstRun = true;
    /**
     * Supplies the customers for the SelectedFilter. It is set by init before the filters are
     * built, and copy does not carry it over.
     */
    private ItemSource selectionSource;
    /**
     * Maps each filter key to its filter and is rebuilt by initFilters; it is null before init and
     * after release. Dynamic and property filters use a key prefix followed by an id or group
     * name.
     */
    private HashMap<String, Filter> filters;

    // </editor-fold>
    public void copyStateFrom(FilterManager other) {
        // Entries from the other manager replace same-key entries here and any other entries are
        // kept. The Filter objects are shared by reference, not cloned, so changing one changes it
        // in both managers. This map must already exist.
        filters.putAll(other.getFilters());
        // The selection is copied into a new LinkedHashSet so later edits to either set do not
        // affect the other; a null selection stays null.
        Set<String> otherSelected = other.getSelectedFilters().getValue();
        selectedFilters.setValue(otherSelected != null ? new LinkedHashSet<>(otherSelected) : null);
    }

    /**
     * Apply the default filter.
     */
    // <editor-fold defaultstate="collapsed" desc="Initializers">
    private void applyDefaultSelection(List<Customer> customerSource) {
        // Only one default is chosen: the first branch that succeeds sets done and the later
        // branches are skipped. The priority is the planned filter, then the dynamic filter for
        // the customerCode setting, then the empty selection of forceShowAllCutomers, and last the
        // route or daily filter.
        Set<String> selectedFiltersForInit = new LinkedHashSet<>();

        boolean done = false;

        if (AppSettings.getInstance().notDonePlannedFilter) {
            PlannedFilter plannedFilter = (PlannedFilter) filters.get(PlannedFilter.KEY);
            // The planned filter is chosen only when it would leave at least one customer. The
            // check runs with its current selected state, which is false for a freshly created
            // filter.
            if (plannedFilter != null && !isFilterEmpty(plannedFilter, customerSource)) {
                // While deselected, PlannedFilter.apply keeps only customers in the locked id set.
                plannedFilter.setSelected(false);
                selectedFiltersForInit.add(PlannedFilter.KEY);
                done = true;
            }
        }

        if (!done && AppSettings.getInstance().customerCode != null) {
            String filterKey = dynamicFilterKey(AppSettings.getInstance().customerCode);
            // Dynamic filters are active only while selected, so selecting the key alone would not
            // apply this one; setSelected(true) is needed as well.
            DynamicFilter filter = (DynamicFilter) filters.get(filterKey);
            if (filter != null) {
                filter.setSelected(true);
                selectedFiltersForInit.add(filterKey);
                done = true;
            }
        }

        if (!done && AppSettings.getInstance().forceShowAllCutomers) {
            // With an empty selection applyFilters leaves the list untouched, so every customer is
            // shown.
            selectedFiltersForInit.clear();
            done = true;
        }

        if (!done) {
            // The route filter exists only when confirmDelete is set. If it exists its key is
            // selected; otherwise the daily key is used.
            if (AppSettings.getInstance().confirmDelete && (filters.get(RouteFilter.KEY) != null)) {
                RouteFilter routeFilter = (RouteFilter) filters.get(RouteFilter.KEY);
                if (AppSettings.getInstance().allowRetry && routeFilter != null) {
                    // With allowRetry set, the route filter wraps its label in a format string and
                    // also drops customers that shouldBlockSale reports for the locked ids.
                    routeFilter.setShowName(true);
                }
                selectedFiltersForInit.add(RouteFilter.KEY);
            } else {
                // The daily key is added even when bit 1 of maxPort left no DailyFilter in the
                // map. applyFilters skips keys that have no filter, so nothing is applied for it
                // then.
                selectedFiltersForInit.add(DailyFilter.KEY);
            }
        }

        // Publishes a fresh set, replacing any earlier selection.
        selectedFilters.setValue(selectedFiltersForInit);
    }

    private void addDynamicFilters() {
        // Each definition gets its list position as its order. A repeated id overwrites the
        // earlier filter under the same key.
        List<CustomerDynamicFiltersManager.CustomerDynamicFilter> definitions = CustomerDynamicFiltersManager.getCustomerDynamicFilterList();
        for (int i = 0; i < definitions.size(); i++) {
            CustomerDynamicFiltersManager.CustomerDynamicFilter definition = definitions.get(i);
            String filterKey = dynamicFilterKey(definition.getId());
            filters.put(filterKey, new DynamicFilter(filterKey, definition, i));
        }
    }

    private void addPropertyFilters() {
        // Property filters are keyed by group name after the prefix, so of two groups with the
        // same name only the later stays in the map. Each starts with no value and stays inactive
        // until setValue is called.
        List<ProductGroup> properties = ProductGroup.loadGroups();
        for (int i = 0; i < properties.size(); i++) {
            ProductGroup property = properties.get(i);
            String filterKey = PropertyFilter.KEY + property.getName();
            filters.put(filterKey, new PropertyFilter(filterKey, property, i));
        }
    }

    private HashSet<String> copySelectedFilters() {
        // A LinkedHashSet keeps the selection order in the copy. A null selection becomes an empty
        // set, so the copy always has a usable selection.
        LinkedHashSet<String> newSelectedFilters = new LinkedHashSet<>();
        if (selectedFilters.getValue() != null) {
            newSelectedFilters.addAll(selectedFilters.getValue());
        }
        return newSelectedFilters;
    }

    /**
     * Each filter is replaced by what its saveState returns. A filter whose saveState throws is
     * logged and left out, so the copy can hold fewer keys than this manager.
     */
    private HashMap<String, Filter> cloneFilters() {
        HashMap<String, Filter> newFilters = new HashMap<>();
        for (String key : filters.keySet()) {
            Filter filter = filters.get(key);
            if (filter != null) {
                try {
                    newFilters.put(key, filter.saveState());
                } catch (Exception ex) {
                    Log.e("cloneFilter", ex.toString());
                }
            }
        }
        return newFilters;
    }
    // </editor-fold>

    private boolean applyDailyFilter(List<Customer> customerList, List<Customer> filteredOutList, Set<String> selectedFilterKeys) {
        // Returns true only when the customer list is empty after the daily filter and the
        // caller's filtered-out list is non-empty. applyFilters then skips every other filter for
        // this call.
        Filter dailyFilter = filters.get(DailyFilter.KEY);
        if (dailyFilter != null && dailyFilter.isActive()) {
            dailyFilter.apply(customerList, filteredOutList);
            // The key is removed from the caller's copy of the selection only after the daily
            // filter ran, so the loop in applyFilters does not apply it a second time.
            selectedFilterKeys.remove(DailyFilter.KEY);
        }

        // Example: 40 customers, none in the schedule for the date, and 5 in filteredOutList.
        // customerList ends empty, the daily key leaves the live selection and true is returned. A
        // null or empty filteredOutList keeps the daily key selected even when no customer
        // remains.
        if (filteredOutList != null && filteredOutList.size() > 0 && customerList.size() == 0) {
            // The live set is edited in place, then republished with setValue so observers learn
            // that the daily filter was dropped.
            selectedFilters.getValue().remove(DailyFilter.KEY);
            selectedFilters.setValue(selectedFilters.getValue());
            return true;
        }

        return false;
    }

    public void selectDailyFilter() {
        selectFilter(DailyFilter.KEY);
    }

    public void selectFilter(String filterKey) {
        // Adds the key to the live set and republishes it. Nothing happens while there is no
        // selection, and adding a key that is already present still notifies observers. The key is
        // not checked against the filters map.
        Set value = selectedFilters.getValue();
        if (value != null) {
            value.add(filterKey);
            selectedFilters.setValue(selectedFilters.getValue());
        }
    }

    public void selectSelectedFilter() {
        selectFilter(SelectedFilter.KEY);
    }

    private String dynamicFilterKey(String id) {
        // Matches the key format that addDynamicFilters uses, so a customerCode lookup finds the
        // filter built for that id.
        return DynamicFilter.KEY + id;
    }

    private void initFilters(Context context, List<Customer> customerList) {
        // A new map discards the filters from any earlier init, and firstRun is reset so the daily
        // special case runs again on the next applyFilters.
        filters = new HashMap<>();
        firstRun = true;

        // Create and add filters according to the settings.

        DebugManager.DebugTimer timer = new DebugManager.DebugTimer("initFilters");

        // Each optional filter is gated by one bit of maxPort. Example: maxPort 6 is binary 110,
        // so bits 1 and 2 are set and, of the bit-gated filters, only the daily and active filters
        // are added.
        if ((AppSettings.getInstance().maxPort & (1 << 1)) == (1 << 1)) {
            filters.put(DailyFilter.KEY, new DailyFilter());
        }
        // Timer steps are recorded whether or not the filter was added, and log is called once
        // after the last step.
        timer.addStep(DailyFilter.KEY);

        if ((AppSettings.getInstance().maxPort & (1 << 4)) == (1 << 4)) {
            // The amount filter scans the customer list once here to compute the value
            // getMaxAmount returns.
            filters.put(AmountFilter.KEY, new AmountFilter(customerList));
        }
        timer.addStep(AmountFilter.KEY);

        if ((AppSettings.getInstance().maxPort & (1 << 15)) == (1 << 15)) {
            try {
                filters.put(ColorFilter.KEY, new ColorFilter());
            } catch (Exception e) {
                // The color filter is skipped when there are no legend rows.
            }
        }
        timer.addStep(ColorFilter.KEY);

        if (AppSettings.getInstance().confirmDelete) {
            // The route filter ignores maxPort and depends only on confirmDelete, which
            // applyDefaultSelection also checks before selecting it.
            filters.put(RouteFilter.KEY, new RouteFilter(context));
        }
        timer.addStep(RouteFilter.KEY);

        if (((AppSettings.getInstance().maxPort & (1 << 2)) == (1 << 2))) {
            filters.put(ActiveFilter.KEY, new ActiveFilter());
        }
        timer.addStep(ActiveFilter.KEY);

        if ((AppSettings.getInstance().maxPort & (1 << 3)) == (1 << 3)) {
            filters.put(ActionsFilter.KEY, new ActionsFilter());
        }
        timer.addStep(ActionsFilter.KEY);

        if ((AppSettings.getInstance().maxPort & (1 << 8)) == (1 << 8)) {
            filters.put(SyncedFilter.KEY, new SyncedFilter());
        }
        timer.addStep(SyncedFilter.KEY);

        if ((AppSettings.getInstance().maxPort & (1 << 16)) == (1 << 16)) {
            filters.put(PlannedFilter.KEY, new PlannedFilter());
        }
        timer.addStep(PlannedFilter.KEY);

        // VsCustomerFilter and CollectionFilter need autoPrint as well as their own maxPort bit.
        // Without autoPrint their timer steps are not recorded either.
        if (AppSettings.getInstance().autoPrint) {
            if ((AppSettings.getInstance().maxPort & (1 << 13)) == (1 << 13)) {
                filters.put(VsCustomerFilter.KEY, new VsCustomerFilter());
            }
            timer.addStep(VsCustomerFilter.KEY);

            if ((AppSettings.getInstance().maxPort & (1 << 11)) == (1 << 11)) {
                filters.put(CollectionFilter.KEY, new CollectionFilter());
            }
            timer.addStep(CollectionFilter.KEY);
        }

        if ((AppSettings.getInstance().maxPort & (1 << 10)) == (1 << 10)) {
            // Add the property filters (dynamic).
            addPropertyFilters();
        }

        timer.addStep("addPropertiesFilters");

        // The SelectedFilter is always added and starts selected. It reads its customers from the
        // source given to init.
        filters.put(SelectedFilter.KEY, new SelectedFilter(selectionSource));
        timer.addStep(SelectedFilter.KEY);

        // Dynamic filters are always added, one per definition, after the settings-gated filters.
        addDynamicFilters();

        timer.addStep("addDynamicFilters").log();
    }

    /**
     * Runs the filter on a copy so the caller's list is untouched, and reports whether nothing
     * would remain. A null list gives an empty copy and so counts as empty. The original list is
     * passed as the filtered-out list.
     */
    private static boolean isFilterEmpty(Filter filter, List<Customer> customerList) {
        List<Customer> filteredList = customerList != null ? new ArrayList<>(customerList) : new ArrayList<>();
        filter.apply(filteredList, customerList);
        return filteredList.size() == 0;
    }

    public FilterManager copy() {
        // The copy starts with firstRun true and no selection source, so its first applyFilters
        // handles the daily filter separately again.
        FilterManager filterManagerCopy = new FilterManager();
        filterManagerCopy.filters = cloneFilters();
        filterManagerCopy.selectedFilters.setValue(copySelectedFilters());
        return filterManagerCopy;
    }

    public void release() {
        // After release, isInitialized and hasFilters report false and setSearchText returns
        // early. The methods that read the map directly expect init to have run again first.
        filters = null;
    }

    public void applyFilters(List<Customer> customerList, List<Customer> filteredOutList) {

        // A null or empty selection applies nothing and leaves firstRun as it was.
        Set<String> selectedFilterKeys = selectedFilters.getValue();

        if (selectedFilterKeys != null && selectedFilterKeys.size() > 0) {
            // The loop works on a copy so the daily key can be dropped from it without touching
            // the live selection. Iteration follows HashSet order, not selection order.
            Set<String> selectedFilterKeysCopy = new HashSet<>(selectedFilterKeys);

            boolean done = false;
            // The daily filter runs separately only on the first run with its key selected; later
            // runs apply it in the loop like any other filter.
            if (firstRun && selectedFilterKeysCopy.contains(DailyFilter.KEY)) {
                // The daily filter is deselected when it leaves no items.
                done = applyDailyFilter(customerList, filteredOutList, selectedFilterKeysCopy);
            }
            // Every selected key whose filter exists and is active narrows the list in place, so
            // only customers that pass all of them remain. Inactive filters, such as a property
            // filter with no value or a dynamic filter not switched on, are skipped even though
            // their key is selected.
            if (!done) {
                for (String filterKey : selectedFilterKeysCopy) {
                    Filter filter = filters.get(filterKey);
                    if (filter != null && filter.isActive()) {
                        filter.apply(customerList, filteredOutList);
                    }
                }
            }
            // Cleared only after a run with a non-empty selection, so isDailyPending stays true
            // until then.
            firstRun = false;
        }
    }

    /**
     * Returns the live holder itself. Editing its set without calling setValue does not notify
     * observers.
     */
    public MutableLiveData<Set<String>> getSelectedFilters() {
        return selectedFilters;
    }

    /**
     * The live map, not a copy; it is null before init and after release.
     */
    public HashMap<String, Filter> getFilters() {
        return filters;
    }

    /**
     * Order matters: the source must be set before initFilters builds the SelectedFilter, and the
     * filters must exist before applyDefaultSelection looks them up.
     */
    public void init(Context context, List<Customer> customerList, ItemSource itemSource) {
        selectionSource = itemSource;
        initFilters(context, customerList);
        applyDefaultSelection(customerList);
    }

    public void setSearchText(String text, boolean clearCurrent) {
        // The text must not be null. Nothing happens before a selection exists or after release.
        if (selectedFilters.getValue() != null) {
            if (filters == null) return;

            // Empty text only deselects the search key; the SearchTextFilter stays in the map with
            // its previous text.
            if (text.length() == 0) {
                selectedFilters.getValue().remove(SearchTextFilter.KEY);
            } else {
                // The search filter is created on first use rather than in initFilters, and later
                // calls reuse it with new text.
                SearchTextFilter searchFilter = (SearchTextFilter) filters.get(SearchTextFilter.KEY);
                if (searchFilter == null) {
                    searchFilter = new SearchTextFilter();
                    filters.put(SearchTextFilter.KEY, searchFilter);
                }
                searchFilter.setText(text);

                // With clearCurrent every other selected filter is dropped, so the search runs
                // alone. Example: selection {FILTER_DAILY} with text "ann" and clearCurrent true
                // becomes {FILTER_SEARCH_TEXT}; with false it becomes {FILTER_DAILY,
                // FILTER_SEARCH_TEXT}.
                if (clearCurrent) {
                    selectedFilters.getValue().clear();
                }
                selectedFilters.getValue().add(SearchTextFilter.KEY);
            }

            // One setValue republishes the set after either branch.
            selectedFilters.setValue(selectedFilters.getValue());
        }
    }

    public void reapplySearchText() {
        // Reapplies the stored text with clearCurrent true, so any filters selected since are
        // dropped and only the search stays selected.
        SearchTextFilter searchFilter = (SearchTextFilter) getFilters().get(SearchTextFilter.KEY);
        if (searchFilter != null) {
            setSearchText(searchFilter.getText(), true);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Utilities">

    public int getSelectedCount() {
        // Counts the selected keys, including keys with no filter or an inactive filter; it is
        // zero when there is no selection.
        Set<String> selectedFilters = getSelectedFilters().getValue();
        if (selectedFilters != null) {
            return selectedFilters.size();
        } else {
            return 0;
        }
    }

    public boolean hasFilters() {
        return filters != null && !filters.isEmpty();
    }

    public boolean isDailyFilterAvailable() {
        Set<String> value = selectedFilters.getValue();
        // True when a daily filter exists, has a date and is not already selected, so it can still
        // be offered. The filters map must exist whenever a selection does.
        return value != null && !value.contains(DailyFilter.KEY) && filters.get(DailyFilter.KEY) != null && filters.get(DailyFilter.KEY).isActive();
    }

    public Date getDailyDate(boolean onlyDateFilter) {
        // With onlyDateFilter false the date is returned even when the daily filter is not
        // selected; with true it is returned only while the filter is selected. The result is null
        // when there is no daily filter or its date was set to null.
        if (!onlyDateFilter || isSelected(DailyFilter.KEY)) {
            DailyFilter dailyFilter = (DailyFilter) getFilters().get(DailyFilter.KEY);
            if (dailyFilter != null) {
                return dailyFilter.getDate();
            }
        }

        return null;
    }

    public boolean isSelected(String filterKey) {
        return selectedFilters.getValue() != null && selectedFilters.getValue().contains(filterKey);
    }

    public boolean isInitialized() {
        return filters != null;
    }

    public boolean isDailyPending() {
        // True while the daily key is selected and no applyFilters with a non-empty selection has
        // run since init or copy. It means the first-run daily handling has not happened yet.
        return firstRun && getSelectedFilters().getValue() != null && getSelectedFilters().getValue().contains(FilterManager.DailyFilter.KEY);
    }

    // </editor-fold>

    public interface ItemSource {
        /**
         * Provides the set that SelectedFilter checks membership against; it is queried once per
         * customer during apply.
         */
        Set<Customer> getItems();
    }

    /**
     * Toggle on customer.isActiveInPeriod: selected keeps customers for which it is true,
     * deselected keeps those for which it is false.
     */
    public static class ActionsFilter extends BaseFilter {
        @Override
        public String getKey() {
            return KEY;
        }

        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.WithActionsFilter);
        }

        @Override
        public String getToggleLabel(Context context, boolean selected) {
            return context.getString(selected ? R.string.WithActions : R.string.Ralla);
        }

        public static final String KEY = "FILTER_WITH_ACTIONS";

        @Override
        public void apply(List<Customer> items, List<Customer> filteredOut) {
            // The order flags are refreshed over the whole list before any isActiveInPeriod call
            // reads them.
            Customer.refreshOrderFlags(items);
            Iterator<Customer> iterator = items.iterator();
            while (iterator.hasNext()) {
                Customer customer = iterator.next();
                // The condition is true exactly when the selected flag differs from
                // isActiveInPeriod, so one test serves both toggle states.
                if ((isSelected() && !customer.isActiveInPeriod()) || (!isSelected() && customer.isActiveInPeriod()))
                    iterator.remove();
            }
        }
    }

    /**
     * Toggle on customer.isVisible, with the same keep-when-equal rule as the other toggles.
     */
    public static class SyncedFilter extends BaseFilter {
        public static final String KEY = "FILTER_SYNCED";

        @Override
        public void apply(List<Customer> items, List<Customer> filteredOut) {
            Iterator<Customer> iterator = items.iterator();
            while (iterator.hasNext()) {
                Customer customer = iterator.next();
                if ((isSelected() && !customer.isVisible()) || (!isSelected() && customer.isVisible())) {
                    iterator.remove();
                }
            }
        }

        @Override
        public String getKey() {
            return KEY;
        }

        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.Synchronized);
        }

        @Override
        public String getToggleLabel(Context context, boolean selected) {
            return context.getString(selected ? R.string.Synchronized : R.string.NotSynchronized);
        }
    }

    /**
     * Base for two-state filters. isActive returns true here, so unless a subclass overrides it, a
     * selected key always applies the filter in one of its two states, chosen by the selected
     * flag. The label is the toggle label for that state. The flag starts false.
     */
    abstract public static class BaseFilter extends Filter {
        private boolean selected = false;

        @Override
        public String getLabel(Context context) {
            return getToggleLabel(context, isSelected());
        }

        abstract public String getKey();

        abstract public String getTitle(Context context);

        abstract public String getToggleLabel(Context context, boolean selected);

        /**
         * Zero for every subclass here except DynamicFilter, which returns its definition index.
         */
        public int getOrder() {
            return 0;
        }

        @Override
        public boolean isActive() {
            return true;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }

    /**
     * Keeps customers that have an entry in Customer.scheduleMapForDate for the chosen date. The
     * date starts as the moment the filter is created. It has no selected flag, only the date.
     */
    public static class DailyFilter extends Filter {

        public static final String KEY = "FILTER_DAILY";

        @Override
        public String getKey() {
            return KEY;
        }
        /**
         * Static, so all instances share one formatter. It uses the pattern from
         * AppUtils.shortDatePattern and the English locale.
         */
        private static final SimpleDateFormat dateFormat = new SimpleDateFormat(AppUtils.shortDatePattern(), Locale.ENGLISH);

        private Date date = new Date();

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        @Override
        public void apply(List<Customer> customerList, List<Customer> filteredOutList) {
            // The schedule map is keyed by the customer's numeric id as a decimal string. Example:
            // numeric id 42 is looked up as "42". Customers without an entry are removed, and
            // filteredOutList is not touched.
            Map<String, Object> map = Customer.scheduleMapForDate(date);
            Iterator<Customer> iterator = customerList.iterator();
            while (iterator.hasNext()) {
                Customer customer = iterator.next();
                if (!map.containsKey(Integer.toString(customer.getNumericId()))) {
                    iterator.remove();
                }
            }
        }

        @Override
        public String getLabel(Context context) {
            // A date on the same calendar day as today shows the daily-route string resource, or a
            // fixed English text when no context is given; any other day shows the formatted date.
            if (DateUtils.isSameDay(date, new Date(Calendar.getInstance().getTime().getTime()))) {
                return context != null ? context.getString(R.string.action_daily_schedule) : "Daily route";
            } else {
                return dateFormat.format(date);
            }
        }

        @Override
        public boolean isActive() {
            // Setting the date to null makes the filter inactive, so applyFilters skips it even
            // while selected.
            return date != null;
        }
    }

    /**
     * Toggle on the customer's dynamic detail 6 equalling "1": selected keeps those customers,
     * deselected keeps the rest.
     */
    public static class CollectionFilter extends BaseFilter {
        public static final String KEY = "FILTER_ON_COLLECTION";

        @Override
        public String getKey() {
            return KEY;
        }

        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.filter_on_collection);
        }

        @Override
        public String getToggleLabel(Context context, boolean selected) {
            // Uses the application context, not the argument, so it also works when context is
            // null.
            return ASKIApp.getAppContext().getString(selected ? R.string.Yes : R.string.No);
        }

        private boolean matchesOnCollection(Customer customer) {
            // dynamicDetails.get(6) must return a non-null string, or the equals call throws.
            String onCollection = customer.getDetails().dynamicDetails.get(6);
            return onCollection.equals("1");
        }

        @Override
        public void apply(List<Customer> items, List<Customer> filteredOut) {
            Iterator<Customer> iterator = items.iterator();
            while (iterator.hasNext()) {
                Customer customer = iterator.next();
                if ((isSelected() && !matchesOnCollection(customer)) || (!isSelected() && matchesOnCollection(customer))) {
                    iterator.remove();
                }
            }
        }

    }

    /**
     * When selected, keeps the customers the ItemSource holds; when deselected, keeps those it
     * does not hold. The constructor selects it, so the first case is the default.
     */
    public static class SelectedFilter extends BaseFilter {
        public static final String KEY = "FILTER_SELECTED";
        private final ItemSource source;

        public SelectedFilter(ItemSource source) {
            this.source = source;
            setSelected(true);
        }

        @Override
        public String getKey() {
            return KEY;
        }

        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.action_selected);
        }

        @Override
        public String getToggleLabel(Context context, boolean selected) {
            return context.getString(selected ? R.string.action_selected : R.string.action_selected_not);
        }

        @Override
        public void apply(List<Customer> items, List<Customer> filteredOut) {
            Iterator<Customer> iterator = items.iterator();
            while (iterator.hasNext()) {
                Customer customer = iterator.next();
                // Membership is rechecked against a fresh getItems call for each customer, using
                // that set's contains.
                boolean isSelected = source.getItems().contains(customer);
                if ((isSelected() && !isSelected) || (!isSelected() && isSelected)) {
                    iterator.remove();
                }
            }
        }

    }

    /**
     * Not a toggle: the mode picks the test. Mode 0 keeps customers with a non-zero amount, mode 1
     * keeps amounts between rangeMin and rangeMax inclusive, mode 2 keeps customers with a
     * positive debt limit, and any other mode removes everyone.
     */
    public static class AmountFilter extends Filter {
        public static final String KEY = "FILTER_DUE_AR";

        @Override
        public String getKey() {
            return KEY;
        }
        /**
         * US number formatting puts commas between thousands in the range label.
         */
        private static final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);

        /**
         * Both bounds start at 0 until set. An inverted range, with rangeMin above rangeMax,
         * matches no amount.
         */
        private int rangeMin;
        private int rangeMax;
        /**
         * Upper bound returned by getMaxAmount, computed once in the constructor.
         */
        private int maxAmount;
        private int mode = 0; // 0: with due, 1: due in range, 2: with credit limit

        AmountFilter(List<Customer> customerList) {
            computeMaxAmount(customerList);
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getRangeMax() {
            return rangeMax;
        }

        public void setRangeMax(int rangeMax) {
            this.rangeMax = rangeMax;
        }

        public int getRangeMin() {
            return rangeMin;
        }

        public void setRangeMin(int rangeMin) {
            this.rangeMin = rangeMin;
        }

        /**
         * Used for balances from CustomerARManager. Mode 2 never reaches it, because apply sends
         * mode 2 to matchesItem.
         */
        private boolean matchesAmount(double amount) {
            if (mode == 0) {
                return amount != 0;
            } else if (mode == 1) {
                return amount >= rangeMin && amount <= rangeMax;
            }
            return false;
        }

        /**
         * Used when balances are not calculated, or in mode 2. It compares the customer's own debt
         * or debt limit.
         */
        private boolean matchesItem(Customer item) {
            if (mode == 0) {
                return item.getDebt() != 0;
            } else if (mode == 1) {
                return item.getDebt() >= rangeMin && item.getDebt() <= rangeMax;
            } else if (mode == 2) {
                return item.getDebtLimit() > 0;
            }

            return false;
        }

        private void computeMaxAmount(List<Customer> customerList) {
            // Without a list the maximum falls back to 1000000.
            if (customerList == null) {
                maxAmount = 1000000;
                return;
            }

            Map<String, Double> customerAmountMap = null;
            // When balance calculation is on, a customer's AR amount is used. Customers missing
            // from that map, or every customer when calculation is off, contribute getLimit
            // instead.
            if (AppSettings.getInstance().calcCustBalance != AppSettings.CalculationMode.None) {
                customerAmountMap = CustomerARManager.getCustomerAmounts(ASKIApp.getAppContext());
            }

            double max = 0;
            for (Customer customer : customerList) {
                double amount;
                if (customerAmountMap != null && customerAmountMap.containsKey(customer.getId())) {
                    amount = customerAmountMap.get(customer.getId());
                } else {
                    amount = customer.getLimit();
                }
                if (amount > max) {
                    max = amount;
                }
            }

            // The cast truncates before one is added. Example: a largest amount of 2499.75 gives
            // 2499 + 1 = 2500. An empty list, or one with only negative amounts, gives 0 + 1 = 1.
            maxAmount = (int) max + 1;
        }

        @Override
        public void apply(List<Customer> customerList, List<Customer> filteredOutList) {
            // AR balances are fetched again on every apply, and only in modes 0 and 1.
            if (AppSettings.getInstance().calcCustBalance != AppSettings.CalculationMode.None && (mode == 0 || mode == 1)) {
                Map<String, Double> customerAmountMap = CustomerARManager.getCustomerAmounts(ASKIApp.getAppContext());

                Iterator<Customer> iterator = customerList.iterator();
                while (iterator.hasNext()) {
                    Customer customer = iterator.next();
                    Double amount = customerAmountMap.get(customer.getId());
                    // A customer with no AR entry is removed whatever the mode.
                    if (!(amount != null && matchesAmount(amount))) {
                        iterator.remove();
                    }
                }
            } else {
                Iterator<Customer> iterator = customerList.iterator();
                while (iterator.hasNext()) {
                    Customer customer = iterator.next();
                    if (!matchesItem(customer)) {
                        iterator.remove();
                    }
                }
            }
        }


        @Override
        public String getLabel(Context context) {
            if (context == null) {
                context = ASKIApp.getAppContext();
            }

            if (mode == 0) {
                return context.getString(R.string.filter_show_only_with_due);
            } else if (mode == 1) {
                // Example: rangeMin 1000 and rangeMax 5000 give the label "1,000 - 5,000".
                return numberFormat.format(getRangeMin()) + " - " + numberFormat.format(getRangeMax());
            } else if (mode == 2) {
                return context.getString(R.string.CreditControl);
            }
            // An unknown mode gives an empty label.
            return "";
        }

        @Override
        public boolean isActive() {
            return true;
        }

        public int getMaxAmount() {
            return maxAmount;
        }

    }

    /**
     * Keeps customers whose dynamicCustomerFilter bit mask contains every bit of the definition's
     * value. It is active only while selected, so selecting its key alone is not enough.
     */
    public static class DynamicFilter extends BaseFilter {
        public static final String KEY = "FILTER_DYNAMIC_";

        private final int index;
        private final String key;
        private final CustomerDynamicFiltersManager.CustomerDynamicFilter definition;

        DynamicFilter(String key, CustomerDynamicFiltersManager.CustomerDynamicFilter definition, int index) {
            this.key = key;
            this.definition = definition;
            this.index = index;
        }

        @Override
        public String getKey() {
            return key;
        }

        /**
         * Position in the definition list, unlike the 0 returned by the other BaseFilters.
         */
        @Override
        public int getOrder() {
            return index;
        }


        @Override
        public String getTitle(Context context) {
            return definition.getName();
        }

        @Override
        public String getToggleLabel(Context context, boolean selected) {
            // Fixed English toggle text, not a string resource.
            return selected ? "ON" : "OFF";
        }

        @Override
        public String getLabel(Context context) {
            // Overrides the BaseFilter label, so the label is the definition name in both states.
            return definition.getName();
        }

        @Override
        public boolean isActive() {
            return isSelected();
        }

        @Override
        public void apply(List<Customer> items, List<Customer> filteredOut) {
            Iterator<Customer> iterator = items.iterator();
            while (iterator.hasNext()) {
                // Example: definition value 6 (binary 110) keeps a customer mask of 7, since 7 & 6
                // = 6, and removes a mask of 4, since 4 & 6 = 4. A value of 0 keeps every
                // customer.
                if ((iterator.next().getDetails().dynamicCustomerFilter & definition.getValue()) != definition.getValue()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Keeps the customers that the product group lists for the chosen value. With no value it is
     * inactive and apply does nothing.
     */
    public static class PropertyFilter extends Filter {
        public static final String KEY = "FILTER_PROPERTY_";

        private final ProductGroup property;
        private final String key;
        private final int index;
        private CustomerPropertyValue value;

        PropertyFilter(String key, ProductGroup property, int index) {
            this.key = key;
            this.property = property;
            this.index = index;
        }

        public ProductGroup getProperty() {
            return property;
        }

        public String getKey() {
            return key;
        }

        /**
         * Returns the chosen value, which is null until setValue is called.
         */
        public CustomerPropertyValue getValue2() {
            return value;
        }

        public int getIndex() {
            return index;
        }

        public void setValue(CustomerPropertyValue value) {
            this.value = value;
        }

        @Override
        public void apply(List<Customer> customerList, List<Customer> filteredOutList) {
            if (value != null) {
                // Each customer's getId is matched against the id set the group returns for this
                // value.
                Set<String> customers = property.findCustomerIds(value);
                Iterator<Customer> iterator = customerList.iterator();
                while (iterator.hasNext()) {
                    Customer customer = iterator.next();
                    if (!customers.contains(customer.getId())) {
                        iterator.remove();
                    }
                }
            }
        }

        @Override
        public String getLabel(Context context) {
            if (value != null) {
                return value.getDescription();
            } else {
                // Empty label while no value is chosen.
                return "";
            }
        }

        @Override
        public boolean isActive() {
            return value != null;
        }
    }

    /**
     * Toggle on dynamic detail 7 equalling "1", with the same rules as CollectionFilter.
     */
    public static class VsCustomerFilter extends BaseFilter {
        public static final String KEY = "FILTER_VS_CUSTOMER";

        @Override
        public String getKey() {
            return KEY;
        }

        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.filter_customer_cussup);
        }

        @Override
        public String getToggleLabel(Context context, boolean selected) {
            return ASKIApp.getAppContext().getString(selected ? R.string.Yes : R.string.No);
        }

        private boolean matchesVsCustomer(Customer customer) {
            // dynamicDetails.get(7) must return a non-null string, or the equals call throws.
            String cussup = customer.getDetails().dynamicDetails.get(7);
            return cussup.equals("1");
        }

        @Override
        public void apply(List<Customer> items, List<Customer> filteredOut) {
            Iterator<Customer> iterator = items.iterator();
            while (iterator.hasNext()) {
                Customer customer = iterator.next();
                if ((isSelected() && !matchesVsCustomer(customer)) || (!isSelected() && matchesVsCustomer(customer))) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Splits customers by PlannedOrders lock state: selected keeps the unlocked ids, deselected
     * keeps the locked ids.
     */
    public static class PlannedFilter extends BaseFilter {
        public static final String KEY = "FILTER_PLANNED";

        @Override
        public void apply(List<Customer> items, List<Customer> filteredOut) {
            // The planned-order query covers all regular data, is not restricted by route, and is
            // rebuilt on every apply.
            PlannedOrders orders = new PlannedOrders();
            orders.setScope(PlannedOrders.DataScope.AllRegularData);
            orders.setRouteFilter(false);

            Set<String> customerKeys = isSelected() ? orders.getUnlockedIds(ASKIApp.getAppContext()) : orders.getLockedIds(ASKIApp.getAppContext());

            Iterator<Customer> iterator = items.iterator();
            while (iterator.hasNext()) {
                Customer customer = iterator.next();
                if (!customerKeys.contains(customer.getId())) {
                    iterator.remove();
                }
            }
        }

        @Override
        public String getKey() {
            return KEY;
        }

        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.LockedCustomers);
        }

        @Override
        public String getToggleLabel(Context context, boolean selected) {
            return context.getString(selected ? R.string.Unlocked : R.string.Locked);
        }

    }

    /**
     * Toggle on customer.isBlocked: selected keeps customers that are not blocked, deselected
     * keeps only blocked ones.
     */
    public static class ActiveFilter extends BaseFilter {
        public static final String KEY = "FILTER_ACTIVE";

        @Override
        public void apply(List<Customer> items, List<Customer> filteredOut) {
            Iterator<Customer> iterator = items.iterator();
            while (iterator.hasNext()) {
                Customer customer = iterator.next();
                if ((isSelected() && customer.isBlocked()) || (!isSelected() && !customer.isBlocked()))
                    iterator.remove();
            }
        }

        @Override
        public String getKey() {
            return KEY;
        }

        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.Active);
        }

        @Override
        public String getToggleLabel(Context context, boolean selected) {
            return context.getString(selected ? R.string.Active : R.string.Blocked);
        }
    }

    /**
     * Keeps customers of the active route and orders them through RouteSorter. With showName it
     * also drops customers that shouldBlockSale reports. It is inactive when no route is active.
     */
    public static class RouteFilter extends Filter {
        public static final String KEY = "FILTER_ROUTE";

        @Override
        public String getKey() {
            return KEY;
        }

        private List<Route> routes;
        private Route activeRoute;
        private boolean showName;

        RouteFilter(Context context) {
            // Default: select the first active route.

            routes = RouteListItem.loadRoutes(context);
            // The comparator only separates active routes from the rest and returns 0 within each
            // group. Collections.sort is stable, so routes keep their loaded order inside each
            // group. Example: loaded order non-active A, active B, active C sorts to B, C, A.
            Collections.sort(routes, routeComparator());

            // Only the first route after sorting can become active, and only if its status is
            // Active. Otherwise activeRoute stays null and the filter is inactive.
            if (routes.size() > 0 && routes.get(0).getStatus() == RouteListItem.RouteStatus.Active) {
                activeRoute = routes.get(0);
            }
        }

        private String buildLabel() {
            // Needs a non-null activeRoute; getLabel checks for one before calling.
            return activeRoute.getDescription() + " " + activeRoute.getRouteNumber();
        }

        private Comparator routeComparator() {
            return (Comparator<Route>) (o1, o2) -> {
                if (o1.getStatus() == RouteListItem.RouteStatus.Active && o2.getStatus() != RouteListItem.RouteStatus.Active) {
                    return -1;
                } else if ((o1.getStatus() == RouteListItem.RouteStatus.Active) == (o2.getStatus() == RouteListItem.RouteStatus.Active)) {
                    return 0;
                } else {
                    return 1;
                }
            };
        }

        public List<Route> getRoutes() {
            return routes;
        }

        public Route getActiveRoute() {
            return activeRoute;
        }

        public boolean isShowName() {
            return showName;
        }

        public void setShowName(boolean showName) {
            this.showName = showName;
        }

        @Override
        public void apply(List<Customer> items, List<Customer> filteredOut) {
            Iterator<Customer> iterator = items.iterator();
            while (iterator.hasNext()) {
                Customer customer = iterator.next();
                // Route membership compares the customer's comment to the route number. apply is
                // reached only while a route is active, because applyFilters checks isActive
                // first.
                if (!customer.getComment().equals(activeRoute.getRouteNumber())) {
                    iterator.remove();
                }
            }

            // Runs after the membership pass, so only route customers are ordered. The
            // filtered-out list is passed along to RouteSorter.
            RouteSorter.mergeSortedRoutes(items, RouteSorter.RouteType.POD_ROUTE, activeRoute.getRouteNumber(), filteredOut);

            if (showName) {
                // Drop customers matched against the locked ids.
                PlannedOrders orders = new PlannedOrders();
                orders.setRouteFilter(false);
                // The locked ids come from a PlannedOrders query with its route filter off.
                Set<String> lockedKeys = orders.getLockedIds(ASKIApp.getAppContext());
                Iterator<Customer> iterator1 = items.iterator();
                while (iterator1.hasNext()) {
                    Customer customer = iterator1.next();

                    if (customer.shouldBlockSale(lockedKeys)) {
                        iterator1.remove();
                    }
                }
            }
        }

        @Override
        public String getLabel(Context context) {
            if (context == null) {
                context = ASKIApp.getAppContext();
            }

            if (activeRoute != null) {
                // With showName, the description and route number are wrapped in the activeRouteIs
                // format string; otherwise they are shown bare, separated by a space.
                return showName ? context.getString(R.string.activeRouteIs, buildLabel()) : buildLabel();
            } else {
                return "";
            }
        }

        @Override
        public boolean isActive() {
            return activeRoute != null;
        }

        public void setActiveRoute(Route route) {
            // Passing null makes the filter inactive.
            activeRoute = route;
        }

    }

    /**
     * Keeps customers matching the search text. Comma-separated groups are alternatives, and the
     * words of one group are passed together to matchesSearchTerms.
     */
    public static class SearchTextFilter extends Filter {
        public static final String KEY = "FILTER_SEARCH_TEXT";

        @Override
        public String getKey() {
            return KEY;
        }
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public void apply(List<Customer> items, List<Customer> filteredOut) {
            // Example: "Ann Smith,Bob" lowercases to "ann smith,bob" and splits into the groups
            // "ann smith" and "bob". A customer stays when either ["ann","smith"] or ["bob"]
            // matches. String.split drops trailing empty groups, so a trailing comma adds nothing.
            String fullText = text.toLowerCase();
            String[] orGroups = fullText.split(",");

            Iterator<Customer> iterator = items.iterator();
            while (iterator.hasNext()) {
                Customer customer = iterator.next();
                boolean matched = false;
                for (String group : orGroups) {
                    if (customer.matchesSearchTerms(group.split(" "))) {
                        matched = true;
                        // The first matching group is enough, so the remaining groups are not
                        // checked.
                        break;
                    }
                }

                if (!matched) {
                    iterator.remove();
                }
            }
        }

        @Override
        public String getLabel(Context context) {
            return text;
        }

        @Override
        public boolean isActive() {
            // Active unless AppUtils.isEmpty3 reports the text empty.
            return !AppUtils.isEmpty3(text);
        }

    }

    /**
     * Keeps customers whose type id, converted to a color, matches a selected legend row. It is
     * active only while at least one row is selected.
     */
    public static class ColorFilter extends Filter {
        public static final String KEY = "FILTER_COLOR";

        @Override
        public String getKey() {
            return KEY;
        }

        /**
         * Keyed by the color value from AppUtils.colorFromInt, so when rows share a color only the
         * last one stays in the map.
         */
        private final HashMap<Object, ColorLegend.LegendRow> colorMap = new HashMap<>();
        /**
         * Cached HTML label, rebuilt only when getLabel receives a context.
         */
        private String label;

        ColorFilter() throws Exception {
            ArrayList<ColorLegend.LegendRow> rows = ColorLegend.loadLegendRows(0);
            // An empty legend throws, and initFilters catches that to leave the filter out.
            if (rows.size() == 0) {
                throw new Exception();
            }
            for (ColorLegend.LegendRow row : rows) {
                colorMap.put(AppUtils.colorFromInt(row.getColor()), row);
            }
        }

        private void buildLabel() {
            StringBuilder formattedLabel = new StringBuilder(" ");
            formattedLabel.append("<big><big>");
            // HashMap iteration sets the dot order, not the legend order.
            for(ColorLegend.LegendRow row : colorMap.values()) {
                if (row.isSelected()) {
                    // Each selected row adds one dot in its color. Example: two selected rows give
                    // " <big><big>", then two font-coloured dots, then "</big></big>".
                    String hexColor = ColorResolver.toHexColor(AppUtils.colorFromInt(row.getColor()));
                    formattedLabel.append("<font color=");
                    formattedLabel.append(hexColor);
                    formattedLabel.append(">\u25cf </font>");
                }
            }
            formattedLabel.append("</big></big>");
            label = formattedLabel.toString();
        }

        public HashMap<Object, ColorLegend.LegendRow> getColorMap() {
            return colorMap;
        }

        boolean hasColor() {
            for (ColorLegend.LegendRow row : colorMap.values()) {
                if (row.isSelected()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Deselecting every row makes isActive false, so applyFilters skips the filter.
         */
        public void clearColors() {
            for (ColorLegend.LegendRow row : colorMap.values()) {
                row.setSelected(false);
            }
        }

        @Override
        public void apply(List<Customer> customerList, List<Customer> filteredOutList) {
            Iterator<Customer> iterator = customerList.iterator();
            while (iterator.hasNext()) {
                Customer customer = iterator.next();
                // The customer's type id goes through the same colorFromInt conversion as the map
                // keys, so it matches a row only when the converted values are equal.
                ColorLegend.LegendRow legend = colorMap.get(AppUtils.colorFromInt(customer.getTypeId()));
                if (!(legend != null && legend.isSelected())) {
                    iterator.remove();
                }
            }
        }

        @Override
        public String getLabel(Context context) {
            // Without a context the last built label is returned, which is null if none has been
            // built yet.
            if (context != null) {
                buildLabel();
            }
            return label;
        }

        @Override
        public boolean isPinned() {
            return true;
        }

        /** The label is HTML: one coloured dot per selected color. */
        @Override
        public boolean isHtml() {
            return true;
        }

        @Override
        public boolean isActive() {
            return hasColor();
        }
    }
}
