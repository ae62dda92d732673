/*
 * Holds one pairing of a condition exclusion group with a condition type, with getters only.
 */
package com.jalvavio.BL.Pricing;

import app.callbacks.SourceNameAnnotation;

import java.io.Serializable;

public class ConditionExclusionGroups implements Serializable {
    private static final long serialVersionUID = 1L;
    @SourceNameAnnotation(SourceName = "ConditionExclusionGroup")
    private String ConditionExclusionGroup;
    @SourceNameAnnotation(SourceName = "ConditionType")
    private String ConditionType;

    public String getConditionExclusionGroup() {
        return ConditionExclusionGroup;
    }

    public String getConditionType() {
        return ConditionType;
    }
}
