/*
 * A CheckBox that, after inflation, moves its check indicator to the right side for right-to-left
 * languages and to the left side otherwise. The indicator is taken from the current theme, with
 * the platform checkbox backgrounds as a fallback, and the language direction is read from the
 * Cart singleton. Because the indicator is set as a compound drawable, it replaces whatever
 * drawables were set in the layout XML.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckBox;

import com.jalvavio.BL.Cart;

public class ChangeDirectionCheckBox extends CheckBox {
    public ChangeDirectionCheckBox(Context context) {
        super(context);
    }

    public ChangeDirectionCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeDirectionCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        Drawable drawable = null;
        try {
            TypedValue typedValue = new TypedValue();

            // Takes the theme's multiple-choice indicator; on any failure it falls back to the
            // checkbox on/off background drawables.
            getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, typedValue, true);

            drawable = getContext().getResources().getDrawable(typedValue.resourceId);
        } catch (Exception ex) {
            // The fallback shows the checked drawable in the state_checked state; the empty state
            // set matches every other state, so it has to be added last.
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[] { android.R.attr.state_checked },
                    getContext().getResources().getDrawable(android.R.drawable.checkbox_on_background));
            states.addState(new int[] {},
                    getContext().getResources().getDrawable(android.R.drawable.checkbox_off_background));
            drawable = states;
        }

        // The indicator is placed after super.onFinishInflate, so it is applied once inflation is
        // complete.
        super.onFinishInflate();

        if (Cart.Instance().getIsRightToLeftLanguage()) {
            // For right-to-left languages the indicator goes in the right slot, with the other
            // three slots cleared.
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }
}
