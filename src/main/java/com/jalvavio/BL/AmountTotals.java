/*
 * Serializable totals: subtotal and vat, both starting at zero.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class AmountTotals implements Serializable {
    public double subtotal = 0;
    public double vat = 0;
}
