/*
 * Binds the card_item_7 layout, a FrameLayout root holding a CardView, five text views and an
 * image, to typed fields. inflate inflates the layout detached, optionally adds it to the given
 * parent, and passes the root to bind. bind resolves seven ids in a fixed order and throws at the
 * first one not found, so a constructed binding holds no null view.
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

import com.jalvavio.R;

import androidx.viewbinding.ViewBindings;

public final class CardItemBinding {
    /**
     * The FrameLayout itself; the CardView is a separate child found by id, not the root.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Bound from card_title_text; subtitleText likewise comes from card_subtitle_text.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView detailText;

    /**
     * Uses the icon_image id, the same id name CardTextImageBinding looks up in its own layout.
     */
    @NonNull
    public final ImageView iconImage;

    private CardItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull CardView cardView,
            @NonNull TextView valueText,
            @NonNull TextView labelText,
            @NonNull TextView detailText,
            @NonNull ImageView iconImage) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.cardView = cardView;
        this.valueText = valueText;
        this.labelText = labelText;
        this.detailText = detailText;
        this.iconImage = iconImage;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false. The inflater uses parent just for
     * layout params and never attaches, and the addView below is what attaches, so a null parent
     * with true throws there.
     */
    @NonNull
    public static CardItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        final View root = inflater.inflate(R.layout.card_item_7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches beneath the root's children through ViewBindings.findChildViewById, so
     * the root's own id cannot satisfy any check. The first absent id stops the method: with
     * value_text and icon_image both absent, the exception names value_text.
     */
    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        final int titleTextId = R.id.card_title_text;
        final TextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            return missingId(rootView, titleTextId);
        }
        final int subtitleTextId = R.id.card_subtitle_text;
        final TextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleTextId);
        if (subtitleText == null) {
            return missingId(rootView, subtitleTextId);
        }
        final int cardViewId = R.id.card_view;
        final CardView cardView = ViewBindings.findChildViewById(rootView, cardViewId);
        if (cardView == null) {
            return missingId(rootView, cardViewId);
        }
        final int valueTextId = R.id.value_text;
        final TextView valueText = ViewBindings.findChildViewById(rootView, valueTextId);
        if (valueText == null) {
            return missingId(rootView, valueTextId);
        }
        final int labelTextId = R.id.label_text;
        final TextView labelText = ViewBindings.findChildViewById(rootView, labelTextId);
        if (labelText == null) {
            return missingId(rootView, labelTextId);
        }
        final int detailTextId = R.id.detail_text;
        final TextView detailText = ViewBindings.findChildViewById(rootView, detailTextId);
        if (detailText == null) {
            return missingId(rootView, detailTextId);
        }
        final int iconImageId = R.id.icon_image;
        final ImageView iconImage = ViewBindings.findChildViewById(rootView, iconImageId);
        if (iconImage == null) {
            return missingId(rootView, iconImageId);
        }
        // The FrameLayout cast comes after all lookups, so an absent id is reported before a root
        // of the wrong type.
        return new CardItemBinding(
                (FrameLayout) rootView, titleText, subtitleText, cardView, valueText, labelText, detailText, iconImage);
    }

    /**
     * Always throws a NullPointerException naming the absent id's resource; it exists so that bind
     * can return its result.
     */
    @NonNull
    private static CardItemBinding missingId(@NonNull View rootView, int missingId) {
        final String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
