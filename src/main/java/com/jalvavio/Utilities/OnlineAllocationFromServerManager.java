/*
 * Asks the server to allocate credit for one customer and amount. createTask builds an HTTP task
 * of type CreditAllocation. Its body is the shared sync parameters for a credit-transaction status
 * query, with a nested request holding the user code, customer id, amount and device id. The reply
 * is parsed by CreditAllocationParser under the short timeout, and the download adds no pre-check
 * or extra work.
 */
package com.jalvavio.Utilities;

import app.helpers.CommunicationResult;
import app.helpers.CreditAllocationParser;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.R;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineAllocationFromServerManager extends ServerDownloadTask {
    private final String customerId;
    private final double amount;

    public OnlineAllocationFromServerManager(Context context, String customerId, double amount) {
        super(context, true, false, false);
        this.customerId = customerId;
        this.amount = amount;
    }

    @Override
    protected CommunicationTask createTask() {
        CommunicationTask communicationTask = new HttpRequestTask(context, showProgress, useQueue, useRetry, SyncRunner.RequestType.CreditAllocation) {
            @Override
            public CommunicationResult createResult() {
                return new CreditAllocationParser();
            }

            @Override
            protected String buildRequestBody() throws JSONException {
                // The shared sync parameters form the outer object, and the allocation request is
                // nested inside it under transactionRequestData.
                JSONObject syncParams = SyncHelper.createSyncParamsFor(context, "", UserSession.getInstance().getEmployeeId(), false, false, "", SyncHelper.SyncType.QueryCreditTransactionStatus);
                JSONObject ob = new JSONObject();
                ob.put("UserIDOUt", UserSession.getInstance().getUserCode());
                ob.put("CustomerIDOUt", customerId);
                ob.put("Amount", amount);
                ob.put("IEMEI", AppUtils.getDeviceId());


                syncParams.put("transactionRequestData", ob);
                return syncParams.toString();
            }

            @Override
            protected int getTimeout() {
                // The timeout is read from settings each time the task asks for it, so a changed
                // shortTimeOut applies to the next request.
                return AppSettings.getInstance().shortTimeOut;
            }
        };
        communicationTask.setProgressMessage(context.getString(R.string.allocation_online_request_app_to_server),false);


        return communicationTask;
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
