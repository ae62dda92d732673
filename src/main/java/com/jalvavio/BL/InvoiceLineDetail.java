/*
 * Wraps one invoice line, supplied as a string array, as named string fields without parsing any
 * values. The constructor reads columns by enum ordinal, using the InvoiceColumn layout for the
 * Invoice and HistoricalInvoices sources and the DetailColumn layout for every other source.
 * Trailing print and color columns are optional and default to an empty string when the row is
 * shorter. IsContainString lets list filters match on product id or name. The two-argument
 * constructor fills only the product fields and leaves the rest null.
 */
package com.jalvavio.BL;

import com.jalvavio.android.ViewInvoiceDetailActivity;

import app.callbacks.StringContainsChecker;

import java.io.Serializable;
import java.util.Locale;

/**
 * Every field is a String, which lets the whole object be serialized.
 */
public class InvoiceLineDetail implements StringContainsChecker, Serializable {

    private String customerId;
    private String lineId;
    private String productId;
    private String productName;
    private String quantity;
    private String amount;
    private String comment;
    private String discount;
    private String price;
    private String invoiceDate;
    private String blank;
    private String color;
    private String printDetails1;
    private String printDetails2;
    private String printDetails3;
    private String printDetails4;
    private String printDetails5;
    private String matrixLineId;

    /**
     * In the invoice branch, indices 0 to 11 must exist; in the detail branch, indices 0 to 11
     * must exist (comment sits at 11). Otherwise the array access throws.
     */
    public InvoiceLineDetail(String[] invoiceLines, ViewInvoiceDetailActivity.InvoiceSource invoiceSource) {
        if (invoiceSource == ViewInvoiceDetailActivity.InvoiceSource.Invoice || invoiceSource == ViewInvoiceDetailActivity.InvoiceSource.HistoricalInvoices) {
            customerId = invoiceLines[InvoiceColumn.Customer_IDOut.ordinal()];
            lineId = invoiceLines[InvoiceColumn.SaleInvoiceLine_ID.ordinal()];
            productId = invoiceLines[InvoiceColumn.SaleInvoiceLine_ProducIDOut.ordinal()];
            productName = invoiceLines[InvoiceColumn.Product_Name.ordinal()];
            quantity = invoiceLines[InvoiceColumn.SaleInvoiceLine_Qt.ordinal()];
            price = invoiceLines[InvoiceColumn.SaleInvoiceLine_Price.ordinal()];
            amount = invoiceLines[InvoiceColumn.SaleInvoiceLine_Amount.ordinal()];
            discount = invoiceLines[InvoiceColumn.SaleInvoiceLine_Discount.ordinal()];
            invoiceDate = invoiceLines[InvoiceColumn.SaleInvoice_Date.ordinal()];
            blank = invoiceLines[InvoiceColumn.Blank.ordinal()];
            comment = invoiceLines[InvoiceColumn.SaleInvoiceLine_Comment.ordinal()];
            matrixLineId = invoiceLines[InvoiceColumn.SaleInvoiceLine_LineID.ordinal()];
            // Example: a 14-column invoice row fills printDetails1 and printDetails2 from indices
            // 12 and 13 and leaves printDetails3 to 5 and color empty.
            printDetails1 = invoiceLines.length > InvoiceColumn.PrintDetails1.ordinal() ? invoiceLines[InvoiceColumn.PrintDetails1.ordinal()] : "";
            printDetails2 = invoiceLines.length > InvoiceColumn.PrintDetails2.ordinal() ? invoiceLines[InvoiceColumn.PrintDetails2.ordinal()] : "";
            printDetails3 = invoiceLines.length > InvoiceColumn.PrintDetails3.ordinal() ? invoiceLines[InvoiceColumn.PrintDetails3.ordinal()] : "";
            printDetails4 = invoiceLines.length > InvoiceColumn.PrintDetails4.ordinal() ? invoiceLines[InvoiceColumn.PrintDetails4.ordinal()] : "";
            printDetails5 = invoiceLines.length > InvoiceColumn.PrintDetails5.ordinal() ? invoiceLines[InvoiceColumn.PrintDetails5.ordinal()] : "";
            // In this layout the color comes from InvoiceColor at index 17.
            color = invoiceLines.length > InvoiceColumn.InvoiceColor.ordinal() ? invoiceLines[InvoiceColumn.InvoiceColor.ordinal()] : "";

        } else {
            // The detail layout has Status at index 10, which pushes the comment to 11 and the
            // color to 12, and puts PrintDetails1 at 14 instead of 12.
            customerId = invoiceLines[DetailColumn.Customer_IDOut.ordinal()];
            lineId = invoiceLines[DetailColumn.SaleInvoiceLine_ID.ordinal()];
            productId = invoiceLines[DetailColumn.SaleInvoiceLine_ProducIDOut.ordinal()];
            productName = invoiceLines[DetailColumn.Product_Name.ordinal()];
            quantity = invoiceLines[DetailColumn.SaleInvoiceLine_Qt.ordinal()];
            price = invoiceLines[DetailColumn.SaleInvoiceLine_Price.ordinal()];
            amount = invoiceLines[DetailColumn.SaleInvoiceLine_Amount.ordinal()];
            discount = invoiceLines[DetailColumn.SaleInvoiceLine_Discount.ordinal()];
            invoiceDate = invoiceLines[DetailColumn.SaleInvoice_Date.ordinal()];
            blank = invoiceLines[DetailColumn.Blank.ordinal()];
            comment = invoiceLines[DetailColumn.SaleInvoiceLine_Comment.ordinal()];
            // matrixLineId is not set in this branch, so getMatrixLineId returns null for these
            // sources.
            color = invoiceLines.length > DetailColumn.Color.ordinal() ? invoiceLines[DetailColumn.Color.ordinal()] : "";
            printDetails1 = invoiceLines.length > DetailColumn.PrintDetails1.ordinal() ? invoiceLines[DetailColumn.PrintDetails1.ordinal()] : "";
            printDetails2 = invoiceLines.length > DetailColumn.PrintDetails2.ordinal() ? invoiceLines[DetailColumn.PrintDetails2.ordinal()] : "";
            printDetails3 = invoiceLines.length > DetailColumn.PrintDetails3.ordinal() ? invoiceLines[DetailColumn.PrintDetails3.ordinal()] : "";
            printDetails4 = invoiceLines.length > DetailColumn.PrintDetails4.ordinal() ? invoiceLines[DetailColumn.PrintDetails4.ordinal()] : "";
            printDetails5 = invoiceLines.length > DetailColumn.PrintDetails5.ordinal() ? invoiceLines[DetailColumn.PrintDetails5.ordinal()] : "";
        }
    }

    public String getLineId() {
        return lineId;
    }

    public String getMatrixLineId() {
        return matrixLineId;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public boolean IsContainString(String filterString) {
        // Lowercases with Locale.ENGLISH so matching does not change with the device locale. Both
        // product id and product name must be non-null, which the two-argument constructor leaves
        // to its caller.
        return productId.toLowerCase(Locale.ENGLISH).contains(filterString.toLowerCase(Locale.ENGLISH)) || productName.toLowerCase(Locale.ENGLISH).contains(filterString.toLowerCase(Locale.ENGLISH));
    }

    public String getProductId() {
        return productId;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getBlank() {
        return blank;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getColor() {
        return color;
    }

    public String getPrintDetails1() {
        return printDetails1;
    }

    public String getPrintDetails2() {
        return printDetails2;
    }

    public String getPrintDetails3() {
        return printDetails3;
    }

    public String getPrintDetails4() {
        return printDetails4;
    }

    public String getPrintDetails5() {
        return printDetails5;
    }

    public String getProductName() {
        return productName;
    }

    public String getAmount() {
        return amount;
    }

    public String getComment() {
        return comment;
    }

    public String getDiscount() {
        return discount;
    }

    /**
     * Leaves every other field null; getters other than the product ones return null for such an
     * entry.
     */
    public InvoiceLineDetail(String productId, String productName) {
        this.productId = productId;
        this.productName = productName;
    }

    /**
     * Constant order is the column index; inserting or reordering a constant shifts every later
     * column read by the constructor.
     */
    public enum InvoiceColumn {
        Customer_IDOut,
        SaleInvoiceLine_ID,
        SaleInvoiceLine_ProducIDOut,
        Product_Name,
        SaleInvoiceLine_Qt,
        SaleInvoiceLine_Price,
        SaleInvoiceLine_Amount,
        SaleInvoiceLine_Discount,
        SaleInvoice_Date,
        Blank,
        SaleInvoiceLine_Comment,
        SaleInvoiceLine_LineID,
        PrintDetails1,
        PrintDetails2,
        PrintDetails3,
        PrintDetails4,
        PrintDetails5,
        InvoiceColor
    }

    /**
     * Same rule as InvoiceColumn, but with Status, Color and MatrixLineID between the comment and
     * the print columns.
     */
    public enum DetailColumn {
        Customer_IDOut,
        SaleInvoiceLine_ID,
        SaleInvoiceLine_ProducIDOut,
        Product_Name,
        SaleInvoiceLine_Qt,
        SaleInvoiceLine_Price,
        SaleInvoiceLine_Amount,
        SaleInvoiceLine_Discount,
        SaleInvoice_Date,
        Blank,
        Status,
        SaleInvoiceLine_Comment,
        Color,
        MatrixLineID,
        PrintDetails1,
        PrintDetails2,
        PrintDetails3,
        PrintDetails4,
        PrintDetails5,
        InvoiceColor
    }
}
