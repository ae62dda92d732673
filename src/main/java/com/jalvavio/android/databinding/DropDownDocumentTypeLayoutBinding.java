/*
 * Holds the drop_down_document_type_layout view, whose root is itself a TextView, so the binding
 * has one view reached through two fields. inflate creates the view and passes it to bind, and
 * bind also accepts any existing view of that layout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvavio.android.R;

public final class DropDownDocumentTypeLayoutBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textViewDocumentName;

    private DropDownDocumentTypeLayoutBinding(@NonNull TextView rootView,
            @NonNull TextView textViewDocumentName) {
        this.rootView = rootView;
        this.textViewDocumentName = textViewDocumentName;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static DropDownDocumentTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DropDownDocumentTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.drop_down_document_type_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DropDownDocumentTypeLayoutBinding bind(@NonNull View rootView) {
        // The explicit check gives a named NullPointerException before the cast below, even though
        // the parameter is marked NonNull.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView textViewDocumentName = (TextView) rootView;

        return new DropDownDocumentTypeLayoutBinding((TextView) rootView, textViewDocumentName);
    }
}
