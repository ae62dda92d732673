/*
 * Gives typed access to the list, app bar and toolbar of the list_toolbar layout, under a
 * ConstraintLayout root. inflate creates the layout and passes its root to bind. bind can also
 * take an existing root. bind resolves the three children by id. It throws a NullPointerException
 * naming the first missing id, and otherwise stores the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvavio.R;

public final class ListToolbarBinding3 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ListView listView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The list comes first in the parameters, matching the order bind looks the views up. Each
     * parameter has a distinct type, so a misordered call would not compile.
     */
    private ListToolbarBinding3(@NonNull ConstraintLayout rootView, @NonNull ListView listView,
            @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.listView = listView;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListToolbarBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListToolbarBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added separately. With attachToParent true, parent
        // must not be null.
        View root = inflater.inflate(R.layout.list_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListToolbarBinding3 bind(@NonNull View rootView) {
        int id;
        // Leaving the block early keeps the id of the view that was not found.
        missingId: {
            // The list is looked up by list_view, so the layout needs exactly that id below the
            // root.
            id = R.id.list_view;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast last, so a root of the wrong type throws ClassCastException only
            // after all three views are found.
            return new ListToolbarBinding3((ConstraintLayout) rootView, listView, appBar, toolbar);
        }
        // id names the lookup that returned null, because each break leaves the block right after
        // its own lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
