/*
 * Binds the document_type_layout resource, a layout made of one TextView, handing out that view as
 * both root and textViewDocumentName. Both inflate overloads end in bind, so every instance goes
 * through the same cast.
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

public final class DocumentTypeLayoutBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textViewDocumentName;

    private DocumentTypeLayoutBinding(@NonNull TextView rootView,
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
    public static DocumentTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocumentTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView instead of by the inflater; with attachToParent true and a
        // null parent, that call throws NullPointerException.
        View root = inflater.inflate(R.layout.document_type_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocumentTypeLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView fails here with ClassCastException rather than with a
        // missing-view message.
        TextView textViewDocumentName = (TextView) rootView;

        return new DocumentTypeLayoutBinding((TextView) rootView, textViewDocumentName);
    }
}
