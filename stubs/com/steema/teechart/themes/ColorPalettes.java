// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart.themes;

import com.steema.teechart.Chart;
import com.steema.teechart.drawing.Color;

public final class ColorPalettes {
    private ColorPalettes() {
    }

    /** Points of every series are coloured from palette, cycling by point index. */
    public static void applyPalette(Chart chart, Color[] palette) {
        chart.setPalette(palette);
    }
}
