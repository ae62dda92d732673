/*
 * Wraps the inflated pod_vehicle_inspection_layout: four Buttons and an ExpandableListView found
 * under the root, plus the root itself as mainLayout. The inflate overloads parse the layout and
 * may attach it to a parent before bind. bind resolves the five children in a fixed order and
 * throws naming the first missing ID. The root must be a LinearLayout and is held both as rootView
 * and as mainLayout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodVehicleInspectionLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button SaveBtn;

    @NonNull
    public final ExpandableListView VehicleInspectionList;

    @NonNull
    public final Button buttonAll;

    @NonNull
    public final Button buttonDone;

    @NonNull
    public final Button buttonNotDone;

    @NonNull
    public final LinearLayout mainLayout;

    /**
     * Private, so every instance comes from bind with all seven references non-null.
     */
    private PodVehicleInspectionLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull Button SaveBtn, @NonNull ExpandableListView VehicleInspectionList,
            @NonNull Button buttonAll, @NonNull Button buttonDone, @NonNull Button buttonNotDone,
            @NonNull LinearLayout mainLayout) {
        this.rootView = rootView;
        this.SaveBtn = SaveBtn;
        this.VehicleInspectionList = VehicleInspectionList;
        this.buttonAll = buttonAll;
        this.buttonDone = buttonDone;
        this.buttonNotDone = buttonNotDone;
        this.mainLayout = mainLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PodVehicleInspectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root's layout_ attributes are not resolved against a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PodVehicleInspectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so bind always runs; parent only supplies the root's layout params.
        View root = inflater.inflate(R.layout.pod_vehicle_inspection_layout, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws NullPointerException; this precedes bind, so a
            // bind failure leaves the root attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PodVehicleInspectionLayoutBinding bind(@NonNull View rootView) {
        // Required children are looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.SaveBtn;
            Button SaveBtn = ViewBindings.findChildViewById(rootView, id);
            if (SaveBtn == null) {
                break missingId;
            }

            id = R.id.VehicleInspectionList;
            // The assignment casts: a view with this ID that is not an ExpandableListView throws
            // ClassCastException instead of the missing-view error.
            ExpandableListView VehicleInspectionList = ViewBindings.findChildViewById(rootView, id);
            if (VehicleInspectionList == null) {
                break missingId;
            }

            id = R.id.buttonAll;
            Button buttonAll = ViewBindings.findChildViewById(rootView, id);
            if (buttonAll == null) {
                break missingId;
            }

            id = R.id.buttonDone;
            Button buttonDone = ViewBindings.findChildViewById(rootView, id);
            if (buttonDone == null) {
                break missingId;
            }

            id = R.id.buttonNotDone;
            Button buttonNotDone = ViewBindings.findChildViewById(rootView, id);
            if (buttonNotDone == null) {
                break missingId;
            }

            // Cast after all five lookups, so any missing child is reported before a
            // non-LinearLayout root throws ClassCastException.
            LinearLayout mainLayout = (LinearLayout) rootView;

            return new PodVehicleInspectionLayoutBinding((LinearLayout) rootView, SaveBtn,
                    VehicleInspectionList, buttonAll, buttonDone, buttonNotDone, mainLayout);
        }
        // id holds the failed lookup; with buttonDone absent, the message ends in
        // ":id/buttonDone".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
