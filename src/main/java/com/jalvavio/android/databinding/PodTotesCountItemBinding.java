/*
 * Wraps the inflated pod_totes_count_item layout: an inner LinearLayout, a TextView and a Button
 * found below the root, plus the root itself as MainLayout. inflate parses the layout, may attach
 * it, then calls bind. bind resolves the children in order and throws naming the first absent ID.
 * The root must be a LinearLayout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodTotesCountItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A child layout found by ID, distinct from MainLayout, which is the root.
     */
    @NonNull
    public final LinearLayout DetailControlsLayout;

    @NonNull
    public final TextView HighValueTypeId;

    @NonNull
    public final LinearLayout MainLayout;

    @NonNull
    public final Button UserCount;

    /**
     * Private; bind is the only caller, so all five references are non-null and come from one
     * tree.
     */
    private PodTotesCountItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout DetailControlsLayout, @NonNull TextView HighValueTypeId,
            @NonNull LinearLayout MainLayout, @NonNull Button UserCount) {
        this.rootView = rootView;
        this.DetailControlsLayout = DetailControlsLayout;
        this.HighValueTypeId = HighValueTypeId;
        this.MainLayout = MainLayout;
        this.UserCount = UserCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PodTotesCountItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PodTotesCountItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so bind always runs; parent, if given, only supplies layout params
        // for the root.
        View root = inflater.inflate(R.layout.pod_totes_count_item, parent, false);
        if (attachToParent) {
            // Throws if parent is null here; because this precedes bind, a bind failure still
            // leaves the root in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PodTotesCountItemBinding bind(@NonNull View rootView) {
        // Required children are looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.DetailControlsLayout;
            LinearLayout DetailControlsLayout = ViewBindings.findChildViewById(rootView, id);
            if (DetailControlsLayout == null) {
                break missingId;
            }

            id = R.id.HighValueTypeId;
            TextView HighValueTypeId = ViewBindings.findChildViewById(rootView, id);
            if (HighValueTypeId == null) {
                break missingId;
            }

            // Cast rather than looked up. This runs after two children are found and before
            // UserCount, so a non-LinearLayout root throws ClassCastException at this point.
            LinearLayout MainLayout = (LinearLayout) rootView;

            id = R.id.UserCount;
            Button UserCount = ViewBindings.findChildViewById(rootView, id);
            if (UserCount == null) {
                break missingId;
            }

            return new PodTotesCountItemBinding((LinearLayout) rootView, DetailControlsLayout,
                    HighValueTypeId, MainLayout, UserCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
