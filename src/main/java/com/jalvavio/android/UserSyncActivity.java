package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.EodTasksManager;
import com.jalvavio.BL.Login;
import com.jalvavio.BL.SystemDataLoader;
import com.jalvavio.Interfaces.ISyncRequester;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.SyncServiceUtils;
import com.jalvavio.android.databinding.UserSyncLayoutBinding;

import app.ui.UserSyncCallbackAdapter;

/**
 * The sync screen: the radio buttons choose a main data download, an upload of the activities
 * not yet transmitted, or a media download, and the run button starts it through
 * SyncServiceUtils. The spinner chooses the server address (external or internal) the sync uses.
 * Opened with IsSyncDataRequestExtra, the download starts at once.
 */
public class UserSyncActivity extends CustomWindow {

	public static final int SYNC_DOWNLOAD = 0;
	public static final int SYNC_UPLOAD = 1;
	public static final int SYNC_MEDIA = 2;

	private static final String LAST_UPLOAD = "LastUpload";
	private static final String LAST_MEDIA_SYNC = "LastMediaSync";

	private UserSyncLayoutBinding binding;
	private boolean isSyncDataRequest;

	/**
	 * One sync run through SyncServiceUtils. SyncServiceUtils reports the end of the run to this
	 * ISyncRequester; a successful run is reported first to the progress listener with its sync
	 * type, then onStatusRefresh and onFinishRequested run. A failed run calls onStatusRefresh and
	 * onSyncFailed.
	 */
	public static abstract class SyncFlow implements ISyncRequester {

		public interface ProgressListener {
			void onResult(int result);
		}

		protected final Activity activity;
		private ProgressListener progressListener;
		private int runningType = SYNC_DOWNLOAD;

		public SyncFlow(Activity activity) {
			this.activity = activity;
		}

		public SyncFlow setProgressListener(ProgressListener progressListener) {
			this.progressListener = progressListener;
			return this;
		}

		/**
		 * syncType is SYNC_DOWNLOAD, SYNC_UPLOAD or SYNC_MEDIA. isDatabaseLastBackupRequest asks the
		 * main download for the last database backup. Returns false when nothing was started (an
		 * upload with no activities to send).
		 */
		public boolean startSync(int syncType, boolean isDatabaseLastBackupRequest) {
			runningType = syncType;
			SyncServiceUtils syncServiceUtils = new SyncServiceUtils();
			syncServiceUtils.SetParentRequester(this);
			switch (syncType) {
				case SYNC_UPLOAD:
					return syncServiceUtils.SendDataToServer(activity);
				case SYNC_MEDIA:
					syncServiceUtils.GetNewMediaFromServer(activity, true);
					return true;
				default:
					syncServiceUtils.GetMainDataFromServer(activity, true, isDatabaseLastBackupRequest);
					return true;
			}
		}

		@Override
		public void AfterSyncEvent() {
			if (progressListener != null)
				progressListener.onResult(runningType);
			onStatusRefresh();
			onFinishRequested();
		}

		@Override
		public void AfterSyncFailed() {
			onStatusRefresh();
			onSyncFailed();
		}

		protected abstract void onFinishRequested();

		protected abstract void onStatusRefresh();

		protected abstract void onSyncFailed();
	}

	public static int getNotTransmittedCount() {
		return ActivityRecord2.countByTransmitStatus(ASKIApp.getContext(), ActivityRecord2.TransmitStatus.NotTransmitted);
	}

	public static int getsuspendedCount() {
		return ActivityRecord2.countByTransmitStatus(ASKIApp.getContext(), ActivityRecord2.TransmitStatus.Suspended);
	}

	/**
	 * Records now as the last time of the sync type that ended successfully, and shows the times
	 * on the screen.
	 */
	public static void forwardLastSyncTimes(UserSyncActivity activity, int result) {
		String now = DateTimeUtils.GetCurrentDateAndTimeWithGeneralFormat();
		switch (result) {
			case SYNC_DOWNLOAD:
				AppUtils.saveStringPref(activity, SyncServiceUtils.sf_LastDownload, now);
				break;
			case SYNC_UPLOAD:
				AppUtils.saveStringPref(activity, LAST_UPLOAD, now);
				break;
			case SYNC_MEDIA:
				AppUtils.saveStringPref(activity, LAST_MEDIA_SYNC, now);
				break;
		}
		activity.showLastSyncTimes();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = UserSyncLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		AppUtils.setTitleTexts(this, getString(R.string.Synchronization), "", "");

		isSyncDataRequest = getIntent().getBooleanExtra(Login.sf_IsSyncDataRequestExtra, false);

		binding.syncDownload.setChecked(true);
		binding.txtSyncNotTransmittedDesc.setText(R.string.NonTransmittedActivities);
		binding.txtSyncSuspendedDesc.setText(R.string.SuspendedActivities);
		binding.EndDayBtn.setText(R.string.EndDay);
		binding.TakePictureGobackButton.setText(R.string.Back);
		binding.TakePictureTakePictureButton.setText(R.string.Synchronization);

		binding.TakePictureGobackButton.setOnClickListener(v -> finish());
		binding.TakePictureTakePictureButton.setOnClickListener(v -> startSync(getSelectedSyncType()));
		binding.EndDayBtn.setOnClickListener(v -> EodTasksManager.startNewEodActivity(this, true));
		binding.changeApnBtn.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APN_SETTINGS)));
		binding.gcmLayout.setVisibility(View.GONE);
		binding.RecoveryDataLayout.setVisibility(View.GONE);

		initIpSource();
		refreshStatus();

		if (isSyncDataRequest) {
			startSync(SYNC_DOWNLOAD);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshStatus();
	}

	private int getSelectedSyncType() {
		if (binding.syncUpload.isChecked())
			return SYNC_UPLOAD;
		if (binding.syncSyncMedia.isChecked())
			return SYNC_MEDIA;
		return SYNC_DOWNLOAD;
	}

	/**
	 * Entry 0 is the external address (type 1), entry 1 the internal one (type 2). The choice is
	 * kept as the default address type of the following syncs.
	 */
	private void initIpSource() {
		final String[] addresses = new String[]{
				SystemDataLoader.getIpAddress(this, 1),
				SystemDataLoader.getIpAddress(this, 2)};
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, addresses);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		binding.syncIpSource.setAdapter(adapter);
		binding.syncIpSource.setSelection(SystemDataLoader.getDefaultIpAddress().equals(addresses[1]) ? 1 : 0);
		binding.syncIpSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				SystemDataLoader.setDefaultIpType(position == 1 ? 2 : 1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void startSync(int syncType) {
		SyncFlow syncFlow = new SyncFlow(this) {
			@Override
			protected void onFinishRequested() {
				// A sync the caller asked for ends the screen with OK.
				if (isSyncDataRequest) {
					setResult(RESULT_OK);
					finish();
				}
			}

			@Override
			protected void onStatusRefresh() {
				refreshStatus();
			}

			@Override
			protected void onSyncFailed() {
			}
		};
		syncFlow.setProgressListener(new UserSyncCallbackAdapter(this));
		syncFlow.startSync(syncType, false);
	}

	private void refreshStatus() {
		binding.txtSyncNotTransmittedValue.setText(Integer.toString(getNotTransmittedCount()));
		int suspended = getsuspendedCount();
		binding.txtSyncSuspendedValue.setText(Integer.toString(suspended));
		binding.layoutSuspended.setVisibility(suspended > 0 ? View.VISIBLE : View.GONE);
		showLastSyncTimes();
		showConnectionState();
	}

	private void showLastSyncTimes() {
		binding.syncLastDonwload.setText(AppUtils.getStringPref(this, SyncServiceUtils.sf_LastDownload));
		binding.syncLastUpload.setText(AppUtils.getStringPref(this, LAST_UPLOAD));
		binding.syncLastMediaSync.setText(AppUtils.getStringPref(this, LAST_MEDIA_SYNC));
	}

	private void showConnectionState() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
		boolean connected = networkInfo != null && networkInfo.isConnected();
		binding.isConnectedImageView.setImageResource(connected ? android.R.drawable.presence_online : android.R.drawable.presence_offline);
		binding.isConnectedTextView.setText(connected ? networkInfo.getTypeName() : "");
	}
}
