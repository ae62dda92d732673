/*
 * Mutable pair of two double values held in public fields.
 */
package com.jalvavio.BL;

public class DoublePair {
    public double first;
    public double second;

    public DoublePair(double f, double s) {
        this.first = f;
        this.second = s;
    }
}
