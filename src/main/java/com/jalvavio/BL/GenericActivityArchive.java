/*
 * Wraps one archived activity row as an OrderDataSource list item. load fills its fields from a
 * map of column values, and fillViewHolder shows the document name, the short start date and the
 * start time. IsContainString lets a search match on the customer id or name. Some interface
 * getters return differently named fields: getCount returns the ERP rejected flag, getLabel the
 * manifest, and getUserName the value given to setSharedDbName.
 */
package com.jalvavio.BL;

import android.view.View;

import app.adapters.ViewHolder;
import app.callbacks.OrderDataSource;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.DateUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class GenericActivityArchive implements OrderDataSource, Serializable {

    private String activityId;
    private String custName;
    private String custIdOut;
    private String startTime;
    private Date startDate;
    private ActivityRecord2.TransmitStatus transmitStatus;
    private int erpRejectedFlag;
    private String manifest;
    private String docTypeId;
    private String docName;
    private DatabaseHelper.QueryDatabase dataRow;
    private String note;
    private boolean selected = false;

    @Override
    public void setSourceType(DatabaseHelper.QueryDatabase dataRow) {
        this.dataRow = dataRow;
    }

    @Override
    public void load(Map map) {
        activityId = (String) map.get("ActivityId");
        custName = (String) map.get("CustName");
        custIdOut = (String) map.get("CustIDout");
        startTime = (String) map.get("StartTime");
        // StartDate is parsed in the compact date format; the result feeds getDate and the short
        // date shown in the list.
        startDate = DateUtils.DateFormatter.parseCompact((String) map.get("StartDate"));
        // IsTransmit is an index into the TransmitStatus values, so "1" maps to the second
        // constant. A missing, non-numeric or out-of-range value leaves the status null.
        try {transmitStatus = ActivityRecord2.TransmitStatus.values()[Integer.parseInt((String) map.get("IsTransmit"))];} catch (Exception e) {}
        // A missing or non-numeric ERPRejectedFlag leaves the flag at 0.
        try {erpRejectedFlag = Integer.parseInt((String) map.get("ERPRejectedFlag"));} catch (Exception e) {}
        manifest = (String) map.get("Manifest");
        docTypeId = (String) map.get("DocTypeId");
        docName = (String) map.get("DocName");
    }

    @Override
    public DatabaseHelper.QueryDatabase getQueryDatabase() {
        return dataRow;
    }

    @Override
    public void fillViewHolder(ViewHolder viewHolder) {
        viewHolder.optionsRow.setVisibility(View.VISIBLE);
        viewHolder.optionsText.setText(docName);
        viewHolder.priceUnitText.setText(DateUtils.DateFormatter.formatShort(startDate));
        viewHolder.countLabel.setText(startTime);
    }

    @Override
    public boolean IsContainString(String strSearch) {
        // Search is a case-insensitive substring match on customer id or name, so "ab" matches
        // "Abc". A null id or name throws NullPointerException.
        return custIdOut.toLowerCase().contains(strSearch.toLowerCase()) || custName.toLowerCase().contains(strSearch.toLowerCase());
    }

    @Override
    public boolean isChecked() {
        return selected;
    }

    @Override
    public String getCustomerId() {
        return custIdOut;
    }

    public String getDocName() { return docName; }

    @Override
    public int getCount() {
        return this.erpRejectedFlag;
    }

    public String getDocTypeId() { return docTypeId; }

    @Override
    public void setChecked(boolean selectedState) {
        selected = selectedState;
    }

    @Override
    public String getLabel() {
        return manifest;
    }

    @Override
    public int getType() {
        // Every archive row reports type 0.
        return 0;
    }

    @Override
    public String getActivityId() {
        return activityId;
    }

    @Override
    public ActivityRecord2.TransmitStatus getTransmitStatus() {
        return transmitStatus;
    }

    @Override
    public Date getDate() {
        return startDate;
    }

    @Override
    public String getCustomerName() {
        return custName;
    }

    @Override
    public String getUserName() {
        // Returns whatever setSharedDbName stored, which is null until it is called.
        return note;
    }

    @Override
    public void setSharedDbName(String value) {
        note = value;
    }
}
