/*
 * Turns an axis's range into tick values, pixel positions and labels, then draws the axis line,
 * tick marks and grid from those positions. paint resets the tick count, picks a tick mode and
 * step size, and routes to one generator: resolver-driven, fixed-step, logarithmic, integer-index
 * or label-painter based. Each generator moves the shared currentTick and calls addTick or
 * drawTickLabel, which append pixels to tickPositions and draw labels as they go. Every path
 * through paint that returns normally ends in GridPainter.paint, which caches canvas, clip and
 * style for its helpers and then draws from the collected positions.
 */
package chart.axis;

import app.chart.CalendarDate;
import app.chart.ChartContext;
import app.chart.ChartSettings;
import app.chart.ElementBase;
import app.chart.IntRange;
import app.chart.Rect2;
import app.chart.TextLabel;
import app.chart.TimeScales;
import app.util.MathHelper;
import pattern.fill.Brush;
import pattern.fill.ChartTheme;
import pattern.fill.Renderer;

/**
 * The outer instance owns the tick state; its inner GridPainter reads tickCount and plot and
 * writes tickCount through AxisTickRenderer.this.
 */
public class AxisTickRenderer extends ElementBase {

    /**
     * Holds one label-painter entry: its value, its text and whether it may be drawn;
     * drawTickLabels skips entries whose valid flag is false.
     */
    final class TickInfo {
        double value;
        String label;
        boolean valid;

        public TickInfo() {
        }
    }

    /**
     * Inclusive index bounds walked by drawTickLabels; a start of Integer.MAX_VALUE, as
     * findTickRange builds it, means there is nothing to walk.
     */
    final class IndexRange {
        int start;
        int end;

        public IndexRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    protected Axis axis;

    // current drawing state

    private ChartContext plot;

    /**
     * Starts with room for 2000 positions; addTickPosition grows it when it is full.
     */
    public int[] tickPositions = new int[2000];
    /**
     * Number of filled entries in tickPositions; paint resets it to zero before any generator
     * runs, and the grid painter reads only that many entries.
     */
    private int tickCount;
    /**
     * Set in paint from the axis label format; NONE skips tick generation and goes straight to the
     * grid painter.
     */
    private TickMode tickMode;
    /**
     * Major step from computeMajorStep; it places the first fixed-step tick and is passed to
     * roundValue each time the tick advances.
     */
    private double tickSpacing;
    /**
     * Index into TimeScales.unitsInMillis chosen in paint; 26 marks that no time unit applies, and
     * 19 to 25 are the indexes adjustTickFormat snaps.
     */
    private int stepIndex;

    /**
     * Flipped after each staggered label so that consecutive labels alternate rows; paint seeds it
     * with axis.horizontal.
     */
    public boolean alternateSide;
    public GridPainter gridPainter;
    /**
     * Running tick value shared by every generator, addTick and stepTicks; each reads it to place
     * a tick and advances it in place.
     */
    protected double currentTick;

    /**
     * paint must run before any other method here, because it fills the canvas, style, bounds,
     * filled flag and positions that the helpers read.
     */
    public final class GridPainter {

        private Axis axis;

        private ChartContext plot;
        private Renderer canvas;
        /**
         * Refers to the array passed into paint; only the first tickCount entries are meaningful.
         */
        private int[] positions;
        private ChartSettings style;
        /**
         * Copied in paint from the cursor's isAnimated flag; in each helper it chooses between the
         * line-drawing calls and the drawPoint or moveTo calls.
         */
        private boolean filled;
        /**
         * Projection offset for this axis, set in paint; it is added to the anchor for the axis
         * line and for non-opposite tick marks.
         */
        private int offset;
        private Rect2 bounds;

        /**
         * Stores the axis and its chart only when axis is non-null.
         */
        public GridPainter(final Axis axis) {

            if (axis != null) {
                this.axis = axis;
                this.setPlot(axis.chart);
            }
        }

        /**
         * Draws one secondary line at a pixel strictly inside the axis span and drops endpoints
         * and outside values, which lets addMinorGrid extrapolate past the first and last ticks
         * without checking bounds. secondary true draws a full grid line; false draws a minor tick
         * mark with offset 1.
         */
        private void addGridLineAt(final int position, final boolean secondary) {

            if (position <= this.axis.pixelStart || position >= this.axis.pixelEnd) {
                return;
            }

            if (secondary) {
                this.axis.getAxisLabelStyle();
                this.drawGridLine(position);
                return;
            }

            this.drawTickMarks(position, 1, this.axis.getMinorTicksStyle().length);
        }

        /**
         * Draws the axis spine at anchorPosition from pixelStart to pixelEnd; each orientation
         * shifts one end or the cross position by a projection offset taken from the scale's angle
         * or elevation.
         */
        private void drawAxisLine() {
            if (this.axis.vertical) {
                // Opposite axes use the clip bottom plus the angle offset and the others use the
                // clip top, each minus labelPadding.
                int x = (this.axis.isOpposite()) ? this.bounds.getBottom()
                        + this.plot.getProjection().offsetFor(this.plot.getScale().getAngle()) - this.axis.labelPadding
                        : this.bounds.getY() - this.axis.labelPadding;

                this.canvas.drawLine3D(this.axis.anchorPosition, x, this.axis.pixelStart, this.axis.anchorPosition, x,
                        this.axis.pixelEnd);
            } else if (this.axis.horizontal) {
                if (this.axis.isOpposite()) {
                    this.canvas.drawBottomLine(this.axis.pixelStart, this.axis.pixelEnd,
                            this.axis.anchorPosition, this.axis.labelPadding);
                } else {
                    // The start is pulled back by the elevation offset, and the line's cross
                    // position moves by this.offset.
                    final int x = this.axis.pixelStart - this.plot.getProjection().offsetFor(this.plot.getScale().getElevation());
                    this.canvas.drawBottomLine(x, this.axis.pixelEnd,
                            this.axis.anchorPosition + this.offset, this.axis.labelPadding);
                }

            } else {
                // The sign of the projection offset depends on the side: positive when opposite,
                // negative otherwise.
                final int xOffset = (this.axis.isOpposite()) ? this.offset : -this.offset;
                this.canvas.drawVerticalLine(this.axis.anchorPosition + xOffset,
                        this.axis.pixelStart, this.axis.pixelEnd + this.plot.getProjection().offsetFor(this.plot.getScale().getAngle()),
                        this.axis.labelPadding);
            }
        }

        /**
         * Draws one major grid line at a pixel; orientation, filled mode, the opposite side and
         * scale animation together choose among flat lines, depth lines and points.
         */
        private void drawGridLine(final int position) {

            // tb falls back to the clip top when the scale has no max items; otherwise it is the
            // pixel of the first item's minimum, passed as the line start in the animated
            // horizontal case.
            int ta = this.bounds.getY();
            int tb;
            if (AxisTickRenderer.this.plot.getScale().getMaxItems().size() > 0) {
                tb = AxisTickRenderer.this.plot.getScale().getMaxItems().get(0).valueToIndex(AxisTickRenderer.this.plot.getScale().getMaxItems().get(0).getMinValue());
            } else {
                tb = ta;
            }

            // Uses the same strict-interior rule as addGridLineAt, so a tick exactly on pixelStart
            // or pixelEnd gets no grid line.
            if (position <= this.axis.pixelStart || position >= this.axis.pixelEnd) {
                return;
            }

            // Vertical axes make both a drawVerticalLine and a drawBottomLine call that span the
            // clip, each taking the position as its last argument.
            if (this.axis.vertical) {
                this.canvas.drawVerticalLine(this.bounds.getX(), this.bounds.getY(), this.bounds.getBottom(),
                        position);
                this.canvas.drawBottomLine(this.bounds.getX(), this.bounds.getRight(),
                        this.bounds.getBottom(), position);

            } else if (this.axis.horizontal) {
                if (this.filled) {
                    if (this.axis.isOpposite()) {
                        this.canvas.drawVerticalLine(position,
                                this.bounds.getY(), this.bounds.getBottom(),
                                this.style.getCachedHeight()
                        );
                    } else if (this.plot.getScale().isAnimated()) {
                        this.canvas.drawDepthLine(position, this.axis.anchorPosition, 0, this.style.getCachedHeight());
                        if (!this.axis.horizontal || this.axis.isOpposite()) {
                            this.canvas.drawVerticalLine(position,
                                    this.bounds.getY(), this.bounds.getBottom(),
                                    this.style.getCachedHeight()
                            );
                        } else {

                            this.canvas.drawVerticalLine(position,
                                    tb, this.bounds.getBottom(),
                                    this.style.getCachedHeight()
                            );

                        }
                    } else {
                        this.canvas.drawVerticalLine(position, this.bounds.getY(),
                                this.bounds.getBottom(), 0);
                    }
                } else {
                    // Without filled mode the grid line runs between the two grid edges from
                    // getGridEdge.
                    this.canvas.drawPoint(position, this.getGridEdge(true), this.getGridEdge(false));
                }

            } else if (this.filled) {

                if (this.axis.isOpposite()) {
                    this.canvas.drawBottomLine(this.bounds.getX(), this.bounds.getRight(),
                            position, this.style.getCachedHeight()
                    );

                } else if (!this.plot.getScale().isAnimated()) {
                    this.canvas.drawBottomLine(this.bounds.getX(), this.bounds.getRight(),
                            position, 0
                    );
                } else {

                    this.canvas.drawDepthLine(this.axis.anchorPosition, position, 0,
                            this.style.getCachedHeight()
                    );

                    if (!this.axis.gridVisible) {
                        if (this.axis.horizontal) {
                            this.canvas.drawVerticalLine(position, this.bounds.getY(),
                                    this.bounds.getBottom(),
                                    this.style.getCachedHeight()
                            );
                        } else {
                            this.canvas.drawBottomLine(this.bounds.getX(), this.bounds.getRight(),
                                    position, this.style.getCachedHeight()
                            );
                        }
                    }

                    if (!this.axis.tickVisible) {
                        final int pos3d = MathHelper.round(this.style.getCachedHeight()
                                * this.axis.labelStyle.isSnapToGrid() * 0.01);
                        // The short depth segment is skipped when its computed start equals the
                        // full cached height.
                        if (pos3d != this.style.getCachedHeight()) {
                            if (this.axis.horizontal) {
                                this.canvas.drawDepthLine(position, this.axis.anchorPosition, pos3d,
                                        this.style.getCachedHeight()
                                );
                            } else {
                                this.canvas.drawDepthLine(this.axis.anchorPosition, position, pos3d,
                                        this.style.getCachedHeight()
                                );
                            }
                        }
                    }
                }
            } else {
                this.canvas.moveTo(this.getGridEdge(false), this.getGridEdge(true), position);
            }
        }

        /**
         * Returns a pixel bound for grid lines. With a visible span and a parent axis it uses the
         * parent's min-value or max-value pixel, swapped when the parent is reversed: minEdge true
         * on a normal parent gives the min-value pixel, and on a reversed parent the max-value
         * pixel. Otherwise it uses the clip top or bottom for horizontal axes, and right minus one
         * or left for the others.
         */
        private int getGridEdge(final boolean minEdge) {

            if (this.axis.isVisibleSpan() && this.axis.getParentAxis() != null) {
                return ((minEdge && !this.axis.getParentAxis().isReversed()
                        || !minEdge && this.axis.getParentAxis().isReversed())
                        ? this.axis.getParentAxis().valueToIndex(this.axis.getParentAxis().getMinValue())
                        : this.axis.getParentAxis().valueToIndex(this.axis.getParentAxis().getMaxValue()));
            }
            if (this.axis.horizontal) {
                return (minEdge) ? this.bounds.getY() : this.bounds.getBottom();
            }
            return (minEdge) ? this.bounds.getRight() - 1 : this.bounds.getX();
        }

        /**
         * Draws one tick mark that starts offset pixels from the anchor and runs length pixels;
         * the side decides the sign. Example: a non-opposite horizontal axis with anchorPosition
         * 300, this.offset 5, offset 1 and length 4 runs from 306 to 310. The negated offset and
         * length that paint passes for minor ticks reverse the direction the mark runs.
         */
        private void drawTickMarks(final int position,
                final int offset,
                final int length) {

            if (axis.vertical) {

                if (axis.isOpposite()) {
                    if (this.filled) {
                        canvas.drawBottomLine(this.axis.anchorPosition + offset,
                                this.axis.anchorPosition + offset + length,
                                getLabelOffset(),
                                position
                        );
                    } else {
                        canvas.moveTo(this.axis.anchorPosition + offset,
                                this.axis.anchorPosition + offset + length,
                                getLabelOffset()
                        );
                    }
                } else {
                    final int lpos = this.axis.anchorPosition;
                    if (this.filled) {
                        canvas.drawBottomLine(lpos - offset,
                                lpos - offset - length, getLabelOffset(),
                                position
                        );
                    } else {
                        canvas.moveTo(lpos - offset, lpos - offset - length, getLabelOffset());
                    }
                }
            } else {
                if (axis.isOpposite()) {
                    if (axis.horizontal) {
                        if (this.filled) {
                            canvas.drawVerticalLine(position,
                                    this.axis.anchorPosition - offset,
                                    this.axis.anchorPosition - offset - length,
                                    this.axis.labelPadding
                            );

                        } else {
                            canvas.drawPoint(position,
                                    this.axis.anchorPosition - offset,
                                    this.axis.anchorPosition - offset - length
                            );
                        }//end else
                    } else {
                        if (this.filled) {
                            canvas.drawBottomLine(
                                    this.axis.anchorPosition + offset,
                                    this.axis.anchorPosition + offset + length,
                                    position,
                                    this.axis.labelPadding
                            );
                        } else {
                            canvas.moveTo(this.axis.anchorPosition + offset,
                                    this.axis.anchorPosition + offset + length,
                                    position
                            );
                        }
                    }
                } else {
                    // Non-opposite marks also add the projection offset, so they start from the
                    // same shifted cross position as the axis line in drawAxisLine.
                    final int pos0 = this.offset + offset;
                    if (this.axis.horizontal) {
                        if (this.filled) {
                            canvas.drawVerticalLine(position,
                                    this.axis.anchorPosition + pos0,
                                    this.axis.anchorPosition + pos0 + length, this.axis.labelPadding);
                        } else {
                            canvas.drawPoint(position,
                                    this.axis.anchorPosition + pos0,
                                    this.axis.anchorPosition + pos0 + length
                            );
                        }
                    } else {
                        if (this.filled) {
                            canvas.drawBottomLine(this.axis.anchorPosition - pos0,
                                    this.axis.anchorPosition - pos0 - length,
                                    position,
                                    this.axis.labelPadding
                            );
                        } else {
                            canvas.moveTo(this.axis.anchorPosition - pos0,
                                    this.axis.anchorPosition - pos0 - length,
                                    position
                            );
                        }

                    }//end else
                }//end else 

            }//end else

        }//end method

        /**
         * Draws minor grid lines or minor marks with the given brush; it does nothing when no
         * ticks are recorded or the brush is disabled.
         */
        private void drawSecondaryGrid(final Brush style, final boolean line) {

            if (0 >= tickCount || !style.isEnabled()) {
                return;
            }

            canvas.setPathClip(style);
            addMinorGrid(line);
        }

        /**
         * Places labelLimit evenly spaced secondary lines in each gap between recorded ticks.
         * Linear example: labelLimit 4 gives interval 0.2, and ticks at 100 and 150 give deltas
         * 10, so lines fall at 140, 130, 120 and 110. With fewer than two ticks there is no gap to
         * size the step, so nothing is drawn.
         */
        private void addMinorGrid(final boolean line) {

            final double interval = 1.0 / (this.axis.getLabelLimit() + 1);
            if (tickCount > 1) {
                // On linear axes the first gap's spacing is repeated before the first tick and
                // after the last; addGridLineAt drops any that fall outside the pixel span.
                if (!this.axis.isLogScale()) {
                    final double deltas = (positions[1] - positions[0]) * 1.0 * interval;
                    for (int i = 1; i <= this.axis.getLabelLimit(); i++) {
                        this.addGridLineAt(
                                positions[0] - (int) (i * deltas), line);
                        this.addGridLineAt(
                                positions[tickCount - 1] + (int) (i * deltas), line);
                    }
                }

                // Each linear gap is filled backward from positions[i] toward positions[i - 1],
                // and the int cast truncates each offset.
                for (int i = 1; i <= tickCount - 1; i++) {
                    // Log axes step in value space instead: from the value v at positions[i - 1],
                    // each step adds interval times (scale·v − v). Example: scale 10, v 1 and
                    // labelLimit 9 give interval 0.1 and step 0.9, so lines fall at 1.9, 2.8 and
                    // on up to 8.2; this loop runs at most labelLimit − 1 times and stops early
                    // above upperBound.
                    if (this.axis.isLogScale()) {
                        double value = axis.getValueAt(positions[i - 1]);
                        double deltas = interval * ((this.axis.getScale() * value) - value);
                        for (int j = 1; j < this.axis.getLabelLimit(); j++) {
                            value += deltas;
                            if (!(value <= this.axis.upperBound)) {
                                break;
                            }

                            this.addGridLineAt(this.axis.valueToIndex(value), line);
                        }

                    } else {
                        final double deltas = (positions[i] - positions[i - 1]) * 1.0 * interval;
                        for (int j = 1; j <= this.axis.getLabelLimit(); j++) {
                            this.addGridLineAt(positions[i] - (int) (j * deltas), line);
                        }
                    }
                }
            }
        }//end method

        /**
         * Draws a tick mark at every recorded position with the brush; a disabled brush or a zero
         * length draws nothing.
         */
        private void drawMarks(final Brush style,
                final int offset,
                final int length) {
            if (!style.isEnabled() || length == 0) {
                return;
            }

            canvas.setPathClip(style);
            for (int i = 0; i < tickCount; i++) {

                this.drawTickMarks(positions[i], offset, length);
            }
        }

        /**
         * Draws a major grid line for every step-th recorded tick, which needs a non-zero step for
         * the modulo. With betweenTicks the line goes at the midpoint between a tick and the one
         * before it: ticks at 100 and 140 give a line at 120, and tick 0 gets none because it has
         * no predecessor.
         */
        public void drawGrid(final int count) {
            LabelStyle style = this.axis.getLabelStyle();
            this.canvas.setPathClip(style);
            // Falls back to ChartTheme.GRID_DEFAULT when the label style brings an empty pattern.
            if (this.canvas.getPathClip().getPattern().isEmpty()) {
                this.canvas.getPathClip().setColor(ChartTheme.GRID_DEFAULT);
            }
            for (int i = 0; i < tickCount; i++) {
                if ((i % this.axis.getLabelStyle().getStep()) == 0) {
                    if (this.axis.getLabelStyle().betweenTicks) {
                        if (i > 0) {
                            this.drawGridLine(
                                    (int) (0.5 * (positions[i] + positions[i - 1])));
                        }
                    } else {
                        this.drawGridLine(positions[i]);
                    }
                }
            }
        }

        /**
         * Called by the outer paint with the collected positions. It caches plot, canvas, cursor
         * style, filled flag, positions and clip, and writes tickCount back to the outer instance,
         * so the helpers work from one snapshot. It then draws, in order, the axis line, major
         * marks, major grid, minor marks, minor grid and, when a tick style exists, the
         * label-style secondary grid.
         */
        public void paint(final int[] positinons, final int tickCount, final double baseline) {
            this.plot = axis.chart;
            this.canvas = this.plot.getTheme();
            this.style = plot.getCursor();
            this.filled = this.style.isAnimated();
            this.positions = positinons;
            AxisTickRenderer.this.tickCount = tickCount;
            bounds = plot.getClip();

            final Renderer t = this.canvas;
            t.getDrawBuffer().setSmooth(false);

            offset = this.plot.getProjection().offsetFor(axis);
            if (axis.getAxisModel().isEnabled()) {
                this.canvas.setPathClip(this.axis.labelModel);
                this.drawAxisLine();
            }

            // Major marks use offset 1 and the major length.
            this.drawMarks(axis.getMajorTicks(), 1, axis.getMajorTicks().length);

            if (axis.getLabelStyle().isEnabled()) {
                drawGrid(tickPositions.length);
            }

            // Minor marks negate both offset and length, so they run the opposite way from major
            // marks.
            this.drawMarks(axis.getMinorTicks(), -1, -axis.getMinorTicks().length);
            // Here line is false, so addGridLineAt draws short marks; the label-style pass below
            // passes true and draws full grid lines.
            this.drawSecondaryGrid(axis.getMinorTicksStyle(), false);
            if (axis.tickStyle != null) {
                this.drawSecondaryGrid(this.axis.getAxisLabelStyle(), true);
            }
        }

        public void setPlot(final ChartContext plot) {
            this.plot = plot;
        }
    }

    /**
     * setPlot runs here before gridPainter exists, which is why the overriding setPlot checks it
     * for null.
     */
    public AxisTickRenderer(Axis axis) {
        super(axis.getChart());

        this.axis = axis;
        this.setPlot(axis.getChart());
        this.gridPainter = new GridPainter(axis);
    }

    /**
     * Returns the empty range (start MAX_VALUE, end -1) when the axis has no label painter
     * entries.
     */
    private IndexRange findTickRange(final Rect2 rectangle) {
        IndexRange range = new IndexRange(Integer.MAX_VALUE, -1);

        if (axis.labelPainter.size() > 0) {
            axis.labelPainter.get(0);
            throw null;
        }
        return range;

    }

    /**
     * Adds one tick per whole number from lowerBound to upperBound, and only when the chart index
     * is above 0. Positions come from indexOfMinor of upperBound − i − 0.5, so a higher i maps to
     * a lower value: with bounds 0 to 3, i = 0 maps 2.5 and i = 3 maps −0.5.
     */
    private void addIntegerTicks() {
        if (axis.chart.getIndex() > 0) {
            for (int i = (int) axis.lowerBound; i <= axis.upperBound; i++) {
                final int s = axis.indexOfMinor(axis.upperBound - i - 0.5);
                // The position is recorded here only when the grid is hidden; drawTickLabel
                // records it when the grid is visible, so a drawn label never gets two entries.
                if (!axis.isGridVisible()) {
                    this.addTickPosition(s);
                }

                if (axis.getModel().isLabelVisible()) {
                    String tick = axis.chart.nameOf(i, true);
                    // A parent's resolver may replace the label; it receives a null tick value and
                    // the integer index.
                    if (axis.chart.getParent() != null) {
                        tick = axis.chart.getParent().getAxisLabelResolver().resolveTickLabel(axis, null, i, tick);
                    }
                    this.drawTickLabel(s, tick, null);
                }

            }//end for
        }
    }

    /**
     * Asks the parent's resolver for each successive tick value, starting from lowerBound, and
     * adds each value that falls inside the bounds. If the resolver reports done on the very first
     * call, the method falls back to computeTicks. The cap of 2000 iterations bounds the loop when
     * done never arrives.
     */
    private void computeTicksFromResolver() {
        this.currentTick = axis.lowerBound;
        CustomerRecord value = new CustomerRecord();
        value.setActive(true);
        int count = 0;
        boolean negative;

        do {
            if (axis.chart.getParent() != null) {

                value = axis.chart
                        .getParent()
                        .getAxisLabelResolver()
                        .resolveTickValue(axis, count, value);

                this.currentTick = value.getValue();
            }

            if (value.isDone()) {
                if (count == 0) {
                    this.computeTicks();
                }
                return;
            }

            // negative holds whether the tick lies within the bounds widened by 1e-07 on each
            // side, so a value that misses a bound only through rounding is kept.
            negative = this.currentTick >= axis.lowerBound - 1e-07
                    && this.currentTick <= axis.upperBound + 1e-07;

            if (negative) {
                addTick(false);
            }

            count++;
        } while (count < 2000 && !value.isDone());
    }

    /**
     * Generates evenly spaced ticks from near upperBound downward, advancing with roundValue until
     * the value drops below the lower stop t0.
     */
    private void computeTicksByStep() {
        // Quotient for the integer-step case: upperBound 47 and spacing 10 give 4.7, which is
        // truncated to 4 and scaled back to 40.
        this.currentTick = axis.upperBound / this.tickSpacing;

        // A span holding 10000 or more steps, or an infinite or NaN ratio, leaves the axis without
        // ticks.
        if (!(Math.abs(axis.span / this.tickSpacing) < 10000.0)) {
            return;
        }

        // Auto-ranged axes with snapping and a stepIndex above 15 other than 26 start from
        // upperBound snapped by adjustTickFormat.
        if (axis.autoRange && axis.getModel().isSnapTicks() && stepIndex != 26 && stepIndex > 15) {
            this.currentTick = adjustTickFormat(new CalendarDate(axis.upperBound), stepIndex).getMillis();
        } else if (Double.compare(axis.lowerBound, axis.upperBound) == 0 || !axis.getModel().isIntegerStep()) {
            this.currentTick = axis.upperBound;
        } else {
            this.currentTick = this.tickSpacing * (int) this.currentTick;
        }

        // Truncation toward zero can land above upperBound for negative values (−47 gives −4.7,
        // then −4, then −40), so roundValue is applied until the start is no longer above it.
        while (this.currentTick > axis.upperBound) {
            this.currentTick = axis.roundValue(false, this.currentTick, this.tickSpacing, stepIndex);
        }

        // A degenerate axis gets a single tick at the start value.
        if (axis.degenerate) {
            addTick(false);
            return;
        }

        // With a resolver the start is shifted twice: by the value read back from a record at the
        // current tick, then by the value read back from a record at that sum. The adjustment is
        // read from the passed record, not from the return value.
        if (axis.getChart().getParent().getAxisLabelResolver() != null) {
            final CustomerRecord mm = new CustomerRecord(-1, this.currentTick, false);
            axis.getChart().getParent().getAxisLabelResolver().resolveTickValue(axis, -1, mm);
            double rdval1 = this.currentTick + mm.getValue();
            final CustomerRecord ncs = new CustomerRecord(-1, rdval1, false);
            axis.getChart().getParent().getAxisLabelResolver().resolveTickValue(axis, -1, ncs);
            this.currentTick += ncs.getValue();
        }

        // Stepping needs a span of at least minStep and a tickSpacing large enough to change
        // currentTick in double precision; with currentTick 1e20 and spacing 1 the subtraction
        // gives 1e20 back unchanged, so a single tick is added instead of looping.
        if (!(Math.abs(axis.upperBound - axis.lowerBound) < axis.minStep)
                && Double.compare(this.currentTick, this.currentTick - this.tickSpacing) != 0) {
            // Lower stop for the loop: lowerBound 0 and minStep 1 give t0 = −0.5.
            final double t0 = (axis.lowerBound - axis.minStep) / (axis.minStep + 1.0);

            while (this.currentTick >= t0) {
                if (axis.getRenderer() == null) {
                    addTick(true);
                } else {
                    // A custom renderer may move the tick through the holder; a moved value below
                    // t0 is not added, and it also ends the loop because currentTick takes the new
                    // value.
                    final DoubleHolder holder = new DoubleHolder(this.currentTick);
                    axis.getRenderer().resolve(axis, holder);

                    if ((this.currentTick = holder.getValue()) >= t0) {
                        addTick(true);
                    }
                }

            }
            return;
        }

        addTick(false);
    }

    /**
     * Places ticks at powers of the axis scale. A non-positive lower bound is replaced on the axis
     * itself (0 becomes 0.1, a negative becomes 1e-10) before updateLogValues runs, so the change
     * outlives this call.
     */
    private void computeLogTicks() {
        if (axis.lowerBound != axis.upperBound) {
            if (axis.lowerBound <= 0.0) {
                if (axis.lowerBound == 0.0) {
                    axis.lowerBound = 0.1;
                } else {
                    axis.lowerBound = 0.0000000001;
                }
                axis.updateLogValues();
                this.currentTick = axis.lowerBound;
            } else {
                this.currentTick = roundToDigits(
                        axis.getScale(),
                        MathHelper.round(
                                logBase(axis.getScale(), axis.lowerBound)
                        )
                );
            }

            // With an enabled tick style, one extra position is recorded below lowerBound and one
            // above upperBound, so the recorded positions reach one step past each end.
            final boolean showMinorLabels = axis.tickStyle != null && axis.tickStyle.isEnabled();
            if (showMinorLabels) {

                // When the start is already in range, the extra value is the scale raised to one
                // less than logBase of lowerBound; otherwise the start itself is used.
                double first = (this.currentTick >= axis.lowerBound)
                        ? Math.pow(axis.getScale(),
                                logBase(axis.getScale(), axis.lowerBound) - 1.0)
                        : this.currentTick;

                if (first < axis.lowerBound) {
                    this.addTickPosition(axis.valueToIndex(first));
                }
            }

            final double start = this.currentTick;
            // Multiplies by the scale first; when that gives no tick in range, it restarts from
            // the same value and steps additively by delta instead.
            if (stepTicks(true, 0, axis.getScale()) == 0) {
                this.currentTick = start;
                stepTicks(false, 1, axis.getScale());
            }

            if (showMinorLabels && this.currentTick > axis.upperBound) {
                this.addTickPosition(axis.valueToIndex(this.currentTick));
            }
        }
    }

    /**
     * Log axes without a fixed major unit get power-of-scale ticks; every other axis gets fixed
     * steps.
     */
    private void computeTicks() {
        if (axis.isLogScale() && axis.getMajorUnit() == 0.0) {
            this.computeLogTicks();
        } else {
            this.computeTicksByStep();
        }
    }

    /**
     * Draws the title only when it exists, is visible and has text; vertical axes place it at
     * labelOffset and the clip bottom, horizontal ones at originPixel and labelOffset, and the
     * others swap those two.
     */
    private void updateTitleLayout() {
        if (axis.titleLabel != null && axis.titleLabel.isVisible()
                && axis.titleLabel.getText().length() != 0) {
            final Rect2 interior = axis.getChart().getClip();

            if (axis.vertical) {
                axis.drawTitle(axis.labelOffset, interior.getBottom());
            } else if (axis.horizontal) {
                axis.drawTitle(axis.originPixel, axis.labelOffset);
            } else {
                axis.drawTitle(axis.labelOffset, axis.originPixel);
            }
        }
    }

    private void checkEmptyLabels() {
        if (axis.getModel().getTickList().size() > 0) {
            axis.getModel().getTickList().get(0);
            throw null;
        }
    }

    /**
     * Draws one label at a pixel position and, when the grid is visible, records that position. A
     * non-null markerLabel supplies the text paint in place of the model's text style.
     */
    private void drawTickLabel(final int position, final String label,
            final TextLabel markerLabel) {
        if (axis.isGridVisible()) {
            this.addTickPosition(position);
        }
        final ChartContext s0 = axis.chart;
        Renderer r = s0.getTheme();

        r.setTextStyle((markerLabel == null)
                ? axis.getModel().getTextStyle()
                : markerLabel.getTextPaint());
        r.getDrawBuffer().setSmooth(false);

        final int value;
        if (axis.vertical) {
            r.setTextAlign(axis.getLabelPosition());
            // Vertical labels shift by half a cell when the cursor's end angle is 360 or
            // auto-scroll is on.
            int i0 = (s0.getCursor().getEndAngle() == 360 || s0.getCursor().isAutoScroll())
                    ? position + r.getCellWidth() / 2 : position;

            // Non-opposite vertical labels move off the baseline by 2 plus half the text height of
            // "W".
            r.drawScaledText(
                    (axis.isOpposite()) ? axis.getModel().baseline
                    : axis.getModel().baseline - 2 - this.plot.getTheme().getTextHeight("W") / 2,
                    this.getLabelOffset(), i0, label
            );
            // Returning here means vertical axes never toggle alternateSide.
            return;

        } else if (axis.getModel().isStaggered()) {
            // Staggered labels alternate between the baseline and a shifted row: on a non-opposite
            // horizontal axis with baseline 100 and cell width 12, paint seeds alternateSide as
            // true, so labels go to 100, 112, 100 and so on.
            if (this.alternateSide) {
                value = axis.getModel().baseline;
            } else {
                value = (axis.horizontal)
                        ? ((axis.isOpposite()) ? axis.getModel().baseline - r.getCellWidth()
                                : axis.getModel().baseline + r.getCellWidth())
                        : ((!axis.isOpposite()) ? axis.getModel().baseline - axis.computeTickOffset()
                                : axis.getModel().baseline + axis.computeTickOffset());
            }

            this.alternateSide = !this.alternateSide;
        } else {
            value = axis.getModel().baseline;
        }

        // drawLabel takes the along-axis position first for horizontal axes and second for all
        // others.
        if (axis.horizontal) {
            axis.drawLabel(position, value,
                    axis.getModel().rotation, label, markerLabel);
        } else {
            axis.drawLabel(value, position,
                    axis.getModel().rotation, label, markerLabel);
        }
    }//end method

    private TickInfo getTickInfo(final int index) {
        final TickInfo s1 = new TickInfo();
        s1.valid = false;

        if (axis.labelPainter.size() > 0) {
            axis.labelPainter.get(0);
            throw null;
        }
        return s1;
    }//end method

    /**
     * Cross-axis pixel for tick marks and vertical labels: the clip bottom minus computeDecimals
     * on the opposite side, the clip top plus it otherwise.
     */
    private int getLabelOffset() {
        if (axis.isOpposite()) {
            return plot.getClip().getBottom() - axis.computeDecimals();
        }
        return plot.getClip().getY() + axis.computeDecimals();
    }

    private static double roundToDigits(final double value, final int power) {
        return MathHelper.power(value, power);
    }

    // snaps the date to the start of the period of the given step index
    private static CalendarDate adjustTickFormat(final CalendarDate calendar, final int index) {
        if (calendar.getMillis() <= 0.0) {
            return calendar;
        }

        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDayOfMonth();
        // Index 19 snaps to the 1st or the 15th, indexes 20 to 24 to the 1st, and 25 to January
        // 1st; any other index keeps the day and only rebuilds the date from year, month and day.
        // Example: under 19 the 20th becomes the 15th and the 9th becomes the 1st.
        switch (index) {
            case 19 -> {
                if (day >= 15) {
                    day = 15;
                } else {
                    day = 1;
                }
            }
            case 20, 21, 22, 23, 24 -> {
                day = 1;
            }
            case 25 -> {
                day = 1;
                month = 1;
            }
            default -> {
            }
        }//end switch

        return new CalendarDate(year, month, day);
    }

    /**
     * Swaps the argument order when forwarding to MathHelper.logBase, so callers pass the scale
     * first and the value second.
     */
    private static double logBase(final double a, final double b) {
        return MathHelper.logBase(b, a);
    }

    /**
     * Adds every tick from currentTick up to upperBound that is at least lowerBound and returns
     * how many it added. With set, each step multiplies by scale: start 1, scale 10 and bounds 1
     * to 1000 give ticks at 1, 10, 100 and 1000 and return 4. Otherwise each step adds delta,
     * which is fixed before the loop from the starting tick and offset.
     */
    private int stepTicks(final boolean set, final int offset, final double scale) {
        int i = 0;

        final double delta = Math.pow(this.axis.getScale(), logBase(this.axis.getScale(), this.currentTick) - offset);
        // A scale of 1 or less, or NaN, returns 0 at once, since multiplying by it would never
        // pass upperBound.
        if (!(scale > 1.0)) {
            return 0;
        }

        while (this.currentTick <= this.axis.upperBound) {
            if (this.currentTick >= this.axis.lowerBound) {
                this.addTick(false);
                i++;
            }
            if (set) {
                this.currentTick *= scale;
            } else {
                this.currentTick += delta;
            }
        }
        return i;
    }//end method

    /**
     * Converts currentTick to a pixel and, when clipTicks is on or the pixel lies strictly inside
     * the span, records it and draws its formatted label. update then advances currentTick with
     * roundValue, which the fixed-step loop depends on to move toward its stop.
     */
    private void addTick(final boolean update) {
        final int x2 = this.axis.valueToIndex(this.currentTick);

        if ((axis.getModel().clipTicks
                || (x2 > axis.pixelStart && x2 < axis.pixelEnd))) {

            // Recorded here only while the grid is hidden, because drawTickLabel records it when
            // the grid is visible; a visible grid with hidden labels therefore records nothing.
            if (!axis.isGridVisible()) {
                this.addTickPosition(x2);
            }

            if (this.axis.getModel().isLabelVisible()) {
                this.drawTickLabel(x2, this.axis.getModel().formatValue(this.currentTick), null);
            }
        }//end if

        if (update) {
            this.currentTick = this.axis.roundValue(false, this.currentTick,
                    this.tickSpacing, stepIndex);
        }

    }//end method

    private void addTickPosition(final int index) {
        // Capacity doubles when full, so 2000 slots become 4000 and the field then holds a new
        // array.
        if (this.tickCount >= tickPositions.length) {
            tickPositions = java.util.Arrays.copyOf(tickPositions, tickPositions.length * 2);
        }
        tickPositions[this.tickCount] = index;
        this.tickCount++;
    }

    /**
     * Draws labels from the label painter across the range bounds, skipping any whose extent would
     * overlap the last drawn label. A rotation of 90 or 270 swaps which orientation is used to
     * measure each label.
     */
    private void drawTickLabels(final Rect2 rectangle) {

        this.axis.ensureLabelPainter();
        final IndexRange range = this.findTickRange(rectangle);

        if (range.start != Integer.MAX_VALUE) {

            int i0 = -1;
            boolean horizontal = axis.horizontal;
            int angle = axis.getModel().rotation;
            if (angle == 90 || angle == 270) {
                horizontal = !horizontal;
            }

            int left = 0;
            for (int i = range.start; i <= range.end; i++) {

                final TickInfo s0 = this.getTickInfo(i);
                if (s0.valid) {
                    final double tick = s0.value;
                    final String text = s0.label;
                    if (tick >= axis.lowerBound && tick <= axis.upperBound) {

                        final int x0 = axis.valueToIndex(tick);

                        if (!axis.isGridVisible()) {
                            this.addTickPosition(x0);
                        }

                        // Hidden labels and empty text still leave a position recorded when the
                        // grid is hidden, but draw nothing.
                        if (!axis.getModel().isLabelVisible() || text.length() == 0) {
                            continue;
                        }
                        final IntRange r0 = axis.chart.lookupField(text);

                        int c0 = (horizontal)
                                ? ((r0.start)) : (plot.getTheme().getCellWidth() * r0.end);

                        // With labelSpacing 0 every label is drawn; otherwise the first label is
                        // always drawn and each later one is checked against the last one drawn.
                        if (axis.getModel().labelSpacing == 0 || i0 == -1) {

                            this.drawTickLabel(x0, text, null);
                            i0 = x0;
                            left = c0 / 2;

                        } else {
                            // Half-extent with padding: c0 40 and labelSpacing 50 add 40 × 0.02 ×
                            // 50 = 40, so cdelta is (40 + 40) / 2 = 40.
                            final int cdelta = (int) (0.5 * (c0 + (int) (c0 * 0.02 * axis.getModel().labelSpacing)));

                            // A label collides when its near edge crosses the previous label's far
                            // edge: previous at 100 with left 20 and new at 150 with cdelta 40
                            // give 110 < 120, so it is skipped.
                            final boolean collide = x0 >= i0
                                    ? x0 - cdelta < i0 + left
                                    : x0 + cdelta > i0 - left;

                            if (!collide) {
                                this.drawTickLabel(x0, text, null);
                                i0 = x0;
                                left = cdelta;
                            }
                        }
                    }
                }
            }//end for

            axis.labelPainter.reset(false);
        }//end if

    }//end method

    /**
     * Repaint entry point. calculate re-derives anchorPosition from the clip, and the tick count
     * is reset so positions from the previous paint are dropped before any generator runs.
     */
    public void paint(final boolean calculate) {
        axis.autoRange = axis.isAutoScale();

        if (calculate) {
            axis.anchorPosition = axis.applyLabelGap(axis.getTextAnchor(axis.chart.getClip()), axis.chart.getClip());
        }
        this.updateTitleLayout();

        this.tickCount = 0;
        this.alternateSide = axis.horizontal;

        if (axis.getModel().getTickList().size() == 0) {
            if ((this.tickMode = axis.getLabelFormat()) == TickMode.NONE) {
                this.gridPainter.paint(this.tickPositions, this.tickCount, this.currentTick);
                return;
            }

            plot.getTheme().setTextStyle(axis.getModel().getTextStyle());
            this.tickSpacing = axis.computeMajorStep();

            // Snapping starts from findPowerIndex of the major unit and moves up to the first
            // index whose unitsInMillis entry is at least tickSpacing, never passing 25; without
            // snapping stepIndex is 26.
            if (axis.autoRange && axis.getModel().isSnapTicks() && axis.getMajorUnit() != 0.0) {
                this.stepIndex = Axis.findPowerIndex(axis.getMajorUnit());
                if (stepIndex != 26) {
                    while (this.tickSpacing > TimeScales.unitsInMillis[this.stepIndex]) {
                        if (this.stepIndex == 25) {
                            break;
                        }
                        this.stepIndex++;
                    }//end while
                }
            } else {
                this.stepIndex = 26;
            }

            // A spacing that is not positive, or is NaN, ends tick generation unless stepIndex is
            // a date unit from 19 to 25; the grid painter still runs with no ticks.
            if (!(this.tickSpacing > 0.0)
                    && (stepIndex < 19
                    || stepIndex > 25)) {
                this.gridPainter.paint(this.tickPositions, this.tickCount, this.currentTick);
                return;
            }

            // Reversed bounds produce no ticks. CUSTOM asks the resolver, SCALE reads the label
            // painter, and RANGE uses integer ticks for vertical axes whose ActivityRecord2 cast
            // reports isExtended, and the label painter otherwise; any other mode adds none.
            if (axis.upperBound >= axis.lowerBound) {
                if (tickMode == TickMode.CUSTOM) {
                    this.computeTicksFromResolver();
                } else if (tickMode == TickMode.SCALE) {
                    this.drawTickLabels(axis.chart.getClip());
                } else if (tickMode == TickMode.RANGE) {
                    if (axis.vertical && ((ActivityRecord2) axis).isExtended()) {
                        this.addIntegerTicks();
                    } else {
                        this.drawTickLabels(axis.chart.getClip());

                    }
                }

            }
        } else {
            this.checkEmptyLabels();
        }
        this.gridPainter.paint(this.tickPositions, this.tickCount, this.currentTick);
    }

    /**
     * Also forwards to the grid painter, which is still null when the constructor calls this
     * method.
     */
    @Override
    public void setPlot(final ChartContext plot) {
        this.plot = plot;
        if (this.gridPainter != null) {
            this.gridPainter.setPlot(plot);
        }
    }
}
