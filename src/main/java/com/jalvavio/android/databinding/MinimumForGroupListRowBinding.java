/*
 * Binds the minimum_for_group_list_row layout, whose root is a ChangeDirectionLinearLayout holding
 * three TextViews, to one object with a field per view. The inflate overloads inflate the layout
 * and delegate to bind. bind finds currentTV, groupTV and minimumTV in that order and builds the
 * binding only if all three exist. getRoot returns the custom root type, so callers need no cast
 * to reach its own methods.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class MinimumForGroupListRowBinding implements ViewBinding {
    @NonNull
    private final ChangeDirectionLinearLayout rootView;

    @NonNull
    public final TextView currentTV;

    @NonNull
    public final TextView groupTV;

    @NonNull
    public final TextView minimumTV;

    private MinimumForGroupListRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
            @NonNull TextView currentTV, @NonNull TextView groupTV, @NonNull TextView minimumTV) {
        this.rootView = rootView;
        this.currentTV = currentTV;
        this.groupTV = groupTV;
        this.minimumTV = minimumTV;
    }

    @Override
    @NonNull
    public ChangeDirectionLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MinimumForGroupListRowBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the inflated root has no container layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MinimumForGroupListRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached so bind receives the row root itself. A caller that asks for
        // attaching must pass a non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.minimum_for_group_list_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MinimumForGroupListRowBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup that returns null leaves the block with id naming that view. Later lookups
        // are skipped, so only the first absence is reported.
        missingId: {
            id = R.id.currentTV;
            TextView currentTV = ViewBindings.findChildViewById(rootView, id);
            if (currentTV == null) {
                break missingId;
            }

            id = R.id.groupTV;
            TextView groupTV = ViewBindings.findChildViewById(rootView, id);
            if (groupTV == null) {
                break missingId;
            }

            id = R.id.minimumTV;
            TextView minimumTV = ViewBindings.findChildViewById(rootView, id);
            if (minimumTV == null) {
                break missingId;
            }

            // The cast fails with ClassCastException when the root is not a
            // ChangeDirectionLinearLayout. That happens only after all three child lookups have
            // already succeeded.
            return new MinimumForGroupListRowBinding((ChangeDirectionLinearLayout) rootView,
                    currentTV, groupTV, minimumTV);
        }
        // Runs only after a break, so id is always assigned here. The message carries the resource
        // name, such as the one for groupTV if only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
