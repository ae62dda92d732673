/*
 * Binds print_invoice_dialog_layout, whose root is a RelativeLayout, to typed fields for three
 * buttons, a list, a text view and two inner LinearLayouts. Both inflate overloads funnel into
 * bind. bind looks the children up one at a time and stops at the first one that is absent, so a
 * binding exists only when every view is present. MainLayout is never searched for, because it is
 * the root itself, so MainLayout and getRoot() return the same object.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PrintInvoiceDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button ArchiveBtn;

    @NonNull
    public final Button BackBtn;

    @NonNull
    public final LinearLayout BottomLayout;

    @NonNull
    public final ListView DocList;

    @NonNull
    public final TextView InvoiceID;

    /**
     * Same instance as rootView, because bind casts the root instead of looking it up.
     */
    @NonNull
    public final RelativeLayout MainLayout;

    @NonNull
    public final Button PrintBtn;

    @NonNull
    public final LinearLayout TopLayout;

    private PrintInvoiceDialogLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull Button ArchiveBtn, @NonNull Button BackBtn, @NonNull LinearLayout BottomLayout,
            @NonNull ListView DocList, @NonNull TextView InvoiceID,
            @NonNull RelativeLayout MainLayout, @NonNull Button PrintBtn,
            @NonNull LinearLayout TopLayout) {
        this.rootView = rootView;
        this.ArchiveBtn = ArchiveBtn;
        this.BackBtn = BackBtn;
        this.BottomLayout = BottomLayout;
        this.DocList = DocList;
        this.InvoiceID = InvoiceID;
        this.MainLayout = MainLayout;
        this.PrintBtn = PrintBtn;
        this.TopLayout = TopLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrintInvoiceDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_* attributes are not turned into layout parameters
        // until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrintInvoiceDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind always receives the layout root rather than the
        // parent. The parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.print_invoice_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static PrintInvoiceDialogLayoutBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out with its id and fail below.
        int id;
        missingId: {
            // findChildViewById returns the view cast to this variable's type. A view of another
            // class under this id therefore fails here with ClassCastException rather than later
            // at use.
            Button ArchiveBtn = ViewBindings.findChildViewById(rootView, R.id.ArchiveBtn);
            if (ArchiveBtn == null) {
                id = R.id.ArchiveBtn;
                break missingId;
            }

            Button BackBtn = ViewBindings.findChildViewById(rootView, R.id.BackBtn);
            if (BackBtn == null) {
                id = R.id.BackBtn;
                break missingId;
            }

            LinearLayout BottomLayout = ViewBindings.findChildViewById(rootView, R.id.BottomLayout);
            if (BottomLayout == null) {
                id = R.id.BottomLayout;
                break missingId;
            }

            ListView DocList = ViewBindings.findChildViewById(rootView, R.id.DocList);
            if (DocList == null) {
                id = R.id.DocList;
                break missingId;
            }

            TextView InvoiceID = ViewBindings.findChildViewById(rootView, R.id.InvoiceID);
            if (InvoiceID == null) {
                id = R.id.InvoiceID;
                break missingId;
            }

            // The root's own id is not among the children that findChildViewById searches, so the
            // root is reused here and this step cannot fail for a missing view.
            RelativeLayout MainLayout = (RelativeLayout) rootView;

            Button PrintBtn = ViewBindings.findChildViewById(rootView, R.id.PrintBtn);
            if (PrintBtn == null) {
                id = R.id.PrintBtn;
                break missingId;
            }

            LinearLayout TopLayout = ViewBindings.findChildViewById(rootView, R.id.TopLayout);
            if (TopLayout == null) {
                id = R.id.TopLayout;
                break missingId;
            }

            // The arguments must follow the constructor's parameter order, which matches the order
            // of the lookups above.
            return new PrintInvoiceDialogLayoutBinding((RelativeLayout) rootView, ArchiveBtn,
                    BackBtn, BottomLayout, DocList, InvoiceID, MainLayout, PrintBtn, TopLayout);
        }
        // For example, if both buttons and BottomLayout are found but DocList is not, id holds
        // R.id.DocList and the message ends in ":id/DocList".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
