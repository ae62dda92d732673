// Stand-in for the expandable RecyclerView library (com.thoughtbot:expandablerecyclerview), which
// no registry here serves. Written from what this app calls: a list of groups whose children show
// when a group is tapped.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

/** The groups and which of them are expanded; maps list positions to group and child. */
public class ExpandableList {
    public List<? extends ExpandableGroup> groups;
    public boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    private int rowsOf(int group) {
        return expandedGroupIndexes.length > group && expandedGroupIndexes[group] ? groups.get(group).getItemCount() + 1 : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += rowsOf(i);
        }
        return count;
    }

    /** {group, child} for a list position; child is -1 for the group row itself. */
    public int[] getUnflattenedPosition(int position) {
        int pos = position;
        for (int i = 0; i < groups.size(); i++) {
            int rows = rowsOf(i);
            if (pos < rows) {
                return new int[]{i, pos - 1};
            }
            pos -= rows;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    /** List position of a group's row. */
    public int getFlattenedGroupIndex(int group) {
        int pos = 0;
        for (int i = 0; i < group; i++) {
            pos += rowsOf(i);
        }
        return pos;
    }
}
