/*
 * Receives product-detail broadcasts and forwards them to the activity registered through
 * setActivity. The product map and command type are taken from the intent extras. The call goes
 * through only if that activity implements IProductDetailsActivityCaller and ASKIApp.Data() has a
 * current document; otherwise the broadcast is dropped. setActivity must be called before
 * broadcasts can be delivered.
 */
package com.jalvavio.Receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvavio.Interfaces.IProductDetailsActivityCaller;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.connect.eCommandType;

import java.util.HashMap;

public class ProductDetailsCallsReceiver extends BroadcastReceiver {

	/**
	 * Senders must use this action and these two extra keys for the receiver to read the data.
	 */
	public final static String sf_IntentAction = "com.jalvavio.custom.intent.action.ProductDetailsCall";
	public final static String sf_DataExtra = "Data";
	public final static String sf_TypeExtra = "Type";
	
	/**
	 * Null until setActivity is called; while null, every broadcast is ignored.
	 */
	private Activity m_Activity;

	
	@Override
	public void onReceive(Context context, Intent intent) {
		callProductDetailsActivity(context, intent);
	}

	private void callProductDetailsActivity(Context i_Context, Intent i_Intent) {

		if ( m_Activity != null && m_Activity instanceof IProductDetailsActivityCaller) {

			if (ASKIApp.Data().getCurrentDocument() != null) {
				
				// Unchecked cast: the sender must put a HashMap<String, String> under the data
				// key, or the cast fails.
				Object data = i_Intent.getExtras().getSerializable(sf_DataExtra);
				@SuppressWarnings("unchecked")
				HashMap<String, String> productData = (HashMap<String, String>) data; 
				
				// The type extra must be a serialized eCommandType.
				eCommandType commandType = (eCommandType) i_Intent.getExtras().getSerializable(sf_TypeExtra);
				
				((IProductDetailsActivityCaller) m_Activity).DoOnCallProductDetailsActivity(	commandType , productData);
			}
		}
	}

	public void setActivity(Activity i_Activity) {
		m_Activity = i_Activity;
	}
}
