/*
 * Keeps a text field's content to either the empty string or a number with a bounded count of
 * digits before and after an optional decimal point, with an optional leading sign when the
 * four-argument constructor asks for it. Each constructor compiles the pattern once. filter then
 * builds the text that the edit would produce, matches it whole, and on a mismatch runs the
 * optional callback and drops the edit.
 */
package app.ui;

import app.callbacks.VoidAction;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    private Pattern pattern;
    private VoidAction callback = null;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Puts the incoming text in place of the replaced range of the current text. For example,
        // dest "12.3" with dstart = dend = 4 and source "4" gives "12.34".
        String  newText = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());

        Matcher matcher = this.pattern.matcher(newText);

        if (!matcher.matches()) {
            if (this.callback != null) {
                try {
                    // The callback only reports the rejection, so any exception it throws is
                    // swallowed and the edit is still refused.
                    this.callback.run();
                } catch (Exception ignored) {

                }
            }
            // Returning "" replaces the incoming text with nothing, so the field keeps its old
            // content. Returning null below accepts the edit unchanged.
            return "";
        }

        return null;
    }

    public DecimalInputFilter(int beforeDigits, int afterDigits) {
        // The first digit is matched on its own, so the repeat allows beforeDigits - 1 more. With
        // (3, 2), "123.45" and "1." pass, while "1234" and ".5" fail.
        this.pattern = Pattern.compile("^$|((^\\d)(\\d{0,"+(beforeDigits-1)+"})((\\.\\d{0,"+afterDigits+"})?))");
    }

    public DecimalInputFilter(int beforeDigits, int afterDigits, VoidAction callback) {
        this.callback = callback;
        this.pattern = Pattern.compile("^$|((^\\d)(\\d{0,"+(beforeDigits-1)+"})((\\.\\d{0,"+afterDigits+"})?))");
    }

    public DecimalInputFilter(int beforeDigits, int afterDigits, VoidAction callback, boolean allowNegativeInput) {
        if (allowNegativeInput) {
            this.callback = callback;
            // A lone "+" or "-" passes so the user can type the sign before any digit.
            this.pattern = Pattern.compile("^$|((^(\\d|((\\+|\\-)((\\d)?))))(\\d{0,"+(beforeDigits-1)+"})((\\.\\d{0,"+afterDigits+"})?))");
        } else {
            this.callback = callback;
            this.pattern = Pattern.compile("^$|((^\\d)(\\d{0,"+(beforeDigits-1)+"})((\\.\\d{0,"+afterDigits+"})?))");
        }
    }
}
