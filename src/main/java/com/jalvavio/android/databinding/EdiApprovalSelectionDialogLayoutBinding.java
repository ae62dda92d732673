/*
 * Binds edi_approval_selection_dialog_layout, a LinearLayout root with a ListView and two Buttons,
 * and also exposes the root itself as MainLayout. bind looks up the list, then takes MainLayout
 * from the root without a lookup, then finds the cancel and OK buttons. The first missing child
 * aborts with a NullPointerException naming its id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class EdiApprovalSelectionDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView LvEdiApprovalDocuments;

    /**
     * Refers to the same object as rootView, so it is never null once bind returns and cannot be
     * reported as missing.
     */
    @NonNull
    public final LinearLayout MainLayout;

    @NonNull
    public final Button btnEdiApprovalSelectionCancel;

    @NonNull
    public final Button btnEdiApprovalSelectionOk;

    private EdiApprovalSelectionDialogLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ListView LvEdiApprovalDocuments, @NonNull LinearLayout MainLayout,
            @NonNull Button btnEdiApprovalSelectionCancel,
            @NonNull Button btnEdiApprovalSelectionOk) {
        this.rootView = rootView;
        this.LvEdiApprovalDocuments = LvEdiApprovalDocuments;
        this.MainLayout = MainLayout;
        this.btnEdiApprovalSelectionCancel = btnEdiApprovalSelectionCancel;
        this.btnEdiApprovalSelectionOk = btnEdiApprovalSelectionOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EdiApprovalSelectionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EdiApprovalSelectionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.edi_approval_selection_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EdiApprovalSelectionDialogLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.Lv_edi_approval_documents;
            ListView LvEdiApprovalDocuments = ViewBindings.findChildViewById(rootView, id);
            if (LvEdiApprovalDocuments == null) {
                break missingId;
            }

            // The root is cast rather than searched for; a root that is not a LinearLayout throws
            // ClassCastException here.
            LinearLayout MainLayout = (LinearLayout) rootView;

            id = R.id.btn_edi_approval_selection_cancel;
            // Example: if the cancel button is missing, the list was found and MainLayout cast,
            // then id is R.id.btn_edi_approval_selection_cancel and the OK button is never looked
            // up.
            Button btnEdiApprovalSelectionCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnEdiApprovalSelectionCancel == null) {
                break missingId;
            }

            id = R.id.btn_edi_approval_selection_ok;
            Button btnEdiApprovalSelectionOk = ViewBindings.findChildViewById(rootView, id);
            if (btnEdiApprovalSelectionOk == null) {
                break missingId;
            }

            // rootView and MainLayout are passed as the same LinearLayout, so getRoot and
            // MainLayout return one object.
            return new EdiApprovalSelectionDialogLayoutBinding((LinearLayout) rootView,
                    LvEdiApprovalDocuments, MainLayout, btnEdiApprovalSelectionCancel,
                    btnEdiApprovalSelectionOk);
        }
        // Only breaks reach here, so id never refers to MainLayout, which has no lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
