package com.jalvavio.BL;

import java.io.Serializable;

/**
 * The server's reply to opening a credit card transaction: the request and transaction ids, the
 * payment page to load, the error code ("OK" on success) and the optional transaction result,
 * redirect type and app key.
 */
public class CreditTransactionResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String requestUUID;
    private final String transactionID;
    private final String redirectURL;
    private final String errorCode;
    private final String transactionResult;
    private final String redirectType;
    private final String appKey;

    public CreditTransactionResult(String requestUUID, String transactionID, String redirectURL, String errorCode,
                                   String transactionResult, String redirectType, String appKey) {
        this.requestUUID = requestUUID;
        this.transactionID = transactionID;
        this.redirectURL = redirectURL;
        this.errorCode = errorCode;
        this.transactionResult = transactionResult;
        this.redirectType = redirectType;
        this.appKey = appKey;
    }

    public String getTransactionRequestId() {
        return requestUUID;
    }

    public String getQueryString() {
        return transactionID;
    }

    public String getUrl() {
        return redirectURL;
    }

    public String getErrorMessage() {
        return errorCode;
    }

    public String getResultCode() {
        return transactionResult;
    }

    /**
     * True only for the exact, case-sensitive error code "OK".
     */
    public boolean isSuccess() {
        return "OK".equals(errorCode);
    }
}
