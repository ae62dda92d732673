// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart;

/** The chart background panel. */
public class Panel {
    int borderRound;
    boolean backImageInside = true;

    public void setBorderRound(int borderRound) {
        this.borderRound = borderRound;
    }

    public void setBackImageInside(boolean backImageInside) {
        this.backImageInside = backImageInside;
    }
}
