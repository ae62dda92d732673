/*
 * Binds past_invoices_customer_list_row, exposing six TextViews and a LinearLayout found beneath a
 * LinearLayout root. Each inflate overload inflates the layout, then delegates to bind. bind
 * checks the seven IDs in a fixed sequence and constructs the binding only if all are present.
 * Otherwise it throws a NullPointerException carrying the resource name of the first absent ID.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PastInvoicesCustomerListRowBinding implements ViewBinding {

    @NonNull
    public final TextView Amount;

    /**
     * A child container found by ID, distinct from the root returned by getRoot.
     */
    @NonNull
    public final LinearLayout ColumnTitlesLayout;

    @NonNull
    public final TextView CustIDTV;

    @NonNull
    public final TextView CustNameTV;

    @NonNull
    public final TextView Disc;

    @NonNull
    public final TextView InvId;

    @NonNull
    public final TextView TotalSum;

    @NonNull
    private final LinearLayout rootView;

    private PastInvoicesCustomerListRowBinding(@NonNull LinearLayout rootView,
                                               @NonNull TextView Amount, @NonNull LinearLayout ColumnTitlesLayout,
                                               @NonNull TextView CustIDTV, @NonNull TextView CustNameTV,
                                               @NonNull TextView Disc, @NonNull TextView InvId,
                                               @NonNull TextView TotalSum) {
        this.rootView = rootView;
        this.Amount = Amount;
        this.ColumnTitlesLayout = ColumnTitlesLayout;
        this.CustIDTV = CustIDTV;
        this.CustNameTV = CustNameTV;
        this.Disc = Disc;
        this.InvId = InvId;
        this.TotalSum = TotalSum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PastInvoicesCustomerListRowBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params derived from a parent, so its
        // own layout width and height attributes do not apply as declared.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PastInvoicesCustomerListRowBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. When attachToParent is true, the row is added by
        // addView, which throws if parent is null.
        View root = inflater.inflate(R.layout.past_invoices_customer_list_row,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PastInvoicesCustomerListRowBinding bind(
            @NonNull View rootView) {
        // Each lookup overwrites id before its null check, so after an early exit id names the
        // missing view. For example, with Amount present and ColumnTitlesLayout absent, the
        // message names ColumnTitlesLayout and no later ID is tried.
        int id;
        missingId: {
            id = R.id.Amount;
            TextView Amount = ViewBindings.findChildViewById(rootView, id);
            if (Amount == null) {
                break missingId;
            }

            id = R.id.ColumnTitlesLayout;
            LinearLayout ColumnTitlesLayout = ViewBindings.findChildViewById(rootView, id);
            if (ColumnTitlesLayout == null) {
                break missingId;
            }

            id = R.id.CustIDTV;
            TextView CustIDTV = ViewBindings.findChildViewById(rootView, id);
            if (CustIDTV == null) {
                break missingId;
            }

            id = R.id.CustNameTV;
            TextView CustNameTV = ViewBindings.findChildViewById(rootView, id);
            if (CustNameTV == null) {
                break missingId;
            }

            id = R.id.Disc;
            TextView Disc = ViewBindings.findChildViewById(rootView, id);
            if (Disc == null) {
                break missingId;
            }

            id = R.id.InvId;
            TextView InvId = ViewBindings.findChildViewById(rootView, id);
            if (InvId == null) {
                break missingId;
            }

            id = R.id.TotalSum;
            TextView TotalSum = ViewBindings.findChildViewById(rootView, id);
            if (TotalSum == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a LinearLayout fails with
            // ClassCastException after all seven children were found.
            return new PastInvoicesCustomerListRowBinding((LinearLayout) rootView,
                    Amount, ColumnTitlesLayout, CustIDTV, CustNameTV, Disc,
                    InvId, TotalSum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
}
