/*
 * Binds the print_html_layout resource to typed fields for its root LinearLayout, one TextView and
 * one Button. Both inflate overloads end in bind, and callers may also pass an inflated view
 * straight to bind. bind looks up each child by id and throws before any binding object exists if
 * a child is absent.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PrintHtmlLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView Message;

    @NonNull
    public final Button PrintButton;

    /**
     * Private, so each instance comes from bind, after every view has been found.
     */
    private PrintHtmlLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView Message,
            @NonNull Button PrintButton) {
        this.rootView = rootView;
        this.Message = Message;
        this.PrintButton = PrintButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrintHtmlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrintHtmlLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout parameters without attaching. addView then
        // attaches when asked, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.print_html_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static PrintHtmlLayoutBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out with its id and fail below.
        int id;
        missingId: {
            TextView Message = ViewBindings.findChildViewById(rootView, R.id.Message);
            if (Message == null) {
                id = R.id.Message;
                break missingId;
            }

            Button PrintButton = ViewBindings.findChildViewById(rootView, R.id.PrintButton);
            if (PrintButton == null) {
                id = R.id.PrintButton;
                break missingId;
            }

            // Throws ClassCastException if the layout's root element is not a LinearLayout.
            return new PrintHtmlLayoutBinding((LinearLayout) rootView, Message, PrintButton);
        }
        // If Message is found but PrintButton is not, the message ends in ":id/PrintButton".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
