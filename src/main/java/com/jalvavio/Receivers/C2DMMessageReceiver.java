/*
 * Broadcast receiver whose onReceive is empty, so every broadcast delivered to it is ignored.
 */
package com.jalvavio.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class C2DMMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context p_arg0, Intent p_arg1) {
	}

}
