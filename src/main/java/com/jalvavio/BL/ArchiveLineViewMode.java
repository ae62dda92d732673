/*
 * Builds one archive row from a raw record map and derives a display status for it. The
 * constructor copies the string fields and parses the transmit state. resolve must then be called
 * with the activity-type names and the server statuses keyed by mobile number; it fills the type
 * name and computes the status. Until resolve runs, getTypeName and getStatus return null.
 * isStartDateOn compares the stored compact start date with a given day.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.DateUtils;


import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Date;

public class ArchiveLineViewMode {
    /**
     * Declared in order from NOT_UPLOADED to POSTED. ActivityFilter indexes these constants by
     * ordinal, so reordering them changes what its int constructor picks.
     */
    public enum DocumentStatusType {
        NOT_UPLOADED,
        SUSPENDED,
        NOT_CONFIRMED,
        UPLOADED,
        POSTED
    }

    private final String id;
    private final String docTypeId;
    private final String mobileNumber;
    private String typeName;
    private final String startTime;
    private final String endTime;
    private final String startDate;
    private final String customerIdOut;
    private final String customerName;
    private final String prefix;
    private final String numerator;
    private final String suffix;
    private final String activityType;
    /**
     * Set by resolve to -1 when the map has no entry for the mobile number, and to the parsed
     * value otherwise. In resolveStatus it outranks transmitStatus.
     */
    private int serverStatus;
    private int transmitStatus;
    private DocumentStatusType status;

    public ArchiveLineViewMode(Map record) {
        this.id = (String) record.get("_id");
        this.docTypeId = (String) record.get("DocTypeId");
        this.startTime = (String) record.get("StartTime");
        this.endTime = (String) record.get("EndTime");
        this.startDate = (String) record.get("StartDate");
        this.mobileNumber = (String) record.get("mobile_number");
        this.customerIdOut = (String) record.get("CustIDout");
        this.customerName = (String) record.get("CustName");
        this.prefix = (String) record.get("Prefix");
        this.numerator = (String) record.get("Numerator");
        this.suffix = (String) record.get("Suffix");
        this.activityType = (String) record.get("ActivityType");

        // A missing or non-numeric IsTransmit is swallowed, which leaves transmitStatus at its
        // default 0, and that later reads as NOT_UPLOADED.
        try {
            transmitStatus = Integer.parseInt(Objects.requireNonNull(((String) record.get("IsTransmit"))));
        } catch (Exception e) {
        }
    }

    /**
     * The server state wins: 1 gives UPLOADED and 2 gives POSTED, whatever the transmit state.
     * Otherwise transmit 0, 1 and 2 give NOT_UPLOADED, NOT_CONFIRMED and SUSPENDED. For example,
     * server -1 with transmit 3 leaves the status null.
     */
    private void resolveStatus() {
        if (serverStatus == 1) {
            status = DocumentStatusType.UPLOADED;
        } else if (serverStatus == 2) {
            status = DocumentStatusType.POSTED;
        } else if (transmitStatus == 0) {
            status = DocumentStatusType.NOT_UPLOADED;
        } else if (transmitStatus == 1) {
            status = DocumentStatusType.NOT_CONFIRMED;
        } else if (transmitStatus == 2) {
            status = DocumentStatusType.SUSPENDED;
        } else {
            status = null;
        }
    }

    public String getActivityType() {
        return activityType;
    }

    public String getCustomerIdOut() {
        return customerIdOut;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getNumerator() {
        return numerator;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public DocumentStatusType getStatus() {
        return status;
    }

    public String getSuffix() {
        return suffix;
    }

    public ArchiveLineViewMode resolve(HashMap activityTypeNames, HashMap statusesMapItem) {
        // Activity type "1" takes its name from the product document settings for docTypeId; any
        // other type is looked up in the given map. A null activityType throws
        // NullPointerException here.
        if (activityType.equals("1")) {
            typeName = ProductDocSettings.getNameByIdOut(docTypeId);
        } else {
            typeName = (String) activityTypeNames.get(activityType);
        }
        // A server status string that is not numeric makes parseInt throw NumberFormatException
        // out of resolve.
        String serverStatus = (String) statusesMapItem.get(mobileNumber);
        this.serverStatus = serverStatus != null ? Integer.parseInt(serverStatus) : -1;
        resolveStatus();
        return this;
    }

    /**
     * Parses startDate with the compact formatter and compares calendar days only, ignoring the
     * time of day. The commons-lang isSameDay throws IllegalArgumentException if either date is
     * null.
     */
    public boolean isStartDateOn(Date date) {
        Date date2 = DateUtils.DateFormatter.parseCompact(startDate);
        return org.apache.commons.lang3.time.DateUtils.isSameDay(date2, date);
    }
}
