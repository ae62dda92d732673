// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart.tools;

import com.steema.teechart.Chart;
import com.steema.teechart.Cursor;
import com.steema.teechart.events.FrameworkMouseEvent;

import java.io.Serializable;

/** A chart helper that receives the chart's pointer events; it adds itself to the chart. */
public abstract class Tool implements Serializable {
    protected transient Chart chart;

    public Tool(Chart chart) {
        this.chart = chart;
        chart.getTools().add(this);
    }

    /** Returns the cursor to show; the default keeps the one given. */
    public Cursor mouseEvent(FrameworkMouseEvent event, Cursor cursor) {
        return cursor;
    }
}
