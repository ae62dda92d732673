/*
 * Runs one credit-card transaction inside a WebView and returns its outcome to the calling screen.
 * With no request in the intent, onCreate asks the server to open a transaction and loads its URL;
 * with a request, it loads that request's URL directly. Status is then queried from three
 * triggers: a back press or wait-dialog retry (SentByUser), the onDone callback (SentByPush), and
 * onResume while pushPending is set. sendMode records which trigger is outstanding, and
 * handleStatus branches on it. The screen finishes with RESULT_OK and a TransactionInfo under
 * "Status", with 784 when the transaction has not ended, or with 785 on a user cancel.
 */
package com.jalvavio.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.callbacks.Toggleable;
import app.dialogs.ConfirmDialog;
import app.helpers.CommunicationResult;
import app.ui.BaseActivity;
import app.ui.ThreeChoiceDialog;

import com.jalvavio.BL.CreditBalanceItem;
import com.jalvavio.BL.CreditCardTransactionRequestResult;
import com.jalvavio.BL.CreditCardHelper;
import com.jalvavio.BL.CreditTransaction;
import com.jalvavio.BL.CreditTransactionResult;
import com.jalvavio.BL.TransactionInfo;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Receivers.CreditTransactionReceiver;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.OpenCreditTransactionManager;
import com.jalvavio.Utilities.QueryCreditTransactionStatusManager;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;

@SuppressLint("SetJavaScriptEnabled")
public class CreditTransactionActivity extends BaseActivity implements CreditCardHelper.Callback , Toggleable {

    /**
     * Read from the "CustomerId" extra and sent to the server when a new transaction is opened.
     */
    private String customerId;
    private CreditBalanceItem creditTransaction;
    /**
     * Null until a request exists; once set, back presses and resumes query its status instead of
     * leaving the screen.
     */
    private CreditTransactionResult requestResult;
    private WebView webView;
    private ThreeChoiceDialog waitDialog;
    private CreditTransactionReceiver statusReceiver;
    /**
     * Trigger of the status query in flight; null means none is running, and onDone and onResume
     * only start a query in that state.
     */
    private CreditTransactionActivity.SendMode sendMode;
    /**
     * Static, so it is shared by every instance; it is cleared on setup, on turnOff and on
     * failures, and onResume queries status while it is true.
     */
    public  static boolean pushPending = false;

    private enum SendMode {
        SentByPush,
        SentByUser
    }

    /**
     * The "no" branch goes through onBackPressed, which queries status when a request exists and
     * otherwise leaves the screen; the "yes" branch opens a brand new transaction.
     */
    private void showErrorDialog(String msg) {
        new ConfirmDialog(this, msg, this.getString(R.string.create_new_transaction), this.getString(R.string.create_trans)) {

            @Override
            protected void OnNoClick() {
                CreditTransactionActivity.this.onBackPressed();
            }

            @Override
            protected void OnYesClick() {
                CreditTransactionActivity.this.startTransaction();
            }
        }.Show();
    }

    /**
     * The first choice leaves with code 784 and no data, the second has no action of its own, and
     * the third queries status again as a user request; any exception from building or showing the
     * dialog is ignored.
     */
    private void showWaitDialog() {
        try {

            waitDialog = new ThreeChoiceDialog(this, this.getString(R.string.trans_not_ended)) {
                @Override
                public void onSecondChoice() {

                }

                @Override
                public void onThirdChoice() {
                    queryStatus(SendMode.SentByUser);
                }

                @Override
                public void onFirstChoice() {
                    // 784 is the same code the push path uses for a transaction that has not
                    // ended, so the caller sees one outcome either way.
                    CreditTransactionActivity.this.setResult(784);
                    CreditTransactionActivity.this.finish();
                }
            };

            waitDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Used on success by both send modes, so a successful transaction always returns RESULT_OK
     * with the TransactionInfo under "Status".
     */
    private void finishWithStatus(TransactionInfo ti) {
        Intent resultData = new Intent();
        AppUtils.showToastMessage(this, this.getString(R.string.transactionPerformedSucessfully), Toast.LENGTH_SHORT);
        resultData.putExtra("Status", ti);
        this.setResult(Activity.RESULT_OK, resultData);
        this.finish();
    }

    /**
     * The keys match those written by createIntent; getExtras() returns null for an intent with no
     * extras, so the calls here throw in that case.
     */
    private void readIntentExtras() {
        this.customerId = this.getIntent().getExtras().getString("CustomerId");
        this.creditTransaction = (CreditBalanceItem) this.getIntent().getExtras().getSerializable("CreditTransaction");
        this.requestResult = (CreditTransactionResult) this.getIntent().getExtras().getSerializable("sf_ExtraCreditTransactionRequestResult");
    }

    /**
     * Must run before loadRequest, which loads into webView; it also creates the status receiver
     * and resets the shared push flag for this screen.
     */
    private void setupWebView() {
        CreditTransactionActivity.LocalWebViewClient wvc = new CreditTransactionActivity.LocalWebViewClient();
        this.webView = (WebView) this.findViewById(R.id.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSavePassword(false);
        this.webView.setFocusable(true);
        this.webView.setWebViewClient(wvc);
        this.webView.setScrollContainer(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.statusReceiver = new CreditTransactionReceiver();
        pushPending = false;
    }

    /**
     * Success casts the result to OpenResult and parses it into a CreditTransactionResult for
     * loadRequest; failure clears the push flag and offers a retry through the error dialog.
     */
    private void startTransaction() {
        SyncRunner.openCreditTransaction(this, this.customerId, this.creditTransaction, null, new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                handleSuccess((OpenCreditTransactionManager.OpenResult) result);
            }

            public void handleSuccess(OpenCreditTransactionManager.OpenResult result) {
                CreditTransactionActivity.this.loadRequest(result.parseCreditTransaction());
            }

            public void handleFailure(OpenCreditTransactionManager.OpenResult result) {
                CreditTransactionActivity.pushPending = false;
                CreditTransactionActivity.this.showErrorDialog(CreditTransactionActivity.this.getString(R.string.unknowError));
            }

            @Override
            public void onFailure(CommunicationResult result) {
                this.handleFailure((OpenCreditTransactionManager.OpenResult) result);
            }
        });
    }

    /**
     * Does nothing without a request. sendMode is set before the asynchronous call so that
     * handleStatus can tell which trigger asked, and so that other triggers hold back meanwhile.
     */
    private void queryStatus(CreditTransactionActivity.SendMode mode) {
        if (this.requestResult != null) {
            this.sendMode = mode;

            SyncRunner.queryCreditTransactionStatus(this, this.requestResult.getTransactionRequestId(), this.requestResult.getQueryString(), UserSession.getInstance().getEmployeeId(), true, new ServerDownloadTask.ResultListener() {
                @Override
                public void onSuccess(CommunicationResult result) {
                    handleSuccess((QueryCreditTransactionStatusManager.QueryTransactionStatusResult) result);
                }

                public void handleSuccess(QueryCreditTransactionStatusManager.QueryTransactionStatusResult result) {
                    CreditTransactionActivity.this.handleStatus(result.parseTransactionStatus());
                }

                // Declining the retry goes through cancelByUser as a user cancel, so the screen
                // finishes whichever way the query was sent.
                public void handleFailure(QueryCreditTransactionStatusManager.QueryTransactionStatusResult result) {
                    CreditTransactionActivity.pushPending = false;
                    // Clearing the mode lets a later push or resume start a new query.
                    CreditTransactionActivity.this.sendMode = null;
                    new ConfirmDialog(CreditTransactionActivity.this, CreditTransactionActivity.this.getString(R.string.unknowError), CreditTransactionActivity.this.getString(R.string.create_new_transaction), CreditTransactionActivity.this.getString(R.string.create_trans)) {
                        @Override
                        protected void OnNoClick() {

                            // cancelByUser only acts in SentByUser mode, and the mode was cleared
                            // just above, so it has to be set again here.
                            CreditTransactionActivity.this.sendMode = CreditTransactionActivity.SendMode.SentByUser;
                            CreditTransactionActivity.this.cancelByUser();
                        }

                        @Override
                        protected void OnYesClick() {

                            CreditTransactionActivity.this.startTransaction();
                        }
                    }.Show();
                }

                @Override
                public void onFailure(CommunicationResult result) {
                    this.handleFailure((QueryCreditTransactionStatusManager.QueryTransactionStatusResult) result);
                }
            });
        }

    }

    /**
     * Paired with unregisterStatusReceiver in onPause, so updates are received only while the
     * screen is in the foreground; any registration error is ignored.
     */
    private void registerStatusReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.jalvavio.custom.intent.action.IncomingCreditTransactionRespone");
            this.registerReceiver(this.statusReceiver, intentFilter);
        } catch (Exception e) {
        }

    }

    /**
     * unregisterReceiver throws when the receiver is not registered; that exception is swallowed
     * here.
     */
    private void unregisterStatusReceiver() {
        try {

            this.unregisterReceiver(this.statusReceiver);
        } catch (Exception e) {
        }

    }

    /**
     * The extra keys must match readIntentExtras; passing a null requestResult makes onCreate open
     * a new transaction instead of loading an existing URL.
     */
    public static Intent createIntent(Context ctx, String customerId, CreditBalanceItem creditTransaction, CreditTransactionResult requestResult) {
        Intent intent = new Intent(ctx, CreditTransactionActivity.class);
        intent.putExtra("CustomerId", customerId);
        intent.putExtra("CreditTransaction", creditTransaction);
        intent.putExtra("sf_ExtraCreditTransactionRequestResult", requestResult);
        return intent;
    }

    /**
     * The legacy payment screens' form: the line goes on as its amount and payments count, and an
     * open request keeps the same fields, with no redirect type or app key. The result still comes
     * back as a TransactionInfo; CreditQueryTransactionStatus.from reads it in the legacy form.
     */
    public static Intent CreateIntent(Context ctx, String customerId, CreditTransaction transaction, CreditCardTransactionRequestResult requestResult) {
        CreditBalanceItem credit = new CreditBalanceItem(transaction.getAmount(), transaction.getCreditPayments());
        // A null legacy request stays null, so the new screen opens a fresh transaction rather
        // than loading a URL.
        CreditTransactionResult result = requestResult == null ? null : new CreditTransactionResult(requestResult.getRequestUUID(),
                requestResult.getTransactionID(), requestResult.getRedirectURL(), requestResult.getErrorCode(),
                requestResult.getQueryTransactionResult(), "", "");
        return createIntent(ctx, customerId, credit, result);
    }

    @Override
    public void turnOff() {
        pushPending = false;
        this.showErrorDialog(this.getString(R.string.unknowError));
    }

    public void OnBackButtonClick(View v) {
        this.onBackPressed();
    }

    @Override
    public void onDone() {
        try {
            if(waitDialog!=null && waitDialog.isShowing()){
              waitDialog.dismiss();
            }
        } catch (Exception e) {
        }

        if (this.sendMode == null) {
            this.queryStatus(CreditTransactionActivity.SendMode.SentByPush);
        }
    }

    @Override
    public void turnOn() {
    }

    @Override
    public void onBackPressed() {
        if (this.requestResult != null) {
            this.queryStatus(SendMode.SentByUser);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_credit_transaction);
        this.setupWebView();
        this.readIntentExtras();
        if (this.requestResult == null) {
            this.startTransaction();
        } else {
            this.loadRequest(this.requestResult);
        }

    }

    @Override
    protected void onPause() {

        super.onPause();
        this.unregisterStatusReceiver();
    }

    @Override
    protected void onResume() {

        super.onResume();
        this.registerStatusReceiver();
        // A resume triggers a query only when there is a request to ask about, no query is
        // running, and the push flag is set.
        if (this.requestResult != null && this.sendMode == null && pushPending) {
            this.queryStatus(CreditTransactionActivity.SendMode.SentByPush);
        }

    }

    /**
     * Ignored unless the mode is SentByUser. It returns code 785 with a TransactionInfo whose doc
     * id and doc number come from the request id and query string when those are not empty.
     */
    public void cancelByUser() {
        if (this.sendMode == CreditTransactionActivity.SendMode.SentByUser) {
            Intent resultData = new Intent();
            TransactionInfo ti = new TransactionInfo();
            if (this.requestResult != null) {
                if (!AppUtils.isEmpty3(this.requestResult.getTransactionRequestId())) {
                    ti.setDocId(this.requestResult.getTransactionRequestId());
                }

                if (!AppUtils.isEmpty3(this.requestResult.getQueryString())) {
                    ti.setDocNumber(this.requestResult.getQueryString());
                }
            }

            resultData.putExtra("Status", ti);
            this.setResult(785, resultData);
            this.finish();
        }

    }

    /**
     * For a user query, anything other than a success, including a null status, shows the wait
     * dialog. For a push query, success finishes with OK, TransactionNotEnded finishes with 784,
     * and any other status or null leaves the screen open.
     */
    public void handleStatus(TransactionInfo ti) {
        switch (this.sendMode) {
            case SentByUser:

                if (ti != null && ti.getStatus() == TransactionInfo.TransactionState.Sucess) {
                    this.finishWithStatus(ti);
                } else {
                    this.showWaitDialog();
                }
                break;
            case SentByPush:

                if (ti != null) {
                    switch (ti.getStatus()) {
                        case Sucess:
                            this.finishWithStatus(ti);
                            break;
                        case TransactionNotEnded:
                            Intent resultData = new Intent();
                            resultData.putExtra("Status", ti);
                            this.setResult(784, resultData);
                            this.finish();
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }

        // Reset after each handled status so the next trigger can start a query.
        this.sendMode = null;
    }

    /**
     * Only a successful result is stored as requestResult, which is what enables later status
     * queries; a failed one shows its own error message and keeps the previous request.
     */
    public void loadRequest(CreditTransactionResult ctr) {
        if (ctr.isSuccess()) {
            this.requestResult = ctr;
            this.webView.loadUrl(ctr.getUrl());
        } else {
            this.showErrorDialog(ctr.getErrorMessage());
        }

    }

    /**
     * Loads every link in the same WebView and returns true, so navigation never leaves this
     * screen for a browser.
     */
    public static class LocalWebViewClient extends WebViewClient {
        public LocalWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
