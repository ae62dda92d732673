/*
 * Runs time-triggered tasks on a java.util.Timer. loadTasks must precede start, which schedules
 * nothing while the list is null or empty. Each minute, unless the app is in the background, every
 * task whose time has passed is launched and dropped once it reports success; an emptied list
 * stops the timer.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.util.Log;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScheduleTimer {
	private static final String TAG = "ScheduleTimer";

	public interface Task {
		boolean launchTask();
		String getGroupId();
		long getTaskTime();
	}
	
	/**
	 * Used as both the initial delay and the period, so the first check happens one minute after
	 * start.
	 */
	private static final long LOCK_INTERVAL = 60 * 1000L;

	private List<Task> taskList;

	private Timer timer;
	
	public ScheduleTimer() {
	
	}

	public void loadTasks(Context context) {
		taskList = new ArrayList<Task>();
		taskList.addAll(PODTemperatureManager.getTasks(context));
		Log.d(TAG, "loadTasks. loaded tasks: " + taskList.size());
	}

	public void start() {
		stop();
		if (taskList != null && taskList.size() > 0) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
			  @Override
			  public void run() {	
			    if (AppUtils.isAppInBackground(ASKIApp.getContext())) {
			    	Log.i(TAG, "CHECK SUSPENDED - app is in background");
			    }
			    else {
			    	Log.i(TAG, "CHECK");
					long currTimestamp = System.currentTimeMillis();
					launchTasks(currTimestamp);
					if (taskList.size() == 0) {
						stop();
					}
			    }
			  }
			}, LOCK_INTERVAL, LOCK_INTERVAL);	
		}
	}


	private void launchTasks(long currTimestamp) {
		Iterator<Task> it = taskList.iterator();
		while (it.hasNext()) {
			Task t = it.next();
			if (isTaskTimePassed(t, currTimestamp)) {
				if (t.launchTask()) {
					it.remove();
				}
			}
		}
	}
	
	private boolean isTaskTimePassed(Task task, long currTime) {
		// Strictly later: a task due at exactly the current millisecond waits for the next check.
		return currTime > task.getTaskTime();
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
		}
	}
	
}
