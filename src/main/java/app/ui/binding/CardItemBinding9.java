/*
 * Binds the card_item9 layout: a FrameLayout that holds a card with a check box, a title, a
 * thumbnail image and a subtitle. inflate creates the layout and calls bind, which checks five
 * required children in order. If one is missing, bind throws a NullPointerException naming that
 * child's resource. Otherwise it returns a holder whose fields all point into the same view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding9 {
    public final CardView card;

    public final CheckBox checkBox;

    public final TextView subtitleText;

    public final ImageView thumbnail;

    public final TextView titleText;

    private final FrameLayout root;

    private CardItemBinding9(final FrameLayout root, final CardView card, final CheckBox checkBox,
            final TextView titleText, final ImageView thumbnail, final TextView subtitleText) {
        this.root = root;
        this.card = card;
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.thumbnail = thumbnail;
        this.subtitleText = subtitleText;
    }

    public static CardItemBinding9 bind(final View rootView) {
        int id;
        missingId: {
        // The card id is card2 rather than the card id used by ButtonCardBinding, so the two
        // layouts' cards are looked up separately.
        id = R.id.card2;
        final CardView card = ViewBindings.findChildViewById(rootView, id);

        if (card == null) {
            break missingId;
        }

        id = R.id.checkBox9;
        final CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);

        if (checkBox == null) {
            break missingId;
        }

        id = R.id.titleText3;
        final TextView titleText = ViewBindings.findChildViewById(rootView, id);

        if (titleText == null) {
            break missingId;
        }

        id = R.id.imageView;
        final ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);

        if (thumbnail == null) {
            break missingId;
        }

        // Shares the id subtitleText4 with ButtonCardBinding's footerText; each binding searches
        // only its own root, so the lookups do not collide.
        id = R.id.subtitleText4;
        final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);

        if (subtitleText == null) {
            break missingId;
        }

        // The cast comes after every lookup succeeds, so a missing child is reported before a
        // wrong root type would be.
        final FrameLayout root = (FrameLayout) rootView;
        return new CardItemBinding9(root, card, checkBox, titleText, thumbnail, subtitleText);
        }

        // id holds the value set just before the failed lookup, for example R.id.imageView when
        // the thumbnail is absent.
        final String missingId = rootView.getResources().getResourceName(id);throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardItemBinding9 inflate(final LayoutInflater inflater,final ViewGroup parent,final boolean attachToParent) {
        // Passing false keeps the returned view as the layout root that bind expects; parent must
        // be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.card_item9, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRoot() {
        return root;
    }
}
