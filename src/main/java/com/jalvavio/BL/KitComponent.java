/*
 * Holds one child product of a kit: the parent product id, the child's id and name, and how many
 * of the child go into one kit. The no-argument constructor starts each string empty and the
 * quantity at zero. KitManager fills these through the setters from data rows.
 */
package com.jalvavio.BL;

public class KitComponent {
    private String mainProductId;
    private String childProductId;
    private String childProductName;
    private double qtyInKit;

    public KitComponent() {
        mainProductId = "";
        childProductId = "";
        childProductName = "";
        qtyInKit = 0;
    }

    public String getMainProductId() {
        return mainProductId;
    }

    public String getChildProductId() {
        return childProductId;
    }

    public String getChildProductName() {
        return childProductName;
    }

    public double getQtyInKit() {
        return qtyInKit;
    }

    public void setMainProductId(String mainProductId) {
        this.mainProductId = mainProductId;
    }

    public void setChildProductId(String childProductId) {
        this.childProductId = childProductId;
    }

    public void setChildProductName(String childProductName) {
        this.childProductName = childProductName;
    }

    public void setQtyInKit(double qtyInKit) {
        this.qtyInKit = qtyInKit;
    }

}
