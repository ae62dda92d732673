/*
 * Wraps an inflated prod_extra_details_row in a holder with a ChangeDirectionLinearLayout root and
 * two TextViews, extraDetCap and extraDetVal. inflate creates the row detached, adds it to a
 * parent if asked, and then calls bind. bind requires both TextViews, looking up extraDetCap
 * first. It throws NullPointerException naming the first one absent.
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

public final class ProdExtraDetailsRowBinding implements ViewBinding {
    public final TextView extraDetCap;
    public final TextView extraDetVal;
    private final ChangeDirectionLinearLayout rootView;

    /**
     * Private, and bind is its only caller, so both TextViews are known to be non-null.
     */
    private ProdExtraDetailsRowBinding(ChangeDirectionLinearLayout rootView, TextView extraDetCap, TextView extraDetVal) {
        this.rootView = rootView;
        this.extraDetCap = extraDetCap;
        this.extraDetVal = extraDetVal;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ChangeDirectionLinearLayout getRoot() {
        return this.rootView;
    }

    public static ProdExtraDetailsRowBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ProdExtraDetailsRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.prod_extra_details_row, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ProdExtraDetailsRowBinding bind(View view) {
        int id = R.id.extraDetCap;
        TextView extraDetCap = ViewBindings.findChildViewById(view, R.id.extraDetCap);
        if (extraDetCap != null) {
            // Reached only if extraDetCap was found. If extraDetVal is then missing, the message
            // names extraDetVal.
            id = R.id.extraDetVal;
            TextView extraDetVal = ViewBindings.findChildViewById(view, R.id.extraDetVal);
            if (extraDetVal != null) {
                // The root must be a ChangeDirectionLinearLayout, or this cast throws
                // ClassCastException after both lookups have succeeded.
                return new ProdExtraDetailsRowBinding((ChangeDirectionLinearLayout) view, extraDetCap, extraDetVal);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
