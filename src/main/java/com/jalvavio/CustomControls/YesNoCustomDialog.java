/*
 * Shows a custom question dialog with up to three buttons, Yes, No and Back. Each button appears
 * only when its text is non-empty and reports through an abstract hook. Keys pressed while the
 * dialog is open are treated as barcode input. Letters and digits build a buffer, and Enter closes
 * the dialog and hands the buffer to an IBarcodeReceiver. The receiver is the Activity itself when
 * it implements that interface, unless setBarcodeReceiver replaces it.
 */
package com.jalvavio.CustomControls;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

public abstract class YesNoCustomDialog extends AskiDialog
{

	/**
	 * Public alias for the Enter key code that onBarcodeKey treats as the end of a scan.
	 */
	public static final int KEY_ENTER = KeyEvent.KEYCODE_ENTER;
	private final String m_QuestionText;
	private final String m_OptionalYesText;
	private final String m_OptionalNoText;
	private final String m_OptionalBackText;
	private Activity m_Context;
	private Button m_YesButton;
	private Button m_NoButton;
	private Button m_BackButton;
	private TextView m_Text;
	private String barcodeBuffer = "";
	private TalkingAlertDialogBuilder.IBarcodeReceiver barcodeReceiver;

	public YesNoCustomDialog(Activity context, String question,
			String optionalYesText, String optionalNoText,
			String optionalBackText)
	{
		super(context);
		m_Context = context;
		m_QuestionText = question;
		m_OptionalYesText = optionalYesText;
		m_OptionalNoText = optionalNoText;
		m_OptionalBackText = optionalBackText;
		if (context instanceof TalkingAlertDialogBuilder.IBarcodeReceiver)
			barcodeReceiver = (TalkingAlertDialogBuilder.IBarcodeReceiver) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// initReferences must follow setContentView, because findViewById only finds views once
		// the content is set.
		setContentView(R.layout.yes_no_dialog_layout);
		initReferences();

	}

	private void initReferences()
	{
		m_YesButton = (Button) findViewById(R.id.OkButton);
		m_NoButton = (Button) findViewById(R.id.CancelButton);
		m_BackButton = (Button) findViewById(R.id.BackButton);
		m_Text = (TextView) findViewById(R.id.Text);

		// An empty question leaves whatever text the layout gives the Text view.
		if (!AppUtils.isEmpty3(m_QuestionText))
			m_Text.setText(m_QuestionText);

		if (!AppUtils.isEmpty3(m_OptionalYesText))
			m_YesButton.setText(m_OptionalYesText);
		else
			m_YesButton.setVisibility(View.GONE);

		if (!AppUtils.isEmpty3(m_OptionalNoText))
			m_NoButton.setText(m_OptionalNoText);
		else
			m_NoButton.setVisibility(View.GONE);

		if (!AppUtils.isEmpty3(m_OptionalBackText))

			m_BackButton.setText(m_OptionalBackText);
		else
			m_BackButton.setVisibility(View.GONE);

		m_YesButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The hook runs before dismiss, so it sees the dialog still open.
				OnYesClick();
				dismiss();
			}
		});

		m_NoButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				OnNoClick();
				dismiss();
			}
		});
		m_BackButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				OnBackClick();
				dismiss();
			}
		});

		setOnKeyListener(new DialogInterface.OnKeyListener()
		{

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event)
			{

				return onBarcodeKey(keyCode, event);
			}
		});
	}

	public boolean onBarcodeKey(int keyCode, KeyEvent event)
	{
		// Characters are added only on key-down for the A-Z and 0-9 codes. The Enter branch below
		// has no action check, so both down and up events for Enter reach it.
		if (event.getAction() == KeyEvent.ACTION_DOWN && ((keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) || (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z)))
		{
			barcodeBuffer += (char) event.getUnicodeChar();
			return true;
		} else if (keyCode == KEY_ENTER)
		{

			// Closes the dialog before delivering, and delivers the buffer even when it is empty.
			dismiss();
			if (barcodeReceiver != null)
				barcodeReceiver.OnBarcodeScanned(barcodeBuffer);
			return true;
		} else
			return false;
	}

	public void setBarcodeReceiver(
			TalkingAlertDialogBuilder.IBarcodeReceiver barcodeReceiver)
	{
		this.barcodeReceiver = barcodeReceiver;
	}

	public abstract void OnYesClick();

	public abstract void OnNoClick();

	public abstract void OnBackClick();

}
