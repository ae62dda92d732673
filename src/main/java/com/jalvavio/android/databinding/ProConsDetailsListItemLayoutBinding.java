/*
 * Wraps an inflated pro_cons_details_list_item_layout in a holder that exposes its
 * ChangeDirectionLinearLayout root and two TextViews, the description and the rank. Both inflate
 * overloads parse the layout without attaching it and then pass the new root to bind. A caller
 * that already has an inflated view can call bind directly. bind looks up each child by ID and
 * builds the holder only when both are found. Otherwise it throws NullPointerException naming the
 * missing ID, and a root of another type fails the cast with ClassCastException.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class ProConsDetailsListItemLayoutBinding implements ViewBinding {
    /**
     * Set once by the constructor and public, so callers reach these views through the fields
     * rather than through getters.
     */
    public final TextView ProConsListItemDesc;
    public final TextView ProConsListItemRank;
    private final ChangeDirectionLinearLayout rootView;

    /**
     * Private, so instances come only from bind, which passes views it has already checked for
     * null.
     */
    private ProConsDetailsListItemLayoutBinding(ChangeDirectionLinearLayout rootView, TextView ProConsListItemDesc, TextView ProConsListItemRank) {
        this.rootView = rootView;
        this.ProConsListItemDesc = ProConsListItemDesc;
        this.ProConsListItemRank = ProConsListItemRank;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ChangeDirectionLinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false, so the root gets no layout params from a parent and stays
     * detached until the caller adds it.
     */
    public static ProConsDetailsListItemLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching so the returned view is the item root rather than the parent.
     * When attachToParent is true, viewGroup must be non-null or addView throws.
     */
    public static ProConsDetailsListItemLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.pro_cons_details_list_item_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ProConsDetailsListItemLayoutBinding bind(View view) {
        // id tracks the ID being looked up, so the exception names the first view that is missing.
        int id = R.id.ProConsListItemDesc;
        TextView ProConsListItemDesc = ViewBindings.findChildViewById(view, R.id.ProConsListItemDesc);
        if (ProConsListItemDesc != null) {
            id = R.id.ProConsListItemRank;
            TextView ProConsListItemRank = ViewBindings.findChildViewById(view, R.id.ProConsListItemRank);
            if (ProConsListItemRank != null) {
                // The root is cast only after both children are found, so a missing child is
                // reported before a root of the wrong type.
                return new ProConsDetailsListItemLayoutBinding((ChangeDirectionLinearLayout) view, ProConsListItemDesc, ProConsListItemRank);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
