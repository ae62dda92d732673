package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.grabner.circleprogress.CircleProgressView;

import views.ViewFinder;

/**
 * View binding for a layout with a circular progress view and its labels.
 */
public final class CircleProgressBinding {

    /**
     * contentLayout is the root view itself, the same object stored in rootLayout.
     */
    @NonNull public final ConstraintLayout contentLayout;

    @NonNull public final ImageView iconImage;
    @NonNull public final TextView labelText;
    @NonNull public final TextView unitText;
    @NonNull public final TextView valueText;

    @NonNull public final CircleProgressView progressView;
    @NonNull public final ImageView leftIcon;
    @NonNull public final ImageView rightIcon;

    @NonNull public final TextView minText;
    @NonNull public final TextView maxText;
    @NonNull public final TextView percentText;
    @NonNull public final TextView nameText;
    @NonNull public final View dividerView;
    /**
     * The constructor is private and bind is the only factory, so the layout is always inflated
     * elsewhere, for example as the include bound in SlidingPanelBinding.
     */
    private CircleProgressBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView nameText,
            @NonNull CircleProgressView progressView,
            @NonNull TextView percentText,
            @NonNull TextView valueText,
            @NonNull ImageView iconImage,
            @NonNull TextView labelText,
            @NonNull TextView unitText,
            @NonNull View dividerView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon,
            @NonNull TextView minText,
            @NonNull TextView maxText) {

        this.rootLayout    = rootLayout;
        this.contentLayout = contentLayout;
        this.nameText      = nameText;
        this.progressView  = progressView;
        this.percentText   = percentText;
        this.valueText     = valueText;
        this.iconImage     = iconImage;
        this.labelText     = labelText;
        this.unitText      = unitText;
        this.dividerView   = dividerView;
        this.leftIcon      = leftIcon;
        this.rightIcon     = rightIcon;
        this.minText       = minText;
        this.maxText       = maxText;
    }

    /**
     * The root must be a ConstraintLayout. Lookups stop at the first missing view, and that view's
     * resource name goes into the NullPointerException message.
     */
    @NonNull
    public static CircleProgressBinding bind(@NonNull View rootView) {
        int id = 0;
        // Leaves the block with the id of the first missing view
        lookup: {
            id = 2131298139;
            TextView nameText = (TextView) ViewFinder.findChildViewById(rootView, 2131298139);
            if (nameText == null) break lookup;
            id = 2131298153;
            CircleProgressView progressView = (CircleProgressView) ViewFinder.findChildViewById(rootView, 2131298153);
            if (progressView == null) break lookup;
            // The lookup order here is not ascending by id. The error reports whichever missing
            // view comes first in this sequence.
            id = 2131298166;
            TextView percentText = (TextView) ViewFinder.findChildViewById(rootView, 2131298166);
            if (percentText == null) break lookup;
            id = 2131298159;
            TextView valueText = (TextView) ViewFinder.findChildViewById(rootView, 2131298159);
            if (valueText == null) break lookup;
            id = 2131298160;
            ImageView iconImage = (ImageView) ViewFinder.findChildViewById(rootView, 2131298160);
            if (iconImage == null) break lookup;
            id = 2131298161;
            TextView labelText = (TextView) ViewFinder.findChildViewById(rootView, 2131298161);
            if (labelText == null) break lookup;
            id = 2131298162;
            TextView unitText = (TextView) ViewFinder.findChildViewById(rootView, 2131298162);
            if (unitText == null) break lookup;
            id = 2131298274;
            View dividerView = ViewFinder.findChildViewById(rootView, 2131298274);
            if (dividerView == null) break lookup;
            // The cast runs after the first eight lookups, so a wrong root type shows up as
            // ClassCastException only when those views exist.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = 2131299576;
            ImageView leftIcon = (ImageView) ViewFinder.findChildViewById(rootView, 2131299576);
            if (leftIcon == null) break lookup;
            id = 2131299602;
            ImageView rightIcon = (ImageView) ViewFinder.findChildViewById(rootView, 2131299602);
            if (rightIcon == null) break lookup;
            id = 2131299717;
            TextView minText = (TextView) ViewFinder.findChildViewById(rootView, 2131299717);
            if (minText == null) break lookup;
            id = 2131299722;
            TextView maxText = (TextView) ViewFinder.findChildViewById(rootView, 2131299722);
            if (maxText == null) break lookup;
            return new CircleProgressBinding(contentLayout, nameText, progressView, percentText, valueText, iconImage, labelText, unitText, dividerView, contentLayout, leftIcon, rightIcon, minText, maxText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull private final ConstraintLayout rootLayout;
}
