/*
 * Wraps a screen made of an expandable list under an app bar and toolbar. The layout is either
 * inflated from expandable_list2 or supplied as an existing root. Both inflate overloads end in
 * bind, which finds the list, app bar and toolbar by id in that order and throws naming the first
 * one not found. The root is cast to ConstraintLayout, kept privately and returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for an ExpandableListView screen with an app bar toolbar.
 */
public final class ExpandableListBinding2 {

    @NonNull public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull public final ExpandableListView listView;
    @NonNull public final AppBarLayout appBarLayout;

    @NonNull private final ConstraintLayout rootLayout;

    private ExpandableListBinding2(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ExpandableListView listView,
            @NonNull AppBarLayout appBarLayout,
            @NonNull androidx.appcompat.widget.Toolbar toolbar) {
        this.rootLayout  = rootLayout;
        this.listView    = listView;
        this.appBarLayout= appBarLayout;
        this.toolbar     = toolbar;
    }

    @NonNull
    public static ExpandableListBinding2 bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it holds the id that failed.
        int id = 0;
        // Leaves the block with the id of the first missing view
        lookup: {
            id = R.id.listView;
            ExpandableListView listView = ViewBindings.findChildViewById(rootView, R.id.listView);
            if (listView == null) break lookup;
            id = R.id.appBar;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.appBar);
            if (appBarLayout == null) break lookup;
            id = R.id.toolbar;
            androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) break lookup;
            // The root is cast only here, after all three lookups, so a wrong root type surfaces
            // as ClassCastException rather than as a missing-view message.
            return new ExpandableListBinding2((ConstraintLayout) rootView, listView, appBarLayout, toolbar);
        }
        // The message carries the failed id's resource name; for example, it ends in id/appBar
        // when the app bar is absent, and the toolbar is then never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ExpandableListBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpandableListBinding2 inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent is handed to the inflater only so it can build layout params; attachToRoot
        // stays false so the returned view is the layout's own root, which bind needs.
        // attachToParent set to true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.expandable_list2, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() { return rootLayout; }
}
