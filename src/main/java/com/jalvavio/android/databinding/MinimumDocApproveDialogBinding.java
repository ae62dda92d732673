/*
 * Holds typed references to the views of the minimum_doc_approve_dialog layout, so callers use
 * fields instead of repeated view lookups. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up six required children by resource ID in a fixed order and builds the
 * binding only when all six are found. The root must be a LinearLayout, and it also serves as
 * MainLayout. If a child is absent, bind throws a NullPointerException that names the first
 * missing ID.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class MinimumDocApproveDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText ApprovalNumber;

    @NonNull
    public final Button Cancel;

    @NonNull
    public final TextView ExceedTitle;

    @NonNull
    public final TextView ExceedTitle2;

    @NonNull
    public final LinearLayout MainLayout;

    @NonNull
    public final Button Ok;

    @NonNull
    public final CloseableSpinner Spinner;

    /**
     * Private, so an instance only comes from bind, which checks every argument for null before
     * calling this constructor.
     */
    private MinimumDocApproveDialogBinding(@NonNull LinearLayout rootView,
            @NonNull EditText ApprovalNumber, @NonNull Button Cancel,
            @NonNull TextView ExceedTitle, @NonNull TextView ExceedTitle2,
            @NonNull LinearLayout MainLayout, @NonNull Button Ok,
            @NonNull CloseableSpinner Spinner) {
        this.rootView = rootView;
        this.ApprovalNumber = ApprovalNumber;
        this.Cancel = Cancel;
        this.ExceedTitle = ExceedTitle;
        this.ExceedTitle2 = ExceedTitle2;
        this.MainLayout = MainLayout;
        this.Ok = Ok;
        this.Spinner = Spinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MinimumDocApproveDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MinimumDocApproveDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, and attaching is done by hand below. Passing
        // attachToParent true with a null parent therefore fails at addView with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.minimum_doc_approve_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MinimumDocApproveDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the ID that
        // was not found. Only a complete set of views reaches the return inside the block.
        missingId: {
            id = R.id.ApprovalNumber;
            EditText ApprovalNumber = ViewBindings.findChildViewById(rootView, id);
            if (ApprovalNumber == null) {
                break missingId;
            }

            id = R.id.Cancel;
            Button Cancel = ViewBindings.findChildViewById(rootView, id);
            if (Cancel == null) {
                break missingId;
            }

            id = R.id.ExceedTitle;
            TextView ExceedTitle = ViewBindings.findChildViewById(rootView, id);
            if (ExceedTitle == null) {
                break missingId;
            }

            id = R.id.ExceedTitle2;
            TextView ExceedTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (ExceedTitle2 == null) {
                break missingId;
            }

            // MainLayout is the root itself, not a looked-up child, so it needs no null check. The
            // cast throws ClassCastException if the root is some other view type.
            LinearLayout MainLayout = (LinearLayout) rootView;

            id = R.id.Ok;
            Button Ok = ViewBindings.findChildViewById(rootView, id);
            if (Ok == null) {
                break missingId;
            }

            id = R.id.Spinner;
            CloseableSpinner Spinner = ViewBindings.findChildViewById(rootView, id);
            if (Spinner == null) {
                break missingId;
            }

            return new MinimumDocApproveDialogBinding((LinearLayout) rootView, ApprovalNumber,
                    Cancel, ExceedTitle, ExceedTitle2, MainLayout, Ok, Spinner);
        }
        // This runs only after a break, so id names the first missing view in lookup order. For
        // example, if ApprovalNumber and Ok are both absent, only ApprovalNumber is reported.
        // getResourceName returns the full package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
