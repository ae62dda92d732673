/*
 * Resolves six required child views of the auto-complete form layout and holds them in final
 * fields. inflate attaches the layout directly into a caller-supplied parent and then binds
 * against that parent. bind can be called on any view that already contains these children. Both
 * paths reach the private constructor only after every lookup has returned a view, so a built
 * instance never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

public final class AutoCompleteFormBinding {

    /**
     * Holds the exact view given to bind; when created through inflate this is the parent
     * container, not a view produced by the inflater.
     */
    private final View root;

    public final View divider;

    public final AutoCompleteTextView inputField;

    public final Button firstButton;

    public final TextInputLayout inputLayout;

    public final Button secondButton;

    public final Button thirdButton;

    private AutoCompleteFormBinding(
            View root,
            View divider,
            AutoCompleteTextView inputField,
            Button firstButton,
            TextInputLayout inputLayout,
            Button secondButton,
            Button thirdButton
    ) {
        this.root = root;
        this.divider = divider;
        this.inputField = inputField;
        this.firstButton = firstButton;
        this.inputLayout = inputLayout;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    public static AutoCompleteFormBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent is required because the inflate call below adds the layout to it and bind then
        // searches it; without it there would be no view to search.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout is inflated into the parent, which then serves as the root.
        inflater.inflate(R.layout.auto_complete_form, parent);
        return bind(parent);
    }

    public static AutoCompleteFormBinding bind(View view) {
        // id is set before every lookup so that, when one fails, it still names that view; if
        // inputField9 is absent, for example, id stays at R.id.inputField9, the later lookups are
        // skipped and the exception names it.
        int id = R.id.divider5;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = R.id.inputField9;
            AutoCompleteTextView inputField = ViewBindings.findChildViewById(view, id);
            if (inputField != null) {
                id = R.id.firstButton7;
                Button firstButton = ViewBindings.findChildViewById(view, id);
                if (firstButton != null) {
                    id = R.id.secondLayout;
                    TextInputLayout inputLayout = ViewBindings.findChildViewById(view, id);
                    if (inputLayout != null) {
                        id = R.id.secondButton9;
                        Button secondButton = ViewBindings.findChildViewById(view, id);
                        if (secondButton != null) {
                            id = R.id.thirdButton5;
                            Button thirdButton = ViewBindings.findChildViewById(view, id);
                            if (thirdButton != null) {
                                return new AutoCompleteFormBinding(view, divider, inputField, firstButton, inputLayout, secondButton, thirdButton);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the stored int id into
        // its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
