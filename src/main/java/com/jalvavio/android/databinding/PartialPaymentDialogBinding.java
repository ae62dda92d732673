/*
 * Binds the partial_payment_dialog layout: a LinearLayout root plus seven required children, each
 * exposed as a public final field. The children are a Keyboard, a LinearLayout, a Button, two
 * TextViews, a TableLayout and a ChangeDirectionTableRow. inflate builds the view tree without
 * attaching it, optionally adds it to the parent, then hands it to bind. bind resolves the
 * children one by one and constructs the binding only once every lookup has succeeded, so callers
 * can read every field without null checks.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.android.R;

public final class PartialPaymentDialogBinding implements ViewBinding {

    /**
     * Refers to the root itself, not a child, so it is the same object that getRoot returns.
     */
    @NonNull
    public final LinearLayout MainLayout;

    @NonNull
    public final Keyboard MyKeyboard;

    @NonNull
    public final LinearLayout ProductListListViewKLayout2;

    @NonNull
    public final Button btn;

    @NonNull
    public final TextView invAmounttxt;

    @NonNull
    public final TextView remainAmounttxt;

    @NonNull
    public final TableLayout tableLayout1;

    @NonNull
    public final ChangeDirectionTableRow tableRow1;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so the only way to build an instance is through bind, which has already checked
     * that every argument is non-null before calling this.
     */
    private PartialPaymentDialogBinding(@NonNull LinearLayout rootView,
                                        @NonNull LinearLayout MainLayout, @NonNull Keyboard MyKeyboard,
                                        @NonNull LinearLayout ProductListListViewKLayout2, @NonNull Button btn,
                                        @NonNull TextView invAmounttxt, @NonNull TextView remainAmounttxt,
                                        @NonNull TableLayout tableLayout1, @NonNull ChangeDirectionTableRow tableRow1) {
        this.rootView = rootView;
        this.MainLayout = MainLayout;
        this.MyKeyboard = MyKeyboard;
        this.ProductListListViewKLayout2 = ProductListListViewKLayout2;
        this.btn = btn;
        this.invAmounttxt = invAmounttxt;
        this.remainAmounttxt = remainAmounttxt;
        this.tableLayout1 = tableLayout1;
        this.tableRow1 = tableRow1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PartialPaymentDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartialPaymentDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the root take layout params derived from it, while false keeps it
        // detached. With attachToParent true and a null parent, the addView below throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.partial_payment_dialog, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartialPaymentDialogBinding bind(@NonNull View rootView) {
        LinearLayout MainLayout = (LinearLayout) rootView;

        // Holds the ID most recently attempted, so after a break it identifies the first missing
        // child and no later child is checked.
        int id;
        missingId: {
            id = R.id.MyKeyboard;
            Keyboard MyKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (MyKeyboard == null) {
                break missingId;
            }

            // Lookup order decides which ID is reported when several are absent. If both btn and
            // tableRow1 are missing, the block breaks at btn and the message names btn only.
            id = R.id.ProductList_ListViewK_Layout2;
            LinearLayout ProductListListViewKLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (ProductListListViewKLayout2 == null) {
                break missingId;
            }

            id = R.id.btn;
            Button btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.invAmounttxt;
            TextView invAmounttxt = ViewBindings.findChildViewById(rootView, id);
            if (invAmounttxt == null) {
                break missingId;
            }

            id = R.id.remainAmounttxt;
            TextView remainAmounttxt = ViewBindings.findChildViewById(rootView, id);
            if (remainAmounttxt == null) {
                break missingId;
            }

            id = R.id.tableLayout1;
            TableLayout tableLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (tableLayout1 == null) {
                break missingId;
            }

            id = R.id.tableRow1;
            ChangeDirectionTableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
            if (tableRow1 == null) {
                break missingId;
            }

            return new PartialPaymentDialogBinding((LinearLayout) rootView,
                    MainLayout, MyKeyboard, ProductListListViewKLayout2, btn,
                    invAmounttxt, remainAmounttxt, tableLayout1, tableRow1);
        }
        // getResourceName turns the numeric ID into its package:type/entry form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
}
