/*
 * Wraps a card layout whose root is a FrameLayout, holding its CardView and a ProgressInfoBinding
 * for an included sub-layout. bind first finds the included view and passes it to
 * ProgressInfoBinding.bind, then finds the CardView. inflate never lets the inflater attach; it
 * adds the root to the parent itself when attach is true, then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.jalvavio.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for a card layout.
 */
public final class CardBinding {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ProgressInfoBinding cardInclude;

    @NonNull
    public final CardView cardView;

    private CardBinding(
            @NonNull FrameLayout root,
            @NonNull ProgressInfoBinding cardInclude,
            @NonNull CardView cardView) {
        this.root = root;
        this.cardInclude = cardInclude;
        this.cardView = cardView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Binds the given root view to a new binding.
     */
    @NonNull
    public static CardBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so the exception names the first view not found; a
        // missing cardView reports cardView, not cardInclude.
        id = R.id.cardInclude;
        View contentV = ViewBindings.findChildViewById(rootView, id);
        if (contentV != null) {
            ProgressInfoBinding cardInclude = ProgressInfoBinding.bind(contentV);
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView != null) {
                // Throws ClassCastException if the layout root is not a FrameLayout.
                return new CardBinding((FrameLayout) rootView, cardInclude, cardView);
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Inflate the layout and return a new binding instance.
     */
    @NonNull
    public static CardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attach) {
        View root = inflater.inflate(R.layout.card_layout, parent, false);
        // parent must be non-null whenever attach is true, since addView is called on it directly.
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }
}
