/*
 * Holds one discount-request line as read from the lines file, plus a selected flag that only the
 * UI sets. The sent flags are filled when the line is loaded and are set again after a successful
 * send, so the in-memory line matches what was recorded. Selection decides which lines a send
 * covers, and status decides whether an ERP send may include the line.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.Date;

public class OnpRequestLine implements Serializable {
    private String requestLineId;
    private String productId;
    /**
     * Backs both setProductName and getProductName.
     */
    private String productName2;
    private double requestedDiscount;
    private double approvedDiscount;
    private double quantity;
    private boolean temporaryDiscount;
    private Date fromDate;
    private Date toDate;
    private String managerComments;
    private String generalComments;
    private ApprovalStatus status;
    private boolean sentToErp;
    private boolean sentToMail;

    /**
     * Not read from the file and false by default, so a freshly loaded line is not sendable until
     * the user selects it.
     */
    private boolean selected = false;

    public void setProductName(String productName) {
        this.productName2 = productName;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setRequestLineId(String requestLineId) {
        this.requestLineId = requestLineId;
    }

    public void setRequestedDiscount(double requestedDiscount) {
        this.requestedDiscount = requestedDiscount;
    }

    public void setStatus(ApprovalStatus status) {
        this.status = status;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSentToErp() {
        return sentToErp;
    }

    public boolean isSentToMail() {
        return sentToMail;
    }

    public boolean isTemporaryDiscount() {
        return temporaryDiscount;
    }

    public double getApprovedDiscount() {
        return approvedDiscount;
    }


    public Date getFromDate() {
        return fromDate;
    }

    public String getGeneralComments() {
        return generalComments;
    }

    public String getManagerComments() {
        return managerComments;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName2;
    }

    public double getQuantity() {
        return quantity;
    }

    public String getRequestLineId() {
        return requestLineId;
    }

    public double getRequestedDiscount() {
        return requestedDiscount;
    }

    public ApprovalStatus getStatus() {
        return status;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setApprovedDiscount(double approvedDiscount) {
        this.approvedDiscount = approvedDiscount;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public void setGeneralComments(String generalComments) {
        this.generalComments = generalComments;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSentToErp(boolean sentToErp) {
        this.sentToErp = sentToErp;
    }

    public void setSentToMail(boolean sentToMail) {
        this.sentToMail = sentToMail;
    }

    public void setTemporaryDiscount(boolean temporaryDiscount) {
        this.temporaryDiscount = temporaryDiscount;
    }

    public void setManagerComments(String managerComments) {
        this.managerComments = managerComments;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * The codes 1 and 2 are the values fromCode matches against the StatusId column of the lines
     * file.
     */
    public enum ApprovalStatus {
        Approved(1),
        Decline(2);
        private final int code;

        ApprovalStatus(int code) {
            this.code = code;

        }

        /**
         * Parses the text on every comparison. Non-numeric input throws NumberFormatException, and
         * an unmatched number such as 3 returns null, which isLineSendable treats as not declined.
         */
        public static ApprovalStatus fromCode(String code) {
            for (ApprovalStatus status : ApprovalStatus.values()) {
                if (status.getCode() == Integer.parseInt(code)) {
                    return status;
                }
            }
            return null;
        }

        public int getCode() {
            return code;
        }
    }

}
