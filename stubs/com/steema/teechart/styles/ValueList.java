// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart.styles;

import java.util.ArrayList;
import java.util.List;

/** The values of one dimension of a series. */
public class ValueList {
    final List<Double> values = new ArrayList<>();

    public double getValue(int index) {
        return values.get(index);
    }
}
