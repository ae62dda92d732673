package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView built on the application context, so the page does not hold the screen that showed it
 * once that screen is closed.
 */
public class NonLeakingWebView extends WebView {

    public NonLeakingWebView(Context context) {
        super(context.getApplicationContext());
    }

    public NonLeakingWebView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
    }
}
