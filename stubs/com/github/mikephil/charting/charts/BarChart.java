// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// Written from what this app calls: bar and line charts drawn on a View from their data sets.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends BarLineChartBase implements BarDataProvider {
    private BarData data;
    private boolean fitBars;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public void setData(BarData data) {
        this.data = data;
        if (mRenderer != null) {
            mRenderer.initBuffers();
        }
        invalidate();
    }

    @Override
    public BarData getBarData() {
        return data;
    }

    /** Makes the first and last bars fit fully inside the x range. */
    public void setFitBars(boolean fitBars) {
        this.fitBars = fitBars;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return false;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return mTransformer;
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return false;
    }

    @Override
    protected float getXPadding() {
        return fitBars && data != null ? data.getBarWidth() / 2f + 0.25f : 0.5f;
    }

    @Override
    protected float[] getDataRange() {
        float[] r = {0f, 0f, 0f, 0f};
        if (data == null) {
            return r;
        }
        boolean first = true;
        for (IBarDataSet set : data.getDataSets()) {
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
        IBarDataSet set = data.getDataSets().get(0);
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) entries.add(set.getEntryForIndex(i));
        int index = nearestIndex(entries, x);
        return index < 0 ? null : new Highlight(entries.get(index).getX(), entries.get(index).getY(), 0);
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        if (data == null || h.getDataSetIndex() >= data.getDataSets().size()) {
            return null;
        }
        IBarDataSet set = data.getDataSets().get(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == h.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }
}
