package app.filters;

import android.content.Context;

/**
 * An item shown as a chip in the filter row.
 */
public interface ChipItem {

    /** Text of the chip; HTML when {@link #isHtml()} is true. */
    String getText(Context context);

    boolean isHtml();

    /** Whether the chip is shown at all. */
    boolean isVisible();
}
