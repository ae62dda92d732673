/*
 * Holds typed references to the views of the card_item13 layout. These are five text fields, a
 * CardView and an image, all under a FrameLayout root. inflate builds that tree with an optional
 * parent and passes it to bind. bind resolves each child by id, in a fixed order, and stops at the
 * first one absent. A successful bind yields a binding in which all seven child fields and the
 * root are set. A failed bind throws a NullPointerException carrying the resource name of the
 * missing id.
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
 * Binding class for card item
 */
public final class CardItemBinding13 {
    /**
     * Private and read only through getRoot. It is the same object bind received, cast to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView codeText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final CardView cardView;

    /**
     * Filled from the child whose id is imageView, so the field name and the layout id differ.
     */
    @NonNull
    public final ImageView iconImage;

    private CardItemBinding13(@NonNull FrameLayout rootView, @NonNull TextView nameText,
            @NonNull TextView codeText, @NonNull TextView dateText, @NonNull TextView amountText,
            @NonNull TextView statusText, @NonNull CardView cardView,
            @NonNull ImageView iconImage) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.codeText = codeText;
        this.dateText = dateText;
        this.amountText = amountText;
        this.statusText = statusText;
        this.cardView = cardView;
        this.iconImage = iconImage;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding13 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for it without attaching.
        // attachToParent true then adds the root explicitly, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.card_item13, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding13 bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // id is set before each lookup, so after a break it still names the child that was
        // missing. With both dateText and statusText absent, only dateText is reported, because it
        // is checked first.
        missingId: {
            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.codeText;
            TextView codeText = ViewBindings.findChildViewById(rootView, id);
            if (codeText == null) {
                break missingId;
            }

            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // findChildViewById is generic. The view it finds is cast to ImageView at this
            // assignment, so a child of another type fails with a ClassCastException, not the
            // missing-view error.
            id = R.id.imageView;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // The root cast runs only after all seven lookups pass. A non-FrameLayout root is
            // therefore detected last.
            return new CardItemBinding13((FrameLayout) rootView, nameText, codeText, dateText,
                    amountText, statusText, cardView, iconImage);
        }
        // Converts the numeric id to its full resource name for the message, for example one
        // ending in id/imageView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
