package com.jalvavio.BL;

import java.io.Serializable;

import app.callbacks.DisplayMemberProvider;

/**
 * Holds a display label for a PromotionLevel2.ValueType, which GetDisplayMember returns.
 */
public class DisplayItem implements DisplayMemberProvider, Serializable {

    private PromotionLevel2.ValueType item;
    private String displayName;

    public DisplayItem(PromotionLevel2.ValueType item, String name) {
        this.item = item;
        this.displayName = name;
    }

    /**
     * A label with no promotion type behind it, such as an open-items filter value.
     */
    public DisplayItem(String name) {
        this.displayName = name;
    }

    @Override
    public String GetDisplayMember() {
        return this.displayName;
    }

    public PromotionLevel2.ValueType getItem() {
        return item;
    }
}
