package app.ui.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jalvavio.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the main content layout.
 */
public final class MainContentBinding {
    /** Root view of the layout. */
    @NonNull
    private final CoordinatorLayout root;

    /** Stub for optionally inflated layouts. */
    @NonNull
    public final ViewStub stub;

    /** Container for the main screen content. */
    @NonNull
    public final ConstraintLayout contentLayout;

    /** Bottom navigation bar. */
    @NonNull
    public final BottomNavigationView bottomNavigation;

    /**
     * Private, so instances come only from bind(), after all three children are found.
     */
    private MainContentBinding(
            @NonNull CoordinatorLayout root,
            @NonNull ConstraintLayout contentLayout,
            @NonNull BottomNavigationView bottomNavigation,
            @NonNull ViewStub stub) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.bottomNavigation = bottomNavigation;
        this.stub = stub;
    }

    /**
     * Binds a view hierarchy to a new {@link MainContentBinding} instance.
     *
     * @param rootView root view of the layout to bind
     * @return the bound binding instance
     */
    @NonNull
    public static MainContentBinding bind(@NonNull View rootView) {
        // Lookups run content_layout, bottom_navigation, then stub. The first missing one is the
        // ID named in the exception.
        int id;
        id = R.id.content_layout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation != null) {
                id = R.id.stub;
                // The field keeps the ViewStub object itself. Once the stub is inflated, it is
                // removed from the hierarchy and this field does not point to the inflated layout.
                ViewStub stub = ViewBindings.findChildViewById(rootView, id);
                if (stub != null) {
                    // The root must be a CoordinatorLayout. The cast runs only after the three
                    // lookups succeed.
                    return new MainContentBinding((CoordinatorLayout) rootView, contentLayout, bottomNavigation, stub);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
