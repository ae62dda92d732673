/*
 * A LinearLayout that, once inflated, sets its child order to match the language direction by
 * calling Utils.ChangeLinearLayoutDirectionByLanguageType on itself.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalvavio.Utilities.Utils;

public class ChangeDirectionLinearLayout extends LinearLayout {

    public ChangeDirectionLinearLayout(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);

    }

    public ChangeDirectionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ChangeDirectionLinearLayout(Context context) {
        super(context);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs after super.onFinishInflate, so the children from the XML are already attached
        // when the direction is changed.
        Utils.ChangeLinearLayoutDirectionByLanguageType(this);

    }

}
