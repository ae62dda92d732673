/*
 * Asks the technician to confirm a call's serial by typing it, by a hardware scanner, or by a
 * camera barcode scan, and reports success through OnVerificationOK. A serial is accepted when it
 * matches the call's own serial id or any serial listed for the customer and call type, ignoring
 * case. On a mismatch the device vibrates, plays an error sound and shows a toast, and the dialog
 * stays open. Scanner input arrives three ways: a newline typed into the field, key events
 * buffered in mBarcodeBufferString until Enter, or ACTION_MULTIPLE character batches.
 */
package com.jalvavio.BL.techCall;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.Utils;
import app.helpers.SoundPlayer;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.List;

public abstract class TechCallSerialVerificationDialog extends AskiDialog {

	@SuppressWarnings("unused")
	public static final String TAG = "TechCallSerialVerificationDialog";

	private Activity activity;
	private String verificationCode;
	private String customerId;
	List<TechSerial> customerSerials;
	private String callTypeId;
	private int barcodeDialogTitle;
	private int barcodeDialogDescription;

	/**
	 * Copies the serial, customer, type id and dialog texts from the call at construction, so the
	 * call and its type must not be null.
	 */
	public TechCallSerialVerificationDialog(Activity activity,
			TechCall techCallServices) {
		super(activity);
		this.activity = activity;
		this.verificationCode = techCallServices.getSerialId();
		this.customerId = techCallServices.getCustomerId();
		this.callTypeId = techCallServices.getTechCallType().getTypeId();
		this.barcodeDialogTitle = techCallServices.getTechCallType()
				.getBarcodeDialogTitle();
		this.barcodeDialogDescription = techCallServices.getTechCallType()
				.getBarcodeDialogDescription();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.tech_call_serial_verification_dialog);

		initReferences();

		Utils.ColorAndDesigneGui((ViewGroup) findViewById(R.id.MainLayout));
	}

	private void initReferences() {
		setTitle(barcodeDialogTitle);

		((TextView) findViewById(R.id.descriptionTV))
				.setText(barcodeDialogDescription);

		((Button) findViewById(R.id.BarcodeButton))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Camera scanning works only when the host activity implements
						// TechCallLanchable. That activity gets this dialog so it can pass the
						// result back through setBarcode or setBarcodeAndApprove. Otherwise the
						// button does nothing.
						if (activity instanceof TechCallManager.TechCallLanchable) {
							((TechCallManager.TechCallLanchable) activity)
									.onVerificationDialogScann(TechCallSerialVerificationDialog.this);
							IntentIntegrator integrator = new IntentIntegrator(
									activity);
							integrator.initiateScan();
						}
					}
				});

		((Button) findViewById(R.id.OkButton))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						approve();
					}
				});

		((Button) findViewById(R.id.CancelButton))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OnCancel();
						dismiss();
					}
				});

		barcodeET = ((EditText) findViewById(R.id.barcodeET));
		barcodeET.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// A scanner that types into the field ends its input with a newline, and that
				// newline triggers a check of the trimmed text.
				if (s.toString().indexOf('\n') >= 0) {
					checkVerification(s.toString().trim(),
							eVerificationStatus.SCANNER);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// Digits and letters are added to the buffer and consumed by returning true.
					if (((keyCode >= KeyEvent.KEYCODE_0) && (keyCode <= KeyEvent.KEYCODE_9))
							|| ((keyCode >= KeyEvent.KEYCODE_A) && (keyCode <= KeyEvent.KEYCODE_Z))) {
						char character = (char) event.getUnicodeChar();
						mBarcodeBufferString += character;
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_ENTER) {
						if (mBarcodeBufferString.length() != 0) {
							checkVerification(mBarcodeBufferString,
									eVerificationStatus.SCANNER);
							mBarcodeBufferString = "";
							return true;
						} else if (barcodeET.getText().toString().length() != 0) {
							checkVerification(barcodeET.getText().toString(),
									eVerificationStatus.MENUAL);
						}
					}
				} else if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {

					// ACTION_MULTIPLE delivers a batch of characters through getCharacters. An
					// empty batch is ignored.
					String barcode = event.getCharacters();

					if (com.steema.teechart.misc.Utils.isNullOrEmpty(barcode)) {
						return false;
					}
					checkVerification(barcode, eVerificationStatus.SCANNER);

					mBarcodeBufferString = "";
				}
				return false;
			}
		});
	}

	private void approve() {
		checkVerification(barcodeET.getText().toString(),
				eVerificationStatus.MENUAL);
	}

	// ==============
	// == BARCODE ===
	// ==============

	private EditText barcodeET;

	/**
	 * Collects scanner characters between key events and is reset after each check.
	 */
	private String mBarcodeBufferString = "";

	public enum eVerificationStatus {
		NONE, MENUAL, SCANNER, CANCEL
	}

	public void setBarcode(String barcode) {
		barcodeET.setText(barcode);
	}

	public void setBarcodeAndApprove(String barcode) {
		setBarcode(barcode);
		approve();
	}

	/**
	 * An empty or whitespace-only serial always fails. On success the callback runs before the
	 * dialog is dismissed.
	 */
	private void checkVerification(String serial,
			eVerificationStatus verificationStatus) {
		serial = serial.trim();
		if (serial.length() > 0
				&& (serial.equalsIgnoreCase(verificationCode) || checkCustomerSerials(serial))) {
			OnVerificationOK(verificationStatus, serial);
			dismiss();
		} else {
			SoundPlayer.vibrate(getContext(), 500);
			SoundPlayer.playErrorSound(getContext());
			AppUtils.showToastMessage(getContext(), getContext().getString(R.string.VerificationFailed),
					Toast.LENGTH_LONG);
		}
	}

	private boolean checkCustomerSerials(String serial) {
		for (TechSerial techSerial : getCustomerSerials()) {
			if (techSerial.getSerialId().equalsIgnoreCase(serial))
				return true;
		}
		return false;
	}

	/**
	 * Loads on first use, and because the || short-circuits, only when the call's own serial did
	 * not match. The result is then cached.
	 */
	private List<TechSerial> getCustomerSerials() {
		if (customerSerials == null) {
			customerSerials = TechSerial.getSerials(customerId, callTypeId);
		}
		return customerSerials;
	}

	/**
	 * The back key reports a cancel, the same as the Cancel button.
	 */
	@Override
	public void onBackPressed() {
		OnCancel();
		super.onBackPressed();
	}

	abstract void OnVerificationOK(eVerificationStatus verficationStatus,
			String barcode);

	abstract void OnCancel();

}
