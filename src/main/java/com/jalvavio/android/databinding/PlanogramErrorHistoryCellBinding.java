/*
 * Binds one planogram_error_history_cell, a LinearLayout row with three text views. Callers get an
 * instance from inflate or from bind on an existing row view. bind looks up the three texts by id
 * in a fixed order, then stores them with the root in final fields. A missing text view stops
 * binding with an exception naming its resource.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PlanogramErrorHistoryCellBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtPlanogramErrorCellDatetime;

    @NonNull
    public final TextView txtPlanogramErrorCellDesc;

    @NonNull
    public final TextView txtPlanogramErrorCellTitle;

    private PlanogramErrorHistoryCellBinding(@NonNull LinearLayout rootView,
                                             @NonNull TextView txtPlanogramErrorCellDatetime,
                                             @NonNull TextView txtPlanogramErrorCellDesc,
                                             @NonNull TextView txtPlanogramErrorCellTitle) {
        this.rootView = rootView;
        this.txtPlanogramErrorCellDatetime = txtPlanogramErrorCellDatetime;
        this.txtPlanogramErrorCellDesc = txtPlanogramErrorCellDesc;
        this.txtPlanogramErrorCellTitle = txtPlanogramErrorCellTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanogramErrorHistoryCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlanogramErrorHistoryCellBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, shapes the root's layout params; the literal false keeps the
        // inflater from attaching it.
        View root = inflater.inflate(R.layout.planogram_error_history_cell, parent, false);
        // Only attaches on request, and then the parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanogramErrorHistoryCellBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        // Checks datetime, then description, then title; the first null leaves the block with id
        // naming it.
        missingId: {
            id = R.id.txt_planogram_error_cell_datetime;
            // Returns null when no descendant of the root has this id.
            TextView txtPlanogramErrorCellDatetime = ViewBindings.findChildViewById(rootView, id);
            if (txtPlanogramErrorCellDatetime == null) {
                break missingId;
            }

            id = R.id.txt_planogram_error_cell_desc;
            TextView txtPlanogramErrorCellDesc = ViewBindings.findChildViewById(rootView, id);
            if (txtPlanogramErrorCellDesc == null) {
                break missingId;
            }

            id = R.id.txt_planogram_error_cell_title;
            TextView txtPlanogramErrorCellTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtPlanogramErrorCellTitle == null) {
                break missingId;
            }

            // The root cast is left until all texts are found, so a missing text is reported
            // before a wrong root type.
            return new PlanogramErrorHistoryCellBinding((LinearLayout) rootView,
                    txtPlanogramErrorCellDatetime, txtPlanogramErrorCellDesc,
                    txtPlanogramErrorCellTitle);
        }
        // Builds the message from the resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
