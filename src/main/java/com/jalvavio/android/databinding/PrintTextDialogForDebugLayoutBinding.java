/*
 * Binds print_text_dialog_for_debug_layout, a LinearLayout root with a cancel button, an EditText
 * and a print button, to typed fields. Both inflate overloads end in bind, which checks the three
 * children in order and throws on the first one that is absent. MainLayout is the root cast to
 * LinearLayout, so MainLayout and getRoot() are one object.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PrintTextDialogForDebugLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button CancelButton;

    /**
     * The field has the same name as its widget class. Inside bind, once the local EditText is
     * declared, a name like EditText.x in an expression resolves to the variable, not the class.
     */
    @NonNull
    public final EditText EditText;

    @NonNull
    public final LinearLayout MainLayout;

    @NonNull
    public final Button Print;

    private PrintTextDialogForDebugLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull Button CancelButton, @NonNull EditText EditText,
            @NonNull LinearLayout MainLayout, @NonNull Button Print) {
        this.rootView = rootView;
        this.CancelButton = CancelButton;
        this.EditText = EditText;
        this.MainLayout = MainLayout;
        this.Print = Print;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrintTextDialogForDebugLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given layout parameters
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrintTextDialogForDebugLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens only through addView below, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.print_text_dialog_for_debug_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static PrintTextDialogForDebugLayoutBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out with its id and fail below.
        int id;
        missingId: {
            Button CancelButton = ViewBindings.findChildViewById(rootView, R.id.CancelButton);
            if (CancelButton == null) {
                id = R.id.CancelButton;
                break missingId;
            }

            EditText EditText = ViewBindings.findChildViewById(rootView, R.id.EditText);
            if (EditText == null) {
                id = R.id.EditText;
                break missingId;
            }

            // The root is not searched by findChildViewById, so it is used directly, and a root of
            // another class throws ClassCastException here.
            LinearLayout MainLayout = (LinearLayout) rootView;

            Button Print = ViewBindings.findChildViewById(rootView, R.id.Print);
            if (Print == null) {
                id = R.id.Print;
                break missingId;
            }

            return new PrintTextDialogForDebugLayoutBinding((LinearLayout) rootView, CancelButton,
                    EditText, MainLayout, Print);
        }
        // For example, if CancelButton and EditText are found but Print is not, the message ends
        // in ":id/Print".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
