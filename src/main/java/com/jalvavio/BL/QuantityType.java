package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

import java.io.Serializable;

/**
 * Pairs a promotion quantity type with the text shown for it in lists.
 */
public class QuantityType implements Serializable, IDisplayMemberPublisher {

    private static final long serialVersionUID = 1L;
    private PromotionLevel.ePromotionQtyType m_Type;
    private String m_Description;

    public QuantityType(PromotionLevel.ePromotionQtyType type, String description) {
        m_Type = type;
        m_Description = description;
    }

    @Override
    public String GetDisplayMember() {
        return m_Description;
    }

    public PromotionLevel.ePromotionQtyType getType() {
        return m_Type;
    }

}
