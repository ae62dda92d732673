/*
 * Pairs a boxed amount, which may be null, with a code.
 */
package com.jalvavio.BL;

public class AmountCode {
    public Double amount;
    public String code;

    public AmountCode(Double amount, String code) {
        this.amount = amount;
        this.code = code;
    }
}
