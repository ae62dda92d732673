package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

/**
 * Caption and value pair for one extra-details row. Both text views are required, and the root
 * must be a ChangeDirectionLinearLayout.
 */
public final class ProdExtraDetailsRowBinding implements ViewBinding {
    public final TextView extraDetCap;
    public final TextView extraDetVal;
    private final ChangeDirectionLinearLayout rootView;

    private ProdExtraDetailsRowBinding(ChangeDirectionLinearLayout changeDirectionLinearLayout, TextView textView, TextView textView2) {
        this.rootView = changeDirectionLinearLayout;
        this.extraDetCap = textView;
        this.extraDetVal = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ChangeDirectionLinearLayout getRoot() {
        return this.rootView;
    }

    public static ProdExtraDetailsRowBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ProdExtraDetailsRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.prod_extra_details_row, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The caption is checked before the value, so when both are absent the message names
     * extraDetCap. A root of another type fails with ClassCastException only once both children
     * are found.
     */
    public static ProdExtraDetailsRowBinding bind(View view) {
        int i = R.id.extraDetCap;
        TextView textView = ViewBindings.findChildViewById(view, R.id.extraDetCap);
        if (textView != null) {
            i = R.id.extraDetVal;
            TextView textView2 = ViewBindings.findChildViewById(view, R.id.extraDetVal);
            if (textView2 != null) {
                return new ProdExtraDetailsRowBinding((ChangeDirectionLinearLayout) view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
