/*
 * Binds a MotionLayout header made of two dividers, three guidelines, two spaces, an image, an
 * overlay view and seven text views. bind resolves each child by resource ID one after another and
 * stops with a NullPointerException naming the first ID it cannot find. Partway through the
 * sequence it casts the root to MotionLayout, then passes everything to the private constructor.
 * getRoot and the public motionLayout field return the same object, so either reference reaches
 * the same layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class HeaderMotionBinding {
    /**
     * Same object as motionLayout; bind hands the single cast reference to both.
     */
    @NonNull private final MotionLayout root;
    @NonNull public final MotionLayout motionLayout;
    @NonNull public final Guideline startGuideline;
    @NonNull public final Guideline endGuideline;
    @NonNull public final Guideline centerGuideline;
    @NonNull public final Space startSpace;
    @NonNull public final Space endSpace;
    @NonNull public final ImageView image;
    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    @NonNull public final View overlay;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;
    @NonNull public final TextView label;
    @NonNull public final TextView value;
    @NonNull public final TextView caption;
    @NonNull public final TextView footer;
    @NonNull public final TextView badge;
    @NonNull public final View topDivider;
    @NonNull public final View bottomDivider;

    /**
     * Parameter order follows the lookup order in bind, not field order: dividers, start and end
     * guidelines, spaces, center guideline, image, overlay, five texts, motionLayout, then footer
     * and badge. Many parameters share a type, so swapped arguments compile and bind the wrong
     * view.
     */
    private HeaderMotionBinding(@NonNull MotionLayout root, 
            @NonNull View topDivider, @NonNull View bottomDivider, @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline, @NonNull Space startSpace, @NonNull Space endSpace,
            @NonNull Guideline centerGuideline, @NonNull ImageView image, @NonNull View overlay,
            @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView label,
            @NonNull TextView value, @NonNull TextView caption, @NonNull MotionLayout motionLayout,
            @NonNull TextView footer, @NonNull TextView badge) {
        this.root = root;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.startSpace = startSpace;
        this.endSpace = endSpace;
        this.centerGuideline = centerGuideline;
        this.image = image;
        this.overlay = overlay;
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.value = value;
        this.caption = caption;
        this.motionLayout = motionLayout;
        this.footer = footer;
        this.badge = badge;
    }

    @NonNull
    public MotionLayout getRoot() {
        return root;
    }

    /**
     * rootView is both the search root and the object later returned by getRoot; the method only
     * finds views and never inflates or alters them.
     */
    @NonNull
    public static HeaderMotionBinding bind(@NonNull View rootView) {
        // The two dividers and the overlay are looked up as plain View, so the layout may use any
        // view class for those IDs.
        View topDivider = ViewBindings.findChildViewById(rootView, R.id.header_top_divider);
        if (topDivider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.header_top_divider));
        }
        View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.header_bottom_divider);
        if (bottomDivider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.header_bottom_divider));
        }
        // Guidelines and spaces are required just like visible views: a layout without
        // header_start_guideline fails here even if every text view exists.
        Guideline startGuideline = ViewBindings.findChildViewById(rootView, R.id.header_start_guideline);
        if (startGuideline == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.header_start_guideline));
        }
        Guideline endGuideline = ViewBindings.findChildViewById(rootView, R.id.header_end_guideline);
        if (endGuideline == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.header_end_guideline));
        }
        Space startSpace = ViewBindings.findChildViewById(rootView, R.id.header_start_space);
        if (startSpace == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.header_start_space));
        }
        Space endSpace = ViewBindings.findChildViewById(rootView, R.id.header_end_space);
        if (endSpace == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.header_end_space));
        }
        // The center guideline is searched after both spaces, so when several IDs are missing the
        // exception names the earliest in this sequence, for example header_start_space before
        // header_center_guideline.
        Guideline centerGuideline = ViewBindings.findChildViewById(rootView, R.id.header_center_guideline);
        if (centerGuideline == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.header_center_guideline));
        }
        // This ID is also used by the card item binding for its icon; each binding resolves it
        // only within the root it is given.
        ImageView image = ViewBindings.findChildViewById(rootView, R.id.iv_modelico);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.iv_modelico));
        }
        View overlay = ViewBindings.findChildViewById(rootView, R.id.header_overlay);
        if (overlay == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.header_overlay));
        }
        TextView title = ViewBindings.findChildViewById(rootView, R.id.header_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.header_title));
        }
        TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.header_subtitle);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.header_subtitle));
        }
        TextView label = ViewBindings.findChildViewById(rootView, R.id.header_label);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.header_label));
        }
        TextView value = ViewBindings.findChildViewById(rootView, R.id.header_value);
        if (value == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.header_value));
        }
        TextView caption = ViewBindings.findChildViewById(rootView, R.id.header_caption);
        if (caption == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.header_caption));
        }
        // The cast sits between the caption and footer lookups. A root that is not a MotionLayout
        // throws ClassCastException here only after the fourteen earlier views were found, and
        // footer and badge are then never searched for.
        MotionLayout motionLayout = (MotionLayout) rootView;
        // footer and badge come last; a layout missing only header_badge passes fifteen lookups
        // and the cast before failing.
        TextView footer = ViewBindings.findChildViewById(rootView, R.id.header_footer);
        if (footer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.header_footer));
        }
        TextView badge = ViewBindings.findChildViewById(rootView, R.id.header_badge);
        if (badge == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.header_badge));
        }
        // motionLayout appears twice, once as root and once for the public motionLayout field.
        return new HeaderMotionBinding(motionLayout, 
                topDivider, bottomDivider, startGuideline,
                endGuideline, startSpace, endSpace, centerGuideline,
                image, overlay, title, subtitle, label, value, caption,
                motionLayout, footer, badge);
    }
}
