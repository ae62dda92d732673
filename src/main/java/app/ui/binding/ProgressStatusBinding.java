/*
 * Ties a status TextView and a LinearProgressIndicator from the progress_status layout to fields
 * under a ConstraintLayout root. bind finds the two in order and throws a NullPointerException
 * naming the first one missing. Otherwise it casts the root and returns an immutable holder. Both
 * inflate methods build the tree and end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

public final class ProgressStatusBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView statusText;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    private ProgressStatusBinding(@NonNull ConstraintLayout rootView, @NonNull TextView statusText, @NonNull LinearProgressIndicator progressIndicator) {
        this.rootView = rootView;
        this.statusText = statusText;
        this.progressIndicator = progressIndicator;
    }

    /**
     * If statusText4 is missing, id still holds it when the break fires, so the message names it
     * and progressIndicator is not searched.
     */
    @NonNull
    public static ProgressStatusBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.statusText4;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.progressIndicator;
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ProgressStatusBinding((ConstraintLayout) rootView, statusText,
                    progressIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates detached, without a parent.
     */
    @NonNull
    public static ProgressStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout parameters. addView attaches the root below and
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.progress_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }
}
