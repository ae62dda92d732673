/*
 * Wraps the inflated pod_vehicle_inspection_group_view layout: two TextViews and an ImageView
 * found under a LinearLayout root. inflate parses the layout and may attach it before bind. bind
 * resolves the three children in order and throws naming the first missing ID. No public field
 * holds the root; it is reached only through getRoot.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodVehicleInspectionGroupViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView Description;

    @NonNull
    public final TextView Title;

    @NonNull
    public final ImageView arrowImage;

    /**
     * Private, so bind is the only caller and all views are non-null.
     */
    private PodVehicleInspectionGroupViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView Description, @NonNull TextView Title,
            @NonNull ImageView arrowImage) {
        this.rootView = rootView;
        this.Description = Description;
        this.Title = Title;
        this.arrowImage = arrowImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PodVehicleInspectionGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PodVehicleInspectionGroupViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so bind always runs; parent only gives the root its layout params.
        View root = inflater.inflate(R.layout.pod_vehicle_inspection_group_view, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when the flag is true; since bind comes after, a bind
            // failure leaves the root in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PodVehicleInspectionGroupViewBinding bind(@NonNull View rootView) {
        // Required children are looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.Description;
            TextView Description = ViewBindings.findChildViewById(rootView, id);
            if (Description == null) {
                break missingId;
            }

            id = R.id.Title;
            TextView Title = ViewBindings.findChildViewById(rootView, id);
            if (Title == null) {
                break missingId;
            }

            // The resource ID is arrow_image while the field is arrowImage, so a missing image is
            // reported as ":id/arrow_image".
            id = R.id.arrow_image;
            ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            // The only cast of the root, made after all lookups, so a missing child is reported
            // before any ClassCastException.
            return new PodVehicleInspectionGroupViewBinding((LinearLayout) rootView, Description,
                    Title, arrowImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
