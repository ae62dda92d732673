/*
 * Repeats an in-store verification on a timer. It shows the dialog, and when the dialog closes it
 * stores the result in the static PODDeliveryLineModel.LastVerificationStatus and counts down for
 * interval. When the countdown ends, the dialog opens again with a vibration. The
 * isVerificationDialogOpen flag keeps a second dialog from opening and keeps a timer from starting
 * while one is open. addDialogStateToBundle saves the open flag and the remaining time, and
 * showVerificationDialogIfNeeded uses them after recreation to reopen the dialog or resume the
 * countdown. The constructor throws when the subclass's isUsedVerificationDialog returns false.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.jalvavio.BL.PODDeliveryLineModel;
import app.helpers.SoundPlayer;

public abstract class PODInStoreVerificationManager {
	public final static String TAG = "PODInStoreVerificationManager";
	private final static String DIALOG_STATE = "DIALOG_STATE";
	private final static String REMAINING_TIME = "REMAINING_TIME";

	private String storeVerificationLabel;
	private Activity activity;
	private boolean isVerificationDialogOpen = false;
	/**
	 * Updated on every 500 ms tick and saved by addDialogStateToBundle; before the first tick it
	 * is still 0.
	 */
	private long remainingTime = 0;
	private CountDownTimer verificationTimer;
	private long interval;

	public PODInStoreVerificationManager(Activity activity, String storeVerificationLabel,
			long interval) throws Exception {

		this.activity = activity;
		this.storeVerificationLabel = storeVerificationLabel;
		this.interval = interval;

		if (!isUsedVerificationDialog())
			throw new Exception("isUsedVerificationDialog == false");

	}
	
	public void showVerificationDialog() {
		showVerificationDialog(false);
	}

	public void showVerificationDialog(Boolean isTimerTrigger) {
		// A call while a dialog is already open is ignored.
		if (isVerificationDialogOpen)
			return;

		Log.i(TAG, "showVerificationDialog");

		isVerificationDialogOpen = true;
		
		// Any pending countdown is stopped so it cannot fire while this dialog is showing.
		cancelTimer();
		
		// Only a timer-triggered opening vibrates; opening it by hand does not.
		if (isTimerTrigger) {
			vibrate();		
		}
		
		final PODInStoreVerificationDialog verificationDialog = new PODInStoreVerificationDialog( activity, storeVerificationLabel) {
			
			@Override
			void OnVerificationOK(eVerificationStatus eVerificationStatus) {
				onDialogClosed(eVerificationStatus);
			}

			@Override
			void OnCancel() {
				// A cancel is recorded as CANCEL, and the timer restarts the same way it does
				// after a successful check.
				onDialogClosed(eVerificationStatus.CANCEL);
			}
		};
		
		verificationDialog.show();
	}
	
	private void vibrate() {
		SoundPlayer.vibrate(activity, 500);		
	}
	
	private void onDialogClosed(PODInStoreVerificationDialog.eVerificationStatus eVerificationStatus) {
		// The flag is cleared first because startVerificationTimer returns early while it is set.
		isVerificationDialogOpen = false;
		setVerificationStatus(eVerificationStatus);
		startVerificationTimer();			
	}

	private void setVerificationStatus(PODInStoreVerificationDialog.eVerificationStatus eVerificationStatus) {
		PODDeliveryLineModel.LastVerificationStatus = eVerificationStatus;
	}

	private void startVerificationTimer() {
		startVerificationTimer(interval);
	}

	private void startVerificationTimer(long interval) {
		if (isVerificationDialogOpen)
			return;
		
		Log.i(TAG, "Start verification timer for " + interval + "ms");
		
		if (verificationTimer != null)
			verificationTimer.cancel();

		// Ticks every 500 ms to track the remaining time; onFinish posts the reopening to the UI
		// thread.
		verificationTimer = new CountDownTimer(interval, 500) {
			@Override
			public void onTick(long l) {
				remainingTime = l;
			}

			@Override
			public void onFinish() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showVerificationDialog(true);
					}
				});
			}
		}.start();
	}

	public void addDialogStateToBundle(Bundle outState) {
		outState.putBoolean(DIALOG_STATE, isVerificationDialogOpen());
		outState.putLong(REMAINING_TIME, getRemainingTime());
	}

	private long getRemainingTime() {
		return remainingTime;
	}

	abstract boolean isUsedVerificationDialog();

	/**
	 * A null bundle opens the dialog at once, a saved open state reopens it, and otherwise the
	 * countdown resumes from the saved time, for example 12000 gives a 12000 ms timer.
	 */
	public void showVerificationDialogIfNeeded(Bundle savedInstanceState) {
		if (isUsedVerificationDialog()) {
			if (savedInstanceState == null)
				showVerificationDialog();
			
			else if (savedInstanceState.getBoolean(DIALOG_STATE))
				showVerificationDialog();
			else
				startVerificationTimer(savedInstanceState.getLong(REMAINING_TIME));
		}					
	}

	/**
	 * The field is not cleared after cancel; a later startVerificationTimer cancels the old timer
	 * again and replaces it.
	 */
	public void cancelTimer() {
		if (verificationTimer != null) {
			verificationTimer.cancel();
			Log.i(TAG, "Stop verification timer");
		}				
	}

	public boolean isVerificationDialogOpen() {
		return isVerificationDialogOpen;
	}

}
