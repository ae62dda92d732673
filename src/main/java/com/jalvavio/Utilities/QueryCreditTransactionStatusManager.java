/*
 * Asks the server for the status of an earlier credit card transaction, using request type
 * QueryTransactionStatus. CreditCardHelper adds the customer id, transaction id and reference to
 * the envelope. The reply is kept as text in QueryTransactionStatusResult. Callers turn that text
 * into a TransactionInfo by calling parseTransactionStatus.
 */
package com.jalvavio.Utilities;

import app.helpers.AbstractRemoteClient;
import app.helpers.CommunicationResult;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CreditCardHelper;
import com.jalvavio.BL.TransactionInfo;
import com.jalvavio.BL.UserSession;

import org.json.JSONObject;

public class QueryCreditTransactionStatusManager extends ServerDownloadTask {
    private final String customerId;
    private final String transactionId;
    private final String reference;

    public QueryCreditTransactionStatusManager(Context context, String customerId, String transactionId, String reference, boolean useRetry) {
        // The caller's boolean is passed as the first of the three ServerDownloadTask flags, and
        // the second flag is fixed to true.
        super(context, useRetry, true, false);
        this.customerId = customerId;
        this.transactionId = transactionId;
        this.reference = reference;
    }

    @Override
    protected CommunicationTask createTask() {

        return new HttpRequestTask(context, showProgress, useQueue, useRetry, SyncRunner.RequestType.QueryTransactionStatus) {
            @Override
            public CommunicationResult createResult() {
                return new QueryTransactionStatusResult();
            }

            @Override
            protected String buildRequestBody() {
                JSONObject taskObject = ServerDownloadTask.createSyncParams(context, "300", UserSession.getInstance().getEmployeeId(), false, false, "", SyncHelper.SyncType.QueryCreditTransactionStatus);
                // CreditCardHelper writes the three identifiers into taskObject in place.
                CreditCardHelper.addTransactionIds(taskObject,customerId,transactionId,reference);
                return taskObject.toString();
            }

            @Override
            protected int getTimeout() {
                return AppSettings.getInstance().shortTimeOut;
            }
        };

    }

    @Override
    protected PreCheck createPreCheck() {
        return null;
    }

    @Override
    protected boolean doWork() {
        return true;
    }


    public static class QueryTransactionStatusResult extends AbstractRemoteClient
    {

        public QueryTransactionStatusResult() {
        }

        /**
         * Returns null when CreditCardHelper.isValidResponse rejects the reply text. Otherwise the
         * same text is parsed into a TransactionInfo.
         */
        public TransactionInfo parseTransactionStatus() {
            if(CreditCardHelper.isValidResponse(getTextResult()))
                return CreditCardHelper.parseQueryStatus(getTextResult(), false);
            else
                return null;
        }



    }
}
