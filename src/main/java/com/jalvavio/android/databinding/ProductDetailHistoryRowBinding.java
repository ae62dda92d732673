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
 * Five-column history row. col1 to col5 map one to one onto the same-named IDs, and all five must
 * exist under the root.
 */
public final class ProductDetailHistoryRowBinding implements ViewBinding {
    public final TextView col1;
    public final TextView col2;
    public final TextView col3;
    public final TextView col4;
    public final TextView col5;
    private final ChangeDirectionLinearLayout rootView;

    /**
     * The five text views share a type, so argument order alone decides which field holds which
     * column. A swap here compiles and shows data under the wrong column.
     */
    private ProductDetailHistoryRowBinding(ChangeDirectionLinearLayout changeDirectionLinearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        this.rootView = changeDirectionLinearLayout;
        this.col1 = textView;
        this.col2 = textView2;
        this.col3 = textView3;
        this.col4 = textView4;
        this.col5 = textView5;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ChangeDirectionLinearLayout getRoot() {
        return this.rootView;
    }

    public static ProductDetailHistoryRowBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ProductDetailHistoryRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.product_detail_history_row, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Searches col1 through col5 in order and stops at the first absent one, whose ID is left in i
     * for the message. The root cast to ChangeDirectionLinearLayout comes last, after all five are
     * found.
     */
    public static ProductDetailHistoryRowBinding bind(View view) {
        int i = R.id.col1;
        TextView textView = ViewBindings.findChildViewById(view, R.id.col1);
        if (textView != null) {
            i = R.id.col2;
            TextView textView2 = ViewBindings.findChildViewById(view, R.id.col2);
            if (textView2 != null) {
                i = R.id.col3;
                TextView textView3 = ViewBindings.findChildViewById(view, R.id.col3);
                if (textView3 != null) {
                    i = R.id.col4;
                    TextView textView4 = ViewBindings.findChildViewById(view, R.id.col4);
                    if (textView4 != null) {
                        i = R.id.col5;
                        TextView textView5 = ViewBindings.findChildViewById(view, R.id.col5);
                        if (textView5 != null) {
                            return new ProductDetailHistoryRowBinding((ChangeDirectionLinearLayout) view, textView, textView2, textView3, textView4, textView5);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
