package com.jalvavio.BL;

/**
 * Holds the two amounts for AltPackagesView. Both start at zero and accept any value unchecked.
 */
public class AmountHolder implements AltPackagesView {

    protected double firstAmount = 0;
    protected double secondAmount = 0;

    @Override
    public void setFirstAmount(double amount) {
        firstAmount = amount;
    }

    @Override
    public void setSecondAmount(double amount) {
        secondAmount = amount;
    }

    @Override
    public double getFirstAmount() {
        return firstAmount;
    }

    @Override
    public double getSecondAmount() {
        return secondAmount;
    }
}
