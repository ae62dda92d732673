/*
 * Reads product matrix data from fixed-width .dat files through XmlDataReader: a dimension's sale
 * layout, per-cell details, preferred cells and prices, the last three as maps keyed by row key
 * and then column key. The static loaders share one pattern: binary-search an index file with
 * space-padded keys to get an offset, then collect matching rows from the data file starting at
 * offset - 1. Instance state is a dimension-to-offset index read in the constructor plus a lazy
 * cache of MatrixDimensionGroups filled by getMatrix. buildCellMatrix turns such groups into a
 * grid of DocumentLine copies.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ProductListAdapter;

import app.helpers.XmlDataReader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MatrixDataLoader {

    /**
     * Field positions of a price row; ordinal() is used as the array index, so constant order must
     * match the file's column order.
     */
    private enum PriceColumn {
        PricingId,
        ProductId,
        RowKey,
        ColumnKey,
        Price
    }

    /**
     * Field positions of a cell-details row, indexed by ordinal(); the last three columns may be
     * absent from a row.
     */
    private enum CellColumn {
        ProductId,
        RowKey,
        ColumnKey,
        Barcode,
        Comment,
        Color,
        QtOfSale,
        MaxQt
    }

    /**
     * Field positions of a cell-preference row, indexed by ordinal().
     */
    private enum PreferenceColumn {
        PreferenceId,
        ProductId,
        RowKey,
        ColumnKey
    }

    /**
     * Dimension id to starting row in pda_MatrixSale.dat, read from pda_MatrixSale_Idx.dat; its
     * keys alone decide which dimensions hasMatrix and getMatrix recognise.
     */
    private Map saleIndex;
    /**
     * Dimension id to loaded MatrixDimensionGroups; an entry appears only after getMatrix first
     * asks for that dimension.
     */
    private Map matrixCache;

    /**
     * Column positions of pda_MatrixSale.dat rows; loadSale matches the dimension id against the
     * ProductIDOut position.
     */
    public enum SaleColumn {
        ProductIDOut,
        MatrixDimensions,
        BGColor,
        FontColor,
        DefaultValue,
        DimensionIDOut,
        DimensionName,
        DimensionDescription,
        SortOrder,
        Width
    }


    public MatrixDataLoader() {
        resetCaches();
    }

    /**
     * Builds one DocumentLine per row-dimension and column-dimension pair, keyed by row id then
     * column id. With usePreviousQty each cell is a deep clone from previousSumRowCells; otherwise
     * it clones the cell stored in docLine.matrixSaleData or, when there is none, clones docLine
     * with matrix, damaged and extra quantities zeroed. Each cell's own matrixSaleData is cleared.
     * If anything throws, for example previousSumRowCells lacks the row, the cell becomes a fresh
     * DocumentLine holding the column's default value for buttonType.
     */
    public static Map<String, Map<String, DocumentLine>> buildCellMatrix(
            MatrixDimensionGroups groups,
            boolean usePreviousQty,
            Map<String, Map<String, DocumentLine>> previousSumRowCells,
            DocumentLine docLine,
            ProductListAdapter.ButtonType buttonType
    ) {
        Map<String, Map<String, DocumentLine>> matrixCells = new HashMap<>();

        for (MatrixDimension rowDim : (List<MatrixDimension>) groups.getRows()) {
            String rowDimId = rowDim.getDimensionIdOut();

            Map<String, DocumentLine> rowMap = new HashMap<>();
            matrixCells.put(rowDimId, rowMap);

            for (MatrixDimension colDim : (List<MatrixDimension>) groups.getColumns()) {
                String colDimId = colDim.getDimensionIdOut();
                DocumentLine cellLine = null;
                try {
                    if (usePreviousQty) {
                        cellLine = previousSumRowCells.get(rowDimId).get(colDimId).DeepClone();
                    } else {
                        // A missing row or column in matrixSaleData, or a null map, leaves
                        // cellLine null and so selects the zeroed-clone branch below.
                        try {
                            cellLine = docLine.matrixSaleData.get(rowDimId).get(colDimId).DeepClone();
                        } catch (Exception e) {
                        }
                        if (cellLine != null) {
                            // The stored cell keeps its own quantities but takes its TAX
                            // from the current docLine.
                            cellLine.TAX = docLine.DeepClone().TAX;
                        } else {
                            cellLine = docLine.DeepClone();
                            cellLine.SetMatrixData(0.0d, 0.0d, 0.0d, 0.0d);
                            cellLine.QtyDmgCases = 0.0d;
                            cellLine.QtyDmgUnits = 0.0d;
                            cellLine.ExtraQtyCases = 0.0d;
                            cellLine.ExtraQtyUnits = 0.0d;
                        }
                    }
                    cellLine.matrixSaleData = null;
                } catch (Exception e) {
                    cellLine = new DocumentLine();
                    cellLine.SetMatrixData(0.0d, 0.0d, 0.0d, 0.0d);
                    cellLine.setValueByType(colDim.getDefaultValue(), buttonType);
                }
                rowMap.put(colDimId, cellLine);
            }
        }

        return matrixCells;
    }

    /**
     * Returns the preferred cells for a customer, product and dimension as row key to a set of
     * column keys. The result is empty when no preference id or no detail rows are found, and
     * duplicate rows collapse into the sets.
     */
    public static Map<String, Set<String>> loadCellPreferences(
            String customerId,
            String productId,
            String dimensionId
    ) {
        Map<String, Set<String>> preferences = new HashMap<>();

        // Step 1: Lookup preferenceId for customerId + productId
        int preferenceId = (int) XmlDataReader.binarySearchLongOrDefault(
                "pda_MatrixCustDocCellPreference.dat",
                60,
                AppUtils.padLeft(customerId, 30, ' ') + AppUtils.padLeft(productId, 30, ' '),
                -1
        );

        // Step 2: Fallback to a lookup by productId alone
        if (preferenceId == -1) {
            // The fallback key is productId padded to the full 60-character width instead of the
            // 30 plus 30 split used in the first lookup.
            preferenceId = (int) XmlDataReader.binarySearchLongOrDefault(
                    "pda_MatrixCustDocCellPreference.dat",
                    60,
                    AppUtils.padLeft(productId, 60, ' '),
                    -1
            );
        }

        // Step 3: Only proceed if a preferenceId was found
        if (preferenceId != -1) {
            // Step 4: Use preferenceId + dimensionId to find offset into preference detail file
            int offset = (int) XmlDataReader.binarySearchLongOrDefault(
                    "pda_MatrixCellPreference_Inx.dat",
                    60,
                    AppUtils.padLeft(Integer.toString(preferenceId), 30, ' ') + AppUtils.padLeft(dimensionId, 30, ' '),
                    -1
            );

            // An offset of 0 is treated like not found; a positive offset starts the detail scan
            // at offset - 1.
            if (offset > 0) {
                // Step 5: Search detail file for all lines with preferenceId + dimensionId
                List<String[]> rows = XmlDataReader.findRowsMatching(
                        "pda_MatrixCellPreference.dat",
                        new String[]{Integer.toString(preferenceId),dimensionId},
                        new int[]{0, 1},
                        offset - 1
                );

                if (rows != null && rows.size() > 0) {
                    for (String[] fields : rows) {
                        // Fields 2 and 3 of each matched row hold the row key and column key.
                        String rowKey = fields[PreferenceColumn.RowKey.ordinal()];
                        String colKey = fields[PreferenceColumn.ColumnKey.ordinal()];

                        if (!preferences.containsKey(rowKey)) {
                            preferences.put(rowKey, new HashSet<String>());
                        }

                        Set<String> cols = preferences.get(rowKey);
                        cols.add(colKey);
                    }
                }
            }
        }

        return preferences;
    }


    /**
     * Loads each cell's details for a matrix dimension into RankRecord objects keyed by row then
     * column. A failure during the lookup returns what was gathered so far, and a malformed row is
     * skipped without stopping the rest.
     */
    public static Map<String, Map<String, RankRecord>> loadCellDetails(String matrixDimensionId) {
        Map<String, Map<String, RankRecord>> detailsMap = new HashMap<>();

        try {
            int offset = (int) XmlDataReader.binarySearchLongOrDefault(
                    "pda_MatrixCellsDetails_Inx.dat",
                    30,
                    AppUtils.padLeft(matrixDimensionId, 30, ' '),
                    -1
            );
            if (offset != -1) {
                List<String[]> rows = XmlDataReader.findRowsMatching(
                        "pda_MatrixCellsDetails.dat",
                        new String[]{matrixDimensionId},
                        new int[]{0},
                        offset - 1
                );

                if ((offset != -1) && (rows != null) && (rows.size() > 0)) {
                    for (String[] fields : rows) {
                        try {
                            String rowKey = fields[CellColumn.RowKey.ordinal()];
                            String colKey = fields[CellColumn.ColumnKey.ordinal()];
                            // Fields map by position: the Barcode column fills name, Comment fills
                            // customerId, Color fills note, QtOfSale fills goal and MaxQt fills
                            // achievement.
                            String name = fields[CellColumn.Barcode.ordinal()];
                            String customerId = fields[CellColumn.Comment.ordinal()];
                            // Trailing columns are optional: a row without Color gets note "0",
                            // without QtOfSale goal 1.0, without MaxQt achievement 0, and note
                            // also becomes "0" when isEmpty3 holds for it.
                            String note = "0";
                            try {
                                note = fields[CellColumn.Color.ordinal()];
                            } catch (Exception ignored) {
                            }

                            double goal = 1.0;
                            try {
                                goal = AppUtils.parseDoubleOr(fields[CellColumn.QtOfSale.ordinal()], 1.0d);
                            } catch (Exception ignored) {
                            }

                            double achievement = 0;
                            try {
                                achievement = AppUtils.parseDoubleOr(fields[CellColumn.MaxQt.ordinal()], 0);
                            } catch (Exception ignored) {
                            }

                            if (AppUtils.isEmpty3(note)) {
                                note = "0";
                            }

                            if (!detailsMap.containsKey(rowKey)) {
                                detailsMap.put(rowKey, new HashMap<String, RankRecord>());
                            }

                            // A repeated row and column pair reuses the existing RankRecord, so
                            // the last row read wins.
                            if (!detailsMap.get(rowKey).containsKey(colKey)) {
                                detailsMap.get(rowKey).put(colKey, new RankRecord());
                            }
                            detailsMap.get(rowKey).get(colKey).name = name;
                            detailsMap.get(rowKey).get(colKey).customerId = customerId;
                            detailsMap.get(rowKey).get(colKey).note = note;
                            detailsMap.get(rowKey).get(colKey).achievement = achievement;
                            detailsMap.get(rowKey).get(colKey).goal = goal;

                        } catch (Exception ignored) {

                        }

                    }
                }
            }
        } catch (Exception e) {
        }

        return detailsMap;
    }

    /**
     * Returns prices as row key to column key to Double for a customer and matrix dimension, or an
     * empty map when no pricing id or no price rows are found.
     */
    public static Map loadPriceList(String customerId, String matrixDimensionId) {
        Map<String, Map<String, Double>> priceMap = new HashMap<>();

        // ✅ Step 1: Try customer-specific PricingId
        int pricingId = (int) XmlDataReader.binarySearchLongOrDefault(
                "pda_MatrixCustPriceList.dat",
                30,
                AppUtils.padLeft(customerId, 30, ' '),
                -1
        );

        // ✅ Step 2: Fallback to default PricingId (empty customer key)
        if (pricingId == -1) {
            pricingId = (int) XmlDataReader.binarySearchLongOrDefault(
                    "pda_MatrixCustPriceList.dat",
                    30,
                    AppUtils.padLeft("", 30, ' '),
                    -1
            );
        }

        // If still not found, we can't proceed
        if (pricingId == -1) return priceMap;

        // ✅ Step 3: Use found PricingId + MatrixDimensionId to find price offset
        int offset = (int) XmlDataReader.binarySearchLongOrDefault(
                "pda_MatrixPriceList_Inx.dat",
                60,
                AppUtils.padLeft(Integer.toString(pricingId), 30, ' ') + AppUtils.padLeft(matrixDimensionId, 30, ' '),
                -1
        );

        // ✅ Step 4: If found, read the actual price rows
        if (offset > 0) {
            List<String[]> rows = XmlDataReader.findRowsMatching(
                    "pda_MatrixPriceList.dat",
                    new String[]{Integer.toString(pricingId), matrixDimensionId},
                    new int[]{PriceColumn.PricingId.ordinal(), PriceColumn.ProductId.ordinal()},
                    offset - 1
            );

            if (rows != null && rows.size() > 0) {
                for (String[] fields : rows) {
                    String rowKey = fields[PriceColumn.RowKey.ordinal()];
                    String colKey = fields[PriceColumn.ColumnKey.ordinal()];
                    Double price = AppUtils.parseLocaleDouble(fields[PriceColumn.Price.ordinal()]);

                    if (!priceMap.containsKey(rowKey)) {
                        priceMap.put(rowKey, new HashMap<String, Double>());
                    }

                    // Duplicate row and column pairs overwrite each other, keeping the last price
                    // read.
                    priceMap.get(rowKey).put(colKey, price);
                }
            }
        }

        return priceMap;
    }


    /**
     * Replaces the matrix cache and rereads the sale index, which drops every cached matrix.
     */
    private void resetCaches() {
        matrixCache = new HashMap<String, Object>();
        loadSaleIndex();
    }

    /**
     * Each index line is a 30-character key followed by the offset, both trimmed. A read failure
     * keeps whatever entries were added before it, and hasMatrix then reports false for the rest.
     */
    private void loadSaleIndex() {
        saleIndex = new HashMap<String, Integer>();
        try {
            List<String> lines = java.util.Arrays.asList(XmlDataReader.readLinesFrom("pda_MatrixSale_Idx.dat", 0));
            for (String line : lines) {
                String key = line.substring(0, 30).trim();
                String val = line.substring(30).trim();
                saleIndex.put(key, AppUtils.parseIntegerIfNotEmpty(val));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The unboxing cast needs a non-null offset stored for dimensionId; any failure is swallowed
     * and leaves no cache entry.
     */
    private void loadSale(String dimensionId) {
        try {
            List<String[]> values = XmlDataReader.findRowsMatching(
                    "pda_MatrixSale.dat",
                    new String[]{dimensionId},
                    new int[]{SaleColumn.ProductIDOut.ordinal()},
                    (Integer) saleIndex.get(dimensionId)
            );

            MatrixDimensionGroups matrix = new MatrixDimensionGroups(values);
            matrixCache.put(dimensionId, matrix);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null for a dimension absent from the index. A failed load leaves the cache entry
     * null, so the next call tries loadSale again.
     */
    public MatrixDimensionGroups getMatrix(String dimensionId) {
        if(saleIndex.containsKey(dimensionId)) {
            if (matrixCache.get(dimensionId) == null) {
                loadSale(dimensionId);
            }

            return (MatrixDimensionGroups) matrixCache.get(dimensionId);
        }
        return null;
    }

    /**
     * Answers from the index alone without loading, so true does not promise that getMatrix
     * returns a non-null matrix.
     */
    public boolean hasMatrix(String dimensionId) {
        return saleIndex.containsKey(dimensionId);
    }
}
