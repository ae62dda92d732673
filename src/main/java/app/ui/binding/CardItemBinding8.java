/*
 * Wraps a card list item: a FrameLayout root holding a CardView, an icon and two text lines.
 * inflate builds the layout and delegates to bind. bind resolves each child by ID and throws a
 * NullPointerException naming the first missing one. The resulting holder exposes the views as
 * final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class CardItemBinding8 {
    private final FrameLayout root;
    public final CardView card;
    public final ImageView icon;
    public final TextView titleText;
    public final TextView subtitleText;

    private CardItemBinding8(FrameLayout root, CardView card, ImageView icon, 
            TextView titleText, TextView subtitleText) {
        this.root = root;
        this.card = card;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static CardItemBinding8 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told never to attach, so it returns the item root rather than the
        // parent, which is what bind needs; parent still supplies layout parameters, and attaching
        // happens below only when asked.
        View root = inflater.inflate(R.layout.activity_addrouter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is title, subtitle, card, icon; with tv_router and tv_isp present but
     * model_layout absent, the exception names model_layout and the icon is never searched for.
     */
    public static CardItemBinding8 bind(View rootView) {
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.tv_router);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_router));
        }
        TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.tv_isp);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_isp));
        }
        CardView card = ViewBindings.findChildViewById(rootView, R.id.model_layout);
        if (card == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.model_layout));
        }
        ImageView icon = ViewBindings.findChildViewById(rootView, R.id.iv_modelico);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.iv_modelico));
        }
        // rootView must be a FrameLayout, otherwise this cast throws ClassCastException after all
        // four lookups succeeded.
        return new CardItemBinding8((FrameLayout) rootView, card, icon, titleText, subtitleText);
    }
}
