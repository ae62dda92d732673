/*
 * Serializable holder for an invoice's amount, discount, id and printed flag. InvoiceField lists
 * invoice field names, but only Amount, InvoiceId, Discount and Printed are backed by fields here;
 * the class does not store the others.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class InvoiceSummary implements Serializable {
    public enum InvoiceField {
        CustomerId,
        InvoiceId,
        InvoiceDate,
        Amount,
        Discount,
        DueDate,
        Comment,
        DepositAmount,
        PrintDetail1,
        PrintDetail2,
        PrintDetail3,
        PrintDetail4,
        PrintDetail5,
        PrintDetail6,
        PrintDetail7,
        PrintDetail8,
        PrintDetail9,
        PrintDetail10,
        mediaFileName,
        mediaFileType,
        color,
        Printed
    }

    /**
     * Not printed until setPrinted(true) is called; amount and discount start at 0 and the id
     * starts at null.
     */
    private boolean m_Printed = false;
    private double m_Amount;
    private String m_InvoiceID;
    private double m_Discount;

    public boolean isPrinted() {
        return m_Printed;
    }

    public double getAmount() {
        return m_Amount;
    }

    public String getInvoiceId() {
        return m_InvoiceID;
    }
    public double getDiscount() {
        return m_Discount;
    }

    public void setAmount(double value) {
        m_Amount = value;
    }

    public void setInvoiceId(String value) {
        m_InvoiceID = value;
    }

    public void setDiscount(double value) {
        m_Discount = value;
    }

    public void setPrinted(boolean value) {
        m_Printed = value;
    }
}
