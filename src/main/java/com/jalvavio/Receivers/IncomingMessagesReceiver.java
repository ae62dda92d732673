/*
 * Receives the unread-messages broadcast and stores the count from its extra in the shared Cart
 * singleton. If an activity was attached through setActivity, it also refreshes that activity's
 * unread-messages button a short time later. Whether the count went up is worked out before the
 * Cart is overwritten and is passed to the button update. Activities that implement
 * IWindowInitializerHolder decide whether the button is shown, and any other activity always shows
 * it.
 */
package com.jalvavio.Receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.jalvavio.BL.Cart;
import com.jalvavio.BL.WindowInitializer;
import com.jalvavio.Interfaces.IWindowInitializerHolder;
import com.jalvavio.android.R;

public class IncomingMessagesReceiver extends BroadcastReceiver {

	public static final String sf_IntentAction = "com.jalvavio.custom.intent.action.IncomingMessages";
	public static final String sf_UnreadMessagesCountExtra = "UnreadMessagesCount";
	public static final String sf_SharedPreferencesName = "UNREAD_MESSAGES";

	private Activity m_Activity;

	@Override
	public void onReceive(Context p_Arg0, Intent p_Arg1) {
		updateIfNeed(p_Arg1);
	}
	
	private void updateIfNeed(Intent p_Intent) {
		try {
			// This comparison must run before the setter below, or it would compare the new count
			// with itself and always give false. A missing extra reads as 0: with 3 stored and no
			// extra, the result is false and 0 is stored. An intent with no extras bundle makes
			// getExtras() return null, and the empty catch swallows the failure, leaving the Cart
			// unchanged.
			final boolean isUnreadMessagesCountIncrease = p_Intent.getExtras().getInt(
					sf_UnreadMessagesCountExtra, 0) > Cart.Instance().getUnreadMessagesCount();
			Cart.Instance().setUnreadMessagesCount(p_Intent.getExtras().getInt(sf_UnreadMessagesCountExtra, 0));
			
			if (m_Activity != null) {
				final Button messageButton = (Button) m_Activity.findViewById(R.id.UnreadMessagesCountButton);
				if (messageButton != null) {
					// The update is posted with a 150 ms delay to the button's view queue, so it
					// runs on the UI thread rather than in onReceive.
					messageButton.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if (m_Activity instanceof IWindowInitializerHolder){
								WindowInitializer.UpdateNewMessagesButton(messageButton,((IWindowInitializerHolder)m_Activity).getWindowInitializer().isToShowMessageButton(), isUnreadMessagesCountIncrease);
							} else {
								WindowInitializer.UpdateNewMessagesButton(messageButton, true, isUnreadMessagesCountIncrease);
							}
						}
					}, 150);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * This must be called for the button to refresh; until then a broadcast only changes the Cart
	 * count.
	 */
	public void setActivity(Activity p_Activity) {
		m_Activity = p_Activity;
	}

}
