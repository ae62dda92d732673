/*
 * Binds prints_manager_layout, a LinearLayout root, to typed fields for a document ListView, a
 * print button, a go-back button, a ChangeDirectionCheckBox and the ChangeDirectionLinearLayout
 * that holds it. Both inflate overloads funnel into bind, which checks five children in order and
 * throws on the first one that is absent. ParentLayout is the root cast, not a searched child, so
 * it and getRoot() are the same object.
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

import com.jalvavio.CustomControls.ChangeDirectionCheckBox;
import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class PrintsManagerLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView DocListView;

    @NonNull
    public final LinearLayout ParentLayout;

    @NonNull
    public final Button PrintBtn;

    /**
     * Looked up separately from ShowVisitDocCBLayout, and both are required, so removing either id
     * from the layout makes bind throw.
     */
    @NonNull
    public final ChangeDirectionCheckBox ShowVisitDocCB;

    @NonNull
    public final ChangeDirectionLinearLayout ShowVisitDocCBLayout;

    /**
     * Bound from the id buttonGoBack_visit, so the field name and the id spelling differ.
     */
    @NonNull
    public final Button buttonGoBackVisit;

    private PrintsManagerLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ListView DocListView, @NonNull LinearLayout ParentLayout,
            @NonNull Button PrintBtn, @NonNull ChangeDirectionCheckBox ShowVisitDocCB,
            @NonNull ChangeDirectionLinearLayout ShowVisitDocCBLayout,
            @NonNull Button buttonGoBackVisit) {
        this.rootView = rootView;
        this.DocListView = DocListView;
        this.ParentLayout = ParentLayout;
        this.PrintBtn = PrintBtn;
        this.ShowVisitDocCB = ShowVisitDocCB;
        this.ShowVisitDocCBLayout = ShowVisitDocCBLayout;
        this.buttonGoBackVisit = buttonGoBackVisit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrintsManagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is not attached to anything and receives no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrintsManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and attaches through addView when requested, so parent must
        // be non-null in that case.
        View root = inflater.inflate(R.layout.prints_manager_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static PrintsManagerLayoutBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out with its id and fail below.
        int id;
        missingId: {
            ListView DocListView = ViewBindings.findChildViewById(rootView, R.id.DocListView);
            if (DocListView == null) {
                id = R.id.DocListView;
                break missingId;
            }

            // The root's own id is not searched as a child, so the root is cast directly. A root
            // of another class throws ClassCastException here.
            LinearLayout ParentLayout = (LinearLayout) rootView;

            Button PrintBtn = ViewBindings.findChildViewById(rootView, R.id.PrintBtn);
            if (PrintBtn == null) {
                id = R.id.PrintBtn;
                break missingId;
            }

            // The lookup result is cast to ChangeDirectionCheckBox on assignment. A view of
            // another class under this id throws ClassCastException rather than the missing-view
            // exception.
            ChangeDirectionCheckBox ShowVisitDocCB = ViewBindings.findChildViewById(rootView, R.id.ShowVisitDocCB);
            if (ShowVisitDocCB == null) {
                id = R.id.ShowVisitDocCB;
                break missingId;
            }

            ChangeDirectionLinearLayout ShowVisitDocCBLayout = ViewBindings.findChildViewById(rootView, R.id.ShowVisitDocCBLayout);
            if (ShowVisitDocCBLayout == null) {
                id = R.id.ShowVisitDocCBLayout;
                break missingId;
            }

            // Renaming this id in the layout means updating both references to
            // R.id.buttonGoBack_visit in this block.
            Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, R.id.buttonGoBack_visit);
            if (buttonGoBackVisit == null) {
                id = R.id.buttonGoBack_visit;
                break missingId;
            }

            // The arguments follow the constructor's parameter order, and rootView and
            // ParentLayout are one object.
            return new PrintsManagerLayoutBinding((LinearLayout) rootView, DocListView, ParentLayout, PrintBtn, ShowVisitDocCB, ShowVisitDocCBLayout, buttonGoBackVisit);
        }
        // For example, if DocListView and PrintBtn are found but ShowVisitDocCB is not, the
        // message ends in ":id/ShowVisitDocCB".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
