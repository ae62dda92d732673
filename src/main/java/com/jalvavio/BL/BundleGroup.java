/*
 * A serializable holder for a named group of product ids with a maximum discount and a selection
 * flag; its setters store values without any checks.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.List;

public class BundleGroup implements Serializable {
    private String m_GroupId;
    private String m_GroupName;
    private double m_MaxDiscount;
    /**
     * Null until setProductsIds is called; the setter keeps the caller's list, and the getter
     * returns that same reference.
     */
    private List<String> m_ProductsIds = null;
    private boolean m_IsSelected = false;

    public String getGroupId() {
        return m_GroupId;
    }
    public void setGroupId(String i_GpoupId) {
        m_GroupId = i_GpoupId;
    }
    public String getGroupName() {
        return m_GroupName;
    }
    public void setGroupName(String i_GroupName) {
        m_GroupName = i_GroupName;
    }
    public double getMaxDiscount() {
        return m_MaxDiscount;
    }
    public void setMaxDiscount(double i_MaxDiscount) {
        m_MaxDiscount = i_MaxDiscount;
    }

    public List<String> getProductsIds() {
        return m_ProductsIds;
    }
    public void setProductsIds(List<String> i_ProductsIds) {
        m_ProductsIds = i_ProductsIds;
    }
    public boolean IsSelected() {
        return m_IsSelected;
    }
    public void setIsSelected(boolean i_IsSelected) {
        this.m_IsSelected = i_IsSelected;
    }
}
