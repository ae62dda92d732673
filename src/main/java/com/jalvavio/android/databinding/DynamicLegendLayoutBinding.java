/*
 * Binds dynamic_legend_layout, a LinearLayout root with a ListView and one Button, by looking up
 * both children by id after inflation. Lookups run in order, and the first one that returns null
 * ends the search and turns into a NullPointerException naming that id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class DynamicLegendLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView LegendLV;

    /**
     * Taken from the id buttonGoBack_visit, the same id constant the details layout binding uses
     * for its back button.
     */
    @NonNull
    public final Button buttonGoBackVisit;

    private DynamicLegendLayoutBinding(@NonNull LinearLayout rootView, @NonNull ListView LegendLV,
            @NonNull Button buttonGoBackVisit) {
        this.rootView = rootView;
        this.LegendLV = LegendLV;
        this.buttonGoBackVisit = buttonGoBackVisit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DynamicLegendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DynamicLegendLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends layout params only; the separate addView keeps attaching optional and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dynamic_legend_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DynamicLegendLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.LegendLV;
            ListView LegendLV = ViewBindings.findChildViewById(rootView, id);
            if (LegendLV == null) {
                break missingId;
            }

            id = R.id.buttonGoBack_visit;
            Button buttonGoBack_visit = ViewBindings.findChildViewById(rootView, id);
            if (buttonGoBack_visit == null) {
                break missingId;
            }

            return new DynamicLegendLayoutBinding((LinearLayout) rootView, LegendLV,
                    buttonGoBack_visit);
        }
        // Reached only through a break, so id is whichever lookup returned null; e.g. a missing
        // LegendLV stops the search before the button is checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
