// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart.drawing;

/** Text style of a chart element. */
public class ChartFont {
    private Color color = new Color(0xFF000000);
    private int size = 12;
    private boolean bold;
    private boolean underline;

    public void setColor(Color color) {
        this.color = color;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    /** Applies this style to a paint, sizes scaled by density. */
    public void applyTo(android.graphics.Paint paint, float density) {
        paint.setColor(color.getRGB());
        paint.setTextSize(size * density);
        paint.setFakeBoldText(bold);
        paint.setUnderlineText(underline);
    }
}
