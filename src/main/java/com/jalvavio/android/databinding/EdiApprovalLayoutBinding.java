/*
 * Binds edi_approval_layout, a LinearLayout root with a ListView, two Buttons, a
 * ChangeDirectionLinearLayout, three EditTexts and seven TextViews, fourteen child views in all.
 * inflate creates the tree and hands it to bind, which resolves each child by id in a set sequence
 * and stops at the first one missing. That failure throws a NullPointerException carrying the id's
 * resource name. The returned binding holds every view as a final public field, so callers read
 * and write the widgets directly, and the class keeps no other state.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class EdiApprovalLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from id Lv_edi_approval_documents, the same id the selection dialog binding in this
     * package looks up for its list.
     */
    @NonNull
    public final ListView LvEdiApprovalDocuments;

    @NonNull
    public final Button btnEdiApprovalBack;

    @NonNull
    public final Button btnEdiApprovalOk;

    @NonNull
    public final ChangeDirectionLinearLayout llEdiApprovalReference;

    /**
     * packLocationET and packQtyET keep their ids' spelling unchanged, unlike the underscored ids
     * whose field names are camel-cased.
     */
    @NonNull
    public final EditText packLocationET;

    @NonNull
    public final EditText packQtyET;

    /**
     * Declared as EditText, while the other txt-prefixed fields are TextViews.
     */
    @NonNull
    public final EditText txtEdiApprovalCancelReference;

    @NonNull
    public final TextView txtEdiApprovalComment;

    @NonNull
    public final TextView txtEdiApprovalDocCode;

    @NonNull
    public final TextView txtEdiApprovalDocValue;

    @NonNull
    public final TextView txtEdiApprovalItemQty;

    @NonNull
    public final TextView txtEdiApprovalReferenceCode;

    @NonNull
    public final TextView txtEdiApprovalReturnDate;

    @NonNull
    public final TextView txtEdiApprovalStatus;

    /**
     * Takes fifteen views in the same order bind finds them; adding a view to the layout means
     * adding a field, a parameter here and a lookup in bind.
     */
    private EdiApprovalLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ListView LvEdiApprovalDocuments, @NonNull Button btnEdiApprovalBack,
            @NonNull Button btnEdiApprovalOk,
            @NonNull ChangeDirectionLinearLayout llEdiApprovalReference,
            @NonNull EditText packLocationET, @NonNull EditText packQtyET,
            @NonNull EditText txtEdiApprovalCancelReference, @NonNull TextView txtEdiApprovalComment,
            @NonNull TextView txtEdiApprovalDocCode, @NonNull TextView txtEdiApprovalDocValue,
            @NonNull TextView txtEdiApprovalItemQty,
            @NonNull TextView txtEdiApprovalReferenceCode,
            @NonNull TextView txtEdiApprovalReturnDate, @NonNull TextView txtEdiApprovalStatus) {
        this.rootView = rootView;
        this.LvEdiApprovalDocuments = LvEdiApprovalDocuments;
        this.btnEdiApprovalBack = btnEdiApprovalBack;
        this.btnEdiApprovalOk = btnEdiApprovalOk;
        this.llEdiApprovalReference = llEdiApprovalReference;
        this.packLocationET = packLocationET;
        this.packQtyET = packQtyET;
        this.txtEdiApprovalCancelReference = txtEdiApprovalCancelReference;
        this.txtEdiApprovalComment = txtEdiApprovalComment;
        this.txtEdiApprovalDocCode = txtEdiApprovalDocCode;
        this.txtEdiApprovalDocValue = txtEdiApprovalDocValue;
        this.txtEdiApprovalItemQty = txtEdiApprovalItemQty;
        this.txtEdiApprovalReferenceCode = txtEdiApprovalReferenceCode;
        this.txtEdiApprovalReturnDate = txtEdiApprovalReturnDate;
        this.txtEdiApprovalStatus = txtEdiApprovalStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EdiApprovalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EdiApprovalLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only shapes the root's layout params; attaching happens in the
        // addView below, which needs a non-null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.edi_approval_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EdiApprovalLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break anywhere in this block jumps past the return to the error path below; with
        // fourteen lookups, the order here sets which missing id is reported.
        missingId: {
            id = R.id.Lv_edi_approval_documents;
            ListView LvEdiApprovalDocuments = ViewBindings.findChildViewById(rootView, id);
            if (LvEdiApprovalDocuments == null) {
                break missingId;
            }

            id = R.id.btn_edi_approval_back;
            Button btnEdiApprovalBack = ViewBindings.findChildViewById(rootView, id);
            if (btnEdiApprovalBack == null) {
                break missingId;
            }

            id = R.id.btn_edi_approval_ok;
            Button btnEdiApprovalOk = ViewBindings.findChildViewById(rootView, id);
            if (btnEdiApprovalOk == null) {
                break missingId;
            }

            id = R.id.ll_edi_approval_reference;
            // Explicit type argument with the same effect as inference; a view of the wrong type
            // fails with ClassCastException on this line.
            ChangeDirectionLinearLayout llEdiApprovalReference = ViewBindings.<ChangeDirectionLinearLayout>findChildViewById(rootView, id);
            if (llEdiApprovalReference == null) {
                break missingId;
            }

            id = R.id.packLocationET;
            EditText packLocationET = ViewBindings.findChildViewById(rootView, id);
            if (packLocationET == null) {
                break missingId;
            }

            id = R.id.packQtyET;
            EditText packQtyET = ViewBindings.findChildViewById(rootView, id);
            if (packQtyET == null) {
                break missingId;
            }

            id = R.id.txt_edi_approval_cancel_reference;
            // Assigned to an EditText, so the XML element with this id must be an EditText or a
            // subclass of it.
            EditText txtEdiApprovalCancelReference = ViewBindings.findChildViewById(rootView, id);
            if (txtEdiApprovalCancelReference == null) {
                break missingId;
            }

            id = R.id.txt_edi_approval_comment;
            TextView txtEdiApprovalComment = ViewBindings.findChildViewById(rootView, id);
            if (txtEdiApprovalComment == null) {
                break missingId;
            }

            id = R.id.txt_edi_approval_doc_code;
            TextView txtEdiApprovalDocCode = ViewBindings.findChildViewById(rootView, id);
            if (txtEdiApprovalDocCode == null) {
                break missingId;
            }

            id = R.id.txt_edi_approval_doc_value;
            TextView txtEdiApprovalDocValue = ViewBindings.findChildViewById(rootView, id);
            if (txtEdiApprovalDocValue == null) {
                break missingId;
            }

            id = R.id.txt_edi_approval_item_qty;
            // Same id constant the item layout binding uses for its quantity text; each binding
            // resolves it only within its own root.
            TextView txtEdiApprovalItemQty = ViewBindings.findChildViewById(rootView, id);
            if (txtEdiApprovalItemQty == null) {
                break missingId;
            }

            id = R.id.txt_edi_approval_reference_code;
            TextView txtEdiApprovalReferenceCode = ViewBindings.findChildViewById(rootView, id);
            if (txtEdiApprovalReferenceCode == null) {
                break missingId;
            }

            id = R.id.txt_edi_approval_return_date;
            TextView txtEdiApprovalReturnDate = ViewBindings.findChildViewById(rootView, id);
            if (txtEdiApprovalReturnDate == null) {
                break missingId;
            }

            id = R.id.txt_edi_approval_status;
            TextView txtEdiApprovalStatus = ViewBindings.findChildViewById(rootView, id);
            // Last lookup, so reaching the return means all fourteen children were found.
            if (txtEdiApprovalStatus == null) {
                break missingId;
            }

            // Arguments follow the constructor's order; two adjacent TextViews swapped here would
            // still compile and wire the wrong fields.
            return new EdiApprovalLayoutBinding((LinearLayout) rootView, LvEdiApprovalDocuments,
                    btnEdiApprovalBack, btnEdiApprovalOk, llEdiApprovalReference, packLocationET,
                    packQtyET, txtEdiApprovalCancelReference, txtEdiApprovalComment,
                    txtEdiApprovalDocCode, txtEdiApprovalDocValue, txtEdiApprovalItemQty,
                    txtEdiApprovalReferenceCode, txtEdiApprovalReturnDate, txtEdiApprovalStatus);
        }
        // Example: with btn_edi_approval_ok absent, the ListView and back button are found, id is
        // R.id.btn_edi_approval_ok, and the message ends with that entry's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
