/*
 * Holds the four quantities entered for one matrix cell: units, bonus units, cases and bonus
 * cases. Each quantity can be read or written through a ProductListAdapter.ButtonType, which maps
 * one button to one field. The class is Serializable with a fixed serialVersionUID.
 */
package com.jalvavio.BL;

import com.jalvavio.android.ProductListAdapter;

import java.io.Serializable;

public class MatrixSaleItem implements Serializable
{
    private static final long serialVersionUID = 1L;
    public double units;
    public double unitsBonus;
    public double cases;
    public double casesBonus;

    public MatrixSaleItem()
    {
        this.units = 0;
        this.unitsBonus = 0;
        this.cases = 0;
        this.casesBonus = 0;
    }

    public MatrixSaleItem(double units, double unitsBonus, double cases, double casesBonus)
    {
        this.units = units;
        this.unitsBonus = unitsBonus;
        this.cases = cases;
        this.casesBonus = casesBonus;
    }

    /**
     * Copy constructor that reads each of the four fields through getValueByType.
     */
    public MatrixSaleItem(MatrixSaleItem mi)
    {
        this.units = mi.getValueByType(ProductListAdapter.ButtonType.BtnUnit);
        this.unitsBonus = mi.getValueByType(ProductListAdapter.ButtonType.BtnUnitBonus);
        this.cases = mi.getValueByType(ProductListAdapter.ButtonType.BtnCase);
        this.casesBonus = mi.getValueByType(ProductListAdapter.ButtonType.BtnCaseBonus);
    }

    public void setValueByType(double inQuantity, ProductListAdapter.ButtonType type)
    {
        // Any other button type leaves every field unchanged.
        switch (type)
        {
            case BtnUnit:
                units = inQuantity;
                break;
            case BtnUnitBonus:
                unitsBonus = inQuantity;
                break;
            case BtnCase:
                cases = inQuantity;
                break;
            case BtnCaseBonus:
                casesBonus = inQuantity;
                break;
        }
    }

    public double getValueByType(ProductListAdapter.ButtonType type)
    {
        switch (type)
        {
            case BtnUnit:
                return units;
            case BtnUnitBonus:
                return unitsBonus;
            case BtnCase:
                return cases;
            case BtnCaseBonus:
                return casesBonus;
            // Returns -1 for any type other than the four quantity buttons.
            default:
                return -1;
        }
    }

    /**
     * Multiplies by sign, so 3 cases with sign -1 give -3, and an unmapped type yields -sign.
     */
    public double getSignedValueByType(ProductListAdapter.ButtonType type, int sign)
    {

        return getValueByType(type) * sign;

    }

    /**
     * True when any of the four quantities is non-zero, negative values included.
     */
    public boolean isHaveValues()
    {
        return units != 0 || unitsBonus != 0 || cases != 0 || casesBonus != 0;
    }
}
