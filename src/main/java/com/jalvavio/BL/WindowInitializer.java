/*
 * Sets up an activity's window for a holder object that is also the Activity itself. Init applies
 * locale and font scale, requests a custom title bar or none, inflates the layout and, with a
 * title bar, caches the title views and wires their click and text-change handling. The activity's
 * resume and pause hooks call DoWhenOnResume and DoWhenOnPause, which register and unregister the
 * incoming-messages receiver and the temperature receiver in matching pairs. The unread-message
 * counter is refreshed through static UpdateNewMessagesButton overloads, gated on AppHash flags,
 * while setMsgBtn decides whether the unread-messages area is shown at all.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.Interfaces.IOnTitleClickListener;
import com.jalvavio.Interfaces.IWindowInitializerHolder;
import com.jalvavio.Receivers.IncomingMessagesReceiver;
import com.jalvavio.Utilities.Utils;
import app.helpers.AndroidViewUtil;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.MessagesActivity;
import com.jalvavio.android.R;

public class WindowInitializer {

	protected TextView m_BottomLeftTitle;
	protected TextView m_TopTitle;
	protected TextView m_BottomRightTitle;
	protected IncomingMessagesReceiver m_IncomingMessagesReceiver;
	protected LinearLayout m_TitleRelativeLayout;
	protected ImageView icon;
	protected ImageButton m_MsgBtn;
	protected Button m_UnreadMessagesCounterButton;
	private IWindowInitializerHolder m_WindowInitializerHolder;
	/**
	 * Counts calls to OnContentChangedSetter; its parity decides when ChangeGui runs.
	 */
	private int m_SetContentViewCount = 0;
	private boolean m_LoadTitleBar;
	private BroadcastReceiver temperatureBroadcastReceiver;
	/**
	 * Stored by setMsgBtn so that the no-argument UpdateNewMessagesButton reuses the same choice;
	 * it stays false until setMsgBtn succeeds with true.
	 */
	private boolean m_IsToShowMessageButton = false;

	public WindowInitializer(IWindowInitializerHolder windowInitializerHolder) {
		m_IncomingMessagesReceiver = new IncomingMessagesReceiver();
		m_WindowInitializerHolder = windowInitializerHolder;
		m_LoadTitleBar = true;
	}

	public WindowInitializer(IWindowInitializerHolder windowInitializerHolder,
			boolean loadTitleBar) {
		m_IncomingMessagesReceiver = new IncomingMessagesReceiver();
		m_WindowInitializerHolder = windowInitializerHolder;
		m_LoadTitleBar = loadTitleBar;
	}

	/**
	 * The holder must be an Activity, since every use casts it; call this from the activity
	 * instead of its own setContentView so the window features are requested first.
	 */
	public void Init(int layoutResID) {
		OnClickListener titleClickListener = new OnClickListener() {
			public void onClick(View v) {
				onTitleClick();
			}
		};

		// Locale and font scale are set before setContentView, so the layout inflated below is
		// built after them.
		Utils.setLocale(((Activity) m_WindowInitializerHolder), Cart.Instance()
				.getLocale());
		AndroidViewUtil.applyFontScale(((Activity) m_WindowInitializerHolder));

		// Android only accepts window features before content is set; any exception from the
		// request is swallowed so the layout is still inflated.
		try {
			if (m_LoadTitleBar) {
				((Activity) m_WindowInitializerHolder)
						.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	
			} else {
				((Activity) m_WindowInitializerHolder)
						.requestWindowFeature(Window.FEATURE_NO_TITLE);
	
			}
		} catch (Exception e) {
		}	
		
		((Activity) m_WindowInitializerHolder).setContentView(layoutResID);
		// The custom title layout is attached only after setContentView, and its views exist only
		// from then on, so the findViewById lookups below must follow it.
		if (m_LoadTitleBar) {
			((Activity) m_WindowInitializerHolder).getWindow().setFeatureInt(
					Window.FEATURE_CUSTOM_TITLE, R.layout.windows_title);
			m_TopTitle = (TextView) ((Activity) m_WindowInitializerHolder)
					.findViewById(R.id.custom_title_top);
			m_BottomLeftTitle = (TextView) ((Activity) m_WindowInitializerHolder)
					.findViewById(R.id.custom_title_bottom_left);
			m_BottomRightTitle = (TextView) ((Activity) m_WindowInitializerHolder)
					.findViewById(R.id.custom_title_bottom_right);
			m_TitleRelativeLayout = (LinearLayout) ((Activity) m_WindowInitializerHolder)
					.findViewById(R.id.TitleRelativeLayout);

			// Clicks on any of the three title lines go to onTitleClick.
			m_TopTitle.setOnClickListener(titleClickListener);
			m_BottomLeftTitle.setOnClickListener(titleClickListener);
			m_BottomRightTitle.setOnClickListener(titleClickListener);
			
			// These two stay null when no title bar is loaded; the counter methods swallow the
			// resulting exceptions.
			m_MsgBtn = (ImageButton) ((Activity) m_WindowInitializerHolder).findViewById(R.id.MsgBtn);
			m_UnreadMessagesCounterButton = (Button) ((Activity) m_WindowInitializerHolder).findViewById(R.id.UnreadMessagesCountButton);
			
			setWindowTitleWrapContent(((Activity) m_WindowInitializerHolder)
					.findViewById(R.id.Custom_window_layout));
			// The watcher reads the cached views above, so it has to be added after they are
			// found.
			addBottomBarTextViewsListener();
		} else {
			// Without a title bar the getters return null, so callers must check before use.
			m_TopTitle = m_BottomLeftTitle = m_BottomRightTitle = null;
			m_TitleRelativeLayout = null;
		}
		
		// The receiver gets the activity here only when this AppHash flag is set; DoWhenOnResume
		// sets it again either way.
		if ( AppHash.Instance().IsCocaCola )
			m_IncomingMessagesReceiver
					.setActivity(((Activity) m_WindowInitializerHolder));

	}

	/**
	 * One watcher serves both bottom lines, so editing either one re-evaluates the layout of both.
	 */
	private void addBottomBarTextViewsListener() {
		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				boolean isRightToLeftLanguage = Cart.Instance().getIsRightToLeftLanguage();
				// Text is trimmed, so a line holding only spaces counts as empty.
				boolean isNotEmpty = m_BottomLeftTitle.getText().toString().trim().length() > 0;
				boolean isOtherNotEmpty = m_BottomRightTitle.getText().toString().trim().length() > 0;
				
				// When both lines are empty, the whole bottom row is hidden.
				if (!isNotEmpty && !isOtherNotEmpty) {
					m_TitleRelativeLayout.setVisibility(View.GONE);
				} else {
					m_TitleRelativeLayout.setVisibility(View.VISIBLE);
				}
				// A single non-empty line is shown alone and centred; for example, left "Route 5"
				// with right "" hides the right view and centres the left one.
				if (isNotEmpty && !isOtherNotEmpty) {
					m_BottomRightTitle.setVisibility(View.GONE);
					m_BottomLeftTitle.setVisibility(View.VISIBLE);
					m_BottomLeftTitle.setGravity(Gravity.CENTER_HORIZONTAL);
				} else if (!isNotEmpty && isOtherNotEmpty) {
					m_BottomLeftTitle.setVisibility(View.GONE);
					m_BottomRightTitle.setVisibility(View.VISIBLE);
					m_BottomRightTitle.setGravity(Gravity.CENTER_HORIZONTAL);
				} else {
					// When both lines have text, each aligns to its outer edge, mirrored for
					// right-to-left languages so the left view aligns right.
					if(isRightToLeftLanguage) {
						m_BottomLeftTitle.setGravity(Gravity.RIGHT);
						m_BottomRightTitle.setGravity(Gravity.LEFT);						
					} else {
						m_BottomLeftTitle.setGravity(Gravity.LEFT);
						m_BottomRightTitle.setGravity(Gravity.RIGHT);						
					}
					m_BottomRightTitle.setVisibility(View.VISIBLE);
					m_BottomLeftTitle.setVisibility(View.VISIBLE);
				}

			}
		};

		m_BottomLeftTitle.addTextChangedListener(textWatcher);
		m_BottomRightTitle.addTextChangedListener(textWatcher);
	}

	/**
	 * Changes the existing LayoutParams of the given view's parent in place: full width, height
	 * wrapping its content.
	 */
	public static void setWindowTitleWrapContent(View rootLayout) {
		ViewGroup.LayoutParams titleLayoutParams = ((ViewGroup) rootLayout
				.getParent()).getLayoutParams();
		titleLayoutParams.width = LayoutParams.MATCH_PARENT;
		titleLayoutParams.height = LayoutParams.WRAP_CONTENT;
	}

	/**
	 * A click reaches the holder only when title toasts are not disabled and the holder implements
	 * IOnTitleClickListener; otherwise nothing happens.
	 */
	private void onTitleClick() {
		ASKIApp.getInstance();
		if (!AppHash.Instance().IsDisableTitleToast) {
			if (m_WindowInitializerHolder != null
					&& m_WindowInitializerHolder instanceof IOnTitleClickListener) {
				IOnTitleClickListener ob = (IOnTitleClickListener) m_WindowInitializerHolder;
				ob.OnTitleClick();
			}
		}
	}

	/**
	 * The count starts at 0, so ChangeGui runs on the 2nd, 4th, 6th call and so on; the first call
	 * only increments.
	 */
	public void OnContentChangedSetter() {
		if ((m_SetContentViewCount % 2) != 0) {
			ChangeGui();
		}
		m_SetContentViewCount++;
	}

	/**
	 * Pairs with DoWhenOnPause; a failure in the messages block is swallowed, so the temperature
	 * receiver is still registered.
	 */
	public void DoWhenOnResume() {
		if ( AppHash.Instance().IsCocaCola || AppHash.Instance().SendMessages == 1)
		{
			try
			{
				IntentFilter filter = new IntentFilter();
				// Only broadcasts carrying this exact action string reach the receiver.
				filter.addAction("com.jalvavio.custom.intent.action.IncomingMessages");
	
				m_IncomingMessagesReceiver
						.setActivity(((Activity) m_WindowInitializerHolder));
				((Activity) m_WindowInitializerHolder)
						.registerReceiver(m_IncomingMessagesReceiver, filter);
	
				m_IncomingMessagesReceiver
						.setActivity(((Activity) m_WindowInitializerHolder));
				// The receiver is unregistered while paused, so the counter is refreshed on resume
				// to catch messages counted meanwhile.
				UpdateNewMessagesButton();
			}
			catch (Exception importantE)
			{
			}
		}
		
		registerTemperatureDialogBroadcast();
	}

	/**
	 * Unregistering a receiver that was never registered throws; that is swallowed here, as is any
	 * other failure.
	 */
	public void DoWhenOnPause() {
		if ( AppHash.Instance().IsCocaCola  || AppHash.Instance().SendMessages == 1)
		{
			try
			{
				((Activity) m_WindowInitializerHolder)
						.unregisterReceiver(m_IncomingMessagesReceiver);
			}
			catch (Exception importantE)
			{
			}
		}
		
		unregisterTemperatureDialogBroadcast();
	}

	/**
	 * Keeps the returned receiver so the pause path unregisters that same instance.
	 */
	private void registerTemperatureDialogBroadcast() {
		temperatureBroadcastReceiver = PODTemperatureManager.registerReceiver(((Activity) m_WindowInitializerHolder));
	}
	
	private void unregisterTemperatureDialogBroadcast() {
		PODTemperatureManager.unregisterReceiver(((Activity) m_WindowInitializerHolder), temperatureBroadcastReceiver);
	}

	public void ChangeGui() {
		Utils.ColorAndDesigneGui(getParent());
	}

	/**
	 * android.R.id.content is the frame holding the setContentView layout, and child 0 is that
	 * layout's root; this is valid only after Init.
	 */
	public ViewGroup getParent() {
		return (ViewGroup) ((ViewGroup) ((Activity) m_WindowInitializerHolder)
				.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Styles the same root view that ChangeGui and getParent use.
	 */
	public void ChangeGuiWithoutTitle() {
		ViewGroup parent = (ViewGroup) ((ViewGroup) ((Activity) m_WindowInitializerHolder)
				.findViewById(android.R.id.content)).getChildAt(0);
		Utils.ColorAndDesigneGui(parent);
	}

	public TextView getBottomLeftTitle() {
		return m_BottomLeftTitle;
	}

	public TextView getTopTitle() {
		return m_TopTitle;
	}

	public TextView getBottomRightTitle() {
		return m_BottomRightTitle;
	}

	public LinearLayout getTitleRelativeLayout() {
		return m_TitleRelativeLayout;
	}

	public ImageView getIcon() {
		return icon;
	}

	public int getSetContentViewCount() {
		return m_SetContentViewCount;
	}

	public Activity getActivity() {
		return ((Activity) m_WindowInitializerHolder);
	}

	/**
	 * Static so any activity can report user interaction to the shared locker without a
	 * WindowInitializer.
	 */
	public static void DoOnUserInteraction(Activity activity) {
		AutomaticApplicationLocker locker = AutomaticApplicationLocker
				.Instance(activity);

		locker.NotifyUserInteractionOccur();

	}

	public ImageButton getMsgBtn() {
		return m_MsgBtn;
	}
	
	/**
	 * Uses the flag stored by setMsgBtn; errors such as a missing counter view are swallowed.
	 */
	public void UpdateNewMessagesButton()
	{
		try
		{
			UpdateNewMessagesButton(m_UnreadMessagesCounterButton, m_IsToShowMessageButton );
		}catch(Exception imporatantE){}	
	}
	
	/**
	 * With the AppHash flags off, visibility is left untouched; otherwise the counter shows only
	 * when the caller allows it and the unread count is above zero, and is hidden in every other
	 * case.
	 */
	public static void UpdateNewMessagesButton(Button messagesCounter, boolean isToShowMessageButton, boolean anim ) {
		if (AppHash.Instance().IsCocaCola || AppHash.Instance().SendMessages == 1)
		{
			try {
				if (Cart.Instance().getUnreadMessagesCount() > 0 && isToShowMessageButton){
					messagesCounter.setVisibility(View.VISIBLE);
					int unreadMesages = Cart.Instance().getUnreadMessagesCount();
					// Counts of 100 or more show as "99+", so 150 displays "99+" and 42 displays
					// "42".
					String unreadMsgsStr = unreadMesages >= 100 ? (Integer.toString(99) + "+") : Integer.toString(unreadMesages);
					messagesCounter.setText(unreadMsgsStr);
					if ( anim )
						messagesCounter.setAnimation(AnimationUtils.loadAnimation(ASKIApp.getContext(), R.anim.push_up_in));
				}else{
					messagesCounter.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
	
		}
	}
	
	/**
	 * Same as the three-argument form without the entry animation.
	 */
	public static void UpdateNewMessagesButton(Button messagesCounter, boolean isToShowMessageButton )
	{
		UpdateNewMessagesButton(messagesCounter, isToShowMessageButton, false);
	}

	/**
	 * Hides the unread-messages area unless the flags allow messages and the argument is true;
	 * when shown, a click opens MessagesActivity and the counter is refreshed. Hiding leaves
	 * m_IsToShowMessageButton as it was, and a missing view is caught by the surrounding catch.
	 */
	public void setMsgBtn(final boolean isToseeTheGreenCube) {

		try {
			View unreadMessagesLayout = ((Activity) m_WindowInitializerHolder).findViewById(R.id.unreadMessagesLayout);
			if (!(AppHash.Instance().IsCocaCola || AppHash.Instance().SendMessages == 1) || !isToseeTheGreenCube) {
				unreadMessagesLayout.setVisibility(View.GONE);
			} else {
				unreadMessagesLayout.setVisibility(View.VISIBLE);
				unreadMessagesLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent((Activity) m_WindowInitializerHolder,
								MessagesActivity.class);
						((Activity) m_WindowInitializerHolder)
								.startActivity(intent);
					}
				});
				m_IsToShowMessageButton = isToseeTheGreenCube;
				UpdateNewMessagesButton(m_UnreadMessagesCounterButton, isToseeTheGreenCube);
			}

		} catch (Exception importantE) {
		}
	}
	
	public boolean isToShowMessageButton() {
		return m_IsToShowMessageButton;
	}



}
