/*
 * Binds activity_grid_tab, whose ConstraintLayout root holds an AutoMeasureGridView, a list view,
 * a tab layout and an app bar with a toolbar. inflate builds the layout, and bind resolves five
 * child ids in order, throwing a NullPointerException that names the first missing one. The root
 * also serves as the content field, so the class has six view fields but only five lookups.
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

import com.jalvavio.CustomControls.AutoMeasureGridView;
import com.jalvavio.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class GridTabBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ListView listView;

    @NonNull
    public final AutoMeasureGridView gridView;

    /**
     * Refers to the same object as the private root, not to a child; bind assigns the cast root
     * here without any lookup.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    /**
     * gridView comes before listView here although the fields are declared the other way round, so
     * callers must follow this parameter order.
     */
    private GridTabBinding(@NonNull ConstraintLayout rootView,
        @NonNull AutoMeasureGridView gridView, @NonNull ListView listView,
        @NonNull ConstraintLayout content, @NonNull AppBarLayout appBar,
        @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.listView = listView;
        this.gridView = gridView;
        this.content = content;
        this.tabLayout = tabLayout;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_grid_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GridTabBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.gridView;
            AutoMeasureGridView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            id = R.id.listView;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // The cast runs before the remaining lookups. A missing gridView or listView is still
            // reported first, but a root that is not a ConstraintLayout throws ClassCastException
            // even if app_bar, tab_layout or toolbar is also missing.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // content is passed twice, as the root and as the content field, so getRoot() and
            // content return the same view.
            return new GridTabBinding(content, gridView, listView, content,
                appBar, tabLayout, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
