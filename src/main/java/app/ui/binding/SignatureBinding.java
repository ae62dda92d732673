/*
 * Holds typed references to the views of the signature layout: clear, back and save buttons and a
 * SignaturePad from the silkysignature library. inflate builds the layout and passes it to bind.
 * bind finds the four children by ID in order and throws, naming the first missing one. Handling
 * taps and reading the pad are left to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.android.R;
import com.williamww.silkysignature.views.SignaturePad;

import androidx.viewbinding.ViewBindings;

public final class SignatureBinding {
    private final ConstraintLayout root;

    /**
     * Filled from the view with ID R.id.submitButton.
     */
    public final Button clearButton;
    public final ImageButton backButton;
    public final Button saveButton;
    /**
     * Found under R.id.signaturePad; it is the last lookup in bind.
     */
    public final SignaturePad signaturePad;

    private SignatureBinding(ConstraintLayout root,
                             Button clearButton,
                             ImageButton backButton,
                             Button saveButton,
                             SignaturePad signaturePad) {
        this.root = root;
        this.clearButton = clearButton;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.signaturePad = signaturePad;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static SignatureBinding bind(@NonNull View rootView) {
        // id always holds the ID being searched. If the two buttons are found but saveButton2 is
        // not, the message names R.id.saveButton2.
        int id = R.id.submitButton;
        Button clearButton = ViewBindings.findChildViewById(rootView, R.id.submitButton);
        if (clearButton != null) {
            id = R.id.backButton2;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.backButton2);
            if (backButton != null) {
                id = R.id.saveButton2;
                Button saveButton = ViewBindings.findChildViewById(rootView, R.id.saveButton2);
                if (saveButton != null) {
                    id = R.id.signaturePad;
                    SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, R.id.signaturePad);
                    if (signaturePad != null) {
                        // The cast runs after all four lookups; a root other than a
                        // ConstraintLayout throws ClassCastException.
                        return new SignatureBinding((ConstraintLayout) rootView, clearButton, backButton, saveButton, signaturePad);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static SignatureBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, leaving placement to the caller.
        return inflate(inflater, null, false);
    }

    public static SignatureBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflated detached and added by hand only when attachToParent is true, so it is never
        // added twice.
        View root = inflater.inflate(R.layout.signature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
