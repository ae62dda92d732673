/*
 * Serializable holder for one generic activity's id, start date, start time and transmit status.
 * GenericActivityDao fills it through the setters, and callers read it through the getters.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.Date;

public class ActivitySummary implements Serializable {

    public String getActivityId() {
        return activityId;
    }

    private String activityId;

    public Date getStartDate() {
        return startDate;
    }

    private Date startDate;

    public String getStartTime() {
        return startTime;
    }

    private String startTime;

    public ActivityRecord2.TransmitStatus getTransmitState() {
        return transmitState;
    }

    /**
     * Enum constant picked by ordinal from the IsTransmit column when loaded.
     */
    private ActivityRecord2.TransmitStatus transmitState;

    /**
     * Leaves every field null until a setter runs.
     */
    public ActivitySummary() {
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTransmitState(ActivityRecord2.TransmitStatus transmitState) {
        this.transmitState = transmitState;
    }
}
