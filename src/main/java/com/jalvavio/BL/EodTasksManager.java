/*
 * Builds and drives the end-of-day checklist. getEodTasks assembles task items for unsent records,
 * suspended activities, unvisited customers, optional report printing and a final end-of-day step;
 * each is an anonymous EodTaskItem whose refreshData recomputes its count, status and description
 * color, and whose onClick opens the matching screen, upload or print. Bitmasks in AppHash decide
 * which tasks appear and which are mandatory, and the final item acts only when isAllPerformed
 * finds no mandatory item marked not performed. Reports print through a callback chain, and static
 * helpers read the activity table and the last-download preference to decide whether the flow is
 * needed.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jalvavio.CustomControls.PeriodPickerDialog;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IOkCancelListener;
import com.jalvavio.Interfaces.IPrintRequester;
import com.jalvavio.Print.APrintManager;
import com.jalvavio.Print.PaymentReportPrintManager;
import com.jalvavio.Print.SalesReportPrintManager;
import com.jalvavio.Print.StockStatusPrintManager;
import com.jalvavio.Utilities.ACommunicationResult;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.SyncServiceUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import app.helpers.AndroidViewUtil;
import com.jalvavio.android.AArchiveActivity;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.IncompleteVisitsActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.UserSyncActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class EodTasksManager {
    private static final String TAG = "EodTasksManager";
    public static final int REQUEST_CODE_ARCHIVE_ACTIVITY = 1;

    /**
     * Bit tested in EodTasksOptions; when set, the print task is added to the list.
     */
    private static final int SHOW_PRINT_TASK = 1;

    /**
     * Bits tested in EodTasksMandatory, one per task; for example a mask of 5 (1 | 4) makes the
     * transmit and incomplete-visits tasks mandatory and leaves suspended and print optional.
     */
    private static final int TASK_TRANSMITED = 1;
    private static final int TASK_SUSPENDED = 1 << 1;
    private static final int TASK_INCOMPLETE = 1 << 2;
    private static final int TASK_PRINT = 1 << 3;

    /**
     * Tested against EodTasksOptions, not EodTasksMandatory, so sharing the value 2 with
     * TASK_SUSPENDED does not link the two settings.
     */
    private static final int IGNORE_SUSPENDED = 1 << 1;

    /**
     * Three performed states: STATUS_NATURAL is neutral, never blocks end of day and is drawn in
     * the theme text color, while the other two are drawn green or red by
     * getDescriptionColorByStatus.
     */
    private static final int STATUS_NATURAL = -1;
    private static final int STATUS_NOT_PERFORMED = 0;
    private static final int STATUS_PERFORMED = 1;

    /**
     * Order matters: the end-of-day item is added last and receives this same list, so its
     * constructor-time refresh sees the tasks already added, and refreshAll later refreshes it
     * after all the others.
     */
    public static ArrayList<EodTaskItem> getEodTasks(Activity activity, OnDoneListener onDoneListener) {
        ArrayList<EodTaskItem> items = new ArrayList<>();
        items.add(getTransmitedItemTask(activity, onDoneListener));
        items.add(getSuspendedItemTask(activity, onDoneListener));
        items.add(getIncompleteVisitsTask(activity, onDoneListener));

        if ((AppHash.Instance().EodTasksOptions & SHOW_PRINT_TASK) == SHOW_PRINT_TASK) {
            items.add(getPrintInvoicesTask(activity, onDoneListener));
        }

        items.add(getEndOfDayTask(activity, onDoneListener, items));
        return items;
    }

    @NonNull
    private static EodTaskItem getTransmitedItemTask(Activity activity, OnDoneListener onDoneListener) {
        // The "0" description is only a start value; the EodTaskItem constructor calls
        // refreshData, which replaces it with the real count.
        EodTaskItem eodTaskItem = new EodTaskItem(
                activity.getString(R.string.NonTransmittedActivities),
                "0",
                R.drawable.ic_menu_sync,
                R.color.white,
                (AppHash.Instance().EodTasksMandatory & TASK_TRANSMITED) == TASK_TRANSMITED) {

            // Left without an initializer, so the value written by refreshData during the
            // superclass constructor is kept rather than reset to 0.
            int count;

            @Override
            public void onClick() {
                // With nothing left to send, the click does nothing.
                if (count != 0) {
                    // Both upload outcomes close the host through onDone(true); when the send call
                    // returns false, the item only recounts so its row reflects the current state.
                    if (!TransmitRecords(new ADownloadServerDataManager.IOnDownloadServerDataResult() {
                        @Override
                        public void OnDownloadCompleteSuccessfully(ACommunicationResult aCommunicationResult) {
                            onDoneListener.onDone(true);
                        }

                        @Override
                        public void OnDownloadFailed(ACommunicationResult aCommunicationResult) {
                            onDoneListener.onDone(true);
                        }
                    }, activity)) {
                        refreshData();
                    }
                }
            }

            @Override
            public void refreshData() {
                count = UserSyncActivity.getNotTransmittedCount();

                setDescription(Integer.toString(count));

                // Performed only when no record is left untransmitted; any positive count shows
                // red.
                int performedStatus = (count == 0) ? STATUS_PERFORMED : STATUS_NOT_PERFORMED;
                setPerformedStatus(performedStatus);

                setDescriptionColor(getDescriptionColorByStatus(activity, getPerformedStatus()));
            }
        };
        return eodTaskItem;
    }

    @NonNull
    private static EodTaskItem getSuspendedItemTask(Activity activity, OnDoneListener onDoneListener) {
        EodTaskItem eodTaskItem = new EodTaskItem(
                activity.getString(R.string.SuspendedActivities),
                "0",
                android.R.drawable.ic_menu_set_as,
                R.color.white,
                (AppHash.Instance().EodTasksMandatory & TASK_SUSPENDED) == TASK_SUSPENDED) {

            int count;

            @Override
            public void onClick() {
                if (count != 0) {
                    // Opens the archive filtered to suspended activities; the literal request code
                    // 1 has the same value as REQUEST_CODE_ARCHIVE_ACTIVITY.
                    Intent intent = AArchiveActivity.ArchiveFactory.CreateIntent(activity);
                    intent.putExtra("EXTRA_DEFAULT_FILTER_TRANSMIT_STATUS", AskiActivity.eTransmitStatus.Suspended);
                    activity.startActivityForResult(intent, 1);
                    return;
                }
            }

            @Override
            public void refreshData() {
                count = UserSyncActivity.getsuspendedCount();
                setDescription(Integer.toString(count));

                //when suspended activities are ignored the status is neutral, else performed only if there are none
                if ((AppHash.Instance().EodTasksOptions & IGNORE_SUSPENDED) == IGNORE_SUSPENDED) {
                    setPerformedStatus(STATUS_NATURAL);
                } else {
                    int performedStatus = (count == 0) ? STATUS_PERFORMED : STATUS_NOT_PERFORMED;
                    setPerformedStatus(performedStatus);
                }

                setDescriptionColor(getDescriptionColorByStatus(activity, getPerformedStatus()));
            }
        };
        return eodTaskItem;
    }

    @NonNull
    private static EodTaskItem getIncompleteVisitsTask(Activity activity, OnDoneListener onDoneListener) {
        EodTaskItem eodTaskItem = new EodTaskItem(
                activity.getString(R.string.NotVisitedCustomers),
                "0",
                R.drawable.ic_menu_customers,
                R.color.white,
                (AppHash.Instance().EodTasksMandatory & TASK_INCOMPLETE) == TASK_INCOMPLETE) {

            // Filled by refreshData during construction, so onClick can read its size before any
            // explicit refresh.
            ArrayList<IncompleteVisitCustomer> incompleteVisitCustomers;

            @Override
            public void onClick() {
                if (incompleteVisitCustomers.size() != 0) {
                    // onDone(false) keeps the host screen open while the incomplete-visits list is
                    // shown.
                    startIncompleteVisitsActivity(activity, incompleteVisitCustomers);
                    onDoneListener.onDone(false);
                }
            }

            @Override
            public void refreshData() {
                incompleteVisitCustomers = EODManager.getIncompleteVisitsCustomers(false, true);

                setDescription(Integer.toString(incompleteVisitCustomers.size()));

                int performedStatus = (incompleteVisitCustomers.size() == 0) ? STATUS_PERFORMED : STATUS_NOT_PERFORMED;
                setPerformedStatus(performedStatus);

                setDescriptionColor(getDescriptionColorByStatus(activity, getPerformedStatus()));
            }
        };
        return eodTaskItem;
    }

    @NonNull
    private static EodTaskItem getEndOfDayTask(Activity activity, OnDoneListener onDoneListener, ArrayList<EodTaskItem> items) {
        EodTaskItem eodTaskItem = new EodTaskItem(
                activity.getString(R.string.EndOfDay),
                "",
                R.drawable.ic_menu_agenda,
                R.color.white,
                false) {

            // Cached by refreshData so a click does not rescan the list; clicks are ignored until
            // every mandatory task is performed.
            boolean isAllPerformed;

            @Override
            public void onClick() {
                if (!isAllPerformed) {
                    return;
                }

                // Creates the end-of-day activity and uploads; success and failure both close the
                // host with onDone(true).
                EODManager.createEODActivityAndUploadData(activity,
                        new ADownloadServerDataManager.IOnDownloadServerDataResult() {
                            @Override
                            public void OnDownloadCompleteSuccessfully(ACommunicationResult aCommunicationResult) {
                                onDoneListener.onDone(true);
                            }

                            @Override
                            public void OnDownloadFailed(ACommunicationResult aCommunicationResult) {
                                onDoneListener.onDone(true);
                            }
                        });
            }

            @Override
            public void refreshData() {
                // This item is built with isMustPerformed false, so when it appears in items it
                // never blocks itself.
                isAllPerformed = isAllPerformed(items);

                int descriptionRes = (isAllPerformed) ? R.string.ReadyForEndOfDay : R.string.ComplateAllTaskesBeforEOD;
                setDescription(activity.getString(descriptionRes));

                int performedStatus = isAllPerformed ? STATUS_PERFORMED : STATUS_NOT_PERFORMED;
                setPerformedStatus(performedStatus);

                setDescriptionColor(getDescriptionColorByStatus(activity, getPerformedStatus()));
            }
        };
        return eodTaskItem;
    }

    @NonNull
    private static EodTaskItem getPrintInvoicesTask(Activity activity, OnDoneListener onDoneListener) {
        EodTaskItem eodTaskItem = new EodTaskItem(
                activity.getString(R.string.PrintReports),
                "",
                R.drawable.ic_print_gray_48dp,
                R.color.white,
                (AppHash.Instance().EodTasksMandatory & TASK_PRINT) == TASK_PRINT) {

            // The initializer runs after the superclass constructor's refreshData call, which saw
            // false anyway; afterwards it turns true only through OnPeriodSelected and is never
            // reset.
            boolean isPrinted = false;

            @Override
            public void onClick() {
                // The picker starts with a period of today to today.
                PeriodPickerDialog periodSelected = new PeriodPickerDialog(activity, new Period(new Date(), new Date())) {
                    @Override
                    public void OnPeriodSelected(Period period) {
                        printReports(period.getFromDate(), period.getToDate());
                        // Set as soon as the print chain starts, not when printing ends, so a
                        // mandatory print task counts as done after one selection.
                        isPrinted = true;
                        onDoneListener.onDone(false);
                    }
                };
                periodSelected.setMessage(activity.getString(R.string.SelectDateRange));
                periodSelected.show();
            }

            @Override
            public void refreshData() {
                // Joins the chosen report names with ", ", adding the separator only when
                // something is already present; for example sales report plus stock status gives
                // "<sales name>, <stock name>", and none chosen gives an empty description.
                String description = "";

                if (AppHash.Instance().getEODPrintDocuments().contains(AppHash.eEODPrintDocuments.DailySalesReport)) {
                    description += activity.getString(R.string.daily_sails_report);
                }

                if (AppHash.Instance().getEODPrintDocuments().contains(AppHash.eEODPrintDocuments.DailyPaymentReport)) {
                    if (!AppUtils.isEmpty3(description)) {
                        description += ", ";
                    }
                    description += activity.getString(R.string.daily_payment_report);
                }

                if (AppHash.Instance().getEODPrintDocuments().contains(AppHash.eEODPrintDocuments.StockStatus)) {
                    if (!AppUtils.isEmpty3(description)) {
                        description += ", ";
                    }
                    description += activity.getString(R.string.Stock);
                }

                if (AppHash.Instance().getEODPrintDocuments().contains(AppHash.eEODPrintDocuments.DamageStockStatus)) {
                    if (!AppUtils.isEmpty3(description)) {
                        description += ", ";
                    }
                    description += activity.getString(R.string.damaged1);
                }
                setDescription(description);

                // An optional print task stays neutral; a mandatory one is red until a period has
                // been selected on this item.
                int performedStatus = isMustPerformed() ? (isPrinted ? STATUS_PERFORMED : STATUS_NOT_PERFORMED) : STATUS_NATURAL;
                setPerformedStatus(performedStatus);

                setDescriptionColor(getDescriptionColorByStatus(activity, getPerformedStatus()));
            }
        };
        return eodTaskItem;
    }


    /**
     * Prints in the fixed order payments, sales, stock status, damaged stock, each next step
     * started from the previous report's OnEndPrint so only one report prints at a time. An empty
     * document set prints nothing; a set holding only DontSortByArchiveName walks the chain
     * without printing any report.
     */
    private static void printReports(Date fromDate, Date toDate) {
        if (!AppHash.Instance().getEODPrintDocuments().isEmpty()) {
            if (AppHash.Instance().getEODPrintDocuments().contains(AppHash.eEODPrintDocuments.DailyPaymentReport)) {
                printPayments(fromDate, toDate, new IPrintRequester() {
                    @Override
                    public void OnEndPrint() {
                        doAfterPrintPayment(fromDate, toDate);

                    }
                });
            } else {
                doAfterPrintPayment(fromDate, toDate);
            }
        }
    }

    /**
     * Second link: prints the sales report if chosen, otherwise moves straight to the stock step.
     */
    private static void doAfterPrintPayment(Date fromDate, Date toDate) {
        if (AppHash.Instance().getEODPrintDocuments().contains(AppHash.eEODPrintDocuments.DailySalesReport)) {
            printSales(fromDate, toDate, new IPrintRequester() {
                @Override
                public void OnEndPrint() {
                    doAfterPrintSales(fromDate, toDate);
                }
            });
        } else {
            doAfterPrintSales(fromDate, toDate);
        }
    }


    /**
     * Third link: the stock status report continues to the damaged-stock step from its OnEndPrint,
     * or directly when not chosen.
     */
    private static void doAfterPrintSales(Date fromDate, Date toDate) {
        if (AppHash.Instance().getEODPrintDocuments().contains(AppHash.eEODPrintDocuments.StockStatus)) {
            APrintManager stockStatusManager = new StockStatusPrintManager(1, new DateRange(fromDate, toDate), StockStatusItem.StockStatusMode.Regular);
            stockStatusManager.setRequester(new IPrintRequester() {
                @Override
                public void OnEndPrint() {
                    doAfterPrintStockStatus(fromDate, toDate);
                }
            });
            stockStatusManager.Print();
        } else {
            doAfterPrintStockStatus(fromDate, toDate);
        }
    }

    /**
     * Last link; no requester is set, so nothing follows the damaged-stock report.
     */
    private static void doAfterPrintStockStatus(Date fromDate, Date toDate) {
        if (AppHash.Instance().getEODPrintDocuments().contains(AppHash.eEODPrintDocuments.DamageStockStatus)) {
            new StockStatusPrintManager(1, new DateRange(fromDate, toDate), StockStatusItem.StockStatusMode.Defect).Print();
        }
    }

    private static void printPayments(Date dtFrom, Date dtTo, IPrintRequester requester) {

        // EndPrintEvent is overridden to do nothing; completion still reaches the chain through
        // the requester set below.
        PaymentReportPrintManager paymentRepoPrintMgr = new PaymentReportPrintManager(1, dtFrom, dtTo, "*", "1,2,3,4", null, false) {
            @Override
            protected void EndPrintEvent(boolean isNeedToHide) {
            }
        };

        paymentRepoPrintMgr.setRequester(requester);
        paymentRepoPrintMgr.Print();
    }

    private static void printSales(Date dtFrom, Date dtTo, IPrintRequester requester) {
        // Builds the comma-separated document code list for the sales report. With an empty
        // DocsForEODAutoPrint it uses the IDOut of every doc type (IDOut 7 and 9 give "7,9");
        // otherwise the setting is split and rejoined, so "7,9" stays "7,9". The trailing comma is
        // removed by deleteCharAt.
        StringBuilder docCodes = new StringBuilder();
        if (AppHash.Instance().DocsForEODAutoPrint.equals("")) {
            for (DocType docType : DocTypeManager.Instance().getDocTypes().values()) {
                docCodes.append(docType.IDOut).append(",");

            }
            docCodes.deleteCharAt(docCodes.length() - 1);
        } else {
            String[] allowedDocs = AppHash.Instance().DocsForEODAutoPrint.split(",");
            for (String docCode : allowedDocs) {
                docCodes.append(docCode).append(",");
            }
            docCodes.deleteCharAt(docCodes.length() - 1);
        }

        SalesReportPrintManager salesReportPrintManager = new SalesReportPrintManager(1, dtFrom, dtTo, docCodes.toString(), "*", SalesReportPrintManager.eFilterRadioType.Cust, false, "DocsReport_eod.xml");

        // Sorting by shared id is on unless DontSortByArchiveName is among the chosen documents.
        if (!AppHash.Instance().getEODPrintDocuments().contains(AppHash.eEODPrintDocuments.DontSortByArchiveName)) {
            salesReportPrintManager.setSortBySharedId(true);
        }

        salesReportPrintManager.setRequester(requester);
        salesReportPrintManager.Print();
    }

    /**
     * Only a mandatory item with STATUS_NOT_PERFORMED blocks; neutral and optional items never do.
     * The loop stops at the first blocker, and an empty list yields true.
     */
    private static boolean isAllPerformed(ArrayList<EodTaskItem> items) {
        boolean isAllPerformed = true;
        for (EodTaskItem item : items) {
            if (item.isMustPerformed() && item.getPerformedStatus() == STATUS_NOT_PERFORMED) {
                isAllPerformed = false;
                Log.d("isAllPerformed", "false: " + item.toString());
                break;
            }
        }
        Log.d(TAG, "isAllPerformed: " + isAllPerformed);
        return isAllPerformed;
    }

    /**
     * Refreshes in list order, so the end-of-day item, placed last by getEodTasks, evaluates
     * statuses already updated in this pass.
     */
    public static void refreshAll(ArrayList<EodTaskItem> items) {
        for (EodTaskItem item : items) {
            Log.i(TAG, "Refresh: " + item.getTitle());
            item.refreshData();
        }
    }

    /**
     * Returns a resolved color int, not a resource id: green for performed, red for not performed,
     * and the theme text color for STATUS_NATURAL or any other value.
     */
    private static int getDescriptionColorByStatus(Context context, int status) {
        switch (status) {
            case STATUS_PERFORMED:
                return ContextCompat.getColor(context, R.color.green);
            case STATUS_NOT_PERFORMED:
                return ContextCompat.getColor(context, R.color.red);
            default:
                return AndroidViewUtil.resolveThemeColor(context, R.attr.aski_text_color);
        }
    }

    /**
     * Returns SendDataToServer's result unchanged; the transmit task uses false to decide to
     * recount.
     */
    private static boolean TransmitRecords(ADownloadServerDataManager.IOnDownloadServerDataResult onDownloadServerDataResult, Context context) {
        return CommunicationManager.SendDataToServer(context, onDownloadServerDataResult);
    }

    /**
     * Passes the customer list under the extra "IncompleteVisitCustomer" together with the
     * FROM_LAST_EOD flag.
     */
    private static void startIncompleteVisitsActivity(Activity activity, ArrayList<IncompleteVisitCustomer> incompleteVisitCustomers) {
        Intent i = new Intent(activity, IncompleteVisitsActivity.class);
        i.putExtra("IncompleteVisitCustomer", incompleteVisitCustomers);
        i.putExtra("FROM_LAST_EOD", true);
        activity.startActivityForResult(i, 57296112);
    }

    /**
     * True only when all three checks agree: the sync check with a 0-day window is false, no
     * end-of-day activity is newer than the last download, and some counted activity started after
     * that download.
     */
    public static boolean isNeadToDoEodTasks(Context context) {
        boolean isSyncDataInLastXDays = SyncServiceUtils.isSyncDataLastXDays(context, 0);

        boolean isExistEodAfterLastSync = isExistEodAfterLastSync(context);

        boolean isExistActivitiesAfterLastSync = IsExistActivitiesAfterLastSync(context);

        return (!isSyncDataInLastXDays) && (!isExistEodAfterLastSync) && isExistActivitiesAfterLastSync;
    }

    /**
     * Returns false when there is no stored download date. An activity counts when its StartDate
     * is later, or equal with a later StartTime; types 37, 38 and 105 are excluded by the query.
     */
    private static boolean IsExistActivitiesAfterLastSync(Context context) {
        boolean isExistActivities = false;

        Date lastSyncDate = getLastSyncDate(context);
        if (lastSyncDate == null) {
            return isExistActivities;
        }

        String dateDB = AppUtils.formatDateCompact(lastSyncDate);
        String timeDB = DateTimeUtils.Converter.ConvertDateToTimeWithSystemFormat(lastSyncDate);
        String selectSql = String.format("SELECT _id FROM ActivityTable WHERE (StartDate > %s OR (StartDate = %s AND StartTime > '%s')) AND ActivityType NOT IN (37, 38, 105)", dateDB, dateDB, timeDB);
        Cursor c = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), selectSql);

        // A null cursor leaves the result false; a non-null one is closed after counting.
        if (c != null) {
            if (c.getCount() > 0) {
                isExistActivities = true;
            }
            c.close();
        }
        return isExistActivities;
    }

    /**
     * Cases: both dates null gives false; only an end-of-day date gives true; only a sync date
     * gives false; with both, true only when end of day is strictly later, so equal timestamps
     * give false.
     */
    private static boolean isExistEodAfterLastSync(Context context) {
        Date lastEodDate = getLastEodDate(context);
        Date lastSyncDate = getLastSyncDate(context);

        if (lastEodDate != null && lastSyncDate == null) {
            return true;
        }

        if (lastEodDate == null && lastSyncDate != null) {
            return false;
        }

        if (lastEodDate != null && lastEodDate.after(lastSyncDate)) {
            return true;
        }
        return false;
    }

    /**
     * Takes the row with the highest _id for type 105, not the latest date, and joins date and
     * time with a space for parsing; returns null when there is no row or no cursor.
     */
    private static Date getLastEodDate(Context context) {
        String selectSql = "SELECT StartDate,StartTime FROM ActivityTable WHERE ActivityType = '105' ORDER BY _id DESC LIMIT 1";
        Cursor c = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), selectSql);
        if (c != null && c.moveToFirst()) {
            String date = c.getString(c.getColumnIndex("StartDate"));
            String time = c.getString(c.getColumnIndex("StartTime"));
            c.close();
            return DateTimeUtils.Converter.ConvertDateANDtimeFromDBFormatToDate(date + " " + time);
        } else {
            if (c != null) {
                c.close();
            }
            return null;
        }
    }

    /**
     * Finds the newest EndRoute activity by _id and returns "" when there is none; it opens the
     * database through GetDBInstance rather than the read-only path used by the other queries.
     */
    public static String getLastEodActivityId(Context context) {
        String selectSql = String.format("SELECT _id FROM ActivityTable WHERE ActivityType = '%s' ORDER BY _id DESC LIMIT 1", AskiActivity.eActivityType.EndRoute.getValue());
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.GetDBInstance(context), selectSql);
        String result = "";
        if (cursor != null && cursor.moveToFirst()) {
            result = cursor.getString(cursor.getColumnIndex("_id"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Parses the "LastDownload" preference; the checks above treat a null result as never synced.
     */
    public static Date getLastSyncDate(Context context) {
        return DateTimeUtils.Converter.GetDateFromGeneralFormat(AppUtils.getStringPref(context, "LastDownload"));
    }

    /**
     * With the check enabled, the tasks screen starts only from onOk, after any open visit is
     * closed; cancelling does nothing.
     */
    public static void startNewEodActivity(Context context, boolean checkIfOpenVisitInProgress) {

        if (checkIfOpenVisitInProgress) {
            EodTasksManager.checkAndStartEOD(context, new IOkCancelListener() {
                @Override
                public void onOk() {
                    EODManager.startActivity(context, EODManager.ActivityType.EodTasksActivity, EODManager.PasswordReleaseType.Indirect);
                }

                @Override
                public void Finally() {
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            EODManager.startActivity(context, EODManager.ActivityType.EodTasksActivity, EODManager.PasswordReleaseType.Indirect);
        }
    }

    /**
     * With no open visit, onOk is called directly and Finally is not called on that path.
     */
    public static void checkAndStartEOD(Context context, final IOkCancelListener okCancelListener) {
        final Map<String, String> openVisit = Utils.GetOpenVisit(context);

        if (openVisit != null) {
            AlertDialog.Builder bdr = new AlertDialog.Builder(context);
            bdr.setTitle(R.string.EndOfDay);
            bdr.setIcon(android.R.drawable.ic_dialog_alert);
            bdr.setMessage(String.format(context.getString(R.string.ThereIsAnOpenVisitForCustomerCloseIt), openVisit.get("CustName")));
            // The dialog cannot be dismissed, so the user must choose Yes or No, and each choice
            // ends with Finally.
            bdr.setCancelable(false);

            bdr.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String custId = openVisit.get("CustIDout");
                    String custName = openVisit.get("CustName");
                    ASKIApp.getInstance();
                    VisitManager visitManager = new VisitManager(custId, custName, Cart.Instance().getCustomer(), true);
                    visitManager.LoadVisitsGroups(context);
                    // The visit ends and ActivityEnd is saved only when there are no warnings;
                    // otherwise the first warning is shown and the caller gets onCancel.
                    VisitManager.EndVisitWarnings endVisitWarnings = visitManager.IsCanStopVisit(context);
                    if (endVisitWarnings.isEmpty()) {
                        AskiActivity.saveActivity(context, AskiActivity.eActivityType.ActivityEnd);
                        okCancelListener.onOk();
                    } else {
                        new AlertDialog.Builder(context).setMessage(endVisitWarnings.getFirstMessage()).setNegativeButton(R.string.ok, null).create().show();
                        okCancelListener.onCancel();
                    }
                    okCancelListener.Finally();
                }
            });

            bdr.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    okCancelListener.onCancel();
                    okCancelListener.Finally();
                }
            });

            bdr.show();
        } else {
            okCancelListener.onOk();
        }
    }

    /**
     * isCloseActivity is true after the transmit and end-of-day actions and false after the
     * incomplete-visits and print actions.
     */
    public interface OnDoneListener {
        void onDone(boolean isCloseActivity);
    }

    /**
     * Base for checklist rows. The constructor calls refreshData, so each subclass computes its
     * description, status and color as soon as it is created.
     */
    public static abstract class EodTaskItem {
        private String title;
        private String description;
        private int iconRes;
        private int descriptionColor;
        private boolean isMustPerformed;

        /**
         * Neutral until the first refreshData sets a real status.
         */
        private int performedStatus = STATUS_NATURAL;

        /**
         * descriptionColor first holds the R.color.white resource id; the refreshData call at the
         * end of the constructor replaces it with a resolved color int.
         */
        private EodTaskItem(String title, String description, int iconRes, int descriptionColor, boolean isMustPerformed) {
            this.title = title;
            this.description = description;
            this.iconRes = iconRes;
            this.descriptionColor = descriptionColor;
            this.isMustPerformed = isMustPerformed;
            this.refreshData();
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getDescriptionColor() {
            return descriptionColor;
        }

        public void setDescriptionColor(int descriptionColor) {
            this.descriptionColor = descriptionColor;
        }

        public String getTitle() {
            return title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public abstract void onClick();

        public abstract void refreshData();

        public int getPerformedStatus() {
            return performedStatus;
        }

        public void setPerformedStatus(int performedStatus) {
            this.performedStatus = performedStatus;
        }

        public boolean isMustPerformed() {
            return isMustPerformed;
        }

        @Override
        public String toString() {
            return "EodItem [title=" + title + ", description=" + description + "]";
        }
    }
}
