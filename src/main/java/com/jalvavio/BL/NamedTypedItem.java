package com.jalvavio.BL;

import java.io.Serializable;

/**
 * A display name paired with a list provider; selection starts false and can be changed.
 */
public class NamedTypedItem implements Serializable {
    private ItemRows.DocumentListProvider type;
    private String name;
    private boolean selected = false;

    public  NamedTypedItem(String name, ItemRows.DocumentListProvider type){
        this.name = name;
        this.type = type;
    }
    public ItemRows.DocumentListProvider getType() {
        return type;
    }

    public String getName() {
        return name;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
