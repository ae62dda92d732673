/*
 * Holds typed references to the app bar, tab strip, toolbar and ViewPager2 of the tabbed_pager
 * layout. inflate builds the layout and passes it to bind. bind finds the four children by ID in
 * order and throws, naming the first missing one. bind does not link the tabs to the pager or give
 * the pager an adapter; that wiring is left to callers.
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

public final class TabbedPagerBinding {
    private final ConstraintLayout root;

    public final AppBarLayout appBar;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    /**
     * Found under R.id.pager, the last of the four lookups.
     */
    public final ViewPager2 pager;

    private TabbedPagerBinding(ConstraintLayout root,
                               AppBarLayout appBar,
                               TabLayout tabLayout,
                               Toolbar toolbar,
                               ViewPager2 pager) {
        this.root = root;
        this.appBar = appBar;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.pager = pager;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static TabbedPagerBinding bind(@NonNull View rootView) {
        // id is updated before each search; with only the pager absent, the exception names
        // R.id.pager.
        int id = R.id.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
        if (appBar != null) {
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
            if (tabLayout != null) {
                id = R.id.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                if (toolbar != null) {
                    id = R.id.pager;
                    ViewPager2 pager = ViewBindings.findChildViewById(rootView, R.id.pager);
                    if (pager != null) {
                        // The root is cast only after all four lookups succeed; any other root
                        // type throws ClassCastException.
                        return new TabbedPagerBinding((ConstraintLayout) rootView, appBar, tabLayout, toolbar, pager);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Inflated detached so that addView below is the only place the view joins parent.
        View root = inflater.inflate(R.layout.tabbed_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
