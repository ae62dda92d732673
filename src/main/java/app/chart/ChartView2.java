/*
 * Contract for the view that paints a chart through a ChartGraphics: the whole chart for a clip
 * object, single items, the legend and axis frames. It manages parts through addItem, removeItem
 * and selectItem, and tracks its state through isDirty, invalidate, relayout, clearCache and
 * flush. It also supplies the axis label and legend resolvers, and ChartContext.getParent returns
 * it.
 */
package app.chart;

import chart.axis.Axis;
import chart.axis.AxisLabelResolver;
import pattern.fill.GraphicsRenderer;
import pattern.fill.Renderer;
import app.layout.Formatter;
import app.layout.LegendView;
import render.ChartGraphics;
import series.ChartConfigurator;

public interface ChartView2 {
    public void paint(Object clip, ChartGraphics g);

    public void drawLegend(LegendView legend, ChartGraphics g);

    public GraphicsRenderer getLayoutInfo();

    public void invalidate();

    public void drawItem(Object clip, ChartConfigurator bar, int idx, ChartGraphics g);

    public boolean isDirty();

    public void refresh();

    public AxisLabelResolver getAxisLabelResolver();

    public Formatter getLegendResolver();

    public TimeUnit2 getTeeCursor();

    public void commit();

    public void dispose();

    public void setTheme(Renderer theme);

    public void removeItem(Object part);

    public void drawFrame(Axis axis, ChartGraphics g);

    public void clearCache();

    public void relayout();

    public void addItem(Object part);

    public boolean isEmpty();

    public void flush();

    /**
     * Draws a LabeledBarView, the base of both cursor tools, with the given marker shape.
     */
    public void paintTool(LabeledBarView tool, ChartGraphics g, MarkerShape marker);

    public void drawSegment(Axis axis, double value, AppSettings grid);

    public void selectItem(Object part);

    public boolean isEnabled();
}
