/*
 * Shows a sales chart screen for one account. launch packs an account name, the current and
 * previous sales lists and their titles into an Intent, and onCreate reads them back under the
 * same keys and sets the screen title. It then builds a 3D TeeChart with a styled header, panel
 * and legend plus two bar series, and adds it to the chartContainer view. The chart lives in the
 * salesChart field: createSalesChart fills it and onCreate adds it to the layout, so the chart
 * must be created before that addView.
 */
package com.jalvavio.android;

import com.steema.teechart.TChart;
import com.steema.teechart.Zoom;

import com.steema.teechart.events.SeriesMouseEvent;
import com.steema.teechart.events.SeriesMouseAdapter;

import com.steema.teechart.legend.LegendAlignment;
import com.steema.teechart.legend.LegendStyle;
import com.steema.teechart.legend.LegendTextStyle;

import com.steema.teechart.styles.Series;
import com.steema.teechart.styles.Bar;

import app.ui.BaseActivity;

import com.steema.teechart.drawing.Color;

import com.jalvavio.Utilities.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.List;

public class CompanySalesGraphActivity extends BaseActivity {

    /**
     * Raw lists received through the Intent. launch casts them to Serializable, so callers must
     * pass a serializable List implementation such as ArrayList.
     */
    private List currentSales = null;
    private List lastSales = null;
    private String accountName;

    /**
     * Set by createSalesChart and read by onCreate when it adds the chart to the layout; null
     * until then.
     */
    private TChart salesChart = null;
    private String currentTitle = null;
    private String lastTitle = null;

    private void initChartLayout() {
        throw null;
    }

    /**
     * Reads the default display's pixel size, rotation and density, and puts the legend at the
     * bottom when one of four size profiles matches. The flag is true only for the ROTATION_90
     * small-screen profile and the final large low-density profile. A null chart skips the legend
     * change but still yields the same flag.
     */
    private boolean configureLegendForDisplay(final TChart chart) {
        try {
            Display display = ((WindowManager) ASKIApp.getAppContext().getSystemService(
                    Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            int height = display.getHeight();
            int width = display.getWidth();
            int orientation = display.getRotation();
            int dpi = metrics.densityDpi;

            // Example: at rotation 270, a display reporting height 1280 and width 800 at 160 dpi
            // matches and returns false. At 240 dpi nothing matches, and because this branch was
            // taken the later checks, including the last size-only one, are never tried, so the
            // result is false.
            if (orientation == Surface.ROTATION_270) {
                if (height >= 900 && width >= 600 && dpi <= 160) {
                    if (chart != null) {
                        chart.getLegend().setAlignment(LegendAlignment.BOTTOM);
                    }
                    return false;
                }
            } else if (orientation == Surface.ROTATION_0 && width <= 600 && height <= 900 && dpi >= 160) {
                if (chart != null) {
                    chart.getLegend().setAlignment(LegendAlignment.BOTTOM);
                }
                return false;
            } else if (orientation == Surface.ROTATION_90 && width <= 800 && height <= 480 && dpi >= 160) {
                if (chart != null) {
                    chart.getLegend().setAlignment(LegendAlignment.BOTTOM);
                }
                return true;
            } else if (width >= 900 && height >= 550 && dpi <= 160) {
                if (chart != null) {
                    chart.getLegend().setAlignment(LegendAlignment.BOTTOM);
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void readIntentExtras() {
        // These keys must match those written by launch; a missing string or list extra leaves
        // that field null.
        Bundle b = getIntent().getExtras();
        accountName = b.getString("name");

        AppUtils.setTitleTexts(this, getString(R.string.company_sales_graph_title), accountName,
                "");

        currentSales = (List) b.getSerializable("current");
        currentTitle = b.getString("currentTitle");

        lastSales = (List) b.getSerializable("last");
        lastTitle = b.getString("lastTitle");
    }

    public static void launch(Context context, String accountName, List currSales,
                              List prevSales, String currTitle, String prevTitle) {
        // readIntentExtras reads each key back in onCreate, so renaming one side without the other
        // leaves that field null.
        Intent intent = new Intent(context, CompanySalesGraphActivity.class);
        intent.putExtra("name", accountName);
        intent.putExtra("current", (Serializable) currSales);
        intent.putExtra("last", (Serializable) prevSales);
        intent.putExtra("currentTitle", currTitle);
        intent.putExtra("lastTitle", prevTitle);

        context.startActivity(intent);
    }

    private TChart createSalesChart() {
        try {
            // Assigned to the field as well as returned, because onCreate ignores the return value
            // and adds salesChart itself.
            salesChart = new TChart(this);
            salesChart.setBackground(Color.TRANSPARENT);

            //region Set Chart Header
            salesChart.getHeader().getFont().setColor(Color.BLUE);
            salesChart.getHeader().getFont().setUnderline(true);
            salesChart.getHeader().getFont().setSize(24);
            salesChart.getHeader().getFont().setBold(true);
            //endregion

            //region Set Chart Panel
            salesChart.getPanel().setBorderRound(7);
            salesChart.getPanel().setBackImageInside(false);
            salesChart.getAspect().setView3D(true);
            salesChart.getZoom().setZoomStyle(Zoom.ZoomStyle.FULLCHART);
            //endregion

            //region Set Chart Legend
            salesChart.getLegend().setResizeChart(true);
            salesChart.getLegend().setLegendStyle(LegendStyle.AUTO);
            salesChart.getLegend().getFont().setBold(true);
            salesChart.getLegend().getFont().setSize(20);
            salesChart.getLegend().setAutoSize(true);
            salesChart.getLegend().setColorWidth(40);
            salesChart.getLegend().setTextStyle(LegendTextStyle.RIGHTVALUE);
            salesChart.getLegend().setAlignment(LegendAlignment.BOTTOM);
            //endregion

            configureLegendForDisplay(salesChart);

            // Two bar series are attached to the inner chart object; no values are added to them
            // here.
            Series.createNewSeries(
                    salesChart.getChart(),
                    Bar.class,
                    null);

            Series.createNewSeries(
                    salesChart.getChart(),
                    Bar.class,
                    null);

            new SeriesMouseAdapter() {
                @Override
                public void seriesClicked(SeriesMouseEvent event) {
                    event.getValueIndex();
                    throw null;
                }
            };
        } catch (Exception ex) {
        }

        return salesChart;
    }

    /**
     * Public with a View parameter, the shape of a layout click handler; it only closes the
     * screen.
     */
    public void GoBack(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the chart is built, so the title is set first. The chart must
        // exist before the addView below, which uses the salesChart field.
        setContentView(R.layout.activity_account_company_sales);
        readIntentExtras();
        createSalesChart();
        initChartLayout();
        ((LinearLayout) findViewById(R.id.chartContainer)).addView(salesChart);
    }
}
