/*
 * Two doubles kept together in public, mutable, serializable fields.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class ValuePair implements Serializable {
    public double first;
    public double second;

    public ValuePair(double f, double s) {
        first = f;
        second = s;
    }
}
