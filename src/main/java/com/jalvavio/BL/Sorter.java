/*
 * Abstract base for named list sorters. Subclasses supply sort(List), and this class carries a
 * selected flag and an optional filter type. The one-argument constructor leaves the filter type
 * null, so getFilterType can return null.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.List;

public abstract class Sorter implements Serializable {

    protected String name;
    private boolean selected = false;
    private SorterFilterType filterType;

    public Sorter(SorterFilterType type, String name) {
        this.name = name;
        this.filterType = type;
    }

    public Sorter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public SorterFilterType getFilterType() {
        return filterType;
    }

    /**
     * Returns nothing, so any new order has to be applied to the list that was passed in.
     */
    public abstract void sort(List data);

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * All stands for no filtering; the other values narrow the list by quantity, bonus, stock or
     * comments.
     */
    public static enum SorterFilterType {
        All,
        InsertedQuantity,
        Bonus,
        InStock,
        OutOfStock,
        ProductsWithComments;

        private SorterFilterType() {
        }
    }
    @Override
    public String toString() {
        // Prints the name, the selected flag and the filter type, which may be null.
        return "ASorter{" +
                "m_Name='" + name + '\'' +
                ", m_IsSelected=" + selected +
                ", m_FilterType=" + filterType +
                '}';
    }
}
