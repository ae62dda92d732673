/*
 * Shows a web page in a WebView and logs the current user in through its URL. The base address is
 * the postalCode setting from AppSettings; the user name and password are read from the user list
 * data file for the session's employee id and appended as query parameters. When no address is
 * set, or page setup throws, a message dialog is shown instead. Links open inside the same view,
 * and a progress bar follows loading until it reaches 100.
 */
package com.jalvavio.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.helpers.XmlDataReader;
import ui.activity.BaseActivity;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppUtils;

import java.util.HashMap;
import java.util.List;

public class ASKILiveActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    private void loadLiveWebPage() {
        setContentView(R.layout.live_web_page);
        webView = (WebView) findViewById(R.id.liveWebView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        String p = AppSettings.getInstance().postalCode;

        // An empty address means there is no live page for this install, so the message dialog is
        // shown and nothing is loaded.
        if (AppUtils.isEmpty3(p)) {
            AppUtils.showMessageDialog(this, getString(R.string.NoLiveExists), true);
            return;
        }
        final String url = buildLoginUrl(p);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.clearCache(true);
        webView.clearHistory();
        webView.loadUrl(url);


        webView.setClipChildren(true);
        // This finds the same liveWebView again, so the clients below are set on webView itself.
        WebView pdfWebView = (WebView) findViewById(R.id.liveWebView);
        pdfWebView.getSettings().setJavaScriptEnabled(true);
        pdfWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
            }
        });
        pdfWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors are ignored.
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this view, and returning true keeps the system from
                // opening it elsewhere.
                view.loadUrl(url);
                return true;
            }
        });

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        // The 30 percent starting scale together with the wide viewport shows the page zoomed out.
        webView.setInitialScale(30);
        webView.loadUrl(url);
    }

    private static HashMap loadUserCredentials(String userId) {
        final int USERS_FILE_COLUMN_USER_ID = 0;

        final String usersFileName = "pda_UserList.dat";

        // Looks up rows whose first column equals userId, ignoring case; only the first row found
        // is used.
        List<String[]> user = XmlDataReader.findRowsIgnoreCase(usersFileName, new String[]{userId}, new int[]{USERS_FILE_COLUMN_USER_ID}, 0);

        HashMap credentials = new HashMap();
        // Columns 0, 5 and 6 of that row hold the id, the user name and the password; with no
        // matching row the map stays empty.
        if (!user.isEmpty() && user.get(0) != null) {
            credentials.put("IDOut", user.get(0)[0]);
            credentials.put("UName", user.get(0)[5]);
            credentials.put("PWD", user.get(0)[6]);
        }

        return credentials;
    }

    public static String buildLoginUrl(String baseUrl) {
        UserSession session = UserSession.getInstance();

        HashMap credentials = loadUserCredentials(session.getEmployeeId());

        // Both values are null when the user is not found, and they are passed to Uri.encode as
        // they are.
        String username = (String) credentials.get("UName");
        String password = (String) credentials.get("PWD");

        return baseUrl + "?u=" + Uri.encode(username) + "&p=" + Uri.encode(password);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 3 from an activity started here closes this screen as well.
        if (resultCode == 3) {
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            loadLiveWebPage();
        } catch (Exception ex) {
            // Failures while setting up the page are reported to the user.
            AppUtils.showMessageDialog(this, getString(R.string.NoLiveExists), true);
        }
    }
}
