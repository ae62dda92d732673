/*
 * Holds one invoice's payment figures, exposing both dates as short-format strings and the unpaid
 * part as a derived balance.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.util.Date;

public class PaymentAr {

    private String invoiceId;
    private double relatedAmount;
    private double totalAmount;
    private Date invoiceDate;
    private Date dueDate;


    public PaymentAr(String invoiceId, double relatedAmount, double totalAmount, Date invoiceDate, Date dueDate) {
        this.invoiceId = invoiceId;
        this.relatedAmount = relatedAmount;
        this.totalAmount = totalAmount;
        this.dueDate = dueDate;
        this.invoiceDate = invoiceDate;
    }

    /**
     * Dates are kept as Date and formatted on each call.
     */
    public String getInvoiceDate() {
        return AppUtils.formatDateShort(invoiceDate);
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getDueDate() {
        return AppUtils.formatDateShort(dueDate);
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public double getRelatedAmount() {
        return relatedAmount;
    }

    public double getBalance() {
        // Total minus the related amount, e.g. 250.0 total with 100.0 related gives 150.0.
        return getTotalAmount() - getRelatedAmount();
    }

    @Override
    public String toString() {
        return "PaymentAR [m_InvoiceId=" + invoiceId + ", m_ReletedAmount=" + relatedAmount + "]";
    }
}
