/*
 * Wraps a Customer with a mutable selected flag and supplies a comparator that orders the wrappers
 * by the customer's note.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.Comparator;

public class SelectableItem3 implements Serializable {
    private Customer item;
    private boolean selected;

    public SelectableItem3(Customer item, boolean selected) {
        this.item = item;
        this.selected = selected;
    }

    /**
     * Notes are compared with String.compareTo, so ordering is case-sensitive and a null note in
     * either record throws NullPointerException.
     */
    public static Comparator comparator() {
        return new Comparator<SelectableItem3>() {
            private int compareByNote(SelectableItem3 record1, SelectableItem3 record2) {
                return record1.getItem().getNote().compareTo(record2.getItem().getNote());
            }

            public int compare(SelectableItem3 record1, SelectableItem3 record2) {
                return compareByNote(record1, record2);
            }
        };
    }

    public Customer getItem() {
        return this.item;
    }

    /**
     * Returns the customer's id, while getCode below returns the customer's name.
     */
    public String getName() {
        return this.item.getId();
    }

    public String getCode() {
        return this.item.getName();
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
