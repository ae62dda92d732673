package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Expandable list nested inside another list's row. It cannot size itself there, so it is told how
 * many rows it shows (setRows) and is that many base row heights tall. Without a base height it
 * measures as a plain expandable list.
 */
public class ExtendedExpandableLv extends ExpandableListView {

    private int m_BaseRowHeight = 0;
    private int m_Rows = 1;

    public ExtendedExpandableLv(Context context) {
        super(context);
    }

    public ExtendedExpandableLv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedExpandableLv(Context context, int baseRowHeight) {
        super(context);
        m_BaseRowHeight = baseRowHeight;
    }

    public void setRows(int rows) {
        m_Rows = rows;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (m_BaseRowHeight > 0)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(m_Rows * m_BaseRowHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
