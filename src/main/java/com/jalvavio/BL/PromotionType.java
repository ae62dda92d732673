/*
 * Pairs a promotion value type with the label shown for it through GetDisplayMember, and can be
 * serialized with the rest of the promotion data.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

import java.io.Serializable;

public class PromotionType implements IDisplayMemberPublisher, Serializable {

    private static final long serialVersionUID = 1L;
    private PromotionLevel2.ValueType m_Type;
    private String m_Description;

    public PromotionType(PromotionLevel2.ValueType type, String description) {
        m_Type = type;
        m_Description = description;
    }

    public PromotionLevel2.ValueType getType() {
        return m_Type;
    }

    @Override
    public String GetDisplayMember() {
        return m_Description;
    }

}
