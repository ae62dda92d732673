/*
 * Shows an auto-fitting dialog for a barcode error and keeps focus on its main layout, so that a
 * scanner's Enter key reaches one key listener. That listener plays an error sound and vibrates
 * for 3000 ms. onCreate first wires the OK button, which dismisses the dialog and then calls the
 * subclass, and then installs the key and focus listeners. The layout comes from getLayoutId.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.jalvavio.CustomControls.AutoFitDialog;
import app.helpers.SoundPlayer;

public abstract class PODBarcodeErrorDialog extends AutoFitDialog {
	private Button m_OkButton;

	public PODBarcodeErrorDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both setup steps run after super.onCreate so that findViewById can find the dialog's
		// views.
		initReferences();
		setBarcodeListeners();
	}

	private void initReferences() {
		m_OkButton = (Button) findViewById(R.id.OkButton);

		m_OkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the subclass callback runs.
				dismiss();
				OnOkButtonClick();
			}
		});
	}

	/**
	 * Walks the view tree and gives a redirect-focus listener to every nested ViewGroup and to
	 * every leaf except text-entry fields. Those fields keep their focus so they can still be
	 * typed into. The root group passed in gets no listener here.
	 */
	protected void changeViewsFocusListenerRecursive(ViewGroup v,
			View viewToChangeFocusTo) {

		if (v.getChildCount() > 0)
			for (int i = 0; i < v.getChildCount(); i++) {
				View current = v.getChildAt(i);

				if (current instanceof ViewGroup) {
					setFocusChangeListener(current, viewToChangeFocusTo);
					changeViewsFocusListenerRecursive((ViewGroup) current,
							viewToChangeFocusTo);
				}

				else if (!(current instanceof EditText)
						&& !(current instanceof AutoCompleteTextView))
					setFocusChangeListener(current, viewToChangeFocusTo);

			}
	}

	private void setFocusChangeListener(final View v,
			final View viewToChangeFocusTo) {
		v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// hasFocus is ignored, so both gaining and losing focus pull focus back to the
				// target view.
				viewToChangeFocusTo.requestFocus();
			}
		});
	}

	protected abstract void OnOkButtonClick();

	protected void barcodeKeyListener(int keyCode, KeyEvent event) {
		// Only the key-down half is handled, so one scan triggers the alert once and not again on
		// key release; keys other than Enter are ignored.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER:
				SoundPlayer.playErrorSound(getContext());
				SoundPlayer.vibrate(getContext(), 3000);
				break;
			}
		}
	}

	private void setBarcodeListeners() {
		findViewById(R.id.MainLayout).setOnKeyListener(
				new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						barcodeKeyListener(keyCode, event);
						// Returning false leaves the event unconsumed, so other handlers still
						// receive it.
						return false;
					}
				});

		// The layout must be focusable for requestFocus to succeed and for it to receive key
		// events.
		findViewById(R.id.MainLayout).setFocusable(true);
		findViewById(R.id.MainLayout).requestFocus();

		changeViewsFocusListenerRecursive(
				(ViewGroup) findViewById(R.id.MainLayout),
				findViewById(R.id.MainLayout));

	}

	@Override
	protected boolean changeGui() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pod_barcode_error_dialog_layout;
	}

	/**
	 * Returns the minimum height of the dialog box in 0.0 - 1.0.
	 */
	@Override
	protected double getMinimumHeight() {
		return 0.8;
	}

}
