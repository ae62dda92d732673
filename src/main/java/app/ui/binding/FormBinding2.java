/*
 * Binds the views of a form laid out in a ConstraintLayout: text inputs stored alongside
 * TextInputLayouts, two dropdowns, layout helpers, and an included row that is itself bound
 * through ToolbarRowBinding. inflate hands the inflated root to bind, which looks up children in
 * order, delegates the included row to its own bind, and throws naming the first absent ID. The
 * resulting holder exposes the nested binding as a field, so the row's buttons and caption are
 * reached through it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class FormBinding2 {

    private final ConstraintLayout rootView;

    /**
     * Each input is kept separately from a TextInputLayout looked up under its own ID, so both
     * views must exist in the layout for bind to succeed.
     */
    public final TextInputEditText emailInput;

    public final TextInputLayout emailLayout;

    public final TextInputEditText passwordInput;

    public final TextInputLayout passwordLayout;

    public final AutoCompleteTextView firstDropdown;

    public final TextInputLayout firstDropdownLayout;

    public final AutoCompleteTextView secondDropdown;

    public final TextInputLayout secondDropdownLayout;

    /**
     * A Flow helper arranges the views it references within the ConstraintLayout; bind treats it
     * like any other required view.
     */
    public final Flow flowHelper;

    public final Guideline startGuideline;

    public final Guideline endGuideline;

    /**
     * A nested holder, not a View. It comes from ToolbarRowBinding.bind on the view with ID
     * R.id.itemBinding, so that row's root and children are reached through this object.
     */
    public final ToolbarRowBinding addressSection;

    /**
     * phoneInput and phoneLayout are filled from R.id.secondInput and R.id.secondLayout, not from
     * IDs matching their names.
     */
    public final TextInputEditText phoneInput;

    public final TextInputLayout phoneLayout;

    public final Group buttonGroup;

    public final TextInputEditText nameInput;

    public final TextInputLayout nameLayout;

    /**
     * Private; the only caller is bind, whose argument order must line up with these parameters
     * because several neighbours share a type.
     */
    private FormBinding2(ConstraintLayout rootView, TextInputEditText emailInput,
        TextInputLayout emailLayout, TextInputEditText passwordInput,
        TextInputLayout passwordLayout, AutoCompleteTextView firstDropdown,
        TextInputLayout firstDropdownLayout, AutoCompleteTextView secondDropdown,
        TextInputLayout secondDropdownLayout, Flow flowHelper, Guideline startGuideline,
        Guideline endGuideline, ToolbarRowBinding addressSection, TextInputEditText phoneInput,
        TextInputLayout phoneLayout, Group buttonGroup, TextInputEditText nameInput,
        TextInputLayout nameLayout) {
        this.rootView = rootView;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.firstDropdown = firstDropdown;
        this.firstDropdownLayout = firstDropdownLayout;
        this.secondDropdown = secondDropdown;
        this.secondDropdownLayout = secondDropdownLayout;
        this.flowHelper = flowHelper;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.addressSection = addressSection;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.buttonGroup = buttonGroup;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No-parent overload: the form is inflated with no parent layout parameters and left
     * unattached.
     */
    public static FormBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the form's own root for bind. When
        // attachToParent is true, the root is added to parent here, and parent then must not be
        // null.
        View root = inflater.inflate(R.layout.form2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FormBinding2 bind(View rootView) {
        // Declared before the labeled block to hold the included row's root while it is checked
        // and handed to ToolbarRowBinding.bind.
        View view;
        int id;
        missingId: {
            id = R.id.emailInput;
            TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, R.id.emailInput);
            if (emailInput == null) {
                break missingId;
            }
            id = R.id.emailLayout;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, R.id.emailLayout);
            if (emailLayout == null) {
                break missingId;
            }
            id = R.id.passwordInput;
            TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, R.id.passwordInput);
            if (passwordInput == null) {
                break missingId;
            }
            id = R.id.passwordLayout;
            TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, R.id.passwordLayout);
            if (passwordLayout == null) {
                break missingId;
            }
            id = R.id.firstDropdown;
            AutoCompleteTextView firstDropdown = ViewBindings.findChildViewById(rootView, R.id.firstDropdown);
            if (firstDropdown == null) {
                break missingId;
            }
            id = R.id.firstDropdownLayout;
            TextInputLayout firstDropdownLayout = ViewBindings.findChildViewById(rootView, R.id.firstDropdownLayout);
            if (firstDropdownLayout == null) {
                break missingId;
            }
            id = R.id.secondDropdown;
            AutoCompleteTextView secondDropdown = ViewBindings.findChildViewById(rootView, R.id.secondDropdown);
            if (secondDropdown == null) {
                break missingId;
            }
            id = R.id.secondDropdownLayout;
            TextInputLayout secondDropdownLayout = ViewBindings.findChildViewById(rootView, R.id.secondDropdownLayout);
            if (secondDropdownLayout == null) {
                break missingId;
            }
            id = R.id.flowHelper;
            Flow flowHelper = ViewBindings.findChildViewById(rootView, R.id.flowHelper);
            if (flowHelper == null) {
                break missingId;
            }
            id = R.id.startGuideline2;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, R.id.startGuideline2);
            if (startGuideline == null) {
                break missingId;
            }
            id = R.id.guidelineStart;
            // endGuideline is filled from R.id.guidelineStart, while startGuideline uses
            // R.id.startGuideline2, so edits to those IDs must follow this mapping rather than the
            // field names.
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, R.id.guidelineStart);
            if (endGuideline == null) {
                break missingId;
            }
            id = R.id.itemBinding;
            // The included row is fetched as a plain View because only its presence is checked
            // here; its typed children are resolved by the nested bind.
            view = ViewBindings.findChildViewById(rootView, R.id.itemBinding);
            if (view == null) {
                break missingId;
            }
            // ToolbarRowBinding.bind throws its own NullPointerException if the row lacks one of
            // its children, and it casts the row root to ConstraintLayout. Either failure ends
            // this bind before the phone, group and name lookups run.
            ToolbarRowBinding addressSection = ToolbarRowBinding.bind(view);
            id = R.id.secondInput;
            TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, R.id.secondInput);
            if (phoneInput == null) {
                break missingId;
            }
            id = R.id.secondLayout;
            TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, R.id.secondLayout);
            if (phoneLayout == null) {
                break missingId;
            }
            id = R.id.buttonGroup;
            Group buttonGroup = ViewBindings.findChildViewById(rootView, R.id.buttonGroup);
            if (buttonGroup == null) {
                break missingId;
            }
            id = R.id.nameInput2;
            TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, R.id.nameInput2);
            if (nameInput == null) {
                break missingId;
            }
            id = R.id.nameLayout2;
            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, R.id.nameLayout2);
            if (nameLayout == null) {
                break missingId;
            }
            // Reached only when every lookup and the nested bind have succeeded. The root cast to
            // ConstraintLayout is the last step.
            return new FormBinding2((ConstraintLayout) rootView, emailInput, emailLayout, passwordInput,
                    passwordLayout, firstDropdown, firstDropdownLayout, secondDropdown,
                    secondDropdownLayout, flowHelper, startGuideline, endGuideline, addressSection,
                    phoneInput, phoneLayout, buttonGroup, nameInput, nameLayout);
        }
        // Reports the stored ID by resource name. A failure inside the nested row bind never
        // reaches this line, because that bind throws on its own.
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }
}
