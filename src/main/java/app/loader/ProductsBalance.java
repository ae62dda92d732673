/*
 * Aggregates one product's totals across documents: sent quantity in units, confirmed quantity,
 * and a list of ProductEditedItem lines per customer whose summed sent quantity becomes
 * editedTotalQty. Callers accumulate with addSendedQty and addConfirmedQty, then set the customer
 * list, which recomputes the edited total; opened and completed are flags kept for the caller.
 */
package app.loader;

import com.jalvavio.BL.PackageConversion;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductsBalance implements Serializable {
    private String name;
    private String code;
    private double qtySendedInUnits;
    private double qtyConfirmed;
    private boolean opened;
    private boolean completed;
    private ArrayList customerProductList;
    private double editedTotalQty;
    private PackageConversion unit;

    ProductsBalance(String name, String code, double qtySended, PackageConversion unit) {
        this.opened = false;
        this.completed = false;
        this.customerProductList=null;
        // -1 marks that no customer list has been set yet; until then getPendingQty returns
        // confirmed plus one.
        this.editedTotalQty=-1;
        this.name = name;
        this.code = code;
        this.qtySendedInUnits = qtySended;
        this.unit=unit;
    }

    // Sum of the customer quantities, converted to packages when a unit is set.
    private int computeEditedTotal() {
        int value = getCustomerProductsQty();
        if (this.unit != null) {
            // The result stays an int, so customer quantities of 13 units with a package quantity
            // of 6 give 2 packages.
            value /= this.unit.getQuantity();
        }
        return value;
    }

    void addConfirmedQty(double docItemConfirmQty) {
        this.qtyConfirmed += docItemConfirmQty;
    }

    void addSendedQty(double docItemSendedQtyInUnits) {
        this.qtySendedInUnits += docItemSendedQtyInUnits;
    }

    public String getCode() {
        return code;
    }

    public ArrayList getCustomerProductList() {
        return customerProductList;
    }

    public int getPendingQty(){
        // Both values are truncated to int before subtracting, so 7.9 confirmed minus 3 edited
        // gives 4.
        return (int)qtyConfirmed-(int)editedTotalQty;
    }
    public int getEditedTotalQty() {
        return (int)editedTotalQty;
    }

    public String getName() {
        return name;
    }

    public double getQtyConfirmed() {
        return qtyConfirmed;
    }

    public double getQtySended() {
        // Converted to packages by the unit's quantity when a unit is set, e.g. 30 units with
        // quantity 6 give 5; otherwise returned in units.
        return unit != null ? qtySendedInUnits / unit.getQuantity() : qtySendedInUnits;
    }

    public int getCustomerProductsQty() {
        int qty=0;
        for (Object productItem : customerProductList) {
            // Each line's double quantity is added into an int, so the running sum is truncated at
            // every step; the list must be non-null here.
            qty+=((ProductEditedItem)productItem).getQtySended();
        }
        return qty;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setCustomerProductList(ArrayList list){
        this.customerProductList=list;
        this.editedTotalQty = computeEditedTotal();
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void setCustomerProductsAndCompleted(ArrayList list, boolean completed){
        this.customerProductList=list;
        this.completed=completed;
        this.editedTotalQty = computeEditedTotal();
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
                '}' + '\n';
    }
}
