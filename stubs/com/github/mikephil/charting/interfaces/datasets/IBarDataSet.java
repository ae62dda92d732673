// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// Written from what this app calls: bar and line charts drawn on a View from their data sets.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/** What a bar renderer reads from a bar data set. */
public interface IBarDataSet {
    YAxis.AxisDependency getAxisDependency();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    List<Integer> getColors();

    int getColor();

    int getColor(int index);

    int getBarBorderColor();

    float getBarBorderWidth();

    int getBarShadowColor();

    /** A single gradient start colour for all bars, or null for flat colours. */
    Integer getGradientColor();

    /** Per-bar gradient colours, or null for flat colours. */
    List<Integer> getGradientColors();

    Integer getGradientColor(int index);

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();
}
