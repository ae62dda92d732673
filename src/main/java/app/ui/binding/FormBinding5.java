/*
 * Ties the views of the form5 layout to twenty-four typed fields: twenty-three are found by id
 * under the root, and one, innerLayout, is the root itself. inflate builds the tree from the
 * layout and passes its root to bind. bind checks each child in a fixed order and returns an
 * immutable holder only when all are present. The root is cast to ConstraintLayout partway through
 * the lookups, so the kind of failure a broken layout produces depends on where its problem lies
 * relative to that cast. A missing child is reported by name in a NullPointerException, while a
 * wrong root type surfaces as ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.CustomControls.InfoFooterView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

/**
 * Every field is set once by the private constructor, which only bind calls, so any binding in
 * hand has all twenty-four views non-null.
 */
public final class FormBinding5 {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The five TextInputEditText fields and five TextInputLayout fields are looked up
     * independently; bind does not check that an edit text sits inside any particular layout.
     */
    @NonNull
    public final TextInputEditText editTextOne;

    @NonNull
    public final TextInputEditText editTextTwo;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final TextInputEditText editTextThree;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final TextInputLayout layoutOne;

    @NonNull
    public final TextInputLayout layoutTwo;

    @NonNull
    public final InfoFooterView footerView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextInputEditText editTextFour;

    @NonNull
    public final TextInputLayout layoutThree;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final MaterialButton cancelButton;

    /**
     * This view is never looked up by id; it is the root view cast in bind, so changes made
     * through it act on the whole layout.
     */
    @NonNull
    public final ConstraintLayout innerLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ImageView imageThree;

    /**
     * Filled from the id footerText, not from a titleText id, so the view bound here is the
     * layout's footerText view.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextInputLayout layoutFour;

    @NonNull
    public final TextInputLayout layoutFive;

    @NonNull
    public final TextInputEditText editTextFive;

    /**
     * Parameters follow the order in which bind passes the views. Several share a type, so swapped
     * arguments still compile; keep this order matching the call in bind.
     */
    private FormBinding5(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText editTextOne,
            @NonNull TextInputEditText editTextTwo, @NonNull MaterialButton submitButton,
            @NonNull TextInputEditText editTextThree, @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo, @NonNull ImageButton imageButton,
            @NonNull TextInputLayout layoutOne, @NonNull TextInputLayout layoutTwo,
            @NonNull InfoFooterView footerView, @NonNull ConstraintLayout contentLayout,
            @NonNull TextInputEditText editTextFour, @NonNull TextInputLayout layoutThree,
            @NonNull TextView labelText, @NonNull MaterialButton cancelButton,
            @NonNull ConstraintLayout innerLayout, @NonNull ProgressBar progressBar,
            @NonNull TextView messageText, @NonNull MaterialButton actionButton,
            @NonNull ImageView imageThree, @NonNull TextView titleText,
            @NonNull TextInputLayout layoutFour, @NonNull TextInputLayout layoutFive,
            @NonNull TextInputEditText editTextFive) {
        this.rootView = rootView;
        this.editTextOne = editTextOne;
        this.editTextTwo = editTextTwo;
        this.submitButton = submitButton;
        this.editTextThree = editTextThree;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageButton = imageButton;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.footerView = footerView;
        this.contentLayout = contentLayout;
        this.editTextFour = editTextFour;
        this.layoutThree = layoutThree;
        this.labelText = labelText;
        this.cancelButton = cancelButton;
        this.innerLayout = innerLayout;
        this.progressBar = progressBar;
        this.messageText = messageText;
        this.actionButton = actionButton;
        this.imageThree = imageThree;
        this.titleText = titleText;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.editTextFive = editTextFive;
    }

    /**
     * Lookups run in field order and record their id first, so the error names the first missing
     * view. Fifteen lookups run before the root is cast and eight after. A layout lacking
     * editTextTwo throws NullPointerException on the second lookup. A layout whose root is not a
     * ConstraintLayout but which has all children throws ClassCastException at the cast, before
     * progressBar is searched. A layout with a wrong root and a missing editTextFive also throws
     * ClassCastException, because the cast comes first.
     */
    @NonNull
    public static FormBinding5 bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.editTextOne;
            TextInputEditText editTextOne = ViewBindings.findChildViewById(rootView, id);
            if (editTextOne == null) {
                break missingId;
            }

            id = R.id.editTextTwo;
            TextInputEditText editTextTwo = ViewBindings.findChildViewById(rootView, id);
            if (editTextTwo == null) {
                break missingId;
            }

            // Several ids carry suffixes the fields lack, such as submitButton3 here and
            // contentLayout6, labelText2, cancelButton4 and actionButton12 below; the lookup id,
            // not the field name, picks the view.
            id = R.id.submitButton3;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.editTextThree;
            TextInputEditText editTextThree = ViewBindings.findChildViewById(rootView, id);
            if (editTextThree == null) {
                break missingId;
            }

            id = R.id.imageOne;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.imageTwo;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.imageButton;
            ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.layoutOne;
            TextInputLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
            if (layoutOne == null) {
                break missingId;
            }

            id = R.id.layoutTwo;
            TextInputLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
            if (layoutTwo == null) {
                break missingId;
            }

            id = R.id.footerView;
            InfoFooterView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The view under contentLayout6 must be a ConstraintLayout, since findChildViewById
            // casts to the declared type and a mismatch throws ClassCastException on this
            // assignment.
            id = R.id.contentLayout6;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.editTextFour;
            TextInputEditText editTextFour = ViewBindings.findChildViewById(rootView, id);
            if (editTextFour == null) {
                break missingId;
            }

            id = R.id.layoutThree;
            TextInputLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
            if (layoutThree == null) {
                break missingId;
            }

            id = R.id.labelText2;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.cancelButton4;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            // Taken from the root instead of being searched for, because findChildViewById only
            // looks among the root's children and would not return the root itself.
            ConstraintLayout innerLayout = (ConstraintLayout) rootView;

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.actionButton12;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.imageThree;
            ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            id = R.id.footerText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.layoutFour;
            TextInputLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
            if (layoutFour == null) {
                break missingId;
            }

            id = R.id.layoutFive;
            TextInputLayout layoutFive = ViewBindings.findChildViewById(rootView, id);
            if (layoutFive == null) {
                break missingId;
            }

            id = R.id.editTextFive;
            TextInputEditText editTextFive = ViewBindings.findChildViewById(rootView, id);
            if (editTextFive == null) {
                break missingId;
            }

            // innerLayout is passed twice, as the root and as innerLayout, so both fields refer to
            // the same view.
            return new FormBinding5(innerLayout, editTextOne, editTextTwo, submitButton, editTextThree,
                    imageOne, imageTwo, imageButton, layoutOne, layoutTwo, footerView, contentLayout,
                    editTextFour, layoutThree, labelText, cancelButton, innerLayout, progressBar,
                    messageText, actionButton, imageThree, titleText, layoutFour, layoutFive,
                    editTextFive);
        }
        // Only the single view that failed is named. Views further down are never searched, so
        // fixing one missing view may expose the next on the following run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FormBinding5 inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the root gets no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormBinding5 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the root's layout parameters. Attaching is left to
        // addView below, which requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.form5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root, the same object held by innerLayout.
     */
    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }
}
