/*
 * A RadioButton that takes its single-choice indicator from the theme and places it on the right
 * for right-to-left languages, read from Cart, and on the left otherwise. If the theme lookup or
 * the drawable load throws, the platform btn_radio drawable is used instead.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;

import com.jalvavio.BL.Cart;

public class ChangeDirectionRadioButton extends RadioButton {
	public ChangeDirectionRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChangeDirectionRadioButton(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		Drawable drawable = null;
		try {
			TypedValue typedValue = new TypedValue();

			getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorSingle, typedValue, true);

			drawable = getContext().getResources().getDrawable(typedValue.resourceId);
		} catch (Exception ex) {
			// Unlike the checkbox fallback, a single drawable is used here, so no state list is
			// built.
			drawable = getContext().getResources().getDrawable(android.R.drawable.btn_radio);
		}

		super.onFinishInflate();

		// Setting all four compound slots replaces any drawables given in the layout XML.
		if (Cart.Instance().getIsRightToLeftLanguage())
			setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		else
			setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}
}
