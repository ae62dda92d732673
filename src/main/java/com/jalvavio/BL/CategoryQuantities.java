/*
 * A mutable holder that pairs a category's id and name with three quantity figures. The setters
 * store values as given without checks, so unset quantities read 0 and an unset id or name reads
 * null.
 */
package com.jalvavio.BL;

public class CategoryQuantities 
{
    private String m_CategoryId;
    private String m_CategoryName;
    private double m_QtyUnits;
    private double m_QtyCases;
    private double m_QtyInUnits;
    
    public String getCategoryId() {
        return m_CategoryId;
    }
    public void setCategoryId(String categoryId) {
        m_CategoryId = categoryId;
    }
    public String getCategoryName() {
        return m_CategoryName;
    }
    public void setCategoryName(String categoryName) {
        m_CategoryName = categoryName;
    }
    public double getQtyUnits() {
        return m_QtyUnits;
    }
    public void setQtyUnits(double qtyUnits) {
        m_QtyUnits = qtyUnits;
    }
    public double getQtyCases() {
        return m_QtyCases;
    }
    public void setQtyCases(double qtyCases) {
        m_QtyCases = qtyCases;
    }
    public double getQtyInUnits() {
        return m_QtyInUnits;
    }
    public void setQtyInUnits(double qtyInUnits) {
        m_QtyInUnits = qtyInUnits;
    }
    
    
}
