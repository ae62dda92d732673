/*
 * Static helpers for a customer: syncing one customer's data from the server before a check,
 * auto-saving an open document, deciding whether customer details still need saving, showing a
 * reason picker, and confirming a forced close of an open visit. syncCustomerThenCheck reports
 * through SyncResultListener. Its outcome depends on the product sync mode, the customer sync
 * flags and the auto-sync mode in AppSettings. The dialog helpers report back through
 * SaveCompletedListener or a click listener instead of return values.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.callbacks.ActivityActions;
import app.helpers.CommunicationResult;
import app.helpers.CrashReporter;
import com.jalvavio.Utilities.AppUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalvavio.Utilities.DownloadCustomerDataFromServer;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.android.R;
import com.jalvavio.android.SystemActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class CustomerSyncHelper {
    public interface SaveCompletedListener {
        void onSaved();
    }

    public interface SyncResultListener {
        void onSuccess();
        void onFailure();
    }

    public static void syncCustomerThenCheck(final Context ctx, final boolean isClick, final Customer customer, final SyncResultListener listener) {
        // Sync runs only when productSyncMode is 1 or 3, or when it is 4 and
        // AppUtils.flagMatches(customerSyncFlags, 1) holds. In any other mode the listener
        // succeeds at once and nothing is downloaded.
        if (AppSettings.getInstance().productSyncMode != 1 && AppSettings.getInstance().productSyncMode != 3
         && (AppSettings.getInstance().productSyncMode != 4 || !AppUtils.flagMatches(AppSettings.getInstance().customerSyncFlags, 1))) {
            listener.onSuccess();
            return;
        }

        // The download task takes a list, so the single customer is wrapped in one.
        List customers = new ArrayList();
        customers.add(customer);
        // The click flag given to the download is forced false under AlwaysSync and otherwise
        // equals isClick.
        boolean finalIsClick = !(AppSettings.getInstance().autoSyncMode == AppSettings.SyncState.AlwaysSync) && isClick;
        final DownloadCustomerDataFromServer downloadTask = new DownloadCustomerDataFromServer(ctx, customers, finalIsClick, true, false, null);
        if (AppSettings.getInstance().hideCustSyncErrClsBtn)
            downloadTask.disableNegativeButton();

        downloadTask.execute(new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                CrashReporter.logMessage("DownloadCustomerDataFromServer - OnDownloadCompleteSuccessfully " + downloadTask.getStartTimeText());
                // A completed download makes the customer visible before any further check.
                customer.setVisible(true);
                // After a click in an active auto-sync mode, a successful download still reports
                // failure if the customer's document file is missing, or under ActiveByDate if
                // that file is not recent. This check uses the caller's isClick, not the forced
                // value.
                if (AppSettings.getInstance().autoSyncMode != AppSettings.SyncState.NotActive && isClick) {
                    File custDatFile = Document.getDocumentFile(customer);
                    if (!custDatFile.exists() || (AppSettings.getInstance().autoSyncMode == AppSettings.SyncState.ActiveByDate && !Document.isFileRecent(custDatFile))) {
                        listener.onFailure();
                        return;
                    }
                }
                listener.onSuccess();
            }

            @Override
            public void onFailure(CommunicationResult result) {
                CrashReporter.logMessage("DownloadCustomerDataFromServer - OnDownloadFailed " + downloadTask.getStartTimeText());
                File custDatFile = Document.getDocumentFile(customer);
                // On a failed download, AlwaysSync and Active report failure, and ActiveByDate
                // reports failure only when the file is not recent. Every other mode, and
                // ActiveByDate with a recent file, reports success.
                if (AppSettings.getInstance().autoSyncMode == AppSettings.SyncState.AlwaysSync || AppSettings.getInstance().autoSyncMode == AppSettings.SyncState.Active
                        || (AppSettings.getInstance().autoSyncMode == AppSettings.SyncState.ActiveByDate && !Document.isFileRecent(custDatFile))) {
                    listener.onFailure();
                    return;
                }
                listener.onSuccess();
            }
        });
    }

    /**
     * Returns true only when a document was saved automatically; it always stores customerId in
     * custCtx first. Saving needs tryAutoSaveOpenCustomer, a cost of 1, at least one document
     * header, and a created document that implements ActivityActions.
     */
    public static boolean tryAutoSave(final Activity activity, VisitActivity custCtx, String customerId, boolean tryAutoSaveOpenCustomer) {
        custCtx.setCustomerId(customerId);
        boolean result = false;

        if (tryAutoSaveOpenCustomer) {
            try {
                if (custCtx.getCost() == 1) {
                    // A non-numeric activity type throws NumberFormatException, which the outer
                    // catch turns into false.
                    int customerType = Integer.parseInt(custCtx.getActivityType());
                    ActivityRecord2.ActivityType.fromCode(customerType);
                    List records = custCtx.loadDocHeaders(activity);
                    if (records != null && records.size() > 0) {
                        // Only the first header is used: its VisitGUID goes into creating the
                        // document, and its _id is passed to the save.
                        Map record = (Map) records.get(0);
                        BaseDocument doc = ActivityFactory.createDocumentForType(
                                ActivityRecord2.ActivityType.fromCode(customerType),
                                custCtx.getFirstText(),
                                "",
                                (String) record.get("VisitGUID"));
                        if (doc instanceof ActivityActions) {
                            try {
                                // Any planned order found for the customer's texts blocks the
                                // auto-save and returns false. An error while loading planned
                                // orders is ignored, and the save goes ahead.
                                List orders = new PlannedOrders(custCtx.getFirstText(), custCtx.getSecondText()).getOrders(activity);
                                if (orders.size() > 0) return false;
                            } catch (Exception e) { }

                            ((ActivityActions) doc).saveAutomatically(activity, (String) record.get("_id"));
                            result = true;
                        }
                    }
                }
            } catch (Exception e) {
                result = false;
            }
        }

        return result;
    }

    public static boolean isSaveRequired(final Context ctx, String customerId) {
        // A customer that is not flagged never needs the details save.
        if (!Customer.isFlagged(customerId)) return false;

        // For a flagged customer, a save is required until today's activities include a
        // SaveCustomerDetails record.
        Set types = ActivityRecord2.getActivityTypes(ctx, customerId, ActivityRecord2.ActivityScope.Today);
        return !types.contains(ActivityRecord2.ActivityType.SaveCustomerDetails);
    }

    public static void showCustomerSelection(Context ctx, String customerId, Customer customer, SaveCompletedListener listener) {
        List causesList = OrderReturnReason.loadReasons();

        // The same reason list serves as the dialog items and as the list the task indexes into,
        // which keeps the selected index in line with the shown rows.
        new CustomerPickerTask(ctx, causesList, customerId, customer, causesList, listener).show();
    }

    public static void confirmDelete(final Context ctx, final Map record, final DialogInterface.OnClickListener onDeleted) {
        // The message names the record's CustName. Yes force-closes the open visit for this record
        // and then calls onDeleted, if one was given, with a null dialog and 0; No only dismisses
        // the dialog.
        new MaterialAlertDialogBuilder(ctx).setTitle(R.string.FORCE_CLOSE_DIALOG_TITLE)
                .setMessage(ctx.getString(R.string.SaveCustomerDetails_SyncFailed, record.get("CustName")))

                .setPositiveButton(R.string.Yes, (a, b) -> {
                    SystemActivity.forceCloseOpenVisit(ctx, record);
                    if (onDeleted != null)
                        onDeleted.onClick(null, 0);
                })

                .setNegativeButton(R.string.No, null).create().show();
    }
}
