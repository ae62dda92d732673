/*
 * Downloads data for a queue of customers, one customer per task instance, and updates a shared
 * horizontal progress dialog as it goes. Each instance takes the customer at the head of the
 * shared list. Its pre-check sets up that customer's local folders, the request posts to that
 * folder, and doWork removes the head. shouldNotify or onValidate then start a fresh instance with
 * the same list, listener and dialog while customers remain, so the list is consumed front to back
 * across the chain. showFileStatusDialog reports on each customer's product index file and can
 * seed default files when none exists.
 */
package com.jalvavio.Utilities;

import app.helpers.SearchIndex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.AppSettings.CustomerIdMode;
import com.jalvavio.BL.AppSettings.SyncState;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.PromotionLevel2;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.R;

import java.io.File;
import java.util.Date;
import java.util.List;

public class DownloadCustomersDataFromServer extends ServerDownloadTask {

    /**
     * Shared and mutated by every chained instance: the head is the customer being processed, and
     * removing it is what advances the chain.
     */
    private final List customers;
    private final boolean checkStatus;
    private final boolean showInfoOnly;
    private final boolean downloadFiles;
    private final String custIdFilter;
    /**
     * Fixed count of customers at the start of the chain, used as the progress maximum and to
     * derive progress from what is left.
     */
    private int totalCount;
    private String customerFolderKey;
    /**
     * Passed from one instance to the next, so the whole chain shares one dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * -1 means not yet counted; the first pre-check stores the list size here, and onValidate and
     * the last doWork reset it to -1.
     */
    private int customersLeft = -1;
    /**
     * Null until the pre-check runs; the request URL, onValidate and shouldFinish all read it, so
     * they depend on check() having run first.
     */
    private Customer currentCustomer;

    public DownloadCustomersDataFromServer(Context context, List customers, boolean checkStatus, boolean showInfoOnly, boolean downloadFiles, String custIdFilter, int totalCount, ProgressDialog progressDialog) {
        // Positional flags in the order DownloadRefreshConfirm names showProgress, bulkDownload
        // and useRetry: no base progress UI, no retry.
        super(context, false, true, false);
        this.customers = customers;
        this.checkStatus = checkStatus;
        this.showInfoOnly = showInfoOnly;
        this.downloadFiles = downloadFiles;
        this.custIdFilter = custIdFilter;
        this.totalCount = totalCount;
        this.progressDialog = progressDialog;
    }


    /**
     * Progress is customers already removed, for example totalCount 5 with 3 left shows 2. When
     * the list is empty the dialog is dismissed; otherwise the message names the next customer.
     * Any exception is only printed.
     */
    private void updateProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setProgress(totalCount - customers.size());
                if (customers.size() == 0) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.setMessage(context.getString(R.string.DownloadingCustomerDataMsg, ((Customer) customers.get(0)).getName()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog only when none was passed in, so a chain creates it once. An empty list
     * makes get(0) throw, and the catch leaves no dialog shown.
     */
    private void showProgress() {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context, R.style.AppTheme);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(context.getString(R.string.DownloadingCustomerDataMsg, ((Customer) customers.get(0)).getName()));
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(totalCount);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            }
            if (!progressDialog.isShowing())
                progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless productSyncMode is 1 or 3. In mode 3 the document settings come from
     * pdaId through DocTypeCache, or from the customer's visit when pdaId is null.
     */
    protected void showFileStatusDialog(Context ctx, String pdaId, final Customer currCustomer) {
        if (AppSettings.getInstance().productSyncMode != 1 && AppSettings.getInstance().productSyncMode != 3)
            return;

        ProductDocSettings productDocSettings = null;
        if (AppSettings.getInstance().productSyncMode == 3) {
            if (pdaId == null)
                productDocSettings = AppUtils.getCustomerVisit(currCustomer.getId());
            else
                productDocSettings = DocTypeCache.getInstance().getDocType(pdaId);
        }

        int type = 1;
        String indexFilePath = AppStoragePaths.xmlFolder()
                + AppStoragePaths.productFileSubPath(type, productDocSettings, currCustomer);
        Date fileLastModified = null;
        File indexFile = new File(indexFilePath);

        String dlgMsg = currCustomer.getId() + " - " + currCustomer.getName() + "\n" +
                ctx.getString(R.string.CustomerDataFilesUpToDate) + "\n";
        // When the index file exists, or under AlwaysSync, the message gives the file's
        // last-modified date.
        if (indexFile.exists() || AppSettings.getInstance().autoSyncMode == SyncState.AlwaysSync) {
            fileLastModified = new Date(indexFile.lastModified());
            dlgMsg += ctx.getString(R.string.LastDataDownloadedMsg)
                    + " " + AppUtils.formatDateShort(fileLastModified);
        } else {
            try {
                // Only under NotActive are three default files copied from the root XMLs folder
                // into the customer's data folder. For example, "pda_Products_Inx.dat" with folder
                // name "C12_7" becomes "pda_Products_Inx_C12_7.dat".
                if (AppSettings.getInstance().autoSyncMode == SyncState.NotActive) {
                    // The folder name is the customer id or its numeric id, depending on
                    // customerKey. In mode 3 it also gets "_" plus the document type's idOut, or
                    // just "_" when no settings were found.
                    String folderName = (AppSettings.getInstance().customerKey == CustomerIdMode.CustIDOut
                            ? currCustomer.getId() :
                            ("" + currCustomer.getNumericId()));
                    if (AppSettings.getInstance().productSyncMode == 3)
                        folderName += ("_" + (productDocSettings != null ? productDocSettings.idOut : ""));
                    String[] fileNames = {"pda_ProductSearch_Inx.dat",
                            "pda_Products_Inx.dat",
                            "pda_Products_CSV.dat"};
                    AppStoragePaths.createCustomerDataFolder(currCustomer.getId());
                    for (int i = 0; i < 3; i++) {
                        AppStoragePaths.copyFile((AppStoragePaths.rootFolder() + "XMLs/" + fileNames[i]),
                                (AppStoragePaths.xmlCustomerDataFolder(currCustomer.getId())
                                        + fileNames[i].substring(0, fileNames[i].indexOf(".dat")) + "_" + folderName + ".dat"));
                    }

                    dlgMsg += ctx.getString(R.string.notSyncedMsg);
                } else
                    dlgMsg += ctx.getString(R.string.noFilesDownloadedMsg);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed copy still shows the dialog, with the error's message appended.
                dlgMsg += ctx.getString(R.string.noFilesDownloadedMsg) + "\n" + e.getLocalizedMessage();
            }
        }

        AlertDialog.Builder editalert = new AlertDialog.Builder(ctx);
        editalert.setMessage(dlgMsg)
                .setCancelable(false)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = editalert.create();
        alert.show();
    }

    @Override
    protected boolean onValidate(ResultListener resultListener) {
        customersLeft = -1;
        if (showInfoOnly) {
            showFileStatusDialog(context, null, currentCustomer);
            if (resultListener != null) {
                if (AppSettings.getInstance().autoSyncMode == SyncState.AlwaysSync) {
                    resultListener.onFailure(null);
                    return true;
                } else if (checkStatus) {
                    resultListener.onSuccess(null);
                    return true;
                }
            }
        } else if(downloadFiles) {
            showFileStatusDialog(context, custIdFilter, currentCustomer);
            customers.remove(0);
            updateProgress();
            if(customers.size() > 0){
                new DownloadCustomersDataFromServer(context, customers, checkStatus, showInfoOnly,
                        downloadFiles, custIdFilter,totalCount, progressDialog).execute(resultListener);
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean shouldNotify(ResultListener resultListener) {
        if (customers.size() > 0) {
            new DownloadCustomersDataFromServer(context, customers, checkStatus,
                    showInfoOnly, downloadFiles, custIdFilter, totalCount, progressDialog).execute(resultListener);
            return false;
        }
        return true;
    }

    @Override
    protected CommunicationTask createTask() {
        showProgress();
        // showProgress runs before the request is built, so the dialog is up for the first
        // customer's download.
        return new HttpRequestTask(context, false, useQueue, useRetry,
                SyncRunner.RequestType.GetMainData) {

            @Override
            protected String getBaseUrl() {
                // The same per-customer folder that the pre-check creates.
                return AppStoragePaths.xmlFolder() + AppStoragePaths.customersDataFolder() + currentCustomer.getId() + "/";
            }

            @Override
            protected String buildRequestBody() {
                // productSyncMode is used as an index into CustomerSyncMode.values(), so mode 3
                // picks the fourth constant. customerFolderKey is set by the pre-check.
                String customerSyncMode = AppSettings.CustomerSyncMode.values()[AppSettings.getInstance().productSyncMode].getStringValue();
                return createSyncParams(context, customerSyncMode, customerFolderKey, false, false, "", SyncHelper.SyncType.DownloadCust).toString();
            }

            @Override
            protected int getTimeout() {
                return AppSettings.getInstance().longTimeOut;
            }
        };
    }

    @Override
    protected PreCheck createPreCheck() {
        return new PreCheck() {
            @Override
            public boolean check() {
                // Always works on the head of the shared list.
                Customer customer = (Customer) customers.get(0);
                UserSession.getInstance().setCurrentActivity(customer);
                if (customersLeft == -1)
                    customersLeft = customers.size();

                int total = customers.size();

                if (customersLeft > 1) {
                     context.getString(R.string.DownloadCustomersTitle);
                }
                currentCustomer = (Customer) customers.get(0);
                // With checkStatus, a customer whose files are already fresh returns false before
                // any folder is created or key is set.
                if(checkStatus && SyncHelper.hasFreshFiles(currentCustomer, null)){
                    return false;
                }
                // Same id choice as the folder name in showFileStatusDialog: the customer id under
                // CustIDOut, otherwise the numeric id as text.
                customerFolderKey = (AppSettings.getInstance().customerKey == AppSettings.CustomerIdMode.CustIDOut ? customer.getId() :
                        ("" + customer.getNumericId()));
                String xmlFolder = AppStoragePaths.xmlFolder();
                File custDataFolder = new File(xmlFolder + AppStoragePaths.customersDataFolder());
                if (!custDataFolder.exists())
                    custDataFolder.mkdirs();

                String custFolder = customer.getId();
                File currDataFolder = new File(xmlFolder + AppStoragePaths.customersDataFolder() + custFolder + "/");
                if (!currDataFolder.exists())
                    currDataFolder.mkdirs();

                return true;
            }
        };
    }

    @Override
    protected boolean shouldFinish() {
        if((AppSettings.getInstance().autoSyncMode == AppSettings.SyncState.NotActive
                || AppSettings.getInstance().autoSyncMode == AppSettings.SyncState.Active) && checkStatus &&
                SyncHelper.hasFreshFiles(currentCustomer, null) ){
            return false;
        }
        else if(AppSettings.getInstance().autoSyncMode == SyncState.ActiveByDate
                && checkStatus && SyncHelper.hasFreshFiles(currentCustomer, null) && SyncHelper.hasActivityFile(currentCustomer)){
            return false;

        }
        return true;
    }

    @Override
    protected boolean doWork() {

        // Removes the customer just downloaded, so the next instance sees the following one at the
        // head.
        customers.remove(0);
        updateProgress();
        PromotionLevel2.clearCache();
        // Only the instance that empties the list resets the counter and, in info-only mode,
        // reloads the search index with a null user.
        if (customers.size() == 0) {

            customersLeft = -1;
            if (showInfoOnly)
                SearchIndex.loadForUser(null);

        }
        return true;
    }


}
