/*
 * Opens a credit card transaction on the server using request type CreditCardTransaction. The
 * request body is built by CreditCardHelper from the employee, the customer, the balance item and
 * the payment details. The reply is left as text inside OpenResult. Callers turn that text into a
 * CreditTransactionResult by calling parseCreditTransaction. The nested
 * CreditCardTransactionCommunicationResult reads the same kind of text into the structure the
 * older screens use.
 */
package com.jalvavio.Utilities;

import app.helpers.AbstractRemoteClient;
import app.helpers.CommunicationResult;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CreditBalanceItem;
import com.jalvavio.BL.CreditCardHelper;
import com.jalvavio.BL.CreditCardTransactionRequestResult;
import com.jalvavio.BL.CreditTransactionManager;
import com.jalvavio.BL.CreditTransactionResult;
import com.jalvavio.BL.NamedValue;
import com.jalvavio.BL.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a credit card transaction for a customer and payment. The reply is kept as raw text in
 * OpenResult for the caller to parse.
 */
public class OpenCreditTransactionManager extends ServerDownloadTask {

    private final CreditBalanceItem transaction;
    private final String customerId;
    private final NamedValue paymentDetails;

    public OpenCreditTransactionManager(Context context, String customerId, CreditBalanceItem transaction, NamedValue paymentDetails) {
        // The transaction and payment details are only held here. They are read when the task
        // builds its body, not when this object is constructed.
        super(context, true, false, false);
        this.customerId = customerId;
        this.transaction = transaction;
        this.paymentDetails = paymentDetails;
    }

    @Override
    protected CommunicationTask createTask() {

        return new HttpRequestTask(context, showProgress, useQueue, useRetry, SyncRunner.RequestType.CreditCardTransaction) {
            @Override
            public CommunicationResult createResult() {
                // Returning OpenResult here is what lets the caller cast the result and call
                // parseCreditTransaction on it.
                return new OpenResult();
            }

            // This empty override replaces the inherited text handling, so nothing is checked or
            // set on the result at this stage. Any failure shows up only when the caller parses
            // the text.
            @Override
            protected void onTextResult(CommunicationResult result) {
            }

            @Override
            protected String buildRequestBody() {
                JSONObject taskObject = ServerDownloadTask.createSyncParams(context, "300", UserSession.getInstance().getEmployeeId(), false, false, "", SyncHelper.SyncType.OpenCreditTransaction);
                // CreditCardHelper writes the transaction fields into taskObject in place. The
                // body therefore contains both the envelope fields and the card fields.
                CreditCardHelper.createCardTransactionRequest(taskObject, UserSession.getInstance().getEmployeeId(),
                        customerId, transaction, paymentDetails);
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


    /**
     * The reply as the legacy payment screens read it. Returns null when the reply text is not
     * valid JSON.
     */
    public static class CreditCardTransactionCommunicationResult extends JsonCommunicationResult<CreditCardTransactionRequestResult> {

        @Override
        public CreditCardTransactionRequestResult getJsonResult() {
            try {
                // The text is first parsed as a JSON object and then read by
                // CreditTransactionManager. Only the JSON parsing failure is caught here.
                return CreditTransactionManager.ReadRequestResult(new JSONObject(getTextResult()));
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static class OpenResult extends AbstractRemoteClient {

        public OpenResult() {
        }

        /**
         * Returns null when the reply text is not a valid JSON object; otherwise CreditCardHelper
         * builds the result from it. The caller must check for null before using the result.
         */
        public CreditTransactionResult parseCreditTransaction() {
            try {
                return CreditCardHelper.parseCreditCardResult(new JSONObject(getTextResult()));
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

    }
}
