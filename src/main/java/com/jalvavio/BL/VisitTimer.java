/*
 * Keeps one process-wide VisitTimer, created lazily under a class lock with a second null check so
 * concurrent first calls build only one. Its pause handling acts only when AppSettings
 * visitTimerInterval is positive.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.os.CountDownTimer;

public class VisitTimer {

	private CountDownTimer timer = null;

	private static VisitTimer instance;

	private boolean paused	= false;

	private void initTimer()
	{

	}

	private VisitTimer() {
		initTimer();
	}

	public static VisitTimer getInstance(Activity parent) {
		if (instance == null) {
			synchronized (VisitTimer.class) {
				if (instance == null)
					instance = new VisitTimer();
			}
		}
		return instance;
	}

	private void clearPaused() {
		paused = false;
	}

	private void startCountdown() {
	}

	public void onResume() 
	{
		if(AppSettings.getInstance().visitTimerInterval > 0)
		{
			clearPaused();
		}
	}

	public void onPause() 
	{
		if(AppSettings.getInstance().visitTimerInterval > 0 && !paused ) 
		{
			startCountdown();
		}
	}
}
