/*
 * Binds the multi_filter_selection_dialog layout, a LinearLayout root with three Buttons and a
 * CustomExpandableListView, into typed final fields. The inflate overloads inflate the layout and
 * delegate to bind. bind finds AllButton and CancelButton, takes the root itself as MainLayout,
 * and then finds MultiFilterList and OkButton. It returns a binding only when every lookup
 * succeeds. Otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.CustomExpandableListView;
import com.jalvavio.android.R;

public final class MultiFilterSelectionDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button AllButton;

    @NonNull
    public final Button CancelButton;

    /**
     * Holds the root view, so it is the same object getRoot returns.
     */
    @NonNull
    public final LinearLayout MainLayout;

    @NonNull
    public final CustomExpandableListView MultiFilterList;

    @NonNull
    public final Button OkButton;

    /**
     * Private, and it receives the root twice, once as rootView and once as MainLayout.
     */
    private MultiFilterSelectionDialogBinding(@NonNull LinearLayout rootView,
            @NonNull Button AllButton, @NonNull Button CancelButton,
            @NonNull LinearLayout MainLayout,
            @NonNull CustomExpandableListView MultiFilterList, @NonNull Button OkButton) {
        this.rootView = rootView;
        this.AllButton = AllButton;
        this.CancelButton = CancelButton;
        this.MainLayout = MainLayout;
        this.MultiFilterList = MultiFilterList;
        this.OkButton = OkButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MultiFilterSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MultiFilterSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so bind gets the layout's own root. A true flag then
        // needs a non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.multi_filter_selection_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultiFilterSelectionDialogBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup jumps past the return with id naming that view. For example, with only
        // OkButton absent, the three earlier lookups pass and OkButton's name is reported.
        missingId: {
            id = R.id.AllButton;
            Button AllButton = ViewBindings.findChildViewById(rootView, id);
            if (AllButton == null) {
                break missingId;
            }

            id = R.id.CancelButton;
            Button CancelButton = ViewBindings.findChildViewById(rootView, id);
            if (CancelButton == null) {
                break missingId;
            }

            // MainLayout is cast from the root between the lookups rather than found as a child. A
            // non-LinearLayout root therefore throws ClassCastException here only if both buttons
            // above were found, and the missing-view error wins otherwise.
            LinearLayout MainLayout = (LinearLayout) rootView;

            id = R.id.MultiFilterList;
            // The lookup result is assigned straight to the custom list type, so the view with
            // this ID must be a CustomExpandableListView or a subclass, or a ClassCastException
            // follows.
            CustomExpandableListView MultiFilterList = ViewBindings.findChildViewById(rootView, id);
            if (MultiFilterList == null) {
                break missingId;
            }

            id = R.id.OkButton;
            Button OkButton = ViewBindings.findChildViewById(rootView, id);
            if (OkButton == null) {
                break missingId;
            }

            return new MultiFilterSelectionDialogBinding((LinearLayout) rootView, AllButton,
                    CancelButton, MainLayout, MultiFilterList, OkButton);
        }
        // Runs only after a break, when id holds the ID of the first view that could not be found
        // in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
