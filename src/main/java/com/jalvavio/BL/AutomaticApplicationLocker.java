/*
 * Locks the app after a spell without user interaction by opening the login screen from the
 * current activity. One shared instance is built on the first Instance call, and each call records
 * its caller as the activity to launch from. TryStart starts the countdown if it is idle,
 * NotifyUserInteractionOccur restarts it while it runs, and Stop cancels it. Each public method
 * does nothing when AppHash's LockUpTime is zero or less.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

public class AutomaticApplicationLocker {

	private static AutomaticApplicationLocker m_AutomaticApplicationLocker;
	private CountDownTimer m_CountDownTimer;
	private boolean m_IsTimerRunning;
	private Activity m_CurrentActivity;

	public static AutomaticApplicationLocker Instance(Activity currentActivity) {
		if (m_AutomaticApplicationLocker == null) {
			synchronized (AutomaticApplicationLocker.class) {
				if(m_AutomaticApplicationLocker == null)
				{
					m_AutomaticApplicationLocker = new AutomaticApplicationLocker();
				}
			}
		}
		m_AutomaticApplicationLocker.m_CurrentActivity = currentActivity;
		return m_AutomaticApplicationLocker;
	}

	private AutomaticApplicationLocker() {
		m_CountDownTimer = null;
		m_IsTimerRunning = false;
		m_CurrentActivity = null;
		
		initilize();
	}

	public void Stop() {
		if (AppHash.Instance().LockUpTime > 0) {
			killTimer();
		}
	}

	public void TryStart() {
		if (AppHash.Instance().LockUpTime > 0) {
			if (!m_IsTimerRunning) {
				start();
			}
		}
	}

	public void NotifyUserInteractionOccur() {
		if (AppHash.Instance().LockUpTime > 0) {
			if (m_IsTimerRunning) {
				resetCounter();
			}
		}
	}

	private void initilize() {
		// LockUpTime counts minutes: 5 gives 300000 ms. It is read once when the instance is
		// built, so later changes do not alter the timer length.
		m_CountDownTimer = new CountDownTimer(
				60000L * AppHash.Instance().LockUpTime, 100) {

			@Override
			public void onFinish() {
				doOnTimeout();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// do nothing
			}
		};
	}

	private void doOnTimeout() {
		killTimer();
		lock();
	}

	private void lock() {
		// Launches from whichever activity last called Instance.
		Intent i = new Intent(m_CurrentActivity,
				Login.GetClassByParameter());
		i.putExtra("IsAutomaticLockExtra", true);
		m_CurrentActivity.startActivity(i);
	}

	private void start() {
		m_IsTimerRunning = true;
		m_CountDownTimer.start();
	}

	private void resetCounter() {
		killTimer();
		start();
	}

	/**
	 * Clears the running flag even when cancel throws, so TryStart can start the timer again.
	 */
	private void killTimer() {
		try {
			// If there is no Timer - than an exception will be occurred
			m_CountDownTimer.cancel();
		} catch (Exception e) {

		}
		m_IsTimerRunning = false;
	}

}
