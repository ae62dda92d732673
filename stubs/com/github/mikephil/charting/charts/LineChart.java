// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// Written from what this app calls: bar and line charts drawn on a View from their data sets.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.DataRenderer;

public class LineChart extends BarLineChartBase {
    private LineData data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new LineRenderer(mAnimator, mViewPortHandler);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected float[] getDataRange() {
        float[] r = {0f, 0f, 0f, 0f};
        if (data == null) {
            return r;
        }
        boolean first = true;
        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            if (first) {
                r[0] = set.getXMin(); r[1] = set.getXMax(); r[2] = set.getYMin(); r[3] = set.getYMax();
                first = false;
            } else {
                r[0] = Math.min(r[0], set.getXMin()); r[1] = Math.max(r[1], set.getXMax());
                r[2] = Math.min(r[2], set.getYMin()); r[3] = Math.max(r[3], set.getYMax());
            }
        }
        return r;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (data == null || data.getDataSets().isEmpty()) {
            return null;
        }
        int setIndex = data.getDataSets().size() - 1;
        LineDataSet set = data.getDataSets().get(setIndex);
        java.util.List<Entry> entries = new java.util.ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) entries.add(set.getEntryForIndex(i));
        int index = nearestIndex(entries, x);
        return index < 0 ? null : new Highlight(entries.get(index).getX(), entries.get(index).getY(), setIndex);
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        if (data == null || h.getDataSetIndex() >= data.getDataSets().size()) {
            return null;
        }
        LineDataSet set = data.getDataSets().get(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == h.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }

    /** Joins each data set's points with a line, smoothed for CUBIC_BEZIER, and marks them. */
    private class LineRenderer extends DataRenderer {
        LineRenderer(com.github.mikephil.charting.animation.ChartAnimator animator,
                     com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
            super(animator, viewPortHandler);
        }

        @Override
        public void initBuffers() {
        }

        @Override
        public void drawData(Canvas c) {
            if (data == null) {
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
            line.setStyle(Paint.Style.STROKE);
            line.setStrokeWidth(2 * density);
            Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
            for (LineDataSet set : data.getDataSets()) {
                int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
                if (count == 0) continue;
                float[] pts = new float[count * 2];
                for (int i = 0; i < count; i++) {
                    pts[i * 2] = set.getEntryForIndex(i).getX();
                    pts[i * 2 + 1] = set.getEntryForIndex(i).getY() * mAnimator.getPhaseY();
                }
                mTransformer.pointValuesToPixel(pts);
                Path path = new Path();
                path.moveTo(pts[0], pts[1]);
                for (int i = 1; i < count; i++) {
                    float px = pts[(i - 1) * 2], py = pts[(i - 1) * 2 + 1];
                    float x = pts[i * 2], y = pts[i * 2 + 1];
                    if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                        float mid = (px + x) / 2f;
                        path.cubicTo(mid, py, mid, y, x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                line.setColor(set.getColor());
                c.drawPath(path, line);
                if (set.isDrawCirclesEnabled()) {
                    dot.setColor(set.getCircleColor());
                    for (int i = 0; i < count; i++) {
                        c.drawCircle(pts[i * 2], pts[i * 2 + 1], 4 * density, dot);
                    }
                }
            }
        }
    }
}
