package com.jalvavio.android;

import android.os.Bundle;
import android.widget.SimpleExpandableListAdapter;

import com.jalvavio.BL.ReportRowEntity;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.SalesReportByCompanyLayoutBinding;

import app.helpers.NumberFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sales per company, compared to last year: one group per company row of the sales report, with
 * its child rows under it.
 */
public class SalesReportByCompanyActivity extends CustomWindow {

	private static final String[] COLUMNS = new String[] { "CatName", "Achieved", "LastYear" };
	private static final int[] VIEWS = new int[] { R.id.SalesReportByCompanyCatName, R.id.SalesReportByCompanyAchieved, R.id.SalesReportByCompanyAchievedLastYear };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SalesReportByCompanyLayoutBinding binding = SalesReportByCompanyLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		String title = getIntent().getStringExtra("title2");
		AppUtils.setTitleTexts(this, title != null ? title : "", "", "");
		binding.buttonGoBackVisit.setOnClickListener(v -> finish());

		List rows = (List) getIntent().getSerializableExtra("MainCompanyData");
		List<Map<String, String>> groups = new ArrayList<>();
		List<List<Map<String, String>>> children = new ArrayList<>();
		if (rows != null) {
			for (Object o : rows) {
				ReportRowEntity row = (ReportRowEntity) o;
				groups.add(toColumns(row));
				List<Map<String, String>> childColumns = new ArrayList<>();
				if (!row.hasNoChildren()) {
					for (Object c : row.getChildRows()) {
						childColumns.add(toColumns((ReportRowEntity) c));
					}
				}
				children.add(childColumns);
			}
		}

		binding.ReportLv.setAdapter(new SimpleExpandableListAdapter(this,
				groups, R.layout.sales_report_by_company_group_row, COLUMNS, VIEWS,
				children, R.layout.sales_report_by_company_group_row, COLUMNS, VIEWS));
	}

	private static Map<String, String> toColumns(ReportRowEntity row) {
		Map<String, String> columns = new HashMap<>();
		columns.put("CatName", row.catName);
		columns.put("Achieved", NumberFormatter.formatInteger(row.actualUnits));
		columns.put("LastYear", NumberFormatter.formatInteger(row.targetCases));
		return columns;
	}
}
