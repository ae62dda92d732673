// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart;

import com.steema.teechart.drawing.ChartFont;

/** The chart header. */
public class Title {
    private final ChartFont font = new ChartFont();
    private String text = "";

    public ChartFont getFont() {
        return font;
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
    }

    public String getText() {
        return text;
    }
}
