/*
 * Wraps an inflated product_detail_history_row in a holder with a ChangeDirectionLinearLayout root
 * and five TextViews named col1 to col5. Both inflate overloads produce a detached root, attach it
 * only on request, and pass it to bind. bind finds the five columns in order and builds the holder
 * only when all exist. Otherwise it throws a NullPointerException that names the first missing
 * column.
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

public final class ProductDetailHistoryRowBinding implements ViewBinding {
    /**
     * The five columns are named only by position and are all required, so a row layout with fewer
     * columns cannot be bound.
     */
    public final TextView col1;
    public final TextView col2;
    public final TextView col3;
    public final TextView col4;
    public final TextView col5;
    private final ChangeDirectionLinearLayout rootView;

    /**
     * The columns are passed in the same order as the fields, and all are TextViews, so a swapped
     * argument would compile unnoticed.
     */
    private ProductDetailHistoryRowBinding(ChangeDirectionLinearLayout rootView, TextView col1, TextView col2, TextView col3, TextView col4, TextView col5) {
        this.rootView = rootView;
        this.col1 = col1;
        this.col2 = col2;
        this.col3 = col3;
        this.col4 = col4;
        this.col5 = col5;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ChangeDirectionLinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Uses a null parent, so the row has no parent-derived layout params until the caller adds it
     * somewhere.
     */
    public static ProductDetailHistoryRowBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is given to inflate only for layout params. Attaching is done by addView, so that
     * bind receives the row itself and not the parent.
     */
    public static ProductDetailHistoryRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.product_detail_history_row, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Searches col1 through col5 in order and stops at the first absent one, whose ID is left in id
     * for the message. The root cast to ChangeDirectionLinearLayout comes last, after all five are
     * found.
     */
    public static ProductDetailHistoryRowBinding bind(View view) {
        int id = R.id.col1;
        TextView col1 = ViewBindings.findChildViewById(view, R.id.col1);
        if (col1 != null) {
            id = R.id.col2;
            TextView col2 = ViewBindings.findChildViewById(view, R.id.col2);
            if (col2 != null) {
                id = R.id.col3;
                TextView col3 = ViewBindings.findChildViewById(view, R.id.col3);
                if (col3 != null) {
                    id = R.id.col4;
                    TextView col4 = ViewBindings.findChildViewById(view, R.id.col4);
                    if (col4 != null) {
                        id = R.id.col5;
                        TextView col5 = ViewBindings.findChildViewById(view, R.id.col5);
                        if (col5 != null) {
                            return new ProductDetailHistoryRowBinding((ChangeDirectionLinearLayout) view, col1, col2, col3, col4, col5);
                        }
                    }
                }
            }
        }
        // For example, if col1 to col3 exist and col4 does not, id was last set to R.id.col4, so
        // the message names col4 and col5 is never sought.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
