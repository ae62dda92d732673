package com.jalvavio.android;

import A6.D_2;
import A6.M_2;

import J6.c_2;

import app.ui.BaseActivity;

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

/**
 * Draws the sales data handed over by the report screen as a chart.
 */
public class SalesGraphActivity extends BaseActivity {
	
	private List salesData = null;
	private SalesReportActivity.CompareType compareType = null;
	private SalesReportActivity.SplitType splitType = null;
	private D_2 chart = null;
	private String title = null;
	private String subtitle = null;
	
	/**
	 * Chooses the legend layout from rotation, display height and density. The height is the pixel
	 * height in the current orientation, and any exception leaves the result false.
	 */
	private boolean shouldUseCompactLegend(D_2 chart) {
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
	        			chart.getLegend().O2(c_2.s);
	        		}
	        		bUseCompactLegend = false;//not use compact, resolution is enough
	        	}
	       } else if ( rotation == Surface.ROTATION_0 && screenHeight <= 600 && screenHeight <= 900 && outMetrics.densityDpi >= 160 ) {
	        		if ( chart != null ) {
	        			chart.getLegend().O2(c_2.s);
	        		}
	        		bUseCompactLegend = false;//not use compact, resolution is enough
	       } else if ( rotation == Surface.ROTATION_90 && screenHeight <= 800 && screenHeight <= 480 && outMetrics.densityDpi >= 160 ) {
	        		if ( chart != null ) {
	        			chart.getLegend().O2(c_2.s);
	        		}
	        		bUseCompactLegend = true;
	       } else if ( screenHeight >= 900 && screenHeight >= 550 && outMetrics.densityDpi <= 160 ) {
	            		if ( chart != null ) {
	            			chart.getLegend().O2(c_2.s);
	            		}
	            		bUseCompactLegend = true;
	       }
		} catch ( Exception ex ) {
		}
		return bUseCompactLegend;
	}
	private void readIntentExtras() {
		// The caller must supply the extras, because a missing bundle throws here.
		Bundle bundle = getIntent().getExtras();
		
		this.salesData = (List)bundle.getSerializable("data");
		this.compareType = (SalesReportActivity.CompareType)bundle.getSerializable("compareType");
		this.splitType = (SalesReportActivity.SplitType)bundle.getSerializable("splitType");
		
		// The title is chosen by split type, but the last line of this method replaces it with the
		// salesInNis string every time.
		if ( this.splitType == SalesReportActivity.SplitType.ByMonth )
			this.title = getString(R.string.txtSalesByMonths);
		else
			if ( this.splitType == SalesReportActivity.SplitType.ByCategory )	
				this.title = getString(R.string.txtSalesByCategory);
			else
				this.title = getString(R.string.txtSales);
			
		// When the comparison is not to the goal, the subtitle comes from the "lastYear" extra.
		if (  this.compareType == SalesReportActivity.CompareType.ToGoal )
			this.subtitle = getString(R.string.txtSetGoal);
		else
			this.subtitle = bundle.getString("lastYear");

		AppUtils.setTitleTexts(this, getString(R.string.SalesGraph), this.subtitle, "");
		this.title = getString(R.string.salesInNis);
	}	
	
	private D_2 buildChart( ) {

		try {
			
			// The chart is stored in the field first, so that onCreate can still reach it even if
			// a later configuration step throws and is swallowed.
			this.chart = new D_2( this );
			
			this.chart.setBackground( D6.d_2.t );

			this.chart.getHeader().o().F1( true );
			this.chart.getHeader().o().D1( 24 );
			this.chart.getHeader().o().B1( true );

			this.chart.getPanel().E1( 7 );
			this.chart.getPanel().P1( false );
				
			this.chart.getAspect().L1( true );
				
			this.chart.getZoom().L1( M_2.b_2.FULLCHART );
			
			this.chart.getLegend().S2( true );
			this.chart.getLegend().R2( J6.h_2.p );
			
			this.chart.getLegend().o().B1( true );
			this.chart.getLegend().o().D1( 20 );
			this.chart.getLegend().V1(true);
			this.chart.getLegend().P2(40);
			
			this.chart.getLegend().V2( J6.l_2.t );
			this.chart.getLegend().O2( c_2.s );
			
			shouldUseCompactLegend(this.chart);
			
			M6.n0_2.u1(this.chart.getChart(), M6.d_2.class, null);
		
			M6.n0_2.u1(this.chart.getChart(), M6.d_2.class, null);
		
			final NumberFormat nf = AppUtils.buildNumberFormat(0, "###,###,###,###", false);
		
			final E6.k_2 legendHandler = new E6.k_2() {
				@Override
				public void U( E6.l_2 event ) {
					event.a();
					throw null;
				}
			};
		
		} catch (Exception ex) {
		}
		
		return this.chart;		
	}	
	private void prepareChartView() {
		throw null;
	}		
	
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

        prepareChartView();
        
		// Start prepare view
		LinearLayout lytChartPanel = (LinearLayout) findViewById( R.id.chartPanel );
		
		// The chart is attached to chartPanel only after it has been built and prepared.
		lytChartPanel.addView(this.chart);
	}		
}
