/*
 * Binds the progress_item layout: a ConstraintLayout row with a title, three icons, a label, a
 * progress bar, status text and detail text. Both inflate overloads end in bind, which looks up
 * eight children in order, throws on the first one missing, and then casts the root. Some ids
 * match StatsItemBinding's, but this class keeps its own field names for them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ProgressItemBinding {
    /**
     * Filled from the id iconStart, which StatsItemBinding exposes as iconStart.
     */
    public final ImageView iconOne;

    /**
     * Uses the id iconThree, which StatsItemBinding exposes under the field name iconEnd.
     */
    public final ImageView iconThree;

    /**
     * Filled from the id imageView2; the field names number the icons by position, not by id.
     */
    public final ImageView iconTwo;

    public final TextView labelText;

    /**
     * Filled from detailText2, the last lookup, so it is reported only when every earlier view
     * exists.
     */
    public final TextView detailText;

    public final ProgressBar progressBar;

    public final TextView statusText;

    public final TextView titleText;

    private final ConstraintLayout root;

    private ProgressItemBinding(final ConstraintLayout root, final TextView titleText,
            final ImageView iconOne, final ImageView iconTwo, final ImageView iconThree,
            final TextView labelText, final ProgressBar progressBar, final TextView statusText,
            final TextView detailText) {
        this.root = root;
        this.titleText = titleText;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.labelText = labelText;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.detailText = detailText;
    }

    public static ProgressItemBinding bind(final View rootView) {
        int id;
        missingId: {
        // Numbered ids such as titleText9 and progressBar5 come from the layout; field names leave
        // out the numbers.
        id = R.id.titleText9;
        final TextView titleText = ViewBindings.findChildViewById(rootView, id);

        if (titleText == null) {
            break missingId;
        }

        id = R.id.iconStart;
        final ImageView iconOne = ViewBindings.findChildViewById(rootView, id);

        if (iconOne == null) {
            break missingId;
        }

        id = R.id.imageView2;
        final ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);

        if (iconTwo == null) {
            break missingId;
        }

        id = R.id.iconThree;
        final ImageView iconThree = ViewBindings.findChildViewById(rootView, id);

        if (iconThree == null) {
            break missingId;
        }

        id = R.id.labelText3;
        final TextView labelText = ViewBindings.findChildViewById(rootView, id);

        if (labelText == null) {
            break missingId;
        }

        id = R.id.progressBar5;
        final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);

        if (progressBar == null) {
            break missingId;
        }

        id = R.id.statusText5;
        final TextView statusText = ViewBindings.findChildViewById(rootView, id);

        if (statusText == null) {
            break missingId;
        }

        id = R.id.detailText2;
        final TextView detailText = ViewBindings.findChildViewById(rootView, id);

        if (detailText == null) {
            break missingId;
        }

        // The cast runs only after all eight children are found; a root that is not a
        // ConstraintLayout then throws ClassCastException.
        final ConstraintLayout root = (ConstraintLayout) rootView;
        return new ProgressItemBinding(root, titleText, iconOne, iconTwo, iconThree, labelText, progressBar, statusText, detailText);
        }

        // getResourceName turns the stored id into the resource name used in the exception
        // message.
        final String missingId = rootView.getResources().getResourceName(id);throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A null parent means no layout params are generated and nothing is attached.
     */
    public static ProgressItemBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressItemBinding inflate(final LayoutInflater inflater,final ViewGroup parent,final boolean attachToParent) {
        // attachToRoot is false so that inflate returns the row root; when attachToParent is true,
        // parent must be non-null for the add below.
        final View root = inflater.inflate(R.layout.progress_item, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
