/*
 * Wraps the list_item_card layout: a FrameLayout root holding a CardView and three TextViews. The
 * single-argument inflate delegates to the three-argument one, which inflates the layout and
 * passes its root to bind. bind resolves each view by id, fails on the first missing one with a
 * NullPointerException naming it, and otherwise keeps the views in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class ListItemCardBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    /**
     * All three texts are TextViews, so their argument order is not checked by the compiler and
     * must match first_text, second_text and third_text as bind passes them.
     */
    private ListItemCardBinding(@NonNull FrameLayout rootView, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull CardView card) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.card = card;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given layout parameters
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's layout parameters. A true attachToParent with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.list_item_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemCardBinding bind(@NonNull View rootView) {
        int id;
        // Leaving the block early keeps the id of the view that was not found.
        missingId: {
            // The texts are looked up before the card, so a layout missing both first_text and
            // card reports first_text.
            id = R.id.first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.third_text;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // The card is found as a child of the FrameLayout root, not taken from the root
            // itself.
            id = R.id.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a FrameLayout.
            return new ListItemCardBinding((FrameLayout) rootView, firstText, secondText,
                    thirdText, card);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
