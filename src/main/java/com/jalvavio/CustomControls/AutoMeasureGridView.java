package com.jalvavio.CustomControls;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Grid view that measures itself and its cells:
 * - when its parent leaves the height open (as a scroll view does) it is as tall as all its rows,
 *   instead of one row;
 * - cells that are GridViewItemLayouts get the grid's column and item counts, so each row takes the
 *   height of its tallest cell; when a cell grows its row, the grid is laid out again.
 */
public class AutoMeasureGridView extends GridView {

    private final DataSetObserver m_ItemsObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            GridViewItemLayout.resetRowHeights();
        }

        @Override
        public void onInvalidated() {
            GridViewItemLayout.resetRowHeights();
        }
    };
    private ListAdapter m_Adapter;

    public AutoMeasureGridView(Context context) {
        super(context);
    }

    public AutoMeasureGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (m_Adapter != null)
            m_Adapter.unregisterDataSetObserver(m_ItemsObserver);
        m_Adapter = adapter;
        if (adapter != null)
            adapter.registerDataSetObserver(m_ItemsObserver);
        GridViewItemLayout.resetRowHeights();
        super.setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        GridViewItemLayout.setGridSize(getNumColumns(), m_Adapter != null ? m_Adapter.getCount() : 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (GridViewItemLayout.takeRowGrew())
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
    }
}
