/*
 * Binds the list__progress layout, a ConstraintLayout root with a ListView, an AppBarLayout, a
 * ProgressBar and a Toolbar, to typed fields. Either inflate overload inflates the layout and ends
 * in bind. bind resolves the ids in order, throws at the first absent one, and casts the root
 * itself to serve as contentLayout. A returned binding therefore holds no null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

public final class ListProgressBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A framework ListView, not a RecyclerView; the view under list_view must be a ListView or its
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ListView listView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Refers to the same object as rootView, since bind casts the root instead of looking up a
     * child.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Toolbar toolbar;

    private ListProgressBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ListView listView,
            @NonNull AppBarLayout appBar,
            @NonNull ProgressBar progressBar,
            @NonNull ConstraintLayout contentLayout,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.listView = listView;
        this.appBar = appBar;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by the addView below and never by the inflater, so attachToParent true
     * needs a non-null parent.
     */
    @NonNull
    public static ListProgressBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        final View root = inflater.inflate(R.layout.list__progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches beneath the root's children with ViewBindings.findChildViewById, so the
     * root's own id cannot match. The order matters for errors: a root that is not a
     * ConstraintLayout passes the first three checks and then fails at the cast, even if toolbar
     * is also absent.
     */
    @NonNull
    public static ListProgressBinding bind(@NonNull View rootView) {
        final int listViewId = R.id.list_view;
        final ListView listView = ViewBindings.findChildViewById(rootView, listViewId);
        if (listView == null) {
            return missingId(rootView, listViewId);
        }

        final int appBarId = R.id.app_bar;
        final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, appBarId);
        if (appBar == null) {
            return missingId(rootView, appBarId);
        }

        final int progressBarId = R.id.progress_bar;
        final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, progressBarId);
        if (progressBar == null) {
            return missingId(rootView, progressBarId);
        }

        // The root view also serves as the content layout.
        final var contentLayout = (ConstraintLayout) rootView;

        final int toolbarId = R.id.toolbar;
        final Toolbar toolbar = ViewBindings.findChildViewById(rootView, toolbarId);
        if (toolbar == null) {
            return missingId(rootView, toolbarId);
        }

        // The root is cast a second time here and passed as both rootView and, through
        // contentLayout, the same object again.
        return new ListProgressBinding(
                (ConstraintLayout)
                        rootView,
                listView,
                appBar,
                progressBar,
                contentLayout,
                toolbar);
    }

    /**
     * Always throws a NullPointerException naming the absent id's resource; nothing is ever
     * returned.
     */
    @NonNull
    private static ListProgressBinding missingId(@NonNull View rootView, int missingId) {
        final String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
