/*
 * Keeps two doubles for the AltPackagesView contract, a net amount and a balance, each zero until
 * set and returned unchanged by its getter.
 */
package com.jalvavio.BL;

public class AmountHolder implements AltPackagesView {

    protected double firstAmount = 0;
    protected double secondAmount = 0;

    @Override
    public void setNetAmount(double amount) {
        firstAmount = amount;
    }

    @Override
    public void setBalance(double amount) {
        secondAmount = amount;
    }

    @Override
    public double getNetAmount() {
        return firstAmount;
    }

    @Override
    public double getBalance() {
        return secondAmount;
    }
}
