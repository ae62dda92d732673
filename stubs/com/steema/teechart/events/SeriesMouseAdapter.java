// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart.events;

/** A SeriesMouseListener that ignores clicks unless overridden. */
public abstract class SeriesMouseAdapter implements SeriesMouseListener {
    @Override
    public void seriesClicked(SeriesMouseEvent e) {
    }
}
