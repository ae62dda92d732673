/*
 * Pairs a quantity type with the label shown for it through GetDisplayMember, and can be
 * serialized with the rest of the promotion data.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

import java.io.Serializable;

public class QuantityType implements Serializable, IDisplayMemberPublisher {

    private static final long serialVersionUID = 1L;
    private PromotionLevel2.QtyType m_Type;
    private String m_Description;

    public QuantityType(PromotionLevel2.QtyType type, String description) {
        m_Type = type;
        m_Description = description;
    }

    @Override
    public String GetDisplayMember() {
        return m_Description;
    }

    public PromotionLevel2.QtyType getType() {
        return m_Type;
    }

}
