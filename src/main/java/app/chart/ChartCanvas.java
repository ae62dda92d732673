/*
 * Owns the chart's parts (event queue, plugins, settings, legend, four cursor tools, plot area,
 * axis model and helpers), lays them out and paints them, and turns pointer input into hits, zoom
 * rectangles and panning. The constructor calls createComponents and then initialize, so every
 * part exists and is attached to this instance before a host is set. A paint goes through
 * paintWith, which swaps in the target renderer and calls runLayoutCycle; that cycle narrows
 * clientBounds step by step inside baseBounds, places the axes and draws the frame. Zooming and
 * panning save the axis ranges once into savedState, and reset puts them back.
 */
package app.chart;

import app.annot.Annotations;
import app.config.ChartConfigurator;
import app.config.ChartOptions;
import app.config.EventQueue;
import app.config.PainterBinding;
import app.config.PainterStyle;
import app.config.ToolResult;
import app.deser.Deserializer;
import app.event.ActionList;
import app.event.ChartEvent;
import app.event.PaintContext;
import app.event.PaintRequest;
import app.event.PointerEvent;
import app.layout.Formatter;
import app.layout.LegendView;
import app.persist.Persistence;
import app.plugin.Plugin;
import app.plugin.PluginList;
import app.text.Strings;
import app.util.MathHelper;
import app.util.NoOpHelper;
import chart.axis.Axis;
import chart.axis.AxisKind;
import chart.axis.AxisModel;
import chart.axis.AxisSnapshot;
import chart.axis.AxisState;
import chart.axis.ValueAxis;
import pattern.fill.Brush;
import pattern.fill.CanvasBuffer;
import pattern.fill.GraphicsRenderer;
import pattern.fill.PixelPoint;
import pattern.fill.Renderer;
import pattern.fill.ShapeStyle;
import pattern.fill.TextPaint2;

import android.graphics.Point;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class ChartCanvas extends ElementBase
implements ChartContext, Serializable, Cloneable {
    /**
     * Chart-wide settings returned by getCursor; computeScale writes its cachedWidth and
     * cachedHeight, and layout code reads them as the depth offsets.
     */
    protected ChartSettings viewport;
    /**
     * Plot area returned by getProjection; it supplies the fill, value and axis renderers and the
     * per-axis offsets used in layout and projection tests.
     */
    private PlotArea frame;
    protected ShapeState tooltip;
    protected LegendView legend;
    protected EventQueue queue;
    /**
     * Transient, so it is null after deserialization until setHost is called; most callers check
     * it for null, but paintWith and animateSeries call it directly.
     */
    protected transient ChartView2 host;
    protected TouchZoomView zoom;

    protected AxisModel model;

    public boolean autoLayout = true;
    public boolean autoRedraw = true;
    /**
     * Cleared at the end of handleClick and at the start of handleMouseUp; findCursor stops asking
     * plugins once it is set, and handleClick uses it to decide whether the click was taken.
     */
    public boolean cancelled;
    /**
     * Set by handleDrag and by handleClick branches; while false at the end of handleClick, the
     * host is asked to paint.
     */
    public transient boolean redrawNeeded;
    /**
     * Only ever set to true here and at the start of runLayoutCycle in this class.
     */
    public boolean layoutPending = true;
    public TimeUnit2 cursorOverride;

    protected transient Brush painter;
    /**
     * Axis ranges and auto flags captured before the first zoom or pan; reset restores them.
     */
    private transient AxisSnapshot savedState;
    /**
     * Renderer currently in use; paintWith replaces it for the length of a paint and restores the
     * previous one in its finally block.
     */
    protected transient Renderer canvas;
    /**
     * True while no snapshot is pending. The first zoom or pan saves a snapshot and clears it;
     * reset restores and sets it again, so only the state before the first change is kept.
     */
    protected transient boolean snapshotValid;
    /**
     * Read by isReady: a locked canvas is ready only while the annotations report pending work.
     */
    protected transient boolean locked;
    private CursorTool axisBottom;
    private CursorTool axisTop;
    private LockedCursorTool axisLeft;
    private LockedCursorTool axisRight;
    private PluginList plugins;
    private ToolState dragState;
    private MarginLayout scroller;
    private Annotations annotations;

    /**
     * Plot rectangle; each layout step shrinks it further inside baseBounds.
     */
    protected Rect2 clientBounds = new Rect2();
    /**
     * Client rectangle reused by paintWith while the canvas is frozen, so margins are not
     * recomputed.
     */
    private Rect2 savedBounds = new Rect2();
    /**
     * Full paint area set at the start of each paintWith; clipTo keeps the plot rectangle inside
     * it.
     */
    protected Rect2 baseBounds = new Rect2();
    private boolean frozen = false;
    private boolean paused = false;
    /**
     * Depth offset: resetScrollOffset sets it to 0, or to -1 when lines are shown in animated
     * mode. computeScale multiplies by max(1, extraOffset + 1), and measureWidth returns
     * extraOffset + 0.5.
     */
    protected transient int extraOffset;
    /**
     * Depth sizes in pixels computed by computeScale from the tick count, the base width and the
     * view angle.
     */
    protected transient int scaledHeight;
    protected transient int scaledWidth;
    private transient ActionList pendingActions;
    protected boolean inverted;
    private transient Persistence persistence;
    private transient Deserializer deserializer;
    private transient boolean initialized;

    /**
     * Four reusable points created in initialize so isVisibleAt does not allocate on each call;
     * isVisibleAt fills the first three.
     */
    private PixelPoint[] scratchPoints = new PixelPoint[4];

    public ChartCanvas() {
        this(null, null);
    }
    public ChartCanvas(final ChartView2 view) {
        this(view, null);
    }

    /**
     * Components are created and attached before host is assigned, so initialize sees no parent
     * during construction and skips the parent layout call.
     */
    public ChartCanvas(ChartView2 view, TimeUnit2 state) {
        super(null);
        createComponents();
        initialize();
        host = view;
        cursorOverride = state;
    }

    /**
     * Moves the axis range by the value distance between two pixels. With a host, drawSegment gets
     * the proposed shifted range and may change it; the axis only changes when the host sets
     * context.changed. Without a host nothing moves. Example: if pix maps to 5.0 and prevPix to
     * 4.0, diff is 1.0 and a range of 0..10 is proposed as 1..11.
     */
    private void offsetSeriesPoints(final Axis axis,
            final int pix, final int prevPix) {
        final double diff = axis.getValueAt(pix) - axis.getValueAt(prevPix);
        AppSettings context = new AppSettings();
        context.shiftedMax = axis.getMaxValue() + diff;
        context.shiftedMin = axis.getMinValue() + diff;
        ChartView2 currentFrame = host;
        if (currentFrame != null) {
            currentFrame.drawSegment(axis, diff, context);
            // setRange takes the maximum first, in the same order restoreSeriesPoint uses.
            if (context.changed)
                axis.setRange(context.shiftedMax, context.shiftedMin);
        }
    }

    /**
     * Shrinks clientBounds by the space each visible axis needs. The model is prepared and
     * refreshed first so axis sizes are current, and refreshed again at the end so the axes see
     * the final rectangle.
     */
    private void updateSeriesBounds() {
        Rect2 r2d = clientBounds;

        model.prepare();

        model.refreshModel();

        // Order matters: each axis gets only the rectangle left over by the axes before it, and
        // updateSeriesRect intersects the result so the rectangle never grows.
        r2d = updateSeriesRect(model.getLeftAxis(), r2d);
        r2d = updateSeriesRect(model.getTopAxis(), r2d);
        r2d = updateSeriesRect(model.getRightAxis(), r2d);
        r2d = updateSeriesRect(model.getBottomAxis(), r2d);
        r2d = updateSeriesRect(model.getDepthAxis(), r2d);
        r2d = updateSeriesRect(model.getSideAxis(), r2d);

        // Secondary axes always use layoutBounds with false, as the side axis does in
        // updateSeriesRect; axes that contains rejects are skipped.
        for (int i2 = 0; i2 < model.getSecondaryAxes().size(); i2++) {
            final Axis axis = model.getSecondaryAxes().get(i2);
            if (contains(axis)) {
                final Rect2 rAxis = axis.layoutBounds(r2d,
                        false);

                rAxis.intersectWith(r2d);
                r2d = rAxis;
            }

        }
        // clipTo keeps the result inside baseBounds and moves the renderer origin to its centre.
        clientBounds = clipTo(r2d);
        model.refreshModel();

    }

    /**
     * Puts back the flags that savePoint captured.
     */
    private static void restoreSeriesPoint(final Axis axis,
            final AxisState item) {
        axis.setMinorVisible(item.minorVisible);
        axis.setMinorAuto(item.minorAuto);
        axis.setMajorAuto(item.majorAuto);
        // The major-auto flag is restored before this test, so the test reads the restored value;
        // auto axes keep their own computed range instead of the saved one.
        if (!axis.isMajorAuto())
            axis.setRange(item.maxValue, item.minValue);
    }

    /**
     * Decides whether the depth direction is inverted; it stays false when not animated.
     */
    private void updateRotation() {
        inverted = false;
        ChartSettings chartView = getCursor();
        if (chartView.isAnimated()){
            if (chartView.isAutoScroll()) {
            	if (chartView.getAngle() > 90)
                    inverted = true;
            }
            else {
                // Java remainder keeps the sign, so an end angle of -90 gives -90, which is below
                // 180 and inverts; 450 gives 90, which also inverts.
                if (chartView.getEndAngle() % 360 < 180)
                    inverted = true;
            }
        }
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Finds what lies under a point by testing, in priority order: legend items, the five main
     * axes, secondary axes, the four cursor tools, then the plot area. The first match wins. With
     * no match the result keeps its defaults: CIRCLE, a null axis and item index -1.
     */
    private HitResult hitTest(final PixelPoint point,
            final boolean isTouch) {
        HitResult res = new HitResult();
        // The index is assigned inside the condition, so a legend hit returns with itemIndex
        // already set.
        if (getLegend().isActive() && (res.itemIndex = getLegend().findItemAtPoint(point)) != -1) {
            res.kind = MarkerShape.SQUARE;
            return res;
        }
        int last = getQueue().size() - 1;
        if (last >= 0) {
            getQueue().getAt(last);
            ChartView2 win = host;
            if (win != null)
                win.notifyHit();
            throw null;
        }

        // getAxisAt is asked for indexes 0 to 4; testSeries changes res only on a hit, so a miss
        // carries the defaults forward.
        for (int i = 0; i < 5; i++) {
            res = testSeries(model.getAxisAt(i), point, res);
            if (res.kind == MarkerShape.DIAMOND)
                return res;
        }
        for (int i = 0; i < model.getSecondaryAxes().size(); i++) {
            res = testSeries(model.getSecondaryAxes().get(i), point, res);
            if (res.kind == MarkerShape.DIAMOND)
                return res;
        }

        // Cursor tools are tested only after every axis misses; bottom, top, left and right each
        // map to their own marker kind.
        if (getAxisBottom().hitTest(point)) {
            res.kind = MarkerShape.STAR;
            return res;
        }
        if (getAxisTop().hitTest(point)) {
            res.kind = MarkerShape.PLUS;
            return res;
        }
        if (getAxisLeft().hitTest(point)) {
            res.kind = MarkerShape.CROSS;
            return res;
        }
        if (getAxisRight().hitTest(point)) {
            res.kind = MarkerShape.HEXAGON;
            return res;
        }
        // The plot area counts as a hit only when the point is inside the client rectangle and
        // getIndex is positive; otherwise kind stays CIRCLE.
        if (clientBounds.contains(point) && getIndex() > 0)
            res.kind = MarkerShape.PENTAGON;
        return res;
    }
    /**
     * Captures the axis fields that restoreSeriesPoint writes back.
     */
    private static AxisState savePoint(final Axis axis) {

        AxisState state = new AxisState();
        state.majorAuto = axis.isMajorAuto();
        state.minorVisible = axis.isMinorVisible();
        state.minorAuto = axis.isMinorAuto();
        state.maxValue = axis.getMaxValue();
        state.minValue = axis.getMinValue();
        return state;
    }

    /**
     * Gathers the axis start offsets and passes them to placeSeriesPoints.
     */
    private void placeSeries(final Axis axis) {
        new ChartOptions();
        if (queue.size() > 0) {
            queue.getAt(0);
            throw null;
        }
        int v, h, top, left;
        v = h = top = left = 0;
        // A horizontal axis puts its pixel start in v and its label digits in top; a vertical one
        // puts them in left and h.
        if (axis.isHorizontal()) {
            v = axis.getPixelStart();
            top = axis.getLabelDigits();
        }
        else {
            h = axis.getLabelDigits();
            left = axis.getPixelStart();
        }
        placeSeriesPoints(axis, v, h, top, left);
    }

    private void placeAllSeries() {
        for (int i = 0; i < model.getAxisCount(); i++)
            placeSeries(model.getAxisAt(i));
    }

    private void flushPending() {
        if (queue.size() > 0) {
            queue.getAt(0);
            throw null;
        }
    }

    /**
     * Derives the depth size in pixels. The tick count times 0.001 is a fraction of the base
     * width, doubled when not auto-scrolling. Example: 15 ticks, width 400 and auto-scroll give
     * 0.015 × 400 = 6; without auto-scroll, 0.03 × 400 = 12.
     */
    private void computeScale() {
        ChartSettings chartView = viewport;
        if (chartView.isAnimated()) {
            double scale = chartView.getTickCount() * 0.001;
            if (!chartView.isAutoScroll())
                scale *= 2;

            scaledHeight = MathHelper.round(scale * baseBounds.width);
            double tan;
            // degrees to radians
            if (chartView.isAutoScroll())
                tan = Math.sin(chartView.getAngle() * 0.017453292519943295)
                        / Math.cos(chartView.getAngle() * 0.017453292519943295);
            else
                tan = 1;
            // When tan is above 1 (angles above 45), the height is divided by tan. At 60 degrees,
            // tan ≈ 1.732, so a height of 6 becomes about 3.46 before MathHelper.round, and the
            // width is that height times 1.732.
            if (tan > 1)
                scaledHeight = MathHelper.round(scaledHeight / tan);
            scaledWidth = MathHelper.round(scaledHeight * tan);
            int multi = 1;
            // With lines shown, the cached sizes are multiplied by extraOffset + 1 but never by
            // less than 1; an offset of -1 or 0 leaves them unchanged.
            if (chartView.isShowLines())
                multi = Math.max(1, extraOffset + 1);
            chartView.cachedWidth = scaledWidth * multi;
            chartView.cachedHeight = scaledHeight * multi;
        }
        else {
            // Without animation there is no depth, so both the local and the cached sizes are
            // zeroed.
            scaledWidth = scaledHeight = 0;
            chartView.cachedWidth = chartView.cachedHeight = 0;
        }
    }

    /**
     * Records the largest getTextHeight seen so far in width and counts one more segment;
     * lookupField calls it once per separated segment.
     */
    private TextMetrics measureText(TextMetrics data,
            final String text) {
        data.width = Math.max(data.width, getTheme().getTextHeight(text));
        data.count++;
        return data;
    }

    /**
     * Shrinks the rectangle in place by the depth sizes. computeScale runs first so the cached
     * sizes match the current settings and extraOffset.
     */
    private Rect2 adjustBounds(final Rect2 rect) {
        ChartSettings chartView;
        computeScale();
        chartView = viewport;
        if (chartView.isAnimated()) {
            if (chartView.isAutoScroll()) {
                int offset = 0;
                if (hasPendingWork())
                    offset = getProjection().getFillRenderer().getWidth();
                // Example: cachedHeight 3, cachedWidth 5, no fill offset; a rectangle at y 0 of
                // 400 × 300 becomes 397 wide, starts at y 5 and is 295 tall. Absolute values are
                // used, so negative cached sizes also shrink it.
                rect.width -= Math.abs(chartView.cachedHeight) + offset;
                // The vertical cut is added to y as well, so the top edge moves down rather than
                // the bottom edge moving up.
                int dtop = Math.abs(chartView.cachedWidth) + offset;
                rect.height -= dtop;
                rect.y += dtop;
                if (getProjection().getValueRenderer().isActive())
                    rect.width -= getProjection().getValueRenderer()
                            .getWidth() + 1;
            }
        }
        return clipTo(rect);
    }

    /**
     * On an empty queue it returns a result whose handled flag is false, so handleZoom keeps the
     * cursor it was given.
     */
    private ToolResult createJob(TimeUnit2 processed,
            final int x, final int y) {
        if (queue.size() > 0) {
            queue.getAt(0);
            throw null;
        }
        return new ToolResult(processed, false);
    }
    private void dispatchEvent(final ChartItem labels,
            final PointerEvent cursor, final MarkerShape result) {
        ChartView2 win = host;
        if (win != null)
            win.paintTool(labels, cursor, result);
    }

    /**
     * Marks a hit and records the axis; on a miss the result is returned unchanged.
     */
    private static HitResult testSeries(final Axis axis,
            final PixelPoint point, final HitResult result) {
        if (axis.containsPointOf(point)) {
            result.kind = MarkerShape.DIAMOND;
            result.axis = axis;
        }
        return result;
    }
    /**
     * Moves the four main axes towards their target ranges in touchRadius - 1 steps, committing
     * the host after each step so every step can be shown. A radius of 1 or less skips the loop.
     * The host must be set, because commit is called without a check.
     */
    private void animateSeries(double startTop, double endTop,
            double startBottom, double endBottom, double startLeft,
            double endLeft, double startRight, double endRight) {
        // The loop starts at 1, so a touch radius of 5 gives 4 steps.
        for (int loop = 1; loop < getZoom().getTouchRadius(); loop++) {
            moveSeriesPoint(model.getLeftAxis(), startLeft, endLeft);
            moveSeriesPoint(model.getRightAxis(), startRight, endRight);
            moveSeriesPoint(model.getTopAxis(), startTop, endTop);
            moveSeriesPoint(model.getBottomAxis(), startBottom, endBottom);
            host.commit();
        }
    }
    /**
     * Draws the series area between two plugin notifications and lets the host relayout before
     * drawing and clear its cache after.
     */
    private void drawContent(final Renderer r2d) {

        notifyPlugins(new ChartEvent(this, 54874549, 3));

        ChartView2 win = host;
        if (win != null)
            win.relayout();

        // The renderer style is kept so it can be restored once series drawing has changed it.
        ShapeStyle shape = r2d.getStyle();

        if (model.getDepthAxis().isReversed()) {
            int i = queue.size() - 1;
            if (i >= 0) {
                queue.getAt(i);
                throw null;
            }
            int i1 = queue.size() - 1;
            if (i1 >= 0) {
                queue.getAt(i1);
                throw null;
            }
        }
        else {
            if (queue.size() > 0) {
                queue.getAt(0);
                throw null;
            }
            if (queue.size() > 0) {
                queue.getAt(0);
                throw null;
            }
            r2d.setStyle(shape);
        }

        notifyPlugins(new ChartEvent(this, 54874550, 3));

        ChartView2 win2 = host;
        if (win2 != null)
            win2.clearCache();
    }

    /**
     * Recomputes the depth offset before each layout; runLayoutCycle calls it before adjustBounds,
     * whose computeScale reads extraOffset.
     */
    private void resetScrollOffset() {
        extraOffset = 0;
        if (viewport.isShowLines() && viewport.isAnimated()) {
            // -1 makes computeScale's multiplier max(1, 0) = 1.
            extraOffset = -1;
            if (queue.size() > 0) {
                queue.getAt(0);
                throw null;
            }
        }
        if (!model.getDepthAxis().isReversed() && queue.size() > 0) {
            queue.getAt(0);
            throw null;
        }
    }

    /**
     * Draws the annotation layers first, then the axes and the content. isDrawFirst decides
     * whether the axes paint before the content (under it) or after it (over it).
     */
    private void drawFrame(final Renderer r2d,
            final Rect2 chartRect) {

        applyAnnotations(r2d, chartRect);

        // Exactly one of the two drawAxes calls runs, because both test the same flag in opposite
        // ways.
        if (model.isDrawFirst())
            model.drawAxes(r2d);

        drawContent(r2d);

        if (!model.isDrawFirst())
            model.drawAxes(r2d);
    }

    private void flushPendingRepaint() {
        if (queue.size() > 0) {
            queue.getAt(0);
            throw null;
        }
    }

    /**
     * For a shown axis, turns the grid on only around setLabelAuto(false); the grid flag always
     * ends false, whatever it was before.
     */
    private void refreshSeriesX(final Axis axis) {
        if (contains(axis)) {
            axis.gridVisible = true;
            axis.setLabelAuto(false);
            axis.gridVisible = false;
        }

    }

    /**
     * For a shown axis, turns ticks on while the grid painter is resized to the number of tick
     * positions, then leaves tickVisible false.
     */
    private void refreshSeriesY(final Axis axis) {
        if (contains(axis)) {
            axis.tickVisible = true;
            axis.tickModel.gridPainter.resize(axis.tickModel.tickPositions.length);
            axis.tickVisible = false;
        }

    }

    /**
     * Lays out the four cursor tools in the order bottom, top, left, right; each gets the
     * rectangle left by the one before.
     */
    private Rect2 applyAxes(final Renderer r2d,
            final Rect2 r2d2, final boolean measure) {
        Rect2 rect = r2d2;
        rect = axisBottom.layoutWhen(r2d, rect, measure);
        rect = axisTop.layoutWhen(r2d, rect, measure);
        rect = axisLeft.layoutWhen(r2d, rect, measure);
        rect = axisRight.layoutWhen(r2d, rect, measure);
        return rect;
    }

    /**
     * Serves two passes: the measuring pass (measure true) and the drawing pass. The legend is
     * laid out in the measuring pass unless it is collapsed or cannot shift labels; in the drawing
     * pass only when it is collapsed and can shift. A vertical legend goes before the tools, a
     * horizontal one after them.
     */
    private Rect2 layoutWithAxes(final Renderer r2d,
            final Rect2 r2d2, final boolean measure) {

        Rect2 rect;
        // The flag given to the tools' layoutWhen is the opposite of measure: false while
        // measuring, true while drawing.
        if (measure) {
            if (legend.isCollapsed() || !canShiftLabels())
                rect = applyAxes(r2d, r2d2, false);
            else if (legend.isVertical())
                rect = applyAxes(r2d, layoutLegend(r2d, r2d2), false);
            else
                rect = layoutLegend(r2d, applyAxes(r2d, r2d2, false));
        }
        else if (legend.isCollapsed() && canShiftLabels())
            rect = applyAxes(r2d, layoutLegend(r2d, r2d2), true);
        else
            rect = applyAxes(r2d, r2d2, true);
        // Wall renderers are drawn only in the drawing pass and only when every condition holds.
        // The right and left walls depend on the isFocused and isAnimating projection tests; the
        // floor depends on isSelected at the cached depth.
        if (!measure)
            if (hasPendingWork())
                if (getCursor().isAnimated())
                    if (frame.isLabelsVisible()) {
                        if (isFocused()) {
                            if (frame.getValueRenderer().isVisible())
                                frame.getValueRenderer().render(r2d, rect);
                            refreshSeriesX(model.getRightAxis());
                        }
                        if (isAnimating()) {
                            if (frame.getAxisRenderer().isVisible())
                                frame.getAxisRenderer().render(r2d, rect);
                            refreshSeriesX(model.getLeftAxis());
                        }
                        if (isSelected(viewport.cachedHeight)) {
                            refreshSeriesY(model.getTopAxis());
                            refreshSeriesY(model.getBottomAxis());
                            if (frame.getFillRenderer().isVisible())
                                frame.getFillRenderer().render(r2d, rect);
                        }
                    }
        return rect;
    }

    /**
     * Projects three points at one column: the top of the client area, the bottom edge pushed down
     * by the bottom axis offset, and the same bottom point pushed back by the depth plus the fill
     * width. The winding of these three points gives the result.
     */
    private boolean isVisibleAt(final int index) {
    	canvas.projectPoint(scratchPoints[0], index, clientBounds.getY(), 0);
        int h = clientBounds.getBottom() + frame.getOffsetFor(model.getBottomAxis());
        canvas.projectPoint(scratchPoints[1], index, h, 0);
        canvas.projectPoint(scratchPoints[2], index, h, viewport.getCachedHeight() + frame.getFillRenderer().getWidth());
        return GraphicsRenderer.isTriangleCounterClockwise(scratchPoints);
    }

    /**
     * Labels may shift only when the legend is active and it has a header or getIndex is positive.
     */
    private boolean canShiftLabels() {
        return legend.isActive()
                && (legend.hasHeader() || getIndex() > 0);
    }

    /**
     * Annotation layers are drawn only when the queue reports pending work and the plot area is
     * enabled.
     */
    private void applyAnnotations(final Renderer r2d,
            final Rect2 r2d2) {
        if (queue.isPending())
            if (frame.isEnabled())
                frame.drawLayers(r2d, r2d2);
    }

    /**
     * Moves the maximum towards start and the minimum towards end by 1/maxZoom of the gap left, so
     * repeated calls close in geometrically. Example: max 10 towards 6 with maxZoom 4 gives 9; min
     * 0 towards 2 gives 0.5.
     */
    private void moveSeriesPoint(final Axis axis, double start,
            double end) {
        double max = axis.getMaxValue();
        double min = axis.getMinValue();
        // With a maxZoom of zero, double arithmetic makes the step infinite, or NaN when the gap
        // is also zero.
        max += (start - max) / getZoom().maxZoom;
        min -= (min - end) / getZoom().maxZoom;
        axis.setRange(max, min);
    }

    /**
     * Creates only the components that are still null and keeps existing ones, so initialize can
     * also be called on an instance whose parts are already there, such as a deserialized one.
     */
    private void ensureComponents() {
        attachView(this);
        if (queue == null)
            queue = new EventQueue(this);
        if (plugins == null)
            plugins = new PluginList(this);

        if (viewport == null)
            viewport = new ChartSettings(this);
        if (scroller == null)
            scroller = new MarginLayout(this);
        if (legend == null)
            legend = new LegendView(this);
        if (axisBottom == null) {
            axisBottom = new CursorTool(this);
            axisBottom.tooltip = Strings.text("TeeChart");
            axisBottom.setText(axisBottom.tooltip);
        }
        if (axisTop == null)
            axisTop = new CursorTool(this);
        if (axisLeft == null)
            axisLeft = new LockedCursorTool(this);
        if (axisRight == null)
            axisRight = new LockedCursorTool(this);
        if (frame == null)
            frame = new PlotArea(this);
        if (model == null)
            model = new AxisModel(this);
        if (tooltip == null)
            tooltip = new ShapeState(this);
        if (persistence == null)
            persistence = new Persistence(this);
        if (deserializer == null)
            deserializer = new Deserializer(this);
        if (annotations == null)
            annotations = new Annotations(this);
    }

    /**
     * Unlike ensureComponents, this always replaces every component with a new one bound to this
     * instance; only the constructor calls it.
     */
    private void createComponents() {
        attachView(this);
        queue = new EventQueue(this);
        plugins = new PluginList(this);
        viewport = new ChartSettings(this);
        scroller = new MarginLayout(this);
        legend = new LegendView(this);
        axisBottom = new CursorTool(this);
        axisBottom.tooltip = Strings.text("TeeChart");
        axisBottom.setText(axisBottom.tooltip);
        axisTop = new CursorTool(this);
        axisLeft = new LockedCursorTool(this);
        axisRight = new LockedCursorTool(this);
        frame = new PlotArea(this);
        model = new AxisModel(this);
        tooltip = new ShapeState(this);
        persistence = new Persistence(this);
        deserializer = new Deserializer(this);
        annotations = new Annotations(this);
    }

    /**
     * Returns false whenever the queue is empty.
     */
    private boolean hasPendingWork() {
        if (queue.size() > 0) {
            queue.getAt(0);
            throw null;
        }
        return false;
    }

    /**
     * Works out the axis end points and lays the axis out. low starts as (v, top) and high as
     * (left, h). A non-zero start or label offset moves the point for the axis's direction through
     * offsetPoint, and a positive position adds padding.
     */
    private void placeSeriesPoints(final Axis axis, int v,
            int h, final int top, final int left) {
        // Example: a horizontal, not reversed axis with pixel start 10 and label digits 2 arrives
        // with low (10, 2); offsetPoint adds the same values again, giving (20, 4).
        boolean offset = axis.getPixelStart() != 0 || axis.getLabelDigits() != 0;
        boolean shift = axis.position > 0;

        PixelPoint low = new PixelPoint(v, top);
        PixelPoint high = new PixelPoint(left, h);

        if (offset) {
            if (axis.isHorizontal())
                low = offsetPoint(axis, low.x, low.y);
            else
                high = offsetPoint(axis, high.x, high.y);
        }
        if (shift) {
            if (axis.isHorizontal())
                applySeriesPadding(axis, low);
            else
                applySeriesPadding(axis, high);
        }

        // Arguments are taken crosswise from the two points: low.x, high.y, low.y, high.x.
        axis.layoutAxis(low.x, high.y, low.y,
                high.x);
        axis.snapBounds();

        // Label padding is recomputed from the label font and height only when an offset was
        // applied.
        if (offset)
            axis.setLabelPadding(axis.offsetPixel(axis.getLabels().getFont(),
                    axis.getLabelHeight()));

    }

    /**
     * Adds the pixel start and the label offset to a point; a reversed axis swaps which coordinate
     * gets each. Example: (3, 4) with start 10 and digits 2 gives (13, 6), or (5, 14) when
     * reversed.
     */
    private PixelPoint offsetPoint(final Axis axis,
            final int x, final int y) {
        int newX, newY;
        if (axis.isReversed()) {
            newY = y + axis.getPixelStart();
            newX = x + axis.getLabelDigits();
        }
        else {
            newX = x + axis.getPixelStart();
            newY = y + axis.getLabelDigits();
        }
        return new PixelPoint(newX, newY);
    }

    /**
     * Returns the incoming bounds unchanged for an axis that is not shown; otherwise it returns
     * the axis rectangle cut down to the incoming one.
     */
    private Rect2 updateSeriesRect(final Axis axis, Rect2 bounds) {
        if (contains(axis)) {
            final Rect2 rAxis;
            // Only the owner's side axis uses layoutBounds with false; every other axis passes
            // true.
            if (axis != axis.getOwner().getScale().getSideAxis())
                rAxis = axis.layoutBounds(bounds, true);
            else
                rAxis = axis.layoutBounds(bounds, false);
            // Intersecting keeps an axis from growing the area handed on to the next axis.
            rAxis.intersectWith(bounds);
            bounds = rAxis;
        }
        return bounds;
    }

    /**
     * Passes the cursor through each enabled plugin in list order; each plugin receives the result
     * of the one before.
     */
    protected TimeUnit2 findCursor(
            final PointerEvent ev, TimeUnit2 cursor) {
        for (int i = 0; i < plugins.size(); i++) {
            Plugin plugin = plugins.get(i);
            if (plugin.isEnabled()) {
                cursor = plugin.resolveCursor(ev, cursor);
                // cancelled is checked after each enabled plugin, so a plugin that sets it keeps
                // the plugins after it from running.
                if (cancelled)
                    break;
            }
        }
        if (queue.size() > 0) {
            queue.getAt(0);
            throw null;
        }
        return cursor;
    }

    @Override
    public void addRenderer(TextPaint2 deco) {
        Renderer renderer = canvas;
        if (renderer != null)
            renderer.setTag(renderer.getTextStyle());
    }

    /**
     * Sends the event only to enabled plugins, in list order; there is no early stop as in
     * findCursor.
     */
    protected void notifyPlugins(ChartEvent event) {
        for (int i = 0; i < plugins.size(); i++) {
            Plugin plugin = plugins.get(i);
            if (plugin.isEnabled())
                plugin.onEvent(event);
        }
    }

    /**
     * Makes sure every component exists, then attaches each one, including the queue and the
     * plugins, back to this instance, so replaced or deserialized parts point at the current
     * canvas. It then marks the canvas initialized with a valid (empty) snapshot.
     */
    protected Object initialize() {
        ensureComponents();
        viewport.attachView(this);
        scroller.attachView(this);
        legend.attachView(this);
        axisBottom.attachView(this);
        axisTop.attachView(this);
        axisLeft.attachView(this);
        axisRight.attachView(this);
        frame.attachView(this);
        model.attachView(this);
        tooltip.attachView(this);
        persistence.attachView(this);
        deserializer.attachView(this);
        annotations.attachView(this);
        queue.attach(this);
        plugins.attachAll(this);
        initialized = true;
        snapshotValid = true;
        extraOffset = 0;
        // During construction host is still null here, so this runs only when initialize is called
        // again after a host is set.
        if (getParent() != null)
            getParent().getLayoutInfo();
        // Scratch points are transient in use and reallocated on every call; isVisibleAt needs
        // them before its first projection.
        scratchPoints[0] = new PixelPoint();
        scratchPoints[1] = new PixelPoint();
        scratchPoints[2] = new PixelPoint();
        scratchPoints[3] = new PixelPoint();
        return this;
    }

    @Override
    public void setPainter(final PaintContext result) {
        result.target = getOwner();
        if (getPendingActions().size() > 0) {
            getPendingActions().get(0);
            throw null;
        }
    }

    @Override
    public int getHeight() {
        if (queue.size() > 0) {
            queue.getAt(0);
            throw null;
        }
        return 0;
    }

    /**
     * Restores the four main axes and then the secondary axes by position. The secondary list must
     * not be longer than when the snapshot was taken, or indexing the saved array throws
     * ArrayIndexOutOfBoundsException.
     */
    protected void restoreSnapshot(
            final AxisSnapshot state) {
        restoreSeriesPoint(model.getTopAxis(), state.top);
        restoreSeriesPoint(model.getBottomAxis(), state.bottom);
        restoreSeriesPoint(model.getLeftAxis(), state.left);
        restoreSeriesPoint(model.getRightAxis(), state.right);
        // Depth and side axes are neither saved nor restored.
        for (int i = 0; i < model.getSecondaryAxes().size(); i++)
            restoreSeriesPoint(model.getSecondaryAxes().get(i),
                    state.secondary[i]);
    }

    /**
     * Captures the four main axes and every secondary axis in list order, sizing the array to the
     * list at this moment.
     */
    protected AxisSnapshot saveSnapshot() {

        AxisSnapshot snapshot = new AxisSnapshot();
        snapshot.top = savePoint(model.getTopAxis());
        snapshot.bottom = savePoint(model.getBottomAxis());
        snapshot.left = savePoint(model.getLeftAxis());
        snapshot.right = savePoint(model.getRightAxis());
        snapshot.secondary = new AxisState[model.getSecondaryAxes().size()];
        for (int i = 0; i < snapshot.secondary.length; i++)
            snapshot.secondary[i] = savePoint(
                    model.getSecondaryAxes().get(i));

        return snapshot;
    }

    /**
     * Takes the legend's text for the index; when a host is set, its legend resolver may rewrite
     * that text using the legend's current state.
     */
    @Override
    public String formatLabel(final int labelText) {
        String text = legend.getItemText(labelText);
        ChartView2 win = host;
        if (win != null) {
            Formatter fmt = win.getLegendResolver();
            text = fmt.format(legend, legend.currentState, labelText, text);
        }
        return text;
    }

    public void setInitializedFlag(boolean initialized) {
        this.initialized = initialized;
    }

    @Override
    public int getIndex() {
        if (queue.size() > 0) {
            queue.getAt(0);
            throw null;
        }
        return 0;
    }

    /**
     * Like the other setters that attach, this binds the new component back to this canvas so it
     * refers to the right owner.
     */
    public void setModel(final AxisModel axisModel) {
        this.model = axisModel;
        axisModel.attachView(this);
    }

    @Override
    public ShapeState getShape() {
        return tooltip;
    }

    public void setAxisLeft(final LockedCursorTool axisLeft) {
        this.axisLeft = axisLeft;
        axisLeft.attachView(this);
    }

    /**
     * A null renderer is ignored, and so is any renderer while the host is locked. Passing a
     * non-null renderer needs a host, because getParent() is used without a check.
     */
    public void setRenderer(final Renderer renderer) {
        // clearSelection runs only when the renderer really changes.
        if (renderer != null && !getParent().isLocked()) {
            this.canvas = renderer;
            clearSelection();
        }
    }

    /**
     * Projects the top right corner at depth 0 and the bottom right corner at full depth plus the
     * fill width. True when the front x does not exceed the back x; for example 300 and 310 give
     * true.
     */
    @Override
    public boolean isFocused() {
        Point p = canvas.createPoint(clientBounds.getRight(), clientBounds.y, 0);
        Point q = canvas.createPoint(clientBounds.getRight(),
                clientBounds.getBottom() + frame.getOffsetFor(model.getBottomAxis()),
                getCursor().cachedHeight + frame.getFillRenderer().getWidth());
        return p.x <= q.x;
    }

    public void setAxisBottom(final CursorTool axisBottom) {
        this.axisBottom = axisBottom;
        axisBottom.attachView(this);
    }

    /**
     * An axis is shown only when axes are enabled and its line is visible.
     */
    @Override
    public boolean contains(final Axis axis) {
        boolean result = model.isAxesEnabled()
                && axis.isLineVisible();
        if (result) {
            // For an axis flagged vertical, the answer rests only on whether the chart is
            // animated.
            if (axis.vertical)
                return viewport.isAnimated();
            if (queue.size() > 0) {
                queue.getAt(0);
                throw null;
            }
        }
        return result;
    }

    /**
     * Updates zoom or drag state during a pointer move, but only when hasPendingWork is true, and
     * only for the pointer that started the gesture.
     */
    protected void handleDrag(final PointerEvent cursor) {
        if (hasPendingWork()) {
            if (getZoom().isTouchEnabled() && cursor.getPointerId() == getZoom().getStepSize()) {
                int x = cursor.getX();
                int y = cursor.getY();
                // In SINGLE mode the start x is pinned to the client left edge and the end x to
                // the right edge, so the rectangle spans the full width; OFF does the same
                // vertically.
                if (getZoom().getSelectionMode() == SelectionMode.SINGLE)
                    x = clientBounds.x;
                if (getZoom().getSelectionMode() == SelectionMode.OFF)
                    y = clientBounds.y;
                getZoom().setPoint(x, y);
                if (getZoom().getSelectionMode() == SelectionMode.SINGLE)
                    getZoom().endX = clientBounds.getRight();
                if (getZoom().getSelectionMode() == SelectionMode.OFF)
                    getZoom().endY = clientBounds.getBottom();
                getZoom().drawSelection();
                redrawNeeded = true;
            }
            if (dragState.getLevel() != Level.NONE
                    && cursor.getPointerId() == dragState.getLimit()) {
                dragState.setLimit(cursor.getValue());
                redrawNeeded = true;
            }
        }
    }

    public void setLegend(final LegendView legend) {
        this.legend = legend;
        legend.attachView(this);
    }

    public void setTooltip(final ShapeState tooltip) {
        this.tooltip = tooltip;
        tooltip.attachView(this);
    }

    /**
     * Packs the eight values into (start, end) pairs and passes them in the order top, bottom,
     * left, right.
     */
    @Override
    public void setBounds(double top0, double top1, double bottom0,
            double bottom1, double left0, double left1,
            double right0, double right1) {
        setCorners(new PixelPoint.DoublePoint(top0, top1), new PixelPoint.DoublePoint(bottom0, bottom1),
                new PixelPoint.DoublePoint(left0, left1), new PixelPoint.DoublePoint(right0, right1));

    }

    @Override
    public int getSize() {
        return baseBounds.getRight();
    }

    /**
     * Draws the legend inside the rectangle and shrinks the rectangle only when the legend shows
     * at least one item.
     */
    public Rect2 layoutLegend(final Renderer r2d,
            final Rect2 r2d2) {
        Rect2 rect = r2d2;
        if (legend.isActive()) {
            legend.drawLegend(r2d, rect);
            // An empty legend, for example first index 0 and last index -1, keeps the full
            // rectangle.
            if (legend.getLastIndex() >= legend.getFirstIndex())
                rect = legend.adjustBounds(rect);
        }
        return rect;
    }

    public void setScroller(final MarginLayout scroller) {
        this.scroller = scroller;
        scroller.attachView(this);
    }

    /**
     * Handles a pointer move with one of three modes: update an active zoom rectangle, pan while a
     * drag is in progress, or fall back to createJob. The move is ignored once cancelled is set.
     */
    public TimeUnit2 handleZoom(int x, int y,
            TimeUnit2 cursor) {
        if (!cancelled)
            if (zoom != null && zoom.isPositioned()) {
                // The end point is pinned the same way as in handleDrag, so the rectangle keeps
                // full width or height.
                if (zoom.getSelectionMode() == SelectionMode.SINGLE)
                    x = clientBounds.getRight();
                if (zoom.getSelectionMode() == SelectionMode.OFF)
                    y = clientBounds.getBottom();
                // The selection is drawn once at the old end and once at the new end, and only
                // when the end has really moved.
                if (x != zoom.endX || y != zoom.endY) {
                    zoom.drawSelection();
                    zoom.endX = x;
                    zoom.endY = y;
                    zoom.drawSelection();
                }
            }
            else if (dragState != null && dragState.isPositioned())
                if (getZoom().getDisplayMode() == TouchZoomView.DisplayMode.INCHART) {
                    // Leaving the plot area ends the drag and returns the cursor unchanged.
                    if (!clientBounds.contains(x, y)) {
                        dragState.setPositioned(false);
                        return cursor;
                    }
                    if (x != dragState.endX || y != dragState.endY) {
                        // The axis state is saved only on the first pan after a reset, so reset
                        // returns to the view before any panning.
                        if (snapshotValid) {
                            savedState = saveSnapshot();
                            snapshotValid = false;
                        }
                        // The horizontal shift runs first; its result becomes prev for the
                        // vertical shift, so changed is true if either direction moved.
                        boolean changed = moveSeries(true, x,
                                dragState.endX, false);

                        changed = moveSeries(false, y,
                                dragState.endY, changed);

                        dragState.endX = x;
                        dragState.endY = y;
                        // After a move the host gets the canvas back through addItem, the
                        // selection is cleared, and the method returns early without going on to
                        // the end.
                        if (changed) {
                            if (host != null)
                                host.addItem(this);
                            clearSelection();
                            return cursor;
                        }
                    }
                }
                else {
                    chart.getCursor().setPanning(true);
                    chart.getCursor().setPanX(x - dragState.endX);
                    chart.getCursor().setPanY(y - dragState.endY);
                }
            else {
                ToolResult result = createJob(cursor, x, y);
                if (result.handled)

                    return result.cursor;
            }
        return cursor;
    }

    public void setDragState(final ToolState dragState) {
        this.dragState = dragState;
    }

    // Applies new ranges to the four main axes; pairs are (start, end) per axis.
    public void setCorners(final PixelPoint.DoublePoint top,
            final PixelPoint.DoublePoint bottom,
            final PixelPoint.DoublePoint left,
            final PixelPoint.DoublePoint right) {
        // The snapshot is taken only when none is pending, so repeated zooms can still be undone
        // back to the original ranges.
        if (snapshotValid) {
            savedState = saveSnapshot();
            snapshotValid = false;
        }
        // getZoom creates the zoom view when needed, so the zoom field is non-null later in this
        // method. Animation only moves towards the targets; the exact ranges are set right after.
        if (getZoom().isAnimated())
            animateSeries(top.x, top.y, bottom.x, bottom.y, left.x, left.y,
                    right.x, right.y);
        model.getLeftAxis().setRange(left.x, left.y);
        model.getRightAxis().setRange(right.x, right.y);
        model.getTopAxis().setRange(top.x, top.y);
        model.getBottomAxis().setRange(bottom.x, bottom.y);
        // The zoomed flag is set and the host is notified after all four ranges are applied.
        zoom.setZoomed(true);
        ChartView2 win = host;
        if (win != null)
            win.onZoom(this);
    }

    public void setHost(final ChartView2 host) {
        this.host = host;
    }
    public void setAnnotations(final Annotations annotations) {
        this.annotations = annotations;
        annotations.attachView(this);
    }

    /**
     * A canvas that is not locked is always ready.
     */
    @Override
    public boolean isReady() {
        return !locked || getAnnotations().hasPendingWork();
    }

    @Override
    public AxisModel getScale() {
        return model;
    }

    @Override
    public boolean isAnimating() {
    	return isVisibleAt(chart.getCount());
    }

    public void setAxisRight(final LockedCursorTool axisRight) {
        this.axisRight = axisRight;
        axisRight.attachView(this);
    }

    public void setAxisTop(final CursorTool axisTop) {
        this.axisTop = axisTop;
        axisTop.attachView(this);
    }

    @Override
    public ChartConfigurator getSeriesAt(final int itemIndex,
            final boolean isTouch) {
        if (queue.size() > 0) {
            queue.getAt(0);
            throw null;
        }
        return null;
    }

    @Override
    public int getSlot() {
        if (queue.size() > 0) {
            queue.getAt(0);
            throw null;
        }
        return 0;
    }

    public void setFrame(final PlotArea frame) {
        this.frame = frame;
        frame.attachView(this);
    }

    public void setZoom(final TouchZoomView zoom) {
        this.zoom = zoom;
    }

    @Override
    public int getOrder() {
        return baseBounds.height;
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void refresh() {
        Renderer renderer = canvas;
        // paintWith clears initialized while painting, so refresh requests made during a paint are
        // ignored.
        if (renderer != null && !renderer.isHollow() && isInitialized()) {
            canvas.setDebug(true);
            if (getParent() != null)
                getParent().invalidate();
        }
    }

    public ChartConfigurator lookupSeries(final Axis index) {
        if (queue.size() > 0) {
            getPoint(0);
            throw null;
        }
        return null;
    }

    @Override
    public int getDepth() {
        return baseBounds.width;
    }

    public boolean isFrozen() {
        return frozen;
    }

    /**
     * Makes a deep copy by serializing this chart through its persistence codec into memory and
     * reading it back with a fresh instance's deserializer.
     */
    @Override
    public Object clone() {
        ChartCanvas widget = new ChartCanvas();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            // A write failure is only printed; the stream may then be incomplete and the read may
            // fail too.
            getPersistence().codec().write(stream);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayInputStream reader = new ByteArrayInputStream(
                stream.toByteArray());
        try {
            // If reading fails, widget stays the freshly constructed default chart, and that
            // default is what gets returned.
            widget = widget.getDeserializer()
                    .codec().read(reader);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return widget;
    }

    public Persistence getPersistence() {
        return persistence;
    }

    public LockedCursorTool getAxisLeft() {
        return axisLeft;
    }

    public CursorTool getAxisBottom() {
        return axisBottom;
    }

    @Override
    public ChartSettings getCursor() {
        return viewport;
    }

    @Override
    public Rect2 getClip() {
        return clientBounds;
    }

    @Override
    public Renderer getTheme() {
        return canvas;
    }

    public Deserializer getDeserializer() {
        return deserializer;
    }

    @Override
    public ChartView2 getParent() {
        return host;
    }

    public LegendView getLegend() {
        return legend;
    }

    /**
     * The list is transient, so it is created on first use, including after deserialization.
     */
    public ActionList getPendingActions() {
        if (pendingActions == null)
            pendingActions = new ActionList();
        return pendingActions;
    }

    /**
     * The tag is replaced only when the given buffer is the renderer's own draw buffer; other
     * buffers and a null renderer are ignored.
     */
    @Override
    public void applyStyle(final CanvasBuffer shape) {
        Renderer renderer = canvas;
        if (renderer != null && shape == renderer.getDrawBuffer())
            canvas.setTag(canvas.getDrawBuffer());
    }

    public MarginLayout getScroller() {
        return scroller;
    }

    /**
     * Created on first use; handleZoom reads the field directly and checks it for null itself.
     */
    public ToolState getDragState() {
        if (dragState == null)
            dragState = new ToolState(this);

        return dragState;
    }

    /**
     * Measures multi-line text. start is the largest getTextHeight of any line and end is the
     * number of lines; each line before a separator is measured together with its separator.
     */
    @Override
    public IntRange lookupField(final String labelText) {
        IntRange dim = new IntRange();

        // With no separator the whole text is one line: end is 1 and start is its measurement.
        int offset = labelText.indexOf(Strings.SEPARATOR);

        if (offset == -1) {
            dim.end = 1;
            dim.start = canvas.getTextHeight(labelText);
            return dim;
        }

        String residual = labelText;

        TextMetrics capacity = new TextMetrics();

        int sumX2 = 0;

        while (offset != -1) {

            // Example: "x", separator, "y" measures "x" plus the separator as the first line with
            // count 1; the remainder "y" is then handled after the loop.
            String text = residual.substring(0, offset + 1);
            capacity = measureText(capacity, text);

            sumX2 = capacity.width;
            residual = residual.substring(offset + 1);

            offset = residual.indexOf(Strings.SEPARATOR);
        }


        dim.end = capacity.count;
        dim.start = capacity.width;

        // A trailing remainder adds a line and can raise the width. Text that ends with a
        // separator leaves an empty remainder, so no extra line is counted.
        if (residual.length() != 0) {
            dim.end++;
            dim.start = Math.max(sumX2,
                    canvas.getTextHeight(residual));
        }

        return dim;
    }

    /**
     * For an axis flagged vertical whose label format is not VALUE and which spans automatically,
     * returns a half-pixel offset: -0.5 going forward, otherwise extraOffset + 0.5 (0.5 for offset
     * 0, -0.5 for -1). In every other case where it returns, the result is 0.0.
     */
    @Override
    public double measureWidth(final Axis axis, final boolean forward,
            final boolean variation) {
        new Placeholder();
        if (axis.vertical) {
            // The cast needs the axis to be a ValueAxis; any other type throws ClassCastException.
            if (axis.getLabelFormat() != AxisKind.VALUE
                    && ((ValueAxis) axis).isAutoSpan()) {
                if (forward)
                    return -0.5;
                return extraOffset + 0.5;
            }
            if (queue.size() > 0) {
                queue.getAt(0);
                throw null;
            }
            return 0.0;
        }
        lookupSeries(axis);
        if (tooltip.getOffset() <= 0 || !variation) {
            if (getShape().getOffset() > 0)
                getShape().getBreadth();
            if (queue.size() > 0) {
                queue.getAt(0);
                throw null;
            }
        }
        return 0.0;
    }

    public Annotations getAnnotations() {
        return annotations;
    }

    @Override
    public ChartConfigurator getItem(final int itemIndex) {
        getSeriesAt(itemIndex, true);
        return null;
    }

    public EventQueue getQueue() {
        return queue;
    }

    @Override
    public int getCount() {
        return baseBounds.getX();
    }

    public LockedCursorTool getAxisRight() {
        return axisRight;
    }

    @Override
    public PlotArea getProjection() {
        return frame;
    }

    public CursorTool getAxisTop() {
        return axisTop;
    }

    @Override
    public void setTitle(final Brush p2d) {
        painter = p2d;
    }

    public PluginList getPlugins() {
        return plugins;
    }

    @Override
    public int getStart() {
        return queue.size();
    }

    /**
     * The zoom view is created on first use, so callers of getZoom always get a non-null view.
     */
    public TouchZoomView getZoom() {
        if (zoom == null)
            zoom = new TouchZoomView(this);
        return zoom;
    }

    @Override
    public String describe(
            final ChartConfigurator wiz, final int direction) {
        return "";
    }

    /**
     * The binding carries the given style; setPainter fills in the target.
     */
    @Override
    public PaintContext createPainter(
            final ChartConfigurator wiz,
            final PainterStyle brush) {
        PainterBinding painter = new PainterBinding();
        painter.style = brush;
        setPainter(painter);
        return painter;
    }

    @Override
    public ChartConfigurator getPoint(final int index) {
        queue.getAt(index);
        return null;
    }

    @Override
    public ChartConfigurator getCurrent() {
        if (queue.size() > 0) {
            queue.getAt(0);
            throw null;
        }
        return null;
    }

    /**
     * Runs one full layout and draw. It measures legend and tools, applies rotation and depth,
     * narrows the area for the axes, places the axes, draws, and then runs the drawing pass for
     * legend, tools and walls.
     */
    protected void runLayoutCycle(final Renderer renderer) {
        layoutPending = true;
        flushPending();

        Rect2 rect = clientBounds;
        // Measuring pass; rect keeps the rectangle this pass started from.
        clientBounds = layoutWithAxes(renderer, rect, true);

        NoOpHelper.apply(renderer, baseBounds);
        // updateRotation and resetScrollOffset must run before adjustBounds, because computeScale
        // inside it reads the angle settings and extraOffset.
        updateRotation();
        resetScrollOffset();
        // The depth adjustment is applied to rect in place and the clipped result becomes the
        // client area.
        clientBounds = adjustBounds(rect);

        // The axes narrow the client area further; rect then holds the final plot rectangle for
        // placement and drawing.
        updateSeriesBounds();
        rect = clientBounds;

        flushPendingRepaint();
        placeAllSeries();
        // The renderer is given the cached depth and the final plot rectangle before anything is
        // drawn.
        renderer.layoutShape(viewport.cachedHeight,
                clientBounds);
        drawFrame(renderer, rect);

        // Drawing pass; its returned rectangle is not used.
        layoutWithAxes(renderer, rect, false);

        NoOpHelper.apply(renderer, baseBounds);
        notifyPlugins(new ChartEvent(this,
                54874550, 1));
    }

    /**
     * Gets the client rectangle's corners from the renderer at the given depth; true when their
     * winding is not counter-clockwise.
     */
    @Override
    public boolean isSelected(final int x) {
        PixelPoint[] points = canvas.getCorners(clientBounds, x);
        return !GraphicsRenderer.isTriangleCounterClockwise(points);
    }

    /**
     * Works out the cursor from the host and plugins first, then lets an active zoom or pan update
     * the view and possibly change the cursor.
     */
    public TimeUnit2 getCursorAt(
            final PointerEvent point) {
        TimeUnit2 shape = resolveCursor(
                point);
        shape = handleZoom(point.getX(), point.getY(), shape);
        return shape;
    }

    /**
     * Changes the given rectangle in place and returns the same object. The left and top edges are
     * clamped to baseBounds, and the renderer origin is moved to the centre of the result.
     */
    @Override
    public Rect2 clipTo(final Rect2 result) {
        if (result.x < baseBounds.x)
            result.x = baseBounds.x;
        if (result.y < baseBounds.y)
            result.y = baseBounds.y;
        // A right edge left of the base gets width 1; a right edge exactly on the base left edge
        // gets the full base width. For example x 0 with width -5 becomes width 1.
        if (result.getRight() < baseBounds.x)
            result.width = 1;
        else if (result.getRight() == baseBounds.x)
            result.width = baseBounds.width;
        if (result.getBottom() < baseBounds.y)
            result.height = 1;
        else if (result.getBottom() == baseBounds.y)
            result.height = baseBounds.height;

        // Integer division: a rectangle from x 0 to 401 gets origin x 200.
        canvas.setOriginX((result.x + result.getRight()) / 2);
        canvas.setOriginY((result.y + result.getBottom()) / 2);
        return result;
    }


    /**
     * Adds the axis position to the point in place: to x for a reversed axis, otherwise to y.
     */
    protected void applySeriesPadding(final Axis axis,
            final PixelPoint point) {
        if (axis.isReversed())
            point.x += axis.position;
        else
            point.y += axis.position;
    }

    /**
     * Handles a pointer press when nothing is cancelled and no zoom or drag is in progress.
     * Plugins see the event first; then the hit kind picks a handler, and the host paints unless a
     * handler asked for a redraw.
     */
    public void handleClick(final PointerEvent cursor) {
        if (!cancelled && !getZoom().isPositioned() && !getDragState().isPositioned()) {
            // Plugins may set cancelled here, which skips hit testing.
            resolveCursor(cursor);
            if (!cancelled) {
                HitResult result = hitTest(new PixelPoint(cursor.getX(),
                        cursor.getY()), true);
                redrawNeeded = false;
                MarkerShape kind = result.kind;
                // A legend hit lets the legend handle the click, and its answer decides whether a
                // redraw is needed.
                if (kind == MarkerShape.SQUARE) {
                    redrawNeeded = legend.handleClick(
                            cursor.getValue());
                    if (host != null)

                        host.drawLegend(legend, cursor);
                }
                else if (kind == MarkerShape.TRIANGLE) {
                    cancelled = false;
                    if (cursor.getButton() == 2 && host != null)
                        throw null;
                    if (cursor.getButton() == 1)
                        throw null;
                    redrawNeeded = cancelled;
                    ChartView2 win = host;
                    if (win != null) {
                        cancelled = true;
                        if (win != null)
                            win.drawItem(this, null,
                                    result.itemIndex, cursor);
                        redrawNeeded = cancelled;
                    }
                    if (!redrawNeeded)
                        handleDrag(cursor);
                }
                else if (kind == MarkerShape.DIAMOND) {
                    // An axis hit goes to the host; a drag starts only if the host did not set
                    // cancelled.
                    if (host != null)

                        host.drawFrame(
                                result.axis,
                                cursor);
                    redrawNeeded = cancelled;
                    if (!redrawNeeded)
                        handleDrag(cursor);
                }
                else if (kind == MarkerShape.STAR)
                    dispatchEvent(axisBottom, cursor,
                            kind);
                else if (kind == MarkerShape.CROSS)
                    dispatchEvent(axisLeft, cursor,
                            kind);
                else if (kind == MarkerShape.PLUS)
                    dispatchEvent(axisTop, cursor,
                            kind);
                else if (kind == MarkerShape.HEXAGON)
                    dispatchEvent(axisRight, cursor,
                            kind);
                else if (kind == MarkerShape.PENTAGON) {
                    // A plot-area hit paints through the host. If no redraw was requested, the
                    // drag starts and the paint below runs as well.
                    if (host != null)
                        host.paint(this, cursor);
                    if (!redrawNeeded)
                        handleDrag(cursor);
                }
                // Cursor tool hits and misses leave redrawNeeded false, so they reach this paint
                // too.
                if (!redrawNeeded) {
                    ChartView2 win = host;
                    if (win != null)
                        win.paint(this, cursor);
                }
            }
            // Cleared on every path, so the next press starts uncancelled.
            cancelled = false;
        }
    }


    /**
     * Ends a gesture. A zoom rectangle started by the same pointer is applied or released, any
     * drag is stopped, and the cursor is worked out again.
     */
    public void handleMouseUp(final PointerEvent cursor) {
        cancelled = false;
        if (getZoom().isPositioned()) {
            // Only the pointer that started the zoom can finish it; other pointers leave it
            // active.
            if (cursor.getPointerId() == getZoom().getStepSize()) {
                zoom.setPositioned(false);
                zoom.drawSelection();
                int mouseX = cursor.getX();
                int mouseY = cursor.getY();
                if (zoom.getSelectionMode() == SelectionMode.SINGLE)
                    mouseX = clientBounds.getRight();
                if (zoom.getSelectionMode() == SelectionMode.OFF)
                    mouseY = clientBounds.getBottom();
                zoom.endX = mouseX;
                zoom.endY = mouseY;
                // Both sides must be strictly larger than the threshold. With threshold 4 and
                // start (10, 10), an end of (12, 40) fails on x, does nothing and does not clear
                // the selection.
                boolean isValid = Math.abs(mouseX
                        - zoom.startX) > zoom
                                .getDragThreshold();

                isValid = isValid
                        && Math.abs(zoom.endY
                                - zoom.startY) > zoom
                                        .getDragThreshold();

                if (isValid) {
                    // A drag down and to the right, such as (10, 10) to (50, 40), commits the
                    // zoom; any other valid direction, such as towards (5, 2), calls
                    // handleRelease.
                    if (zoom.endX > zoom.startX
                            && zoom.endY > zoom.startY)
                        zoom.commitSelection();
                    else
                        zoom.handleRelease();
                    clearSelection();
                }
            }
        }
        // Dragging stops on every release, even with no zoom active.
        if (dragState != null)
            dragState.setPositioned(false);
        resolveCursor(cursor);
    }

    /**
     * result is never reassigned, so the method returns the empty string whenever it returns; the
     * lookups run only for their effects.
     */
    @Override
    public String nameOf(final int soIndex,
            final boolean labelIndex) {

        String result = "";

        if (labelIndex)
            getItem(soIndex);
        else
            getSeriesAt(soIndex, false);

        return result;
    }

    public void redraw() {
        paintWith(getTheme(), baseBounds);
    }

    /**
     * Paints into the given bounds with the given renderer, which stays swapped in as canvas until
     * the finally block. Clearing initialized turns refresh off during the paint. A host must be
     * set, because it is used without checks.
     */
    public void paintWith(final Renderer r2d,
            final Rect2 bounds) {

        boolean onSurface = initialized;
        // The old flag and renderer are put back in the finally block, even when layout throws.
        initialized = false;
        Renderer saved = canvas;
        canvas = r2d;
        r2d.resetState();

        try {
            host.dispose();

            // The first frozen paint keeps a copy of the current client rectangle once
            // MathHelper.isSpecialStatus reports the saved one.
            if (isFrozen() && MathHelper.isSpecialStatus(savedBounds))
                savedBounds = clientBounds.copy();

            clientBounds = bounds.copy();
            baseBounds = clientBounds.copy();
            r2d.beginShape(viewport, baseBounds,
                    100);

            // Margins are skipped when the scroller is bypassed, and also when annotations are
            // enabled but report no pending work.
            if (!scroller.bypassed) {
                if (!getAnnotations().enabled
                        || getAnnotations().hasPendingWork())
                    clientBounds = scroller.layoutWithMargins(
                            r2d, clientBounds);
                host.setTheme(r2d);
            }

            // A frozen canvas ignores the margins just applied and reuses its saved client
            // rectangle.
            if (isFrozen())
                clientBounds = savedBounds.copy();

            runLayoutCycle(r2d);

            // The active zoom rectangle is drawn after layout so it appears over the chart.
            if (zoom != null && zoom.isPositioned())
                zoom.drawSelection();

            host.flush();

        }
        finally {
            // endShape runs on every exit and pairs with beginShape above.
            r2d.endShape();
            setInitialized(onSurface);
            canvas = saved;
        }
    }

    /**
     * Does nothing while no snapshot is pending. Afterwards the next zoom or pan takes a fresh
     * snapshot.
     */
    @Override
    public void reset() {
        if (!snapshotValid) {
            restoreSnapshot(savedState);
            snapshotValid = true;
        }
    }

    /**
     * Returns NONE without a host or while the host is empty. Returns null when the host gives no
     * cursor; otherwise returns the host's cursor after the plugins have passed over it in
     * findCursor.
     */
    protected TimeUnit2 resolveCursor(
            final PointerEvent ev) {
        TimeUnit2 shape = TimeUnit2.NONE;
        ChartView2 win = host;
        if (win != null && !win.isEmpty()) {
            if (getPendingActions().size() > 0)
                setPainter(
                        new PaintRequest(ev));
            shape = host.getTeeCursor();
            // A null host cursor falls through and is returned as null.
            if (shape != null)
                return findCursor(ev, shape);
        }
        return shape;
    }

    // Shifts the axes of the dragged direction by the distance between the
    // previous and the current position; returns prev unless something moved.
    public boolean moveSeries(boolean change, int cursor,
            final int x,
            boolean prev) {
        // A horizontal move needs drag level HIGH and a vertical one LOW; FULL allows both. Equal
        // positions never move anything.
        final Level level = change ? Level.HIGH : Level.LOW;
        // offsetSeriesPoints gets the previous position first, so the value shift is
        // value(previous) - value(current). If values rise with pixels, dragging right shifts the
        // range down.
        if (cursor != x && (dragState.getLevel() == level
                        || dragState.getLevel() == Level.FULL)) {
            if (change) {
                offsetSeriesPoints(model.getTopAxis(), x, cursor);
                offsetSeriesPoints(model.getBottomAxis(), x, cursor);
            }
            else {
                offsetSeriesPoints(model.getLeftAxis(), x, cursor);
                offsetSeriesPoints(model.getRightAxis(), x, cursor);
            }
            // Secondary axes flagged vertical are skipped; the others move only when their
            // orientation matches the drag direction.
            for (int i = 0; i < model.getSecondaryAxes().size();
                    i++) {
                Axis axis = model.getSecondaryAxes()
                        .get(i);
                if (!axis.vertical)
                    if (change && axis.isHorizontal()
                            || !change && !axis.isHorizontal())
                        offsetSeriesPoints(axis, x, cursor);
            }
            return true;
        }
        return prev;
    }

    /**
     * width is the largest measured line so far and count is the number of lines measured.
     */
    static final class TextMetrics {
        int width;
        int count;
    }

    /**
     * The defaults mean nothing was hit; hitTest overwrites kind and, for legend or axis hits, the
     * index or the axis.
     */
    static final class HitResult {
        public MarkerShape kind = MarkerShape.CIRCLE;
        public Axis axis = null;
        public int itemIndex = -1;
    }

}
