/*
 * Handles an incoming broadcast by posting a notification with default sound and vibration that
 * opens MainScreenActivity when tapped.
 */
package com.jalvavio.Utilities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvavio.android.MainScreenActivity;

public class MyAlarmService extends BroadcastReceiver {
	NotificationManager nm;

	@Override
	public void onReceive(Context context, Intent intent) {
		nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence from = "FIELDSALES";
		CharSequence message = "Call mr ...";

		Intent notificationIntent = new Intent(context, MainScreenActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);

		// Despite its name, this holds the icon resource; the string passed next is the ticker
		// text.
		int tickerText = android.R.drawable.alert_dark_frame;
		Notification notif = new Notification(tickerText, "Crazy About Android...",
				System.currentTimeMillis());

		// OR-ing adds each flag without clearing other default bits.
		notif.defaults |= Notification.DEFAULT_SOUND;
		notif.defaults |= Notification.DEFAULT_VIBRATE;

		notif.setLatestEventInfo(context, from, message, pendingIntent);
		// The fixed id 1 makes each broadcast replace the previous notification instead of adding
		// another.
		nm.notify(1, notif);
	}
}
