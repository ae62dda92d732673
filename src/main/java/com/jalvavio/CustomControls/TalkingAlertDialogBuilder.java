/*
 * Builds AlertDialogs that can speak their message aloud, and that can treat key presses on the
 * shown dialog as barcode-scanner input. The message text is kept in mText by the setMessage
 * overloads and by show(int), and show() passes it to a TextToSpeechManager when AppHash enables
 * text-to-speech. Unless setIgnoreBarcodeReader(true) was called first, letters and digits typed
 * into the shown dialog accumulate until Enter. The collected string is then given to the
 * IBarcodeReceiver and the dialog closes.
 */
package com.jalvavio.CustomControls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.Utilities.TextToSpeechManager;
import com.jalvavio.android.R;

public class TalkingAlertDialogBuilder extends AlertDialog.Builder
{
	//
	// inner classes interfaces
	//

	public interface IBarcodeReceiver
	{
		void OnBarcodeScanned(String aBarcodeData);
	}

	public interface IYesNoAlertDialog
	{
		void yesBtnClicked();

		void noBtnClicked();
	}

	//
	// Fields
	//
	private TextToSpeechManager mTTSM = null;
	/**
	 * Message text to speak and to show in a custom layout. It is kept separately because
	 * AlertDialog.Builder does not expose the message it was given.
	 */
	private String mText = "";
	private IYesNoAlertDialog mYesNoListener = null;
	private boolean mIgnoreBarcodeReader = false;
	private View mCustomView = null;
	/**
	 * Collects scanned characters between Enter presses. It is cleared only after a non-empty scan
	 * is delivered.
	 */
	protected String mBarcodeBufferString = "";
	private IBarcodeReceiver mBarcodeReceiver = null;
	private Context mContext;

	//
	// Methods
	//
	public TalkingAlertDialogBuilder(Context context)
	{
		super(context);
		this.mContext = context;
		if (AppHash.Instance().IsTextToSpeech == 1)
		{
			this.mTTSM = new TextToSpeechManager(context);
		}
	}

	/**
	 * The inflated layout is kept so that show(int) can write the message into its msgText view.
	 */
	public TalkingAlertDialogBuilder(Context context, int alertLayout)
	{
		this(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mCustomView = inflater.inflate(alertLayout, null);
		setView(mCustomView);
	}

	public void setIgnoreBarcodeReader(boolean ignore)
	{
		mIgnoreBarcodeReader = ignore;
	}

	public void setYesNoListener(IYesNoAlertDialog listener)
	{
		mYesNoListener = listener;
		// The button labels are fixed as "Yes" and "No", whatever text the caller wants.
		setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (mYesNoListener != null)
				{
					mYesNoListener.yesBtnClicked();
				}
			}
		});

		setNegativeButton("No", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (mYesNoListener != null)
				{
					mYesNoListener.noBtnClicked();
				}
			}
		});
	}

	public void setBarcodeReceiver(IBarcodeReceiver br)
	{
		mBarcodeReceiver = br;
	}

	@Override
	public AlertDialog.Builder setMessage(CharSequence message)
	{
		mText = message.toString();
		return super.setMessage(message);
	}

	@Override
	public AlertDialog.Builder setMessage(int message)
	{
		mText = mContext.getResources().getString(message);
		return super.setMessage(message);
	}

	private void updateView()
	{
		if (mCustomView != null)
		{
			TextView txt = (TextView) mCustomView.findViewById(R.id.msgText);
			txt.setText(mText);
		}
	}

	/**
	 * Sets only the spoken text and the custom layout's msgText. It does not call setMessage, so a
	 * builder without a custom layout shows no message text from this call.
	 */
	public AlertDialog show(int resource)
	{
		mText = mContext.getResources().getString(resource);
		updateView();
		return show();
	}

	@Override
	public AlertDialog show()
	{
		if (mTTSM != null)
		{
			mTTSM.textToSpeech(mText);
			mTTSM.destroy();
		}

		final AlertDialog ad = super.show();
		// Must be set before show() is called: the key listener is attached only inside show().
		if (!mIgnoreBarcodeReader)
		{
			ad.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
			
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event)
				{
					if (event.getAction() == KeyEvent.ACTION_DOWN)
					{
						// Only key-down events for the A-Z and 0-9 key codes add characters, using
						// the event's Unicode character, which respects modifier keys such as
						// shift.
						if (((keyCode >= KeyEvent.KEYCODE_0) && (keyCode <= KeyEvent.KEYCODE_9))
								|| ((keyCode >= KeyEvent.KEYCODE_A) && (keyCode <= KeyEvent.KEYCODE_Z)))
						{
							char pressedKey = (char) event.getUnicodeChar();
							mBarcodeBufferString += pressedKey;
						} else if (keyCode == KeyEvent.KEYCODE_ENTER)
						{
							// Enter with an empty buffer does nothing, so the dialog stays open.
							if (mBarcodeBufferString.length() != 0)
							{
								if (mBarcodeReceiver != null)
								{
									mBarcodeReceiver
											.OnBarcodeScanned(mBarcodeBufferString);
								}

								mBarcodeBufferString = "";
								ad.dismiss();
							}
						}
					}
					// Returning true consumes every key event, including those no branch handles,
					// so the dialog's own key handling, such as the back key, never runs.
					return true;
				}
			});
		}
		return ad;
	}
}
