/*
 * Builds scheduled temperature-request tasks from a comma-separated list of HHmm times in AppHash.
 * It keeps only times on today's date that fall after the last POD route sync activity and are not
 * yet marked done. Each task, when launched, broadcasts an intent carrying its time. An Activity
 * listens through registerReceiver, which shows a TemperatureTrackingDialog and, on OK, saves the
 * readings and appends the task time to a comma-joined done list in shared preferences. getTasks
 * reads that list and deleteDoneSignForTask clears it, so the preference value links scheduling to
 * the dialog; callers pass the receiver returned by registerReceiver back to unregisterReceiver.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.TemperatureTrackingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PODTemperatureManager {
	private static final String TAG="PODTemperatureManager";
	
	public static final String TEMPERATURE_DIALOG_BROADCAST="com.jalvavio.custom.intent.action.temperatureDialog";
	
	public static void deleteDoneSignForTask(Context context) {
		TemperatureTask.deleteDoneSignForTask(context);
	}

	public static List<ScheduleTimer.Task> getTasks(Context context) {
		List<ScheduleTimer.Task> tasks=new ArrayList<>();
		// When AppUtils.matchesExpectedValue accepts the configured time list, no tasks are built
		// and the list comes back empty.
		if(!AppUtils.matchesExpectedValue(AppHash.Instance().requestTempTime)) {
			String groupID=Cart.Instance().getRoute();
			String currentDoneSing=TemperatureTask.getDoneSignForTasks(context);
			Date syncDate = getRouteSyncDate(context);
			// Both a parsed route sync date and a route id are needed; without a sync activity
			// there is nothing to compare against, so no tasks are returned.
			if(syncDate!=null && !AppUtils.matchesExpectedValue(groupID)) {
				String[] times = AppHash.Instance().requestTempTime.split(",");
				// One Calendar is reused for every entry, which is fine because createDate
				// overwrites hour, minute, second and millisecond each time and returns a fresh
				// Date.
				Calendar calendar=Calendar.getInstance();
				for(String time:times) {
					// split does not trim, so only exact four-character entries such as "0930"
					// pass; " 0930" or "930" are skipped.
					if (time.length() != 4) {
						continue;
					}
					try {
						Date date=createDate(calendar,time);
						long taskTime = date.getTime();
						// Example: "1400" becomes today at 14:00:00.000 in epoch milliseconds, and
						// it is kept only if that number is not in the done list and is strictly
						// after the sync date.
						if (!isAlreadyDone(currentDoneSing, taskTime) && isAfterRouteSyncDate(syncDate, date)) {
							tasks.add(new TemperatureTask(taskTime, groupID));
						}
					} catch (Exception e) {
						// Entries that fail to parse, such as "ab12", are skipped without stopping
						// the other times.
						continue;
					}
				}
			}
		}
		return tasks;
	}
	
	/**
	 * Parses HHmm only to read its hour and minute, then stamps them onto the calendar's current
	 * date with zero seconds, so "0730" gives 07:30:00.000 today.
	 */
	private static Date createDate(Calendar calendar, String time) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("HHmm",Locale.ENGLISH);
		Date parse = format.parse(time);
		calendar.set(Calendar.HOUR_OF_DAY, parse.getHours());
		calendar.set(Calendar.MINUTE, parse.getMinutes());
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	private static boolean isAlreadyDone(String currentDoneSing, long taskTime) {
		// Matches by substring on the comma-joined done text rather than comparing individual
		// entries.
		return currentDoneSing.contains(taskTime+"");
	}

	private static boolean isAfterRouteSyncDate(Date syncDate, Date date) {
		return date.after(syncDate);
	}

	/**
	 * Uses the last entry of the PODRouteSync activity list; returns null when the list is empty
	 * or its StartDate/StartTime cannot be parsed.
	 */
	private static Date getRouteSyncDate(Context context) {
		AskiActivity.eActivityType podRouteSync = AskiActivity.eActivityType.PODRouteSync;
		List<Map<String, String>> activities = AskiActivity.getActivities(context, podRouteSync);
		if(activities.size()>0) {
			Map<String, String> lastActivity=activities.get(activities.size()-1);
			String startDate = lastActivity.get("StartDate");
			String startTime = lastActivity.get("StartTime");
	        try {
				return  AskiActivity.getActivityDate(startDate, startTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * One schedulable request: taskTime is epoch milliseconds for the reading and groupId is the
	 * route it was built for.
	 */
	public static class TemperatureTask implements ScheduleTimer.Task {
		private static final String TEMPERATURE_REQUEST_TASK = "TEMPERATURE_REQUEST_TASK";
		private final long taskTime;
		private final String groupId;

		public TemperatureTask(long taskTime, String groupId) {
			this.taskTime=taskTime;
			this.groupId=groupId;
			Log.d("TemperatureTask","new. taskTime:"+taskTime+" groupId:"+groupId);
		}
		
		@Override
		public long getTaskTime() {
			return taskTime;
		}

		@Override
		public boolean launchTask() {
			Log.d("TemperatureTask","launchTask: "+new Date(taskTime));
			Intent intent = new Intent();
			intent.setAction(TEMPERATURE_DIALOG_BROADCAST);
			intent.putExtra("taskTime", taskTime);
			ASKIApp.getInstance().sendBroadcast(intent);
			return true;
		}

		@Override
		public String getGroupId() {
			return groupId;
		}
		
		/**
		 * Appends to the done list, adding a comma only when it already has content: "" becomes
		 * "t1", then "t1,t2"; apply() writes the change asynchronously.
		 */
		private static void saveDoneSignForTask(Context context, long taskTime) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("ASKI_Global_Perference", Context.MODE_PRIVATE);
			String crrentDoneTasks = sharedPreferences.getString(TEMPERATURE_REQUEST_TASK, "");
			SharedPreferences.Editor edit = sharedPreferences.edit();
			if(!AppUtils.isEmpty3(crrentDoneTasks)) {
				crrentDoneTasks+=",";
			}
			crrentDoneTasks+=taskTime;
			edit.putString(TEMPERATURE_REQUEST_TASK, crrentDoneTasks);
			edit.apply();
		}
		
		public static String getDoneSignForTasks(Context context) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("ASKI_Global_Perference", Context.MODE_PRIVATE);
			return sharedPreferences.getString(TEMPERATURE_REQUEST_TASK, "");
		}
		public static void deleteDoneSignForTask(Context context) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("ASKI_Global_Perference", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.remove(TEMPERATURE_REQUEST_TASK);
			edit.apply();
		}
	}
	
	public static BroadcastReceiver registerReceiver(final Activity activity) {
		IntentFilter intentFilter = new IntentFilter(TEMPERATURE_DIALOG_BROADCAST);
		
		BroadcastReceiver receiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				// Defaults to 0 when the intent has no taskTime extra.
				final long taskTime = intent.getLongExtra("taskTime",0);
				TemperatureTrackingDialog temperatureTrackingDialog = new TemperatureTrackingDialog(context, 0.0, 0.0) {
					
					@Override
					public void OnOkClick(double v1, double v2) {
						TemperatureTrackingDialog.saveTemperatureRecord(ASKIApp.getInstance().getApplicationContext(),v1,v2);
						TemperatureTask.saveDoneSignForTask(ASKIApp.getInstance().getApplicationContext(), taskTime);
					}

				};
				temperatureTrackingDialog.show();
			}

		};
		activity.registerReceiver(receiver, intentFilter);
		return receiver;
	}
	
	public static void unregisterReceiver(Activity activity,BroadcastReceiver receiver) {
		// A null receiver is ignored, so callers may pass an unset reference.
		if(receiver != null ) {
			activity.unregisterReceiver(receiver);
		}
	}


}
