package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Linear layout that never shows a pressed state: a press on the row, or on a child that passes
 * its state up, leaves the row and its children drawn as not pressed.
 */
public class UnpressableLinearLayout extends LinearLayout {

    public UnpressableLinearLayout(Context context) {
        super(context);
    }

    public UnpressableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(false);
    }
}
