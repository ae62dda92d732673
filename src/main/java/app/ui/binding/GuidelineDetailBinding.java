/*
 * Gives typed access to the views of the guideline_detail layout, under a ConstraintLayout root.
 * Only the three-argument inflate exists, and it passes the inflated root to bind. bind looks up
 * ten children in a fixed order, starting with the header texts and ending with the content
 * layout. It throws a NullPointerException for the first id that is absent, and otherwise builds
 * the binding through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class GuidelineDetailBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView captionText;

    /**
     * The parameter order differs from the field order, and bind passes arguments in parameter
     * order. Seven of the parameters are TextViews and two are Guidelines. Reordering arguments
     * among same-typed views still compiles, so a mistake would silently bind, for example,
     * secondText to the view with id third_value.
     */
    private GuidelineDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView captionText, @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull TextView thirdText,
            @NonNull TextView fourthText, @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.endGuideline = endGuideline;
        this.fourthText = fourthText;
        this.firstText = firstText;
        this.secondText = secondText;
        this.startGuideline = startGuideline;
        this.subtitleText = subtitleText;
        this.thirdText = thirdText;
        this.titleText = titleText;
        this.captionText = captionText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuidelineDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only. The root is attached below when requested, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.guideline_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuidelineDetailBinding bind(@NonNull View rootView) {
        // id always holds the id of the most recent lookup, so the message after a break names the
        // view that failed.
        int id;
        // Leaving the block early keeps the id of the view that was not found.
        missingId: {
            // The field names differ from the resource ids: titleText comes from header_title, and
            // firstText through fourthText come from first_value through fourth_value. Searching
            // by field name will not find the ids in the layout.
            id = R.id.header_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.header_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.header_caption;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // Each guideline is resolved like any other child. A layout without either one fails
            // here even though a guideline draws nothing.
            id = R.id.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.endGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.first_value;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.second_value;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.third_value;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.fourth_value;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            // contentLayout is a LinearLayout found below the root, unlike the ConstraintLayout
            // root itself, which is not looked up.
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The root cast comes only after all ten lookups, so a wrong root type surfaces as
            // ClassCastException only when every child exists.
            return new GuidelineDetailBinding((ConstraintLayout) rootView, titleText,
                    subtitleText, captionText, startGuideline, endGuideline, firstText,
                    secondText, thirdText, fourthText, contentLayout);
        }
        // If the id has no resource name, getResourceName throws its own exception instead of this
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
