/*
 * Captures payment totals from a PaymentDocument: the amount still open, the amount paid, the
 * selected paid total, a derived value and the due date. update recomputes every field and can be
 * called again to refresh.
 */
package com.jalvavio.BL;

import java.util.Date;

public class SalesSnapshot {

    private Date date;
    private double remainder;
    private double deduction;
    private double baseValue;
    private double calculatedValue;


    public SalesSnapshot(PaymentDocument paymentDocument) {
            update(paymentDocument);
    }


    public Date getDate() {
        return date;
    }

    public double getRemainder() {
        return remainder;
    }

    public double getDeduction() {
        return deduction;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public double getCalculatedValue() {
        return calculatedValue;
    }

    public void update(PaymentDocument paymentDocument){
        // The open amount is the selected invoices' total minus all payments, so 100 selected with
        // 30 paid gives 70, and deduction becomes 30.
        remainder = paymentDocument.invoiceList.getSelectedTotal() - paymentDocument.sumAllPayments();
        deduction = paymentDocument.sumAllPayments();
        baseValue = paymentDocument.invoiceList.getSelectedPaidTotal();
        // Computed by PaymentDocument.subtractRounded from the deduction and base value, so
        // deduction must already be set here.
        calculatedValue = paymentDocument.subtractRounded(deduction, baseValue);
        date = paymentDocument.invoiceList.getDueDate();
    }
}
