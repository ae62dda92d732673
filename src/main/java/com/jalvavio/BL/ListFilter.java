/*
 * Splits a list into visible matches (m_FilteredList) and hidden misses (m_NotFoundList), so every
 * item stays available without keeping a separate master copy. Each filter first calls clearFilter
 * to move all hidden items back, then moves the items that fail into the hidden list, so filters
 * replace one another instead of stacking. Mutating methods are synchronized on the instance, and
 * the background filters lock the same object, so they exclude one another. getFilteredList
 * returns the live visible list without locking.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.ISearchableRecord;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ListFilter<T extends ISearchableRecord> implements Serializable {
    private static final long serialVersionUID = 1L;

    protected List<T> m_FilteredList;
    protected List<T> m_NotFoundList;

    public interface FilterDelegate<T extends ISearchableRecord> {
        boolean isLegal(T obj);
    }

    public interface OnFilterListener {
        void onDone();
        void onInterrupted();
    }

    /**
     * The caller's list is used directly, not copied, so filtering removes items from it.
     */
    public ListFilter(List<T> i_FilteredList) {
        m_FilteredList = i_FilteredList;
        m_NotFoundList = new ArrayList<>();
    }

    public ListFilter() {
        m_FilteredList = new ArrayList<>();
        m_NotFoundList = new ArrayList<>();
    }

    public synchronized void setList(List<T> i_NewList) {
        // An existing list is refilled in place so code holding its reference sees the new
        // contents. Hidden items from the old list are discarded.
        if (m_FilteredList == null) {
            m_FilteredList = i_NewList;
        } else {
            m_FilteredList.clear();
            m_FilteredList.addAll(i_NewList);
        }
        m_NotFoundList.clear();
    }

    /**
     * The result is a new list with the visible items first and the hidden ones after them.
     */
    public synchronized List<T> getFullList() {
        List<T> l_FullList = new ArrayList<>();
        l_FullList.addAll(m_FilteredList);
        l_FullList.addAll(m_NotFoundList);
        return l_FullList;
    }

    public List<T> getFilteredList() {
        return m_FilteredList;
    }

    public synchronized void clear() {
        m_FilteredList.clear();
        m_NotFoundList.clear();
    }

    /**
     * Returns true only if hidden items were moved back. They go to the end of the list, so order
     * changes: [a,b,c] filtered to [b] comes back as [b,a,c].
     */
    public synchronized boolean clearFilter() {
        boolean l_FilteredSignificant = false;

        if (!m_NotFoundList.isEmpty()) {
            m_FilteredList.addAll(m_NotFoundList);
            m_NotFoundList.clear();
            l_FilteredSignificant = true;
        }

        return l_FilteredSignificant;
    }

    public synchronized void Filter(String p_FilterText) {
        clearFilter();

        // Text that AppUtils.isEmpty3 treats as empty just leaves every item visible.
        if (!AppUtils.isEmpty3(p_FilterText)) {
            for (Iterator<T> l_RemoveIterator = m_FilteredList.iterator(); l_RemoveIterator.hasNext();) {
                T l_Item = l_RemoveIterator.next();
                if (!l_Item.IsContainString(p_FilterText)) {
                    m_NotFoundList.add(l_Item);
                    // Iterator.remove is used so items can be deleted while iterating without a
                    // ConcurrentModificationException.
                    l_RemoveIterator.remove();
                }
            }
        }
    }

    public synchronized void filter(FilterDelegate p_FilterDelegate) {
        clearFilter();

        for (Iterator<T> l_RemoveIterator = m_FilteredList.iterator(); l_RemoveIterator.hasNext();) {
            T l_Item = l_RemoveIterator.next();
            if (!p_FilterDelegate.isLegal(l_Item)) {
                m_NotFoundList.add(l_Item);
                l_RemoveIterator.remove();
            }
        }
    }

    /**
     * Filters on a new, already started thread while holding the instance lock. An interrupt stops
     * the loop early, leaving the unchecked items visible. The listener runs on that worker thread
     * after the lock is released.
     */
    public Thread filter(final String i_SearchText, final OnFilterListener onFilterListener){
        Thread thread = new Thread(){
            @Override
            public void run() {
                synchronized (ListFilter.this) {
                    clearFilter();

                    if (!AppUtils.isEmpty3(i_SearchText)) {
                        for (Iterator<T> l_RemoveIterator = m_FilteredList.iterator(); l_RemoveIterator.hasNext() && !isInterrupted();){
                            T l_Item = l_RemoveIterator.next();
                            if (!l_Item.IsContainString(i_SearchText)) {
                                m_NotFoundList.add(l_Item);
                                l_RemoveIterator.remove();
                            }
                        }
                    }
                }

                // The interrupt flag is read again after the loop, so an interrupt that arrives
                // just after the loop finishes still reports onInterrupted.
                if(isInterrupted()) {
                    onFilterListener.onInterrupted();
                }else {
                    onFilterListener.onDone();
                }
            }
        };

        thread.start();

        return thread;
    }

    public Thread filter(final FilterDelegate filterDelegate, final OnFilterListener onFilterListener) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                synchronized (ListFilter.this) {
                    clearFilter();

                    // As with the text filter, every item the delegate rejects is hidden, and the
                    // loop stops at an interrupt.
                    for (Iterator<T> iter = m_FilteredList.iterator(); iter.hasNext() && !isInterrupted(); ) {
                        T l_Item = iter.next();
                        if (!filterDelegate.isLegal(l_Item)) {
                            m_NotFoundList.add(l_Item);
                            iter.remove();
                        }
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

    /**
     * Only the visible items are sorted; items brought back by clearFilter are appended unsorted.
     */
    public synchronized void Sort(Comparator<T> i_Comperator) {
        Collections.sort(m_FilteredList, i_Comperator);
    }

}
