package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner whose open list can be closed from code. Drop-down rows that handle their own clicks
 * (radio or check box rows) call Close, then setSelection, because such a click does not close the
 * list by itself.
 */
public class CloseableSpinner extends Spinner {

    public CloseableSpinner(Context context) {
        super(context);
    }

    public CloseableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Closes the list if it is open. Spinner dismisses its popup when it leaves the window, so that
     * step is run here while the spinner stays attached. The selection is not changed.
     */
    public void Close() {
        onDetachedFromWindow();
    }

    /**
     * The same as Close, under the name the app.* callers use.
     */
    public void close() {
        Close();
    }
}
