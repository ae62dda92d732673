/*
 * Vertical layout that builds in code a horizontally scrolling tab strip above a ViewPager.
 * setAdapter must run before setupPager: it inflates one tab per non-null title and sizes
 * tabContainers, and setupPager then focuses tab 0 and attaches the pager adapter and page
 * listener. In offline mode tabs are added right to left and pager positions are mirrored through
 * mapToDisplayIndex, so tab 0 is the rightmost tab and the last page. Tab clicks and page changes
 * meet in setFocus: a click moves the pager, and a page change clicks the matching tab unless it
 * is already selected. Page views are created on demand by TabAdapter.createTabView and cached in
 * tabContainers.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvavio.BL.UserSession;
import com.jalvavio.R;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    public interface PageChangeListener {
        void onPageSelected(View tabView, int detailedPosition);

        void onFirstPageShown(View tabView);
    }

    private HorizontalScrollView scrollView;
    private ViewGroup tabStrip;
    private ViewPager viewPager;
    /**
     * Tab views in tab-index order, not strip order; a raw List, so reads cast to View. Null until
     * the first non-null title is added.
     */
    private List tabViews;
    private TabAdapter adapter;
    /**
     * Page views by tab index, filled on demand by instantiateItem and kept after destroyItem
     * detaches them.
     */
    private ViewGroup[] tabContainers;
    /**
     * -1 until setFocus first runs; while it is -1 setFocus skips resetting a previous tab and
     * scrolling.
     */
    private int selectedIndex = -1;
    private PageChangeListener pageChangeListener;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);

        scrollView = new HorizontalScrollView(getContext());
        scrollView.setFillViewport(true);
        scrollView.setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(getContext());
        if (UserSession.getInstance().isOfflineMode()) {
            ((LinearLayout) tabStrip).setGravity(Gravity.END);
        }
        scrollView.addView(tabStrip);
        addView(scrollView);

        viewPager = new ViewPager(getContext());
        addView(viewPager);
    }

    /**
     * Called while selectedIndex still holds the old tab, since the direction comes from index -
     * selectedIndex. It brings the neighbour beyond the new tab into view: the next tab when
     * moving forward, the previous one otherwise. At either end it scrolls fully to that side,
     * with left and right swapped in offline mode because the strip is reversed. Otherwise it
     * reads the neighbour's visible rect: lying past the edge scrolls to that edge, being partly
     * cut scrolls by the hidden width.
     */
    private void scrollToTab(int index) {
        if (index - selectedIndex > 0) {
            int lastIndex = tabViews.size();
            int nextIndex = index + 1;
            // lastIndex is the tab count, so this holds for the last tab: with 5 tabs, index 4
            // gives nextIndex 5.
            if (lastIndex <= nextIndex) {
                scrollView.fullScroll(UserSession.getInstance().isOfflineMode() ? View.FOCUS_LEFT : View.FOCUS_RIGHT);
                return;
            }
            View tabView = (View) tabViews.get(nextIndex);
            Rect rect = new Rect();
            tabView.getGlobalVisibleRect(rect);
            if (UserSession.getInstance().isOfflineMode()) {
                if (rect.left < 0) {
                    scrollView.scrollTo(rect.left, 0);
                    return;
                }
                if (tabView.getWidth() > rect.width()) {
                    scrollView.scrollBy(rect.width() - tabView.getWidth(), 0);
                }
            } else {
                if (rect.right > scrollView.getWidth()) {
                    scrollView.scrollTo(rect.right, 0);
                    return;
                }
                if (tabView.getWidth() > rect.width()) {
                    scrollView.scrollBy(tabView.getWidth() - rect.width(), 0);
                }
            }
        } else {
            int prevousIndex = index - 1;
            if (prevousIndex < 0) {
                scrollView.fullScroll(UserSession.getInstance().isOfflineMode() ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
                return;
            }
            View tabView = (View) tabViews.get(prevousIndex);
            Rect rect = new Rect();
            tabView.getGlobalVisibleRect(rect);
            if (UserSession.getInstance().isOfflineMode()) {
                if (rect.right > scrollView.getWidth()) {
                    scrollView.scrollTo(rect.right, 0);
                    return;
                }
                if (tabView.getWidth() > rect.width()) {
                    scrollView.scrollBy(tabView.getWidth() - rect.width(), 0);
                }
            } else {
                if (rect.left < 0) {
                    scrollView.scrollTo(rect.left, 0);
                    return;
                }
                if (tabView.getWidth() > rect.width()) {
                    scrollView.scrollBy(rect.width() - tabView.getWidth(), 0);
                }
            }
        }
    }

    /**
     * Its own inverse, so it maps both pager position to tab index and back: with 4 tabs in
     * offline mode 0 and 3 swap, as do 1 and 2; otherwise positions are unchanged.
     */
    private int mapToDisplayIndex(int position) {
        return UserSession.getInstance().isOfflineMode() ? tabViews.size() - 1 - position : position;
    }

    /**
     * Uses performClick so the tab's own listener runs; the index check stops a page change caused
     * by that click from clicking the tab again.
     */
    private void setCurrentTab(int index) {
        if (index != selectedIndex)
            ((View) tabViews.get(index)).performClick();
    }

    private void setFocus(int index) {
        if (index == selectedIndex) return;

        if (selectedIndex != -1) {
            View prevSelectedView = (View) tabViews.get(selectedIndex);
            ((TextView) prevSelectedView.findViewById(R.id.titleText)).setTextColor(
                    getContext().getResources().getColor(R.color.tab_text_unselected)
            );
            prevSelectedView.findViewById(R.id.indicatorView).setBackground(null);
            scrollToTab(index);
        }

        // Recoloring the new tab runs even on the first call, when no old tab exists.
        View view = (View) tabViews.get(index);
        ((TextView) view.findViewById(R.id.titleText)).setTextColor(
                getContext().getResources().getColor(R.color.tab_selected)
        );
        view.findViewById(R.id.indicatorView).setBackgroundResource(
                R.color.tab_selected
        );

        selectedIndex = index;
    }

    /**
     * Null titles add no tab and take no index.
     */
    private void addTab(final String title) {
        if (title == null) return;
        if (tabViews == null) tabViews = new ArrayList();
        // Captured by the click listener, so each tab keeps its index in tabViews.
        final int index = tabViews.size();

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the strip gives it default layout params when it is added.
        View tabView = layoutInflater.inflate(R.layout.tab_item, null);
        ((TextView) tabView.findViewById(R.id.titleText)).setText(title);
        ((TextView) tabView.findViewById(R.id.titleText)).setTextColor(
                getContext().getResources().getColor(R.color.tab_text_unselected)
        );
        tabView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setFocus(index);
                // Compares tab indexes: the pager's current item is mapped to a tab, and the
                // target tab is mapped to a page.
                if (index != mapToDisplayIndex(viewPager.getCurrentItem())) {
                    viewPager.setCurrentItem(mapToDisplayIndex(index), true);
                }
            }
        });

        tabViews.add(tabView);

        // Offline mode prepends, so the strip runs right to left while tabViews stays in adapter
        // order.
        if (UserSession.getInstance().isOfflineMode()) {
            tabStrip.addView(tabView, 0);
        } else {
            tabStrip.addView(tabView);
        }
    }

    /**
     * tabViews is null unless setAdapter added a tab first. Tab 0 is focused before the page
     * listener exists, so no onPageSelected is reported for it.
     */
    public void setupPager() {
        setFocus(0);
        viewPager.setAdapter(new TabPagerAdapter(tabViews.size()));

        if (UserSession.getInstance().isOfflineMode()) {
            // Scrolls to the right end, where tab 0 sits in offline mode, 100 ms after this call
            // rather than at once.
            postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(View.FOCUS_RIGHT);
                            }
                        }
                    , 100);
            // Shows the last page, which maps to tab 0; the page listener is added only after, so
            // this change is not reported.
            viewPager.setCurrentItem(tabViews.size() - 1);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageScrollStateChanged(int i) {

            }

            // Turns the pager position into a tab index, selects that tab (a no-op when a click
            // caused the change) and reports the cached page view.
            public void onPageSelected(int i) {
                final int displayPosition = mapToDisplayIndex(i);
                setCurrentTab(displayPosition);
                if (pageChangeListener != null)
                    pageChangeListener.onPageSelected(tabContainers[displayPosition], displayPosition);
            }


        });
    }

    /**
     * getCount and getTabTitle are read once in setAdapter; createTabView is called again for an
     * index only while it keeps returning null.
     */
    public abstract static class TabAdapter {
        public abstract int getCount();

        public abstract String getTabTitle(int i);

        public abstract ViewGroup createTabView(int position);
    }

    /**
     * The page count is fixed when the adapter is built in setupPager.
     */
    class TabPagerAdapter extends PagerAdapter {
        private int pageCount;

        public TabPagerAdapter(int pageCount) {
            this.pageCount = pageCount;
        }

        /**
         * Only detaches the view; it stays cached and instantiateItem adds the same view back.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public int getCount() {
            return pageCount;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            final int detailedPosition = mapToDisplayIndex(position);
            if (tabContainers[detailedPosition] == null) {
                tabContainers[detailedPosition] = adapter.createTabView(detailedPosition);
                // onFirstPageShown fires when tab 0's view is first created, whichever pager
                // position it sits at.
                if (detailedPosition == 0 && pageChangeListener != null)
                    pageChangeListener.onFirstPageShown(tabContainers[0]);
            }
            ViewGroup viewGroup = tabContainers[detailedPosition];
            container.addView(viewGroup);
            return viewGroup;
        }

        /**
         * Pages are their own keys, since instantiateItem returns the view itself.
         */
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }
    }

    /**
     * A second call appends more tabs and replaces tabContainers, dropping cached pages.
     */
    public void setAdapter(TabAdapter adapter2) {
        adapter = adapter2;
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(adapter.getTabTitle(i));
        }
        tabContainers = new ViewGroup[tabViews.size()];
    }

    public void setOnPageChangedListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setTabsVisible(boolean visible) {
        // Hides only the strip; the pager stays visible.
        scrollView.setVisibility(visible ? VISIBLE : GONE);
    }
}
