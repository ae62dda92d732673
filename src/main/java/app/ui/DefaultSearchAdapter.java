/*
 * Row adapter for ItemSearchDialog3's search field; a tapped row's position goes to the enclosing
 * dialog's selectItem.
 */
package app.ui;

import android.app.Activity;

import java.util.List;

class DefaultSearchAdapter extends ItemSearchDialog3.ItemSearchAdapter {
    final ItemSearchDialog3 owner;

    DefaultSearchAdapter(ItemSearchDialog3 owner, Activity activity, List items) {
        owner.super(activity, items);
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position) {
        owner.selectItem(position);
    }
};
