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

import views.ViewFinder;

/**
 * One of its fields is a nested ToolbarRowBinding, not a view. Binding this form therefore also
 * validates that row's own views.
 */
public final class FormBinding2 {

    private final ConstraintLayout rootView;

    public final TextInputEditText emailInput;

    public final TextInputLayout emailLayout;

    public final TextInputEditText passwordInput;

    public final TextInputLayout passwordLayout;

    public final AutoCompleteTextView firstDropdown;

    public final TextInputLayout firstDropdownLayout;

    public final AutoCompleteTextView secondDropdown;

    public final TextInputLayout secondDropdownLayout;

    public final Flow flowHelper;

    public final Guideline startGuideline;

    public final Guideline endGuideline;

    public final ToolbarRowBinding addressSection;

    public final TextInputEditText phoneInput;

    public final TextInputLayout phoneLayout;

    public final Group buttonGroup;

    public final TextInputEditText nameInput;

    public final TextInputLayout nameLayout;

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

    public static FormBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. The root is added by hand so bind
     * receives the layout root, not the parent.
     */
    public static FormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(2131493321, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing ID in the order below is named in the NullPointerException. A failure
     * inside the nested row instead comes from ToolbarRowBinding.bind and names that row's view.
     */
    public static FormBinding2 bind(View rootView) {
        View view;
        int id;
        missingId: {
            id = 2131297586;
            TextInputEditText emailInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, 2131297586);
            if (emailInput == null) {
                break missingId;
            }
            id = 2131297587;
            TextInputLayout emailLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, 2131297587);
            if (emailLayout == null) {
                break missingId;
            }
            id = 2131297662;
            TextInputEditText passwordInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, 2131297662);
            if (passwordInput == null) {
                break missingId;
            }
            id = 2131297663;
            TextInputLayout passwordLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, 2131297663);
            if (passwordLayout == null) {
                break missingId;
            }
            id = 2131297718;
            AutoCompleteTextView firstDropdown = (AutoCompleteTextView) ViewFinder.findChildViewById(rootView, 2131297718);
            if (firstDropdown == null) {
                break missingId;
            }
            id = 2131297719;
            TextInputLayout firstDropdownLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, 2131297719);
            if (firstDropdownLayout == null) {
                break missingId;
            }
            id = 2131297753;
            AutoCompleteTextView secondDropdown = (AutoCompleteTextView) ViewFinder.findChildViewById(rootView, 2131297753);
            if (secondDropdown == null) {
                break missingId;
            }
            id = 2131297754;
            TextInputLayout secondDropdownLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, 2131297754);
            if (secondDropdownLayout == null) {
                break missingId;
            }
            // Only the presence and type of the Flow helper are checked. Which views it references
            // is not validated here.
            id = 2131298466;
            Flow flowHelper = (Flow) ViewFinder.findChildViewById(rootView, 2131298466);
            if (flowHelper == null) {
                break missingId;
            }
            id = 2131298557;
            Guideline startGuideline = (Guideline) ViewFinder.findChildViewById(rootView, 2131298557);
            if (startGuideline == null) {
                break missingId;
            }
            id = 2131298558;
            Guideline endGuideline = (Guideline) ViewFinder.findChildViewById(rootView, 2131298558);
            if (endGuideline == null) {
                break missingId;
            }
            // This ID marks the container of the nested row. Only its existence is checked here,
            // and ToolbarRowBinding checks what is inside it.
            id = 2131299077;
            view = ViewFinder.findChildViewById(rootView, 2131299077);
            if (view == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups. A broken row is therefore
            // reported ahead of any later missing view, and this method's id is not consulted.
            ToolbarRowBinding addressSection = ToolbarRowBinding.bind(view);
            id = 2131299448;
            TextInputEditText phoneInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, 2131299448);
            if (phoneInput == null) {
                break missingId;
            }
            id = 2131299449;
            TextInputLayout phoneLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, 2131299449);
            if (phoneLayout == null) {
                break missingId;
            }
            // Like the Flow helper, the Group is only checked for presence and type.
            id = 2131299688;
            Group buttonGroup = (Group) ViewFinder.findChildViewById(rootView, 2131299688);
            if (buttonGroup == null) {
                break missingId;
            }
            id = 2131299876;
            TextInputEditText nameInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, 2131299876);
            if (nameInput == null) {
                break missingId;
            }
            id = 2131299877;
            TextInputLayout nameLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, 2131299877);
            if (nameLayout == null) {
                break missingId;
            }
            // The root is cast only here, after all lookups and the nested bind succeed.
            return new FormBinding2((ConstraintLayout) rootView, emailInput, emailLayout, passwordInput,
                    passwordLayout, firstDropdown, firstDropdownLayout, secondDropdown,
                    secondDropdownLayout, flowHelper, startGuideline, endGuideline, addressSection,
                    phoneInput, phoneLayout, buttonGroup, nameInput, nameLayout);
        }
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }
}
