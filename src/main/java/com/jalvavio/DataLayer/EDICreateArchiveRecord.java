/*
 * Adapts one archived EDI activity row, given as a column-name map, to the OrderDataSource
 * interface. load copies the columns into fields, fillViewHolder shows the description under the
 * planned-create-date label, and IsContainString filters by customer id, name or record id. The
 * query handler, the checked mark and the shared db name are only stored when set and returned by
 * getters. getCount returns the ERP rejected flag, and getLabel and getType return fixed values.
 */
package com.jalvavio.DataLayer;

import app.callbacks.OrderDataSource;

import app.adapters.ViewHolder;

import android.annotation.SuppressLint;
import android.view.View;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.Date;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class EDICreateArchiveRecord implements OrderDataSource {
    protected String custIdOut;
    protected String custName;
    protected String description = "";
    protected String activityId;
    protected String recordId;
    protected String mobileNumber;
    private ActivityRecord2.TransmitStatus transmitStatus;
    private int rejectedFlag;
    private String extraInfo;
    private DatabaseHelper.QueryDatabase handler;
    private boolean marked;
    private Date date;

    @Override
    public void setSourceType(DatabaseHelper.QueryDatabase handler) {
        this.handler = handler;
    }

    @Override
    public void load(Map pairs) {
        // recordId is never null after load, so IsContainString can lower-case it safely.
        recordId = AppUtils.isEmpty3((String) pairs.get("_id")) ? "" : (String) pairs.get("_id");
        activityId = (String) pairs.get("ActivityId");
        custIdOut = (String) pairs.get("CustIDout");
        custName = (String) pairs.get("CustName");
        mobileNumber = (String) pairs.get("mobile_number");
        try {
            // IsTransmit is used as an index into the TransmitStatus constants; a null,
            // non-numeric or out-of-range value leaves transmitStatus unchanged, which is null on
            // a new object.
            transmitStatus = ActivityRecord2.TransmitStatus.values()[Integer.parseInt((String) pairs.get("IsTransmit"))];
        } catch (Exception e) {
        }

        try {
            // A missing or non-numeric flag falls back to 0, and getCount reports this value.
            rejectedFlag = Integer.parseInt((String) pairs.get("ERPRejectedFlag"));
        } catch (Exception e) {
            rejectedFlag = 0;
        }

        try {
            // A missing key sets description to null, replacing its "" default.
            description = (String) pairs.get("Description");
        } catch (Exception e) {
        }
    }

    @Override
    public DatabaseHelper.QueryDatabase getQueryDatabase() {
        return handler;
    }

    @Override
    public void fillViewHolder(ViewHolder viewHolder) {
        viewHolder.priceRow.setVisibility(View.VISIBLE);
        viewHolder.grossText.setText(
                ASKIApp.getAppContext().getString(R.string.PlannedCreateDate));

        viewHolder.codeText.setText(description);
    }

    @Override
    public boolean IsContainString(String query) {

        // Case-insensitive substring match; query, custIdOut and custName must be non-null here.
        query = query.toLowerCase();
        return custIdOut.toLowerCase().contains(query)
                || custName.toLowerCase().contains(query)
                || (recordId.toLowerCase().contains(query));
    }

    @Override
    public boolean isChecked() {
        return marked;
    }

    @Override
    public String getCustomerId() {
        return custIdOut;
    }

    @Override
    public int getCount() {
        return rejectedFlag;
    }

    @Override
    public void setChecked(boolean marked) {
        this.marked = marked;
    }

    @Override
    public String getLabel() {
        return "";
    }

    @Override
    public int getType() {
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
        return date;
    }

    @Override
    public String getCustomerName() {
        return custName;
    }

    @Override
    public String getUserName() {
        // Returns whatever setSharedDbName stored, not a name read by load.
        return extraInfo;
    }

    @Override
    public void setSharedDbName(String info) {
        extraInfo = info;
    }

}
