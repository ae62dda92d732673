/*
 * Holds an item together with a quantity and a price, all set in the constructor and only read
 * through getters, since the class has no setters.
 */
package com.jalvavio.BL;

public class OrderAmounts {

    private ProdMaxQtyMode item;
    private double quantity;
    private double price;

    public OrderAmounts(ProdMaxQtyMode item, double quantity, double price) {
        this.item = item;
        this.quantity = quantity;
        this.price = price;
    }

    public ProdMaxQtyMode getItem() {return item;}

    public double getQuantity() {return quantity;}

    public double getPrice() {return price;}
}
