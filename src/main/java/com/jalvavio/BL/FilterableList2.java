/*
 * Keeps a working list of item rows plus a snapshot of the full set. Filtering first restores the
 * working list from the snapshot, then removes the rows that fail a test. Filtering can run in
 * place, by text, or on a background thread that an interrupt cancels. The working list is the
 * same object passed to the constructor, so whoever holds that list sees the filtered contents.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterableList2 implements Serializable {
    protected List items;

    protected List originalItems;

    public FilterableList2() {
        this(new ArrayList());
    }

    /**
     * originalItems is a copy taken now, while items is the caller's own list, which filtering
     * clears and refills.
     */
    public FilterableList2(List items) {
        this.originalItems = new ArrayList(items);
        this.items = items;
    }

    public synchronized void addItem(ItemRows.ItemRow item) {
        this.originalItems.add(item);
        this.items.add(item);
    }

    /**
     * With an empty snapshot, the working list is left untouched and false is returned.
     */
    public synchronized boolean resetItems() {
        if (this.originalItems.size() > 0) {
            this.items.clear();
            this.items.addAll(this.originalItems);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds the list's lock for the whole pass, so other synchronized calls wait until it ends. An
     * interrupt stops removal partway and leaves a partly filtered list. The callback then runs on
     * the worker thread after the lock is released.
     */
    public Thread filterAsync(final FilterPredicate predicate, final FilterCallback callback) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                synchronized (FilterableList2.this) {
                    FilterableList2.this.resetItems();
                    Iterator iterator = FilterableList2.this.items.iterator();

                    while (iterator.hasNext() && !this.isInterrupted()) {
                        ItemRows.ItemRow row = (ItemRows.ItemRow) iterator.next();
                        if (!predicate.test(row)) {
                            iterator.remove();
                        }
                    }
                }

                if (this.isInterrupted()) {
                    callback.onCancel();
                } else {
                    callback.onDone();
                }

            }
        };
        thread.start();
        return thread;
    }

    public synchronized void filter(FilterPredicate predicate) {
        this.resetItems();
        Iterator it = this.items.iterator();

        while (it.hasNext()) {
            ItemRows.ItemRow row = (ItemRows.ItemRow) it.next();
            if (!predicate.test(row)) {
                it.remove();
            }
        }

    }

    /**
     * Empty text keeps every row; the result tells whether any row remains.
     */
    public synchronized boolean filterByText(String text) {
        this.resetItems();
        if (!AppUtils.isEmpty3(text)) {
            Iterator it = this.items.iterator();

            while (it.hasNext()) {
                ItemRows.ItemRow row = (ItemRows.ItemRow) it.next();
                if (!row.IsContainString(text)) {
                    it.remove();
                }
            }
        }

        return !this.items.isEmpty();
    }

    public synchronized ItemRows.ItemRow getItem(int index) {
        return (ItemRows.ItemRow) this.items.get(index);
    }

    public List getItems() {
        return this.items;
    }

    public List getOriginalItems() {
        return this.originalItems;
    }

    public synchronized boolean isEmpty() {
        return this.items.isEmpty();
    }

    public synchronized int size() {
        return this.items.size();
    }

    public interface FilterCallback {
        void onDone();

        void onCancel();
    }

    public interface FilterPredicate {
        boolean test(Object item);
    }
}
