/*
 * Draws a bar chart of sales report rows that the calling screen passes in the intent extras.
 * onCreate reads the extras, builds a TChart with two bar series, fills one bar per row in each
 * series, and adds the chart to the chartPanel layout. The order of calls matters: buildChart must
 * assign the chart field before prepareChartView reads series 0 and 1 from it. Both
 * readIntentExtras and prepareChartView read the shared compareType, which selects between goal
 * and last-year figures.
 */
package com.jalvavio.android;

import com.steema.teechart.TChart;
import com.steema.teechart.Zoom;

import com.steema.teechart.legend.LegendAlignment;

import app.ui.BaseActivity;

import com.jalvavio.BL.ReportRowEntity;
import com.jalvavio.Utilities.AppUtils;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.text.NumberFormat;
import java.util.List;

public class SalesGraphActivity extends BaseActivity {
	
	/**
	 * Rows from the "data" extra, each cast to ReportRowEntity when the chart is filled.
	 */
	private List salesData = null;
	private SalesReportActivity.CompareType compareType = null;
	private SalesReportActivity.SplitType splitType = null;
	private TChart chart = null;
	private String title = null;
	private String subtitle = null;
	
	/**
	 * Reads rotation, screen height and density, and moves the legend to the bottom when one of
	 * the listed cases matches. It returns true only for the quarter-turn case and the final
	 * fallback case, and false when there is no match or any exception occurs. For example,
	 * rotation 0 with height 500 and density 240 aligns the legend to the bottom and returns
	 * false.
	 */
	private boolean shouldUseCompactLegend(TChart chart) {
		boolean bUseCompactLegend = false;
		try {
	        WindowManager windowManager = (WindowManager) ASKIApp.getContext().getSystemService(Context.WINDOW_SERVICE);
	        Display display = windowManager.getDefaultDisplay();
	        DisplayMetrics outMetrics = new DisplayMetrics();
	        display.getMetrics(outMetrics);
	        int screenHeight = display.getHeight();
	        @SuppressWarnings("unused")
	        int screenWidth = display.getWidth();
	        int rotation = display.getRotation();
		
	       if ( rotation == Surface.ROTATION_270 ) {
	        	// Full resolution depend orientation is landscape
	        	if ( screenHeight >= 900 && screenHeight >= 600 && outMetrics.densityDpi <= 160 ) {
	        		if ( chart != null ) {
	        			chart.getLegend().setAlignment(LegendAlignment.BOTTOM);
	        		}
	        		bUseCompactLegend = false;//not use compact, resolution is enough
	        	}
	       } else if ( rotation == Surface.ROTATION_0 && screenHeight <= 600 && screenHeight <= 900 && outMetrics.densityDpi >= 160 ) {
	        		if ( chart != null ) {
	        			chart.getLegend().setAlignment(LegendAlignment.BOTTOM);
	        		}
	        		bUseCompactLegend = false;//not use compact, resolution is enough
	       } else if ( rotation == Surface.ROTATION_90 && screenHeight <= 800 && screenHeight <= 480 && outMetrics.densityDpi >= 160 ) {
	        		if ( chart != null ) {
	        			chart.getLegend().setAlignment(LegendAlignment.BOTTOM);
	        		}
	        		bUseCompactLegend = true;
	       } else if ( screenHeight >= 900 && screenHeight >= 550 && outMetrics.densityDpi <= 160 ) {
	            		if ( chart != null ) {
	            			chart.getLegend().setAlignment(LegendAlignment.BOTTOM);
	            		}
	            		bUseCompactLegend = true;
	       }
		} catch ( Exception ex ) {
		}
		return bUseCompactLegend;
	}
	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		
		// getExtras is dereferenced at once, so the starting intent must carry extras with these
		// keys.
		this.salesData = (List)bundle.getSerializable("data");
		this.compareType = (SalesReportActivity.CompareType)bundle.getSerializable("compareType");
		this.splitType = (SalesReportActivity.SplitType)bundle.getSerializable("splitType");
		
		if ( this.splitType == SalesReportActivity.SplitType.ByMonth )
			this.title = getString(R.string.txtSalesByMonths);
		else
			if ( this.splitType == SalesReportActivity.SplitType.ByCategory )	
				this.title = getString(R.string.txtSalesByCategory);
			else
				this.title = getString(R.string.txtSales);
			
		// The subtitle is the set-goal text when comparing to goal; otherwise it comes from the
		// "lastYear" extra. It is shown in the screen title through setTitleTexts.
		if (  this.compareType == SalesReportActivity.CompareType.ToGoal )
			this.subtitle = getString(R.string.txtSetGoal);
		else
			this.subtitle = bundle.getString("lastYear");

		AppUtils.setTitleTexts(this, getString(R.string.SalesGraph), this.subtitle, "");
		// The chart header uses whichever title value is assigned last, so this text is what
		// prepareChartView puts in the header.
		this.title = getString(R.string.salesInNis);
	}	
	
	private TChart buildChart( ) {

		// Any exception during setup is swallowed, so the returned chart may be only partly
		// styled.
		try {
			
			this.chart = new TChart( this );
			
			this.chart.setBackground( com.steema.teechart.drawing.Color.TRANSPARENT );

			this.chart.getHeader().getFont().setUnderline( true );
			this.chart.getHeader().getFont().setSize( 24 );
			this.chart.getHeader().getFont().setBold( true );

			this.chart.getPanel().setBorderRound( 7 );
			this.chart.getPanel().setBackImageInside( false );
				
			this.chart.getAspect().setView3D( true );
				
			this.chart.getZoom().setZoomStyle( Zoom.ZoomStyle.FULLCHART );
			
			this.chart.getLegend().setResizeChart( true );
			this.chart.getLegend().setLegendStyle( com.steema.teechart.legend.LegendStyle.AUTO );
			
			this.chart.getLegend().getFont().setBold( true );
			this.chart.getLegend().getFont().setSize( 20 );
			this.chart.getLegend().setAutoSize(true);
			this.chart.getLegend().setColorWidth(40);
			
			this.chart.getLegend().setTextStyle( com.steema.teechart.legend.LegendTextStyle.RIGHTVALUE );
			this.chart.getLegend().setAlignment( LegendAlignment.BOTTOM );
			
			shouldUseCompactLegend(this.chart);
			
			// Creation order fixes the series indexes: the first bar series is the current figures
			// (index 0) and the second is the comparison (index 1).
			com.steema.teechart.styles.Series.createNewSeries(this.chart.getChart(), com.steema.teechart.styles.Bar.class, null);
		
			com.steema.teechart.styles.Series.createNewSeries(this.chart.getChart(), com.steema.teechart.styles.Bar.class, null);
		
			final NumberFormat nf = AppUtils.buildNumberFormat(0, "###,###,###,###", false);
		
			final com.steema.teechart.events.SeriesMouseAdapter legendHandler = new com.steema.teechart.events.SeriesMouseAdapter() {
				@Override
				public void seriesClicked( com.steema.teechart.events.SeriesMouseEvent event ) {
					event.getValueIndex();
					throw null;
				}
			};
		
		} catch (Exception ex) {
		}
		
		return this.chart;		
	}	
	private void prepareChartView() {
		this.chart.getHeader().setText( this.title );
		
		// Indexes 0 and 1 match the order in which buildChart created the two bar series.
		com.steema.teechart.styles.Series currentSeries = this.chart.getSeries( 0 );
		com.steema.teechart.styles.Series compareSeries = this.chart.getSeries( 1 );
		
		// One bar per row in each series, labelled with the row's month or category name as the
		// report list shows it: this year's units, then the goal or last year's units.
		for ( Object item : this.salesData ) {
			ReportRowEntity row = (ReportRowEntity) item;
			currentSeries.add( row.actualUnits, row.catName );
			if ( this.compareType == SalesReportActivity.CompareType.ToGoal )
				compareSeries.add( row.targetBase, row.catName );
			else
				compareSeries.add( row.targetCases, row.catName );
		}
	}		
	
	/**
	 * Public with a single View parameter, the shape a layout onClick attribute needs; it closes
	 * the screen.
	 */
	public void GoBack( View view ) {
		this.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Difine xml for GUI
        setContentView(R.layout.graphic);		
	    
        // Read data from previus intent data
        this.readIntentExtras();
        
        // Build form, start diffine chart view object
        buildChart();

        // Must follow buildChart, since it reads the chart and its two series.
        prepareChartView();
        
		// Start prepare view
		LinearLayout lytChartPanel = (LinearLayout) findViewById( R.id.chartPanel );
		
		// The chart is built in code and placed inside the layout's chart panel, which must exist
		// in R.layout.graphic.
		lytChartPanel.addView(this.chart);
	}		
}
