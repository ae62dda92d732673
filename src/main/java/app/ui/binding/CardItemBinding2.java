/*
 * Wraps a MaterialCardView list item and hands its actions child to StatsBinding, giving callers
 * typed access to both. inflate creates the view from a layout resource and routes it through
 * bind, which either returns the binding or throws naming the missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavio.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

/**
 * A class to bind view controls to fields
 */
public final class CardItemBinding2 {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final StatsBinding actions;

    private CardItemBinding2(@NonNull final MaterialCardView rootView,
                             @NonNull final MaterialCardView card, @NonNull final StatsBinding actions) {
        this.rootView = rootView;
        this.card = card;
        this.actions = actions;
    }

    @NonNull
    public static CardItemBinding2 bind(@NonNull final View view) {
        final int id;
        // The card field is the bound view itself, obtained by a cast rather than a lookup, so
        // card and rootView refer to the same object. A root that is not a MaterialCardView throws
        // ClassCastException before any child is searched.
        final MaterialCardView card = (MaterialCardView) view;
        final View actions = ViewBindings.findChildViewById(view, R.id.card_item_actions);
        if (actions != null) {
            // The actions subtree is bound by StatsBinding.bind before this constructor runs. Any
            // exception it throws propagates out of this bind unchanged.
            return new CardItemBinding2((MaterialCardView) view, card, StatsBinding.bind(actions));
        } else {
            id = R.id.card_item_actions;
        }
        final String message =
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @NonNull
    public static CardItemBinding2 inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only so the new view receives matching layout params.
        // Attachment is done by addView below instead, which requires parent to be non-null
        // whenever attachToParent is true.
        final View root = inflater.inflate(R.layout.scope_daily_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
