// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.steema.teechart.axis.Axes;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.events.FrameworkMouseEvent;
import com.steema.teechart.legend.Legend;
import com.steema.teechart.styles.Series;

/** The chart view. */
public class TChart extends View {
    private final Chart chart;

    public TChart(Context context) {
        super(context);
        chart = new Chart(this);
    }

    public Chart getChart() {
        return chart;
    }

    public Aspect getAspect() {
        return chart.getAspect();
    }

    public Title getHeader() {
        return chart.getHeader();
    }

    public Panel getPanel() {
        return chart.getPanel();
    }

    public Zoom getZoom() {
        return chart.getZoom();
    }

    public Legend getLegend() {
        return chart.getLegend();
    }

    public Axes getAxes() {
        return chart.getAxes();
    }

    public void addSeries(Series series) {
        chart.addSeries(series);
    }

    public Series getSeries(int index) {
        return chart.getSeries(index);
    }

    public void setBackground(Color color) {
        chart.setBackground(color);
    }

    /** Repaints after the series data changed. */
    public void refreshControl() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chart.paint(canvas, getWidth(), getHeight(), getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int id;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                id = FrameworkMouseEvent.MOUSE_PRESSED;
                break;
            case MotionEvent.ACTION_MOVE:
                id = FrameworkMouseEvent.MOUSE_MOVED;
                break;
            case MotionEvent.ACTION_UP:
                id = FrameworkMouseEvent.MOUSE_RELEASED;
                break;
            default:
                return super.onTouchEvent(event);
        }
        return chart.mouseEvent(new FrameworkMouseEvent(id, (int) event.getX(), (int) event.getY(), 1));
    }
}
