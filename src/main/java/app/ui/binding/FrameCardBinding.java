/*
 * Gives typed access to the frame_card layout: a FrameLayout root, an included header row and a
 * card. bind finds the header view, wraps it through InfoRowBinding.bind, then finds the card and
 * builds the binding. It throws with the ID of whichever of the two is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class FrameCardBinding {
    private final FrameLayout root;
    public final CardView cardView;
    /**
     * A nested binding rather than a raw view, so the header's own children are reached through
     * its fields.
     */
    public final InfoRowBinding header;

    private FrameCardBinding(FrameLayout root,
            InfoRowBinding header,
            CardView cardView) {
        this.root = root;
        this.header = header;
        this.cardView = cardView;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static FrameCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.frame_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static FrameCardBinding bind(View rootView) {
        int id = R.id.header;
            View headerView = ViewBindings.findChildViewById(rootView, R.id.header);
            if (headerView != null) {
                InfoRowBinding header = InfoRowBinding.bind(headerView);
                id = R.id.cardView4;
                CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView4);
                if (cardView != null) {
                    return new FrameCardBinding((FrameLayout) rootView, header, cardView);
                }
            }
            // id is R.id.header or R.id.cardView4, whichever search returned null; an exception
            // from InfoRowBinding.bind would leave this method before reaching here.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
