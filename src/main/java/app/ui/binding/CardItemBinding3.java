/*
 * Holds direct references to the views of an inflated card whose root is a MaterialCardView, so
 * callers reach the title, icon and description without repeated lookups. inflate creates the view
 * tree and hands its root to bind, which resolves each required child in turn and either builds
 * the holder or throws naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding3 {

    /**
     * Private, so callers reach the root only through getRoot; bind fills it by casting the passed
     * view to MaterialCardView.
     */
    private final MaterialCardView rootView;

    public final TextView titleText;

    public final ImageView iconImage;

    public final TextView descriptionText;

    private CardItemBinding3(MaterialCardView rootView, TextView titleText, ImageView iconImage,
        TextView descriptionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
    }

    public MaterialCardView getRoot() {
        return rootView;
    }

    public static CardItemBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so it returns the card's own root
        // rather than parent, and parent only supplies layout parameters. With attachToParent true
        // the root is added here, which needs a non-null parent.
        View root = inflater.inflate(R.layout.card_item3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardItemBinding3 bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // holding the ID that was being looked up.
        missingId: {
            id = R.id.titleText4;
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText4);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.iconImage4;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.iconImage4);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.sixthLabel;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.sixthLabel);
            if (descriptionText == null) {
                break missingId;
            }
            return new CardItemBinding3((MaterialCardView) rootView, titleText, iconImage, descriptionText);
        }
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }
}
