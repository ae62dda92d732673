/*
 * Downloads one POD route's data and applies it to the device. After the download, the data is
 * loaded from new files or by reinitializing the app. Stock, sorting and cash data are reset, and
 * the map cache and temperature done-marks are cleared. Then Cart and UserSession take the route,
 * an activity record is saved, the user is restored after a backup recovery, and a media download
 * may be offered. m_IsCurrentRoute separates refreshing the loaded route from taking a new one.
 * m_IsDatabaseLastBackupRequest marks a recovery from the last backup. loadExistRoute restores the
 * same Cart state from the stored route without a download.
 */
package com.jalvavio.Utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.DriverCashReportManager;
import com.jalvavio.BL.PODRoute;
import com.jalvavio.BL.PODStockManager;
import com.jalvavio.BL.PODTemperatureManager;
import com.jalvavio.BL.PODUser;
import com.jalvavio.BL.SortRouteManager;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.MainScreenActivity;
import com.jalvavio.android.PODCustomerListActivity;
import com.jalvavio.android.PODMapViewActivity;
import com.jalvavio.android.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;

public class DownloadPODRouteDataFromServer extends ADownloadServerDataManager {

	/**
	 * When true, the download is a backup recovery: stock, sorting and cash data are kept, and the
	 * last route's user is restored.
	 */
	private boolean m_IsDatabaseLastBackupRequest;
	private String m_RouteId;
	/**
	 * True when refreshing the route already in use; the UI is then only refreshed and no activity
	 * record is saved.
	 */
	private boolean m_IsCurrentRoute;

	public DownloadPODRouteDataFromServer(Context i_Context, boolean i_ShowDialog,
			boolean i_IsDatabaseLastBackupRequest, String i_RouteId, boolean i_IsCurrentRoute) {
		super(i_Context, i_ShowDialog, true, true);
		m_IsDatabaseLastBackupRequest = i_IsDatabaseLastBackupRequest;
		m_RouteId = i_RouteId;
		m_IsCurrentRoute = i_IsCurrentRoute;
	}

	@Override
	protected ACommunicationTask createCommunicationTask() {
		return new OKHttpCommunicationTask(m_Context, m_IsShowDialog, m_RetryIfFailed, m_AlertSuccess,
				SyncRunner.RequestType.GetMainData) {

			@Override
			protected String GetSyncParameters() throws Exception {
				// The route id goes in the user id position, and the backup flag is forwarded so
				// the server can tell recovery from a normal sync.
				return getMainSyncParams(m_Context, "300", m_RouteId, true, m_IsDatabaseLastBackupRequest, "",
						SyncServiceUtils.SyncDataType.PODRoute).toString();
			}

			@Override
			protected int GetTimeOut() {
				return AppHash.Instance().ShortTimeOutInMiliseconds;
			}

			@Override
			protected void addConnectionProperties(HttpURLConnection connection) {
			}
		};

	}

	@Override
	protected void procceessDownloadedData() {
		try {
			// When a new app version is detected, all local processing is skipped.
			if (SyncServiceUtils.isNewVersion(false)) {
				return;
			}

			// A new route opens the downloaded files; the current route reinitializes the app in
			// place.
			if (!m_IsCurrentRoute) {
				new SyncServiceUtils().OpenNewFiles(m_Context, m_IsDatabaseLastBackupRequest);
			} else {
				Utils.appInitialize(m_Context);
			}
			// A backup recovery keeps the existing stock, route sorting and driver cash report; a
			// normal sync resets all three.
			if (!m_IsDatabaseLastBackupRequest) {
				PODStockManager.InititateStockFromFile(m_Context, m_IsCurrentRoute);
				SortRouteManager.DisableAll(m_Context);
			}
			if (!m_IsDatabaseLastBackupRequest) {
				DriverCashReportManager.DeleteAll(m_Context);
			}
			
			// Runs on every successful pass, whatever the two flags are.
			PODMapViewActivity.deleteRouteEncodedCache(m_Context);
			PODTemperatureManager.deleteDoneSignForTask(m_Context);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean PerformAfterProcceess(IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
		// Inverted so the method's return value is true on failure; everything below runs only
		// when the after-sync step succeeded.
		boolean isAfterMainSyncFailed = !new SyncServiceUtils().DoAfterMainSync(m_Context, true, false);
		if (!isAfterMainSyncFailed) {
			boolean success = true;
			PODRoute DALRoute = PODRoute.GetRoute();
			// A missing route leads to a NoDataFound toast and clears success, so no media
			// download is offered.
			if (DALRoute != null) {
				if (!m_IsCurrentRoute) {
					// This branch assumes the caller is MainScreenActivity; a different context
					// would throw ClassCastException.
					final MainScreenActivity context = (MainScreenActivity) m_Context;
					Cart.Instance().setIsPODDeviceSynced(true);
					Cart.Instance().setRoute(DALRoute.getIDOut());
					UserSession.getInstance().setRoute(DALRoute.getIDOut());
					Cart.Instance().setShipDate(DALRoute.getShipDate());
					Cart.Instance().setManifest(DALRoute.getManifest());
					// The record is saved as PODRouteRecovery for a backup and PODRouteSync
					// otherwise. Start and end are both set to the current date and time, with a
					// new uuid.
					AskiActivity.eActivityType activityType = m_IsDatabaseLastBackupRequest
							? AskiActivity.eActivityType.PODRouteRecovery
							: AskiActivity.eActivityType.PODRouteSync;
					new AskiActivity(activityType.getValue(), AppUtils.todayAsInt(), AppUtils.nowTime(),
							AppUtils.todayAsInt(), AppUtils.nowTime(), "", 0, 0, "", AppUtils.newUuid(), "", "", "")
									.Save(m_Context);
					context.setPOD_Workflow();
					context.ShowInformationDialog(true);

				} else {
					// A current-route refresh only redraws whichever of the two screens started
					// it.
					if (m_Context instanceof MainScreenActivity)
						((MainScreenActivity) m_Context).updatePODButtons();
					else if (m_Context instanceof PODCustomerListActivity) {
						((PODCustomerListActivity) m_Context).RefreshUIForSync();
					}
				}

				if (m_IsDatabaseLastBackupRequest && !m_IsCurrentRoute) {
					final MainScreenActivity context = (MainScreenActivity) m_Context;
					int lastActivityId = AskiActivity.getLastActivityIdFromType(AskiActivity.eActivityType.StartRoute);

					// An id of 0 means no StartRoute activity exists, so the recovery cannot find
					// its user and is marked unsuccessful.
					if (lastActivityId == 0) {
						success = false;
						AppUtils.showToastMessage(m_Context, m_Context.getString(R.string.LastRouteIsNotFound),
								Toast.LENGTH_LONG);
					} else {
						AskiActivity lastRouteActivity = AskiActivity.Load(lastActivityId);
						PODUser user = PODUser.GetUser(lastRouteActivity.getUserId());

						// If no matching user is found, nobody is logged in, but the status update
						// and refresh download still run.
						if (user != null) {
							context.setPODUser(user);
							Cart.Instance().setIsPODUserLoggedIn(true);
							Cart.Instance().setPODUserCode("" + user.getIDName());
							Cart.OverrideSFAUserParams();
						}
						AskiActivity.SetAfterBackupStatus(m_Context);
						CommunicationManager.DownloadRefreshConfirm(m_Context, false,
								new IOnDownloadServerDataResult() {

									@Override
									public void OnDownloadFailed(ACommunicationResult result) {

									}

									@Override
									public void OnDownloadCompleteSuccessfully(ACommunicationResult result) {
										// Logs out only after the refresh download succeeds; a
										// failed refresh does nothing.
										context.new LogOutAsyncTask(context).execute();
									}
								});
					}

				}

				ASKIApp.getInstance().startScheduleTimer();

			} else {
				success = false;
				AppUtils.showToastMessage(m_Context, m_Context.getString(R.string.NoDataFound), Toast.LENGTH_LONG);
			}

			// Media is offered only after a successful normal sync of a new route that has media.
			// PodAutoDownloadMedia skips the question.
			if (success && !m_IsCurrentRoute && isMediaAvailableForDownload() && !m_IsDatabaseLastBackupRequest) {
				if (AppHash.Instance().PodAutoDownloadMedia) {
					CommunicationManager.DownloadMediaFromServer(m_Context, true, null);
				} else {
					new AlertDialog.Builder(m_Context).setMessage(R.string.MediaAvaiableForDownload)
							.setPositiveButton(R.string.sync_media, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									CommunicationManager.DownloadMediaFromServer(m_Context, true, null);
								}
							}).setNegativeButton(R.string.Close, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Do Nothing
								}
							}).create().show();
				}
			}

		}

		// True means the after-sync step failed; a missing route or user does not affect the
		// return value.
		return isAfterMainSyncFailed;
	}

	/*
	 * Restores the POD workflow from the route already stored on the device.
	 */
	public static void loadExistRoute(MainScreenActivity mainScreenActivity) {
		// PODRoute.GetRoute must return a route here, because a null would throw at getIDOut.
		// Unlike the sync path, no activity record is saved.
		PODRoute DALRoute = PODRoute.GetRoute();
		Cart.Instance().setIsPODDeviceSynced(true);
		Cart.Instance().setRoute(DALRoute.getIDOut());
		UserSession.getInstance().setRoute(DALRoute.getIDOut());
		Cart.Instance().setShipDate(DALRoute.getShipDate());
		Cart.Instance().setManifest(DALRoute.getManifest());

		mainScreenActivity.setPOD_Workflow();
		mainScreenActivity.ShowInformationDialog(true);

	}

	@Override
	protected IBeforeDownloadActions getBeforeDownloadActions() {
	    // There are no checks before this download.
	    return null;
	}

}
