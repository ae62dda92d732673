// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.steema.teechart.axis.Axes;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.events.FrameworkMouseEvent;
import com.steema.teechart.legend.Legend;
import com.steema.teechart.styles.Series;
import com.steema.teechart.tools.Tool;

import java.util.ArrayList;
import java.util.List;

/** The chart model and its painting; TChart is the view that shows it. */
public class Chart {
    private final Aspect aspect = new Aspect();
    private final Title header = new Title();
    private final Panel panel = new Panel();
    private final Zoom zoom = new Zoom();
    private final Legend legend = new Legend();
    private final Axes axes = new Axes();
    private final List<Series> series = new ArrayList<>();
    private final List<Tool> tools = new ArrayList<>();
    private final List<RectF> barBounds = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Color background = Color.TRANSPARENT;
    private Color[] palette = {new Color(0xFFFFA500)};
    private TChart view;
    private int width;
    private int height;
    private boolean cancelMouse;

    Chart(TChart view) {
        this.view = view;
    }

    public Aspect getAspect() {
        return aspect;
    }

    Title getHeader() {
        return header;
    }

    Panel getPanel() {
        return panel;
    }

    Zoom getZoom() {
        return zoom;
    }

    Legend getLegend() {
        return legend;
    }

    Axes getAxes() {
        return axes;
    }

    public List<Tool> getTools() {
        return tools;
    }

    /** Adds the series unless the chart already holds it. */
    public void addSeries(Series s) {
        if (!series.contains(s)) {
            s.setChart(this);
            series.add(s);
        }
        invalidate();
    }

    public Series getSeries(int index) {
        return series.get(index);
    }

    void setBackground(Color background) {
        this.background = background;
        invalidate();
    }

    public void setPalette(Color[] palette) {
        if (palette != null && palette.length > 0) {
            this.palette = palette;
            invalidate();
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Set by a tool that has handled the current pointer event, so the chart does not. */
    public void setCancelMouse(boolean cancelMouse) {
        this.cancelMouse = cancelMouse;
    }

    public void invalidate() {
        if (view != null) {
            view.invalidate();
        }
    }

    /** Passes a pointer event to the tools, then, unless a tool took it, to the tapped bar. */
    boolean mouseEvent(FrameworkMouseEvent event) {
        cancelMouse = false;
        Cursor cursor = new Cursor();
        for (Tool tool : new ArrayList<>(tools)) {
            cursor = tool.mouseEvent(event, cursor);
        }
        if (!cancelMouse && event.getID() == FrameworkMouseEvent.MOUSE_RELEASED) {
            for (int i = 0; i < barBounds.size(); i++) {
                if (barBounds.get(i).contains(event.getX(), event.getY())) {
                    int perSeries = barsPerSeries();
                    if (perSeries > 0) {
                        series.get(i / perSeries).fireClicked(i % perSeries);
                    }
                    break;
                }
            }
        }
        invalidate();
        return true;
    }

    private int barsPerSeries() {
        int max = 0;
        for (Series s : series) {
            max = Math.max(max, s.getCount());
        }
        return max;
    }

    void paint(Canvas canvas, int width, int height, float density) {
        this.width = width;
        this.height = height;
        barBounds.clear();
        canvas.drawColor(background.getRGB());

        float pad = 8 * density;
        float headerHeight = 0f;
        if (header.getText().length() > 0) {
            header.getFont().applyTo(paint, density);
            paint.setTextAlign(Paint.Align.CENTER);
            headerHeight = paint.getTextSize() * 1.3f;
            canvas.drawText(header.getText(), width / 2f, pad + paint.getTextSize(), paint);
        }
        legend.getFont().applyTo(paint, density);
        float legendHeight = paint.getTextSize() * 1.6f;
        Axis bottom = axes.getBottom();
        bottom.getLabels().getFont().applyTo(paint, density);
        float labelHeight = paint.getTextSize() * 1.4f;
        Axis left = axes.getLeft();
        left.getLabels().getFont().applyTo(paint, density);
        float maxValue = 0f;
        for (Series s : series) {
            for (int i = 0; i < s.getCount(); i++) {
                maxValue = (float) Math.max(maxValue, s.getYValues().getValue(i));
            }
        }
        float leftWidth = paint.measureText(String.valueOf(Math.round(maxValue))) + pad;
        RectF plot = new RectF(pad + leftWidth, pad + headerHeight, width - pad, height - pad - labelHeight - legendHeight);
        if (aspect.getView3D()) {
            plot.offset(aspect.getHorizOffset() * density / 5f, -aspect.getVertOffset() * density / 5f);
        }
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }

        // axes
        paint.setColor(left.getTicks().getColor().getRGB());
        canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        paint.setColor(bottom.getTicks().getColor().getRGB());
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        left.getLabels().getFont().applyTo(paint, density);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(String.valueOf(Math.round(maxValue)), plot.left - pad / 2, plot.top + paint.getTextSize(), paint);
        canvas.drawText("0", plot.left - pad / 2, plot.bottom, paint);
        if (left.getGrid().getVisible()) {
            canvas.drawLine(plot.left, plot.top, plot.right, plot.top, paint);
        }

        // bars
        int perSeries = barsPerSeries();
        int slots = Math.max(perSeries * Math.max(series.size(), 1), 1);
        float slot = plot.width() / slots;
        float depth = aspect.getView3D() ? Math.min(slot * 0.2f, 10 * density) : 0f;
        Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int si = 0; si < series.size(); si++) {
            Series s = series.get(si);
            for (int i = 0; i < perSeries; i++) {
                float x = plot.left + (si * perSeries + i) * slot + slot * 0.15f;
                float value = i < s.getCount() ? (float) s.getYValues().getValue(i) : 0f;
                float top = maxValue > 0 ? plot.bottom - plot.height() * value / maxValue : plot.bottom;
                RectF bar = new RectF(x, top, x + slot * 0.7f - depth, plot.bottom);
                barBounds.add(bar);
                if (i >= s.getCount()) {
                    continue;
                }
                barPaint.setColor(palette[i % palette.length].getRGB());
                if (depth > 0) {
                    barPaint.setAlpha(160);
                    canvas.drawRect(bar.left + depth, bar.top - depth, bar.right + depth, bar.bottom - depth, barPaint);
                    barPaint.setAlpha(255);
                }
                canvas.drawRect(bar, barPaint);
                bottom.getLabels().getFont().applyTo(paint, density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(s.getValueMarkText(i), bar.centerX(), plot.bottom + paint.getTextSize() * 1.1f, paint);
            }
        }

        // legend: colour box, label, value
        legend.getFont().applyTo(paint, density);
        paint.setTextAlign(Paint.Align.LEFT);
        float lx = pad;
        float ly = height - pad - paint.getTextSize() * 0.4f;
        float box = legend.getColorWidth() * density / 4f;
        for (Series s : series) {
            for (int i = 0; i < s.getCount() && lx < width; i++) {
                barPaint.setColor(palette[i % palette.length].getRGB());
                canvas.drawRect(lx, ly - box, lx + box, ly, barPaint);
                lx += box + pad / 2;
                String text = s.getValueMarkText(i) + " " + Math.round(s.getYValues().getValue(i));
                canvas.drawText(text, lx, ly, paint);
                lx += paint.measureText(text) + pad;
            }
        }
    }
}
