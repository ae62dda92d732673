/*
 * Binds passcode_dialog_layout to an object holding its LinearLayout root, one EditText and two
 * TextViews. inflate creates the tree and passes it to bind. bind resolves editText,
 * passcodeInputTV and passcodeUserMessageTV in that order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PasscodeDialogLayoutBinding implements ViewBinding {

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView passcodeInputTV;

    @NonNull
    public final TextView passcodeUserMessageTV;

    @NonNull
    private final LinearLayout rootView;

    private PasscodeDialogLayoutBinding(@NonNull LinearLayout rootView,
                                        @NonNull EditText editText, @NonNull TextView passcodeInputTV,
                                        @NonNull TextView passcodeUserMessageTV) {
        this.rootView = rootView;
        this.editText = editText;
        this.passcodeInputTV = passcodeInputTV;
        this.passcodeUserMessageTV = passcodeUserMessageTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PasscodeDialogLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasscodeDialogLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is never attached by this call; attaching is left to the addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.passcode_dialog_layout, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PasscodeDialogLayoutBinding bind(@NonNull View rootView) {
        // The root is not cast up front here; the cast to LinearLayout happens only at
        // construction. A root of the wrong type therefore fails with ClassCastException only
        // after all three lookups succeed.
        int id;
        missingId: {
            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.passcodeInputTV;
            TextView passcodeInputTV = ViewBindings.findChildViewById(rootView, id);
            if (passcodeInputTV == null) {
                break missingId;
            }

            id = R.id.passcodeUserMessageTV;
            TextView passcodeUserMessageTV = ViewBindings.findChildViewById(rootView, id);
            if (passcodeUserMessageTV == null) {
                break missingId;
            }

            return new PasscodeDialogLayoutBinding((LinearLayout) rootView,
                    editText, passcodeInputTV, passcodeUserMessageTV);
        }
        // Reached only through a break, so id is whichever of the three lookups first returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
}
