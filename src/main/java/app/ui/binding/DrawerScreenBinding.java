package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalvavio.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the drawer screen layout.
 */
public final class DrawerScreenBinding {

    /** Root drawer layout of the screen. */
    @NonNull
    private final DrawerLayout root;

    /** Drawer layout of the screen; the same view as the root. */
    @NonNull
    public final DrawerLayout drawerLayout;

    /** Binding for the main content area. */
    @NonNull
    public final MainContentBinding contentInclude;

    /** Binding for the navigation drawer. */
    @NonNull
    public final NavigationBinding navigationInclude;

    private DrawerScreenBinding(
            @NonNull DrawerLayout root,
            @NonNull MainContentBinding contentInclude,
            @NonNull DrawerLayout drawerLayout,
            @NonNull NavigationBinding navigationInclude) {
        this.root = root;
        this.contentInclude = contentInclude;
        this.drawerLayout = drawerLayout;
        this.navigationInclude = navigationInclude;
    }

    @NonNull
    public DrawerLayout getRoot() {
        return root;
    }

    /**
     * Binds a view hierarchy to a new {@link DrawerScreenBinding} instance.
     *
     * @param rootView root view of the layout to bind
     * @return the bound binding instance
     */
    @NonNull
    public static DrawerScreenBinding bind(@NonNull View rootView) {
        // id tracks only this class's own lookups. A failure inside MainContentBinding.bind() or
        // NavigationBinding.bind() throws from those methods, naming an ID within the included
        // layout.
        int id;
        id = R.id.contentInclude;
        View contentInclude = ViewBindings.findChildViewById(rootView, id);
        if (contentInclude != null) {
            // The content include is bound before the navigation include is looked up. A broken
            // content include therefore fails first, even when navigationInclude is also missing.
            MainContentBinding contentBinding = MainContentBinding.bind(contentInclude);
            // Cast before the second lookup, so a root that is not a DrawerLayout throws
            // ClassCastException here whether or not navigationInclude exists.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;
            id = R.id.navigationInclude;
            View navigationInclude = ViewBindings.findChildViewById(rootView, id);
            if (navigationInclude != null) {
                NavigationBinding navigationBinding = NavigationBinding.bind(navigationInclude);
                // The same DrawerLayout fills both root and drawerLayout, so the two fields are
                // always one object.
                return new DrawerScreenBinding(
                        drawerLayout,
                        contentBinding,
                        drawerLayout,
                        navigationBinding);
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Inflates the layout and returns a new binding instance.
     *
     * @param inflater used to inflate the layout
     * @return the newly created binding instance
     */
    @NonNull
    public static DrawerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally attaches it to the provided parent.
     *
     * @param inflater used to inflate the layout
     * @param parent   parent view to attach to, or {@code null}
     * @param attach   whether to attach the inflated view to the parent
     * @return the newly created binding instance
     */
    @NonNull
    public static DrawerScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attach) {
        // attachToRoot is false so bind() receives the layout root. When attach is true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.drawer_screen, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }
}
