/*
 * Wraps the document_type_layout2 resource, whose root is a single TextView, and exposes that view
 * both as the root and as textViewDocumentName. Callers either inflate the layout, which then
 * binds the new view, or bind a view they already hold.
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

public final class DocumentTypeLayout2Binding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Same object as rootView, since the layout has no child views to look up.
     */
    @NonNull
    public final TextView textViewDocumentName;

    private DocumentTypeLayout2Binding(@NonNull TextView rootView,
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
    public static DocumentTypeLayout2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocumentTypeLayout2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params from it, but attaching is left false
        // and done by hand below; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.document_type_layout2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocumentTypeLayout2Binding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView textViewDocumentName = (TextView) rootView;

        return new DocumentTypeLayout2Binding((TextView) rootView, textViewDocumentName);
    }
}
