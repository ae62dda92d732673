/*
 * A list view that reports, through ItemChangedListener, which item has become current as the user
 * scrolls. On each scroll change it works out the direction from the first visible row and its
 * offset. Going forward, it reports a new position once the top row is nearly scrolled past; going
 * back, once that row is nearly fully in view again. lastReportedPosition suppresses repeat
 * reports of the same position.
 */
package com.jalvavio.album;

import app.catalog.CategoryNode;
import app.catalog.ProductAdapter2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ProductListView extends ListView {
    private ItemChangedListener itemChangedListener;
    private int lastReportedPosition = 0;
    /**
     * First visible position and scroll offset at the previous scroll event, compared by
     * computeScrollDirection.
     */
    private int lastFirstVisible = 0;
    private int lastScrollOffset = 0;

    public interface ItemChangedListener {

        void onItemChanged(CategoryNode categoryNode, int position);
    }

    public ProductListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Returns 1 when moving forward through the list, -1 when moving back and 0 when nothing
     * moved. A change of first visible row decides; only when that row is unchanged does the
     * change in its offset decide. Example: same row with top moving from -20 to -50 gives offset
     * 50 > 20, so 1.
     */
    private int computeScrollDirection(View view) {
        int firstVisiblePosition = getFirstVisiblePosition();
        int scrollOffset = -view.getTop();
        int dfp = (int) Math.signum(firstVisiblePosition - this.lastFirstVisible);
        int dso = (int) Math.signum(scrollOffset - this.lastScrollOffset);
        this.lastFirstVisible = firstVisiblePosition;
        this.lastScrollOffset = scrollOffset;
        return dfp == 0 ? dso : dfp;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldl, int oldt) {
        super.onScrollChanged(scrollX, scrollY, oldl, oldt);
        View firstChild = getChildAt(0);
        if (firstChild != null && this.itemChangedListener != null) {
            int firstViewTop = firstChild.getTop();
            int firstViewBottom = firstViewTop + firstChild.getHeight();
            int firstVisiblePosition = getFirstVisiblePosition();
            int direction = computeScrollDirection(firstChild);
            // The adapter must be a ProductAdapter2, since items are fetched from it by position.
            ProductAdapter2 adapter = (ProductAdapter2) getAdapter();
            if (direction == 1) {
                // Going forward, the next row counts as current once the top row's bottom is at
                // most 75 px below the list's top. Example: top -130 and height 200 give bottom
                // 70, so firstVisiblePosition + 1 is reported.
                if (firstViewBottom <= 75) {
                    int lastVisiblePosition = firstVisiblePosition + 1;
                    if (lastVisiblePosition != this.lastReportedPosition) {
                        this.itemChangedListener.onItemChanged(adapter.getItem(lastVisiblePosition), lastVisiblePosition);
                    }
                    this.lastReportedPosition = lastVisiblePosition;
                }
            } else if (direction != -1) {
            } else {
                // Going back, the top row counts as current again once its top is no more than 75
                // px above the list's top.
                if (firstViewTop >= -75) {
                    if (firstVisiblePosition != this.lastReportedPosition) {
                        this.itemChangedListener.onItemChanged(adapter.getItem(firstVisiblePosition), firstVisiblePosition);
                    }
                    this.lastReportedPosition = firstVisiblePosition;
                }
            }
        }
    }

    public void setItemChangedListener(ItemChangedListener itemChangedListener) {
        this.itemChangedListener = itemChangedListener;
    }
}
