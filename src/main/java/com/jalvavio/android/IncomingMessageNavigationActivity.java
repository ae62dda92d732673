/*
 * Decides where an app launch lands. When the extras carry a true FromNotification flag, it clears
 * the flag and picks a target based on the task's base activity; otherwise, or when anything
 * throws (for example, when there are no extras), it opens MainScreenActivity. Every path finishes
 * this activity after starting the next one.
 */
package com.jalvavio.android;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

public class IncomingMessageNavigationActivity extends CustomWindow {
    private static final String sf_BaseActivityFullQualifiedName = "com.jalvavio.android.MainScreenActivity";
	public static final String sf_IncomingMessageExtra = "IncomingMessageExtra";
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	Log.i("IncomingMessageNavigationActivity", "onCreate");
        super.onCreate(savedInstanceState);
        
        try
        {
	        final Bundle b = getIntent().getExtras();
	        if (b.getBoolean("FromNotification"))
	        {
	        	Log.i("IncomingMessageNavigationActivity", "FromNotification");
	        	// The flag is removed so that reading this intent again no longer counts as coming
	        	// from a notification.
	        	getIntent().removeExtra("FromNotification");
	        	navigate();
	        }
	        else
	        {
	        	Log.i("IncomingMessageNavigationActivity", "else");
	            Intent intent = new Intent(this,MainScreenActivity.class);
	            startActivity(intent);
	            finish();
	        }
        }
        catch(Exception ex)
        {
    		Intent intent = new Intent(this,MainScreenActivity.class);
    		startActivity(intent);
    		finish();
        }
    }
 
    @Override
    protected void onResume() 
    {
    	Log.i("IncomingMessageNavigationActivity", "onResume");
		super.onResume();
    }
 
    private void navigate() {
		// launch new intent and close this activity
    	ActivityManager activityManager= (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Reads the base activity of the top running task. If that is the main screen,
		// MessagesActivity is opened on top of it; otherwise the main screen is started with
		// IncomingMessageExtra set to true.
		List< ActivityManager.RunningTaskInfo > taskInfo = activityManager.getRunningTasks(1);
		String base=taskInfo.get(0).baseActivity.getClassName();
		Log.i("navigate", "base=" + base);
        Intent intent;
        if (base != null && base.equals(sf_BaseActivityFullQualifiedName))
        {
        	// see MessagesActivity
        	intent = new Intent(this, MessagesActivity.class);
        }
        else
        {
    		// see MainScreenActivity
        	intent = new Intent(this,MainScreenActivity.class);
			intent.putExtra(sf_IncomingMessageExtra, true);
		}
        
        startActivity(intent);
        finish();
	}

}
