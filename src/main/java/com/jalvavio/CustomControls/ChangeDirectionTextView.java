package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.jalvavio.BL.Cart;

/**
 * Text view whose horizontal alignment follows the language direction: when Cart reports a
 * right-to-left language, text set to the left in XML goes to the right and text set to the right
 * goes to the left. Centred text stays centred.
 */
public class ChangeDirectionTextView extends TextView {

    public ChangeDirectionTextView(Context context) {
        super(context);
    }

    public ChangeDirectionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (Cart.Instance().getIsRightToLeftLanguage()) {
            int gravity = getGravity();
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT)
                setGravity((gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.RIGHT);
            else if (horizontal == Gravity.RIGHT)
                setGravity((gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.LEFT);
        }
    }
}
