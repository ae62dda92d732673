/*
 * WebView that asks its ancestors not to intercept on every touch it gets, so an enclosing scroll
 * view or pager leaves the gesture to the page.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchyWebView
        extends WebView
{
    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
