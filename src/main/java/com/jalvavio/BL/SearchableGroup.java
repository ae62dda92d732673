/*
 * Holds a named, indexed group of messages split into a visible list and a hidden list, so a text
 * filter can hide items without losing them. Counts, approval checks and bulk selection look at
 * both lists, while findFirstMatch searches only the visible lists across groups.
 */
package com.jalvavio.BL;

import app.callbacks.ActivityDateHolder;

import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchableGroup {
    public String name;
    public List visible;
    private List hidden;
    public boolean flagged;
    public boolean checked;
    public int index;

    public SearchableGroup(String name, int index) {
        this.flagged = false;
        this.name = name;
        this.visible = new ArrayList();
        this.hidden = new ArrayList();
        this.checked = false;
        this.index = index;
    }

    /**
     * Groups are scanned in list order and the first non-null popup message wins; returns null
     * when no group's visible items yield one.
     */
    public static BusinessMessage findFirstMatch(List groups) {
        BusinessMessage first =null;
        for (SearchableGroup group: (List<SearchableGroup>) groups) {
            first = BusinessMessage.findPopUpMessage(group.visible);
            if (first != null) {
                break;
            }
        }
        return first;
    }

    private static int countPendingIn(List list) {
        int n = 0;
        // Items that are not BusinessMessage instances are skipped rather than counted.
        for (ActivityDateHolder el : (List<ActivityDateHolder>) list) {
            if (el instanceof BusinessMessage &&
                    !((BusinessMessage) el).isRead()) {
                n++;
            }
        }
        return n;
    }

    // Items not matching the substring are moved to the hidden list; an empty filter restores all
    public void filter(String substring) {
        // Hidden items are restored before filtering so each call filters the full set rather than
        // narrowing the previous result; restored items go to the end of visible, so their order
        // can change.
        if (hidden.size() > 0) {
            visible.addAll(hidden);
            hidden.clear();
        }
        if (!AppUtils.isNullOrEmpty(substring)) {
            Iterator it =  visible.iterator();
            while (it.hasNext()) {
                // Every item is assumed to be a BusinessMessage; any other type throws
                // ClassCastException here.
                BusinessMessage ln = (BusinessMessage) it.next();
                if (!ln.IsContainString(substring)) {
                    hidden.add(ln);
                    it.remove();
                }
            }
        }
    }
    public int totalCount() {
        return hidden.size() + visible.size();
    }

    public int countPending() {
        return countPendingIn(visible) + countPendingIn(hidden);
    }

    public boolean allApproved() {
        // An empty group counts as all approved, since neither loop finds an unselected item.
        boolean all = true;
        for (BusinessMessage m : (List<BusinessMessage>) visible) {
            if (!m.getSelected()) {
                all=false;
                break;
            }
        }
        if (all) {
            for (BusinessMessage m : (List<BusinessMessage>) hidden) {
                if (!m.getSelected()) {
                    all = false;
                    break;
                }
            }
        }
        return all;
    }

    public void setAllValues(boolean selected) {
        for (BusinessMessage m : (List<BusinessMessage>) visible) {
            m.setSelected(selected);
        }
        for (BusinessMessage m : (List<BusinessMessage>) hidden) {
            m.setSelected(selected);
        }
    }

    @Override
    public String toString() {
        return index + " " + name;
    }
}
