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

/**
 * MainLayout and rootView are the same object, the root LinearLayout itself, so a change made
 * through one shows through the other.
 */
public final class ProductDetailsListDialogLayoutBinding implements ViewBinding {
    public final LinearLayout MainLayout;
    public final Button OkButton;
    public final TextView ProductIdTextView;
    public final TextView ProductNameTextView;
    public final ListView l01;
    private final LinearLayout rootView;

    private ProductDetailsListDialogLayoutBinding(LinearLayout linearLayout, LinearLayout linearLayout2, Button button, TextView textView, TextView textView2, ListView listView) {
        this.rootView = linearLayout;
        this.MainLayout = linearLayout2;
        this.OkButton = button;
        this.ProductIdTextView = textView;
        this.ProductNameTextView = textView2;
        this.l01 = listView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ProductDetailsListDialogLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ProductDetailsListDialogLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.product_details_list_dialog_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ProductDetailsListDialogLayoutBinding bind(View view) {
        // The root cast comes before any lookup, so a non-LinearLayout root throws
        // ClassCastException even when children are also missing. MainLayout needs no lookup and
        // so can never be reported as missing.
        LinearLayout linearLayout = (LinearLayout) view;
        int i = R.id.OkButton;
        Button button = ViewBindings.findChildViewById(view, R.id.OkButton);
        if (button != null) {
            i = R.id.ProductIdTextView;
            TextView textView = ViewBindings.findChildViewById(view, R.id.ProductIdTextView);
            if (textView != null) {
                i = R.id.ProductNameTextView;
                TextView textView2 = ViewBindings.findChildViewById(view, R.id.ProductNameTextView);
                if (textView2 != null) {
                    i = R.id.l01;
                    ListView listView = ViewBindings.findChildViewById(view, R.id.l01);
                    if (listView != null) {
                        // linearLayout is passed twice, first as the root and then as MainLayout.
                        return new ProductDetailsListDialogLayoutBinding(linearLayout, linearLayout, button, textView, textView2, listView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
