/*
 * Runs an external cheque check: starts a transaction through ExternalCheckViewModel, shows the
 * returned redirect page in a WebView, then queries for the result until it is final. onCreate
 * hands the customer and user ids to the view model, observes its start and query results, and
 * starts a transaction only on first creation. When the page navigates to the payment webhook path
 * a query runs; non-final or null results schedule delayed retries counted in the view model. A
 * final success returns the response to the caller with RESULT_OK; a final failure shows the error
 * code and brings the action button back.
 */
package com.jalvavio.android.activity;

import com.jalvavio.Utilities.DebugManager;

import app.ui.binding.WebPageBinding2;

import app.viewmodel.ExternalCheckViewModel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.jalvavio.BL.CheckExternalScanManager;
import com.jalvavio.BL.Customer;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.Objects;

import ui.activity.BaseActivity;

public class ExternalCheckActivity extends BaseActivity {

    private ExternalCheckViewModel viewModel;
    private WebPageBinding2 binding;
    /**
     * Bound to the main looper so retries run on the UI thread; its callbacks are cleared in
     * onDestroy unless the activity is only being recreated.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());

    private void retryQuery() {
        viewModel.runQuery();
    }

    private void handleQueryResult(CheckExternalScanManager.ChequesQueryResult queryResult) {
        // The web page is hidden as soon as any query result arrives.
        binding.webView.setVisibility(View.GONE);
        if (DebugManager.isDebug()) {
            // In debug builds the raw result text is shown in the title view.
            binding.titleText.setText(queryResult.toString());
        }

        if (queryResult.isFinal()) {
            if (queryResult.getResultType() == CheckExternalScanManager.eChequeResultType.Success) {
                returnResult();
            } else {
                Toast.makeText(this, "Error: " + queryResult.getErrorCode(), Toast.LENGTH_SHORT).show();
                binding.actionButton.setVisibility(View.VISIBLE);
            }
        } else {
            // A result that is not yet final is polled again after a delay.
            scheduleRetry();
        }
    }

    private void returnResult() {
        Intent intent = new Intent();
        CheckExternalScanManager.ChequesQueryResult result =
                (CheckExternalScanManager.ChequesQueryResult) viewModel.getQueryResult().getValue();
        if (result != null) {
            intent.putExtra("RESULT_DATA", result.getResponse());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    public static Intent createIntent(Context from, String customerId, String uuid) {
        Intent intent = new Intent(from, ExternalCheckActivity.class);
        // Read back in onCreate and handed to the view model through setRequest.
        intent.putExtra("CUSTOMER_ID", customerId);
        intent.putExtra("USER_ID", uuid);
        return intent;
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The customer is looked up by the view model's cheque number; without a match the
            // subtitle shows that raw value.
            Customer customer = ASKIApp.getDataHolder().getCustomer(viewModel.getChequeNumber());
            actionBar.setSubtitle(customer != null
                    ? customer.getDisplayLabel()
                    : viewModel.getChequeNumber());
        }
    }

    private void initViews() {
        setupToolbar();
        binding.actionButton.setOnClickListener(view -> startScan());
    }

    private void onQueryResult(CheckExternalScanManager.ChequesQueryResult queryResult) {
        // A null value counts as not yet available and is retried like a non-final result.
        if (queryResult != null)
            handleQueryResult(queryResult);
        else
            scheduleRetry();
    }

    private void onTransactionResult(CheckExternalScanManager.ChequeStartTransactionHeaderResult startResult) {
        // A null start result counts as a failure, so the action button is shown again for another
        // attempt.
        if (startResult != null) {
            binding.actionButton.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
            loadPaymentPage(startResult.getTransactionResult().getRedirectURL());
        } else {
            Toast.makeText(this, "Transaction failed", Toast.LENGTH_SHORT).show();
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    private void scheduleRetry() {
        // With a count starting at 0, calls at counts 0, 1 and 2 each post one retry 5000 ms
        // later; once the count reaches 3 nothing more is posted. Queries started from the webhook
        // redirect do not touch this count.
        if (viewModel.getQueryCount() < 3) {
            retryHandler.postDelayed(this::retryQuery, 5000);
            viewModel.incrementQueryCount();
        }
    }

    private void loadPaymentPage(String url) {
        // configure webview
        binding.webView.setVisibility(View.VISIBLE);
        // The payment page gets script, file and content access and DOM storage, and media may
        // play without a user gesture.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setAllowFileAccess(true);
        binding.webView.getSettings().setAllowContentAccess(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // for camera permission
                String[] resources = request.getResources();
                for (String resource : resources) {
                    // Only the video capture resource is granted, and only when it is among those
                    // the page requested.
                    if (resource.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                        request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                        return;
                    }
                }
            }
        });

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                error.getErrorCode();
                Objects.toString(error.getDescription());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                request.getUrl().getEncodedPath();
                String url = request.getUrl().getEncodedPath();
                // Only the encoded path is checked, so query parameters do not affect the match; a
                // navigation to the webhook path is swallowed and a result query runs in its
                // place.
                if (url != null && url.contains("askisfamobileapi/api/paymentwebhook")) {
                    retryQuery();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        binding.webView.loadUrl(url);
    }

    private void startScan() {
        // The result of startTransaction arrives through the start-result observer registered in
        // onCreate.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.actionButton.setVisibility(View.GONE);
        viewModel.startTransaction();
    }

    //region Lifecycle Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WebPageBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The provider returns the same view model across configuration changes, so its query
        // count and results survive a rotation.
        viewModel = (ExternalCheckViewModel) new ViewModelProvider(this).get(ExternalCheckViewModel.class);
        viewModel.setRequest(
                getIntent().getStringExtra("CUSTOMER_ID"),
                getIntent().getStringExtra("USER_ID")
        );

        initViews();
        // LiveData hands its latest value to a new observer, so after a rotation the last start
        // result reloads the page and the last query result is handled again.
        viewModel.getStartResult().observe(this, o -> {
            CheckExternalScanManager.ChequeStartTransactionHeaderResult startResult =
                    (CheckExternalScanManager.ChequeStartTransactionHeaderResult) o;
            onTransactionResult(startResult);
        });

        viewModel.getQueryResult().observe(this, o -> {
            CheckExternalScanManager.ChequesQueryResult queryResult =
                    (CheckExternalScanManager.ChequesQueryResult) o;
            onQueryResult(queryResult);
        });

        // A transaction is started only on the first create, not after a configuration change.
        if (savedInstanceState == null) {
            startScan();
        }
    }

    @Override
    protected void onDestroy() {
        // A rotation keeps the view model, so a pending retry still runs for the new screen.
        if (!isChangingConfigurations()) {
            retryHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cheques_check, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the activity directly; the retry item starts a new transaction.
            finish();
        } else if (item.getItemId() == R.id.action_retry) {
            startScan();
        }
        return super.onOptionsItemSelected(item);
    }

    //endregion
}
