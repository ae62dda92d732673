/*
 * A survey question answered with one checkbox. The cell holds the checkbox as its only child, and
 * the answer is read and written as "1" for checked and "0" otherwise. The change listener passes
 * user edits to the observer but ignores changes made while the observer is setting values itself.
 * Stored answers display as the localized Yes or No, and any other value as an empty string.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.jalvavio.Interfaces.IChangeDataObserver;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

public class YesNoSurveyQuestion extends ASurveyQuestion {
	public YesNoSurveyQuestion(int number,
			com.jalvavio.BL.ShelfSurvey.QuestionType answerType,
			String _Question, String _MSOrEncode) {
		super(number, answerType, _Question, _MSOrEncode, null);
	}

	@Override
	public LinearLayout CreateGridCell(Context ctx) {
		LinearLayout cell = new LinearLayout(ctx);

		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setLayoutParams(new ViewGroup.LayoutParams(
				GetDefaultCellWidth(ctx), sf_Height));

		// Centres the checkbox: half the cell width minus 3, minus half the checkbox background
		// width; e.g. width 150 and background 32 gives 75 - 3 - 16 = 56.
		int paddingLeft = GetDefaultCellWidth(ctx) / 2 - 3;
		CheckBox ckb = new CheckBox(ctx);

		int btnWidth = 0;
		// With no background drawable, no width adjustment is made.
		if (ckb.getBackground() != null)
			btnWidth = ckb.getBackground().getIntrinsicWidth();

		paddingLeft -= btnWidth / 2;
		cell.setPadding(paddingLeft, 0, 0, 0);
		ckb.setEnabled(!isReadOnly());
		cell.addView(ckb);
		return cell;
	}

	@Override
	public int GetDefaultCellWidth(Context ctx) {
		// A null context falls back to 150; screens of 400 dpi or more get the wider 200.
		if (ctx == null)
			return 150;

		if (ctx.getResources().getDisplayMetrics().densityDpi >= 400)
			return 200;

		return 150;
	}

	@Override
	public String GetDataString(LinearLayout cell) {
		// Relies on the checkbox being the cell's first child, as CreateGridCell builds it.
		return ((CheckBox) cell.getChildAt(0)).isChecked() ? "1" : "0";
	}

	@Override
	public void SetListener(Context ctx,
			final IChangeDataObserver i_ChangeDataObserver,
			LinearLayout cell) {

		((CheckBox) cell.getChildAt(0))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Skips changes made while values are being loaded, so they are not
						// reported as user edits.
						if (i_ChangeDataObserver.IsSettingValue())
							return;

						// Hides the keyboard before reporting the change.
						m_Keyboard.hide();

						i_ChangeDataObserver.DoWhenDataChanged(m_Number,
								isChecked ? "1" : "0");
						updateSelectedItemAndLine(i_ChangeDataObserver);
					}
				});
	}

	/**
	 * Any value other than "1" unchecks the box.
	 */
	@Override
	public void SetDataFromString(LinearLayout cell, String i_Data) {
		((CheckBox) cell.getChildAt(0)).setChecked(i_Data.equals("1"));
	}

	@Override
	public String getFormattedAnswer(String i_AnswerFromDB) {
		// "1" gives Yes, "0" gives No; empty or any other value gives an empty string.
		if (!AppUtils.isEmpty3(i_AnswerFromDB)){
			if (i_AnswerFromDB.equals("1")) {
				return ASKIApp.getContext().getString(R.string.Yes);
			} else if(i_AnswerFromDB.equals("0")){
				return ASKIApp.getContext().getString(R.string.No);
			}
		}
		return "";
	}

	@Override
	public void SetShowAction() {
		// Do nothing
	}
}
