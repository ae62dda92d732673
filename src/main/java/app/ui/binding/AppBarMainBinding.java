/*
 * Gives typed access to the views of the app_bar_main layout. Callers either inflate the layout,
 * which then passes the new root to bind, or hand an existing root straight to bind. bind looks up
 * each required child by id and throws a NullPointerException naming the first id it cannot find.
 * When every view is found, the views are stored in final fields that never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvavio.R;

public final class AppBarMainBinding {
    /**
     * Holds the layout's root; contentLayout refers to this same object, because bind takes both
     * from rootView.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ExpandableListView expandableList;

    @NonNull
    public final Toolbar toolbar;

    private AppBarMainBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull ConstraintLayout contentLayout, @NonNull Toolbar toolbar,
            @NonNull ExpandableListView expandableList) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.expandableList = expandableList;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no parent to build layout parameters for the root from,
     * and nothing is attached.
     */
    @NonNull
    public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater use parent for the root's
        // layout parameters without adding the root. The add happens below, so bind always
        // receives the layout root and never the parent. parent must be non-null when
        // attachToParent is true, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.app_bar_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppBarMainBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that after a break it names the missing view. For
        // example, if appBar is found but toolbar is not, id is R.id.toolbar when the message is
        // built.
        int id;
        // Leaving the block early keeps the id of the view that was not found.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // The root is cast rather than looked up because findChildViewById searches only below
            // rootView. A root that is not a ConstraintLayout throws ClassCastException here, but
            // only after appBar has been found.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.expandableList;
            ExpandableListView expandableList = ViewBindings.findChildViewById(rootView, id);
            if (expandableList == null) {
                break missingId;
            }

            return new AppBarMainBinding((ConstraintLayout) rootView, appBar, contentLayout,
                    toolbar, expandableList);
        }
        // getResourceName turns the int id into its resource name, so the message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
