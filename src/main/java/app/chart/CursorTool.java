/*
 * A LabeledBarView whose pen is colored ChartTheme.CURSOR when it is built.
 */
package app.chart;

import pattern.fill.ChartTheme;

public class CursorTool extends LabeledBarView {
    public CursorTool(ChartContext parent) {
        super(parent);

        getFormat().getPen().setColor(ChartTheme.CURSOR);
    }
}
