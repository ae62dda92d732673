/*
 * Holds a titled list of customer messages that can be filtered by search text and sorted newest
 * first. loadGroups builds up to three groups from CRM, business and turn sources. filter moves
 * non-matching items into a hidden list and brings them back on the next call, so getTotalCount
 * still counts both. Elements must implement ActivityDateHolder for filtering and sorting.
 */
package com.jalvavio.BL;

import android.content.Context;

import app.callbacks.ActivityDateHolder;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MessageGroup {

    /**
     * Must be a mutable list: filter removes from it and adds back to it.
     */
    public List messages;
    public String title;
    public boolean collapsed;
    public int sortKey;
    private List filteredOut;

    public MessageGroup(String title, List messages) {
        this.title = title;
        this.messages = messages;
        this.filteredOut = new ArrayList();
        this.collapsed = false;
        this.sortKey = 0;
    }

    /**
     * Runs filter with the same text on every group in objs.
     */
    public static void applySearchToAll(List objs, String text) {
        MessageGroup object;
        for (Iterator iterator = objs.iterator(); iterator.hasNext(); object.filter(text))
            object = (MessageGroup) iterator.next();

    }

    /**
     * Groups come in the order CRM, business, turn, and empty ones are left out. CRM messages take
     * their saved text and status as soon as they load, even when peripheralOnly returns only that group.
     */
    public static List loadGroups(Context context, String customerID, boolean peripheralOnly) {
        ArrayList arraylist = new ArrayList();
        List crmmessages = CRMMessage.loadForCustomer(customerID);
        if (crmmessages.size() > 0) {
            arraylist.add(new MessageGroup(context.getString(R.string.CustomerMessages_titleCrm), crmmessages));
            CRMMessage.refreshList(context, crmmessages);
        }
        if (peripheralOnly)
            return arraylist;

        List businessMessages = BusinessMessage.loadCustomerMessages(customerID);
        if (businessMessages.size() > 0)
            arraylist.add(new MessageGroup(context.getString(R.string.CustomerMessages_titleBusiness), businessMessages));
        List turnMessages = TurnMessage.getAll(context, customerID);
        if (turnMessages.size() > 0)
            arraylist.add(new MessageGroup(context.getString(R.string.CustomerMessages_titleTurn), turnMessages));
        return arraylist;
    }

    /**
     * Sorts each group's visible messages newest first by getActivityDate; hidden items are not
     * sorted.
     */
    public static void sortMessagesByDate(List objs) {
        Comparator comparator = new Comparator() {

            public int compareDate(ActivityDateHolder first, ActivityDateHolder second) {
                return -first.getActivityDate().compareTo(second.getActivityDate());
            }

            @Override
            public int compare(Object left, Object right) {
                return compareDate((ActivityDateHolder) left, (ActivityDateHolder) right);
            }

        };

        for (Iterator iterator = objs.iterator(); iterator.hasNext(); Collections.sort(((MessageGroup) iterator.next()).messages, comparator))
            ;

    }

    /**
     * First restores everything hidden by the previous call, appending it after the visible items,
     * so order can change. Then hides items not containing text; empty text per isEmpty3 leaves
     * all visible.
     */
    public void filter(String text) {
        if (filteredOut.size() > 0) {
            messages.addAll(filteredOut);
            filteredOut.clear();
        }
        if (!AppUtils.isEmpty3(text)) {
            ActivityDateHolder activitydateholder;
            for (Iterator iterator = messages.iterator(); iterator.hasNext(); ) {
                activitydateholder = (ActivityDateHolder) iterator.next();
                if (!activitydateholder.IsContainString(text)) {
                    filteredOut.add(activitydateholder);
                    iterator.remove();
                }
            }

        }
    }

    /**
     * Visible plus filtered-out messages, so the count ignores the current search.
     */
    public int getTotalCount() {
        return filteredOut.size() + messages.size();
    }

}
