// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart.events;

/** A tap on one point (bar) of a series. */
public class SeriesMouseEvent {
    private final int valueIndex;

    public SeriesMouseEvent(int valueIndex) {
        this.valueIndex = valueIndex;
    }

    public int getValueIndex() {
        return valueIndex;
    }
}
