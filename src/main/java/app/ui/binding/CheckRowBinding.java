/*
 * Binds the check-row layout, whose top view is a LinearLayout containing a checkbox and a
 * divider. The inflate overloads build the layout detached, optionally add it to the parent, and
 * pass it to bind, which requires both children before building the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

public final class CheckRowBinding {

    private final LinearLayout root;

    public final CheckBox checkBox;

    public final View divider;

    /**
     * Same object as root: bind casts the given view once and passes the result for both.
     */
    public final LinearLayout contentLayout;

    private CheckRowBinding(
            LinearLayout root,
            CheckBox checkBox,
            View divider,
            LinearLayout contentLayout
    ) {
        this.root = root;
        this.checkBox = checkBox;
        this.divider = divider;
        this.contentLayout = contentLayout;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static CheckRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CheckRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so parent only informs layout params; attaching is
        // done by addView below, which makes a non-null parent necessary when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.check_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CheckRowBinding bind(View view) {
        int id = R.id.checkBox;
        CheckBox checkBox = ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider != null) {
                // The view passed to bind must itself be a LinearLayout, or this cast throws
                // ClassCastException after both children were already found.
                LinearLayout contentLayout = (LinearLayout) view;
                return new CheckRowBinding(contentLayout, checkBox, divider, contentLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
