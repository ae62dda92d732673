/*
 * Mutable holder for one kit product: its ID, its name, a father kit product ID and its quantity
 * in the kit.
 */
package com.jalvavio.BL;

public class KitProduct {
    /**
     * The strings start empty and the quantity starts at 0, so the getters return non-null values
     * unless a setter is given null.
     */
    private String KitProductID = "";
    private String KitProductName = "";
    private String FatherKitProductID = "";
    private double QtyInKit = 0;

    public String getKitProductID() {
        return KitProductID;
    }

    public void setKitProductID(String kitProductID) {
        KitProductID = kitProductID;
    }

    public String getKitProductName() {
        return KitProductName;
    }

    public void setKitProductName(String kitProductName) {
        KitProductName = kitProductName;
    }

    public String getFatherKitProductID() {
        return FatherKitProductID;
    }

    public void setFatherKitProductID(String fatherKitProductID) {
        FatherKitProductID = fatherKitProductID;
    }

    public double getQtyInKit() {
        return QtyInKit;
    }

    public void setQtyInKit(double qtyInKit) {
        QtyInKit = qtyInKit;
    }

}
