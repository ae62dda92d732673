// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart.events;

public interface SeriesMouseListener {
    void seriesClicked(SeriesMouseEvent e);
}
