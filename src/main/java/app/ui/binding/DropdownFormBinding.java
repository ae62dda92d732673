/*
 * Binds the dropdown_form layout: a ConstraintLayout root holding a TextInputLayout and an
 * AutoCompleteTextView, both looked up by ID in bind. Both inflate overloads end in bind, which
 * throws NullPointerException naming the first missing ID, so an instance always has both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a form with a single dropdown input.
 */
public final class DropdownFormBinding {
    private final ConstraintLayout root;
    public final TextInputLayout inputLayout;
    public final AutoCompleteTextView dropdown;

    private DropdownFormBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextInputLayout inputLayout,
            @NonNull AutoCompleteTextView dropdown
    ) {
        this.root = root;
        this.inputLayout = inputLayout;
        this.dropdown = dropdown;
    }

    @NonNull
    public static DropdownFormBinding bind(@NonNull View rootView) {
        // The TextInputLayout is found under ID inputLayout2 and is checked first, so a layout
        // missing both views reports only inputLayout2.
        int viewId = R.id.inputLayout2;
        TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (inputLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.dropdown;
        AutoCompleteTextView dropdown = ViewBindings.findChildViewById(rootView, viewId);
        if (dropdown == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        return new DropdownFormBinding((ConstraintLayout) rootView, inputLayout, dropdown);
    }

    @NonNull
    public static DropdownFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is neither attached nor given layout params
        // from a parent; the caller decides where it goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DropdownFormBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The root is added to parent by hand after inflation, and bind then gets the new root
        // itself. If attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.dropdown_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
