/*
 * Holds typed references to the views of the card_item11 layout, whose root must be a FrameLayout.
 * inflate builds the layout and passes it to bind. bind looks up five child views by ID in a fixed
 * order. It either returns a binding holding all five or throws, naming the first ID it could not
 * find. Callers then reach the views through the public fields and add the tree to a hierarchy
 * through getRoot.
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

public final class CardItemBinding11 {
    /**
     * This is the view passed to bind, kept as the FrameLayout it was cast to; the five public
     * views are all searched for beneath it.
     */
    private final FrameLayout root;

    public final androidx.cardview.widget.CardView cardView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView dateView;
    public final ImageView imageView;

    private CardItemBinding11(FrameLayout root,
                              TextView titleView,
                              TextView subtitleView,
                              TextView dateView,
                              androidx.cardview.widget.CardView cardView,
                              ImageView imageView) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
        this.cardView = cardView;
        this.imageView = imageView;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static CardItemBinding11 bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so the exception below names the view that was
        // missing; a missing subtitle, for example, leaves id at R.id.subtitleView.
        int id = R.id.titleView2;
        TextView titleView = ViewBindings.findChildViewById(rootView, R.id.titleView2);
        if (titleView != null) {
            id = R.id.subtitleView;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, R.id.subtitleView);
            if (subtitleView != null) {
                id = R.id.titleTextView2;
                // The date field is filled from the view with ID titleTextView2.
                TextView dateView = ViewBindings.findChildViewById(rootView, R.id.titleTextView2);
                if (dateView != null) {
                    id = R.id.cardView2;
                    androidx.cardview.widget.CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView2);
                    if (cardView != null) {
                        id = R.id.imageView;
                        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
                        if (imageView != null) {
                            // The root is cast only after every lookup has succeeded, so a root of
                            // another type throws ClassCastException rather than the missing-view
                            // exception.
                            return new CardItemBinding11((FrameLayout) rootView, titleView, subtitleView, dateView, cardView, imageView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static CardItemBinding11 inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating with false lets a non-null parent supply layout parameters without adding the
        // view; it is added by hand below only when attachToParent is true.
        View root = inflater.inflate(R.layout.card_item11, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
