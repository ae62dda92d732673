/*
 * Binds the card_text_image layout, a FrameLayout root with a CardView, four text views and an
 * image, to typed fields. inflate creates the layout detached, attaches it to the parent when
 * asked, and delegates to bind. bind finds six ids in order and throws at the first absent one, so
 * the private constructor only receives views that were all found.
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

public final class CardTextImageBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Bound from image_card_view. The title, subtitle and value text views also use image_card_
     * ids, while icon_image and footer_text do not carry that prefix.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView footerText;

    private CardTextImageBinding(
            @NonNull FrameLayout rootView,
            @NonNull CardView cardView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView valueText,
            @NonNull ImageView iconImage,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.iconImage = iconImage;
        this.footerText = footerText;
    }

    /**
     * Returns the FrameLayout root passed to bind, whether or not inflate attached it.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Attaching is done by addView, not by the inflater, so attachToParent true needs a non-null
     * parent; with false, parent only shapes the layout params.
     */
    @NonNull
    public static CardTextImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        final View root = inflater.inflate(R.layout.card_text_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go through ViewBindings.findChildViewById and start at the root's children, so an id
     * on the root itself is treated as absent. A view that has the right id but the wrong class
     * fails with ClassCastException at its assignment, not in missingId.
     */
    @NonNull
    public static CardTextImageBinding bind(@NonNull View rootView) {
        final int cardViewId = R.id.image_card_view;
        final CardView cardView = ViewBindings.findChildViewById(rootView, cardViewId);
        if (cardView == null) {
            return missingId(rootView, cardViewId);
        }
        final int titleTextId = R.id.image_card_title_text;
        final TextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            return missingId(rootView, titleTextId);
        }
        final int subtitleTextId = R.id.image_card_subtitle_text;
        final TextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleTextId);
        if (subtitleText == null) {
            return missingId(rootView, subtitleTextId);
        }
        final int valueTextId = R.id.image_card_value_text;
        final TextView valueText = ViewBindings.findChildViewById(rootView, valueTextId);
        if (valueText == null) {
            return missingId(rootView, valueTextId);
        }
        final int iconImageId = R.id.icon_image;
        final ImageView iconImage = ViewBindings.findChildViewById(rootView, iconImageId);
        if (iconImage == null) {
            return missingId(rootView, iconImageId);
        }
        final int footerTextId = R.id.footer_text;
        final TextView footerText = ViewBindings.findChildViewById(rootView, footerTextId);
        if (footerText == null) {
            return missingId(rootView, footerTextId);
        }
        // The root is cast to FrameLayout only after every lookup succeeds.
        return new CardTextImageBinding(
                (FrameLayout) rootView, cardView, titleText, subtitleText, valueText, iconImage, footerText);
    }

    /**
     * Resolves the int id to its full resource name and always throws; nothing is ever returned.
     */
    @NonNull
    private static CardTextImageBinding missingId(@NonNull View rootView, int missingId) {
        final String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
