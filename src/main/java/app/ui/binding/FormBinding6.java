/*
 * Holds typed references to the thirty-six child views of the form6 layout, under a LinearLayout
 * root. The children are text inputs, toggle groups, buttons, a spinner and several nested
 * layouts. inflate builds the tree, optionally sized and attached to a parent, and passes it to
 * bind. bind walks a fixed list of ids, resolving each to a typed view. It gives up at the first
 * id not found, naming it in a NullPointerException. Only when every lookup succeeds does it cast
 * the root and pass all views, in constructor order, to the private constructor. The resulting
 * binding's public fields are each non-null and never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class FormBinding6 {
    /**
     * The view bind was given, cast to LinearLayout. It is private and reached through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up under the id headerLayout4. Several fields here use ids with numeric suffixes that
     * differ from the field name, such as titleText8, cancelButton2 and emailInput2.
     */
    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView titleText;

    /**
     * This field and typeGroup and modeGroup are three separate MaterialButtonToggleGroup views,
     * each found by its own id.
     */
    @NonNull
    public final MaterialButtonToggleGroup segmentGroup;

    /**
     * Declared as a plain Button, so any Button subclass found under cancelButton2 is accepted.
     * The MaterialButton fields below accept only that type or its subclasses.
     */
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final LinearLayout detailsLayout;

    /**
     * The inner edit text and its enclosing TextInputLayout, notesLayout, are bound as separate
     * required fields. The layout must give both an id, or bind fails.
     */
    @NonNull
    public final TextInputEditText notesInput;

    @NonNull
    public final TextInputLayout notesLayout;

    @NonNull
    public final MaterialButtonToggleGroup typeGroup;

    @NonNull
    public final EditText quantityInput;

    @NonNull
    public final EditText priceInput;

    @NonNull
    public final EditText totalInput;

    @NonNull
    public final EditText discountInput;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextInputEditText remarksInput;

    @NonNull
    public final TextInputLayout remarksLayout;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final Spinner categorySpinner;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final MaterialButton editButton;

    @NonNull
    public final MaterialButton deleteButton;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final MaterialButton okButton;

    @NonNull
    public final MaterialButton resetButton;

    @NonNull
    public final RelativeLayout panelLayout;

    @NonNull
    public final EditText startInput;

    @NonNull
    public final EditText endInput;

    @NonNull
    public final MaterialButtonToggleGroup modeGroup;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * Parameter order must match the argument order of the single call in bind. Many parameters
     * share a type, such as EditText or MaterialButton, so swapping two of them would still
     * compile but would bind the wrong view to a field.
     */
    private FormBinding6(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout,
            @NonNull TextView titleText, @NonNull MaterialButtonToggleGroup segmentGroup,
            @NonNull Button cancelButton, @NonNull EditText codeInput, @NonNull EditText nameInput,
            @NonNull EditText phoneInput, @NonNull EditText emailInput,
            @NonNull LinearLayout detailsLayout, @NonNull TextInputEditText notesInput,
            @NonNull TextInputLayout notesLayout, @NonNull MaterialButtonToggleGroup typeGroup,
            @NonNull EditText quantityInput, @NonNull EditText priceInput,
            @NonNull EditText totalInput, @NonNull EditText discountInput,
            @NonNull LinearLayout footerLayout, @NonNull TextView summaryText,
            @NonNull TextInputEditText remarksInput, @NonNull TextInputLayout remarksLayout,
            @NonNull MaterialButton submitButton, @NonNull LinearLayout actionsLayout,
            @NonNull Spinner categorySpinner, @NonNull ConstraintLayout contentLayout,
            @NonNull Button saveButton, @NonNull MaterialButton editButton,
            @NonNull MaterialButton deleteButton, @NonNull TextView hintText,
            @NonNull MaterialButton okButton, @NonNull MaterialButton resetButton,
            @NonNull RelativeLayout panelLayout, @NonNull EditText startInput,
            @NonNull EditText endInput, @NonNull MaterialButtonToggleGroup modeGroup,
            @NonNull MaterialButton confirmButton, @NonNull ConstraintLayout bottomLayout) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.segmentGroup = segmentGroup;
        this.cancelButton = cancelButton;
        this.codeInput = codeInput;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.detailsLayout = detailsLayout;
        this.notesInput = notesInput;
        this.notesLayout = notesLayout;
        this.typeGroup = typeGroup;
        this.quantityInput = quantityInput;
        this.priceInput = priceInput;
        this.totalInput = totalInput;
        this.discountInput = discountInput;
        this.footerLayout = footerLayout;
        this.summaryText = summaryText;
        this.remarksInput = remarksInput;
        this.remarksLayout = remarksLayout;
        this.submitButton = submitButton;
        this.actionsLayout = actionsLayout;
        this.categorySpinner = categorySpinner;
        this.contentLayout = contentLayout;
        this.saveButton = saveButton;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.hintText = hintText;
        this.okButton = okButton;
        this.resetButton = resetButton;
        this.panelLayout = panelLayout;
        this.startInput = startInput;
        this.endInput = endInput;
        this.modeGroup = modeGroup;
        this.confirmButton = confirmButton;
        this.bottomLayout = bottomLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormBinding6 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without layout params from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormBinding6 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the inflater can create layout params suited to it, but with
        // attach false. The manual addView below is then the only attach step, and it needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.form6, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormBinding6 bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // Every step assigns id before the lookup. A break therefore leaves id equal to the first
        // child, in this sequence, that could not be found. If both nameInput and saveButton4 are
        // absent, the error names nameInput, because it is checked earlier. Later children are
        // never looked up after the first gap.
        missingId: {
            // findChildViewById searches below rootView for a view with this id and returns null
            // when none matches, which triggers the break.
            id = R.id.headerLayout4;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.titleText8;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.segmentGroup;
            // The generic result is cast to MaterialButtonToggleGroup at this assignment. A child
            // with this id but a different class fails with a ClassCastException, not the
            // missing-view error.
            MaterialButtonToggleGroup segmentGroup = ViewBindings.findChildViewById(rootView, id);
            if (segmentGroup == null) {
                break missingId;
            }

            id = R.id.cancelButton2;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.codeInput;
            EditText codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.nameInput;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.phoneInput;
            EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            // The email field is bound from emailInput2, not from an id named emailInput.
            id = R.id.emailInput2;
            EditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.detailsLayout2;
            LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            // notesInput is checked before notesLayout. A layout lacking both therefore reports
            // notesInput.
            id = R.id.notesInput;
            TextInputEditText notesInput = ViewBindings.findChildViewById(rootView, id);
            if (notesInput == null) {
                break missingId;
            }

            id = R.id.notesLayout;
            TextInputLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
            if (notesLayout == null) {
                break missingId;
            }

            id = R.id.typeGroup;
            MaterialButtonToggleGroup typeGroup = ViewBindings.findChildViewById(rootView, id);
            if (typeGroup == null) {
                break missingId;
            }

            // These four inputs, quantity, price, total and discount, are plain EditText lookups.
            // Any EditText subclass with the matching id is accepted.
            id = R.id.quantityInput;
            EditText quantityInput = ViewBindings.findChildViewById(rootView, id);
            if (quantityInput == null) {
                break missingId;
            }

            id = R.id.priceInput;
            EditText priceInput = ViewBindings.findChildViewById(rootView, id);
            if (priceInput == null) {
                break missingId;
            }

            id = R.id.totalInput;
            EditText totalInput = ViewBindings.findChildViewById(rootView, id);
            if (totalInput == null) {
                break missingId;
            }

            id = R.id.discountInput;
            EditText discountInput = ViewBindings.findChildViewById(rootView, id);
            if (discountInput == null) {
                break missingId;
            }

            // The footer block starts here. Its ids, footerLayout5 and summaryText2, carry numeric
            // suffixes.
            id = R.id.footerLayout5;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.summaryText2;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            // As with the notes pair, the remarks edit text and its TextInputLayout are both
            // required and checked in that order.
            id = R.id.remarksInput;
            TextInputEditText remarksInput = ViewBindings.findChildViewById(rootView, id);
            if (remarksInput == null) {
                break missingId;
            }

            id = R.id.remarksLayout;
            TextInputLayout remarksLayout = ViewBindings.findChildViewById(rootView, id);
            if (remarksLayout == null) {
                break missingId;
            }

            id = R.id.submitButton5;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.actionsLayout;
            LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            // The spinner is found by id like the other views. bind sets up no adapter or
            // selection.
            id = R.id.categorySpinner;
            Spinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
            if (categorySpinner == null) {
                break missingId;
            }

            // The contentLayout field is a child found under contentLayout8. It is not the root,
            // unlike the same-named field in some other bindings here.
            id = R.id.contentLayout8;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // Bound from saveButton4 and typed as plain Button. The edit, delete, ok and reset
            // buttons after it must be MaterialButton instances.
            id = R.id.saveButton4;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.editButton;
            MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.deleteButton;
            MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // The ok button comes from okButton2, so a layout using an id named okButton alone
            // would fail this lookup.
            id = R.id.okButton2;
            MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.resetButton;
            MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            // The only RelativeLayout among the children, found under panelLayout3.
            id = R.id.panelLayout3;
            RelativeLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
            if (panelLayout == null) {
                break missingId;
            }

            id = R.id.startInput;
            EditText startInput = ViewBindings.findChildViewById(rootView, id);
            if (startInput == null) {
                break missingId;
            }

            id = R.id.endInput;
            EditText endInput = ViewBindings.findChildViewById(rootView, id);
            if (endInput == null) {
                break missingId;
            }

            // The third toggle group, checked after the start and end inputs. If modeGroup and
            // bottomLayout2 are both absent, modeGroup is reported.
            id = R.id.modeGroup;
            MaterialButtonToggleGroup modeGroup = ViewBindings.findChildViewById(rootView, id);
            if (modeGroup == null) {
                break missingId;
            }

            id = R.id.confirmButton2;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // The last lookup. Reaching the return below means all thirty-six children were found.
            id = R.id.bottomLayout2;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after every child lookup has passed. A
            // root of another type fails with a ClassCastException at this point.
            return new FormBinding6((LinearLayout) rootView, headerLayout, titleText, segmentGroup,
                    cancelButton, codeInput, nameInput, phoneInput, emailInput, detailsLayout,
                    notesInput, notesLayout, typeGroup, quantityInput, priceInput, totalInput,
                    discountInput, footerLayout, summaryText, remarksInput, remarksLayout,
                    submitButton, actionsLayout, categorySpinner, contentLayout, saveButton,
                    editButton, deleteButton, hintText, okButton, resetButton, panelLayout,
                    startInput, endInput, modeGroup, confirmButton, bottomLayout);
        }
        // Resolves the failing numeric id to its full resource name for the message. A missing
        // discountInput, for example, yields a message ending in id/discountInput.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
