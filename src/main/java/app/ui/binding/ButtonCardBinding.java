/*
 * Binds the button_card layout, a FrameLayout that holds a card with four buttons, six text views
 * and a check box. The only entry points are the three-argument inflate, which inflates the
 * layout, and bind, which can also be called on a view that is already inflated. bind looks up
 * each child in a fixed order and stops at the first one that is missing, so the error reports
 * only that one view. Several fields are filled from ids whose names differ from the field names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ButtonCardBinding {
    public final MaterialButton firstButton;

    /**
     * Filled from the view with id secondText, not from an id named after this field, so check the
     * ids in bind, not the field names, against the layout.
     */
    public final TextView firstLabel;

    public final MaterialButton fourthButton;

    public final TextView fifthLabel;

    public final TextView sixthLabel;

    public final CheckBox checkBox;

    public final CardView card;

    /**
     * Looked up by subtitleText4, the same id CardItemBinding9 uses for its subtitle text.
     */
    public final TextView footerText;

    /**
     * Filled from the id titleTextView, while titleText is a separate field with its own id.
     */
    public final TextView secondLabel;

    public final MaterialButton secondButton;

    public final MaterialButton thirdButton;

    /**
     * Filled from the id titleText4.
     */
    public final TextView thirdLabel;

    public final TextView titleText;

    /**
     * The FrameLayout passed to bind; card is a separate child found inside it.
     */
    private final FrameLayout root;

    private ButtonCardBinding(final FrameLayout root, final CardView card,
            final TextView titleText, final MaterialButton firstButton, final TextView firstLabel,
            final TextView secondLabel, final MaterialButton secondButton,
            final MaterialButton thirdButton, final TextView thirdLabel,
            final MaterialButton fourthButton, final TextView fifthLabel,
            final TextView sixthLabel, final CheckBox checkBox, final TextView footerText) {
        this.root = root;
        this.card = card;
        this.titleText = titleText;
        this.firstButton = firstButton;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.thirdLabel = thirdLabel;
        this.fourthButton = fourthButton;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.checkBox = checkBox;
        this.footerText = footerText;
    }

    public static ButtonCardBinding bind(final View rootView) {
        int id;
        missingId: {
        // The assignment inside the argument sets id before the lookup runs, so a break at the
        // check below reports this id. Lookup order therefore decides which missing view gets
        // named: if both card and checkBox11 are absent, only card is reported.
        final CardView card = ViewBindings.findChildViewById(rootView, id = R.id.card);

        if (card == null) {
            break missingId;
        }

        final TextView titleText = ViewBindings.findChildViewById(rootView, id = R.id.titleText);

        if (titleText == null) {
            break missingId;
        }

        // Buttons use numbered ids such as firstButton3 and secondButton4, so the number in an id
        // need not match the field.
        final MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id = R.id.firstButton3);

        if (firstButton == null) {
            break missingId;
        }

        final TextView firstLabel = ViewBindings.findChildViewById(rootView, id = R.id.secondText);

        if (firstLabel == null) {
            break missingId;
        }

        final TextView secondLabel = ViewBindings.findChildViewById(rootView, id = R.id.titleTextView);

        if (secondLabel == null) {
            break missingId;
        }

        final MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id = R.id.secondButton4);

        if (secondButton == null) {
            break missingId;
        }

        final MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id = R.id.thirdButton4);

        if (thirdButton == null) {
            break missingId;
        }

        final TextView thirdLabel = ViewBindings.findChildViewById(rootView, id = R.id.titleText4);

        if (thirdLabel == null) {
            break missingId;
        }

        final MaterialButton fourthButton = ViewBindings.findChildViewById(rootView, id = R.id.fourthButton3);

        if (fourthButton == null) {
            break missingId;
        }

        final TextView fifthLabel = ViewBindings.findChildViewById(rootView, id = R.id.fifthLabel);

        if (fifthLabel == null) {
            break missingId;
        }

        final TextView sixthLabel = ViewBindings.findChildViewById(rootView, id = R.id.sixthLabel);

        if (sixthLabel == null) {
            break missingId;
        }

        final CheckBox checkBox = ViewBindings.findChildViewById(rootView, id = R.id.checkBox11);

        if (checkBox == null) {
            break missingId;
        }

        final TextView footerText = ViewBindings.findChildViewById(rootView, id = R.id.subtitleText4);

        if (footerText == null) {
            break missingId;
        }

        // Throws ClassCastException if the root of the bound view is not a FrameLayout.
        final FrameLayout root = (FrameLayout) rootView;
        return new ButtonCardBinding(root, card, titleText, firstButton, firstLabel, secondLabel, secondButton, thirdButton, thirdLabel, fourthButton, fifthLabel, sixthLabel, checkBox, footerText);
        }

        // Reached only through a break, so id always holds the id of the view that was not found.
        final String missingId = rootView.getResources().getResourceName(id);throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * When attachToParent is true, parent must be non-null; with false, parent may be null and
     * then only affects layout params.
     */
    public static ButtonCardBinding inflate(final LayoutInflater inflater,final ViewGroup parent,final boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root itself; the parent, if
        // any, is added separately below.
        final View root = inflater.inflate(R.layout.button_card, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRoot() {
        return root;
    }
}
