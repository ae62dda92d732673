// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart.axis;

import com.steema.teechart.drawing.ChartFont;

/** Text of the axis labels. */
public class AxisLabels {
    private final ChartFont font = new ChartFont();

    public ChartFont getFont() {
        return font;
    }
}
