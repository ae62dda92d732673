/*
 * A list row for an invoice credit activity, filled from a database record map and rendered into a
 * shared ViewHolder. load reads string columns, parses dates and numbers, and resolves the credit
 * type label once, so fillViewHolder and the getters only return stored values. Several
 * OrderDataSource methods map onto other fields. getCount returns the ERP rejected flag,
 * getUserName returns the text given to setSharedDbName, and getLabel returns the manifest.
 */
package com.jalvavio.BL;

import android.view.View;

import app.adapters.ViewHolder;

import com.jalvavio.BL.ActivityRecord2.TransmitStatus;
import com.jalvavio.DataLayer.DatabaseHelper.QueryDatabase;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils.DateFormatter;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import app.callbacks.OrderDataSource;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class InvoiceCredit implements OrderDataSource, Serializable {
    private QueryDatabase dataSource;
    private String activityId;
    private String customerName;
    private String customerId;
    private String startTime;
    private String comment;
    private String manifest;
    private Date startDate;
    private TransmitStatus transmitState;
    private int erpRejectedFlag;
    private String remarks;
    private String invoiceId;
    private int creditType;
    private double creditValue;
    private String creditTypeText;
    private boolean selected = false;

    /**
     * Maps credit type codes 1, 2 and 3 to their localized labels through the application context.
     * Any other code, including a 0 fallback, yields an empty string.
     */
    public static String getCreditTypeLabel(int type) {
        int resId;
        switch (type) {
            case 1:
                resId = R.string.credit_type_deposit;
                break;
            case 2:
                resId = R.string.credit_type_addition;
                break;
            case 3:
                resId = R.string.credit_type_deduction;
                break;
            default:
                resId = 0;
                break;
        }
        return resId != 0 ? ASKIApp.getAppContext().getString(resId) : "";
    }

    @Override
    public void setSourceType(QueryDatabase dataSource) {
        this.dataSource = dataSource;
    }
    @Override
    public void load(Map map) {
        // Every value is cast to String from the map, so these columns must hold strings or the
        // casts throw.
        activityId = ((String) map.get("ActivityId"));
        customerName = ((String) map.get("CustName"));
        customerId = ((String) map.get("CustIDout"));
        startTime = ((String) map.get("StartTime"));
        startDate = DateFormatter.parseCompact((String) map.get("StartDate"));
        comment = (String) map.get("comment");

        try {
            // IsTransmit is used as an index into TransmitStatus.values(), e.g. "1" selects the
            // second constant. A missing, non-numeric or out-of-range value is swallowed and
            // leaves the previous status, which is null on a fresh object.
            transmitState = TransmitStatus.values()[Integer.parseInt((String) map.get("IsTransmit"))];
        } catch (Exception ignored) {
        }

        try {
            // A parse failure leaves the flag at its previous value, 0 for a new object.
            erpRejectedFlag = Integer.parseInt((String) map.get("ERPRejectedFlag"));
        } catch (Exception ignored) {
        }

        manifest = (String) map.get("Manifest");
        invoiceId = (String) map.get("invoice_id");
        // Credit type and value pass 0 and 0.0 as fallbacks to the AppUtils parsers. The label is
        // computed right away from the parsed type, so later getters need no context.
        creditType = AppUtils.parseIntOrDefault((String) map.get("credit_type"), 0);
        creditTypeText = getCreditTypeLabel(creditType);
        creditValue = AppUtils.parseDoubleOr((String) map.get("credit_value"), 0.0);
    }

    @Override
    public QueryDatabase getQueryDatabase() {
        return dataSource;
    }

    @Override
    public void fillViewHolder(ViewHolder holder) {
        // Reuses the holder's bonus and stock views. Date, time and invoice id go in the bonus
        // row, and the credit type label and formatted amount go in the stock labels.
        holder.bonusRow.setVisibility(View.VISIBLE);
        holder.bonusValueText.setText(DateFormatter.formatShort(startDate));
        holder.bonusUnitLabel.setText(startTime);
        holder.bonusCountLabel.setText(invoiceId);
        holder.stockLabel.setText(creditTypeText);
        holder.stockUnitLabel.setText(AppUtils.formatMoney(creditValue));
        // The detail text is only touched when there is a comment; otherwise its visibility and
        // text stay as the holder had them.
        if (AppUtils.isNotEmpty(comment)) {
            holder.detailText.setVisibility(View.VISIBLE);
            holder.detailText.setText(comment);
        }
    }

    /**
     * Case-insensitive substring match on customer id, customer name or comment. Customer id and
     * name must be non-null; a null comment never matches.
     */
    @Override
    public boolean IsContainString(String s) {
        return customerId.toLowerCase().contains(s.toLowerCase())
                || customerName.toLowerCase().contains(s.toLowerCase())
                || (comment != null && comment.toLowerCase().contains(s.toLowerCase()));
    }

    @Override
    public boolean isChecked() {
        return selected;
    }

    @Override
    public void setChecked(boolean flag) {
        selected = flag;
    }

    @Override
    public int getCount() {
        return erpRejectedFlag;
    }

    @Override
    public String getCustomerId() {
        return customerId;
    }

    @Override
    public String getCustomerName() {
        return customerName;
    }

    @Override
    public String getUserName() {
        return remarks;
    }

    @Override
    public void setSharedDbName(String remarks) {
        this.remarks = remarks;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public int getCreditType() {
        return creditType;
    }

    public String getCreditTypeText() {
        return creditTypeText;
    }

    @Override
    public String getActivityId() {
        return activityId;
    }

    @Override
    public TransmitStatus getTransmitStatus() {
        return this.transmitState;
    }

    @Override
    public Date getDate() {
        return this.startDate;
    }

    @Override
    public String getLabel() {
        return manifest;
    }

    public String getComment() {
        return comment;
    }

    @Override
    public int getType() {
        // Always reports type 0 for this source.
        return 0;
    }
}
