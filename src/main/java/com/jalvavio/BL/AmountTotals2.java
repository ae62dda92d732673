/*
 * Serializable holder for a total and a paid amount, both doubles that start at zero and are read
 * or replaced through plain getters and setters.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class AmountTotals2 implements Serializable {
    private double total = 0.0;

    private double paid = 0.0;

    private double discount = 0.0;

    public double getTotal() {
        return total;
    }

    public double getPaid() {
        return paid;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setPaid(double paid) {
        this.paid = paid;
    }
}
