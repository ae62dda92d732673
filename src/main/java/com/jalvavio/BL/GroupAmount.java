/*
 * Pairs a DocumentInfo with a double amount; setValue can change the amount later, while the
 * DocumentInfo stays as constructed.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class GroupAmount implements Serializable {
    private DocumentInfo unit;
    private double value;

    public GroupAmount(DocumentInfo unit, double value) {
        this.unit = unit;
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    public DocumentInfo getUnit() {
        return unit;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
