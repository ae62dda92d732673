/*
 * Wraps an inflated product_discounts_details_dialog_layout in a holder with a LinearLayout root,
 * which is also exposed as MainLayout. It also holds two Buttons, a Keyboard control, the
 * LinearLayout around it, a ListView and three TextViews. inflate creates the root detached,
 * attaches it on request, and passes it to bind. bind finds the children in field order and casts
 * the root partway through the search. It throws NullPointerException naming the first child not
 * found. Constructor and local variable names are generic, so each view's role follows from its
 * position.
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

import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.android.R;

public final class ProductDiscountsDetailsDialogLayoutBinding implements ViewBinding {
    public final Button CancelButton;
    /**
     * The field shares its name with its type. Java keeps them apart by context, so in an
     * expression inside this class the simple name Keyboard refers to this field.
     */
    public final Keyboard Keyboard;
    public final LinearLayout KeyboardLayout;
    public final ListView ListViewW;
    /**
     * Always the same object as rootView, because bind passes the root for both.
     */
    public final LinearLayout MainLayout;
    public final Button OkButton;
    public final TextView ProductId;
    public final TextView ProductName;
    public final TextView Total;
    private final LinearLayout rootView;

    /**
     * Parameters match by position: linearLayout is the root, button is CancelButton, keyboard is
     * Keyboard, linearLayout2 is KeyboardLayout and listView is ListViewW. Then linearLayout3 is
     * MainLayout, button2 is OkButton, and textView, textView2 and textView3 are ProductId,
     * ProductName and Total.
     */
    private ProductDiscountsDetailsDialogLayoutBinding(LinearLayout linearLayout, Button button, Keyboard keyboard, LinearLayout linearLayout2, ListView listView, LinearLayout linearLayout3, Button button2, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = linearLayout;
        this.CancelButton = button;
        this.Keyboard = keyboard;
        this.KeyboardLayout = linearLayout2;
        this.ListViewW = listView;
        this.MainLayout = linearLayout3;
        this.OkButton = button2;
        this.ProductId = textView;
        this.ProductName = textView2;
        this.Total = textView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ProductDiscountsDetailsDialogLayoutBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null parent and false, so the dialog root is returned unattached.
        return inflate(layoutInflater, null, false);
    }

    public static ProductDiscountsDetailsDialogLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.product_discounts_details_dialog_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups follow field order, and id holds the ID being sought, so the message names the first
     * missing view.
     */
    public static ProductDiscountsDetailsDialogLayoutBinding bind(View view) {
        int id = R.id.CancelButton;
        Button button = ViewBindings.findChildViewById(view, R.id.CancelButton);
        if (button != null) {
            id = R.id.Keyboard;
            Keyboard keyboard = ViewBindings.findChildViewById(view, R.id.Keyboard);
            if (keyboard != null) {
                id = R.id.KeyboardLayout;
                LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.KeyboardLayout);
                if (linearLayout != null) {
                    id = R.id.ListViewW;
                    ListView listView = ViewBindings.findChildViewById(view, R.id.ListViewW);
                    if (listView != null) {
                        // The root is cast only after the first four children are found, so a
                        // wrong root type throws ClassCastException only from this point on. Here
                        // linearLayout2 is the root, while linearLayout above is KeyboardLayout,
                        // unlike the constructor's naming.
                        LinearLayout linearLayout2 = (LinearLayout) view;
                        id = R.id.OkButton;
                        Button button2 = ViewBindings.findChildViewById(view, R.id.OkButton);
                        if (button2 != null) {
                            id = R.id.ProductId;
                            TextView textView = ViewBindings.findChildViewById(view, R.id.ProductId);
                            if (textView != null) {
                                id = R.id.ProductName;
                                TextView textView2 = ViewBindings.findChildViewById(view, R.id.ProductName);
                                if (textView2 != null) {
                                    id = R.id.Total;
                                    TextView textView3 = ViewBindings.findChildViewById(view, R.id.Total);
                                    if (textView3 != null) {
                                        // linearLayout2 fills both the root and the MainLayout
                                        // positions. The order must match the constructor, because
                                        // neighbouring parameters share the types Button,
                                        // LinearLayout and TextView.
                                        return new ProductDiscountsDetailsDialogLayoutBinding(linearLayout2, button, keyboard, linearLayout, listView, linearLayout2, button2, textView, textView2, textView3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the first four views and OkButton exist but ProductId does not, id holds
        // R.id.ProductId and the root cast has already succeeded.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
