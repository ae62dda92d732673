/*
 * Binds edi_approval_item_layout, a LinearLayout root holding a ChangeDirectionLinearLayout and
 * four TextViews, and keeps them in final fields for the life of the binding. inflate builds the
 * tree and calls bind, which fetches the five children by id in a fixed sequence. It returns a
 * binding only when every one is present and otherwise throws a NullPointerException that names
 * the first absent id. The instance holds references only and does no work of its own after
 * construction.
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

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class EdiApprovalItemLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Its id is ll_aproval_item_comment, spelled as in the XML; renaming the XML id removes that
     * R.id constant and breaks the lookup in bind at compile time.
     */
    @NonNull
    public final ChangeDirectionLinearLayout llAprovalItemComment;

    @NonNull
    public final TextView txtEdiApprovalItemComment;

    @NonNull
    public final TextView txtEdiApprovalItemProductId;

    @NonNull
    public final TextView txtEdiApprovalItemProductName;

    @NonNull
    public final TextView txtEdiApprovalItemQty;

    /**
     * Private so that instances come only from bind, which passes only non-null views.
     */
    private EdiApprovalItemLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ChangeDirectionLinearLayout llAprovalItemComment,
            @NonNull TextView txtEdiApprovalItemComment,
            @NonNull TextView txtEdiApprovalItemProductId,
            @NonNull TextView txtEdiApprovalItemProductName,
            @NonNull TextView txtEdiApprovalItemQty) {
        this.rootView = rootView;
        this.llAprovalItemComment = llAprovalItemComment;
        this.txtEdiApprovalItemComment = txtEdiApprovalItemComment;
        this.txtEdiApprovalItemProductId = txtEdiApprovalItemProductId;
        this.txtEdiApprovalItemProductName = txtEdiApprovalItemProductName;
        this.txtEdiApprovalItemQty = txtEdiApprovalItemQty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EdiApprovalItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EdiApprovalItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.edi_approval_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EdiApprovalItemLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.ll_aproval_item_comment;
            // The explicit type argument names the same type inference would pick; a view with
            // this id of any other class throws ClassCastException here.
            ChangeDirectionLinearLayout llAprovalItemComment = ViewBindings.<ChangeDirectionLinearLayout>findChildViewById(rootView, id);
            if (llAprovalItemComment == null) {
                break missingId;
            }

            id = R.id.txt_edi_approval_item_comment;
            // Looked up from the root, not from inside the comment container above, so it is found
            // wherever it sits in the tree.
            TextView txtEdiApprovalItemComment = ViewBindings.findChildViewById(rootView, id);
            if (txtEdiApprovalItemComment == null) {
                break missingId;
            }

            id = R.id.txt_edi_approval_item_product_id;
            TextView txtEdiApprovalItemProductId = ViewBindings.findChildViewById(rootView, id);
            if (txtEdiApprovalItemProductId == null) {
                break missingId;
            }

            id = R.id.txt_edi_approval_item_product_name;
            TextView txtEdiApprovalItemProductName = ViewBindings.findChildViewById(rootView, id);
            if (txtEdiApprovalItemProductName == null) {
                break missingId;
            }

            id = R.id.txt_edi_approval_item_qty;
            // Last lookup: if only this view is missing, id holds R.id.txt_edi_approval_item_qty
            // when the break runs.
            TextView txtEdiApprovalItemQty = ViewBindings.findChildViewById(rootView, id);
            if (txtEdiApprovalItemQty == null) {
                break missingId;
            }

            return new EdiApprovalItemLayoutBinding((LinearLayout) rootView, llAprovalItemComment,
                    txtEdiApprovalItemComment, txtEdiApprovalItemProductId,
                    txtEdiApprovalItemProductName, txtEdiApprovalItemQty);
        }
        // The first absent view decides the message; e.g. missing both product id and product name
        // reports only txt_edi_approval_item_product_id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
