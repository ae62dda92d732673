/*
 * Closes a sales day (end of day) and lists scheduled customers who were not visited.
 * EODEntranceDialog asks the user to confirm. On yes it either goes through startActivity, which
 * can block on unperformed planned documents or unpaid mandatory payments before opening a task
 * screen, or it calls createEODActivityAndUploadData, which can reset stock, saves an EndRoute
 * activity, retags rows and sends data to the server. Rows in ActivityTable and StockCount tagged
 * BEFORE_CURRENT_EOD belong to the open day, and EOD retags them OLD_EOD_TASK, so queries that
 * filter on these tags see only the current period. getIncompleteVisitsCustomers compares the
 * route schedule with ActivityTable rows to find scheduled customers who have no visit.
 */
package com.jalvavio.BL;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalvavio.CustomControls.ALoginRequesterDialog;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.ISyncRequester;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.EodTasksActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.RouteTasksActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EODManager {
    /**
     * Manifest value for rows recorded since the last end of day; it marks them as part of the
     * open period.
     */
    public static final String BEFORE_CURRENT_EOD = "BEFORE_CURRENT_EOD";
    /**
     * Manifest value given to rows once an end of day has closed them; getVisitedFromLastEod
     * filters on the same literal 'EOD999'.
     */
    public static final String OLD_EOD_TASK = "EOD999";

    /**
     * Moves every open-period row in ActivityTable and StockCount to the closed tag with two
     * separate updates. Running it again changes only rows tagged BEFORE_CURRENT_EOD since the
     * previous run.
     */
    public static void EOD(Context context) {
        String sql = " update ActivityTable set Manifest = '" + OLD_EOD_TASK + "' " +
                "where Manifest='" + BEFORE_CURRENT_EOD + "'";
        DBHelper.RunSQL(context, "AskiDB.db", sql);

        sql = " update StockCount set Manifest = '" + OLD_EOD_TASK + "' " +
                "where Manifest='" + BEFORE_CURRENT_EOD + "'";
        DBHelper.RunSQL(context, "AskiDB.db", sql);
    }

    /**
     * Returns true as soon as one SaveOrder activity of the open period has a document whose type
     * has a non-zero StockInfluence. The inner join skips activities that have no DocHeader row,
     * and an empty result gives false. Example: two open orders whose types have StockInfluence 0
     * and -1 give true on the second row.
     */
    public static boolean HaveCustDocumentAfterLastEOD(Context context) {
        String sql = "SELECT ActivityTable.DocTypeId " +
                " FROM ActivityTable INNER JOIN DocHeader on DocHeader.activity_id = ActivityTable._id" +
                " WHERE ActivityType = " + AskiActivity.eActivityType.SaveOrder.getValue() + " AND " +
                " Manifest='" + BEFORE_CURRENT_EOD + "'";
        ArrayList<Map<String, String>> results = DBHelper.executeQueryReturnList(DBHelper.OpenDBReadonly(context), sql);
        for (Map<String, String> row : results) {
            DocType docType = DocTypeManager.Instance().getDocType(row.get("DocTypeId"));
            if (docType.StockInfluence != 0)
                return true;
        }
        return false;
    }

    /**
     * The dialog cannot be cancelled, so the user must pick yes or no. On yes, UseEODOption 1
     * sends the user to RouteTasksActivity through the checks in startActivity with the Direct
     * release type. Any other value closes the day at once and passes no result listener. No only
     * dismisses the dialog.
     */
    public static void EODEntranceDialog(final Context i_context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(i_context);
        builder.setMessage(i_context.getString(R.string.EOD_entrance_question))
                .setCancelable(false)
                .setPositiveButton(R.string.Yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.dismiss();
                                if (AppHash.Instance().UseEODOption == 1) {
                                    startActivity(i_context, ActivityType.RouteTasksActivity, PasswordReleaseType.Direct);
                                } else {
                                    ISyncRequester requester = new ISyncRequester() {
                                        @Override
                                        public void AfterSyncEvent() {
                                        }

                                        @Override
                                        public void AfterSyncFailed() {
                                        }
                                    };
                                    createEODActivityAndUploadData(i_context, null);
                                }
                            }
                        })
                .setNegativeButton(R.string.No,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.dismiss();
                            }
                        });
        Dialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Order matters here. The optional stock reset and the EndRoute activity are saved before EOD
     * retags the open rows, and the upload runs last. The listener goes straight to
     * SendDataToServer, and the entrance dialog passes null.
     */
    public static void createEODActivityAndUploadData(Context context, ADownloadServerDataManager.IOnDownloadServerDataResult listener) {
        if (AppHash.Instance().IsResetStockOnEOD)
            StockManager.ResetStock(context, null);

        // Start and end both get today's date and the current time, and the activity gets a fresh
        // UUID; the other fields are empty strings or zero.
        AskiActivity activity = new AskiActivity(AskiActivity.eActivityType.EndRoute.getValue(),
                AppUtils.todayAsInt(), AppUtils.nowTime(),
                AppUtils.todayAsInt(), AppUtils.nowTime(), "", 0, 0, "",
                AppUtils.newUuid(), "", "", "");
        activity.Save(context);
        EOD(context);
        CommunicationManager.SendDataToServer(context, listener);
    }

    /**
     * Defaults to all scheduled customers, compared against today's visits.
     */
    public static ArrayList<IncompleteVisitCustomer> getIncompleteVisitsCustomers() {
        return getIncompleteVisitsCustomers(true);
    }

    /**
     * Builds the schedule map for the given day. Keys are customer row ids as strings, and
     * elements 0 and 1 of each value are later used as the customer's note and extra note.
     */
    private static Map<String, String[]> getCutomersForRoute(Date date) {
        return Customer.buildScheduleTemplateMap(new SimpleDateFormat(AppUtils.fullDatePattern()).format(date));
    }

    /**
     * Finds visits whose start date and end date both equal the given day, with one row per
     * CustIDout because of GROUP BY. Activity types 37 and 38 are not counted as visits.
     */
    private static ArrayList<Map<String, String>> getVisitedCustomersForDate(Date date) {
        return DBHelper.executeQueryReturnList(ASKIApp.getContext(), "AskiDB.db", String.format("SELECT * FROM ActivityTable WHERE ActivityType NOT IN (37, 38) AND StartDate = %s AND EndDate = %s GROUP BY CustIDout ",
                DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(date),
                DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(date)));
    }

    /**
     * Finds visits not yet closed by an end of day, with one row per customer, excluding the same
     * activity types as the date-based query.
     */
    private static ArrayList<Map<String, String>> getVisitedFromLastEod() {
        return DBHelper.executeQueryReturnList(ASKIApp.getContext(), "AskiDB.db", "SELECT * FROM ActivityTable WHERE ActivityType NOT IN (37, 38) AND Manifest <> 'EOD999' GROUP BY CustIDout ");
    }

    public static ArrayList<IncompleteVisitCustomer> getIncompleteVisitsCustomers(boolean includeAllCustomers) {
        return getIncompleteVisitsCustomers(includeAllCustomers, false);
    }

    /**
     * Returns scheduled customers with no matching visit. A customer is checked only when it is
     * flagged showOnIncompleteVisits or includeAllCustomers is true, and only when its row id is
     * in the schedule map. A visit matches when CustIDout equals the customer's id, not its row
     * id. With fromLastEod, the schedule comes from the last sync date and visits from all
     * unclosed rows. Example: the schedule has row ids 5 and 7, row 5 has id "C12" and a visit
     * with CustIDout "C12", and row 7 has none, so only row 7 is returned.
     */
    public static ArrayList<IncompleteVisitCustomer> getIncompleteVisitsCustomers(boolean includeAllCustomers, boolean fromLastEod) {
        ArrayList<IncompleteVisitCustomer> visitsCustomers = new ArrayList<IncompleteVisitCustomer>();
        List<Customer> visitedCustomers = new ArrayList<Customer>();

        Map<String, String[]> customersForRoute;
        ArrayList<Map<String, String>> customersVisited;
        if (!fromLastEod) {
            Date now = Calendar.getInstance().getTime();
            customersForRoute = getCutomersForRoute(now);
            customersVisited = getVisitedCustomersForDate(now);
        } else {
            customersForRoute = getCutomersForRoute(EodTasksManager.getLastSyncDate(ASKIApp.getContext()));
            customersVisited = getVisitedFromLastEod();
        }
        List<Customer> customers = Customer.getAllCustomers("", null, null);

        for (Customer customer : customers) {
            boolean visitMissing = true;
            if ((customer.getExtraDetails().showOnIncompleteVisits || includeAllCustomers)
                    && customersForRoute.containsKey(Integer.toString(customer.getRowId()))) {
                for (Map<String, String> entry : customersVisited) {
                    if (entry.get("CustIDout") != null && entry.get("CustIDout").equals(customer.getId())) {
                        visitMissing = false;
                        break;
                    }
                }
                if (visitMissing) {
                    String[] customerTime = customersForRoute.get(Integer.toString(customer.getRowId()));
                    // Stores the scheduled values on the customer object returned by
                    // getAllCustomers before wrapping it.
                    customer.setNote(customerTime[0]);
                    customer.setExtraNote(customerTime[1]);
                    visitsCustomers.add(new IncompleteVisitCustomer(customer, false));
                }
                if (visitedCustomers.size() == customersForRoute.size())
                    break;
            }
        }

        // When IsSortByVisitTime is set, orders the result with IncompleteVisitCustomer's
        // comparator; otherwise customers keep the order getAllCustomers returned.
        if (AppHash.Instance().IsSortByVisitTime)
            Collections.sort(visitsCustomers, IncompleteVisitCustomer.GetComparator());
        return visitsCustomers;
    }

    /**
     * Each value is a distinct bit (1, 2, 4). startActivity tests the chosen bit against
     * EodPreValidation to decide whether a password can release a blocked start.
     */
    public static enum PasswordReleaseType {
        BlockAll(1), Direct(2), Indirect(4);

        int type;

        private PasswordReleaseType(int type) {
            this.type = type;
        }
    }

    /**
     * Screens that startActivityNoBlock can open.
     */
    public static enum ActivityType {
        EodTasksActivity, RouteTasksActivity
    }

    /**
     * Looks at each customer with a SaveOrder activity after the last end-of-day activity id, or
     * at all such customers when no id is stored. The _id comparison assumes ids grow with time.
     * The first customer without a mandatory payment shows a Close-only dialog and returns true,
     * with no password option.
     */
    private static boolean blockUnpaidMandatory(Context context) {
        String query = "SELECT DISTINCT CustIDout FROM ActivityTable WHERE ActivityType = " + AskiActivity.eActivityType.SaveOrder.getValue() + " ";
        String lastEodId = EodTasksManager.getLastEodActivityId(context);
        if (AppUtils.isNotEmpty(lastEodId))
            query += String.format("AND _id > %s ", lastEodId);
        ArrayList<Map<String, String>> results = DBHelper.executeQueryReturnList(context, "AskiDB.db", query);
        List<Customer> customers = Customer.getAllCustomers("", null, null);
        for (Map<String, String> row : results) {
            Customer customer = Customer.findByName(customers, row.get("CustIDout"));
            if (!PaymentDoc.IsGotPaymentFromCustomerIfMandatory(context, customer, true)) {
                new AlertDialog.Builder(context).setMessage(context.getString(R.string.unpaidMandatoryPaymentsExist))
                        .setNegativeButton(R.string.Close, null)
                        .create().show();
                return true;
            }
        }
        return false;
    }

    /**
     * Blocks only when EodPreValidation is positive and unperformed planned documents exist. When
     * showPassword is set, the dialog also offers a password button, and a correct password opens
     * the screen through startActivityNoBlock, which skips the unpaid-payment check too. The
     * method returns true right after showing the dialog, because the password step runs later
     * from its own click handler.
     */
    private static boolean blockUnperformedPlannedDocsExist(final Context context, final ActivityType type, boolean showPassword) {
        Boolean blocked = false;
        if (AppHash.Instance().EodPreValidation > 0 && !PlannedDocumentsManager.getUnperformedDocs(context).isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.unperformedPlannedDocumentsExist))
                    .setNegativeButton(R.string.Close, null);
            if (showPassword) {
                builder.setPositiveButton(context.getText(R.string.password), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EODManager.getPassword(context, type);
                    }
                });
            }
            builder.create().show();
            blocked = true;
        }
        return blocked;
    }

    /**
     * Accepts only the system password and passes EodPreValidation as the user conditions. Success
     * opens the requested screen without checks; cancel does nothing.
     */
    private static void getPassword(final Context context, final ActivityType type) {
        ALoginRequesterDialog requester = new ALoginRequesterDialog(context) {
            @Override
            protected void onCancelButtonClick() {
            }

            @Override
            protected void doOnLoginSucceeded(ePasswordSuccessType successType) {
                startActivityNoBlock(context, type);
            }

            @Override
            protected String setTitle() {
                return context.getString(R.string.InsertPassword);
            }

            @Override
            protected List<ePasswordSuccessType> getPasswordSuccessTypes() {
                ArrayList<ePasswordSuccessType> types = new ArrayList<>();
                types.add(ePasswordSuccessType.SystemPassword);
                return types;
            }
        };
        requester.setUserConditions(AppHash.Instance().EodPreValidation);
        requester.show();
    }

    /**
     * Opens the screen directly; all blocking checks must already have passed or been released by
     * password.
     */
    private static void startActivityNoBlock(Context context, ActivityType type) {
        switch (type) {
            case EodTasksActivity:
                EodTasksActivity.startActivity(context);
                break;
            case RouteTasksActivity:
                RouteTasksActivity.startActivity(context);
                break;
        }
    }

    /**
     * Checks run in a fixed order. Planned documents come first, then unpaid mandatory payments,
     * and the first one that blocks shows its own dialog and stops. showPassword is true when
     * flagMatches reports the release type's bit (for example Direct, 2) in EodPreValidation.
     */
    public static void startActivity(Context context, ActivityType type, PasswordReleaseType passwordReleaseType) {
        boolean showPassword = AppUtils.flagMatches(AppHash.Instance().EodPreValidation, passwordReleaseType.type);
        if (blockUnperformedPlannedDocsExist(context, type, showPassword))
            return;
        if (blockUnpaidMandatory(context))
            return;
        startActivityNoBlock(context, type);
    }

}
