/*
 * A plain document line record with public fields for item, quantity, pricing and physical data,
 * plus deposit-aware price helpers that take the document type's settings.
 */
package com.jalvavio.BL;

import com.jalvavio.BL.ProductDocSettings.DepositUsage;

import java.util.Date;

public class DocumentLine2 {
    public String docTypeId;
    public String customerId;
    public int lineNumber;
    public String catalogNumber;
    public String itemCode;
    public String barcode;
    public double quantity;
    public String unitOfMeasure;
    public double unitPrice;
    public double listPrice;
    public double netPrice;
    public double discountAmount;
    public double totalAmount;
    public double weight;
    public double volume;
    public String description;
    public String category;
    public boolean checked = false;
    public String note = "";
    public Date dueDate = null;
    private String documentId;

    /**
     * Returns 0 when the document type uses no deposit; otherwise quantity times unit price, e.g.
     * 4 × 2.5 = 10.0.
     */
    public double getLineTotal(ProductDocSettings docType) {
        if (docType.useDeposit == DepositUsage.None) {
            return 0.0;
        }
        return quantity * unitPrice;
    }

    /**
     * Both stored ids must be non-null, since equals is called on them.
     */
    public boolean matches(String customer, String type) {
        return this.customerId.equals(customer) && this.docTypeId.equals(type);
    }

    public String getDocumentId() {
        return this.documentId;
    }

    public void setDocumentId(String id) {
        this.documentId = id;
    }

    /**
     * Returns 0 when deposits are off or the quantity is exactly 0; otherwise it returns the unit
     * price unchanged.
     */
    public double getUnitAmount(ProductDocSettings docType) {
        if (docType.useDeposit == DepositUsage.None) {
            return 0.0;
        }
        if (quantity == 0.0) {
            return 0.0;
        }
        return unitPrice;
    }
}
