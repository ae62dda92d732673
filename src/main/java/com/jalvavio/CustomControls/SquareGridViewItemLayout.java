package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Grid cell layout that is always as tall as it is wide.
 */
public class SquareGridViewItemLayout extends LinearLayout {

    public SquareGridViewItemLayout(Context context) {
        super(context);
    }

    public SquareGridViewItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
