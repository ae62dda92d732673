/*
 * Wraps an inflated product_details_list_dialog_layout in a holder with a LinearLayout root, a
 * Button, two TextViews and a ListView. The root is exposed twice, through getRoot and through the
 * MainLayout field. inflate creates the root detached, optionally attaches it, and then calls
 * bind. bind casts the root first and then finds the four children in order. It throws
 * NullPointerException for the first child not found.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ProductDetailsListDialogLayoutBinding implements ViewBinding {
    /**
     * Always the same object as rootView, because bind supplies the root for both.
     */
    public final LinearLayout MainLayout;
    public final Button OkButton;
    public final TextView ProductIdTextView;
    public final TextView ProductNameTextView;
    /**
     * The ListView is required, so bind fails when l01 is absent from the layout.
     */
    public final ListView l01;
    private final LinearLayout rootView;

    private ProductDetailsListDialogLayoutBinding(LinearLayout rootView, LinearLayout MainLayout, Button OkButton, TextView ProductIdTextView, TextView ProductNameTextView, ListView l01) {
        this.rootView = rootView;
        this.MainLayout = MainLayout;
        this.OkButton = OkButton;
        this.ProductIdTextView = ProductIdTextView;
        this.ProductNameTextView = ProductNameTextView;
        this.l01 = l01;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ProductDetailsListDialogLayoutBinding inflate(LayoutInflater layoutInflater) {
        // Detached inflate with no parent. The caller is responsible for showing or attaching
        // getRoot.
        return inflate(layoutInflater, null, false);
    }

    public static ProductDetailsListDialogLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.product_details_list_dialog_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ProductDetailsListDialogLayoutBinding bind(View view) {
        // The root is cast before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException even when children are missing. No ID lookup is made for MainLayout,
        // since the root itself fills that role.
        LinearLayout MainLayout = (LinearLayout) view;
        // Tracking starts at OkButton rather than MainLayout, because MainLayout is the root and
        // cannot be missing.
        int id = R.id.OkButton;
        Button OkButton = ViewBindings.findChildViewById(view, R.id.OkButton);
        if (OkButton != null) {
            id = R.id.ProductIdTextView;
            TextView ProductIdTextView = ViewBindings.findChildViewById(view, R.id.ProductIdTextView);
            if (ProductIdTextView != null) {
                id = R.id.ProductNameTextView;
                TextView ProductNameTextView = ViewBindings.findChildViewById(view, R.id.ProductNameTextView);
                if (ProductNameTextView != null) {
                    id = R.id.l01;
                    ListView l01 = ViewBindings.findChildViewById(view, R.id.l01);
                    if (l01 != null) {
                        // MainLayout is passed twice, first as the root and then as MainLayout.
                        return new ProductDetailsListDialogLayoutBinding(MainLayout, MainLayout, OkButton, ProductIdTextView, ProductNameTextView, l01);
                    }
                }
            }
        }
        // For example, if OkButton and ProductIdTextView exist but ProductNameTextView does not,
        // the message names ProductNameTextView and l01 is never sought.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
