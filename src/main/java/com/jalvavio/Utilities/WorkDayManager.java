package com.jalvavio.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.android.R;
import com.jalvavio.service.ForegroundService;

/**
 * The work day: its start and end are recorded as StartRoute and EndRoute activities, and while it
 * is open the location is tracked when the TrackLocation parameter is on.
 */
public abstract class WorkDayManager {

	/**
	 * Called once the start of the day is recorded, with its activity.
	 */
	public interface IOnDayStarted {
		void OnDayStarted(AskiActivity i_StartDayActivity);
	}

	/**
	 * The work day is reported when locations are tracked.
	 */
	public static boolean isWorkDayReportParameter() {
		return AppHash.Instance().TrackLocation;
	}

	/**
	 * Open from the last StartRoute activity until an EndRoute activity follows it.
	 */
	public static boolean isWorkDayStarted() {
		return AskiActivity.getLastActivityIdFromType(AskiActivity.eActivityType.StartRoute)
				> AskiActivity.getLastActivityIdFromType(AskiActivity.eActivityType.EndRoute);
	}

	/**
	 * Asks to start the work day while it is not started; Yes starts it.
	 */
	public static void showWorkDayDialog(final Activity i_Activity) {
		if (isWorkDayStarted())
			return;
		new AlertDialog.Builder(i_Activity)
				.setTitle(R.string.applicationName)
				.setMessage(R.string.start_day_subject)
				.setCancelable(false)
				.setPositiveButton(R.string.StartDayVerificationDialogOk, (dialog, which) -> startDayProcess(i_Activity, null))
				.setNegativeButton(R.string.Cancel, null)
				.create().show();
	}

	/**
	 * Records the start of the day, starts the location tracking and then calls the listener,
	 * which may be null.
	 */
	public static void startDayProcess(Context i_Context, IOnDayStarted i_Listener) {
		AskiActivity startDayActivity = new AskiActivity(AskiActivity.eActivityType.StartRoute.getValue(),
				AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(), "", 0, 0, "",
				AppUtils.newUuid(), "", "", "");
		startDayActivity.Save(i_Context);
		startLocationServiceIfNeeded(i_Context);
		if (i_Listener != null)
			i_Listener.OnDayStarted(startDayActivity);
	}

	/**
	 * Records the end of the day and stops the location tracking.
	 */
	public static void endDay(Context i_Context) {
		new AskiActivity(AskiActivity.eActivityType.EndRoute.getValue(),
				AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(), "", 0, 0, "",
				AppUtils.newUuid(), "", "", "").Save(i_Context);
		stopLocationService(i_Context);
	}

	/**
	 * Tracks the location while the work day is open and the TrackLocation parameter is on, for
	 * example again after the application restarts.
	 */
	public static void startLocationServiceIfNeeded(Context i_Context) {
		if (AppHash.Instance().TrackLocation && isWorkDayStarted())
			ForegroundService.startTracking(i_Context);
	}

	public static void stopLocationService(Context i_Context) {
		ForegroundService.stopTracking(i_Context);
	}
}
