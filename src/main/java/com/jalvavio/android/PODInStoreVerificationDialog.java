/*
 * A dialog that asks for a barcode and accepts it only when it matches the verification code given
 * at construction. Three input paths feed checkVerification: the OK button, a text watcher that
 * reacts to a newline in the field, and a key listener. The key listener buffers letter and digit
 * keys until Enter, and also takes whole strings from multi-character key events. On a match, the
 * subclass's OnVerificationOK gets the entry method and the dialog closes. On a mismatch, it
 * vibrates, plays an error sound, shows a toast and stays open. The Cancel button and the back key
 * both call OnCancel.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.Logger;
import com.steema.teechart.misc.Utils;
import com.jalvavio.Utilities.AppUtils;

public abstract class PODInStoreVerificationDialog extends AskiDialog {
	public final static String TAG = "PODVerificationDialog";

	/**
	 * Letters and digits typed into the dialog by the key listener build up here; the buffer is
	 * cleared after it is submitted on Enter or replaced by a multi-character event.
	 */
	private String mBarcodeBufferString = "";

	private String verificationCode;

	private EditText barcodeET;

	public PODInStoreVerificationDialog(Context context, String verificationCode) {
		super(context);
		this.verificationCode = verificationCode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pod_verification_dialog);
		initReferences();
	}
	
	private void initReferences() {
		setTitle(getContext().getString(R.string.VerificationBarcode));
		((Button)findViewById(R.id.OkButton)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The OK button checks the field's current text and marks the entry as MENUAL.
				checkVerification(barcodeET.getText().toString(), eVerificationStatus.MENUAL);
			}
		});
		((Button)findViewById(R.id.CancelButton)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// OnCancel runs before dismiss, so the owner learns of the cancel first.
				OnCancel();
				PODInStoreVerificationDialog.this.dismiss();
			}
		});
		barcodeET = ((EditText)findViewById(R.id.barcodeET));
		barcodeET.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Logger.Instance().WriteNoDate("onTextChanged: " + s.toString() + "\n", null);

				// A newline in the field is taken as the end of scanner input; trim removes it, so
				// "A12\n" is checked as "A12".
				if (s.toString().indexOf('\n') >= 0) {
					checkVerification(s.toString().trim(),eVerificationStatus.SCANNER);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
					
			}
			
			@Override
			public void afterTextChanged(Editable s) {
					
			}
		});
		setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// Only the keycodes 0–9 and A–Z are buffered, and returning true consumes
					// them.
					if (((keyCode >= KeyEvent.KEYCODE_0) && (keyCode <= KeyEvent.KEYCODE_9))
							|| ((keyCode >= KeyEvent.KEYCODE_A) && (keyCode <= KeyEvent.KEYCODE_Z))) {

						char c = (char) event.getUnicodeChar();
						mBarcodeBufferString += String.valueOf(c);

						return true;
					}

					else if (keyCode == KeyEvent.KEYCODE_ENTER) {
						// On Enter, a non-empty buffer is checked and cleared; otherwise the
						// field's text is checked, and that path still falls through and returns
						// false.
						if (mBarcodeBufferString.length() != 0) {
							checkVerification(mBarcodeBufferString, eVerificationStatus.SCANNER);
							mBarcodeBufferString = "";
							return true;
						} else if (barcodeET.getText().toString().length() != 0) {
							checkVerification(barcodeET.getText().toString(), eVerificationStatus.SCANNER);
						}
					}
				} else if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
					// A multi-character event carries its whole string in getCharacters, and that
					// string is checked in one go.
					String code = event.getCharacters();

					if (!AppUtils.isEmpty3(code)) {
						checkVerification(code, eVerificationStatus.SCANNER);
						mBarcodeBufferString = "";
					}
				}
				return false;
			}
		});
	}

	private void checkVerification(String codeString,
			eVerificationStatus eVerificationStatus) {
		// Only the input is trimmed, and case is ignored, so "abc12 " matches a code of "ABC12"; a
		// null code never matches.
		if (codeString.trim().equalsIgnoreCase(verificationCode)) {
			OnVerificationOK(eVerificationStatus);
			dismiss();
		} else {
			app.helpers.SoundPlayer.vibrate(getContext(), 500);
			app.helpers.SoundPlayer.playErrorSound(getContext());
			com.jalvavio.Utilities.AppUtils.showToastMessage(getContext(), getContext().getString(R.string.VerificationFailed), 1);
		}
	}
	
	@Override
	public void onBackPressed() {
		OnCancel();
		super.onBackPressed();
	}

	/**
	 * These abstract methods are package-private, so subclasses must be in this package, as the
	 * anonymous subclass in PODInStoreVerificationManager is.
	 */
	abstract void OnVerificationOK(eVerificationStatus eVerificationStatus);
	abstract void OnCancel();

	/**
	 * The manager passes CANCEL when the dialog is cancelled; this dialog itself reports only
	 * MENUAL or SCANNER.
	 */
	public enum eVerificationStatus {
		NONE, MENUAL,SCANNER,CANCEL;
	}
}
