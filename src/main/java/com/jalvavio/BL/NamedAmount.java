/*
 * Serializable holder for a name and an amount. Both fields are assigned once, in the constructor.
 */
package com.jalvavio.BL;

import java.io.Serializable;

/**
 * A simple name+amount pair.
 */
public class NamedAmount implements Serializable {
    private String name;
    private double amount;

    public NamedAmount(String name, double amount) {
        this.name = name;
        this.amount = amount;
    }
}
