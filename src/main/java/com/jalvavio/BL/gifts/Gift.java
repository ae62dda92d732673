/*
 * A prize with code, name, rank and remaining stock, shown in stock lists through
 * GiftStockListViewItem; within this class the stock changes only through decreaseQuantity.
 */
package com.jalvavio.BL.gifts;

public class Gift implements GiftStockListHolder.GiftStockListViewItem {

    private String code;
    private String name;
    private int rank;
    private int quantity;

    Gift(String _code , String _name , int _rank, int _quantity){
        code = _code;
        name = _name;
        rank = _rank;
        quantity = _quantity;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return  name;
    }
    public int getRank() {
        return rank;
    }
    public int getQuantity() {
        return quantity;
    }

    /**
     * Synchronized so that concurrent decrements are not lost. It throws at zero instead of going
     * negative, and otherwise returns the new stock.
     */
    synchronized  int decreaseQuantity(){
        if (quantity == 0)
            throw new RuntimeException("cannot decrease 0 qty");

        quantity--;
        return  quantity;
    }

    @Override
    public String toString() {
        return "Gift{" +
                "\ncode='" + code + '\'' +
                "\n, name='" + name + '\'' +
                '}';
    }
}
