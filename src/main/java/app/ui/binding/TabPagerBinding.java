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

import views.ViewFinder;

/**
 * View binding for a tabbed ViewPager2 screen with an app bar and toolbar.
 */
public final class TabPagerBinding {
    private final ConstraintLayout rootLayout;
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

    /**
     * The first of the four children not found stops the lookup, and its resource name goes into
     * the NullPointerException.
     */
    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        int id;
        // Leaves the block with the id of the first missing view
        lookup: {
            id = 2131298134;
            ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(rootView, 2131298134);
            if (pager == null) break lookup;
            // These are the same id values ExpandableListBinding2 uses for its app bar and
            // toolbar.
            id = 2131298810;
            AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(rootView, 2131298810);
            if (appBarLayout == null) break lookup;
            id = 2131299659;
            TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(rootView, 2131299659);
            if (tabLayout == null) break lookup;
            id = 2131299805;
            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, 2131299805);
            if (toolbar == null) break lookup;
            return new TabPagerBinding((ConstraintLayout) rootView, pager, appBarLayout, tabLayout, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Inflates without attaching so bind receives the new root rather than the parent.
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(2131493254, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() { return rootLayout; }
}
