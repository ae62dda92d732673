/*
 * Serializable holder of an amount and a total, both fixed at construction; only the amount has a
 * getter.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class AmountPair implements Serializable {
    private double amount;
    private double total;

    public AmountPair(double amount, double total) {
        this.amount = amount;
        this.total = total;
    }

    public double getAmount() {
        return amount;
    }
}
