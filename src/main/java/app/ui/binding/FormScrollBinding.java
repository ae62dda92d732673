package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavio.CustomControls.CloseableSpinner;

import views.ViewFinder;

/**
 * View binding for a scrolling form with text fields and spinners.
 */
public final class FormScrollBinding {
    private final ScrollView rootScrollView;
    public final EditText nameEdit;
    public final EditText codeEdit;
    public final CloseableSpinner codeSpinner;
    public final EditText quantityEdit;
    public final CloseableSpinner unitSpinner;
    public final EditText noteEdit;
    public final CloseableSpinner reasonSpinner;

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

    /**
     * Lookups run in order, and the first null ends the block. Its id then names the missing view
     * in the NullPointerException. rootView must be a ScrollView, or the cast throws.
     */
    @NonNull
    public static FormScrollBinding bind(@NonNull View rootView) {
        int id;
        // Leaves the block with the id of the first missing view
        lookup: {
            id = 2131296262;
            EditText nameEdit = (EditText) ViewFinder.findChildViewById(rootView, 2131296262);
            if (nameEdit == null) break lookup;
            id = 2131296323;
            EditText codeEdit = (EditText) ViewFinder.findChildViewById(rootView, 2131296323);
            if (codeEdit == null) break lookup;
            id = 2131296324;
            CloseableSpinner codeSpinner = (CloseableSpinner) ViewFinder.findChildViewById(rootView, 2131296324);
            if (codeSpinner == null) break lookup;
            id = 2131296362;
            EditText quantityEdit = (EditText) ViewFinder.findChildViewById(rootView, 2131296362);
            if (quantityEdit == null) break lookup;
            id = 2131296363;
            CloseableSpinner unitSpinner = (CloseableSpinner) ViewFinder.findChildViewById(rootView, 2131296363);
            if (unitSpinner == null) break lookup;
            id = 2131296516;
            EditText noteEdit = (EditText) ViewFinder.findChildViewById(rootView, 2131296516);
            if (noteEdit == null) break lookup;
            id = 2131296522;
            CloseableSpinner reasonSpinner = (CloseableSpinner) ViewFinder.findChildViewById(rootView, 2131296522);
            if (reasonSpinner == null) break lookup;
            return new FormScrollBinding((ScrollView) rootView, nameEdit, codeEdit, codeSpinner, quantityEdit, unitSpinner, noteEdit, reasonSpinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With no parent, the root's layout_ attributes produce no LayoutParams until a container
     * supplies them.
     */
    @NonNull
    public static FormScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormScrollBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(2131493253, parent, false);
        // attachToParent true with a null parent throws on addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public ScrollView getRoot() { return rootScrollView; }
}
