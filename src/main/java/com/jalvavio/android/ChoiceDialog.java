package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The number picker with an optional icon beside its title. Subclasses get the chosen number
 * through onChoiceSelected when OK is pressed.
 */
public abstract class ChoiceDialog extends NumSelectDialog {

	private int iconResId = 0;

	public ChoiceDialog(Context context, String titleText, String buttonText, int defaultChoice) {
		super(context, titleText, buttonText, defaultChoice);
	}

	/**
	 * Must be called before the dialog is first shown; the icon is placed when the title is set up.
	 */
	public void setIconResource(int resId) {
		iconResId = resId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (iconResId != 0) {
			((TextView) findViewById(R.id.TitleTxt)).setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
		}
	}

	@Override
	public void GetSelectNumber(int num) {
		onChoiceSelected(num);
	}

	public abstract void onChoiceSelected(int which);
}
