// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart;

/** 3D look of the chart: whether it is drawn in depth and how far the depth is offset. */
public class Aspect {
    private boolean view3D;
    private int horizOffset;
    private int vertOffset;

    public boolean getView3D() {
        return view3D;
    }

    public void setView3D(boolean view3D) {
        this.view3D = view3D;
    }

    public int getHorizOffset() {
        return horizOffset;
    }

    public void setHorizOffset(int horizOffset) {
        this.horizOffset = horizOffset;
    }

    public int getVertOffset() {
        return vertOffset;
    }

    public void setVertOffset(int vertOffset) {
        this.vertOffset = vertOffset;
    }
}
