// Stand-in for the expandable RecyclerView library (com.thoughtbot:expandablerecyclerview), which
// no registry here serves. Written from what this app calls: a list of groups whose children show
// when a group is tapped.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.ArrayList;
import java.util.List;

/** A titled group of child items. */
public class ExpandableGroup<T> {
    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items != null ? items : new ArrayList<>();
    }


    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }
}
