// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart.styles;

import com.steema.teechart.Chart;
import com.steema.teechart.events.SeriesMouseEvent;
import com.steema.teechart.events.SeriesMouseListener;

import java.util.ArrayList;
import java.util.List;

/** A list of labelled values drawn by a chart. */
public class Series {
    private final ValueList yValues = new ValueList();
    private final List<String> labels = new ArrayList<>();
    private final List<SeriesMouseListener> mouseListeners = new ArrayList<>();
    protected Chart chart;

    /** Creates a series of the given class and adds it to chart; function (a calculation source) is unused. */
    public static Series createNewSeries(Chart chart, Class type, Class function) {
        try {
            Series series = (Series) type.newInstance();
            chart.addSeries(series);
            return series;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot create series of " + type, e);
        }
    }

    public void add(double value, String label) {
        yValues.values.add(value);
        labels.add(label);
        if (chart != null) {
            chart.invalidate();
        }
    }

    public void clear() {
        yValues.values.clear();
        labels.clear();
        if (chart != null) {
            chart.invalidate();
        }
    }

    public int getCount() {
        return labels.size();
    }

    public ValueList getYValues() {
        return yValues;
    }

    /** The label of the point, or its value when it has no label. */
    public String getValueMarkText(int index) {
        String label = labels.get(index);
        if (label == null || label.length() == 0) {
            double value = yValues.getValue(index);
            return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
        }
        return label;
    }

    public void addSeriesMouseListener(SeriesMouseListener listener) {
        mouseListeners.add(listener);
    }

    /** Tells the listeners that point index was tapped. */
    public void fireClicked(int index) {
        SeriesMouseEvent event = new SeriesMouseEvent(index);
        for (SeriesMouseListener listener : new ArrayList<>(mouseListeners)) {
            listener.seriesClicked(event);
        }
    }

    public void setChart(Chart chart) {
        this.chart = chart;
    }
}
