/*
 * Running totals for one PackageConversion item: amount and discount start at zero and each add
 * call adds its argument, negative values included, so the getters return the sums so far.
 */
package com.jalvavio.BL;

public class LineTotals {
    
    private double discount = 0;
    private double amount = 0;
    private PackageConversion item;

    
    public LineTotals(PackageConversion item) {
        this.item = item;
    }
    
    public void addAmount(double amount) {
        this.amount += amount;
    }
    
    public void addDiscount(double discount) {
        this.discount += discount;
    }
    
    public double getAmount() {
        return amount;
    }
    
    public PackageConversion getItem() {
        return item;
    }
    
    public double getDiscount() {
        return discount;
    }

}
