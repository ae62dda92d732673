/*
 * Binds the tab_pager screen: a ConstraintLayout root with a ViewPager2, an app bar, a TabLayout
 * and a toolbar. Either inflate overload inflates the layout and ends in bind. bind finds the four
 * children by id in order and either builds the binding or throws naming the first id it cannot
 * find. getRoot returns the cast root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a tabbed ViewPager2 screen with an app bar and toolbar.
 */
public final class TabPagerBinding {
    private final ConstraintLayout rootLayout;
    /**
     * Bound from the id pager2.
     */
    public final ViewPager2 pager;
    public final AppBarLayout appBarLayout;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;

    private TabPagerBinding(ConstraintLayout rootLayout, ViewPager2 pager, AppBarLayout appBarLayout, TabLayout tabLayout, Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.pager = pager;
        this.appBarLayout = appBarLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        // No initial value is needed, because the first statement in the block assigns id before
        // any path can leave it.
        int id;
        // Leaves the block with the id of the first missing view
        lookup: {
            id = R.id.pager2;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, R.id.pager2);
            if (pager == null) break lookup;
            id = R.id.appBar;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.appBar);
            if (appBarLayout == null) break lookup;
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
            if (tabLayout == null) break lookup;
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) break lookup;
            // The cast to ConstraintLayout comes last, so a wrong root type throws
            // ClassCastException only after all four views were found.
            return new TabPagerBinding((ConstraintLayout) rootView, pager, appBarLayout, tabLayout, toolbar);
        }
        // Example: if the toolbar is missing, id holds R.id.toolbar and the message ends in
        // id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // The parent is used only for layout params; attaching is done separately so bind always
        // receives the inflated root. attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.tab_pager, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() { return rootLayout; }
}
