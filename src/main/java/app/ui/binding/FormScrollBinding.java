/*
 * Binds the scrolling form layout form_scroll, whose root is a ScrollView holding four EditText
 * fields and three CloseableSpinner controls. Callers either inflate the layout through one of the
 * two inflate overloads, both of which finish in bind, or pass an existing root to bind directly.
 * bind resolves the seven children by id in a fixed order. It constructs the binding only when all
 * seven are found; otherwise it throws with the resource name of the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavio.CustomControls.CloseableSpinner;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a scrolling form with text fields and spinners.
 */
public final class FormScrollBinding {
    /**
     * The layout root, reached from outside through getRoot.
     */
    private final ScrollView rootScrollView;
    public final EditText nameEdit;
    public final EditText codeEdit;
    public final CloseableSpinner codeSpinner;
    public final EditText quantityEdit;
    public final CloseableSpinner unitSpinner;
    public final EditText noteEdit;
    public final CloseableSpinner reasonSpinner;

    /**
     * Only bind calls this; its parameter order matches the lookup order in bind.
     */
    private FormScrollBinding(ScrollView rootScrollView, EditText nameEdit, EditText codeEdit, CloseableSpinner codeSpinner,
                              EditText quantityEdit, CloseableSpinner unitSpinner, EditText noteEdit, CloseableSpinner reasonSpinner) {
        this.rootScrollView = rootScrollView;
        this.nameEdit = nameEdit;
        this.codeEdit = codeEdit;
        this.codeSpinner = codeSpinner;
        this.quantityEdit = quantityEdit;
        this.unitSpinner = unitSpinner;
        this.noteEdit = noteEdit;
        this.reasonSpinner = reasonSpinner;
    }

    @NonNull
    public static FormScrollBinding bind(@NonNull View rootView) {
        // No initial value is needed: the first statement in the block assigns id, so it is
        // definitely assigned on every path that reaches the code after the block.
        int id;
        // Leaves the block with the id of the first missing view
        lookup: {
            id = R.id.nameEdit;
            EditText nameEdit = ViewBindings.findChildViewById(rootView, R.id.nameEdit);
            if (nameEdit == null) break lookup;
            id = R.id.codeEdit;
            EditText codeEdit = ViewBindings.findChildViewById(rootView, R.id.codeEdit);
            if (codeEdit == null) break lookup;
            id = R.id.codeSpinner;
            CloseableSpinner codeSpinner = ViewBindings.findChildViewById(rootView, R.id.codeSpinner);
            if (codeSpinner == null) break lookup;
            id = R.id.quantityEdit;
            EditText quantityEdit = ViewBindings.findChildViewById(rootView, R.id.quantityEdit);
            if (quantityEdit == null) break lookup;
            id = R.id.unitSpinner;
            CloseableSpinner unitSpinner = ViewBindings.findChildViewById(rootView, R.id.unitSpinner);
            if (unitSpinner == null) break lookup;
            id = R.id.noteEdit;
            EditText noteEdit = ViewBindings.findChildViewById(rootView, R.id.noteEdit);
            if (noteEdit == null) break lookup;
            id = R.id.reasonSpinner;
            CloseableSpinner reasonSpinner = ViewBindings.findChildViewById(rootView, R.id.reasonSpinner);
            if (reasonSpinner == null) break lookup;
            // The cast to ScrollView runs last, so a root of another type throws
            // ClassCastException here after all seven lookups have passed.
            return new FormScrollBinding((ScrollView) rootView, nameEdit, codeEdit, codeSpinner, quantityEdit, unitSpinner, noteEdit, reasonSpinner);
        }
        // Example: if unitSpinner is absent, the break after its lookup leaves id at
        // R.id.unitSpinner and the message ends in id/unitSpinner. noteEdit and reasonSpinner are
        // then never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FormScrollBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing no parent and false, so the form root is neither given parent layout
        // params nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormScrollBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The parent is used only for layout params; attaching is left to the next line so that
        // the form root, not the parent, goes to bind. attachToParent set to true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.form_scroll, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public ScrollView getRoot() { return rootScrollView; }
}
