/*
 * Asks the server for one customer's credit balance and reads the reply with a
 * CreditBalanceParser. The constructor fixes the three ServerDownloadTask flags, and createTask
 * builds the HttpRequestTask that supplies the request body, the timeout and the progress text.
 * There is no pre-check, and doWork returns true at once, so the HTTP task does all of the work.
 */
package com.jalvavio.Utilities;

import app.helpers.CommunicationResult;
import app.helpers.CreditBalanceParser;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.R;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineCreditFromServerManager extends  ServerDownloadTask {

    private final String customerId;

    public OnlineCreditFromServerManager(Context context, String customerId) {
        // The three flags go to ServerDownloadTask unchanged, with the same values the document
        // and report download managers use.
        super(context, true, false, false);
        this.customerId = customerId;
    }

    @Override
    protected CommunicationTask createTask() {
        CommunicationTask syncTask;
        syncTask = new HttpRequestTask(context, showProgress, useQueue, useRetry,
                SyncRunner.RequestType.GetCreditBalance) {
            @Override
            public CommunicationResult createResult() {
                // The reply text is handed to CreditBalanceParser, so callers read the balance
                // from the result object and not from raw text.
                return new CreditBalanceParser();
            }

            @Override
            protected String buildRequestBody() throws JSONException {
                // The shared sync envelope is created with sync type QueryCreditTransactionStatus.
                // The request-specific fields are not put at the top level; they go in a nested
                // transactionRequestData object.
                JSONObject taskObject = SyncHelper.createSyncParamsFor(context, "", UserSession.getInstance().getEmployeeId(), false, false, "", SyncHelper.SyncType.QueryCreditTransactionStatus);
                JSONObject paramsObj = new JSONObject();
                paramsObj.put("UserIDOut", UserSession.getInstance().getUserCode());
                paramsObj.put("CustomerIDOut", customerId);
                // The device identifier is sent alongside the user code and customer id.
                paramsObj.put("IEMEI", AppUtils.getDeviceId());
                taskObject.put("transactionRequestData", paramsObj);
                return taskObject.toString();
            }

            @Override
            protected int getTimeout() {
                return AppSettings.getInstance().shortTimeOut;
            }
        };
        // The progress text comes from string resources, so it follows the device language.
        syncTask.setProgressMessage(context.getString(R.string.check_credit_str), false);

        return syncTask;
    }

    @Override
    protected PreCheck createPreCheck() {
        return null;
    }

    @Override
    protected boolean doWork() {
        return true;
    }
}
