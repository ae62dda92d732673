/*
 * Contract that chart elements receive as their parent: CursorTool, LockedCursorTool, ToolState
 * and MarginLayout take one in their constructors, and MarginLayout calls isReady to decide
 * whether to subtract the shadow and adjust the area before it applies margins. It offers size,
 * index and depth queries, series lookup by position, clipping, the theme and scale, and selection
 * and refresh calls, and getParent leads to the ChartView2.
 */
package app.chart;

import chart.axis.Axis;
import axis.Scale;
import pattern.fill.Brush;
import pattern.fill.CanvasBuffer;
import pattern.fill.Renderer;
import pattern.fill.TextPaint2;
import render.Painter;
import series.ChartConfigurator;
import series.SeriesStyle;

public interface ChartContext {
    public void addRenderer(TextPaint2 paint);

    public void setPainter(Painter painter);

    public int getHeight();

    String formatLabel(int start);

    public int getIndex();

    public ShapeState getShape();

    public boolean isFocused();

    public boolean contains(Axis axis);

    /**
     * Arguments come in three groups: x1, x2 and dx, then y1, y2 and dy, then z1 and z2 alone.
     */
    public void setBounds(double x1, double x2, double dx, double y1, double y2, double dy, double z1, double z2);

    public int getCount();

    public boolean isReady();

    public Scale getScale();

    public boolean isAnimating();

    public ChartConfigurator getSeriesAt(int i, boolean local);

    public int getSlot();

    public int getOrder();

    public void refresh();

    public int getDepth();

    public ChartSettings getCursor();

    public Rect2 getClip();

    public Renderer getTheme();

    public void applyStyle(CanvasBuffer gc);

    public void clearSelection();

    /**
     * The result is an IntRange holding a start and an end int.
     */
    public IntRange lookupField(String text);

    public double measureWidth(Axis axis, boolean ask0, boolean ask1);

    public ChartConfigurator getItem(int d);

    public int getSize();

    public PlotArea getProjection();

    public void setTitle(Brush idx);

    public int getStart();

    public String describe(ChartConfigurator bar, int n);

    public Painter createPainter(ChartConfigurator series, SeriesStyle animated);

    public ChartConfigurator getPoint(int i);

    public ChartConfigurator getCurrent();

    public Rect2 clipTo(Rect2 rect);

    public String nameOf(int i, boolean full);

    public boolean isSelected(int i);

    public void reset();

    public ChartView2 getParent();
}
