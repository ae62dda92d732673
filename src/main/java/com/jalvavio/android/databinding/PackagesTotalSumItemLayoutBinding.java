/*
 * Wraps the inflated packages_total_sum_item_layout view tree in an object exposing its
 * LinearLayout root and the two TextViews Name and Sums. Both inflate overloads end in bind. bind
 * casts the root, looks up each required child by ID in a fixed order, and either builds the
 * binding or throws a NullPointerException naming the first ID it could not find.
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

public final class PackagesTotalSumItemLayoutBinding implements ViewBinding {

    /**
     * Same object as rootView, because bind casts the root view itself rather than looking up a
     * child; anything done through one is visible through the other.
     */
    @NonNull
    public final LinearLayout MainLayout;

    @NonNull
    public final TextView Name;

    @NonNull
    public final TextView Sums;

    @NonNull
    private final LinearLayout rootView;

    private PackagesTotalSumItemLayoutBinding(@NonNull LinearLayout rootView,
                                              @NonNull LinearLayout MainLayout, @NonNull TextView Name,
                                              @NonNull TextView Sums) {
        this.rootView = rootView;
        this.MainLayout = MainLayout;
        this.Name = Name;
        this.Sums = Sums;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PackagesTotalSumItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PackagesTotalSumItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root gets layout params derived from it, and attachment
        // is done separately below. When attachToParent is true, parent must be non-null or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.packages_total_sum_item_layout,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PackagesTotalSumItemLayoutBinding bind(@NonNull View rootView) {
        // Throws ClassCastException before any child lookup if the given view is not a
        // LinearLayout.
        LinearLayout MainLayout = (LinearLayout) rootView;

        int id;
        missingId: {
            id = R.id.Name;
            TextView Name = ViewBindings.findChildViewById(rootView, id);
            if (Name == null) {
                break missingId;
            }

            id = R.id.Sums;
            TextView Sums = ViewBindings.findChildViewById(rootView, id);
            if (Sums == null) {
                break missingId;
            }

            return new PackagesTotalSumItemLayoutBinding((LinearLayout) rootView,
                    MainLayout, Name, Sums);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
}
