/*
 * Binds a row made of an icon button, a MaterialButton and a caption inside a ConstraintLayout
 * root; FormBinding2 uses it to bind its included row. bind finds the three children in order and
 * throws naming the first absent ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ToolbarRowBinding {

    private final ConstraintLayout rootView;

    public final ImageButton iconButton;

    public final MaterialButton actionButton;

    public final TextView captionText;

    /**
     * The same object as rootView, and the only way callers reach the row's root, since no getRoot
     * is offered.
     */
    public final ConstraintLayout containerLayout;

    private ToolbarRowBinding(ConstraintLayout rootView, ImageButton iconButton,
        MaterialButton actionButton, TextView captionText, ConstraintLayout containerLayout) {
        this.rootView = rootView;
        this.iconButton = iconButton;
        this.actionButton = actionButton;
        this.captionText = captionText;
        this.containerLayout = containerLayout;
    }

    public static ToolbarRowBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iconButton;
            ImageButton iconButton = ViewBindings.findChildViewById(rootView, R.id.iconButton);
            if (iconButton == null) {
                break missingId;
            }
            id = R.id.actionButton6;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton6);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.captionText3;
            TextView captionText = ViewBindings.findChildViewById(rootView, R.id.captionText3);
            if (captionText == null) {
                break missingId;
            }
            // The cast happens after the three lookups, so a root that is not a ConstraintLayout
            // fails only once all children were found.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;
            return new ToolbarRowBinding((ConstraintLayout) rootView, iconButton, actionButton, captionText, containerLayout);
        }
        // When called from FormBinding2.bind, this exception propagates out of that bind
        // unchanged.
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }
}
