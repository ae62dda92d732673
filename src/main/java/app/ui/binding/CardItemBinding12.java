/*
 * Wraps the views of the card_item12 layout so callers reach them through typed fields instead of
 * repeated lookups. inflate builds the layout and hands the new view to bind. bind looks up each
 * required child in turn, stops at the first one that is absent and throws naming that id. On
 * success it returns an instance holding the FrameLayout root and five children. bind can also be
 * called directly on a view inflated elsewhere, as long as its root is a FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding12 {
    private final FrameLayout rootView;
    public final CardView cardView;
    public final ImageView iconView;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView valueText;

    private CardItemBinding12(FrameLayout rootView, CardView cardView, ImageView iconView, TextView subtitleText, TextView titleText, TextView valueText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static CardItemBinding12 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The layout is inflated detached (false), so root only supplies layout parameters and the
        // new view stays the returned root. Attaching is done by hand below, so root must be
        // non-null whenever attachToRoot is true, or addView throws a NullPointerException.
        View inflatedView = inflater.inflate(R.layout.card_item12, root, false);
        if (attachToRoot) {
            root.addView(inflatedView);
        }
        return bind(inflatedView);
    }

    public static CardItemBinding12 bind(View view) {
        // id always holds the lookup being tried, so when the chain breaks it names the first
        // missing view. For example, if titleText12 is found but subtitleText8 is not, id equals
        // R.id.subtitleText8 when the exception is built.
        int id = R.id.titleText12;
        TextView titleText = ViewBindings.findChildViewById(view, R.id.titleText12);
        if (titleText != null) {
            id = R.id.subtitleText8;
            TextView subtitleText = ViewBindings.findChildViewById(view, R.id.subtitleText8);
            if (subtitleText != null) {
                id = R.id.cardView6;
                CardView cardView = ViewBindings.findChildViewById(view, R.id.cardView6);
                if (cardView != null) {
                    id = R.id.iconView3;
                    ImageView iconView = ViewBindings.findChildViewById(view, R.id.iconView3);
                    if (iconView != null) {
                        id = R.id.valueText7;
                        TextView valueText = ViewBindings.findChildViewById(view, R.id.valueText7);
                        if (valueText != null) {
                            // The cast requires the bound view to be a FrameLayout; any other root
                            // type throws ClassCastException even after all five children were
                            // found.
                            return new CardItemBinding12((FrameLayout) view, cardView, iconView, subtitleText, titleText, valueText);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its resource name so the message is readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
