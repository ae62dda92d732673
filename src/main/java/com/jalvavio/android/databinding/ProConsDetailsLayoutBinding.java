/*
 * Binds pro_cons_details_layout, a LinearLayout root, to typed fields for a ListView, two
 * TextViews, a go-back button and an inner LinearLayout. Both inflate overloads end in bind, which
 * checks the five children in order and throws on the first one that is absent. Unlike the other
 * roots, this root is not exposed under its own id, so getRoot() is the only way to reach it.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ProConsDetailsLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The fields are declared in a different order from the constructor parameters. Calls must
     * follow the constructor: list, description, rank, button, dummy layout.
     */
    @NonNull
    public final Button buttonGoBack;

    @NonNull
    public final LinearLayout dummyLayout;

    @NonNull
    public final ListView ProConsList;

    /**
     * bind requires this view, and ProConsListItemRank, to be descendants of the root at bind
     * time. A view that appears only in list rows created later does not satisfy the lookup.
     */
    @NonNull
    public final TextView ProConsListItemDesc;

    @NonNull
    public final TextView ProConsListItemRank;

    private ProConsDetailsLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ListView ProConsList, @NonNull TextView ProConsListItemDesc,
            @NonNull TextView ProConsListItemRank, @NonNull Button buttonGoBack,
            @NonNull LinearLayout dummyLayout) {
        this.rootView = rootView;
        this.ProConsList = ProConsList;
        this.ProConsListItemDesc = ProConsListItemDesc;
        this.ProConsListItemRank = ProConsListItemRank;
        this.buttonGoBack = buttonGoBack;
        this.dummyLayout = dummyLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProConsDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is neither attached nor given layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProConsDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, because attaching is done by
        // addView.
        View root = inflater.inflate(R.layout.pro_cons_details_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ProConsDetailsLayoutBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out with its id and fail below.
        int id;
        missingId: {
            // The found view is cast to ListView on assignment, so a view of another class under
            // this id throws ClassCastException instead of the missing-view exception.
            ListView ProConsList = ViewBindings.findChildViewById(rootView, R.id.ProConsList);
            if (ProConsList == null) {
                id = R.id.ProConsList;
                break missingId;
            }

            TextView ProConsListItemDesc = ViewBindings.findChildViewById(rootView, R.id.ProConsListItemDesc);
            if (ProConsListItemDesc == null) {
                id = R.id.ProConsListItemDesc;
                break missingId;
            }

            TextView ProConsListItemRank = ViewBindings.findChildViewById(rootView, R.id.ProConsListItemRank);
            if (ProConsListItemRank == null) {
                id = R.id.ProConsListItemRank;
                break missingId;
            }

            Button buttonGoBack = ViewBindings.findChildViewById(rootView, R.id.buttonGoBack);
            if (buttonGoBack == null) {
                id = R.id.buttonGoBack;
                break missingId;
            }

            LinearLayout dummyLayout = ViewBindings.findChildViewById(rootView, R.id.dummyLayout);
            if (dummyLayout == null) {
                id = R.id.dummyLayout;
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout. The arguments follow
            // the constructor's order, not the field order.
            return new ProConsDetailsLayoutBinding((LinearLayout) rootView, ProConsList, ProConsListItemDesc, ProConsListItemRank, buttonGoBack, dummyLayout);
        }
        // For example, if the list and both text views are found but buttonGoBack is not, the
        // message ends in ":id/buttonGoBack".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
