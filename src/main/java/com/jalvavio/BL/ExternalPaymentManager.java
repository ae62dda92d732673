package com.jalvavio.BL;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.Utilities.QueryCreditTransactionStatusManager;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.android.ASKIApp;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;
import app.helpers.CommunicationResult;
import app.helpers.CrashReporter;

/**
 * Manages external payment integrations.
 */
public abstract class ExternalPaymentManager {
    public static class RootResponse implements Serializable {
        @Expose
        @SerializedName("Status")
        private int Status;

        @Expose
        @SerializedName("PaymentFailedResult")
        private PaymentFailedResult PaymentFailedResult;

        @Expose
        @SerializedName("Transaction")
        private Transaction transaction;

    }

    public static class PaymentFailedResult implements Serializable {

        @Expose
        @SerializedName("date")
        private Date date;

        @Expose
        @SerializedName("dateISO")
        private String dateISO;

        @Expose
        @SerializedName("paymentResultText")
        private String paymentResultText;

        @Expose
        @SerializedName("screenMessageText")
        private String screenMessageText;

        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;

    }

    public static class Transaction implements Serializable {
        @Expose
        @SerializedName("Receipt")
        private Receipt receipt;
    }

    public static class Receipt implements Serializable {

        @Expose
        @SerializedName("Detail")
        private List<ReceiptDetail> detail;

        @Expose
        @SerializedName("SchemaName")
        private String SchemaName;

        @Expose
        @SerializedName("Approved")
        private boolean Approved;

    }

    public static class ReceiptDetail implements Serializable {

        @Expose
        @SerializedName("Key")
        private String Key;

        @Expose
        @SerializedName("Value")
        private String Value;

    }
    private static final String URLPAYMENT = "https://www.unicredit.ro/payment?paymentSessionToken=";
    private static final String URLPAYMENTPAYMENT = "softpos.paymnet";
    private static final String[] STATUS_NAMES = {
            "NONE",
            "ActivationNotFound",
            "TerminalNotFound",
            "PaymentDone",
            "InvalidCallback",
            "CancelPayment",
            "UserHashNotFound"
    };

    /**
     * Decrypts AES encrypted data using CBC mode with PKCS5 padding.
     * 
     * @param encryptData The Base64 encoded encrypted data
     * @param keyAes The AES key for decryption
     * @param ivBase The initialization vector (IV); decryption fails when it is null
     * @return Decrypted string, or null if decryption fails
     */
    public static String decryptAes(String encryptData, String keyAes, String ivBase) {
        try {
            byte[] iv = null;
            if (ivBase != null)
                iv = ivBase.getBytes();
            byte[] encodedEncryptedData =null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               encodedEncryptedData = Base64.getDecoder().decode(encryptData);
            } else {
                 encodedEncryptedData = android.util.Base64.decode(encryptData, android.util.Base64.DEFAULT);
            }
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            SecretKeySpec k = new SecretKeySpec(keyAes.getBytes(), "AES");
            c.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(iv));
            byte[] decodedValue = c.doFinal(encodedEncryptedData);

            return new String(decodedValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Builds a transaction intent for mobile payment processing.
     * 
     * @param context The application context
     * @param customerNumber The customer number
     * @param cc The credit balance item containing payment amount
     * @param invoiceNumber The invoice number for the transaction
     * @return Intent configured for payment processing
     */
    public static Intent buildPaymentIntent(Context context, String customerNumber, CreditBalanceItem cc, String invoiceNumber
    ) {
        final String TRANSACTION_ACTION = "evertec.mobileapp.action.PERFORM_TRANSACTION";

        Intent shortcutIntent = new Intent(TRANSACTION_ACTION);
        shortcutIntent.putExtra("transactionType", 1);
        shortcutIntent.putExtra("invoiceNumber", invoiceNumber);
        shortcutIntent.putExtra("clerkNumber", UserSession.getInstance().getEmployeeId());
        shortcutIntent.putExtra("customerNumber", customerNumber);
        shortcutIntent.putExtra("saleAmount", "" + cc.getAmount());
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return shortcutIntent;
    }

    /**
     * Builds a JSON string representation of the payment response intent.
     * 
     * @param valueResponse The payment response intent
     * @return JSON string containing all payment response data
     */
    public static String buildResponseJson(Intent valueResponse) {
        JSONObject jsonResponse = new JSONObject();

        try {
            jsonResponse.put("cardNumber", valueResponse.getStringExtra("cardNumber"));
            jsonResponse.put("cardHolderName", valueResponse.getStringExtra("cardHolderName"));
            jsonResponse.put("responseCode", valueResponse.getStringExtra("responseCode"));
            jsonResponse.put("processorResponseCode", valueResponse.getStringExtra("processorResponseCode"));
            jsonResponse.put("responseText", valueResponse.getStringExtra("responseText"));
            jsonResponse.put("avsResponse", valueResponse.getStringExtra("avsResponse"));
            jsonResponse.put("cvvResponse", valueResponse.getStringExtra("cvvResponse"));
            jsonResponse.put("approvalCode", valueResponse.getStringExtra("approvalCode"));
            jsonResponse.put("transactionId", valueResponse.getStringExtra("transactionId"));
            jsonResponse.put("gatewayReferenceNumber", valueResponse.getStringExtra("gatewayReferenceNumber"));
            jsonResponse.put("processReferenceNumber", valueResponse.getStringExtra("processReferenceNumber"));
            jsonResponse.put("authorizedAmount", valueResponse.getStringExtra("authorizedAmount"));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return jsonResponse.toString();
    }

    /**
     * Handles the result from a credit card transaction by starting the payment page.
     * 
     * @param context The application context
     * @param paymentSessionToken The payment session token
     * @param paymentReferenceNumber The payment reference number
     * @param psc The payment save process object to update
     */
    public static void handleCreditCardResult(Context context, String paymentSessionToken, String paymentReferenceNumber, PaymentSaveProcess psc) {
        CrashReporter.logMessage("handleCreditCardTransactionResult");
        startPaymentPage(context, paymentSessionToken, paymentReferenceNumber, psc);
    }

    /**
     * Checks if the approval code is present in the response intent.
     * 
     * @param response The payment response intent
     * @return true if approval code is present, false otherwise
     */
    public static boolean hasApprovalCode(Intent response) {
        String approvalCode = response.getStringExtra("approvalCode");
        return !AppUtils.matchesExpectedValue(approvalCode);
    }

    /**
     * Checks if the credit card transaction was successful.
     * 
     * @param creditTransactionResult The transaction result
     * @return true if transaction was successful, false otherwise
     */
    public static boolean isSuccessfulResponse(CreditTransactionResult creditTransactionResult) {
        return "1".equals(creditTransactionResult.getResultCode());
    }

    /**
     * Notifies the payment callback based on the response status.
     * Handles success and various failure scenarios with logging.
     * 
     * @param root The root response containing transaction details
     * @param paymentSessionToken The payment session token
     * @param callback The payment callback to notify
     */
    private static void notifyPaymentStatus(RootResponse root, String paymentSessionToken, PaymentCallback callback) {
        CrashReporter.logMessage("notifyPaymentStatus: response.Status == " + root.Status);
        if (root.Status == 3) {
            if (root.transaction != null) {
                if (root.transaction.receipt != null && root.transaction.receipt.Approved) {
                    callback.onSuccess(paymentSessionToken);
                } else {
                    FileLogger.getInstance().logError("softPos error: Declined Transaction from Host", null);
                    callback.onFailed(root.Status);
                }
            } else if (root.PaymentFailedResult != null) {
                FileLogger.getInstance().logError("softPos error: Response from offline declined", null);
                callback.onFailed(root.Status);
            } else {
                callback.onFailed(root.Status);
            }
        } else {
            FileLogger.getInstance().logError("softPos error: " + (root.Status < STATUS_NAMES.length ? STATUS_NAMES[root.Status] : "UNKNOWN"), null);
            callback.onFailed(root.Status);
        }
    }
    public interface PaymentCallback {
        void onSuccess(String paymentSessionToken);
        void onFailed(int reason);
    }
    public static void onResponseFromIntent(Uri data, String PaymentSessionToken, String key, PaymentCallback callback) {
        if (data.getHost() != null && data.getHost().equals(URLPAYMENTPAYMENT)) {
            CrashReporter.logMessage("onResponseFromIntent");

            // Process the response data from "softpos.paymnet"
            String responseString = decryptAes(data.getQueryParameter("data"), key, PaymentSessionToken);
            Gson gson = new Gson();
            RootResponse response = gson.fromJson(responseString, RootResponse.class);
            queryTransactionStatus(PaymentSessionToken);
            if (response == null) {
                FileLogger.getInstance().logError("softPos error: " + STATUS_NAMES[4], null);
                callback.onFailed(4);
                return;
            }
            notifyPaymentStatus(response, PaymentSessionToken, callback);
        }
    }

    private static void queryTransactionStatus(String paymentReferenceNumber) {
        SyncRunner.queryCreditTransactionStatus(ASKIApp.getContext(), "", paymentReferenceNumber, UserSession.getInstance().getEmployeeId(), false, new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                onStatusReceived((QueryCreditTransactionStatusManager.QueryTransactionStatusResult) result);
            }

            public void onStatusReceived(QueryCreditTransactionStatusManager.QueryTransactionStatusResult result) {
            }
            public void onStatusFailed(QueryCreditTransactionStatusManager.QueryTransactionStatusResult result) {
                FileLogger.getInstance().logError("softPos error: QueryCreditTransactionStatus failed", null);
            }

            @Override
            public void onFailure(CommunicationResult result) {
                onStatusFailed((QueryCreditTransactionStatusManager.QueryTransactionStatusResult) result);
            }
        });
    }

    private static void startPaymentPage(Context context, String paymentSessionToken, String paymentReferenceNumber, PaymentSaveProcess psc) {
        psc.setPrimaryKey(paymentSessionToken);
        psc.setSecondaryKey(paymentReferenceNumber);
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse(URLPAYMENT + paymentSessionToken)
        );
        context.startActivity(i);
    }


}
