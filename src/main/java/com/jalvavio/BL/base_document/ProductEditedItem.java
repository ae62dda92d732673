/*
 * Holds one customer's requested quantity of a product within a document. It keeps the current and
 * the original request in base units, plus a package size (upc) that converts units to package
 * counts. Entries for the same customer can be merged with add, and the quantity can be edited
 * either in units or in packages. When an online credit approval number is present,
 * getQuantityError rejects any edit that raises the quantity above the original.
 */
package com.jalvavio.BL.base_document;

import com.jalvavio.BL.AppHash;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.Serializable;

public class ProductEditedItem implements Serializable {

    private String customerName;
    private String customerId;
    private String docId;
    private double qtyRequestInUnits;
    private double qtyRequestOriginalInUnits;
    private int type;
    private String sourceDocType;
    private String packageId;
    private String packageName;
    private double upc;
    private String onlineCreditApprovalNumber;

    /**
     * Uses the AppHash default package, looks up that package's name through Package.getPackage,
     * and sets upc to 1, so package quantities equal unit quantities.
     */
    ProductEditedItem(int type, String customerName, String customerId, String docId, double qtyRequestInUnits, String sourceDocType,
                      String onlineCreditApprovalNumber) {
        this(type, customerName, customerId, docId, qtyRequestInUnits, sourceDocType,
                AppHash.Instance().ProductsBalanceDefaultCase,
                com.jalvavio.BL.Package.getPackage(AppHash.Instance().ProductsBalanceDefaultCase, null).getName(),
                1, onlineCreditApprovalNumber);
    }

    ProductEditedItem(int type, String customerName, String customerId, String docId, double qtyRequestInUnits, String sourceDocType,
                      String packageId, String packageName, double upc, String onlineCreditApprovalNumber) {
        // The original quantity starts equal to the requested one, and upc is the divisor in both
        // package getters, so it sets the units-per-package ratio for this item.
        this.type = type;
        this.customerName = customerName;
        this.customerId = customerId;
        this.docId = docId;
        this.qtyRequestInUnits = qtyRequestInUnits;
        this.qtyRequestOriginalInUnits = qtyRequestInUnits;
        this.sourceDocType = sourceDocType;
        this.packageId = packageId;
        this.packageName = packageName;
        this.upc = upc;
        this.onlineCreditApprovalNumber = onlineCreditApprovalNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDocId() {
        return docId;
    }

    public double getQtyRequestInUnits() {
        return qtyRequestInUnits;
    }

    /**
     * Converts units to packages, for example 24 units with upc 6 gives 4.
     */
    public double getQtyRequest() {
        return qtyRequestInUnits / upc;
    }

    public double getQtyRequestOriginalInUnits() {
        return qtyRequestOriginalInUnits;
    }

    public double getQtyRequestOriginal() {
        return qtyRequestOriginalInUnits / upc;
    }

    public int getType() {
        return type;
    }

    /**
     * Merges another entry by summing both its current and original units, and ignores every other
     * field of the argument.
     */
    public void add(ProductEditedItem productEditedItem) {
        qtyRequestInUnits += productEditedItem.getQtyRequestInUnits();
        qtyRequestOriginalInUnits += productEditedItem.getQtyRequestOriginalInUnits();
    }

    /**
     * Stores units directly without running getQuantityError, unlike setQtyRequest.
     */
    public void setQtyRequestInUnits(double qtyRequestInUnits) {
        this.qtyRequestInUnits = qtyRequestInUnits;
    }

    /**
     * Converts packages back to units before storing, for example 3 packages with upc 12 stores 36
     * units, then returns the validation message or null.
     */
    public String setQtyRequest(double qtyRequest) {
        this.qtyRequestInUnits = qtyRequest * upc;
        return getQuantityError();
    }

    public String getSourceDocType() {
        return sourceDocType;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * True when an online credit approval number is set, which limits edits to reductions.
     */
    private boolean reduceQuantityOnly() {
        return !AppUtils.isEmpty3(onlineCreditApprovalNumber);
    }

    /**
     * Only enforced in reduce-only mode, for example original 10 and current 12 returns the
     * localized message, while 10 or less returns null, as does any value when no approval number
     * is set.
     */
    public String getQuantityError() {
        if (reduceQuantityOnly()) {
            if (qtyRequestInUnits > qtyRequestOriginalInUnits) {
                return ASKIApp.getContext().getString(R.string.QuantityIsBiggerThantheOriginal);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Prints the current unit quantity under the label qtySended, and leaves out the package,
        // upc and source document fields.
        return "ProductEditedItem{" +
                "customerName='" + customerName + '\'' +
                ", customerId='" + customerId + '\'' +
                ", docId='" + docId + '\'' +
                ", qtySended=" + qtyRequestInUnits +
                ", qtyRequestOriginalInUnits=" + qtyRequestOriginalInUnits +
                ", type=" + type +
                "}\n";
    }
}
