/*
 * Holds typed references to the item_header layout: a ConstraintLayout root with a title, an icon
 * and a subtitle. inflate builds the tree, with optional parent and attach, and passes it to bind.
 * bind casts the root first and then resolves the three children by id. It either returns a fully
 * filled binding or throws a NullPointerException that names the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for item header
 */
public final class ItemHeaderBinding {
    /**
     * Private and reached through getRoot. It holds the view bind received, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not a separate child: bind stores the root itself here, so contentLayout and getRoot return
     * the same object.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    private ItemHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
            @NonNull ImageView iconImage, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent only for layout params. Attaching happens in the next step, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        missingId: {
            // The root is cast before any lookup. A root that is not a ConstraintLayout fails here
            // with a ClassCastException, before any missing-view check.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // Each id is stored before its lookup, so a break reports it. If titleText15 and
            // subtitleText12 are both missing, titleText15 is named.
            id = R.id.titleText15;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.iconImage3;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.subtitleText12;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as contentLayout.
            return new ItemHeaderBinding((ConstraintLayout) rootView, contentLayout, titleText,
                    iconImage, subtitleText);
        }
        // Converts the numeric id to its resource name, so the message ends in something like
        // id/iconImage3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
