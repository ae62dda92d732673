/*
 * Wraps the expandable_list layout, a LinearLayout root with one ExpandableListView child. It has
 * only the three-argument inflate, so callers must pass a parent, which may be null, and an attach
 * flag. inflate and bind resolve the list by id and throw a NullPointerException naming the id
 * when it is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class ExpandableListBinding4 {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ExpandableListView expandableList;

    private ExpandableListBinding4(@NonNull LinearLayout rootView,
            @NonNull ExpandableListView expandableList) {
        this.rootView = rootView;
        this.expandableList = expandableList;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpandableListBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for the root's layout parameters. The addView below needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.expandable_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExpandableListBinding4 bind(@NonNull View rootView) {
        int id;
        // Leaving the block early keeps the id of the view that was not found.
        missingId: {
            // The lookup is by expandable_list, so the layout must use exactly that id on a view
            // below the root.
            id = R.id.expandable_list;
            ExpandableListView expandableList = ViewBindings.findChildViewById(rootView, id);
            if (expandableList == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new ExpandableListBinding4((LinearLayout) rootView, expandableList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
