/*
 * Binds a username field and a password field, each with a TextInputLayout, under a
 * ConstraintLayout root. Only bind is offered, so the caller must already hold the inflated view;
 * bind throws naming the first required ID that is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class InputFieldsBinding {

    private final ConstraintLayout rootView;

    /**
     * The same object as the root, because bind assigns it from rootView, so container is how
     * callers reach the root.
     */
    public final ConstraintLayout container;

    public final TextInputEditText usernameInput;

    public final TextInputLayout usernameLayout;

    public final TextInputEditText passwordInput;

    public final TextInputLayout passwordLayout;

    private InputFieldsBinding(ConstraintLayout rootView, ConstraintLayout container,
        TextInputEditText usernameInput, TextInputLayout usernameLayout,
        TextInputEditText passwordInput, TextInputLayout passwordLayout) {
        this.rootView = rootView;
        this.container = container;
        this.usernameInput = usernameInput;
        this.usernameLayout = usernameLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
    }

    public static InputFieldsBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
            // ClassCastException before a missing child could be reported.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.usernameInput;
            TextInputEditText usernameInput = ViewBindings.findChildViewById(rootView, R.id.usernameInput);
            if (usernameInput == null) {
                break missingId;
            }
            id = R.id.usernameLayout;
            TextInputLayout usernameLayout = ViewBindings.findChildViewById(rootView, R.id.usernameLayout);
            if (usernameLayout == null) {
                break missingId;
            }
            // The password views use R.id.passwordInput2 and R.id.passwordLayout2, distinct from
            // the IDs FormBinding2 uses for its own password views.
            id = R.id.passwordInput2;
            TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, R.id.passwordInput2);
            if (passwordInput == null) {
                break missingId;
            }
            id = R.id.passwordLayout2;
            TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, R.id.passwordLayout2);
            if (passwordLayout == null) {
                break missingId;
            }
            return new InputFieldsBinding((ConstraintLayout) rootView, container, usernameInput,
                    usernameLayout, passwordInput, passwordLayout);
        }
        // Resolves the last stored ID to its resource name and throws. For example, a layout
        // lacking R.id.usernameLayout yields a message ending in that name, after usernameInput
        // was found.
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }
}
