/*
 * Wraps the edit_text layout, a FrameLayout root with a single EditText child. inflate creates the
 * layout and passes its root to bind. bind can also take an existing root. bind fails with a
 * NullPointerException naming the id if the EditText is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class EditTextBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EditText inputText;

    private EditTextBinding(@NonNull FrameLayout rootView, @NonNull EditText inputText) {
        this.rootView = rootView;
        this.inputText = inputText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is attached nowhere and gets no layout parameters
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters here. The root is added separately, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditTextBinding bind(@NonNull View rootView) {
        int id;
        // Leaving the block early keeps the id of the view that was not found.
        missingId: {
            // findChildViewById searches only below rootView, so a root that itself carries
            // inputText would not be found.
            id = R.id.inputText;
            EditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new EditTextBinding((FrameLayout) rootView, inputText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
