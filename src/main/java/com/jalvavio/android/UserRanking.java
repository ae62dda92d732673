/*
 * Shows a ranking of users either as a list or as a bar chart of the top ten, and a toggle button
 * switches between the two. Rows come from DailyRank.xml or MonthlyRank.xml as maps keyed
 * UserIDOut, UserName, Rank and GoalRate. getDailyRanks and getMontlyRanks rebuild the list
 * adapter from that data, and setMainChartData rebuilds the chart series from the same
 * listOfRanks. onCreate sets up references and the list before the chart exists, which works only
 * because graph mode starts off.
 */
package com.jalvavio.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalvavio.BL.Cart;
import com.jalvavio.BL.ChartZoomAndScroll;
import com.jalvavio.BL.GraphDataObject;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.steema.teechart.TChart;
import com.steema.teechart.Zoom;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.events.SeriesMouseAdapter;
import com.steema.teechart.events.SeriesMouseEvent;
import com.steema.teechart.legend.LegendAlignment;
import com.steema.teechart.legend.LegendStyle;
import com.steema.teechart.legend.LegendTextStyle;
import com.steema.teechart.styles.Bar;
import com.steema.teechart.styles.Series;
import com.steema.teechart.themes.ColorPalettes;
import com.steema.teechart.themes.Theme;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserRanking extends CustomWindow {

	private ListView rankListView;
	private CustomSimpleAdapter adaptor;
	private ArrayList<HashMap<String, String>> listOfRanks;
	/**
	 * Id from the cart, compared ignoring case with each row's UserIDOut to pick the highlighted
	 * row.
	 */
	private String userIdOut;

	/**
	 * false shows the list and true shows the chart. The graph button toggles it and changeMode
	 * applies it.
	 */
	private boolean m_GraphMode = false;
	/**
	 * Reused across refreshes: setMainChartData clears it rather than replacing it.
	 */
	private List<RankGraphDataObject> _data = null;

	private TChart m_MainChart = null;
	private Series m_MainSeries = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.users_ranking_layout);
		InitReference();
		// The list is loaded before the chart is built. The chart is first filled when graph mode
		// is switched on or when dailyRanks or monthlyRanks runs.
		getDailyRanks();
		initMainGraph();
		LinearLayout MainGraphLl = (LinearLayout) findViewById(R.id.GraphLayout);
		MainGraphLl.addView(m_MainChart);
	}

	public void InitReference() {
		rankListView = (ListView) findViewById(R.id.Activity_log);
		AppUtils.setTitleTexts(this, getString(R.string.daily_users_ranking),
				"", "");
		listOfRanks = new ArrayList<HashMap<String, String>>();
		rankListView = (ListView) findViewById(R.id.UserRank_listview);
		File pictureDir = new File(AppStoragePaths.usersPicturesFolder());

		pictureDir.listFiles();
		userIdOut = Cart.Instance().getRankerId();

		View GraphToggleBtn = findViewById(R.id.GraphToggleBtn);
		GraphToggleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_GraphMode = !m_GraphMode;
				changeMode();

			}
		});
		// Applies the initial list mode. Since m_GraphMode starts false, this path doesn't touch
		// the chart, which isn't created yet.
		changeMode();
	}

	private void changeMode() {
		
		if (!m_GraphMode) {
			findViewById(R.id.UserRank_listview).setVisibility(View.VISIBLE);
			findViewById(R.id.GraphLayout).setVisibility(View.GONE);
		} else {
			// Data is rebuilt each time graph mode is entered, so the chart reflects whichever
			// daily or monthly list is loaded.
			setMainChartData();
			findViewById(R.id.UserRank_listview).setVisibility(View.GONE);
			findViewById(R.id.GraphLayout).setVisibility(View.VISIBLE);
		}
	}

	private void getDailyRanks() {
		listOfRanks.clear();

		// listOfRanks is replaced by the read result, so the new adapter and setMainChartData both
		// use the new list; the clear above only empties the old one.
		listOfRanks = Utils.ReadXml(this, "DailyRank.xml", new String[] {
				"UserIDOut", "UserName", "Rank", "GoalRate" }, true);

		String[] columnNames = new String[] { "UserIDOut", "UserName", "Rank",
				"GoalRate" };
		// CustomSimpleAdapter overrides getView and fills col1 to col3 directly from each row map.
		int[] indView = { R.id.col1, R.id.col2, R.id.col3 };
		adaptor = new CustomSimpleAdapter(this, R.layout.user_ranking_row,
				listOfRanks, columnNames, indView);

		rankListView.setAdapter(adaptor);

	}

	private void getMontlyRanks() {

		listOfRanks.clear();

		listOfRanks = Utils.ReadXml(this, "MonthlyRank.xml", new String[] {
				"UserIDOut", "UserName", "Rank", "GoalRate" }, true);

		String[] columnNames = new String[] { "UserIDOut", "UserName", "Rank",
				"GoalRate" };
		int[] indView = { R.id.col1, R.id.col2, R.id.col3 };

		adaptor = new CustomSimpleAdapter(this, R.layout.user_ranking_row,
				listOfRanks, columnNames, indView);

		rankListView.setAdapter(adaptor);
	}

	/**
	 * Disables the daily button and enables the monthly one, so the active period can't be picked
	 * again. The chart series is rebuilt even while the list is showing.
	 */
	public void dailyRanks(View v) {
		AppUtils.setTitleTexts(this, getString(R.string.daily_users_ranking),
				"", "");
		((Button) findViewById(R.id.UserRank_Daily_button)).setEnabled(false);
		((Button) findViewById(R.id.UserRank_Monthly_button)).setEnabled(true);
		getDailyRanks();
		setMainChartData();
	}

	public void monthlyRanks(View v) {
		AppUtils.setTitleTexts(this, getString(R.string.monthly_users_ranking),
				"", "");
		((Button) findViewById(R.id.UserRank_Daily_button)).setEnabled(true);
		((Button) findViewById(R.id.UserRank_Monthly_button)).setEnabled(false);
		getMontlyRanks();
		setMainChartData();
	}

	public void goBackToPrevScreen(View v) {
		finish();
	}

	private class CustomSimpleAdapter extends SimpleAdapter {

		private Context context;
		/**
		 * The same list passed to SimpleAdapter, read by position in getView.
		 */
		private ArrayList<HashMap<String, String>> rows;

		public CustomSimpleAdapter(Context context, int resource,
				ArrayList<HashMap<String, String>> data, String[] from, int[] to) {

			super(context, data, resource, from, to);

			this.context = context;
			this.rows = data;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView;

			rowView = inflater.inflate(R.layout.user_ranking_row, null);

			TextView col1 = (TextView) rowView.findViewById(R.id.col1);
			TextView col2 = (TextView) rowView.findViewById(R.id.col2);
			TextView col3 = (TextView) rowView.findViewById(R.id.col3);
			ImageView userImg = (ImageView) rowView.findViewById(R.id.user_img);

			// The photo path is the pictures folder, a slash, the row's UserIDOut and ".jpg"; for
			// example, id 17 gives the folder followed by "/17.jpg".
			String path = AppStoragePaths.usersPicturesFolder() + "/"
					+ rows.get(position).get("UserIDOut") + ".jpg";
			File photo = new File(path);

			// The image is set and made visible only when that file exists.
			if (photo.exists()) {

				Bitmap bitmap = AppUtils.decodeSampledBitmap(path, 30);
				userImg.setImageBitmap(bitmap);
				userImg.setVisibility(View.VISIBLE);
			}

			col1.setText(rows.get(position).get("Rank"));
			col2.setText(rows.get(position).get("UserName"));

			// The match ignores case. All three columns of the ranker's own row turn orange and
			// bold.
			if (userIdOut.equalsIgnoreCase(rows.get(position).get("UserIDOut"))) {

				col1.setTextColor(getResources().getColor(R.color.orange));
				col1.setTypeface(null, Typeface.BOLD);
				col2.setTextColor(getResources().getColor(R.color.orange));
				col2.setTypeface(null, Typeface.BOLD);
				col3.setTextColor(getResources().getColor(R.color.orange));
				col3.setTypeface(null, Typeface.BOLD);

			}

			// GoalRate is shown as stored with a percent sign appended, so "87.5" appears as
			// "87.5%".
			col3.setText(rows.get(position).get("GoalRate") + "%");

			return rowView;
		}

	}

	/**
	 * Configures a 3D bar chart with a bottom legend showing values, orange axis ticks and labels,
	 * hidden grids, and zoom and scroll. Any exception during setup is swallowed, and whatever
	 * chart was created is returned.
	 */
	private TChart initMainGraph() {
		try {
			m_MainChart = new TChart(this);
			m_MainChart.setBackground(Color.TRANSPARENT);
			m_MainChart.getHeader().getFont().setUnderline(true);
			m_MainChart.getHeader().getFont().setSize(24);
			m_MainChart.getHeader().getFont().setBold(true);

			m_MainChart.getPanel().setBorderRound(7);
			m_MainChart.getPanel().setBackImageInside(false);

			m_MainChart.getAspect().setView3D(true);
			m_MainChart.getZoom().setZoomStyle(Zoom.ZoomStyle.FULLCHART);
			m_MainChart.getLegend().setResizeChart(true);
			m_MainChart.getLegend().setLegendStyle(LegendStyle.AUTO);

			m_MainChart.getLegend().getFont().setBold( true );
			m_MainChart.getLegend().getFont().setSize(20);
					
			m_MainChart.getLegend().setAutoSize( true );
			
			m_MainChart.getLegend().setColorWidth(40);

			m_MainChart.getLegend().setTextStyle(
					LegendTextStyle.RIGHTVALUE);

			 m_MainChart.getLegend().setAlignment(
			 LegendAlignment.BOTTOM);
			// Runs after the legend is set to the bottom above. Every matching case sets the same
			// bottom alignment again.
			tryArrangeByScreenSize( m_MainChart);
			
			m_MainSeries = Series
					.createNewSeries(m_MainChart.getChart(), Bar.class, null);
			// Tapping a bar shows a toast with its label and its value on two lines, both read at
			// the clicked value index.
			m_MainSeries.addSeriesMouseListener(new SeriesMouseAdapter() {
				public void seriesClicked(SeriesMouseEvent e) {
					AppUtils.showToastMessage(UserRanking.this,
							m_MainSeries.getValueMarkText(e.getValueIndex())
									+ '\n' + m_MainSeries.getYValues().getValue(e.getValueIndex()),
							0);		
				}
			});
			m_MainChart.addSeries(m_MainSeries);

			m_MainChart.getAxes().getLeft().getGrid().setDefaultVisible(false);
			m_MainChart.getAxes().getBottom().getGrid().setDefaultVisible(false);

			m_MainChart.getAxes().getTop().getGrid().setDefaultVisible(false);
			m_MainChart.getAxes().getRight().getGrid().setDefaultVisible(false);

			m_MainChart.getAxes().getBottom().getTicks().setColor(Color.ORANGE);
			m_MainChart.getAxes().getBottom().getLabels().getFont().setColor(Color.ORANGE);
			m_MainChart.getAxes().getBottom().getLabels().getFont().setSize(16);
			m_MainChart.getAxes().getBottom().getLabels().getFont().setBold(true);
			
			m_MainChart.getAxes().getLeft().getTicks().setColor(Color.ORANGE);
			m_MainChart.getAxes().getLeft().getLabels().getFont().setColor(Color.ORANGE);
			m_MainChart.getAxes().getLeft().getLabels().getFont().setSize(16);
			m_MainChart.getAxes().getLeft().getLabels().getFont().setBold( true );

			new ChartZoomAndScroll().setZoomAndScroll(m_MainChart.getChart());
			
			
			ColorPalettes.applyPalette(m_MainChart.getChart(), Theme.WebPalette);
		} catch (Exception ex) {

		}
		return m_MainChart;
	}

	/**
	 * Classifies the default display by rotation, pixel size and density. Each matching case puts
	 * the legend at the bottom and returns true or false, while an unmatched case or an exception
	 * returns false. Rotation 270 tests only its own rule and never reaches the last one.
	 */
	private boolean tryArrangeByScreenSize(TChart mainChart) {

		try {
		WindowManager manager = ((WindowManager) ASKIApp.getContext().getSystemService(
				Context.WINDOW_SERVICE));

		Display d = manager.getDefaultDisplay();

		DisplayMetrics metrix = new DisplayMetrics();
		d.getMetrics(metrix);

		int screenHight = d.getHeight();
		int screenWidth = d.getWidth();
		int orientation = d.getRotation();

		if (orientation == Surface.ROTATION_270) {
			if (screenHight >= 900 && screenWidth >= 600
					&& metrix.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
				if (mainChart != null) {
					mainChart.getLegend().setAlignment(LegendAlignment.BOTTOM);
				}
				return false;
			}
		} else if (orientation == Surface.ROTATION_0
				&& screenWidth <= 600 && screenHight <= 900
				&& metrix.densityDpi >= DisplayMetrics.DENSITY_MEDIUM) {
			if (mainChart != null) {
				mainChart.getLegend().setAlignment(LegendAlignment.BOTTOM);
			}
			return false;
		} else if (orientation == Surface.ROTATION_90
				&& screenWidth <= 800 && screenHight <= 480
				&& metrix.densityDpi >= DisplayMetrics.DENSITY_MEDIUM) {
			if (mainChart != null) {
				mainChart.getLegend().setAlignment(LegendAlignment.BOTTOM);
			}
			// For example, rotation 90 at 800 by 480 with medium density returns true.
			return true;
		} else if (screenWidth >= 900 && screenHight >= 550
				&& metrix.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
			if (mainChart != null) {
				mainChart.getLegend().setAlignment(LegendAlignment.BOTTOM);
			}
			return true;
		}
		
		}
		catch (Exception ex) {
			
		}
		
		return false;

	}

	/**
	 * A chart point that also keeps the rank. setMainChartData builds these, but only the name and
	 * value go into the series.
	 */
	class RankGraphDataObject extends GraphDataObject {
		
		private static final long serialVersionUID = 1L;
		public int m_Rank;
		
		public RankGraphDataObject(String name, double value, int Rank) {
			super(name, value);
			m_Rank = Rank; 
		}
	}

	private void setMainChartData() {

		if (_data == null)
			_data = new ArrayList<RankGraphDataObject>();
		else
			_data.clear();

		for (Map<String, String> m : listOfRanks) {
			// Only ranks 1 to 10 are charted, so rank 11 is skipped, which matches the TopTen
			// header.
			int rnk = Integer.parseInt(m.get("Rank"));
			if( rnk > 10 || rnk < 1 ) continue;
			// A GoalRate that doesn't parse drops just that row. For example, "87.5" with rank 3
			// becomes a bar of 87.5 labelled with the user name.
			try {
			_data.add(new RankGraphDataObject( m.get("UserName") , Double.parseDouble(m.get("GoalRate")) , rnk ));
			}
			catch(Exception ex) {
				
			}
		}
		// The series is cleared before bars are re-added, so repeated calls don't stack bars. Bars
		// follow the order of listOfRanks.
		m_MainSeries.clear();
			
		m_MainChart.getHeader().setText(getString(R.string.TopTen));
		
		for (GraphDataObject gdo : _data) {
			m_MainSeries.add(gdo.getValue(),gdo.getName());
		}
		m_MainChart.refreshControl();

	}

	@Override
	protected boolean changeGUI() {
		return false;
	}

}
