/*
 * Shows a list of users ranked by goal rate, read from an XML file, with tabs that switch between
 * the daily and the monthly file. onCreate sets up the toolbar, then the views and tab listener,
 * and then loads the daily file. loadRank parses the records, finds the highest goal rate and
 * builds a RankingAdapter on them. Each row's bar is scaled by the user's rate against that
 * maximum, and the row whose id matches the session's selected code is highlighted.
 */
package com.jalvavio.android;

import app.helpers.XmlReader;
import app.ui.BaseActivity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class UsersRankingActivity extends BaseActivity {
	
	/**
	 * Records from the current XML file, each a map from field name to string value; loadRank
	 * replaces the list on every tab change.
	 */
	private ArrayList users;
	private RankingAdapter rankingAdapter;
	private ListView rankingList;
	/**
	 * Session's selected code, read once in setupViews; rows whose UserIDOut matches it, ignoring
	 * case, are highlighted.
	 */
	private String currentUserId;
	
	private void showDailyRankFile() {
		this.loadRank("DailyRank.xml");
	}

	/**
	 * Returns the highest GoalRate rounded up to int, or 0 for an empty list; e.g. rates 87.5 and
	 * 132.9 give 133. A missing or non-numeric GoalRate counts as 0.
	 */
	private int maxGoalRate(ArrayList records) {
		double maxRate = 0.0d;
		Iterator localIterator = records.iterator();
		while (localIterator.hasNext()) {
			HashMap<String, String> item = (HashMap) localIterator.next();
			double rate = AppUtils.parseDoubleOr(item.get("GoalRate"), 0);
			if (rate > maxRate) {
				maxRate = rate;
			}
		}
		return (int) Math.ceil(maxRate);
	}

	private void showMonthlyRankFile() {
		this.loadRank("MonthlyRank.xml");
	}
	
	private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
	
	private void loadRank(String relativeFileName) 
	{
		// Empties the list the previous adapter was built on; the field then points at the newly
		// parsed list, and a new adapter replaces the old one.
		users.clear();
		users = (ArrayList) XmlReader.parseXmlRecords(this, relativeFileName,
				new String[] { "UserIDOut", "UserName", "Rank", "GoalRate" });
		
		String[] from = new String[] { "UserIDOut" ,"UserName", "Rank", "GoalRate" };
		int[] to = new int[] { R.id.UserIDOut ,R.id.UserName, R.id.Rank };
		// The maximum is taken over the whole file before any row is drawn, so every bar in the
		// list shares one scale.
		int maxRate = maxGoalRate(users);
		rankingAdapter = new RankingAdapter(this, R.layout.users_ranking_row, users, from, to, maxRate);
		rankingList.setAdapter(rankingAdapter);
	}
		
	/**
	 * Must run before the first loadRank, which needs users and rankingList. Only onTabSelected
	 * loads data, so reselecting the current tab does not reload it.
	 */
	public void setupViews() {
		users = new ArrayList();
		rankingList = (ListView) findViewById(R.id.rank_listView);
		currentUserId = UserSession.getInstance().getSelectedCode();
		TabLayout tabLayout = (TabLayout)  findViewById(R.id.tabs);
	
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
		{
		    @Override
		    public void onTabSelected(TabLayout.Tab tab)
		    {
		    	// A tab.getPosition() of 0 loads the daily file and 1 the monthly file; any other value does
		    	// nothing.
		    	if (tab.getPosition() == 0) {
					showDailyRank();
					return;
				} else if (tab.getPosition() == 1) {
					showMonthlyRank();
					return;
				}
		    }

		    @Override
		    public void onTabReselected(TabLayout.Tab tab) 
		    {
		       
		    }

		    @Override
		    public void onTabUnselected(TabLayout.Tab tab)
		    {

		    }
		});
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.users_ranking);
		
		setupToolbar();
		setupViews();
		showDailyRank();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item is the up arrow enabled in setupToolbar and acts as back; the item is
		// still passed on to super.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	public void showDailyRank() {
		showDailyRankFile();
	}

	public void showMonthlyRank() {
		showMonthlyRankFile();
	}
	
	/**
	 * Builds each row itself instead of relying on SimpleAdapter's binding: rank, name, percent
	 * text, a highlight for the session's user, and a bar whose end is a guideline placed by
	 * GoalRate.
	 */
	private class RankingAdapter extends SimpleAdapter
	{

		private Context context;
		private ArrayList<HashMap<String, String>> items;
		private final int maxRate;

        @SuppressWarnings("unchecked")
		public RankingAdapter(Context context, int resourceId, ArrayList<HashMap<String, String>> users,String[] from,
				int[] to, int maxRate) {
			super(context, users, resourceId, from, to);
			this.context = context;
			items = users;
			// Bars are scaled to at least 100%
			this.maxRate = Math.max(maxRate, 100);
		}

		/**
		 * Returns the position, not the record map; code that needs the row's data must index
		 * items.
		 */
		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated on every call; the passed convertView is not reused.
			convertView = inflater.inflate(R.layout.users_ranking_row, null);
			HashMap<String, String> item = items.get(position);

			TextView userRank = convertView.findViewById(R.id.goal_label);
			TextView userName = convertView.findViewById(R.id.user_name);
			TextView goalRate = convertView.findViewById(R.id.full_goal_label);
			convertView.findViewById(R.id.goal_bar);

			userRank.setText(item.get("Rank"));
			userName.setText(item.get("UserName"));

			
			// A null session code skips the highlight. On a match, all three texts switch to the
			// highlight color and turn bold.
			if (currentUserId != null && currentUserId.equalsIgnoreCase(item.get("UserIDOut")))
			{
				userRank.setTextColor(UsersRankingActivity.this.getResources().getColor(R.color.highlightGroupColor));
				userName.setTextColor(UsersRankingActivity.this.getResources().getColor(R.color.highlightGroupColor));
				goalRate.setTextColor(UsersRankingActivity.this.getResources().getColor(R.color.highlightGroupColor));
				userRank.setTypeface(userRank.getTypeface(), Typeface.BOLD);
				userName.setTypeface(userName.getTypeface(), Typeface.BOLD);
				goalRate.setTypeface(goalRate.getTypeface(), Typeface.BOLD);
			}

			// Get the Guideline and modify its layout parameters
			Guideline guideline = convertView.findViewById(R.id.scaled_marker);
			ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
			// Example: GoalRate 87.5 with a list maximum of 133 gives guidePercent 87.5 / 133 ≈
			// 0.66. If the list maximum is 80, the adapter uses 100 instead, so a rate of 80 gives
			// 0.8. Zero, negative or unparseable rates put the guideline at 0.
			double Width = AppUtils.parseDoubleOr(item.get("GoalRate"), 0);
			params.guidePercent = (float) (Width > 0 ? Width / maxRate : 0);
			guideline.setLayoutParams(params);

			// Shows the raw GoalRate text with a percent sign, so "87.5" reads "87.5%".
			goalRate.setText(String.format("%s%%", item.get("GoalRate")));
			
			return convertView;
		}
	}
}
