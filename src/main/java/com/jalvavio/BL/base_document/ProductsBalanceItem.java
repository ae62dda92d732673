/*
 * Aggregates one product's sent and confirmed quantities together with its per-customer
 * ProductEditedItem list, converting units to whole packages through an optional Package. Each
 * time a list is assigned, the packaged total of that list is cached in editedTotalQty, and
 * getDelta compares confirmed quantity against this cache. The opened and edited flags are plain
 * state for callers and do not affect any totals.
 */
package com.jalvavio.BL.base_document;

import com.jalvavio.BL.Package;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductsBalanceItem implements Serializable {
    private String name;
    private String code;
    private double qtySendedInUnits;
    private double qtyConfirmed;
    private Package pack;
    private boolean opened = false;
    private boolean edited = false;
    private ArrayList<ProductEditedItem> customerProductList = null;
    /**
     * Stays -1 until a customer list is assigned, because only the two list setters recompute it.
     */
    private double editedTotalQty = -1;

    ProductsBalanceItem(String name, String code, double qtySended, Package pack) {
        this.name = name;
        this.code = code;
        this.qtySendedInUnits = qtySended;
        this.pack = pack;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public double getQtySended() {
        // Returns packages when a pack exists, for example 48 units with a quantity of 12 gives 4,
        // and otherwise returns raw units.
        return (pack != null) ? qtySendedInUnits / pack.getQuantity() : qtySendedInUnits;
    }

    public double getQtyConfirmed() {
        return qtyConfirmed;
    }

    void addQtyRequestInUnits(double q) {
        qtySendedInUnits += q;
    }

    void addQtyConfirmed(double q) {
        qtyConfirmed += q;
    }

    /**
     * Both sides are truncated to int before subtracting, for example confirmed 10.7 and edited 8
     * gives 2.
     */
    public int getDelta() {
        int qty;
        qty = (int) qtyConfirmed;
        return qty - (int) editedTotalQty;
    }

    public int getEditedTotalQty() {
        return (int) editedTotalQty;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    /**
     * Also records whether the data was edited, whereas setCustomerProductList leaves the edited
     * flag unchanged.
     */
    public void setUpdatedCustomerProductList(ArrayList<ProductEditedItem> customerProductList, boolean dataEdited) {
        this.customerProductList = customerProductList;
        this.edited = dataEdited;
        this.editedTotalQty = getTotalRequired();
    }

    public void setCustomerProductList(ArrayList<ProductEditedItem> customerProductList) {
        this.customerProductList = customerProductList;
        this.editedTotalQty = getTotalRequired();
    }

    public boolean isEdited() {
        return edited;
    }

    public ArrayList<ProductEditedItem> getCustomerProductList() {
        return customerProductList;
    }

    public int getTotalRequiredInUnits() {
        int result = 0;
        // Requires a list to have been set first. Each double is added to an int through a
        // narrowing compound assignment, so 2.5 then 2.5 yields 2 and then 4.
        for (ProductEditedItem item : customerProductList) {
            result += item.getQtyRequestInUnits();
        }
        return result;
    }

    private int getTotalRequired() {
        int result = getTotalRequiredInUnits();
        // The result is truncated to whole packages, for example 30 units with a quantity of 12
        // gives 2.
        return (pack != null) ? (int) (result / pack.getQuantity()) : result;
    }

    @Override
    public String toString() {
        return "ProductsBalanceItem{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", qtySendedInUnits=" + qtySendedInUnits +
                ", qtyConfirmed=" + qtyConfirmed +
                ", opened=" + opened +
                ", customerProductList=" + customerProductList +
                ", editedTotalQty=" + editedTotalQty +
                "}\n";
    }
}
