// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart.axis;

import com.steema.teechart.drawing.Color;

/** The axis line and its tick marks. */
public class Ticks {
    private Color color = new Color(0xFF808080);

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
