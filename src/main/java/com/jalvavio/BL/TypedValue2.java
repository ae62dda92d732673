/*
 * Pairs an activity type with a text value; both fields are set only in the constructor and have
 * no setters.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class TypedValue2 implements Serializable {

    private ActivityRecord2.ActivityType type;
    private String m_Value;

    public TypedValue2(ActivityRecord2.ActivityType aType, String aValue) {
        type = aType;
        m_Value = aValue;
    }

    public ActivityRecord2.ActivityType getType() {
        return type;
    }

    public String getValue() {
        return m_Value;
    }
}
