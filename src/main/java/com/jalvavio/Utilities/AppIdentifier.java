/*
 * Returns a per-install identifier kept in string preferences under APP_ID_PREFERENCES. When
 * nothing usable is stored, a random UUID is generated, saved and returned, so later calls reuse
 * the same value.
 */
package com.jalvavio.Utilities;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class AppIdentifier
{
	private static final String APP_ID_PREFERENCES = "APP_ID_PREFERENCES";

	public static String getAppId( Context context )
	{
		String appId = getStoredAppId( context );
		if( AppUtils.isEmpty3( appId ) )
			appId = generateNewAppId( context );
		Log.d("getAppId",appId);
		return appId;
	}

	private static String generateNewAppId( Context context )
	{
		Log.d("AppIdentifier","generateNewAppId");
		String appId = UUID.randomUUID().toString();
		AppUtils.saveStringPref( context, APP_ID_PREFERENCES, appId );
		return appId;
	}

	private static String getStoredAppId( Context context )
	{
		return AppUtils.getStringPref( context, APP_ID_PREFERENCES );
	}
}
