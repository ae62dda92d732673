/*
 * Binds an already inflated view holding a title, two icons and a value; this class has no inflate
 * method. DetailScrollBinding calls its bind on the statsHeader view, so a view missing here
 * surfaces as an exception thrown while that screen is being bound. bind checks four children in
 * order and casts the root last.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class StatsItemBinding {
    /**
     * Filled from the id iconThree, which ProgressItemBinding exposes as iconThree.
     */
    public final ImageView iconEnd;

    public final ImageView iconStart;

    public final TextView titleText;

    public final TextView valueText;

    private final ConstraintLayout root;

    private StatsItemBinding(final ConstraintLayout root, final TextView titleText,
            final ImageView iconStart, final ImageView iconEnd, final TextView valueText) {
        this.root = root;
        this.titleText = titleText;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.valueText = valueText;
    }

    public static StatsItemBinding bind(final View rootView) {
        int id;
        missingId: {
        id = R.id.titleText11;
        final TextView titleText = ViewBindings.findChildViewById(rootView, id);

        if (titleText == null) {
            break missingId;
        }

        id = R.id.iconStart;
        final ImageView iconStart = ViewBindings.findChildViewById(rootView, id);

        if (iconStart == null) {
            break missingId;
        }

        id = R.id.iconThree;
        final ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);

        if (iconEnd == null) {
            break missingId;
        }

        id = R.id.valueText5;
        final TextView valueText = ViewBindings.findChildViewById(rootView, id);

        if (valueText == null) {
            break missingId;
        }

        // Whatever view is passed in, such as the statsHeader include, must be a ConstraintLayout,
        // or this cast throws.
        final ConstraintLayout root = (ConstraintLayout) rootView;
        return new StatsItemBinding(root, titleText, iconStart, iconEnd, valueText);
        }

        // The message names the first missing id, for example valueText5 when only the value text
        // is absent.
        final String missingId = rootView.getResources().getResourceName(id);throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
