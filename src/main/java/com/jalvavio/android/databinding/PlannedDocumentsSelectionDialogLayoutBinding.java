/*
 * Binds planned_documents_selection_dialog_layout, which holds a list view and three buttons, so
 * dialog code can reach them directly. The path is inflate, then bind, then the private
 * constructor. bind checks the cancel, create-new and list views by id, takes the root itself as
 * MainLayout, then checks the OK button. A root that is not a LinearLayout or a missing child
 * stops binding with an exception.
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

public final class PlannedDocumentsSelectionDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button CancelButton;

    @NonNull
    public final Button CreateNewButton;

    /**
     * Named as its type; in expressions the name means this field, so static members of
     * android.widget.ListView need the qualified name in this class.
     */
    @NonNull
    public final ListView ListView;

    /**
     * Same object as the root; getRoot and this field return one view.
     */
    @NonNull
    public final LinearLayout MainLayout;

    @NonNull
    public final Button OkButton;

    private PlannedDocumentsSelectionDialogLayoutBinding(@NonNull LinearLayout rootView,
                                                         @NonNull Button CancelButton, @NonNull Button CreateNewButton,
                                                         @NonNull ListView ListView, @NonNull LinearLayout MainLayout,
                                                         @NonNull Button OkButton) {
        this.rootView = rootView;
        this.CancelButton = CancelButton;
        this.CreateNewButton = CreateNewButton;
        this.ListView = ListView;
        this.MainLayout = MainLayout;
        this.OkButton = OkButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlannedDocumentsSelectionDialogLayoutBinding inflate(@NonNull
                                                                       LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlannedDocumentsSelectionDialogLayoutBinding inflate(@NonNull
                                                                       LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent only for layout params; the false keeps the root detached until the flag
        // check below.
        View root = inflater.inflate(R.layout.planned_documents_selection_dialog_layout, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlannedDocumentsSelectionDialogLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.CancelButton;
            Button CancelButton = ViewBindings.findChildViewById(rootView, id);
            if (CancelButton == null) {
                break missingId;
            }

            id = R.id.CreateNewButton;
            Button CreateNewButton = ViewBindings.findChildViewById(rootView, id);
            if (CreateNewButton == null) {
                break missingId;
            }

            id = R.id.ListView;
            ListView ListView = ViewBindings.findChildViewById(rootView, id);
            if (ListView == null) {
                break missingId;
            }

            // Cast, not looked up, so this step never sets id; a missing OK button after it is
            // still reported by its own id.
            LinearLayout MainLayout = (LinearLayout) rootView;

            id = R.id.OkButton;
            Button OkButton = ViewBindings.findChildViewById(rootView, id);
            if (OkButton == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as MainLayout.
            return new PlannedDocumentsSelectionDialogLayoutBinding((LinearLayout) rootView,
                    CancelButton, CreateNewButton, ListView, MainLayout, OkButton);
        }
        // The label missingId and this local share a name without a clash, because Java keeps
        // labels in their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
