// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart.themes;

import com.steema.teechart.drawing.Color;

/** Colour palettes for series points. */
public final class Theme {
    private Theme() {
    }

    public static final Color[] WebPalette = {
            new Color(0xFFFFA500), new Color(0xFF0000FF), new Color(0xFF008000), new Color(0xFFFF0000),
            new Color(0xFF800080), new Color(0xFF00BFFF), new Color(0xFFA52A2A), new Color(0xFF808000),
    };
}
