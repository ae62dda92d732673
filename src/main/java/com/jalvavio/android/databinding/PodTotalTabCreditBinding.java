/*
 * Wraps the inflated pod_total_tab_credit layout in typed references. Both inflate overloads parse
 * the layout, optionally add it to a parent and pass the root to bind. bind finds the two
 * TextViews and the ListView below the root or throws naming the first one absent. The root must
 * be a LinearLayout and is exposed both through getRoot and as the field two.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodTotalTabCreditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView creditBC;

    @NonNull
    public final TextView creditCS;

    @NonNull
    public final ListView podTotalCreditList;

    @NonNull
    public final LinearLayout two;

    private PodTotalTabCreditBinding(@NonNull LinearLayout rootView, @NonNull TextView creditBC,
            @NonNull TextView creditCS, @NonNull ListView podTotalCreditList,
            @NonNull LinearLayout two) {
        this.rootView = rootView;
        this.creditBC = creditBC;
        this.creditCS = creditCS;
        this.podTotalCreditList = podTotalCreditList;
        this.two = two;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PodTotalTabCreditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PodTotalTabCreditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so bind runs on the result in both cases; parent only
        // supplies layout params for the root.
        View root = inflater.inflate(R.layout.pod_total_tab_credit, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true; since this runs before bind, a
            // failed bind leaves the root already added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PodTotalTabCreditBinding bind(@NonNull View rootView) {
        // Required children are looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.creditBC;
            TextView creditBC = ViewBindings.findChildViewById(rootView, id);
            if (creditBC == null) {
                break missingId;
            }

            id = R.id.creditCS;
            TextView creditCS = ViewBindings.findChildViewById(rootView, id);
            if (creditCS == null) {
                break missingId;
            }

            id = R.id.pod_total_credit_list;
            ListView podTotalCreditList = ViewBindings.findChildViewById(rootView, id);
            if (podTotalCreditList == null) {
                break missingId;
            }

            // two is the root itself, cast rather than searched for; a root that is not a
            // LinearLayout throws ClassCastException here.
            LinearLayout two = (LinearLayout) rootView;

            return new PodTotalTabCreditBinding((LinearLayout) rootView, creditBC, creditCS,
                    podTotalCreditList, two);
        }
        // id still holds the lookup that broke out, so with creditCS absent the message names it,
        // for example ending in ":id/creditCS".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
