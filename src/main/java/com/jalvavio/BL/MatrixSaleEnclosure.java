/*
 * Splits a list of dimension records into sorted row and column header lists for a sales matrix
 * and totals the row widths. The constructor does all the work: it classifies each record by its
 * MatrixDimensions field, builds a MatrixSaleDimentionItem for it, sorts both lists by sort order,
 * then sums row widths. Lookups by position or by DimensionIDOut only read those lists afterwards.
 */
package com.jalvavio.BL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Only two dimentions (rows and columns) are supported.
 */
public class MatrixSaleEnclosure
{
    private List<MatrixSaleDimentionItem> m_rows;
    private List<MatrixSaleDimentionItem> m_columns;
    private int m_rowWidth;

    public MatrixSaleEnclosure(List<String[]> dimentions)
    {
        // Widths are summed only after the rows list has been built, so these two calls must stay
        // in this order.
        generateRowsAndColumns(dimentions);
        calcualterowWidth();
    }

    private void generateRowsAndColumns(List<String[]> dimentions)
    {
        m_columns = new ArrayList<MatrixSaleDimentionItem>();
        m_rows = new ArrayList<MatrixSaleDimentionItem>();
        for (String[] dime : dimentions)
        {
            // Matching ignores case, and records whose dimension is neither c nor r are dropped.
            if (dime[MatrixSaleManager.eMatrixSale.MatrixDimensions.ordinal()].equalsIgnoreCase("c"))
                m_columns.add(new MatrixSaleDimentionItem(dime));
            else if (dime[MatrixSaleManager.eMatrixSale.MatrixDimensions.ordinal()].equalsIgnoreCase("r"))
                m_rows.add(new MatrixSaleDimentionItem(dime));
        }
        // Ascending sort order; equal values keep their input order because Collections.sort is
        // stable.
        Collections.sort(m_columns, new Comparator<MatrixSaleDimentionItem>()
        {
            public int compare(MatrixSaleDimentionItem a, MatrixSaleDimentionItem b)
            {
                return a.getSortOrder() - b.getSortOrder();
            }
        });
        Collections.sort(m_rows, new Comparator<MatrixSaleDimentionItem>()
        {
            public int compare(MatrixSaleDimentionItem a, MatrixSaleDimentionItem b)
            {
                return a.getSortOrder() - b.getSortOrder();
            }
        });
    }

    private void calcualterowWidth()
    {
        // Example: rows of widths 40, 60 and 0 give a row width of 100, where a row whose width
        // did not parse counts as 0.
        m_rowWidth = 0;
        for (MatrixSaleDimentionItem a : m_rows)
            m_rowWidth += a.getWidth();
    }

    public int getRowWidth()
    {
        return m_rowWidth;
    }

    public List<MatrixSaleDimentionItem> getRows()
    {
        return m_rows;
    }

    public List<MatrixSaleDimentionItem> getColumns()
    {
        return m_columns;
    }

    /**
     * Number of cells, which is zero when either list is empty; two rows and three columns give 6.
     */
    public int GetMatrixSize()
    {
        return m_rows.size() * m_columns.size();
    }

    /**
     * The position indexes the sorted list, and an index out of range throws
     * IndexOutOfBoundsException.
     */
    public String getColumnDimentionIdByPos(int column)
    {
        return m_columns.get(column).getDimensionIDOut();
    }

    public String getRowDimentionIdByPos(int row)
    {
        return m_rows.get(row).getDimensionIDOut();
    }

    /**
     * Linear search that returns the first column whose DimensionIDOut equals the argument, or
     * null when none matches.
     */
    public MatrixSaleDimentionItem getMatrixColumnByDimentionID(String dimentionID)
    {
        for (MatrixSaleDimentionItem column : m_columns)
        {
            if (column.getDimensionIDOut().equals(dimentionID))
                return column;
        }
        return null;
    }

    public MatrixSaleDimentionItem getMatrixRowByDimentionID(String dimentionID)
    {
        for (MatrixSaleDimentionItem column : m_rows)
        {
            if (column.getDimensionIDOut().equals(dimentionID))
                return column;
        }
        return null;
    }
}
