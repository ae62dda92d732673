/*
 * Fills MPAndroidChart bar and line charts with target and achieved figures for each category in
 * the report rows. populateBarChart and populateLineChart place each row at x equal to its list
 * index. They take targetCases as the target when comparing to last year and targetBase otherwise,
 * and actualUnits as the achieved value. They then pass the lists to fillBarChart or fillLineChart
 * for styling. Both fill methods hide the axes, legend and description, make the x labels
 * invisible, and attach a ChartMarkerView. On tap, that marker shows the tapped value above the
 * target at the same index.
 */
package app.dialogs;

import app.helpers.NumberFormatter;

import app.payment.SalesReportFragment;

import com.jalvavio.BL.ReportRowEntity;
import com.jalvavio.android.R;
import com.jalvavio.android.SalesReportActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class SalesChartHelper {

    /**
     * Both sets share the same x positions and are not grouped, so at each index the target bar
     * and the achieved bar overlap.
     */
    private static void fillBarChart(Context _context, BarChart chart, ArrayList catLabels, ArrayList targetSet, ArrayList achivedList, SalesReportActivity.CompareType comapreType) {
        BarDataSet targetDataSet = new BarDataSet(targetSet, "");
        // Gray at alpha 128 keeps the target bar partly see-through over the achieved bar.
        targetDataSet.setColor(_context.getResources().getColor(R.color.gray), 128);
        targetDataSet.setValueTextSize(10f);
        targetDataSet.setDrawValues(false);

        BarDataSet achivedDataSet = new BarDataSet(achivedList, "");
        achivedDataSet.setColor(_context.getResources().getColor(R.color.mvds_dark_blue), 200);
        achivedDataSet.setValueTextColor(_context.getResources().getColor(R.color.white));
        achivedDataSet.setValueTextSize(10f);
        achivedDataSet.setDrawValues(false);

        // Achieved goes in first and target second; the line chart uses the opposite order.
        BarData data = new BarData(achivedDataSet);
        data.addDataSet(targetDataSet);
        data.setBarWidth(0.5f);
        chart.setData(data);

        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(catLabels));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(0f);
        // Category labels are still set through the formatter, but the transparent color makes
        // them invisible.
        xAxis.setTextColor(_context.getResources().getColor(android.R.color.transparent));

        Legend l = chart.getLegend();
        l.setEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        // Pads the x range by half a bar width so the first and last bars are not clipped.
        chart.setFitBars(true);
        chart.invalidate();
        chart.setMaxVisibleValueCount(100);
        chart.setHighlightPerTapEnabled(true);

        chart.getDescription().setEnabled(false);
        // The marker gets the target list so it can look up the target at the tapped index.
        ChartMarkerView mv = new ChartMarkerView(_context, R.layout.diagram_marker, targetSet, comapreType);
        chart.setMarker(mv);
        mv.setChartView(chart);

        // Swaps in a renderer with rounded bar corners of radius 20. initBuffers is called after
        // setData so the renderer's buffers can match the data sets just set.
        RoundedBarChartRenderer roundedBarChartRenderer = new RoundedBarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
        roundedBarChartRenderer.initBuffers();
        roundedBarChartRenderer.setRadius(20);
        chart.setRenderer(roundedBarChartRenderer);

        chart.setDoubleTapToZoomEnabled(false);

    }

    /**
     * Same styling as fillBarChart, but draws two smoothed lines with circles at each point
     * instead of bars.
     */
    private static void fillLineChart(Context _context, LineChart chart, ArrayList catLabels, ArrayList targetSet, ArrayList achivedList, SalesReportActivity.CompareType comapreType) {

        LineDataSet targetDataSet = new LineDataSet(targetSet, "goal");
        targetDataSet.setColor(_context.getResources().getColor(R.color.gray));
        targetDataSet.setCircleColor(_context.getResources().getColor(R.color.gray));
        targetDataSet.setFillAlpha(255);
        targetDataSet.setValueTextSize(10f);
        targetDataSet.setDrawValues(false);
        targetDataSet.setDrawCircles(true);
        // CUBIC_BEZIER draws a smooth curve through the points instead of straight segments.
        targetDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        LineDataSet achivedDataSet = new LineDataSet(achivedList, "achieved");
        achivedDataSet.setColor(_context.getResources().getColor(R.color.mvds_dark_blue));
        achivedDataSet.setCircleColor(_context.getResources().getColor(R.color.mvds_dark_blue));
        achivedDataSet.setFillAlpha(128);
        achivedDataSet.setValueTextSize(10f);
        achivedDataSet.setDrawValues(false);
        achivedDataSet.setDrawCircles(true);
        achivedDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        // Target is the first data set here and achieved the second.
        LineData data = new LineData(targetDataSet);
        data.addDataSet(achivedDataSet);
        chart.setData(data);

        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(catLabels));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setTextColor(_context.getResources().getColor(android.R.color.transparent));

        Legend l = chart.getLegend();
        l.setEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        chart.invalidate();
        chart.setMaxVisibleValueCount(100);
        chart.setHighlightPerTapEnabled(true);

        chart.getDescription().setEnabled(false);
        ChartMarkerView mv = new ChartMarkerView(_context, R.layout.diagram_marker, targetSet, comapreType);
        chart.setMarker(mv);
        mv.setChartView(chart); // For bounds control
        chart.setDoubleTapToZoomEnabled(false);
    }

    /**
     * Example: a row at index 2 with targetCases 120, targetBase 100 and actualUnits 90, under
     * ToLastYear, yields a target bar (2, 120) and an achieved bar (2, 90). Any other compare type
     * gives a target of (2, 100).
     */
    public static void populateBarChart(Context _context, BarChart chart, List<ReportRowEntity> data, SalesReportActivity.CompareType compareType) {

        ArrayList xVals = new ArrayList();
        ArrayList<BarEntry> targetArray = new ArrayList();
        ArrayList<BarEntry> achivedArray = new ArrayList();

        for (int i = 0; i < data.size(); i++) {
            ReportRowEntity rowEntity = data.get(i);
            // The int values are widened to float by the entry constructors.
            int target = (compareType == SalesReportActivity.CompareType.ToLastYear) ? rowEntity.targetCases : rowEntity.targetBase;
            int achivied = rowEntity.actualUnits;

            targetArray.add(new BarEntry(i, target));
            achivedArray.add(new BarEntry(i, achivied));
            // Labels line up with entries because both come from the same index i.
            xVals.add(rowEntity.catName);
        }

        fillBarChart(_context, chart, xVals, targetArray, achivedArray, compareType);
    }

    /**
     * Builds the same index-based entries as populateBarChart, but as line entries.
     */
    public static void populateLineChart(Context _context, LineChart chart, List<ReportRowEntity> data, SalesReportActivity.CompareType compareType) {

        ArrayList xVals = new ArrayList();
        ArrayList<Entry> targetArray = new ArrayList();
        ArrayList<Entry> achivedArray = new ArrayList();

        for (int i = 0; i < data.size(); i++) {
            ReportRowEntity rowEntity = data.get(i);
            int target = (compareType == SalesReportActivity.CompareType.ToLastYear) ? rowEntity.targetCases : rowEntity.targetBase;
            int achivied = rowEntity.actualUnits;

            targetArray.add(new Entry(i, target));
            achivedArray.add(new Entry(i, achivied));
            xVals.add(rowEntity.catName);
        }

        fillLineChart(_context, chart, xVals, targetArray, achivedArray, compareType);
    }

    /**
     * Tap popup that shows the tapped entry's value on its top line and the compare label plus the
     * target at that index on its bottom line.
     */
    public static class ChartMarkerView extends MarkerView {

        /**
         * Static, so the last-year label is read once, when the class is first loaded, and later
         * changes to it are not picked up.
         */
        private static final String labelPrefix = SalesReportFragment.getLastYearLabel() + ":";
        private final TextView valueView;
        private final TextView amountView;
        /**
         * Target entries, indexed by x, which equals the row index.
         */
        private final ArrayList data;
        private final String label;
        private MPPointF offset;

        public ChartMarkerView(Context context, int layoutResource, ArrayList entries, SalesReportActivity.CompareType comapreType) {
            super(context, layoutResource);
            data = entries;
            valueView = findViewById(R.id.top_value);
            amountView = findViewById(R.id.bottom_value);
            label = comapreType == SalesReportActivity.CompareType.ToLastYear ? labelPrefix : context.getString(R.string.target_label);
        }

        @Override
        public void draw(Canvas canvas, float posX, float posY) {
            super.draw(canvas, posX, posY);
            getOffsetForDrawingAtPoint(posX, posY);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            valueView.setText(NumberFormatter.formatAmount(e.getY()));
            // Casting x to int works because the populate methods set x to each entry's list
            // index. Tapping index 2 therefore reads the third target.
            Entry dataEntry = (Entry) data.get((int) e.getX());
            // Example: a tapped achieved value of 90 whose target is 120 shows "90" on top and the
            // label followed by "120" below, each formatted by NumberFormatter.
            amountView.setText(String.format("%s %s", label, NumberFormatter.formatAmount(dataEntry.getY())));
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Computed once, on the first call, then cached; it centers the marker above the point
            // with a 10 pixel gap. For a 200 by 80 marker it is (-100, -90). Later size changes
            // are not reflected.
            if (offset == null)
                offset = new MPPointF(-(getWidth() / 2), -getHeight() - 10);
            return offset;
        }
    }
}
