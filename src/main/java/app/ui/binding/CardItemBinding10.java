/*
 * Binds the views of the card_item10 layout to typed fields, so callers can reach them without
 * repeated lookups. A caller either inflates the layout through inflate, which hands the new root
 * to bind, or passes an already built view straight to bind. bind resolves eight children by ID
 * and stops at the first one absent, so a constructed instance always holds every view. The fields
 * are final and set once, and the layout root is reached only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * Card item with several text views and an icon.
 */
public final class CardItemBinding10 {
    /**
     * bind casts its argument to FrameLayout before storing it here, so a root of any other type
     * fails with ClassCastException.
     */
    private final FrameLayout root;
    /**
     * Field names do not match the IDs: labelText holds the view with ID titleView, captionText
     * holds countTextView, nameText holds titleText and detailText holds titleTextView.
     */
    public final TextView labelText;
    public final TextView valueText;
    public final TextView captionText;
    public final CardView card;
    public final TextView nameText;
    public final TextView detailText;
    public final TextView statusText;
    public final ImageView iconImage;

    private CardItemBinding10(
            @NonNull FrameLayout root,
            @NonNull TextView labelText,
            @NonNull TextView valueText,
            @NonNull TextView captionText,
            @NonNull CardView card,
            @NonNull TextView nameText,
            @NonNull TextView detailText,
            @NonNull TextView statusText,
            @NonNull ImageView iconImage
    ) {
        this.root = root;
        this.labelText = labelText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.card = card;
        this.nameText = nameText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.iconImage = iconImage;
    }

    @NonNull
    public static CardItemBinding10 bind(@NonNull View rootView) {
        // Lookups run in a fixed order, and each one throws as soon as its view is absent, so only
        // the first missing ID is reported. For example, if titleView and valueText exist but
        // countTextView does not, the message names countTextView and the remaining lookups never
        // run.
        int viewId = R.id.titleView;
        TextView labelText = ViewBindings.findChildViewById(rootView, viewId);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.valueText;
        TextView valueText = ViewBindings.findChildViewById(rootView, viewId);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.countTextView;
        TextView captionText = ViewBindings.findChildViewById(rootView, viewId);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.cardView3;
        CardView card = ViewBindings.findChildViewById(rootView, viewId);
        if (card == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.titleText;
        TextView nameText = ViewBindings.findChildViewById(rootView, viewId);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.titleTextView;
        TextView detailText = ViewBindings.findChildViewById(rootView, viewId);
        if (detailText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.statusTextView;
        TextView statusText = ViewBindings.findChildViewById(rootView, viewId);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.imageView;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, viewId);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        // The cast comes after every lookup. A root that has all eight children but is not a
        // FrameLayout therefore fails here with ClassCastException rather than with the
        // missing-view message.
        return new CardItemBinding10((FrameLayout) rootView, labelText, valueText, captionText, card, nameText, detailText, statusText, iconImage);
    }

    @NonNull
    public static CardItemBinding10 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent while attachToRoot is false lets the inflater build layout params for the
        // root from the parent without adding it. Attaching by hand afterwards means bind always
        // receives the inflated root, not the parent. When attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.card_item10, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
