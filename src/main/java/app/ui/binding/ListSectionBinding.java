/*
 * Wraps list_section, a RecyclerView and two text views under a ConstraintLayout. inflate creates
 * the layout detached, optionally adds it to the given parent, then calls bind. bind resolves the
 * three children in order and throws naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ListSectionBinding {
    private final ConstraintLayout rootView;
    public final TextView firstText;
    public final RecyclerView recyclerView;
    public final TextView secondText;

    private ListSectionBinding(ConstraintLayout rootView, RecyclerView recyclerView, TextView firstText, TextView secondText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListSectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // root must be non-null if attachToRoot is true, since addView is called on it directly
        // after the detached inflate.
        View inflatedView = inflater.inflate(R.layout.list_section, root, false);
        if (attachToRoot) {
            root.addView(inflatedView);
        }
        return bind(inflatedView);
    }

    public static ListSectionBinding bind(View view) {
        // The order is recyclerView9, firstText2, then secondText4. If recyclerView9 is absent,
        // the other two are never looked up and the message names recyclerView9.
        int id = R.id.recyclerView9;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView9);
        if (recyclerView != null) {
            id = R.id.firstText2;
            TextView firstText = ViewBindings.findChildViewById(view, R.id.firstText2);
            if (firstText != null) {
                id = R.id.secondText4;
                TextView secondText = ViewBindings.findChildViewById(view, R.id.secondText4);
                if (secondText != null) {
                    // The ConstraintLayout cast runs last; a different root type throws
                    // ClassCastException.
                    return new ListSectionBinding((ConstraintLayout) view, recyclerView, firstText, secondText);
                }
            }
        }
        // Converts the failed id into a resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
