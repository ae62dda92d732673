/*
 * Binds the expandable-order layout, a LinearLayout holding an app bar with toolbar, an expandable
 * list, a plain list, a content child and two buttons. inflate creates it detached, optionally
 * adds it to the parent and calls bind. bind resolves seven children in order and only constructs
 * the binding if all are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

public final class ExpandableOrderBinding {

    private final LinearLayout root;

    public final Button actionButton;

    public final LinearLayout contentLayout;

    public final ExpandableListView expandableList;

    public final ListView listView;

    public final Button submitButton;

    public final AppBarLayout appBar;

    public final Toolbar toolbar;

    private ExpandableOrderBinding(
            LinearLayout root,
            Button actionButton,
            LinearLayout contentLayout,
            ExpandableListView expandableList,
            ListView listView,
            Button submitButton,
            AppBarLayout appBar,
            Toolbar toolbar
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.expandableList = expandableList;
        this.listView = listView;
        this.submitButton = submitButton;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ExpandableOrderBinding inflate(LayoutInflater inflater) {
        // Passing a null parent means the view is returned unattached and the inflater has no
        // parent from which to build the root's layout params.
        return inflate(inflater, null, false);
    }

    public static ExpandableOrderBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Created detached in all cases; the attach step below calls addView on parent, so
        // attachToParent true with a null parent fails there.
        View root = inflater.inflate(R.layout.expandable_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ExpandableOrderBinding bind(View view) {
        int id = R.id.actionButton;
        Button actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            // Unlike the bindings in this package where contentLayout aliases the root, here it is
            // a separate child found by id, and bind fails if it is absent.
            id = R.id.contentLayout2;
            LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout != null) {
                id = R.id.expandableList;
                ExpandableListView expandableList = ViewBindings.findChildViewById(view, id);
                if (expandableList != null) {
                    id = R.id.listView7;
                    ListView listView = ViewBindings.findChildViewById(view, id);
                    if (listView != null) {
                        id = R.id.submitButton;
                        Button submitButton = ViewBindings.findChildViewById(view, id);
                        if (submitButton != null) {
                            id = R.id.appBar;
                            AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
                            if (appBar != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                                if (toolbar != null) {
                                    // The root is cast only at the end, after all seven lookups
                                    // succeed, so a root that is not a LinearLayout surfaces as
                                    // ClassCastException rather than a missing-view error.
                                    return new ExpandableOrderBinding(
                                            (LinearLayout) view,
                                            actionButton,
                                            contentLayout,
                                            expandableList,
                                            listView,
                                            submitButton,
                                            appBar,
                                            toolbar
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, which is the missing one; a layout without the
        // toolbar, for example, yields a message with the resource name of R.id.toolbar.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id)
        );
    }
}
