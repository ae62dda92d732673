/*
 * A code and description pair for a selectable option, displayed by its description. It is built
 * either from a field array indexed by SpinnerSelectionItem.SelectionField ordinals or as a copy
 * of another option.
 */
package com.jalvavio.BL;

import java.io.Serializable;

import app.callbacks.DisplayMemberProvider;

public class SelectionOption
        implements DisplayMemberProvider, Serializable {

    private String selectionCode;
    private String description;

    /**
     * The array must reach both field indexes, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public SelectionOption(String[] seletionFields) {
        selectionCode = seletionFields[SpinnerSelectionItem.SelectionField.SelectionCode.ordinal()];
        description = seletionFields[SpinnerSelectionItem.SelectionField.Description.ordinal()];
    }

    @Override
    public String GetDisplayMember() {
        return getDescription();
    }

    public String getSelectionCode() {
        return selectionCode;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Copies both references; String is immutable and the class has no setters, so the copy and
     * the original cannot drift apart.
     */
    public SelectionOption(SelectionOption other) {
        selectionCode = other.selectionCode;
        description = other.description;
    }
}
