/*
 * Splits matrix dimension records into column and row dimensions by their MatrixDimensions field,
 * "c" or "r" in either case, and sorts each group by sort order. The total is the sum of the row
 * widths, computed once during construction. Lookups find a column by IdOut or read a row's IdOut
 * by position. The original records are kept so that a MatrixSaleEnclosure can be built from them.
 */
package com.jalvavio.BL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MatrixDimensionGroups {
    private List columns;
    private List rows;
    private int total;
    private List source;

    public MatrixDimensionGroups(List matrixDimensionData) {
        source = matrixDimensionData;
        splitByDimension(matrixDimensionData);
        // Must run after the split, since it sums the row list.
        computeTotal();
    }

    private void computeTotal() {
        total = 0;
        // For example, rows of width 2 and 3 give a total of 5; columns do not count.
        for (MatrixDimension dimension : (List<MatrixDimension>) rows) {
            total += dimension.getWidth();
        }
    }

    private void splitByDimension(List matrixDimensionData) {
        String fieldValue;
        columns = new ArrayList();
        rows = new ArrayList();
        for (String fields[] : (List<String[]>) matrixDimensionData) {
            fieldValue = fields[MatrixDataLoader.SaleColumn.MatrixDimensions.ordinal()];
            // Records with any other value in that field go into neither list.
            if (fieldValue.equalsIgnoreCase("c"))
                columns.add(new MatrixDimension(fields));
            else if (fieldValue.equalsIgnoreCase("r"))
                rows.add(new MatrixDimension(fields));
        }

        Collections.sort(columns, new Comparator() {
            int compareDimensions(MatrixDimension dim1, MatrixDimension dim2) {
                // Ascending by sort order, so 1 comes before 4; Collections.sort is stable, so
                // equal orders keep their input order.
                return dim1.getSortOrder() - dim2.getSortOrder();
            }

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareDimensions((MatrixDimension) lhs, (MatrixDimension) rhs);
            }
        });
        Collections.sort(rows, new Comparator() {
            int compareDimensions(MatrixDimension dim1, MatrixDimension dim2) {
                return dim1.getSortOrder() - dim2.getSortOrder();
            }

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareDimensions((MatrixDimension) lhs, (MatrixDimension) rhs);
            }
        });
    }

    public List getColumns() {
        return columns;
    }

    public MatrixDimension findColumn(String idOut) {
        for (MatrixDimension column : (List<MatrixDimension>) columns) {
            // The first column with an equal IdOut is returned; when none matches, the result is
            // null.
            if (column.getDimensionIdOut().equals(idOut))
                return column;
        }
        return null;
    }

    public String getCodeAt(int position) {
        // position indexes the sorted rows; an out-of-range position throws
        // IndexOutOfBoundsException.
        return ((MatrixDimension) rows.get(position)).getDimensionIdOut();
    }

    public List getRows() {
        return rows;
    }

    /**
     * The same dimension rows as the enclosure the matrix sale dialog reads.
     */
    public MatrixSaleEnclosure toEnclosure() {
        // Every source record is passed on, including those that were neither columns nor rows.
        return new MatrixSaleEnclosure((List<String[]>) source);
    }
}
