/*
 * Holds typed references to a circular-progress layout's root and twelve of its child views,
 * gathered once from an already inflated root by the static bind. bind looks up each child id in a
 * fixed order. When every lookup succeeds it builds the binding through the private constructor;
 * at the first id not found it throws with that id's resource name. The root is cast to
 * ConstraintLayout and stored twice, as the private rootLayout and as the public contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.grabner.circleprogress.CircleProgressView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout with a circular progress view and its labels.
 */
public final class CircleProgressBinding {

    /**
     * The root view cast to ConstraintLayout, not a child found by id; it is the same object as
     * the private rootLayout field.
     */
    @NonNull public final ConstraintLayout contentLayout;

    @NonNull public final ImageView iconImage;
    /**
     * Bound from the id primaryLabel, and valueText below from valueText2. Field names and layout
     * ids differ in several places, so check bind before renaming either.
     */
    @NonNull public final TextView labelText;
    @NonNull public final TextView unitText;
    @NonNull public final TextView valueText;

    @NonNull public final CircleProgressView progressView;
    /**
     * Bound from the layout id imageView.
     */
    @NonNull public final ImageView leftIcon;
    @NonNull public final ImageView rightIcon;

    @NonNull public final TextView minText;
    @NonNull public final TextView maxText;
    @NonNull public final TextView percentText;
    /**
     * Bound from the layout id nameText3, the first id that bind looks up.
     */
    @NonNull public final TextView nameText;
    @NonNull public final View dividerView;
    /**
     * Only bind calls this, and only after every lookup has returned a view, so each argument is
     * non-null. bind passes the root twice, once for rootLayout and once for contentLayout.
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

    @NonNull
    public static CircleProgressBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so that when the block is left early it names the view that
        // was not found.
        int id = 0;
        // Leaves the block with the id of the first missing view
        lookup: {
            id = R.id.nameText3;
            // ViewBindings.findChildViewById searches the root's descendants and returns null when
            // none has this id, which triggers the break.
            TextView nameText = ViewBindings.findChildViewById(rootView, R.id.nameText3);
            if (nameText == null) break lookup;
            id = R.id.progressView;
            CircleProgressView progressView = ViewBindings.findChildViewById(rootView, R.id.progressView);
            if (progressView == null) break lookup;
            id = R.id.percentText;
            TextView percentText = ViewBindings.findChildViewById(rootView, R.id.percentText);
            if (percentText == null) break lookup;
            id = R.id.valueText2;
            TextView valueText = ViewBindings.findChildViewById(rootView, R.id.valueText2);
            if (valueText == null) break lookup;
            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.iconImage);
            if (iconImage == null) break lookup;
            id = R.id.primaryLabel;
            TextView labelText = ViewBindings.findChildViewById(rootView, R.id.primaryLabel);
            if (labelText == null) break lookup;
            id = R.id.unitText;
            TextView unitText = ViewBindings.findChildViewById(rootView, R.id.unitText);
            if (unitText == null) break lookup;
            id = R.id.dividerView3;
            View dividerView = ViewBindings.findChildViewById(rootView, R.id.dividerView3);
            if (dividerView == null) break lookup;
            // The cast sits between lookups. If the root is not a ConstraintLayout, a
            // ClassCastException is thrown here after the first eight lookups have succeeded and
            // before the last four run.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = R.id.imageView;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, R.id.imageView);
            if (leftIcon == null) break lookup;
            id = R.id.rightIcon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, R.id.rightIcon);
            if (rightIcon == null) break lookup;
            id = R.id.minText;
            TextView minText = ViewBindings.findChildViewById(rootView, R.id.minText);
            if (minText == null) break lookup;
            id = R.id.maxText;
            TextView maxText = ViewBindings.findChildViewById(rootView, R.id.maxText);
            if (maxText == null) break lookup;
            // rootLayout and contentLayout both receive the same root object.
            return new CircleProgressBinding(contentLayout, nameText, progressView, percentText, valueText, iconImage, labelText, unitText, dividerView, contentLayout, leftIcon, rightIcon, minText, maxText);
        }
        // Reached only through a break. getResourceName turns the int id into its
        // package:type/entry name, so a missing minText gives a message ending in id/minText. When
        // several views are absent, only the first in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Declared after bind but set by the constructor like the other final fields; it holds the
     * same object as contentLayout.
     */
    @NonNull private final ConstraintLayout rootLayout;
}
