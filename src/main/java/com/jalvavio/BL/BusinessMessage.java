/*
 * Builds business messages from the rows of pda_Messages.dat and overlays the per-message read and
 * deleted state kept in the MessageState table. loadMessageList turns rows into objects and drops
 * hidden ones. loadMessageStates merges the state rows by message id, and applyMessageStates
 * removes deleted messages and sets the read flag; loadVisibleMessages chains these steps.
 * groupByType, findPopUpMessage and the sorters all work on that visible list. markAsRead and
 * markDeleted append MessageState rows that the next load picks up, and deleteStatesBefore prunes
 * old rows.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import app.callbacks.ActivityDateHolder;
import app.database.LoggingDatabase;
import app.helpers.XmlDataReader;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.CustomerMessagesActivity;
import com.jalvavio.android.MessageDetailsActivity;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BusinessMessage implements ActivityDateHolder {

    /**
     * UI selection mark only; it is never written to the database and is not part of the row data.
     */
    private boolean selected = false;
    private int messageId;
    private String customerName;
    private String customerCode;
    private SenderType ownerType;
    private String body;
    private Date date;
    /**
     * Raw column text that date was parsed from; the date sorters compare this string, not the
     * parsed Date.
     */
    private String dateText;
    private boolean read;
    private String subject;
    /**
     * Bit set tested with the DisplayMode masks, e.g. 6 has both the POP_UP and HIDDEN bits set.
     */
    private int flags;
    private String content;
    /**
     * Numeric type code from column 1, used for grouping by type and for skipping some types when
     * loading.
     */
    private int type;
    private String extra;

    /**
     * Linear search for the first group whose index equals i; returns null when none matches, so
     * groupByType can create one.
     */
    private static SearchableGroup findSection(List list, int i) {
        Iterator iterator = list.iterator();
        do {
            if (!iterator.hasNext())
                return null;
            SearchableGroup searchablegroup = (SearchableGroup) iterator.next();
            if (searchablegroup.index != i)
                continue;
            return searchablegroup;
        } while (true);
    }

    /**
     * Maps the integer in column 0 to the name in column 1; rows that fail to parse or are too
     * short are skipped, and a repeated id keeps the last name read.
     */
    private static Map loadMessageTypeNames() {
        Map map = new HashMap();
        List list = XmlDataReader.readRows("pda_ClientMessageType.dat");
        java.util.Iterator iterator = list.iterator();
        do {
            if (!iterator.hasNext())
                break;
            String row[] = (String[]) iterator.next();
            try {
                map.put(Integer.parseInt(row[0]), row[1]);
            } catch (Exception exception) {
            }
        } while (true);
        return map;
    }

    private static List loadMessages() {
        return (List) XmlDataReader.readRows("pda_Messages.dat");
    }

    /**
     * Reads every MessageState row and folds it into one entry per RowId. A row missing a column
     * or holding a null value is skipped by the catch.
     */
    private static Map loadMessageStates(Context context) {
        LoggingDatabase database;
        Map map;
        Cursor cursor;
        database = DatabaseHelper.getDatabaseHelper(context);
        map = new HashMap();
        cursor = database.rawQuery("select * from MessageState", null);
        // A message may have several state rows; the flags are merged
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            try {
                // RowId holds the message id, as written by markAsRead and markDeleted, so
                // applyMessageStates can look entries up by getMessageId.
                int i = cursor.getInt(cursor.getColumnIndex("RowId"));
                if (!map.containsKey(i))
                    map.put(i, new ToggleState());
                ((ToggleState) map.get(i)).checked = ((ToggleState) map.get(i)).checked | cursor.getString(cursor.getColumnIndex("IsDelete")).equals("1");
                ((ToggleState) map.get(i)).selected = ((ToggleState) map.get(i)).selected | cursor.getString(cursor.getColumnIndex("IsRead")).equals("1");
            } catch (Exception exception) {
            }
        }
        // Closed after the loop whatever happened to individual rows; a close failure is ignored.
        try {
            cursor.close();
        } catch (Exception exception) {
        }
        return map;
    }

    /**
     * Rebuilds the whole visible list from the file and the database on each call.
     */
    public static boolean hasPopUpMessage(Context context) {
        return getPopUpMessage(context) != null;
    }

    /**
     * ReceiveDate is compared without quotes, in the same compact date form that markAsRead and
     * markDeleted insert.
     */
    public static void deleteStatesBefore(Context context, Date date) {
        DatabaseHelper.runScript(context, "AskiDB.db", (new StringBuilder()).append("DELETE FROM MessageState WHERE ReceiveDate < ").append(AppUtils.formatDateCompact(date)).toString());
    }

    /**
     * The database is only queried when the file yielded at least one message, and applying states
     * is skipped when no state rows exist.
     */
    public static List loadVisibleMessages(Context context) {
        List list = loadMessageList();
        if (list.size() > 0) {
            Map map = loadMessageStates(context);
            if (map.size() > 0)
                applyMessageStates(list, map);
        }
        return list;
    }

    /**
     * A message with any deleting state row is removed in place through the iterator, so the list
     * must support removal; otherwise its read flag is set from the merged IsRead value.
     */
    private static void applyMessageStates(List list, Map map) {
        BusinessMessage businessmessage;
        for (java.util.Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            businessmessage = (BusinessMessage) iterator.next();
            if (map.containsKey(businessmessage.getMessageId())) {
                if (((ToggleState) map.get(businessmessage.getMessageId())).checked)
                    iterator.remove();
                else
                    businessmessage.setRead(((ToggleState) map.get(businessmessage.getMessageId())).selected);
            }
        }

    }

    /**
     * Groups appear in the order their type is first met in the visible list, and each message
     * joins its type's group in list order.
     */
    public static List groupByType(Context context) {
        ArrayList arraylist = new ArrayList();
        List list = loadVisibleMessages(context);
        Map map = loadMessageTypeNames();
        BusinessMessage businessmessage;
        SearchableGroup searchablegroup;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            businessmessage = (BusinessMessage) iterator.next();
            searchablegroup = findSection(arraylist, businessmessage.getType());
            if (searchablegroup == null) {
                String s = "";
                try {
                    // HashMap.get returns null for a type not found in the names file, so such a
                    // group gets a null title instead of the empty default.
                    s = (String) map.get(businessmessage.getType());
                } catch (Exception exception) {
                }
                searchablegroup = new SearchableGroup(s, businessmessage.getType());
                arraylist.add(searchablegroup);
            }
            searchablegroup.visible.add(businessmessage);
        }

        return arraylist;
    }

    /**
     * Returns messages whose column 2 equals s exactly, skipping type 72; every result is marked
     * as sent by the customer and as unread, with no MessageState overlay.
     */
    public static List loadCustomerMessages(String s) {
        ArrayList arraylist = new ArrayList();
        List list = loadMessages();
        if (list.size() > 0) {
            String row[];
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                row = (String[]) iterator.next();
                try {
                    // row[1] is trimmed before the type check and the parse, so padded codes such
                    // as " 72" still match.
                    if (!row[1].trim().equals(Integer.toString(72)) && row[2].equals(s)) {
                        arraylist.add(new BusinessMessage(Integer.parseInt(row[0]), row[2], row[3], SenderType.Customer, row[5], row[4], AppUtils.parseTimestamp(row[6]), row[6], false, Integer.parseInt(row[8]), row[9], Integer.parseInt(row[1].trim()), row[7]));
                    }

                } catch (Exception exception) {
                }
            }
        }
        return arraylist;
    }

    /**
     * Builds three named sort strategies, in this order: unread first, by customer name, then by
     * date; each sorts the given list in place.
     */
    public static List createSortOptions(Context context) {
        ArrayList arraylist = new ArrayList();

        arraylist.add(new Sorter(context.getString(R.string.NotTreatedFirst_manyMessages)) {

            @Override
            public void sort(List messages) {
                ArrayList unreadMessages = new ArrayList();
                ArrayList readMessages = new ArrayList();
                // Sorts newest first by comparing dateText strings in descending order;
                // Collections.sort is stable, so ties keep their prior order.
                Collections.sort(messages, new Comparator() {

                    public int compareDateText(BusinessMessage first, BusinessMessage second) {
                        return -first.getDateText().compareTo(second.getDateText());
                    }

                    @Override
                    public int compare(Object left, Object right) {
                        return compareDateText((BusinessMessage) left, (BusinessMessage) right);
                    }

                });
                // Splits the date-sorted list into unread and read while keeping date order within
                // each part, then rewrites the caller's list as unread followed by read.
                BusinessMessage businessmessage;
                for (Iterator iterator = messages.iterator(); iterator.hasNext(); ) {
                    businessmessage = (BusinessMessage) iterator.next();
                    if (!businessmessage.isRead())
                        unreadMessages.add(businessmessage);
                    else
                        readMessages.add(businessmessage);
                }

                messages.clear();
                messages.addAll(unreadMessages);
                messages.addAll(readMessages);
            }
        });

        arraylist.add(new Sorter(context.getString(R.string.CustomerName)) {

            @Override
            public void sort(List messages) {
                // Ascending, case-sensitive String order on the customer name.
                Collections.sort(messages, new Comparator() {

                    public int compareCustomerName(BusinessMessage first, BusinessMessage second) {
                        return first.getCustomerName().compareTo(second.getCustomerName());
                    }

                    @Override
                    public int compare(Object left, Object right) {
                        return compareCustomerName((BusinessMessage) left, (BusinessMessage) right);
                    }

                });
            }
        });

        arraylist.add(new Sorter(context.getString(R.string.sort_by_date)) {

            @Override
            public void sort(List messages) {
                Collections.sort(messages, new Comparator() {

                    public int compareDateText(BusinessMessage first, BusinessMessage second) {
                        return -first.getDateText().compareTo(second.getDateText());
                    }

                    @Override
                    public int compare(Object left, Object right) {
                        return compareDateText((BusinessMessage) left, (BusinessMessage) right);
                    }

                });
            }

        });
        return arraylist;
    }

    /**
     * For each message, appends a deleting MessageState row and logs a DeleteMessage activity. If
     * the insert fails, that message is skipped silently and the loop goes on; a failure while
     * logging is recorded but does not undo the insert.
     */
    public static void markDeleted(Context context, List list) {
        if (list.size() > 0) {
            BusinessMessage businessmessage;
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                businessmessage = (BusinessMessage) iterator.next();
                try {
                    // Locale.ENGLISH keeps %d as ASCII digits in the SQL. The compact date must
                    // parse as an int, or the message is skipped.
                    DatabaseHelper.runScript(context, "AskiDB.db", String.format(Locale.ENGLISH, "INSERT INTO MessageState (RowId, IsRead, IsDelete, ReceiveDate) VALUES (%d , '0', '1', %d)", new Object[] {
                            businessmessage.getMessageId(), Integer.valueOf(Integer.parseInt(AppUtils.formatDateCompact(businessmessage.getDate())))
                    }));
                    try {
                        ActivityRecord2 activityrecord = new ActivityRecord2(ActivityRecord2.ActivityType.DeleteMessage, "");
                        activityrecord.setDescription(Integer.toString(businessmessage.getMessageId()));
                        activityrecord.save(context);
                    } catch (Exception exception) {
                        FileLogger.getInstance().logError("save DeleteMessage activity failed", exception);
                    }
                } catch (Exception ignored) {
                }
            }

        }
    }

    /**
     * Column layout: 0 id, 1 type, 2 customer name, 3 customer code, 4 subject, 5 body, 6 date
     * text, 7 extra, 8 flags, 9 content. A row that fails to parse or is too short is dropped.
     */
    private static List loadMessageList() {
        ArrayList arraylist;
        List list;
        arraylist = new ArrayList();
        list = loadMessages();
        if (list.size() > 0) {
            String row[];
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                row = (String[]) iterator.next();
                try {
                    int i = Integer.parseInt(row[8]);
                    // Skips rows whose flags have the HIDDEN bit set; for example, flags 4 or 6
                    // are skipped, while 2 is kept.
                    if (i != 0 && DisplayMode.HIDDEN.matchesFlags(i))
                        continue;
                    int j = Integer.parseInt(row[1].trim());
                    // Rows with type codes 73, 91 or 76 are never listed.
                    if (j == 73 || j == 91 || j == 76)
                        continue;
                    // Only type 70 is marked as sent by the customer; every other kept type is
                    // marked as sent by the user. All messages start unread until the states are
                    // applied.
                    arraylist.add(new BusinessMessage(Integer.parseInt(row[0]), row[2], row[3], j == 70 ? SenderType.Customer : SenderType.User, row[5], row[4], AppUtils.parseTimestamp(row[6]), row[6], false, i, row[9], j, row[7]));

                } catch (Exception exception) {
                }
            }
        }
        list.size();
        return arraylist;
    }

    /**
     * Returns the first unread message, in list order, that has the POP_UP bit set, e.g. flags 3;
     * returns null for a null list or when nothing matches.
     */
    public static BusinessMessage findPopUpMessage(List list) {
        if (list != null) {
            BusinessMessage businessmessage;
            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                businessmessage = (BusinessMessage) iterator.next();
                if (!businessmessage.read && DisplayMode.POP_UP.matchesFlags(businessmessage.getFlags()))
                    return businessmessage;
            } while (true);
        }
        return null;
    }

    public static BusinessMessage getPopUpMessage(Context context) {
        return findPopUpMessage(loadVisibleMessages(context));
    }


    public String getContent() {
        return content;
    }

    /**
     * body and subject are trimmed, so a null in either throws; the row loaders catch this and
     * drop the row.
     */
    private BusinessMessage(int messageId, String customerName, String customerCode, SenderType ownerType, String body, String subject, Date date, String dateText,
                           boolean read, int flags, String content, int type, String extra) {
        this.messageId = messageId;
        this.customerName = customerName;
        this.customerCode = customerCode;
        this.ownerType = ownerType;
        this.body = body.trim();
        this.date = date;
        this.dateText = dateText;
        this.read = read;
        this.subject = subject.trim();
        this.flags = flags;
        this.content = content;
        this.type = type;
        this.extra = extra;
    }

    @Override
    public boolean IsContainString(String filterString) {
        return body.toLowerCase().contains(filterString.toLowerCase()) || subject.toLowerCase().contains(filterString.toLowerCase())
                || customerName.toLowerCase().contains(filterString.toLowerCase()) || customerCode.toLowerCase().contains(filterString.toLowerCase());
    }

    public int getMessageId() {
        return messageId;
    }

    public int getFlags() {
        return flags;
    }

    public String getExtra() {
        return extra;
    }

    public String getBody() {
        return body;
    }

    public String getDateText() {
        return dateText;
    }

    public String getSubject() {
        return subject;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * Passes this message as the "Message" extra and starts the details screen with request code
     * 0.
     */
    @Override
    public void openDetails(Activity activity) {
        Intent intent = new Intent(activity, MessageDetailsActivity.class);
        intent.putExtra("ReachFromCustomerMessagesActivity", true);
        intent.putExtra("Message", this);
        activity.startActivityForResult(intent, 0);
    }

    public boolean isRead() {
        return read;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setRead(boolean flag) {
        read = flag;
    }

    public void setSelected(boolean flag) {
        selected = flag;
    }

    /**
     * Appends a reading MessageState row and logs a ReadMessage activity. It returns false only
     * when the insert throws; a failure while logging is recorded, and the method still returns
     * true.
     */
    public boolean markAsRead(Context context) {
        String s = (new StringBuilder()).append("INSERT INTO MessageState (RowId, IsRead, IsDelete, ReceiveDate) VALUES (").append(messageId).append(", '1', '0', ").append(AppUtils.formatDateCompact(date)).append(")").toString();
        try {
            DatabaseHelper.runScript(context, "AskiDB.db", s);
            try {
                ActivityRecord2 activityrecord = new ActivityRecord2(ActivityRecord2.ActivityType.ReadMessage, "");
                activityrecord.setDescription(Integer.toString(messageId));
                activityrecord.save(context);
            } catch (Exception exception) {
                FileLogger.getInstance().logError("save ReadMessage activity failed", exception);
            }
            // Set only after the insert succeeded, so the in-memory flag never runs ahead of the
            // stored state.
            read = true;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public Date getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    @Override
    public void bindTo(CustomerMessagesActivity.ViewHolder holder) {
        // 0 is View.VISIBLE.
        holder.GeneralMessageLinearLayout.setVisibility(0);
        holder.GeneralMessageTitleTextView.setText(getSubject());
        holder.GeneralMessageTimeTextView.setText(AppUtils.formatShortDateTime(getDate()));
        holder.GeneralMessageTextView.setText(getBody());
    }

    @Override
    public Date getActivityDate() {
        return this.date;
    }

    /**
     * The row loaders assign only User or Customer; CRM is not assigned in this class.
     */
    public enum SenderType {
        User, Customer, CRM;
    }

    /**
     * Each mask is one bit of the flags column; matchesFlags needs every bit of the mask to be
     * set.
     */
    public static enum DisplayMode {
        TEXT(0x0),
        HTML(0x1),
        POP_UP(0x2),
        HIDDEN(0x4);

        private final int mask;

        private DisplayMode(int mask) {
            this.mask = mask;
        }

        public boolean matchesFlags(int flags) {
            // A zero mask (TEXT) matches only when no flag is set
            if (getMask() == 0)
                return flags == 0;

            // Example: flags 3 with POP_UP (2) gives 3 & 2 = 2, so it matches; with HIDDEN (4)
            // gives 0, so it does not.
            return (flags & getMask()) == getMask();
        }

        public int getMask() {
            return mask;
        }
    }

    @Override
    public String toString() {
        return type + " " + subject + " read:" + isRead();
    }


}
