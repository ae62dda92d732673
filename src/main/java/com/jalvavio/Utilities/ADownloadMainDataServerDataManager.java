/*
 * Post-download processing shared by main-data download tasks. updateLocalDataFiles refreshes
 * local storage: an optional database backup, reset and upgrade, moving system files out of the
 * XML folder, reinitialising app state and numerators, and rebuilding customer AR rows when no
 * route is active. runPostSyncActions applies follow-ups that depend on settings, such as
 * restarting the route, opening a stock count, launching screens, starting another sync or logging
 * off. Both read the AppSettings singleton throughout, so the branches they take depend on the
 * settings loaded at call time.
 */
package com.jalvavio.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CustomerARManager;
import com.jalvavio.BL.DocNumeratorManager;
import com.jalvavio.BL.PlanogramManager;
import com.jalvavio.BL.RouteListItem;
import com.jalvavio.BL.StockData;
import com.jalvavio.BL.UserParamsStore;
import com.jalvavio.BL.UserSession;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.android.MessagesActivity;
import com.jalvavio.android.ProConsActivity;
import com.jalvavio.android.UserSyncActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Set;

public abstract class ADownloadMainDataServerDataManager extends ServerDownloadTask {

    public ADownloadMainDataServerDataManager(Context context, boolean showProgress, boolean showOkMsg, boolean flagQ) {
        super(context, showProgress, showOkMsg, flagQ);
    }

    /**
     * Reads the first line of XMLs/Type.dat under the root folder and returns true only when that
     * line equals the literal VERSION. A missing file yields false. When deleteFile is set, the
     * file is removed after it is read, whatever the result.
     */
    protected static boolean checkTypeFileVersion(boolean deleteFile) throws IOException {
        String filePath = AppStoragePaths.rootFolder() + "XMLs/Type.dat";
        File typeFile = new File(filePath);
        if (typeFile.exists()) {
            FileReader fileReader = new FileReader(typeFile);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String version = bufferedReader.readLine();
            fileReader.close();
            boolean result = "VERSION".equals(version);
            if (deleteFile) {
                typeFile.delete();
            }
            return result;
        }

        return false;
    }

	/**
	 * Copies every file from the System subfolder of the XML folder into the system folder under a
	 * lowercased name, then deletes the source folder. Any exception is swallowed. If a copy
	 * fails, the loop stops before the delete, so the source folder stays in place.
	 */
	private void moveSystemFilesToData() {
		try {
			File systemFolderInXmlsFolder = new File(AppStoragePaths.xmlFolder() + "System/");
			if (systemFolderInXmlsFolder.exists() && systemFolderInXmlsFolder.list().length > 0) {
				for (File f: systemFolderInXmlsFolder.listFiles()) {
					AppStoragePaths.copyFile(f.getAbsolutePath(), AppStoragePaths.systemFolder() + f.getName().toLowerCase());
				}
				AppStoragePaths.deleteRecursively(systemFolderInXmlsFolder);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Returns false only when the Type.dat marker reads VERSION; the file is deleted either way.
	 * Every other path returns true, including an I/O error, which is only printed.
	 */
	protected boolean runPostSyncActions(final Context context, boolean completeSync, boolean newZone) {
		try {
			if (checkTypeFileVersion(true))
				return false;

			// The NewRouteChanged user parameter is reset to 0 only for a new zone, and only when
			// allowHold is set.
			if (AppSettings.getInstance().allowHold && newZone) {
				UserParamsStore.saveUserParam(context, "NewRouteChanged", "0");
			}

			// Everything below runs only after a complete sync.
			if (completeSync){
				RouteListItem.restartRoute(context, RouteListItem.getActiveRoute());

				// A new stock count opens only when confirmDelete is off and isEmpty3 does not
				// judge addressLine2 empty.
				if (!AppSettings.getInstance().confirmDelete
						&& !AppUtils.isEmpty3(AppSettings.getInstance().addressLine2))
					StockData.openNewStockCount(context);

				// runOnUiThread calls only the run method of the Thread object it is given, which
				// delegates to the inner Runnable, so no extra thread starts.
				if (AppSettings.getInstance().value25 == 1 && context instanceof Activity) {
					((Activity)context).runOnUiThread(new Thread(new Runnable() {
						public void run() {
							context.startActivity(new Intent(
									context, ProConsActivity.class));
						}
					}));
				}

				// With autoPrint on, a further sync starts and the method returns at once, so
				// neither the logout nor the message screen below applies.
				if (AppSettings.getInstance().autoPrint) {
					SyncRunner.startSync(context, false, null);
					return true;
				} else {
					// Bit value 4 of enforceLogIn requests a logout. For example, enforceLogIn 6
					// has the bit set, while 3 does not.
					if ((AppSettings.getInstance().enforceLogIn & 4) == 4) {
						// LOG OFF
						UserSession.getInstance().logout();
					}
				}

				// autoPrint is already known to be false here, so only allowDiscount decides. The
				// single-message screen opens only when the caller is UserSyncActivity.
				if (!AppSettings.getInstance().autoPrint && AppSettings.getInstance().allowDiscount) {
					if (context instanceof UserSyncActivity) {
						((Activity)context).runOnUiThread(new Thread(new Runnable() {
							public void run() {
								Intent scheduleIntent = new Intent(
										(Activity) context,
										MessagesActivity.class);
								scheduleIntent.putExtra("ShowSingleMessage",
										true);
								context.startActivity(scheduleIntent);
							}

						}));
					}
					return true;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Refreshes local databases and files after a download. completeDataFiles chooses a full
	 * refresh; when it is false, a follow-up sync of the configured apiType starts at the end.
	 * InsertArException from the AR helpers propagates to the caller.
	 */
	protected void updateLocalDataFiles(Context context, boolean completeDataFiles) throws CustomerARManager.InsertArException {
		// The backup runs before the reset below, so it copies the data as it stood before the
		// reset.
		if (AppSettings.getInstance().useCache) {
			DatabaseHelper.backupDatabaseToExternalStorage();
		}

		// Legacy migration is not guarded here. Failures in the reset or the schema upgrade are
		// swallowed, and the refresh carries on.
		if (AppSettings.getInstance().allowStatusChange && completeDataFiles){
			DatabaseHelper.migrateLegacyDb(context);
			try {
				DatabaseHelper.resetDatabases();
				DatabaseHelper.upgradeSchema(context);
			}catch (Exception e){
			}
		}

		// These steps run on every call, whether the refresh is full or partial.
		moveSystemFilesToData();
		DatabaseHelper.deleteOldActivitiesAndFiles(context);
		AppInitializer.initializeAfterSync(context);
		DocNumeratorManager.loadNumeratorsFromFile();

		// AR rows are rebuilt only when no route is active, so the balances of a running route are
		// left alone.
		if (RouteListItem.getActiveRoute() == null) {

			// Deletion depends on the mode. By-specific-customers deletes AR rows for the
			// self-balance customer set. CalculateOnlyOnClient deletes nothing. Every other mode
			// deletes all rows, passing a null set.
			if (AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.CalculateOnlyOnClientBySpecificCustomers) {
				final Set<String> customersWithSelfBalance = CustomerARManager.getBalanceCustomers();

				// With flag43 set, the deletion is unconditional. Otherwise it also requires
				// pda_ManageBalanceCustomers.dat to exist.
				if (AppSettings.getInstance().flag43) {
					CustomerARManager.deleteArRows(context, true, customersWithSelfBalance, true);
				} else {
					// An empty set is only logged; the deletion below still goes ahead with it.
					if (customersWithSelfBalance.size() == 0) {
						FileLogger
								.getInstance()
								.logError("OpenNewFiles CalculateCustomerBalance Delete AR Problem: customersWithSelfBalance is empty",
										null);
					}
					File manageBalanceCustomersFile = new File(
							AppStoragePaths.xmlFolder()
									+ "pda_ManageBalanceCustomers.dat");
					if (manageBalanceCustomersFile.exists()) {
						try (InputStreamReader inputStreamReader = new InputStreamReader(
                                    new FileInputStream(AppStoragePaths.rootFolder()
											+ "XMLs/pda_ManageBalanceCustomers.dat"),
                                    StandardCharsets.UTF_8);
							BufferedReader reader = new BufferedReader(inputStreamReader)) {

							// The deletion sits inside the try-with-resources, so if the stream
							// cannot be opened, the IOException skips the deletion and is logged
							// instead.
							CustomerARManager.deleteArRows(context, true, customersWithSelfBalance, true);
						} catch (IOException e) {
							e.printStackTrace();
							FileLogger
									.getInstance()
									.logError("OpenNewFiles CalculateCustomerBalance Delete AR Problem: ",
											e);
						}
					}
				}
			} else if (AppSettings.getInstance().calcCustBalance != AppSettings.CalculationMode.CalculateOnlyOnClient){
				CustomerARManager.deleteArRows(context, true, null, false);
			}

			// Calculate and by-specific-customers then reinsert all AR rows. The other modes
			// insert nothing.
			if (AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.Calculate ||
					AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.CalculateOnlyOnClientBySpecificCustomers) {
				CustomerARManager.insertAllAr(context);
			}
		}

		DatabaseHelper.deleteDailyRecords(context);
		PlanogramManager.SetNoRelevantTransactions(context);

		// A partial refresh hands off to a further sync of the configured apiType.
		if (!completeDataFiles) {
			SyncRunner.startSyncWithType(context, AppSettings.getInstance().apiType);
		}
	}
}
