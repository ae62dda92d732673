package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * NonLeakingWebView that keeps its own touch gestures, as TouchyWebView does: ancestors such as a
 * scroll view do not take the gesture, so the page can be scrolled and zoomed inside them.
 */
public class NonLeakingWebViewWithInteraction extends NonLeakingWebView {

    public NonLeakingWebViewWithInteraction(Context context) {
        super(context);
    }

    public NonLeakingWebViewWithInteraction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
