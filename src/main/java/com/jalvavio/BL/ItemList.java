/*
 * Keeps a list of rows that can be narrowed by text or by a predicate without losing any row. Rows
 * that fail a filter move from items into filteredOutItems, and each new filter first moves them
 * all back, so filters replace each other instead of stacking. Both filter methods cast every
 * element to ItemRows.ItemRow, so T must be that row type for them to work.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class  ItemList<T> implements Serializable {

    protected List<T> items;
    protected List filteredOutItems;
    public  interface ItemFilter {
        public boolean matches(ItemRows.ItemRow item);
    }
    /**
     * The given list is adopted, not copied, so filtering removes rows from the caller's own list.
     */
    public ItemList(List items) {
        this.items = items;
        filteredOutItems = new ArrayList();
    }

    public ItemList filterByText(String filterText) {
        // Restored rows are appended after the visible ones, so the order from before filtering is
        // not kept; call sort again if order matters.
        resotreFilteredItems();
        if (AppUtils.isEmpty3(filterText)) {
            return this;
        }

        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            ItemRows.ItemRow iRow = (ItemRows.ItemRow)iterator.next();
            if (!iRow.IsContainString(filterText)) {
                filteredOutItems.add(iRow);
                iterator.remove();
            }
        }

        return this;
    }

    public void sort(Comparator comparator) {
        Collections.sort(items, comparator);
    }

    public boolean resotreFilteredItems() {
        if (filteredOutItems.size() > 0) {
            items.addAll(filteredOutItems);
            filteredOutItems.clear();
            return true;
        }
        return false;
    }

    public void clear() {
        items.clear();
        filteredOutItems.clear();
    }

    public void filter(ItemFilter itemFilter)
    {
        resotreFilteredItems();

        Iterator iteratotr = items.iterator();

        while (iteratotr.hasNext()) {
            ItemRows.ItemRow item = (ItemRows.ItemRow)iteratotr.next();
            if (!itemFilter.matches(item)) {
                filteredOutItems.add(item);
                iteratotr.remove();
            }
        }
    }

    public List<T> getItems() {
        return items;
    }

    public List getAllItems() {
        List allItems = new ArrayList();
        allItems.addAll(items);
        allItems.addAll(filteredOutItems);
        return allItems;
    }

    /**
     * When a list already exists its contents are replaced in place, so a list obtained from
     * getItems stays current. Filtered-out rows are dropped, not restored.
     */
    public void setItems(List items) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.clear();
            this.items.addAll(items);
        }

        filteredOutItems.clear();
    }

    public ItemList() {
        items = new ArrayList();
        filteredOutItems = new ArrayList();
    }
}
