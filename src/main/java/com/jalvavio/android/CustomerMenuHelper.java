/*
 * Routes a customer menu selection to the matching screen or dialog, and trims the customer menu
 * to what the current settings allow. handleCustomerMenu compares the item id against each known
 * id in turn and does nothing for an unmatched id. Several branches first store the customer in
 * the UserSession singleton, so a launched screen or helper can read it back from there.
 * prepareCustomerMenu inflates a filtered customer menu, then removes or re-creates items based on
 * AppSettings flags and data-file checks.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import app.helpers.ReportNavigator;
import app.helpers.XmlDataReader;
import app.ui2.DebtResetHelper;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.MobileFileReportItem;
import com.jalvavio.BL.ReportSettings;
import com.jalvavio.BL.SalesReportLoader;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.activity.PeriodicSalesActivity;

public abstract class CustomerMenuHelper {

    /**
     * Expects a non-null customer, since most branches read its id or name. Every screen started
     * for a result uses request code 0, so the caller cannot tell those results apart by code.
     */
    public static void handleCustomerMenu(Activity activity, Customer customer, MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.pastInvoicesMenuItem) {
            UserSession.getInstance().setCurrentActivity(customer);
            Intent pastInvoicesIntent = new Intent().setClass(activity, PastInvoicesActivity.class);
            pastInvoicesIntent.putExtra("CustomerId", customer.getId());
            pastInvoicesIntent.putExtra("CustomerName", customer.getName());
            activity.startActivityForResult(pastInvoicesIntent, 0);
        } else if (itemId == R.id.accountsReceivableMenuItem) {
            UserSession.getInstance().setCurrentActivity(customer);
            Intent intent = new Intent().setClass(activity, AccountsReceivableActivity.class);
            intent.putExtra("CustomerId", customer.getId());
            intent.putExtra("CustomerName", customer.getName());
            activity.startActivityForResult(intent, 0);
        } else if (itemId == R.id.accountsPayableMenuItem) {
            UserSession.getInstance().setCurrentActivity(customer);
            Intent intent = new Intent().setClass(activity, AccountsPayableActivity.class);
            intent.putExtra("CustomerId", customer.getId());
            intent.putExtra("CustomerName", customer.getName());
            // The same payables screen serves two lists: the checksKind extra chooses open checks
            // here and returned checks in the next branch.
            intent.putExtra("checksKind", "open");
            activity.startActivityForResult(intent, 0);
        } else if (itemId == R.id.accountsPayableReturnedChecksMenuItem) {
            UserSession.getInstance().setCurrentActivity(customer);
            Intent intent = new Intent().setClass(activity, AccountsPayableActivity.class);
            intent.putExtra("CustomerId", customer.getId());
            intent.putExtra("CustomerName", customer.getName());
            intent.putExtra("checksKind", "returned");
            activity.startActivityForResult(intent, 0);
        } else if (itemId == R.id.additionalReportMenuItem) {
            activity.startActivity(com.jalvavio.android.AdditionalReportsActivity.createEmailIntent(activity, customer));
        } else if (itemId == R.id.openOrdersMenuItem) {
            UserSession.getInstance().setCurrentActivity(customer);
            // Passes the session's current activity rather than the customer argument, so the
            // setCurrentActivity call just above must come first.
            ReportNavigator.startPendingOrders(activity, UserSession.getInstance().getCurrentActivity());
        } else if (itemId == R.id.OrdersItem) {
            OrdersActivity.start(activity, customer.getId(), customer.getName());
        } else if (itemId == R.id.LastReportPeriodItem) {
            PeriodicSalesActivity.start(activity, customer.getId());
        } else if (itemId == R.id.GoalPromotionMenuItem) {
            // Uses its own extra keys, currentCustID and currentCustName, unlike the CustomerId
            // and CustomerName keys of the screens above.
            Intent intent = new Intent().setClass(activity, GoalPromotionActivity.class);
            intent.putExtra("currentCustID", customer.getId());
            intent.putExtra("currentCustName", customer.getName());
            activity.startActivity(intent);
        } else if (itemId == R.id.setDebtTransferAmount) {
            DebtResetHelper.showAmountDialog(activity, customer, null, null);
        } else if (itemId == R.id.noSupplyMenuItem){
            NotSupplyOrderActivity.start(activity, customer.getId());
        } else if (itemId == R.id.accountItem) {
            AppUtils.showReportPicker(activity, MobileFileReportItem.ReportType.Customer, customer.getId());
        } else if (itemId == R.id.customReportMenuItem) {
            UserSession.getInstance().setCurrentActivity(customer);
            // Builds report settings for the customer with empty strings as the second and third
            // arguments, then forces a group report that does not default to goal before
            // navigating.
            ReportSettings reportSettings = new ReportSettings(
                    UserSession.getInstance().getCurrentActivity(),
                    "",
                    "",
                    SalesReportActivity.RecipientType.Cust,
                    SalesReportActivity.ReportLevel.Main,
                    SalesReportActivity.GroupType.None,
                    true
            );
            reportSettings.isGroupReport = true;
            reportSettings.defaultToGoal = false;
            ReportNavigator.startSalesReport(activity, reportSettings);
        }
    }

    public static void prepareCustomerMenu(Activity activity, Menu menu) {

        // The menu is filled first by the shared filtered-inflate helper, and each removeItem
        // below works on whatever that helper left in place.
        int localFlags = AppSettings.getInstance().menuFlags;
        AppUtils.inflateFilteredMenu(activity, localFlags, menu, R.menu.customer, R.string.local_customer);

        if(SalesReportLoader.isSalesReportHidden()){
            menu.removeItem(R.id.LastReportPeriodItem);
        }
        // Orders are dropped when the document header data file is not valid, so the OrdersItem
        // branch of handleCustomerMenu is reached only when that data is present.
        if(!XmlDataReader.isDataFileValid("pda_DocumentsHeader.dat")) {
            menu.removeItem(R.id.OrdersItem);
        }
        if(!AppSettings.getInstance().showAttachments){
            menu.removeItem(R.id.setDebtTransferAmount);
        }
        // The inflated custom report item is removed in both branches. When the custom report flag
        // matches, it is added back at order 0 with the caption from dynamicSalesReportCap, or the
        // explanations string when that caption is null or empty. It keeps the same id, so
        // handleCustomerMenu still matches it.
        if (!AppUtils.flagMatches(AppSettings.getInstance().reportType, AppSettings.ReportType.Custom.value)) {
            menu.removeItem(R.id.customReportMenuItem);
        } else {
            menu.removeItem(R.id.customReportMenuItem);

            if (!AppUtils.isNullOrEmpty(AppSettings.getInstance().dynamicSalesReportCap)) {
                menu.add(0, R.id.customReportMenuItem, 0, AppSettings.getInstance().dynamicSalesReportCap);
            } else {
                menu.add(0, R.id.customReportMenuItem, 0, activity.getString(R.string.explanations));
            }
        }
        if (!AppSettings.getInstance().customerFileReport) {
            menu.removeItem(R.id.accountItem);
        }
    }
}
