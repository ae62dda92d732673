/*
 * Gathers the controls of a login form laid out in a ConstraintLayout: two text inputs with their
 * TextInputLayout wrappers, a dropdown with its wrapper, an action button, a Flow helper and two
 * dividers. The static bind method is this class's only factory and takes an already created view.
 * It searches each child by id in a fixed order, stops at the first that is missing and throws an
 * exception naming it, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

/**
 * A class to bind view controls to fields
 */
public final class LoginFormBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The inner edit field. Its TextInputLayout wrapper is found separately and stored in
     * textInputLayout, so both must carry their own ids.
     */
    @NonNull
    public final TextInputEditText textInput;

    @NonNull
    public final TextInputLayout textInputLayout;

    /**
     * An AutoCompleteTextView paired with dropdownLayout as its TextInputLayout wrapper. Each is
     * looked up by its own id.
     */
    @NonNull
    public final AutoCompleteTextView dropdown;

    @NonNull
    public final TextInputLayout dropdownLayout;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * A ConstraintLayout Flow helper. It is looked up by id like an ordinary child and must exist
     * for bind to succeed.
     */
    @NonNull
    public final Flow flow;

    /**
     * Set from the bound view itself rather than from a lookup, so it is the same object as
     * rootView.
     */
    @NonNull
    public final ConstraintLayout innerLayout;

    /**
     * Found by R.id.loginDivider and typed as plain View, so a view of any class with that id
     * satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextInputEditText secondTextInput;

    @NonNull
    public final TextInputLayout secondTextInputLayout;

    @NonNull
    public final View secondDivider;

    /**
     * Assigns fields without checks. bind guarantees that each argument is non-null before calling
     * it.
     */
    private LoginFormBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextInputEditText textInput,
                             @NonNull final TextInputLayout textInputLayout,
                             @NonNull final AutoCompleteTextView dropdown,
                             @NonNull final TextInputLayout dropdownLayout,
                             @NonNull final MaterialButton actionButton, @NonNull final Flow flow,
                             @NonNull final ConstraintLayout innerLayout, @NonNull final View divider,
                             @NonNull final TextInputEditText secondTextInput,
                             @NonNull final TextInputLayout secondTextInputLayout,
                             @NonNull final View secondDivider) {
        this.rootView = rootView;
        this.textInput = textInput;
        this.textInputLayout = textInputLayout;
        this.dropdown = dropdown;
        this.dropdownLayout = dropdownLayout;
        this.actionButton = actionButton;
        this.flow = flow;
        this.innerLayout = innerLayout;
        this.divider = divider;
        this.secondTextInput = secondTextInput;
        this.secondTextInputLayout = secondTextInputLayout;
        this.secondDivider = secondDivider;
    }

    @NonNull
    public static LoginFormBinding bind(@NonNull final View view) {
        // Each id assignment precedes its lookup, so the throw reports the view that failed. For
        // example, a form with every view except R.id.flow yields a message naming R.id.flow, and
        // the dividers and second input are never searched.
        int id = R.id.textInput;
        final TextInputEditText textInput = ViewBindings.findChildViewById(view, R.id.textInput);
        if (textInput != null) {
            id = R.id.textInputLayout;
            final TextInputLayout textInputLayout =
                    ViewBindings.findChildViewById(view, R.id.textInputLayout);
            if (textInputLayout != null) {
                id = R.id.dropdown;
                final AutoCompleteTextView dropdown = ViewBindings.findChildViewById(view, R.id.dropdown);
                if (dropdown != null) {
                    id = R.id.dropdownLayout;
                    final TextInputLayout dropdownLayout =
                            ViewBindings.findChildViewById(view, R.id.dropdownLayout);
                    if (dropdownLayout != null) {
                        id = R.id.actionButton;
                        final MaterialButton actionButton =
                                ViewBindings.findChildViewById(view, R.id.actionButton);
                        if (actionButton != null) {
                            id = R.id.flow;
                            final Flow flow = ViewBindings.findChildViewById(view, R.id.flow);
                            if (flow != null) {
                                // This cast sits after the Flow lookup and before the divider
                                // lookup. A root that is not a ConstraintLayout therefore fails
                                // with ClassCastException as soon as the first six children are
                                // found, even if a later child is missing.
                                final ConstraintLayout innerLayout = (ConstraintLayout) view;
                                id = R.id.loginDivider;
                                final View divider = ViewBindings.findChildViewById(view, R.id.loginDivider);
                                if (divider != null) {
                                    // The second input and its wrapper follow the same pairing as
                                    // the first, with separate ids for the edit field and its
                                    // TextInputLayout.
                                    id = R.id.secondTextInput;
                                    final TextInputEditText secondTextInput =
                                            ViewBindings.findChildViewById(view, R.id.secondTextInput);
                                    if (secondTextInput != null) {
                                        id = R.id.secondTextInputLayout;
                                        final TextInputLayout secondTextInputLayout =
                                                ViewBindings.findChildViewById(view, R.id.secondTextInputLayout);
                                        if (secondTextInputLayout != null) {
                                            id = R.id.secondDivider;
                                            // The last lookup in the chain. Only when it succeeds
                                            // does the constructor run.
                                            final View secondDivider = ViewBindings.findChildViewById(view,
                                                    R.id.secondDivider);
                                            if (secondDivider != null) {
                                                // innerLayout is passed twice, once as rootView and
                                                // once as the innerLayout field.
                                                return new LoginFormBinding(innerLayout, textInput, textInputLayout,
                                                        dropdown, dropdownLayout, actionButton, flow,
                                                        innerLayout, divider, secondTextInput, secondTextInputLayout,
                                                        secondDivider);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name of whichever id was current when the chain
        // stopped.
        final String message =
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
