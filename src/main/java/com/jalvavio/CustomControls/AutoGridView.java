package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Grid view whose rows take the height of their tallest cell, so cells of different heights
 * neither overlap nor leave ragged rows. Rows are evened after each layout and each scroll step.
 */
public class AutoGridView extends GridView {

    public AutoGridView(Context context) {
        super(context);
    }

    public AutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        evenRows();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        evenRows();
    }

    /**
     * Rows start at the first shown row's top and follow one another at the vertical spacing. A
     * cell stretched here is marked to be measured afresh on the next layout, since a recycled cell
     * may land in a lower row.
     */
    private void evenRows() {
        int columns = getNumColumns();
        int count = getChildCount();
        if (columns <= 1 || count == 0)
            return;

        int top = getChildAt(0).getTop();
        for (int rowStart = 0; rowStart < count; rowStart += columns) {
            int rowEnd = Math.min(rowStart + columns, count);
            int rowHeight = 0;
            for (int i = rowStart; i < rowEnd; i++)
                rowHeight = Math.max(rowHeight, getChildAt(i).getMeasuredHeight());

            for (int i = rowStart; i < rowEnd; i++) {
                View child = getChildAt(i);
                boolean stretched = child.getMeasuredHeight() != rowHeight;
                if (stretched)
                    child.measure(MeasureSpec.makeMeasureSpec(child.getWidth(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
                if (child.getTop() != top || child.getHeight() != rowHeight)
                    child.layout(child.getLeft(), top, child.getRight(), top + rowHeight);
                if (stretched)
                    child.forceLayout();
            }
            top += rowHeight + getVerticalSpacing();
        }
    }
}
