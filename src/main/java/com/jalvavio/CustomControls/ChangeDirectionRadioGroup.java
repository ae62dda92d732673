package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.jalvavio.Utilities.Utils;

/**
 * Radio group whose buttons follow the language direction, as ChangeDirectionLinearLayout does
 * for a linear layout.
 */
public class ChangeDirectionRadioGroup extends RadioGroup {

    public ChangeDirectionRadioGroup(Context context) {
        super(context);
    }

    public ChangeDirectionRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Direction is applied once the XML buttons are in place.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Utils.ChangeLinearLayoutDirectionByLanguageType(this);
    }
}
