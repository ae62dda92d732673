/*
 * Binds past_invoices_invoice_list_row: a LinearLayout root holding six TextViews, an ImageView, a
 * TableLayout and the custom views ChangeDirectionLinearLayout and ChangeDirectionTableRow.
 * inflate creates the tree detached, optionally adds it to a parent, then calls bind. bind looks
 * up the ten children in declaration order, stops at the first one absent and throws with that
 * ID's resource name. When all are found, it builds a holder whose public final fields give direct
 * access to each view.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.android.R;

public final class PastInvoicesInvoiceListRowBinding implements ViewBinding {

    @NonNull
    public final TextView InvoiceAmountTV;

    @NonNull
    public final TextView InvoiceCommentTV;

    @NonNull
    public final TextView InvoiceDateTV;

    @NonNull
    public final TextView InvoiceDiscTV;

    @NonNull
    public final TextView InvoiceDueDateTV;

    @NonNull
    public final TextView InvoiceIDTV;

    /**
     * Typed as ChangeDirectionLinearLayout, so the view under this ID must be that class or a
     * subclass. Any other type fails the implicit cast in bind with ClassCastException rather than
     * the missing-view message.
     */
    @NonNull
    public final ChangeDirectionLinearLayout linearLayout1;

    /**
     * The only ImageView among the ten children; its lookup is eighth in bind, so it is reached
     * only when all the TextViews and linearLayout1 were found.
     */
    @NonNull
    public final ImageView mediaFile;

    @NonNull
    public final TableLayout tableLayout1;

    @NonNull
    public final ChangeDirectionTableRow tableRow1;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Arguments arrive in the same order as the field declarations. Swapping two of the same-typed
     * TextView parameters would still compile but would bind the wrong views to the fields.
     */
    private PastInvoicesInvoiceListRowBinding(@NonNull LinearLayout rootView,
                                              @NonNull TextView InvoiceAmountTV, @NonNull TextView InvoiceCommentTV,
                                              @NonNull TextView InvoiceDateTV, @NonNull TextView InvoiceDiscTV,
                                              @NonNull TextView InvoiceDueDateTV, @NonNull TextView InvoiceIDTV,
                                              @NonNull ChangeDirectionLinearLayout linearLayout1,
                                              @NonNull ImageView mediaFile, @NonNull TableLayout tableLayout1,
                                              @NonNull ChangeDirectionTableRow tableRow1) {
        this.rootView = rootView;
        this.InvoiceAmountTV = InvoiceAmountTV;
        this.InvoiceCommentTV = InvoiceCommentTV;
        this.InvoiceDateTV = InvoiceDateTV;
        this.InvoiceDiscTV = InvoiceDiscTV;
        this.InvoiceDueDateTV = InvoiceDueDateTV;
        this.InvoiceIDTV = InvoiceIDTV;
        this.linearLayout1 = linearLayout1;
        this.mediaFile = mediaFile;
        this.tableLayout1 = tableLayout1;
        this.tableRow1 = tableRow1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: the row is returned unattached and without layout params
     * derived from a parent.
     */
    @NonNull
    public static PastInvoicesInvoiceListRowBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PastInvoicesInvoiceListRowBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent serves only as a source of layout params. Adding the row is done by addView,
        // which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.past_invoices_invoice_list_row,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PastInvoicesInvoiceListRowBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so the code after the labeled block can name it. For
        // example, if only mediaFile is missing, the first seven lookups succeed, the eighth
        // breaks out, and the exception names mediaFile.
        int id;
        missingId: {
            id = R.id.InvoiceAmountTV;
            TextView InvoiceAmountTV = ViewBindings.findChildViewById(rootView, id);
            if (InvoiceAmountTV == null) {
                break missingId;
            }

            id = R.id.InvoiceCommentTV;
            TextView InvoiceCommentTV = ViewBindings.findChildViewById(rootView, id);
            if (InvoiceCommentTV == null) {
                break missingId;
            }

            id = R.id.InvoiceDateTV;
            TextView InvoiceDateTV = ViewBindings.findChildViewById(rootView, id);
            if (InvoiceDateTV == null) {
                break missingId;
            }

            id = R.id.InvoiceDiscTV;
            TextView InvoiceDiscTV = ViewBindings.findChildViewById(rootView, id);
            if (InvoiceDiscTV == null) {
                break missingId;
            }

            id = R.id.InvoiceDueDateTV;
            TextView InvoiceDueDateTV = ViewBindings.findChildViewById(rootView, id);
            if (InvoiceDueDateTV == null) {
                break missingId;
            }

            id = R.id.InvoiceIDTV;
            TextView InvoiceIDTV = ViewBindings.findChildViewById(rootView, id);
            if (InvoiceIDTV == null) {
                break missingId;
            }

            id = R.id.linearLayout1;
            ChangeDirectionLinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = R.id.mediaFile;
            ImageView mediaFile = ViewBindings.findChildViewById(rootView, id);
            if (mediaFile == null) {
                break missingId;
            }

            // tableLayout1 and tableRow1 are separate lookups under the root; this code does not
            // check how they are nested in the layout.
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

            // The root is cast only now, so a root that is not a LinearLayout throws
            // ClassCastException only after every child was found.
            return new PastInvoicesInvoiceListRowBinding((LinearLayout) rootView,
                    InvoiceAmountTV, InvoiceCommentTV, InvoiceDateTV,
                    InvoiceDiscTV, InvoiceDueDateTV, InvoiceIDTV, linearLayout1,
                    mediaFile, tableLayout1, tableRow1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
}
