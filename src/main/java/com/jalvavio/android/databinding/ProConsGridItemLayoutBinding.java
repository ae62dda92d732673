/*
 * Wraps an inflated pro_cons_grid_item_layout in a holder that exposes its GridViewItemLayout
 * root, an ImageView icon and a TextView. inflate parses the layout, optionally adds it to a
 * parent, and hands the root to bind. bind finds the icon first and then the text, and builds the
 * holder only when both exist. The first missing child is named in a NullPointerException.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.GridViewItemLayout;
import com.jalvavio.android.R;

public final class ProConsGridItemLayoutBinding implements ViewBinding {
    public final ImageView ProConGridItemIcon;
    public final TextView ProConGridItemText;
    private final GridViewItemLayout rootView;

    private ProConsGridItemLayoutBinding(GridViewItemLayout rootView, ImageView ProConGridItemIcon, TextView ProConGridItemText) {
        this.rootView = rootView;
        this.ProConGridItemIcon = ProConGridItemIcon;
        this.ProConGridItemText = ProConGridItemText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public GridViewItemLayout getRoot() {
        return this.rootView;
    }

    public static ProConsGridItemLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is given to the inflater only for layout params, because attachToRoot is false.
     * Attaching is a separate addView, which throws if viewGroup is null while attachToParent is
     * true.
     */
    public static ProConsGridItemLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.pro_cons_grid_item_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ProConsGridItemLayoutBinding bind(View view) {
        // If the icon is missing, the message names ProConGridItemIcon. If only the text is
        // missing, id has moved on and the message names ProConGridItemText.
        int id = R.id.ProConGridItemIcon;
        ImageView ProConGridItemIcon = ViewBindings.findChildViewById(view, R.id.ProConGridItemIcon);
        if (ProConGridItemIcon != null) {
            id = R.id.ProConGridItemText;
            TextView ProConGridItemText = ViewBindings.findChildViewById(view, R.id.ProConGridItemText);
            if (ProConGridItemText != null) {
                // The root must be a GridViewItemLayout, or this cast throws ClassCastException.
                return new ProConsGridItemLayoutBinding((GridViewItemLayout) view, ProConGridItemIcon, ProConGridItemText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
