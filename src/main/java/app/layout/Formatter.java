/*
 * Hooks that adjust a legend's item bounds and overall bounds and format each row's label for a
 * mode.
 */
package app.layout;

import app.chart.Rect2;

public interface Formatter {
    ItemBounds resolveItemBounds(LegendView view, ItemBounds bounds);
    Rect2 resolveBounds(LegendView view, Rect2 bounds);
    String format(LegendView view, Mode mode, int row, String label);
}
