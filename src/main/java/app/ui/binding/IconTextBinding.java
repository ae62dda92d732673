/*
 * Binds, from an existing root view, a row layout whose LinearLayout root holds an icon and a
 * label. bind looks up the icon under iconImage2 and the label under labelText, then builds the
 * binding with the root stored both as the private rootLayout and as itemLayout. A missing child
 * ends in a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a row with an icon and a label.
 */
public final class IconTextBinding {

    @NonNull public final ImageView iconImage;
    @NonNull public final TextView labelText;
    /**
     * The root view itself, not a separate child; it is the same object as rootLayout.
     */
    @NonNull public final LinearLayout itemLayout;
    @NonNull private final LinearLayout rootLayout;
    private IconTextBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView iconImage, @NonNull TextView labelText,
                            @NonNull LinearLayout itemLayout) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.itemLayout = itemLayout;
    }

    @NonNull
    public static IconTextBinding bind(@NonNull View rootView) {
        // Assigned before the first lookup, so it is definitely set whenever the code after the
        // block reads it.
        int id;
        // Leaves the block with the id of the first missing view
        lookup: {
            id = R.id.iconImage2;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.iconImage2);
            if (iconImage == null) break lookup;
            id = R.id.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, R.id.labelText);
            if (labelText == null) break lookup;
            // Cast after both lookups; a root that is not a LinearLayout throws ClassCastException
            // here.
            LinearLayout itemLayout = (LinearLayout) rootView;
            return new IconTextBinding(itemLayout, iconImage, labelText, itemLayout);
        }
        // Example: when labelText is absent, id still holds R.id.labelText from the line before
        // that lookup, and the message ends in id/labelText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
