/*
 * Records a cancelled visit and presents one as a list row. The static factory saves an activity
 * record, then inserts a CancelVisit row holding the reason code, the remark and the new activity
 * id. Instances are filled by load from one row map, which also resolves the reason code to a
 * display name through the CancelVisit.xml reason list. They then serve the view holder, the text
 * search and the OrderDataSource getters.
 */
package com.jalvavio.BL;

import app.adapters.ViewHolder;
import app.callbacks.OrderDataSource;
import app.database.LoggingDatabase;
import app.helpers.XmlReader;

import android.content.Context;
import android.view.View;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CancelVisit implements OrderDataSource {
    private DatabaseHelper.QueryDatabase m_dataSource;

    private String m_CustomerName;
    private String m_CustId;
    private String m_startTime;
    private String m_ActivityId;
    private Date m_startDate;
    private ActivityRecord2.TransmitStatus m_TransmitStatus;
    private int m_ERPRejectedFlag;
    private String m_Remark;
    private boolean selected = false;
    private String m_strReasonName;
    private String m_Note;
    private String m_Manifest;

    /**
     * The activity record is saved first because the id returned by save becomes the activity_id
     * column of the CancelVisit row. That save happens before beginTransaction, so only the
     * CancelVisit insert runs inside the transaction.
     */
    public static void createCancelVisit(Context context, int sum, String custName, String custIDout, String activityRecordCode, String StartTime, int cancelVisitCode, String cancelVisitRemark)
    {
        // Coordinates are stored as 0 for this record.
        int lat = 0;
        int lon = 0;
        // A fresh UUID is generated on each call and passed in the DeviceId position.
        String DeviceId = AppUtils.newUuid();
        long activityId = (long) (new ActivityRecord2(
                11,
                sum,
                custName,
                AppUtils.todayAsInt(),
                AppUtils.nowTime(),
                StartTime,
                lat,
                lon,
                custIDout,
                DeviceId,
                "",
                activityRecordCode,
                "").save(context));
        // Keys are CancelVisit column names, and numbers are stored as decimal text, e.g. reason
        // code 3 becomes "3".
        Map<String, String> fields = new HashMap<>();
        fields.put("v_c_code", Integer.toString(cancelVisitCode));
        fields.put("v_c_remark", cancelVisitRemark);
        fields.put("activity_id", Long.toString(activityId));
        final LoggingDatabase database = DatabaseHelper.getDatabaseHelper(context);
        // The insert is marked successful only after insertRecordWith returns normally. If it
        // throws, neither setTransactionSuccessful nor endTransaction is reached.
        database.beginTransaction();
        DatabaseHelper.insertRecordWith(context, database, "CancelVisit", fields);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    @Override
    public void setSourceType(DatabaseHelper.QueryDatabase dataSource) {
        m_dataSource = dataSource;
    }

    /**
     * Every value is read from the map as a String. A missing key simply leaves the field null,
     * except where parsing below handles it.
     */
    @Override
    public void load(Map data) {
        m_CustomerName = (String) data.get("CustName");
        m_CustId = (String) data.get("CustIDout");
        m_startTime = (String) data.get("StartTime");
        m_Remark = (String) data.get("v_c_remark");
        m_ActivityId = (String) data.get("ActivityId");
        m_startDate = DateUtils.DateFormatter.parseCompact(((String) data.get("StartDate")));
        // IsTransmit holds a TransmitStatus ordinal, e.g. "1" picks values()[1]. A missing,
        // non-numeric or out-of-range value leaves m_TransmitStatus unchanged, which is null on a
        // fresh instance.
        try {
            m_TransmitStatus = ActivityRecord2.TransmitStatus.values()[Integer.parseInt(((String) data.get("IsTransmit")))];
        } catch (Exception ex) {
        }

        // A missing or non-numeric ERPRejectedFlag becomes 0. getCount returns this flag.
        try {
            m_ERPRejectedFlag = Integer.parseInt(((String) data.get("ERPRejectedFlag")));
        } catch (Exception e) {
            m_ERPRejectedFlag = 0;
        }

        m_Manifest = (String) data.get("Manifest");

        final String reasonCode = (String) data.get("v_c_code");
        final String[] names = {"CVCode", "CVName", "CVRem"};
        // The reason list is parsed from CancelVisit.xml again on every load call, reading the
        // CVCode, CVName and CVRem fields of each record.
        final ArrayList<HashMap<String, String>> reasons = XmlReader.parseXmlRecords(ASKIApp.getContext(), "CancelVisit.xml", names);
        if (reasons != null) {
            for (HashMap<String, String> reason : reasons) {
                // The first record whose code matches wins. With no match or a null list,
                // m_strReasonName stays null and fillViewHolder shows an empty name.
                if (reason.get("CVCode").equals(reasonCode)) {
                    m_strReasonName = reason.get("CVName");
                    break;
                }
            }
        }
    }

    @Override
    public DatabaseHelper.QueryDatabase getQueryDatabase() {
        return m_dataSource;
    }

    /**
     * Shows the header row with the short start date, ": " plus the reason name, the remark and
     * the raw start time.
     */
    @Override
    public void fillViewHolder(ViewHolder viewHolder) {
        viewHolder.headerRow.setVisibility(View.VISIBLE);
        viewHolder.bonusText.setText(DateUtils.DateFormatter.formatShort(m_startDate));
        viewHolder.cashText.setText(": " + (m_strReasonName == null ? "" : m_strReasonName));
        viewHolder.dueText.setText(m_Remark);
        viewHolder.bonusLabel.setText((String) m_startTime);
    }

    /**
     * Matching is case-insensitive using default-locale lowercasing. It checks customer id, then
     * name, then remark, and stops at the first hit.
     */
    @Override
    public boolean IsContainString(String str) {
        return (m_CustId.toLowerCase().contains(str.toLowerCase()) || m_CustomerName.toLowerCase().contains(str.toLowerCase()) || m_Remark.toLowerCase().contains(str.toLowerCase()));
    }

    @Override
    public boolean isChecked() {
        return selected;
    }

    @Override
    public String getCustomerId() {
        return m_CustId;
    }

    /**
     * Returns the ERP rejected flag parsed in load, not an item count.
     */
    @Override
    public int getCount() {
        return m_ERPRejectedFlag;
    }

    @Override
    public void setChecked(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the Manifest value taken from the row map in load.
     */
    @Override
    public String getLabel() {
        return m_Manifest;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getActivityId() {
        return m_ActivityId;
    }

    @Override
    public ActivityRecord2.TransmitStatus getTransmitStatus() {
        return m_TransmitStatus;
    }

    @Override
    public Date getDate() {
        return m_startDate;
    }

    @Override
    public String getCustomerName() {
        return m_CustomerName;
    }

    /**
     * Returns whatever setSharedDbName last stored, null until it is called.
     */
    @Override
    public String getUserName() {
        return m_Note;
    }

    @Override
    public void setSharedDbName(String note) {
        m_Note = note;
    }
}
