/*
 * Callbacks for moving an item between positions or dismissing one.
 */
package com.jalvavio.android.adapters;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
