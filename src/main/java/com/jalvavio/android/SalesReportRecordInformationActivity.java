package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows which record of a sales report was picked: its kind (customer or item), code and name.
 */
public class SalesReportRecordInformationActivity extends CustomWindow {

	private static final String EXTRA_GROUP_BY = "GroupBy";
	private static final String EXTRA_DETAIL_ID = "DetailId";
	private static final String EXTRA_DETAIL_NAME = "DetailName";

	/** groupBy 1 is a customer record, 3 an item record (DailySalesReportActivity's groupings). */
	public static Intent CreateIntentWithExtras(Context context, int groupBy, String detailId, String detailName) {
		Intent intent = new Intent(context, SalesReportRecordInformationActivity.class);
		intent.putExtra(EXTRA_GROUP_BY, groupBy);
		intent.putExtra(EXTRA_DETAIL_ID, detailId);
		intent.putExtra(EXTRA_DETAIL_NAME, detailName);
		return intent;
	}

	public static Intent createIntent(Context context, int type, String id, String name) {
		return CreateIntentWithExtras(context, type, id, name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_record_information_layout);

		Intent intent = getIntent();
		int groupBy = intent.getIntExtra(EXTRA_GROUP_BY, DailySalesReportActivity.sf_GroupByCustomer);
		String kind = getString(groupBy == DailySalesReportActivity.sf_GroupByItem ? R.string.Item : R.string.Customer);

		((TextView) findViewById(R.id.recordKindText)).setText(kind);
		((TextView) findViewById(R.id.recordIdText)).setText(intent.getStringExtra(EXTRA_DETAIL_ID));
		((TextView) findViewById(R.id.recordNameText)).setText(intent.getStringExtra(EXTRA_DETAIL_NAME));
	}
}
