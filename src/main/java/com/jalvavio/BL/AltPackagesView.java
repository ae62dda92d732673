package com.jalvavio.BL;

import java.io.Serializable;

/**
 * Serializable view that holds a total and a discount as doubles.
 */
public interface AltPackagesView extends Serializable {
    void setTotal(double total);

    void setDiscount(double discount);

    double getTotal();

    double getDiscount();
}
