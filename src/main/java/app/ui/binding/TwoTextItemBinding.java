/*
 * Binds the two_text_item layout: a ConstraintLayout root with two TextViews, where firstText
 * holds the view with ID headerText and secondText holds the view with ID secondText. inflate
 * builds the tree and passes it to bind, which throws NullPointerException naming the first
 * missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * Item layout holding two text views.
 */
public final class TwoTextItemBinding {
    private final ConstraintLayout root;
    public final TextView firstText;
    public final TextView secondText;

    private TwoTextItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView firstText,
            @NonNull TextView secondText
    ) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    public static TwoTextItemBinding bind(@NonNull View rootView) {
        // If headerText is missing, secondText is never looked up, so the message names only
        // headerText.
        int viewId = R.id.headerText;
        TextView firstText = ViewBindings.findChildViewById(rootView, viewId);
        if (firstText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.secondText;
        TextView secondText = ViewBindings.findChildViewById(rootView, viewId);
        if (secondText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        // The cast runs after both lookups, so a root of another type fails here with
        // ClassCastException.
        return new TwoTextItemBinding((ConstraintLayout) rootView, firstText, secondText);
    }

    @NonNull
    public static TwoTextItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The root is attached by hand after inflation, so bind gets the root itself. A true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.two_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
