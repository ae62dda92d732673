/*
 * Displays an HTML string passed in the launching intent in a zoomable, wide-viewport WebView, and
 * uses the intent's caption extra as the window title. When no HTML extra is present, the page
 * stays blank.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class HtmlActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setBuiltInZoomControls(true); 
		webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true); 
        setContentView(webView);
        
        setTitle(getIntent().getStringExtra("Caption"));
        
        String html = getIntent().getStringExtra("HTML");
        
        if (html == null)
        	return;
       
        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

	}
}
