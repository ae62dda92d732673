package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableRow;

import com.jalvavio.Utilities.Utils;

/**
 * Table row whose cells follow the language direction, as ChangeDirectionLinearLayout does for a
 * linear layout: right-to-left languages get the XML cells in reverse order.
 */
public class ChangeDirectionTableRow extends TableRow {

    public ChangeDirectionTableRow(Context context) {
        super(context);
    }

    public ChangeDirectionTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Direction is applied once the XML cells are in place.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Utils.ChangeLinearLayoutDirectionByLanguageType(this);
    }
}
