/*
 * Runs the main data download for the current employee, with a compressed body and long timeout,
 * and then refreshes local state. The pre-check takes a snapshot of the customer ids that already
 * have data. doWork compares it with the ids present after download, and reloads AR balances and
 * planned stock for the ids that changed, according to requestedTypes. It then runs post-sync
 * actions and, depending on their result, either installs an app update or starts a follow-up
 * sync.
 */
package com.jalvavio.Utilities;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.helpers.CrashReporter;
import app.helpers.FileOperations;

import com.jalvavio.BL.AppSettings;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.CustomerARManager;
import com.jalvavio.BL.DocNumeratorManager;
import com.jalvavio.BL.PlannedOrders;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class DownloadMainDataFromServer extends ADownloadMainDataServerDataManager {

    private final boolean checkVersion;
    private final boolean showProgressUi;
    private final EnumSet requestedTypes;
    /**
     * Snapshot taken by the pre-check and read by doWork; it stays empty when requestedTypes is
     * null or empty.
     */
    private Set downloadedKeys = null;

    public DownloadMainDataFromServer(Context context, boolean checkVersion, boolean showProgressUi,
                               EnumSet requestedTypes) {
        super(context, true, true, true);
        this.checkVersion = checkVersion;
        this.showProgressUi = showProgressUi;
        this.requestedTypes = requestedTypes;
    }


    /**
     * Does nothing unless the context is an Activity. The Thread is only used as a Runnable, so
     * runOnUiThread runs the dialog on the UI thread and no thread is started.
     */
    public static void showArError(Context context, CustomerARManager.InsertArException e){
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(
                    new Thread(() ->
                            new MaterialAlertDialogBuilder(context)
                                    .setTitle(R.string.ErrorMessageTitle)
                                    .setMessage("ERROR: " + e.getMessage())
                                    .setPositiveButton(R.string.OK, null)
                                    .show()));
        }
    }
    @Override
    protected CommunicationTask createTask() {
        return new HttpRequestTask(context, showProgress, useQueue, useRetry,
                SyncRunner.RequestType.GetMainData) {
            @Override
            protected String buildRequestBody() {
                return createSyncParams(context, "300", UserSession.getInstance().getEmployeeId(),
                        true, showProgressUi,"",SyncHelper.SyncType.DownloadMain).toString();
            }
            @Override
            protected int getTimeout() {
                return AppSettings.getInstance().longTimeOut;
            }

            @Override
            protected boolean shouldCompress() {
                return true;
            }
        };
    }
    @Override
    protected PreCheck createPreCheck() {
        return new PreCheck() {
            @Override
            public boolean check() {
                downloadedKeys = new HashSet();
                // The ids are captured only when specific types were requested, because only that
                // path in doWork uses them.
                if(requestedTypes != null && !requestedTypes.isEmpty()){
                    downloadedKeys.addAll(Customer.getCustomerIdsWithData());
                }

                return true;
            }
        };
    }


    @Override
    protected boolean doWork() {
        boolean result = true;
        try {
            boolean versionUpdateActive = false;
            // An outdated type-file version triggers the local data file update, and that run then
            // skips reloading numerators.
            if (checkVersion && !ADownloadMainDataServerDataManager.checkTypeFileVersion(false)) {
                updateLocalDataFiles(context, showProgressUi);
                versionUpdateActive = true;
            }
            if(requestedTypes != null) {
                // Customer.subtractSets compares the snapshot with the ids now holding data to
                // find the customers touched by this download.
                Set newKeys = Customer.subtractSets(downloadedKeys,
                        Customer.getCustomerIdsWithData());
                // AR is reloaded only when it was requested and the balance mode is Calculate or
                // CalculateOnlyOnClientBySpecificCustomers.
                if (requestedTypes.contains(SyncHelper.StockType.AR) &&
                        (AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.Calculate ||
                                AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.CalculateOnlyOnClientBySpecificCustomers))
                    CustomerARManager.reloadAr(context, newKeys);

                if (requestedTypes.contains(SyncHelper.StockType.PlannedStock)) {
                    PlannedOrders.syncPlannedStock(context, newKeys);
                }

                if (!versionUpdateActive)
                    DocNumeratorManager.loadNumeratorsFromFile();
            }
        }
        catch (FileNotFoundException fileNotFoundEx) {
            result = false;
            fileNotFoundEx.printStackTrace();
        } catch (IOException ioEx) {
            result = false;
            ioEx.printStackTrace();
        }catch (CustomerARManager.InsertArException ex){
            result = false;
            CrashReporter.logException(ex);
            showArError(context, ex);
        }
        // Post-sync actions run even when an exception above set result to false. Both branches
        // cast context to Activity, so this class expects to run from one.
        if(!runPostSyncActions(context, checkVersion, true)) {
            ((Activity) context).runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    try {
                        FileOperations.downloadAndInstallUpdate(context);

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Error: cant install new version", Toast.LENGTH_SHORT).show();
                    }
                }
            }));

        }
        else if(showProgressUi) {
            // Only when progress UI was requested: a recovery request, then a new sync on the UI
            // thread.
            SyncHelper.sendRecoveryRequest(context);
            ((Activity) context).runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    SyncRunner.runSync(context, false, null, true);
                }
            }));
        }
        return result;
    }

}
