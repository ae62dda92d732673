/*
 * Binds dynamic_pricing_test, a LinearLayout root with two Buttons and a ListView, for code that
 * inflates the layout or binds an existing copy of it. bind checks the children in the order
 * RelaunchBtn, StartDocBtn, testlistView1, so when several are absent only the first of them
 * appears in the error.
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

public final class DynamicPricingTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button RelaunchBtn;

    @NonNull
    public final Button StartDocBtn;

    /**
     * Here field names match their ids exactly, since none of these ids contain underscores.
     */
    @NonNull
    public final ListView testlistView1;

    private DynamicPricingTestBinding(@NonNull LinearLayout rootView, @NonNull Button RelaunchBtn,
            @NonNull Button StartDocBtn, @NonNull ListView testlistView1) {
        this.rootView = rootView;
        this.RelaunchBtn = RelaunchBtn;
        this.StartDocBtn = StartDocBtn;
        this.testlistView1 = testlistView1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DynamicPricingTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DynamicPricingTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dynamic_pricing_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DynamicPricingTestBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Example: if StartDocBtn is missing, RelaunchBtn is found, id becomes R.id.StartDocBtn,
        // the null check breaks out, and testlistView1 is never looked up.
        missingId: {
            id = R.id.RelaunchBtn;
            // A view with this id but of another type throws ClassCastException at this assignment
            // instead of being treated as missing.
            Button RelaunchBtn = ViewBindings.findChildViewById(rootView, id);
            if (RelaunchBtn == null) {
                break missingId;
            }

            id = R.id.StartDocBtn;
            Button StartDocBtn = ViewBindings.findChildViewById(rootView, id);
            if (StartDocBtn == null) {
                break missingId;
            }

            id = R.id.testlistView1;
            ListView testlistView1 = ViewBindings.findChildViewById(rootView, id);
            if (testlistView1 == null) {
                break missingId;
            }

            // All three lookups succeeded; the root cast assumes the layout's top element is a
            // LinearLayout.
            return new DynamicPricingTestBinding((LinearLayout) rootView, RelaunchBtn, StartDocBtn,
                    testlistView1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
