/*
 * A LabeledBarView colored with ChartTheme.LOCKED_CURSOR whose inverted flag is cleared both when
 * it is built and by each resetState call.
 */
package app.chart;

import pattern.fill.ChartTheme;

public class LockedCursorTool extends LabeledBarView {
    public LockedCursorTool(ChartContext parent) {
        super(parent);

        getFormat().getPen().setColor(ChartTheme.LOCKED_CURSOR);

        inverted = false;
    }

    @Override
    protected Object resetState() {
        inverted = false;
        return this;
    }
}
