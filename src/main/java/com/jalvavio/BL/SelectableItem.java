/*
 * Adds a selection flag, false at first, to a question built from a name.
 */
package com.jalvavio.BL;

public class SelectableItem extends Question {
    private boolean selected = false;

    public SelectableItem(String name) {
        super(name);
    }

    public void setSelected(final boolean isSelected) {
        this.selected = isSelected;
    }

    public boolean getSelected() {
        return this.selected;
    }
}
