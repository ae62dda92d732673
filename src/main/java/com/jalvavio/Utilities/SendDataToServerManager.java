/*
 * Drives an upload to the server followed by a sync, with subclasses supplying the upload work,
 * the send task and an optional pre-check. upload() either runs the check in the background
 * through UploadTask or goes straight to startSendTask, which runs the send task. On success, the
 * subclass upload runs inside a ProgressTask and then resetAndSync clears local logs and temp data
 * before syncing. On failure, an alert offers retry or cancel, and retryCount (shared by upload,
 * the failure callback and retryThenProceed) decides whether retry starts a fresh sync first.
 * createSyncParams separately builds the JSON body that describes the device, user and request for
 * sync calls.
 */
package com.jalvavio.Utilities;

import app.dialogs.ConfirmAlertDialog;

import app.helpers.CommunicationResult;
import app.helpers.CrashReporter;
import com.jalvavio.Utilities.DebugManager;

import app.ui.VersionHelper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.SystemDataLoader;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Receivers.FCMMessagingService;
import com.jalvavio.Utilities.CommunicationTask.CommunicationCallback;
import com.jalvavio.Utilities.ServerDownloadTask.ResultListener;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import org.json.JSONObject;

public abstract class SendDataToServerManager implements Serializable {

	/**
	 * Checked by UploadTask on a background thread; false makes the manager show the send-error
	 * dialog instead of sending.
	 */
	public interface UploadCondition {
		boolean canUpload();
	}

	/**
	 * Called on the main thread by ProgressTask once performUpload has returned and any progress
	 * dialog has been dismissed.
	 */
	public interface CompletionCallback {
		void onComplete();
	}

	protected boolean showProgress;
	protected Context context;
	protected ActivityExporter exporter;
	protected boolean stopOnFailure;
	protected boolean silentMode;
	protected boolean showErrors;
	/**
	 * Set to at least 3 by each upload call and lowered by one per failed send; while it is still
	 * positive, Retry runs a full sync before resuming.
	 */
	protected int retryCount = 0;

	/**
	 * Also sets the static CommunicationTask.serverUrl, shared across all instances, to the
	 * default address.
	 */
	public SendDataToServerManager(Context context, boolean showProgress,
			boolean silentMode, boolean showErrors, boolean stopOnFailure) {
		this.showProgress = showProgress;
		this.context = context;
		this.silentMode = silentMode;
		this.showErrors = showErrors;
		this.stopOnFailure = stopOnFailure;
		CommunicationTask.serverUrl = SystemDataLoader.getDefaultIpAddress();
	}

	// Template method
	protected abstract void performUpload();

	/**
	 * Starts a sync and reports to the listener through onFailure with a null result on both
	 * outcomes; the return value reflects only stopOnFailure, because the sync finishes
	 * asynchronously after this returns.
	 */
	protected boolean performSync(final ResultListener resultListener) {
		SyncRunner.startSync(context, false, new ResultListener() {
			@Override
			public void onSuccess(CommunicationResult o) {
				if (resultListener != null) {
					resultListener.onFailure(null);
				}
			}

			@Override
			public void onFailure(CommunicationResult o) {
				if (resultListener != null) {
					resultListener.onFailure(null);
				}
			}
		}, true);

		return !stopOnFailure;
	}

	// Template method
	protected abstract DataTransferTask createSendTask();

	/**
	 * Ends the exporter's transmission and deletes logs, temp folders and synced data before
	 * syncing, so exporter must be non-null here; the listener gets onSuccess(null) whatever the
	 * sync outcome, and true is returned at once.
	 */
	protected boolean resetAndSync(final ResultListener resultListener) {
		exporter.finishTransmission();
		FileLogger.deleteAllLogs();
		AppStoragePaths.clearTempFolders();
		AppStoragePaths.cleanupSyncedData(context);

		SyncRunner.startSync(context, false, new ResultListener() {
			@Override
			public void onSuccess(CommunicationResult o) {
				if (resultListener != null) {
					resultListener.onSuccess(null);
				}
			}

			@Override
			public void onFailure(CommunicationResult o) {
				if (resultListener != null) {
					resultListener.onSuccess(null);
				}
			}
		}, true);

		return true;
	}

	// Template method
	protected abstract UploadCondition createUploadCondition();

	/**
	 * With retries left, it starts a sync and then resumes it with the caller's listener whether
	 * that sync succeeds or fails; with none left, it falls through to performSync.
	 */
	private void retryThenProceed(final Context context,
			final ResultListener resultListener) {
		if (retryCount > 0)
			SyncRunner.startSync(context, false, new ResultListener() {

				@Override
				public void onFailure(CommunicationResult result) {
					SyncRunner.resumeSync(context, resultListener);
				}

				@Override
				public void onSuccess(CommunicationResult res) {
					SyncRunner.resumeSync(context, resultListener);
				}
			}, false);
		else
			proceed(resultListener);
	}

	private void proceed(final ResultListener resultListener) {
		performSync(resultListener);
	}

	/**
	 * Example: a serverSyncTries of 1 gives retryCount 3, so after the first and second failed
	 * sends the count is 2 and 1 and Retry still runs a sync; after the third it is 0 and Retry
	 * goes to performSync.
	 */
	public void upload(final ResultListener resultListener) {
		CrashReporter.logMessage("ASendDataToServerManager - UploadAsync");

		UploadCondition condition = createUploadCondition();
		retryCount = AppSettings.getInstance().serverSyncTries;
		if (retryCount < 3)
			retryCount = 3;

		// Without a condition the send starts at once on the calling thread; with one, UploadTask
		// checks it in the background first.
		if (condition != null) {
			new UploadTask(this, condition, resultListener).execute();
		} else {
			startSendTask(this.context, resultListener);
		}
	}

	/**
	 * Package-private and final so UploadTask can call it after its check. Success runs the
	 * subclass upload and then reset-and-sync; failure uses up one retry and shows the error
	 * dialog.
	 */
	final void startSendTask(final Context context,
			final ResultListener resultListener) {

		DataTransferTask commTask = createSendTask();

		commTask.setResultListener(new CommunicationCallback() {

			@Override
			public void onSuccess(CommunicationResult result) {
				runSyncWithProgress(context, resultListener);
			}

			@Override
			public void onFailure(CommunicationResult result) {
				retryCount--;

				try {
					showErrorMessage(context, resultListener, result);

				} catch (WindowManager.BadTokenException e) {
					// Prevent crash when trying to show dialog from destroyed
					// activity
				}
			}
		});
		commTask.execute(new CommunicationArguments[0]);
	}

	/**
	 * Runs performUpload on the AsyncTask worker thread, wrapped in an optional non-cancelable
	 * progress dialog. The dialog is built in the constructor only when showProgress is true, so
	 * both callbacks check that same flag before touching it.
	 */
	public class ProgressTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progressDialog;
		private Context context;
		private final CompletionCallback callback;
		private final boolean showProgress;

		public ProgressTask(Context context, boolean showProgress,
				CompletionCallback cb) {
			super();
			this.callback = cb;
			this.context = context;
			if (showProgress) {
				progressDialog = new ProgressDialog(context,
						R.style.ProgressDialogTheme);
				progressDialog.setCancelable(false);
			}

			this.showProgress = showProgress;
		}

		@Override
		protected Void doInBackground(Void... params) {
			performUpload();
			return null;
		}

		@Override
		protected void onPreExecute() {
			try {
				if (showProgress) {
					progressDialog.setMessage(context
							.getString(R.string.Msg_PreForm));
					progressDialog.show();
				}
			} catch (Exception e) {

			}
		}

		@Override
		protected void onPostExecute(Void w) {
			super.onPostExecute(w);
			try {
				if (showProgress) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
			}

			// Runs even if dismissing the dialog threw, so the chain on to resetAndSync continues.
			callback.onComplete();
		}

	}

	/**
	 * The caller's listener is reached only through resetAndSync, after performUpload has finished
	 * in the background.
	 */
	private void runSyncWithProgress(Context context,
			final ResultListener resultListener) {

		// run the upload in the background, then reset and sync
		ProgressTask task = new ProgressTask(context, showProgress,
				new CompletionCallback() {
					@Override
					public void onComplete() {
						resetAndSync(resultListener);
					}
				});
		task.execute();
	}

	private void showErrorMessage(final Context context,
			final ResultListener resultListener,
			CommunicationResult result) {

		// An exception message of exactly "NODATA" gets a plain notice with only an OK button;
		// this path offers no retry or cancel and never calls the listener.
		if ((result.getException() != null)
				&& (result.getException().getMessage() != null)
				&& (result.getException().getMessage().equals("NODATA")))
		// case alert of no data
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
			builder.setMessage(this.context.getString(R.string.Msg_NoData))
					.setCancelable(false)
					.setNegativeButton(R.string.OK, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog alertNODATA = builder.create();
			alertNODATA.show();
		} else {
			// HTTP 401 hands over to LoginManager.startLogin instead of showing the retry dialog,
			// and the listener is not called here.
			if (result.getHTTPResponeCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
				LoginManager.startLogin(this.context, 1);
			} else {
				// Picks the detail text shown under the retry message. A timeout whose message
				// passes AppUtils.matchesExpectedValue gets the sync-timeout text. A null
				// exception, or any matching message, gets no detail. Other errors are described
				// with their HTTP code.
				String message = "";
				if ((result.getException() != null)
						&& (result.getException() instanceof SocketTimeoutException)
						&& AppUtils.matchesExpectedValue(result.getException()
								.getMessage()))
					message = this.context.getString(R.string.Msg_TimeOutForSync);
				else if ((result.getException() == null)
						|| AppUtils.matchesExpectedValue(result.getException()
								.getMessage())) {
					message = "";
				} else {

					if (result.getException() instanceof ServerException) {

						// Example: a ServerException with code 500 and error text E gives
						// "HTTP-500 Server E"; a code of 0 or 200 drops the HTTP prefix.
						String httpError = (result.getHTTPResponeCode() != 0 && result
								.getHTTPResponeCode() != HttpURLConnection.HTTP_OK) ? "HTTP-"
								+ result.getHTTPResponeCode() + " " : "";

						message = httpError
								+ "Server "
								+ ((ServerException) result.getException())
										.getErrorMessage();
					} else {

						// Example: a code of 0 or 200 gives "Communication Error " plus the
						// exception message, and a code of 503 gives "Communication Error HTTP-503
						// " plus it.
						String httpError = (result.getHTTPResponeCode() == 0 || result
								.getHTTPResponeCode() == HttpURLConnection.HTTP_OK) ? "Communication Error "
								: "Communication Error HTTP-"
										+ result.getHTTPResponeCode() + " ";

						message = httpError + result.getException().getMessage();

					}
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
				builder.setMessage(
						this.context.getString(R.string.Msg_CommunicateErrorRetry)
								+ "\n\n" + message)
						.setCancelable(false)
						.setPositiveButton(R.string.Retry,  new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								// Retry goes through retryThenProceed, so whether a fresh sync
								// runs depends on retryCount, which this failure has already
								// lowered.
								retryThenProceed(context, resultListener);
							}
						});
				builder.setNegativeButton(R.string.activityOrderCancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								// Cancel skips the retry sync and goes straight to performSync.
								proceed(resultListener);
							}
						});
				AlertDialog alertconn = builder.create();
				alertconn.show();
			}
		}
	}

	/**
	 * Used by UploadTask when the condition fails. Confirming passes onFailure(null) to the
	 * listener, and nothing is shown if context is null.
	 */
	final void showErrorDialog(final ResultListener resultListener) {

		try {
			if (context == null)
				return;

			new ConfirmAlertDialog(context,
					context.getString(R.string.Title_Warning),
					context.getString(R.string.Msg_FormErrorSend)) {

				@Override
				protected void onConfirm() {
					try {
						if (resultListener != null) {
							resultListener.onFailure(null);
						}
					} catch (Exception e) {
					}
				}
			}.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Builds {"syncParams": {...}} holding the device id, service key, server addresses, user,
	 * route, push token and a signature from SyncHelper.computeSignature. On any exception, it
	 * logs and returns the object built so far, which lacks syncParams because that is added last.
	 */
	public static JSONObject createSyncParams(
			Context context,
			String requestCode,
			String uuid,
			boolean shouldSendVersion,
			boolean lastDBRequst, String pushRequestUuid, boolean forceSendVersion, SyncHelper.SyncType syncType) {

		JSONObject params = new JSONObject();
		try {
			ConnectionDetails cd = UserSession.getInstance().getConnectionDetails();

			String uniqueDeviceId = AppUtils.getDeviceId();
			if (uniqueDeviceId == null)
				uniqueDeviceId = "";
			// ServiceKey is "1" only when AppUtils.isDemoPassValid() holds, and the same value
			// feeds the signature.
			String serviceKey = AppUtils.isDemoPassValid() ? "1" : "0";
			// Version is sent only if either flag is set, otherwise as an empty string, and the
			// signature uses the same value.
			String version = (shouldSendVersion || forceSendVersion) ? VersionHelper
					.getVersionName(context) : "";

			JSONObject syncParams = new JSONObject();

			syncParams.put("UniqueDeviceID", uniqueDeviceId);
			// Add serviceKey parameter
			syncParams.put("ServiceKey", serviceKey);
			syncParams.put("ExternalIPAdress", cd.getExternalAddress(false));
			syncParams.put("InternalIPAdress", cd.getInternalAddress(false));
			syncParams.put("ExternalUrlAdress", cd.getExternalUrl());
			syncParams.put("InternalUrlAdress", cd.getInternalUrl());
			syncParams.put("RequestCode", requestCode);
			syncParams.put("UserIDOut", uuid);
			syncParams.put("Version", version);
			// Add push notification device id

			String notificationId = FCMMessagingService.getFirebaseToken(ASKIApp
					.getInstance());
			// A missing Firebase token is sent as an empty string rather than leaving the key out.
			if (notificationId == null) {
				notificationId = "";
			}

			syncParams.put("PushNotificationDeviceID", notificationId);
			syncParams.put("RealUserIDOut", UserSession.getInstance()
					.getEmployeeId());
			syncParams.put("RouteID", UserSession.getInstance().getRoute());
			String extraId = SyncHelper.computeSignature(
					cd.getExternalAddress(false), uniqueDeviceId, requestCode,
					serviceKey, version, uuid,
					AppSettings.getInstance().isOnlineLogin);

			syncParams.put("ExtraID", extraId);
			// LastDBRequest is "1" only when the allowStatusChange setting and the lastDBRequst
			// argument are both true.
			syncParams
					.put("LastDBRequest",
							(AppSettings.getInstance().allowStatusChange && lastDBRequst) ? "1"
									: "0");
			syncParams
					.put("ActualEmployee",
							UserSession.getInstance().getCurrentEmployee() != null ? UserSession
									.getInstance().getCurrentEmployee().name
									: "");
			// set notification type
			syncParams
					.put("PushNotificationType", "1");

			// set notification uuid if not null
			if (pushRequestUuid != null) {
				syncParams.put("PushRequestUUID", pushRequestUuid);
			}

			params.put("syncParams", syncParams);

			if (DebugManager.isDebug()) {
				params.toString();
			}
		} catch (Exception e) {
			FileLogger.getInstance().logError("create sync params json failed ", e);
		}
		return params;
	}
}
