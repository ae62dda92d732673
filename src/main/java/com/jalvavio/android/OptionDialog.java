package com.jalvavio.android;

import android.content.Context;

/**
 * The number picker under the name the visit screen uses: the title, the OK button text and the
 * starting number are those of NumSelectDialog, the picked number goes to onOptionSelected, and
 * setMode sets the smallest number that may be picked.
 */
public abstract class OptionDialog extends NumSelectDialog {

	public OptionDialog(Context context, String titleText, String buttonText, int defaultNum) {
		super(context, titleText, buttonText, defaultNum);
	}

	public abstract void onOptionSelected(int option);

	@Override
	public void GetSelectNumber(int num) {
		onOptionSelected(num);
	}

	public void setMode(int minimumNum) {
		setMinimumNum(minimumNum);
	}
}
