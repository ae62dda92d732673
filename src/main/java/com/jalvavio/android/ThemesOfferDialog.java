/*
 * Abstract dialog that offers themes and leaves the response to subclasses. Once onCreate has run
 * the base setup, it wires the OK and Cancel buttons to the abstract OnApprove and OnCancel hooks.
 * The don't-show-again checkbox is read only on cancel.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.jalvavio.CustomControls.AutoFitDialog;

public abstract class ThemesOfferDialog extends AutoFitDialog {

	private Button m_OkButton;
	private Button m_CancelButton;
	private CheckBox m_DontShowAgainCheckBox;

	public ThemesOfferDialog(Context i_Context) {
		super(i_Context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.themes_offer_dialog_layout;
	}

	@Override
	protected void onCreate(Bundle i_SavedInstanceState) {
		super.onCreate(i_SavedInstanceState);

		initReferences();

	}

	/**
	 * Each listener calls the subclass hook before dismiss, so the hook runs while the dialog is
	 * still showing.
	 */
	private void initReferences() {
		m_OkButton = (Button) findViewById(R.id.OkButton);
		m_CancelButton = (Button) findViewById(R.id.CancelButton);
		m_DontShowAgainCheckBox = (CheckBox) findViewById(R.id.DontShowAgainCheckBox);

		m_OkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnApprove();
				dismiss();
			}
		});

		m_CancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnCancel(isDontShowAgainChecked());
				dismiss();
			}
		});

	}

	@Override
	protected double getMinimumHeight() {
		return 0.9;
	}

	/**
	 * Read at click time, so the value reflects the box as the user left it.
	 */
	private boolean isDontShowAgainChecked() {
		return m_DontShowAgainCheckBox.isChecked();
	}

	public abstract void OnApprove();

	public abstract void OnCancel(boolean i_DontShowAgain);

}
