/*
 * Holds typed references to the views of the form_input layout: a title, a message, a close image
 * button, a submit button and a Material text field with its layout. inflate builds the layout and
 * passes it to bind. bind finds each child by ID in a fixed order and throws, naming the first one
 * missing. The root itself is taken by cast rather than by lookup, so getRoot and contentLayout
 * return the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class FormInputBinding {
    /**
     * Same object as contentLayout; both are set from the single cast root in bind.
     */
    private final ConstraintLayout root;

    /**
     * Found under R.id.seventhImageButton.
     */
    public final ImageButton closeButton;
    /**
     * The edit text and its surrounding TextInputLayout are stored as separate fields. inputEdit
     * is searched before inputLayout, so a layout missing both reports inputEdit.
     */
    public final TextInputEditText inputEdit;
    public final Button submitButton;
    public final TextInputLayout inputLayout;
    public final TextView messageView;
    public final TextView titleView;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    private FormInputBinding(ConstraintLayout root,
                             TextView titleView,
                             ImageButton closeButton,
                             TextView messageView,
                             androidx.constraintlayout.widget.ConstraintLayout contentLayout,
                             Button submitButton,
                             TextInputEditText inputEdit,
                             TextInputLayout inputLayout) {
        this.root = root;
        this.titleView = titleView;
        this.closeButton = closeButton;
        this.messageView = messageView;
        this.contentLayout = contentLayout;
        this.submitButton = submitButton;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static FormInputBinding bind(@NonNull View rootView) {
        // id tracks the ID currently being searched so the exception below can name the missing
        // view. It names R.id.messageView, for example, if the title and close button were found
        // but the message was not.
        int id = R.id.titleView5;
        TextView titleView = ViewBindings.findChildViewById(rootView, R.id.titleView5);
        if (titleView != null) {
            id = R.id.seventhImageButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, R.id.seventhImageButton);
            if (closeButton != null) {
                id = R.id.messageView;
                TextView messageView = ViewBindings.findChildViewById(rootView, R.id.messageView);
                if (messageView != null) {
                    // The cast happens after three successful lookups. A root that is not a
                    // ConstraintLayout throws ClassCastException before submitButton2 is ever
                    // searched.
                    androidx.constraintlayout.widget.ConstraintLayout contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
                    id = R.id.submitButton2;
                    Button submitButton = ViewBindings.findChildViewById(rootView, R.id.submitButton2);
                    if (submitButton != null) {
                        id = R.id.inputEdit;
                        TextInputEditText inputEdit = ViewBindings.findChildViewById(rootView, R.id.inputEdit);
                        if (inputEdit != null) {
                            id = R.id.inputLayout4;
                            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, R.id.inputLayout4);
                            if (inputLayout != null) {
                                // contentLayout fills both the root parameter and the
                                // contentLayout parameter.
                                return new FormInputBinding(contentLayout, titleView, closeButton, messageView, contentLayout, submitButton, inputEdit, inputLayout);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:id/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FormInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, leaving the caller to place getRoot in a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    public static FormInputBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflated detached and then added by hand, so the view joins parent only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.form_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
