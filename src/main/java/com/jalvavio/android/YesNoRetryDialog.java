/*
 * Shows a message with Yes, No and Retry buttons and hands the chosen answer to a subclass
 * callback. AutoFitDialog gets the layout from getLayoutId and the height setting from
 * getMinimumHeight. onCreate then wires the three buttons, and each button dismisses the dialog
 * before calling its callback, so a callback that opens another dialog does not have this one
 * still showing.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvavio.CustomControls.AutoFitDialog;

public abstract class YesNoRetryDialog extends AutoFitDialog {

	private Button m_NoButton;
	private Button m_YesButton;
	private Button m_RetryButton;
	private TextView m_MessageTextView;
	private String m_Message;
	public YesNoRetryDialog(Context context, String message) {
		super(context);
		m_Message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initReferences();
	}
	
	private void initReferences()
	{
		m_YesButton = (Button)findViewById(R.id.YesButton);
		m_NoButton = (Button)findViewById(R.id.NoButton);
		m_RetryButton = (Button)findViewById(R.id.RetryButton);
		
		m_YesButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				OnYesButtonClick();
			}

		});
		
		m_NoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				OnNoButtonClick();
			}

		});
		
		m_RetryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				OnRetryButtonClick();
			}
		});
		
		m_MessageTextView = (TextView)findViewById(R.id.MessageTextView);
		// The message is set once when the dialog is created; later changes to m_Message are not
		// shown.
		m_MessageTextView.setText(m_Message);
	}
	
	public abstract void OnYesButtonClick();
	public abstract void OnNoButtonClick();
	public abstract void OnRetryButtonClick();

	@Override
	protected int getLayoutId() {
		return R.layout.yes_no_retry_dialog;
	}

	@Override
	protected double getMinimumHeight() {
		return .8;
	}

}
