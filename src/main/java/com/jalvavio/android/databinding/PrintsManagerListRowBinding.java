/*
 * Binds prints_manager_list_row, a ChangeDirectionLinearLayout root, to typed fields for six
 * TextViews, an ImageView and a CheckBox. Each inflate or bind call produces a new binding for one
 * row view. bind checks the eight children in a fixed order and throws on the first one that is
 * absent. ParentLayout is the root itself rather than a searched child, so ParentLayout and
 * getRoot() return the same object.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class PrintsManagerListRowBinding implements ViewBinding {
    @NonNull
    private final ChangeDirectionLinearLayout rootView;

    @NonNull
    public final TextView Amount;

    @NonNull
    public final TextView Date;

    @NonNull
    public final TextView DocID;

    @NonNull
    public final TextView DocNameLabel;

    @NonNull
    public final TextView DueDate;

    /**
     * Same object as rootView, because bind casts the root instead of looking it up.
     */
    @NonNull
    public final ChangeDirectionLinearLayout ParentLayout;

    @NonNull
    public final ImageView PrintIndicator;

    @NonNull
    public final CheckBox checkbox;

    /**
     * A separate view from DueDate under its own id, and both must be present for bind to succeed.
     */
    @NonNull
    public final TextView dueDateTxt;

    private PrintsManagerListRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
            @NonNull TextView Amount, @NonNull TextView Date, @NonNull TextView DocID,
            @NonNull TextView DocNameLabel, @NonNull TextView DueDate,
            @NonNull ChangeDirectionLinearLayout ParentLayout, @NonNull ImageView PrintIndicator,
            @NonNull CheckBox checkbox, @NonNull TextView dueDateTxt) {
        this.rootView = rootView;
        this.Amount = Amount;
        this.Date = Date;
        this.DocID = DocID;
        this.DocNameLabel = DocNameLabel;
        this.DueDate = DueDate;
        this.ParentLayout = ParentLayout;
        this.PrintIndicator = PrintIndicator;
        this.checkbox = checkbox;
        this.dueDateTxt = dueDateTxt;
    }

    @Override
    @NonNull
    public ChangeDirectionLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrintsManagerListRowBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row root's layout_* attributes are not turned into layout parameters
        // at this point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrintsManagerListRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is passed, it supplies layout parameters without attaching. Attaching
        // happens only through addView, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.prints_manager_list_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static PrintsManagerListRowBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out with its id and fail below.
        int id;
        missingId: {
            // The found view is cast to TextView when assigned, so a view of another class under
            // this id throws ClassCastException here.
            TextView Amount = ViewBindings.findChildViewById(rootView, R.id.Amount);
            if (Amount == null) {
                id = R.id.Amount;
                break missingId;
            }

            TextView Date = ViewBindings.findChildViewById(rootView, R.id.Date);
            if (Date == null) {
                id = R.id.Date;
                break missingId;
            }

            TextView DocID = ViewBindings.findChildViewById(rootView, R.id.DocID);
            if (DocID == null) {
                id = R.id.DocID;
                break missingId;
            }

            TextView DocNameLabel = ViewBindings.findChildViewById(rootView, R.id.DocNameLabel);
            if (DocNameLabel == null) {
                id = R.id.DocNameLabel;
                break missingId;
            }

            TextView DueDate = ViewBindings.findChildViewById(rootView, R.id.DueDate);
            if (DueDate == null) {
                id = R.id.DueDate;
                break missingId;
            }

            // The root's own id is not searched, so the root is cast directly. Changing the
            // layout's root element type breaks this line and the constructor call with
            // ClassCastException.
            ChangeDirectionLinearLayout ParentLayout = (ChangeDirectionLinearLayout) rootView;

            ImageView PrintIndicator = ViewBindings.findChildViewById(rootView, R.id.PrintIndicator);
            if (PrintIndicator == null) {
                id = R.id.PrintIndicator;
                break missingId;
            }

            // The id here is lowercase (R.id.checkbox), and the lookup is case-sensitive.
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, R.id.checkbox);
            if (checkbox == null) {
                id = R.id.checkbox;
                break missingId;
            }

            TextView dueDateTxt = ViewBindings.findChildViewById(rootView, R.id.dueDateTxt);
            if (dueDateTxt == null) {
                id = R.id.dueDateTxt;
                break missingId;
            }

            // The arguments must follow the constructor's parameter order, where rootView and
            // ParentLayout are the same object.
            return new PrintsManagerListRowBinding((ChangeDirectionLinearLayout) rootView, Amount,
                    Date, DocID, DocNameLabel, DueDate, ParentLayout, PrintIndicator, checkbox,
                    dueDateTxt);
        }
        // For example, if the five text views are found but PrintIndicator is not, id is
        // R.id.PrintIndicator and the message ends in ":id/PrintIndicator".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
