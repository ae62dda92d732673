/*
 * Gives typed access to the card_text layout: a FrameLayout root, one card and four text views.
 * inflate builds the tree, optionally attaches it, and calls bind. bind searches the five children
 * in order and throws, naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class CardTextBinding {
    private final FrameLayout root;
    public final CardView cardView;
    public final TextView fourthText;
    public final TextView thirdText;
    public final TextView secondText;
    public final TextView firstText;

    /**
     * All four TextView parameters share a type, so bind's call must keep first to fourth in this
     * order; a swap would compile and mislabel the texts.
     */
    private CardTextBinding(FrameLayout root,
            CardView cardView,
            TextView firstText,
            TextView secondText,
            TextView thirdText,
            TextView fourthText) {
        this.root = root;
        this.cardView = cardView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Only this parent-aware form exists. addView is called on parent when attachToParent is true,
     * so parent must then be non-null.
     */
    public static CardTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.card_text, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static CardTextBinding bind(View rootView) {
        int id = R.id.cardView3;
            CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView3);
            if (cardView != null) {
                id = R.id.titleText;
                // firstText is searched under R.id.titleText; the remaining texts use numbered
                // IDs.
                TextView firstText = ViewBindings.findChildViewById(rootView, R.id.titleText);
                if (firstText != null) {
                    id = R.id.secondText3;
                    TextView secondText = ViewBindings.findChildViewById(rootView, R.id.secondText3);
                    if (secondText != null) {
                        id = R.id.thirdText2;
                        TextView thirdText = ViewBindings.findChildViewById(rootView, R.id.thirdText2);
                        if (thirdText != null) {
                            id = R.id.fourthText2;
                            TextView fourthText = ViewBindings.findChildViewById(rootView, R.id.fourthText2);
                            if (fourthText != null) {
                                return new CardTextBinding((FrameLayout) rootView, cardView, firstText, secondText, thirdText, fourthText);
                            }
                        }
                    }
                }
            }
            // id names the first absent view, for example R.id.thirdText2 when only the third text
            // is missing after three successful searches. The cast of rootView to FrameLayout only
            // runs once all five searches succeed.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
