/*
 * Downloads per-customer main data one customer at a time from a shared list. Each task works on
 * the head of the list. Its pre-check picks that customer, builds the request key and creates the
 * customer's data folder, or skips the customer when fresh files already exist. After the
 * download, doWork removes the head. While customers remain, shouldNotify starts a new task on the
 * same list and listener instead of reporting, so the caller's list is emptied in place as the
 * chain proceeds. onValidate shows a status dialog for the current or specified customer.
 */
package com.jalvavio.Utilities;

import app.helpers.SearchIndex;

import app.ui.ZipExtractor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.PromotionLevel2;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.R;

import java.io.File;
import java.util.Date;
import java.util.List;

public class DownloadCustomerDataFromServer extends ServerDownloadTask {

	/**
	 * This is the shared work queue. Index 0 is the customer being processed, so the list must not
	 * be empty when the pre-check runs.
	 */
	private final List customers;
    private final boolean checkCustomerState;
    private final boolean useCurrentCustomer;
    private final boolean useSpecifiedCustomer;
    private final String specifiedCustomerId;

	/**
	 * Holds the list size captured when this task's pre-check first ran; -1 means it has not been
	 * captured yet. Each chained task is a new instance, so it captures the remaining count rather
	 * than the original total.
	 */
	private int customerCount = -1;
	/**
	 * Set by the pre-check and read by the base path builder, the finish check and the dialog, so
	 * those steps rely on check() having run first.
	 */
	private Customer currentCustomer;
	/**
	 * The identifier sent in the request body: the customer's id or its numeric id, depending on
	 * the customerKey setting.
	 */
	private String customerKey;

	public DownloadCustomerDataFromServer(Context context, List customers, boolean checkCustomerState,
                                          boolean useCurrentCustomer, boolean useSpecifiedCustomer,
                                          String specifiedCustomerId) {
		super(context, true, true, false);
		this.customers = customers;
		this.checkCustomerState = checkCustomerState;
        this.useCurrentCustomer = useCurrentCustomer;
        this.useSpecifiedCustomer = useSpecifiedCustomer;
        this.specifiedCustomerId = specifiedCustomerId;
	}

	@Override
	protected CommunicationTask createTask() {
		// productSyncMode is used as an index into CustomerSyncMode, so a value outside that
		// enum's range makes the lookup throw.
		final String syncModeType = AppSettings.CustomerSyncMode.values()[AppSettings.getInstance().productSyncMode].getAdjustedStringValue();
		CommunicationTask task = new HttpRequestTask(context, showProgress, useQueue, useRetry, SyncRunner.RequestType.GetMainData) {

			// The base path is the current customer's folder, for example xmlFolder +
			// customersDataFolder + "C17/" for a customer with id C17.
			@Override
			protected String getBaseUrl() {
					String filePath = AppStoragePaths.xmlFolder();
					filePath += AppStoragePaths.customersDataFolder();
					String customerId = currentCustomer.getId();
					filePath += customerId + "/";
					return filePath;
			}

			@Override
			protected String buildRequestBody() {
				return ServerDownloadTask.createSyncParams(context, syncModeType,
						customerKey, false, false, "", SyncHelper.SyncType.DownloadCust).toString();
			}

			@Override
			protected int getTimeout() {
				return AppSettings.getInstance().shortTimeOut;
			}

		};
		// When bit value 1 of appFlags is set, the task gets a ZipExtractor path resolver for this
		// base path and sync mode, with flattening turned on.
		if ((AppSettings.getInstance().appFlags & 1) == 1) {
			task.setProgressListener(new ZipExtractor.PathResolver(task.getBaseUrl(), syncModeType)
					.setFlatten(true));
		}
		return task;
	}

	@Override
	protected PreCheck createPreCheck() {
		return new PreCheck() {

			@Override
			public boolean check() {
				Customer firstCustomer = (Customer)customers.get(0);

				UserSession.getInstance().setCurrentActivity(firstCustomer);

				if(customerCount == -1) customerCount = customers.size();

				// num is the customer's 1-based position in the run. For example, with 5 captured
				// and 3 left, num is 5 - 3 + 1 = 3.
				int num = customerCount - customers.size() + 1;
				if (customerCount > 1) {
					String downloadingMsg = context
							.getString(R.string.DownloadingCustomers);
				}
				currentCustomer = (Customer) customers.get(0);

				// With checkCustomerState set, a customer whose files are already fresh is
				// skipped: check() returns false before any folder is created.
				if (checkCustomerState && SyncHelper.hasFreshFiles(currentCustomer, null))
					return false;

				customerKey = ((AppSettings.getInstance().customerKey == AppSettings.CustomerIdMode.CustIDOut) ? firstCustomer.getId() : "" + firstCustomer.getNumericId());

				// Create Customer data folder
				String customersFilderPath = AppStoragePaths.xmlFolder()
						+ AppStoragePaths.customersDataFolder();
				File customersFilder = new File(customersFilderPath);
				// Both the parent customers folder and this customer's own folder are created if
				// they are missing, so the download has somewhere to go.
				if (!customersFilder.exists()) {
					customersFilder.mkdirs();
				}
				String customerId = firstCustomer.getId();
				String customersFiler = AppStoragePaths.xmlFolder()
						+ AppStoragePaths.customersDataFolder() + customerId
						+ "/";
				customersFilder = new File(customersFiler);
				if (!customersFilder.exists()) {
					customersFilder.mkdirs();
				}

				return true;
			}

		};
	}


	@Override
	protected boolean shouldFinish() {
		// Under NotActive or Active, fresh files plus the state check mean do not finish. Under
		// ActiveByDate, they mean finish only when the customer has no activity file. Every other
		// case finishes.
		if (((AppSettings.getInstance().autoSyncMode == AppSettings.SyncState.NotActive) ||
				(AppSettings.getInstance().autoSyncMode == AppSettings.SyncState.Active)) &&
				checkCustomerState && SyncHelper.hasFreshFiles(currentCustomer, null))
			return false;
		if (AppSettings.getInstance().autoSyncMode == AppSettings.SyncState.ActiveByDate &&
				checkCustomerState && SyncHelper.hasFreshFiles(currentCustomer, null))
			return !SyncHelper.hasActivityFile(currentCustomer);
		return true;
	}

	@Override
	protected boolean doWork() {
		// Drops the customer just processed and clears the PromotionLevel2 cache before moving on
		// to the next one.
		customers.remove(0);
		com.jalvavio.BL.PromotionLevel2.clearCache();

		if (customers.size() > 0){
			return true;
		}
		// After the last customer, the count is reset. With useCurrentCustomer set, the search
		// index is also reloaded through loadForUser(null).
		customerCount = -1;

		if (useCurrentCustomer)
			SearchIndex.loadForUser(null);

		return true;
	}

	@Override
	protected boolean shouldNotify(ResultListener resultListener) {
		// While customers remain, a fresh task continues the chain with the same listener and this
		// task does not notify. Reporting is left to a later task.
		if (customers.size() > 0){
			new DownloadCustomerDataFromServer(context, customers, checkCustomerState, useCurrentCustomer,
					useSpecifiedCustomer, specifiedCustomerId).execute(resultListener);
			return false;
		}
		return true;
	}

	@Override
	protected boolean onValidate(ResultListener resultListener) {
		customerCount = -1;
		// On the current-customer path, when a listener is present, AlwaysSync is tested first and
		// reports failure, so it takes precedence over checkCustomerState, which reports success.
		// Both cases return true.
		if (useCurrentCustomer) {
			showDownloadStatusDialog(context, null, currentCustomer);

			if (resultListener != null) {
				if (AppSettings.getInstance().autoSyncMode == AppSettings.SyncState.AlwaysSync){
					resultListener.onFailure(null);
					return true;
				}
				if (checkCustomerState) {
					resultListener.onSuccess(null);
					return true;
				}
			}
		}
		else {
			// On the specified-customer path, the head is removed here as well, and the chain
			// continues with a new task while customers remain.
			if (useSpecifiedCustomer) {
				showDownloadStatusDialog(context, specifiedCustomerId, currentCustomer);
				customers.remove(0);
				if (customers.size() > 0){
					new DownloadCustomerDataFromServer(context, customers, checkCustomerState, useCurrentCustomer, useSpecifiedCustomer, specifiedCustomerId).execute(resultListener);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * The dialog appears only for productSyncMode 1 or 3. Mode 3 also resolves a doc-type setting:
	 * from the customer's visit when no type is passed, otherwise from the doc-type cache.
	 */
	protected void showDownloadStatusDialog(Context c, String specifiedAppType, final Customer customer) {
		if (AppSettings.getInstance().productSyncMode != 1 && AppSettings.getInstance().productSyncMode != 3) return;

		ProductDocSettings pds = null;
		if (AppSettings.getInstance().productSyncMode == 3) {
			if (specifiedAppType == null)
				pds = AppUtils.getCustomerVisit(customer.getId());
			else
				pds = DocTypeCache.getInstance().getDocType(specifiedAppType);
		}

		String prodGroupType = AppStoragePaths.xmlFolder() + AppStoragePaths.productFileSubPath(1, pds, customer);
		File f = new File(prodGroupType);
		String msg = c.getString(R.string.customerWithDownloadMsg) + "\n";
		// The message depends on whether the customer's first product file exists. When the file
		// is missing and sync is not AlwaysSync, NotActive copies the general index files; any
		// other mode reports that no complete sync was done. Otherwise, the message shows the
		// file's last modification date.
		if (!f.exists() && AppSettings.getInstance().autoSyncMode != AppSettings.SyncState.AlwaysSync) {
			try {
				if (AppSettings.getInstance().autoSyncMode == AppSettings.SyncState.NotActive) {
                    String mode = "";
                    // The file-name suffix is the id or numeric id, chosen by customerKey, and in
                    // mode 3 it also gets "_" plus the doc type's idOut. For example, id C17 with
                    // idOut 5 turns pda_Products_Inx.dat into pda_Products_Inx_C17_5.dat.
                    if (AppSettings.getInstance().customerKey == AppSettings.CustomerIdMode.CustIDOut)
                        mode = customer.getId();
                    else mode += customer.getNumericId();
                    if (AppSettings.getInstance().productSyncMode == 3)
                        mode += "_" + (pds != null ? pds.idOut : "");
                    String[] fnx = { "pda_ProductSearch_Inx.dat", "pda_Products_Inx.dat", "pda_Products_CSV.dat" };

                    AppStoragePaths.createCustomerDataFolder(customer.getId());
					for (int i = 0; i < 3; i++) {
						AppStoragePaths.copyFile(
								AppStoragePaths.rootFolder() + "XMLs/" + fnx[i],
                                AppStoragePaths
										.xmlCustomerDataFolder(customer.getId())
										+ fnx[i].substring(0, fnx[i].indexOf(".dat")) + "_"
										+ mode + ".dat");

					}
					msg += c.getString(R.string.loadingData);
				}
				else msg += c.getString(R.string.noCompleteSyncDone);
			} catch (Exception e) {
				// A failed copy is logged and reported as no complete sync, and the dialog is
				// still shown.
				Log.e("DownloadCustomerData", "Copying general index files to customer folder failed", e);
				msg += c.getString(R.string.noCompleteSyncDone);
			}
		}
		else {
			Date lastModified = new Date(f.lastModified());
			msg += c.getString(R.string.loadingDataFrom) + " " + AppUtils.formatDateShort(lastModified);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setIcon(com.jalvavio.android.R.drawable.download);
		builder.setTitle(customer.getDisplayLabel());
		// The dialog is not cancelable, so only the OK button closes it. Showing it needs a
		// context that can host dialogs, such as an activity.
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(com.jalvavio.android.R.string.OK,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

}
