/*
 * A serializable name paired with a document list provider, plus a selected flag that starts false
 * and changes only through setSelected.
 */
package com.jalvavio.BL;

import java.io.Serializable;

import app.callbacks.DocumentListProvider;

public class NamedTypedItem implements Serializable {
    private DocumentListProvider type;
    private String name;
    private boolean selected = false;

    public  NamedTypedItem(String name, DocumentListProvider type){
        this.name = name;
        this.type = type;
    }
    public DocumentListProvider getType() {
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
