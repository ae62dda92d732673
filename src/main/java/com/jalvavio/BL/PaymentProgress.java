/*
 * Tracks an amount paid against a total and reports the paid share as a percentage.
 */
package com.jalvavio.BL;

public class PaymentProgress {
    private double total;
    private double amount;

    public PaymentProgress(double total, double amount) {
        this.total = total;
        this.amount = amount;
    }

    public double getPercent() {
        // Example: 25 of 200 gives 12.5. A total of zero or below gives 0, which avoids dividing
        // by zero.
        return total > 0 ? amount / total * 100 : 0;
    }

    public double getAmount() {
        return amount;
    }

    public double getTotal() {
        return total;
    }

    public void setAmount(double value) {
        amount = value;
    }
}
