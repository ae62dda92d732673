// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart.axis;

/** The four axes around the plot area. */
public class Axes {
    private final Axis left = new Axis();
    private final Axis right = new Axis();
    private final Axis top = new Axis();
    private final Axis bottom = new Axis();

    public Axis getLeft() {
        return left;
    }

    public Axis getRight() {
        return right;
    }

    public Axis getTop() {
        return top;
    }

    public Axis getBottom() {
        return bottom;
    }
}
