/*
 * Wraps one row map of a cancelled planned document for list display, keeping the map and reading
 * values from it on demand, so load must run before any reader. Description is shown only up to
 * its first "~", and StartDate is reformatted from compact to short form. Selection, count, type,
 * label, date and user name return fixed values, and setChecked, setSharedDbName and setSourceType
 * do nothing.
 */
package com.jalvavio.BL;

import app.adapters.ViewHolder;
import app.callbacks.OrderDataSource;

import android.view.View;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class CanceledPlannedDocumentArchive implements OrderDataSource {
    private Map m_data;

    @Override
    public void setSourceType(DatabaseHelper.QueryDatabase dataSource) {
    }

    @Override
    public void load(Map data) {
        m_data = data;
        return;
    }

    /**
     * Always reports the Main database, because setSourceType ignores its argument.
     */
    @Override
    public DatabaseHelper.QueryDatabase getQueryDatabase() {
        return DatabaseHelper.QueryDatabase.Main;
    }

    @Override
    public void fillViewHolder(ViewHolder viewHolder) {
        viewHolder.batchRow.setVisibility(View.VISIBLE);
        viewHolder.lotLabel.setText(ASKIApp.getContext().getString(R.string.reason));
        viewHolder.paidLabel.setText(getFirstItem((String) m_data.get("Description")));
        viewHolder.dueLabel.setText(DateUtils.DateFormatter.formatShort(DateUtils.DateFormatter.parseCompact(((String) m_data.get("StartDate")))));
        viewHolder.cashLabel.setText((CharSequence) m_data.get("StartTime"));
    }

    /**
     * Matches customer name or customer id using English-locale lowercasing, so the result does
     * not vary with the device locale.
     */
    @Override
    public boolean IsContainString(String str) {
        return ((String) m_data.get("CustName")).toLowerCase(Locale.ENGLISH).contains(str.toLowerCase(Locale.ENGLISH)) ||
                ((String) m_data.get("CustIDout")).toLowerCase(Locale.ENGLISH).contains(str.toLowerCase(Locale.ENGLISH));
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public String getCustomerId() {
        return (String) m_data.get("CustIDout");
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void setChecked(boolean selected) {

    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getActivityId() {
        return (String) m_data.get("ActivityId");
    }

    /**
     * IsTransmit is read as a TransmitStatus ordinal. A missing, non-numeric or out-of-range value
     * gives null.
     */
    @Override
    public ActivityRecord2.TransmitStatus getTransmitStatus() {
        try {
            return ActivityRecord2.TransmitStatus.values()[Integer.parseInt(((String) m_data.get("IsTransmit")))];
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public Date getDate() {
        return null;
    }

    @Override
    public String getCustomerName() {
        return (String) m_data.get("CustName");
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public void setSharedDbName(String note) {

    }

    /**
     * Returns the text before the first "~", e.g. "Late~extra" gives "Late", and input without "~"
     * comes back whole. "~" alone splits into an empty array because trailing empty strings are
     * dropped, which is why the length check falls back to "".
     */
    private static String getFirstItem(String input) {
        final String PATTERN = "~";
        final String[] split = input.split(PATTERN);
        if (split != null && split.length > 0) return split[0];
        return "";
    }
}
