/*
 * Gives typed access to the motion_detail layout, whose root is a MotionLayout. Only the
 * three-argument inflate exists. It inflates the layout and passes the root to bind. bind casts
 * the root once and then looks up nineteen children by id in a fixed order, storing them through
 * the private constructor. The first id that resolves to null stops the lookups and produces a
 * NullPointerException carrying that id's resource name. Every field is final and is set once,
 * when bind succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class MotionDetailBinding2 {
    /**
     * Holds the same object as motionLayout, because bind passes its single cast of the root for
     * both.
     */
    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final MotionLayout motionLayout;

    /**
     * Typed as TextView. The view found under action_icon must be a TextView or a subclass, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextView actionIcon;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView dateText;

    /**
     * The three dividers are typed as plain View, so any view class carrying these ids is
     * accepted.
     */
    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View dividerMiddle;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final ImageView extraIcon;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    /**
     * The parameters follow bind's lookup order, not the field order. Eleven are TextViews, three
     * are ImageViews and three are plain Views. Swapping any two of the same type still compiles
     * but silently binds a field to another view, so the argument list in bind must be kept in
     * step with this signature.
     */
    private MotionDetailBinding2(@NonNull MotionLayout rootView, @NonNull TextView actionIcon,
            @NonNull TextView captionText, @NonNull TextView detailText,
            @NonNull MotionLayout motionLayout, @NonNull TextView dateText,
            @NonNull View dividerBottom, @NonNull View dividerMiddle, @NonNull TextView footerText,
            @NonNull ProgressBar progressBar, @NonNull TextView hintText,
            @NonNull TextView labelText, @NonNull ImageView leftIcon, @NonNull View dividerTop,
            @NonNull ImageView rightIcon, @NonNull ImageView extraIcon, @NonNull TextView nameText,
            @NonNull TextView statusText, @NonNull TextView subtitleText, @NonNull TextView timeText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.actionIcon = actionIcon;
        this.captionText = captionText;
        this.detailText = detailText;
        this.motionLayout = motionLayout;
        this.dateText = dateText;
        this.dividerBottom = dividerBottom;
        this.dividerMiddle = dividerMiddle;
        this.footerText = footerText;
        this.progressBar = progressBar;
        this.hintText = hintText;
        this.labelText = labelText;
        this.leftIcon = leftIcon;
        this.dividerTop = dividerTop;
        this.rightIcon = rightIcon;
        this.extraIcon = extraIcon;
        this.nameText = nameText;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MotionDetailBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for the root's layout parameters. The explicit addView needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.motion_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MotionDetailBinding2 bind(@NonNull View rootView) {
        // Each lookup first assigns its id here, so after a break the id names the view that was
        // missing.
        int id;
        // Leaving the block early keeps the id of the view that was not found.
        missingId: {
            // The lookups run in this order: action_icon, then caption_text, then detail_text, and
            // on through title_text. If several views are missing, only the earliest in this
            // sequence is reported.
            id = R.id.action_icon;
            TextView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }

            id = R.id.caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // The root is cast here, after the first three lookups, rather than looked up, because
            // findChildViewById searches only below rootView. A root that is not a MotionLayout
            // throws ClassCastException at this point only if those three views were found.
            MotionLayout motionLayout = (MotionLayout) rootView;

            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.divider_bottom;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = R.id.divider_middle;
            View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
            if (dividerMiddle == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // For this and every other lookup, a view that exists with the expected id but has an
            // incompatible class fails with ClassCastException at the assignment, not with the
            // missing-view message.
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The three ImageViews are resolved at separate points in the order, with left_icon
            // before divider_top and right_icon after it.
            id = R.id.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.divider_top;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }

            id = R.id.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.extra_icon;
            ImageView extraIcon = ViewBindings.findChildViewById(rootView, id);
            if (extraIcon == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // motionLayout appears twice in this call, once as the root and once as the
            // motionLayout field, so getRoot() and motionLayout return the same object.
            return new MotionDetailBinding2(motionLayout, actionIcon, captionText, detailText,
                    motionLayout, dateText, dividerBottom, dividerMiddle, footerText, progressBar,
                    hintText, labelText, leftIcon, dividerTop, rightIcon, extraIcon, nameText,
                    statusText, subtitleText, timeText, titleText);
        }
        // getResourceName converts the stored int id into a readable resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
