/*
 * Static launchers for the pending-orders and sales-report screens, passing their parameters as
 * intent extras.
 */
package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.ReportSettings;
import com.jalvavio.android.PendingOrdersActivity;
import com.jalvavio.android.SalesReportActivity;

public abstract class ReportNavigator {
    /**
     * A null customer opens the list for all customers with no customer extras; otherwise the type
     * is "Cust" with the customer's id and name.
     */
    public static void startPendingOrders(Context context, Customer customer) {
        Intent intent = new Intent(context, PendingOrdersActivity.class);
        if (customer != null) {
            intent.putExtra("Type", "Cust");
            intent.putExtra("CustomerId", customer.getId());
            intent.putExtra("CustomerName", customer.getName());
        } else {
            intent.putExtra("Type", "All");
        }
        context.startActivity(intent);
    }

    public static void startSalesReport(Context context, ReportSettings reportSettings) {
        Intent intent = new Intent(context, SalesReportActivity.class);

        // The whole ReportSettings object travels in the single "Report" extra.
        intent.putExtra("Report", reportSettings);

        context.startActivity(intent);
    }

    public static void startCustomerSalesReport(Activity context, boolean onlyCustomerDocsClicked, Customer customer) {
        // Defaults to a main-level customer report with no grouping; the change below applies only
        // when onlyCustomerDocsClicked is set.
        ReportSettings reportSettings = new ReportSettings(customer, "", "", SalesReportActivity.RecipientType.Cust, SalesReportActivity.ReportLevel.Main, SalesReportActivity.GroupType.None, true);
        // Restricts the report to the customer's own documents by setting isGroupReport and
        // clearing defaultToGoal.
        if (onlyCustomerDocsClicked) {
            reportSettings.isGroupReport = true;
            reportSettings.defaultToGoal = false;
        }
        startSalesReport(context, reportSettings);
    }
}
