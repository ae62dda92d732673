/*
 * Keeps a full list, original, and a visible list, filtered. Each filter rebuilds filtered from
 * original and then removes the items that do not match. add keeps both lists in step. Unlike the
 * lists it manages, nothing here is synchronized, so the background filters share both lists with
 * the calling thread without locking.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.ISearchableRecord;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListFilterOriginal<T extends ISearchableRecord> implements Serializable {

    protected List<T> original;
    protected List<T> filtered;

    /**
     * original is a copy of the items, while filtered is the caller's own list and is changed by
     * filtering.
     */
    public ListFilterOriginal(List<T> items) {
        original = new ArrayList<>(items);
        filtered = items;
    }

    public ListFilterOriginal() {
        this(new ArrayList<T>());
    }

    public List<T> getOriginal() {
        return original;
    }

    public List<T> getFiltered() {
        return filtered;
    }

    public void clear() {
        filtered.clear();
        original.clear();
    }

    public boolean clearFilter() {
        // With an empty original nothing is restored and false is returned, so filtered is left as
        // it is.
        boolean isClear = original.size() > 0;
        if (isClear) {
            filtered.clear();
            filtered.addAll(original);
        }
        return isClear;
    }

    /**
     * Items must be added here rather than to getFiltered's list; otherwise the next clearFilter
     * drops them.
     */
    public void add(T item) {
        original.add(item);
        filtered.add(item);
    }

    public T get(int position) {
        return filtered.get(position);
    }

    public int size() {
        return filtered.size();
    }

    public boolean isEmpty() {
        return filtered.isEmpty();
    }

    /**
     * Returns whether any item is still visible. Empty text, as judged by AppUtils.isEmpty3, shows
     * everything, so the result is true whenever original holds items.
     */
    public boolean filter(String filterText) {
        clearFilter();
        if (!AppUtils.isEmpty3(filterText)) {
            Iterator<T> iter = filtered.iterator();
            while (iter.hasNext()) {
                T item = iter.next();
                if (!item.IsContainString(filterText))
                    iter.remove();
            }
        }
        return !filtered.isEmpty();
    }

    public void filter(FilterDelegate filterDelegate) {
        clearFilter();
        Iterator<T> iter = filtered.iterator();
        while (iter.hasNext()) {
            T item = iter.next();
            if (!filterDelegate.isLegal(item)) {
                iter.remove();
            }
        }
    }

    /**
     * Runs on a new, already started thread. An interrupt stops the loop early, leaving the
     * remaining items visible, and the listener is called on that thread.
     */
    public Thread filter(final String filterText, final OnFilterListener onFilterListener){
        Thread thread = new Thread(){
            @Override
            public void run() {
                clearFilter();
                if (!AppUtils.isEmpty3(filterText)) {
                    Iterator<T> iter = filtered.iterator();
                    while (iter.hasNext() && !isInterrupted()) {
                        T item = iter.next();
                        if (!item.IsContainString(filterText))
                            iter.remove();
                    }
                }
                if (isInterrupted()) {
                    onFilterListener.onInterrupted();
                }else {
                    onFilterListener.onDone();
                }
            }
        };

        thread.start();

        return thread;
    }

    /**
     * Same as the text version, but items are kept or hidden by the delegate's isLegal result.
     */
    public Thread filter(final FilterDelegate filterDelegate, final OnFilterListener onFilterListener) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                clearFilter();
                Iterator<T> iter = filtered.iterator();
                while (iter.hasNext() && !isInterrupted()) {
                    T item = iter.next();
                    if (!filterDelegate.isLegal(item)) {
                        iter.remove();
                    }
                }
                if (isInterrupted()) {
                    onFilterListener.onInterrupted();
                } else {
                    onFilterListener.onDone();
                }
            }
        };

        thread.start();

        return thread;
    }

    public interface FilterDelegate<T extends ISearchableRecord> {
        boolean isLegal(T obj);
    }

    public interface OnFilterListener {
        void onDone();
        void onInterrupted();
    }
}
