package app.layout;

import app.chart.Rect2;

/**
 * Supplies item bounds, overall bounds and per-row label text for a LegendView.
 */
public interface Formatter {
    ItemBounds computeItemBounds(LegendView view, ItemBounds bounds);
    Rect2 computeBounds(LegendView view, Rect2 bounds);
    String formatLabel(LegendView view, Mode mode, int row, String label);
}
