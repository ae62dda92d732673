/*
 * Holds one archived document row for list screens. loadFromMap copies columns from a string map
 * into fields, parsing numbers, dates and the transmit status, and fillViewHolder later writes
 * those fields into a ViewHolder row. The OrderDataSource getters read the same fields, some under
 * other names: getType returns the printed count and getCount returns the ERP rejection flag.
 * Check state, the query source and the shared db name are kept here as well. fillViewHolder and
 * IsContainString read only what loadFromMap stored, so a record is loaded first.
 */
package com.jalvavio.BL;

import app.adapters.ViewHolder;
import app.callbacks.OrderDataSource;
import app.helpers.NumberFormatter;

import android.annotation.SuppressLint;
import android.provider.BaseColumns;
import android.view.View;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.R;

import java.util.Date;
import java.util.Map;

@SuppressLint("DefaultLocale")
public abstract class AArchiveRecord implements OrderDataSource {
    /**
     * The initial empty strings last only until loadFromMap, which stores whatever the map holds,
     * including null for missing keys.
     */
    protected String activityId, custIdOut = "", custName = "", recordId = "", docTypeId,
            mobileNumber, manifest, displayNumber;
    private String startTime = "", baseOrderId = "", visitGuid = "", extraDetailDesc = "", userId = "";
    protected double netAmount = 0;
    private double totalAmountNoVat;
    private double totalAmountWithVat;
    protected int linesCount = 0, erpRejectedFlag;
    protected Date endDate = null, startDate = null;
    /**
     * The document's supply date (the supply_date column), read by the archives that show it.
     */
    protected Date supplyDate = null;
    /**
     * Check state read and written through isChecked and setChecked; it starts unchecked.
     */
    protected boolean selected = false;
    private DatabaseHelper.QueryDatabase dataSource;
    private ActivityRecord2.TransmitStatus transmitState;
    private String remoteId;
    private String prefix;
    private String numerator;
    private String suffix;
    private boolean suspendedOnlineCredit = false;
    /**
     * Stays 1 unless IsShowPrice parses as an integer.
     */
    private int showPrice = 1;
    /**
     * Parsed from the Printed column and returned by getType.
     */
    private int printedCount;


    public int getShowPrice() {
        return showPrice;
    }

    @Override
    public boolean isChecked() {
        return selected;
    }

    @Override
    public void setChecked(boolean selected) {
        this.selected = selected;
    }


    @Override
    public String getActivityId() {
        return activityId;
    }

    @Override
    public String getCustomerId() {
        return custIdOut;
    }

    @Override
    public String getCustomerName() {
        return custName;
    }

    @Override
    public ActivityRecord2.TransmitStatus getTransmitStatus() {
        return transmitState;
    }

    @Override
    public Date getDate() {
        return startDate;
    }

    @Override
    public int getType() {
        return printedCount;
    }

    /**
     * Protected and empty: the fields are filled by loadFromMap, not here.
     */
    protected AArchiveRecord() {

    }

    /**
     * A numerator counts only when it is non-empty per AppUtils.isEmpty3 and is not the literal
     * "0"; then prefix, numerator and suffix are all taken from the map. Otherwise numerator
     * becomes "" while prefix and suffix keep what they held (null on a new record), so
     * getFullNumber gives just their concatenation.
     */
    private void applyNumbering(Map<String, String> map) {
        if (!(AppUtils.isEmpty3(map.get("Numerator"))
                || "0".equals(map.get("Numerator")))) {
            prefix = map.get("Prefix");
            numerator = map.get("Numerator");
            suffix = map.get("Suffix");
        } else {
            numerator = "";
        }
    }

    @Override
    public void load(Map filterColumns) {
        loadFromMap(filterColumns);
    }

    /**
     * Missing keys leave null in the plain string fields. The try blocks below keep earlier values
     * or fall back to defaults when a column is absent or malformed.
     */
    public void loadFromMap(Map<String, String> map) {
        activityId = map.get("ActivityId");
        custIdOut = map.get("CustIDout");
        custName = map.get("CustName");
        recordId = map.get(BaseColumns._ID);
        applyNumbering(map);
        mobileNumber = map.get("mobile_number");
        docTypeId = map.get("DocTypeId");
        netAmount = AppUtils.parseLocaleDouble(map.get("net_amount"));
        linesCount = AppUtils.parseIntOrZero(map.get("LinesCount"));
        startDate = DateUtils.DateFormatter.parseCompact(map.get("StartDate"));

        try {
            // IsTransmit is an ordinal, so "2" picks the third TransmitStatus constant. A null,
            // non-numeric or out-of-range value is swallowed, and transmitState keeps its previous
            // value.
            transmitState = ActivityRecord2.TransmitStatus.values()[Integer.parseInt(map.get("IsTransmit"))];
        } catch (Exception e) {
        }

        try {
            // Falls back to 0, so a missing or malformed flag resets getCount rather than keeping
            // an earlier value.
            erpRejectedFlag = Integer.parseInt(map.get("ERPRejectedFlag"));
        } catch (Exception e) {
            erpRejectedFlag = 0;
        }

        try {
            showPrice = Integer.parseInt(map.get("IsShowPrice"));
        } catch (Exception e) {
        }

        manifest = map.get("Manifest");
        startTime = map.get("StartTime");
        try {
            // True only for the exact string "1". A missing key throws inside the try, and the
            // previous value (false on a new record) stays.
            suspendedOnlineCredit = map.get("SuspendedOnlineCredit").equals("1");
        } catch (Exception e) {
        }

        try {
            // An absent column gives 0. If a present column makes parseLocaleDouble throw, the
            // exception is swallowed and the old total stays.
            totalAmountNoVat = map.get("Tot_Amount_No_Vat") != null ? AppUtils.parseLocaleDouble(map.get("Tot_Amount_No_Vat")) : 0;
        } catch (Exception ignored) {
        }

        try {
            totalAmountWithVat = map.get("TotalAmountWithVat") != null ? AppUtils.parseLocaleDouble(map.get("TotalAmountWithVat")) : 0;
        } catch (Exception ignored) {
        }

        // Not guarded: a missing or non-numeric Printed value throws out of loadFromMap, and the
        // fields assigned after this line are then not loaded.
        printedCount = Integer.parseInt(map.get("Printed"));

        baseOrderId = map.get("BaseOrderId");
        // These three use containsKey so that an absent column yields "" rather than null; a key
        // that is present with a null value still gives null.
        visitGuid = map.containsKey("VisitGUID")?map.get("VisitGUID"):"";
        extraDetailDesc = map.containsKey("extra_detail_desc")?map.get("extra_detail_desc"):"";
        userId = map.containsKey("UserId")?map.get("UserId"):"";
    }

    public double getTotalAmountWithVat() {
        return totalAmountWithVat;
    }

    @Override
    public void setSourceType(DatabaseHelper.QueryDatabase databaseContext) {
        dataSource = databaseContext;
    }

    @Override
    public DatabaseHelper.QueryDatabase getQueryDatabase() {
        return dataSource;
    }

    public double getTotalAmountNoVat() {
        return totalAmountNoVat;
    }

    public String getUserId() {
        return userId;
    }

    public String getVisitGuid() {
        return visitGuid;
    }

    public String getRecordId() {
        return recordId;
    }

    @Override
    public int getCount() {
        return erpRejectedFlag;
    }

    public String getDisplayNumber() {
        return displayNumber;
    }

    /** The legacy archive's name for the document type name that GetRecords sets here. */
    @Override
    public String getDocumentTypeName() {
        return displayNumber;
    }

    public void setDisplayNumber(String displayNumber) {
        this.displayNumber = displayNumber;
    }

    public String getExtraDetailDesc() {
        return extraDetailDesc;
    }

    /**
     * Concatenation with null parts treated as empty. For example, prefix "A", numerator "123" and suffix "B" give "A123B".
     */
    public String getFullNumber() {
        return (prefix == null ? "" : prefix) + (numerator == null ? "" : numerator) + (suffix == null ? "" : suffix);
    }

    @Override
    public void fillViewHolder(ViewHolder holder) {
        try {
            // The date line is the short-formatted start date followed by the raw StartTime
            // string.
            holder.docRefText.setText(String.format("%s %s", (DateUtils.DateFormatter.formatShort(startDate)), startTime));
            holder.contentGroup.setVisibility(View.VISIBLE);
            // Falls back to the local record id when prefix, numerator and suffix together are
            // empty. For example, "" + "" + "" shows recordId, while "A123B" shows itself.
            String number = AppUtils.isEmpty3(getFullNumber()) ? recordId : getFullNumber();
            holder.primaryText.setText(String.format("%s%s",holder.primaryText.getContext().getString(R.string.Key_BasketTotal),(NumberFormatter.formatAmount(netAmount))));
            holder.statusText.setText(String.format("%s %s",holder.amountText.getContext().getString(R.string.KeyInventory_linesCount),linesCount));
            // The label comes from getDisplayNumber, so a display number "Order" and full number
            // "A123B" give "Order#: A123B".
            holder.docNumberText.setText(String.format("%s#: %s",  getDisplayNumber(),number));
            // The base-order line is shown only when a base order id exists. It is hidden
            // explicitly otherwise, so a holder filled earlier for another record loses that line.
            if (!AppUtils.isEmpty3(baseOrderId)) {
                holder.amountText.setVisibility(View.VISIBLE);
                holder.amountText.setText(String.format("%s %s",holder.amountText.getContext().getString(R.string.Key_BaseOrderId), baseOrderId));
            } else {
                holder.amountText.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getNumerator() {
        return numerator;
    }

    public String getDocTypeId() {
        return docTypeId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public double getNetAmount() {
        return netAmount;
    }

    public int getLinesCount() {
        return linesCount;
    }

    public Date getStartDate() {
        return startDate;
    }

    @Override
    public String getLabel() {
        return manifest;
    }

    public boolean getSuspendedOnlineCredit() {
        return suspendedOnlineCredit;
    }

    @Override
    public boolean IsContainString(String strSearch) {

        // Matching is a case-insensitive substring test on customer id, customer name, record id,
        // then the full number. The search text is lowercased once up front; for example, "a12"
        // matches the full number "A123B".
        strSearch = strSearch.toLowerCase();
        if (custIdOut.toLowerCase().contains(strSearch))
            return true;

        if (custName.toLowerCase().contains(strSearch))
            return true;

        return recordId.toLowerCase().contains(strSearch) || (getFullNumber() != null && getFullNumber().toLowerCase().contains(strSearch));
    }

    @Override
    public void setSharedDbName(String remoteId) {
        // Stored here and returned by getUserName.
        this.remoteId = remoteId;
    }

    @Override
    public String getUserName() {
        return remoteId;
    }
}
