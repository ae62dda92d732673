/*
 * Sorts a customer list with a comparator picked by an integer key, optionally reversed, and then
 * moves the current customer to the front. init builds the key-to-comparator table, where some
 * keys exist only when settings allow them, and then selects the default key. The selected key
 * lives in a MutableLiveData so that observers see changes. Key 7 hands off to a route comparator
 * that setRouteSort or setPodRouteSort installs. Because the lambda reads the field each time it
 * compares, the route can be set before or after the key is selected.
 */
package com.jalvavio.BL;

import android.util.Log;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CustomerSorter {
    private final MutableLiveData selection = new MutableLiveData();
    /**
     * Null until init runs, so hasKey, select and sorting all need init to have been called first.
     */
    private SparseArray comparators;
    /**
     * 1 reverses the selected comparator; any other value keeps its natural order.
     */
    private int sortDirection = 0;
    private Comparator routeComparator;

    private Comparator getCurrentComparator() {
        // With no selection, key 0 is used. A key with no entry yields a null comparator, which
        // applySelectedComparator reports.
        Comparator comparator = (Comparator) comparators.get(selection.getValue() != null ? (Integer) selection.getValue() : 0);

        if (sortDirection == 1) {
            return Collections.reverseOrder(comparator);
        } else {
            return comparator;
        }
    }

    private void initComparators() {
        comparators = new SparseArray();

        // Sort order ascending, by the difference of the two values.
        comparators.append(0, (Comparator<Customer>) (lhs, rhs) -> lhs.getSortOrder() - rhs.getSortOrder());

        comparators.append(1, (Comparator<Customer>) (lhs, rhs) -> lhs.getName().compareTo(rhs.getName()));

        comparators.append(2, (Comparator<Customer>) (lhs, rhs) -> lhs.getId().compareTo(rhs.getId()));

        // Arguments are swapped so the highest debt comes first.
        comparators.append(3, (Comparator<Customer>) (lhs, rhs) -> Double.compare(rhs.getDebt(), lhs.getDebt()));

        // Highest progress first, again by swapping the operands.
        comparators.append(4, (Comparator<Customer>) (lhs, rhs) -> rhs.getProgress() - lhs.getProgress());

        comparators.append(5, (Comparator<Customer>) (lhs, rhs) -> Integer.compare(lhs.getStatusCode(), rhs.getStatusCode()));

        if (AppSettings.getInstance().autoPrint) {
            // Present only when autoPrint is on. Dynamic detail 7 is parsed as a copy count, and a
            // missing or non-numeric value counts as 0. More copies sort first.
            comparators.append(6, (Comparator<Customer>) (lhs, rhs) -> {
                int lhCopies = 0;
                int rhCopies = 0;
                try {
                    lhCopies = Integer.parseInt((String) lhs.details.dynamicDetails.get(7));
                } catch (Exception ignored) {

                }

                try {
                    rhCopies = Integer.parseInt((String) rhs.details.dynamicDetails.get(7));
                } catch (Exception ignored) {

                }

                return Integer.compare(rhCopies, lhCopies);
            });
        }

        // Present only when confirmDelete or allowMultiSelect is set. With no route comparator
        // every pair compares equal, so the stable sort leaves the order unchanged.
        if (AppSettings.getInstance().confirmDelete || AppSettings.getInstance().allowMultiSelect) {
            comparators.append(7, (Comparator<Customer>) (lhs, rhs) -> {
                if (routeComparator != null) {
                    return routeComparator.compare(lhs, rhs);
                } else {
                    return 0;
                }
            });
        }
    }

    private void moveToFront(List customers, String customerId) {
        // Collections.sort is stable, so only the customer whose id matches moves ahead and the
        // others keep the order from the selected comparator. A null or unknown id matches nobody
        // and changes nothing.
        Collections.sort(customers, (Comparator<Customer>) (lhs, rhs) -> {
            if (lhs.getId().equals(customerId)) {
                return -1;
            } else if (rhs.getId().equals(customerId)) {
                return 1;
            } else {
                return 0;
            }
        });
    }

    private void applySelectedComparator(List customers) {
        Comparator comparator = getCurrentComparator();
        if (comparator != null) {
            Collections.sort(customers, comparator);
        } else {
            // With no comparator the list is left as it was, and only the log records it.
            Log.e("CustomerSorters", "selected customerComparator = NULL");
        }
    }

    private void setRouteComparator(RouteSorter.RouteType routeType, String routeKey) {
        routeComparator = RouteSorter.getComparator(routeType, routeKey);
    }

    public Integer getSelectedKey() {
        return (Integer) selection.getValue();
    }

    public MutableLiveData getSelectionData() {
        return selection;
    }

    public void init(int defaultSortKey) {
        initComparators();
        select(defaultSortKey);
    }

    public boolean hasKey(int key) {
        return comparators.get(key) != null;
    }

    public void select(Integer key) {
        // Keys without a comparator are ignored and leave the current selection in place.
        if (comparators.get(key) != null) {
            selection.setValue(key);
        }
    }

    public void setDescending(int direction) {
        sortDirection = direction;
    }

    public void sortCustomers(List customers, String currentCustomerId) {
        // The order of these two calls matters: moving the customer to the front first would be
        // undone by the full sort.
        applySelectedComparator(customers);
        moveToFront(customers, currentCustomerId);
    }

    public void setRouteSort(Date visitDate) {
        setRouteComparator(RouteSorter.RouteType.SFA_ROUTE, RouteSorter.formatDate(visitDate));
    }

    public void setPodRouteSort(Route route) {
        // A null route passes a null route key to RouteSorter.
        setRouteComparator(RouteSorter.RouteType.POD_ROUTE, route != null ? route.getRouteNumber() : null);
    }
}
