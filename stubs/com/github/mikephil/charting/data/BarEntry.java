// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// Written from what this app calls: bar and line charts drawn on a View from their data sets.
package com.github.mikephil.charting.data;

/** One bar: x is its position, y its height. */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
