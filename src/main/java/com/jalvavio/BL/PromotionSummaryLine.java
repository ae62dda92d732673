/*
 * Holds the display fields of one promotion summary row as a DocumentLineBase, filled through its
 * setters, and combines its two quantity texts into one whole number.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

public class PromotionSummaryLine extends DocumentLineBase {

    private int index;
    private String code3;
    private String name2;
    private String unitQuantityText;
    private String description2;
    private String quantityText2;
    private double multiplier;

    public int getIndex() {
        return index;
    }

    public String getCode3() {
        return code3;
    }

    public String getName2() {
        return name2;
    }

    /**
     * Returns the text stored by setQuantityText2.
     */
    public String getQuantityText() {
        return quantityText2;
    }

    public String getUnitQuantityText() {
        return unitQuantityText;
    }

    public String getDescription2() {
        return description2;
    }

    @Override
    public String getText() {
        return null;
    }

    /**
     * Parses both texts with the locale-aware parser and truncates each result to int; the
     * multiplier is truncated before it multiplies. Example: quantityText2 "3", unitQuantityText
     * "4" and multiplier 6 give 3 + 6 * 4 = 27, and a multiplier of 2.5 counts as 2.
     */
    public int getTotalQuantity() {
        int caseQty = (int) AppUtils.parseLocaleDouble(quantityText2);
        int unitQty = (int) multiplier * (int) AppUtils.parseLocaleDouble(unitQuantityText);
        return caseQty + unitQty;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCode3(String code3) {
        this.code3 = code3;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public void setUnitQuantityText(String unitQuantityText) {
        this.unitQuantityText = unitQuantityText;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public void setQuantityText2(String quantityCases) {
        this.quantityText2 = quantityCases;
    }

    public void setMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }

}
