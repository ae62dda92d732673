// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// Written from what this app calls: bar and line charts drawn on a View from their data sets.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A chart view: data drawn by its renderer, x labels, and a marker on the tapped point. */
public abstract class Chart extends ViewGroup {
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final ChartAnimator mAnimator = new ChartAnimator(a -> postInvalidate());
    protected final Transformer mTransformer = new Transformer(mViewPortHandler);
    protected DataRenderer mRenderer;
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MarkerView marker;
    private Highlight highlight;
    private int maxVisibleValueCount = 100;
    private boolean highlightPerTap = true;
    private boolean doubleTapToZoom = true;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setRenderer(DataRenderer renderer) {
        this.mRenderer = renderer;
        invalidate();
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoom = enabled;
    }

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis);
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimator.animateXY(durationMillisX, durationMillisY);
    }

    /** Selects the given points; null clears the selection. */
    public void highlightValues(Highlight[] highs) {
        highlight = highs != null && highs.length > 0 ? highs[0] : null;
        invalidate();
    }

    /** Value range of the data: xMin, xMax, yMin, yMax. */
    protected abstract float[] getDataRange();

    /** The entry nearest to pixel x, with its data set index, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    protected abstract Entry getEntryForHighlight(Highlight h);

    protected float getXPadding() {
        return 0.5f;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        labelPaint.setTextSize(10 * density);
        float labelHeight = xAxis.isEnabled() ? labelPaint.getTextSize() * 1.5f : 0f;
        float pad = 6 * density;
        mViewPortHandler.setChartDimens(getWidth(), getHeight(), pad, pad, pad, pad + labelHeight);
        float[] range = getDataRange();
        float yMin = Math.min(0f, range[2]);
        float yMax = range[3] <= yMin ? yMin + 1f : range[3];
        mTransformer.prepare(range[0] - getXPadding(), range[1] + getXPadding(), yMin, yMax, false);
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
        }
        ValueFormatter formatter = xAxis.getValueFormatter();
        if (xAxis.isEnabled() && formatter != null) {
            labelPaint.setColor(xAxis.getTextColor());
            labelPaint.setTextAlign(Paint.Align.CENTER);
            float step = Math.max(xAxis.getGranularity(), 1f);
            for (float x = (float) Math.ceil(range[0]); x <= range[1]; x += step) {
                float[] pt = {x, 0f};
                mTransformer.pointValuesToPixel(pt);
                canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), pt[0], getHeight() - pad);
                canvas.drawText(formatter.getFormattedValue(x), pt[0], getHeight() - pad, labelPaint);
                canvas.restore();
            }
        }
        if (marker != null && highlight != null) {
            Entry e = getEntryForHighlight(highlight);
            if (e != null) {
                float[] pt = {e.getX(), e.getY() * mAnimator.getPhaseY()};
                mTransformer.pointValuesToPixel(pt);
                marker.refreshContent(e, highlight);
                marker.draw(canvas, pt[0], pt[1]);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTap) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            highlightValues(h == null ? null : new Highlight[]{h});
            performClick();
        }
        return true;
    }

    /** Nearest entry index by x pixel within the given entries, or -1. */
    protected int nearestIndex(java.util.List<? extends Entry> entries, float px) {
        int best = -1;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < entries.size(); i++) {
            float[] pt = {entries.get(i).getX(), 0f};
            mTransformer.pointValuesToPixel(pt);
            float d = Math.abs(pt[0] - px);
            if (d < bestDist) {
                bestDist = d;
                best = i;
            }
        }
        return best;
    }

}
