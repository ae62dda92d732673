/*
 * Wraps the inflated pod_truck_zone_activity layout: one ListView found under the root, plus the
 * root itself as mainLayout. inflate parses the layout and may attach it before bind. bind
 * requires the list and throws naming its ID if it is absent. The root must be a LinearLayout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodTruckZoneActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final ListView podTruckZoneTotalsList;

    /**
     * Private; only bind builds instances, so both references are non-null.
     */
    private PodTruckZoneActivityBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout mainLayout, @NonNull ListView podTruckZoneTotalsList) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.podTruckZoneTotalsList = podTruckZoneTotalsList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PodTruckZoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PodTruckZoneActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so bind always runs; parent only supplies layout params.
        View root = inflater.inflate(R.layout.pod_truck_zone_activity, parent, false);
        if (attachToParent) {
            // A null parent with the flag true throws here, and bind follows, so a failed bind
            // leaves the root attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PodTruckZoneActivityBinding bind(@NonNull View rootView) {
        // The required list is looked up; if it is missing, its ID is reported.
        int id;
        missingId: {
            // The cast comes first here, so a non-LinearLayout root throws ClassCastException
            // before the list is searched.
            LinearLayout mainLayout = (LinearLayout) rootView;

            id = R.id.pod_truck_zone_totals_list;
            ListView podTruckZoneTotalsList = ViewBindings.findChildViewById(rootView, id);
            if (podTruckZoneTotalsList == null) {
                break missingId;
            }

            return new PodTruckZoneActivityBinding((LinearLayout) rootView, mainLayout,
                    podTruckZoneTotalsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
