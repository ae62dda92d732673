/*
 * Holds a bundle group instance together with its calculated and maximum discounts; all three are
 * set once in the constructor and exposed only through getters.
 */
package com.jalvavio.BL;

public class InvalidBundleDetails {

    private BundleGroupInstance m_BundleGroupInstance;
    private double m_CalculatedDiscount;
    private double m_MaximumDiscount;

    public InvalidBundleDetails(BundleGroupInstance bundleGroupInstance, double calculatedDiscount, double maximumDiscount) {
        m_BundleGroupInstance = bundleGroupInstance;
        m_CalculatedDiscount = calculatedDiscount;
        m_MaximumDiscount = maximumDiscount;
    }

    public BundleGroupInstance getBundleGroupInstance() {
        return m_BundleGroupInstance;
    }

    public double getCalculatedDiscount() {
        return m_CalculatedDiscount;
    }

    public double getMaximumDiscount() {
        return m_MaximumDiscount;
    }
}
