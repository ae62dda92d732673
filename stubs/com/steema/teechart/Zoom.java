// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart;

/** How a zoom gesture acts on the chart. */
public class Zoom {
    public enum ZoomStyle { FULLCHART }

    private ZoomStyle zoomStyle = ZoomStyle.FULLCHART;

    public void setZoomStyle(ZoomStyle zoomStyle) {
        this.zoomStyle = zoomStyle;
    }
}
