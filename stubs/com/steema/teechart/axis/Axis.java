// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart.axis;

public class Axis {
    private final Grid grid = new Grid();
    private final Ticks ticks = new Ticks();
    private final AxisLabels labels = new AxisLabels();

    public Grid getGrid() {
        return grid;
    }

    public Ticks getTicks() {
        return ticks;
    }

    public AxisLabels getLabels() {
        return labels;
    }
}
