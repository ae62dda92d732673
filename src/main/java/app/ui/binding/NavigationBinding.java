/*
 * Wraps a navigation drawer layout whose root is a FrameLayout, holding a NavigationView and a
 * ConstraintIconsBinding for an included sub-layout. bind finds the included view and binds it
 * before looking up the NavigationView, and throws a NullPointerException naming the first id not
 * found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.jalvavio.R;
import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the navigation drawer layout.
 */
public final class NavigationBinding {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ConstraintIconsBinding contentInclude;

    @NonNull
    public final NavigationView navigationView;

    private NavigationBinding(
            @NonNull FrameLayout root,
            @NonNull ConstraintIconsBinding contentInclude,
            @NonNull NavigationView navigationView) {
        this.root = root;
        this.contentInclude = contentInclude;
        this.navigationView = navigationView;
    }

    /**
     * Binds the given root view to a new binding.
     */
    @NonNull
    public static NavigationBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.contentInclude;
        View contentV = ViewBindings.findChildViewById(rootView, id);
        if (contentV != null) {
            // The included view is bound before navigationView is looked up, so any exception from
            // ConstraintIconsBinding.bind comes ahead of a missing navigationView.
            ConstraintIconsBinding contentInclude = ConstraintIconsBinding.bind(contentV);
            id = R.id.navigationView;
            NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView != null) {
                // Throws ClassCastException if the root is not a FrameLayout.
                return new NavigationBinding((FrameLayout) rootView, contentInclude, navigationView);
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
