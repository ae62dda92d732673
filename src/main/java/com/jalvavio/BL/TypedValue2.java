package com.jalvavio.BL;

import java.io.Serializable;

/**
 * Serializable pair of an activity type and a string value, and neither can change after
 * construction.
 */
public class TypedValue2 implements Serializable {

    private ActivityRecord.ActivityType type;
    private String m_Value;

    public TypedValue2(ActivityRecord.ActivityType aType, String aValue) {
        type = aType;
        m_Value = aValue;
    }

    public ActivityRecord.ActivityType getType() {
        return type;
    }

    public String getValue() {
        return m_Value;
    }
}
