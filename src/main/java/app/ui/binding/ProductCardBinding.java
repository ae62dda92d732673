/*
 * Binds product_card: a CardView holding six text labels, two images and two linear layouts, under
 * a FrameLayout root. inflate creates the layout and calls bind. bind performs eleven lookups in a
 * fixed order and either returns an instance with every field set or throws naming the first id
 * that was absent. Each check is nested inside the previous one, so a missing view early in the
 * chain stops all later lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ProductCardBinding {
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final TextView labelFive;
    public final TextView labelFour;
    public final TextView labelOne;
    public final TextView labelSix;
    public final TextView labelThree;
    public final TextView labelTwo;
    public final LinearLayout layoutOne;
    public final LinearLayout layoutTwo;
    public final CardView cardView;
    private final FrameLayout rootView;

    /**
     * The parameter order matches the lookup order in bind: cardView, the six labels, imageOne,
     * layoutOne, layoutTwo, then imageTwo. It does not match the field declaration order above.
     */
    private ProductCardBinding(FrameLayout rootView, CardView cardView, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive, TextView labelSix, ImageView imageOne, LinearLayout layoutOne, LinearLayout layoutTwo, ImageView imageTwo) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.imageOne = imageOne;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.imageTwo = imageTwo;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ProductCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflated detached so bind receives the layout's own root. When attachToRoot is true,
        // root must be non-null because addView is called on it.
        View inflatedView = inflater.inflate(R.layout.product_card, root, false);
        if (attachToRoot) {
            root.addView(inflatedView);
        }
        return bind(inflatedView);
    }

    public static ProductCardBinding bind(View view) {
        // id follows the chain. For example, if cardView through labelThree3 resolve but labelFour
        // does not, id is R.id.labelFour and labelFive through imageView are never looked up.
        int id = R.id.cardView;
        CardView cardView = ViewBindings.findChildViewById(view, R.id.cardView);
        if (cardView != null) {
            id = R.id.labelOne2;
            TextView labelOne = ViewBindings.findChildViewById(view, R.id.labelOne2);
            if (labelOne != null) {
                id = R.id.labelTwo3;
                TextView labelTwo = ViewBindings.findChildViewById(view, R.id.labelTwo3);
                if (labelTwo != null) {
                    id = R.id.labelThree3;
                    TextView labelThree = ViewBindings.findChildViewById(view, R.id.labelThree3);
                    if (labelThree != null) {
                        id = R.id.labelFour;
                        TextView labelFour = ViewBindings.findChildViewById(view, R.id.labelFour);
                        if (labelFour != null) {
                            id = R.id.labelFive;
                            TextView labelFive = ViewBindings.findChildViewById(view, R.id.labelFive);
                            if (labelFive != null) {
                                // labelSix comes from R.id.titleView4, layoutTwo from
                                // R.id.linearLayout and imageTwo from R.id.imageView. Changes to
                                // the layout must follow these ids rather than the field names.
                                id = R.id.titleView4;
                                TextView labelSix = ViewBindings.findChildViewById(view, R.id.titleView4);
                                if (labelSix != null) {
                                    id = R.id.imageOne2;
                                    ImageView imageOne = ViewBindings.findChildViewById(view, R.id.imageOne2);
                                    if (imageOne != null) {
                                        id = R.id.layoutOne3;
                                        LinearLayout layoutOne = ViewBindings.findChildViewById(view, R.id.layoutOne3);
                                        if (layoutOne != null) {
                                            id = R.id.linearLayout;
                                            LinearLayout layoutTwo = ViewBindings.findChildViewById(view, R.id.linearLayout);
                                            if (layoutTwo != null) {
                                                id = R.id.imageView;
                                                ImageView imageTwo = ViewBindings.findChildViewById(view, R.id.imageView);
                                                if (imageTwo != null) {
                                                    // The FrameLayout cast runs only after all eleven
                                                    // children are found; any other root type throws
                                                    // ClassCastException.
                                                    return new ProductCardBinding((FrameLayout) view, cardView, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, imageOne, layoutOne, layoutTwo, imageTwo);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failed id to its resource name for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
