/*
 * Provides a tab activity base with a custom title bar. Each layout passed to `setContentView` is
 * placed inside a shared window frame. `onCreate` requests the custom title feature, sets the
 * content and the title layout, and keeps references to the title views. When
 * `AppHash.Instance().IsCocaCola` is set, the message button opens `MessagesActivity`, and an
 * incoming-messages receiver is registered in `onResume` and unregistered in `onPause`; otherwise
 * the button is hidden. `onStart` hides the hamburger button and calls `pauseLogin`, and each user
 * interaction calls `resumeLogin`.
 */
package com.jalvavio.android;

import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.WindowInitializer;
import com.jalvavio.Receivers.IncomingMessagesReceiver;

public class CustomTabViewWindow  extends TabActivity{
	protected  TextView title;
	protected  TextView m_TopTitle;
	protected  LinearLayout m_TitleRelativeLayout;
	protected  ImageView icon;
	protected  TextView m_BottomRightTitle;
	private IncomingMessagesReceiver m_IncomingMessagesReceiver;
	
	private int m_SetContentViewCount = 0;
	
	@Override
	 public void onCreate(Bundle bundle) {
		 Log.i("CustomTabViewWindow","CustomTabViewWindow");
		    super.onCreate(bundle);
		    // Request custom title feature
		    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		    setContentView(R.layout.customer_detail_tabview);
		    getWindow()
		        .setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.windows_title);
		        
		    WindowInitializer.setWindowTitleWrapContent(findViewById(R.id.Custom_window_layout));
		      
		       title = (TextView)findViewById(R.id.custom_title_bottom_left);
		       m_TopTitle = (TextView)findViewById(R.id.custom_title_top);
		       m_TitleRelativeLayout = (LinearLayout)findViewById(R.id.TitleRelativeLayout);
		       
		       m_BottomRightTitle = (TextView) findViewById(R.id.custom_title_bottom_right);
		       
		      setMsgBtn(true);
		     
		
		 }
	
	@Override
	public void setContentView(int layoutResID) 
	{
		// Every layout is wrapped in the shared frame; the given layout goes in at index 0, ahead
		// of the frame's own children.
		ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_window_layout, null);
		
		View otherLayout = getLayoutInflater().inflate(layoutResID, null);
		root.addView(otherLayout, 0);
		
		super.setContentView(root);
	}

	@Override
	protected void onStart() {
		super.onStart();
		initDrawerLayout();
		// The login is paused on each start and resumed on each user interaction in
		// onUserInteraction.
		ASKIApp.getInstance().pauseLogin();
	}

	public void setMsgBtn(boolean visable)
	{
		try{
		ImageButton messageBtn =  (ImageButton) findViewById(R.id.MsgBtn);
		// The click handler is attached only when both the IsCocaCola flag and the argument are
		// true; in every other case the button is removed from the layout.
		boolean show = AppHash.Instance().IsCocaCola && visable;
		if(show)
			messageBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CustomTabViewWindow.this,MessagesActivity.class);
					startActivity(intent);
					
				}
			});
		else
			messageBtn.setVisibility(View.GONE);
          
		}
		catch(Exception ex)
		{
			
		}
	}
	
	
	
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		WindowInitializer.DoOnUserInteraction(this);
		ASKIApp.getInstance().resumeLogin();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			if (AppHash.Instance().IsCocaCola)
			{
				IntentFilter filter = new IntentFilter();
				// The receiver hears only broadcasts with this action.
				filter.addAction("com.jalvavio.custom.intent.action.IncomingMessages");
				
				m_IncomingMessagesReceiver.setActivity(CustomTabViewWindow.this);
				registerReceiver(m_IncomingMessagesReceiver, filter);
				
				m_IncomingMessagesReceiver.setActivity(CustomTabViewWindow.this);
				Button messageCountButton = (Button)findViewById(R.id.UnreadMessagesCountButton);
				// After registering, the unread-messages button is refreshed so it reflects
				// messages that arrived while the activity was paused.
				WindowInitializer.UpdateNewMessagesButton(messageCountButton, true);
			}
		}
		catch (Exception e)
		{
			Log.e("CustomTabViewWindow", "Failed to register incoming messages receiver", e);
			
		}
	}
	
	@Override
	protected void onPause()
	{
	    super.onPause();
	    
	    // Unregistering uses the same flag as registration in onResume, so the two stay paired.
	    if (AppHash.Instance().IsCocaCola)
	    {
		    try
			{
			    unregisterReceiver(m_IncomingMessagesReceiver);
			}
		    catch(Exception e){}
	    }
	}
	
	private void initDrawerLayout(){
		ImageButton hamburgerBtn = findViewById(R.id.hamburgerBtn);
		if(hamburgerBtn != null){
			// INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
			hamburgerBtn.setVisibility(View.INVISIBLE);
		}
	}
}
