package com.jalvavio.android;

import android.os.Bundle;
import android.widget.SimpleAdapter;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.android.databinding.UserCategoryRankLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Users ranked per category, daily or monthly, read from the rank files the server sends.
 */
public class UserCategoryRank extends CustomWindow {

	private static final String[] COLUMNS = new String[] { "CategoryName", "UserName", "Rank", "GoalRate" };

	private UserCategoryRankLayoutBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = UserCategoryRankLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		binding.UserRankDailyButton.setOnClickListener(v -> showRanks(true));
		binding.UserRankMonthlyButton.setOnClickListener(v -> showRanks(false));
		binding.buttonGoBackVisit.setOnClickListener(v -> finish());

		showRanks(true);
	}

	private void showRanks(boolean daily) {
		AppUtils.setTitleTexts(this, getString(daily ? R.string.daily_users_ranking : R.string.monthly_users_ranking), "", "");
		binding.UserRankDailyButton.setEnabled(!daily);
		binding.UserRankMonthlyButton.setEnabled(daily);

		ArrayList<HashMap<String, String>> ranks = Utils.ReadXml(this, daily ? "DailyCategoryRank.xml" : "MonthlyCategoryRank.xml", COLUMNS, true);
		binding.UserRankListview.setAdapter(new SimpleAdapter(this, ranks, R.layout.user_category_ranking_row, COLUMNS,
				new int[] { R.id.col1, R.id.col2, R.id.col3, R.id.col4 }));
	}
}
