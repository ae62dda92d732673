/*
 * A non-focusable dialog that shows a message in toast_layout. Calling ShowForDuration instead of
 * show sets a flag, which makes onCreate start a CountDownTimer that dismisses the dialog after
 * the given milliseconds. dismiss cancels that timer when it exists.
 */
package com.jalvavio.android;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

public class AskiToastDialog extends Dialog {

	private long m_MilisecondsToShow;
	private String m_Message;
	private CountDownTimer m_CountDownTimer;
	private boolean m_IsShowForCustomDuration;

	public AskiToastDialog(Context context, String message, long milisecondsToShow) {
		super(context);
		setContentView(R.layout.toast_layout);
		
		m_MilisecondsToShow = milisecondsToShow;
		m_Message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setTextMessage();
		
		// The timer is started only here, and Dialog calls onCreate on the first show, so the flag
		// must already be set by then.
		if(m_IsShowForCustomDuration)
			setTimer();
	}

	private void setTextMessage() {
		
		TextView messageTV = (TextView)findViewById(R.id.toast_text);
		messageTV.setText(m_Message);
	}

	private void setTimer() {
		
		// Ticks every 1 ms with an empty onTick; only onFinish matters, and it closes the dialog.
		m_CountDownTimer = new CountDownTimer(m_MilisecondsToShow, 1) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {

				dismiss();
			}
		}.start();
	}
	
	public void ShowForDuration() {
		
		m_IsShowForCustomDuration = true;
		show();
	}

	@Override
	public void show() {
		// The flag is set before super.show, so the dialog window never takes input focus from the
		// window behind it.
		getWindow().setFlags(LayoutParams.FLAG_NOT_FOCUSABLE,
                LayoutParams.FLAG_NOT_FOCUSABLE);
		super.show();
	}
	
	@Override
	public void dismiss() {
		
		// Cancelling stops a pending timer from calling dismiss again after an early close; any
		// exception from cancel is ignored.
		if(m_IsShowForCustomDuration)
		{
			if(m_CountDownTimer != null)
				try{m_CountDownTimer.cancel();}catch(Exception e){};
		}
		
		super.dismiss();
	}
	
	
}
