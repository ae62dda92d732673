package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Grid cell layout that takes the height of the tallest cell measured so far in its row, so the
 * cells of one grid row line up. The grid's column and item counts are shared by all cells
 * (setGridSize, called by the adapter or by AutoMeasureGridView) and each cell is told its
 * position (setPosition).
 */
public class GridViewItemLayout extends LinearLayout {

    private static int[] s_MaxRowHeights;
    private static int s_NumColumns;
    private static boolean s_RowGrew = false;

    private int m_Position;

    public GridViewItemLayout(Context context) {
        super(context);
    }

    public GridViewItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts new row heights when the grid's shape changes; the same shape keeps the heights
     * already measured.
     */
    public static void setGridSize(int numColumns, int itemCount) {
        int rows = numColumns > 0 ? (itemCount + numColumns - 1) / numColumns : 0;
        if (numColumns != s_NumColumns || s_MaxRowHeights == null || s_MaxRowHeights.length != rows) {
            s_NumColumns = numColumns;
            s_MaxRowHeights = new int[rows];
        }
    }

    /**
     * Forgets the measured row heights, e.g. after the grid's items changed.
     */
    static void resetRowHeights() {
        if (s_MaxRowHeights != null)
            s_MaxRowHeights = new int[s_MaxRowHeights.length];
    }

    /**
     * True once, after a cell grew its row beyond the height earlier cells of that row were given.
     */
    static boolean takeRowGrew() {
        boolean grew = s_RowGrew;
        s_RowGrew = false;
        return grew;
    }

    public void setPosition(int position) {
        m_Position = position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (s_NumColumns <= 1 || s_MaxRowHeights == null)
            return;

        int row = m_Position / s_NumColumns;
        if (row < 0 || row >= s_MaxRowHeights.length)
            return;

        int height = getMeasuredHeight();
        if (height > s_MaxRowHeights[row]) {
            if (s_MaxRowHeights[row] > 0)
                s_RowGrew = true;
            s_MaxRowHeights[row] = height;
        } else if (height < s_MaxRowHeights[row]) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(s_MaxRowHeights[row], MeasureSpec.EXACTLY));
        }
    }
}
