package com.jalvavio.BL;

import java.io.Serializable;

/**
 * Holds a display label for a Promotion.ValueType, which GetDisplayMember returns.
 */
public class DisplayItem implements ItemRows.Displayable, Serializable {

    private Promotion.ValueType item;
    private String displayName;

    public DisplayItem(Promotion.ValueType item, String name) {
        this.item = item;
        this.displayName = name;
    }

    @Override
    public String GetDisplayMember() {
        return this.displayName;
    }

    public Promotion.ValueType getItem() {
        return item;
    }
}
