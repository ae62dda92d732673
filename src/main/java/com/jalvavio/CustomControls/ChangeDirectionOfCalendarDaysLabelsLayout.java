/*
 * A LinearLayout for calendar day labels that reverses its direction by language type only when
 * the AppHash setting IsChangeCalendarDaysDirection is true.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalvavio.BL.AppHash;
import com.jalvavio.Utilities.Utils;

public class ChangeDirectionOfCalendarDaysLabelsLayout extends LinearLayout {

    public ChangeDirectionOfCalendarDaysLabelsLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeDirectionOfCalendarDaysLabelsLayout(final Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The setting is read once, at inflation, so a later change to it does not reorder a
        // layout that already exists.
        if (AppHash.Instance().IsChangeCalendarDaysDirection) {
            Utils.ChangeLinearLayoutDirectionByLanguageType(this, true);
        }
    }

}
