/*
 * Holds direct, typed references to the views of the activity_form layout, so callers can use
 * fields instead of repeated lookups. Both inflate methods build the layout from
 * R.layout.activity_form and hand its root to bind. bind can also be called on a root that already
 * exists. It resolves twenty-eight child ids in a fixed order and builds the object only once
 * every one of them is found. The first absent id ends the walk and is named in a
 * NullPointerException. All fields are final and set once in the private constructor, so a binding
 * always points at the tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormBinding {
    /**
     * Kept private and typed as LinearLayout because bind casts the view it receives to that
     * class; getRoot is the accessor for it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AutoCompleteTextView dropdownOne;

    @NonNull
    public final AutoCompleteTextView dropdownTwo;

    @NonNull
    public final AutoCompleteTextView dropdownThree;

    @NonNull
    public final AutoCompleteTextView dropdownFour;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextInputEditText editText;

    @NonNull
    public final TextInputLayout layoutOne;

    @NonNull
    public final TextInputLayout layoutTwo;

    @NonNull
    public final TextInputLayout layoutThree;

    @NonNull
    public final TextInputLayout layoutFour;

    @NonNull
    public final Button buttonOne;

    @NonNull
    public final Button buttonTwo;

    /**
     * Unlike the other fields, this holds a nested binding object, the result of
     * InputFieldsBinding.bind on the view found under included_block, not that view itself.
     */
    @NonNull
    public final InputFieldsBinding includedBlock;

    @NonNull
    public final CheckBox checkOne;

    @NonNull
    public final CheckBox checkTwo;

    @NonNull
    public final RadioButton radioOne;

    @NonNull
    public final RadioButton radioTwo;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    /**
     * Typed only as View, so nothing beyond View methods can be called on it without a cast.
     */
    @NonNull
    public final View view;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final Group group;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument;
     * the constructor just stores references. Several neighbouring parameters share a type, such
     * as the four AutoCompleteTextViews and the four TextInputLayouts, so arguments swapped among
     * them would still compile and put the wrong widget in a field.
     */
    private FormBinding(@NonNull LinearLayout rootView, @NonNull AutoCompleteTextView dropdownOne,
        @NonNull AutoCompleteTextView dropdownTwo, @NonNull AutoCompleteTextView dropdownThree,
        @NonNull AutoCompleteTextView dropdownFour, @NonNull Guideline guidelineStart,
        @NonNull Guideline guidelineEnd, @NonNull Toolbar toolbar, @NonNull AppBarLayout appBar,
        @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText editText,
        @NonNull TextInputLayout layoutOne, @NonNull TextInputLayout layoutTwo,
        @NonNull TextInputLayout layoutThree, @NonNull TextInputLayout layoutFour,
        @NonNull Button buttonOne, @NonNull Button buttonTwo,
        @NonNull InputFieldsBinding includedBlock,
        @NonNull CheckBox checkOne, @NonNull CheckBox checkTwo, @NonNull RadioButton radioOne,
        @NonNull RadioButton radioTwo, @NonNull TextView textOne, @NonNull TextView textTwo,
        @NonNull TextView textThree, @NonNull View view, @NonNull ImageView imageOne,
        @NonNull ImageView imageTwo, @NonNull Group group) {
        this.rootView = rootView;
        this.dropdownOne = dropdownOne;
        this.dropdownTwo = dropdownTwo;
        this.dropdownThree = dropdownThree;
        this.dropdownFour = dropdownFour;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.inputLayout = inputLayout;
        this.editText = editText;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.includedBlock = includedBlock;
        this.checkOne = checkOne;
        this.checkTwo = checkTwo;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.view = view;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.group = group;
    }

    /**
     * Returns the very view that was passed to bind, cast to LinearLayout, not a copy.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout parameters from a
     * parent until it is added somewhere.
     */
    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only to produce layout parameters for the root, and inflation itself
     * never attaches. The root is added with addView only when attachToParent is true, so parent
     * must be non-null whenever that flag is true.
     */
    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes LayoutInflater return the inflated root rather than the parent,
        // which is the view bind has to receive.
        View root = inflater.inflate(R.layout.activity_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order differs from the field order and only decides which id gets reported when
     * several are absent. For example, if both radio_two and toolbar are missing, the walk breaks
     * with id set to radio_two and toolbar is never checked. rootView must be a LinearLayout, or
     * the cast on the success path throws ClassCastException after all lookups have passed.
     */
    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Every failed check breaks out of this labelled block and skips the return, so the code
        // after the block runs only when a lookup returned null.
        missingId: {
            id = R.id.edit_text;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when no descendant has the id. A view with this id of an unrelated
            // class fails the assignment with ClassCastException instead of breaking.
            TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.input_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.radio_one;
            RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
            if (radioOne == null) {
                break missingId;
            }

            id = R.id.radio_two;
            RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
            if (radioTwo == null) {
                break missingId;
            }

            id = R.id.form_text_one;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.form_guideline_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.form_guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.checkOne;
            CheckBox checkOne = ViewBindings.findChildViewById(rootView, id);
            if (checkOne == null) {
                break missingId;
            }

            id = R.id.checkTwo;
            CheckBox checkTwo = ViewBindings.findChildViewById(rootView, id);
            if (checkTwo == null) {
                break missingId;
            }

            id = R.id.included_block;
            // Looked up as a plain View because only its presence is checked here; the typed
            // access comes from the nested binding built on the next step.
            View includedBlock = ViewBindings.findChildViewById(rootView, id);
            if (includedBlock == null) {
                break missingId;
            }
            // Nothing here catches exceptions, so anything InputFieldsBinding.bind throws
            // propagates unchanged. Because this runs before the later ids are checked, a failure
            // inside the included block surfaces ahead of, for example, a missing button_one.
            InputFieldsBinding binding_includedBlock = InputFieldsBinding.bind(includedBlock);

            id = R.id.button_one;
            Button buttonOne = ViewBindings.findChildViewById(rootView, id);
            if (buttonOne == null) {
                break missingId;
            }

            id = R.id.button_two;
            Button buttonTwo = ViewBindings.findChildViewById(rootView, id);
            if (buttonTwo == null) {
                break missingId;
            }

            id = R.id.dropdown_one;
            AutoCompleteTextView dropdownOne = ViewBindings.findChildViewById(rootView, id);
            if (dropdownOne == null) {
                break missingId;
            }

            id = R.id.form_layout_one;
            TextInputLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
            if (layoutOne == null) {
                break missingId;
            }

            id = R.id.dropdown_two;
            AutoCompleteTextView dropdownTwo = ViewBindings.findChildViewById(rootView, id);
            if (dropdownTwo == null) {
                break missingId;
            }

            id = R.id.form_layout_two;
            TextInputLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
            if (layoutTwo == null) {
                break missingId;
            }

            id = R.id.dropdown_three;
            AutoCompleteTextView dropdownThree = ViewBindings.findChildViewById(rootView, id);
            if (dropdownThree == null) {
                break missingId;
            }

            id = R.id.form_layout_three;
            TextInputLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
            if (layoutThree == null) {
                break missingId;
            }

            id = R.id.dropdown_four;
            AutoCompleteTextView dropdownFour = ViewBindings.findChildViewById(rootView, id);
            if (dropdownFour == null) {
                break missingId;
            }

            id = R.id.form_layout_four;
            TextInputLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
            if (layoutFour == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.form_text_two;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.image_one;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.form_text_three;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.image_two;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            // The cast succeeds only when the layout's root is a LinearLayout. Argument positions
            // must follow the constructor's parameter list, not the lookup order above.
            return new FormBinding((LinearLayout) rootView, dropdownOne, dropdownTwo, dropdownThree,
                dropdownFour, guidelineStart, guidelineEnd, toolbar, appBar, inputLayout, editText,
                layoutOne, layoutTwo, layoutThree, layoutFour, buttonOne, buttonTwo,
                binding_includedBlock, checkOne, checkTwo, radioOne, radioTwo, textOne,
                textTwo, textThree, view, imageOne, imageTwo, group);
        }
        // Reached only through a break, with id still holding the id whose lookup failed.
        // getResourceName turns it into a package:type/entry name, so a missing form_text_two
        // yields a name ending in id/form_text_two.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces at bind time as a NullPointerException carrying the resource name,
        // which tells the caller which view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
