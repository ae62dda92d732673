/*
 * Sales screen inside a navigation drawer, with two tabs over a ViewPager2: daily sales and a
 * sales report compared to goals. onCreate binds views, sets up navigation, builds the tabs, then
 * picks a tab from the intent. When the activity is reused, onNewIntent repeats that choice. The
 * order is needed because setupTabs uses viewPager from bindViews, and selectTab uses the tabs.
 * When the sales report is hidden, the tab bar is hidden and selectTab will not switch to the
 * second tab.
 */
package com.jalvavio.android.activity;

import ui.activity.NavigationDrawerActivity;

import app.payment.DailySalesFragment;
import app.payment.SalesReportFragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvavio.BL.SalesReportLoader;
import com.jalvavio.android.R;
import com.jalvavio.android.SalesReportActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class SalesActivity extends NavigationDrawerActivity {
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;

    /**
     * Fixed two-page adapter: position 0 is daily sales, and every other position is the report
     * for no particular customer compared to goals.
     */
    public static class SalesPagerAdapter extends FragmentStateAdapter {
        public SalesPagerAdapter(FragmentManager fragmentManager,
                                 Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return DailySalesFragment.newInstance();
            } else {
                return SalesReportFragment.newInstance(null, SalesReportActivity.CompareType.ToGoal);
            }
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }

    private void setupTabs() {
        tabLayout = findViewById(R.id.sales_tabs);
        viewPager.setAdapter(new SalesPagerAdapter(getSupportFragmentManager(), getLifecycle()));

        // Tab labels follow the same position order as the adapter pages, and attach links tab
        // taps and swipes.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) ->
                tab.setText(position == 0 ? R.string.sales : R.string.periodic_sales)
        ).attach();

        // Hides only the tab bar; the pager still holds both pages.
        if (SalesReportLoader.isSalesReportHidden()) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setupNavigation();
        setupTabs();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.sales_pages);
        setSupportActionBar(toolbar);
    }

    private void handleIntent(Intent intent) {
        // A missing extra gives 0, which matches no branch in selectTab, so the current tab stays.
        int tabType = intent.getIntExtra("EXTRA_TAB_TYPE", 0);
        selectTab(tabType);
    }

    // Type 1 shows the first tab, type 2 the second unless the sales report is hidden
    private void selectTab(int tabType) {
        if (tabType == 1) {
            tabLayout.selectTab(tabLayout.getTabAt(0));
        } else if (tabType == 2 &&
                !SalesReportLoader.isSalesReportHidden()) {
            tabLayout.selectTab(tabLayout.getTabAt(1));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sales_activity;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }
}
