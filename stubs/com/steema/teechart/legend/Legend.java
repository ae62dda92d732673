// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart.legend;

import com.steema.teechart.drawing.ChartFont;

/** The list of labels and values drawn with colour boxes next to the chart. */
public class Legend {
    private final ChartFont font = new ChartFont();
    boolean resizeChart = true;
    LegendStyle legendStyle = LegendStyle.AUTO;
    boolean autoSize = true;
    int colorWidth = 20;
    LegendTextStyle textStyle = LegendTextStyle.RIGHTVALUE;
    LegendAlignment alignment = LegendAlignment.BOTTOM;

    public ChartFont getFont() {
        return font;
    }

    public void setResizeChart(boolean resizeChart) {
        this.resizeChart = resizeChart;
    }

    public void setLegendStyle(LegendStyle legendStyle) {
        this.legendStyle = legendStyle;
    }

    public void setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
    }

    public void setColorWidth(int colorWidth) {
        this.colorWidth = colorWidth;
    }

    public int getColorWidth() {
        return colorWidth;
    }

    public void setTextStyle(LegendTextStyle textStyle) {
        this.textStyle = textStyle;
    }

    public void setAlignment(LegendAlignment alignment) {
        this.alignment = alignment;
    }
}
