/*
 * Serializable record of one document transaction's outcome: document id and number, send
 * reference, error text, print URL and status. The status is set from a text code and stored as a
 * TransactionState, where code 0 is TransactionNotEnded and 1 is Sucess.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class TransactionInfo implements Serializable {


    public enum TransactionState {
        TransactionNotEnded(0), Sucess(1);

        private final int code;

        TransactionState(int c) {
            code = c;
        }

        /**
         * Linear search over the two states; returns null for any other code.
         */
        public static TransactionState fromCode(int code) {
            TransactionState ret = null;
            for (TransactionState state : values()) {
                if (state.getCode() == code) {
                    ret = state;
                    break;
                }
            }
            return ret;
        }

        public int getCode() {
            return code;
        }
    }

    private String docId;
    private String docNumber;
    private TransactionState status = null;
    private String sendRef;
    private String errorText;
    private String printUrl;

    public TransactionInfo() {

    }

    public String getDocId() {
        return docId;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public TransactionState getStatus() {
        return status;
    }

    public String getPrintUrl() {
        return printUrl;
    }

    public String getSendRef() {
        return sendRef;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setSendRef(String value) {
        sendRef = value;
    }

    public void setErrorText(String value) {
        errorText = value;
    }

    public void setDocId(String value) {
        docId = value;
    }

    public void setDocNumber(String value) {
        docNumber = value;
    }

    /**
     * Never leaves status null. Example: "1" gives Sucess. "abc" fails to parse, keeps -1, and
     * fromCode returns null, so it falls back to TransactionNotEnded; "5" also falls back.
     * getStatus returns null only before the first setStatus.
     */
    public void setStatus(String value) {
        int statusVal = -1;
        try {
            statusVal = Integer.parseInt(value);
        } catch (Exception ex) {

        }
        status = TransactionState.fromCode(statusVal);
        if (status == null) {
            status = TransactionState.TransactionNotEnded;
        }
    }

    public void setPrintUrl(String value) {
        printUrl = value;
    }
}
