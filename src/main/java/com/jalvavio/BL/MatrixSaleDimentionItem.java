/*
 * Builds one row or column header of a sales matrix from a split text record, reading each field
 * at the index given by the ordinal of the matching MatrixSaleManager.eMatrixSale constant. All
 * values are read once in the constructor and are afterwards only exposed through getters, so the
 * record's field order must follow that enum's order.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

public class MatrixSaleDimentionItem
{
    private int dimension;
    private String BGColor;
    private String FontColor;
    private double Value;
    private String DimensionIDOut;
    private String DimensionName;
    private String DimensionDescription;
    private int SortOrder;
    private int width;

    public MatrixSaleDimentionItem(String[] fileds)
    {
        // Only the exact text "R" gives 0; any other text gives 1.
        dimension = fileds[MatrixSaleManager.eMatrixSale.MatrixDimensions.ordinal()].equals("R") ? 0 : 1;
        BGColor = fileds[MatrixSaleManager.eMatrixSale.BGColor.ordinal()];
        FontColor = fileds[MatrixSaleManager.eMatrixSale.FontColor.ordinal()];
        // The default value must parse as a double, since Double.parseDouble throws on other text
        // and the item is then not built.
        Value = Double.parseDouble(fileds[MatrixSaleManager.eMatrixSale.DefaultValue.ordinal()]);
        DimensionIDOut = fileds[MatrixSaleManager.eMatrixSale.DimensionIDOut.ordinal()];
        DimensionName = fileds[MatrixSaleManager.eMatrixSale.DimensionName.ordinal()];
        DimensionDescription = fileds[MatrixSaleManager.eMatrixSale.DimensionDescription.ordinal()];
        // Sort order and width stay 0 when their fields do not parse to an integer.
        Integer parsedSortOrder = AppUtils.parseIntegerOrNull(fileds[MatrixSaleManager.eMatrixSale.SortOrder.ordinal()]);
        if (parsedSortOrder != null) SortOrder = parsedSortOrder;
        Integer parsedWidth = AppUtils.parseIntegerOrNull(fileds[MatrixSaleManager.eMatrixSale.Width.ordinal()]);
        if (parsedWidth != null) width = parsedWidth;
    }

    public int getDimension()
    {
        return dimension;
    }

    public String getBGColor() {
        return BGColor;
    }

    public String getFontColor() {
        return FontColor;
    }

    public double getValue() {
        return Value;
    }

    public String getDimensionIDOut() {
        return DimensionIDOut;
    }

    public String getDimensionName() {
        return DimensionName;
    }

    public String getDimensionDescription() {
        return DimensionDescription;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public int getWidth() {
        return width;
    }
}
