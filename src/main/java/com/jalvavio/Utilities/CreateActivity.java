/*
 * Builds intents that open the pending-orders and sales-report screens. startSalesReport fills a
 * ReportSettings with defaults and hands it to CreateReportActivity, which passes it along as the
 * "Report" extra.
 */
package com.jalvavio.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.ReportSettings;
import com.jalvavio.android.PendingOrdersActivity;
import com.jalvavio.android.SalesReportActivity;

public class CreateActivity {
	public static void CreateOpenOrderActivity(Context context,
			Customer customer) {

		Intent intent = new Intent(context, PendingOrdersActivity.class);
		// A customer limits the screen to that customer by sending Type "Cust" with its id and
		// name; a null customer sends Type "All" and no customer extras.
		if (customer != null) {
			intent.putExtra("Type", "Cust");
			intent.putExtra("CustomerId", customer.getId());
			intent.putExtra("CustomerName", customer.getName());
		} else
			intent.putExtra("Type", "All");

		context.startActivity(intent);
	}

	public static void CreateReportActivity(Context context,
			ReportSettings salesReport) {
		Intent intent;

		intent = new Intent(context, SalesReportActivity.class);

		// The whole settings object travels as one extra under the key "Report".
		intent.putExtra("Report", salesReport);
		context.startActivity(intent);
	}

	public static void startSalesReport(Activity activity, boolean isCustomReport, Customer customer) {

		ReportSettings salesReport = new ReportSettings(
				customer,
				"",
				"",
				SalesReportActivity.RecipientType.Cust,
				SalesReportActivity.ReportLevel.Main,
				SalesReportActivity.GroupType.None, true);

		// A custom report becomes a group report that does not default to the goal; otherwise the
		// constructor's values stand.
		if (isCustomReport) {
			salesReport.isGroupReport = true;
			salesReport.defaultToGoal = false;
		}

		CreateReportActivity(activity, salesReport);
	}
}
