// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart.drawing;

/** An ARGB colour. */
public class Color {
    public static final Color TRANSPARENT = new Color(0x00000000);
    public static final Color ORANGE = new Color(0xFFFFA500);
    public static final Color BLUE = new Color(0xFF0000FF);

    private final int argb;

    public Color(int argb) {
        this.argb = argb;
    }

    public int getRGB() {
        return argb;
    }
}
