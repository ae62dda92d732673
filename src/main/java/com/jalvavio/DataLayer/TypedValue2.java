/*
 * Immutable serializable pair of a ValueType tag and its string value; only the value is exposed
 * through a getter.
 */
package com.jalvavio.DataLayer;

import java.io.Serializable;

public class TypedValue2 implements Serializable{

    private final ValueType type;
    private final String value;

    public TypedValue2(ValueType type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getValue () {
        return value;
    }

    public enum ValueType {
        String,
        Number,
        Integer,
        NullNumber,
    }
}
