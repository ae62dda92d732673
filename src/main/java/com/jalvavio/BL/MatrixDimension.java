/*
 * Builds one matrix dimension from a pre-split text record, picking each field by its
 * MatrixDataLoader.SaleColumn ordinal. The constructor sets every field once, and getters expose
 * them. A record shorter than the largest ordinal throws out of the constructor.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

public class MatrixDimension {
    private int editable;
    private String bgColor;
    private String fontColor;
    private double defaultValue;
    private String dimensionIdOut;
    private String dimensionName;
    private String dimensionDescription;
    private int sortOrder;
    private int width;

    public MatrixDimension(String[] matrixDimensionParts) {
        // The flag is 0 only when the MatrixDimensions field is exactly "R". Any other text,
        // including an empty string, gives 1.
        this.editable =!matrixDimensionParts[MatrixDataLoader.SaleColumn.MatrixDimensions.ordinal()].equals("R") ? 1 : 0;
        this.bgColor = matrixDimensionParts[MatrixDataLoader.SaleColumn.BGColor.ordinal()];
        this.fontColor = matrixDimensionParts[MatrixDataLoader.SaleColumn.FontColor.ordinal()];
        // Double.parseDouble throws on empty or non-numeric text, and that exception leaves the
        // constructor, so no instance is made.
        this.defaultValue = Double.parseDouble(matrixDimensionParts[MatrixDataLoader.SaleColumn.DefaultValue.ordinal()]);
        this.dimensionIdOut = matrixDimensionParts[MatrixDataLoader.SaleColumn.DimensionIDOut.ordinal()];
        this.dimensionName = matrixDimensionParts[MatrixDataLoader.SaleColumn.DimensionName.ordinal()];
        this.dimensionDescription = matrixDimensionParts[MatrixDataLoader.SaleColumn.DimensionDescription.ordinal()];
        // Sort order and width go through AppUtils.parseIntegerIfNotEmpty, not Integer.parseInt.
        this.sortOrder = AppUtils.parseIntegerIfNotEmpty(matrixDimensionParts[MatrixDataLoader.SaleColumn.SortOrder.ordinal()]);
        this.width = AppUtils.parseIntegerIfNotEmpty(matrixDimensionParts[MatrixDataLoader.SaleColumn.Width.ordinal()]);

    }
    public String getBgColor() {
        return bgColor;
    }
    public String getDimensionDescription() {
        return dimensionDescription;
    }
    public String getDimensionIdOut() {
        return dimensionIdOut;
    }
    public String getDimensionName() {
        return dimensionName;
    }
    public String getFontColor() {
        return fontColor;
    }
    public int getSortOrder() {
        return sortOrder;
    }

    public double getDefaultValue() {
        return defaultValue;
    }
    public int getWidth() {
        return  width;
    }
}
