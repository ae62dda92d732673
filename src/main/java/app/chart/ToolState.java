/*
 * A TouchTracker whose level starts at Level.HIGH and whose limit starts at 3; both are only
 * readable here.
 */
package app.chart;

public class ToolState extends TouchTracker {

    private Level level = Level.HIGH;

    private int limit = 3;

    public ToolState(ChartContext parent) {
        super(parent);
    }

    public int getLimit() {
        return limit;
    }

    public Level getLevel() {
        return level;
    }
}
