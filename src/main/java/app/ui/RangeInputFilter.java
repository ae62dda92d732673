/*
 * Input filter that lets an edit through only if the whole resulting text parses as an int between
 * the two bounds, inclusive and in either order.
 */
package app.ui;

import android.text.InputFilter;
import android.text.Spanned;

public class RangeInputFilter implements InputFilter {

    private int min, max;

    public RangeInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * True when c lies between a and b whichever is larger; for example, bounds 10 and 1 with c 5
     * gives true.
     */
    private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            StringBuilder destBuilder = new StringBuilder(dest);
            // Builds the text as it would read after the edit; returning null keeps the edit, and
            // "" replaces the inserted text with nothing.
            destBuilder.replace(dstart, dend, source.toString());

            int input = Integer.parseInt(destBuilder.toString());
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException ignored) {
        }
        return "";
    }
}
