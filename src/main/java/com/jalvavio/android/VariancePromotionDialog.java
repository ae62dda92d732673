/*
 * Lets the user enter an amount and a comment for a variance promotion and hands the resulting
 * object to a subclass. initReferences binds the buttons and fields and prefills them from the
 * given promotion. setListeners then keeps OK disabled until either field is edited. OK validates
 * the amount before fillVariancePromotion writes it into the promotion's database-side level, and
 * Cancel and back both end in onCancel.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.DataSourcesHolder;
import com.jalvavio.BL.PromotionLevel2;
import com.jalvavio.BL.PromotionLevelRequest;
import com.jalvavio.BL.VariancePromotion;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.Utilities.AppUtils;

public abstract class VariancePromotionDialog extends AutoFitDialog {
	private Button m_OkButton;
	private Button m_CancelButton;
	private EditText m_AmountEditText;
	private EditText m_CommentEditText;
	private VariancePromotion m_VariancePromotion;

	protected abstract void onOkButtonClick(
			VariancePromotion variancePromotion);

	protected abstract void onCancel();

	public VariancePromotionDialog(Context context,
			VariancePromotion variancePromotion) {
		super(context);
		m_VariancePromotion = variancePromotion;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// References come first because the listeners need the fields. Prefilling before the
		// watchers are attached also keeps OK disabled until the user edits.
		initReferences();
		setListeners();
	}

	private void setListeners() {
		m_OkButton.setEnabled(false);
		m_AmountEditText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit enables OK, even one that empties the field; the click handler still
				// checks the amount.
				m_OkButton.setEnabled(true);
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		m_CommentEditText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				m_OkButton.setEnabled(true);
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void initReferences() {
		m_OkButton = (Button) findViewById(R.id.OkButton);
		m_OkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty, blank or non-numeric amount blocks OK with a toast.
				if (AppUtils.isEmpty3(m_AmountEditText.getText().toString().trim())
						|| !isNumeric(m_AmountEditText.getText().toString().trim())) {
					AppUtils.showToastMessage(getContext(),
							getContext().getString(R.string.MustEnterAmount),
							150);
				} else {
					// The dialog is dismissed before the subclass callback receives the filled
					// promotion.
					dismiss();
					onOkButtonClick(fillVariancePromotion());
				}
			}
		});
		m_CancelButton = (Button) findViewById(R.id.CancelButton);
		m_CancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				onCancel();
			}
		});

		m_AmountEditText = (EditText) findViewById(R.id.AmountEditText);
		m_CommentEditText = (EditText) findViewById(R.id.CommentEditText);

		if (m_VariancePromotion != null) {
			// Prefills from the updated level, so a discount of 5 shows as "5.0".
			m_AmountEditText.setText(Double.toString(m_VariancePromotion.getUpdatedLevel().getDiscountPercent()));
			m_CommentEditText.setText(m_VariancePromotion.getUpdatedLevel().getComment());
		}
	}

	/**
	 * Anything Double.parseDouble accepts passes; for example, "1e3" counts as 1000.
	 */
	private static boolean isNumeric(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.variance_promotion_dialog_layout;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Base back handling runs first, then onCancel, the same order as the Cancel button.
		onCancel();
	}

	protected VariancePromotion fillVariancePromotion() {
		// Without a given promotion, a new one is made with Database source and NotTransmitted
		// status.
		VariancePromotion variancePromotion = m_VariancePromotion == null ? new VariancePromotion(
				true, DataSourcesHolder.eSource.Database, AskiActivity.eTransmitStatus.NotTransmitted)
				: m_VariancePromotion;

		if (variancePromotion.FromDatabase == null) {
			// FromFile is reused as the same object, so the writes below also change it. Variance
			// and Units are set only on this path, so an existing FromDatabase keeps its own
			// types.
			if (variancePromotion.FromFile != null)
				variancePromotion.FromDatabase = variancePromotion.FromFile;
			else
				variancePromotion.FromDatabase = new PromotionLevelRequest();
			variancePromotion.FromDatabase
					.setValueType(PromotionLevel2.ValueType.Variance);
			variancePromotion.FromDatabase
					.setQtyType(PromotionLevel2.QtyType.Units);
		}

		double discount = 0;
		try {
			// Falls back to 0 if the text doesn't parse. After OK's check it does parse, so " 12.5
			// " gives 12.5.
			discount = Double.parseDouble(m_AmountEditText.getText().toString().trim());
		} catch (Exception ex) {
		}

		String comment = "";
		try {
			comment = m_CommentEditText.getText().toString();
		} catch (Exception ex) {
		}

		variancePromotion.FromDatabase.setDiscountPercent(discount);
		variancePromotion.FromDatabase.setComment(comment);

		// Marks the level updated, flags the promotion as changed since its last save, and records
		// Database as its updated source.
		variancePromotion.FromDatabase.setUpdated();
		variancePromotion.setIsHasChangesFromLastSave(true);
		variancePromotion.setUpdatedSource(DataSourcesHolder.eSource.Database);

		return variancePromotion;
	}
}
