/*
 * Wraps an already inflated layout whose top view is a ConstraintLayout holding one required
 * label; only bind exists, so the caller supplies the view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

public final class SimpleTextBinding {

    private final ConstraintLayout root;

    public final TextView labelText;

    public final ConstraintLayout contentLayout;

    private SimpleTextBinding(
            ConstraintLayout root,
            TextView labelText,
            ConstraintLayout contentLayout
    ) {
        this.root = root;
        this.labelText = labelText;
        this.contentLayout = contentLayout;
    }

    public static SimpleTextBinding bind(View view) {
        int id = R.id.labelText5;
        TextView labelText = ViewBindings.findChildViewById(view, id);
        if (labelText == null) {
            // A missing label aborts before the cast below, so the error names R.id.labelText5
            // even when the view is also the wrong type.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        ConstraintLayout contentLayout = (ConstraintLayout) view;
        return new SimpleTextBinding(contentLayout, labelText, contentLayout);
    }
}
