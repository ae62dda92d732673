/*
 * Builds Material snackbars from a string resource id or from text, anchored to the given root
 * view, and colours the message with the app's primary colour. They are returned unshown, so
 * callers still call show().
 */
package app.dialogs;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.jalvavio.android.R;

public abstract class SnackbarUtils {

    public static Snackbar makeSnackbar(View root, int resTextId, int parDuration) {
        Context context = root.getContext();
        Snackbar snackbar = Snackbar.make(root, resTextId, parDuration);
        return applyStyle(context, snackbar);
    }
    public static Snackbar makeSnackbarText(View root, CharSequence text, int parDuration) {
        Context context = root.getContext();
        Snackbar snackbar = Snackbar.make(root, text, parDuration);
        return applyStyle(context, snackbar);
    }

    /**
     * The colour resolves against the root view's context.
     */
    private static Snackbar applyStyle(Context context, Snackbar snackbar) {
        int textColor = ContextCompat.getColor(context, R.color.colorPrimary);
        snackbar.setTextColor(textColor);
        return snackbar;
    }
}
