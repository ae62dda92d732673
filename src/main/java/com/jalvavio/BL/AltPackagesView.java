/*
 * Serializable contract for an object that exposes a net amount and a balance.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public interface AltPackagesView extends Serializable {
    void setNetAmount(double total);

    void setBalance(double discount);

    double getNetAmount();

    double getBalance();
}
