/*
 * Ties a custom refresh broadcast to the context that receives it, and keeps a one-shot refresh
 * flag in private shared preferences. sendBroadcast emits the custom action, and onReceive
 * forwards it only to a receiving context that implements IPODRefreshListener. SaveRefreshRequest
 * sets the flag and IsRefreshRequest reads and clears it, so a saved request is reported true
 * once. RefreshPODRoute asks the user to confirm and, on yes, downloads route data for the Cart's
 * current route.
 */
package com.jalvavio.Receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalvavio.BL.Cart;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.android.R;

public class PODRefreshReceiver extends BroadcastReceiver {

	public static final String sf_IntentAction = "com.jalvavio.custom.intent.action.PODRefreshIntent";

	public final static String sf_SharedPreferenceIsRequest = "IsPODRefreshRequest";
	public final static String sf_SharedPreference = "PODRefreshRequest";

	@Override
	public void onReceive(Context p_Arg0, Intent p_Arg1) {
		// A context that does not implement the listener drops the broadcast silently.
		if (p_Arg0 instanceof IPODRefreshListener) {
			((IPODRefreshListener) p_Arg0).OnRefreshPush();
		}
	}

	public static void sendBroadcast(Context p_Context) {
		Intent intent = new Intent();
		intent.setAction(sf_IntentAction);
		p_Context.sendBroadcast(intent);
	}

	public static void RefreshPODRoute(final Activity i_Activity) {
		YesNoDialog yesNoDialog = new YesNoDialog(i_Activity,
				i_Activity.getString(R.string.RefreshPODRouteMSG)) {

			@Override
			protected void OnYesClick() {
				// The route is read from the Cart when the user taps yes, not when the dialog is
				// built.
				CommunicationManager.DownloadPODRouteDataFromServer(i_Activity,
						Cart.Instance().getRoute(), null);
			}

			@Override
			protected void OnNoClick() {
			}
		};

		yesNoDialog.Show();
	}

	private static SharedPreferences getSharedPreferences(Context p_Context) {
		return p_Context.getSharedPreferences(sf_SharedPreference,
				Context.MODE_PRIVATE);
	}

	public static void SaveRefreshRequest(Context p_Context) {
		SharedPreferences sharedPreference = getSharedPreferences(p_Context);
		SharedPreferences.Editor editor = sharedPreference.edit();
		editor.putBoolean(sf_SharedPreferenceIsRequest, true);
		editor.commit();
	}

	/**
	 * Reading consumes the flag: a true result rewrites it to false, so a second call returns
	 * false until SaveRefreshRequest runs again. An exception during the read leaves the result
	 * false.
	 */
	public static boolean IsRefreshRequest(Context p_Context) {
		boolean isRequest = false;
		try {
			SharedPreferences sharedPreference = getSharedPreferences(p_Context);
			isRequest = sharedPreference.getBoolean(
					sf_SharedPreferenceIsRequest, false);
			if (isRequest) {
				SharedPreferences.Editor editor = getSharedPreferences(p_Context).edit();
				editor.putBoolean(sf_SharedPreferenceIsRequest, false);
				editor.commit();
			}
			
		} catch (Exception e) {
		}
		return isRequest;
	}

	public interface IPODRefreshListener {

		public void OnRefreshPush();
	}
}
