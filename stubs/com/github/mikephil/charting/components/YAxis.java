// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// Written from what this app calls: bar and line charts drawn on a View from their data sets.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** The side whose scale a data set uses. */
    public enum AxisDependency { LEFT }
}
