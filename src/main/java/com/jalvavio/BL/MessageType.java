/*
 * Describes how one message code is handled: whether it is saved, shown to the user or raised as a
 * notification with a description. GetUIIntent chooses the screen for the code, and DisplayToUser
 * starts a given intent as a new task, logging any failure to launch it.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalvavio.android.AnswerActivity;
import com.jalvavio.android.MessagesActivity;
import com.jalvavio.android.PromotionsRequestsActivity;

import java.io.Serializable;

public class MessageType implements Serializable
{
	public int code;
    public boolean IsSavingOnDB;
    public boolean IsDisplayToUser;
    public boolean IsNotification;
    public String NotificationDesc;
    
    
    public MessageType(int c, boolean n, boolean s, boolean uiIntent, String notificationDesc)
    {
        code = c;
        IsNotification = n;
        IsSavingOnDB = s;
        IsDisplayToUser = uiIntent;
        NotificationDesc = notificationDesc;
    }
    
    /**
     * Code 73 opens AnswerActivity, 90 the promotions-requests screen with a null argument, and
     * any other code MessagesActivity; 91 returns null, so callers must check for it before
     * DisplayToUser.
     */
    public Intent GetUIIntent(Context context)
    {
    	Intent intent = null;
        switch (code)
        {
        	case 73:
        		intent = new Intent(context, AnswerActivity.class);
        		break;
        	case 90:
        		intent = PromotionsRequestsActivity.newIntent(context, null);
        		break;
        	case 91:
        		break;
        	default:
        		intent = new Intent(context, MessagesActivity.class);
        		break;
        }
        
        return intent;
    }

	public static void DisplayToUser(Context c, Intent i)
    {
        try
        {
        	// NEW_TASK allows starting from a context that is not an activity; setFlags replaces
        	// any flags already on the intent.
        	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	c.startActivity(i);
        }
        catch (Exception e)
        {
        	Log.i("DisplayToUser", e.getMessage());
        }
    }
}
