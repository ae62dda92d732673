/*
 * Binds the toolbar_screen layout: a ConstraintLayout root holding an AppBarLayout, a Toolbar and
 * a FrameLayout with ID frameLayout, exposed as frameContainer. Either inflate overload inflates
 * the layout and hands the root to bind. bind throws NullPointerException naming the first missing
 * ID, and getRoot returns the cast root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * Screen layout containing an app bar and a main content container.
 */
public final class ToolbarScreenBinding {
    private final ConstraintLayout root;
    public final AppBarLayout appBar;
    public final FrameLayout frameContainer;
    public final Toolbar toolbar;

    private ToolbarScreenBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppBarLayout appBar,
            @NonNull FrameLayout frameContainer,
            @NonNull Toolbar toolbar
    ) {
        this.root = root;
        this.appBar = appBar;
        this.frameContainer = frameContainer;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ToolbarScreenBinding bind(@NonNull View rootView) {
        // The IDs are checked in the order appBar, frameLayout, toolbar, and only the first
        // missing one is reported.
        int viewId = R.id.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, viewId);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.frameLayout;
        FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, viewId);
        if (frameContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, viewId);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        // The cast comes after all three lookups, so a root that is not a ConstraintLayout fails
        // here with ClassCastException.
        return new ToolbarScreenBinding((ConstraintLayout) rootView, appBar, frameContainer, toolbar);
    }

    @NonNull
    public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is returned unattached and without layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The root is attached by hand after inflation so that bind receives it directly. If
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.toolbar_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
