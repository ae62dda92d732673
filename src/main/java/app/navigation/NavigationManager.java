/*
 * Builds Intents for the app's screens and starts them from a Context, Activity or Fragment. Most
 * public methods delegate to private helpers that log a breadcrumb through CrashReporter before
 * launching. There are plain launches, launches with an extras Bundle, result-returning launches,
 * and bottom-navigation launches that also tag the intent with a menu id, reorder an existing
 * instance to the front and play a custom transition. A few public methods build and start their
 * intents directly, so they log nothing. Extras go under string-literal keys that each receiving
 * screen must read under exactly the same name.
 */
package app.navigation;

import app.helpers.CrashReporter;
import app.helpers.ReportNavigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalvavio.BL.SharedDbRepository;
import com.jalvavio.BL.ReportSettings;
import com.jalvavio.BL.RouteSorter;
import com.jalvavio.album.AlbumActivity;
import com.jalvavio.android.AccountsReceivableActivity;
import com.jalvavio.android.ActivityLogActivity;
import com.jalvavio.android.CustomerMessagesActivity;
import com.jalvavio.android.DailyPaymentReportActivity;
import com.jalvavio.android.DebtsReportActivity;
import com.jalvavio.android.DynamicLegendActivity;
import com.jalvavio.android.GoalPromotionActivity;
import com.jalvavio.android.MessagesActivity;
import com.jalvavio.android.NewCustomerActivity;
import com.jalvavio.android.NumeratorsActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.SalesReportActivity;
import com.jalvavio.android.SettingsActivity;
import com.jalvavio.android.SortRouteActivity;
import com.jalvavio.android.SystemActivity;
import com.jalvavio.android.UserCategoryRank;
import com.jalvavio.android.UserSyncActivity;
import com.jalvavio.android.UsersRankingActivity;
import com.jalvavio.android.VisitCancelActivity;
import com.jalvavio.android.activity.ArchiveActivity;
import com.jalvavio.android.activity.CustomersActivity;
import com.jalvavio.android.activity.DashboardActivity;
import com.jalvavio.android.activity.IndependentArchiveActivity;
import com.jalvavio.android.activity.ReportsActivity;
import com.jalvavio.android.activity.SalesActivity;

import java.util.ArrayList;

/**
 * Abstract only to block direct instantiation, since every member is static and the class holds no
 * state.
 */
public abstract class NavigationManager {

    public static void startNumeratorsActivity(Context context) {
        startActivity(context, NumeratorsActivity.class);
    }

    /**
     * Takes an Activity rather than a Context because the bottom-navigation helper calls
     * overridePendingTransition, which exists only on Activity.
     */
    public static void startReportsActivity(Activity activity) {
        startBottomNavigationActivity(activity, ReportsActivity.class, R.id.menu_reports);
    }

    public static void startSalesActivity(Activity activity) {
        startBottomNavigationActivity(activity, SalesActivity.class, R.id.menu_sales);
    }

    /**
     * For example, tabType 2 yields an intent carrying MENU_ID = R.id.menu_sales and
     * EXTRA_TAB_TYPE = 2, merged in that order by the bottom-navigation helper.
     */
    public static void startSalesActivityWithTab(Activity activity, int tabType) {
        Bundle extras = new Bundle();
        extras.putInt("EXTRA_TAB_TYPE", tabType);
        startBottomNavigationActivityWithExtras(activity, SalesActivity.class, R.id.menu_sales, extras);
    }

    public static void startSettingsActivity(Context context) {
        startActivity(context, SettingsActivity.class);
    }

    /**
     * Starting from the fragment sends the result to the fragment's own onActivityResult under
     * requestCode. The fragment must be attached, because getContext() returns null otherwise.
     */
    public static void startSortRouteActivity(Fragment fragment, int requestCode, RouteSorter.RouteType routeType, String partToSort) {
        CrashReporter.logMessage("NavigationManager:startSortRouteActivity");

        Intent intent = new Intent(fragment.getContext(), SortRouteActivity.class);
        intent.putExtra("ROUTE_TYPE_EXTRA", routeType);
        intent.putExtra("ROUTE_ID_EXTRA", partToSort);

        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The receiving screen reads the flag under the key "IsSyncDataRequestExtra".
     */
    public static void startUserSyncActivity(Context context, boolean isSyncDataRequest) {
        Bundle extras = new Bundle();
        extras.putBoolean("IsSyncDataRequestExtra", isSyncDataRequest);

        startActivityWithExtras(context, UserSyncActivity.class, extras);
    }

    /**
     * A null bundle is allowed: the helper then starts the activity with no extras.
     */
    public static void startSystemActivity(Context context, Bundle bundle) {
        startActivityWithExtras(context, SystemActivity.class, bundle);
    }

    public static void startUsersRankingActivity(Context context) {
        startActivity(context, UsersRankingActivity.class);
    }

    /**
     * Shared by the simple public launchers. No FLAG_ACTIVITY_NEW_TASK is added, so callers pass
     * an Activity context.
     */
    private static void startActivity(Context context, Class<?> cls) {
        CrashReporter.logMessage("NavigationManager:startActivity - " + cls.getName());
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    /**
     * Logs the same message as startActivity. putExtras copies every entry of the bundle into the
     * intent, and the null check lets callers skip extras entirely.
     */
    private static void startActivityWithExtras(Context context, Class<?> cls, Bundle extras) {
        CrashReporter.logMessage("NavigationManager:startActivity - " + cls.getName());
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * The log falls back to an empty class name when the intent has no explicit component, as with
     * an implicit intent.
     */
    private static void startActivityWithIntentForResult(Activity activity, Intent intent, int requestCode) {
        CrashReporter.logMessage("NavigationManager:startActivityWithIntent - " + ((intent.getComponent() != null) ? intent.getComponent().getClassName() : ""));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same logging as the for-result variant, but starts from any Context and asks for no result.
     */
    private static void startActivityWithIntent(Context context, Intent intent) {
        CrashReporter.logMessage("NavigationManager:startActivityWithIntent - " + ((intent.getComponent() != null) ? intent.getComponent().getClassName() : ""));
        context.startActivity(intent);
    }

    /**
     * Builds and starts the intent itself, so no CrashReporter breadcrumb is written for this
     * screen.
     */
    public static void startAccountsReceivableActivity(Context context, String customerId, String customerName) {
        Intent intent = new Intent().setClass(context, AccountsReceivableActivity.class);
        intent.putExtra("CustomerId", customerId);
        intent.putExtra("CustomerName", customerName);
        context.startActivity(intent);
    }

    public static void startArchiveActivity(Activity activity) {
        startBottomNavigationActivity(activity, ArchiveActivity.class, R.id.menu_archive);
    }

    /**
     * Uses the same entry point as the WithId variant but passes null as the customer id.
     */
    public static void startIndependentArchiveActivity(Context context) {
        IndependentArchiveActivity.start(context, null);
    }

    public static void startIndependentArchiveActivityWithId(Context context, String customerId) {
        IndependentArchiveActivity.start(context, customerId);
    }

    /**
     * Delegates with null extras, so only MENU_ID, the reorder flag and the transition apply.
     */
    private static void startBottomNavigationActivity(Activity activity, Class<?> cls, int menuId) {
        startBottomNavigationActivityWithExtras(activity, cls, menuId, null);
    }

    /**
     * MENU_ID is written before the extras are merged, so a bundle that also holds "MENU_ID"
     * overwrites it. addFlags keeps any flags already on the intent.
     */
    private static void startBottomNavigationActivityWithExtras(Activity activity, Class<?> cls, int menuId, Bundle extras) {
        CrashReporter.logMessage("NavigationManager:startBottomNavigationActivity " + cls.getName());
        Intent intent = new Intent(activity, cls);
        intent.putExtra("MENU_ID", menuId);
        // FLAG_ACTIVITY_REORDER_TO_FRONT: reuse an existing instance instead of stacking a new one
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        // Must come right after startActivity to replace the default animation for this switch:
        // left_to_right for the incoming screen and fade_out for the outgoing one.
        activity.overridePendingTransition(R.anim.left_to_right, R.anim.fade_out);
    }

    /**
     * setFlags replaces every existing flag. With SINGLE_TOP plus CLEAR_TOP, an instance already
     * in the task has the activities above it cleared and receives this intent through onNewIntent
     * instead of a new instance being created.
     */
    public static void startVisitCancelActivity(Context context, String customerId, String customerName, String visitGuid) {
        Intent intent = new Intent(context, VisitCancelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("CUSTOMER_ID", customerId);
        intent.putExtra("CUSTOMER_NAME", customerName);
        intent.putExtra("VISIT_GUID", visitGuid);
        context.startActivity(intent);
    }

    /**
     * The raw ArrayList goes through putExtra's Serializable overload, so its elements must be
     * serializable too. The request code is a fixed literal that the caller's onActivityResult has
     * to match.
     */
    public static void startVisitCancelActivityForResult(Activity activity, ArrayList listIncompleteVisits) {
        Intent intent = new Intent(activity, VisitCancelActivity.class);
        intent.putExtra("listIncompleteVisits", listIncompleteVisits);
        activity.startActivityForResult(intent, 57296113);
    }

    public static void startAlbumActivity(Context context) {
        startActivity(context, AlbumActivity.class);
    }

    public static void startUserCategoryRankActivity(Context context) {
        startActivity(context, UserCategoryRank.class);
    }

    /**
     * Goes through startActivityWithIntent so the launch is logged, unlike
     * startAccountsReceivableActivity, which sends the same two extras.
     */
    public static void startCustomerMessagesActivity(Context context, String customerId, String customerName) {
        Intent intent = new Intent(context, CustomerMessagesActivity.class);
        intent.putExtra("CustomerId", customerId);
        intent.putExtra("CustomerName", customerName);
        startActivityWithIntent(context, intent);
    }

    /**
     * The settings ask for an agent recipient at the main report level with no grouping, and
     * ReportNavigator opens the report from them.
     */
    public static void startSalesReportActivity(Context context) {
        // isGroupReport and defaultToGoal, set after construction, replace whatever values the constructor
        // gave them.
        ReportSettings settings = new ReportSettings(null, "", "", SalesReportActivity.RecipientType.Agent, SalesReportActivity.ReportLevel.Main, SalesReportActivity.GroupType.None, true);
        settings.isGroupReport = true;
        settings.defaultToGoal = false;

        ReportNavigator.startSalesReport(context, settings);
    }

    /**
     * The Uri goes in as a Parcelable under "EXTRA_URI", and putParcelable also accepts null. The
     * customers screen then receives it alongside MENU_ID.
     */
    public static void startCustomersActivity(Activity activity, Uri customerUri) {
        Bundle extras = new Bundle();
        extras.putParcelable("EXTRA_URI", customerUri);
        startBottomNavigationActivityWithExtras(activity, CustomersActivity.class, R.id.menu_customers, extras);
    }

    /**
     * Started directly with no extras and no breadcrumb log.
     */
    public static void startDailyPaymentReportActivity(Context context) {
        Intent intent = new Intent(context, DailyPaymentReportActivity.class);
        context.startActivity(intent);
    }

    public static void startDashboardActivity(Activity activity) {
        startBottomNavigationActivity(activity, DashboardActivity.class, R.id.menu_dashboard);
    }

    public static void startDebtsReportActivity(Context context) {
        Intent intent = new Intent(context, DebtsReportActivity.class);
        context.startActivity(intent);
    }

    /**
     * The legend type is passed as an int under "LEGEND_TYPE_EXTRA" and the launch is logged.
     */
    public static void startDynamicLegendActivity(Context context, int legendType) {
        Intent intent = new Intent(context, DynamicLegendActivity.class);
        intent.putExtra("LEGEND_TYPE_EXTRA", legendType);
        startActivityWithIntent(context, intent);
    }

    /**
     * Both customer keys are always present on the intent, each holding an empty string.
     */
    public static void startGoalPromotionActivity(Context context) {
        Intent intent = new Intent().setClass(context, GoalPromotionActivity.class);
        intent.putExtra("currentCustID", "");
        intent.putExtra("currentCustName", "");

        startActivityWithIntent(context, intent);

    }

    /**
     * The login screen class is looked up at runtime from SharedDbRepository instead of being
     * imported. Its result returns to activity.onActivityResult under requestCode, and
     * canBeCanceled is sent as "LOG_IN_CANCELABLE".
     */
    public static void startLoginActivity(Activity activity, boolean canBeCanceled, int requestCode) {
        Intent intent = new Intent(activity, SharedDbRepository.getLoginActivityClass());
        intent.putExtra("LOG_IN_CANCELABLE", canBeCanceled);

        startActivityWithIntentForResult(activity, intent, requestCode);
    }

    public static void startActivityLogActivity(Context context) {
        startActivity(context, ActivityLogActivity.class);
    }

    public static void startMessagesActivity(Context context) {
        startActivity(context, MessagesActivity.class);
    }

    public static void startNewCustomerActivity(Context context) {
        startActivity(context, NewCustomerActivity.class);
    }

}
