/*
 * ScrollView that never intercepts touch events: its parent intercept logic still runs, but false
 * is returned, so every event first reaches the children.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TouchableChildrenScrollView extends ScrollView {
    public TouchableChildrenScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        return false;
    }
}
